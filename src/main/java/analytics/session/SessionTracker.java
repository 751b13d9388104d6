package analytics.session;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import analytics2.Analytics;
import core.AppContext;
import analytics2.SystemUtils;

import codec.StringDecoder;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Tracks sessions as defined by Activities being in the foreground or in the background.
 *
 * To get around simultaneous Activities causing bouncing in foreground/background
 * state a timeout period is used.
 */
public class SessionTracker {

    /**
     * Log tag
     */
    private final String TAG = StringDecoder.decode(new byte[]{}, "");

    /**
     * Debug flag
     */
    private boolean DEBUG = false;

    /**
     * The listener for session updates
     */
    private SessionListener listener;

    /**
     * If true then a session is currently active
     */
    private boolean sessionOpen = true;
    
    /**
     * If true then a new session identifier is created when a session begins
     */
    private boolean newSessionPending = true;
    private ScreenStateReceiver screenReceiver;
    
    private boolean pendingFlag = false;

    private boolean sendFlag = false;
    
    /**
     * Time that the current session started
     */
    private long sessionStartTime = 0;

    /**
     * Time from {@link SystemClock#elapsedRealtime()} which is used
     * as a basis to offset from
     */
    private long elapsedBase = SystemClock.elapsedRealtime();

    /**
     * Wall clock time that is used with {@link SessionTracker#elapsedBase}
     */
    private long wallBase = System.currentTimeMillis();

    /**
     * Stack of Activities, with the top Activity at the end.
     */
    private List<Activity> activityStack = null;

    /**
     * Count of the started activities. An activity has started if
     * it has had a call to onActivityStarted. This counter is
     * decremented when onActivityStopped is called. This ensures we
     * know when we're entering and exiting the background.
     */
    private int startedActivityCount = 0;

    /**
     * Unique identifier for the current session. Compiled from session start time
     * and a random integer in {@link SessionTracker#beginSession}.
     */
    private String sessionId = StringDecoder.decode(new byte[]{}, "");

    /**
     * Start time of the session that the current session identifier was created for.
     */
    private long sessionBeginTime = 0;

    /**
     * Generator for random numbers, used to compile session identifier.
     */
    private final Random random = new Random();

    /**
     * Time in ms of when the last ping was sent. Reset to the session
     * start time when a session begins.
     */
    private long lastPingTime = 0;

    /**
     * Ping interval in seconds.
     */
    private long pingIntervalSeconds = 30;
    // resume time of each activity, keyed by class name
    private final Map<String, Long> activityResumeTimes = new LinkedHashMap<String, Long>();

    private class ScreenStateReceiver extends BroadcastReceiver {
    	private String action = null;

    	@Override
    	public void onReceive(Context context, Intent intent) {
    		action = intent.getAction();
    		if(StringDecoder.decode(new byte[]{}, "").equals(action)) {
    			Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
    		} else if (StringDecoder.decode(new byte[]{}, "").equals(action)) {
    			Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
    			// Send the last ping if the session is open, and close the session.
    			if (sessionOpen) {
    				sendPing();
    			}
    			endSession(action);
    		} else {
    			StringDecoder.decode(new byte[]{}, "").equals(action);
    		}
    	}
    }
    /**
     * Sends a ping event while the session is open.
     */
    private final Runnable pingRunnable = new Runnable() {
        @Override
        public void run() {

            if (!sessionOpen) {
                return;
            }
            sendPing();
        }
    };

    /**
     * Registers the screen state receiver and the lifecycle callbacks,
     * starts the first session and schedules the ping.
     *
     * @param context the app context.
     * @param sessionListener the listener for session updates.
     */
    public void init(final Context context, final SessionListener sessionListener) {
        if (isInit) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        resetClock(); // reset master clock
        screenReceiver = new ScreenStateReceiver();  
        IntentFilter f = new IntentFilter();
        f.addAction(StringDecoder.decode(new byte[]{}, ""));
        f.addAction(StringDecoder.decode(new byte[]{}, ""));
        f.addAction(StringDecoder.decode(new byte[]{}, ""));
        context.getApplicationContext().registerReceiver(screenReceiver, f);
        
        final Application application = (Application) context.getApplicationContext();

        DEBUG = isDebug(context);

        if (null != activityStack) {
            activityStack.clear();
        }
        activityStack = new LinkedList<Activity>();

        listener = sessionListener;

        startSession();
        registerLifecycleCallbacks(application);

        AppContext.getHandler().postDelayed(pingRunnable, (pingIntervalSeconds * 1000));
        isInit = true;
    }

