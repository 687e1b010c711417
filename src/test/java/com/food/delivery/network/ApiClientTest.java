/*
 * Drives the app's network layer end to end through ApiClient against a local HttpServer started
 * once for the class. Each test sets the envelope the server returns, calls an Api method, maps
 * the envelope with ApiClient::map and waits on the main looper with await. It then checks the
 * resulting model or error text, and the method, path, headers or body the server saw. The static
 * fields are shared between the server thread, which writes what it received, and the test thread,
 * which sets the answer and reads back.
 */
package com.food.delivery.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.food.delivery.model.Address;
import com.food.delivery.model.IndexBean;
import com.food.delivery.model.params.CartAddCartParams;
import com.food.delivery.model.params.LoginParams;
import com.food.delivery.network.core.ApiClient;
import com.food.delivery.network.core.ErrorAction;
import com.food.delivery.network.core.ResponseException;
import com.food.delivery.network.core.ServiceCache;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * The canteen network layer through ApiClient, against a small in-test HTTP server that answers
 * each request with the body the test set and records what it got.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private static HttpServer server;
    /**
     * Body sent for every request until the next test step changes it; volatile because the server
     * thread reads it.
     */
    private static volatile String answer;
    /**
     * HTTP status for the next answer; answer() puts it back to 200, and only the last step of the
     * failure test raises it.
     */
    private static volatile int status = 200;
    /**
     * Exchange of the most recent request, kept so headers, method and URI can be checked after
     * the call completes.
     */
    private static volatile HttpExchange last;
    private static volatile String lastBody;

    /**
     * The reset runs on every call, while the server creation below is skipped if a server already
     * exists.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        // Other tests in this JVM may have built the shared Api for their server: drop it.
        Field api = ApiClient.class.getDeclaredField("api");
        api.setAccessible(true);
        api.set(null, null);
        Field cache = ServiceCache.class.getDeclaredField("cache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        if (server != null) return;
        // Port 0 lets the system pick a free port; the real port is read back below for the base
        // URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The request body is read first, so lastBody holds the JSON the app posted when the
            // test later inspects it.
            lastBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            last = exchange;
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            // Sending the exact byte length, not the character count, keeps multi-byte UTF-8
            // answers whole.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty("canteen.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Subscribes like the presenters do and runs the main looper until the result arrives. */
    private static Object await(Observable<?> observable) throws InterruptedException {
        // One-element arrays let the callbacks store results, since a lambda can only capture
        // effectively final locals.
        Object[] result = new Object[1];
        boolean[] done = new boolean[1];
        observable.subscribe(value -> {
            result[0] = value;
            done[0] = true;
        }, new ErrorAction<Throwable>(true) {
            @Override
            public void errorMsg(Throwable throwable, String msg) {
                result[0] = msg;
                done[0] = true;
            }
        });
        // Results are delivered through the main looper, so nothing may have arrived before it is
        // idled.
        assertTrue("no result before the main looper runs", !done[0]);
        // Up to 500 rounds of 10 ms, about 5 s, polling the looper while the server thread
        // answers.
        for (int i = 0; i < 500 && !done[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done[0]);
        return result[0];
    }

    /**
     * Wraps the raw JSON of msg and data in the envelope the client parses, e.g. msg {"code":0}
     * and data null.
     */
    private static void answer(String msg, String data) {
        status = 200;
        answer = "{\"msg\":" + msg + ",\"data\":" + data + "}";
    }

    @Test
    public void answersOfEachShapeArriveAsModels_withTheSessionHeaders() throws Exception {
        // The token set here is expected back in the token request header below.
        Session.getSession().setUsertoken("tok-1");
        answer("{\"code\":0}", "{\"supplierCode\":\"S1\",\"orderType\":1,\"userInfo\":{\"userName\":\"Li\",\"isPwd\":1}}");
        IndexBean index = (IndexBean) await(ApiClient.getApi().index().map(ApiClient::map));
        assertEquals("S1", index.getSupplierCode());
        assertEquals("Li", index.getUserInfo().getUserName());
        assertEquals(1, index.getUserInfo().getIsPwd());
        assertEquals("GET", last.getRequestMethod());
        assertEquals("/index", last.getRequestURI().getPath());
        assertEquals("tok-1", last.getRequestHeaders().getFirst("token"));
        assertTrue(last.getRequestHeaders().getFirst("traceinfo").contains("applicationCode=user;"));

        // A JSON string as data comes back from map as a plain String.
        answer("{\"code\":0}", "\"token-2\"");
        assertEquals("token-2", await(ApiClient.getApi().login(new LoginParams("13800000000", "md5pwd"))
                .map(ApiClient::map)));
        assertEquals("POST", last.getRequestMethod());
        JSONObject body = JSON.parseObject(lastBody);
        assertEquals("13800000000", body.getString("userPhone"));
        assertEquals("md5pwd", body.getString("pwd"));

        // A JSON array as data comes back as a List of Address models.
        answer("{\"code\":0}", "[{\"id\":\"7\",\"address\":\"Hall 2\",\"isSelf\":1}]");
        @SuppressWarnings("unchecked")
        List<Address> addresses = (List<Address>) await(ApiClient.getApi().myAddress(new HashMap<>()).map(ApiClient::map));
        assertEquals("Hall 2", addresses.get(0).getAddress());
        assertEquals(1, addresses.get(0).getIsSelf());

        answer("{\"code\":0}", "null");
        CartAddCartParams cart = new CartAddCartParams();
        cart.setProductCode("12");
        // Null data gives map nothing to return, so a further map turns success into a value await
        // can compare.
        Observable<?> added = ApiClient.getApi().cartAddCart(cart).map(ApiClient::map).map(v -> "added");
        assertEquals("added", await(added));
        assertEquals("12", JSON.parseObject(lastBody).getString("productCode"));
        assertEquals("/cartAddCart", last.getRequestURI().getPath());
    }

    @Test
    public void failuresReachErrorActionWithTheirText() throws Exception {
        // A null msg must reach ErrorAction with the data-error text rather than a model.
        answer("null", "\"x\"");
        assertEquals("返回数据错", await(ApiClient.getApi().myCard().map(ApiClient::map)));

        // A nonzero code becomes a ResponseException that carries both the code and the message
        // text.
        answer("{\"code\":30001,\"message\":\"暂无待付款\"}", "null");
        Object[] error = new Object[1];
        Observable<?> polling = ApiClient.getApi().pollingKnightOrderInfo("u1").map(ApiClient::map)
                .doOnError(e -> error[0] = e);
        assertEquals("暂无待付款", await(polling));
        assertEquals(30001, ((ResponseException) error[0]).getCode());
        assertEquals("u1", last.getRequestURI().getQuery().replace("userUid=", ""));

        // A 500 with an HTML body must surface as the network-error text, not as a parse failure.
        status = 500;
        answer = "<html>down</html>";
        assertEquals("网络异常", await(ApiClient.getApi().versionInfo().map(ApiClient::map)));
    }
}
