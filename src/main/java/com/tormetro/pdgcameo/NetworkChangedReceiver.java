/*
 * Broadcast receiver that registers itself for one action when it is constructed. On each
 * broadcast it checks network availability and sends the result to the Unity side as the text
 * "true" or "false".
 */
package com.tormetro.pdgcameo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import analytics.Logger;
import app.ui.NetworkUtils;
import codec.StringDecoder;

import com.unity3d.player.UnityPlayer;

public class NetworkChangedReceiver extends BroadcastReceiver {
    public NetworkChangedReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder.e(new byte[]{}, ""));
        // Registration happens in the constructor, so creating an instance is enough to start
        // receiving broadcasts.
        context.registerReceiver(this, intentFilter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Exceptions are caught and printed, so a failed check or Unity call does not crash
        // broadcast handling.
        try {
                boolean isConnected = NetworkUtils.isNetworkAvailable(context);
                System.out.println(StringDecoder.e(new byte[]{},"") + isConnected);
                Logger.v("NetworkChangedReceiver", StringDecoder.e(new byte[]{},"") + isConnected);
                // Sends the connectivity flag as a string message to a named Unity game object and
                // method.
                UnityPlayer.UnitySendMessage(StringDecoder.e(new byte[]{}, ""),
                        StringDecoder.e(new byte[]{}, ""),
                        String.valueOf(isConnected));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
