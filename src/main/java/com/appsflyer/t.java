/*
 * Turns a link's query parameters into a name-to-value map and passes it to the callback's ˋ, or
 * passes an error message to ˊ when the link has no parameters.
 */
package com.appsflyer;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Resolves a deep link: its query parameters are its attribution data.
 */
final class t {
   interface d {
      void ˊ(String error);

      void ˋ(Map<String, String> data);
   }

   static void resolve(Uri link, d callback) {
      Map<String, String> data = new HashMap<>();
      // A repeated name keeps only its first value: ?a=1&a=2 gives a=1.
      for (String name : link.getQueryParameterNames()) {
         data.put(name, link.getQueryParameter(name));
      }

      if(data.isEmpty()) {
         callback.ˊ("No attribution data in " + link);
      } else {
         callback.ˋ(data);
      }
   }
}
