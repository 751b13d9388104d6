/*
 * String constants naming analytics events, kept here so that callers share one spelling.
 */
package app.ui;

// 统计事件名
public class AnalyticsEvents {
    public static final String resumeEvent = "app_resume";
    public static final String overseasResumeEvent = "app_resume_overseas";
    // 广告 id 获取结果
    public static final String idfaFetchedEvent = "idfa_fetched";
}
