/*
 * Hashes the text as UTF-8 bytes with MD5 and returns the 32-character lower-case hex form.
 */
package modulebase.nav;

import java.security.MessageDigest;

/**
 * Signatures of the upload request: MD5 as lower-case hex.
 */
public class SignUtil {

    public static String digest(String text) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff keeps negative bytes positive, and %02x pads, so a byte 0x0a
                // becomes "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
