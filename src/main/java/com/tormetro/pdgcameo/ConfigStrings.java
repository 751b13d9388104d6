/*
 * Decodes a set of string constants once, in the static initializer, and holds them in public
 * static fields for other classes to read. Reading any field first runs the whole static block.
 */
package com.tormetro.pdgcameo;

import codec.StringDecoder;

public class ConfigStrings {
    /**
     * Final, so it can only be set in the static block below, which it is.
     */
    public static final String baseKey;
    public static String primaryKey = "";
    public static String secondaryKey = "";
    public static String tertiaryKey = "";
    public static String quaternaryKey = "";
    public static String feedbackEmail = "";
    /**
     * This field and the next are not assigned by the static block, so they keep their initializer
     * values until code elsewhere sets them.
     */
    public static String tapjoySdkKey = "";
    public static String ironSourceAppKey = "";

    static {
        baseKey = StringDecoder.decode(new byte[]{}, "");
        primaryKey = StringDecoder.decode(new byte[]{}, "");
        secondaryKey = StringDecoder.decode(new byte[]{}, "");
        tertiaryKey = StringDecoder.decode(new byte[]{}, "");
        quaternaryKey = StringDecoder.decode(new byte[]{}, "");
        feedbackEmail = StringDecoder.decode(new byte[]{}, "");
    }
}
