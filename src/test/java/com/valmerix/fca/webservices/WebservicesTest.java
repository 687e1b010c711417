/*
 * Starts a JDK HttpServer on a free loopback port and sends one Volley request from each
 * webservice class through the ApplicationController queue. The server's handler records each
 * request body under "METHOD path" in seen, along with the latest x-access-token header. It
 * answers known paths with fixed JSON and any other path with status 500. Results come back as
 * EventBus posts caught by the onEvent methods. send waits for the first result, and each test
 * then checks both the parsed event and what the server saw.
 */
package com.valmerix.fca.webservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.volley.Request;
import com.sun.net.httpserver.HttpServer;
import com.valmerix.fca.ApplicationController;
import com.valmerix.fca.model.ConnectionModel;
import com.valmerix.fca.model.LoginModel;
import com.valmerix.fca.model.StatusModel;
import com.valmerix.fca.utils.PreferenceConnector;

import de.greenrobot.event.EventBus;

import com.food.delivery.ui.CanteenApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One request through each webservice class to a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class WebservicesTest {

    @Rule
    public final CanteenApp.Closing app = new CanteenApp.Closing();

    private HttpServer server;
    private String base;
    private Activity activity;
    private final List<Object> events = new ArrayList<>();
    private final Map<String, String> seen = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port. A backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            String path = exchange.getRequestURI().getPath();
            // Keyed by method and path, such as "PUT /user/u1", so a test can also check which
            // verb each class used.
            seen.put(exchange.getRequestMethod() + " " + path, body.toString("UTF-8"));
            // Overwritten on every request, so it holds the header of the latest one, or null when
            // the header is absent.
            seen.put("token", exchange.getRequestHeaders().getFirst("x-access-token"));
            String reply;
            int code = 200;
            if (path.equals("/login")) {
                reply = "{\"status\":\"Success\",\"messageCode\":\"200\",\"user\":{\"id\":\"u1\",\"name\":\"Ann\","
                        + "\"token\":\"t1\",\"regionId\":\"r1\",\"paypallinked\":true}}";
            } else if (path.equals("/user/u1")) {
                reply = "{\"status\":\"Success\",\"message\":\"User updated successfully\"}";
            } else if (path.equals("/order/o1")) {
                reply = "{\"status\":\"success\",\"message\":\"Order deleted\"}";
            } else {
                // Any other path, such as cancelCheckIn/c1, gets status 500, which drives the
                // request's error handling.
                code = 500;
                reply = "{\"status\":\"Error\"}";
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The length is given in UTF-8 bytes, not in characters, so it matches the body that
            // is written.
            exchange.sendResponseHeaders(code, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        });
        server.start();
        // Ends with a slash, so tests can append paths such as "login" directly.
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop(0);
    }

    public void onEvent(LoginModel model) {
        events.add(model);
    }

    public void onEvent(String message) {
        events.add(message);
    }

    public void onEvent(StatusModel model) {
        events.add(model);
    }

    public void onEvent(ConnectionModel model) {
        events.add(model);
    }

    /**
     * Polls up to 500 times with a 10 ms sleep, about five seconds, while Volley runs the request
     * on its own threads. Idling the main looper on each round lets the response delivery and its
     * EventBus post run. Exactly one event must arrive, and it is returned for the caller to cast.
     */
    private Object send(Request<?> request, String tag) throws InterruptedException {
        ApplicationController.getInstance().addToRequestQueue(request, tag);
        for (int i = 0; i < 500 && events.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, events.size());
        return events.get(0);
    }

    @Test
    public void postParsesLoginAndSendsSavedToken() throws Exception {
        // Saved before the request, so the test can check that PostWebservice sends the saved
        // token as x-access-token. The server must see "t0", not the "t1" that comes back in the
        // reply.
        PreferenceConnector.getInstance(activity).savePreferences("x-access-token", "t0");
        Map<String, String> params = new HashMap<>();
        params.put("email", "ann@example.org");

        LoginModel login = (LoginModel) send(new PostWebservice(base + "login", params, activity, "login_api", "").getStringRequest(), "login_api");

        assertEquals("Success", login.getStatus());
        assertEquals("Ann", login.getUser().getName());
        assertEquals("r1", login.getUser().getRegionId());
        assertTrue(login.getUser().isPaypallinked());
        assertTrue(seen.get("POST /login").contains("ann@example.org"));
        assertEquals("t0", seen.get("token"));
    }

    @Test
    public void putPostsTheSuccessMessage() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("name", "Ann B");

        Object event = send(new PutWebService(base + "user/u1", params, activity, "update_profile_api", "").getStringRequest(), "update_profile_api");

        // For update_profile_api the event is the reply's message string itself, received by
        // onEvent(String).
        assertEquals("User updated successfully", event);
        assertTrue(seen.get("PUT /user/u1").contains("Ann B"));
    }

    @Test
    public void deletePostsStatus() throws Exception {
        StatusModel status = (StatusModel) send(new DeleteWebservice(base + "order/o1", activity, "delete_order_api", "").getStringRequest(), "delete_order_api");

        // "delete_cus" does not appear in the reply, so DeleteWebservice sets this value itself.
        assertEquals("delete_cus", status.getFrom());
        assertTrue(seen.containsKey("DELETE /order/o1"));
    }

    @Test
    public void serverErrorPostsConnectionModel() throws Exception {
        // Built without params. The 500 reply takes the error path, which posts a ConnectionModel
        // whose error is 1.
        ConnectionModel error = (ConnectionModel) send(new PutWebService(base + "cancelCheckIn/c1", activity, "cancel_checkin_api", "").getStringRequest(), "cancel_checkin_api");

        assertEquals(1, error.getError());
    }
}
