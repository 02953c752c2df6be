package loopback;

import com.google.gson.JsonArray;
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
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in (README) for the transaction manager's purchase verification server: a small HTTP
 * server on 127.0.0.1, set up from the `transaction_manager` section of platforms_config.json
 * (server_url, api_key, api_secret_key). PurchaseVerifier posts a form (api_key, data, and debag=1
 * when it does not encrypt); data is the request JSON (purchases, deviceData, hash), AES/ECB
 * encrypted with the secret key unless debag is set, and Base64 coded. A wrong api_key gets 401.
 * ".../verify" answers a ServerResult coded the same way: the request's hash, error 0, and each
 * purchase under subscriptions or inapps. With no store behind it, the stand-in can confirm no
 * purchase token, so each purchase is answered InValid, as unpaid billing has it; the next check
 * is a day later. ".../track" keeps the purchases it is sent and answers 200.
 */
public final class TransactionServer {

    private final HttpServer server;
    private final String apiKey;
    private final SecretKeySpec key;
    private final List<JsonObject> received = new ArrayList<>();

    private TransactionServer(JsonObject section) throws IOException {
        apiKey = section.get("api_key").getAsString();
        key = new SecretKeySpec(section.get("api_secret_key").getAsString().getBytes(StandardCharsets.UTF_8), "AES");
        URI url = URI.create(section.get("server_url").getAsString());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", url.getPort()), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server of the first `transaction_manager` section of the platforms config. */
    public static TransactionServer start(File platformsConfig) throws IOException {
        JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(platformsConfig.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement platform : root.getAsJsonArray("platforms")) {
            for (JsonElement remote : platform.getAsJsonObject().getAsJsonArray("configs")) {
                JsonObject section = remote.getAsJsonObject().getAsJsonObject("transaction_manager");
                if (section != null) return new TransactionServer(section);
            }
        }
        throw new IllegalArgumentException("No transaction_manager section in " + platformsConfig);
    }

    /** The request bodies taken, decoded. */
    public synchronized List<JsonObject> received() {
        return new ArrayList<>(received);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (!"POST".equals(exchange.getRequestMethod()) || !(path.endsWith("/verify") || path.endsWith("/track"))) {
                answer(exchange, 404, "");
                return;
            }
            if (!apiKey.equals(form.get("api_key")) || form.get("data") == null) {
                answer(exchange, 401, "");
                return;
            }
            boolean encrypted = !"1".equals(form.get("debag"));
            byte[] data = Base64.getMimeDecoder().decode(form.get("data"));
            JsonObject request = JsonParser.parseString(new String(encrypted ? cipher(Cipher.DECRYPT_MODE, data) : data, StandardCharsets.UTF_8)).getAsJsonObject();
            synchronized (this) {
                received.add(request);
            }
            if (path.endsWith("/track")) {
                answer(exchange, 200, "");
                return;
            }
            JsonArray subscriptions = new JsonArray();
            JsonArray inapps = new JsonArray();
            for (JsonElement element : request.getAsJsonArray("purchases")) {
                JsonObject purchase = element.getAsJsonObject();
                JsonObject verification = new JsonObject();
                verification.add("productId", purchase.get("productId"));
                verification.addProperty("validationStatus", "InValid");
                verification.addProperty("remove", false);
                verification.add("billingType", purchase.get("billingType"));
                verification.add("token", purchase.get("token"));
                ("INAPP".equals(purchase.get("type").getAsString()) ? inapps : subscriptions).add(verification);
            }
            JsonObject result = new JsonObject();
            result.add("subscriptions", subscriptions);
            result.add("inapps", inapps);
            result.addProperty("nextCheckTime", System.currentTimeMillis() + 24L * 60 * 60 * 1000);
            JsonObject body = new JsonObject();
            body.add("data", result);
            body.addProperty("error", 0);
            body.add("hash", request.get("hash"));
            byte[] plain = body.toString().getBytes(StandardCharsets.UTF_8);
            answer(exchange, 200, encrypted ? Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, plain)) : body.toString());
        } finally {
            exchange.close();
        }
    }

    private byte[] cipher(int mode, byte[] bytes) throws IOException {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, key);
            return cipher.doFinal(bytes);
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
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
}
