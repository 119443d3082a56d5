// Stand-in for the ads library: plain, it shows and loads no ads and lets the activity run.
package net.thdl;

import android.app.Activity;

public class THAdsManager {
    public static void a(Activity activity) {
    }

    public static void b(String placement) {
    }
}
