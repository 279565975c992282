package lorsania.playmatka;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lorsania.playmatka.utils.Cofig;

/**
 * The app's server for the tests, on the port Cofig names: answers each endpoint what the test
 * gave it and keeps the last form each endpoint received.
 */
public class FakeServer {

    private final Map<String, String> replies = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> forms = new ConcurrentHashMap<>();
    private final HttpServer server;

    public FakeServer() throws IOException {
        URI base = URI.create(Cofig.BASE_URL);
        server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> form = new HashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                }
            }
            forms.put(path, form);
            byte[] reply = replies.getOrDefault(path, "{}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
    }

    /** Sets the reply to a POST to url, one of Cofig's endpoints. */
    public void reply(String url, String json) {
        replies.put(URI.create(url).getPath(), json);
    }

    /** The last form posted to url, or null. */
    public Map<String, String> received(String url) {
        return forms.get(URI.create(url).getPath());
    }

    public void stop() {
        server.stop(0);
    }
}
