/*
 * Stand-in for the app's gateway (ApiRepertory's base URL, not reachable here): a small HTTP server
 * on a free loopback port that answers ApiService's two calls from its data file gateway.json,
 * looked up by app key, key ("h5Url" for the H5 address) and language. One it doesn't hold gets a
 * failed answer (code 404). The start example and the tests point ApiRepertory at getBaseUrl().
 */
package gateway;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class GatewayServer {

    private final JsonObject data;
    private final HttpServer server;
    /** The headers of the last request, for the tests of ApiRepertory's headers. */
    public volatile Headers lastRequestHeaders;

    public GatewayServer() throws IOException {
        data = JsonParser.parseString(Files.readString(Paths.get("stubs/gateway/gateway.json"))).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/app/h5UrlConfig", exchange -> answer(exchange, "h5Url"));
        server.createContext("/app/privacyPolicy", exchange -> answer(exchange, null));
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange, String h5UrlKey) throws IOException {
        lastRequestHeaders = exchange.getRequestHeaders();
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                    nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
        }
        String key = h5UrlKey != null ? h5UrlKey : query.get("key");
        String value = lookup(query.get("appKey"), key, query.get("language"));
        JsonObject body = new JsonObject();
        if (value == null) {
            body.addProperty("code", 404);
            body.addProperty("msg", "unknown app key, key or language");
        } else {
            JsonObject rel = new JsonObject();
            if (h5UrlKey != null) {
                rel.addProperty("h5Url", value);
            } else {
                rel.addProperty("key", key);
                rel.addProperty("value", value);
            }
            body.addProperty("code", 200);
            body.add("rel", rel);
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String lookup(String... path) {
        JsonElement node = data;
        for (String name : path) {
            if (name == null || !node.isJsonObject() || !node.getAsJsonObject().has(name)) {
                return null;
            }
            node = node.getAsJsonObject().get(name);
        }
        return node.isJsonPrimitive() ? node.getAsString() : null;
    }
}
