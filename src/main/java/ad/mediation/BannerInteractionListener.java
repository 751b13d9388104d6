/*
 * Callbacks from a shown banner: resize with the new dimensions, click and impression.
 */
package ad.mediation;

public interface BannerInteractionListener {
    void onResize(int width, int height);

    void onClick();

    void onAdImpression();
}
