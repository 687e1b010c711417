package cn.ralvonia.api.utils;

import java.security.SecureRandom;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signatures. The rule, which the server checks the same way:
 * <pre>
 *   sign = MD5Util.md5("k1=v1&amp;k2=v2&amp;...&amp;kn=vn&amp;key=" + signKey)
 * </pre>
 * with the parameters in ascending order of their names, each value as its String.valueOf text,
 * and parameters whose value is null left out. For example {userTel=138, code=101, random=42}
 * with the key "K" signs "code=101&amp;random=42&amp;userTel=138&amp;key=K".
 */
public class SignUtils {

    private static final SecureRandom RANDOM = new SecureRandom();

    public static String signValue(Map<String, Object> params, String signKey) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            if (entry.getValue() != null) {
                sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        sb.append("key=").append(signKey);
        return MD5Util.md5(sb.toString());
    }

    /**
     * A random string of length decimal digits (a nonce for a signed request).
     */
    public static String getFixLenthString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }
}
