/*
 * Gson model for a country's end-user licence: country id and name, licence id, text, privacy
 * statement text and a language list.
 */
package com.caldeto.tc2.core.data.model;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class Eula {
	@SerializedName("CountryId")
	private long countryId;
	
	@SerializedName("CountryName")
	private String countryName;
	
	@SerializedName("EulaId")
	private long eulaId;

    /**
     * With no SerializedName, Gson fills this only from a key named exactly "eulaText"; the same
     * holds for privacyStmtText.
     */
    private String eulaText;

	/**
	 * Starts as an empty list, so it stays empty, not null, when the JSON lacks LanguageList.
	 */
	@SerializedName("LanguageList")
	private ArrayList<Language> languageList = new ArrayList<Language>();

    private String privacyStmtText;

	public long getCountryId() {
		return countryId;
	}

	public String getCountryName() {
		return countryName;
	}

	public long getEulaId() {
		return eulaId;
	}

	public String getEulaText() {
		return eulaText;
	}

	public ArrayList<Language> getLanguageList() {
		return languageList;
	}

	public String getPrivacyStmtText() {
		return privacyStmtText;
	}

	public void setCountryId(long countryId) {
		this.countryId = countryId;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public void setEulaId(long eulaId) {
		this.eulaId = eulaId;
	}

	public void setEulaText(String eulaText) {
		this.eulaText = eulaText;
	}

	public void setLanguageList(ArrayList<Language> languageList) {
		this.languageList = languageList;
	}

	public void setPrivacyStmtText(String privacyStmtText) {
		this.privacyStmtText = privacyStmtText;
	}

}
