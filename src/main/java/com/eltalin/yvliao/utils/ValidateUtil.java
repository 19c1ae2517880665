/*
 * Static checks for form input: phone numbers, email, password length, emptiness, positive
 * numbers, non-empty collections, web addresses and coordinates. Paired "isNot" methods do not all
 * simply negate their partner on empty input, so check each empty case before swapping one for
 * another.
 */
package com.eltalin.yvliao.utils;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 判断工具类
 */
public class ValidateUtil {

    /**
     * Null or empty counts as not a phone number and returns true. Otherwise the whole string must
     * match one of three forms: 1, a digit 3–8 and nine more digits (13812345678 returns false);
     * 0, two digits, a hyphen and eight digits; or 0, three digits, a hyphen and seven digits.
     */
    public static boolean isNotMobile(String mobiles) {
        boolean result = true;
        if (mobiles == null || mobiles.equals("")) {
            return result;
        }
        try {
            String regex = "^(((1[3-8]))\\d{9})|(0\\d{2}-\\d{8})|(0\\d{3}-\\d{7})$";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(mobiles);
            result = !m.matches();
        } catch (Exception e) {
            // 验证异常
        }
        return result;
    }

    public static boolean checkEmail(final String email) {
        if (email == null || email.equals("")) {
            return false;
        }
        boolean result = false;
        try {
            final String regex = "^([a-z0-9A-Z]+[-|_|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(email);

            result = m.matches();
        } catch (Exception e) {// 如果验证发生异常
            return result;
        }

        return result;
    }

    public static boolean isNotPassword(final String password) {
        if (password == null || password.equals("")) {
            return true;
        }
        boolean result = false;
        // Valid lengths are 4 to 19 characters inclusive; "abc" returns true, "abcd" returns
        // false.
        if (password.length() < 4 || password.length() > 19) {
            result = true;
        }
        return result;
    }

    public static boolean isNotNull(final String value) {
        return value != null && !value.equals("");
    }

    public static boolean isNull(final String value) {
        return value == null || value.equals("");
    }

    /**
     * True when every argument is null or empty, including a call with no arguments; the first
     * non-empty value returns false.
     */
    public static boolean isAllNull(String... value) {
        if (value.length > 0) {
            for (int i = 0; i < value.length; i++) {
                if (value[i] != null && value[i].length() > 0) {
                    return false;
                } else {
                    continue;
                }
            }
        }
        return true;
    }

    public static boolean isID(final Long value) {
        return value != null && value > 0;
    }

    public static boolean isNotID(final Long value) {
        return !isID(value);
    }

    public static boolean isAbsLong(final Long value) {
        return value != null && value > 0;
    }

    public static boolean isNotAbsLong(final Long value) {
        return !isAbsLong(value);
    }

    public static boolean isAbsInteger(final Integer value) {
        return value != null && value >= 0;
    }

    public static boolean isNotAbsInteger(final Integer value) {
        return !isAbsInteger(value);
    }

    /**
     * Overload choice is static: a String argument selects isNull(String), where empty also
     * counts, while this version treats only null as null.
     */
    public static boolean isNull(final Object value) {
        return value == null;
    }

    public static boolean isAbsDouble(final Double value) {
        // Written as not-less-or-equal, so NaN passes as well as values above 0.
        return value != null && !(value <= 0);
    }

    public static boolean isNotAbsDouble(final Double value) {
        return !isAbsDouble(value);
    }

    public static boolean isAbsList(final List<?> value) {
        return value != null && value.size() > 0;
    }

    public static boolean isAbsMap(final Map<?, ?> value) {
        return value != null && value.size() > 0;
    }

    public static boolean isNetUrl(final String value) {
        boolean resultFlag = false;
        try {
            if (!isNotNull(value)) {
                return false;
            } else {
                if (value.length() > 4 && "http".equalsIgnoreCase(value.substring(0, 4))) {
                    resultFlag = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return resultFlag;
    }

    public static boolean isNotNetUrl(final String value) {
        // Empty input returns false here, as it does from isNetUrl, so neither method is true for
        // it.
        if (isNull(value)) {
            return false;
        }
        Boolean resultFlag = isNetUrl(value);
        return !resultFlag;
    }

    /**
     * 判斷是否是經緯度 經 / 緯0度算非法
     */
    public static boolean isLatLng(final Double lng, final Double lat) {
        return !(lng == null || lat == null || 0 == lng || 0 == lat);
    }

    public static boolean isNotLatLng(final Double lng, final Double lat) {
        return !isLatLng(lng, lat);
    }

}
