/*
 * Subtype of FullscreenAdListener that adds no methods of its own.
 */
package ad.mediation;

public interface FullscreenAdEventListener extends FullscreenAdListener {}
