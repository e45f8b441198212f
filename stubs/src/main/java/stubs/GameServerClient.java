/*
 * connect starts a daemon reader thread that turns each incoming line into an SFSObject for the
 * listener and closes the socket when the stream ends, after which isConnected is false and login,
 * logout and send return false without writing.
 */
package stubs;

import com.google.gson.Gson;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the SmartFoxServer game-server client (not served by any registry). It speaks one
 * JSON object a line over TCP with GameServer: each login, logout or command goes out as a line,
 * and each line that comes back is handed to the listener as an SFSObject. HTTP tunnelling (blue
 * box) is not there; its flag is only kept.
 */
public class GameServerClient {
    public static final int CONNECT_TIMEOUT_MILLIS = 5000;

    public interface Listener {
        void onObject(SFSObject obj);
    }

    private final Gson gson = new Gson();
    private Listener listener;
    private Socket socket;
    private PrintWriter out;
    private boolean useBlueBox;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public synchronized boolean connect(String host, int port) {
        try {
            final Socket s = new Socket();
            s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MILLIS);
            socket = s;
            out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8), true);
            Thread reader = new Thread(new Runnable() {
                @Override
                public void run() {
                    read(s);
                }
            }, "GameServerClient-reader");
            reader.setDaemon(true);
            reader.start();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private void read(Socket s) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                if (listener != null) {
                    listener.onObject(gson.fromJson(line, SFSObject.class));
                }
            }
        } catch (IOException e) {
            // the socket was closed
        }
        close(s);
    }

    public synchronized boolean isConnected() {
        return socket != null && !socket.isClosed();
    }

    public boolean login(String zone, String user, String password, ISFSObject params) {
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("login", zone);
        line.put("user", user);
        line.put("password", password);
        line.put("params", params);
        return write(line);
    }

    public boolean logout(String zone) {
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("logout", zone);
        return write(line);
    }

    public boolean send(String cmd, ISFSObject params) {
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("cmd", cmd);
        line.put("params", params);
        return write(line);
    }

    private synchronized boolean write(Map<String, Object> line) {
        if (!isConnected()) {
            return false;
        }
        out.println(gson.toJson(line));
        return !out.checkError();
    }

    public synchronized void disconnect() {
        if (socket != null) {
            close(socket);
        }
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (IOException e) {
            // already closed
        }
    }

    public void setUseBlueBox(boolean useBlueBox) {
        this.useBlueBox = useBlueBox;
    }
}
