/*
 * Both getters return the running IF activity, which stays null until some IF has been created.
 */
package org.dalvaria.util;

import android.app.Activity;

import org.dalvaria.IF.IF;

public class GameContext {

	public static IF getGameInstance() {
		return IF.getInstance();
	}

	public static Activity getActivityInstance() {
		return IF.getInstance();
	}
}
