package canteen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.ralvonia.api.utils.MD5Util;
import cn.ralvonia.api.utils.SignUtils;

import com.alibaba.fastjson.JSON;
import com.food.delivery.model.CreateOrderResult;
import com.food.delivery.model.InitOrderBean;
import com.food.delivery.model.Order;
import com.food.delivery.model.OrderList;
import com.food.delivery.model.OrderStatus;
import com.food.delivery.model.params.CartAddCartParams;
import com.food.delivery.model.params.InitOrderParams;
import com.food.delivery.model.params.LoginParams;
import com.food.delivery.model.params.OrderCreateParams;
import com.food.delivery.network.Api;
import com.food.delivery.network.Session;
import com.food.delivery.network.core.ApiClient;
import com.food.delivery.network.core.ResponseException;
import com.food.delivery.network.core.ServiceCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.time.Clock;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import rx.Observable;

/**
 * The canteen server's rules, through the app's own ApiClient (a fresh server with the shipped data
 * for each test, its clock on a Wednesday at 09:00, inside the lunch ordering window).
 */
@RunWith(RobolectricTestRunner.class)
public class CanteenServerTest {
    private CanteenServer server;
    private Api api;

    /**
     * DataEmitter hands out one Api per interface for the whole process (ServiceCache), so each test
     * drops it before and after, to reach its own server and leave none behind for other tests.
     */
    private static void dropCachedApi() throws Exception {
        Field cache = ServiceCache.class.getDeclaredField("cache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Before
    public void start() throws Exception {
        dropCachedApi();
        server = CanteenServer.start(0);
        ZoneId zone = ZoneId.systemDefault();
        server.canteen().setClock(Clock.fixed(ZonedDateTime.of(2026, 12, 16, 9, 0, 0, 0, zone).toInstant(), zone));
        api = ApiClient.initService(server.baseUrl(), Api.class);
    }

    @After
    public void stop() throws Exception {
        server.stop();
        dropCachedApi();
    }

    /** Subscribes like the presenters and runs the main looper until the answer; an error comes back as its ResponseException. */
    private static Object await(Observable<?> call) throws InterruptedException {
        Object[] result = new Object[1];
        boolean[] done = new boolean[1];
        call.map(r -> ApiClient.map((com.food.delivery.model.BaseResponse<?>) r)).subscribe(v -> {
            result[0] = v;
            done[0] = true;
        }, e -> {
            result[0] = e;
            done[0] = true;
        });
        for (int i = 0; i < 500 && !done[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done[0]);
        return result[0];
    }

    private static String error(Observable<?> call) throws InterruptedException {
        return ((ResponseException) await(call)).getMessage();
    }

    private void login(String phone, String pwd) throws InterruptedException {
        Session.getSession().setUsertoken((String) await(api.login(new LoginParams(phone, MD5Util.md5(pwd)))));
    }

    private Map<String, String> map(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    private void addToCart(int productId) throws InterruptedException {
        CartAddCartParams p = new CartAddCartParams();
        p.setBusinessUid("S2001");
        p.setProductCode("" + productId);
        p.setProductNum("1");
        p.setSupplierProductType("0");
        assertEquals(null, await(api.cartAddCart(p)));
    }

    private InitOrderParams lunch() {
        InitOrderParams p = new InitOrderParams();
        p.setBusinessUid("S2001");
        p.setOrderType("1");
        return p;
    }

    private Object create(String addressFid, String pwd) throws InterruptedException {
        OrderCreateParams p = new OrderCreateParams();
        p.setBusinessUid("S2001");
        p.setOrderType("1");
        p.setAddressFid(addressFid);
        p.setPwd(MD5Util.md5(pwd));
        return await(api.orderCreateOrder(p));
    }

    private int balance() throws InterruptedException {
        return ((com.food.delivery.model.AccountInfo) await(api.mySimple())).getDrawBalance();
    }

    @Test
    public void loginByPasswordOrSignedSmsCode_andTheTokenGuardsLaterCalls() throws Exception {
        assertEquals("密码错误", error(api.login(new LoginParams("13800000001", MD5Util.md5("wrong")))));
        assertEquals("手机号未注册", error(api.login(new LoginParams("13900000009", MD5Util.md5("123456")))));
        Session.getSession().setUsertoken("forged");
        assertEquals("登录已失效，请重新登录", error(api.mySimple()));
        login("13800000001", "123456");
        assertEquals(5000, balance());

        Map<String, Object> signed = new TreeMap<>();
        signed.put("code", "101");
        signed.put("userTel", "13800000002");
        signed.put("random", "0123456789");
        assertEquals("签名错误", error(api.sendCode("101", "13800000002", "0123456789", "bad")));
        await(api.sendCode("101", "13800000002", "0123456789", SignUtils.signValue(signed, "YOUR_SIGN_KEY")));
        String code = server.canteen().lastCode("13800000002", "101");
        assertEquals("验证码错误", error(api.loginByCode(map("userPhone", "13800000002", "msgCode", "000000".equals(code) ? "111111" : "000000"))));
        Session.getSession().setUsertoken((String) await(api.loginByCode(map("userPhone", "13800000002", "msgCode", code))));
        assertEquals(800, balance());
    }

    @Test
    public void anOrderIsPaidFromACoveringBalanceWithThePayPassword_andARefundReturnsIt() throws Exception {
        login("13800000001", "123456");
        addToCart(101);
        addToCart(201);
        InitOrderBean init = (InitOrderBean) await(api.orderInitOrder(lunch()));
        assertEquals(3300, init.getOrderMoney().getSumMoney());
        assertEquals(0, init.getOrderMoney().getNeedPay());
        assertTrue(init.isNeedPwd());
        assertEquals("支付密码错误", ((ResponseException) create("A1", "000000")).getMessage());

        CreateOrderResult paid = (CreateOrderResult) create("A1", "123456");
        assertEquals(OrderStatus.HAS_SEND.getIntValue(), paid.getOrderStatus());
        assertEquals(1700, balance());
        Order order = ((OrderList) await(api.myConsumeHistory(map("limit", "10", "page", "1")))).getList().get(0);
        assertEquals(paid.getOrderSn(), order.getOrderSn());
        assertEquals(1, order.getCanRefund());
        assertFalse(order.getCellSn().isEmpty());
        assertEquals("购物车为空", error(api.orderInitOrder(lunch())));

        await(api.refundCreate(map("orderSn", paid.getOrderSn())));
        assertEquals(5000, balance());
        order = ((OrderList) await(api.myConsumeHistory(map("limit", "10", "page", "1")))).getList().get(0);
        assertEquals(OrderStatus.REFUND.getIntValue(), order.getOrderStatus());
        assertEquals("该订单不可退款", error(api.refundCreate(map("orderSn", paid.getOrderSn()))));
    }

    @Test
    public void whatTheBalanceCannotCoverIsLeftUnpaidForWeChat() throws Exception {
        login("13800000003", "123456");
        addToCart(101);
        InitOrderBean init = (InitOrderBean) await(api.orderInitOrder(lunch()));
        assertEquals(1800, init.getOrderMoney().getNeedPay());
        CreateOrderResult unpaid = (CreateOrderResult) create("A2", "");
        assertEquals(OrderStatus.NOPAYED.getIntValue(), unpaid.getOrderStatus());
        assertEquals(0, balance());
        String payload = (String) await(api.orderPay(map("orderSn", unpaid.getOrderSn(), "payType", "1")));
        assertEquals("wx" + unpaid.getOrderSn(), JSON.parseObject(URLDecoder.decode(payload, "UTF-8")).getString("prepayid"));
    }

    @Test
    public void historyIsPagedNewestFirst_andOnlyAdminsSeeEnterpriseStats() throws Exception {
        login("13800000001", "123456");
        OrderList first = (OrderList) await(api.myConsumeHistory(map("limit", "2", "page", "1")));
        OrderList second = (OrderList) await(api.myConsumeHistory(map("limit", "2", "page", "2")));
        assertEquals(2, first.getList().size());
        assertEquals("O1003", first.getList().get(0).getOrderSn());
        assertEquals(1, second.getList().size());
        assertEquals("O1001", second.getList().get(0).getOrderSn());

        Map<String, Object> filter = new HashMap<>();
        filter.put("orderStatus", OrderStatus.HAS_SEND.getIntValue());
        filter.put("userTel", "13800000002");
        filter.put("limit", 10);
        filter.put("page", 1);
        OrderList stats = (OrderList) await(api.getEnterpriseOrderStats(filter));
        assertEquals(1, stats.getList().size());
        assertEquals("O1004", stats.getList().get(0).getOrderSn());

        login("13800000002", "654321");
        assertEquals("无权查看企业订单", error(api.getEnterpriseOrderStats(filter)));
    }

    @Test
    public void pollingAnswers30001UntilAMerchantAsksTheCard() throws Exception {
        login("13800000002", "654321");
        ResponseException none = (ResponseException) await(api.pollingKnightOrderInfo("U2"));
        assertEquals(30001, none.getCode());
        server.canteen().knightCollect("C100002", 500);
        com.food.delivery.model.PayInfo pending = (com.food.delivery.model.PayInfo) await(api.pollingKnightOrderInfo("U2"));
        assertEquals(OrderStatus.NOPAYED.getIntValue(), pending.getOrderStatus());
        assertEquals("500", pending.getPrice());
        // password-free is on for this user, so the knight order is paid from the balance without one
        await(api.knightOrder(map("businessUid", "S2001", "price", "500", "mix", "1", "pwd", "")));
        assertEquals(300, balance());
        assertEquals(30001, ((ResponseException) await(api.pollingKnightOrderInfo("U2"))).getCode());
    }
}
