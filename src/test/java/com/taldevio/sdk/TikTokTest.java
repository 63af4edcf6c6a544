/*
 * Checks that the activity's trackTTEvent and logout reach the TikTok stub, by reading the lines
 * that stub logs under its tag.
 */
package com.taldevio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import start.BuildRunner;

/** TikTok events and logout. */
@RunWith(BuildRunner.class)
public class TikTokTest {

    /**
     * Message text of each line logged under the TikTok stub's tag, in logging order.
     */
    private static List<String> tiktok() {
        return ShadowLog.getLogsForTag("TikTokBusinessSdk").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void eventsAreTrackedWithTheirPropertiesThenLogout() throws Exception {
        UnityPrivateTools game = Game.start();
        game.trackTTEvent("Purchase", "{\"content_id\":\"p1\",\"content_type\":\"gem\",\"value\":99}");
        // An empty properties string must give an event with no properties, logged as "event
        // Launch {}".
        game.trackTTEvent("Launch", "");
        try {
            // A Purchase without "value" must throw JSONException.
            game.trackTTEvent("Purchase", "{\"content_id\":\"p1\",\"content_type\":\"gem\"}");
            fail("value is required");
        } catch (JSONException expected) {
        }
        // Logout must be the last line TikTok logs.
        game.logout("", "");

        List<String> logs = tiktok();
        assertTrue(logs.contains("event Purchase {\"content_id\":\"p1\",\"content_type\":\"gem\",\"value\":99}"));
        assertTrue(logs.contains("event Launch {}"));
        assertEquals("logout", logs.get(logs.size() - 1));
        // Two event lines, Purchase and Launch, prove that the rejected Purchase logged nothing.
        assertEquals(2, logs.stream().filter(l -> l.startsWith("event ")).count());
    }
}
