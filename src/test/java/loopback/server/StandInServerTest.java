package loopback.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Requests made as the app makes them: sign-in, panel status, arm, status again, events, and the hub. */
public class StandInServerTest {
    private StandInServer server;
    private final OkHttpClient http = new OkHttpClient();
    private String base, auth = "";

    @Before
    public void start() throws Exception {
        server = new StandInServer(0);
        // Port 0 is asked for and base is built from the port the server reports, so tests never
        // depend on a fixed port.
        base = "http://127.0.0.1:" + server.port() + "/";
    }

    @After
    public void stop() throws Exception {
        server.stop();
    }

    private Response call(String method, String path, FormBody form) throws Exception {
        Request.Builder b = new Request.Builder().url(base + path).header("authorization", auth);
        // With no form the builder's default GET is sent and method is ignored; method only
        // matters when a form body goes with it.
        return http.newCall(form == null ? b.build() : b.method(method, form).build()).execute();
    }

    private JsonObject json(String method, String path, FormBody form) throws Exception {
        // Try-with-resources closes the response once the body is read; a body that is not a JSON
        // object makes getAsJsonObject throw.
        try (Response r = call(method, path, form)) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    private static FormBody login(String password) {
        return new FormBody.Builder().add("username", StandInServer.USERNAME).add("password", password)
                .add("grant_type", "password").add("client_id", "app").add("otprequired", "false").build();
    }

    /**
     * Returns ArmingState of the first entry in Partitions, taken here as partition 1.
     */
    private int partitionOne() throws Exception {
        return json("GET", "api/v1/locations/2001/partitions/fullStatus?PartitionIds=1,2", null)
                .getAsJsonObject("PanelMetadataAndStatus").getAsJsonArray("Partitions").get(0).getAsJsonObject()
                .get("ArmingState").getAsInt();
    }

    @Test
    public void signInArmAndEvents() throws Exception {
        try (Response refused = call("POST", "token", login("wrong"))) {
            assertEquals(400, refused.code());
            assertTrue(refused.body().string().contains("invalid_grant"));
        }
        try (Response noToken = call("GET", "api/v1/locations/2001/partitions/fullStatus", null)) {
            assertEquals(401, noToken.code());
        }
        // Every later call in this test sends this bearer token.
        auth = "Bearer " + json("POST", "token", login(StandInServer.PASSWORD)).get("access_token").getAsString();
        assertEquals(StandInServer.DISARMED, partitionOne());

        FormBody arm = new FormBody.Builder().add("armType", "0").add("userCode", "1234").add("partitions", "1").build();
        assertEquals(0, json("PUT", "api/v2/locations/2001/devices/3001/partitions/arm", arm).get("ResultCode").getAsInt());
        assertEquals(StandInServer.ARMED_AWAY, partitionOne());

        FormBody page = new FormBody.Builder().add("FilterClass", "0").add("MaxRecords", "10")
                .add("LastEventIdReceived", "0").build();
        JsonObject newest = json("POST", "api/v1/locations/2001/devices/3001/Events", page)
                .getAsJsonArray("Events").get(0).getAsJsonObject();
        // The first entry of Events must be the arm just made, so the server lists the newest
        // event first.
        assertEquals(StandInServer.ARMED_AWAY, newest.get("EventType").getAsInt());
    }

    @Test
    public void hubPushesPartitionStatus() throws Exception {
        String token = json("POST", "token", login(StandInServer.PASSWORD)).get("access_token").getAsString();
        auth = "Bearer " + token;
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        String hubUrl = base + "TC2HubService/SignalRHub?entityId=2001&entityModuleId=1&at=" + token;
        WebSocket hub = http.newWebSocket(new Request.Builder().url(hubUrl).build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                // OkHttp calls this on its own thread; the queue hands each frame to the test
                // thread, whose poll waits with a timeout.
                received.add(text);
            }
        });
        hub.send("{\"protocol\":\"json\",\"version\":1}\u001e");
        assertEquals("{}\u001e", received.poll(5, TimeUnit.SECONDS));
        // A type 1 invocation; the reply must be a type 3 completion carrying the same
        // invocationId.
        hub.send("{\"type\":1,\"invocationId\":\"1\",\"target\":\"Subscribe\",\"arguments\":[\"1\",\"2001\"]}\u001e");
        assertTrue(received.poll(5, TimeUnit.SECONDS).startsWith("{\"type\":3,\"invocationId\":\"1\""));
        FormBody disarm = new FormBody.Builder().add("armType", "0").add("userCode", "-1").add("partitions", "2").build();
        json("PUT", "api/v2/locations/2001/devices/3001/partitions/disArm", disarm);
        String push = received.poll(10, TimeUnit.SECONDS);
        // The push text is passed as the failure message, so a wrong frame shows up in the report.
        assertTrue(push, push.contains("BroadCastMessage") && push.contains("PartitionStatus"));
        // 1000 is the WebSocket normal-closure code.
        hub.close(1000, null);
    }
}
