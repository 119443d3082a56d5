// Stand-in for Google Play services' Auth: reads the sign-in screen's result, whose chosen account
// becomes the last signed-in one.
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;

/**
 * Builds a sign-in result from Intent string extras, recording any account as last signed in; null
 * Intent gives null.
 */
public final class Auth {
    public static final SignInApi GoogleSignInApi = new SignInApi();

    public static final class SignInApi {
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            if (data == null) {
                return null;
            }
            GoogleSignInAccount account = null;
            if (data.hasExtra("id")) {
                account = new GoogleSignInAccount(data.getStringExtra("id"), data.getStringExtra("email"),
                        data.getStringExtra("displayName"));
                GoogleSignIn.lastSignedInAccount = account;
            }
            return new GoogleSignInResult(account, new Status(data.getStringExtra("statusMessage")));
        }
    }
}
