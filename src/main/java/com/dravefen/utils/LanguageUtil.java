/*
 * Builds a language tag from the stored KEY_LANGUAGE value, or from the default locale's language
 * when that is empty. When asked, it appends the default locale's country.
 */
package com.dravefen.utils;

import android.text.TextUtils;

import java.util.Locale;

/**
 * 当前语言：H5 设置过的语言（KEY_LANGUAGE），否则为系统语言
 */
public class LanguageUtil {

    /**
     * @param isRegion 是否带上地区，如 zh-CN
     */
    public static String getCurrentLanguage(boolean isRegion) {
        Locale locale = Locale.getDefault();
        String language = SPUtils.getString("KEY_LANGUAGE", "");
        if (TextUtils.isEmpty(language)) {
            language = locale.getLanguage();
        }
        // The country always comes from the system locale, even when the language was stored:
        // stored "en" on a zh_CN device with isRegion true gives "en-CN".
        if (isRegion && !TextUtils.isEmpty(locale.getCountry())) {
            return language + "-" + locale.getCountry();
        }
        return language;
    }
}
