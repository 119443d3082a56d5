/*
 * Robolectric tests that launch the game's activity with a deep link through Launch, register
 * Launch's recording listener or leave none, and then check what the listener received and what
 * was saved under deeplinkAttribution.
 */
package com.appsflyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.obbevel.blast.Launch;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppsFlyerLibTest {
    /**
     * Launch.start clears the listener and the earlier receipts, so registering after it is what
     * decides whether anything gets reported.
     */
    private static String send(String link, boolean register) throws Exception {
        Activity activity = Launch.start(link);
        if (register) {
            AppsFlyerLib.getInstance().registerConversionListener(activity, Launch.listener);
        }
        return Launch.sendDeepLinkData(activity);
    }

    @Test
    public void deepLinkAttributionIsReportedAndSaved() throws Exception {
        String saved = send("blast://open?campaign=winter&media=push", true);

        Map<String, String> expected = Map.of("link", "blast://open?campaign=winter&media=push",
                "campaign", "winter", "media", "push");
        assertEquals(List.of(expected), Launch.received);
        // The saved string is the JSON form of the received map, so both must come from the same
        // attribution.
        assertEquals(new JSONObject((Map) Launch.received.get(0)).toString(), saved);
    }

    @Test
    public void linkWithoutParametersReportsFailureAndIsSavedOnlyWithAListener() throws Exception {
        // Preferences persist within a test, so this null read works only because the unregistered
        // send comes before the registered one.
        assertNull(send("blast://open", false));

        assertEquals(new JSONObject(Map.of("link", "blast://open")).toString(), send("blast://open", true));
        // A link without query parameters reaches the listener as a failure rather than as a map,
        // yet the bare link is still saved.
        assertEquals(List.of("failure: No attribution data in blast://open"), Launch.received);
    }
}
