package cn.ralvonia.api.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Prices: the server and the app count money in fen (cents); these show it in yuan.
 */
public class StringUtils {

    /**
     * Fen as yuan with two decimals: "1250" gives "12.50"; null or empty gives "0.00". A fraction
     * of a fen (e.g. "12.5") is rounded half up.
     */
    public static String formatPrice(String fen) {
        if (TextUtils.isEmpty(fen)) {
            fen = "0";
        }
        return new BigDecimal(fen.trim()).movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * formatPrice with the yuan sign in front: "1250" gives "¥12.50".
     */
    public static String formatPriceWithPrefix(String fen) {
        return "¥" + formatPrice(fen);
    }
}
