/*
 * Finishes itself as soon as any activity it started returns a result, then starts
 * UnityPrivateTools with request code NONE.
 */
package com.taldevio.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class InputActivity extends Activity {
	public static final int NONE = 0;
	public static final int INPUT = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onActivityResult(int requestCode,
			int resultCode, Intent data) 
	{
		this.finish();
		startActivityForResult(new Intent(this, UnityPrivateTools.class), NONE);
	}

}
