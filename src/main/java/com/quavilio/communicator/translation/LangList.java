package com.quavilio.communicator.translation;

/**
 * The languages offered for translation. Spinners list them in values() order and the saved
 * positions (from1, to1) index into it, so the constants stay in the alphabetical order of their
 * English names: ENGLISH is position 8 and GERMAN position 11, the translator's defaults.
 */
public class LangList {

	public enum Language {
		ARABIC("ar", "Arabic"),
		BULGARIAN("bg", "Bulgarian"),
		CATALAN("ca", "Catalan"),
		CHINESE_SIMPLIFIED("zh-CHS", "Chinese Simplified"),
		CHINESE_TRADITIONAl("zh-CHT", "Chinese Traditional"),
		CZECH("cs", "Czech"),
		DANISH("da", "Danish"),
		DUTCH("nl", "Dutch"),
		ENGLISH("en", "English"),
		FINNISH("fi", "Finnish"),
		FRENCH("fr", "French"),
		GERMAN("de", "German"),
		GREEK("el", "Greek"),
		HEBREW("he", "Hebrew"),
		HINDI("hi", "Hindi"),
		HUNGARIAN("hu", "Hungarian"),
		INDONESIAN("id", "Indonesian"),
		ITALIAN("it", "Italian"),
		JAPANESE("ja", "Japanese"),
		KOREAN("ko", "Korean"),
		LATVIAN("lv", "Latvian"),
		LITHUANIAN("lt", "Lithuanian"),
		NORWEGIAN("no", "Norwegian"),
		POLISH("pl", "Polish"),
		PORTUGUESE("pt", "Portuguese"),
		ROMANIAN("ro", "Romanian"),
		RUSSIAN("ru", "Russian"),
		SLOVAK("sk", "Slovak"),
		SLOVENIAN("sl", "Slovenian"),
		SPANISH("es", "Spanish"),
		SWEDISH("sv", "Swedish"),
		THAI("th", "Thai"),
		TURKISH("tr", "Turkish"),
		UKRAINIAN("uk", "Ukrainian"),
		VIETNAMESE("vi", "Vietnamese");

		private final String shortName;
		private final String longName;

		Language(String shortName, String longName) {
			this.shortName = shortName;
			this.longName = longName;
		}

		/** The code the translation service takes, such as "en" or "zh-CHS". */
		public String getShortName() {
			return shortName;
		}

		/** The English name shown in the language spinners. */
		public String getLongName() {
			return longName;
		}
	}
}
