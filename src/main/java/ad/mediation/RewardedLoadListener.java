/*
 * Load callback that delivers a RewardedAd on success.
 */
package ad.mediation;

public interface RewardedLoadListener extends AdLoadListener<RewardedAd> {}
