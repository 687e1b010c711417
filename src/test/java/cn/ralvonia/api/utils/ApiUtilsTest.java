/*
 * Runs the helper classes under Robolectric with the application context. It checks MD5 digests
 * and the request signature built from sorted parameters, and the phone, code and password checks
 * with the toast text each failure leaves. It also checks that dates and fen amounts are written
 * as text.
 */
package cn.ralvonia.api.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class ApiUtilsTest {

    /**
     * The form checks show toasts through this context, and ShadowToast reads the latest one back.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void md5AndRequestSignature() {
        // The digests are lowercase hex.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5Util.md5(""));
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Util.md5("123456"));

        // the signature is over the names in order, whatever the map's own order; nulls are left out
        Map<String, Object> sorted = new TreeMap<>();
        sorted.put("userTel", "13800000000");
        sorted.put("code", "101");
        sorted.put("random", "0123456789");
        // The HashMap copy has no key order, and its null value must be skipped, so both maps must
        // give the same signature.
        Map<String, Object> unsorted = new HashMap<>(sorted);
        unsorted.put("skipped", null);
        // The names are sorted alphabetically and written as name=value pairs joined by &, with
        // &key= and the key added last.
        String expected = MD5Util.md5("code=101&random=0123456789&userTel=13800000000&key=K");
        assertEquals(expected, SignUtils.signValue(sorted, "K"));
        assertEquals(expected, SignUtils.signValue(unsorted, "K"));
        // Changing only the key must change the digest.
        assertNotEquals(expected, SignUtils.signValue(sorted, "other"));

        String random = SignUtils.getFixLenthString(10);
        // The random string must be exactly ten digits; the string itself is the message shown on
        // failure.
        assertTrue(random, random.matches("\\d{10}"));
    }

    @Test
    public void formChecksRejectWithTheirMessage() {
        assertTrue(VertifyUtils.isMobileNO("13912345678"));
        // Same length as the valid number, but with a different second digit, so it is rejected.
        assertFalse(VertifyUtils.isMobileNO("12912345678"));
        // Ten digits are too few.
        assertFalse(VertifyUtils.isMobileNO("1391234567"));

        assertFalse(VertifyUtils.vertifyPhone(context, ""));
        // Each failed check must leave its own message as the latest toast.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(VertifyUtils.vertifyPhoneCode(context, ""));
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        // Lengths 6 and 20 are accepted and 5 is rejected, so the range is inclusive at both ends.
        assertTrue(VertifyUtils.vertifyPassword(context, "123456"));
        assertTrue(VertifyUtils.vertifyPassword(context, "12345678901234567890"));
        assertFalse(VertifyUtils.vertifyPassword(context, "12345"));
        assertEquals("密码为6-20位字符", ShadowToast.getTextOfLatestToast());
        // In the four-argument form the third argument is the empty-field message and the fourth
        // the length message; 21 characters trigger the fourth.
        assertFalse(VertifyUtils.vertifyPassword(context, "123456789012345678901", "e", "新密码为6-20位字符"));
        assertEquals("新密码为6-20位字符", ShadowToast.getTextOfLatestToast());
        // An empty password triggers the third argument's message.
        assertFalse(VertifyUtils.vertifyPassword(context, "", "原始密码不能为空", "l"));
        assertEquals("原始密码不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void datesAndPricesAsText() {
        Calendar c = Calendar.getInstance();
        // clear zeroes the milliseconds, so millis is whole seconds in the default time zone that
        // formatDate also uses.
        c.clear();
        c.set(2024, Calendar.MARCH, 5, 14, 7, 9);
        long millis = c.getTimeInMillis();
        // The time is passed as millisecond text.
        assertEquals("2024-03-05 14:07:09", DateUtils.formatDate(millis + "", DateUtils.YMDHMS));
        assertEquals("2024-03-05 14:07", DateUtils.formatDate("" + millis, DateUtils.YMDHM));
        assertEquals("2024-03-05", DateUtils.formatDate(c.getTime()));
        assertEquals("2024-03-05", DateUtils.formatDate(millis));
        // 3661 s is 1 h, 1 min and 1 s.
        assertEquals("01:01:01", DateUtils.secToTime(3661));
        assertEquals("00:00:59", DateUtils.secToTime(59));

        // money is in fen
        assertEquals("¥12.50", StringUtils.formatPriceWithPrefix("1250"));
        // Five fen is 0.05 yuan, and null is written as zero.
        assertEquals("0.05", StringUtils.formatPrice("5"));
        assertEquals("0.00", StringUtils.formatPrice(null));
    }
}
