/*
 * Encodes and decodes data by XOR with a repeating 8-byte key taken from a fixed string; applying
 * it twice gives back the input.
 */
package app.game.util;

import java.nio.charset.StandardCharsets;

public class XorCipher {

    public static byte[] xorBytes(byte[] data) {
        int length = data.length;
        byte[] result = new byte[length];
        byte[] key = "20230815".getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < length; i++) {
            // The key index wraps, so byte 9 uses key byte 1.
            result[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return result;
    }

    public static byte[] decryptBytes(byte[] data) {
        return xorBytes(data);
    }

    // true unless the data starts with a JPEG, PNG or ZIP signature
    public static boolean isUnknownImageFormat(byte[] data) {
        // Needs at least two bytes; shorter input throws.
        String signature = "" + (data[0] & 0xFF) + (data[1] & 0xFF);
        return !("255216".equals(signature) || "13780".equals(signature) || "8075".equals(signature));
    }
}
