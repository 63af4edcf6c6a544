package start;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Properties;

/**
 * Runs the program under Robolectric as one of its three builds, told apart by the application
 * id: the class's @AppId, else the system property app.id, else com.special.thewolfgame. Each
 * build has its own manifest and resources apk (build/resources.sh).
 */
public class BuildRunner extends RobolectricTestRunner {
    public static final String DEFAULT_ID = "com.special.thewolfgame";

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface AppId {
        String value();
    }

    public BuildRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Properties getBuildSystemApiProperties() {
        AppId appId = getTestClass().getJavaClass().getAnnotation(AppId.class);
        String id = appId != null ? appId.value() : System.getProperty("app.id", DEFAULT_ID);
        Properties properties = new Properties();
        super.getBuildSystemApiProperties().forEach((key, value) ->
                properties.put(key, key.equals("android_custom_package") ? value
                        : value.toString().replace(DEFAULT_ID + ".ap_", id + ".ap_").replace("manifest-" + DEFAULT_ID + "/", "manifest-" + id + "/")));
        return properties;
    }
}
