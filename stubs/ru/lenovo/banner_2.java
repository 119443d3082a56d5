// Stand-in for the banner library: plain, it shows no banner and lets the activity run.
package ru.lenovo;

import android.app.Activity;

public class banner_2 {
    public static void lenovo(Activity activity) {
    }
}
