/*
 * Encrypts and decrypts strings with AES-GCM under one key, which is created on first use and
 * saved Base64-encoded through PrefsUtil so later runs decrypt with the same key. getInstance
 * builds the single shared instance lazily and ignores the context on later calls. encrypt and
 * decrypt each get a fresh Cipher from cipher(), and the same associated data must be passed to
 * both for decryption to succeed.
 */
package crypto;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.util2.PrefsUtil;

// AES/GCM; the key is made once at random and kept in the app's preferences
public class CryptoHelper {
    private static final String KEY_PREF = "crypto_key";
    private static final int IV_LEN = 12;
    private static CryptoHelper instance;
    private final SecretKeySpec key;

    private CryptoHelper(Context context) {
        String stored = PrefsUtil.getString(context, KEY_PREF, "");
        byte[] raw;
        // Missing or empty stored text means there is no key yet: 32 random bytes (AES-256) are
        // made and stored before first use.
        if (TextUtils.isEmpty(stored)) {
            raw = new byte[32];
            new SecureRandom().nextBytes(raw);
            PrefsUtil.putString(context, KEY_PREF, Base64.encodeToString(raw, Base64.NO_WRAP));
        } else {
            raw = Base64.decode(stored, Base64.NO_WRAP);
        }
        key = new SecretKeySpec(raw, "AES");
    }

    public static synchronized CryptoHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CryptoHelper(context);
        }
        return instance;
    }

    // Base64 of the IV followed by the cipher text; aad is optional associated data
    public String encrypt(String plain, byte[] aad) throws GeneralSecurityException {
        // A new random 12-byte IV on every call, because GCM must not reuse an IV under the same
        // key.
        byte[] iv = new byte[IV_LEN];
        new SecureRandom().nextBytes(iv);
        byte[] sealed = cipher(Cipher.ENCRYPT_MODE, iv, aad).doFinal(plain.getBytes(StandardCharsets.UTF_8));
        // Layout is the IV in bytes 0 to 11, then the cipher text with its 16-byte tag; a 5-byte
        // plain text gives 12 + 5 + 16 = 33 bytes.
        byte[] out = Arrays.copyOf(iv, IV_LEN + sealed.length);
        System.arraycopy(sealed, 0, out, IV_LEN, sealed.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public String decrypt(String text, byte[] aad) throws GeneralSecurityException {
        byte[] in = Base64.decode(text, Base64.NO_WRAP);
        // Splits that layout back into the first 12 bytes as the IV and the rest as cipher text
        // plus tag; a wrong key, different aad or altered text throws AEADBadTagException.
        byte[] plain = cipher(Cipher.DECRYPT_MODE, Arrays.copyOf(in, IV_LEN), aad).doFinal(in, IV_LEN, in.length - IV_LEN);
        return new String(plain, StandardCharsets.UTF_8);
    }

    private Cipher cipher(int mode, byte[] iv, byte[] aad) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // A 128-bit authentication tag, which is why sealed output is 16 bytes longer than the
        // input.
        cipher.init(mode, key, new GCMParameterSpec(128, iv));
        if (aad != null) {
            cipher.updateAAD(aad);
        }
        return cipher;
    }
}
