/*
 * Two string constants, assigned once by the static initializer when the class first loads.
 */
package capping;

import strings.StringDecoder;

public class MediationConstants {
    public static final String MEDIATION;
    public static final String MISC;

    static {
        MEDIATION = StringDecoder.decode(new byte[]{}, "");
        MISC = StringDecoder.decode(new byte[]{}, "");
    }
}
