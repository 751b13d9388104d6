/*
 * Fullscreen ad type whose show method takes a FullscreenAdEventListener.
 */
package ad.mediation;

public interface FullscreenAdLoadListener extends FullscreenAd<FullscreenAdEventListener> {}
