/*
 * Hashes a string's UTF-8 bytes with SHA-1 and returns the 20-byte digest as 40 lowercase hex
 * characters.
 */
package app.util.hash;

import java.security.MessageDigest;
import java.util.Locale;

public class Sha1Hex {
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static String sha1Hex(String str) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            byte[] bytes = str.getBytes("UTF-8");
            messageDigest.update(bytes, 0, bytes.length);
            bytes = messageDigest.digest();
            char[] hex = new char[bytes.length * 2];
            for (int i = 0; i < bytes.length; ++i) {
                // The mask keeps bytes at 0x80 and above from going negative. Example: 0xAB gives
                // 171, so the high nibble 10 gives A and the low nibble 11 gives B, later
                // lowercased to ab.
                int b = bytes[i] & 255;
                hex[i * 2] = HEX_DIGITS[b >>> 4];
                hex[(i * 2) + 1] = HEX_DIGITS[b & 15];
            }
            return new String(hex).toLowerCase(Locale.US);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write throw, so the compiler treats that
        // branch as ending.
        throw (T) thrown;
    }
}
