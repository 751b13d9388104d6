/*
 * Callbacks that report session starts, pings and ends, plus activity foreground changes and
 * durations, mostly tagged with the session identifier and its begin time.
 */
package analytics.session;

import android.app.Activity;

public interface SessionListener {

	public void onSessionStart();
	public void onActivityIdle();
    public void onActivityResumed(final Activity a);
    public void onActivityPaused(final Activity a);
	public void onActivityDuration(String sessionId,
			final long sessionOpenTime, String acName, 
			final long openTime,		//activity open time
			final long duration); 		//activity foreground time

	/**
	 * pingTime receives the previous ping's time, and interval runs from it to the current ping.
	 */
	public void onSessionPing(String sessionId, final long sessionOpenTime,
			long pingTime, final long interval);
	public void onSessionEnd(final String sessionId, final long sessionBeginTime, final long durationInMillis);
}
