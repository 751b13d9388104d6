/*
 * Events from a shown fullscreen ad: impression, error, click and close.
 */
package ad.mediation;

public interface FullscreenAdListener {
    void onAdImpression();

    void onError(ErrorType errorMessage);

    void onClick();

    void onClose();
}
