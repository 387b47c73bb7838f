/*
 * Defines string constants for task lists, details, refresh and load results, progress bars,
 * submit fields and page names. Each value equals its own field name, except the three _ALT fields
 * and CPA_SUBMIT_PHONE. The _ALT fields reuse the exact strings of GET_ASO_TASK_LIST,
 * DEFAULT_TASK_ID_ASO_LIST and DEFAULT_TASK_ID_CPA_LIST, so any code comparing values sees each
 * pair as one key. Fields declared without public are visible only to classes in com.yj.zbsdk.
 */
package com.yj.zbsdk;

public class TaskKeys {
    /**
     * ZB
     */
    static final String GET_ZB_TASK_LIST = "GET_ZB_TASK_LIST";//请求众保任务列表
    static final String GET_ZB_MY_TASK_LIST = "GET_ZB_MY_TASK_LIST";//请求众保我的任务列表
    static final String GET_ZB_TASK_DETAILS = "GET_ZB_TASK_DETAILS";//请求众保任务详情

    static final String GET_ASO_TASK_LIST = "GET_ASO_TASK_LIST";

    /**
     * Holds the same string as GET_ASO_TASK_LIST, so equals() and any map keyed on either constant
     * treat the two as the same key.
     */
    static final String GET_ASO_TASK_LIST_ALT = "GET_ASO_TASK_LIST";

    static final String GET_ASO_TASK_DETAILS = "GET_ASO_TASK_DETAILS";//ASO任务详情
    static final String ASO_HOME_TASK_LIST = "ASO_HOME_TASK_LIST";//ASO首页任务列表

    /**
     * Public, unlike the GET_ fields above, so classes outside the package can use it.
     */
    public final static String DEFAULT_TASK_RELEASE = "DEFAULT_TASK_RELEASE";

    public final static String DEFAULT_TASK_ID_CPA_LIST = "DEFAULT_TASK_ID_CPA_LIST";

    public final static String DEFAULT_TASK_ID_ASO_LIST = "DEFAULT_TASK_ID_ASO_LIST";

    /**
     * Holds the same string as DEFAULT_TASK_ID_ASO_LIST, so the two constants are interchangeable
     * wherever they are compared by value.
     */
    final static String DEFAULT_TASK_ID_ASO_LIST_ALT = "DEFAULT_TASK_ID_ASO_LIST";

    /**
     * Holds the same string as DEFAULT_TASK_ID_CPA_LIST, so a lookup with either constant reaches
     * the same entry.
     */
    static final String DEFAULT_TASK_ID_CPA_LIST_ALT = "DEFAULT_TASK_ID_CPA_LIST";

    public final static String DEFAULT_TASK_ID_SIGN_DETAIL = "DEFAULT_TASK_ID_SIGN_DETAIL";

    static final String DEFAULT_TASK_ID_POST_INFO = "DEFAULT_TASK_ID_POST_INFO";

    public static final String MYTASK_AUDITING_LIST_REFRESH_RESULT_KEY = "MYTASK_AUDITING_LIST_REFRESH_RESULT_KEY";
    public static final String MYTASK_COMPLETE_LIST_REFRESH_RESULT_KEY = "MYTASK_COMPLETE_LIST_REFRESH_RESULT_KEY";
    public static final String MYTASK_FAIL_LIST_REFRESH_RESULT_KEY = "MYTASK_FAIL_LIST_REFRESH_RESULT_KEY";

    public static final String ASO_LIST_REFRESH_RESULT_KEY = "ASO_LIST_REFRESH_RESULT_KEY";
    public static final String ASO_LIST_REFRESH_KEY = "ASO_LIST_REFRESH_KEY";
    public static final String ASO_LIST_LOAD_RESULT_KEY = "ASO_LIST_LOAD_RESULT_KEY";

