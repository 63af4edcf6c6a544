/*
 * Checks that deep links reach Unity as DeepLink SDK callbacks with code 0, whether the link comes
 * from the launch intent, from Facebook's deferred app link fetch, or from a later intent. A
 * launch link is held back until OnFbInit has run. ShadowAppLinkData stands in for AppLinkData's
 * fetch and keeps its completion handler, so a test can deliver a deferred link itself. The last
 * test also checks that a push intent is passed on to Firebase messaging.
 */
package com.taldevio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.applinks.AppLinkData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;


import java.util.List;

import start.BuildRunner;

/** Deep links reach Unity as SDKListener.SDKCallBack DeepLink once the SDK model is up. */
@RunWith(BuildRunner.class)
@Config(shadows = DeepLinkTest.ShadowAppLinkData.class)
public class DeepLinkTest {

    /** Plays Facebook's deferred app link service, which is not reachable here. */
    @Implements(AppLinkData.class)
    public static class ShadowAppLinkData {
        /**
         * Set by the last fetch; static, so a test resets it to null to avoid using a handler from
         * an earlier test.
         */
        static AppLinkData.CompletionHandler handler;

        @Implementation
        public static void fetchDeferredAppLinkData(Context context, AppLinkData.CompletionHandler completionHandler) {
            handler = completionHandler;
        }
    }

    /**
     * Checks a DeepLink answer's name and its success code of 0, then returns its url.
     */
    private static String url(JSONObject answer) throws Exception {
        assertEquals("DeepLink", answer.getString("funcName"));
        assertEquals(0, answer.getInt("code"));
        return answer.getString("url");
    }

    @Test
    public void launchLinkIsSentAfterOnFbInit() throws Exception {
        UnityPrivateTools game = Game.launch(Uri.parse("wolfgame://invite?room=7")).get();
        // Before OnFbInit nothing has been sent, even though the launch intent already holds the
        // link.
        assertTrue(Game.sdkCallbacks("DeepLink").isEmpty());

        Game.unity(() -> game.OnFbInit("{}"));
        // Advancing the clock by 1000 ms lets the posted or delayed delivery run.
        Game.idleFor(1000);
        List<JSONObject> answers = Game.sdkCallbacks("DeepLink");
        assertEquals(1, answers.size());
        assertEquals("wolfgame://invite?room=7", url(answers.get(0)));
    }

    @Test
    public void deferredLinkFromFacebooksThreadReachesUnity() throws Exception {
        UnityPrivateTools game = Game.start();
        ShadowAppLinkData.handler = null;
        Game.unity(() -> game.OnFbInit("{}"));
        Intent applink = new Intent();
        Bundle data = new Bundle();
        data.putString("target_url", "wolfgame://promo/spring");
        applink.putExtra("al_applink_data", data);
        // Built the way the Facebook SDK builds it, from an al_applink_data extra whose target_url
        // is the link.
        AppLinkData linkData = AppLinkData.createFromAlApplinkData(applink);

        // The captured handler is called directly with the link data, outside the activity's own
        // callbacks.
        Game.unity(() -> ShadowAppLinkData.handler.onDeferredAppLinkDataFetched(linkData));
        Game.idleFor(1000);
        assertEquals("wolfgame://promo/spring", url(Game.sdkCallbacks("DeepLink").get(0)));
    }

    @Test
    public void newIntentLinkIsSentOnceTheModelIsUpAndPushIsForwarded() throws Exception {
        UnityPrivateTools game = Game.start();
        Game.unity(() -> game.OnFbInit("{}"));
        // The google.message_id extra marks this as a push; the activity takes it as its intent
        // and starts the forwarding service with the RECEIVE action, the same message id and the
        // same data.
        Intent push = new Intent(Intent.ACTION_VIEW, Uri.parse("wolfgame://mail/3")).putExtra("google.message_id", "m-1");
        game.onNewIntent(push);
        Game.idleFor(1000);

        assertEquals("wolfgame://mail/3", url(Game.sdkCallbacks("DeepLink").get(0)));
        assertEquals(push, game.getIntent());
        Intent forwarded = shadowOf(game).getNextStartedService();
        assertEquals("com.google.firebase.messaging.MessageForwardingService", forwarded.getComponent().getClassName());
        assertEquals("com.google.android.c2dm.intent.RECEIVE", forwarded.getAction());
        assertEquals("m-1", forwarded.getStringExtra("google.message_id"));
        assertEquals(Uri.parse("wolfgame://mail/3"), forwarded.getData());
    }
}
