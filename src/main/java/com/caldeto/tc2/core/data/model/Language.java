/*
 * Gson model for one language entry, mapping the LanguageDesc, LanguageId and LanguagePriority
 * JSON keys to fields with plain getters and setters.
 */
package com.caldeto.tc2.core.data.model;

import com.google.gson.annotations.SerializedName;

public class Language {

    @SerializedName("LanguageDesc")
    private String languageDesc;

    @SerializedName("LanguageId")
    private long languageId;

    /**
     * The priority is kept as the raw JSON string, and nothing in this class parses it or orders
     * by it.
     */
    @SerializedName("LanguagePriority")
    private String languagePriority;

    public String getLanguageDesc() {
        return languageDesc;
    }

    public long getLanguageId() {
        return languageId;
    }

    public String getLanguagePriority() {
        return languagePriority;
    }

    public void setLanguageDesc(String languageDesc) {
        this.languageDesc = languageDesc;
    }

    public void setLanguageId(long languageId) {
        this.languageId = languageId;
    }

    public void setLanguagePriority(String languagePriority) {
        this.languagePriority = languagePriority;
    }
}
