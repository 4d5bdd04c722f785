package com.lordefen.wk.util2;

import java.util.Locale;

public class LocaleUtil {
    /**
     * Matches whole locales, except English, which is matched by language so that en_US and
     * other English locales map to "0002".
     */
    public static String getLanguageCode() {
        if (Locale.KOREA.equals(Locale.getDefault()))
            // Korean
            return "0001";
        else if (Locale.ENGLISH.getLanguage().equals(Locale.getDefault().getLanguage()))
            // English
            return "0002";
        else if (Locale.CHINA.equals(Locale.getDefault())
                || Locale.TAIWAN.equals(Locale.getDefault()))
            // Chinese
            return "0003";
        else if (Locale.JAPAN.equals(Locale.getDefault()))
            // Japanese
            return "0004";
        else
            return "0001";
    }
}
