package com.belbevik.core.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;

/**
 * Checks of what a user types at login and in the password screens. Each check toasts why the
 * text is refused and answers whether it may be sent.
 */
public class PhoneUtil {

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            return false;
        }
        if (!phone.matches("1\\d{10}")) {
            ToastUtils.showShort("请输入正确的手机号");
            return false;
        }
        return true;
    }

    /**
     * A password of 6 to 16 characters.
     */
    public static boolean checkPass(String passwd) {
        if (TextUtils.isEmpty(passwd)) {
            ToastUtils.showShort("请输入密码");
            return false;
        }
        if (passwd.length() < 6 || passwd.length() > 16) {
            ToastUtils.showShort("密码长度为6-16位");
            return false;
        }
        return true;
    }

    /**
     * A password of 6 to 16 characters holding both letters and digits.
     */
    public static boolean checkPassFormat2(String passwd) {
        if (!checkPass(passwd)) {
            return false;
        }
        if (!passwd.matches(".*[A-Za-z].*") || !passwd.matches(".*\\d.*")) {
            ToastUtils.showShort("密码需同时包含字母和数字");
            return false;
        }
        return true;
    }
}
