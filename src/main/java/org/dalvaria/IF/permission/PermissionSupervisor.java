package org.dalvaria.IF.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.View.OnClickListener;

import com.qwkj.chatservice.model.LanguageManager;
import com.qwkj.chatservice.util.LogUtil;
import com.qwkj.chatservice.util.SharePreferenceUtil;

import java.io.File;

import org.apache.commons.lang.StringUtils;

/**
 * Permission supervisor, 
 * for manage every permission when request runtime-permission
 * 
 */
public class PermissionSupervisor {
	private static PermissionSupervisor instance;
	
	private Activity mainActivity = null;
	private PermissionBase permissionBase = null;	
	
	public static PermissionSupervisor getInstance(){
		if(null == instance){
			instance = new PermissionSupervisor();
		}		
		return instance;		
	}
	
	public void setMainActivity(Activity activity){
		this.mainActivity = activity;
	}
	
	/**
	 * Request permissons.
	 * This is the main logic of this class, it is invoker's job
	 * to indicate it uses which permissions.
	 * @param permissionObject
	 * @param noLongerRemind whether to show the manual dialog when the permissions were already requested
	 */
	public void requestPermission(final PermissionBase permissionObject, boolean noLongerRemind){
		// Only one request can be pending. A new request replaces any earlier one, and the earlier
		// one is only logged, never ended.
		if(null != permissionBase){			
			LogUtil.trackMessage("permissionBase is not null in requestPermission()");			
		}
		permissionBase = permissionObject;
		// Without a dialog parent no dialog is shown, and this request stays pending until another
		// one replaces it.
		if (null == permissionBase.dialogParent){			
			LogUtil.trackMessage("dialogParent is null in requestPermission()");
		}else if (permissionBase.shouldShowRequestPermissionRationale()) {
			permissionBase.showInfoDialog();
		}
		else if (!SharePreferenceUtil.getSharePreferenceBoolean(mainActivity.getApplicationContext(), permissionBase.requestedSharePreferenceKey, false)){
			permissionBase.showInfoDialog();
		}
		else {
			// The group was asked for before and no rationale is due, so the system will not
			// prompt again. Only the manual dialog can help, and the request ends either way.
			if (noLongerRemind){
				permissionBase.showManualDialog();
			}
			permissionBase.onRequestOver();
		}
	}

	/**
	 * on info dialog clicked ok
	 */
	public void onInfoDialogConfirm(final String langInfo){
		// The dialog passes back the text key it showed. Only the pending request's info or
		// explain key triggers the system prompt. The manual key, or a key from another group, is
		// ignored.
		if(!StringUtils.isEmpty(langInfo) && null != permissionBase){			
			if(langInfo.equals(permissionBase.langInfo) ||
					langInfo.equals(permissionBase.langExplain)){
				permissionBase.actualGetPermissions();
			}
		}
	}
	
