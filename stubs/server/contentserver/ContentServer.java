// Stand-in for the maker's content server (api.example), which can't be reached here: answers
// /api/tag/getTagResourceList/<tag>?page=N&size=M with that page of the tag's items from
// content.json, and serves the items' pages, images and videos (video.mp4) itself as plain placeholders.
package contentserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Reads the tag table from content.json once, then answers every request on the loopback address
 * through one handler that picks a response by path prefix. A tag list is paged from 1 with a
 * default size of 10, so page=2&size=3 gives items 4 to 6, each with URLs pointing back at this
 * server; a page below 1 counts as the first, and an unknown tag gets 404.
 */
public class ContentServer {
    private final HttpServer server;
    private final JsonObject tags;

    /** Starts on the given port (0: a free one) of this machine. */
    public ContentServer(int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/server/content.json"), StandardCharsets.UTF_8)) {
            tags = new Gson().fromJson(reader, JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL to give the app as the system property "stk.server". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/api/tag/getTagResourceList/") && tags.has(name)) {
            Map<String, Integer> query = new HashMap<>();
            if (uri.getQuery() != null) {
                for (String pair : uri.getQuery().split("&")) {
                    String[] kv = pair.split("=");
                    query.put(kv[0], Integer.parseInt(kv[1]));
                }
            }
            int size = query.getOrDefault("size", 10);
            int from = Math.max(query.getOrDefault("page", 1) - 1, 0) * size;
            JsonObject tag = tags.getAsJsonObject(name);
            JsonArray items = tag.getAsJsonArray("items");
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(from + size, items.size()); i++) {
                JsonArray item = items.get(i).getAsJsonArray();
                String id = name + "-" + (i + 1);
                JsonObject bean = new JsonObject();
                bean.addProperty("name", item.get(0).getAsString());
                bean.addProperty("desc", item.get(1).getAsString());
                bean.addProperty("url", baseUrl() + ("video".equals(tag.get("kind").getAsString()) ? "/video/" + id + ".mp4" : "/page/" + id));
                bean.addProperty("thumbUrl", baseUrl() + "/img/" + id + ".png");
                page.add(bean);
            }
            send(exchange, 200, "application/json", page.toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/img/")) {
            BufferedImage image = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
            Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
            for (int x = 0; x < 120; x++) {
                for (int y = 0; y < 160; y++) image.setRGB(x, y, color.getRGB());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            send(exchange, 200, "image/png", out.toByteArray());
        } else if (path.startsWith("/video/")) {
            send(exchange, 200, "video/mp4", Files.readAllBytes(Paths.get("stubs/server/video.mp4")));
        } else if (path.startsWith("/page/")) {
            send(exchange, 200, "text/html", ("<html><body><h2>" + name + "</h2></body></html>").getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        ContentServer server = new ContentServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Content server at " + server.baseUrl());
    }
}
