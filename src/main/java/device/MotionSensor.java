package device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class MotionSensor implements SensorEventListener
{
	private static MotionSensor single = null;
    private int registerCnt = 0;
    private SensorManager sensorManager = null;
    private int valuesOK = 0;
    private float[] values = new float[3];
    private java.util.List<String> history = new ArrayList<String>();
	private MotionSensor(Context ctx)
	{
		Context applicationContext = ctx.getApplicationContext();
		if(applicationContext != null)
		{
			try {
				sensorManager = (SensorManager)applicationContext.getSystemService("sensor");
			} catch (Throwable e) { }
		}
	}

	public static MotionSensor getInstance(Context context)
	{
		if(single == null)
		{
			synchronized(MotionSensor.class)
			{
				if(single == null)
					single = new MotionSensor(context);
			}
		}
		return single;
	}

	private synchronized void register()
	{
		try
		{
			if(sensorManager != null)
			{
			
				if(registerCnt == 0)
				{
					Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
					boolean register = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
					if(!register)
						return;
				}
				registerCnt++;
			}
		}
		catch(Exception e) { }
	}

	private synchronized void unregister()
	{
		try
		{
			if(sensorManager != null && registerCnt > 0)
			{
				registerCnt--;
				if(registerCnt == 0)
					sensorManager.unregisterListener(this);
			}
		}
		catch(Exception e) { }
	}

	public String readSample()
	{
		String str = null;
		try
		{
			register();
			int cnt = 0;
            // Wait up to about one second for a first sensor reading.
            synchronized(this) {
			    while (valuesOK == 0 && cnt < 10 ) {
				    cnt++;
				    this.wait(100L);
			    }
            }
		}
		catch(Throwable e) { }
		try
		{
			DecimalFormat decimalFormat = new DecimalFormat("0.0");
			str = (new StringBuilder()).append(decimalFormat.format(values[0])).append(",").append(decimalFormat.format(values[1])).append(",").append(decimalFormat.format(values[2])).toString();
		}
		catch(Throwable e) { }
		finally
		{
			unregister();
			valuesOK = 0;
		}
		return str;
	}

    public synchronized void recordSample() {
        String sample = readSample();
        if (sample != null) {
            this.history.add(sample);
            try {
                int len = this.history.size();
                // Once more than 20 entries are stored, keep only the last 10.
                if (len > 20) {
                    java.util.List<String> tmp = new ArrayList<String>(this.history.subList(len - 10, len));
                    this.history.clear();
                    this.history = tmp;
                }
            } catch (Throwable t) {

            }
        }
    }

    public String getHistory() {
        synchronized(this) {
            String str = "";
            int size = this.history.size();
            if (size > 0) {
                if (size == 1) {
                    return this.history.get(0);
                }
                java.util.List<String> tmp;
                try {
                    tmp = this.history.subList(((size - 10) <= 0) ? 0 : (size - 10), size);
                } catch (Throwable t) {
                    return str;
                }
                try {
                    for (int n = 0; n < tmp.size(); n++) {
                        str += (tmp.get(n) + "|");
                    }
                    str = str.substring(0, str.length()-1);
                } catch (Throwable t) {

                }
            }
            return str;
        }
    }
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) { }
	@Override
	public void onSensorChanged(SensorEvent event)
	{
		values = event.values.clone();
		valuesOK = 1;
	}
}
