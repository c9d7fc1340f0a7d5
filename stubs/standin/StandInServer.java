package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's servers on 127.0.0.1:80 (the hosts file points api.example, upload.example,
 * media.example and media-cdn.example here): POST /room is the match server, POST / takes Qiniu form
 * uploads and GET /&lt;key&gt; serves the uploaded files. Started by the tests and the start command.
 */
public class StandInServer {
    private static final String STARTED = "standin.server.started";

    /** Users waiting for a partner, in the order they came. */
    private final LinkedList<JSONObject> mWaiting = new LinkedList<>();
    private final Map<String, byte[]> mFiles = new ConcurrentHashMap<>();
    private int mChannels;

    /** Starts the server once per JVM; later calls do nothing. */
    public static void start() {
        synchronized (System.getProperties()) {
            if (Boolean.getBoolean(STARTED)) {
                return;
            }
            // Threads inherit the daemon flag: binding on a daemon thread keeps the JVM free to exit.
            IOException[] failure = new IOException[1];
            Thread starter = new Thread(() -> {
                try {
                    new StandInServer().bind();
                } catch (IOException e) {
                    failure[0] = e;
                }
            });
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (failure[0] != null) {
                throw new UncheckedIOException(failure[0]);
            }
            System.setProperty(STARTED, "true");
        }
    }

    private void bind() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        if ("POST".equals(method) && "/room".equals(path)) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            reply(exchange, 200, "application/json", room(body).getBytes(StandardCharsets.UTF_8));
        } else if ("POST".equals(method) && "/".equals(path)) {
            upload(exchange);
        } else if ("GET".equals(method) && mFiles.containsKey(path.substring(1))) {
            // Uploaded files are kept only in this JVM's memory and are lost when it exits. Every
            // file is served as application/octet-stream, whatever type was uploaded.
            reply(exchange, 200, "application/octet-stream", mFiles.get(path.substring(1)));
        } else {
            reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Online: pairs the user with the first other waiting user (code 200, that user's channel) or
     * opens a new channel and keeps the user waiting (code 201). Offline: leaves the waiting list.
     */
    private synchronized String room(String body) {
        JSONObject request = JSON.parseObject(body);
        JSONObject user = JSON.parseObject(request.getString("user"));
        int uid = user.getIntValue("uid");
        for (Iterator<JSONObject> it = mWaiting.iterator(); it.hasNext(); ) {
            if (it.next().getIntValue("uid") == uid) {
                it.remove();
            }
        }
        JSONObject response = new JSONObject();
        if ("online".equals(request.getString("action"))) {
            JSONObject partner = mWaiting.poll();
            if (partner != null) {
                user.put("channel", partner.getString("channel"));
                response.put("code", 200);
            } else {
                user.put("channel", "room" + (++mChannels));
                mWaiting.add(user);
                response.put("code", 201);
            }
            response.put("user", user);
        } else {
            response.put("code", 200);
        }
        return response.toJSONString();
    }

    /** Stores the multipart field "file" under the field "key", as Qiniu's form upload does. */
    private void upload(HttpExchange exchange) throws IOException {
        // The form's upload token is never checked, and the reply carries only the key. Qiniu
        // instead rejects a form upload without a valid token, and its default reply also gives
        // the file's hash.
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, byte[]> fields = parseMultipart(exchange.getRequestBody().readAllBytes(),
                type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        String key = new String(fields.get("key"), StandardCharsets.UTF_8);
        mFiles.put(key, fields.get("file"));
        JSONObject response = new JSONObject();
        response.put("key", key);
        exchange.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        reply(exchange, 200, "application/json", response.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, byte[]> parseMultipart(byte[] body, String boundary) {
        Map<String, byte[]> fields = new HashMap<>();
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int end = indexOf(body, delimiter, headersStart);
            if (headersEnd < 0 || end < 0 || headersEnd > end) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int name = headers.indexOf("; name=\"");
            if (name >= 0) {
                fields.put(headers.substring(name + 8, headers.indexOf('"', name + 8)),
                        Arrays.copyOfRange(body, headersEnd + 4, end));
            }
            start = end + 2;
        }
        return fields;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void reply(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
    }
}
