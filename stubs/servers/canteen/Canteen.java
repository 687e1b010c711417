/*
 * Stand-in for the canteen backend's business rules (the real server cannot be had): accounts and
 * SMS codes, week menu and carts, orders paid from the balance (with "mix" its part, the rest left to
 * WeChat), refunds, recharges, face-to-face and knight payments, meal cabinets, messages and releases
 * (each with a small package file). State lives in memory, seeded from canteen-data.json.
 * CanteenServer puts it on HTTP; each public method answers one call of com.food.delivery.network.Api.
 */
package canteen;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class Canteen {

    /** The key the app signs sendCode with (LoginPresenter.sendCode). */
    static final String SIGN_KEY = "YOUR_SIGN_KEY";

    /** OrderStatus numbers as the app's enum carries them (OrderType: 1 lunch, 2 dinner, 3/4 their extras, 0 all). */
    static final Map<String, Integer> STATUS = new HashMap<>();
    static {
        STATUS.put("NOPAYED", 1);
        STATUS.put("HAS_SEND", 2);
        STATUS.put("REFUND", 3);
    }
    static final int NOPAYED = 1, HAS_SEND = 2, REFUND = 3;

    /** An answer with success=false: its code and the text the app shows. */
    public static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }

        ApiError(String message) {
            this(1, message);
        }
    }

    private final JSONObject data;
    private final JSONObject enterprise, supplier;
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<Integer, JSONObject> products = new LinkedHashMap<>();
    private final Map<String, JSONObject> addresses = new LinkedHashMap<>();
    private final Map<String, JSONObject> buffets = new LinkedHashMap<>();
    private final List<JSONObject> orders = new ArrayList<>();
    private final List<JSONObject> recharges = new ArrayList<>();
    private final List<JSONObject> entries = new ArrayList<>();
    private final List<JSONObject> messages = new ArrayList<>();
    /** Cart per user, then weekday, then product id to count. */
    private final Map<String, Map<Integer, Map<Integer, Integer>>> carts = new HashMap<>();
    /** Pay requests a merchant has raised against a user's card, by userUid. */
    private final Map<String, JSONObject> knightRequests = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int serial = 2000;
    private Clock clock = Clock.systemDefaultZone();
    /** The base URL pictures and release files are served under (CanteenServer sets it). */
    private String base = "";

    public Canteen(String json) {
        data = JSON.parseObject(json);
        enterprise = data.getJSONObject("enterprise");
        supplier = data.getJSONObject("supplier");
        for (Object o : data.getJSONArray("users")) users.put(((JSONObject) o).getString("userUid"), (JSONObject) o);
        for (Object o : data.getJSONArray("products")) products.put(((JSONObject) o).getInteger("id"), (JSONObject) o);
        for (Object o : data.getJSONArray("addresses")) addresses.put(((JSONObject) o).getString("fid"), (JSONObject) o);
        for (Object o : data.getJSONArray("buffets")) {
            JSONObject b = (JSONObject) o;
            b.put("used", new JSONArray());
            buffets.put(b.getString("buffetFid"), b);
        }
        for (Object o : data.getJSONArray("orders")) {
            JSONObject seed = (JSONObject) o;
            JSONObject user = users.get(seed.getString("userUid"));
            Map<Integer, Integer> lines = new LinkedHashMap<>();
            for (Object l : seed.getJSONArray("list")) {
                lines.put(((JSONObject) l).getInteger("productId"), ((JSONObject) l).getInteger("productNum"));
            }
            JSONObject order = mealOrder(seed.getString("orderSn"), user, seed.getIntValue("orderType"), lines,
                    addresses.get(seed.getString("addressFid")), seed.getLongValue("createTime"));
            order.put("orderStatus", STATUS.get(seed.getString("orderStatus")));
            order.put("payBalance", order.getIntValue("sumMoney"));
            order.put("payMoney", 0);
            if (seed.containsKey("cellSn")) {
                order.put("cellSn", seed.getString("cellSn"));
                buffets.get(order.getString("buffetFid")).getJSONArray("used").add(seed.getString("cellSn"));
            }
            orders.add(order);
        }
        for (Object o : data.getJSONArray("entries")) entries.add((JSONObject) o);
        for (Object o : data.getJSONArray("messages")) messages.add((JSONObject) o);
    }

    /** Tests move the server's clock to a fixed time of day. */
    public void setClock(Clock clock) {
        this.clock = clock;
    }

    public synchronized void setBaseUrl(String base) {
        this.base = base;
    }

    /** The last SMS code sent to a phone for a purpose ("100" register, "101" login, "103" pay password). */
    public synchronized String lastCode(String phone, String purpose) {
        return codes.get(phone + "/" + purpose);
    }

    // ---- accounts ----

    /** The user a token belongs to; every call but the account ones needs it. */
    public synchronized JSONObject user(String token) {
        String uid = token == null ? null : tokens.get(token);
        if (uid == null) throw new ApiError(40001, "登录已失效，请重新登录");
        return users.get(uid);
    }

    public synchronized String sendCode(String code, String userTel, String rand, String sign) {
        Map<String, Object> signed = new TreeMap<>();
        signed.put("code", code);
        signed.put("userTel", userTel);
        signed.put("random", rand);
        if (sign == null || !sign.equalsIgnoreCase(sign(signed, SIGN_KEY))) throw new ApiError("签名错误");
        if (userTel == null || !userTel.matches("1\\d{10}")) throw new ApiError("手机号格式错误");
        boolean known = byPhone(userTel) != null;
        if ("100".equals(code) && known) throw new ApiError("该手机号已注册");
        if (("101".equals(code) || "103".equals(code)) && !known) throw new ApiError("手机号未注册");
        if (!"100".equals(code) && !"101".equals(code) && !"103".equals(code)) throw new ApiError("验证码类型错误");
        String sms = String.format("%06d", random.nextInt(1000000));
        codes.put(userTel + "/" + code, sms);
        // No SMS goes out here. The code is only written to standard output, and tests read it
        // back through lastCode.
        System.out.println("[canteen] SMS to " + userTel + " (type " + code + "): " + sms);
        return "验证码已发送";
    }

    /** The app's SignUtils rule: key=value pairs sorted by key, nulls left out, joined by '&', then key=signKey; MD5. */
    static String sign(Map<String, Object> params, String key) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : new TreeMap<>(params).entrySet()) {
            if (e.getValue() == null) continue;
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sb.append("key=").append(key);
        return md5(sb.toString());
    }

    private void checkCode(String phone, String purpose, String given) {
        String sms = codes.get(phone + "/" + purpose);
        if (sms == null || !sms.equals(given)) throw new ApiError("验证码错误");
        codes.remove(phone + "/" + purpose);
    }

    private JSONObject byPhone(String phone) {
        for (JSONObject u : users.values()) if (u.getString("userPhone").equals(phone)) return u;
        return null;
    }

    private String newToken(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.getString("userUid"));
        return token;
    }

    public synchronized String login(JSONObject p) {
        JSONObject user = byPhone(p.getString("userPhone"));
        if (user == null) throw new ApiError("手机号未注册");
        if (!user.getString("password").equalsIgnoreCase(p.getString("pwd"))) throw new ApiError("密码错误");
        return newToken(user);
    }

    public synchronized String loginByCode(JSONObject p) {
        JSONObject user = byPhone(p.getString("userPhone"));
        if (user == null) throw new ApiError("手机号未注册");
        checkCode(user.getString("userPhone"), "101", p.getString("msgCode"));
        return newToken(user);
    }

    public synchronized JSONObject regist(JSONObject p) {
        String phone = p.getString("userPhone");
        if (phone == null || byPhone(phone) != null) throw new ApiError("该手机号已注册");
        if (p.getString("pwd") == null || p.getString("pwd").isEmpty()) throw new ApiError("请输入密码");
        checkCode(phone, "100", p.getString("code"));
        int n = users.size() + 1;
        JSONObject user = new JSONObject();
        user.put("userUid", "U" + n);
        user.put("userCode", String.valueOf(100000 + n));
        user.put("userCard", "C" + (100000 + n));
        user.put("userName", phone);
        user.put("userPhone", phone);
        user.put("password", p.getString("pwd"));
        user.put("payPwd", "");
        user.put("isPwd", 0);
        user.put("isAdmin", 0);
        user.put("userRoleName", "员工");
        user.put("drawBalance", 0);
        JSONArray fids = new JSONArray();
        List<String> addrList = new ArrayList<>();
        for (JSONObject a : addresses.values()) {
            fids.add(a.getString("fid"));
            addrList.add(a.getString("address"));
        }
        user.put("addressFids", fids);
        users.put(user.getString("userUid"), user);
        JSONObject r = new JSONObject();
        r.put("userToken", newToken(user));
        r.put("enterpriseCode", enterprise.getString("enterpriseCode"));
        r.put("userCode", user.getString("userCode"));
        r.put("userPhone", phone);
        r.put("userRoleName", user.getString("userRoleName"));
        r.put("drawBalance", 0);
        r.put("addrList", addrList);
        return r;
    }

    public synchronized String logout(String token, JSONObject p) {
        tokens.remove(token);
        if (p.getString("token") != null) tokens.remove(p.getString("token"));
        return "";
    }

    JSONObject userInfo(JSONObject u) {
        JSONObject i = new JSONObject();
        boolean hasPayPwd = !u.getString("payPwd").isEmpty();
        i.put("userUid", u.getString("userUid"));
        i.put("userName", u.getString("userName"));
        i.put("userPhone", u.getString("userPhone"));
        i.put("userCard", u.getString("userCard"));
        i.put("userPic", "");
        i.put("enterpriseName", enterprise.getString("enterpriseName"));
        i.put("isAdmin", u.getIntValue("isAdmin"));
        i.put("isPwd", u.getIntValue("isPwd"));
        i.put("freePwd", u.getIntValue("isPwd") == 1);
        i.put("pwdFlag", hasPayPwd);
        i.put("isAccount", hasPayPwd ? 1 : 0);
        return i;
    }

    public synchronized JSONObject myUser(JSONObject u) {
        JSONObject r = new JSONObject();
        r.put("userInfo", userInfo(u));
        r.put("drawBalance", u.getIntValue("drawBalance"));
        return r;
    }

    public synchronized JSONObject mySimple(JSONObject u) {
        JSONObject r = new JSONObject();
        r.put("drawBalance", u.getIntValue("drawBalance"));
        r.put("userUid", u.getString("userUid"));
        r.put("pwdFlag", !u.getString("payPwd").isEmpty());
        return r;
    }

    public synchronized List<JSONObject> myAddress(JSONObject u) {
        List<JSONObject> list = new ArrayList<>();
        for (Object fid : u.getJSONArray("addressFids")) {
            JSONObject a = addresses.get(fid.toString());
            JSONObject r = new JSONObject();
            r.put("id", a.getString("id"));
            r.put("fid", a.getString("fid"));
            r.put("isSelf", a.getIntValue("isSelf"));
            r.put("address", a.getString("address"));
            r.put("conName", u.getString("userName"));
            r.put("conTel", u.getString("userPhone"));
            list.add(r);
        }
        return list;
    }

    public synchronized String changeUserPwd(JSONObject u, JSONObject p) {
        if (!u.getString("password").equalsIgnoreCase(p.getString("oldPwd"))) throw new ApiError("原密码错误");
        u.put("password", p.getString("newPwd"));
        return "修改成功";
    }

    public synchronized String changeAccountPwd(JSONObject u, JSONObject p) {
        checkCode(u.getString("userPhone"), "103", p.getString("msgCode"));
        u.put("payPwd", p.getString("newPwd"));
        u.put("isPwd", "1".equals(p.getString("isPWd")) ? 1 : 0);
        return "设置成功";
    }

    public synchronized String openPwd(JSONObject u, JSONObject p) {
        if (u.getString("payPwd").isEmpty()) throw new ApiError("请先设置支付密码");
        if (!u.getString("payPwd").equalsIgnoreCase(p.getString("accountPwd"))) throw new ApiError("支付密码错误");
        u.put("isPwd", 1);
        return "已开通免密支付";
    }

    public synchronized String closePwd(JSONObject u) {
        u.put("isPwd", 0);
        return "已关闭免密支付";
    }

    public synchronized String registDevice(JSONObject u, JSONObject p) {
        u.put("deviceToken", p.getString("deviceToken"));
        return "";
    }

    /**
     * The newest version; an upgrade is offered when it is newer than the versionCode in traceinfo,
     * and forced when that is below the release's minVersion.
     */
    public synchronized JSONObject versionInfo(int clientVersionCode) {
        JSONObject v = (JSONObject) data.getJSONObject("version").clone();
        boolean newer = v.getIntValue("versionCode") > clientVersionCode;
        v.put("url", base + "release/" + v.getIntValue("versionCode") + ".apk");
        v.put("md5file", md5(releaseFile()));
        v.put("promtUpGradeFlag", newer);
        v.put("fourceUpGradeFlag", newer && clientVersionCode < v.getIntValue("minVersion"));
        return v;
    }

    /** Publishes a release (the release desk's stand-in); clients below minVersion must update. */
    public synchronized void release(int versionCode, String versionName, int minVersion, String description) {
        JSONObject v = data.getJSONObject("version");
        v.put("versionCode", versionCode);
        v.put("versionName", versionName);
        v.put("minVersion", minVersion);
        v.put("description", description);
    }

    /** The published release's package: a small file naming it (the stand-in builds no real APK). */
    private String releaseFile() {
        JSONObject v = data.getJSONObject("version");
        return "Canteen " + v.getString("versionName") + " (" + v.getIntValue("versionCode") + ")\n" + v.getString("description") + "\n";
    }

    /** The package file of the release with the versionCode, or null when that is not the one published. */
    public synchronized byte[] releaseFile(int versionCode) {
        return data.getJSONObject("version").getIntValue("versionCode") == versionCode ? releaseFile().getBytes(StandardCharsets.UTF_8) : null;
    }

    // ---- menu and cart ----

    private ZonedDateTime now() {
        return ZonedDateTime.now(clock);
    }

    private int today() {
        return LocalDate.now(clock).getDayOfWeek().getValue();
    }

    /** The order type whose window holds the current time of day, or null when ordering is closed. */
    private JSONObject currentType() {
        LocalTime t = now().toLocalTime();
        for (Object o : data.getJSONArray("orderTypes")) {
            JSONObject ot = (JSONObject) o;
            if (!t.isBefore(LocalTime.parse(ot.getString("start"))) && t.isBefore(LocalTime.parse(ot.getString("end"))))
                return ot;
        }
        return null;
    }

    private List<JSONObject> timeList() {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : data.getJSONArray("orderTypes")) {
            JSONObject ot = (JSONObject) o;
            JSONObject t = new JSONObject();
            t.put("name", ot.getString("name"));
            t.put("start", ot.getString("start"));
            t.put("end", ot.getString("end"));
            list.add(t);
        }
        return list;
    }

    private boolean onMenu(JSONObject product, int week) {
        return product.getJSONArray("weeks").contains(week);
    }

    public synchronized JSONObject index(JSONObject u) {
        JSONObject ot = currentType();
        int week = today();
        JSONObject r = new JSONObject();
        r.put("userInfo", userInfo(u));
        r.put("drawBalance", u.getIntValue("drawBalance"));
        r.put("supplierCode", supplier.getString("supplierCode"));
        r.put("week", week);
        r.put("orderFlag", ot != null);
        r.put("orderType", ot == null ? 0 : ot.getIntValue("orderType"));
        r.put("timeTitle", ot == null ? "今日订餐已结束" : ot.getString("name"));
        r.put("timeMsg", ot == null ? "" : "截止时间 " + ot.getString("end"));
        long last = 0;
        if (ot != null) {
            ZonedDateTime end = now().with(LocalTime.parse(ot.getString("end")));
            last = end.toInstant().toEpochMilli() - now().toInstant().toEpochMilli();
        }
        r.put("timeLast", (int) last);
        r.put("timeList", timeList());
        String[] titles = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        List<JSONObject> days = new ArrayList<>();
        for (int d = 1; d <= 7; d++) {
            boolean any = false;
            for (JSONObject p : products.values()) any |= onMenu(p, d);
            JSONObject day = new JSONObject();
            day.put("title", titles[d - 1]);
            day.put("week", d);
            day.put("dayFlag", any);
            days.add(day);
        }
        r.put("dayList", days);
        return r;
    }

    private void checkSupplier(String code) {
        if (!supplier.getString("supplierCode").equals(code)) throw new ApiError("商家不存在");
    }

    private Map<Integer, Integer> cart(JSONObject u) {
        return carts.computeIfAbsent(u.getString("userUid"), k -> new HashMap<>())
                .computeIfAbsent(today(), k -> new LinkedHashMap<>());
    }

    public synchronized JSONObject classifyProductWeek(JSONObject u, String supplierCode, int week) {
        checkSupplier(supplierCode);
        Map<Integer, Integer> cart = week == today() ? cart(u) : new HashMap<>();
        List<JSONObject> groups = new ArrayList<>();
        for (Object c : data.getJSONArray("classifies")) {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject p : products.values()) {
                if (!c.equals(p.getString("classify")) || !onMenu(p, week)) continue;
                JSONObject f = new JSONObject();
                f.put("id", p.getIntValue("id"));
                f.put("productName", p.getString("productName"));
                f.put("productDes", p.getString("productDes"));
                f.put("priceSale", p.getIntValue("priceSale"));
                f.put("priceMarket", p.getString("priceMarket"));
                f.put("productPic", base + p.getString("productPic"));
                f.put("productSource", "1");
                f.put("supplierProductType", 0);
                f.put("num", cart.getOrDefault(p.getInteger("id"), 0));
                List<JSONObject> tags = new ArrayList<>();
                for (Object o : data.getJSONArray("orderTypes")) {
                    JSONObject ot = (JSONObject) o;
                    if (!p.getJSONArray("orderTypes").contains(ot.getIntValue("orderType"))) continue;
                    JSONObject tag = new JSONObject();
                    tag.put("orderType", ot.getIntValue("orderType"));
                    tag.put("orderTypeName", ot.getString("orderTypeName"));
                    tags.add(tag);
                }
                f.put("orderList", tags);
                list.add(f);
            }
            if (list.isEmpty()) continue;
            JSONObject g = new JSONObject();
            g.put("name", c);
            g.put("list", list);
            groups.add(g);
        }
        JSONObject r = new JSONObject();
        r.put("productClassifyList", groups);
        r.put("timeList", timeList());
        return r;
    }

    private int count(String n) {
        try {
            int v = n == null ? 1 : Integer.parseInt(n);
            if (v > 0) return v;
        } catch (NumberFormatException ignored) {
        }
        throw new ApiError("商品数量有误");
    }

    public synchronized Void cartAddCart(JSONObject u, JSONObject p) {
        checkSupplier(p.getString("businessUid"));
        JSONObject ot = currentType();
        if (ot == null) throw new ApiError("订餐时间已过");
        JSONObject product = products.get(p.getInteger("productCode"));
        if (product == null || !onMenu(product, today())) throw new ApiError("该商品今日不供应");
        if (!product.getJSONArray("orderTypes").contains(ot.getIntValue("orderType")))
            throw new ApiError("该商品不在当前点餐时段");
        cart(u).merge(product.getInteger("id"), count(p.getString("productNum")), Integer::sum);
        return null;
    }

    public synchronized Void cartDelCart(JSONObject u, JSONObject p) {
        checkSupplier(p.getString("businessUid"));
        Map<Integer, Integer> cart = cart(u);
        Integer id = p.getInteger("productCode");
        Integer have = cart.get(id);
        if (have == null) throw new ApiError("购物车中没有该商品");
        int left = have - count(p.getString("productNum"));
        if (left > 0) cart.put(id, left); else cart.remove(id);
        return null;
    }

    public synchronized Void cartCartClean(JSONObject u, JSONObject p) {
        checkSupplier(p.getString("businessUid"));
        cart(u).clear();
        return null;
    }

    public synchronized JSONObject cartInfo(JSONObject u, String businessUid) {
        checkSupplier(businessUid);
        List<JSONObject> list = new ArrayList<>();
        int sum = 0;
        for (Map.Entry<Integer, Integer> e : cart(u).entrySet()) {
            JSONObject product = products.get(e.getKey());
            list.add(line(product, e.getValue()));
            sum += product.getIntValue("priceSale") * e.getValue();
        }
        JSONObject r = new JSONObject();
        r.put("businessUid", businessUid);
        r.put("week", today());
        r.put("list", list);
        r.put("sumMoney", sum);
        return r;
    }

    private JSONObject line(JSONObject product, int num) {
        JSONObject l = new JSONObject();
        l.put("id", product.getIntValue("id"));
        l.put("productCode", product.getIntValue("id"));
        l.put("productName", product.getString("productName"));
        l.put("productType", 0);
        l.put("productNum", num);
        l.put("productPrice", product.getIntValue("priceSale"));
        return l;
    }

    // ---- orders ----

    /** The order type the app sends must still be the open window, common or ext as the call says. */
    private JSONObject checkType(JSONObject p, boolean ext) {
        checkSupplier(p.getString("businessUid"));
        JSONObject ot = currentType();
        if (ot == null) throw new ApiError("订餐时间已过");
        if (ot.getBooleanValue("ext") != ext || !ot.getString("orderType").equals(p.getString("orderType")))
            throw new ApiError("点餐时段已变更，请刷新");
        return ot;
    }

    private int cartSum(Map<Integer, Integer> cart) {
        if (cart.isEmpty()) throw new ApiError("购物车为空");
        int sum = 0;
        for (Map.Entry<Integer, Integer> e : cart.entrySet()) sum += products.get(e.getKey()).getIntValue("priceSale") * e.getValue();
        return sum;
    }

    public synchronized JSONObject orderInitOrder(JSONObject u, JSONObject p, boolean ext) {
        checkType(p, ext);
        // the order created next is paid as this checkout offers it
        u.put("mix", mix(p));
        Map<Integer, Integer> cart = cart(u);
        int sum = cartSum(cart);
        List<JSONObject> list = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : cart.entrySet()) list.add(line(products.get(e.getKey()), e.getValue()));
        int balance = u.getIntValue("drawBalance");
        JSONObject r = new JSONObject();
        r.put("user", userInfo(u));
        r.put("orderMoney", money(sum, balance, mix(p)));
        r.put("list", list);
        r.put("addressList", myAddress(u));
        r.put("needPwd", u.getIntValue("isPwd") != 1);
        r.put("drawBalance", balance);
        return r;
    }

    /** The app asks for mixed payment (balance part + WeChat part) with "mix":"1". */
    private static boolean mix(JSONObject p) {
        return "1".equals(p.getString("mix"));
    }

    /** What the balance pays of a sum: all of it when it covers it, with mix what it holds, else nothing. */
    private static int fromBalance(int sum, int balance, boolean mix) {
        return balance >= sum ? sum : mix ? balance : 0;
    }

    /** A sum split into the balance's part and the rest left to pay. */
    private JSONObject money(int sum, int balance, boolean mix) {
        JSONObject m = new JSONObject();
        int paid = fromBalance(sum, balance, mix);
        m.put("sumMoney", sum);
        m.put("payBalance", paid);
        m.put("needPay", sum - paid);
        m.put("payMoney", sum - paid);
        m.put("couponMoney", 0);
        m.put("discountMoney", 0);
        m.put("redMoney", 0);
        m.put("carryMoney", 0);
        return m;
    }

    private void checkPayPwd(JSONObject u, String pwd) {
        if (u.getIntValue("isPwd") == 1) return;
        if (u.getString("payPwd").isEmpty()) throw new ApiError("请先设置支付密码");
        if (!u.getString("payPwd").equalsIgnoreCase(pwd)) throw new ApiError("支付密码错误");
    }

    private String nextSn(String prefix) {
        return prefix + (++serial);
    }

    private JSONObject mealOrder(String sn, JSONObject u, int orderType, Map<Integer, Integer> lines, JSONObject address, long time) {
        JSONObject o = new JSONObject();
        List<JSONObject> goods = new ArrayList<>();
        int sum = 0;
        for (Map.Entry<Integer, Integer> e : lines.entrySet()) {
            JSONObject product = products.get(e.getKey());
            JSONObject g = new JSONObject();
            g.put("productName", product.getString("productName"));
            g.put("productNum", e.getValue());
            g.put("productPrice", String.valueOf(product.getIntValue("priceSale")));
            goods.add(g);
            sum += product.getIntValue("priceSale") * e.getValue();
        }
        o.put("orderSn", sn);
        o.put("kind", "meal");
        o.put("userUid", u.getString("userUid"));
        o.put("orderType", orderType);
        o.put("createTime", time);
        o.put("sumMoney", sum);
        o.put("list", goods);
        o.put("address", address.getString("address"));
        o.put("buffetFid", address.getString("buffetFid"));
        o.put("supplierCode", supplier.getString("supplierCode"));
        return o;
    }

    /**
     * Takes the balance's part of the order's sum (see fromBalance); paid in full, the order is sent
     * (a cabinet cell if the address has one), else the rest is left unpaid for WeChat.
     */
    private void settle(JSONObject u, JSONObject o, boolean mix) {
        int sum = o.getIntValue("sumMoney");
        int paid = fromBalance(sum, u.getIntValue("drawBalance"), mix);
        u.put("drawBalance", u.getIntValue("drawBalance") - paid);
        o.put("payBalance", paid);
        o.put("payMoney", sum - paid);
        if (paid == sum) {
            o.put("orderStatus", HAS_SEND);
            o.put("payTime", now().toInstant().toEpochMilli());
            JSONObject b = o.getString("buffetFid") == null ? null : buffets.get(o.getString("buffetFid"));
            if (b != null) {
                for (Object cell : b.getJSONArray("cells")) {
                    if (!b.getJSONArray("used").contains(cell)) {
                        b.getJSONArray("used").add(cell);
                        o.put("cellSn", cell);
                        break;
                    }
                }
            }
            message(u, "订单已支付", "订单 " + o.getString("orderSn") + " 已用余额支付 " + yuan(sum) + " 元", 3);
        } else {
            o.put("orderStatus", NOPAYED);
        }
    }

    /** Common and top-up (ext) orders are both created here, in the window that is open. */
    public synchronized JSONObject orderCreateOrder(JSONObject u, JSONObject p) {
        JSONObject ot = checkType(p, currentType() != null && currentType().getBooleanValue("ext"));
        Map<Integer, Integer> cart = cart(u);
        int sum = cartSum(cart);
        JSONObject address = addresses.get(p.getString("addressFid"));
        if (address == null || !u.getJSONArray("addressFids").contains(address.getString("fid"))) throw new ApiError("请选择收货地址");
        if (fromBalance(sum, u.getIntValue("drawBalance"), u.getBooleanValue("mix")) > 0) checkPayPwd(u, p.getString("pwd"));
        JSONObject o = mealOrder(nextSn("O"), u, ot.getIntValue("orderType"), cart, address, now().toInstant().toEpochMilli());
        settle(u, o, u.getBooleanValue("mix"));
        orders.add(o);
        cart.clear();
        JSONObject r = new JSONObject();
        r.put("orderStatus", o.getIntValue("orderStatus"));
        r.put("orderSn", o.getString("orderSn"));
        return r;
    }

    private JSONObject ownOrder(JSONObject u, String sn) {
        for (JSONObject o : orders) if (o.getString("orderSn").equals(sn) && o.getString("userUid").equals(u.getString("userUid"))) return o;
        throw new ApiError("订单不存在");
    }

    /** The WeChat payload for an unpaid sum, URL-encoded JSON as the app decodes it. WeChat never confirms here. */
    private String payPayload(String sn, int money) {
        JSONObject pay = new JSONObject();
        pay.put("appid", "");
        pay.put("partnerid", supplier.getString("supplierCode"));
        pay.put("prepayid", "wx" + sn);
        pay.put("package", "Sign=WXPay");
        pay.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        pay.put("timestamp", String.valueOf(now().toEpochSecond()));
        pay.put("orderSn", sn);
        pay.put("totalFee", money);
        // The sign here is the upper-cased MD5 of the order number, the sum and SIGN_KEY. WeChat
        // Pay instead signs the sorted request fields with the merchant key. The appid is also
        // left empty.
        pay.put("sign", md5(sn + money + SIGN_KEY).toUpperCase());
        try {
            return URLEncoder.encode(pay.toJSONString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized String orderPay(JSONObject u, JSONObject p) {
        JSONObject o = ownOrder(u, p.getString("orderSn"));
        if (o.getIntValue("orderStatus") != NOPAYED) throw new ApiError("订单无需支付");
        return payPayload(o.getString("orderSn"), o.getIntValue("payMoney"));
    }

    private boolean canRefund(JSONObject o) {
        return "meal".equals(o.getString("kind")) && o.getIntValue("orderStatus") == HAS_SEND && !o.getBooleanValue("taken");
    }

    public synchronized String refundCreate(JSONObject u, JSONObject p) {
        JSONObject o = ownOrder(u, p.getString("orderSn"));
        if (!canRefund(o)) throw new ApiError("该订单不可退款");
        int back = o.getIntValue("payBalance");
        u.put("drawBalance", u.getIntValue("drawBalance") + back);
        o.put("orderStatus", REFUND);
        freeCell(o);
        entry(u, "退款", back);
        message(u, "退款成功", "订单 " + o.getString("orderSn") + " 已退款 " + yuan(back) + " 元到余额", 3);
        return "退款成功";
    }

    private void freeCell(JSONObject o) {
        String cell = o.getString("cellSn");
        if (cell == null || cell.isEmpty()) return;
        buffets.get(o.getString("buffetFid")).getJSONArray("used").remove(cell);
        o.put("cellSn", "");
    }

    JSONObject orderView(JSONObject o) {
        JSONObject u = users.get(o.getString("userUid"));
        JSONObject r = new JSONObject();
        r.put("orderSn", o.getString("orderSn"));
        r.put("orderStatus", o.getIntValue("orderStatus"));
        r.put("orderType", o.getIntValue("orderType"));
        r.put("createTime", o.getLongValue("createTime"));
        r.put("sumMoney", String.valueOf(o.getIntValue("sumMoney")));
        r.put("payBalance", String.valueOf(o.getIntValue("payBalance")));
        r.put("payMoney", String.valueOf(o.getIntValue("payMoney")));
        r.put("canRefund", canRefund(o) ? 1 : 0);
        r.put("cellSn", o.getString("cellSn") == null ? "" : o.getString("cellSn"));
        r.put("userName", u.getString("userName"));
        r.put("userTel", u.getString("userPhone"));
        r.put("address", o.getString("address"));
        r.put("list", o.getJSONArray("list"));
        return r;
    }

    private JSONObject page(List<JSONObject> all, JSONObject p) {
        int limit = p.getIntValue("limit") > 0 ? p.getIntValue("limit") : 10;
        int page = p.getIntValue("page") > 0 ? p.getIntValue("page") : 1;
        int from = Math.min(all.size(), (page - 1) * limit);
        JSONObject r = new JSONObject();
        r.put("list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit))));
        r.put("total", all.size());
        return r;
    }

    private List<JSONObject> newestFirst(List<JSONObject> list, String timeKey) {
        List<JSONObject> sorted = new ArrayList<>(list);
        sorted.sort((a, b) -> Long.compare(b.getLongValue(timeKey), a.getLongValue(timeKey)));
        return sorted;
    }

    public synchronized JSONObject myConsumeHistory(JSONObject u, JSONObject p) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject o : newestFirst(orders, "createTime"))
            if (o.getString("userUid").equals(u.getString("userUid"))) mine.add(orderView(o));
        return page(mine, p);
    }

    public synchronized JSONObject orderInfo(JSONObject u, String sn) {
        JSONObject o = null;
        for (JSONObject x : orders) if (x.getString("orderSn").equals(sn)) o = x;
        if (o == null || (!o.getString("userUid").equals(u.getString("userUid")) && u.getIntValue("isAdmin") != 1))
            throw new ApiError("订单不存在");
        JSONObject money = money(o.getIntValue("sumMoney"), 0, false);
        money.put("orderSn", sn);
        money.put("payBalance", o.getIntValue("payBalance"));
        money.put("payMoney", o.getIntValue("payMoney"));
        money.put("needPay", o.getIntValue("orderStatus") == NOPAYED ? o.getIntValue("payMoney") : 0);
        for (String k : new ArrayList<>(money.keySet())) money.put(k, String.valueOf(money.get(k)));
        JSONObject r = new JSONObject();
        r.put("orderEntity", orderView(o));
        r.put("orderMoneyEntity", money);
        r.put("list", o.getJSONArray("list"));
        r.put("payInfo", o.getIntValue("orderStatus") == NOPAYED ? "待支付 " + yuan(o.getIntValue("payMoney")) + " 元"
                : "余额支付 " + yuan(o.getIntValue("payBalance")) + " 元");
        return r;
    }

    public synchronized JSONObject getEnterpriseOrderStats(JSONObject u, JSONObject p) {
        if (u.getIntValue("isAdmin") != 1) throw new ApiError("无权查看企业订单");
        String name = p.getString("userName"), tel = p.getString("userTel");
        Integer status = p.getInteger("orderStatus");
        long open = p.getString("openTime") == null || p.getString("openTime").isEmpty() ? Long.MIN_VALUE : p.getLongValue("openTime");
        long till = p.getString("tillTime") == null || p.getString("tillTime").isEmpty() ? Long.MAX_VALUE : p.getLongValue("tillTime");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject o : newestFirst(orders, "createTime")) {
            JSONObject owner = users.get(o.getString("userUid"));
            if (name != null && !name.isEmpty() && !owner.getString("userName").contains(name)) continue;
            if (tel != null && !tel.isEmpty() && !owner.getString("userPhone").contains(tel)) continue;
            if (status != null && status != 0 && o.getIntValue("orderStatus") != status) continue;
            if (o.getLongValue("createTime") < open || o.getLongValue("createTime") > till) continue;
            found.add(orderView(o));
        }
        return page(found, p);
    }

    // ---- meal cabinet ----

    public synchronized JSONObject buffetInfo(JSONObject u, String sn) {
        JSONObject o = ownOrder(u, sn);
        JSONObject b = o.getString("buffetFid") == null ? null : buffets.get(o.getString("buffetFid"));
        if (b == null) throw new ApiError("该订单不在取餐柜");
        JSONObject r = new JSONObject();
        r.put("addressFull", b.getString("addressFull"));
        r.put("buffetFid", b.getString("buffetFid"));
        r.put("cellSn", o.getString("cellSn") == null ? "" : o.getString("cellSn"));
        r.put("orderStatus", o.getIntValue("orderStatus"));
        r.put("linkStatus", b.getIntValue("linkStatus"));
        return r;
    }

    public synchronized String orderBuffetOut(JSONObject u, JSONObject p) {
        JSONObject o = ownOrder(u, p.getString("orderSn"));
        String cell = o.getString("cellSn");
        if (o.getIntValue("orderStatus") != HAS_SEND || cell == null || cell.isEmpty()) throw new ApiError("该订单无可取的餐");
        JSONObject b = buffets.get(o.getString("buffetFid"));
        if (b.getIntValue("linkStatus") != 1) throw new ApiError("取餐柜未联网");
        System.out.println("[canteen] cabinet " + b.getString("buffetFid") + " cell " + cell + " opened for " + o.getString("orderSn"));
        freeCell(o);
        o.put("taken", true);
        return "柜门已打开";
    }

    // ---- money ----

    public synchronized String createRecharge(JSONObject u, JSONObject p) {
        int money;
        try {
            money = Integer.parseInt(p.getString("needMoney"));
        } catch (NumberFormatException | NullPointerException e) {
            money = 0;
        }
        if (money <= 0) throw new ApiError("充值金额有误");
        JSONObject r = new JSONObject();
        r.put("orderSn", nextSn("R"));
        r.put("userUid", u.getString("userUid"));
        r.put("money", money);
        r.put("createTime", now().toInstant().toEpochMilli());
        recharges.add(r);
        entry(u, "充值（未支付）", money);
        return r.getString("orderSn");
    }

    public synchronized String rechargePay(JSONObject u, JSONObject p) {
        for (JSONObject r : recharges)
            if (r.getString("orderSn").equals(p.getString("orderSn")) && r.getString("userUid").equals(u.getString("userUid")))
                return payPayload(r.getString("orderSn"), r.getIntValue("money"));
        throw new ApiError("充值订单不存在");
    }

    private void entry(JSONObject u, String title, int money) {
        JSONObject e = new JSONObject();
        e.put("userUid", u.getString("userUid"));
        e.put("title", title);
        e.put("bizMoney", money);
        e.put("createTime", now().toInstant().toEpochMilli());
        entries.add(e);
    }

    public synchronized JSONObject myRechargeHistory(JSONObject u, JSONObject p) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject e : newestFirst(entries, "createTime")) {
            if (!e.getString("userUid").equals(u.getString("userUid"))) continue;
            JSONObject c = new JSONObject();
            c.put("title", e.getString("title"));
            c.put("createTime", e.getLongValue("createTime"));
            c.put("bizMoney", String.valueOf(e.getIntValue("bizMoney")));
            mine.add(c);
        }
        return page(mine, p);
    }

    // ---- face to face and knight collect ----

    private JSONObject supplierView(int price) {
        JSONObject s = new JSONObject();
        s.put("supplierCode", supplier.getString("supplierCode"));
        s.put("supplierName", supplier.getString("supplierName"));
        s.put("street", supplier.getString("street"));
        s.put("logoUrl", base + supplier.getString("logoUrl"));
        s.put("price", price);
        return s;
    }

    public synchronized JSONObject supplierInfo(String supplierCode, String payCode) {
        if (supplier.getString("supplierCode").equals(supplierCode) || supplier.getString("payCode").equals(payCode))
            return supplierView(0);
        throw new ApiError("商家不存在");
    }

    private int price(JSONObject p) {
        try {
            int v = Integer.parseInt(p.getString("price"));
            if (v > 0) return v;
        } catch (NumberFormatException | NullPointerException ignored) {
        }
        throw new ApiError("金额有误");
    }

    private JSONObject initFace(JSONObject u, int price, boolean mix) {
        JSONObject r = money(price, u.getIntValue("drawBalance"), mix);
        r.put("needPwd", u.getIntValue("isPwd") != 1 && r.getIntValue("payBalance") > 0);
        r.put("drawBalance", u.getIntValue("drawBalance"));
        return r;
    }

    public synchronized JSONObject initFaceOrder(JSONObject u, JSONObject p) {
        return initFace(u, price(p), mix(p));
    }

    private JSONObject facePay(JSONObject u, JSONObject p, int price) {
        String code = p.getString("businessUid"), payCode = p.getString("payCode");
        if (!supplier.getString("supplierCode").equals(code) && !supplier.getString("payCode").equals(payCode))
            throw new ApiError("商家不存在");
        if (fromBalance(price, u.getIntValue("drawBalance"), mix(p)) > 0) checkPayPwd(u, p.getString("pwd"));
        JSONObject o = new JSONObject();
        JSONObject g = new JSONObject();
        g.put("productName", "当面付 " + supplier.getString("supplierName"));
        g.put("productNum", 1);
        g.put("productPrice", String.valueOf(price));
        List<JSONObject> goods = new ArrayList<>();
        goods.add(g);
        o.put("orderSn", nextSn("F"));
        o.put("kind", "face");
        o.put("userUid", u.getString("userUid"));
        o.put("createTime", now().toInstant().toEpochMilli());
        o.put("sumMoney", price);
        o.put("list", goods);
        o.put("address", supplier.getString("street"));
        o.put("supplierCode", supplier.getString("supplierCode"));
        settle(u, o, mix(p));
        orders.add(o);
        JSONObject r = new JSONObject();
        r.put("orderStatus", o.getIntValue("orderStatus"));
        r.put("orderSn", o.getString("orderSn"));
        r.put("supplierName", supplier.getString("supplierName"));
        r.put("price", price);
        r.put("payTime", o.getLongValue("payTime"));
        return r;
    }

    public synchronized JSONObject faceOrder(JSONObject u, JSONObject p) {
        return facePay(u, p, price(p));
    }

    /** A merchant scans a user's card QR and asks for a sum (the merchant side's stand-in). */
    public synchronized void knightCollect(String userCard, int price) {
        for (JSONObject u : users.values()) {
            if (!u.getString("userCard").equals(userCard)) continue;
            JSONObject req = new JSONObject();
            req.put("price", price);
            req.put("orderSn", "");
            knightRequests.put(u.getString("userUid"), req);
            return;
        }
        throw new ApiError("用户不存在");
    }

    private JSONObject knightRequest(JSONObject u) {
        JSONObject req = knightRequests.get(u.getString("userUid"));
        if (req == null) throw new ApiError(30001, "暂无待支付请求");
        return req;
    }

    public synchronized JSONObject initKnightOrder(JSONObject u, JSONObject p) {
        JSONObject req = knightRequest(u);
        if (req.getIntValue("price") != price(p)) throw new ApiError("金额与收款请求不符");
        return initFace(u, req.getIntValue("price"), mix(p));
    }

    public synchronized JSONObject knightOrder(JSONObject u, JSONObject p) {
        JSONObject req = knightRequest(u);
        if (req.getIntValue("price") != price(p)) throw new ApiError("金额与收款请求不符");
        JSONObject r = facePay(u, p, req.getIntValue("price"));
        if (r.getIntValue("orderStatus") == NOPAYED) req.put("orderSn", r.getString("orderSn"));
        else knightRequests.remove(u.getString("userUid"));
        return r;
    }

    public synchronized JSONObject pollingKnightOrderInfo(JSONObject u, String userUid) {
        if (!u.getString("userUid").equals(userUid)) throw new ApiError("用户不符");
        JSONObject req = knightRequest(u);
        JSONObject r = supplierView(req.getIntValue("price"));
        r.put("orderStatus", NOPAYED);
        r.put("orderSn", req.getString("orderSn"));
        return r;
    }

    // ---- messages ----

    private void message(JSONObject u, String title, String content, int jumpType) {
        JSONObject m = new JSONObject();
        m.put("userUid", u.getString("userUid"));
        m.put("title", title);
        m.put("content", content);
        m.put("jumpType", jumpType);
        m.put("updateTime", now().toInstant().toEpochMilli());
        messages.add(m);
    }

    private List<JSONObject> myMessages(JSONObject u, String lastTime) {
        long after = lastTime == null || lastTime.isEmpty() ? Long.MIN_VALUE : Long.parseLong(lastTime);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : newestFirst(messages, "updateTime")) {
            if (!m.getString("userUid").equals(u.getString("userUid")) || m.getLongValue("updateTime") <= after) continue;
            JSONObject r = (JSONObject) m.clone();
            r.remove("userUid");
            list.add(r);
        }
        return list;
    }

    public synchronized JSONObject messageInfoList(JSONObject u, JSONObject p) {
        JSONObject r = new JSONObject();
        r.put("systemTime", String.valueOf(now().toInstant().toEpochMilli()));
        r.put("list", myMessages(u, p.getString("lastTime")));
        return r;
    }

    public synchronized JSONObject boxRemind(JSONObject u, JSONObject p) {
        JSONObject r = new JSONObject();
        r.put("num", myMessages(u, p.getString("lastTime")).size());
        return r;
    }

    // ---- helpers ----

    public synchronized String userCard(String card) {
        for (JSONObject u : users.values()) if (u.getString("userCard").equals(card)) return card;
        return null;
    }

    static String yuan(int cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
