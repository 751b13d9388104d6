// Stand-in for a Tapjoy placement: with no connection a content request fails.
package com.tapjoy;

public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;

    public TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public void requestContent() {
        listener.onRequestFailure(this, new TJError(0, "Tapjoy is not connected"));
    }

    public boolean isContentAvailable() {
        return false;
    }

    public void showContent() {
    }
}
