package loopback;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.tls.HeldCertificate;

/**
 * Stand-in (README) for the web content host that the web module downloads its help archives from:
 * an HTTPS server on 127.0.0.1 at the port of web/web_config.json's web_content_host. The app asks
 * for https://{host}/containers/{app_id}/{version}/optimized/android/src/separate/{page}.zip; the
 * server answers a path P.zip with a zip of the folder P under its content folder (its files at the
 * zip's root), with the ETag that the app compares: the SHA-1 of the folder's file names and bytes.
 * HEAD answers the same headers without the body; a path with no folder gets 404. Its certificate
 * (for 127.0.0.1) is made at start; start() writes a trust store holding it and points the JVM's
 * default trust store (javax.net.ssl.trustStore) at it, so the app's OkHttp clients accept it. It
 * runs on the JDK's TLS, which can't run beside Conscrypt: tests that start it turn Robolectric's
 * Conscrypt off (@ConscryptMode(OFF)).
 */
public final class WebContentServer {

    private final HttpsServer server;
    private final File content;
    private final List<String> requests = new ArrayList<>();

    private WebContentServer(int port, File content, File trustStore) throws IOException, GeneralSecurityException {
        this.content = content;
        HeldCertificate certificate = new HeldCertificate.Builder().rsa2048().addSubjectAlternativeName("127.0.0.1").build();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(null, null);
        keys.setKeyEntry("web-content", certificate.keyPair().getPrivate(), "loopback".toCharArray(),
                new Certificate[] {certificate.certificate()});
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "loopback".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("web-content", certificate.certificate());
        try (FileOutputStream out = new FileOutputStream(trustStore)) {
            trusted.store(out, "loopback".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", trustStore.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", "loopback");
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts the server at the port of the web config's web_content_host, serving the folders under
     * content; the trust store is written to trustStore.
     */
    public static WebContentServer start(File webConfig, File content, File trustStore) throws IOException, GeneralSecurityException {
        JsonObject config = JsonParser.parseString(new String(Files.readAllBytes(webConfig.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        String host = config.get("web_content_host").getAsString();
        return new WebContentServer(Integer.parseInt(host.substring(host.lastIndexOf(':') + 1)), content, trustStore);
    }

    /** The requests answered, in order, as "HEAD path" or "GET path". */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            File folder = path.endsWith(".zip") ? new File(content, path.substring(0, path.length() - 4)) : null;
            if (folder == null || !folder.isDirectory() || path.contains("..")) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] zip = zip(folder);
            exchange.getResponseHeaders().set("Content-Type", "application/zip");
            exchange.getResponseHeaders().set("ETag", eTag(folder));
            synchronized (this) {
                requests.add(exchange.getRequestMethod() + " " + path);
            }
            if ("HEAD".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(200, -1);
                return;
            }
            exchange.sendResponseHeaders(200, zip.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(zip);
            }
        } finally {
            exchange.close();
        }
    }

    private static List<File> files(File folder) {
        List<File> files = new ArrayList<>();
        File[] children = folder.listFiles();
        if (children == null) return files;
        java.util.Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) files.addAll(files(child));
            else files.add(child);
        }
        return files;
    }

    private static String name(File folder, File file) {
        return folder.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/');
    }

    private static byte[] zip(File folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (File file : files(folder)) {
                zip.putNextEntry(new ZipEntry(name(folder, file)));
                zip.write(Files.readAllBytes(file.toPath()));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static String eTag(File folder) throws IOException {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            for (File file : files(folder)) {
                digest.update(name(folder, file).getBytes(StandardCharsets.UTF_8));
                digest.update(Files.readAllBytes(file.toPath()));
            }
            StringBuilder hex = new StringBuilder("\"");
            for (byte b : digest.digest()) hex.append(String.format("%02x", b));
            return hex.append('"').toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
