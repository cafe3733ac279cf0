/*
 * WebApiStub: stands in for the office web API, which can't be had here.
 *
 * A small in-memory server for the app's /web-api/ endpoints and /inf/uploads/ images, seeded from
 * stubs/seed.txt (offices, employees, purposes, visitor cards, known visitors with a last visit);
 * the offices' banners and the known visitors' photos are plain placeholder images in stubs/uploads/.
 * Run it with:  java stubs/WebApiStub.java PORT [seedFile]
 * and start the app with -Dvms.server=http://127.0.0.1:PORT/
 * Listens on 127.0.0.1 only. Replies are {"response":{"code":"200","message":...}} as the app reads.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WebApiStub {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static class Office { String id, code, password, vmsType, banner; }
    static class Employee { String officeId, userId, name, mobile, dept, email; }
    static class Visitor { String officeId, id, name, mobile, address; }
    static class Visit {
        String id, officeId, userId, visitorId, name, mobile, address, purpose, card, image, visitType, count = "1", outTime = "";
        LocalDateTime inTime;
    }

    final List<Office> offices = new ArrayList<>();
    final List<Employee> employees = new ArrayList<>();
    final List<String[]> purposes = new ArrayList<>();          // office_id, id, visit_purpose
    final Map<String, List<String>> cards = new HashMap<>();    // office_id -> card numbers
    final List<Visitor> visitors = new ArrayList<>();
    final List<Visit> visits = new ArrayList<>();
    final Path uploads;
    int nextVisit = 1001, nextVisitor = 601, nextUpload = 1;

    WebApiStub(Path seedFile, Path uploads) throws IOException {
        this.uploads = uploads;
        for (String line : Files.readAllLines(seedFile, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.trim().split("\\|", -1);
            switch (f[0]) {
                case "office": {
                    Office o = new Office();
                    o.id = f[1]; o.code = f[2]; o.password = f[3]; o.vmsType = f[4]; o.banner = f[5];
                    offices.add(o);
                    copySeedImage(seedFile, o.banner);
                    break;
                }
                case "employee": {
                    Employee e = new Employee();
                    e.officeId = f[1]; e.userId = f[2]; e.name = f[3]; e.mobile = f[4]; e.dept = f[5]; e.email = f[6];
                    employees.add(e);
                    break;
                }
                case "purpose": purposes.add(new String[]{f[1], f[2], f[3]}); break;
                case "cards": cards.put(f[1], new ArrayList<>(List.of(f[2].split(",")))); break;
                case "visitor": {
                    Visitor v = new Visitor();
                    v.officeId = f[1]; v.id = f[2]; v.name = f[3]; v.mobile = f[4]; v.address = f[5];
                    visitors.add(v);
                    Visit p = newVisit(v, f[6], f[7], f[8], f[9], f[10]);
                    p.inTime = LocalDateTime.now().minusDays(Long.parseLong(f[11]));
                    p.outTime = p.inTime.plusHours(1).format(TIME);
                    copySeedImage(seedFile, p.image);
                    break;
                }
                default: throw new IOException("Unknown seed line: " + line);
            }
        }
    }

    /** Serves a placeholder image that the seed names, from the uploads folder beside the seed file. */
    void copySeedImage(Path seedFile, String name) throws IOException {
        Path image = seedFile.resolveSibling("uploads").resolve(name);
        if (Files.isRegularFile(image)) Files.copy(image, uploads.resolve(name));
    }

    Visit newVisit(Visitor v, String userId, String purpose, String card, String image, String visitType) {
        Visit p = new Visit();
        p.id = String.valueOf(nextVisit++);
        p.officeId = v.officeId; p.visitorId = v.id; p.name = v.name; p.mobile = v.mobile; p.address = v.address;
        p.userId = userId; p.purpose = purpose; p.card = card; p.image = image; p.visitType = visitType;
        p.inTime = LocalDateTime.now();
        visits.add(p);
        return p;
    }

    // ---------------------------------------------------------------- lookups

    Office office(String id) {
        for (Office o : offices) if (o.id.equals(id)) return o;
        return null;
    }

    Employee employee(String officeId, String userId) {
        for (Employee e : employees) if (e.officeId.equals(officeId) && e.userId.equals(userId)) return e;
        return null;
    }

    Visitor visitor(String officeId, String mobile) {
        for (Visitor v : visitors) if (v.officeId.equals(officeId) && v.mobile.equals(mobile)) return v;
        return null;
    }

    Visit openVisit(String officeId, String mobile) {
        for (Visit p : visits) if (p.officeId.equals(officeId) && p.mobile.equals(mobile) && p.outTime.isEmpty()) return p;
        return null;
    }

    List<String> freeCards(String officeId) {
        List<String> free = new ArrayList<>(cards.getOrDefault(officeId, List.of()));
        for (Visit p : visits) if (p.officeId.equals(officeId) && p.outTime.isEmpty()) free.remove(p.card);
        return free;
    }

    // ---------------------------------------------------------------- endpoints

    String handle(String name, Map<String, String> q) {
        String officeId = q.getOrDefault("office_id", "");
        switch (name) {
            case "validateSecurity": {
                for (Office o : offices) {
                    if (o.code.equals(q.get("office_code")) && o.password.equals(q.get("password"))) {
                        return ok(detail(List.of(obj("office_id", o.id, "vms_type", o.vmsType, "banner_image", o.banner))));
                    }
                }
                return fail("Invalid office code or password");
            }
            case "visitPurpose": {
                List<String> rows = new ArrayList<>();
                for (String[] p : purposes) if (p[0].equals(officeId)) rows.add(obj("id", p[1], "visit_purpose", p[2]));
                return rows.isEmpty() ? fail("No purpose found") : ok(detail(rows));
            }
            case "searchEmployee": {
                String term = q.getOrDefault("search_term", "").toLowerCase();
                boolean byMobile = "mobile".equals(q.get("tag"));
                List<String> rows = new ArrayList<>();
                for (Employee e : employees) {
                    if (!e.officeId.equals(officeId) || term.isEmpty()) continue;
                    if (byMobile && e.mobile.contains(term)) rows.add(obj("id", e.userId, "value", e.mobile));
                    if (!byMobile && e.name.toLowerCase().contains(term)) {
                        rows.add(obj("user_id", e.userId, "name", e.name, "mobile", e.mobile, "dept", e.dept));
                    }
                }
                return rows.isEmpty() ? fail("No employee found") : ok(detail(rows));
            }
            case "searchIDCard": {
                String term = q.getOrDefault("search_term", "");
                List<String> rows = new ArrayList<>();
                for (String c : freeCards(officeId)) if (c.contains(term)) rows.add(str(c));
                return rows.isEmpty() ? fail("No Card Id Available") : ok(detail(rows));
            }
            case "validateVisitorInfo.php": {
                String type = q.getOrDefault("type", "");
                String mobile = q.getOrDefault("mobile", "");
                if (type.equals("validateMobile")) {
                    Visitor v = visitor(officeId, mobile);
                    if (office(officeId) == null || v == null) {
                        return reply("201", "{\"detail\":" + str("Mobile number not registered") + "}");
                    }
                    Visit last = lastVisit(officeId, mobile);
                    String otp = String.format("%04d", Math.abs(v.mobile.hashCode()) % 10000);
                    return ok(detail(List.of(obj("id", v.id, "name", v.name, "mobile", v.mobile,
                            "purpose", last == null ? "" : last.purpose, "entry_otp", otp))));
                }
                if (type.equals("notification")) {
                    String vname = q.getOrDefault("visitor_name", "");
                    for (Visit p : visits) {
                        Employee e = employee(p.officeId, p.userId);
                        if (p.officeId.equals(officeId) && p.outTime.isEmpty() && p.name.equals(vname)
                                && e != null && e.mobile.equals(mobile)) {
                            return reply("200", str("Notification sent to " + e.name));
                        }
                    }
                    return fail("No open visit of " + vname + " with the host on mobile " + mobile);
                }
                return fail("Unknown type " + type);
            }
            case "lastVisitInfo": {
                Visit p = lastVisit(officeId, q.getOrDefault("mobile", ""));
                if (p == null) return fail("No previous visit found");
                Employee e = employee(p.officeId, p.userId);
                return ok(detail(List.of(obj("id", p.id, "visitor_name", p.name, "visitor_mobile", p.mobile,
                        "visit_purpose", p.purpose, "address", p.address, "visit_type", p.visitType,
                        "meeting_person", e == null ? "" : e.name, "visitor_count", p.count,
                        "emp_name", e == null ? "" : e.name, "emp_mobile", e == null ? "" : e.mobile,
                        "emp_email", e == null ? "" : e.email, "image", p.image, "visitor_card_no", p.card))));
            }
            case "addVisitorDetails": {
                String mobile = q.getOrDefault("mobile", ""), vname = q.getOrDefault("name", "");
                String card = q.getOrDefault("visitor_card_no", "");
                if (office(officeId) == null) return fail("Unknown office");
                if (vname.isEmpty() || mobile.isEmpty()) return fail("Visitor name and mobile are required");
                if (employee(officeId, q.getOrDefault("user_id", "")) == null) return fail("Unknown meeting person");
                if (!freeCards(officeId).contains(card)) return fail("Card " + card + " is not available");
                if (openVisit(officeId, mobile) != null) return fail(vname + " is already checked in");
                Visitor v = visitor(officeId, mobile);
                if (v == null) {
                    v = new Visitor();
                    v.officeId = officeId; v.mobile = mobile; v.id = String.valueOf(nextVisitor++);
                    visitors.add(v);
                }
                v.name = vname;
                v.address = q.getOrDefault("address", "");
                Visit p = newVisit(v, q.get("user_id"), q.getOrDefault("purpose", ""), card,
                        q.getOrDefault("visitor_image", ""), q.getOrDefault("visit_type", ""));
                return reply("200", str(p.id));
            }
            case "addOldVisitorInfo": {
                Visit old = null;
                for (Visit p : visits) if (p.id.equals(q.get("vd_id"))) old = p;
                if (old == null) return fail("Unknown visit");
                String host = q.getOrDefault("meeting_person", "").trim(), card = q.getOrDefault("visitor_card_no", "");
                Employee e = host.isEmpty() ? employee(old.officeId, old.userId) : null;
                for (Employee x : employees) {
                    if (e == null && x.officeId.equals(old.officeId) && (x.name.equalsIgnoreCase(host) || x.userId.equals(host))) e = x;
                }
                if (e == null) return fail("Unknown meeting person " + host);
                if (!freeCards(old.officeId).contains(card)) return fail("Card " + card + " is not available");
                if (openVisit(old.officeId, old.mobile) != null) return fail(old.name + " is already checked in");
                Visitor v = visitor(old.officeId, old.mobile);
                Visit p = newVisit(v, e.userId, old.purpose, card, old.image, old.visitType);
                p.count = old.count;
                return reply("200", str(p.id));
            }
            case "visitor_notification.php": {
                for (Visit p : visits) {
                    if (p.id.equals(q.get("vd_id"))) return reply("200", str("Pass generated for " + p.name));
                }
                return fail("Unknown visit");
            }
            case "dailyVisitorList": {
                if (office(officeId) == null) return fail("Unknown office");
                List<String> rows = new ArrayList<>();
                String today = LocalDateTime.now().toLocalDate().toString();
                for (Visit p : visits) {
                    if (!p.officeId.equals(officeId) || !p.inTime.toLocalDate().toString().equals(today)) continue;
                    Employee e = employee(p.officeId, p.userId);
                    rows.add(obj("id", p.id, "visitor_name", p.name, "visitor_mobile", p.mobile,
                            "visit_purpose", p.purpose, "address", p.address, "visitorCount", p.count,
                            "user_id", p.userId, "meeting_person_name", e == null ? "" : e.name,
                            "meeting_person_mobile", e == null ? "" : e.mobile, "image", p.image,
                            "visitor_card_no", p.card, "visitType", p.visitType,
                            "visitDate", p.inTime.format(TIME), "out_time", p.outTime));
                }
                return rows.isEmpty() ? fail("No visitor found today") : ok(detail(rows));
            }
            case "logoutVisitor": {
                Visit p = openVisit(officeId, q.getOrDefault("mobile", ""));
                if (p == null) return fail("No checked-in visitor with mobile " + q.getOrDefault("mobile", ""));
                p.outTime = LocalDateTime.now().format(TIME);
                return reply("200", str(p.name + " checked out"));
            }
            default:
                return null;
        }
    }

    Visit lastVisit(String officeId, String mobile) {
        Visit last = null;
        for (Visit p : visits) if (p.officeId.equals(officeId) && p.mobile.equals(mobile)) last = p;
        return last;
    }

    /** Stores the "image" part of a multipart body; returns the stored file name, or null when it is missing or empty. */
    String storeUpload(String contentType, byte[] body) throws IOException {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) return null;
        String boundary = contentType.substring(b + 9).split(";")[0].replace("\"", "").trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);   // 1 char per byte
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0 || !part.substring(0, headEnd).contains("name=\"image\"")) continue;
            String data = part.substring(headEnd + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            if (data.isEmpty()) return null;
            String fileName = "upload.jpg";
            int fn = part.indexOf("filename=\"");
            if (fn >= 0 && fn < headEnd) fileName = part.substring(fn + 10, part.indexOf('"', fn + 10));
            String stored = "img" + (nextUpload++) + "_" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
            Files.write(uploads.resolve(stored), data.getBytes(StandardCharsets.ISO_8859_1));
            return stored;
        }
        return null;
    }

    // ---------------------------------------------------------------- JSON helpers

    static String str(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : (s == null ? "" : s).toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.append('"').toString();
    }

    static String obj(String... kv) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) sb.append(i == 0 ? "" : ",").append(str(kv[i])).append(':').append(str(kv[i + 1]));
        return sb.append('}').toString();
    }

    static String detail(List<String> rows) { return "{\"detail\":[" + String.join(",", rows) + "]}"; }
    static String ok(String message) { return reply("200", message); }
    static String fail(String message) { return reply("201", str(message)); }
    static String reply(String code, String messageJson) {
        return "{\"response\":{\"code\":" + str(code) + ",\"message\":" + messageJson + "}}";
    }

    /** Parses a query string, decoding %XX only (a '+' stays a '+', as the app never encodes it). */
    static Map<String, String> params(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            m.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return m;
    }

    static String decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] in = s.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < in.length; i++) {
            if (in[i] == '%' && i + 2 < in.length) {
                try { out.write(Integer.parseInt(new String(in, i + 1, 2, StandardCharsets.US_ASCII), 16)); i += 2; continue; }
                catch (NumberFormatException ignored) { }
            }
            out.write(in[i]);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- server

    void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        synchronized (this) {
            if (path.startsWith("/inf/uploads/")) {
                Path f = uploads.resolve(decode(path.substring(13))).normalize();
                if (f.startsWith(uploads) && Files.isRegularFile(f)) {
                    out = Files.readAllBytes(f);
                    type = f.toString().endsWith(".png") ? "image/png" : "image/jpeg";
                } else {
                    status = 404;
                    out = fail("No such file").getBytes(StandardCharsets.UTF_8);
                }
            } else if (path.equals("/web-api/uploadImage.php")) {
                String stored = storeUpload(ex.getRequestHeaders().getFirst("Content-Type"), body);
                String json = stored == null ? fail("No image in upload") : reply("200", str(stored));
                out = json.getBytes(StandardCharsets.UTF_8);
            } else {
                Map<String, String> q = params(ex.getRequestURI().getRawQuery());
                String ct = ex.getRequestHeaders().getFirst("Content-Type");
                if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) {
                    q.putAll(params(new String(body, StandardCharsets.UTF_8)));
                }
                String json = path.startsWith("/web-api/") ? handle(path.substring(9), q) : null;
                if (json == null) {
                    status = 404;
                    json = reply("404", str("Unknown endpoint " + path));
                }
                out = json.getBytes(StandardCharsets.UTF_8);
            }
        }
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    /** Starts the stub on 127.0.0.1:port with the given seed file; uploads go to a fresh temp dir. */
    public static HttpServer start(int port, Path seedFile) throws IOException {
        Path uploads = Files.createTempDirectory("vms-uploads").toRealPath();
        WebApiStub stub = new WebApiStub(seedFile, uploads);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ex -> {
            try { stub.serve(ex); } catch (Exception e) { e.printStackTrace(); ex.close(); }
        });
        server.start();
        System.out.println("WebApiStub on http://127.0.0.1:" + server.getAddress().getPort() + "/ uploads in " + uploads);
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        Path seed = args.length > 1 ? Paths.get(args[1]) : Paths.get("stubs", "seed.txt");
        start(port, seed);
    }
}
