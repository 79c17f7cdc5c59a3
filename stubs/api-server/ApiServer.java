// A stand-in for the app's API server, for running the app on this machine (not the real service).
// Run: java stubs/api-server/ApiServer.java <port> [dataDir]   (dataDir defaults to stubs/api-server/data)
// Every request to /<action> is logged (action, headers, body) and answered with <dataDir>/<action>.json
// ("{{base}}" in it becomes this server's address) or with a plain success envelope; a request for a
// later page (offset, page or cursor above 0, in the body or the query) gets the envelope, so lists end.
// Multipart uploads are stored and answered with their URLs under /uploads/; /files/* serves <dataDir>/files/.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {

    static final String ENVELOPE = "{\"status\":1,\"code\":0,\"msg\":\"成功\"}";
    static final Pattern LATER_PAGE = Pattern.compile("(^|[\"&])(offset|page|cursor)\"?\\s*[:=]\\s*\"?[1-9]");
    static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");
    static Path data, uploads;

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        data = Path.of(args.length > 1 ? args[1] : "stubs/api-server/data").toAbsolutePath().normalize();
        uploads = Files.createDirectories(Path.of(System.getProperty("java.io.tmpdir"), "api-server-uploads"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ApiServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("API stand-in on http://127.0.0.1:" + port + "/ data " + data + ", uploads " + uploads);
    }

    static void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath().substring(1);
            String host = x.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + x.getLocalAddress().getPort()) + "/";
            String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
            byte[] body = x.getRequestBody().readAllBytes();
            StringBuilder log = new StringBuilder("[" + LocalTime.now().withNano(0) + "] " + x.getRequestMethod() + " " + path + "\n");
            x.getRequestHeaders().forEach((k, v) -> log.append("  ").append(k).append(": ").append(String.join(", ", v)).append('\n'));
            if (path.startsWith("files/")) {
                serveFile(x, data.resolve("files"), path.substring(6), log);
            } else if (path.startsWith("uploads/")) {
                serveFile(x, uploads, path.substring(8), log);
            } else if (type.startsWith("multipart/")) {
                List<String> urls = storeUploads(body, type, base, log);
                reply(x, "{\"status\":1,\"code\":0,\"msg\":\"上传成功\",\"thumb_url\":[" + String.join(",", urls) + "]}");
            } else {
                String text = new String(body, StandardCharsets.UTF_8);
                log.append("  body: ").append(text).append('\n');
                Path file = data.resolve(path + ".json").normalize();
                if (file.startsWith(data) && Files.isRegularFile(file) && !LATER_PAGE.matcher(text + "&" + x.getRequestURI().getRawQuery()).find()) {
                    log.append("  -> ").append(data.relativize(file)).append('\n');
                    reply(x, Files.readString(file).replace("{{base}}", base));
                } else {
                    log.append("  -> envelope\n");
                    reply(x, ENVELOPE);
                }
            }
            System.out.print(log);
        } finally {
            x.close();
        }
    }

    static void reply(HttpExchange x, String json) throws IOException {
        byte[] out = json.getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        x.sendResponseHeaders(200, out.length);
        x.getResponseBody().write(out);
    }

    static void serveFile(HttpExchange x, Path root, String name, StringBuilder log) throws IOException {
        Path file = root.resolve(name).normalize();
        if (!file.startsWith(root) || !Files.isRegularFile(file)) {
            log.append("  -> 404\n");
            x.sendResponseHeaders(404, -1);
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file.getFileName().toString());
        x.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        x.sendResponseHeaders(200, Files.size(file));
        Files.copy(file, x.getResponseBody());
        log.append("  -> ").append(file).append('\n');
    }

    /** Splits a multipart body (read as ISO-8859-1, one char a byte), logs the json part, stores each file. */
    static List<String> storeUploads(byte[] body, String type, String base, StringBuilder log) throws IOException {
        List<String> urls = new ArrayList<>();
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!m.find()) {
            return urls;
        }
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + m.group(1)))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            byte[] content = part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = FILE_NAME.matcher(head);
            if (name.find()) {
                String stored = System.currentTimeMillis() + "_" + urls.size() + "_" + name.group(1).replaceAll("[^\\w.-]", "_");
                Files.write(uploads.resolve(stored), content);
                urls.add("\"" + base + "uploads/" + stored + "\"");
                log.append("  file: ").append(name.group(1)).append(" (").append(content.length).append(" bytes) -> uploads/").append(stored).append('\n');
            } else {
                log.append("  part ").append(head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1")).append(": ").append(new String(content, StandardCharsets.UTF_8)).append('\n');
            }
        }
        return urls;
    }
}
