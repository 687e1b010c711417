package cn.ralvonia.api.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Input checks of the sign-in and password forms. The vertify* methods show a toast saying what is
 * wrong and return false; isMobileNO only answers.
 */
public class VertifyUtils {

    /** Mainland mobile numbers: 11 digits, starting 13 to 19. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final int PWD_MIN = 6;
    private static final int PWD_MAX = 20;

    public static boolean vertifyPhone(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            ShowMessage.showToast(context, "手机号不能为空");
            return false;
        }
        return true;
    }

    public static boolean isMobileNO(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    public static boolean vertifyPassword(Context context, String pwd) {
        return vertifyPassword(context, pwd, "密码不能为空", "密码为6-20位字符");
    }

    /**
     * A password of 6 to 20 characters; emptyMsg or lengthMsg is shown otherwise.
     */
    public static boolean vertifyPassword(Context context, String pwd, String emptyMsg, String lengthMsg) {
        if (TextUtils.isEmpty(pwd)) {
            ShowMessage.showToast(context, emptyMsg);
            return false;
        }
        if (pwd.length() < PWD_MIN || pwd.length() > PWD_MAX) {
            ShowMessage.showToast(context, lengthMsg);
            return false;
        }
        return true;
    }

    public static boolean vertifyPhoneCode(Context context, String code) {
        if (TextUtils.isEmpty(code)) {
            ShowMessage.showToast(context, "验证码不能为空");
            return false;
        }
        return true;
    }
}
