package capping;

import android.content.Context;
import android.util.Log;

import strings.StringDecoder;
import app.util.AppHelper;

public abstract class FrequencyCapper {
    private static String keyPrefix;
    private CapListener listener;
    private final String TAG = StringDecoder.decode(new byte[]{}, "");

    private Context context;
    private int persistentCount;
    private int persistentLimit;
    private int sessionCount;
    private int sessionLimit;
    private String unitId;
    private String label;

    static {
        keyPrefix = StringDecoder.decode(new byte[]{}, "");
    }

    public FrequencyCapper(Context context, String str) {
        this.persistentLimit = -1;
        this.sessionLimit = -1;
        this.sessionCount = 0;
        this.persistentCount = 0;
        this.unitId = "";
        this.label = "";
        this.context = context;
        this.unitId = str;
        this.persistentCount = AppHelper.getInt(context, buildKey(), 0);
    }

    public void setListener(CapListener listener) {
        this.listener = listener;
    }

    public CapListener getListener() {
        return this.listener;
    }

    public void setLabel(String str) {
        this.label = str;
    }

    public String getLabel() {
        return this.label;
    }

    public CapListener getCurrentListener() {
        return this.listener;
    }

    private String buildKey() {
        return keyPrefix + this.unitId;
    }

    private void persistCount() {
        AppHelper.putInt(this.context, buildKey(), this.persistentCount);
    }

    // A limit of zero or less disables that limit.
    public boolean isLimited() {
        int i = this.sessionLimit;
        boolean z = true;
        boolean z2 = i > 0 && this.sessionCount >= i;
        int i2 = this.persistentLimit;
        boolean z3 = i2 > 0 && this.persistentCount >= i2;
        if (!z2 && !z3) {
            z = false;
        }
        Log.v(this.TAG, StringDecoder.decode(new byte[]{}, "") + this.unitId + StringDecoder.decode(new byte[]{}, "") + z + StringDecoder.decode(new byte[]{}, "") + this.sessionCount + StringDecoder.decode(new byte[]{}, "") + this.sessionLimit + StringDecoder.decode(new byte[]{}, "") + this.persistentCount + StringDecoder.decode(new byte[]{}, "") + this.persistentLimit);
        return z;
    }

    public boolean isNearLimit() {
        int i = this.sessionLimit;
        boolean z = true;
        boolean z2 = i > 0 && this.sessionCount >= i - 1;
        int i2 = this.persistentLimit;
        boolean z3 = i2 > 0 && this.persistentCount >= i2 - 1;
        if (!z2 && !z3) {
            z = false;
        }
        Log.v(this.TAG, this.unitId + StringDecoder.decode(new byte[]{}, "") + z);
        return z;
    }

    public void reset() {
        this.sessionCount = 0;
        this.persistentCount = 0;
        persistCount();
    }

    public void resetSession() {
        this.sessionCount = 0;
    }

    public void setPersistentLimit(int i) {
        this.persistentLimit = i;
    }

    public void setSessionLimit(int i) {
        this.sessionLimit = i;
    }

    protected void recordImpression() {
        this.sessionCount++;
        this.persistentCount++;
        persistCount();
    }

    public abstract void load(String str);

    public abstract void show(String str);

    public boolean canShow() {
        return isReady() && !isLimited();
    }

    public abstract boolean isReady();
}
