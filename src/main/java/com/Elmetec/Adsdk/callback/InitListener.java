/*
 * Receives the outcome of SDK initialisation, one method per result.
 */
package com.Elmetec.Adsdk.callback;

public interface InitListener {

    //初始化成功，参数为游戏配置
    void Success(String result);

    //初始化失败
    void fail(String msg);
}
