package com.eltalin.yvliao.address;

import java.io.UnsupportedEncodingException;

/**
 * A contact name with its first letter (A-Z, or "#" for anything else); sorted by that letter,
 * with "#" last.
 */
public class User implements Comparable<User> {

    /**
     * GB2312 codes where the first-level hanzi of each initial start, the last entry ends the
     * range; the letters belong to the ranges in order (no pinyin starts with I, U or V).
     */
    private static final int[] GB_BOUNDS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1,
            0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6,
            0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    /**
     * 23 letters for 24 bounds, so GB_BOUNDS[i + 1] is always in range.
     */
    private static final String GB_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    private String name;
    private String firstLetter;

    public User(String name) {
        this.name = name;
        this.firstLetter = letterOf(name);
    }

    public String getName() {
        return name;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    @Override
    public int compareTo(User another) {
        // Only first letters are compared, so names sharing one compare equal and keep their input
        // order under a stable sort such as Collections.sort.
        if (firstLetter.equals(another.firstLetter)) {
            return 0;
        }
        // Needed because "#" sorts before "A" as a string.
        if ("#".equals(firstLetter)) {
            return 1;
        }
        if ("#".equals(another.firstLetter)) {
            return -1;
        }
        return firstLetter.compareTo(another.firstLetter);
    }

    private static String letterOf(String name) {
        if (name == null || name.trim().isEmpty()) {
            return "#";
        }
        // Leading spaces are skipped; Latin letters are upper-cased, e.g. "bob" gives B.
        char c = name.trim().charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(Character.toUpperCase(c));
        }
        try {
            byte[] bytes = String.valueOf(c).getBytes("GB2312");
            // Only two-byte GB2312 codes are looked up; anything else, such as a digit, falls
            // through to "#".
            if (bytes.length == 2) {
                // A big-endian two-byte code: e.g. the bytes 0xB0 and 0xC5 give 0xB0C5, the start
                // of the second range, so B.
                int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
                for (int i = 0; i < GB_LETTERS.length(); i++) {
                    if (code >= GB_BOUNDS[i] && code < GB_BOUNDS[i + 1]) {
                        return String.valueOf(GB_LETTERS.charAt(i));
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            // GB2312 is always there on Android
        }
        // Codes that fall outside every range end here too.
        return "#";
    }
}
