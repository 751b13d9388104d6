/*
 * A single callback that receives one string, which the method names referrer.
 */
package app.callback;

public interface ResultListener {
    void onResult(String referrer);
}
