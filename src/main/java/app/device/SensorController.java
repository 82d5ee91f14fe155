/*
 * Starts and stops Android sensors by an integer type code and forwards each reading to a widget
 * as JSON. startSensor obtains the SensorManager from the app context, creates at most one
 * listener per type and registers it. stopSensor unregisters that listener, drops it and sends its
 * widget an empty callback, while unregisterAll tears everything down and forgets the manager.
 * Every listener payload holds three numeric values followed by proximity and status flags, with
 * status always true. Type codes 0 to 6 select acceleration, gyroscope, magnetic field, proximity,
 * orientation, pressure and step counter.
 */
package app.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.webview2.AppDelegate;
import app.ui.component.SimpleWidget;
import app.jsbridge.JsonArgs;
import app.ui.JsonBuilder;

public class SensorController {

	/**
	 * Obtained lazily in startSensor and cleared only in unregisterAll, which also clears every
	 * listener; so whenever a listener field below is non-null this is non-null too, which
	 * stopSensor relies on when it unregisters without a null check.
	 */
	private SensorManager sensorManager;
	/**
	 * One slot per type code, where null means that type is not running; starting a type that is
	 * already running keeps the existing listener and its widget.
	 */
	private AccelerationListener accelerationListener;
	private GyroscopeListener gyroscopeListener;
	private MagneticListener magneticListener;
	private OrientationListener orientationListener;
	private ProximityListener proximityListener;
	private PressureListener pressureListener;
	private StepCounterListener stepCounterListener;

	/**
	 * Reports accelerometer readings with every axis sign-flipped, so a reading of (0.5, 9.8, -1)
	 * is sent as (-0.5, -9.8, 1).
	 */
	public class AccelerationListener implements SensorEventListener {

		/**
		 * The widget that receives each reading and, when the type is stopped, the empty callback.
		 */
		private SimpleWidget callback;

		public AccelerationListener(SimpleWidget callback) {
			this.callback = callback;
		}

		public SimpleWidget getCallback() {
			return this.callback;
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			float[] values = event.values;
			float x = values[0] * -1;
			float y = values[1] * -1;
			float z = values[2] * -1;
			JsonBuilder json = new JsonBuilder();
			json.putDouble("", x);
			json.putDouble("", y);
			json.putDouble("", z);
			json.putBoolean("proximity", false);
			json.putBoolean("status", true);
			this.callback.sendJsonResult(json.build(), false);
		}
	}

	/**
	 * Sends the gyroscope's three rates with the same sign flip and payload layout as
	 * AccelerationListener.
	 */
	public class GyroscopeListener implements SensorEventListener {

		private SimpleWidget listener;

		public GyroscopeListener(SimpleWidget listener) {
			this.listener = listener;
		}

		public SimpleWidget getCallback() {
			return this.listener;
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			float[] values = event.values;
			float x = values[0] * -1;
			float y = values[1] * -1;
			float z = values[2] * -1;
			JsonBuilder json = new JsonBuilder();
			json.putDouble("", x);
			json.putDouble("", y);
			json.putDouble("", z);
			json.putBoolean("proximity", false);
			json.putBoolean("status", true);
			listener.sendJsonResult(json.build(), false);
		}

	}

	/**
	 * Forwards the magnetometer's three values unchanged, without the sign flip that the
	 * accelerometer and gyroscope listeners apply.
	 */
	public class MagneticListener implements SensorEventListener {

		private SimpleWidget listener;

		public MagneticListener(SimpleWidget listener) {
			this.listener = listener;
		}

		public SimpleWidget getCallback() {
			return this.listener;
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			JsonBuilder json = new JsonBuilder();
			json.putDouble("", event.values[0]);
			json.putDouble("", event.values[1]);
			json.putDouble("", event.values[2]);
			json.putBoolean("proximity", false);
			json.putBoolean("status", true);
			listener.sendJsonResult(json.build(), false);
		}

	}

	/**
	 * Fuses accelerometer and magnetometer events into orientation angles; the same instance is
	 * registered for both sensors, so each event replaces whichever input it came from and the
	 * angles are recomputed from the latest pair.
	 */
	public class OrientationListener implements SensorEventListener {

		private SimpleWidget listener;
		/**
		 * Both inputs start as zero vectors, so until each sensor has reported once the
		 * computation runs with zeros for the missing input.
		 */
		private float[] gravitys = new float[3];
		private float[] geomagnetics = new float[3];
		private float[] orientation = new float[3];

		/**
		 * A 3x3 rotation matrix written by getRotationMatrix and read by getOrientation; the
		 * inclination output is skipped by passing null.
		 */
		private float[] R = new float[9];

		public OrientationListener(SimpleWidget listener) {
			this.listener = listener;
		}

