/*
 * Converts byte arrays to and from standard Base64 text with '=' padding. encode walks the input
 * three bytes at a time and lets encodeChunk turn each group into four characters. decode reverses
 * this four characters at a time and sizes its output from the text length minus the trailing
 * pads.
 */
package com.mivavex.swameka;

public final class Base64 {
    static String encode(byte[] src) {
        StringBuffer buf = new StringBuffer();
        for (int x = 0; x < src.length; x += 3) {
            buf.append(encodeChunk(src, x));
        }
        return buf.toString();
    }

    private static char[] encodeChunk(byte[] buf, int start) {
        // Index of the last byte of this group relative to start, capped at 2. For example, with 5
        // bytes and start 3 it is 5-3-1 = 1, so two bytes are read and one '=' pads the chunk.
        int iterations = (buf.length - start - 1);
        if (iterations > 2)
            iterations = 2;

        int num = 0;
        for (int x = 0; x <= iterations; x++) {
            int z = buf[(start + x)];
            // Java bytes are signed, so adding 256 maps, for example, -1 to 255 and keeps sign
            // bits out of the shifted value.
            if (z < 0)
                z += 256;

            // Packs up to three bytes big-endian into a 24-bit number, with the first byte in bits
            // 16-23.
            num += (z << (2 - x) * 8);
        }

        char[] chars = new char[4];
        for (int x = 0; x < chars.length; x++) {
            // Takes 6-bit groups from the top down; the ranges below map 0-25 to A-Z, 26-51 to a-z
            // and 52-61 to digits.
            int index = (num >>> (3 - x) * 6 & 0x3F);
            if ((index >= 0) && (index <= 25)) {
                chars[x] = (char) (65 + index);
            } else if ((index >= 26) && (index <= 51)) {
                chars[x] = (char) (97 + (index - 26));
            } else if ((index >= 52) && (index <= 61)) {
                chars[x] = (char) (48 + (index - 52));
            } else if (index == 62) {
                chars[x] = '+';
            } else {
                chars[x] = ((index != 63) ? '?' : '/');
            }
        }

        if (iterations <= 0)
            chars[2] = '=';

        if (iterations <= 1)
            chars[3] = '=';

        return chars;
    }

    static byte[] decode(String data) {
        int len2 = data.length();
        if (len2 == 0)
            return new byte[0];

        int pads = 0;
        for (int x = len2 - 1; (x > 0) && (data.charAt(x) == '='); x--)
            pads++;

        // Each 4 characters carry 3 bytes, so 8 characters with one '=' give 8*6/8-1 = 5 bytes.
        byte[] buf = new byte[len2 * 6 / 8 - pads];
        int index = 0;
        for (int i = 0; i < data.length(); i += 4) {
            int num = (base64Value(data.charAt(i)) << 18) + (base64Value(data.charAt(i + 1)) << 12) + (base64Value(data.charAt(i + 2)) << 6) + base64Value(data.charAt(i + 3));

            // The buf.length bound drops the bytes that stand for padding in the last group.
            for (int x = 0; (x < 3) && (index + x < buf.length); x++) {
                buf[(index + x)] = (byte) (num >> (2 - x) * 8 & 0xFF);
            }

            index += 3;
        }

        return buf;
    }

    private static int base64Value(char c) {
        // '=' maps to 0 so padded positions add nothing to the group value.
        return ((c >= 65) && (c <= 90) ? c - 65 : (c >= 97) && (c <= 122) ? c - 97 + 26 : (c >= 48) && (c <= 57) ? c - 48 + 52 : c == 43 ? 62 : c == 47 ? 63 : c == 61 ? 0 : -1);
    }
}
