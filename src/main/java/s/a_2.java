/*
 * Entry point e passes its arguments unchanged to StringDecoder.decode in this package.
 */
package s;

// Pass-through: the bytes as a UTF-8 string; the key is not used and nothing is decoded.
public class a_2 {
    public static String e(byte[] data, String key) {
        return StringDecoder.decode(data, key);
    }
}
