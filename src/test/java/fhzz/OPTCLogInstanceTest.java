/*
 * Runs OPTCLogInstance against a local HTTP server whose address comes from the optc.log.url
 * system property. The server records each posted JSON body and answers with a status the test can
 * switch. The tests cover the init record and event posts, offline events kept in .log history
 * files with base info in preferences and replayed later, failed posts, destory and FileUtil.
 */
package fhzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peldevik.optc.log.FileUtil;
import com.peldevik.optc.log.OPTCLogInstance;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class OPTCLogInstanceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The server handler adds bodies from its own threads while the test reads them, so a
     * copy-on-write list is used.
     */
    private final List<JsonObject> posts = new CopyOnWriteArrayList<>();
    /**
     * The field is volatile so that a status set on the test thread, such as 500, is seen by the
     * server thread; 200 means success.
     */
    private volatile int status = 200;
    private HttpServer server;
    private File root;

    @Before
    public void startLogServer() throws Exception {
        // Port 0 picks a free loopback port, and the "/" context catches every path. Passing -1
        // sends the status with no response body.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            posts.add(JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject());
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("optc.log.url", "http://127.0.0.1:" + server.getAddress().getPort());
        // The singleton is cleared so that each test's init runs on a fresh instance, and the
        // network starts connected.
        Game.clearStatics(OPTCLogInstance.class, "instance");
        root = FileUtil.getFileRootPath(app);
        network(true);
    }

    @After
    public void stopLogServer() {
        // The property is cleared so nothing later posts to the stopped server, and stop(0) does
        // not wait for open exchanges.
        System.clearProperty("optc.log.url");
        server.stop(0);
    }

    private void network(boolean connected) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    private OPTCLogInstance init() {
        OPTCLogInstance log = OPTCLogInstance.getInstance();
        log.init(app, "app1", "user1", "s1");
        return log;
    }

    private List<String> historyFiles() {
        // Lists only the regular files ending in log under root; the FileUtil test shows that a
        // folder named dir.log and the file b.txt are left out.
        return FileUtil.getFiles(root.getPath(), "log");
    }

    private static String baseInfo(String historyFile) {
        // Base info is kept in the optc_log preferences under the history file's bare name, so
        // null means the entry has been removed.
        return RuntimeEnvironment.getApplication().getSharedPreferences("optc_log", Context.MODE_PRIVATE)
                .getString(new File(historyFile).getName(), null);
    }

    @Test
    public void eventPostsInitRecordThenTheEventAndKeepsNoFile() throws Exception {
        init().event("login", Collections.singletonMap("k", "v"));
        // Posts are sent in the background, so the test waits for both posts and for root to be
        // empty, showing that the sent event left no file.
        Game.await(() -> posts.size() == 2 && root.list().length == 0);
        assertEquals("LogSDKInit", posts.get(0).get("event").getAsString());
        assertEquals(0, posts.get(0).get("eventId").getAsInt());
        assertEquals("app1", posts.get(0).getAsJsonObject("detail").get("appId").getAsString());
        JsonObject event = posts.get(1);
        assertEquals("login", event.get("event").getAsString());
        // The detail map is posted as a JSON object, and reportLevel 1 is ReportLogLevel.INFO's
        // value. 32 characters is the length of an MD5 hex string such as Utils.getMD5Hex returns.
        assertEquals("{\"k\":\"v\"}", event.get("detail").toString());
        assertEquals(1, event.get("reportLevel").getAsInt());
        assertEquals("user1", event.get("uid").getAsString());
        assertEquals(32, event.get("sign").getAsString().length());
    }

    @Test
    public void offlineEventsAreReplayedOnceOnline() throws Exception {
        OPTCLogInstance log = init();
        network(false);
        log.event("a");
        log.event("b");
        List<String> history = historyFiles();
        // Both offline events share one history file, and its base info is saved in preferences.
        assertEquals(1, history.size());
        assertNotNull(baseInfo(history.get(0)));
        assertTrue(posts.isEmpty());

        network(true);
        log.event("c");
        Game.await(() -> posts.size() == 3 && root.list().length == 0);
        assertEquals("LogSDKInit", posts.get(0).get("event").getAsString());
        // The replay and the new event may arrive in either order, so the replay is picked out by
        // its events array.
        JsonObject replay = posts.get(1).has("events") ? posts.get(1) : posts.get(2);
        JsonObject event = posts.get(1).has("events") ? posts.get(2) : posts.get(1);
        assertEquals(2, replay.getAsJsonArray("events").size());
        assertEquals("b", replay.getAsJsonArray("events").get(1).getAsJsonObject().get("event").getAsString());
        assertEquals("app1", replay.get("appId").getAsString());
        assertEquals(app.getPackageName(), replay.getAsJsonObject("info").get("appBundleId").getAsString());
        assertEquals("c", event.get("event").getAsString());
        assertNull(baseInfo(history.get(0)));
    }

    @Test
    public void failedPostsLandInTheHistoryFile() throws Exception {
        OPTCLogInstance log = init();
        log.event("first");
        Game.await(() -> posts.size() == 2 && root.list().length == 0);
        // With the server answering 500, the second event's failed post is written to a history
        // file.
        status = 500;
        log.event("second");
        Game.await(() -> historyFiles().size() == 1 && root.list().length == 1);
        assertTrue(FileUtil.readFile(app, historyFiles().get(0)).contains("\"event\":\"second\""));

        // Without the URL property and with a fresh singleton, events cannot be posted and also
        // end up in a history file.
        System.clearProperty("optc.log.url");
        Game.clearStatics(OPTCLogInstance.class, "instance");
        init().event("unsent");
        Game.await(() -> historyFiles().stream().anyMatch(file -> FileUtil.readFile(app, file).contains("unsent")));
    }

    @Test
    public void destoryKeepsBaseInfoOnlyWhileItsHistoryExists() throws Exception {
        network(false);
        OPTCLogInstance log = init();
        log.event("kept");
        String history = historyFiles().get(0);
        // The first destory finds the history file and keeps its base info; once the file is
        // deleted, the second destory removes that info.
        log.destory();
        assertNotNull(baseInfo(history));

        FileUtil.delete(history);
        log.destory();
        assertNull(baseInfo(history));
    }

    @Test
    public void initWithEmptyAppIdStaysUninitialised() {
        OPTCLogInstance.getInstance().init(app, "", "user1", "s1");
        // With an empty appId the preferences file stays empty, so init saved nothing.
        assertTrue(app.getSharedPreferences("optc_log", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void fileUtilWritesReadsListsAndDeletes() throws Exception {
        // append false overwrites and true appends, so "one," plus "two," reads back as
        // "one,two,", and a missing file reads as an empty string.
        assertTrue(FileUtil.writeFile(app, "a.log", "one,", false));
        assertTrue(FileUtil.writeFile(app, "a.log", "two,", true));
        assertEquals("one,two,", FileUtil.readFile(app, FileUtil.getFilePath(app, "a.log")));
        assertTrue(FileUtil.writeFile(app, "a.log", "three,", false));
        assertEquals("three,", FileUtil.readFile(app, FileUtil.getFilePath(app, "a.log")));
        assertEquals("", FileUtil.readFile(app, FileUtil.getFilePath(app, "missing.log")));
        FileUtil.writeFile(app, "b.txt", "x", false);
        File folder = new File(root, "dir.log");
        assertTrue(folder.mkdir());
        assertEquals(Collections.singletonList(FileUtil.getFilePath(app, "a.log")), historyFiles());

        // delete returns false for a directory and for a missing file, and true only for an
        // existing file.
        assertFalse(FileUtil.delete(folder));
        assertTrue(FileUtil.delete(FileUtil.getFilePath(app, "a.log")));
        assertFalse(FileUtil.delete(FileUtil.getFilePath(app, "a.log")));

        new File(folder, "inner").mkdir();
        FileUtil.writeFile(app, "dir.log/c", "x", false);
        // deleteAll removes the file c but leaves the folder and its empty inner directory, so the
        // test removes both by hand.
        FileUtil.deleteAll(folder);
        assertEquals("[inner]", java.util.Arrays.toString(folder.list()));
        new File(folder, "inner").delete();
        folder.delete();
        // deleteAll on root removes b.txt and root itself, and listing a missing root gives an
        // empty list.
        FileUtil.deleteAll(root);
        assertFalse(root.exists());
        assertTrue(historyFiles().isEmpty());
    }
}
