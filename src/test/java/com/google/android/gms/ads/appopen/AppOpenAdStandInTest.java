package com.google.android.gms.ads.appopen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The GMA stand-in answers "no fill" unless the test sets a fill. */
@RunWith(RobolectricTestRunner.class)
public class AppOpenAdStandInTest {

    private AppOpenAd loaded;
    private LoadAdError failed;

    @After
    public void noFill() {
        TestAppOpenAds.reset();
    }

    private void load(Activity activity, String unit) {
        loaded = null;
        failed = null;
        AppOpenAd.load(activity, unit, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                loaded = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                failed = error;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void noFillByDefault() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        load(activity, "unit");
        assertNull(loaded);
        assertEquals("No fill.", failed.getMessage());
        TestAppOpenAds.setFill(true);
        load(activity, null);
        assertNull(loaded);
        assertNotNull(failed);
    }

    @Test
    public void fillSetByTheTest() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestAppOpenAds.setFill(true);
        load(activity, "unit");
        assertNull(failed);
        assertNotNull(loaded);

        List<String> events = new ArrayList<>();
        loaded.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                events.add("showed");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                events.add("dismissed");
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                events.add("failed");
            }
        });
        loaded.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestAppOpenAds.dismissShownAd());
        assertFalse(TestAppOpenAds.dismissShownAd());
        shadowOf(Looper.getMainLooper()).idle();
        loaded.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("showed", "dismissed", "failed"), events);
    }
}
