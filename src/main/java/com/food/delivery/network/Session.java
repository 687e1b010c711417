/*
 * Holds app-wide client state in one lazily created instance: device and build details, login
 * token and phone, location, consent flag, and an in-memory cart grouped by week. Stored values
 * are read from the "food_delivery" preferences store once, in the constructor, and each
 * persisting setter writes its new value straight back to that store. Order type, week, merchant
 * code, user info and the cart live only in memory and start empty on each launch. headers() packs
 * the client details into one trace string for outgoing requests, and setShopcart and
 * clearShopCart keep each week's cart map and list in step.
 */
package com.food.delivery.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.ralvonia.api.utils.ChannelUtils;
import cn.ralvonia.api.utils.PackageInfoUtils;
import cn.ralvonia.api.utils.SharedPreferencesUtils;

import com.food.delivery.FDApplication;
import com.food.delivery.model.FoodBean;
import com.food.delivery.model.UserInfo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Session {
    private final String JK_CLINIC_CITYLANG = "food_delivery.cityLang";
    private final String JK_CLINIC_CITYLAT  = "food_delivery.cityLat";
    private String cityLang;
    private String cityLat;

    private final String JK_CLINIC_DEVICE_ID      = "food_delivery.deviceID";
    private final String FOOD_DELIVERY_USERTOKEN  = "food_delivery.usertoken";
    private final String FOOD_DELIVERY_USERTEL    = "food_delivery.userTel";
    /**
     * This key ends with a space; it must stay exactly as written, or previously saved values will
     * no longer load.
     */
    private final String JK_CLINIC_LASTTIME       = "food_delivery.lastTime ";
    private final String FOOD_DELIVERY_REG_ID     = "food_delivery.registration_id";
    private final String JK_CLINIC_ISAGREESELECT  = "jk.clinic.isAgreeSelect";
    private String       idfa;
    private String       versionName;     //应用Version Name
    private int          versionCode;     //应用Version Code
    private String       osVersion;       //移动操作系统版本
    private String       appName;         //应用名称
    private String       clientName;      //移动操作系统
    private String       model;           //硬件型号
    private String       deviceId;
    private String        usertoken;
    private String       source;
    private String       deviceUuid;
    /**
     * Kept in memory only; unlike the token or location, it is not written to preferences.
     */
    private String       supplierCode;    //当前选择的商家code
    private String       usertel;
    private String       channelId;
    private UserInfo     userInfoBean;

    private String       registrationId;  //通知推送
    private String      lastTime;
    private boolean      isAgreeSelect;

    private Context      context;
    private SharedPreferencesUtils sharedPreferences;


    /**
     * Not persisted; it starts at 0 on every launch until setOrderType is called.
     */
    private int               orderType;           //订单类型(默认 0-外卖，1-自提， 2-到店)
    private int               week;                //当前星期
    /**
     * Per week, the cart items in the order they were first added; it holds the same bean objects
     * as shopcartMap.
     */
    private Map<Integer, List<FoodBean>>     shopcartList;
    /**
     * Per week, cart items keyed by goods id, used to find an existing entry when its count
     * changes.
     */
    private Map<Integer, Map<Integer, FoodBean>> shopcartMap;
    private List<String> keywordHistorys;

    private static Session instance;

    /**
     * The first call builds the instance, which reads the application context and loads every
     * stored setting; later calls return that same object.
     */
    public static Session getSession() {
        if (instance == null) {
            instance = new Session();
        }
        return instance;
    }

    private Session() {
        context = FDApplication.getContext();
        sharedPreferences = new SharedPreferencesUtils(context, "food_delivery");
        readSetting();
    }

    /**
     * Build and package details come from the platform on every launch. Persisted fields fall back
     * to an empty string, or false for the consent flag, when nothing has been saved yet.
     */
    private void readSetting() {
        versionName = PackageInfoUtils.getVersionsName(context);
        versionCode = PackageInfoUtils.getVersionsCode(context);
        osVersion = "android_" + Build.VERSION.RELEASE;
        model = Build.MODEL;
        appName = PackageInfoUtils.getAppName(context);
        clientName = "android";
        channelId = ChannelUtils.getChannelCode(context);
        idfa = "";
        deviceId = sharedPreferences.loadStringKey(JK_CLINIC_DEVICE_ID, "");
        // When no id is stored yet, one is taken from PackageInfoUtils and saved through
        // setDeviceId, so later launches reuse it.
        if(TextUtils.isEmpty(deviceId)){
            deviceId = PackageInfoUtils.getDeviceId(context);
            setDeviceId(deviceId);
        }
        // The header's deviceUuid carries the same value as deviceId.
        deviceUuid = deviceId;
        source = "1";//用户端 1， 商户后台 2，配送商 3，管理后台 4 ，服务端 5 ，闪配 6

        cityLang = sharedPreferences.loadStringKey(JK_CLINIC_CITYLANG, "");
        cityLat = sharedPreferences.loadStringKey(JK_CLINIC_CITYLAT, "");
        usertoken = sharedPreferences.loadStringKey(FOOD_DELIVERY_USERTOKEN, "");
        usertel = sharedPreferences.loadStringKey(FOOD_DELIVERY_USERTEL, "");

        lastTime = sharedPreferences.loadStringKey(JK_CLINIC_LASTTIME, "");
        registrationId = sharedPreferences.loadStringKey(FOOD_DELIVERY_REG_ID, "");
        isAgreeSelect = sharedPreferences.loadBooleanKey(JK_CLINIC_ISAGREESELECT, false);

    }

    public String getCityLang() {
        return cityLang;
    }

    /**
     * Each persisting setter updates the field and writes it to preferences in the same call, so
     * the next launch reads the new value.
     */
    public void setCityLang(String cityLang) {
        this.cityLang = cityLang;
        sharedPreferences.saveStringKey(JK_CLINIC_CITYLANG, cityLang);
    }

    public String getCityLat() {
        return cityLat;
    }

    public void setCityLat(String cityLat) {
        this.cityLat = cityLat;
        sharedPreferences.saveStringKey(JK_CLINIC_CITYLAT, cityLat);
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
        sharedPreferences.saveStringKey(FOOD_DELIVERY_USERTOKEN, usertoken);
    }

    public String getUsertel() {
        return usertel;
    }

    public void setUsertel(String usertel) {
        sharedPreferences.saveStringKey(FOOD_DELIVERY_USERTEL, usertel);
        this.usertel = usertel;
    }

    public void setDeviceId(String deviceId) {
        sharedPreferences.saveStringKey(JK_CLINIC_DEVICE_ID, deviceId);
        this.deviceId = deviceId;
    }

    /**
     * Only two headers are returned: "traceinfo", holding every client detail as key=value; pairs,
     * and "token". The pairs come out in HashMap iteration order, not the order they are put.
     */
    public Map<String, String> headers() {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("versionName", versionName);
        headerMap.put("userToken", usertoken == null ? "" : usertoken);
        headerMap.put("versionCode", versionCode + "");
        headerMap.put("osVersion", osVersion + "");
        headerMap.put("model", model);
        headerMap.put("appName", encodeAppName(appName));
        headerMap.put("clientName", clientName != null ? clientName : "");
        headerMap.put("channelId", channelId);
        headerMap.put("idfa", idfa);
        headerMap.put("deviceId", deviceId);
        headerMap.put("deviceUuid", deviceUuid);
        headerMap.put("source", source);
        headerMap.put("applicationCode", "user");

        StringBuilder traceinfo = new StringBuilder();
        for (String key : headerMap.keySet()) {
            String value = headerMap.get(key);
            // A null or empty value is written as empty, so the result reads "model=;" rather than
            // "model=null;".
            if (!TextUtils.isEmpty(key) && TextUtils.isEmpty(value)) {
                value = "";
            }
            traceinfo.append(key).append("=").append(value).append(";");
        }
        Map<String, String> header = new HashMap<>();
        header.put("traceinfo", traceinfo.toString());
        // A null token is sent as an empty string rather than left out.
        header.put("token", usertoken == null ? "" : usertoken);

        return header;
    }

    // 含多字节字符的应用名需 URL 编码后才能放入请求头
    private String encodeAppName(String appName) {
        String tempName = appName;
        // A name with a multibyte character has more bytes than chars. "Food" has 4 chars and 4
        // bytes and stays unchanged. A two-character Chinese name has 2 chars and 6 UTF-8 bytes
        // and is percent-encoded.
        if (appName.length() < appName.getBytes().length) {
            try {
                tempName = URLEncoder.encode(appName, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                // If encoding fails, an empty name is sent.
                tempName = "";
            }
        }

        return tempName;
    }

    public UserInfo getUserInfo() {
        return userInfoBean;
    }

    public void setUserInfo(UserInfo userInfoBean) {
        this.userInfoBean = userInfoBean;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    /**
     * Removes the week's entry from both structures together, so the list and map views stay
     * consistent.
     */
    public void clearShopCart(int week) {
        if( shopcartList != null && shopcartList.containsKey(week) ){
            shopcartList.remove(week);
        }
        if( shopcartMap != null && shopcartMap.containsKey(week) ){
            shopcartMap.remove(week);
        }
    }

    /**
     * Returns null when no cart exists yet or that week has no entry, so callers must check for
     * null.
     */
    public List<FoodBean> getShopCartList(int week) {
        return shopcartList != null ? shopcartList.get(week) : null;
    }

    public FoodBean getShopCartBean(int week, int goodsId) {
        if( shopcartMap != null ) {
            Map<Integer, FoodBean> maps = shopcartMap.get(week);
            if( maps != null && maps.get(goodsId) != null ) {
                return maps.get(goodsId);
            }
        }
        return null;
    }

    public void addShopCart(int week, FoodBean bean) {
        setShopcart(week, bean, 1);
    }
    public void subShopCart(int week, FoodBean bean) {
        setShopcart(week, bean, 0);
    }

    // type 为 1 时数量加一，否则减一（减到 0 时移出购物车）
    private void setShopcart(int week, FoodBean bean, int type)  {
        if( shopcartMap == null ){
            shopcartMap = new HashMap<>();
        }
        Map<Integer, FoodBean> map = shopcartMap.get(week);
        if( map == null ){
            map = new HashMap<>();
            shopcartMap.put(week, map);
        }
        if( shopcartList == null ) {
            shopcartList = new HashMap<>();
        }
        // This local variable shadows the field; the field is reached through this.shopcartList.
        List<FoodBean> shopcartList = this.shopcartList.get(week);
        if( shopcartList == null ){
            shopcartList = new ArrayList<>();
            this.shopcartList.put(week, shopcartList);
        }

        FoodBean vbean = map.get(bean.getId());
        if( vbean != null ){
            if( type == 1) {
                vbean.setNum(vbean.getNum()+1);
            }else {
                // A count of 1 means this subtract empties the entry, so it is removed rather than
                // set to 0.
                if( vbean.getNum() == 1 ) {
                    map.remove(vbean.getId());
                    // The list entry is removed by matching the bean that was passed in.
                    if( shopcartList.contains(bean) ){
                        shopcartList.remove(bean);
                    }

                }else {
                    vbean.setNum(vbean.getNum() - 1);
                }
            }
        }else {
            if( type == 1 ) {
                bean.setNum(1);
                map.put(bean.getId(), bean);
                shopcartList.add(bean);
            }
        }
    }

    public String getRegistrationId() {
        return registrationId;
    }

    /**
     * The push registration id is saved as soon as it is set, so it survives restarts.
     */
    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
        sharedPreferences.saveStringKey(FOOD_DELIVERY_REG_ID, registrationId);
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
        sharedPreferences.saveStringKey(JK_CLINIC_LASTTIME, lastTime);
    }

    public boolean isAgreeSelect() {
        return isAgreeSelect;
    }

    /**
     * The consent flag is written to preferences immediately; on a fresh install it reads as
     * false.
     */
    public void setIsAgreeSelect(boolean isAgreeSelect) {
        this.isAgreeSelect = isAgreeSelect;
        sharedPreferences.saveBooleanKey(JK_CLINIC_ISAGREESELECT, isAgreeSelect);
    }
}
