/*
 * Robolectric tests of GGHelper's Play Games calls. Before each test, Launch.start launches the
 * game's activity from fresh static state. Launch.answerScreens then answers the screens GGHelper
 * started: request 5008 is treated as the sign-in screen and answered with an account or cancelled
 * with a status, and any other screen is only recorded. The assertions read the signed-in account,
 * the latest dialog and the in-memory leaderboard scores. Sign-in state lives in static fields,
 * which is why the reset before each test matters.
 */
package com.helper.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.LeaderboardsClient;
import com.obbevel.blast.Launch;
import com.obbevel.blast.UnityPlayerActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GGHelperTest {
    /**
     * Split by answerScreens into id, email and display name, so the account signed in has id p1.
     */
    private static final String ACCOUNT = "p1,p1@example.com,Player";
    private Activity activity;

    @Before
    public void start() throws Exception {
        // Resets GGHelper's instance, the signed-in account, the scores and the listener before
        // each test, so no test sees another test's sign-in.
        activity = Launch.start(null);
    }

    private static String dialogMessage() {
        // Reads the latest dialog in the process; answerScreens has already dismissed it, but it
        // stays the latest.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void loginBySignInScreenSignsTheAccountIn() {
        GGHelper.login();

        // Only the sign-in screen was started; answering it with the account signs p1 in and shows
        // no dialog.
        assertEquals(List.of(5008), Launch.answerScreens(activity, ACCOUNT, null));
        assertEquals("p1", GoogleSignIn.getLastSignedInAccount(activity).getId());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void failedSignInShowsTheStatusMessageOrTheFixedTextAndANullResultNone() {
        GGHelper.login();
        // A cancelled sign-in that carries a status message is expected to show that message in a
        // dialog.
        Launch.answerScreens(activity, null, "Network unavailable");
        assertEquals("Network unavailable", dialogMessage());

        GGHelper.login();
        // An empty status message is expected to give the fixed text instead.
        Launch.answerScreens(activity, null, "");
        assertEquals("Failed to sign in. Please try again.", dialogMessage());

        // Clears earlier dialogs, so the null check below sees only this attempt.
        ShadowAlertDialog.reset();
        GGHelper.login();
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        // Cancels with no result intent at all, unlike answerScreens, which always sends one; no
        // dialog is expected in this case.
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_CANCELED, null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void submitScoreWaitsForTheSignInThenReachesTheLeaderboard() {
        // Nothing is signed in yet, so the score does not reach the leaderboard.
        GGHelper.submitScore(120, "classic");
        assertNull(LeaderboardsClient.scores.get("classic"));

        // Answering the sign-in screen lets the held 120 through, so after the next call the list
        // is 120 then 90.
        Launch.answerScreens(activity, ACCOUNT, null);
        GGHelper.submitScore(90, "classic");
        assertEquals(List.of(120L, 90L), LeaderboardsClient.scores.get("classic"));
    }

    @Test
    public void showLeaderBoardOpensTheAllLeaderboardsScreenAfterTheSignIn() {
        GGHelper.showLeaderBoard();

        // The sign-in screen 5008 comes first, and 5007 is started only after it is answered; the
        // answering loop picks up 5007 in the same pass.
        assertEquals(List.of(5008, 5007), Launch.answerScreens(activity, ACCOUNT, null));
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void countryCodeIsTheActivityLocaleCountryOrEmpty() {
        assertEquals("FR", GGHelper.getCountryCode());

        UnityPlayerActivity.mActivity = null;
        // With no activity held in mActivity, the expected result is the empty string rather than
        // null.
        assertEquals("", GGHelper.getCountryCode());
    }
}
