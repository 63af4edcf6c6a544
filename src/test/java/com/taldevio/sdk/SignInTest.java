/*
 * Tests Google sign-in through GoogleSignInHelper, which startSignIn points at the Unity object
 * GoogleLogin with a client ID, and the game activity's routing of onActivityResult. Results are
 * passed in by calling onActivityResult directly, and checked through the failure messages Unity
 * received and whether the game finishes.
 */
package com.taldevio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.List;

import start.BuildRunner;

/** Google sign-in answers through onActivityResult. */
@RunWith(BuildRunner.class)
public class SignInTest {

    private static UnityPrivateTools startSignIn() {
        UnityPrivateTools game = Game.start();
        Game.unity(() -> {
            GoogleSignInHelper.Instance().SetUnityObject("GoogleLogin");
            GoogleSignInHelper.Instance().SetClientId("1234-abc.apps.googleusercontent.com");
        });
        return game;
    }

    @Test
    public void signInFallsBackToTheSignInScreenAndReportsItsAnswer() {
        UnityPrivateTools game = startSignIn();
        Game.unity(() -> GoogleSignInHelper.Instance().SignIn());
        // The sign-in screen is started from a library thread, so the test waits for it.
        Game.await(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
        IntentForResult screen = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(9001, screen.requestCode);
        // The started intent must resolve to an activity the package manager knows.
        assertNotNull(game.getPackageManager().resolveActivity(screen.intent, 0));

        Game.unity(() -> GoogleSignInHelper.Instance().SignIn());
        // Idling a second gives a second start time to show up before the check.
        Game.idleFor(1000);
        assertNull("a sign-in under way ignores another", shadowOf(game).getNextStartedActivityForResult());

        // An empty result under code 9001 is reported once as an ApiException failure and does not
        // close the game.
        game.onActivityResult(9001, Activity.RESULT_OK, new Intent());
        List<String> failed = Game.sent("GoogleLogin", "OnFailedCallback");
        assertEquals(1, failed.size());
        assertTrue(failed.get(0), failed.get(0).startsWith("onActivityResult com.google.android.gms.common.api.ApiException"));
        assertFalse(game.isFinishing());
    }

    @Test
    public void activityResultRouting() {
        UnityPrivateTools game = startSignIn();
        Intent cancelled = new Intent().putExtra("googleSignInStatus", new Status(12501));
        // Under 9009 the status code from the googleSignInStatus extra goes into the failure
        // message.
        game.onActivityResult(9009, Activity.RESULT_CANCELED, cancelled);
        assertEquals(1, Game.sent("GoogleLogin", "OnFailedCallback").size());
        assertTrue(Game.sent("GoogleLogin", "OnFailedCallback").get(0).contains("12501"));
        game.onActivityResult(9009, Activity.RESULT_CANCELED, null);
        // These codes, like the null result under 9009 above, must not close the game.
        for (int code : new int[]{13001, 13002, 15002}) {
            game.onActivityResult(code, Activity.RESULT_CANCELED, null);
        }
        game.onActivityResult(7, Activity.RESULT_OK, null);
        game.onActivityResult(7, Activity.RESULT_CANCELED, new Intent());
        assertFalse(game.isFinishing());

        // Code 7 cancelled with no data closes the game, while code 7 with OK or with an intent
        // did not.
        game.onActivityResult(7, Activity.RESULT_CANCELED, null);
        assertTrue(game.isFinishing());
    }
}
