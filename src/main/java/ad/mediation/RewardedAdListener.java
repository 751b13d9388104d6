/*
 * Fullscreen ad event callbacks extended with an extra onReward notification.
 */
package ad.mediation;

public interface RewardedAdListener extends FullscreenAdListener {
    void onReward();
}
