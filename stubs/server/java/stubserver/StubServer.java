/*
 * One handler serves both the http and https listeners and picks its answer from the request path
 * alone, whatever the host. A missing data file or folder, or an unmatched path, gets a 404 with
 * no body. Worlds and packs are zipped from their folders on each request. start does nothing once
 * the servers are running, and stop lets it start them again.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's servers, which can't be had here: one local server answers for all their
 * host names (appserver.example, rater.example, publisher.example, apps.example, mcpebox.com),
 * http on port 80 and https on 443, from the data in stubs/server/data. The JVM property
 * jdk.net.hosts.file (stubs/server/hosts) points those names at this machine.
 * <ul>
 * <li>the maps and add-ons catalogues (maps.json, addons.json) and the images (images/);</li>
 * <li>a world NAME.zip holding what worlds/NAME holds (one world folder), and a pack NAME.mcpack
 * holding what packs/NAME holds, both zipped on request;</li>
 * <li>the positive, negative and feedback votes, stored in {@link #votes} and answered with what
 * was stored;</li>
 * <li>the publisher's popup flag, {@link #popupActive} (property stub.popup.active, 0 by
 * default), and its more-apps page.</li>
 * </ul>
 */
public class StubServer {

    public static volatile int popupActive = Integer.getInteger("stub.popup.active", 0);
    /** Each stored vote: its kind, a space, and the JSON the app posted. */
    public static final List<String> votes = Collections.synchronizedList(new ArrayList<String>());

    private static final File DATA = new File(System.getProperty("stub.data", "stubs/server/data"));
    private static HttpServer http;
    private static HttpsServer https;

    public static synchronized void start() throws Exception {
        if (http != null) {
            return;
        }
        HttpHandler handler = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer(exchange);
                } finally {
                    exchange.close();
                }
            }
        };
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
        https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", handler);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            https.stop(0);
            http = null;
            https = null;
        }
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(System.getProperty("tls.dir", "target/tls"), "server.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = new File(path).getName();
        String base = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        byte[] body = null;
        String type = "application/json";
        if (path.equals("/MapsMC/android/json.php")) {
            body = read(new File(DATA, "maps.json"));
        } else if (path.equals("/AddonsMC/jsonmodsandroid.php")) {
            body = read(new File(DATA, "addons.json"));
        } else if (path.startsWith("/MapsMC/android/images/")) {
            body = read(new File(DATA, "images/" + name));
            type = "image/png";
        } else if (path.startsWith("/wp-content/uploads/dlm_uploads/2016/06/") && name.endsWith(".zip")) {
            body = zip(new File(DATA, "worlds/" + base));
            type = "application/zip";
        } else if (path.startsWith("/AddonsMC/packs/") && name.endsWith(".mcpack")) {
            body = zip(new File(DATA, "packs/" + base));
            type = "application/zip";
        } else if (path.matches("/rate/api/v1/(positive|negative|feedback)/create") && "POST".equals(exchange.getRequestMethod())) {
            String vote = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            int id;
            synchronized (votes) {
                votes.add(path.split("/")[4] + " " + vote);
                id = votes.size();
            }
            body = ("{\"id\":" + id + ",\"stored\":" + vote + "}").getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/android/publi/inter.php")) {
            body = ("{\"active\":" + popupActive + "}").getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/mcpub/android_ban.php")) {
            body = read(new File(DATA, "more_apps.html"));
            type = "text/html; charset=utf-8";
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] read(File file) throws IOException {
        return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    /** Zips what the folder holds, each entry named by its path in the folder. */
    private static byte[] zip(File folder) throws IOException {
        if (!folder.isDirectory()) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            addToZip(zip, folder, "");
        }
        return bytes.toByteArray();
    }

    private static void addToZip(ZipOutputStream zip, File folder, String prefix) throws IOException {
        File[] files = folder.listFiles();
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                addToZip(zip, file, prefix + file.getName() + "/");
            } else {
                zip.putNextEntry(new ZipEntry(prefix + file.getName()));
                zip.write(Files.readAllBytes(file.toPath()));
                zip.closeEntry();
            }
        }
    }
}
