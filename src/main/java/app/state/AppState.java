/*
 * Global mutable statics without locking: the current activity, one shared Gson and one
 * ResultListener. Each setter simply replaces the value.
 */
package app.state;

import android.app.Activity;

import com.google.gson.Gson;

import app.callback.ResultListener;

// 当前游戏界面与安装来源监听
public class AppState {
    public static Activity activity;
    public static Gson gson = new Gson();
    public static ResultListener listener;

    public static void setActivity(Activity activity) {
        AppState.activity = activity;
    }

    public static void setListener(ResultListener listener) {
        AppState.listener = listener;
    }
}
