/*
 * Holds constants for the reporting API: a version number and string values that StringDecoder
 * computes once, when the class is first loaded.
 */
package analytics2;

import strings.StringDecoder;

/**
 * Auxiliary class of data reporting interface path
 * 数据上报接口路径辅助类
 */
public class ApiPaths {

    public static final int API_VERSION = 1;

    /**
     * Each constant is computed at class initialization, so decoding runs once per value and not
     * on every use.
     */
    public static final String REPORT_EVENTS_PATH = StringDecoder.decode(new byte[]{}, "");

    public static final String GET_MSGID_PATH = StringDecoder.decode(new byte[]{}, "");

    public static final String USER_MSGID_PATH = StringDecoder.decode(new byte[]{}, "");

    public static final String USER_REPORT_PATH = StringDecoder.decode(new byte[]{}, "");

    public static final String URL_PREFIX_DEFAULT = StringDecoder.decode(new byte[]{}, "");

    public static final String KEY_DEFAULT = StringDecoder.decode(new byte[]{}, "");

}
