/*
 * Stand-in for the canteen backend that the app (com.food.delivery) talks to: a small HTTP server on
 * the JDK's com.sun.net.httpserver that answers the 42 calls of com.food.delivery.network.Api with the
 * BaseResponse envelope {"msg":{"code":0,"message":...},"data":...}, checks the "token" header, and
 * hands each call to Canteen, which holds the state and the rules. It also serves the QR code PNG of a
 * user's card (drawn with zxing), the small web pages WebViewActivity opens, the goods and shop pictures
 * (pics/ beside the data file), each release's package file, and /knightCollect, which stands in for a
 * merchant asking the user's card for a sum.
 * Start: CanteenServer.main(port [data file]); tests: CanteenServer.start(0).
 */
package canteen;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class CanteenServer {

    /** The data file, relative to the project root. */
    public static final String DATA = "stubs/servers/canteen/canteen-data.json";

    private final HttpServer http;
    private final Canteen canteen;
    private final JSONObject pages;
    private final Path pics;

    private CanteenServer(int port, String dataFile) throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        canteen = new Canteen(json);
        pages = JSON.parseObject(json).getJSONObject("pages");
        pics = Paths.get(dataFile).resolveSibling("pics");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        canteen.setBaseUrl(baseUrl());
        http.start();
    }

    /** Starts on 127.0.0.1 at the port (0: a free one) with the shipped data file. */
    public static CanteenServer start(int port) throws IOException {
        return new CanteenServer(port, DATA);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        CanteenServer server = new CanteenServer(port, args.length > 1 ? args[1] : DATA);
        System.out.println("[canteen] serving " + server.baseUrl());
    }

    /** The base URL the app's Urls.HOST should point at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public Canteen canteen() {
        return canteen;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (pages.containsKey(path)) {
                String title = pages.getJSONArray(path).getString(0), text = pages.getJSONArray(path).getString(1);
                send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                        + "</title></head><body><h3>" + title + "</h3><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("/card/") && path.endsWith(".png")) {
                String card = canteen.userCard(path.substring(6, path.length() - 4));
                if (card == null) {
                    send(ex, 404, "text/plain", new byte[0]);
                } else {
                    send(ex, 200, "image/png", qr(card));
                }
                return;
            }
            if (path.matches("/pics/\\w+\\.png")) {
                Path pic = pics.resolve(path.substring(6));
                if (Files.isRegularFile(pic)) {
                    send(ex, 200, "image/png", Files.readAllBytes(pic));
                } else {
                    send(ex, 404, "text/plain", new byte[0]);
                }
                return;
            }
            if (path.matches("/release/\\d+\\.apk")) {
                byte[] file = canteen.releaseFile(Integer.parseInt(path.substring(9, path.length() - 4)));
                if (file == null) {
                    send(ex, 404, "text/plain", new byte[0]);
                } else {
                    send(ex, 200, "application/vnd.android.package-archive", file);
                }
                return;
            }
            JSONObject p = params(ex);
            Object data;
            try {
                data = call(path.substring(path.lastIndexOf('/') + 1), p, ex);
            } catch (Canteen.ApiError e) {
                envelope(ex, e.code, e.getMessage(), null);
                return;
            }
            envelope(ex, 0, "成功", data);
        } catch (RuntimeException e) {
            e.printStackTrace();
            envelope(ex, 9999, "服务器错误", null);
        }
    }

    private Object call(String name, JSONObject p, HttpExchange ex) {
        String token = ex.getRequestHeaders().getFirst("token");
        switch (name) {
            case "sendCode": return canteen.sendCode(p.getString("code"), p.getString("userTel"), p.getString("random"), p.getString("sign"));
            case "login": return canteen.login(p);
            case "loginByCode": return canteen.loginByCode(p);
            case "regist": return canteen.regist(p);
            case "versionInfo": return canteen.versionInfo(traceVersion(ex));
            case "supplierInfo": return canteen.supplierInfo(p.getString("supplierCode"), p.getString("payCode"));
            case "knightCollect": canteen.knightCollect(p.getString("userCard"), p.getIntValue("price")); return "";
            case "logout": return canteen.logout(token, p);
            default:
        }
        JSONObject u = canteen.user(token);
        switch (name) {
            case "index": return canteen.index(u);
            case "classifyProductWeek": return canteen.classifyProductWeek(u, p.getString("supplierCode"), p.getIntValue("week"));
            case "cartAddCart": return canteen.cartAddCart(u, p);
            case "cartDelCart": return canteen.cartDelCart(u, p);
            case "cartCartClean": return canteen.cartCartClean(u, p);
            case "cartInfo": return canteen.cartInfo(u, p.getString("businessUid"));
            case "boxRemind": return canteen.boxRemind(u, p);
            case "messageInfoList": return canteen.messageInfoList(u, p);
            case "createRecharge": return canteen.createRecharge(u, p);
            case "rechargePay": return canteen.rechargePay(u, p);
            case "orderPay": return canteen.orderPay(u, p);
            case "orderInitOrder": return canteen.orderInitOrder(u, p, false);
            case "orderInitExtOrder": return canteen.orderInitOrder(u, p, true);
            case "orderCreateOrder": return canteen.orderCreateOrder(u, p);
            case "openPwd": return canteen.openPwd(u, p);
            case "closePwd": return canteen.closePwd(u);
            case "mySimple": return canteen.mySimple(u);
            case "initFaceOrder": return canteen.initFaceOrder(u, p);
            case "initKnightOrder": return canteen.initKnightOrder(u, p);
            case "faceOrder": return canteen.faceOrder(u, p);
            case "knightOrder": return canteen.knightOrder(u, p);
            case "myCard": return "http://" + ex.getRequestHeaders().getFirst("Host") + "/card/" + u.getString("userCard") + ".png";
            case "pollingKnightOrderInfo": return canteen.pollingKnightOrderInfo(u, p.getString("userUid"));
            case "myConsumeHistory": return canteen.myConsumeHistory(u, p);
            case "refundCreate": return canteen.refundCreate(u, p);
            case "orderInfo": return canteen.orderInfo(u, p.getString("orderSn"));
            case "getEnterpriseOrderStats": return canteen.getEnterpriseOrderStats(u, p);
            case "myRechargeHistory": return canteen.myRechargeHistory(u, p);
            case "myAddress": return canteen.myAddress(u);
            case "myUser": return canteen.myUser(u);
            case "changeUserPwd": return canteen.changeUserPwd(u, p);
            case "changeAccountPwd": return canteen.changeAccountPwd(u, p);
            case "buffetInfo": return canteen.buffetInfo(u, p.getString("orderSn"));
            case "orderBuffetOut": return canteen.orderBuffetOut(u, p);
            case "registDevice": return canteen.registDevice(u, p);
            default: throw new Canteen.ApiError(404, "未知接口 " + name);
        }
    }

    /** The client's versionCode from the traceinfo header ("k=v;k=v"), 0 when absent. */
    private static int traceVersion(HttpExchange ex) {
        String trace = ex.getRequestHeaders().getFirst("traceinfo");
        if (trace != null) {
            for (String kv : trace.split(";")) {
                if (kv.startsWith("versionCode=")) {
                    try {
                        return Integer.parseInt(kv.substring(12));
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        }
        return 0;
    }

    /** Query parameters and a JSON (or form) body, merged. */
    private static JSONObject params(HttpExchange ex) throws IOException {
        JSONObject p = new JSONObject();
        addForm(p, ex.getRequestURI().getRawQuery());
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            p.putAll(JSON.parseObject(text));
        } else if (!text.isEmpty()) {
            addForm(p, text);
        }
        return p;
    }

    private static void addForm(JSONObject p, String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            if (eq < 0) continue;
            p.put(URLDecoder.decode(kv.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void envelope(HttpExchange ex, int code, String message, Object data) throws IOException {
        JSONObject msg = new JSONObject();
        msg.put("code", code);
        msg.put("message", message);
        JSONObject body = new JSONObject();
        body.put("msg", msg);
        body.put("data", data);
        send(ex, 200, "application/json; charset=utf-8", body.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A PNG of the card number as a QR code. */
    static byte[] qr(String text) throws IOException {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_BYTE_GRAY);
            for (int x = 0; x < m.getWidth(); x++)
                for (int y = 0; y < m.getHeight(); y++)
                    img.setRGB(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (WriterException e) {
            throw new IOException(e);
        }
    }
}
