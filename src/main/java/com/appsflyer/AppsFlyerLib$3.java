/*
 * Callback that keeps a mutable attribution map and a weakly held context. On ˋ it merges the
 * incoming entries into that map, saves the whole map as JSON under the "deeplinkAttribution"
 * preference, then reports it through AppsFlyerLib.reportAttribution. On ˊ it saves the map and
 * passes the error on, but only when AppsFlyerLib.ˏॱ is non-null; otherwise nothing is saved.
 */
package com.appsflyer;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

final class AppsFlyerLib$3 implements t.d {
   private Map<String, String> attributionData;
   private WeakReference<Context> contextReference;
   private AppsFlyerLib lib;

   public final void ˊ(String error) {
      if(AppsFlyerLib.ˏॱ != null) {
         this.saveDeeplinkAttribution(this.attributionData);
         AppsFlyerLib.ˏॱ.onAttributionFailure(error);
      }
   }

   public final void ˋ(Map<String, String> data) {
      // Incoming keys overwrite existing ones, so a repeated key keeps the newest value.
      for (String key : data.keySet()) {
         this.attributionData.put(key, data.get(key));
      }

      this.saveDeeplinkAttribution(this.attributionData);
      AppsFlyerLib.reportAttribution(this.attributionData);
   }

   private void saveDeeplinkAttribution(Map<String, String> data) {
      // Once the context is collected, saving is skipped, but reporting and the failure callback
      // still run.
      if(this.contextReference.get() != null) {
         String json = (new JSONObject(data)).toString();
         AppsFlyerLib.savePreference(this.contextReference.get(), "deeplinkAttribution", json);
      }

   }

   AppsFlyerLib$3(AppsFlyerLib lib, Map<String, String> attributionData, WeakReference<Context> contextReference) {
      this.lib = lib;
      this.attributionData = attributionData;
      this.contextReference = contextReference;
   }
}
