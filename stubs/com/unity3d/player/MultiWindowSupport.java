// Stand-in for Unity's multi-window helper (the engine is not rebuilt here): resizable windows are never allowed.
package com.unity3d.player;

import android.app.Activity;

public class MultiWindowSupport {
    public static boolean getAllowResizableWindow(Activity activity) {
        return false;
    }
}
