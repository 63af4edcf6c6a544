/*
 * Wraps the WeChat OpenSDK login for Unity. UnityPrivateTools creates the single instance by
 * reflection, and Instance returns it. Unity calls SetUnityObject and InitWxApi before Login.
 * Login sends an auth request, and every outcome, whether an early failure, a failed send or a
 * response passed to OnLoginResult, goes through LoginCallback. LoginCallback clears the static
 * onLogin guard and sends the result to the Unity object.
 */
package com.taldevio.sdk;

import android.app.Activity;
import android.util.Log;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.SendReqCallback;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatManager {

    private final Activity mActivity;

    private IWXAPI api;
    private String U3D_OBJ;
    /**
     * Set just before sendReq and cleared only in LoginCallback, so if no response or failure ever
     * arrives, every later Login fails with -12.
     */
    private static Boolean onLogin = false;

    public IWXAPI GetWxApi() {
        return api;
    }

    /**
     * Returns null when UnityPrivateTools did not create a manager, as on packages other than the
     * self package.
     */
    public static WechatManager Instance() {
        return (WechatManager) UnityPrivateTools.wechatManager;
    }

    public WechatManager(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Only the first call creates and registers the API; later calls are ignored even with a
     * different appId.
     */
    public void InitWxApi(String appId) {
        Log.d("WechatManager", "InitWxApi");
        if (api == null) {
            api = WXAPIFactory.createWXAPI(mActivity, appId, true);
            api.registerApp(appId);
        }
    }

    /**
     * Failure codes sent to Unity: -10 no API, -11 WeChat not installed, -12 login already
     * running, -14 request not sent.
     */
    public void Login() {
        Log.d("WechatManager", "Login-start");

        if (api == null) {
            LoginCallback(false, "-10");
            return;
        }
        if (!api.isWXAppInstalled()) {
            LoginCallback(false, "-11");
            return;
        }

        // 微信版本低于所需的 SDK 版本时只上报日志，不中断登录
        if (api.getWXAppSupportAPI() < Build.TIMELINE_SUPPORTED_SDK_INT) {
            Log.d("WechatManager", "api.getWXAppSupportAPI() < Build.TIMELINE_SUPPORTED_SDK_INT");
            SendLogMessageToUnity(-14, "WXApp not support API");
        }

        if (onLogin) {
            LoginCallback(false, "-12");
            return;
        }

        onLogin = true;

        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_wolf_game";
        api.sendReq(req, new SendReqCallback() {
            @Override
            public void onSendFinish(boolean result) {
                // true only means the request was handed over; the result arrives later through
                // OnLoginResult.
                if (result) return;
                LoginCallback(false, "-14");
            }
        });
    }

    void LoginCallback(boolean isSuccess, String result) {
        Log.d("WechatManager", "LoginCallback isSuccess " + isSuccess + "  result " + result);
        onLogin = false;
        if (isSuccess) {
            UnityPlayer.UnitySendMessage(U3D_OBJ, "OnSuccessCallback", result);
        } else {
            UnityPlayer.UnitySendMessage(U3D_OBJ, "OnFailedCallback", result);
        }
    }


    /**
     * Success passes the auth code; failure sends "errCode&errStr", e.g. code -4 with text "x"
     * becomes "-4&x".
     */
    public void OnLoginResult(BaseResp resp) {

        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            LoginCallback(true, ((SendAuth.Resp) resp).code);
        } else {
            LoginCallback(false, String.valueOf(resp.errCode) + "&" + resp.errStr);
        }
    }

    /**
     * Always targets the object SDKListener and the method SDKCallBack, with funcName WeChatLog in
     * the JSON.
     */
    public void SendLogMessageToUnity(int code, String msg) {

        JSONObject jObj = new JSONObject();
        try {
            jObj.put("funcName", "WeChatLog");
            jObj.put("code", code);
            jObj.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnityPlayer.UnitySendMessage("SDKListener", "SDKCallBack", jObj.toString());
    }

    /**
     * Must be called before Login, because LoginCallback sends to this object.
     */
    public void SetUnityObject(String unityObj) {
        Log.d("WechatManager", "SetUnityObject");
        U3D_OBJ = unityObj;
    }
}
