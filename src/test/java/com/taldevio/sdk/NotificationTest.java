/*
 * Drives the game's local notifications through Robolectric's alarm and notification shadows: each
 * test starts the game with Game.startAndInit, makes Unity-style calls on a separate thread
 * through Game.unity, and reads back the alarms that were scheduled. The exact-alarm permission is
 * switched with ShadowAlarmManager.setCanScheduleExactAlarms before scheduling, push messages go
 * through the Firebase messaging service, and the review test polls the messages Unity received
 * until the failure arrives.
 */
package com.taldevio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.List;

import start.BuildRunner;

/** Local notifications with their permission answer, push and the review. */
@RunWith(BuildRunner.class)
public class NotificationTest {

    /**
     * Alarms are read from the game activity's own AlarmManager shadow, which is where the Device
     * calls in these tests put them.
     */
    private static ShadowAlarmManager alarms(UnityPrivateTools game) {
        return shadowOf(game.getSystemService(AlarmManager.class));
    }

    @Test
    public void alarmFiresTheNotification() {
        UnityPrivateTools game = Game.startAndInit();
        // Set before scheduling, because with it false the call asks for the permission instead of
        // setting the alarm, as the third test shows.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        long before = System.currentTimeMillis();
        Game.unity(() -> Device.AddLocalNotification("Wolves", "The hunt begins", 60000, false));

        ScheduledAlarm alarm = alarms(game).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The trigger time is taken from the clock during the call, so it must fall between 60000
        // ms after the time read before the call and 60000 ms after now; a call at 1000 ms gives a
        // trigger of 61000 ms or later.
        assertTrue(alarm.getTriggerAtMs() >= before + 60000 && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 60000);
        // The alarm's PendingIntent holds a broadcast aimed at Device itself, which then acts as
        // the receiver.
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(Device.class.getName(), broadcast.getComponent().getClassName());

        // Delivers that broadcast by hand instead of waiting for the alarm; the posted
        // notification is expected under id 0.
        new Device().onReceive(game, broadcast);
        Notification posted = shadowOf(game.getSystemService(NotificationManager.class)).getNotification(0);
        assertEquals("Wolves", shadowOf(posted).getContentTitle());
        assertEquals("The hunt begins", shadowOf(posted).getContentText());
        // The small icon is compared by resource id with the app_icon mipmap, looked up by name.
        assertEquals(game.getResources().getIdentifier("app_icon", "mipmap", game.getPackageName()), posted.getSmallIcon().getResId());
    }

    @Test
    public void repeatingAlarmRepeatsDaily() {
        UnityPrivateTools game = Game.startAndInit();
        Game.unity(() -> Device.AddLocalNotification("Daily", "Gift", 1000, true));
        // A repeating notification repeats once a day: 24 × 60 × 60 × 1000 = 86,400,000 ms.
        assertEquals(24L * 60 * 60 * 1000, alarms(game).peekNextScheduledAlarm().getIntervalMs());
    }

    @Test
    public void exactAlarmWithoutPermissionIsAskedForInSettingsThenSetOnTheAnswer() {
        UnityPrivateTools game = Game.startAndInit();
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        Game.unity(() -> Device.AddLocalNotification("Wolves", "Later", 5000, false));
        // Without exact-alarm permission nothing is scheduled; the player is sent to the system
        // settings screen for this package instead.
        assertNull(alarms(game).peekNextScheduledAlarm());
        Intent setting = shadowOf(game).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, setting.getAction());
        assertEquals("package:" + game.getPackageName(), setting.getDataString());

        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // A granted answer under request code 199 is expected to set the alarm that was held back.
        game.onRequestPermissionsResult(199, new String[]{Manifest.permission.SCHEDULE_EXACT_ALARM},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertNotNull(alarms(game).peekNextScheduledAlarm());

        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        // After a refusal, the notification and the reset still schedule one timed alarm, so two
        // stand in all with the one set on the grant.
        Game.unity(() -> Device.AddLocalNotification("Wolves", "Refused", 5000, false));
        Game.unity(Device::ResetLocalNotification);
        assertEquals("a refused permission still leaves a timed alarm", 2, alarms(game).getScheduledAlarms().size());
    }

    @Test
    public void clearLocalNotificationsCancelsTheScheduledAlarms() {
        UnityPrivateTools game = Game.startAndInit();
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        Game.unity(() -> {
            Device.AddLocalNotification("One", "1", 1000, false);
            Device.AddLocalNotification("Two", "2", 2000, true);
        });
        assertEquals(2, alarms(game).getScheduledAlarms().size());

        Game.unity(Device::ClearLocalNotifications);
        assertEquals(0, alarms(game).getScheduledAlarms().size());
    }

    @Test
    public void pushWhilePausedBecomesALocalNotification() {
        UnityPrivateTools game = Game.startAndInit();
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        Bundle push = new Bundle();
        // The bundle keys carry the push's notification title and body as RemoteMessage stores
        // them.
        push.putString("gcm.n.e", "1");
        push.putString("gcm.notification.title", "Raid");
        push.putString("gcm.notification.body", "Your village is under attack");
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

        service.onMessageReceived(new RemoteMessage(push));
        // With the game in the foreground the push is only logged; setting IsPause turns the same
        // message into an alarm whose broadcast carries title and content extras.
        assertNull("in the foreground it is only logged", alarms(game).peekNextScheduledAlarm());

        UnityPrivateTools.IsPause = true;
        service.onMessageReceived(new RemoteMessage(push));
        Intent broadcast = shadowOf(alarms(game).peekNextScheduledAlarm().operation).getSavedIntent();
        assertEquals("Raid", broadcast.getStringExtra("title"));
        assertEquals("Your village is under attack", broadcast.getStringExtra("content"));
    }

    @Test
    public void reviewThatCannotReachThePlayStoreFails() {
        UnityPrivateTools game = Game.startAndInit();
        // Makes binding to the Play Store's in-app review action fail, so the review request
        // cannot connect.
        shadowOf(game.getApplication()).declareActionUnbindable("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE");
        Game.unity(Device::ShowEvaluation);
        // The failure arrives from a library thread, so the test polls, for five seconds at most,
        // until Unity has been told.
        Game.await(() -> !Game.sent("_PluginsMsgReceiver", "OnShowEvaluationFailed").isEmpty());
        List<String> failed = Game.sent("_PluginsMsgReceiver", "OnShowEvaluationFailed");
        // Exactly one failure is expected, and its text carries the bind error.
        assertEquals(1, failed.size());
        assertTrue(failed.get(0), failed.get(0).contains("Failed to bind to the service"));
    }
}
