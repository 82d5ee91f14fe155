/*
 * Detects shakes from accelerometer readings and notifies registered listeners. One shared
 * instance keeps the application context; addListener registers the sensor when the detector is
 * not yet registered, and removeListener unregisters it once the list is empty. At most one event
 * per 70 ms is compared with the previous accepted reading, and a large enough change triggers a
 * vibration attempt and a call to every listener's onShake.
 */
package app.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

import java.util.ArrayList;
import java.util.List;

public class ShakeDetector implements SensorEventListener {
    private static ShakeDetector instance;
    private List<ShakeListener> listeners = new ArrayList<ShakeListener>();
    private SensorManager sensorManager;
    private Context context;
    private long lastTime;
    private Vibrator vibrator;
    private float lastX;
    private float lastY;
    private float lastZ;
    private boolean registered;

    /**
     * The context from the first call is the one kept; later calls return the same instance
     * whatever context they pass.
     */
    public static final ShakeDetector getInstance(Context ctx) {
        if (instance == null) {
            instance = new ShakeDetector(ctx);
        }
        return instance;
    }

    private ShakeDetector(Context context) {
        // The application context outlives any activity passed in; a null context leaves the
        // detector unable to register.
        this.context = context == null ? null : context.getApplicationContext();
    }

    private void registerSensor() {
        if (this.context == null) {
            return;
        }

        if (this.sensorManager == null) {
            try {
                this.sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
            } catch (Exception e) {
            }
        }

        Sensor sensor = null;
        if (this.sensorManager != null) {
            sensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }

        if (sensor != null) {
            this.sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }

        // Set even when no manager or accelerometer was found, so addListener does not retry
        // registration until removeListener has emptied the list.
        this.registered = true;
    }

    private void unregisterSensor() {
        if (this.sensorManager != null) {
            this.sensorManager.unregisterListener(this);
        }
        this.registered = false;
    }

    private void triggerShake() {
        if (this.listeners.isEmpty()) {
            return;
        }

        if (this.vibrator == null) {
            try {
                this.vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (this.vibrator != null) {
            this.vibrator.vibrate(new long[]{}, -1);
        }

        synchronized (this.listeners) {
            // Iterates over a copy so an onShake that adds or removes listeners does not disturb
            // the loop.
            for (ShakeListener listener : new ArrayList<ShakeListener>(this.listeners)) {
                listener.onShake();
            }
        }
    }

    public void addListener(ShakeListener listener) {
        if (listener == null) {
            return;
        }

        synchronized (this.listeners) {
            if (!this.listeners.contains(listener)) {
                this.listeners.add(listener);
            }

            if (!this.isRegistered()) {
                this.registerSensor();
            }
        }
    }

    public boolean isRegistered() {
        return this.registered;
    }

    public void removeListener(ShakeListener listener) {
        synchronized (this.listeners) {
            this.listeners.remove(listener);

            if (this.listeners.isEmpty()) {
                this.unregisterSensor();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = System.currentTimeMillis();
        // lastTime starts at 0, so the first event yields a huge diff and a tiny speed; that event
        // only seeds the previous reading.
        long diff = now - lastTime;

        // Events within 70 ms of the last accepted one are dropped without updating the stored
        // reading.
        if (diff < 70) {
            return;
        }
        lastTime = now;

        float x = event.values[SensorManager.DATA_X];
        float y = event.values[SensorManager.DATA_Y];
        float z = event.values[SensorManager.DATA_Z];

        float dx = x - lastX;
        float dy = y - lastY;
        float dz = z - lastZ;

        lastX = x;
        lastY = y;
        lastZ = z;

        //计算speed，当超过指定值时，判定为摇晃
        double speed = Math.sqrt(dx * dx + dy * dy + dz * dz) / diff * 10000;

        // Speed is the change magnitude per millisecond scaled by 10000: a change of 30 over 100
        // ms gives 30 / 100 * 10000 = 3000, just enough to trigger.
        if (speed >= 3000) {
            this.triggerShake();
        }
    }

    public interface ShakeListener {
        void onShake();
    }

}
