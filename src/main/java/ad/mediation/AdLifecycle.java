/*
 * Lifecycle pair, load and destroy, that the banner and fullscreen ad interfaces extend.
 */
package ad.mediation;

public interface AdLifecycle {
    void load();
    void destroy();
}
