// Stand-in for the locate servers, which can't be had here: the Gears locate service, the report
// endpoints and the config URL, on one JDK HTTP server at 127.0.0.1. Locate computes a fix from the
// posted (gzipped) cell and wifi data against the table that the run gives it, and answers 404
// when nothing matches; report stores each body it receives; config serves the run's config.
// client() is an HttpClient that routes every URL of the code to this server.
package server.locate;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

public class LocateServer {
    private final HttpServer server;
    /** Cells by "mcc|mnc|lac|cid" and access points by lower-case MAC: {lat, lng, accuracy}. */
    private final Map<String, double[]> places = new ConcurrentHashMap<String, double[]>();
    private final List<String> reports = new CopyOnWriteArrayList<String>();
    private volatile String config = "{}";
    private volatile int reportStatus = 200;
    private int fixes;

    public LocateServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/locate/v2/sdk/loc", this::locate);
        server.createContext("/locate/v1/sdk/locationreport", this::report);
        server.createContext("/locate/v1/location/report", this::report);
        server.createContext("/locate/v1/sdk/config", exchange -> answer(exchange, 200, config));
        server.start();
    }

    public void addCell(String mcc, String mnc, long lac, long cid, double lat, double lng, double accuracy) {
        places.put(mcc + "|" + mnc + "|" + lac + "|" + cid, new double[]{lat, lng, accuracy});
    }

    public void addWifi(String mac, double lat, double lng, double accuracy) {
        places.put(mac.toLowerCase(), new double[]{lat, lng, accuracy});
    }

    public void setConfig(String json) {
        config = json;
    }

    public void setReportStatus(int status) {
        reportStatus = status;
    }

    public List<String> reports() {
        return reports;
    }

    public HttpClient client() {
        HttpRoute route = new HttpRoute(new HttpHost("127.0.0.1", server.getAddress().getPort(), "http"));
        // Plain sockets only: the route never needs TLS, and android-all's old org.apache.http.conn.ssl
        // classes would stand in the way of the client's own.
        return HttpClients.custom().setRoutePlanner((target, request, context) -> route)
                .setConnectionManager(new PoolingHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
                        .register("http", PlainConnectionSocketFactory.getSocketFactory()).build()))
                .build();
    }

    public void stop() {
        server.stop(0);
    }

    /** The mean position and accuracy of the matched cells and access points. */
    private void locate(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        InputStream in = new ByteArrayInputStream(body);
        if ("1".equals(exchange.getRequestHeaders().getFirst("gzipped"))) {
            in = new GZIPInputStream(in);
        }
        JsonObject request = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        double[] sum = new double[3];
        int matched = 0;
        for (JsonElement e : array(request, "cell_towers")) {
            JsonObject t = e.getAsJsonObject();
            matched += add(sum, t.get("mobile_country_code").getAsString() + "|" + t.get("mobile_network_code").getAsString()
                    + "|" + t.get("location_area_code").getAsLong() + "|" + t.get("cell_id").getAsLong());
        }
        for (JsonElement e : array(request, "wifi_towers")) {
            matched += add(sum, e.getAsJsonObject().get("mac_address").getAsString().toLowerCase());
        }
        if (matched == 0) {
            answer(exchange, 404, "{\"error\":\"no location for the posted cells and wifis\"}");
            return;
        }
        JsonObject coords = new JsonObject();
        coords.addProperty("lat", sum[0] / matched);
        coords.addProperty("lng", sum[1] / matched);
        coords.addProperty("accuracy", sum[2] / matched);
        JsonObject data = new JsonObject();
        data.addProperty("locationID", String.valueOf(++fixes));
        data.add("coords", coords);
        JsonObject reply = new JsonObject();
        reply.addProperty("access_token", "token" + fixes);
        reply.add("data", data);
        answer(exchange, 200, reply.toString());
    }

    private void report(HttpExchange exchange) throws IOException {
        reports.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        answer(exchange, reportStatus, "{}");
    }

    private int add(double[] sum, String key) {
        double[] place = places.get(key);
        if (place == null) {
            return 0;
        }
        for (int i = 0; i < 3; i++) {
            sum[i] += place[i];
        }
        return 1;
    }

    private static JsonArray array(JsonObject request, String name) {
        return request.has(name) ? request.getAsJsonArray(name) : new JsonArray();
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
