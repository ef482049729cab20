package com.caldeto.tc2.core.utils;

import com.caldeto.tc2.core.data.model.Locale;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Provides locale lookups and culture-code helpers.
 */
public final class LocaleUtils
{

    /**
     * Built-in list of supported locales. Each entry maps a language ID
     * to a two-letter language code, a display name and a culture string.
     */
    public static final ArrayList<Locale> locales = new ArrayList<>();

    /**
     * Language codes repeat (en, fr, es, pt, nl), so only the language ID tells entries apart.
     * getLocaleCultureById returns the first entry with that ID.
     */
    static
    {
        locales.add(new Locale("0", "en", "English", "en-US"));
        locales.add(new Locale("1", "fr", "Fran\u00e7ais", "fr-CA"));
        locales.add(new Locale("2", "es", "Espa\u00f1ol", "es-MX"));
        locales.add(new Locale("3", "pt", "Portugu\u00eas", "pt-BR"));
        locales.add(new Locale("6", "fr", "Fran\u00e7ais(France)", "fr-FR"));
        locales.add(new Locale("7", "it", "Italiano", "it-IT"));
        locales.add(new Locale("8", "es", "Espa\u00f1ol(Espa\u00f1a)", "es-ES"));
        locales.add(new Locale("9", "pt", "Portugu\u00eas(Portugal)", "pt-PT"));
        locales.add(new Locale("13", "en", "English(UK)", "en-UK"));
        locales.add(new Locale("14", "en", "English(Ireland)", "en-IR"));
        locales.add(new Locale("15", "fi", "Finnish(Finland)", "fi-FI"));
        locales.add(new Locale("16", "se", "Sami(Sweden)", "sv-SE"));
        locales.add(new Locale("17", "nl", "Dutch(Netherlands)", "nl-NL"));
        locales.add(new Locale("18", "nb", "Norwegian(Nynorsk)", "nb-NO"));
        locales.add(new Locale("19", "de", "German", "de-DE"));
        locales.add(new Locale("23", "nl", "Dutch(Belgium)", "nl-BE"));
    }

    /**
     * Lower-case culture codes accepted as the device culture.
     */
    public static final ArrayList<String> cultureCodes = new ArrayList<>();

    /**
     * getDeviceCulture lower-cases the device string before comparing, so entries here must be
     * lower-case or they never match.
     */
    static
    {
        cultureCodes.add("en-us");
        cultureCodes.add("pt-br");
        cultureCodes.add("fr-ca");
        cultureCodes.add("es-mx");
        cultureCodes.add("es-es");
        cultureCodes.add("fr-fr");
        cultureCodes.add("pt-pt");
        cultureCodes.add("it-it");
        cultureCodes.add("de-de");
        cultureCodes.add("nl-nl");
        cultureCodes.add("nl-be");
    }

    /**
     * Set of country names.
     */
    public static final HashSet countryNames = new HashSet();

    static
    {
        countryNames.add("United Kingdom");
        countryNames.add("France");
        countryNames.add("Italia");
        countryNames.add("Espa\u00f1a");
        countryNames.add("Portugal");
        countryNames.add("Ireland");
    }

    /**
     * Returns the culture string ("en-US", "fr-CA", ...) for a given
     * language ID, or {@code null} if no match is found.
     *
     * @param languageId the language ID string (e.g. "6" for French/France)
     * @return the full culture code, or {@code null}
     */
    public static String getLocaleCultureById(String languageId)
    {
        // A null or unknown ID matches nothing and returns null.
        for (int i = 0; i < locales.size(); i++)
        {
            if (locales.get(i).getLanguageID().equals(languageId))
            {
                return locales.get(i).getLanguageCulture();
            }
        }
        return null;
    }

    /**
     * Returns the device's "language-country" culture string if it is supported,
     * falling back to "en-US" otherwise.
     */
    public static String getDeviceCulture()
    {
        // Keeps the device's own case, e.g. "pt-BR" matches "pt-br" and is returned as "pt-BR". A
        // locale with no country gives "en-" and falls back to "en-US".
        final String pref = String.format(java.util.Locale.getDefault(), "%s-%s", java.util.Locale.getDefault().getLanguage(), java.util.Locale.getDefault().getCountry());
        if (cultureCodes.contains(pref.toLowerCase()))
        {
            return pref;
        }
        return "en-US";
    }

    /** The culture code the app runs in (see getDeviceCulture). */
    public static String getCurrentLocale()
    {
        return getDeviceCulture();
    }

    /**
     * The language ID of a culture code, compared without case; "0" (en-US) for one not listed.
     */
    public static String getLocaleId(String culture)
    {
        for (int i = 0; i < locales.size(); i++)
        {
            if (locales.get(i).getLanguageCulture().equalsIgnoreCase(culture))
            {
                return locales.get(i).getLanguageID();
            }
        }
        return "0";
    }
}
