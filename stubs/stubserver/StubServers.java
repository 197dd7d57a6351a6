/*
 * Replacements for the two servers the app asks and that can't be had here, on this machine:
 * - the ad switch server: GET /config?package=&version=&channel= answers the switch config of that
 *   package from a JSON file (stubs/switch-config.json: package name -> config), 404 for another;
 * - the ad-config server behind http://config.example/: GET /json/conf.json answers a JSON file
 *   (stubs/ad-config.json). config.example reaches it through the JVM's hosts file (stubs/hosts).
 * Start both with the README's command (port 80 needs root):
 *   mvn -B compile && java -cp target/classes:$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar stubserver.StubServers
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public final class StubServers {

    public static final int SWITCH_PORT = 8765;
    public static final int AD_CONFIG_PORT = 80;

    private StubServers() {
    }

    public static void main(String[] args) throws IOException {
        switchServer(SWITCH_PORT, Paths.get("stubs/switch-config.json"));
        adConfigServer(AD_CONFIG_PORT, Paths.get("stubs/ad-config.json"));
        System.out.println("switch server on 127.0.0.1:" + SWITCH_PORT + ", ad-config server on 127.0.0.1:" + AD_CONFIG_PORT);
    }

    public static HttpServer switchServer(int port, Path configFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/config", exchange -> {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            JsonObject configs = JsonParser.parseString(Files.readString(configFile)).getAsJsonObject();
            JsonElement config = configs.get(query.getOrDefault("package", ""));
            if (config == null) {
                reply(exchange, 404, "{}");
            } else {
                reply(exchange, 200, config.toString());
            }
        });
        server.start();
        return server;
    }

    public static HttpServer adConfigServer(int port, Path jsonFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/json/conf.json", exchange -> reply(exchange, 200, Files.readString(jsonFile)));
        server.start();
        return server;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