		public SimpleWidget getCallback() {
			return this.listener;
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
				// Keeps a reference to the event's array, not a copy.
				gravitys = event.values;
			}
			if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
				geomagnetics = event.values;
			}
			SensorManager.getRotationMatrix(R, null, gravitys, geomagnetics);
			SensorManager.getOrientation(R, orientation);
			// Only the first angle is converted to degrees; the second and third stay in radians
			// as getOrientation returns them. All three are then negated, so an azimuth of 0.5 rad
			// is sent as about -28.6.
			orientation[0] = (float) Math.toDegrees(orientation[0]);
			JsonBuilder json = new JsonBuilder();
			json.putDouble("", orientation[0] * -1);
			json.putDouble("", orientation[1] * -1);
			json.putDouble("", orientation[2] * -1);
			json.putBoolean("proximity", false);
			json.putBoolean("status", true);
			listener.sendJsonResult(json.build(), false);
		}

	}

	/**
	 * Reduces the proximity reading to a near/far flag: a first value below 1, such as 0, counts
	 * as near, while 5 counts as far. The three numeric slots are always sent as zeros.
	 */
	public class ProximityListener implements SensorEventListener {

		private SimpleWidget listener;

		public ProximityListener(SimpleWidget listener) {
			this.listener = listener;
		}

		public SimpleWidget getCallback() {
			return this.listener;
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			boolean isNear;
			isNear = event.values[0] < 1 ? true : false;
			JsonBuilder json = new JsonBuilder();
			json.putInt("", 0);
			json.putInt("", 0);
			json.putInt("", 0);
			json.putBoolean("proximity", isNear);
			json.putBoolean("status", true);
			listener.sendJsonResult(json.build(), false);
		}

	}

	/**
	 * Sends the pressure reading as the first value with zeros in the other two slots; startSensor
	 * registers it at SENSOR_DELAY_NORMAL whatever frequency was requested.
	 */
	public class PressureListener implements SensorEventListener {
		private SimpleWidget listener;

		public PressureListener(SimpleWidget callback) {
			this.listener = callback;
		}

		public SimpleWidget getCallback() {
			return this.listener;
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			// pressure events carry a single value
			JsonBuilder json = new JsonBuilder();
			json.putDouble("", event.values[0]);
			json.putDouble("", 0);
			json.putDouble("", 0);
			json.putBoolean("proximity", false);
			json.putBoolean("status", true);
			listener.sendJsonResult(json.build(), false);
		}

	}

	/**
	 * Forwards the raw first value of each step event; for TYPE_STEP_COUNTER that is the
	 * cumulative count the sensor reports, which is also stored as the baseline.
	 */
	public class StepCounterListener implements SensorEventListener {
		private SimpleWidget listener;
		private float baseline;
		/**
		 * Incremented only for TYPE_STEP_DETECTOR events whose value is exactly 1.0.
		 */
		public float stepCount;

		public StepCounterListener(SimpleWidget callback) {
			this.listener = callback;
		}

		public SimpleWidget getCallback() {
			return this.listener;
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
				setBaseline(event.values[0]);
			}

			if (event.sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
				if (event.values[0] == 1.0) {
					++stepCount;
				}
			}
			// step events carry a single value
			JsonBuilder json = new JsonBuilder();
			json.putDouble("", event.values[0]);
			json.putDouble("", 0);
			json.putDouble("", 0);
			json.putBoolean("proximity", false);
			json.putBoolean("status", true);
			listener.sendJsonResult(json.build(), false);
		}

		private void setBaseline(float baseline) {
			this.baseline = baseline;
		}
	}

	public SensorController() {
	}

	/**
	 * Does nothing when no manager is held. Otherwise every listener is unregistered and every
	 * reference cleared, so a later startSensor fetches the manager afresh and builds new
	 * listeners.
	 */
	public void unregisterAll() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(accelerationListener);
			sensorManager.unregisterListener(gyroscopeListener);
			sensorManager.unregisterListener(magneticListener);
			sensorManager.unregisterListener(proximityListener);
			sensorManager.unregisterListener(orientationListener);
			sensorManager.unregisterListener(pressureListener);
			sensorManager.unregisterListener(stepCounterListener);

			sensorManager = null;
			accelerationListener = null;
			gyroscopeListener = null;
			magneticListener = null;
			proximityListener = null;
			orientationListener = null;
			pressureListener = null;
			stepCounterListener = null;
		}
	}

	/**
	 * Stops one type by its code. A type that is not running returns without any callback, and an
	 * unknown code skips the callback as well. For a running type the listener is unregistered
	 * before its slot is cleared, and then its widget receives an empty callback.
	 */
	public void stopSensor(int type) {
		JsonArgs argument = null;
		switch (type) {
		case 0:
			if (accelerationListener == null) {
				return;
			}
			sensorManager.unregisterListener(accelerationListener);
			argument = accelerationListener.getCallback();
			accelerationListener = null;
			break;
		case 1:
			if (gyroscopeListener == null) {
				return;
			}
			sensorManager.unregisterListener(gyroscopeListener);
			argument = gyroscopeListener.getCallback();
			gyroscopeListener = null;
			break;
		case 2:
			if (magneticListener == null) {
				return;
			}
			sensorManager.unregisterListener(magneticListener);
			argument = magneticListener.getCallback();
			magneticListener = null;
			break;
		case 3:
			if (proximityListener == null) {
				return;
			}
			sensorManager.unregisterListener(proximityListener);
			argument = proximityListener.getCallback();
			proximityListener = null;
			break;
		case 4:
			if (orientationListener == null) {
				return;
			}
			// Unregistering by listener alone removes it from both the accelerometer and the
			// magnetometer it was registered for.
			sensorManager.unregisterListener(orientationListener);
			argument = orientationListener.getCallback();
			orientationListener = null;
			break;
		case 5: {
			if (this.pressureListener == null)
				return;
			sensorManager.unregisterListener(this.pressureListener);
			argument = this.pressureListener.getCallback();
			this.pressureListener = null;
			break;
		}
		case 6: {
			if (this.stepCounterListener == null)
				return;
			sensorManager.unregisterListener(this.stepCounterListener);
			argument = this.stepCounterListener.getCallback();
			this.stepCounterListener = null;
			break;
		}
		default:
			argument = null;
		}
		if (argument != null) {
			argument.sendEmptyCallback();
		}
	}

	/**
	 * Returns false when the manager cannot be obtained, the type code is unknown or the device
	 * lacks a needed sensor. Otherwise it returns true, including when the type was already
	 * running, in which case the callback argument is ignored.
	 */
	public boolean startSensor(int type, int freq, SimpleWidget callback) {
		// Negative frequencies are replaced by 1 before being handed to registerListener as its
		// rate argument.
		if (freq < 0) {
			freq = 1;
		}
		// Fetched through the AppDelegate instance's context on first use or after unregisterAll
		// has cleared it.
		if (sensorManager == null) {
			sensorManager = (SensorManager) AppDelegate.getInstance()
					.getContext().getSystemService(Context.SENSOR_SERVICE);
		}
		if (sensorManager == null) {
			return false;
		}
		switch (type) {
		case 0:
			Sensor accelerationSensor = sensorManager
					.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			if (accelerationSensor == null) {
				return false;
			}
			if (accelerationListener == null) {
				accelerationListener = new AccelerationListener(callback);
				sensorManager.registerListener(accelerationListener,
						accelerationSensor, freq);
			}
			break;
		case 1:
			Sensor gyroscopeSensor = sensorManager
					.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
			if (gyroscopeSensor == null) {
				return false;
			}
			if (gyroscopeListener == null) {
				gyroscopeListener = new GyroscopeListener(callback);
				sensorManager.registerListener(gyroscopeListener,
						gyroscopeSensor, freq);
			}
			break;
		case 2:
			Sensor magneticSensor = sensorManager
					.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
			if (magneticSensor == null) {
				return false;
			}
			if (magneticListener == null) {
				magneticListener = new MagneticListener(callback);
				sensorManager.registerListener(magneticListener,
						magneticSensor, freq);
			}
			break;
		case 3:
			Sensor proximitySensor = sensorManager
					.getDefaultSensor(Sensor.TYPE_PROXIMITY);
			if (proximitySensor == null) {
				return false;
			}
			if (proximityListener == null) {
				proximityListener = new ProximityListener(callback);
				sensorManager.registerListener(proximityListener,
						proximitySensor, freq);
			}
			break;
		case 4:
			// Orientation needs both sensors; if either one is missing, nothing is registered and
			// false is returned.
			Sensor accelerometerSensor = sensorManager
					.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			if (accelerometerSensor == null) {
				return false;
			}
			Sensor magnetometerSensor = sensorManager
					.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
			if (magnetometerSensor == null) {
				return false;
			}
			if (orientationListener == null) {
				orientationListener = new OrientationListener(callback);
				// One listener instance receives events from both sensors and tells them apart by
				// sensor type.
				sensorManager.registerListener(orientationListener,
						accelerometerSensor, freq);
				sensorManager.registerListener(orientationListener,
						magnetometerSensor, freq);
			}
			break;
		case 5: {
			Sensor pressureSensor = sensorManager
					.getDefaultSensor(Sensor.TYPE_PRESSURE);
			if (pressureSensor == null) {
				return false;
			}
			if (this.pressureListener == null) {
				this.pressureListener = new PressureListener(callback);
				sensorManager.registerListener(this.pressureListener,
						pressureSensor, SensorManager.SENSOR_DELAY_NORMAL);
			}
			break;
		}
		case 6: {
			// Only TYPE_STEP_COUNTER is registered here, at SENSOR_DELAY_NORMAL whatever freq was
			// passed.
			Sensor pressureSensor = sensorManager
					.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
			if (pressureSensor == null) {
				return false;
			}
			if (this.stepCounterListener == null) {
				this.stepCounterListener = new StepCounterListener(callback);
				sensorManager.registerListener(this.stepCounterListener,
						pressureSensor, SensorManager.SENSOR_DELAY_NORMAL);
			}
			break;
		}
		default:
			return false;
		}
		return true;
	}

}
