package app.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

public abstract class LocaleUtils {
    public static void updateLocale(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        // On API 24 and up this only sets the locale on the configuration object, without calling
        // updateConfiguration.
        if (Build.VERSION.SDK_INT >= 24) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
            // Below API 24, updateConfiguration is what makes resource lookups see the new locale.
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }

    /**
     * Returns the given context unchanged when the code is unknown. It also does so below API 24,
     * where the locale is applied in place instead.
     */
    public static Context wrapContext(Context context, String language) {
        try {
            Locale locale = localeFromTag(language);
            if (locale != null) {
                if (Build.VERSION.SDK_INT >= 24) {
                    return createLocaleContext(context, locale);
                }
                updateLocale(context, locale);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return context;
    }

    /**
     * Codes are matched exactly and case-sensitively, so "br" maps to Brazilian Portuguese but
     * "pt-BR" does not match. Unknown or null codes return null.
     */
    public static Locale localeFromTag(String language) {
        if ("en".equals(language)) return Locale.ENGLISH;
        if ("de".equals(language)) return Locale.GERMAN;
        if ("id".equals(language)) return new Locale(language);
        if ("it".equals(language)) return Locale.ITALIAN;
        if ("fr".equals(language)) return Locale.FRENCH;
        if ("es".equals(language)) return new Locale("es");
        if ("ms".equals(language)) return new Locale("ms");
        if ("pt".equals(language)) return new Locale("pt", "PT");
        if ("br".equals(language)) return new Locale("pt", "BR");
        if ("tr-TR".equals(language)) return new Locale("tr", "TR");
        if ("pl-PL".equals(language)) return new Locale("pl", "PL");
        if ("ru-RU".equals(language)) return new Locale("ru", "RU");
        if ("bn-BD".equals(language)) return new Locale("bn", "BD");
        if ("hi-IN".equals(language)) return new Locale("hi", "IN");
        if ("ar".equals(language)) return new Locale("ar");
        // Unlike most codes here, "hu-rHU" and "ko-rKR" carry an r before the region, so callers
        // must pass exactly these strings.
        if ("hu-rHU".equals(language)) return new Locale("hu", "HU");
        if ("th".equals(language)) return new Locale("th", "TH");
        if ("vi".equals(language)) return new Locale("vi", "VN");
        if ("ko-rKR".equals(language)) return new Locale("ko", "KR");
        if ("ja".equals(language)) return Locale.JAPANESE;
        if ("zh-TW".equals(language)) return Locale.TRADITIONAL_CHINESE;
        if ("zh-CN".equals(language)) return Locale.SIMPLIFIED_CHINESE;
        return null;
    }

    /**
     * Needs API 24. Only the returned context resolves resources in the new locale.
     */
    public static Context createLocaleContext(Context context, Locale locale) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }
}