    public static final String CPA_LIST_REFRESH_RESULT_KEY = "CPA_LIST_REFRESH_RESULT_KEY";
    public static final String CPA_LIST_REFRESH_KEY = "CPA_LIST_REFRESH_KEY";
    public static final String CPA_LIST_LOAD_RESULT_KEY = "CPA_LIST_LOAD_RESULT_KEY";

    public static final String SIGN_LIST_REFRESH_RESULT_KEY = "SIGN_LIST_REFRESH_RESULT_KEY";
    public static final String SIGN_LIST_REFRESH_KEY = "SIGN_LIST_REFRESH_KEY";
    public static final String SIGN_LIST_LOAD_RESULT_KEY = "SIGN_LIST_LOAD_RESULT_KEY";

    public static final String ASO_HOME_TASK_DETAILS = "ASO_HOME_TASK_DETAILS";//ASO任务详情
    public static final String ZB_MOBILE_VALUE = "ZB_MOBILE_VALUE";
    public static final String ZB_TASK_POST_INFO_TIPS = "ZB_TASK_POST_INFO_TIPS";//请求众保发任务提示信息
    public static final String ZB_TASK_POST_INFO_HOME_LIST = "ZB_TASK_POST_INFO_HOME_LIST";//请求众保发布任务首页需要的列表数据

    public static final String ZB_GET_TASK_HOME_FRAGMENT = "ZB_GET_TASK_HOME_FRAGMENT";

    /*ASO,CPA,SIGN*/
    public static final String UPDATE_PROGRESS_BAR = "UPDATE_PROGRESS_BAR";
    public static final String SIGN_UPDATE_PROGRESS_BAR = "SIGN_UPDATE_PROGRESS_BAR";

    public static final String PROGRESS_BAR_STATE = "PROGRESS_BAR_STATE";

    public static final String TASK_STATE = "TASK_STATE";

    public static final String TASK_CODE_STATE = "TASK_CODE_STATE";

    public static final String TASK_LINK_STATE1 = "TASK_LINK_STATE1";
    public static final String TASK_LINK_STATE2 = "TASK_LINK_STATE2";

    /**
     * The value differs from the field name in the case of one letter. Matching must therefore use
     * this constant rather than a retyped "CPA_SUBMIT_PHONE" string, which would not be equal.
     */
    public static final String CPA_SUBMIT_PHONE = "CPA_SUBMIT_PhONE"; // 手机号
    public static final String CPA_SUBMIT_IDENTITIES = "CPA_SUBMIT_IDENTITIES"; // 身份证id
    public static final String CPA_SUBMIT_OTHER = "CPA_SUBMIT_OTHER"; // 其他条件

    /**
     * ZB
     */
    public static final String ZB_TASK_DETAILS_REFRESH_KEY = "ZB_TASK_DETAILS_REFRESH_KEY";//请求众宝任务详情刷新结果
    public static final String ZB_LIST_REFRESH_KEY = "ZB_LIST_REFRESH_KEY";//请求众保任务列表刷新结果
    public static final String ZB_HOME_REFRESH_KEY = "ZB_HOME_REFRESH_KEY";//请求众保推荐首页列表刷新结果
    public static final String ZB_PAY_REFRESH_KEY = "ZB_PAY_REFRESH_KEY";//请求众宝支付结果
    public static final String ZB_SHARE_TRY_VIP_REFRESH_KEY = "ZB_SHARE_TRY_VIP_REFRESH_KEY";//请求众宝分享试用VIP结果

    public static final String SCREENSHOT_EXAMPLE_PAGE = "SCREENSHOT_EXAMPLE_PAGE";
    public static final String MYTASK_PAGE = "MYTASK_PAGE";
    public static final String ASO_AND_CPA_TASK_PAGE = "ASO_AND_CPA_TASK_PAGE";
    public static final String CPA_TASK_PAGE = "CPA_TASK_PAGE";

    public static final String ASO_SCREENSHOT_SHOW = "ASO_SCREENSHOT_SHOW";
    public static final String CPA_SCREENSHOT_SHOW = "CPA_SCREENSHOT_SHOW";
}
