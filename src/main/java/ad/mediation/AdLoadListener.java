/*
 * Generic load callback that delivers a loaded ad of type T, or an ErrorType on failure.
 */
package ad.mediation;

public interface AdLoadListener<T extends AdLifecycle> {
    void onAdLoaded(T ad);
    void onAdLoadFailed(ErrorType error);
}
