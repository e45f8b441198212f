/*
 * Keeps a static registry of NetClient instances keyed by uid and forwards each networking call to
 * the client registered under the given uid. createNewNetClient must run first to get a uid. Every
 * forwarding method except ReceveObj returns false when the uid has no entry. The entry stays
 * usable until releaseNetClient removes it. The class also supplies fresh SFS containers and
 * integer collections, and checks the INTERNET permission and network availability through
 * IF.getInstance().
 */
package org.dalvaria.IF;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.smartfoxserver.v2.entities.data.ISFSArray;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSArray;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.dalvaria.util.AOEUtil;

public class NetClientManager {
	/**
	 * Raw map from a NetClient's uid to the client, so each lookup checks instanceof before
	 * casting.
	 */
	public static Map netClientCache = new HashMap();

	/**
	 * Registers the new client under its own uid and returns that uid as the handle that every
	 * other method takes.
	 */
	public static String createNewNetClient(){
		NetClient obj = new NetClient();
		netClientCache.put(obj.uid, obj);
		return obj.uid;
	}
	
	/**
	 * Only removes the map entry; no disconnect or logout is issued here, and later calls with
	 * this uid return false.
	 */
	public static void releaseNetClient(String uid){
		netClientCache.remove(uid);
	}
	
	/**
	 * All forwarding methods follow this pattern, so false means either an unknown uid or a
	 * failure reported by the client itself.
	 */
	public static boolean connect(String uid,String addr, int port, String zone){
		Object obj = netClientCache.get(uid);
		if(obj != null &&  (obj instanceof NetClient) ){
			NetClient netClient = (NetClient)obj;
			return netClient.connect(addr, port,zone);
		}
		return false;
	}

	public static boolean send(String uid,String cmd,ISFSObject parameter){
		Object obj = netClientCache.get(uid);
		if(obj != null &&  (obj instanceof NetClient) ){
			NetClient netClient = (NetClient)obj;
			return netClient.send(cmd,parameter);
		}
		return false;
	}
	
	/**
	 * Same lookup as send, but forwards to NetClient.send1.
	 */
	public static boolean send1(String uid,String cmd,ISFSObject parameter){
		Object obj = netClientCache.get(uid);
		if(obj != null &&  (obj instanceof NetClient) ){
			NetClient netClient = (NetClient)obj;
			return netClient.send1(cmd,parameter);
		}
		return false;
	}
	
	public static boolean isConnected(String uid){
		Object obj = netClientCache.get(uid);
		if(obj != null &&  (obj instanceof NetClient) ){
			NetClient netClient = (NetClient)obj;
			return netClient.isConnected();
		}
		return false;
	}
	
	public static boolean login(String uid,ISFSObject loginData,String playerId,String userToken){
		// Logged before the lookup, so it appears even when the uid is unknown.
		Log.d("Net", "FHZZ Net login uid:"+uid+" username:"+playerId);
		Object obj = netClientCache.get(uid);
		if(obj != null &&  (obj instanceof NetClient) ){
			NetClient netClient = (NetClient)obj;
			return netClient.login(loginData, playerId, userToken);
		}
		return false;	
	}
	public static boolean disconnect(String uid){
		Object obj = netClientCache.get(uid);
		if(obj != null &&  (obj instanceof NetClient) ){
			NetClient netClient = (NetClient)obj;
			return netClient.disconnect();
		}
		return false;	
	}

	public static boolean logout(String uid){
		Object obj = netClientCache.get(uid);
		if(obj != null &&  (obj instanceof NetClient) ){
			NetClient netClient = (NetClient)obj;
			return netClient.logout();
		}
		return false;	
	}
	
	public static boolean setBlueBox(String uid,boolean bBlueBox){
		Object obj = netClientCache.get(uid);
		if(obj != null &&  (obj instanceof NetClient) ){
			NetClient netClient = (NetClient)obj;
			return netClient.setBlueBox(bBlueBox);
		}
		return false;
	}

	/**
	 * True only when the INTERNET permission check for the IF instance returns PERMISSION_GRANTED.
	 */
	public static boolean checkPermission(){
		int permissionCheck = ActivityCompat.checkSelfPermission(IF.getInstance(), Manifest.permission.INTERNET);
		return permissionCheck == PackageManager.PERMISSION_GRANTED;
	}
	
	/**
	 * Each call returns a new empty object for building request parameters.
	 */
	public static ISFSObject getSFSObject()
	{
		return  new SFSObject();
	}
	
	public static ISFSArray getSFSArray()
	{
		return  new SFSArray();
	}
	
	/**
	 * Returns a new empty Vector, which callers fill through addToIntArray.
	 */
	public static Collection<Integer> getIntArray()
	{
		return new Vector<Integer>();
	}

	public static void addToIntArray(Collection<Integer> arr, int value)
	{
		arr.add(value);
	}
	
	public static boolean isNetWorkOK(){
		return AOEUtil.isNetworkAvailable(IF.getInstance());
	}
	
	/**
	 * Unlike the other forwarders, returns true whether or not the uid was found; the printed
	 * markers 2 or 4 show which branch ran.
	 */
	public static boolean ReceveObj(String uid,ISFSObject p)
	{
		Object obj = netClientCache.get(uid);
		
		System.out.println("zym ReceveObj1");
		if(obj != null &&  (obj instanceof NetClient) ){
			NetClient netClient = (NetClient)obj;
			System.out.println("zym ReceveObj2");
			netClient.ReceveObj(p);
		}
		else
		{
			System.out.println("zym ReceveObj4");
		}
		return true;
		
	}
}
