package com.food.delivery.network;

import com.food.delivery.model.AccountInfo;
import com.food.delivery.model.Address;
import com.food.delivery.model.BaseResponse;
import com.food.delivery.model.BuffetInfo;
import com.food.delivery.model.CartBean;
import com.food.delivery.model.ChargeList;
import com.food.delivery.model.ClassifyProductWeek;
import com.food.delivery.model.CreateOrderResult;
import com.food.delivery.model.FacePayResult;
import com.food.delivery.model.IndexBean;
import com.food.delivery.model.InitFaceOrder;
import com.food.delivery.model.InitOrderBean;
import com.food.delivery.model.MessageBox;
import com.food.delivery.model.MessageNum;
import com.food.delivery.model.MineInfo;
import com.food.delivery.model.OrderDetail;
import com.food.delivery.model.OrderList;
import com.food.delivery.model.PayInfo;
import com.food.delivery.model.RegisterModel;
import com.food.delivery.model.SupplierInfo;
import com.food.delivery.model.Version;
import com.food.delivery.model.params.CartAddCartParams;
import com.food.delivery.model.params.CartCleanCartParams;
import com.food.delivery.model.params.CartDelCartParams;
import com.food.delivery.model.params.InitOrderParams;
import com.food.delivery.model.params.LoginParams;
import com.food.delivery.model.params.OrderCreateParams;
import com.food.delivery.model.params.RegisterParams;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The canteen server's interface. Convention (the stub server in stubs/ follows it):
 * - Base URL: Urls.HOST.getUrl() (a setting, ends with "/"); each path below is the method's own
 *   name, relative to it, e.g. GET {base}index, POST {base}cartAddCart.
 * - Reads with simple arguments: GET, arguments as query parameters (a null argument is left out).
 * - Writes, and every call that takes a params object or a Map: POST with a JSON body (fastjson;
 *   the object's fields or the map's entries as they are). sendCode posts its four strings as
 *   query parameters; closePwd posts an empty body.
 * - Every answer is the JSON envelope {"msg":{"code":int,"message":String},"data":X}; code 0 is
 *   success, any other code is an error whose message the app shows (30001: no pending payment).
 * - Every request carries Session.headers(): "token" (the login token, "" when logged out) and
 *   "traceinfo" ("k=v;k=v" client details), added by HeaderInterceptor.
 * - data of the models in com.food.delivery.model, by their field names; money is in cents (fen),
 *   times are epoch milliseconds; Void answers send "data":null. Codes: OrderType (1 lunch,
 *   2 dinner, 3 lunch extra, 4 dinner extra; 0 in index means all types), OrderStatus (1 not paid,
 *   2 delivered, 3 refunded), FDPWD (UserInfo.isPwd: 1 password-free on, 0 off).
 */
public interface Api {

    @GET("index")
    Observable<BaseResponse<IndexBean>> index();

    @GET("classifyProductWeek")
    Observable<BaseResponse<ClassifyProductWeek>> classifyProductWeek(@Query("supplierCode") String supplierCode, @Query("week") int week);

    @POST("cartAddCart")
    Observable<BaseResponse<Void>> cartAddCart(@Body CartAddCartParams params);

    @POST("cartDelCart")
    Observable<BaseResponse<Void>> cartDelCart(@Body CartDelCartParams params);

    @POST("cartCartClean")
    Observable<BaseResponse<Void>> cartCartClean(@Body CartCleanCartParams params);

    @GET("cartInfo")
    Observable<BaseResponse<CartBean>> cartInfo(@Query("businessUid") String businessUid);

    @GET("versionInfo")
    Observable<BaseResponse<Version>> versionInfo();

    @POST("boxRemind")
    Observable<BaseResponse<MessageNum>> boxRemind(@Body Map<String, String> params);

    @POST("messageInfoList")
    Observable<BaseResponse<MessageBox>> messageInfoList(@Body Map<String, Object> params);

    @POST("login")
    Observable<BaseResponse<String>> login(@Body LoginParams params);

    @POST("loginByCode")
    Observable<BaseResponse<String>> loginByCode(@Body Map<String, String> params);

