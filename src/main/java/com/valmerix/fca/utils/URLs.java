/*
 * Holds the endpoint addresses the app calls, as public static strings built once when the class
 * is first initialised. Most are the API base address plus a fixed path. The base, image and
 * Firebase addresses each come from a JVM system property with a local default. Callers read the
 * fields directly, and entries ending in a slash can take further path text joined after them.
 * Several names hold the same address, so editing one literal leaves the others unchanged.
 */
package com.valmerix.fca.utils;

/**
 * All URLs are to be written here.
 */
public class URLs {

    private static String BASE_URL = System.getProperty("fca.base_url", "http://127.0.0.1:8090/api/v1/");
    public static String OTP_URL = BASE_URL + "sendotptry";
    /**
     * Not built from BASE_URL; its own property, fca.image_url, lets it point at another host.
     */
    public static String IMAGE_URL = System.getProperty("fca.image_url", "http://127.0.0.1:8090/public/");
    public static String LOGIN_URL = BASE_URL + "login";
    public static String SIGNUP_URL = BASE_URL + "signUp";
    public static String REGIONS_URL = BASE_URL + "regions";
    /**
     * FORGET_URL and RESET_URL differ only by the trailing slash, so only this one puts appended
     * text in a separate path segment.
     */
    public static String FORGET_URL = BASE_URL + "forgot/";
    public static String RESET_URL = BASE_URL + "forgot";
    public static String MANAGE_USER_REGION_URL = BASE_URL + "mangeuserRegion";
    public static String RESTAURANT_URL = BASE_URL + "restaurants";
    public static String MENUS_URL = BASE_URL + "menuItemsByrestaurant/";
    public static String DEALS_URL = BASE_URL + "dealsByregion/";
    public static String ORDER_URL = BASE_URL + "order";
    /**
     * ORDER_UPDATE_URL, ORDER_DELETE_URL, ORDER_STATUS_CHANGE and SINGLE_ORDER_DETAIL all hold the
     * same string, BASE_URL plus order/; ORDER_URL above has no slash.
     */
    public static String ORDER_UPDATE_URL = BASE_URL + "order/";
    public static String ORDER_DELETE_URL = BASE_URL + "order/";
    public static String ORDER_COURIER_DELETE_URL = BASE_URL + "courierdeleteOrder/";
    public static String COURIERS_LIST_URL = BASE_URL + "couriersByregion/";
    public static String ORDER_LIST_URL = BASE_URL + "orderByuserid/";
    public static String PENDING_ORDER_LIST = BASE_URL + "courierPendingOrders/";
    public static String CANCEL_ORDER_ = BASE_URL + "cancelOrder/";
    public static String CHANGEMODE = BASE_URL + "changeMode";
    public static String ACCEPT_ORDER_BYCOURIER = BASE_URL + "courierAcceptorder/";
    /**
     * From here on most fields are final. Reassigning an earlier non-final one at run time changes
     * no other field, because each was concatenated once at initialisation.
     */
    public static final String COURIER_CHECK_IN = BASE_URL + "courierCheckIn";
    public static final String LOCATION_BY_REGION = BASE_URL + "locationByregion/";
    public static final String CUSTMER_CHECKIN_LIST = BASE_URL + "userCheckIns/";
    public static final String USER_CHECKIN_SAVE = BASE_URL + "userCheckIn/";

    // checkIn
    public static final String GET_CHECKIN = BASE_URL + "checkIn/";
    public static final String CANCEL_CHECKIN = BASE_URL + "cancelCheckIn/";


