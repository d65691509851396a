package com.calnevia.secure.vpn.ui.base;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.utils.LocaleUtils;

import state.AppStateHolder;

public abstract class BaseActivity extends AppCompatActivity {

    public boolean paused;

    public final boolean getPaused() {
        return this.paused;
    }

    @Override
    public void attachBaseContext(Context context) {
        // The saved language is read before the base context is attached, so every resource lookup
        // in this activity uses the wrapped locale.
        String language= AppStateHolder.Companion.getInstance().getSettings().getLanguage();
        Context modContext = LocaleUtils.wrapContext(context,language);
        super.attachBaseContext(modContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.paused = false;
    }

}
