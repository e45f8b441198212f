package org.dalvaria.IF;

import android.app.Activity;
import android.os.Bundle;

import org.dalvaria.IF.permission.PermissionSupervisor;
import org.dalvaria.notifies.AmazonNotificationManager;

/**
 * The game's activity. In the game the engine's activity stands behind it; here it keeps the
 * running instance and hands permission results and push registration on.
 */
public class IF extends Activity {
	private static IF instance;

	public static IF getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		PermissionSupervisor.getInstance().setMainActivity(this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		PermissionSupervisor.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	public void registerPushService() {
		AmazonNotificationManager.doRegisterPushService();
	}
}
