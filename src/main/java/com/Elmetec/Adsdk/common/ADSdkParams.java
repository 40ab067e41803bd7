package com.Elmetec.Adsdk.common;

/**
 * The game's assets/adsdk.properties; a missing key stays empty.
 */
public class ADSdkParams {
    public String host = "";
    public String appid = "";
    public String appkey = "";
    public String version = "";
}
