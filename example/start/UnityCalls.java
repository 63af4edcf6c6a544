package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.facebook.FacebookSdk;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * The start: launches the game activity from the manifest's launcher intent, then does Unity's
 * part. It reads Unity calls from the file named by the system property calls, one a line:
 * Class.Method TAB arg TAB arg... (UnityPrivateTools is the running activity, a class with
 * Instance() is that instance, else a static method; a line starting with ui: runs on the main
 * thread, as Unity's runOnUiThread does). Each call runs on Unity's own thread; then the main looper
 * runs the tasks due within two seconds, and the call's return value, every UnitySendMessage and
 * every activity and service started are printed. The phone has external storage and a native
 * library dir; the launch intent carries the property link as its data; Facebook is initialised with
 * the properties facebook.app.id and facebook.client.token, as Unity's Facebook plug-in does.
 */
@RunWith(BuildRunner.class)
public class UnityCalls {
    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("storage");
        context.getApplicationInfo().nativeLibraryDir = new File(context.getFilesDir().getParentFile(), "lib").getPath();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (System.getProperty("link") != null) launch.setData(Uri.parse(System.getProperty("link")));
        @SuppressWarnings("unchecked")
        Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass, launch).setup();
        Activity activity = controller.get();
        System.out.println("started " + context.getPackageName() + ": " + activity.getClass().getName());
        printStarted(activity);
        FacebookSdk.setApplicationId(System.getProperty("facebook.app.id", "1234567890"));
        FacebookSdk.setClientToken(System.getProperty("facebook.client.token", "start-client-token"));
        FacebookSdk.sdkInitialize(context);

        HandlerThread unityMain = new HandlerThread("UnityMain");
        unityMain.start();
        Handler unity = new Handler(unityMain.getLooper());
        int printed = 0;
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("calls")));
        for (String line : lines) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            boolean onUi = line.startsWith("ui:");
            String[] parts = (onUi ? line.substring(3) : line).split("\t", -1);
            CompletableFuture<Object> result = new CompletableFuture<>();
            Runnable call = () -> {
                try {
                    result.complete(invoke(activity, parts));
                } catch (InvocationTargetException e) {
                    result.completeExceptionally(e.getCause());
                } catch (Throwable t) {
                    result.completeExceptionally(t);
                }
            };
            unity.post(onUi ? () -> activity.runOnUiThread(call) : call);
            while (!result.isDone()) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            try {
                System.out.println("> " + parts[0] + " -> " + result.get());
            } catch (Exception e) {
                System.out.println("> " + parts[0] + " threw " + e.getCause());
            }
            for (; printed < UnityPlayer.SENT.size(); printed++) {
                String[] m = UnityPlayer.SENT.get(printed);
                System.out.println("  UnitySendMessage " + m[0] + "." + m[1] + " " + m[2]);
            }
            printStarted(activity);
        }
        unityMain.quitSafely();
    }

    private static void printStarted(Activity activity) {
        for (IntentForResult started; (started = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            System.out.println("  started activity " + name(started.intent)
                    + (started.requestCode >= 0 ? " for result " + started.requestCode : ""));
        }
        for (Intent service; (service = shadowOf(activity).getNextStartedService()) != null; ) {
            System.out.println("  started service " + name(service));
        }
    }

    /** The started class, or the action of an implicit intent. */
    private static String name(Intent intent) {
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    private static Object invoke(Activity activity, String[] parts) throws Exception {
        String className = parts[0].substring(0, parts[0].lastIndexOf('.'));
        String methodName = parts[0].substring(parts[0].lastIndexOf('.') + 1);
        Class<?> type = className.contains(".") ? Class.forName(className) : Class.forName("com.taldevio.sdk." + className);
        Object target = null;
        if (type.isInstance(activity)) {
            target = activity;
        } else {
            for (Method m : type.getMethods()) {
                if (m.getName().equals("Instance") && m.getParameterCount() == 0) target = m.invoke(null);
            }
        }
        for (Method m : type.getMethods()) {
            if (!m.getName().equals(methodName) || m.getParameterCount() != parts.length - 1) continue;
            Object[] args = new Object[parts.length - 1];
            for (int i = 0; i < args.length; i++) {
                args[i] = convert(parts[i + 1], m.getParameterTypes()[i]);
            }
            return m.invoke(target, args);
        }
        throw new NoSuchMethodException(parts[0] + " with " + (parts.length - 1) + " arguments");
    }

    private static Object convert(String value, Class<?> type) {
        if (type == int.class) return Integer.parseInt(value);
        if (type == long.class) return Long.parseLong(value);
        if (type == boolean.class) return Boolean.parseBoolean(value);
        if (type == float.class) return Float.parseFloat(value);
        if (type == double.class) return Double.parseDouble(value);
        return value;
    }
}
