/*
 * Drives BatteryMonitor with sticky ACTION_BATTERY_CHANGED broadcasts and MotionSensor with built
 * accelerometer events. It checks the one-value codes they report and that each history keeps only
 * its last ten records out of twenty-five.
 */
package device;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.hardware.Sensor;
import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Replaces the sticky battery broadcast. The scale is always 100, so the level given is also
     * the percentage.
     */
    private void battery(int plugged, int level) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    @Test
    public void batteryCodeAndHistory() {
        BatteryMonitor monitor = BatteryMonitor.getInstance(app);
        // With no sticky broadcast the expected code is -10001.
        app.removeStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
        assertEquals("-10001", monitor.getBatteryCode());
        // The expected codes fit plugged × 10000 + level: plugged 2 and level 57 give 20057, and
        // -1 for both gives the -10001 above.
        battery(2, 57);
        assertEquals("20057", monitor.getBatteryCode());
        StringBuilder last = new StringBuilder();
        // Twenty-five states are recorded but only levels 15 to 24, as 10015 to 10024 joined by
        // commas, are expected back.
        for (int level = 0; level < 25; level++) {
            battery(1, level);
            monitor.recordBatteryState();
            if (level >= 15) {
                last.append(last.length() > 0 ? "," : "").append(10000 + level);
            }
        }
        assertEquals(last.toString(), monitor.getRecordedHistory());
    }

    @Test
    public void motionSampleAndHistory() {
        MotionSensor sensor = MotionSensor.getInstance(app);
        StringBuilder last = new StringBuilder();
        // Samples are joined by "|" and only i = 15 to 24 are expected. Each shows x, y and z with
        // one decimal, so 9.81 appears as 9.8 and i as i.0.
        for (int i = 0; i < 25; i++) {
            sensor.onSensorChanged(SensorEventBuilder.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER),
                    new float[]{i, -0.5f, 9.81f}).build());
            sensor.recordSample();
            if (i >= 15) {
                last.append(last.length() > 0 ? "|" : "").append(i).append(".0,-0.5,9.8");
            }
        }
        assertEquals(last.toString(), sensor.getHistory());
    }
}
