/*
 * Checks that launching the package starts com.obbevel.blast's UnityPlayerActivity, already
 * resumed. It also checks that after a second instance is created, GGHelper's sign-in screen and
 * failure dialog go to the newer instance.
 */
package com.obbevel.blast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContextWrapper;

import com.helper.game.GGHelper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    @Test
    public void launcherStartsThePublishedActivityThatGGHelperIsSetUpWith() throws Exception {
        Activity activity = Launch.start(null);

        assertSame(UnityPlayerActivity.class, activity.getClass());
        assertTrue(activity.isResumed());
        // A second instance is built after the launch; the sign-in screen and the dialog must land
        // on it, not on the first.
        Activity reopened = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        GGHelper.login();
        // Cancelling with an empty status makes the dialog show, so the assertion below has a
        // context to check.
        assertEquals(List.of(5008), Launch.answerScreens(reopened, null, ""));
        assertSame(reopened, ((ContextWrapper) ShadowAlertDialog.getLatestAlertDialog().getContext()).getBaseContext());
    }
}
