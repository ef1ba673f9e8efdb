// Stand-in (stubs/) for the file host that the mfire_* links name, which can't be had here: an
// HTTPS server on a loopback port with a self-signed certificate made at start, which the JVM is
// then told to trust. /file/<key>/<name> is a download page shaped like the host's, whose download
// button links the file; an unknown key gives the host's page without one. /download/<name> and the
// catalogue's /files/<name> send the files in stubs/data/files with their Content-Length.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public class FileHost {
    /** the keys of the files the host still holds */
    public static final Set<String> KEYS = Set.of("k1", "k2", "k3");

    public final HttpsServer https;

    public FileHost() throws Exception {
        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("127.0.0.1").build();
        HandshakeCertificates server = new HandshakeCertificates.Builder().heldCertificate(certificate).build();
        trust(certificate);
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(server.sslContext()));
        https.createContext("/file/", this::page);
        https.createContext("/download/", FileHost::sendFile);
        https.start();
    }

    public String url() {
        return "https://127.0.0.1:" + https.getAddress().getPort();
    }

    public void stop() {
        https.stop(0);
    }

    /**
     * The JVM trusts the certificate besides its own authorities: HttpsURLConnection through the
     * default SSLContext, OkHttp through the trust store that javax.net.ssl.trustStore names.
     */
    private static void trust(HeldCertificate certificate) throws Exception {
        HandshakeCertificates client = new HandshakeCertificates.Builder()
                .addTrustedCertificate(certificate.certificate()).addPlatformTrustedCertificates().build();
        SSLContext context = client.sslContext();
        SSLContext.setDefault(context);
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        int i = 0;
        for (var trusted : client.trustManager().getAcceptedIssuers()) {
            store.setCertificateEntry("ca" + i++, trusted);
        }
        File file = File.createTempFile("stand-in-trust", ".p12");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            store.store(out, "changeit".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    private void page(HttpExchange exchange) throws IOException {
        CatalogueServer.lastActivity = System.nanoTime();
        String[] parts = exchange.getRequestURI().getPath().split("/");
        String key = parts.length > 3 ? parts[2] : "";
        String name = parts.length > 3 ? parts[3] : "";
        String body = KEYS.contains(key)
                ? "<html><body><div class=\"download_link\"><a class=\"input popsok\" aria-label=\"Download file\" href=\""
                        + url() + "/download/" + name + "\" id=\"downloadButton\">Download (" + name + ")</a></div></body></html>"
                : "<html><body><div class=\"errorDetail\">Invalid or Deleted File.</div></body></html>";
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static void sendFile(HttpExchange exchange) throws IOException {
        CatalogueServer.lastActivity = System.nanoTime();
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        try (InputStream in = FileHost.class.getResourceAsStream("/files/" + name)) {
            if (name.isEmpty() || in == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] bytes = in.readAllBytes();
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        CatalogueServer.lastActivity = System.nanoTime();
    }
}
