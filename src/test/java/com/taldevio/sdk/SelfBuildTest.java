/*
 * Tests the self build's WeChat login, with BuildRunner.AppId choosing that build. startSelf
 * starts the game and points WechatManager at the Unity object WxLogin; a WeChatApp is then set
 * into the manager's api field by reflection, so the test decides the support level and whether
 * the request goes out. Answers come back through WXEntryActivity.onResp, and results are read
 * from the messages Unity received.
 */
package com.taldevio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.special.thewolfgame.self.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.SendReqCallback;
import com.tencent.mm.opensdk.utils.ILog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import start.BuildRunner;

/** The self build: start, WeChat login and its callback screen. */
@RunWith(BuildRunner.class)
@BuildRunner.AppId("com.special.thewolfgame.self")
public class SelfBuildTest {

    /** Plays the WeChat app: installed, at the given API level, sending or failing to send the request. */
    static class WeChatApp implements IWXAPI {
        /**
         * The support level the manager reads through getWXAppSupportAPI.
         */
        final int supportApi;
        final boolean sends;
        /**
         * The last auth request given to the callback form of sendReq, kept so the test can read
         * its scope.
         */
        SendAuth.Req sent;

        WeChatApp(int supportApi, boolean sends) {
            this.supportApi = supportApi;
            this.sends = sends;
        }

        @Override public boolean registerApp(String appId) { return true; }
        @Override public boolean registerApp(String appId, long flags) { return true; }
        @Override public void unregisterApp() { }
        @Override public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) { return false; }
        @Override public boolean isWXAppInstalled() { return true; }
        @Override public int getWXAppSupportAPI() { return supportApi; }
        @Override public boolean openWXApp() { return true; }
        @Override public boolean sendReq(BaseReq req) { return sends; }
        /**
         * Records the request and answers its callback at once with the sends flag; Login is
         * expected to use this form, since the test reads sent after it.
         */
        @Override public boolean sendReq(BaseReq req, SendReqCallback callback) {
            sent = (SendAuth.Req) req;
            callback.onSendFinish(sends);
            return sends;
        }
        @Override public boolean sendResp(BaseResp resp) { return false; }
        @Override public void detach() { }
        @Override public void setLogImpl(ILog log) { }
    }

    private static WechatManager startSelf() {
        Game.start();
        WechatManager wechat = WechatManager.Instance();
        assertNotNull(wechat);
        // Login answers go to the Unity object WxLogin, where the tests read them.
        Game.unity(() -> wechat.SetUnityObject("WxLogin"));
        return wechat;
    }

    @Test
    public void loginAnswerComesBackThroughTheCallbackScreen() {
        WechatManager wechat = startSelf();
        WeChatApp app = new WeChatApp(0x21020001, true);
        ReflectionHelpers.setField(wechat, "api", app);
        Game.unity(wechat::Login);
        assertEquals("snsapi_userinfo", app.sent.scope);
        // A request that went out is not a failure; the answer only comes later through the
        // callback screen.
        assertTrue(Game.sent("WxLogin", "OnFailedCallback").isEmpty());

        // The callback screen is built with an empty intent, and onResp is called on it directly.
        WXEntryActivity screen = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "auth-code-7";
        screen.onResp(resp);
        // A success passes the auth code alone to OnSuccessCallback and closes the callback
        // screen.
        assertEquals(Arrays.asList("auth-code-7"), Game.sent("WxLogin", "OnSuccessCallback"));
        assertTrue(screen.isFinishing());

        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.errStr = "cancel";
        screen.onResp(resp);
        // A failure joins errCode and errStr with an ampersand: -2 and cancel give -2&cancel.
        assertEquals(Arrays.asList("-2&cancel"), Game.sent("WxLogin", "OnFailedCallback"));
    }

    @Test
    public void loginRefusals() throws Exception {
        WechatManager wechat = startSelf();
        // Five logins follow: before InitWxApi, after it with the API it made, with a request that
        // is not sent, and twice with the lower support level the assertion below calls the old
        // app.
        Game.unity(wechat::Login);
        Game.unity(() -> wechat.InitWxApi("wx0123456789"));
        Game.unity(wechat::Login);

        ReflectionHelpers.setField(wechat, "api", new WeChatApp(0x21020001, false));
        Game.unity(wechat::Login);
        ReflectionHelpers.setField(wechat, "api", new WeChatApp(0x21000000, true));
        Game.unity(wechat::Login);
        Game.unity(wechat::Login);

        // The five logins bring back four failure codes, in this order.
        assertEquals(Arrays.asList("-10", "-11", "-14", "-12"), Game.sent("WxLogin", "OnFailedCallback"));
        JSONObject log = new JSONObject(Game.sent("SDKListener", "SDKCallBack").get(0));
        assertEquals("WeChatLog", log.getString("funcName"));
        // The first SDK callback is the WeChatLog warning with code -14.
        assertEquals(-14, log.getInt("code"));
        assertEquals("both logins with the old app warn", 2, Game.sdkCallbacks("WeChatLog").size());
    }
}
