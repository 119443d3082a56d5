/*
 * Turns the link that opened an activity into attribution data for one process-wide listener.
 * sendDeepLinkData puts the full link text in a map and hands it to t.resolve, together with an
 * AppsFlyerLib$3 callback that holds this object, that map and a weak reference to the activity.
 * The static helpers deliver a map to whichever listener registerConversionListener stored last,
 * and write one string into the "appsflyer-data" preferences.
 */
package com.appsflyer;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Deep-link attribution. Holds no anonymous class, since javac would name the third one
 * AppsFlyerLib$3, which is the deep-link callback.
 */
public class AppsFlyerLib {
   /**
    * The one listener for the whole process. Each registration replaces it, and registering null
    * clears it, so reportAttribution then delivers nothing.
    */
   static AppsFlyerConversionListener ˏॱ;
   private static final AppsFlyerLib instance = new AppsFlyerLib();

   public static AppsFlyerLib getInstance() {
      return instance;
   }

   /**
    * The context is not used; only the listener is kept.
    */
   public void registerConversionListener(Context context, AppsFlyerConversionListener listener) {
      ˏॱ = listener;
   }

   /**
    * Resolves the link that opened the activity, if any, and merges it into the attribution data.
    */
   public void sendDeepLinkData(Activity activity) {
      Uri link = activity.getIntent().getData();
      // An activity started without data, such as a plain launcher start, leads to no resolve call
      // and no callback.
      if(link != null) {
         Map<String, String> attributionData = new HashMap<>();
         attributionData.put("link", link.toString());
         // The activity is held only through a weak reference, so this callback does not keep it
         // alive.
         t.resolve(link, new AppsFlyerLib$3(this, attributionData, new WeakReference<Context>(activity)));
      }
   }

   static void reportAttribution(Map<String, String> attributionData) {
      // With no listener registered, the data is dropped without any error.
      if(ˏॱ != null) {
         ˏॱ.onAppOpenAttribution(attributionData);
      }
   }

   static void savePreference(Context context, String key, String value) {
      // apply() writes to disk in the background, but it updates the in-memory preferences first,
      // so a read right after this sees the value.
      context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE).edit().putString(key, value).apply();
   }
}
