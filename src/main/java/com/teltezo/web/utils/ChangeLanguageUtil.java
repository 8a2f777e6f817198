/*
 * Converts between the app's stored language choice and Java Locales, and applies the chosen
 * Locale to Android resources. getSupportLanguages builds the fixed table that every lookup scans.
 * getLocaleByLanguage turns a stored display name into a Locale, and getDefaultLanguageName turns
 * a Locale into a display name. getLocale returns either the default Locale or the stored choice,
 * falling back to English. updateLanguage and wrapContext push that Locale into a context's
 * configuration and into the process-wide default.
 */
package com.teltezo.web.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import base.common.util.ResUtil;

import app.config.AppSettings;

import com.teltezo.web.bean.LanguageItem;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChangeLanguageUtil {

    /**
     * Scans the whole table. Any entry with a matching language code sets the name, but only a
     * matching non-empty country stops the scan. For pt_BR, the scan first hits Português (country
     * PT) and continues, then stops at Português (Brasil). For pt_AO, neither country matches, so
     * the later Português (Brasil) wins. A language not in the table leaves "English".
     */
    public static String getDefaultLanguageName(Locale locale) {
        String name = "English";
        try {
            String country = locale.getCountry();
            String langStr = locale.getLanguage();

            List<LanguageItem> tmpData = getSupportLanguages();
            for (int i = 0; i < tmpData.size(); i++) {
                LanguageItem info = tmpData.get(i);
                String lang = info.lang;
                String languageCountry = info.country;
                String languageName = info.name;
                if (lang.equals(langStr)) {
                    name = languageName;
                    if (!TextUtils.isEmpty(languageCountry)) {
                        if (languageCountry.equals(country)) {
                            name = languageName;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }


    /**
     * Matches the display name exactly and case-sensitively, and the first hit wins. Entries
     * without a country give a Locale with an empty country. Returns null when nothing matches,
     * including for a null name.
     */
    public static Locale getLocaleByLanguage(String name) {
        try {
            List<LanguageItem> tmpData = getSupportLanguages();
            for (int i = 0; i < tmpData.size(); i++) {
                LanguageItem info = tmpData.get(i);
                // The two Português entries have names of their own, so each resolves to its
                // country.
                if (info.name.equals(name)) {
                    return new Locale(info.lang, info.country);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * If the stored name equals the device-language label resource, the current default Locale is
     * kept. Otherwise the name is looked up, and an unknown name yields Locale.ENGLISH instead of
     * null.
     */
    public static Locale getLocale() {
        String language = AppSettings.getLanguageName();
        Locale locale = Locale.getDefault();
        if (!TextUtils.equals(language, ResUtil.getString(R.string.settings_language_device_language))) {
            locale = getLocaleByLanguage(language);
        }
        return locale != null ? locale : Locale.ENGLISH;
    }


    /**
     * Builds a fresh list on each call, so callers may modify it. Order matters to
     * getDefaultLanguageName: a later entry with the same language code overrides an earlier one
     * when no country matches. Display names must stay unique, because getLocaleByLanguage returns
     * the first match.
     */
    public static List<LanguageItem> getSupportLanguages() {
        List<LanguageItem> tmpData = new ArrayList<>();
        tmpData.add(new LanguageItem("en", "English", "英语"));
        tmpData.add(new LanguageItem("fr", "français", "法语"));
        tmpData.add(new LanguageItem("ar", "العربية", "阿拉伯语"));
        tmpData.add(new LanguageItem("am", "ET", "አማርኛ", "阿姆哈拉语"));
        tmpData.add(new LanguageItem("gu", "IN", "ગુજરાતી", "古吉拉特语"));
        tmpData.add(new LanguageItem("km", "KH", "ភាសាខ្មែរ", "高棉语"));
        tmpData.add(new LanguageItem("iw", "עברית", "希伯来语"));
        tmpData.add(new LanguageItem("es", "US", "Español", "西班牙语"));
        tmpData.add(new LanguageItem("ur", "PK", "اردو", "乌尔都语"));
        tmpData.add(new LanguageItem("in", "Bahasa Indonesia", "印尼语"));
        tmpData.add(new LanguageItem("it", "Italiano", "意大利语"));
        tmpData.add(new LanguageItem("de", "Deutsch", "德语"));
        tmpData.add(new LanguageItem("ru", "русский", "俄语"));
        tmpData.add(new LanguageItem("pt", "PT", "Português", "葡萄牙语"));
        tmpData.add(new LanguageItem("mr", "IN", "मराठी", "马拉地语"));
        tmpData.add(new LanguageItem("tr", "Türkçe", "土耳其语"));
        tmpData.add(new LanguageItem("lo", "LA", "ພາສາລາວ", "老挝语"));
        tmpData.add(new LanguageItem("tl", "Wikang Tagalog", "菲律宾他加禄语"));
        tmpData.add(new LanguageItem("vi", "Tiếng Việt", "越南语"));
        tmpData.add(new LanguageItem("my", "ZG", "ဗမာစာ", "缅甸语"));
        tmpData.add(new LanguageItem("ta", "IN", "தமிழ்", "泰米尔语"));
        tmpData.add(new LanguageItem("si", "LK", "සිංහල", "僧伽罗语"));
        tmpData.add(new LanguageItem("bn", "BD", "বাংলা", "孟加拉语"));
        tmpData.add(new LanguageItem("fa", "فارسی", "波斯语"));
        tmpData.add(new LanguageItem("hi", "हिन्दी", "印地语"));
        tmpData.add(new LanguageItem("ms", "MY", "Melayu", "马来语"));
        tmpData.add(new LanguageItem("uk", "UA", "українська", "乌克兰文"));
        tmpData.add(new LanguageItem("pt", "BR", "Português (Brasil)", "拉丁葡语"));
        tmpData.add(new LanguageItem("ti", "ET", "ትግርኛ", "提格雷语"));
        tmpData.add(new LanguageItem("th", "TH", "ไทย", "泰语"));
        tmpData.add(new LanguageItem("sw", "Kiswahili", "斯瓦西里语"));
        tmpData.add(new LanguageItem("te", "IN", "తెలుగు", "泰卢固语"));
        tmpData.add(new LanguageItem("kn", "IN", "ಕನ್ನಡ", "卡纳达语"));
        tmpData.add(new LanguageItem("pa", "IN", "ਪੰਜਾਬੀ", "旁遮普语"));
        tmpData.add(new LanguageItem("om", "ET", "Afaan Oromoo", "奥罗莫语"));
        tmpData.add(new LanguageItem("ne", "NP", "नेपाली", "尼泊尔语"));
        tmpData.add(new LanguageItem("ja", "日本語", "日语"));
        tmpData.add(new LanguageItem("zh", "TW", "繁體中文", ""));
        tmpData.add(new LanguageItem("zh", "CN", "简体中文", ""));

        return tmpData;
    }

    @SuppressWarnings("deprecation")
    public static void updateLanguage(Context context) {
        Configuration config = context.getResources().getConfiguration();
        // 应用用户选定的语言
        Locale language = getLocale();
        // Configuration.setLocale exists only from API 17, so older versions assign the public
        // locale field directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(language);
        } else {
            config.locale = language;
        }
        // This also changes the JVM default Locale, which getLocale later returns when the
        // device-language option is selected.
        Locale.setDefault(language);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        context.getResources().updateConfiguration(config, dm);
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static Context wrapContext(Context context) {
        Resources resources = context.getResources();
        Locale currentLocale = getLocale();
        Configuration currentConfiguration = resources.getConfiguration();
        currentConfiguration.setLocale(currentLocale);
        final LocaleList localeList = new LocaleList(currentLocale);
        LocaleList.setDefault(localeList);
        currentConfiguration.setLocales(localeList);
        return context.createConfigurationContext(currentConfiguration);
    }
}
