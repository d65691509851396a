/*
 * Tracks whether the activity is paused, setting the flag after the superclass onPause and
 * clearing it after onResume, for subclasses to query.
 */
package com.calnevia.commonview.base;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
    public boolean paused = false;

    public final boolean isPaused() {
        return paused;
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }
}
