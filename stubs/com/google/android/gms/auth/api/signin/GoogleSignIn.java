// Stand-in for Google Play services' sign-in entry point (a sign-in service, not rebuilt). The last
// signed-in account is held here, in memory, for the process.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

public final class GoogleSignIn {
    public static GoogleSignInAccount lastSignedInAccount;

    /**
     * Options are ignored; Google Play services configures clients from them.
     */
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedInAccount;
    }
}
