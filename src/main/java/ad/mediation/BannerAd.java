/*
 * Loadable banner shown inside a ViewGroup, reporting events to a listener and exposing its size.
 */
package ad.mediation;

import android.view.ViewGroup;

public interface BannerAd extends AdLifecycle {
    void show(ViewGroup viewGroup, BannerInteractionListener listener);

    boolean isRefreshing();

    boolean isInteractive();

    int getAdHeight();

    int getAdWidth();
}
