/*
 * Fullscreen ad shown over an Activity, its listener type fixed by T.
 */
package ad.mediation;

import android.app.Activity;

public interface FullscreenAd<T extends FullscreenAdListener> extends AdLifecycle{

    void show(Activity activity, T listener);
    boolean isAvailable();

}
