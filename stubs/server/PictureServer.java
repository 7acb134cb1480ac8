// Stand-in for the picture server, which can't be had here. It answers the app's requests from
// catalogue.txt: /list (a category's page of up to 27 galleries from an offset), /next (the galleries
// after a given one) and /pic/GALLERY/N.jpg, a JPEG made on request in a plain colour computed from
// gallery and picture number; the same address + "_225_300.jpg" is that picture at 225x300.
// Run: java stubs/server/PictureServer.java PORT stubs/server/catalogue.txt
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class PictureServer {
    static final int PAGE_SIZE = 27;
    /** Category id to the picture count of each of its galleries. */
    static final Map<Integer, int[]> catalogue = new HashMap<>();

    public static void main(String[] args) throws IOException {
        for (String line : Files.readAllLines(Path.of(args[1]))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] fields = line.trim().split("\\s+");
            int[] counts = new int[fields.length - 1];
            for (int i = 0; i < counts.length; i++) {
                counts[i] = Integer.parseInt(fields[i + 1]);
            }
            catalogue.put(Integer.parseInt(fields[0]), counts);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", PictureServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        System.out.println("picture server on port " + args[0]);
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
        }
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            int cid = query.containsKey("cid") ? Integer.parseInt(query.get("cid")) : 0;
            int[] galleries = catalogue.get(cid);
            List<Integer> ids = new ArrayList<>();
            if (path.equals("/list") && galleries != null) {
                int offset = Integer.parseInt(query.get("offset"));
                for (int n = offset + 1; n <= Math.min(offset + PAGE_SIZE, galleries.length); n++) {
                    ids.add(cid * 100 + n);
                }
            } else if (path.equals("/next") && galleries != null) {
                int after = Integer.parseInt(query.get("id")) - cid * 100;
                int count = Math.min(Integer.parseInt(query.get("count")), galleries.length - 1);
                for (int i = 1; i <= count; i++) {
                    ids.add(cid * 100 + (after - 1 + i) % galleries.length + 1);
                }
            } else if (path.startsWith("/pic/")) {
                body = picture(path);
                type = "image/jpeg";
                send(exchange, 200, type, body);
                return;
            } else {
                throw new IllegalArgumentException("unknown: " + path);
            }
            body = json(exchange, query, galleries, ids).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            send(exchange, 404, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, type, body);
    }

    static String json(HttpExchange exchange, Map<String, String> query, int[] galleries, List<Integer> ids) {
        StringBuilder params = new StringBuilder();
        for (Map.Entry<String, String> e : query.entrySet()) {
            params.append(params.length() == 0 ? "" : ",").append(quote(e.getKey())).append(':').append(quote(e.getValue()));
        }
        StringBuilder list = new StringBuilder();
        for (int id : ids) {
            StringBuilder pics = new StringBuilder();
            for (int k = 1; k <= galleries[id % 100 - 1]; k++) {
                pics.append(k == 1 ? "" : ",").append(quote("/pic/" + id + "/" + k + ".jpg"));
            }
            list.append(list.length() == 0 ? "" : ",").append("{\"id\":").append(quote(String.valueOf(id)))
                    .append(",\"cover\":").append(quote("/pic/" + id + "/1.jpg")).append(",\"pics\":[").append(pics).append("]}");
        }
        return "{\"host\":" + quote("http://" + exchange.getRequestHeaders().getFirst("Host"))
                + ",\"total\":" + quote(String.valueOf(galleries.length))
                + ",\"params\":{" + params + "},\"list\":[" + list + "]}";
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** /pic/GALLERY/N.jpg at 300x400, or with "_225_300.jpg" after it at 225x300. */
    static byte[] picture(String path) {
        Matcher m = Pattern.compile("/pic/(\\d+)/(\\d+)\\.jpg(_225_300\\.jpg)?").matcher(path);
        if (!m.matches()) {
            throw new IllegalArgumentException("no such picture: " + path);
        }
        int gallery = Integer.parseInt(m.group(1));
        int number = Integer.parseInt(m.group(2));
        boolean small = m.group(3) != null;
        int[] galleries = catalogue.get(gallery / 100);
        if (galleries == null || gallery % 100 < 1 || gallery % 100 > galleries.length
                || number < 1 || number > galleries[gallery % 100 - 1]) {
            throw new IllegalArgumentException("no such picture: " + path);
        }
        int width = small ? 225 : 300;
        int height = small ? 300 : 400;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((gallery * 37 + number * 11) % 360 / 360f, 0.6f, 0.9f));
        g.fillRect(0, 0, width, height);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
