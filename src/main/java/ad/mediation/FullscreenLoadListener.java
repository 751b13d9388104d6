/*
 * Load callback that delivers a FullscreenAdLoadListener instance on success.
 */
package ad.mediation;

public interface FullscreenLoadListener extends AdLoadListener<FullscreenAdLoadListener> {}
