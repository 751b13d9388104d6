/*
 * Callback contract that hands the capper instance to the listener for each ad lifecycle event.
 */
package capping;

public interface CapListener {
    void onAdClosed(FrequencyCapper capper);
    void onAdFailed(FrequencyCapper capper);
    void onAdLoaded(FrequencyCapper capper);
    void onAdShown(FrequencyCapper capper);
}
