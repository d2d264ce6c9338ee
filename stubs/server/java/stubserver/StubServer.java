/*
 * Accepts loopback connections, each on its own daemon thread, and parses one request by hand. It
 * passes Backend the lower-cased host without its port, the path, and the query and form
 * parameters merged into one map, then writes Backend's Reply back with a fixed Content-Length.
 * get() locks on the system properties before it reads or sets the port property, so two class
 * loaders cannot both bind a listener. The helpers send GETs to the /stub/ paths on that port.
 * data() yields the envelope's data only when code is 0, while push() throws with msg and
 * otherwise returns data serialized back to JSON.
 */
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Stand-in for the app's backend (its servers, the payment host and AMap's place search are not
 * available here): a small HTTP proxy-style server on 127.0.0.1. The app reaches it through the
 * JVM's proxy properties, so plain requests arrive in absolute form and https hosts as CONNECT,
 * which is answered and ended with TLS from the key store named by System property stub.keystore
 * (PKCS12, password "changeit"). One request per connection. Routing and state are in Backend.
 *
 * One listener per JVM: test classes may be loaded more than once (Robolectric's sandbox has its
 * own class loader), so the port is kept in System property stub.server.port and the helper
 * methods below talk to the running listener over HTTP (its /stub/ endpoints).
 */
public class StubServer {

    private static final String PORT_PROPERTY = "stub.server.port";
    private static StubServer instance;

    private final int port;
    private Backend backend;
    private SSLContext tls;

    private StubServer(int port) {
        this.port = port;
    }

    public static synchronized StubServer get() {
        if (instance == null) {
            synchronized (System.getProperties()) {
                String running = System.getProperty(PORT_PROPERTY);
                if (running != null) {
                    instance = new StubServer(Integer.parseInt(running));
                } else {
                    try {
                        instance = start();
                    } catch (IOException e) {
                        throw new IllegalStateException("stub server did not start", e);
                    }
                    System.setProperty(PORT_PROPERTY, "" + instance.port);
                }
            }
        }
        return instance;
    }

