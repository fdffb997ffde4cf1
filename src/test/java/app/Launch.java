package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The start: Robolectric hosts the activity named by -Dactivity (TgszGoogleActivity by default) as an app
// would launch it, then runs its main looper for about eight seconds. Run: mvn test -Dtest=Launch
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() throws Exception {
        String name = System.getProperty("activity", TgszGoogleActivity.class.getName());
        Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup();
        for (int tick = 0; tick < 80; tick++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
