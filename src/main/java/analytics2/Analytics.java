/*
 * Static front end that routes app analytics calls to one EventQueue, sends session and startup
 * reports to Umeng's MobclickAgent, and forwards some event names to AdjustTracker. init must run
 * first. It stores the app context, saves a start timestamp, registers a SessionTracker listener,
 * picks LocalTracker or EventUploader by comparing the channel with a decoded constant, and logs
 * startup events. Each public log method checks the tracker, checks the name, wraps its arguments
 * in a JsonPayload subtype and passes it to sendEventFlagged, which enqueues it with a priority
 * flag. The login methods save account values on the AppContext handler and then flush the
 * tracker.
 */
package analytics2;

import core.AppContext;
import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import analytics.AdjustTracker;
import analytics.Logger;
import analytics.session.SessionListener;
import analytics.session.SessionTracker;
import app.callback2.ItemPayload;
import app.callback2.JsonPayload;
import app.callback2.LabelCountPayload;
import app.callback2.NameMapPayload;
import app.callback2.NameStringPayload;
import app.callback2.NameValuePayload;
import app.callback2.NamedObjectPayload;
import app.callback2.NullPayload;
import app.callback2.TypeDetailPayload;
import app.callback2.TypeValuePayload;
import codec.StringDecoder;
import filter.EventFilter;