	public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults) {
		if(null == permissionBase){
			LogUtil.trackMessage("permissionBase is null in onRequestPermissionsResult()");
		}else if(requestCode == permissionBase.requestCode){
			// Every requested permission must be granted, or the request counts as denied.
			boolean granted = grantResults.length > 0;
			for (int grantResult : grantResults){
				granted &= grantResult == PackageManager.PERMISSION_GRANTED;
			}
			if (granted){		
				permissionBase.onRequestSucess();
			} else {
				// A denial with no rationale means further prompts are blocked, so the user is
				// sent to settings and the request ends. Otherwise the explain dialog leaves the
				// request pending.
				if(!permissionBase.shouldShowRequestPermissionRationale()){
					permissionBase.showManualDialog();
					permissionBase.onRequestOver();
				}
				else{
					permissionBase.showExplainDialog();
				}
			}
		}
	}
	
	/**
	 * check if all the permissions are avaiable
	 * @param permissions
	 * @return
	 */
	public boolean isPermissionsAvaiable(final String[] permissions){
		// Returns true without checking when mainActivity is unset, and also for an empty array.
		boolean avaiable = true;
		if(null != mainActivity){
			for(String permission : permissions){
				if(PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(mainActivity, permission)){
					avaiable = false;
					break;
				}
			}
		}
		
		return avaiable;
	}
	
	// below are all the permission related to specific usage.
	// they can be requested in different moment.
	// we use different request code to indentify them.
	
	/**
	========================================
	======== Lord Portrait related ======== 
	========================================
	*/
	// request code
	private static final int REQUEST_CODE_LORD_PORTRAIT = 4103;
	// check permissions
	private static String[] PERMISSIONS_LORD_PORTRAIT = {
		Manifest.permission.CAMERA,
		Manifest.permission.WRITE_EXTERNAL_STORAGE};
	
	/**
	 * Once stored as true this stays true, so the info dialog only shows again when a rationale is
	 * due.
	 */
	private static final String REQUESTED_SP_KEY_LORD_PORTRAIT = "PERMISSIONS_LORD_PORTRAIT_REQUESTED";
	/**
	 * Text keys for LanguageManager. onInfoDialogConfirm compares the dialog's returned key
	 * against these.
	 */
	private static final String LANG_INFO_LORD_PORTRAIT = "2100017";
	private static final String LANG_EXPLAIN_LORD_PORTRAIT = "2100018";
	private static final String LANG_MANUAL_LORD_PORTRAIT = "2100019";
	
	/**
	 * An inner class, so onRequestOver and onRequestSucess clear the supervisor's pending field.
	 */
	public class LordPortraitPermission extends PermissionBase {
		public LordPortraitPermission(Activity dialogParent)
		{
			requestCode = REQUEST_CODE_LORD_PORTRAIT;
			permissions = PERMISSIONS_LORD_PORTRAIT;
			requestedSharePreferenceKey = REQUESTED_SP_KEY_LORD_PORTRAIT;
			langInfo = LANG_INFO_LORD_PORTRAIT;
			langExplain = LANG_EXPLAIN_LORD_PORTRAIT;
			langManual = LANG_MANUAL_LORD_PORTRAIT;
			
			this.dialogParent = dialogParent;
		}

		@Override
		public void onRequestSucess() {
			// Clears the pending request before the camera starts, so a later permission result
			// cannot match it.
			super.onRequestOver();
			
			// request success, open camera
			Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg"));
			openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			// The parent activity gets 72000 back in onActivityResult. The photo is written as
			// image.jpg at the root of external storage.
			dialogParent.startActivityForResult(openCameraIntent, 72000);
		}		
	}
	
	/**
	 * Returns true only when the camera opened at once. False means a request flow started, and
	 * the camera opens later through onRequestSucess.
	 */
	public boolean checkLordPortraitPermissions(Activity dialogParent){
		boolean succes = true;
		
		if(!isPermissionsAvaiable(PERMISSIONS_LORD_PORTRAIT)){
			requestPermission(new LordPortraitPermission(dialogParent), true);
			succes = false;
		}
		else{
			// This also clears any request that is pending at the time.
			new LordPortraitPermission(dialogParent).onRequestSucess();
		}		
		
		return succes;		
	}
	
	/**
	 * AbstractClass for other permissions
	 *
	 */
	public abstract class PermissionBase{
		/**
		 * Protected fields, each permission usage should set them
		 */
		protected int requestCode;
		protected String[] permissions;
		protected String requestedSharePreferenceKey;
		protected String langInfo;
		protected String langExplain;
		protected String langManual;
		protected Activity dialogParent;
		
		/**
		 * Whether a rationale should be shown for any of the permissions
		 * @return
		 */
		protected boolean shouldShowRequestPermissionRationale(){
			boolean result = false;
			for(String permission : permissions){
				if(ActivityCompat.shouldShowRequestPermissionRationale(mainActivity, permission)) {
					result = true;
					break;
				}
			}
			
			return result;					
		}
		
		/**
		 * Show info dialog, used when a rationale should be shown
		 * or the permissions have not been requested before
		 * (since we use sharePreference to save this info)
		 */
		protected void showInfoDialog() {
			String notify = LanguageManager.getLangByKey(langInfo);
			PermissionHelper.showPermissionDialog(dialogParent, notify, langInfo, true, null);
		}
		
		/**
		 * Show explain dialog, used when permission is denied during the request
		 * (permissionResult is not granted but shouldShowRequestPermissionRationale() is true)
		 */
		protected void showExplainDialog() 
		{
			String notify = LanguageManager.getLangByKey(langExplain);
			// Ends the pending request whenever this listener fires.
			final OnClickListener okCancelClickListener = new OnClickListener(){
				@Override
				public void onClick(View v){
					onRequestOver();
				}				
			};
			PermissionHelper.showPermissionDialog(dialogParent, notify, langExplain, true, okCancelClickListener);
		}
		
		/**
		 * Show manual guide dialog, used when permission is permanently denied
		 * (permissionResult is not granted and shouldShowRequestPermissionRationale() is false too)
		 */
		protected void showManualDialog() 
		{
			String notify = LanguageManager.getLangByKey(langManual);
			PermissionHelper.showPermissionDialog(dialogParent, notify, langManual, false, null);		
		}
		
		/**
		 * Actual request permissions
		 */
		protected void actualGetPermissions(){
			// Stored before the system prompt, so the next requestPermission treats this group as
			// already asked.
			SharePreferenceUtil.setPreferenceBoolean(mainActivity.getApplicationContext(), requestedSharePreferenceKey, true);
			ActivityCompat.requestPermissions(dialogParent,	permissions, requestCode);
		}
		
		/**
		 * On request permissions finished
		 */
		public void onRequestOver(){
			permissionBase = null;
		}
		
		/**
		 * Request permissions success
		 */
		public void onRequestSucess(){
			permissionBase = null;
		}	
	}
}
