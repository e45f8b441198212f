/*
 * Wraps one GameServerClient under a random UUID uid. connect stores the zone that later login and
 * logout calls pass on, so those calls belong after a connect.
 */
package org.dalvaria.IF;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import org.cocos2dx.ext.Native;

import java.util.UUID;

import stubs.GameServerClient;

/**
 * One connection to the game server. Every object the server sends comes in through
 * NetClientManager.ReceveObj under this client's uid.
 */
public class NetClient {
	/**
	 * The listener reads uid each time an object arrives, so received objects are tagged with the
	 * field's current value.
	 */
	public String uid = UUID.randomUUID().toString();
	private final GameServerClient client = new GameServerClient();
	private String zone;

	public NetClient() {
		client.setListener(new GameServerClient.Listener() {
			@Override
			public void onObject(SFSObject obj) {
				NetClientManager.ReceveObj(uid, obj);
			}
		});
	}

	public boolean connect(String addr, int port, String zone) {
		this.zone = zone;
		return client.connect(addr, port);
	}

	public boolean login(ISFSObject loginData, String playerId, String userToken) {
		return client.login(zone, playerId, userToken, loginData);
	}

	public boolean send(String cmd, ISFSObject parameter) {
		return client.send(cmd, parameter);
	}

	/**
	 * send1 behaves exactly like send, because both forward to the same client call.
	 */
	public boolean send1(String cmd, ISFSObject parameter) {
		return client.send(cmd, parameter);
	}

	public boolean isConnected() {
		return client.isConnected();
	}

	public boolean logout() {
		return client.logout(zone);
	}

	/**
	 * Returns whether it was connected.
	 */
	public boolean disconnect() {
		// The state is read before disconnecting, so a second disconnect returns false.
		boolean wasConnected = client.isConnected();
		client.disconnect();
		return wasConnected;
	}

	public boolean setBlueBox(boolean bBlueBox) {
		client.setUseBlueBox(bBlueBox);
		return true;
	}

	public void ReceveObj(ISFSObject p) {
		Native.nativeReceveObj(uid, p);
	}
}
