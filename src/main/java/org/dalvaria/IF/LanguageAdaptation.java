/*
 * At startup, sets the application's resource configuration to the JVM's default locale.
 */
package org.dalvaria.IF;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LanguageAdaptation {

	/**
	 * Makes the application's resources use the device's language.
	 */
	public static void onApplicationCreate(Application application) {
		Resources resources = application.getResources();
		Configuration config = resources.getConfiguration();
		// Locale.getDefault follows the device language; for example, AppStartTest sets it to
		// France and expects fr_FR in the resources.
		config.setLocale(Locale.getDefault());
		resources.updateConfiguration(config, resources.getDisplayMetrics());
	}
}
