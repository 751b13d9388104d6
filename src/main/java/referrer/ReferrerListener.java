/*
 * Callback that ReferrerManager invokes with each non-empty referrer it handles.
 */
package referrer;

public interface ReferrerListener {

    void onReferrerReceived(String referrer);
}
