/*
 * Callbacks through which deep-link attribution reaches the game: a map of link data, or a failure
 * message.
 */
package com.appsflyer;

import java.util.Map;

/**
 * The game's listener for what a deep link brought.
 */
public interface AppsFlyerConversionListener {
   void onAppOpenAttribution(Map<String, String> attributionData);

   void onAttributionFailure(String error);
}
