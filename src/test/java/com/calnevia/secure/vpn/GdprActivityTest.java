/*
 * Checks the consent screen's policy text and decline button under Robolectric. The policy text
 * must carry exactly two clickable spans. Each span is found by where its page title appears in
 * the text, and clicking it must open WebViewActivity with that title and a url ending in the
 * page's file name. Declining must finish the activity without starting anything.
 */
package com.calnevia.secure.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.calnevia.secure.vpn.ui.web.WebViewActivity;
import com.fast.free.secure.unblock.vpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GdprActivityTest {
    @Test
    public void policyLinksOpenTheirPagesAndDeclineFinishes() {
        Application app = RuntimeEnvironment.getApplication();
        GdprActivity activity = Robolectric.buildActivity(GdprActivity.class).setup().get();
        TextView policy = activity.findViewById(R.id.policy_text);
        Spanned text = (Spanned) policy.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);

        String[][] expected = {
                {activity.getString(R.string.setting_team_of_use), "vpn_terms_of_use.html"},
                {activity.getString(R.string.setting_privacy_policy), "vpn_privacy_policy.html"},
        };
        for (String[] page : expected) {
            // Looking up spans over just the title's first character picks the one link that
            // covers that title.
            int start = text.toString().indexOf(page[0]);
            text.getSpans(start, start + 1, ClickableSpan.class)[0].onClick(policy);
            // Activity starts are recorded on the shared application shadow; reading one removes
            // it, so each click's intent is checked before the next click.
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(page[0], intent.getStringExtra("title"));
            // Only the file name at the end of the url is checked, not the host in front of it.
            assertTrue(intent.getStringExtra("url").endsWith("/" + page[1]));
        }

        activity.findViewById(R.id.decline_button).performClick();
        assertTrue(activity.isFinishing());
        // After both link intents have been taken, null shows that declining started no screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
