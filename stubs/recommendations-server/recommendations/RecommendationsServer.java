/*
 * STAND-IN, not the real service: the native SDK's recommendations server is an outside ad
 * service that is not rebuilt. This plain HTTP server on the loopback address (port chosen at
 * start) lets the SDK run: it answers recommendations.multiple-get from the request's own
 * placements, counts and session, serves each item it gave out a thumbnail (a solid square in a
 * colour of its own; 404 for any other), and accepts the pixels, clicks and reports the SDK sends.
 * It keeps every request it got. Point the SDK's "TBBaseHostOverride" setting at host() and set
 * "useHttp".
 */
package recommendations;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class RecommendationsServer implements Closeable {

    /** One request as it came in. */
    public static final class Received {
        public final String path;
        public final Map<String, String> params;
        public final String body;

        Received(String path, Map<String, String> params, String body) {
            this.path = path;
            this.params = params;
            this.body = body;
        }
    }

    private static final String[] ORIGINS = {"sponsored", "organic", "network"};

    private final HttpServer server;
    private final List<Received> received = new CopyOnWriteArrayList<>();
    /** Batches served so far, by view id and placement: a repeated view gets the next items. */
    private final Map<String, Integer> batches = new ConcurrentHashMap<>();
    /** The ids of the items served, whose thumbnails are there. */
    private final Set<String> served = ConcurrentHashMap.newKeySet();

    private RecommendationsServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "RecommendationsServer");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    public static RecommendationsServer start() throws IOException {
        return new RecommendationsServer();
    }

    /** host:port of the loopback address the server listens on. */
    public String host() {
        return InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    /** The requests whose path contains pathPart, in the order they came. */
    public List<Received> received(String pathPart) {
        List<Received> matching = new ArrayList<>();
        for (Received request : received) {
            if (request.path.contains(pathPart)) {
                matching.add(request);
            }
        }
        return matching;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
        received.add(new Received(path, params, readBody(exchange.getRequestBody())));
        byte[] bytes;
        int status = 200;
        if (path.startsWith("/thumbnail/")) {
            String id = path.substring("/thumbnail/".length());
            status = served.contains(id) ? 200 : 404;
            bytes = status == 200 ? thumbnail(id) : new byte[0];
            exchange.getResponseHeaders().add("Content-Type", "image/png");
        } else {
            String answer = path.endsWith("/recommendations.multiple-get") ? recommendations(params).toString() : "{}";
            bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
        }
        exchange.sendResponseHeaders(status, status == 200 ? bytes.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject recommendations(Map<String, String> params) {
        String base = "http://" + host();
        String session = params.get("user.session");
        JsonObject answer = new JsonObject();
        answer.addProperty("session", session == null || session.equals("init") ? UUID.randomUUID().toString() : session);
        for (int n = 1; params.containsKey("placement" + n + ".name"); n++) {
            String name = params.get("placement" + n + ".name");
            int count = Integer.parseInt(params.getOrDefault("placement" + n + ".rec-count", "1"));
            int batch = batches.merge(params.get("view.id") + "/" + name, 1, Integer::sum);
            JsonArray items = new JsonArray();
            for (int i = 1; i <= count; i++) {
                String id = name.replace(' ', '-') + "-" + batch + "-" + i;
                JsonObject item = new JsonObject();
                item.addProperty("id", id);
                item.addProperty("origin", ORIGINS[(i - 1) % ORIGINS.length]);
                item.addProperty("type", "text");
                item.addProperty("url", base + "/click/" + id);
                item.addProperty("name", "Item " + i + " of batch " + batch + " for " + name);
                item.addProperty("description", "About item " + i);
                item.addProperty("branding", "Brand " + i);
                item.addProperty("thumbnail", base + "/thumbnail/" + id);
                JsonArray pixels = new JsonArray();
                for (String event : new String[] {"i", "v", "c"}) {
                    JsonObject pixel = new JsonObject();
                    pixel.addProperty("event", event);
                    pixel.addProperty("url", base + "/pixel?event=" + event + "&item=" + id);
                    pixels.add(pixel);
                }
                item.add("pixels", pixels);
                items.add(item);
                served.add(id);
            }
            JsonObject placement = new JsonObject();
            placement.addProperty("id", params.get("req_id"));
            placement.add("list", items);
            answer.add(name, placement);
        }
        return answer;
    }

    /** A 16x16 PNG in one colour, taken from the id. */
    private static byte[] thumbnail(String id) throws IOException {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, id.hashCode() & 0xffffff);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery != null) {
            for (String part : rawQuery.split("&")) {
                int eq = part.indexOf('=');
                String key = eq < 0 ? part : part.substring(0, eq);
                String value = eq < 0 ? "" : part.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        return bytes.toString(StandardCharsets.UTF_8);
    }
}
