// Stand-in for the feedback service the app talks to (outside code that can't be had), written from
// the app's requests: it keeps sent messages in memory, answers fetches from them, keeps the last report.
package feedbackserver;

import com.baidu.android.feedback.request.UrlBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Run: java -cp target/classes feedbackserver.FeedbackServer [port]
 */
public class FeedbackServer {
    private final HttpServer server;
    private final List<String[]> messages = new ArrayList<String[]>(); // {msg_id, body, time}
    private volatile Map<String, String> latest;
    private volatile Map<String, String> lastParams;

    public FeedbackServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext(UrlBuilder.SEND_PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                Map<String, String> p = params(ex);
                long id;
                synchronized (messages) {
                    id = messages.size() + 1;
                    messages.add(new String[]{id + "", p.get("msg_content"), System.currentTimeMillis() + ""});
                }
                reply(ex, "{\"response_params\":{\"msg_id\":" + id + "}}");
            }
        });
        server.createContext(UrlBuilder.FETCH_PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                Map<String, String> p = params(ex);
                reply(ex, fetch(Long.parseLong(p.get("begin_id")), "1".equals(p.get("to_before")),
                        Integer.parseInt(p.get("limit"))));
            }
        });
        server.createContext(UrlBuilder.LATEST_PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                latest = params(ex);
                reply(ex, "{\"response_params\":{}}");
            }
        });
    }

    /**
     * From beginId outward (0: from the newest when going back), at most limit messages.
     */
    private String fetch(long beginId, boolean toBefore, int limit) {
        StringBuilder sb = new StringBuilder("{\"response_params\":{\"msg_list\":[");
        synchronized (messages) {
            int n = 0;
            int size = messages.size();
            for (int i = 0; i < size && n < limit; i++) {
                String[] m = messages.get(toBefore ? size - 1 - i : i);
                long id = Long.parseLong(m[0]);
                if (toBefore ? beginId != 0 && id >= beginId : id <= beginId) {
                    continue;
                }
                sb.append(n++ > 0 ? "," : "").append("{\"msg_id\":").append(id).append(",\"from\":1,\"msg_body\":\"")
                        .append(escape(m[1])).append("\",\"time\":").append(m[2]).append('}');
            }
        }
        return sb.append("]}}").toString();
    }

    private static String escape(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c > 0x7e) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.US_ASCII);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        lastParams = map;
        return map;
    }

    private static void reply(HttpExchange ex, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The last device/user report's fields, or null. */
    public Map<String, String> getLatest() {
        return latest;
    }

    /** The fields of the last request of any kind. */
    public Map<String, String> getLastParams() {
        return lastParams;
    }

    public static void main(String[] args) throws IOException {
        FeedbackServer s = new FeedbackServer(args.length > 0 ? Integer.parseInt(args[0]) : UrlBuilder.DEFAULT_PORT);
        s.start();
        System.out.println("feedback server on http://localhost:" + s.getPort());
    }
}
