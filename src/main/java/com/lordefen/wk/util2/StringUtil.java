/*
 * String helpers that accept null. Emptiness checks all go through CommonUtil.isEmpty2, number
 * parsers return 0 instead of throwing, and most other methods are aliases that pass straight to
 * one of these.
 */
package com.lordefen.wk.util2;

import java.util.Arrays;

public class StringUtil {

    //null 또는 공백뿐인 문자열이면 true
    public static boolean isEmpty(String value) {
        // The emptiness rule is whatever CommonUtil.isEmpty2 decides. Every isNotEmpty-style alias
        // below negates this result.
        return CommonUtil.isEmpty2(value);
    }

    public static boolean isBlank(String value) {
        return isEmpty(value);
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    public static boolean hasText(String value) {
        return isNotEmpty(value);
    }

    public static boolean hasValue(String value) {
        return isNotEmpty(value);
    }

    public static boolean isValid(String value) {
        return isNotEmpty(value);
    }

    //숫자 변환: 변환할 수 없으면 0
    public static double toDouble(String value) {
        try {
            // Double.parseDouble ignores surrounding whitespace itself. null, "" and "abc" all
            // give 0.
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }

    public static double parseDouble(String value) {
        return toDouble(value);
    }

    public static int toInt(String value) {
        try {
            // trim() throws on null, and the catch turns that into 0. An overflowing value such as
            // "3000000000" also gives 0.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int parseInt(String value) {
        return toInt(value);
    }

    /**
     * Same as toInt, so a millisecond count above Integer.MAX_VALUE (about 24.8 days) gives 0.
     */
    public static int parseMillis(String value) {
        return toInt(value);
    }

    public static long toLong(String value) {
        try {
            // Out-of-range values, e.g. 20 digits, give 0 as well.
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    public static long parseLong(String value) {
        return toLong(value);
    }

    public static long toNumber(String value) {
        return toLong(value);
    }

    public static long parseNumber(String value) {
        return toLong(value);
    }

    /**
     * A numeric id is used as it is; any other non-null id gives its hash code, so the same id
     * always maps to the same value.
     */
    public static long parseIdHash(String value) {
        try {
            // " 42 " gives 42. "A-17" fails the parse and gives its String.hashCode widened from
            // int, so the result can be negative.
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return value == null ? 0L : value.hashCode();
        }
    }

    //왼쪽을 padChar 로 채워 length 자리로 만듦 (더 길면 그대로)
    public static String padLeft(String value, int length, char padChar) {
        // null starts as "", so padLeft(null, 3, '0') gives "000", and padLeft("7", 3, '0')
        // inserts twice to give "007".
        StringBuilder sb = new StringBuilder(value == null ? "" : value);
        while (sb.length() < length) {
            sb.insert(0, padChar);
        }
        return sb.toString();
    }

    public static String padLeft(int value, int length, char padChar) {
        return padLeft(String.valueOf(value), length, padChar);
    }

    public static String leftPad(String value, int length, char padChar) {
        return padLeft(value, length, padChar);
    }

    public static String leftPad(int value, int length, char padChar) {
        return padLeft(value, length, padChar);
    }

    public static String pad(String value, int length, char padChar) {
        return padLeft(value, length, padChar);
    }

    //서버 일시 -> yyyyMMddHHmmss (변환 불가면 "")
    public static String formatDate(String date) {
        // Parsing and the empty fallback are DateUtil.reformatDate's; only the output pattern is
        // fixed here.
        return DateUtil.reformatDate(date, "yyyyMMddHHmmss");
    }

    public static String formatTime(String date) {
        return DateUtil.formatTime(date);
    }

    //금액을 구분기호 없는 숫자 문자열로
    public static String toPlainText(int number) {
        return String.valueOf(number);
    }

    public static String formatDistance(int km) {
        return FormatUtil.formatNumber(km);
    }

    //쉼표로 구분된 목록 csv 에 item 이 있는지
    public static boolean isInList(String csv, String item) {
        // Items are not trimmed, so "a, b" holds "a" and " b" but not "b". A null csv throws
        // NullPointerException.
        return Arrays.asList(csv.split(",")).contains(item);
    }

    public static boolean contains(String value, String part) {
        return value != null && part != null && value.contains(part);
    }

    public static boolean isEqual(String a, String b) {
        // Two nulls are equal, but null and "" are not.
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isSame(String a, String b) {
        return isEqual(a, b);
    }

    //숫자로만 이루어져 있는지
    public static boolean digitsOnly(String value) {
        // Only ASCII 0 to 9, at least one digit. "", "-1" and "1.5" give false.
        return value != null && value.matches("[0-9]+");
    }

    public static int getByteLength(String value) {
        // Counts bytes in the platform default charset, which is UTF-8 on Android, so "가" counts
        // 3.
        return value == null ? 0 : value.getBytes().length;
    }

    public static int getLength(String value) {
        return value == null ? 0 : value.length();
    }

    //검색용: 공백 제거
    public static String toFilterString(String value) {
        // Only the space character is removed; tabs and line breaks stay.
        return value == null ? "" : value.replaceAll(" ", "");
    }

    public static String cleanString(String value) {
        return toFilterString(value);
    }
}