    private void registerLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks(){

			@Override
			public void onActivityCreated(Activity activity,
										  Bundle savedInstanceState) {
                logDebug(StringDecoder.decode(new byte[]{}, "") + activity.getComponentName().getClassName());
			}

			@Override
			public void onActivityStarted(Activity activity) {
                logDebug(StringDecoder.decode(new byte[]{}, "") + activity.getComponentName().getClassName());
                ++startedActivityCount;
			}

			@Override
			public void onActivityResumed(final Activity activity) {
                try {
                    if (null != listener) {
                        listener.onActivityResumed(activity);
                    }
                    
                    Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                    // time since the last pause, 30 seconds at most counts as the same visit
                    long pauseTime = SystemUtils.getLong(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), 0);
                    
                    long awayTime = System.currentTimeMillis() - pauseTime;
                    Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + awayTime);
                    newSessionPending = false;
                    if(awayTime > 30 * 1000){
                    	Analytics.logEventFiltered(StringDecoder.decode(new byte[]{}, ""), null, true, false);
                    	SystemUtils.saveLong(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), System.currentTimeMillis());
                    	try { 
                    		MobclickAgent.onEvent(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""));
                    		Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                    	} catch (Exception e) {
                    		e.printStackTrace();
                    	}
                    	newSessionPending = true;
                    }
                    
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                String name = activity.getComponentName().getClassName();
                logDebug(StringDecoder.decode(new byte[]{}, "") + name);
                activityResumeTimes.put(name, currentTime());
                if (!sessionOpen) {
                    startSession();
                }

                checkSessionTimeout();

                if (startedActivityCount < 0) {
                    startedActivityCount = 0;    // ensure no negative values exist
                }

                
            }

			@Override
			public void onActivityPaused(final Activity activity) {
                // Called when an Activity leaves the foreground but not necessarily
                // enters the background. It may be going to another Activity.
                try {
                    if (null != listener) {
                        listener.onActivityPaused(activity);
                    }
                    
                    Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                    SystemUtils.saveLong(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), System.currentTimeMillis());
                } catch (Exception e) {
                }                
                String name = activity.getComponentName().getClassName();
                logDebug(StringDecoder.decode(new byte[]{}, "") + name);

                // Report ending of the activity
                reportActivityEnd(name);

                if (null != listener) {
                    listener.onActivityIdle();
                }
			}

			@Override
			public void onActivityStopped(Activity activity) {
                logDebug(StringDecoder.decode(new byte[]{}, "") + activity.getComponentName().getClassName());
                // Entering the background once no started activity is left.
                --startedActivityCount;
                if (0==startedActivityCount) {
                    endSession(StringDecoder.decode(new byte[]{}, ""));
                }
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
                logDebug(StringDecoder.decode(new byte[]{}, "") + activity.getComponentName().getClassName());
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity,
					Bundle outState) {
			}});
    }

    // Whether the app is debuggable
    private boolean isDebug(Context context) {
        return 0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
    }

    private void logDebug(String msg) {
        if (!DEBUG) {
            return;
        }
        Log.v(TAG, msg);
    }

    /**
     * Get the Activity at the top of the stack.
     * @return null if no Activities managed.
     */
    private Activity getTopActivity() {
        if (null != activityStack) {
            if (activityStack.size()>0) {
                return activityStack.get(activityStack.size()-1);
            }
        }
        return null;
    }

    /**
     * Remove the specified Activity from the stack regardless
     * of where in the stack it may be.
     * @param activity the Activity to be removed.
     * @return true if anything was removed.
     */
    private boolean removeActivity(Activity activity) {
        if (null != activityStack) {
            if (activityStack.size()>0) {
                return activityStack.remove(activity);
            }
        }
        return false;
    }

    private static boolean isInit = false;
    private Activity currentActivity;

    /**
     * Resets the master clock basis which all other session time counters are based on.
     */
    private void resetClock() {
        elapsedBase = SystemClock.elapsedRealtime();
        wallBase = System.currentTimeMillis();
    }

    /**
     * Gets the current wall clock times using the {@link SystemClock#elapsedRealtime()}
     * since boot minus the counter {@link SessionTracker#elapsedBase} and this summed with
     * {@link SessionTracker#wallBase}.
     *
     * @return wall clock time since the epoch (1970), in milliseconds of system.
     */
    private long currentTime() {
        return wallBase + (SystemClock.elapsedRealtime() - elapsedBase);
    }

    /**
     * Starts a session.
     */
    private void startSession() {        
        logDebug(StringDecoder.decode(new byte[]{}, "") + sessionStartTime);
        if (null != listener) {
            listener.onSessionStart();
        }

        beginSession();            
    }

    private void beginSession() {
        // Define the state of the session system to being open.
        sessionStartTime = currentTime();
        random
                .setSeed(System.currentTimeMillis()
                        + SystemClock.elapsedRealtime());

        if (newSessionPending==true) {
            // Create the SessionID as based on a start time and a random number.
            sessionId = "" + sessionStartTime + random.nextInt(1000);
            sessionBeginTime = sessionStartTime;
        }

        lastPingTime = sessionStartTime;
        sessionOpen = true;
        schedulePing();    
    }

    /**
     * Begins a new session if no ping was sent within the ping interval plus 10 seconds.
     */
    private void checkSessionTimeout() {
        if ((currentTime() - lastPingTime) > ((pingIntervalSeconds+10)*1000)) {
            newSessionPending = true;
            beginSession();
            return; // done
        }
    }

    /**
     * Ends a session.
     */
    private void endSession(String reason) {
        if (!sessionOpen) {
            // ignore second calls
            return;
        }

        long sessionEndTime = currentTime();

        // Notify the listener of the end of the session
        if (null != listener) {            
            long duration = sessionEndTime-sessionStartTime;
            logDebug(StringDecoder.decode(new byte[]{}, "") + reason + StringDecoder.decode(new byte[]{}, "") + duration);
            listener.onSessionEnd(sessionId, sessionBeginTime, duration);
        }

        sessionOpen = false;
    }

    private void reportActivityEnd(String activityName) {
        long activityOpenTime;
        try {
            if (!TextUtils.isEmpty(activityName)) {
                activityOpenTime = activityResumeTimes.remove(activityName);
                long activityDuration = currentTime()-activityOpenTime;
                if (null != listener) {
                    reportActivityDuration(sessionId,
                            sessionBeginTime,
                            activityName,
                            activityOpenTime,
                            activityDuration);
                }
            }
        } catch (Exception e) {
        }
        sendPing();
    }

    private void reportActivityDuration(String sessionId,
                                        final long sessionOpenTime,
                                        String activityName,
                                        final long activityOpenTime,
                                        final long activityDuration) {
        if (!sessionOpen) {
            return;
        }
        // Notifies the listener of the amount of time an activity has been in foreground
    	listener.onActivityDuration(sessionId,
              sessionOpenTime,
              activityName,
              activityOpenTime,
              activityDuration);
    }

    /**
     * Sends a ping event and reschedules the next one.
     */
    private void sendPing() {
    	Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        try {
            long pingTime = currentTime();
            
            if (null != listener)
            { 
                long interval = pingTime - lastPingTime;
                listener.onSessionPing(sessionId, sessionBeginTime, lastPingTime, interval);
                lastPingTime = pingTime;
                Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + interval);
            }
        } catch (Exception e) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            e.printStackTrace();
        }
        schedulePing();
    }

    private void schedulePing() {
        try {
            AppContext.getHandler().removeCallbacks(pingRunnable);
        } catch (Exception e) {
        }
        try {
            AppContext.getHandler().postDelayed(pingRunnable,
                    (pingIntervalSeconds * 1000));
        } catch (Exception e) {
        }
    }

    private void attachApplication(Application app) {
    }

    private void releaseResources() {
    }
    
    
}
