/*
 * Lazily loads a UTF-8 properties resource once and answers each lookup from that cached table.
 */
package com.qwkj.chatservice.model;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The game's texts by key, read once from lang.properties beside this class.
 */
public class LanguageManager {
	private static Properties langs;

	/**
	 * synchronized stops two first callers from loading twice; after an IOException the partly
	 * loaded table stays cached and is never reloaded.
	 */
	public static synchronized String getLangByKey(String key) {
		if (langs == null) {
			langs = new Properties();
			try (InputStreamReader reader = new InputStreamReader(
					LanguageManager.class.getResourceAsStream("lang.properties"), StandardCharsets.UTF_8)) {
				langs.load(reader);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return langs.getProperty(key);
	}
}
