/*
 * Checks that QuitGame and Device.Quit end the process with status 0 and what each does first. A
 * SecurityManager installed before each test turns the exit into an ExitCaught exception the test
 * can catch, and the previous manager is put back after each test.
 */
package com.taldevio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.security.Permission;

import start.BuildRunner;

/** QuitGame and Device.Quit end the process (the exit is caught here). */
@RunWith(BuildRunner.class)
@SuppressWarnings("removal")
public class QuitTest {
    /**
     * Thrown in place of the exit, so the test gets control back along with the status that was
     * asked for.
     */
    static class ExitCaught extends SecurityException {
        final int status;

        ExitCaught(int status) {
            this.status = status;
        }
    }

    private SecurityManager before;

    @Before
    public void catchExit() {
        before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitCaught(status);
            }
        });
    }

    @After
    public void restore() {
        System.setSecurityManager(before);
    }

    @Test
    public void quitGameFinishesThenExits() {
        UnityPrivateTools game = Game.start();
        try {
            game.QuitGame();
            fail("no exit");
        } catch (ExitCaught e) {
            assertEquals(0, e.status);
        }
        // The activity was already finishing when the exit was asked for.
        assertTrue(game.isFinishing());
    }

    @Test
    public void deviceQuitTellsUnityThenExits() {
        Game.start();
        try {
            Device.Quit();
            fail("no exit");
        } catch (ExitCaught e) {
            assertEquals(0, e.status);
        }
        // Unity is told once, before the exit.
        assertEquals(1, Game.sent("_PluginsMsgReceiver", "OnGameQuit").size());
    }
}
