/*
 * Stand-in for the app's own server (which cannot be had here). It starts the stand-in's HTTPS
 * API and web pages on https://127.0.0.1:8443 and its chat websocket on
 * ws://127.0.0.1:8081/FCS_CHAT3/, both listening on 127.0.0.1 only, with all data in memory
 * (Store). The HTTPS certificate is self-signed for ip:127.0.0.1 and made with the JDK's keytool
 * the first time the stand-in starts; the JVM that runs the app trusts it through
 *   -Djavax.net.ssl.trustStore=<keystore> -Djavax.net.ssl.trustStorePassword=backend-tls
 *   -Djavax.net.ssl.trustStoreType=PKCS12
 * Start it with main() (see README) or, from a test, with Main.start() and Main.stop().
 * System properties: backend.keystore (default target/backend-tls.p12), backend.httpsPort
 * (default 8443), backend.wsPort (default 8081; the app always dials 8081).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public final class Main {

    /** The only address the stand-in listens on; the enter-room reply names it as FMS_FCS. */
    public static final String HOST = "127.0.0.1";
    /** Password of the PKCS12 key/trust store (not a secret: it guards a local test certificate). */
    public static final String STORE_PASSWORD = "backend-tls";
    static final String ALIAS = "backend";
    static final Pattern API_PATH = Pattern.compile("^/API/[A-Za-z0-9]+/([a-z_]+)\\.phtml$");

    public final Store store = new Store();
    public final File keystore;
    public final int httpsPort;
    public final int wsPort;
    final ChatServer chat;
    final Api api;
    final Pages pages;
    final HttpsServer https;
    final ExecutorService workers;

    public static void main(String[] args) throws Exception {
        Main m = start();
        Runtime.getRuntime().addShutdownHook(new Thread(m::stop));
        System.out.println("[backend] API and pages at https://" + HOST + ":" + m.httpsPort + " (PHP_URL), chat at ws://"
                + HOST + ":" + m.wsPort + "/FCS_CHAT3/");
        System.out.println("[backend] the app's JVM trusts it with -Djavax.net.ssl.trustStore=" + m.keystore.getAbsolutePath()
                + " -Djavax.net.ssl.trustStorePassword=" + STORE_PASSWORD + " -Djavax.net.ssl.trustStoreType=PKCS12");
        new CountDownLatch(1).await();
    }

    /** Starts on the ports and key store the system properties name (or their defaults). */
    public static Main start() throws Exception {
        return start(Integer.getInteger("backend.httpsPort", 8443), Integer.getInteger("backend.wsPort", 8081),
                new File(System.getProperty("backend.keystore", "target/backend-tls.p12")));
    }

    public static Main start(int httpsPort, int wsPort, File keystore) throws Exception {
        return new Main(httpsPort, wsPort, keystore);
    }

    private Main(int httpsPort, int wsPort, File keystore) throws Exception {
        this.keystore = keystore.getAbsoluteFile();
        this.httpsPort = httpsPort;
        this.wsPort = wsPort;
        KeyStore ks = keyStore(this.keystore);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, STORE_PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);

        store.photoBase = "https://" + HOST + ":" + httpsPort;
        chat = new ChatServer(store, HOST, wsPort);
        api = new Api(store, chat, HOST);
        pages = new Pages(store);
        chat.begin();
        workers = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "backend-https");
            t.setDaemon(true);
            return t;
        });
        try {
            https = HttpsServer.create(new InetSocketAddress(HOST, httpsPort), 0);
        } catch (IOException e) {
            chat.end();
            workers.shutdownNow();
            throw e;
        }
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", this::serve);
        https.setExecutor(workers);
        https.start();
    }

    public void stop() {
        https.stop(0);
        workers.shutdownNow();
        chat.end();
    }

    /** Loads the key store, or makes it with keytool (RSA, SAN ip:127.0.0.1) when it is missing or unreadable. */
    static KeyStore keyStore(File file) throws Exception {
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                KeyStore ks = KeyStore.getInstance("PKCS12");
                ks.load(in, STORE_PASSWORD.toCharArray());
                if (ks.isKeyEntry(ALIAS)) {
                    return ks;
                }
            } catch (Exception e) {
                System.out.println("[backend] remaking " + file + ": " + e);
            }
            file.delete();
        }
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", ALIAS, "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=" + HOST, "-ext", "san=ip:" + HOST, "-keystore", file.getPath(),
                "-storetype", "PKCS12", "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD, "-noprompt")
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0 || !file.isFile()) {
            throw new IOException("keytool failed: " + out);
        }
        try (InputStream in = new FileInputStream(file)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, STORE_PASSWORD.toCharArray());
            return ks;
        }
    }

    // ---- HTTP ----------------------------------------------------------------------------

    /** A file part of a multipart form. */
    static final class Upload {
        String name = "";
        String fileName = "";
        String type = "";
        byte[] bytes = new byte[0];
    }

    void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            byte[] body = ex.getRequestBody().readNBytes(8 << 20);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Upload upload = null;
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                upload = multipart(body, type, p);
            } else if (body.length > 0) {
                form(new String(body, StandardCharsets.UTF_8), p);
            }
            String ip = ex.getRemoteAddress().getAddress().getHostAddress();
            Matcher m = API_PATH.matcher(path);
            if (m.matches() && m.group(1).equals("chk")) {
                byte[] png = pages.captcha(p.get("KID"));
                reply(ex, png == null ? 404 : 200, "image/png", png == null ? new byte[0] : png);
                return;
            }
            if (m.matches()) {
                JSONObject o;
                synchronized (store) {
                    o = api.call(m.group(1), p, upload, ip);
                }
                if (o == null) {
                    reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    reply(ex, 200, "application/json; charset=utf-8", Store.ascii(o).getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            if (path.startsWith("/PHOTO/")) {
                byte[] img = store.photo(path.substring(7).replaceFirst("\\.jpg$", ""));
                boolean png = img != null && img.length > 3 && img[0] == (byte) 0x89 && img[1] == 'P';
                reply(ex, img == null ? 404 : 200, png ? "image/png" : "image/jpeg", img == null ? new byte[0] : img);
                return;
            }
            String html;
            synchronized (store) {
                html = pages.page(path, p, cookies(ex.getRequestHeaders().getFirst("Cookie")));
            }
            if (html == null) {
                reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                reply(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            if (!k.isEmpty()) {
                into.put(decode(k), decode(v));
            }
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    static Map<String, String> cookies(String header) {
        Map<String, String> c = new HashMap<>();
        if (header != null) {
            for (String part : header.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0) {
                    c.put(part.substring(0, eq).trim(), decode(part.substring(eq + 1).trim()));
                }
            }
        }
        return c;
    }

    /** Reads a multipart/form-data body: text parts go into fields, the (last) file part is returned. */
    static Upload multipart(byte[] body, String contentType, Map<String, String> fields) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!bm.find()) {
            return null;
        }
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        Upload file = null;
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            while (start < body.length && (body[start] == '\r' || body[start] == '\n')) {
                start++;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int skip = 4;
            if (headEnd < 0) {
                headEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
                skip = 2;
            }
            if (headEnd < 0) {
                break;
            }
            int next = indexOf(body, delim, headEnd + skip);
            if (next < 0) {
                break;
            }
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            } else if (end >= 1 && body[end - 1] == '\n') {
                end -= 1;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + skip, Math.max(headEnd + skip, end));
            if (fileName != null) {
                file = new Upload();
                file.name = name == null ? "" : name;
                file.fileName = fileName;
                Matcher tm = Pattern.compile("(?i)content-type:\\s*([^\\r\\n;]+)").matcher(head);
                file.type = tm.find() ? tm.group(1).trim() : "";
                file.bytes = data;
            } else if (name != null) {
                fields.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
        return file;
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
