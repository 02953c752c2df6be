package loopback;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in (README) for the in-app-message server that the am4 engine calls: a small HTTP server on
 * 127.0.0.1, set up from the `appmessages` section of platforms_config.json (server url, api key,
 * secret key). It answers SessionApi (POST api/session/start, PUT api/session/update and
 * api/session/finish) and the engine's parse-failure report (api/json/failed), keeps every request
 * body it takes (the sessions with their event batches), and serves the messages config file under
 * static/. Bodies are AES/ECB encrypted with the secret key and Base64 coded, as the engine's
 * EncryptionInterceptor sends them, unless the request carries its plain-text header X-DEBAG.
 */
public final class AppMessagesServer {

    private final HttpServer server;
    private final String apiKey;
    private final SecretKeySpec key;
    private final File messagesConfig;
    private final List<String> paths = new ArrayList<>();
    private final List<JsonObject> bodies = new ArrayList<>();
    /** The user properties that the sessions have sent, by name. */
    private final Map<String, JsonElement> userProperties = new LinkedHashMap<>();

    private AppMessagesServer(int port, String apiKey, String secretKey, File messagesConfig) throws IOException {
        this.apiKey = apiKey;
        this.key = new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "AES");
        this.messagesConfig = messagesConfig;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::api);
        server.createContext("/static/", this::config);
        server.start();
    }

    /** Starts the server at the port, with the keys, of the first `appmessages` section. */
    public static AppMessagesServer start(File platformsConfig, File messagesConfig) throws IOException {
        JsonObject section = null;
        try (Reader reader = new InputStreamReader(Files.newInputStream(platformsConfig.toPath()), StandardCharsets.UTF_8)) {
            for (JsonElement platform : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("platforms")) {
                for (JsonElement config : platform.getAsJsonObject().getAsJsonArray("configs")) {
                    if (section == null && config.getAsJsonObject().has("appmessages")) {
                        section = config.getAsJsonObject().getAsJsonObject("appmessages");
                    }
                }
            }
        }
        if (section == null) {
            throw new IllegalArgumentException("No appmessages section in " + platformsConfig);
        }
        int port = URI.create(section.get("server_url").getAsString()).getPort();
        return new AppMessagesServer(port, section.get("api_key").getAsString(),
                section.get("secret_key").getAsString(), messagesConfig);
    }

    public void stop() {
        server.stop(0);
    }

    /** The bodies taken at the path (such as "api/session/update"), in the order they came. */
    public synchronized List<JsonObject> received(String path) {
        List<JsonObject> result = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            if (paths.get(i).equals(path)) {
                result.add(bodies.get(i));
            }
        }
        return result;
    }

    private void config(HttpExchange exchange) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod()) || !messagesConfig.isFile()) {
            reply(exchange, 404, new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        reply(exchange, 200, Files.readAllBytes(messagesConfig.toPath()));
    }

    private void api(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        if (!apiKey.equals(exchange.getRequestHeaders().getFirst("X-API-KEY"))) {
            reply(exchange, 401, new byte[0]);
            return;
        }
        boolean plain = "1".equals(exchange.getRequestHeaders().getFirst("X-DEBAG"));
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject body;
        try {
            body = JsonParser.parseString(plain ? text : crypt(Cipher.DECRYPT_MODE, text)).getAsJsonObject();
        } catch (Exception e) {
            reply(exchange, 400, new byte[0]);
            return;
        }
        JsonObject answer = new JsonObject();
        synchronized (this) {
            paths.add(path);
            bodies.add(body);
            JsonObject sent = body.has("user_properties") ? body.getAsJsonObject("user_properties") : new JsonObject();
            if (path.equals("api/session/start")) {
                // The properties this server holds that the app did not send back.
                JsonObject missed = new JsonObject();
                for (Map.Entry<String, JsonElement> property : userProperties.entrySet()) {
                    if (!sent.has(property.getKey())) {
                        missed.add(property.getKey(), property.getValue());
                    }
                }
                answer.add("properties", missed);
            }
            for (Map.Entry<String, JsonElement> property : sent.entrySet()) {
                userProperties.put(property.getKey(), property.getValue());
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        try {
            String out = plain ? answer.toString() : crypt(Cipher.ENCRYPT_MODE, answer.toString());
            reply(exchange, 200, out.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            reply(exchange, 500, new byte[0]);
        }
    }

    /** AES/ECB with PKCS#7 padding (PKCS5Padding in the JDK's names) over Base64 text. */
    private String crypt(int mode, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, key);
        if (mode == Cipher.DECRYPT_MODE) {
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        }
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
