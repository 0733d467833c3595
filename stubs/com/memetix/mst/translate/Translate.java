package com.memetix.mst.translate;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Stand-in for the Microsoft Translator client. No translation service can be reached here, so
 * the work is handed on to Debian's apertium: the language codes become ISO 639-2 codes ("en"
 * gives "eng") and `apertium -u eng-spa` translates the text. A pair that apertium lacks, or any
 * other failure, throws. apertium needs no account, so the client id and secret go nowhere.
 */
public class Translate {

	public static void setClientId(String id) {
	}

	public static void setClientSecret(String secret) {
	}

	public static String execute(String text, String from, String to) throws Exception {
		String pair = new Locale(from).getISO3Language() + "-" + new Locale(to).getISO3Language();
		Process apertium = new ProcessBuilder("apertium", "-u", pair).redirectErrorStream(true)
				.start();
		try (OutputStream in = apertium.getOutputStream()) {
			in.write(text.getBytes(StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream printed = apertium.getInputStream()) {
			printed.transferTo(out);
		}
		String result = out.toString(StandardCharsets.UTF_8.name()).trim();
		if (apertium.waitFor() != 0) {
			throw new Exception("apertium " + pair + ": " + result);
		}
		return result;
	}
}
