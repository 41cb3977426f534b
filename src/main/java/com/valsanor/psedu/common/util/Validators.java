/*
 * Checks input before it is sent: an account must be a mainland mobile number or an email address,
 * and a password must be at least six characters.
 */
package com.valsanor.psedu.common.util;

import java.util.regex.Pattern;

/**
 * 输入校验：账号（手机号或邮箱）和密码
 */
public class Validators {

    /**
     * 大陆手机号：1开头，第二位3-9，共11位
     */
    static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    public static boolean isPhoneOrEmail(String value) {
        if (value == null) return false;
        // Only the account is trimmed, so " 13912345678 " still matches PHONE.
        value = value.trim();
        return PHONE.matcher(value).matches() || EMAIL.matcher(value).matches();
    }

    /**
     * 密码至少6位
     */
    public static boolean isValidPassword(String password) {
        // Not trimmed, so spaces count: "12345 " passes and "12345" fails; null always fails.
        return password != null && password.length() >= 6;
    }
}
