// Stand-in for Adjust's OAID plugin (com.adjust.sdk.oaid.AdjustOaid): there is no OAID provider here, so nothing is read.
package com.adjust.sdk.oaid;

import android.content.Context;
import android.util.Log;

public class AdjustOaid {
    public static void readOaid(Context context) {
        Log.i("AdjustOaid", "no OAID provider");
    }
}
