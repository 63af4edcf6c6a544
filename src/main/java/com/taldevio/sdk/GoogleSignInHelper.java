/*
 * Gets a Google ID token for a Unity game and reports it, or a failure string, to the Unity object
 * named in U3D_OBJ through UnitySendMessage. The new entry points try Credential Manager first
 * and, on any error, fall back to the GoogleApiClient flow. That flow connects a client whose
 * onConnected or onConnectionFailed callback then launches a sign-in activity; if the connection
 * fails with no resolution, it launches a GoogleSignInClient intent instead. The host activity
 * must pass activity results to onActivityResult. SetUnityObject and SetClientId must run before
 * any sign-in, and isSignIn blocks a new attempt until SignInCallback ends the current one.
 */
package com.taldevio.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.util.Log;

import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.GetCredentialException;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.identity.googleid.GetGoogleIdOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.unity3d.player.UnityPlayer;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class GoogleSignInHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
	private final String TAG = "GoogleSignInHelper";
	private final int RC_GET_TOKEN = 9002;
	/**
	 * Request codes tell onActivityResult which flow launched the sign-in activity: 9001 for the
	 * GoogleSignInClient intent and 9009 for the GoogleApiClient intent.
	 */
	private final int RC_SIGNIN_NEW = 9001;
    private final int RC_SIGNIN = 9009;
	/**
	 * Shared instance, created on the first call to Instance.
	 */
	private static GoogleSignInHelper signInHelper;
	private GoogleApiClient googleAPIClient;
	private GoogleSignInClient mSignInClient;
	private String webClientId;
	/**
	 * True from the start of a sign-in until SignInCallback; every public sign-in entry point
	 * returns early while it is set.
	 */
	private boolean isSignIn;
	/**
	 * Stops ShowSignInView from launching a second sign-in activity while one is already open;
	 * SignInCallback clears it.
	 */
	private boolean isStartGoogleSignInActivity;
	/**
	 * Set by the switch-player entry points so that onConnected signs the current account out once
	 * before showing the sign-in UI.
	 */
	private boolean clearLoginData;
	/**
	 * Name of the Unity GameObject that receives OnSuccessCallback and OnFailedCallback.
	 */
	private String U3D_OBJ;
	/**
	 * Credential Manager callbacks run on this single background thread, so SignInCallback can be
	 * called off the UI thread.
	 */
	private final Executor credentialExecutor = Executors.newSingleThreadExecutor();
	
	public static GoogleSignInHelper Instance()
	{
		if (signInHelper == null)
			signInHelper = new GoogleSignInHelper();
		return signInHelper;
	}

	void InitializeGoogleClient()
	{
		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
				.requestIdToken(webClientId)
				.requestEmail()
				.build();
	
		// The previous client is disconnected before it is replaced, because onConnected calls
		// this method again when switching players.
		if (googleAPIClient != null)
			googleAPIClient.disconnect();
		googleAPIClient = new GoogleApiClient.Builder(UnityPlayer.currentActivity)
				.addApi(Auth.GOOGLE_SIGN_IN_API, gso)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.build();
		// Optional sign-in mode lets the connection finish without a signed-in account; the flow
		// continues in onConnected or onConnectionFailed.
		googleAPIClient.connect(GoogleApiClient.SIGN_IN_MODE_OPTIONAL);
	}
	
	void InitializeGoogleSignInClient()
	{
		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
				.requestIdToken(webClientId)
				.requestEmail()
				.build();
		mSignInClient = GoogleSignIn.getClient(UnityPlayer.currentActivity, gso);
		// The sign-in activity is started on the UI thread, and its result comes back to
		// onActivityResult with code 9001.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent signInIntent = mSignInClient.getSignInIntent();
				UnityPlayer.currentActivity.startActivityForResult(signInIntent, RC_SIGNIN_NEW);
			}
		});
	}
	

	public void SetUnityObject(String name)
	{
		U3D_OBJ = name;
	}
	
	public void SetClientId(String id)
	{
		webClientId = id;
	}

	
	//new
	public void SignInNew() {
		if (isSignIn)
			return;
		isSignIn = true;
		clearLoginData = false;
		SignInImplNew();
	}

	public void SwitchPlayerNew() {
		if (isSignIn)
			return;
		isSignIn = true;
		// SignInImplNew does not read clearLoginData; it matters only if Credential Manager fails
		// and the flow falls back to SignInImpl.
		clearLoginData = true;
		SignInImplNew();
	}
	
	void SignInImplNew()
	{
		// Not filtering by authorized accounts offers every Google account on the device, and
		// auto-select lets a single eligible account be chosen without a prompt.
		GetGoogleIdOption googleIdOption = new GetGoogleIdOption.Builder()
				.setFilterByAuthorizedAccounts(false)
				.setServerClientId(webClientId)
				.setAutoSelectEnabled(true)
				.build();
		GetCredentialRequest request = new GetCredentialRequest.Builder()
				.addCredentialOption(googleIdOption)
				.build();
		CancellationSignal cancellationSignal = new CancellationSignal();
		// If the signal is cancelled, the attempt is reported as a failure with the text
		// "onCancel".
		cancellationSignal.setOnCancelListener(new CancellationSignal.OnCancelListener() {
			@Override
			public void onCancel() {
				SignInCallback(false, "onCancel");
			}
		});
		CredentialManager credentialManager = CredentialManager.create(UnityPlayer.currentActivity.getApplicationContext());
		
		// Both callbacks run on credentialExecutor; on error isSignIn stays true while SignInImpl
		// takes over the same attempt.
		credentialManager.getCredentialAsync(
				UnityPlayer.currentActivity,
				request,
				cancellationSignal,
				credentialExecutor,
				new CredentialManagerCallback<GetCredentialResponse, GetCredentialException>() {
					@Override
					public void onResult(GetCredentialResponse result) {
						// Extract credential from the result returned by Credential Manager
						GoogleIdTokenCredential idTokenCredential = GoogleIdTokenCredential.createFrom(result.getCredential().getData());
						// The credential data is read as a Google ID token credential, and only
						// its ID token string is sent to Unity.
						SignInCallback(true, idTokenCredential.getIdToken());
					}
					
					@Override
					public void onError(GetCredentialException e) {
						// Fall back to the GoogleApiClient sign-in flow
						SignInImpl();
					}
				}
		);
	}

	//old
	public void SignIn()
	{
		if (isSignIn)
			return;
		isSignIn = true;
		clearLoginData = false;
		SignInImpl();
	}
	
	public void SwitchPlayer()
	{
		if (isSignIn)
			return;
		isSignIn = true;
		clearLoginData = true;
		SignInImpl();
	}
	
	void SignInImpl()
	{
		Log.d(TAG, "SignInImpl");
		try {
			// 登录（初始化 GoogleApiClient）
			InitializeGoogleClient();
		} catch (Throwable throwable) {
			// Any error while building or connecting the client ends the attempt with the failure
			// text "SignInImpl 8", which also clears isSignIn.
			SignInCallback(false, "SignInImpl 8");
		}
	}
	
	void ShowSignInView()
	{
		Log.d(TAG, "ShowSignInView");
		if (isStartGoogleSignInActivity) {
			Log.d(TAG, "ShowSignInView error, has ShowSignInView");
			return;
		}
		isStartGoogleSignInActivity = true;
		//弹出登录 UI
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The intent is built from the connected googleAPIClient, so this must run only
				// after a connection callback has fired; its result returns with code 9009.
				Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleAPIClient);
				UnityPlayer.currentActivity.startActivityForResult(signInIntent, RC_SIGNIN);
			}
		});
	}
	
	@Override
	public void onConnected(Bundle bundle)
	{
		Log.d(TAG, "onConnected googleAPIClient.hasConnectedApi(Auth.GOOGLE_SIGN_IN_API) " + googleAPIClient.hasConnectedApi(Auth.GOOGLE_SIGN_IN_API) + "  " + clearLoginData);
		// For a player switch, the first connection clears the flag, signs out, disconnects and
		// reconnects; the second onConnected sees the flag false and shows the sign-in view.
		if (clearLoginData && googleAPIClient.hasConnectedApi(Auth.GOOGLE_SIGN_IN_API)) {
			clearLoginData = false;
			Auth.GoogleSignInApi.signOut(googleAPIClient);
			googleAPIClient.disconnect();
			InitializeGoogleClient();
		} else {
			ShowSignInView();
		}
	}
	
	@Override
	public void onConnectionSuspended(int cause)
	{
		Log.d(TAG, "onConnectionSuspended() called: " + cause);
	}
	
	@Override
	public void onConnectionFailed(ConnectionResult connectionResult)
	{
		Log.d(TAG, "onConnectionFailed errorMessage " + connectionResult.getErrorMessage() + ";  connectionResult.hasResolution() " + connectionResult.hasResolution());
		// A failure that has a resolution still goes to the GoogleApiClient sign-in view; without
		// one, the GoogleSignInClient intent is used.
		if (connectionResult.hasResolution()) {
			ShowSignInView();
		} else {
			// No resolution available: fall back to the GoogleSignInClient flow
			try {
				InitializeGoogleSignInClient();
			} catch (Throwable throwable) {
				SignInCallback(false, "InitializeGoogleClient1 8");
			}
		}
	}
	
	void SignInCallback(boolean isSuccess, String result)
	{
		// The token is masked in the log; only failure text is written out.
		Log.d(TAG, "SignInCallback isSuccess " + isSuccess + "  result " + (isSuccess ? "<token>" : result));
		// Both flags are reset before Unity is notified, so Unity can start a new sign-in from
		// inside its callback.
		isSignIn = false;
		isStartGoogleSignInActivity = false;
		if (isSuccess) {
			UnityPlayer.UnitySendMessage(U3D_OBJ, "OnSuccessCallback", result);
		} else {
			UnityPlayer.UnitySendMessage(U3D_OBJ, "OnFailedCallback", result);
		}
	}
	
	/**
	 * Handles results for both sign-in request codes and ignores all others.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == RC_SIGNIN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result != null && result.isSuccess()) {
                GoogleSignInAccount account = result.getSignInAccount();
			    String token = account.getIdToken();
				SignInCallback(true, token);
            } else {
				// If the intent gives no result, the failure text is just "onActivityResult "
				// followed by nothing.
				SignInCallback(false, "onActivityResult " + (result != null ? result.getStatus().toString() : ""));
			}
        }
		if (requestCode == RC_SIGNIN_NEW) {
			Task<GoogleSignInAccount> result = GoogleSignIn.getSignedInAccountFromIntent(data);
			if (result.isSuccessful()) {
				SignInCallback(true, result.getResult().getIdToken());
			} else {
				SignInCallback(false, "onActivityResult " + result.getException().toString());
			}
		}
        // Returns true only for code 9009, even though a result with code 9001 is also handled
        // above.
        return requestCode == RC_SIGNIN;
	}
}
