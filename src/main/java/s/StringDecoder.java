/*
 * Returns the input bytes read as UTF-8; malformed sequences become replacement characters.
 */
package s;

import java.nio.charset.StandardCharsets;

// Pass-through: the bytes as a UTF-8 string; the key is not used and nothing is decoded.
public class StringDecoder {
    public static String decode(byte[] data, String key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
