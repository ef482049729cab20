package com.caldeto.tc2.core.data.model;

/**
 * A language the app offers: the server's language ID, the two-letter language code, the name shown
 * for it and its culture code (such as "en-US").
 */
public class Locale {

    private final String languageID;
    private final String languageCode;
    private final String languageName;
    private final String languageCulture;

    public Locale(String languageID, String languageCode, String languageName, String languageCulture) {
        this.languageID = languageID;
        this.languageCode = languageCode;
        this.languageName = languageName;
        this.languageCulture = languageCulture;
    }

    public String getLanguageID() {
        return languageID;
    }

    public String getLanguageCulture() {
        return languageCulture;
    }

    @Override
    public String toString() {
        return languageName + " (" + languageCode + ")";
    }
}
