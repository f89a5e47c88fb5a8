// Stand-in for the app's servers (api.app.example, its login calls and act.service.example over https, the image
// hosts and the apk download): HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443, answered by Api
// from the data files in stubs/stubserver/data (or -Daplan.stub.data=DIR). The JVM reaches it
// through -Djdk.net.hosts.file=stubs/hosts; a request sent to the debug host
// (-Daplan.debug.host=127.0.0.1) carries the real host as its first path segment. The https
// certificate is made here with keytool into the file named by javax.net.ssl.trustStore (password
// javax.net.ssl.trustStorePassword, default changeit), which the client JVM then trusts.
// Start by itself, as root from the project folder:
//   java -cp target/classes -Djavax.net.ssl.trustStore=target/stub-server.p12 stubserver.StubServer
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    // State that tests read is kept in system properties: Robolectric loads this class once per
    // sandbox class loader, but the server (and so these values) is one per JVM.
    private static final String STARTED = "stubserver.started", SMS = "stubserver.sms.", STATS = "stubserver.stats",
            DOWN = "stubserver.down";

    public static void main(String[] args) throws Exception {
        ensureStarted();
        System.out.println("[stub] serving http://127.0.0.1:80 and https://127.0.0.1:443");
        Thread.currentThread().join();
    }

    /** Starts the stand-in once per JVM; later calls do nothing. */
    public static synchronized void ensureStarted() throws Exception {
        if (System.getProperty(STARTED) != null) return;
        Api api = new Api(Paths.get(System.getProperty("aplan.stub.data", "stubs/stubserver/data")));
        HttpHandler handler = ex -> serve(api, ex);
        HttpServer http = null;
        // Another JVM's stand-in may hold the port (test runs side by side): wait for it to end.
        for (int tries = 0; http == null; tries++) {
            try {
                http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            } catch (java.net.BindException e) {
                if (tries == 600) throw e;
                Thread.sleep(1000);
            }
        }
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        for (HttpServer s : new HttpServer[] {http, https}) {
            s.createContext("/", handler);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                t.setUncaughtExceptionHandler((th, e) -> e.printStackTrace()); // not the app's CrashHandler
                return t;
            }));
            s.start();
        }
        System.setProperty(STARTED, "true");
    }

    /** While down, every connection is closed unanswered (the server failing, for tests of the error
     *  path); the ports stay held, so no other JVM's stand-in answers instead. */
    public static void setDown(boolean down) {
        if (down) System.setProperty(DOWN, "true");
        else System.clearProperty(DOWN);
    }

    /** The last code the stand-in SMS gateway sent to this number, or null. */
    public static String smsCode(String mobile) {
        return System.getProperty(SMS + mobile);
    }

    /** The action_stat reports received so far, each as "m?key=value&..." (base params left out). */
    public static List<String> stats() {
        String s = System.getProperty(STATS, "");
        return s.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(s.split("\n")));
    }

    static void sendSms(String mobile, String code) {
        System.out.println("[stub sms] to " + mobile + ": 验证码 " + code);
        System.setProperty(SMS + mobile, code);
    }

    static synchronized void recordStat(String line) {
        String s = System.getProperty(STATS, "");
        System.setProperty(STATS, s.isEmpty() ? line : s + "\n" + line);
    }

    private static void serve(Api api, HttpExchange ex) throws IOException {
        if (System.getProperty(DOWN) != null) {
            ex.close();
            return;
        }
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase();
            String path = ex.getRequestURI().getRawPath();
            if (host.matches("[0-9.]+|localhost|null")) { // debug form: http://<debug host>/<host>/<path>
                int k = path.indexOf('/', 1);
                host = k < 0 ? path.substring(1) : path.substring(1, k);
                path = k < 0 ? "/" : path.substring(k);
            }
            Map<String, String> params = new LinkedHashMap<>();
            String q = ex.getRequestURI().getRawQuery();
            for (String pair : q == null ? new String[0] : q.split("&")) {
                int e = pair.indexOf('=');
                if (e > 0) params.put(pair.substring(0, e), URLDecoder.decode(pair.substring(e + 1), StandardCharsets.UTF_8));
            }
            byte[] body;
            try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] file = null;
            if (type.toLowerCase().startsWith("multipart/form-data")) {
                file = multipart(body, type.substring(type.indexOf("boundary=") + 9), params);
            }
            System.out.println("[stub] " + ex.getRequestMethod() + " " + host + path + " " + params.get("c") + "/" + params.get("m"));
            Api.Reply r = api.handle(host, path, params, file);
            ex.getResponseHeaders().set("Content-Type", r.type);
            ex.sendResponseHeaders(r.code, r.body.length == 0 ? -1 : r.body.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(r.body); }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    /** Puts the text fields into params and returns the file part's bytes (or null). */
    private static byte[] multipart(byte[] body, String boundary, Map<String, String> params) {
        String text = new String(body, StandardCharsets.ISO_8859_1); // keeps every byte as one char
        byte[] file = null;
        for (String part : text.split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
            if (!name.find()) continue;
            String content = part.substring(h + 4).replaceFirst("\r\n$", "");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, h).contains("filename=")) file = bytes;
            else params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
        return file;
    }

    /** The https server's key, made once with keytool into the trust store file the client uses. */
    private static SSLContext tls() throws Exception {
        File file = new File(System.getProperty("javax.net.ssl.trustStore", System.getProperty("java.io.tmpdir") + "/aplan-stub.p12"));
        String pw = System.getProperty("javax.net.ssl.trustStorePassword", "changeit");
        if (!file.exists()) {
            file.getAbsoluteFile().getParentFile().mkdirs();
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "act", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=act.service.example", "-ext", "SAN=dns:act.service.example,dns:api.app.example",
                    "-storetype", "PKCS12", "-keystore", file.getPath(), "-storepass", pw, "-keypass", pw)
                    .inheritIO().start();
            if (p.waitFor() != 0) throw new IOException("keytool failed");
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) { ks.load(in, pw.toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw.toCharArray());
        SSLContext c = SSLContext.getInstance("TLS");
        c.init(kmf.getKeyManagers(), null, null);
        return c;
    }

    /** A solid-colour w x h PNG. */
    static byte[] png(int w, int h, int rgb) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            byte[] row = new byte[1 + 3 * w]; // filter byte 0, then RGB triples
            for (int x = 0; x < w; x++) {
                row[1 + 3 * x] = (byte) (rgb >> 16);
                row[2 + 3 * x] = (byte) (rgb >> 8);
                row[3 + 3 * x] = (byte) rgb;
            }
            for (int y = 0; y < h; y++) z.write(row);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(ihdr);
        d.writeInt(w);
        d.writeInt(h);
        d.write(new byte[] {8, 2, 0, 0, 0}); // 8-bit RGB
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
