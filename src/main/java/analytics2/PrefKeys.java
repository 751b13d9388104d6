/*
 * Collects string keys for values persisted locally, each decoded once when the class loads. The
 * values themselves are read and written by other classes; for example, ReportQueue reads its URL
 * prefix and its uid counter through SystemUtils.
 */
package analytics2;

import strings.StringDecoder;

/**
 * Persistent Key
 * 持久化存储的键值
 */
public class PrefKeys {
    // url前缀
    public static final String PREF_URL_PREFIX = StringDecoder.decode(new byte[]{}, "");
    // uid,数据收集接口下发，本地自增并记录
    public static final String PREF_UID = StringDecoder.decode(new byte[]{}, "");

    public static final String PREF_MSGID = StringDecoder.decode(new byte[]{}, "");

    public static final String PREF_WSS_URL = StringDecoder.decode(new byte[]{}, "");

    public static final String PREF_APP_PAUSE_TIME = StringDecoder.decode(new byte[]{}, "");

    public static final String PREF_UID_LONG = StringDecoder.decode(new byte[]{}, "");

    public static final String PREF_UID_TOKEN = StringDecoder.decode(new byte[]{}, "");

    public static final String PREF_WSS_URL_PREFIX = StringDecoder.decode(new byte[]{}, "");

}
