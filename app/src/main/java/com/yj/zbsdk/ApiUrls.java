/*
 * Builds endpoint addresses by appending a fixed path to one of three private base strings and
 * returning the result. Every getter is static and concatenates on each call, so the class keeps
 * no state and needs no call order. userBaseUrl serves the web pages, apiBaseUrl serves the task,
 * VIP, focus, appeal, ad, sign-in and login calls, and resourceBaseUrl serves uploads, resources
 * and downloads.
 */
package com.yj.zbsdk;

public class ApiUrls {

    /**
     * Only the page getters use this base. The applyRead, applyRule and userAgreement paths
     * already end in ?a=1, so any further parameter a caller adds must be joined with & rather
     * than ?.
     */
    private static final String userBaseUrl = "https://portal.example";
    private static final String apiBaseUrl = "https://backend.example";
    private static final String resourceBaseUrl = "https://static.example";

    public static String getCreateOrderUrl() {
        return apiBaseUrl + "/order/create";
    }

    public static String getVipBuyViewUrl() {
        return apiBaseUrl + "/userVip/vipBuyView";
    }

    public static String getReceiveTryUseVipUrl() {
        return apiBaseUrl + "/userVip/receiveTryUseVip";
    }

    public static String getEmployerVipBuyViewUrl() {
        return apiBaseUrl + "/userEmployerVip/vipBuyView";
    }

    /**
     * A path ending in / is built so a segment can be appended directly. For example,
     * getDiscussListUrl() + "42" gives the apiBaseUrl host followed by /task/discuss_list/42.
     * Paths without the trailing slash are complete as returned.
     */
    public static String getDiscussListUrl() {
        return apiBaseUrl + "/task/discuss_list/";
    }

    public static String getDiscussUrl() {
        return apiBaseUrl + "/task/discuss";
    }

    public static String getFailReasonUrl() {
        return apiBaseUrl + "/user_task/fail_reason/";
    }

    public static String getUpListUrl() {
        return apiBaseUrl + "/task/up_list";
    }

    public static String getAsoUpListUrl() {
        return apiBaseUrl + "/task/aso_up_list";
    }

    public static String getAsoInfoUrl() {
        return apiBaseUrl + "/task/aso_info/";
    }

    public static String getAsoUserTaskInfoUrl() {
        return apiBaseUrl + "/task/aso_user_task_info/";
    }

    public static String getApplyReadUrl() {
        return userBaseUrl + "/applyRead?a=1";
    }

    public static String getUserTaskInfoUrl() {
        return apiBaseUrl + "/task/user_task_info/";
    }

    public static String getApplyRuleUrl() {
        return userBaseUrl + "/applyRule?a=1";
    }


    public static String getUserAgreementUrl() {
        return userBaseUrl + "/userAgreement?a=1";
    }

    public static String getTaskInfoUrl() {
        return apiBaseUrl + "/task/info/";
    }

    public static String getNextTaskUrl() {
        return apiBaseUrl + "/task/next/";
    }

    public static String getTaskListUrl() {
        return apiBaseUrl + "/task/task_list";
    }

    public static String getAppealTaskUrl() {
        return apiBaseUrl + "/task/appeal_task";
    }

    public static String getAppealInfoUrl() {
        return apiBaseUrl + "/task/appeal_info/";
    }

    public static String getCancelAppealUrl() {
        return apiBaseUrl + "/task/cacel_appeal/";
    }

    public static String getApplyTaskUrl() {
        return apiBaseUrl + "/task/apply/";
    }

    public static String getCommitTaskUrl() {
        return apiBaseUrl + "/task/commit_task";
    }

    public static String getFocusUrl() {
        return apiBaseUrl + "/user/focus/";
    }

    public static String getFansUrl() {
        return apiBaseUrl + "/employer_user/fans";
    }

    public static String getApplyPlatformUrl() {
        return apiBaseUrl + "/task/apply_platform/";
    }

    public static String getApplyStatusTaskUrl() {
        return apiBaseUrl + "/task/apply_status_task";
    }

    /**
     * Uploads go to resourceBaseUrl rather than apiBaseUrl, so changing that constant also moves
     * what getResourceUrl and getDownloadBaseUrl return.
     */
    public static String getUploadImageUrl() {
        return resourceBaseUrl + "/upload/user/img";
    }

    public static String getResourceUrl() {
        return resourceBaseUrl;
    }

    public static String getFocusListUrl() {
        return apiBaseUrl + "/user/focus_list/";
    }

    public static String getCancelFocusUrl() {
        return apiBaseUrl + "/user/cancal_focus/";
    }

    public static String getAddAppealReasonUrl() {
        return apiBaseUrl + "/task/add_appeal_reson";
    }

    public static String getGiveUpTaskUrl() {
        return apiBaseUrl + "/task/give_up_task";
    }

    public static String getAppealListUrl() {
        return apiBaseUrl + "/task/appeal_list";
    }

    /**
     * Several of the following paths carry an extra /api segment before the cpa, aso or ad group.
     * The earlier ones start directly with /task, /user or /userVip on the same host.
     */
    public static String getCpaBoostUrl() {
        return apiBaseUrl + "/api/cpa/task/boost";
    }

    public static String getAsoBoostUrl() {
        return apiBaseUrl + "/api/aso/task/boost";
    }

    public static String getCpaTaskListUrl() {
        return apiBaseUrl + "/api/cpa/task/getlist";
    }

    public static String getRemindUserUrl() {
        return apiBaseUrl + "/remind/user";
    }

    public static String getLoginUrl() {
        return apiBaseUrl + "/user/login";
    }

    public static String getAdPullUrl() {
        return apiBaseUrl + "/api/ad/pull";
    }

    public static String getAdPrizeUrl() {
        return apiBaseUrl + "/api/ad/prize";
    }

    public static String getSignInUrl() {
        return apiBaseUrl + "/api/cpa/task/signin";
    }

    public static String getReleaseSignInTaskUrl() {
        return apiBaseUrl + "/api/cpa/task/releasesignintask";
    }

    public static String getApplySignInTaskUrl() {
        return apiBaseUrl + "/api/cpa/task/applysignintask";
    }

    public static String getSignInListUrl() {
        return apiBaseUrl + "/api/cpa/task/getsigninlist";
    }

    public static String getCancelTaskUrl() {
        return apiBaseUrl + "/api/cpa/task/cancel";
    }

    public static String getDownloadBaseUrl() {
        // download_url paths start with "/".
        return resourceBaseUrl;
    }

    /**
     * Ends with ?id= so the id value is appended directly. For example, getEdUrl() + "7" ends in
     * /ed?id=7.
     */
    public static String getEdUrl() {
        return userBaseUrl + "/ed?id=";
    }
}
