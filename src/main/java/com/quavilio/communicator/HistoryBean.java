/*
 * Holds one translation record as plain mutable fields: a row id, the source and target language
 * and the source and target text. Each is set one at a time with no checks, so any of them can
 * still be null when read.
 */
package com.quavilio.communicator;

/**
 * One stored translation, as HistoryActivity reads it from HistoryDb and its adapter shows it.
 */
public class HistoryBean {

	private int id;
	private String languageFrom;
	private String languageTo;
	private String textFrom;
	private String textTo;

	public void setId(int id) {
		this.id = id;
	}

	public String getLanguageFrom() {
		return languageFrom;
	}

	public void setLanguageFrom(String languageFrom) {
		this.languageFrom = languageFrom;
	}

	public String getLanguageTo() {
		return languageTo;
	}

	public void setLanguageTo(String languageTo) {
		this.languageTo = languageTo;
	}

	public String getTextFrom() {
		return textFrom;
	}

	public void setTextFrom(String textFrom) {
		this.textFrom = textFrom;
	}

	public String getTextTo() {
		return textTo;
	}

	public void setTextTo(String textTo) {
		this.textTo = textTo;
	}
}
