/*
 * Receives Firebase Cloud Messaging messages. For messages with a notification payload, it turns
 * the notification into a local notification through Device.AddLocalNotification while
 * UnityPrivateTools.IsPause is true, and only logs it otherwise. Messages without a notification
 * payload are ignored.
 */
package com.taldevio.sdk;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Calendar;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        RemoteMessage.Notification notify = remoteMessage.getNotification();

        if(notify != null)
        {
            Calendar today = Calendar.getInstance();
            long now = today.getTimeInMillis();

            long fireMS = 0;
            // Only a future event time gives a delay: an event 5000 ms after now gives fireMS
            // 5000, while a missing or past time leaves it at 0.
            if(notify.getEventTime() != null && notify.getEventTime() > now) {
                fireMS = notify.getEventTime() - now;
            }

            if(UnityPrivateTools.IsPause) {
                try {
                    // Any error from scheduling is caught and logged, so the message handler
                    // itself does not throw.
                    Device.AddLocalNotification(notify.getTitle(), notify.getBody(), fireMS, false);
                } catch (Throwable throwable) {
                    Log.v(TAG, " 远程推送异常：" + throwable.toString());
                }
            }
            else {
                Log.v(TAG, " 收到远程推送：" + notify.getTitle() + ":" + notify.getBody());
            }
        }
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
    }
}
