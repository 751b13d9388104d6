package app.ads;

/**
 * 广告播放结果回调接口
 */
public interface AdCallback {
    void onAdLoaded(String tag);      // 广告加载成功
    void onAdLoadFailed(String tag);  // 广告加载失败
    void onAdShow(String tag);        // 广告展示
    void onAdClicked(String tag);     // 广告点击
    void onAdRewarded(String tag);    // 奖励广告看完
    void onAdClosed(String tag);      // 广告关闭
}
