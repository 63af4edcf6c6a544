/*
 * Stand-in for Firebase's Unity MessageForwardingService (in no served artifact): a service that
 * takes the message forwarded by UnityPrivateTools.onNewIntent and logs it.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class MessageForwardingService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("MessageForwarding", "forwarded " + intent.getAction() + " " + intent.getExtras());
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
