package org.dalvaria.IF.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

public class PermissionHelper {

	/**
	 * Shows notify on parent. With requestOnConfirm (info and explain dialogs) confirm hands
	 * langKey to PermissionSupervisor.onInfoDialogConfirm; without it (manual dialog) confirm opens
	 * this app's page in the system settings. Cancel closes the dialog and runs cancelListener.
	 */
	public static void showPermissionDialog(final Activity parent, String notify, final String langKey,
			final boolean requestOnConfirm, final View.OnClickListener cancelListener) {
		new AlertDialog.Builder(parent)
				.setMessage(notify)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (requestOnConfirm) {
							PermissionSupervisor.getInstance().onInfoDialogConfirm(langKey);
						} else {
							parent.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
									Uri.fromParts("package", parent.getPackageName(), null)));
						}
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (cancelListener != null) {
							cancelListener.onClick(null);
						}
					}
				})
				.show();
	}
}
