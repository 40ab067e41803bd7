/*
 * Callback contract for ad results: success, cancellation or failure.
 */
package com.Elmetec.Adsdk.callback;

public interface AdListener {

    //奖励满足条件
    void Success(Object obj);

    //广告点击取消、动画播放取消
    void cancel(String result);

    //广告展示、广告加载失败、奖励不满足条件等，统一失败
    void fail(String msg);
}
