/*
 * Drives NetClientManager's uid-keyed clients against a GameServer on a loopback socket and checks
 * what reaches the engine by reading Native's log lines. Further tests cover unknown or released
 * uids, closed ports, the SFS container factories, and the network and permission checks against
 * Robolectric's device state.
 */
package fhzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.smartfoxserver.v2.entities.data.ISFSObject;

import org.cocos2dx.ext.Native;
import org.dalvaria.IF.NetClientManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import stubs.GameServer;

@RunWith(RobolectricTestRunner.class)
public class NetClientManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static int startGameServer() throws IOException {
        // Port 0 lets the system pick a free port, with a backlog of 50 and bound to loopback
        // only; the chosen port is returned for the client to dial.
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            try {
                GameServer.serve(server);
            } catch (IOException e) {
                // closed
            }
        });
        // A daemon thread does not keep the JVM alive after the tests, and an IOException from
        // serve just ends the thread.
        thread.setDaemon(true);
        thread.start();
        return server.getLocalPort();
    }

    private static List<String> received(String uid) {
        List<String> objects = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Native.TAG)) {
            // Each received object appears as "nativeReceveObj <uid> <object>", and matching the
            // uid prefix keeps out other clients' lines. For example, the line "nativeReceveObj
            // abc {logout=fhzz}" yields "{logout=fhzz}" for uid abc.
            if (item.msg.startsWith("nativeReceveObj " + uid + " ")) {
                objects.add(item.msg.substring(("nativeReceveObj " + uid + " ").length()));
            }
        }
        return objects;
    }

    @Test
    public void clientTalksToTheGameServerAndAnswersReachTheEngine() throws Exception {
        int port = startGameServer();
        String uid = NetClientManager.createNewNetClient();
        // connect stores the zone "fhzz", which login and logout then send, as the echoed objects
        // show.
        assertTrue(NetClientManager.connect(uid, "127.0.0.1", port, "fhzz"));
        assertTrue(NetClientManager.isConnected(uid));
        ISFSObject login = NetClientManager.getSFSObject();
        login.put("lang", "zh");
        assertTrue(NetClientManager.login(uid, login, "player7", "token7"));
        ISFSObject params = NetClientManager.getSFSObject();
        params.put("k", "v");
        assertTrue(NetClientManager.send(uid, "map.view", params));
        assertTrue(NetClientManager.send1(uid, "chat.get", NetClientManager.getSFSObject()));
        assertTrue(NetClientManager.setBlueBox(uid, true));
        // Answers arrive asynchronously, so the test polls for three objects: the login echo, then
        // each command with its parameters, in send order.
        Game.await(() -> received(uid).size() == 3);
        assertEquals("[{zone=fhzz, user=player7}, {cmd=map.view, params={k=v}}, {cmd=chat.get, params={}}]",
                received(uid).toString());

        // Logout reports the zone back as a fourth object.
        assertTrue(NetClientManager.logout(uid));
        Game.await(() -> received(uid).size() == 4);
        assertEquals("{logout=fhzz}", received(uid).get(3));
        // disconnect returns the state from before disconnecting, so the second call gives false,
        // and logout and send also fail once disconnected.
        assertTrue(NetClientManager.disconnect(uid));
        assertFalse(NetClientManager.isConnected(uid));
        assertFalse(NetClientManager.logout(uid));
        assertFalse(NetClientManager.send(uid, "map.view", params));
        assertFalse(NetClientManager.disconnect(uid));
    }

    @Test
    public void unknownOrReleasedClientsAndClosedPortsGiveFalse() throws Exception {
        String uid = NetClientManager.createNewNetClient();
        // A released uid must behave exactly like a uid that was never created.
        NetClientManager.releaseNetClient(uid);
        for (String gone : new String[] {uid, "no-such-uid"}) {
            // A live server is started for each uid, so any failure comes from the uid and not
            // from the port.
            assertFalse(NetClientManager.connect(gone, "127.0.0.1", startGameServer(), "fhzz"));
            assertFalse(NetClientManager.login(gone, NetClientManager.getSFSObject(), "p", "t"));
            assertFalse(NetClientManager.send(gone, "c", NetClientManager.getSFSObject()));
            assertFalse(NetClientManager.send1(gone, "c", NetClientManager.getSFSObject()));
            assertFalse(NetClientManager.isConnected(gone));
            assertFalse(NetClientManager.disconnect(gone));
            assertFalse(NetClientManager.logout(gone));
            assertFalse(NetClientManager.setBlueBox(gone, true));
        }
        int closedPort;
        // Binding a probe socket and then closing it yields a port that nothing listens on.
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = probe.getLocalPort();
        }
        String fresh = NetClientManager.createNewNetClient();
        assertFalse(NetClientManager.connect(fresh, "127.0.0.1", closedPort, "fhzz"));
        // A known client that never connected also refuses login and send.
        assertFalse(NetClientManager.login(fresh, NetClientManager.getSFSObject(), "p", "t"));
        assertFalse(NetClientManager.send(fresh, "c", NetClientManager.getSFSObject()));
    }

    @Test
    public void containersAreNewAndEmptyEachTime() {
        assertTrue(NetClientManager.getSFSObject().isEmpty());
        // Each call must return a fresh instance, so filling one container cannot change another.
        assertNotSame(NetClientManager.getSFSObject(), NetClientManager.getSFSObject());
        assertTrue(NetClientManager.getSFSArray().isEmpty());
        assertNotSame(NetClientManager.getSFSArray(), NetClientManager.getSFSArray());
        Collection<Integer> ints = NetClientManager.getIntArray();
        // addToIntArray appends in call order, so adding 5 then 8 gives [5, 8], while a new
        // getIntArray stays empty.
        NetClientManager.addToIntArray(ints, 5);
        NetClientManager.addToIntArray(ints, 8);
        assertEquals("[5, 8]", ints.toString());
        assertTrue(NetClientManager.getIntArray().isEmpty());
    }

    @Test
    public void networkAndPermissionChecksFollowTheDevice() throws Exception {
        // Starting the game sets IF's instance, which GameContext hands out, before the checks
        // run.
        Game.startWithConsent();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Three cases are checked: no active network, a disconnected one and a connected one. Only
        // the connected one counts as OK.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(NetClientManager.isNetWorkOK());
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(NetClientManager.isNetWorkOK());
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetClientManager.isNetWorkOK());

        // checkPermission follows the INTERNET grant that Robolectric reports for the application.
        shadowOf(app).denyPermissions(Manifest.permission.INTERNET);
        assertFalse(NetClientManager.checkPermission());
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        assertTrue(NetClientManager.checkPermission());
    }
}
