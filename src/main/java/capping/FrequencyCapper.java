/*
 * Counts ad impressions for one unit against two optional limits. The session count lives only in
 * memory, while the persistent count is stored through AppHelper under a key made from a shared
 * prefix plus the unit id. The constructor restores the stored count, and subclasses call
 * recordImpression after each display. canShow combines the subclass's readiness with the limit
 * check. Both limits start at -1, so nothing is capped until a setter supplies a positive value.
 */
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

    public FrequencyCapper(Context context, String unitId) {
        this.persistentLimit = -1;
        this.sessionLimit = -1;
        this.sessionCount = 0;
        this.persistentCount = 0;
        this.unitId = "";
        this.label = "";
        this.context = context;
        this.unitId = unitId;
        // The stored count is read only after unitId is assigned, because buildKey depends on it;
        // 0 is passed as the default.
        this.persistentCount = AppHelper.getInt(context, buildKey(), 0);
    }

    public void setListener(CapListener listener) {
        this.listener = listener;
    }

    public CapListener getListener() {
        return this.listener;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }

    public CapListener getCurrentListener() {
        return this.listener;
    }

    /**
     * The prefix is static, so any two cappers built with the same unit id read and write one
     * stored count.
     */
    private String buildKey() {
        return keyPrefix + this.unitId;
    }

    private void persistCount() {
        AppHelper.putInt(this.context, buildKey(), this.persistentCount);
    }

    // A limit of zero or less disables that limit.
    public boolean isLimited() {
        boolean limited = true;
        // With sessionLimit 3, counts 0 to 2 pass and count 3 caps the unit; a limit of 0 or -1
        // never caps it.
        boolean sessionLimited = this.sessionLimit > 0 && this.sessionCount >= this.sessionLimit;
        boolean persistentLimited = this.persistentLimit > 0 && this.persistentCount >= this.persistentLimit;
        if (!sessionLimited && !persistentLimited) {
            limited = false;
        }
        Log.v(this.TAG, StringDecoder.decode(new byte[]{}, "") + this.unitId + StringDecoder.decode(new byte[]{}, "") + limited + StringDecoder.decode(new byte[]{}, "") + this.sessionCount + StringDecoder.decode(new byte[]{}, "") + this.sessionLimit + StringDecoder.decode(new byte[]{}, "") + this.persistentCount + StringDecoder.decode(new byte[]{}, "") + this.persistentLimit);
        return limited;
    }

    public boolean isNearLimit() {
        boolean nearLimit = true;
        // This is true when at most one impression is left. With persistentLimit 5, counts of 4
        // and up give true, and a limit of 1 is already near at count 0.
        boolean sessionNearLimit = this.sessionLimit > 0 && this.sessionCount >= this.sessionLimit - 1;
        boolean persistentNearLimit = this.persistentLimit > 0 && this.persistentCount >= this.persistentLimit - 1;
        if (!sessionNearLimit && !persistentNearLimit) {
            nearLimit = false;
        }
        Log.v(this.TAG, this.unitId + StringDecoder.decode(new byte[]{}, "") + nearLimit);
        return nearLimit;
    }

    /**
     * Writing the zero also clears the stored count, whereas resetSession leaves the stored count
     * untouched.
     */
    public void reset() {
        this.sessionCount = 0;
        this.persistentCount = 0;
        persistCount();
    }

    public void resetSession() {
        this.sessionCount = 0;
    }

    /**
     * The new limit applies at the next check, so a count already past a lowered limit reports
     * limited at once.
     */
    public void setPersistentLimit(int limit) {
        this.persistentLimit = limit;
    }

    public void setSessionLimit(int limit) {
        this.sessionLimit = limit;
    }

    /**
     * Both counters rise together, and the stored one is written immediately so a later instance
     * restores it.
     */
    protected void recordImpression() {
        this.sessionCount++;
        this.persistentCount++;
        persistCount();
    }

    public abstract void load(String unitId);

    public abstract void show(String location);

    /**
     * Because of short-circuiting, isLimited runs and logs only when isReady returns true.
     */
    public boolean canShow() {
        return isReady() && !isLimited();
    }

    public abstract boolean isReady();
}
