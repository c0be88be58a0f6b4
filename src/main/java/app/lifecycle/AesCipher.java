/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using a 16-byte key built
 * from MyApplication.aesKey. encrypt turns UTF-8 text into single-line Base64 ciphertext, decrypt
 * reverses it, and both go through crypt.
 */
package app.lifecycle;

import android.util.Base64;

import com.dranetor.mapper.MyApplication;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.collections.ArraysKt;

public abstract class AesCipher {

    public static final Charset charset = StandardCharsets.UTF_8;

    public static byte[] crypt(int mode, byte[] data) {
        try {
            byte[] keyBytes = new byte[16];
            byte[] aesKeyBytes = MyApplication.aesKey.getBytes(charset);
            // Copies at most 16 bytes of the UTF-8 key and leaves the rest zero, so a 3-byte key
            // fills bytes 0 to 2 and a 20-byte key is cut to its first 16.
            ArraysKt.copyInto(aesKeyBytes, keyBytes, 0, 0, Math.min(aesKeyBytes.length, 16));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
            IvParameterSpec ivParams = new IvParameterSpec(keyBytes);
            cipher.init(mode, keySpec, ivParams);
            return cipher.doFinal(data);
        } catch (Throwable thrown) {
            // rethrow never returns, so any failure, such as bad padding on decrypt, reaches the
            // caller as the original exception, checked or not.
            throw rethrow(thrown);
        }
    }

    public static String decrypt(String data) {
        byte[] decoded = Base64.decode(data, Base64.DEFAULT);
        return new String(crypt(Cipher.DECRYPT_MODE, decoded), charset);
    }

    public static String encrypt(String data) {
        byte[] dataBytes = data.getBytes(charset);
        byte[] encrypted = crypt(Cipher.ENCRYPT_MODE, dataBytes);
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
