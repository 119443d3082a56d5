/*
 * Runs the game's activity under Robolectric as Android launches it and drives the game side's
 * calls, for the tests and for a run by hand. start resets every piece of static state the tests
 * share, then starts the manifest's launcher activity with an optional link. answerScreens
 * consumes the screens started for a result, answers the sign-in one and reports the dialog,
 * account and scores. sendDeepLinkData reads back what attribution saved. launch reads the system
 * properties link, calls, account and status and applies them in that order, with the deep link
 * always last.
 */
package com.obbevel.blast;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.LeaderboardsClient;
import com.helper.game.GGHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start (see README): Android's part under Robolectric, then the game side's calls, printing
 * what came of each. Run by name; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    /** The game's conversion listener, and what it received: attribution maps and failures. */
    public static final List<Object> received = new ArrayList<>();
    /**
     * Records each callback in order; failures are added as text prefixed "failure: ", so a test
     * can compare one mixed list.
     */
    public static final AppsFlyerConversionListener listener = new AppsFlyerConversionListener() {
        public void onAppOpenAttribution(Map<String, String> attributionData) {
            received.add(attributionData);
        }

        public void onAttributionFailure(String error) {
            received.add("failure: " + error);
        }
    };

    /** Starts the launcher activity as Android does, with the link as its data, from new static state. */
    public static Activity start(String link) throws Exception {
        // GGHelper's private mInstance is cleared by reflection so that each start builds a fresh
        // one; this depends on the field keeping that name.
        Field instance = GGHelper.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // With no account held, silent sign-in gives an unsuccessful task until the sign-in screen
        // is answered.
        GoogleSignIn.lastSignedInAccount = null;
        LeaderboardsClient.scores.clear();
        // Registering null removes any listener left over from an earlier run.
        AppsFlyerLib.getInstance().registerConversionListener(RuntimeEnvironment.getApplication(), null);
        received.clear();

        // The intent comes from the manifest's launcher entry, so the activity started is whatever
        // the package declares; the call gives null for a package without one.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.obbevel.blast");
        // A null link gives an intent without data, so sendDeepLinkData then resolves nothing.
        intent.setData(link == null ? null : Uri.parse(link));
        // The class is loaded by the name in the intent, so it must be on the test classpath, and
        // asSubclass throws ClassCastException if it is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, post-create, resume and visible, so the returned activity is
        // already resumed.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void launch() throws Exception {
        // When the link property is missing, the launch has no data.
        Activity activity = start(System.getProperty("link"));
        System.out.println(activity.getLocalClassName() + (activity.isResumed() ? " resumed" : " not resumed"));

        // A space-separated list: "submitScore 120 classic getCountryCode" calls submitScore(120,
        // "classic") and then prints the country code. With no property the list is one empty
        // word, which the default case skips.
        String[] words = System.getProperty("calls", "").trim().split("\\s+");
        for (int i = 0; i < words.length; i++) {
            System.out.println(words[i]);
            switch (words[i]) {
                case "login": GGHelper.login(); break;
                // Consumes the next two words as the score and the leaderboard; a missing word
                // throws ArrayIndexOutOfBoundsException and a non-number throws
                // NumberFormatException.
                case "submitScore": GGHelper.submitScore(Integer.parseInt(words[++i]), words[++i]); break;
                case "showLeaderBoard": GGHelper.showLeaderBoard(); break;
                // continue skips answerScreens, since this call opens no screen; unknown words are
                // printed and skipped the same way.
                case "getCountryCode": System.out.println("  \"" + GGHelper.getCountryCode() + "\""); continue;
                default: continue;
            }
            // Every screen the call started is answered with the same account and status
            // properties.
            answerScreens(activity, System.getProperty("account"), System.getProperty("status"));
        }

        // The listener is registered only after the calls, just before the deep link is sent.
        AppsFlyerLib.getInstance().registerConversionListener(activity, listener);
        String saved = sendDeepLinkData(activity);
        System.out.println("listener received " + received + ", saved deeplinkAttribution: " + saved);
    }

    /** Sends the activity's deep link data, as the game side does, and gives what was saved. */
    public static String sendDeepLinkData(Activity activity) {
        AppsFlyerLib.getInstance().sendDeepLinkData(activity);
        // Reading right after the send works because t.resolve calls back synchronously and
        // apply() updates memory before it returns; mode 0 is MODE_PRIVATE. The result is null
        // when nothing was saved.
        return activity.getSharedPreferences("appsflyer-data", 0).getString("deeplinkAttribution", null);
    }

    /**
     * Prints and returns the request codes of the screens started, answering the sign-in screen with
     * the account "id,email,name", or cancelling it with the status; then the dialog, account, scores.
     */
    public static List<Integer> answerScreens(Activity activity, String account, String status) {
        List<Integer> requestCodes = new ArrayList<>();
        ShadowActivity shadow = shadowOf(activity);
        // Each call removes the screen it returns, and a screen started while an earlier one is
        // being answered is appended, so this loop also answers follow-up screens.
        for (ShadowActivity.IntentForResult screen; (screen = shadow.getNextStartedActivityForResult()) != null; ) {
            System.out.println("  screen " + screen.intent.getAction() + ", request " + screen.requestCode);
            requestCodes.add(screen.requestCode);
            // Only 5008 is answered, as the sign-in screen; other screens are only recorded.
            if (screen.requestCode == 5008) {
                // statusMessage is always put, even when null, so a cancel still sends a result
                // intent, one with no id.
                Intent result = new Intent().putExtra("statusMessage", status);
                if (account != null) {
                    // The limit of 3 keeps commas in the display name: "p1,a@b,Player, Jr" gives
                    // the name "Player, Jr". Fewer than three parts throws
                    // ArrayIndexOutOfBoundsException.
                    String[] parts = account.split(",", 3);
                    result.putExtra("id", parts[0]).putExtra("email", parts[1]).putExtra("displayName", parts[2]);
                }
                System.out.println(account != null ? "  signs in as " + account : "  cancelled");
                // The result is RESULT_OK only when there is an account; otherwise the sign-in is
                // cancelled and carries the status message.
                shadow.receiveResult(screen.intent, account != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, result);
            }
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only a dialog that is still showing gets printed and dismissed, so one already handled
        // is not reported again.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog: " + shadowOf(dialog).getMessage());
            dialog.dismiss();
        }
        // The signed-in state comes from the account held statically by GoogleSignIn.
        GoogleSignInAccount signedIn = GoogleSignIn.getLastSignedInAccount(activity);
        System.out.println("  signed in: " + (signedIn == null ? "none"
                : signedIn.getId() + ", " + signedIn.getEmail() + ", " + signedIn.getDisplayName()));
        System.out.println("  scores: " + LeaderboardsClient.scores);
        return requestCodes;
    }
}
