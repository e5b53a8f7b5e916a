// Stand-in for the app's backend (the five api.*.example host names of shared/API.md): a small
// HTTPS server answering every call of shared/API.md in plain JSON, plus a small PNG for any image
// path. It starts from stubs/backend/data.json and keeps users, sessions, favourites, redemptions
// and push tokens in memory while it runs. Premium requests are answered as an unpaid billing
// service: no account ever becomes premium.
// Run: java -cp <gson jar> stubs/backend/StubBackend.java <keystore.jks> <storepass> <data.json> <port>
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubBackend {
    static final String[] LIST_KEYS = {"sp_ID", "name", "desc", "number", "logo", "header", "category",
            "locations", "latitude", "longitude", "locality"};
    static final String[] BRANCH_KEYS = {"sp_ID", "locality", "locations", "latitude", "longitude"};
    static final String[] SLIDE_KEYS = {"header", "logo", "tag", "linktype", "url", "cat", "tab", "spid"};
    static final String[] NOTI_KEYS = {"header", "name", "desc", "linktype", "bText", "spid", "cat", "tab", "url"};

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static JsonObject data;
    static final Map<String, JsonObject> sessions = new HashMap<>();      // sessionID -> user
    static final Map<String, Set<String>> favourites = new HashMap<>();   // user_ID -> sp_IDs
    static final Map<String, Set<String>> redeemed = new HashMap<>();     // user_ID -> vc_IDs
    static final List<JsonObject> redemptions = new ArrayList<>();
    static final Map<String, String> tokens = new HashMap<>();            // user_ID -> push token
    static byte[] png;

    public static void main(String[] a) throws Exception {
        data = JsonParser.parseString(Files.readString(Path.of(a[2]))).getAsJsonObject();
        for (JsonElement u : data.getAsJsonArray("users"))
            if (!s(u.getAsJsonObject(), "sessionID").isEmpty()) sessions.put(s(u.getAsJsonObject(), "sessionID"), u.getAsJsonObject());
        for (String city : data.getAsJsonObject("slides").keySet())
            for (String list : new String[]{"top", "new", "featured"}) fill(data.getAsJsonObject("slides").getAsJsonObject(city).getAsJsonArray(list), SLIDE_KEYS);
        for (String city : data.getAsJsonObject("notifications").keySet()) fill(data.getAsJsonObject("notifications").getAsJsonArray(city), NOTI_KEYS);

        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        Graphics gr = img.getGraphics();
        gr.setColor(new Color(0x2E7D32));
        gr.fillRect(0, 0, 16, 16);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        png = out.toByteArray();

        char[] pass = a[1].toCharArray();
        KeyStore ks = KeyStore.getInstance("JKS");
        try (FileInputStream in = new FileInputStream(a[0])) { ks.load(in, pass); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        int port = Integer.parseInt(a[3]);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (Exception e) {
                e.printStackTrace();
                send(ex, 500, "text/plain", "error".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        System.out.println("StubBackend ready on " + port);
    }

    static void handle(HttpExchange ex) throws Exception {
        String raw = ex.getRequestURI().getRawPath();
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + raw);
        if (raw.toLowerCase().matches(".*\\.(png|jpe?g)")) {
            send(ex, 200, "image/png", png);
            return;
        }
        String[] seg = raw.replaceAll("^/+|/+$", "").split("/", -1);
        for (int i = 0; i < seg.length; i++) seg[i] = dec(seg[i].replace("+", "%2B"));
        String route = seg[0] + "/" + g(seg, 1);
        String method = route.startsWith("user/") || route.equals("redeem/rd_redeem") || route.equals("noti/set_token")
                || route.equals("company/filteredsearch") ? "POST"
                : route.equals("city/get_cities") || route.equals("noti/getNotifications") ? "" : "GET";
        if (!method.isEmpty() && !method.equals(ex.getRequestMethod())) {
            send(ex, 405, "text/plain", new byte[0]);
            return;
        }
        Map<String, String> f = form(ex);
        JsonElement reply = reply(route, seg, f);
        if (reply == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    static JsonElement reply(String route, String[] seg, Map<String, String> f) {
        switch (route) {
            case "user/au_verify_session": {
                JsonObject u = sessions.get(f.getOrDefault("sessionID", ""));
                return u == null ? status("failed", "Session not found, please sign in again") : profile(u, f.get("sessionID"));
            }
            case "user/au_login": {
                JsonObject u = byEmail(f.get("email"));
                if (u == null || s(u, "password").isEmpty() || !s(u, "password").equals(f.get("password"))) {
                    JsonObject r = status("failed", "Invalid email or password");
                    r.addProperty("found", false);
                    return r;
                }
                return open(u);
            }
            case "user/au_login_social": {
                String email = f.getOrDefault("email", ""), name = f.getOrDefault("username", "");
                JsonObject u = byEmail(email);
                if (u == null && email.isEmpty())
                    for (JsonElement e : data.getAsJsonArray("users"))
                        if (!name.isEmpty() && name.equals(s(e.getAsJsonObject(), "username"))) u = e.getAsJsonObject();
                if (u == null && email.isEmpty() && name.isEmpty()) {
                    JsonObject r = status("failed", "No account details were sent");
                    r.addProperty("found", false);
                    return r;
                }
                if (u == null) {
                    u = newUser(f);
                    u.addProperty("fname", f.getOrDefault("fname", name));
                }
                return open(u);
            }
            case "user/au_forget_pass":
                return byEmail(f.get("email")) != null ? status("successful", "Your Password has been emailed to you!")
                        : status("failed", "No account was found for this email");
            case "user/au_signup": {
                String email = f.getOrDefault("email", "");
                if (!email.contains("@") || f.getOrDefault("password", "").isEmpty())
                    return status("failed", "Email and password are required");
                if (byEmail(email) != null) return status("failed", "This email is already registered");
                newUser(f);
                return status("successful", "Your account has been created, please sign in");
            }
            case "user/au_logout":
                return sessions.remove(f.getOrDefault("sessionID", "")) != null ? status("successful", "You have been logged out")
                        : status("failed", "Session not found");
            case "user/pr_register": {
                JsonObject u = sessions.get(f.getOrDefault("sessionID", ""));
                if (u == null || !s(u, "user_ID").equals(f.get("user_ID"))) return status("failed", "Please sign in again");
                return status("failed", "Payment was not completed, so no premium package was activated");
            }
            case "user/fv_add":
            case "user/fv_remove": {
                JsonObject u = user(f.get("user_ID")), p = provider(f.get("sp_ID"));
                if (u == null || p == null) return status("failed", "Unknown user or provider");
                Set<String> fav = favourites.computeIfAbsent(s(u, "user_ID"), k -> new HashSet<>());
                if (route.endsWith("add")) fav.add(s(p, "sp_ID"));
                else fav.remove(s(p, "sp_ID"));
                return status("successful", route.endsWith("add") ? "Added to favourites" : "Removed from favourites");
            }
            case "city/get_cities":
                return data.get("cities");
            case "slider/getSlidesJson": {
                JsonObject sl = data.getAsJsonObject("slides").getAsJsonObject(g(seg, 3).toLowerCase()), r = new JsonObject();
                for (String list : new String[]{"top", "new", "featured"}) r.add(list, sl == null ? new JsonArray() : sl.get(list));
                long savings = 0, count = 0;
                for (JsonObject rd : redemptions)
                    if (s(rd, "user_ID").equals(g(seg, 2))) { savings += Long.parseLong(s(rd, "savings")); count++; }
                JsonObject totals = new JsonObject();
                totals.addProperty("savings", String.valueOf(savings));
                totals.addProperty("redCount", String.valueOf(count));
                totals.addProperty("smilesEarned", String.valueOf(count));
                r.add("data", totals);
                return r;
            }
            case "api/sp": {
                JsonArray r = new JsonArray();
                if (g(seg, 2).equals("ot") && g(seg, 3).equals("favourites") && g(seg, 4).equals("userID")) {
                    Set<String> fav = favourites.getOrDefault(g(seg, 5), Set.of());
                    for (JsonObject p : providers()) if (fav.contains(s(p, "sp_ID"))) r.add(listItem(p, ""));
                    return r;
                }
                String kind = g(seg, 3);
                if (!g(seg, 2).equals("ot") || !List.of("my", "new", "premium", "monthly").contains(kind)
                        || !g(seg, 4).equals("city") || !g(seg, 6).equals("cat")) return null;
                for (JsonObject p : providers()) {
                    boolean has = false;
                    for (JsonElement v : p.getAsJsonArray("vouchers")) has |= s(v.getAsJsonObject(), kind).equals("1");
                    if (has && inPlace(p, g(seg, 5), g(seg, 7))) r.add(listItem(p, kind));
                }
                return r;
            }
            case "company/simplesearch": {
                JsonArray r = new JsonArray();
                for (JsonObject p : providers())
                    if (inPlace(p, g(seg, 2), null) && s(p, "name").toLowerCase().contains(g(seg, 3).toLowerCase())) r.add(listItem(p, ""));
                return r;
            }
            case "company/filteredsearch": {
                JsonArray r = new JsonArray();
                for (JsonObject p : providers()) {
                    if (!inPlace(p, g(seg, 2), g(seg, 3))) continue;
                    Set<String> am = new HashSet<>();
                    for (JsonElement e : p.getAsJsonArray("amenities")) am.add(e.getAsString().toLowerCase());
                    boolean all = true;
                    // each field names an amenity by its key (e.g. halal=1) or by its value
                    for (Map.Entry<String, String> e : f.entrySet())
                        all &= am.contains(e.getKey().toLowerCase()) || am.contains(e.getValue().toLowerCase());
                    if (all) r.add(listItem(p, ""));
                }
                return r;
            }
            case "company/details": {
                JsonArray r = new JsonArray();
                String id = g(seg, 2), uid = g(seg, 3);
                JsonObject p = provider(id);
                if (p == null) return r;
                JsonObject d = listItem(p, "");
                d.addProperty("year", s(p, "year"));
                d.addProperty("city", s(p, "city"));
                d.addProperty("favourite", favourites.getOrDefault(uid, Set.of()).contains(s(p, "sp_ID")) ? "1" : "0");
                for (JsonElement e : p.getAsJsonArray("amenities")) d.addProperty(e.getAsString(), "1");
                JsonArray branches = new JsonArray();
                for (JsonElement b : p.has("branches") ? p.getAsJsonArray("branches") : List.of((JsonElement) p)) {
                    JsonObject br = new JsonObject();
                    for (String k : BRANCH_KEYS) br.add(k, b.getAsJsonObject().get(k));
                    branches.add(br);
                    if (s(br, "sp_ID").equals(id)) for (String k : BRANCH_KEYS) d.add(k, br.get(k));
                }
                d.add("locationData", branches);
                JsonArray vouchers = new JsonArray();
                for (JsonElement e : p.getAsJsonArray("vouchers")) {
                    JsonObject v = e.getAsJsonObject().deepCopy();
                    v.addProperty("sp_ID", id);
                    v.addProperty("redeemed", redeemed.getOrDefault(uid, Set.of()).contains(s(v, "vc_ID")) ? "1" : "0");
                    vouchers.add(v);
                }
                d.add("vouchersData", vouchers);
                r.add(d);
                return r;
            }
            case "redeem/rd_redeem": {
                JsonObject u = user(f.get("user_ID")), p = provider(f.get("sp_ID")), v = null;
                if (p != null)
                    for (JsonElement e : p.getAsJsonArray("vouchers"))
                        if (s(e.getAsJsonObject(), "vc_ID").equals(f.get("vc_ID"))) v = e.getAsJsonObject();
                if (u == null || v == null) return status("failed", "Unknown user or voucher");
                if (!s(p, "pin").equals(f.get("pin"))) return status("failed", "Incorrect service provider PIN");
                if (LocalDate.parse(s(v, "expdate")).isBefore(LocalDate.now())) return status("failed", "This voucher has expired");
                if (s(v, "eligibility").equals("0")) return status("failed", "You are not eligible for this voucher");
                Set<String> done = redeemed.computeIfAbsent(s(u, "user_ID"), k -> new HashSet<>());
                if (!done.add(s(v, "vc_ID"))) return status("failed", "You have already redeemed this voucher");
                JsonObject rd = new JsonObject();
                rd.addProperty("ref_code", "VR" + (10001 + redemptions.size()));
                rd.addProperty("user_ID", s(u, "user_ID"));
                rd.addProperty("vc_ID", s(v, "vc_ID"));
                rd.addProperty("sp_ID", f.get("sp_ID"));
                rd.addProperty("savings", s(v, "savings"));
                rd.addProperty("date", LocalDate.now().toString());
                redemptions.add(rd);
                JsonObject r = status("successful", "Voucher redeemed");
                r.addProperty("ref_code", s(rd, "ref_code"));
                return r;
            }
            case "noti/getNotifications": {
                JsonElement n = data.getAsJsonObject("notifications").get(g(seg, 3).toLowerCase());
                return n == null ? new JsonArray() : n;
            }
            case "noti/set_token": {
                JsonObject u = user(f.get("user_ID"));
                if (u == null || f.getOrDefault("token", "").isEmpty()) return status("failed", "Unknown user or empty token");
                tokens.put(s(u, "user_ID"), f.get("token"));
                return status("successful", "Token saved");
            }
            default:
                return null;
        }
    }

    static JsonObject open(JsonObject u) {
        String id = UUID.randomUUID().toString();
        sessions.put(id, u);
        return profile(u, id);
    }

    static JsonObject profile(JsonObject u, String sessionID) {
        JsonObject r = status("successful", "Welcome " + s(u, "fname"));
        r.addProperty("found", true);
        r.addProperty("sessionID", sessionID);
        for (String k : new String[]{"fname", "lname", "email", "user_ID", "premium"}) r.addProperty(k, s(u, k));
        r.addProperty("active", Integer.parseInt(s(u, "active")));
        return r;
    }

    static JsonObject newUser(Map<String, String> f) {
        JsonArray users = data.getAsJsonArray("users");
        int max = 0;
        for (JsonElement e : users) max = Math.max(max, Integer.parseInt(s(e.getAsJsonObject(), "user_ID")));
        JsonObject u = new JsonObject();
        u.addProperty("user_ID", String.valueOf(max + 1));
        for (String k : new String[]{"email", "password", "fname", "lname", "phone", "key", "gender", "city", "dob", "username", "loginusing"})
            u.addProperty(k, f.getOrDefault(k, ""));
        u.addProperty("premium", "0");
        u.addProperty("active", "1");
        users.add(u);
        return u;
    }

    static JsonObject byEmail(String email) {
        if (email == null || email.isEmpty()) return null;
        for (JsonElement e : data.getAsJsonArray("users"))
            if (s(e.getAsJsonObject(), "email").equalsIgnoreCase(email)) return e.getAsJsonObject();
        return null;
    }

    static JsonObject user(String id) {
        for (JsonElement e : data.getAsJsonArray("users"))
            if (s(e.getAsJsonObject(), "user_ID").equals(id)) return e.getAsJsonObject();
        return null;
    }

    static List<JsonObject> providers() {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("providers")) r.add(e.getAsJsonObject());
        return r;
    }

    /** The provider whose own sp_ID or one of whose branch sp_IDs is the given id. */
    static JsonObject provider(String id) {
        for (JsonObject p : providers()) {
            if (s(p, "sp_ID").equals(id)) return p;
            if (p.has("branches"))
                for (JsonElement b : p.getAsJsonArray("branches")) if (s(b.getAsJsonObject(), "sp_ID").equals(id)) return p;
        }
        return null;
    }

    static boolean inPlace(JsonObject p, String city, String cat) {
        return s(p, "city").equalsIgnoreCase(city) && (cat == null || s(p, "category").equals(cat));
    }

    static JsonObject listItem(JsonObject p, String offertype) {
        JsonObject c = new JsonObject();
        for (String k : LIST_KEYS) c.add(k, p.get(k));
        c.addProperty("offertype", offertype);
        return c;
    }

    static JsonObject status(String status, String desc) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        r.addProperty("desc", desc);
        return r;
    }

    static void fill(JsonArray items, String[] keys) {
        for (JsonElement e : items) for (String k : keys) if (!e.getAsJsonObject().has(k)) e.getAsJsonObject().addProperty(k, "");
    }

    static String s(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static String g(String[] seg, int i) {
        return i < seg.length ? seg[i] : "";
    }

    static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static Map<String, String> form(HttpExchange ex) throws Exception {
        Map<String, String> m = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : ((q == null ? "" : q) + "&" + body).split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            m.put(dec(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : dec(pair.substring(i + 1)));
        }
        return m;
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) {
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
        } catch (Exception ignored) {
        } finally {
            ex.close();
        }
    }
}
