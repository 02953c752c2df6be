package signin.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the sign-in server (not the real service): a small HTTP server on 127.0.0.1 that
 * answers the calls of auth.client.api.AuthApiService, which the platforms config's "auth"
 * section points at. Accounts are the e-mails and passwords handed to addAccount.
 * POST login {"username","password"}: a known account with its password gets a TokenResponse
 * {"token","refresh_token"} whose token is an unsigned JWT (header.payload.signature, each part
 * Base64 as auth.client.JwtDecoder reads it) with the JwtPayload fields naming that user; any other
 * pair is refused with 401 and an ErrorResponse {"code","message","errors"}.
 * POST forgot-password {"email"}: 200 for a known account (the mail is noted in sentResets, no
 * mail is sent), 404 with an ErrorResponse otherwise.
 */
public final class SignInStubServer {

    public static final int PORT = 8095;

    private final Gson gson = new Gson();
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, String> ids = new ConcurrentHashMap<>();
    public final List<String> sentResets = new ArrayList<>();
    private HttpServer server;

    public SignInStubServer addAccount(String email, String password) {
        passwords.put(email, password);
        ids.put(email, String.valueOf(ids.size() + 1));
        return this;
    }

    public SignInStubServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/login", this::login);
        server.createContext("/forgot-password", this::forgotPassword);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    private void login(HttpExchange exchange) throws IOException {
        JsonObject request = read(exchange);
        String email = request.get("username").getAsString();
        String password = request.get("password").getAsString();
        if (!password.equals(passwords.get(email))) {
            error(exchange, 401, "Invalid credentials.", "password");
            return;
        }
        long now = System.currentTimeMillis() / 1000;
        JsonObject user = new JsonObject();
        user.addProperty("id", ids.get(email));
        user.add("payment", null);
        user.addProperty("username", email);
        JsonObject payload = new JsonObject();
        payload.addProperty("iat", now);
        payload.addProperty("exp", now + 3600);
        payload.add("roles", gson.toJsonTree(new String[] {"ROLE_USER"}));
        payload.addProperty("username", email);
        payload.addProperty("api_key", "");
        payload.add("user", user);
        String token = part("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + part(payload.toString()) + "." + part("unsigned");
        JsonObject response = new JsonObject();
        response.addProperty("token", token);
        response.addProperty("refresh_token", part(email + ":" + now));
        send(exchange, 200, response.toString());
    }

    private void forgotPassword(HttpExchange exchange) throws IOException {
        String email = read(exchange).get("email").getAsString();
        if (!passwords.containsKey(email)) {
            error(exchange, 404, "No account with this e-mail.", "email");
            return;
        }
        synchronized (sentResets) {
            sentResets.add(email);
        }
        send(exchange, 200, "{}");
    }

    private JsonObject read(HttpExchange exchange) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, JsonObject.class);
        }
    }

    private void error(HttpExchange exchange, int code, String message, String path) throws IOException {
        JsonObject detail = new JsonObject();
        detail.addProperty("path", path);
        detail.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        body.add("errors", gson.toJsonTree(new JsonObject[] {detail}));
        send(exchange, code, body.toString());
    }

    private static String part(String text) {
        return Base64.getEncoder().withoutPadding().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
