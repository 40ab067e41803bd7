/*
 * Derives the init, report and online URLs from one host; each stays null until init runs.
 */
package com.Elmetec.Adsdk.common;

public class WebApi {
    public static String INIT_URL;
    public static String REPORT_AD_URL;
    public static String ONLINE_URL;

    public static void init(String host) {
        INIT_URL = host + "/init";
        REPORT_AD_URL = host + "/report";
        ONLINE_URL = host + "/online";
    }
}
