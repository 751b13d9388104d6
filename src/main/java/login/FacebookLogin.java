/*
 * Runs login with the Facebook SDK through one static instance and reports results to a
 * LoginListener. The constructor registers a login callback with LoginManager through a
 * CallbackManager. The login outcome reaches that callback only once onActivityResult is forwarded
 * here. login stores the listener, then either reuses a valid current token or starts the login
 * flow. Either path ends in onAccessToken, which saves the user ID, notifies the listener and
 * calls fetchProfile. fetchProfile delivers the profile to the listener as a JSONObject.
 */
package login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.tormetro.pdgcameo.App;

import api.GraphApi;
import app.model.UserProfile;
import app.state.AppState;
import app.ui.DeviceHelper;
import graph.ProfileFetcher;
import strings.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FacebookLogin {

    private static String TAG = "";

    private static final FacebookLogin instance;

    private CallbackManager callbackManager;

    private LoginListener listener;

    public static FacebookLogin getInstance() {
        return instance;
    }

    private FacebookLogin() {
        registerCallback();
    }

    static {
        TAG = StringDecoder.decode(new byte[]{}, "");
        instance = new FacebookLogin();
    }

    private boolean isDebug(Context context) {
        // Masks the debuggable bit out of the application flags. A non-zero result means the app
        // was built debuggable.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private Context getContext() {
        return App.instance;
    }

    private void registerCallback() {
        callbackManager = CallbackManager.Factory.create();

        // Success continues to onAccessToken. Cancel and error are logged and then reported
        // through reportError, which passes the SDK's message for errors.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                final String TAG = StringDecoder.decode(new byte[]{}, "");
                Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                onAccessToken(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                reportError(StringDecoder.decode(new byte[]{}, ""));
            }

            @Override
            public void onError(FacebookException error) {
                Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + error.getMessage());
                reportError(error.getMessage());
            }
        });
    }

    private void onAccessToken(AccessToken token) {
        // Shows the short toast only in debuggable builds.
        if (isDebug(getContext())) {
            Toast.makeText(getContext(), StringDecoder.decode(new byte[]{}, ""), Toast.LENGTH_SHORT).show();
        }

        try {
            String userID = token.getUserId();

            // An empty or null user ID is reported as an error instead of being stored, and any
            // exception while reading or storing it is reported the same way.
            if (!TextUtils.isEmpty(userID)) {
                DeviceHelper.putString(getContext(), StringDecoder.decode(new byte[]{}, ""), userID);

                if (listener != null) {
                    listener.onUserIdReady(StringDecoder.decode(new byte[]{}, ""), userID);
                }
            } else {
                reportError(StringDecoder.decode(new byte[]{}, ""));
            }
        } catch (Exception e) {
            reportError(StringDecoder.decode(new byte[]{}, ""));
        }

        // Runs whether or not the user ID step succeeded.
        fetchProfile();
    }

    /**
     * The message is dropped when no listener is set, for example before login has been called.
     */
    private void reportError(String message) {
        if (listener != null) {
            listener.onError(StringDecoder.decode(new byte[]{}, ""), message);
        }
    }

    /**
     * The callback copies three profile fields into a new JSONObject under decoded keys. Any
     * exception while doing so, including one from a null profile, is reported with its message.
     * Exceptions thrown while setting up the request are swallowed.
     */
    public void fetchProfile() {
        try {
            ProfileFetcher profileFetcher = new ProfileFetcher(new ProfileFetcher.ProfileCallback() {
                @Override
                public void onProfile(UserProfile profile) {
                    try {
                        JSONObject profileObj = new JSONObject();
                        profileObj.put(StringDecoder.decode(new byte[]{}, ""), profile.getPhotoUrl());
                        profileObj.put(StringDecoder.decode(new byte[]{}, ""), profile.getEmail());
                        profileObj.put(StringDecoder.decode(new byte[]{}, ""), profile.getName());

                        if (listener != null) {
                            listener.onProfileLoaded(profileObj);
                        }
                    } catch (Exception e) {
                        reportError(e.getMessage());
                    }
                }
            });

            GraphApi.requestProfile(profileFetcher.getGraphCallback());
        } catch (Exception e) {
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public boolean isLoggedIn() {
        AccessToken token = AccessToken.getCurrentAccessToken();

        if (token == null || token.isExpired()) {
            return false;
        }

        return true;
    }

    /**
     * Each call replaces the listener, and every later callback uses the new one.
     */
    public void login(LoginListener listener) {
        this.listener = listener;

        AccessToken token = AccessToken.getCurrentAccessToken();
        // A present, unexpired token skips the login UI and goes straight to onAccessToken.
        if (token != null && !token.isExpired()) {
            Log.d(TAG, StringDecoder.decode(new byte[]{}, ""));
            onAccessToken(token);
        } else {
            List<String> permissions = new ArrayList<String>();
            permissions.add(StringDecoder.decode(new byte[]{}, ""));
            permissions.add(StringDecoder.decode(new byte[]{}, ""));

            // Start the login flow from the current activity with the listed permissions
            LoginManager.getInstance()
                    .logInWithReadPermissions(AppState.activity, permissions);
        }
    }
}
