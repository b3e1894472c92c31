/*
 * Computes the SHA-256 digest of a string and renders bytes as lowercase hexadecimal: sha256Hex
 * hashes the ISO-8859-1 bytes of its input and hands the digest to toHex.
 */
package app.crypto;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtils {

    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public static String sha256Hex(final String input) {
        String sha256 = "";
        try {
            final MessageDigest mdSha256 = MessageDigest.getInstance("SHA-256");
            final byte[] data = input.getBytes("iso-8859-1");
            // ISO-8859-1 writes one '?' for a surrogate pair (an emoji), so data can be shorter
            // than input.
            mdSha256.update(data, 0, data.length);
            final byte[] sha256Digest = mdSha256.digest();
            sha256 = toHex(sha256Digest);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // On either caught exception the stack trace is printed and the initial empty value is
        // returned in place of a digest.
        return sha256;
    }

    public static String toHex(final byte[] raw) {
        final char[] hex = new char[2 * raw.length];
        for (int i = 0; i < raw.length; ++i) {
            // Masking with 0xFF turns a negative byte into 0..255, so byte 0xAB gives v = 171,
            // then digit a (171 >>> 4 = 10) and digit b (171 & 0x0F = 11).
            final int v = raw[i] & 0xFF;
            hex[i * 2] = HEX_DIGITS[v >>> 4];
            hex[i * 2 + 1] = HEX_DIGITS[v & 0x0F];
        }
        return new String(hex);
    }
}
