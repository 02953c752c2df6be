package loopback;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in (README) for the houston remote-config server: a small HTTP server on 127.0.0.1, set up
 * from the `houston` section of platforms_config.json (host, config_url, api_key, api_secret_key).
 * It serves one config file: an object of segment configs by track id, with a DEFAULT one.
 * GET of config_url's path answers that file (ConfigRequest picks the device's segment from it).
 * A POST to the host is signed as the SDK's PostRequestBuilder signs it: X-AUTH is the SHA-1 hex of
 * "{api_key}/{path}{api_secret_key}{X-TIMESTAMP}"; a wrong one gets 401. With no path it is the
 * distribution request: the device is given one of the file's segments (every key but DEFAULT),
 * picked from its form fields, and the answer is {"trackId": id, "config": segment}. The paths
 * "invalid" and "missed" are the SDK's reports; their form's reason is kept.
 */
public final class HoustonServer {

    private final List<HttpServer> servers = new ArrayList<>();
    private final String apiKey;
    private final String apiSecretKey;
    private final String configPath;
    private volatile String config;
    private final List<String> reports = new ArrayList<>();
    private int configRequests;
    private int distributions;

    private HoustonServer(JsonObject section, String config) throws IOException {
        this.apiKey = string(section, "api_key");
        this.apiSecretKey = string(section, "api_secret_key");
        this.config = config;
        URI host = URI.create(string(section, "host"));
        URI configUrl = URI.create(string(section, "config_url"));
        configPath = configUrl.getPath();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", host.getPort()), 0);
        server.createContext("/", this::handle);
        servers.add(server);
        if (configUrl.getPort() != host.getPort()) {
            HttpServer configServer = HttpServer.create(new InetSocketAddress("127.0.0.1", configUrl.getPort()), 0);
            configServer.createContext("/", this::handle);
            servers.add(configServer);
        }
        for (HttpServer s : servers) s.start();
    }

    /** Starts the server for the first `houston` section of the platforms config, serving the config file. */
    public static HoustonServer start(File platformsConfig, File config) throws IOException {
        JsonObject root = JsonParser.parseString(read(platformsConfig)).getAsJsonObject();
        for (JsonElement platform : root.getAsJsonArray("platforms")) {
            for (JsonElement remote : platform.getAsJsonObject().getAsJsonArray("configs")) {
                JsonObject houston = remote.getAsJsonObject().getAsJsonObject("houston");
                if (houston != null) return new HoustonServer(houston, read(config));
            }
        }
        throw new IllegalArgumentException("No houston section in " + platformsConfig);
    }

    /** Serves another config file from now on. */
    public void setConfig(String config) {
        this.config = config;
    }

    /** The reasons of the reports taken, as "invalid: reason" or "missed: reason". */
    public synchronized List<String> reports() {
        return new ArrayList<>(reports);
    }

    public synchronized int configRequests() {
        return configRequests;
    }

    public synchronized int distributions() {
        return distributions;
    }

    public void stop() {
        for (HttpServer s : servers) s.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("GET".equals(exchange.getRequestMethod()) && path.equals(configPath)) {
                synchronized (this) {
                    configRequests++;
                }
                answer(exchange, 200, config);
            } else if ("POST".equals(exchange.getRequestMethod())) {
                post(exchange, path.startsWith("/") ? path.substring(1) : path);
            } else {
                answer(exchange, 404, "{}");
            }
        } finally {
            exchange.close();
        }
    }

    private void post(HttpExchange exchange, String path) throws IOException {
        Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String timestamp = exchange.getRequestHeaders().getFirst("X-TIMESTAMP");
        String auth = exchange.getRequestHeaders().getFirst("X-AUTH");
        if (timestamp == null || !sha1Hex(apiKey + "/" + path + apiSecretKey + timestamp).equals(auth)) {
            answer(exchange, 401, "{}");
            return;
        }
        if (path.isEmpty()) {
            JsonObject segments = JsonParser.parseString(config).getAsJsonObject();
            List<String> ids = new ArrayList<>();
            for (String id : segments.keySet()) if (!id.equals("DEFAULT")) ids.add(id);
            String device = form.get("idfa") + form.get("device_model") + form.get("bundle_id");
            String trackId = ids.isEmpty() ? "DEFAULT" : ids.get(Math.floorMod(device.hashCode(), ids.size()));
            JsonObject answer = new JsonObject();
            answer.addProperty("trackId", trackId);
            answer.add("config", segments.get(trackId));
            synchronized (this) {
                distributions++;
            }
            answer(exchange, 200, answer.toString());
        } else if (path.equals("invalid") || path.equals("missed")) {
            synchronized (this) {
                reports.add(path + ": " + form.get("reason"));
            }
            answer(exchange, 200, "{}");
        } else {
            answer(exchange, 404, "{}");
        }
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private static String sha1Hex(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String string(JsonObject section, String name) {
        JsonElement value = section.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
