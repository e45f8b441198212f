package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the game's SmartFoxServer server, which is not rebuilt. It listens on loopback and
 * answers each JSON line from GameServerClient with one JSON line: the zone and user for a login,
 * the zone for a logout, the command and its parameters for a command. Run: GameServer PORT
 */
public class GameServer {

    public static void main(String[] args) throws IOException {
        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
        System.out.println("game server stand-in on " + server.getLocalSocketAddress());
        serve(server);
    }

    public static void serve(ServerSocket server) throws IOException {
        while (true) {
            final Socket client = server.accept();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    answer(client);
                }
            }).start();
        }
    }

    private static void answer(Socket client) {
        try (Socket s = client) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            PrintWriter out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8), true);
            String line;
            while ((line = in.readLine()) != null) {
                System.out.println("got " + line);
                JsonObject request = JsonParser.parseString(line).getAsJsonObject();
                JsonObject answer = new JsonObject();
                if (request.has("login")) {
                    answer.add("zone", request.get("login"));
                    answer.add("user", request.get("user"));
                } else if (request.has("logout")) {
                    answer.add("logout", request.get("logout"));
                } else {
                    answer.add("cmd", request.get("cmd"));
                    answer.add("params", request.get("params"));
                }
                out.println(new Gson().toJson(answer));
            }
        } catch (IOException e) {
            System.out.println("client gone: " + e.getMessage());
        }
    }
}
