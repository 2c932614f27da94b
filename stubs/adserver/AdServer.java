/*
 * Stand-in for the ad server that com.valnerel.ads.AdsView reads (an ad service, not rebuilt): a
 * small HTTP server on this machine that answers /code/apis.php?api=getAds with getAds.json and
 * serves the ad images beside it. The code names the host ads.example, so a run reaches this
 * server through the JVM's proxy settings: http.proxyHost=127.0.0.1, http.proxyPort=<port>.
 * Run alone: java stubs/adserver/AdServer.java <port> stubs/adserver
 */
package adserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

public class AdServer {

    /** Starts serving the folder on 127.0.0.1; port 0 picks a free one. */
    public static HttpServer start(int port, final File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            URI uri = exchange.getRequestURI();
            String name = uri.getPath().equals("/code/apis.php") && "api=getAds".equals(uri.getQuery())
                    ? "getAds.json" : new File(uri.getPath()).getName();
            File file = new File(folder, name);
            if (!file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.getResponseHeaders().set("Content-Type", name.endsWith(".json") ? "application/json" : "image/png");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
    }
}
