/*
 * Sends custom events to MobclickAgent, and times events by event ID. markEventStart records the
 * current time in a shared map guarded by synchronized blocks. reportEventDurationLimited reads
 * that entry, removes it, reports the elapsed milliseconds when they fall inside the limit, and
 * returns them. A report without a matching start mark returns 0.
 */
package app.ui;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class Analytics {
	
	/**
	 * 以事件ID作为key，事件的开始时间为value
	 */
	private static final Map<String, Long> eventTimes = new HashMap<String, Long>();

    public static void onEvent(Context context, String eventId, String label) {
    	MobclickAgent.onEvent(context, eventId, label);
    }

	public static void onEvent(Context context, String eventId) {
    	MobclickAgent.onEvent(context, eventId);
	}

    public static void onEvent(Context context, String eventId, Map<String, String> map){
    	MobclickAgent.onEvent(context, eventId, map);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value){
    	MobclickAgent.onEventValue(context, eventId, map, value);
    }
    
    /**
     * A second mark for the same ID replaces the earlier start time.
     */
    public static void markEventStart(Context context, String eventId) {
    	synchronized (eventTimes) {
    		eventTimes.put(eventId,System.currentTimeMillis());
    	}
    }

    /**
     * 根据事件ID报告事件的持续时间（毫秒），时长上限为2147483秒
     * @param context 上下文环境
     * @param eventId 事件ID
     * @return 事件值
     */
    public static long reportEventDuration(Context context,String eventId) {
    	return reportEventDurationLimited(context,eventId,2147483);
    }
    
    /**
     * 根据事件ID报告事件的持续时间（毫秒）
     * @param context 上下文环境
     * @param eventId 事件ID
     * @param limit 最大时长（秒），达到这个值则不上报
     * @return 事件值
     */
    public static long reportEventDurationLimited(Context context, String eventId, int limit) {
    	try {
    		synchronized (eventTimes) {
    			Long start = eventTimes.get(eventId);
    			if(start != null) {
    				int v = (int)(System.currentTimeMillis() - start);
    				// With limit 60, v=59999 gives 59 < 60 and is sent, while v=60000 gives 60 and
    				// is not sent. A v of zero or less is never sent.
    				if( v > 0 && v / 1000 < limit) {
    					Analytics.onEventValue(context, eventId, null, v);
    				}
    				
    				//找到后删除
    				eventTimes.remove(eventId);
    				// The entry is removed and v is returned even when nothing was sent.
    				return v;
    			}
    		}
    	} catch (Exception e) {
    		//ignore
    	}
    	
    	return 0;
    }
}
