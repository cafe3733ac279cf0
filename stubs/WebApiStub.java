// Stands in for the office web API, which can't be had here: a small HTTP server on loopback that
// answers the app's requests from the seed data in stubs/seed.txt and records visits in memory.
// Start: java stubs/WebApiStub.java PORT
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebApiStub {

    static final List<String[]> seed = new ArrayList<>();
    static final List<Map<String, String>> visits = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        Path dir = Path.of("stubs");
        for (String line : Files.readAllLines(dir.resolve("seed.txt"))) {
            if (!line.isBlank() && !line.startsWith("#")) {
                seed.add(line.split("\\|", -1));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/web-api/", WebApiStub::api);
        server.start();
    }

    static List<String[]> rows(String kind, String officeId) {
        List<String[]> found = new ArrayList<>();
        for (String[] row : seed) {
            if (row[0].equals(kind) && (officeId == null || row[1].equals(officeId))) {
                found.add(row);
            }
        }
        return found;
    }

    static String q(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static String obj(String... keyValues) {
        StringBuilder b = new StringBuilder("{");
        for (int i = 0; i < keyValues.length; i += 2) {
            b.append(i == 0 ? "" : ",").append(q(keyValues[i])).append(':').append(q(keyValues[i + 1]));
        }
        return b.append('}').toString();
    }

    static String reply(int code, String message) {
        return "{\"response\":{\"code\":" + code + ",\"message\":" + message + "}}";
    }

    static String detail(List<String> items) {
        return "{\"detail\":[" + String.join(",", items) + "]}";
    }

    static synchronized void api(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                p.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        String path = exchange.getRequestURI().getPath().substring("/web-api/".length());
        String office = p.get("office_id");
        String body = reply(404, q("Unknown request"));
        if (path.equals("validateSecurity")) {
            body = reply(201, q("Invalid office code or password"));
            for (String[] o : rows("office", null)) {
                if (o[2].equals(p.get("office_code")) && o[3].equals(p.get("password"))) {
                    body = reply(200, detail(List.of(obj("office_id", o[1], "vms_type", o[4], "banner_image", o[5]))));
                }
            }
        } else if (path.equals("addVisitorDetails")) {
            Map<String, String> visit = new HashMap<>(p);
            visit.put("id", String.valueOf(600 + visits.size()));
            visit.put("visitDate", LocalDateTime.now().toString());
            for (String[] e : rows("employee", office)) {
                if (e[2].equals(p.get("user_id"))) {
                    visit.put("meeting_person_name", e[3]);
                    visit.put("meeting_person_mobile", e[4]);
                }
            }
            visits.add(visit);
            body = reply(200, q(visit.get("id")));
        } else if (path.equals("dailyVisitorList")) {
            List<String> items = new ArrayList<>();
            for (Map<String, String> v : visits) {
                if (v.get("office_id").equals(office)) {
                    items.add(obj("id", v.get("id"), "visitor_name", v.get("name"), "visitor_mobile", v.get("mobile"),
                            "visit_purpose", v.get("purpose"), "address", v.get("address"),
                            "meeting_person_name", v.getOrDefault("meeting_person_name", ""),
                            "meeting_person_mobile", v.getOrDefault("meeting_person_mobile", ""),
                            "image", v.get("visitor_image"), "visitor_card_no", v.get("visitor_card_no"),
                            "visitType", v.get("visit_type"), "visitDate", v.get("visitDate"), "user_id", v.get("user_id")));
                }
            }
            body = items.isEmpty() ? reply(201, q("No visitor today")) : reply(200, detail(items));
        } else if (path.equals("logoutVisitor")) {
            boolean removed = visits.removeIf(v -> v.get("office_id").equals(office) && v.get("mobile").equals(p.get("mobile")));
            body = removed ? reply(200, q("Checked out")) : reply(201, q("No such visitor"));
        } else if (path.equals("validateVisitorInfo.php") && "validateMobile".equals(p.get("type"))) {
            body = reply(201, "{\"detail\":\"Mobile number not registered\"}");
            for (String[] v : rows("visitor", office)) {
                if (v[4].equals(p.get("mobile"))) {
                    body = reply(200, detail(List.of(obj("id", v[2], "name", v[3], "mobile", v[4], "purpose", v[7], "entry_otp", ""))));
                }
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
