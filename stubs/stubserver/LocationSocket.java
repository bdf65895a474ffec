/*
 * Stand-in server (see StubServer): the location cards' socket service at
 * LoveBabyConfig.LOCATION_HOST:LOCATION_PORT, which cannot be had. It listens on this machine and
 * answers each request from the stored positions (seed "locationPositions"), then closes the
 * connection. A request is a 4-byte length, that many bytes of JSON and a newline; an answer is a
 * 4-byte length and the JSON. Commands: "location" (the card's last position, as a list),
 * "locationactive" (the newest position) and "locus" (the positions between begintime and endtime,
 * in time order). An unknown card or a wrong userkey gets no position.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class LocationSocket {

    private final StubServer s;
    private final ServerSocket server;

    private LocationSocket(StubServer s) throws IOException {
        this.s = s;
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
    }

    /** Starts on a free port and makes that port the app's location setting. */
    static void start(StubServer s) {
        try {
            final LocationSocket socket = new LocationSocket(s);
            System.setProperty("ibaby.location_host", "127.0.0.1");
            System.setProperty("ibaby.location_port", String.valueOf(socket.server.getLocalPort()));
            Thread accept = new Thread(socket::accept, "location-socket");
            accept.setDaemon(true);
            accept.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void accept() {
        while (true) {
            try {
                final Socket client = server.accept();
                Thread t = new Thread(() -> serve(client), "location-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try (Socket c = client) {
            DataInputStream in = new DataInputStream(c.getInputStream());
            byte[] body = new byte[in.readInt()];
            in.readFully(body);
            JsonObject request = new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            byte[] answer = answer(request).toString().getBytes(StandardCharsets.UTF_8);
            DataOutputStream out = new DataOutputStream(c.getOutputStream());
            out.writeInt(answer.length);
            out.write(answer);
            out.flush();
        } catch (Exception e) {
            // the app closed the connection or sent something else: nothing to answer
        }
    }

    private JsonObject answer(JsonObject request) {
        synchronized (s) {
            String cmd = StubServer.str(request, "cmd");
            List<JsonObject> positions = positions(request);
            JsonObject answer = new JsonObject();
            if ("locationactive".equals(cmd)) {
                JsonObject result = new JsonObject();
                if (!positions.isEmpty()) {
                    result.add("content", positions.get(positions.size() - 1));
                }
                answer.add("result", result);
                return answer;
            }
            JsonArray result = new JsonArray();
            if ("locus".equals(cmd)) {
                String begin = StubServer.str(request, "begintime");
                String end = StubServer.str(request, "endtime");
                for (JsonObject p : positions) {
                    String time = StubServer.str(p, "datetime");
                    if (begin != null && end != null && time.compareTo(begin) >= 0 && time.compareTo(end) <= 0) {
                        result.add(p);
                    }
                }
            } else if ("location".equals(cmd) && !positions.isEmpty()) {
                result.add(positions.get(positions.size() - 1));
            }
            answer.add("result", result);
            return answer;
        }
    }

    /** The card's positions in time order, if the card is bound and the userkey is its child's. */
    private List<JsonObject> positions(JsonObject request) {
        List<JsonObject> list = new ArrayList<>();
        String terminalid = StubServer.str(request, "terminalid");
        JsonObject card = StubServer.find(s.db.getAsJsonArray("locationCards"), "terminalid", terminalid);
        if (card == null || StubServer.str(card, "studentId") == null) {
            return list;
        }
        JsonObject baby = StubServer.find(s.db.getAsJsonArray("babies"), "studentId", StubServer.str(card, "studentId"));
        if (baby == null || !StubServer.str(baby, "userkey").equals(StubServer.str(request, "userkey"))) {
            return list;
        }
        for (JsonElement e : s.db.getAsJsonArray("locationPositions")) {
            if (terminalid.equals(StubServer.str(e.getAsJsonObject(), "terminalid"))) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort((a, b) -> StubServer.str(a, "datetime").compareTo(StubServer.str(b, "datetime")));
        return list;
    }
}