    private static StubServer start() throws IOException {
        final ServerSocket listener = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        final StubServer server = new StubServer(listener.getLocalPort());
        server.backend = new Backend();
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    final Socket socket = listener.accept();
                    Thread worker = new Thread(() -> server.serve(socket), "stub-server-conn");
                    worker.setDaemon(true);
                    worker.start();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }, "stub-server");
        accept.setDaemon(true);
        accept.start();
        System.out.println("[stub] server listening on 127.0.0.1:" + server.port);
        return server;
    }

    public int port() {
        return port;
    }

    /** The last SMS code sent to the phone, or null. */
    public String smsCode(String phone) {
        Map<String, Object> data = data(call("/stub/sms?phone=" + enc(phone)));
        return data == null ? null : (String) data.get("code");
    }

    /** A customer orders near the point; returns the push message {"type":11,...} for the chosen driver. */
    public String placeOrder(double lat, double lng) {
        return push(call("/stub/order?lat=" + lat + "&lng=" + lng));
    }

    /** The customer cancels; returns the push message of type 12. */
    public String cancelOrder(String orderson) {
        return push(call("/stub/cancel?orderson=" + enc(orderson)));
    }

    /** The customer pays; returns the push message of type 52. */
    public String payOrder(String orderson) {
        return push(call("/stub/pay?orderson=" + enc(orderson)));
    }

    /** A customer books a car trial with the driver (in progress, first in his list); returns its orderson, or null. */
    public String bookCarTrial(String uid) {
        Map<String, Object> trial = data(call("/stub/cartrial?uid=" + enc(uid)));
        return trial == null ? null : (String) trial.get("orderson");
    }

    /** The order as the app would read it (OrderBean fields: indent_state, total_money, distance, ...), or null. */
    public Map<String, Object> order(String orderson) {
        return data(call("/stub/orderinfo?orderson=" + enc(orderson)));
    }

    /** The driver's record (UserBean fields: driver_isonline, driver_lat, driver_lng, money_driver, token, ...), or null. */
    public Map<String, Object> driver(String uid) {
        return data(call("/stub/driverinfo?uid=" + enc(uid)));
    }

    /** Moves the server's clock forward (wait and driving times, dates). */
    public void advanceClock(long seconds) {
        call("/stub/clock?seconds=" + seconds);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> data(Map<String, Object> envelope) {
        return ((Number) envelope.get("code")).intValue() == 0 ? (Map<String, Object>) envelope.get("data") : null;
    }

    private static String push(Map<String, Object> envelope) {
        if (((Number) envelope.get("code")).intValue() != 0) {
            throw new IllegalStateException((String) envelope.get("msg"));
        }
        return Backend.GSON.toJson(envelope.get("data"));
    }

    /** GET straight to the running listener's port; returns the answer's envelope. */
    private Map<String, Object> call(String pathAndQuery) {
        try (Socket socket = new Socket(InetAddress.getByName("127.0.0.1"), port)) {
            OutputStream out = socket.getOutputStream();
            out.write(("GET " + pathAndQuery + " HTTP/1.1\r\nHost: 127.0.0.1\r\nConnection: close\r\n\r\n")
                    .getBytes(StandardCharsets.UTF_8));
            out.flush();
            String answer = new String(readAll(socket.getInputStream()), StandardCharsets.UTF_8);
            return Backend.GSON.fromJson(answer.substring(answer.indexOf("\r\n\r\n") + 4),
                    new TypeToken<Map<String, Object>>() { }.getType());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void serve(Socket raw) {
        try {
            raw.setSoTimeout(30000);
            InputStream in = new BufferedInputStream(raw.getInputStream());
            Request request = read(in);
            if (request == null) {
                return;
            }
            if ("CONNECT".equals(request.method)) {
                String host = request.target.substring(0, request.target.lastIndexOf(':'));
                SSLContext context = tls();
                if (context == null) {
                    raw.getOutputStream().write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    return;
                }
                raw.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                raw.getOutputStream().flush();
                SSLSocket secure = (SSLSocket) context.getSocketFactory().createSocket(raw, host, raw.getPort(), true);
                secure.setUseClientMode(false);
                secure.startHandshake();
                Request inner = read(new BufferedInputStream(secure.getInputStream()));
                if (inner != null) {
                    answer(inner, secure.getOutputStream());
                }
                secure.close();
            } else {
                answer(request, raw.getOutputStream());
            }
        } catch (Throwable t) {
            System.out.println("[stub] connection failed: " + t);
        } finally {
            try {
                raw.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The key store is read on first use, with the default provider (Conscrypt under Robolectric). */
    private synchronized SSLContext tls() throws Exception {
        String file = System.getProperty("stub.keystore");
        if (tls == null && file != null) {
            char[] password = "changeit".toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(file)) {
                keys.load(in, password);
            }
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            tls = context;
        }
        return tls;
    }

    private void answer(Request request, OutputStream out) throws IOException {
        String target = request.target;
        String host = request.headers.getOrDefault("host", "");
        if (target.startsWith("http://") || target.startsWith("https://")) {
            String rest = target.substring(target.indexOf("//") + 2);
            int slash = rest.indexOf('/');
            host = slash < 0 ? rest : rest.substring(0, slash);
            target = slash < 0 ? "/" : rest.substring(slash);
        }
        if (host.contains(":")) {
            host = host.substring(0, host.indexOf(':'));
        }
        String path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
        Map<String, String> params = new LinkedHashMap<>();
        if (target.contains("?")) {
            parseForm(target.substring(target.indexOf('?') + 1), params);
        }
        if (request.body.length > 0 && request.headers.getOrDefault("content-type", "").contains("form")) {
            parseForm(new String(request.body, StandardCharsets.UTF_8), params);
        }
        Backend.Reply reply;
        try {
            reply = backend.handle(host.toLowerCase(Locale.ROOT), path, params);
        } catch (Throwable t) {
            t.printStackTrace();
            reply = new Backend.Reply(500, "text/plain; charset=utf-8", ("server error: " + t).getBytes(StandardCharsets.UTF_8));
        }
        System.out.println("[stub] " + request.method + " " + host + path + " " + params + " -> " + reply.status);
        out.write(("HTTP/1.1 " + reply.status + (reply.status == 200 ? " OK" : " Error") + "\r\nContent-Type: " + reply.type
                + "\r\nContent-Length: " + reply.body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(reply.body);
        out.flush();
    }

    /** Later duplicates do not replace a non-empty value (MyInterceptor appends uid and token after the caller's own). */
    private static void parseForm(String form, Map<String, String> params) throws IOException {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (params.getOrDefault(name, "").isEmpty()) {
                params.put(name, value);
            }
        }
    }

    private static final class Request {
        String method;
        String target;
        final Map<String, String> headers = new LinkedHashMap<>();
        byte[] body = new byte[0];
    }

    private static Request read(InputStream in) throws IOException {
        String line = readLine(in);
        if (line == null || line.isEmpty()) {
            return null;
        }
        Request request = new Request();
        String[] parts = line.split(" ");
        request.method = parts[0];
        request.target = parts.length > 1 ? parts[1] : "/";
        for (String header = readLine(in); header != null && !header.isEmpty(); header = readLine(in)) {
            int colon = header.indexOf(':');
            if (colon > 0) {
                request.headers.put(header.substring(0, colon).trim().toLowerCase(Locale.ROOT), header.substring(colon + 1).trim());
            }
        }
        // Bodies are sized only by Content-Length. Unlike a standard HTTP/1.1 server, this code
        // does not decode a chunked Transfer-Encoding, so such a body reads as empty and its
        // chunks stay unread.
        int length = Integer.parseInt(request.headers.getOrDefault("content-length", "0"));
        byte[] body = new byte[length];
        for (int done = 0; done < length; ) {
            int n = in.read(body, done, length - done);
            if (n < 0) {
                break;
            }
            done += n;
        }
        if (request.headers.getOrDefault("content-encoding", "").contains("gzip") && length > 0) {
            body = readAll(new GZIPInputStream(new ByteArrayInputStream(body)));
        }
        request.body = body;
        return request;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                return line.size() == 0 ? null : line.toString("UTF-8");
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("UTF-8");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
            all.write(buffer, 0, n);
        }
        return all.toByteArray();
    }

    private static String enc(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the server alone and prints its port (stop with Ctrl-C). */
    public static void main(String[] args) throws InterruptedException {
        System.out.println("stub server port " + get().port());
        Thread.currentThread().join();
    }
}
