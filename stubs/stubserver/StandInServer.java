package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the GIF ad server and the mediation server, which are not to be had. It serves
 * the data files of its folders (the first folder holding a file wins) on 127.0.0.1:
 * <pre>
 * POST /sdk/init      activate.json
 * POST /sdk/give      give/{position}.json (give/default.json without a position), 404 for an
 *                     unknown position
 * POST /sdk/click     appended to requests.log
 * GET  /files/{name}  the file, e.g. the GIF
 * POST /v1/session    session.json, with a new session id in place of %s
 * POST /v1/placement  placements/{placement_id}.json, 404 for an unknown placement
 * POST /v1/tracking   appended to requests.log
 * </pre>
 * requests.log is written in the first folder. Run alone:
 * java -cp target/classes stubserver.StandInServer [port] [folder ...]
 */
public class StandInServer {

    public static final int PORT = 18765;

    private HttpServer server;
    private File[] folders;

    public StandInServer(int port, File... folders) throws IOException {
        this.folders = folders;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                respond(exchange);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void respond(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = read(exchange.getRequestBody());
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                        URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        String name = null;
        if (path.equals("/sdk/click") || path.equals("/v1/tracking")) {
            synchronized (this) {
                FileWriter log = new FileWriter(new File(folders[0], "requests.log"), true);
                log.write(path + " " + body + "\n");
                log.close();
            }
            send(exchange, 200, "{}".getBytes("UTF-8"));
            return;
        } else if (path.equals("/sdk/init")) {
            name = "activate.json";
        } else if (path.equals("/sdk/give")) {
            String position = form.get("position");
            name = "give/" + (position == null || position.isEmpty() ? "default" : position) + ".json";
        } else if (path.startsWith("/files/")) {
            name = path.substring(1);
        } else if (path.equals("/v1/session")) {
            name = "session.json";
        } else if (path.equals("/v1/placement")) {
            name = "placements/" + form.get("placement_id") + ".json";
        }
        File file = null;
        for (int i = 0; name != null && file == null && i < folders.length; i++) {
            File candidate = new File(folders[i], name);
            file = candidate.isFile() ? candidate : null;
        }
        if (file == null) {
            send(exchange, 404, "{\"error\":\"not found\"}".getBytes("UTF-8"));
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        if (name.equals("session.json")) {
            bytes = String.format(new String(bytes, "UTF-8"), UUID.randomUUID()).getBytes("UTF-8");
        }
        send(exchange, 200, bytes);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toString("UTF-8");
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        File[] folders = new File[Math.max(1, args.length - 1)];
        folders[0] = new File("stubs/data");
        for (int i = 1; i < args.length; i++) {
            folders[i - 1] = new File(args[i]);
        }
        new StandInServer(port, folders);
        System.out.println("stand-in server on http://127.0.0.1:" + port);
    }
}
