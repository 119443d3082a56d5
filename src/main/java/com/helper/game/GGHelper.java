/*
 * Singleton helper for Google Play Games sign-in, score submission and the leaderboard screen,
 * tied to an activity kept in a static field. The static entry points login, submitScore and
 * showLeaderBoard first record a pending request in typeRequest, plus the score and leaderboard id
 * for a submission. If an account is already signed in, the request runs at once. Otherwise it
 * waits for setup in init4Native or for the interactive sign-in screen. Both the silent sign-in
 * callback and onActivityResult finish the pending request and reset it to -1, so the host must
 * forward its activity results here.
 */
package com.helper.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.obbevel.blast.UnityPlayerActivity;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.Locale;

public class GGHelper {
    private static final String TAG = "GGHelper";

    // Request code used to invoke sign in user interactions.
    private static final int RC_SIGN_IN = 5008;
    /**
     * Request code for the leaderboard screen. onActivityResult ignores it.
     */
    private static final int RC_SHOW_LEADERBOARD = 5007;
    // Pending action after sign in: 1 = login, 2 = submit score, 3 = show leaderboard, -1 = none.
    private int typeRequest = -1;
    /**
     * Pending score and leaderboard id, read by _submitscore once a type 2 request completes.
     */
    private int mScoreSubmit = 0;
    private String mLeaderBoardsubmit = "";

    /**
     * Set by the first init4Native call; onActivityResult and isSignedIn do nothing useful until
     * it is true.
     */
    private boolean isInitGG = false;
    /**
     * Set by signin and not reset in this class. While it is true, the silent sign-in callback,
     * submitScore and showLeaderBoard no longer open the sign-in screen, but login still does.
     */
    private boolean isCallSignin = false;
    /**
     * Replaced on every init4Native call, so later callbacks and dialogs use the most recent
     * activity.
     */
    private static Activity mActivity;
    private static GGHelper mInstance;
    private GoogleSignInClient mGoogleSignInClient;


    public static GGHelper getInstance() {
        if (mInstance == null) {
            mInstance = new GGHelper();
        }
        return mInstance;
    }

    private GGHelper() {
        typeRequest = -1;
        isInitGG = false;
        isCallSignin = false;
        mGoogleSignInClient = null;
    }


    public void onResume(){
        if (isInitGG == false) {
            return;
        }
    }

