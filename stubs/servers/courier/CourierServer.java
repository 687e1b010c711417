/*
 * Courier backend stand-in: a small working HTTP server for the calls the courier app
 * (com.valmerix.fca) makes to URLs.BASE_URL, whose real server cannot be had. It runs on the JDK's
 * com.sun.net.httpserver with Gson, keeps its state in memory and seeds it from courier-data.json
 * beside this file (regions, zones, restaurants with menus and deals, users and couriers, support
 * types). Nothing leaves the machine: reset tokens and OTPs are written to the server log in place
 * of e-mail and SMS, and pushes are recorded for the addressed user in place of a device push
 * service. Failures answer {"status":"failure","message":...} as the app reads them; calls that act
 * on an account need the "x-access-token" header that login hands out. The images the seed data
 * names (plain placeholders in public/ beside it) are served under /public/, the app's fca.image_url.
 *
 * Start: mvn -B -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=courier.CourierServer -Dexec.args=8090
 * Tests: CourierServer.forTests() starts one on a free port and points the app's URLs at it.
 */
package courier;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

public class CourierServer {

    public static final String DATA_FILE = "stubs/servers/courier/courier-data.json";
    private static final String PREFIX = "/api/v1/";
    private static final Logger LOG = Logger.getLogger("courier-server");

    private final HttpServer http;
    private final Path images;
    private final SecureRandom random = new SecureRandom();
    private JsonObject settings;
    private final Map<String, JsonObject> regions = new LinkedHashMap<>();
    private final Map<String, JsonObject> zones = new LinkedHashMap<>();
    private final Map<String, JsonObject> restaurants = new LinkedHashMap<>();
    private final Map<String, JsonArray> menus = new HashMap<>();
    private final List<JsonObject> deals = new ArrayList<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, JsonObject> addresses = new LinkedHashMap<>();
    private final Map<String, JsonObject> supportTypes = new LinkedHashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, JsonObject> checkIns = new LinkedHashMap<>();
    private final Map<String, JsonObject> tickets = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> resetTokens = new HashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final Map<String, List<JsonObject>> pushes = new HashMap<>();
    private final Map<String, List<JsonObject>> credits = new HashMap<>();
    private final Map<String, List<Double>> ratings = new HashMap<>();
    private final List<JsonObject> adminNotes = new ArrayList<>();
    private int seq = 1000;

    /** Thrown by a handler to answer with this body and HTTP code instead. */
    private static class Reply extends RuntimeException {
        final int code;
        final JsonObject body;

        Reply(int code, JsonObject body) {
            super(null, null, false, false);
            this.code = code;
            this.body = body;
        }
    }

    private CourierServer(int port, Path data) throws IOException {
        load(new JsonParser().parse(new String(Files.readAllBytes(data), StandardCharsets.UTF_8)).getAsJsonObject());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext(PREFIX, this::handle);
        images = data.resolveSibling("public");
        http.createContext("/public/", this::image);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "courier-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        LOG.info("courier server on " + baseUrl());
    }

    public static CourierServer start(int port) throws IOException {
        return new CourierServer(port, Paths.get(DATA_FILE));
    }

    private static CourierServer forTests;

    /**
     * One server on a free port for the tests of this class loader, with the app's base and image URL
     * settings (fca.base_url, fca.image_url, read once when URLs is loaded) pointed at it. Call before anything touches URLs.
     */
    public static synchronized CourierServer forTests() throws IOException {
        if (forTests == null) {
            forTests = start(0);
            System.setProperty("fca.base_url", forTests.baseUrl());
            System.setProperty("fca.image_url", forTests.baseUrl().replace(PREFIX, "/public/"));
        }
        return forTests;
    }

