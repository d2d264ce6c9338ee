package stubserver;

import org.junit.rules.ExternalResource;

/**
 * Stand-in for the app's backend (its servers are not available here), made reachable: starts
 * the stub server once per JVM and points the JVM's proxy properties at it, so every request of
 * the app to its hosts goes there. The trust store for its TLS certificate (javax.net.ssl.trustStore
 * and trustStorePassword) and its key store (stub.keystore) come from the run's own settings.
 */
public class StubServerRule extends ExternalResource {

    private StubServer server;

    @Override
    public void before() {
        server = start();
    }

    /** The same without JUnit, for a start class. */
    public static StubServer start() {
        StubServer server = StubServer.get();
        String port = "" + server.port();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        System.clearProperty("http.nonProxyHosts");
        return server;
    }

    public StubServer server() {
        return server;
    }
}