    /**
     * Sets up once; a later call only takes its activity. Silent sign-in is tried first, and the
     * sign-in screen is opened only if a request is still pending.
     */
    public void init4Native(Activity activity) {
        mActivity = activity;
        if (isInitGG) {
            return;
        }
        isInitGG = true;
        // DEFAULT_GAMES_SIGN_IN requests the account scopes that the Games leaderboard client
        // needs.
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build();
        mGoogleSignInClient = GoogleSignIn.getClient(mActivity, signInOptions);

        // Silent sign-in shows no UI and reuses a previous grant, so an already authorised player
        // gets no prompt.
        Task<GoogleSignInAccount> task = mGoogleSignInClient.silentSignIn();
        task.addOnCompleteListener(mActivity, new OnCompleteListener<GoogleSignInAccount>() {
            @Override
            public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                boolean isSuccess = true;
                // A failed task or a missing account counts as failure, and typeRequest is kept
                // for the fallback below.
                if (task == null || task.isSuccessful() == false || task.getResult() == null) {
                    isSuccess = false;
                } else {
                    // Runs the queued request; for example, submitScore called before setup leaves
                    // type 2 here, so the stored score is submitted.
                    if (typeRequest == 1) {
                        handleLogin(task.getResult());
                    }
                    if (typeRequest == 2) {
                        _submitscore();
                    } else if (typeRequest == 3) {
                        _showLeaderBoard();
                    }

                    typeRequest = -1;
                }
                // Falls back to the sign-in screen only when a request is still pending and no
                // interactive sign-in has been started; with nothing queued, a failed silent
                // sign-in stays quiet.
                if (isSuccess == false && isCallSignin == false
                && typeRequest > 0) {
                    signin();
                }
            }
        });
    }


    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (isInitGG == false) {
            return;
        }

        // Only sign-in results are handled; RC_SHOW_LEADERBOARD and any other code fall through
        // untouched.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);

            if (result != null && result.isSuccess()) {
                // The signed in account is stored in the result.
                GoogleSignInAccount signedInAccount = result.getSignInAccount();
                if (typeRequest == 1) {
                    handleLogin(signedInAccount);
                }
                if (typeRequest == 2) {
                    _submitscore();
                } else if (typeRequest == 3) {
                    _showLeaderBoard();
                }
                typeRequest = -1;
            } else {
                // On failure the status message is shown, with a fixed text when it is null or
                // empty, but no dialog appears when the result itself is null.
                String message = "";
                if (result != null) {
                    message = result.getStatus().getStatusMessage();
                    if (message == null || message.length() == 0) {
                        message = "Failed to sign in. Please try again.";
                    }
                    new AlertDialog.Builder(mActivity).setMessage(message)
                            .setNeutralButton(android.R.string.ok, null).create().show();
                }
                // A failed login gets null, and any pending submit or leaderboard request is
                // dropped rather than retried.
                if (typeRequest == 1) {
                    handleLogin(null);
                }
                typeRequest = -1;
            }
        }
    }

    /**
     * Needs init4Native to have run so the client and activity are set; the outcome comes back
     * through onActivityResult with RC_SIGN_IN.
     */
    public void signin() {
        isCallSignin = true;
        Intent intent = mGoogleSignInClient.getSignInIntent();
        mActivity.startActivityForResult(intent, RC_SIGN_IN);
    }

    private void handleLogin(GoogleSignInAccount account) {
        if (account != null) {
            String userId = account.getId();
            String email = account.getEmail();
            String displayName = account.getDisplayName();
        }
    }

    /**
     * After setup, signed-in means GoogleSignIn still has a cached last account for the activity.
     */
    private boolean isSignedIn() {
        if (isInitGG == false) {
            return false;
        }

        return null != GoogleSignIn.getLastSignedInAccount(mActivity);
    }

    /**
     * Unlike submitScore and showLeaderBoard, this opens the sign-in screen whenever no account is
     * cached, whatever isCallSignin holds. Setup and sign-in are posted to the UI thread.
     */
    public static void login() {
        if (mActivity != null) {
            getInstance().typeRequest = 1;
            if (getInstance().isInitGG == false) {
                mActivity.runOnUiThread(new Runnable() {

                    public void run() {
                        getInstance().init4Native(mActivity);
                    }
                });
            } else
            if (getInstance().isSignedIn()) {
                getInstance().handleLogin(GoogleSignIn.getLastSignedInAccount(mActivity));
            } else {
                mActivity.runOnUiThread(new Runnable() {

                    public void run() {
                        getInstance().signin();
                    }
                });
            }
        }
    }

    /**
     * Uses the cached account and ignores failures, since only a success listener is attached.
     */
    private void _showLeaderBoard() {
        Games.getLeaderboardsClient(mActivity, GoogleSignIn.getLastSignedInAccount(mActivity))
                .getAllLeaderboardsIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        mActivity.startActivityForResult(intent, RC_SHOW_LEADERBOARD);
                    }
                });
    }

    /**
     * Before setup the request waits for init4Native's silent sign-in. Here signin is called
     * directly on the caller's thread instead of being posted like in login.
     */
    public static void showLeaderBoard() {
        if (mActivity != null) {
            getInstance().typeRequest = 3;
            if (getInstance().isInitGG == false) {
                mActivity.runOnUiThread(new Runnable() {

                    public void run() {
                        getInstance().init4Native(mActivity);
                    }
                });
            } else
            if (getInstance().isSignedIn()) {
                getInstance()._showLeaderBoard();
            } else if (getInstance().isCallSignin == false) {
                getInstance().signin();
            }
        }
    }


    /**
     * Fire-and-forget: no listener is attached, so a rejected submission goes unnoticed here.
     */
    private void _submitscore() {

        Games.getLeaderboardsClient(mActivity, GoogleSignIn.getLastSignedInAccount(mActivity))
                .submitScore(mLeaderBoardsubmit, mScoreSubmit);

    }

    /**
     * Value and id are stored before any deferral. A second call before sign-in completes
     * overwrites them: submitScore(100, "A") then submitScore(200, "B") ends with only 200 sent to
     * "B".
     */
    public static void submitScore(int value, String leadboard) {

        if (mActivity != null) {
            getInstance().typeRequest = 2;
            getInstance().mLeaderBoardsubmit = leadboard;
            getInstance().mScoreSubmit = value;
            if (getInstance().isInitGG == false) {
                mActivity.runOnUiThread(new Runnable() {

                    public void run() {
                        getInstance().init4Native(mActivity);
                    }
                });
            } else
            if (getInstance().isSignedIn()) {
                getInstance()._submitscore();
            } else if (getInstance().isCallSignin == false) {
                getInstance().signin();
            }
        }
    }

    /**
     * Reads UnityPlayerActivity.mActivity rather than this class's activity. It returns an empty
     * string when that is null or the lookup throws, otherwise the locale's country code, which
     * may itself be empty.
     */
    public static String getCountryCode()
    {
        String country = "";

        try
        {
            if (UnityPlayerActivity.mActivity != null)
            {
                Locale locale = UnityPlayerActivity.mActivity.getResources().getConfiguration().locale;
                country = locale.getCountry();
            }
        }
        catch (Exception e)
        {
        }

        return country;
    }
}
