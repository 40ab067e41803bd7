package com.Elmetec.Adsdk.framework.utils;

import java.nio.charset.StandardCharsets;

public class Base64 {

    /** The UTF-8 text that str encodes ("" for ""). */
    public static String decode(String str) {
        return new String(android.util.Base64.decode(str, android.util.Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
