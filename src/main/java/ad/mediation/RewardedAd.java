/*
 * Fullscreen ad whose show method reports to a RewardedAdListener.
 */
package ad.mediation;

public interface RewardedAd extends FullscreenAd<RewardedAdListener> {}
