package com.food.delivery.utils;

import java.math.BigDecimal;

/**
 * Text helpers for amounts and optional values. Amounts arrive in cents and are shown in yuan
 * with two decimals.
 */
public class StringUtils {

    /**
     * prefix followed by the amount in yuan, e.g. ("¥", "1250") gives "¥12.50"; null or empty is 0.
     */
    public static String formatPrice(String prefix, String number) {
        BigDecimal cents = number == null || number.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(number.trim());
        return prefix + cents.movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * The amount in yuan without a prefix, e.g. "1250" gives "12.50".
     */
    public static String formatPrice(String number) {
        return formatPrice("", number);
    }

    /**
     * The value itself, or "" for null.
     */
    public static String formatNull(String value) {
        return value == null ? "" : value;
    }
}