public class Analytics {
    /**
     * Decoded once at class load and used as the tag for every Log call in this class.
     */
    private static String TAG = StringDecoder.decode(new byte[]{},"");
    /**
     * Null until init creates it. It is assigned only inside init and only while still null. Each
     * entry point checks it, so events sent before init are dropped with an error log rather than
     * held back.
     */
    private static EventQueue tracker;
    /**
     * Sends a bare event name to AdjustTracker. Any exception is printed and swallowed, so
     * recording the same event in the tracker is not affected.
     */
    private static void trackEvent(String eventParam) {

        try {
            AdjustTracker.trackSimpleEvent(eventParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**分析初始化方法,使用默认渠道
     * @param app 应用的上下文
     */
    public static void init(Application app) {
        // Uses a decoded default channel, so the choice between LocalTracker and EventUploader
        // depends on whether that default matches the constant tested in the two-argument init.
        init(app,StringDecoder.decode(new byte[]{},""));
    }



    /**
     * 初始化传入的渠道日志
     * @param app 应用上下文
     * @param channel 日志渠道
     */
    public static void init(Application app,String channel) {
        // Runs before the guard, so every call refreshes the stored context, including calls made
        // after the tracker already exists.
        AppContext.init(app);
        //如果已经初始过了，直接退出
        if (tracker != null) {
            return;
        }
        Log.v(TAG,StringDecoder.decode(new byte[]{},""));
        // Stores the current wall-clock time in milliseconds under a decoded preference key.
        SystemUtils.saveLong(AppContext.getContext(),
                StringDecoder.decode(new byte[]{},""),
                System.currentTimeMillis());
        try {
            // Registers session callbacks before the tracker is created. If registration throws,
            // the empty catch lets init go on and still create the tracker.
            new SessionTracker().init(app, new SessionListener() {
                @Override
                public void onActivityResumed(Activity activity) {
                }
                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onSessionStart() {
                    // The tracker may still be null if a session starts before the assignment
                    // further down, so the check avoids a NullPointerException.
                    if (tracker != null) {
                        tracker.scheduleFlush();
                    }
                }

                @Override
                public void onActivityIdle() {
                    // An idle activity is treated as a pause, which reaches the tracker through
                    // onPause and logs an error if it is not yet set.
                    Analytics.onPause();
                }

                @Override
                public void onActivityDuration(String sessionName, long sessionStart, String activityName, long
                        activityStart, long activityDuration) {
                }

                @Override
                public void onSessionEnd(String sessionName, long sessionStart, long sessionDuration) {
                    //数据上报，会话结束
                    try {
                        // Sends an empty attribute map with the session duration cast to int as
                        // the event value. A long above Integer.MAX_VALUE wraps when cast.
                        HashMap<String, String> data = new HashMap<String, String>();
                        MobclickAgent.onEventValue(AppContext.getContext(),
                               StringDecoder.decode(new byte[]{},""), data, (int) sessionDuration);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSessionPing(String sessionName, long sessionStart, long pingTime, long duration) {
                    //数据上报，定时上报
                    try {
                        // Same report for each ping, using the ping's duration as the value.
                        HashMap<String, String> data = new HashMap<String, String>();
                        MobclickAgent.onEventValue(AppContext.getContext(),
                                StringDecoder.decode(new byte[]{},""), data, (int)duration);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    // Each report sits in its own try block, so a failure in one does not stop the
                    // ones after it.
                    try {
                        MobclickAgent.onEvent(AppContext.getContext(),StringDecoder.decode(new byte[]{},""));
                    }catch(Exception e){
                    }
                    try {
                        // Builds JSON holding the session name, start, ping time and the duration
                        // divided by 1000.0, so 90000 becomes 90.0. It nests that under one key of
                        // the event map and sends it at high priority with filtering off, so
                        // EventFilter cannot drop it.
                        Map<String,Object> event = new HashMap<>();
                        org.json.JSONObject params = new org.json.JSONObject();
                        params.put(StringDecoder.decode(new byte[]{},""),sessionName);
                        params.put(StringDecoder.decode(new byte[]{},""),sessionStart);
                        params.put(StringDecoder.decode(new byte[]{},""),pingTime);
                        params.put(StringDecoder.decode(new byte[]{},""),duration/1000.0);
                        event.put(StringDecoder.decode(new byte[]{},""),params);
                        logEventFiltered(StringDecoder.decode(new byte[]{},""), event, true,false);
                        Log.v(TAG,StringDecoder.decode(new byte[]{},"")+duration/1000.0);
                    }catch(Exception e){
                    }
                }
            });
        }catch(Exception e){

        }

        try {
            // A channel equal to the decoded constant gets a LocalTracker, and any other channel
            // gets an EventUploader. If construction throws, tracker stays null, later calls are
            // dropped, and a later init call can try again.
            if (TextUtils.equals(channel,StringDecoder.decode(new byte[]{},""))) {
                tracker = new LocalTracker();
                Log.v(TAG,StringDecoder.decode(new byte[]{},"")+channel);
            }else{
                tracker = new EventUploader();
                Log.v(TAG,StringDecoder.decode(new byte[]{},"")+channel);
            }
        } catch (Exception e) {
        }

        try {
            // A double-brace HashMap, which is an anonymous subclass, holding two decoded
            // key/value pairs. It is logged at normal priority with the filter bypassed.
            HashMap<String,Object> attributes = new HashMap<String,Object>(){{
                put(StringDecoder.decode(new byte[]{},""),
                        StringDecoder.decode(new byte[]{},""));
                put(StringDecoder.decode(new byte[]{},""),
                        StringDecoder.decode(new byte[]{},""));
            }};

            logEventFiltered(StringDecoder.decode(new byte[]{},""), attributes, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A startup event with null data, sent at high priority and unfiltered, so NameMapPayload
        // receives null as its map.
        logEventFiltered(StringDecoder.decode(new byte[]{},""), null, true, false);

        // A separate startup event is reported to Umeng. A failure is printed and does not undo
        // the tracker setup above.
        try {
            //上报数据
            MobclickAgent.onEvent(AppContext.getContext(),StringDecoder.decode(new byte[]{},""));
            Log.v(TAG,StringDecoder.decode(new byte[]{},""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void init() {

    }

    public static void setFlag(boolean value) {

    }

    /**
     * 记录广告事件
     *
     * @param source 广告网络标识
     * @param unitId 广告unit ID
     * @param format 广告格式
     * @param unitName 广告unit名称
     * @param advertiserName 广告商名称
     * @param valueMicros 广告价值
     */
    public static void logAdRevenue(String source, String unitId, String format, String unitName, String advertiserName, double valueMicros){
        // Fills currency, country, precision and network with null and relies on logAd for the
        // tracker check.
        logAd(source,unitId,format,unitName,advertiserName,valueMicros,null,null,null,null);
    }

    /**
     * The float is widened to double, so a value such as 0.1f arrives as 0.10000000149011612.
     */
    public static void logAdRevenueFloat(String source, String unitId, String format, String unitName, String advertiserName, float valueMicros){
        logAd(source,unitId,format,unitName,advertiserName,valueMicros,null,null,null,null);
    }

    /**
     * Goes through sendEvent, so ad events are always enqueued at high priority. This method has
     * no name check and no filter.
     */
    public static void logAd(String source, String unitId, String format, String unitName, String advertiserName, double valueMicros,
                             String currencyCode, String countryCode, String precision, String network) {
        if (tracker == null) {
            Log.e(TAG,StringDecoder.decode(new byte[]{},""));
            return;
        }
        Log.v(TAG,StringDecoder.decode(new byte[]{},"")+source
                +StringDecoder.decode(new byte[]{},"")+unitId
                +StringDecoder.decode(new byte[]{},"")+advertiserName
                +StringDecoder.decode(new byte[]{},"")+valueMicros);
        sendEvent(StringDecoder.decode(new byte[]{},""), new ItemPayload(source, unitId, format, unitName, advertiserName, valueMicros,
                currencyCode, countryCode, precision, network));
    }

    /**
     * Like logAd, but also carries expireTime and eventTime through the twelve-argument
     * ItemPayload constructor, and logs the currency and expiry.
     */
    public static void logAdDetailed(String source, String unitId, String format, String unitName, String advertiserName, double valueMicros,
                             String currencyCode, String countryCode, String precision, String network,String expireTime, String eventTime) {
        if (tracker == null) {
            Log.e(TAG,StringDecoder.decode(new byte[]{},""));
            return;
        }
        Log.v(TAG,StringDecoder.decode(new byte[]{},"")+source
                +StringDecoder.decode(new byte[]{},"")+unitId
                +StringDecoder.decode(new byte[]{},"")+advertiserName
                +StringDecoder.decode(new byte[]{},"")+valueMicros
                +StringDecoder.decode(new byte[]{},"")+currencyCode
                +StringDecoder.decode(new byte[]{},"")+expireTime);
        sendEvent(StringDecoder.decode(new byte[]{},""), new ItemPayload(source, unitId, format, unitName, advertiserName, valueMicros,
                currencyCode, countryCode, precision, network, expireTime, eventTime));
    }

    /**
     * 上传通用事件
     *
     * @param eventParam 事件名称
     * @param number     数值
     */
    public static void logUserEvent(String eventParam, int number) {
        // Normal priority by default.
        logUserEventFull(eventParam, number, false);
    }

    /**
     * 上传通用事件
     *
     * @param eventParam 事件名称
     * @param number     数值
     * @param hp         是否高优先级
     */
    public static void logUserEventFull(String eventParam, int number, boolean hp) {
        // The tracker check comes before the name check. An empty or null name is logged and then
        // dropped. A non-empty name is enqueued as a LabelCountPayload and then also sent to
        // AdjustTracker.
        if (tracker == null) {
            Log.e(TAG,StringDecoder.decode(new byte[]{},""));
            return;
        }
        Log.v(TAG,StringDecoder.decode(new byte[]{},"")+eventParam);
        if (TextUtils.isEmpty(eventParam)) {
            return;
        }

        sendEventFlagged(StringDecoder.decode(new byte[]{},""), new LabelCountPayload(eventParam,
                number), hp);
        trackEvent(eventParam);
    }

    /**
     * 记录用户状态类的事件
     *
     * @param eventParam 事件名
     * @param label      取值
     */
    public static void logUserStatus(String eventParam, String label) {
        logUserStatusFull(eventParam, label, false);
    }

    /**
     * 记录用户状态类的事件
     *
     * @param eventParam 事件名
     * @param label      取值
     * @param hp         是否高优先级
     */
    public static void logUserStatusFull(String eventParam, String label, boolean hp) {
        if (tracker == null) {
            Log.e(TAG,StringDecoder.decode(new byte[]{},""));
            return;
        }
        Log.v(TAG,StringDecoder.decode(new byte[]{},"")+eventParam);
        if (TextUtils.isEmpty(eventParam))
            return;
        sendEventFlagged(StringDecoder.decode(new byte[]{},""), new NameStringPayload(eventParam,
                label), hp);
        // Only names ending in a decoded suffix are also forwarded to AdjustTracker. Every other
        // status is recorded in the tracker only.
        if (eventParam.endsWith(StringDecoder.decode(new byte[]{},""))) {
            trackEvent(eventParam);
        }
    }

    /**
     * 记录标准事件
     *
     * @param eventParam 事件标识
     * @param data       数据
     */
    public static void logEvent(String eventParam, Map<String,
            Object> data) {
        // Public calls go through EventFilter at normal priority.
        logEventFlagged(eventParam, data, false);
    }

    /**
     * 记录标准事件
     *
     * @param eventParam 事件标识
     * @param data       数据
     */
    public static void logEventFlagged(String eventParam, Map<String,
            Object> data, boolean isImportant) {
        // Filtering is always on here. Only direct callers of logEventFiltered, such as init and
        // the session ping, can skip it.
        logEventFiltered(eventParam, data, isImportant, true);
    }

    /**
     * 记录标准事件
     *
     * @param eventParam 事件标识
     * @param data       数据
     * @param hp         是否高优先级
     * @param filter     是否过滤事件？
     */
    public static void logEventFiltered(String eventParam, Map<String,
            Object> data, boolean hp, boolean filter) {
        if (tracker == null) {
            Log.e(TAG,StringDecoder.decode(new byte[]{},""));
            return;
        }
        Log.v(TAG,StringDecoder.decode(new byte[]{},""));
        if (TextUtils.isEmpty(eventParam))
            return;
        // EventFilter.allowEvent is asked only when filter is true. A refusal logs the name and
        // returns before anything is enqueued.
        if (filter && !EventFilter.getInstance().allowEvent(eventParam, data)) {
            Log.v(TAG,StringDecoder.decode(new byte[]{},"")+eventParam);
            return;
        }
        sendEventFlagged(StringDecoder.decode(new byte[]{},""), new
                NameMapPayload(eventParam, data), hp);
    }

    /**
     * 用于传输一些不明确的标准化的json数据
     *
     * @param eventParam 事件名称
     */
    public static void logJsonEvent(String eventParam,
                                    org.json.JSONObject data) {
        // Normal priority by default.
        logJsonEventFlagged(eventParam, data, false);
    }

    /**
     * 用于传输一些不明确的标准化的json数据
     *
     * @param eventParam 事件名称
     */
    public static void logJsonEventFlagged(String eventParam,
                                           org.json.JSONObject data, boolean hp) {
        // Passes the name and JSON object straight into NamedObjectPayload. This path does not
        // consult EventFilter.
        if (tracker == null) {
            Log.e(TAG,StringDecoder.decode(new byte[]{},""));
            return;
        }
        Log.v(TAG,StringDecoder.decode(new byte[]{},""));
        sendEventFlagged(StringDecoder.decode(new byte[]{},""), new NamedObjectPayload(eventParam, data), hp);
    }

    /**
     * 传输一般数据
     */
    public static void logNormal(String key, String data) {
        logNormalFlagged(key, data, false);
    }

    /**
     * 传输一般数据
     */
    public static void logNormalFlagged(String key, String data, boolean
            isImportant) {
        if (tracker == null) {
            Log.e(TAG,StringDecoder.decode(new byte[]{},""));
            return;
        }
        Log.v(TAG,StringDecoder.decode(new byte[]{},""));
        if (TextUtils.isEmpty(key))
            return;
        // The normal-data path always asks EventFilter.allowNormal and has no flag to bypass it.
        if (!EventFilter.getInstance().allowNormal(key, data)) {
            Log.v(TAG,StringDecoder.decode(new byte[]{},"")+key);
            return;
        }
        sendEventFlagged(StringDecoder.decode(new byte[]{},""), new NameValuePayload(key, data), isImportant);

    }

    /**
     * 用于处理一些一般的json数据
     */
    public static void logNormalForJson(String key, String data) {

        // Normal priority by default.
        logNormalJsonFlagged(key, data, false);
    }

    /**
     * 用于处理一些一般的json数据
     */
    public static void logNormalJsonFlagged(String key, String data, boolean
            hp) {
        if (tracker == null) {
            Log.e(TAG,StringDecoder.decode(new byte[]{},""));
            return;
        }
        Log.v(TAG,StringDecoder.decode(new byte[]{},""));
        try {
            // Parses the string before sending. Text that is not JSON, for example "abc", throws
            // JSONException, which is printed, and the event is dropped.
            logJsonEventFlagged(key, new org.json.JSONObject(data), hp);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录用户账号类的事件
     *
     * @param cat   事件名称
     * @param label 取值
     */
    public static void logUserAccount(String cat, String label) {
        // Account events skip the filter and are always enqueued at high priority.
        if (tracker == null) {
            Log.e(TAG,StringDecoder.decode(new byte[]{},""));
            return;
        }
        Log.v(TAG,StringDecoder.decode(new byte[]{},"")+cat);
        if (TextUtils.isEmpty(cat)) {
            return;
        }
        sendEventFlagged(StringDecoder.decode(new byte[]{},""), new TypeValuePayload(cat,
                label), true);
    }

    /**
     * 记录用户邀请类的事件
     *
     * @param cat   事件名称
     * @param label 邀请种类
     */
    public static void logUserInvite(String cat, String label) {
        // Invite events, like account events, are always high priority and unfiltered.
        if (tracker == null) {
            Log.e(TAG,StringDecoder.decode(new byte[]{},""));
            return;
        }
        Log.v(TAG,StringDecoder.decode(new byte[]{},"")+cat);
        if (TextUtils.isEmpty(cat)) {
            return;
        }
        sendEventFlagged(StringDecoder.decode(new byte[]{},""), new TypeDetailPayload(cat, label), true);
    }

    public static void logEffective() {
        // Sends a marker event with a NullPayload, always at high priority.
        if (tracker == null) {
            Log.e(TAG,StringDecoder.decode(new byte[]{},""));
            return;
        }
        Log.v(TAG,StringDecoder.decode(new byte[]{},""));
        sendEventFlagged(StringDecoder.decode(new byte[]{},""), new NullPayload(), true);
    }




    /**
     * 将事件交给追踪器发送
     *
     * @param name 事件名称
     * @param data 事件数据
     */
    private static void sendEvent(String name, JsonPayload data) {
        // Fixes the priority flag to true for callers that do not choose one.
        sendEventFlagged(name, data, true);
    }

    /**
     * 将事件交给追踪器发送
     *
     * @param name 事件名称
     * @param data 事件数据
     */
    private static void sendEventFlagged(String name, JsonPayload data,
                                         boolean hp) {
        // The last gate before the queue. It repeats the tracker check because private callers
        // reach it directly.
        if (tracker == null) {
            //未初始化
            Log.e(TAG,StringDecoder.decode(new byte[]{},""));
            return;
        }
        // Hands the name, payload and priority flag to whichever EventQueue implementation init
        // chose.
        tracker.enqueue(name, data, hp);
    }


    /**
     * Does nothing before init. Afterwards it only calls resetFailures on the tracker.
     */
    public static void flushEvents() {
        if (tracker == null) {
            return;
        }
        tracker.resetFailures();
    }


    /**
     * 登录成功后保存账号信息并提交日志
     *
     * @param user 账号
     * @param host 域名
     */
    public static void onLoginSuccess(final String user, final String host) {
        if (tracker == null) {
            Log.e(TAG,StringDecoder.decode(new byte[]{},""));
            return;
        }
        // Both values must be non-empty before anything is posted. This also keeps the later
        // charAt(length - 1) within range.
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(host)) {
            Log.e(TAG,StringDecoder.decode(new byte[]{},""));
            return;
        }
        Log.v(TAG,StringDecoder.decode(new byte[]{},""));
        // The saves and the flush run later on the AppContext handler's thread, not in the
        // caller's thread, so this method returns before anything is stored.
        AppContext.getHandler().post(new Runnable() {

            @Override
            public void run() {

                Logger.v(TAG,StringDecoder.decode(new byte[]{},"")+user
                        +StringDecoder.decode(new byte[]{},"")+host);
                String checkedHost = host;

                if (host.charAt(host.length() - 1) == '/') {
                    checkedHost = host.substring(0, host.length() - 1);
                }
                // The trimmed host is saved before the replacement below. The replaced form is
                // saved under a different key after the user.
                SystemUtils.saveString(AppContext.getContext(),
                        StringDecoder.decode(new byte[]{},
                                ""), checkedHost);
                checkedHost = checkedHost.replace(StringDecoder.decode(new byte[]{},""), StringDecoder.decode(new byte[]{},""));

                Logger.v(TAG,StringDecoder.decode(new byte[]{},"")+checkedHost);

                SystemUtils.saveString(AppContext.getContext(),
                        StringDecoder.decode(new byte[]{},
                                ""), user);
                SystemUtils.saveString(AppContext.getContext(),
                        StringDecoder.decode(new byte[]{}, ""),
                        checkedHost);

                // Called last, after all account values are stored.
                tracker.flush();
            }
        });

    }

    /**
     * 登录成功后保存账号信息并提交日志
     *
     * @param user  uid
     * @param token token
     * @param host  域名
     */
    public static void onLoginSuccess(final long user, final String token,
                                      final String host) {
        // Same flow as the string overload, except that it also stores the uid and token and
        // removes an extra substring from the host.
        if (tracker == null) {
            Log.e(TAG,StringDecoder.decode(new byte[]{},""));
            return;
        }
        // The uid must be positive, so 0 or -1 is rejected along with an empty token or host.
        if (user <= 0 || TextUtils.isEmpty(token) || TextUtils.isEmpty(host)) {
            Log.e(TAG,StringDecoder.decode(new byte[]{},""));
            return;
        }
        Log.v(TAG,StringDecoder.decode(new byte[]{},""));
        AppContext.getHandler().post(new Runnable() {

            @Override
            public void run() {

                // token 不写入日志
                Logger.v(TAG,StringDecoder.decode(new byte[]{},"")+user
                        +StringDecoder.decode(new byte[]{},"")+"***"
                        +StringDecoder.decode(new byte[]{},"")+host);
                String checkedHost = host;

                if (host.charAt(host.length() - 1) == '/') {
                    checkedHost = host.substring(0, host.length() - 1);
                }

                // The first replace removes a decoded substring. The second swaps one decoded
                // substring for another.
                checkedHost = checkedHost.replace(StringDecoder.decode(new byte[]{},""), "");
                checkedHost = checkedHost.replace(StringDecoder.decode(new byte[]{},""), StringDecoder.decode(new byte[]{},""));

                Logger.v(TAG,StringDecoder.decode(new byte[]{},"")+checkedHost);

                SystemUtils.saveString(AppContext.getContext(),
                        StringDecoder.decode(new byte[]{},
                                ""), checkedHost);

                // The uid is stored twice, as a long and as its decimal string, so 42 is saved
                // both as 42 and as "42".
                SystemUtils.saveLong(AppContext.getContext(),
                        StringDecoder.decode(new byte[]{},
                                ""), user);
                SystemUtils.saveString(AppContext.getContext(),
                        StringDecoder.decode(new byte[]{},
                                ""), user + "");
                // The token is written to preferences, although it is kept out of the log line
                // above.
                SystemUtils.saveString(AppContext.getContext(),
                        StringDecoder.decode(new byte[]{}, ""),
                        token);

                tracker.flush();
            }
        });

    }

    public static void setActive(boolean value) {
        // The requested value is logged even when the tracker is missing, before the null check.
        Log.v(TAG,StringDecoder.decode(new byte[]{},"")+value);

        if (tracker == null) {
            //未初始化
            Log.e(TAG,StringDecoder.decode(new byte[]{},""));
            return;
        }
        // Passes the flag to setUploadEnabled on the tracker.
        tracker.setUploadEnabled(value);
    }

    /**
     * 通知追踪器恢复
     */
    private static void onResume() {
        // Skips the call silently when the tracker is null, unlike onPause, which logs an error.
        Log.v(TAG,StringDecoder.decode(new byte[]{},""));
        if (tracker != null) {
            tracker.onResume();
        }
    }

    /**
     * 通知追踪器暂停
     */
    private static void onPause() {
        Log.v(TAG,StringDecoder.decode(new byte[]{},""));
        if (tracker == null) {
            //未初始化
            Log.e(TAG,StringDecoder.decode(new byte[]{},""));
            return;
        }
        // Reached from the session listener's idle callback.
        tracker.onPause();
    }
}