    public static void main(String[] args) throws IOException {
        new CourierServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090, Paths.get(args.length > 1 ? args[1] : DATA_FILE));
    }

    /** The value for URLs' base URL setting, ending in "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + PREFIX;
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** The last reset token "mailed" to this address (also in the log). */
    public synchronized String resetToken(String email) {
        return resetTokens.get(email.toLowerCase(Locale.ROOT));
    }

    /** The last OTP "texted" to this number (also in the log). */
    public synchronized String otp(String mobileNumber) {
        return otps.get(mobileNumber);
    }

    /** The push registration id (deviceId) the user's app sent at its last login. */
    public synchronized String deviceId(String userId) {
        return s(users.get(userId), "deviceId");
    }

    /** The pushes recorded for this user, oldest first. */
    public synchronized List<JsonObject> pushes(String userId) {
        return new ArrayList<>(pushes.getOrDefault(userId, new ArrayList<>()));
    }

    /** The ratings users gave this courier, oldest first. */
    public synchronized List<Double> ratings(String courierId) {
        return new ArrayList<>(ratings.getOrDefault(courierId, new ArrayList<>()));
    }

    /** The admin's "no courier available" notes, oldest first. */
    public synchronized List<JsonObject> adminNotes() {
        return new ArrayList<>(adminNotes);
    }

    private void load(JsonObject d) {
        settings = d.getAsJsonObject("settings");
        index(d, "regions", regions);
        index(d, "zones", zones);
        index(d, "restaurants", restaurants);
        index(d, "users", users);
        index(d, "addresses", addresses);
        index(d, "supportTypes", supportTypes);
        for (JsonElement m : d.getAsJsonArray("menus")) {
            menus.put(s(m.getAsJsonObject(), "restaurantId"), m.getAsJsonObject().getAsJsonArray("items"));
        }
        for (JsonElement e : d.getAsJsonArray("deals")) {
            deals.add(e.getAsJsonObject());
        }
        for (JsonObject u : users.values()) {
            u.addProperty("email", s(u, "email").toLowerCase(Locale.ROOT));
            if (u.has("credits")) {
                entry(s(u, "id"), "", "OPENING", num(u, "credits"), 0);
            }
        }
    }

    private static void index(JsonObject d, String key, Map<String, JsonObject> into) {
        for (JsonElement e : d.getAsJsonArray(key)) {
            into.put(s(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        JsonObject out;
        try {
            String[] seg = ex.getRequestURI().getPath().substring(PREFIX.length()).split("/");
            Map<String, String> query = new HashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String p : raw.split("&")) {
                    int eq = p.indexOf('=');
                    if (eq > 0) {
                        query.put(p.substring(0, eq), URLDecoder.decode(p.substring(eq + 1), "UTF-8"));
                    }
                }
            }
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            JsonElement parsed = text.isEmpty() ? null : new JsonParser().parse(text);
            JsonObject body = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            String token = ex.getRequestHeaders().getFirst("x-access-token");
            synchronized (this) {
                out = route(ex.getRequestMethod(), seg, query, body, token);
            }
        } catch (Reply r) {
            code = r.code;
            out = r.body;
        } catch (RuntimeException e) {
            code = 400;
            out = failure("Bad request: " + e.getMessage());
        }
        byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** An image named by the seed data, from the public folder beside it. */
    private void image(HttpExchange ex) throws IOException {
        Path file = images.resolve(ex.getRequestURI().getPath().substring("/public/".length())).normalize();
        byte[] bytes = file.startsWith(images) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (bytes != null) {
                os.write(bytes);
            }
        }
    }

    private JsonObject route(String method, String[] seg, Map<String, String> q, JsonObject b, String token) {
        String a = seg.length > 1 ? seg[1] : "";
        boolean post = method.equals("POST");
        switch (seg[0]) {
            // public calls: signing in and browsing, also for guests
            case "login": return login(b);
            case "signUp": return signUp(b);
            case "forgot": return post ? reset(b) : forgot(a);
            case "sendotptry": return otp(b);
            case "regions": return ok("regions", values(regions, r -> o("id", s(r, "id"), "_id", s(r, "id"), "regionName", s(r, "regionName"))));
            case "locations": return ok("locations", values(zones, this::zoneJson));
            case "locationByregion": return ok("locations", zonesOf(a));
            case "restaurants": return restaurantPage(null, q);
            case "restaurantsBylocation": return restaurantPage(a, q);
            case "restaurantsByzone": return restaurantPage(a, new HashMap<>());
            case "topRestaurants": return topRestaurants();
            case "restaurantsForMap": return restaurantsForMap(a);
            case "restaurant": return ok("restaurant", restaurantJson(find(restaurants, a, "Restaurant")));
            case "menuItemsByrestaurant": return menu(a);
            case "dealsByregion": return dealsOf(a);
            case "setting": return ok("processingFee", settings.get("processingFee"));
            case "supportTypes": return ok("supportTypes", values(supportTypes, t -> o("_id", s(t, "id"), "id", s(t, "id"), "type", s(t, "type"))));
            default: break;
        }
        JsonObject me = auth(token);
        switch (seg[0]) {
            case "logout": return logout(me);
            case "changePassword": return changePassword(me, b);
            case "user": return updateProfile(me, a, b);
            case "changeLanguage": me.addProperty("language", s(b, "language")); return ok("Language changed successfully.");
            case "changeMode": return changeMode(me, b);
            case "mangeuserRegion": return manageRegion(me, b);
            case "order": return "GET".equals(method) ? ok("order", orderJson(order(a))) : post ? statusChange(me, a, b)
                    : "PUT".equals(method) ? updateOrder(me, a, b) : deleteOrder(me, a, "deletedByUser");
            case "courierdeleteOrder": return deleteOrder(me, a, "deletedByCourier");
            case "orderByuserid": return ok("orderList", ordersWhere(o -> a.equals(s(o, "userId")) && !o.has("deletedByUser")));
            case "courierOrders": return ok("order", ordersWhere(o -> (a.equals(s(o, "courierId")) || offered(o, a)) && !o.has("deletedByCourier")));
            case "courierPendingOrders": return ok("orders", ordersWhere(o -> offered(o, a) || "Pending".equals(s(o, "orderStatus")) && covers(users.get(a), deliveryZone(o))));
            case "couriersByregion": return couriersFor(a, b);
            case "addorderCourier": return addCouriers(me, a, b);
            case "notifyAdmincourier": return notifyAdmin(me, a);
            case "courierAcceptorder": return accept(me, a);
            case "courierRejectorder":
            case "systemUnassigncourier": return reject(me, a);
            case "verifyOrder": return verify(me, b);
            case "arriveOrder": return arrive(me, a);
            case "completeOrderStripe": return complete(me, a, b);
            case "cancelOrder": return cancel(me, a);
            case "courierRating": return post ? rate(me, b) : courierRating(a);
            case "iscourierBlock": return courierBlock(find(users, a, "User"));
            case "courierAvailability": return post ? saveAvailability(me, a, b) : availability(find(users, a, "User"));
            case "courierCheckIn": return courierCheckIn(me, b);
            case "userCheckIn": return userCheckIn(me, b);
            case "checkIn": return activeCheckIn(a);
            case "cancelCheckIn": return cancelCheckIn(me, a);
            case "userCheckIns": return customerCheckIns(a);
            case "notifyCourierCheckIn": return notifyCheckIn(me, b);
            case "restaurantsBycheckIn": return restaurantsByCheckIn(a, b);
            case "viewcredit": return ok("credits", history(a));
            case "CashOut": return cashOut(me, a, seg.length > 2 ? seg[2] : "");
            case "support": return post ? newTicket(me, b) : ticket(a);
            case "userSupports": return ok("supports", ticketsOf(a));
            case "supportMessage": return ticketMessage(me, b);
            case "userAddresses": return ok("userAddresses", addressesOf(a));
            case "userAddress": return saveAddress(me, b);
            case "sendPushnotification": return sendPush(me, b);
            default: throw new Reply(404, failure("Unknown path " + seg[0]));
        }
    }

    // ---- accounts ----

    private JsonObject login(JsonObject b) {
        JsonObject u = userByEmail(s(b, "username"));
        if (u == null) {
            throw new Reply(200, code(failure("User not found"), "119"));
        }
        if (!s(u, "password").equals(s(b, "password"))) {
            throw new Reply(200, code(failure("Invalid password"), "118"));
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, s(u, "id"));
        u.addProperty("deviceId", s(b, "deviceId"));
        if (!s(b, "language").isEmpty()) {
            u.addProperty("language", s(b, "language"));
        }
        JsonObject region = regions.get(s(u, "regionId"));
        JsonObject user = o("id", s(u, "id"), "_id", s(u, "id"), "name", s(u, "name"), "email", s(u, "email"),
                "token", token, "chineseName", s(u, "chineseName"), "regionId", s(u, "regionId"),
                "regionName", region == null ? "" : s(region, "regionName"), "mode", s(u, "mode"), "paypalUsername", "");
        user.addProperty("paypallinked", false);
        return code(ok("user", user), "100");
    }

    private JsonObject signUp(JsonObject b) {
        String email = s(b, "email").toLowerCase(Locale.ROOT);
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return failure("Please enter a valid e-mail address");
        }
        if (userByEmail(email) != null) {
            return code(failure("E-mail already registered"), "117");
        }
        if (s(b, "password").length() < 6 || s(b, "name").isEmpty()) {
            return failure("Name and a password of at least 6 characters are required");
        }
        boolean courier = "courier".equalsIgnoreCase(s(b, "mode")) || "courier".equalsIgnoreCase(s(b, "from"));
        String id = next("u");
        JsonObject u = o("id", id, "name", s(b, "name"), "chineseName", s(b, "chineseName"), "email", email,
                "password", s(b, "password"), "mode", courier ? "courier" : "user", "regionId", s(b, "regionId"),
                "phone", s(b, "phone"), "language", s(b, "language"));
        // a courier waits for the admin's approval (1); users need none
        u.addProperty("isApproved", courier ? 1 : 2);
        users.put(id, u);
        return ok("userId", id);
    }

    private JsonObject forgot(String email) {
        JsonObject u = userByEmail(email);
        if (u == null) {
            return code(failure("User not found"), "119");
        }
        String token = String.format("%06d", random.nextInt(1000000));
        resetTokens.put(s(u, "email"), token);
        LOG.info("mail to " + s(u, "email") + ": password reset token " + token);
        return ok("A password reset token has been sent to your e-mail.");
    }

    private JsonObject reset(JsonObject b) {
        JsonObject u = userByEmail(s(b, "email"));
        String token = u == null ? null : resetTokens.get(s(u, "email"));
        if (token == null || !token.equals(s(b, "token"))) {
            return failure("Invalid reset token");
        }
        if (s(b, "password").length() < 6) {
            return failure("The password must have at least 6 characters");
        }
        resetTokens.remove(s(u, "email"));
        u.addProperty("password", s(b, "password"));
        tokens.values().removeIf(s(u, "id")::equals);
        return ok("Your password has been reset successfully.");
    }

    private JsonObject otp(JsonObject b) {
        String mobile = s(b, "mobileNumber");
        if (!mobile.matches("\\d{7,15}")) {
            return failure("Please enter a valid mobile number");
        }
        String code = String.format("%04d", random.nextInt(10000));
        otps.put(mobile, code);
        LOG.info("sms to +" + s(b, "countryCode") + " " + mobile + ": verification code " + code);
        // the app compares the typed code with this field itself
        return ok("oneTimePassword", code);
    }

    private JsonObject logout(JsonObject me) {
        tokens.values().removeIf(s(me, "id")::equals);
        return ok("Logged out successfully");
    }

    private JsonObject changePassword(JsonObject me, JsonObject b) {
        String old = b.has("oldPassword") ? s(b, "oldPassword") : s(b, "currentPassword");
        String now = b.has("newPassword") ? s(b, "newPassword") : s(b, "password");
        if (!s(me, "password").equals(old)) {
            return failure("Your current password is incorrect.");
        }
        if (now.length() < 6) {
            return failure("The password must have at least 6 characters");
        }
        me.addProperty("password", now);
        return ok("Your password has been changed successfully.");
    }

    private JsonObject updateProfile(JsonObject me, String id, JsonObject b) {
        mine(me, id);
        if (s(b, "name").trim().isEmpty()) {
            return failure("Name is required");
        }
        me.addProperty("name", s(b, "name").trim());
        me.addProperty("chineseName", s(b, "chineseName"));
        return ok("User updated successfully");
    }

    private JsonObject changeMode(JsonObject me, JsonObject b) {
        String mode = s(b, "mode").toLowerCase(Locale.ROOT);
        int approved = me.has("isApproved") ? me.get("isApproved").getAsInt() : 0;
        JsonObject r;
        if (mode.equals("courier") && approved != 2) {
            r = ok(approved == 0 ? "Please apply as a courier first" : approved == 1
                    ? "Your courier application is awaiting approval" : "Your courier application was declined");
        } else {
            me.addProperty("mode", mode);
            r = ok("Mode changed successfully");
        }
        r.addProperty("isApproved", mode.equals("courier") ? approved : 2);
        return r;
    }

    private JsonObject manageRegion(JsonObject me, JsonObject b) {
        find(regions, s(b, "regionId"), "Region");
        me.addProperty("regionId", s(b, "regionId"));
        return ok("Region updated successfully");
    }

    // ---- restaurants ----

    private JsonObject restaurantPage(String zoneId, Map<String, String> q) {
        if (zoneId != null && zoneId.isEmpty()) {
            zoneId = null;
        }
        if (zoneId != null) {
            find(zones, zoneId, "Zone");
        }
        String search = q.getOrDefault("searchTxt", "").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject r : restaurants.values()) {
            if ((zoneId == null || zoneId.equals(s(r, "zoneId"))) && (search.isEmpty()
                    || s(r, "name").toLowerCase(Locale.ROOT).contains(search) || s(r, "chineseName").contains(search))) {
                hits.add(r);
            }
        }
        hits.sort((x, y) -> s(x, "name").compareToIgnoreCase(s(y, "name")));
        int start = Math.max(0, Integer.parseInt(q.getOrDefault("startIndex", "0")));
        int length = Integer.parseInt(q.getOrDefault("totalLength", String.valueOf(hits.size())));
        JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(hits.size(), start + length); i++) {
            page.add(restaurantJson(hits.get(i)));
        }
        JsonObject r = ok("restaurants", page);
        r.addProperty("total", hits.size());
        return r;
    }

    private JsonObject topRestaurants() {
        JsonArray list = new JsonArray();
        for (JsonObject r : restaurants.values()) {
            if (r.has("top") && r.get("top").getAsBoolean()) {
                list.add(restaurantJson(r));
            }
        }
        JsonObject r = ok("restaurants", list);
        r.addProperty("total", list.size());
        return r;
    }

    private JsonObject restaurantsForMap(String regionId) {
        find(regions, regionId, "Region");
        JsonArray list = new JsonArray();
        for (JsonObject r : restaurants.values()) {
            if (regionId.equals(s(zones.get(s(r, "zoneId")), "regionId"))) {
                list.add(o("id", s(r, "id"), "_id", s(r, "id"), "name", s(r, "name"), "address", s(r, "address"),
                        "latitude", s(r, "latitude"), "longitude", s(r, "longitude"), "locationName", zoneName(s(r, "zoneId"))));
            }
        }
        return ok("restaurants", list);
    }

    private JsonObject restaurantJson(JsonObject r) {
        JsonObject j = o("id", s(r, "id"), "_id", s(r, "id"), "name", s(r, "name"), "chineseName", s(r, "chineseName"),
                "address", s(r, "address"), "phone", s(r, "phone"), "latitude", s(r, "latitude"), "longitude", s(r, "longitude"),
                "locationName", zoneName(s(r, "zoneId")), "zoneId", s(r, "zoneId"), "menuType", s(r, "menuType"),
                "hoursOfOperation", s(r, "hoursOfOperation"), "imageUrl", s(r, "restaurantImage"), "restaurantImage", s(r, "restaurantImage"));
        for (int i = 1; i <= 4; i++) {
            j.addProperty("restaurantImage" + i, "");
        }
        for (int i = 0; i <= 4; i++) {
            j.addProperty("menuImage" + i, i == 0 ? s(r, "menuImage") : "");
        }
        return j;
    }

    private JsonObject menu(String restaurantId) {
        find(restaurants, restaurantId, "Restaurant");
        JsonArray items = new JsonArray();
        for (JsonElement e : menus.getOrDefault(restaurantId, new JsonArray())) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            m.addProperty("_id", s(m, "id"));
            m.addProperty("categoryId", s(m, "categoryName").toLowerCase(Locale.ROOT));
            items.add(m);
        }
        return ok("menuItems", items);
    }

    private JsonObject dealsOf(String regionId) {
        find(regions, regionId, "Region");
        JsonArray list = new JsonArray();
        for (JsonObject d : deals) {
            JsonObject r = restaurants.get(s(d, "restaurantId"));
            if (regionId.equals(s(zones.get(s(r, "zoneId")), "regionId"))) {
                list.add(o("_id", s(d, "id"), "id", s(d, "id"), "name", s(d, "name"), "code", s(d, "code"),
                        "restaurantId", s(r, "id"), "restaurantName", s(r, "name")));
            }
        }
        return ok("deal", list);
    }

    private JsonArray zonesOf(String regionId) {
        find(regions, regionId, "Region");
        JsonArray list = new JsonArray();
        for (JsonObject z : zones.values()) {
            if (regionId.equals(s(z, "regionId"))) {
                list.add(zoneJson(z));
            }
        }
        return list;
    }

    private JsonObject zoneJson(JsonObject z) {
        return o("_id", s(z, "id"), "id", s(z, "id"), "name", s(z, "name"), "regionId", s(z, "regionId"));
    }

    // ---- orders ----
    // Status path: Pending (no courier) -> Pending Acceptance (couriers asked) -> Pending Verification
    // (accepted; verified 0, courier verifies 1, user verifies 2 -> Pending Confirmation) -> Paid or
    // Pending Payment (user confirms) -> Arrived (courier) -> Completed (payment). Cancel ends it early.

    private JsonObject createOrder(JsonObject me, JsonObject b) {
        JsonObject r = find(restaurants, s(b, "restaurantId"), "Restaurant");
        JsonObject address = find(addresses, s(b, "addressId"), "Address");
        mine(me, s(address, "userId"));
        JsonArray items = items(b);
        if (items.size() == 0) {
            return failure("Please add at least one item");
        }
        String id = next("o");
        JsonObject o = o("_id", id, "orderNo", String.valueOf(seq), "userId", s(me, "id"), "userName", s(me, "name"),
                "courierId", "", "courierName", "", "restaurantId", s(r, "id"), "orderStatus", "Pending", "verified", "0",
                "verifiedphonenumber", s(b, "verifiedphonenumber").isEmpty() ? s(me, "phone") : s(b, "verifiedphonenumber"), "createdDate", now());
        JsonObject view = restaurantJson(r);
        o.addProperty("restaurantName", s(r, "name"));
        o.addProperty("restaurantchineseName", s(r, "chineseName"));
        o.addProperty("restaurantAddress", s(r, "address"));
        o.addProperty("restaurantPhone", s(r, "phone"));
        o.addProperty("restaurantLatitude", s(r, "latitude"));
        o.addProperty("restaurantLongitude", s(r, "longitude"));
        o.addProperty("restaurantMenutype", s(r, "menuType"));
        for (String k : view.keySet()) {
            if (k.startsWith("restaurantImage") || k.startsWith("menuImage")) {
                o.add(k, view.get(k));
            }
        }
        o.add("deliveryAddress", addressJson(address));
        o.add("payments", new JsonArray());
        o.add("offered", new JsonArray());
        o.addProperty("isOrderForASAPDelivery", b.has("isOrderForASAPDelivery") ? s(b, "isOrderForASAPDelivery") : "true");
        amounts(o, b, items);
        orders.put(id, o);
        JsonObject results = orderJson(o);
        return ok("results", results);
    }

    /** Items and money of an order from a create/update body; the sub-total is the items' sum. */
    private void amounts(JsonObject o, JsonObject b, JsonArray items) {
        double sub = 0;
        for (JsonElement e : items) {
            JsonObject i = e.getAsJsonObject();
            sub += num(i, "quantity") * num(i, "unitPrice");
        }
        o.add("orderItems", items);
        o.addProperty("subTotal", money(sub));
        for (String k : new String[]{"discountCode", "tipPercentage", "prefferedArivalfromtime", "prefferedArivaltotime", "cardprocessingpercentage"}) {
            o.addProperty(k, s(b, k));
        }
        String pay = s(b, "paymentType").isEmpty() ? "COD" : s(b, "paymentType").toUpperCase(Locale.ROOT);
        o.addProperty("paymentType", pay);
        double discount = discount(o, b, sub);
        double fee = b.has("processingfee") ? num(b, "processingfee") : num(settings, "processingFee");
        double card = !pay.equals("CREDIT") ? 0 : b.has("cardprocessingfee") ? num(b, "cardprocessingfee")
                : Math.round((sub * num(settings, "cardProcessingPercentage") / 100 + num(settings, "cardProcessingFixed")) * 100) / 100.0;
        double total = sub - discount + num(b, "gst") + num(b, "tipAmount") + num(b, "additionalTip") + fee + card;
        o.addProperty("discount", money(discount));
        o.addProperty("gst", money(num(b, "gst")));
        o.addProperty("tipAmount", money(num(b, "tipAmount")));
        o.addProperty("additionalTip", money(num(b, "additionalTip")));
        o.addProperty("processingFee", money(fee));
        o.addProperty("cardprocessingFee", money(card));
        o.addProperty("total", money(total));
        o.addProperty("amount", money(total));
        o.addProperty("modifiedDate", now());
    }

    /** A deal code of the order's restaurant takes its amount off (a number ending in % or a plain amount). */
    private double discount(JsonObject o, JsonObject b, double sub) {
        String code = s(b, "discountCode");
        if (code.isEmpty()) {
            return 0;
        }
        for (JsonObject d : deals) {
            if (d.get("code").getAsString().equalsIgnoreCase(code) && s(d, "restaurantId").equals(s(o, "restaurantId"))) {
                double v = num(d, "discount");
                return Math.min(sub, s(d, "name").contains("%") ? sub * v / 100 : v);
            }
        }
        throw new Reply(200, failure("Invalid discount code"));
    }

    private JsonArray items(JsonObject b) {
        JsonArray items = new JsonArray();
        if (b.has("orderItems")) {
            for (JsonElement e : b.getAsJsonArray("orderItems")) {
                JsonObject i = e.getAsJsonObject();
                if (num(i, "quantity") <= 0 || num(i, "unitPrice") < 0 || s(i, "itemName").isEmpty()) {
                    throw new Reply(200, failure("Every item needs a name, a quantity and a price"));
                }
                items.add(o("itemId", s(i, "itemId"), "itemName", s(i, "itemName"), "itemChineseName", s(i, "itemChineseName"),
                        "quantity", s(i, "quantity"), "unitPrice", s(i, "unitPrice")));
            }
        }
        return items;
    }

    private JsonObject updateOrder(JsonObject me, String id, JsonObject b) {
        JsonObject o = order(id);
        party(me, o);
        if (!open(o) || "Arrived".equals(s(o, "orderStatus"))) {
            return failure("This order can no longer be changed");
        }
        JsonArray items = items(b);
        if (items.size() == 0) {
            return failure("Please add at least one item");
        }
        if (!s(b, "addressId").isEmpty()) {
            JsonObject address = find(addresses, s(b, "addressId"), "Address");
            if (!s(address, "userId").equals(s(o, "userId"))) {
                throw new Reply(403, failure("Not allowed"));
            }
            o.add("deliveryAddress", addressJson(address));
        }
        amounts(o, b, items);
        notify(other(me, o), "Order No: " + s(o, "orderNo") + " was updated", "adminUpdateOrder", o);
        return ok("Order updated successfully");
    }

    private JsonObject statusChange(JsonObject me, String id, JsonObject b) {
        if (id.isEmpty()) {
            return createOrder(me, b);
        }
        JsonObject o = order(id);
        String to = s(b, "status");
        String st = s(o, "orderStatus");
        if (!s(me, "id").equals(s(o, "userId"))) {
            throw new Reply(403, failure("Only the customer can confirm this order"));
        }
        boolean confirmable = st.equals("Pending Confirmation") || st.equals("Pending Verification")
                && ("2".equals(s(o, "verified")) || "simple".equalsIgnoreCase(s(o, "restaurantMenutype")));
        if (!(to.equalsIgnoreCase("Paid") || to.equalsIgnoreCase("Pending Payment")) || !confirmable) {
            return failure("Cannot change status from " + st + " to " + to);
        }
        o.addProperty("orderStatus", to.equalsIgnoreCase("Paid") ? "Paid" : "Pending Payment");
        notify(s(o, "courierId"), "Order No: " + s(o, "orderNo") + " was confirmed", "confirmOrder", o);
        return ok("Order status updated successfully");
    }

    private JsonObject verify(JsonObject me, JsonObject b) {
        JsonObject o = order(s(b, "orderId"));
        party(me, o);
        String st = s(o, "orderStatus");
        if (!st.equals("Pending Verification") && !st.equals("Pending Confirmation")) {
            return failure("This order is not waiting for verification");
        }
        String value = s(b, "verifiedValue");
        boolean courier = s(me, "id").equals(s(o, "courierId"));
        if (!value.equals("0") && !value.equals(courier ? "1" : "2")) {
            return failure("Invalid verification");
        }
        o.addProperty("verified", value);
        o.addProperty("orderStatus", value.equals("2") ? "Pending Confirmation" : "Pending Verification");
        notify(other(me, o), "Order No: " + s(o, "orderNo") + (value.equals("0") ? " needs changes" : " was verified"),
                value.equals("0") ? "userCancelVerifyOrder" : courier ? "courierVerifyOrder" : "userVerifyOrder", o);
        return ok("Order verified successfully");
    }

    private JsonObject arrive(JsonObject me, String id) {
        JsonObject o = order(id);
        if (!s(me, "id").equals(s(o, "courierId"))) {
            throw new Reply(403, failure("Only the order's courier can report arrival"));
        }
        if (!s(o, "orderStatus").equals("Paid") && !s(o, "orderStatus").equals("Pending Payment")) {
            return failure("The order must be confirmed before arrival");
        }
        o.addProperty("orderStatus", "Arrived");
        notify(s(o, "userId"), "Order No: " + s(o, "orderNo") + ": your courier has arrived", "orderArrivalnotification", o);
        return ok("Arrival notified");
    }

    private JsonObject complete(JsonObject me, String id, JsonObject b) {
        JsonObject o = order(id);
        party(me, o);
        if (!s(o, "orderStatus").equals("Arrived")) {
            return failure("The order can be completed only after the courier arrived");
        }
        String type = s(b, "paymentType").isEmpty() ? s(o, "paymentType") : s(b, "paymentType").toUpperCase(Locale.ROOT);
        JsonArray payments = o.getAsJsonArray("payments");
        // no card can be charged here: a card order completes only on a payment already recorded
        if (type.equals("CREDIT") && payments.size() == 0) {
            return failure("Your card was declined. The order is not paid.");
        }
        if (payments.size() == 0) {
            payments.add(o("amount", s(o, "total"), "paymentType", type, "createdDate", now()));
        }
        o.addProperty("orderStatus", "Completed");
        // the courier earns the tips; on a cash order the courier also holds the processing fee, owed back in its own entry
        entry(s(o, "courierId"), s(o, "orderNo"), type, num(o, "tipAmount") + num(o, "additionalTip"), 0);
        if (!type.equals("CREDIT")) {
            entry(s(o, "courierId"), s(o, "orderNo"), "PROCESSING FEE", 0, num(o, "processingFee"));
        }
        notify(s(o, "courierId"), "Order No: " + s(o, "orderNo") + " was completed", "completeOrderpayment", o);
        return ok("Order completed successfully");
    }

    private JsonObject cancel(JsonObject me, String id) {
        JsonObject o = order(id);
        party(me, o);
        if (!open(o) || s(o, "orderStatus").equals("Arrived")) {
            return failure("This order can no longer be cancelled");
        }
        o.addProperty("orderStatus", "cancelled");
        notify(other(me, o), "Order No: " + s(o, "orderNo") + " was cancelled", "CustomerReassignOrder", o);
        o.add("offered", new JsonArray());
        return ok("Order cancelled successfully");
    }

    private JsonObject deleteOrder(JsonObject me, String id, String flag) {
        JsonObject o = orders.get(id);
        if (o == null || o.has(flag)) {
            return failure("Order not found");
        }
        party(me, o);
        if (open(o)) {
            // a waiting order (no courier asked yet) may be deleted too; it is then no longer offered
            if (!s(o, "orderStatus").equals("Pending")) {
                return failure("Only finished or waiting orders can be deleted");
            }
            o.addProperty("orderStatus", "cancelled");
        }
        o.addProperty(flag, true);
        return ok("Order deleted successfully");
    }

    private JsonObject couriersFor(String regionId, JsonObject b) {
        find(regions, regionId, "Region");
        String zone = s(b, "deliverZoneId");
        JsonArray list = new JsonArray();
        for (JsonObject c : users.values()) {
            if (regionId.equals(s(c, "regionId")) && isCourier(c) && !blocked(c) && available(c) && covers(c, zone)) {
                list.add(o("id", s(c, "id"), "_id", s(c, "id"), "name", s(c, "name"), "courieravgRating", average(s(c, "id"), "NaN"),
                        "orderCount", String.valueOf(ordersWhere(o -> s(c, "id").equals(s(o, "courierId")) && open(o)).size())));
            }
        }
        return ok("couriers", list);
    }

    private JsonObject addCouriers(JsonObject me, String id, JsonObject b) {
        JsonObject o = order(id);
        if (!s(me, "id").equals(s(o, "userId"))) {
            throw new Reply(403, failure("Only the customer can choose couriers"));
        }
        if (!s(o, "orderStatus").equals("Pending") && !s(o, "orderStatus").equals("Pending Acceptance")) {
            return failure("Couriers can be chosen only for a pending order");
        }
        JsonArray offered = new JsonArray();
        for (JsonElement e : b.has("couriers") ? b.getAsJsonArray("couriers") : new JsonArray()) {
            JsonObject c = find(users, s(e.getAsJsonObject(), "id"), "Courier");
            if (!isCourier(c) || blocked(c)) {
                return failure(s(c, "name") + " cannot take orders");
            }
            offered.add(s(c, "id"));
        }
        if (offered.size() == 0) {
            return failure("Please select at least one courier");
        }
        o.add("offered", offered);
        o.addProperty("orderStatus", "Pending Acceptance");
        for (JsonElement c : offered) {
            notify(c.getAsString(), "Order No: " + s(o, "orderNo") + " is waiting for you", "addorderCourier", o);
        }
        return ok("Order courier(s) added successfully");
    }

    private JsonObject notifyAdmin(JsonObject me, String id) {
        JsonObject o = order(id);
        // The note is only kept in memory, where adminNotes() reads it, and written to the server
        // log, so no administrator is contacted from here.
        adminNotes.add(o("orderId", id, "userId", s(me, "id"), "createdDate", now()));
        LOG.info("admin: no courier available for order " + s(o, "orderNo"));
        return ok("Admin notified");
    }

    private JsonObject accept(JsonObject me, String id) {
        JsonObject o = order(id);
        boolean pending = s(o, "orderStatus").equals("Pending") && covers(me, deliveryZone(o));
        if (!isCourier(me) || blocked(me) || !(offered(o, s(me, "id")) || pending)) {
            return failure("This order is no longer available");
        }
        o.addProperty("courierId", s(me, "id"));
        o.addProperty("courierName", s(me, "name"));
        o.addProperty("orderStatus", "Pending Verification");
        o.addProperty("verified", "0");
        for (JsonElement c : o.getAsJsonArray("offered")) {
            if (!c.getAsString().equals(s(me, "id"))) {
                notify(c.getAsString(), "Order No: " + s(o, "orderNo") + " was taken", "courierReassignOrder", o);
            }
        }
        o.add("offered", new JsonArray());
        notify(s(o, "userId"), "Order No: " + s(o, "orderNo") + " was accepted by " + s(me, "name"), "courierAcceptOrder", o);
        return ok("You have accepted order successfully");
    }

    private JsonObject reject(JsonObject me, String id) {
        JsonObject o = order(id);
        if (s(o, "orderStatus").equals("cancelled")) {
            return ok("Customer has cancelled this order");
        }
        if (!offered(o, s(me, "id"))) {
            return failure("This order was not offered to you");
        }
        JsonArray left = new JsonArray();
        for (JsonElement c : o.getAsJsonArray("offered")) {
            if (!c.getAsString().equals(s(me, "id"))) {
                left.add(c);
            }
        }
        o.add("offered", left);
        if (left.size() == 0) {
            o.addProperty("orderStatus", "Pending");
            notify(s(o, "userId"), "Order No: " + s(o, "orderNo") + ": please choose another courier", "courierRejectOrder", o);
        }
        return ok("You have rejected order Successfully");
    }

    private JsonObject rate(JsonObject me, JsonObject b) {
        String courier = s(b, "courierId");
        double rating = num(b, "rating");
        if (rating < 1 || rating > 5) {
            return failure("The rating must be between 1 and 5");
        }
        if (ordersWhere(o -> courier.equals(s(o, "courierId")) && s(me, "id").equals(s(o, "userId"))
                && "Completed".equals(s(o, "orderStatus"))).size() == 0) {
            return failure("You can rate a courier after a completed order");
        }
        ratings.computeIfAbsent(courier, k -> new ArrayList<>()).add(rating);
        return ok("Courier rating saved successfully");
    }

    private JsonObject courierRating(String courierId) {
        find(users, courierId, "Courier");
        JsonObject r = ok("courierRating", average(courierId, "0.0"));
        r.addProperty("credits", money(balance(courierId)));
        return r;
    }

    // ---- couriers ----

    private JsonObject courierBlock(JsonObject c) {
        int approved = c.has("isApproved") ? c.get("isApproved").getAsInt() : 0;
        JsonObject r = ok(blocked(c) ? "Your courier account is blocked" : approved != 2 ? "Your courier account is not approved yet"
                : creditBlocked(c) ? "Your credits are below the limit" : "Courier is active");
        r.addProperty("status", "Success");
        r.addProperty("isCourierBlock", String.valueOf(blocked(c)));
        r.addProperty("isEataCreditBlock", String.valueOf(creditBlocked(c)));
        r.addProperty("isApproved", approved);
        return r;
    }

    private JsonObject availability(JsonObject c) {
        JsonArray coverage = new JsonArray();
        for (String z : coverage(c)) {
            coverage.add(o("id", z, "name", zoneName(z)));
        }
        JsonObject a = o("courierOrdercutofftime", s(c, "cutoffTime"), "courierZoneId", s(c, "zoneId"),
                "courierZone", zoneName(s(c, "zoneId")), "courierLanguage", s(c, "language"));
        a.addProperty("courierActive", available(c));
        a.add("courierCoverageZones", coverage);
        return ok("courierAvailability", a);
    }

    private JsonObject saveAvailability(JsonObject me, String id, JsonObject b) {
        mine(me, id);
        if (!isCourier(me)) {
            return failure("Only couriers register availability");
        }
        find(zones, s(b, "courierZoneId"), "Zone");
        JsonArray coverage = new JsonArray();
        for (JsonElement e : b.has("courierCoverageZones") ? b.getAsJsonArray("courierCoverageZones") : new JsonArray()) {
            coverage.add(s(find(zones, s(e.getAsJsonObject(), "id"), "Zone"), "id"));
        }
        me.addProperty("available", b.has("courierAvailaibility") && b.get("courierAvailaibility").getAsBoolean());
        me.addProperty("cutoffTime", s(b, "courierOrdercutofftime"));
        me.addProperty("zoneId", s(b, "courierZoneId"));
        me.add("coverageZones", coverage);
        return ok("Availability registered successfully.");
    }

    private JsonObject courierCheckIn(JsonObject me, JsonObject b) {
        if (!isCourier(me) || blocked(me)) {
            return failure("Only active couriers can check in");
        }
        if (checkInOf(s(me, "id")) != null) {
            return failure("You have already checked in");
        }
        JsonObject c = o("_id", next("k"), "userId", s(me, "id"), "type", "courier",
                "zoneId", s(find(zones, s(b, "zoneId"), "Zone"), "id"), "wheretoZoneId", s(find(zones, s(b, "wheretoZoneId"), "Zone"), "id"),
                "courierETAtime", s(b, "courierETAtime"), "createdDate", now());
        c.addProperty("zoneName", zoneName(s(c, "zoneId")));
        c.addProperty("wheretoZoneName", zoneName(s(c, "wheretoZoneId")));
        JsonArray rs = new JsonArray();
        for (JsonElement e : b.has("restaurants") ? b.getAsJsonArray("restaurants") : new JsonArray()) {
            JsonObject r = find(restaurants, s(e.getAsJsonObject(), "id"), "Restaurant");
            rs.add(o("id", s(r, "id"), "name", s(r, "name")));
        }
        if (rs.size() == 0) {
            return failure("Please select at least one restaurant");
        }
        c.add("restaurants", rs);
        checkIns.put(s(c, "_id"), c);
        return ok("results", o("_id", s(c, "_id")));
    }

    private JsonObject userCheckIn(JsonObject me, JsonObject b) {
        JsonObject a = find(addresses, s(b, "addressId"), "Address");
        JsonObject old = checkInOf(s(me, "id"));
        if (old != null) {
            old.addProperty("cancelled", true);
        }
        JsonObject c = o("_id", next("k"), "userId", s(me, "id"), "type", "user", "addressId", s(a, "id"),
                "address", s(a, "address"), "latitude", s(a, "latitude"), "longitude", s(a, "longitude"),
                "zoneId", s(a, "zoneId"), "zoneName", zoneName(s(a, "zoneId")),
                "prfferedIntime", s(b, "prfferedIntime"), "preferredOuttime", s(b, "PreferredOuttime"), "createdDate", now());
        checkIns.put(s(c, "_id"), c);
        return ok("Check In saved successfully");
    }

    private JsonObject activeCheckIn(String userId) {
        JsonObject c = checkInOf(userId);
        return c == null ? failure("No check-in found") : ok("checkIn", c);
    }

    private JsonObject cancelCheckIn(JsonObject me, String id) {
        JsonObject c = find(checkIns, id, "Check-in");
        mine(me, s(c, "userId"));
        c.addProperty("cancelled", true);
        return ok("CheckIn cancelled successfully");
    }

    /** Customers checked in where a courier's check-in goes. */
    private JsonObject customerCheckIns(String courierCheckInId) {
        JsonObject k = find(checkIns, courierCheckInId, "Check-in");
        JsonArray list = new JsonArray();
        for (JsonObject c : checkIns.values()) {
            if ("user".equals(s(c, "type")) && !c.has("cancelled") && s(k, "wheretoZoneId").equals(s(c, "zoneId"))) {
                list.add(c);
            }
        }
        return ok("checkIns", list);
    }

    private JsonObject notifyCheckIn(JsonObject me, JsonObject b) {
        JsonObject k = find(checkIns, b.has("checkInId") ? s(b, "checkInId") : s(b, "courierCheckInId"), "Check-in");
        mine(me, s(k, "userId"));
        JsonArray ids = new JsonArray();
        JsonElement given = b.has("userCheckIns") ? b.get("userCheckIns") : b.get("userCheckInId");
        if (given != null && given.isJsonArray()) {
            ids = given.getAsJsonArray();
        } else if (given != null) {
            ids.add(given.getAsString());
        }
        if (ids.size() == 0) {
            return failure("Please select at least one customer");
        }
        for (JsonElement e : ids) {
            String uid = e.isJsonObject() ? s(e.getAsJsonObject(), "id") : e.getAsString();
            JsonObject c = find(checkIns, uid, "Check-in");
            JsonObject p = o("checkInId", s(k, "_id"), "courierId", s(me, "id"), "courierName", s(me, "name"),
                    "userCheckInId", s(c, "_id"), "zoneName", s(k, "zoneName"), "timestamp", String.valueOf(System.currentTimeMillis()),
                    "restaurantCount", String.valueOf(k.getAsJsonArray("restaurants").size()));
            push(s(c, "userId"), s(me, "name") + " is delivering to your zone", "checkInnotification", p);
        }
        return ok("Check In notification sent successfully");
    }

    private JsonObject restaurantsByCheckIn(String checkInId, JsonObject b) {
        JsonObject k = find(checkIns, checkInId, "Check-in");
        JsonArray list = new JsonArray();
        for (JsonElement e : k.getAsJsonArray("restaurants")) {
            list.add(restaurantJson(find(restaurants, s(e.getAsJsonObject(), "id"), "Restaurant")));
        }
        JsonObject r = ok("restaurants", list);
        r.addProperty("total", list.size());
        JsonObject mine = checkInOf(s(b, "userId"));
        for (String f : new String[]{"address", "addressId", "latitude", "longitude", "prfferedIntime", "preferredOuttime", "zoneName"}) {
            r.addProperty(f, mine == null ? "" : s(mine, f));
        }
        return r;
    }

    private JsonObject cashOut(JsonObject me, String id, String type) {
        mine(me, id);
        if (!type.equals("CASH") && !type.equals("EMT")) {
            return failure("Choose CASH or EMT");
        }
        if (me.has("cashOutPending")) {
            return code(failure("A cash out is already being processed"), "109");
        }
        double balance = balance(id);
        if (balance <= 0) {
            return code(failure("You have no credits to cash out"), "110");
        }
        // A cash out here only writes a debit of the whole balance into the in-memory credit
        // history and logs the request, so no money is paid out.
        entry(id, "", "CASHOUT " + type, 0, balance);
        me.addProperty("cashOutPending", true);
        LOG.info("admin: cash out of " + money(balance) + " by " + type + " for courier " + id);
        return code(ok("Your cash out request has been sent"), "108");
    }

    // ---- support, addresses, pushes ----

    private JsonObject newTicket(JsonObject me, JsonObject b) {
        JsonObject type = find(supportTypes, s(b, "supportTypeid"), "Support type");
        if (s(b, "title").trim().isEmpty() || s(b, "description").trim().isEmpty()) {
            return failure("Title and description are required");
        }
        JsonObject t = o("_id", next("t"), "userId", s(me, "id"), "title", s(b, "title"), "type", s(type, "type"), "createdDate", now());
        t.add("messages", new JsonArray());
        tickets.put(s(t, "_id"), t);
        addMessage(t, me, s(b, "description"));
        return ok("Your message has been sent successfully.");
    }

    private JsonObject ticket(String id) {
        return ok("supports", find(tickets, id, "Support ticket"));
    }

    private JsonArray ticketsOf(String userId) {
        JsonArray list = new JsonArray();
        for (JsonObject t : tickets.values()) {
            if (userId.equals(s(t, "userId"))) {
                list.add(o("_id", s(t, "_id"), "title", s(t, "title"), "type", s(t, "type"), "createdDate", s(t, "createdDate")));
            }
        }
        return list;
    }

    private JsonObject ticketMessage(JsonObject me, JsonObject b) {
        JsonObject t = find(tickets, s(b, "supportId"), "Support ticket");
        mine(me, s(t, "userId"));
        if (s(b, "message").trim().isEmpty()) {
            return failure("Please enter a message");
        }
        addMessage(t, me, s(b, "message"));
        return ok("Message sent successfully");
    }

    private void addMessage(JsonObject t, JsonObject me, String text) {
        t.getAsJsonArray("messages").add(o("message", text, "name", s(me, "name"), "userId", s(me, "id"), "createdDate", now()));
    }

    private JsonArray addressesOf(String userId) {
        JsonArray list = new JsonArray();
        for (JsonObject a : addresses.values()) {
            if (userId.equals(s(a, "userId"))) {
                list.add(addressJson(a));
            }
        }
        return list;
    }

    private JsonObject addressJson(JsonObject a) {
        return o("_id", s(a, "id"), "id", s(a, "id"), "address", s(a, "address"), "latitude", s(a, "latitude"),
                "longitude", s(a, "longitude"), "zoneId", s(a, "zoneId"), "zoneName", zoneName(s(a, "zoneId")));
    }

    private JsonObject saveAddress(JsonObject me, JsonObject b) {
        if (s(b, "address").trim().isEmpty()) {
            return failure("Please enter an address");
        }
        find(zones, s(b, "zoneId"), "Zone");
        String id = next("a");
        addresses.put(id, o("id", id, "userId", s(me, "id"), "address", s(b, "address").trim(), "latitude", s(b, "latitude"),
                "longitude", s(b, "longitude"), "zoneId", s(b, "zoneId")));
        return ok("Your address has been added successfully.");
    }

    private JsonObject sendPush(JsonObject me, JsonObject b) {
        find(users, s(b, "userId"), "User");
        JsonObject p = b.has("pushParameters") && b.get("pushParameters").isJsonPrimitive()
                ? new JsonParser().parse(s(b, "pushParameters")).getAsJsonObject() : new JsonObject();
        push(s(b, "userId"), s(b, "message"), s(b, "pushType"), p);
        return ok("Notification sent successfully");
    }

    private void notify(String userId, String message, String type, JsonObject order) {
        push(userId, message, type, o("orderId", s(order, "_id"), "orderNo", s(order, "orderNo")));
    }

    private void push(String userId, String message, String type, JsonObject parameters) {
        if (userId == null || userId.isEmpty()) {
            return;
        }
        JsonObject p = o("message", message, "pushType", type, "createdDate", now());
        p.add("pushParameters", parameters);
        pushes.computeIfAbsent(userId, k -> new ArrayList<>()).add(p);
        LOG.info("push to " + userId + ": " + type + " " + message);
    }

    // ---- state helpers ----

    private JsonObject auth(String token) {
        String id = token == null ? null : tokens.get(token);
        if (id == null) {
            throw new Reply(401, failure("Invalid or expired token"));
        }
        return users.get(id);
    }

    /** The caller may act only on their own account. */
    private static void mine(JsonObject me, String userId) {
        if (!s(me, "id").equals(userId)) {
            throw new Reply(403, failure("Not allowed"));
        }
    }

    private static void party(JsonObject me, JsonObject o) {
        if (!s(me, "id").equals(s(o, "userId")) && !s(me, "id").equals(s(o, "courierId"))) {
            throw new Reply(403, failure("Not allowed"));
        }
    }

    private static String other(JsonObject me, JsonObject o) {
        return s(me, "id").equals(s(o, "userId")) ? s(o, "courierId") : s(o, "userId");
    }

    private JsonObject userByEmail(String email) {
        for (JsonObject u : users.values()) {
            if (s(u, "email").equalsIgnoreCase(email.trim())) {
                return u;
            }
        }
        return null;
    }

    private JsonObject order(String id) {
        return find(orders, id, "Order");
    }

    private static boolean open(JsonObject o) {
        String st = s(o, "orderStatus");
        return !st.equals("Completed") && !st.equals("cancelled") && !st.equals("refunded");
    }

    private static boolean offered(JsonObject o, String courierId) {
        for (JsonElement e : o.getAsJsonArray("offered")) {
            if (e.getAsString().equals(courierId)) {
                return true;
            }
        }
        return false;
    }

    private static String deliveryZone(JsonObject o) {
        return s(o.getAsJsonObject("deliveryAddress"), "zoneId");
    }

    private JsonArray ordersWhere(java.util.function.Predicate<JsonObject> p) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject o : orders.values()) {
            if (p.test(o)) {
                hits.add(o);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = hits.size() - 1; i >= 0; i--) {
            list.add(orderJson(hits.get(i)));
        }
        return list;
    }

    private static JsonObject orderJson(JsonObject o) {
        JsonObject j = o.deepCopy();
        j.remove("offered");
        j.remove("deletedByUser");
        j.remove("deletedByCourier");
        return j;
    }

    private static boolean isCourier(JsonObject u) {
        return u.has("isApproved") && u.get("isApproved").getAsInt() == 2 && u.has("zoneId");
    }

    private static boolean blocked(JsonObject u) {
        return u.has("blocked") && u.get("blocked").getAsBoolean();
    }

    private boolean creditBlocked(JsonObject u) {
        return balance(s(u, "id")) < num(settings, "creditBlockLimit");
    }

    private static boolean available(JsonObject u) {
        return !u.has("available") || u.get("available").getAsBoolean();
    }

    private static List<String> coverage(JsonObject c) {
        List<String> z = new ArrayList<>();
        if (c.has("coverageZones")) {
            for (JsonElement e : c.getAsJsonArray("coverageZones")) {
                z.add(e.getAsString());
            }
        }
        return z;
    }

    private static boolean covers(JsonObject c, String zone) {
        return c != null && isCourier(c) && (zone.equals(s(c, "zoneId")) || coverage(c).contains(zone));
    }

    private JsonObject checkInOf(String userId) {
        for (JsonObject c : checkIns.values()) {
            if (userId.equals(s(c, "userId")) && !c.has("cancelled")) {
                return c;
            }
        }
        return null;
    }

    private String zoneName(String zoneId) {
        JsonObject z = zones.get(zoneId);
        return z == null ? "" : s(z, "name");
    }

    private String average(String courierId, String none) {
        List<Double> r = ratings.getOrDefault(courierId, new ArrayList<>());
        return r.isEmpty() ? none : String.valueOf(Math.round(r.stream().mapToDouble(Double::doubleValue).average().getAsDouble() * 10) / 10.0);
    }

    private void entry(String courierId, String orderNo, String type, double credit, double debit) {
        List<JsonObject> h = credits.computeIfAbsent(courierId, k -> new ArrayList<>());
        // a zero amount is written "0", as the credit history screen reads it
        h.add(o("createdDate", now(), "orderNo", orderNo, "paymentType", type, "credits", credit == 0 ? "0" : money(credit),
                "debits", debit == 0 ? "0" : money(debit), "balance", money(balance(courierId) + credit - debit)));
    }

    private double balance(String courierId) {
        List<JsonObject> h = credits.getOrDefault(courierId, new ArrayList<>());
        return h.isEmpty() ? 0 : num(h.get(h.size() - 1), "balance");
    }

    private JsonArray history(String courierId) {
        JsonArray list = new JsonArray();
        for (JsonObject e : credits.getOrDefault(courierId, new ArrayList<>())) {
            list.add(e);
        }
        return list;
    }

    private String next(String prefix) {
        return prefix + (++seq);
    }

    private static JsonObject find(Map<String, JsonObject> in, String id, String what) {
        JsonObject o = in.get(id);
        if (o == null) {
            throw new Reply(200, failure(what + " not found"));
        }
        return o;
    }

    private static JsonArray values(Map<String, JsonObject> in, java.util.function.Function<JsonObject, JsonObject> f) {
        JsonArray a = new JsonArray();
        for (JsonObject o : in.values()) {
            a.add(f.apply(o));
        }
        return a;
    }

    // ---- JSON helpers ----

    private static String s(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }

    private static double num(JsonObject o, String k) {
        String v = s(o, k).replace("$", "").trim();
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    private static JsonObject o(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        return o;
    }

    private static JsonObject ok(String message) {
        return o("status", "success", "message", message);
    }

    private static JsonObject ok(String key, Object value) {
        JsonObject o = ok("OK");
        o.add(key, value instanceof JsonElement ? (JsonElement) value : new Gson().toJsonTree(value));
        return o;
    }

    private static JsonObject failure(String message) {
        return o("status", "failure", "message", message);
    }

    private static JsonObject code(JsonObject o, String messageCode) {
        o.addProperty("messageCode", messageCode);
        return o;
    }
}
