package com.tormeren.login.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * How the forum API takes a password: Base64 of its UTF-8 bytes, on one line.
 */
public class PasswordEncoder {

    public static String encode(String password) {
        return Base64.encodeToString(password.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
