/*
 * Receives callbacks from the WeChat client. onCreate and onNewIntent hand the delivered intent to
 * the shared WechatManager API, which answers through onResp or onReq on this activity. onResp
 * passes each response to WechatManager's login handler and then closes the screen.
 */
package com.special.thewolfgame.self.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.taldevio.sdk.WechatManager;

/**
 * 微信客户端回调activity
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try {
			// Any exception here is printed and closes the screen.
			Intent intent = getIntent();	
			WechatManager.Instance().GetWxApi().handleIntent(intent, this);
		}
		catch (Exception e) {
			e.printStackTrace();	
			// No answer can come back to this screen, so it is closed.
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Stores the newer intent so that later getIntent calls return it rather than the one that
		// first started the activity.
		setIntent(intent);
		WechatManager.Instance().GetWxApi().handleIntent(intent, this);
	}

	@Override
	public void onResp(BaseResp resp) {
		
		Log.d("WechatManager",String.valueOf(resp.errCode));
		
		WechatManager.Instance().OnLoginResult(resp);
		
		finish();
	}

	/**
	 * Requests that the WeChat client starts are ignored and leave this screen open.
	 */
	@Override
	public void onReq(BaseReq req) {
	}
}
