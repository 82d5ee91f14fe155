/*
 * Checks, under Robolectric, that readings from a started sensor reach the web page, and that the
 * shake detector copes with a listener that removes itself while it is being notified. The two
 * reading tests register a shadow sensor with the system sensor manager and start it through
 * SensorController with a widget that carries a callback id. They then push one event to the
 * manager's listeners and inspect the script the page was asked to run. The shake test feeds
 * accelerometer events straight into the detector and counts the notifications.
 */
package app.device;

import android.app.Application;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import app.ui.component.SimpleWidget;
import app.util.init.AppInitializer;
import app.webview2.AppView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web app's sensor api: a started sensor hands each of its readings to the page's callback. */
@RunWith(RobolectricTestRunner.class)
public class SensorControllerTest {

    @Test
    public void stepCounterReadingReachesThePage() {
        Application app = RuntimeEnvironment.getApplication();
        AppInitializer.init(app);
        SensorManager sensors = (SensorManager) app.getSystemService(Application.SENSOR_SERVICE);
        Sensor stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(stepCounter);
        // A one-element array lets the anonymous AppView below store the script, because a
        // captured local must be effectively final; null means nothing reached the page.
        final String[] ran = {null};
        // The subclass captures each script instead of running it, so the test can inspect what
        // the controller produced.
        AppView page = new AppView(app, null, null) {
            @Override
            public void execScript(String script) {
                ran[0] = script;
            }
        };

        // The step counter added above is the sensor the event below comes from, and startSensor
        // has to report success before the reading is sent.
        assertTrue(new SensorController().startSensor(6, 0, new SimpleWidget("{\"cbId\":1}", page)));
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(stepCounter, new float[]{1234}).setTimestamp(1).build());

        assertNotNull("the page got the reading", ran[0]);
        // The script itself is the failure message, so a mismatch shows what the page actually
        // received.
        assertTrue(ran[0], ran[0].contains("status"));
    }

    @Test
    public void pressureReadingReachesThePage() {
        Application app = RuntimeEnvironment.getApplication();
        AppInitializer.init(app);
        SensorManager sensors = (SensorManager) app.getSystemService(Application.SENSOR_SERVICE);
        Sensor barometer = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);
        shadowOf(sensors).addSensor(barometer);
        final String[] ran = {null};
        AppView page = new AppView(app, null, null) {
            @Override
            public void execScript(String script) {
                ran[0] = script;
            }
        };

        assertTrue(new SensorController().startSensor(5, 0, new SimpleWidget("{\"cbId\":1}", page)));
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(barometer, new float[]{1013}).setTimestamp(1).build());

        assertNotNull("the page got the reading", ran[0]);
        assertTrue(ran[0], ran[0].contains("status"));
    }

    /** A shake listener that stops listening in its own onShake; the other listener still hears the shake. */
    @Test
    public void shakeListenerMayRemoveItselfWhenShaken() throws Exception {
        final ShakeDetector detector = ShakeDetector.getInstance(RuntimeEnvironment.getApplication());
        final int[] heard = {0};
        ShakeDetector.ShakeListener other = new ShakeDetector.ShakeListener() {
            @Override
            public void onShake() {
                heard[0]++;
            }
        };
        detector.addListener(new ShakeDetector.ShakeListener() {
            @Override
            public void onShake() {
                heard[0]++;
                detector.removeListener(this);
            }
        });
        detector.addListener(other);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

        // The first reading at rest gives the detector its baseline; the call goes straight to
        // onSensorChanged rather than through the sensor manager.
        detector.onSensorChanged(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 0}).setTimestamp(1).build());
        // Sleeps so that the two readings lie apart in wall-clock time as well as in their event
        // timestamps.
        Thread.sleep(100);
        // A jump of 100 on the x axis is the shake. The first listener removes itself during this
        // notification, and the other listener must still be called.
        detector.onSensorChanged(SensorEventBuilder.newBuilder(accelerometer, new float[]{100, 0, 0}).setTimestamp(2).build());
        // The detector comes from getInstance and may outlive this test, so the remaining listener
        // is removed before the count is checked.
        detector.removeListener(other);

        assertEquals("both listeners heard the shake", 2, heard[0]);
    }
}
