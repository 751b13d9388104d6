/*
 * Load callback specialised to deliver a BannerAd on success.
 */
package ad.mediation;

public interface BannerLoadListener extends AdLoadListener<BannerAd> {}
