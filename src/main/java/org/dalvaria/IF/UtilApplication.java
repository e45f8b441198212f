/*
 * A static startup hook: onCreate logs under TAG and passes the Application to
 * LanguageAdaptation.onApplicationCreate. The class also holds static id, key and token strings.
 */
package org.dalvaria.IF;

import android.app.Application;
import android.util.Log;

public class UtilApplication 
{
	private static final String TAG = "FHZZ UtilApplication";
	protected static String parseAppId = "YOUR_PARSE_APP_ID"; 
	protected static String parseAppKey = "YOUR_PARSE_APP_KEY"; 
	public static String adjustApptoken = "YOUR_ADJUST_APP_TOKEN";

	public static void onCreate(Application application)
	{
		Log.d(TAG, "UtilApplication onCreate");
		LanguageAdaptation.onApplicationCreate(application);
	}
}
