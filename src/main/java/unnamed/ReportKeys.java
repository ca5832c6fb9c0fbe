/*
 * Holds the literal strings attached to reported tracking events. Most are snake_case property
 * keys, and a few are Chinese event names. Renaming a constant changes nothing in the reports, but
 * editing a value changes the key that is sent.
 */
package unnamed;

/************************************
 *  Description : 上报埋点数据key
 *************************************/
public interface ReportKeys {
    String ACTIVITY_NAME = "activity_name";
    /**
     * Same string as ACTIVITY_NAME, so data sent under either constant ends up under one key.
     */
    String ACTIVITY_NAME_COPY = "activity_name";
    String ACTIVITY_STATE = "activity_state";
    String ACTIVITY_TYPE = "activity_type";
    String ACTIVITY_ID = "activity_id";
    String ENTER_STATE = "enter_state";
    String DLG_ENTER = "dlg_enter";
    String DLG_STATE = "dlg_state";
    String ENTER_SCENE = "enter_scene";
    /**
     * These three hold Chinese text and read as event names rather than snake_case property keys
     * like the rest.
     */
    String SHOW_SPLASH_AD = "展示开屏广告";
    String SHOW_HOME = "展示首页";
    String CLICK_ELEMENT = "点击元素";
    String PAGE = "page";
    String WALLPAPER_PAGE = "wallpaper_page";
    String ELEMENT_CONTENT = "element_content";
    String IS_USER_PERMISSION = "is_user_permission";
    String IS_STORAGE_PERMISSION = "is_storage_permission";
    String SIGN_IN_TIMES = "sign_in_times";
    String TOTAL_DAY = "total_day";
    String SIGN_IN_ENTER = "sign_in_enter";
    String CASH_CLICK_NUMBER = "cash_click_number";
    String CASH_DOUBLED_NUMBER = "cash_doubled_number";
    String COIN_COUNT = "coin_count";
    String REWARD_STATE = "reward_state";
    String CASH_RAIN_STATE = "cash_rain_state";
    String CALENDAR_LINK_DAY = "calendar_link_day";
    String CALENDAR_WORD_INDEX = "calendar_word_index";
    String TAB_VIEW = "tab_view";
    String TAB_VIEW_STATE = "tab_view_state";
    String TAB_VIEW_NAME = "tab_view_name";
    String SIGN_IN_STATE = "sign_in_state";
    //推送相关
    String PUSH_TYPE = "push_type";
    String PUSH_STATE = "push_state";

    /**
     * Module and name form a pair, in the same way as the other name and state pairs in this list.
     */
    String CK_MODULE = "ck_module";
    String CK_NAME = "ck_name";
    String IS_GET_COUPON = "is_get_coupon";
    String GET_COIN = "get_coin";

    String TOTAL_CHECKIN_TIME = "total_checkin_time";
    String TODAY_CHECKIN_TIME = "today_checkin_time";
    //签到入口
    String CHECK_IN_ENTRY = "check_in_entry";
    //窗口事件
    String CHECK_IN_WINDOW_EVENT = "check_in_window_event";
    //窗口名称
    String WINDOW_NAME = "window_name";

    //窗口类型
    String WINDOW_TYPE = "window_type";

    //来源页名称
    String ENTER_SOURCE = "enter_source";

    String WITHDRAW_03_PROGRESS = "withdraw_03_progress";
    String WITHDRAW_03_TYPE = "withdraw_03_type";
    //弹窗退出
    String QUIT_DIALOG = "quit_dialog";

    String EVENT_DURATION = "event_duration";

    String TITLE = "title";

    String CONTENTID = "contentid";

    String POP_STATE = "pop_state";

    String LAUNCH_STATE="launch_state";

    String WALLPAPER_STATE="wallpaper_state";

    String CANCELLATION_STATE="cancellation_state";

    String DIALOG_STATE = "dialog_state";

    String DIALOG_TYPE = "dialog_type";

    /**
     * os弹窗类型
     */
    String OS_ADS_TYPES = "os_ads_types";

    /**
     * os弹窗事件
     */
    String OS_ADS_EVENT = "os_ads_event";

    /**
     * PER_NAME and PER_STATE pair a name with a state, like TAB_VIEW_NAME and TAB_VIEW_STATE.
     */
    String PER_NAME = "per_name";
    String PER_STATE = "per_state";
}
