/*
 * Shared constants: a fixed mode flag and one decoded config key.
 */
package analytics;

import codec.StringDecoder;

public class ConfigFlags {

    public static final int modeFlag = 1;

    public static final String configKey = StringDecoder.decode(new byte[]{}, "");

}
