package com.tormetro.pdgcameo;

import codec.StringDecoder;

public class ConfigStrings {
    public static final String baseKey;
    public static String primaryKey = "";
    public static String secondaryKey = "";
    public static String tertiaryKey = "";
    public static String quaternaryKey = "";
    public static String quinaryKey = "";
    public static String sextaKey = "";
    public static String extraKey = "";

    static {
        baseKey = StringDecoder.decode(new byte[]{}, "");
        primaryKey = StringDecoder.decode(new byte[]{}, "");
        secondaryKey = StringDecoder.decode(new byte[]{}, "");
        tertiaryKey = StringDecoder.decode(new byte[]{}, "");
        quaternaryKey = StringDecoder.decode(new byte[]{}, "");
        quinaryKey = StringDecoder.decode(new byte[]{}, "");
    }
}