    @POST("sendCode")
    Observable<BaseResponse<String>> sendCode(@Query("code") String code, @Query("userTel") String userTel,
                                              @Query("random") String random, @Query("sign") String sign);

    @POST("regist")
    Observable<BaseResponse<RegisterModel>> regist(@Body RegisterParams params);

    @POST("createRecharge")
    Observable<BaseResponse<String>> createRecharge(@Body Map<String, String> params);

    @POST("rechargePay")
    Observable<BaseResponse<String>> rechargePay(@Body Map<String, String> params);

    @POST("orderPay")
    Observable<BaseResponse<String>> orderPay(@Body Map<String, String> params);

    @POST("orderInitOrder")
    Observable<BaseResponse<InitOrderBean>> orderInitOrder(@Body InitOrderParams params);

    @POST("orderInitExtOrder")
    Observable<BaseResponse<InitOrderBean>> orderInitExtOrder(@Body InitOrderParams params);

    @POST("orderCreateOrder")
    Observable<BaseResponse<CreateOrderResult>> orderCreateOrder(@Body OrderCreateParams params);

    @POST("openPwd")
    Observable<BaseResponse<String>> openPwd(@Body Map<String, String> params);

    @POST("closePwd")
    Observable<BaseResponse<String>> closePwd();

    @GET("mySimple")
    Observable<BaseResponse<AccountInfo>> mySimple();

    @POST("initFaceOrder")
    Observable<BaseResponse<InitFaceOrder>> initFaceOrder(@Body Map<String, String> params);

    @POST("initKnightOrder")
    Observable<BaseResponse<InitFaceOrder>> initKnightOrder(@Body Map<String, String> params);

    @POST("faceOrder")
    Observable<BaseResponse<FacePayResult>> faceOrder(@Body Map<String, String> params);

    @POST("knightOrder")
    Observable<BaseResponse<FacePayResult>> knightOrder(@Body Map<String, String> params);

    @GET("myCard")
    Observable<BaseResponse<String>> myCard();

    @GET("pollingKnightOrderInfo")
    Observable<BaseResponse<PayInfo>> pollingKnightOrderInfo(@Query("userUid") String userUid);

    @POST("myConsumeHistory")
    Observable<BaseResponse<OrderList>> myConsumeHistory(@Body Map<String, String> params);

    @POST("refundCreate")
    Observable<BaseResponse<String>> refundCreate(@Body Map<String, String> params);

    @GET("orderInfo")
    Observable<BaseResponse<OrderDetail>> orderInfo(@Query("orderSn") String orderSn);

    @POST("getEnterpriseOrderStats")
    Observable<BaseResponse<OrderList>> getEnterpriseOrderStats(@Body Map<String, Object> params);

    @POST("myRechargeHistory")
    Observable<BaseResponse<ChargeList>> myRechargeHistory(@Body Map<String, String> params);

    @POST("myAddress")
    Observable<BaseResponse<List<Address>>> myAddress(@Body Map<String, Object> params);

    @POST("myUser")
    Observable<BaseResponse<MineInfo>> myUser(@Body Map<String, Object> params);

    @POST("logout")
    Observable<BaseResponse<String>> logout(@Body Map<String, String> params);

    @POST("changeUserPwd")
    Observable<BaseResponse<String>> changeUserPwd(@Body Map<String, String> params);

    @POST("changeAccountPwd")
    Observable<BaseResponse<String>> changeAccountPwd(@Body Map<String, String> params);

    @GET("buffetInfo")
    Observable<BaseResponse<BuffetInfo>> buffetInfo(@Query("orderSn") String orderSn);

    @POST("orderBuffetOut")
    Observable<BaseResponse<String>> orderBuffetOut(@Body Map<String, Object> params);

    @POST("registDevice")
    Observable<BaseResponse<String>> registDevice(@Body Map<String, String> params);

    @GET("supplierInfo")
    Observable<BaseResponse<SupplierInfo>> supplierInfo(@Query("supplierCode") String supplierCode, @Query("payCode") String payCode);
}
