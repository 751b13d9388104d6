package device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.util.ArrayList;

public class BatteryMonitor {
    private static BatteryMonitor instance = null;
    private java.util.List<String> history = new ArrayList<String>();
    private Context context = null;
    private BatteryMonitor(Context ctx) {
        context = ctx;
    }

    public static BatteryMonitor getInstance(Context ctx) {
        if (instance == null){
            synchronized (BatteryMonitor.class) {
                if (instance == null) {
                    instance = new BatteryMonitor(ctx);
                }
            }
         }
         return instance;
    }

    public int getBatteryLevel() {
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if(batteryIntent == null) return -1;
        return Math.round((float)batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) / batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1) * 100.0f * 10.0f) / 10;
    }

    public int getPluggedState() {
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if(batteryIntent == null) return -1;
        return batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
    }

    // Encodes the state as plugged * 10000 + level; -10001 on failure.
    @SuppressLint("DefaultLocale")
    public String getBatteryCode() {
        try {
            int plugged = 0;
            int level = 0;
            synchronized(this) {
                plugged = getPluggedState();
                level = getBatteryLevel();
                return "" + (plugged * 10000 + level);
            }
        } catch (Exception ex) {
        }
        return "" + (-10001);
    }

    public synchronized void recordBatteryState() {
        String code = getBatteryCode();
        if (code == null) {
            return;
        }
        this.history.add(code);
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

    public String getRecordedHistory() {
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
                        str += (tmp.get(n) + ",");
                    }
                    str = str.substring(0, str.length()-1);
                } catch (Throwable t) {

                }
            }
            return str;
        }
    }
}