    public static final String USER_ADDRESS_SAVE_LIST = BASE_URL + "userAddresses/";
    public static final String USER_ADDRESS_SAVE = BASE_URL + "userAddress/";
    public static final String RESTRAUANT_LIST_BYZONE_ID = BASE_URL + "restaurantsByzone/";
    public static final String RESTRAUANT_LIST_BYCHECK_ID = BASE_URL + "restaurantsBycheckIn/";
    public static final String SAVE_PAYMENT = BASE_URL + "savePayment";
    public static final String COURIER_AVAILABILITY = BASE_URL + "courierAvailability/";
    public static final String COURIER_PAYPAL_LINKED_EMAIL = BASE_URL + "courierPaypal/";
    public static final String COURIER_ORDER = BASE_URL + "courierOrders/";
    public static final String ORDER_STATUS_CHANGE = BASE_URL + "order/";
    public static final String ADDCOURIER_FOR_ORDER = BASE_URL + "addorderCourier/";
    public static final String MUTLIPLE_FOR_ORDER = BASE_URL + "multicourierOrders/";
    public static final String COMPLETE_ORDER = BASE_URL + "completeOrderStripe/";
    /**
     * COURIER_SAVE_RATING further down is this same path without the trailing slash.
     */
    public static final String COURIER_RATING = BASE_URL + "courierRating/";
    public static final String COURIER_REJECT_ORDER = BASE_URL + "courierRejectorder/";
    public static final String SYSTEM_UNASSIGN_ORDER = BASE_URL + "systemUnassigncourier/";
    public static final String SINGLE_ORDER_DETAIL = BASE_URL + "order/";

    // logout Url
    public static final String LOGOUT_USER = BASE_URL + "logout";
    /**
     * Account related URLs
     */
    public static final String CHANGE_PASSWORD = BASE_URL + "changePassword";
    public static final String CHANGE_LANGUAGE = BASE_URL + "changeLanguage";
    public static final String UPDATE_PROFILE = BASE_URL + "user/";

    // SUPPORT
    public static final String SUPPORT_UPDATE = BASE_URL + "support";
    public static final String GET_SUPPORT = BASE_URL + "supportTypes";
    public static final String GET_QUERY = BASE_URL + "userSupports/";
    public static final String GET_SUPPORT_BY_ID = BASE_URL + "support/";

    // SUPPORT QUERY
    public static final String SUPPORT_MESSAGE = BASE_URL + "supportMessage";

    /**
     * Like IMAGE_URL, it comes from its own property, fca.firebase_url, and does not depend on
     * BASE_URL.
     */
    public static String FIREBASE_URL = System.getProperty("fca.firebase_url", "http://127.0.0.1:8090/firebase/");

    public static String ARRIVE_ORDER = BASE_URL + "arriveOrder/";

    //Save rating for one driver
    public static String COURIER_SAVE_RATING = BASE_URL + "courierRating";

    //send_push_Notification
    public static String SEND_PUSHNOTIFICATION = BASE_URL + "sendPushnotification";

    //send notification
    public static String NOTIFY_COURIERCHECKIN = BASE_URL + "notifyCourierCheckIn";


    // zones
    public static String ALL_ZONE = BASE_URL + "locations";
    /**
     * Ends in a slash, unlike ALL_ZONE just above, so appended text forms the next path segment.
     */
    public static String RESTAURANTBYZONE_URL = BASE_URL + "restaurantsBylocation/";

    public static String VERIFIED_ORDER = BASE_URL + "verifyOrder";

    public static String IS_COURIERBLOCKED = BASE_URL + "iscourierBlock/";
    public static String RESTARAUNT_FORMAP = BASE_URL + "restaurantsForMap/";
    public static String RESTARAUNT_ON_MAP_CLICK = BASE_URL + "restaurant/";

    // for top browsed Restaurant
    public static String RESTARAUNT_TOP_LIST = BASE_URL + "topRestaurants";

    // for processing fee
    public static String PROCESSING_FEE = BASE_URL + "setting/processingFee";

    public static final String SAVE_PAYMENT_STRIPE = BASE_URL + "savePaymentStripe";

    // cashout list
    public static final String CASH_OUT = BASE_URL + "CashOut/";

    // view credit list
    public static final String VIEW_CREDIT = BASE_URL + "viewcredit/";

    // notify admin by courier
    public static final String NOTIFY_ADMIN = BASE_URL + "notifyAdmincourier/";

    // create stripe source
    public static final String CREATE_SOURCE = BASE_URL + "createSource";

}
