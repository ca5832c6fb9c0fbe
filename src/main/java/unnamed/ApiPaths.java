/*
 * Groups the relative endpoint paths of several backend services, plus absolute base and legacy
 * roots, as string constants in nested interfaces. Each path begins with a service segment such as
 * tool-step-service or currency-service-api and has no leading slash, while every root ends with
 * one. The nested groups sort paths by feature rather than by service, so one group can point at
 * several services.
 */
package unnamed;

public interface ApiPaths {

    /**
     * TEST_BASE_URL and BASE_URL differ only in host. Each ends in a slash and no path starts with
     * one, so plain concatenation gives a single separator before the service segment, as in
     * BASE_URL + HomePaths.INDEX.
     */
    String TEST_BASE_URL = "https://test-api.example/";

    String BASE_URL = "https://api.example/";

    /**
     * CHECK_INVITE and INVITE_INFO sit under different services, tool-step-service and
     * currency-service-api, so this group shares no common prefix.
     */
    interface InvitePaths {
        /**
         * 检查邦定邀请人
         */
        String CHECK_INVITE = "tool-step-service/api/user/checkInvite";
        /**
         * 获取邦定邀请人
         */
        String INVITE_INFO = "currency-service-api/api/common/invitate/info";
    }

    /**
     * CLICK_COIN here holds the same string as SignInPaths.CLICK_COIN. The two are separate
     * constants, so editing one leaves the other unchanged.
     */
    interface IosStepPaths {
        /**
         * 获取用户步数
         */
        String GET_USER_STEP = "tool-step-service/api/iosStep/getUserStep";

        String GET_BUSINESS_ID = "tool-step-service/api/iosStep/getBusinessId";

        /**
         * 提交检测获取到的安卓步数
         */
        String ANDROID_STEP = "tool-step-service/api/iosStep/androidStep";

        /**
         * 点击金币
         */
        String CLICK_COIN = "tool-step-service/api/clickCoin";
    }

    interface UserStepPaths {
        /**
         * 奖励额外步数
         */
        String EXTRA_REWARD = "tool-step-service/api/userStep/getExtraReward";
    }

    /**
     * These paths use the underscore segment scenead_core_service, unlike the hyphenated service
     * segments elsewhere. Keep its spelling exactly, since it forms part of the path.
     */
    interface ProtectPaths {
        /**
         * 保护奖励
         */
        String AWARD_COIN = "scenead_core_service/api/protect/awardCoin";

        /**
         * 获取已领取的保护奖励
         */
        String GET_AWARD_COIN = "scenead_core_service/api/protect/getAwardCoin";
    }

    /**
     * SIGN_IN goes to scenead_core_service, while the other paths in this group go to
     * tool-step-service.
     */
    interface SignInPaths {
        /**
         * 签到，获取金币
         */
        String SIGN_IN = "scenead_core_service/api/signIn";

        /**
         * 上传本地绑定手机号和角色名
         */
        String UPDATE_SIGN_INFO = "tool-step-service/api/signInfo/update";

        /**
         * 获取安心值任务情况
         */
        String JIN_LI_IDEA = "tool-step-service/api/userIdea/jinLiIdea";

        /**
         * 点击金币
         */
        String CLICK_COIN = "tool-step-service/api/clickCoin";

        /**
         * SIGN_INFO is the literal prefix of UPDATE_SIGN_INFO and COUNT_TODAY_SIGN, but those are
         * written out rather than built from it, so changing it changes only this constant.
         */
        String SIGN_INFO = "tool-step-service/api/signInfo";
        String COUNT_TODAY_SIGN = "tool-step-service/api/signInfo/countTodaySign";

    }

    interface OutsideAdPaths {
        /**
         * 当前用户是否开关外部广告
         */
        String SWITCH = "scenead_core_service/api/outSideAd/outSideAdSwitch";
    }

    /**
     * Calendar endpoints appear twice: GET_CALENDAR under tool-step-service, and GET_CALENDAR_NEW
     * under tool-appbase-service with an extra new segment. SAVE_CALENDAR_STATE follows the second
     * form.
     */
    interface HomePaths {
        String INDEX = "tool-step-service/api/index";

        /**
         * 打卡金币汇总
         */
        String RED_ENVELOPE_GROUP = "tool-step-service/api/userIdea/redEnvelopeGroup";

        /**
         * 打卡日历
         */
        String GET_CALENDAR = "tool-step-service/api/calendar/getCalendar";

        /**
         * 保存打卡信息
         */
        String MARK_CALENDAR = "tool-step-service/api/calendar/markCalendar";

        String TAB = "tool-appbase-service/api/tab";

        /**
         * 获取打开sdk后需要的信息
         */
        String NEW_USER_COIN = "tool-step-service/api/newUserCoin";

        /**
         * 获取快手安全媒体过审
         */
        String GET_KUAISHOU_MEDIA = "tool-appbase-service/api/mediaChannel/getKuaishouMedia";

        /**
         * 新的用户打卡信息
         */
        String SAVE_CALENDAR_STATE = "tool-appbase-service/api/calendar/new/saveCalendarState";

        /**
         * 页面启动时间上报
         */
        String PAGE_START_UP_TIME = "tool-step-service/api/pageStartUpTime";
        /**
         * 获取新日历的数据
         */
        String GET_CALENDAR_NEW = "tool-appbase-service/api/calendar/new/getCalendar";
    }

    /**
     * Results come from three services, tool-flow-service, tool-step-service and tool-ab-service,
     * and the segment varies between abtest, ab and abTest.
     */
    interface AbTestPaths {
        /**
         * 获取AB测试结果
         */
        String PULL_BACK_AB = "tool-flow-service/api/abtest/pullBackAb";

        /**
         * 获取退屏插屏广告ab测试结果
         */
        String QUIT_INSERT_SCREEN_AB_VALUE = "tool-step-service/api/abtest/quitInsertScreenAbValue";

        /**
         * 获取悬浮窗ab测试结果
         */
        String FLOATING_WINDOW = "tool-step-service/api/abtest/floatingWindow";

        /**
         * 撸金币ab测试结果
         */
        String AB_BBB = "tool-step-service/api/ab/bbb";

        /**
         * 橙子悬浮
         */
        String JBB_PENDANT_BOX = "tool-step-service/api/abtest/jbbPendantBox";

        /**
         * 广告运营位ab测试--上报
         */
        String LISTING_GROUPING_CONFIG = "tool-ab-service/api/abTest/getListGroupingConfig";
    }

    interface NewUserCoinPaths {
        /**
         * 广告激励回调
         */
        String WATCH_AD_CALLBACK = "tool-step-service/api/newUserCoin/watchAdCallBack";
    }

    /**
     * The last segment of CREATE_WITHDRAW begins with a capital letter; case is part of the path
     * string and must be kept as written.
     */
    interface UserPaths {

        /**
         * 用户登出
         */
        String LOG_OUT = "tool-step-service/api/logOut";

        /**
         * 获得当前用户
         */
        String MY_INFO = "tool-step-service/api/my/info";

        /**
         * 查询多用户信息
         */
        String CHECK_MANY_USER = "tool-step-service/api/user/checkManyUser";

        /**
         * 切换账号
         */
        String SELECT_USER = "tool-step-service/api/user/selectUser";

        /**
         * 用户登录
         */
        String LOGIN = "tool-step-service/api/user/login";

        /**
         * 获取用户提现页面
         */
        String GET_WITHDRAW_PAGE = "tool-step-service/api/userBalance/getUserWithdrawPage";

        /**
         * 创建用户提现信息
         */
        String CREATE_WITHDRAW = "tool-step-service/api/userCreateWithdraw/CreateWithdraw";

        /**
         * 更新微信用户信息
         */
        String UPDATE_WX_USER_INFO = "tool-appbase-service/api/wx/updateWxUserInfo";

    }

    /**
     * POST_PUSH_ID is PUSH_ID with /post appended, written out as a separate literal.
     */
    interface PushIdPaths {

        /**
         * 推送id
         */
        String PUSH_ID = "tool-step-service/api/pushId";

        /**
         * 上传推送id
         */
        String POST_PUSH_ID = "tool-step-service/api/pushId/post";

    }

    /**
     * Both constants share the tail api/common/getTimeStamp but name different services, so they
     * are distinct endpoints.
     */
    interface TimeStampPaths {
        String STEP_TIME_STAMP = "tool-step-service/api/common/getTimeStamp";

        String APP_BASE_TIME_STAMP = "tool-appbase-service/api/common/getTimeStamp";

    }

    interface RainPaths {
        String GET_MESSAGE = "currency-service-api/api/rain/getMessage";

        String REWARD_COIN = "currency-service-api/api/rain/rewardCoin";

        String DRAW_DOUBLE_AWARD = "currency-service-api/api/rain/drawDoubleAward";
    }

    /**
     * SET_NUM lies under api/common/wallpaper rather than the wallpaperCoinAward segment used by
     * the other two paths.
     */
    interface WallpaperCoinPaths {
        /**
         * 获得壁纸金币奖励信息
         */
        String AWARD_INFO = "currency-service-api/api/wallpaperCoinAward/getWallpaperCoinAwardInfo";

        String SET_NUM = "currency-service-api/api/common/wallpaper/setNum";

        /**
         * 领取奖励
         */
        String RECEIVE_AWARD = "currency-service-api/api/wallpaperCoinAward/receiveAward";
    }

    /**
     * RECEIVE_AWARD has the same name as WallpaperCoinPaths.RECEIVE_AWARD but a different path, so
     * references need the enclosing interface name.
     */
    interface AuthCoinPaths {

        String RECEIVE_AWARD = "currency-service-api/api/authoritySdkRecord/receiveAward";

        /***
         * 完成授权领取金币
         * 领取浮窗奖励
         */
        String AWARD_FLOAT_AUTH_COIN = "tool-step-service/api/flow/awardFloatAuthCoin";

        /***
         * 完成授权领取金币
         * 领取双倍浮窗奖励
         */
        String AWARD_DOUBLE_FLOW_AUTH_COIN = "tool-step-service/api/flow/awardDoubbleFlowAuthCoin";

    }

    interface ReviewPaths {

        String FAKE_TAB_STATUS = "tool-appbase-service/api/common/newReviewFakeTabStatus";

    }

    /**
     * Unlike the base URLs, these roots use plain http; like them, each is an absolute host ending
     * in a slash.
     */
    interface LegacyUrls {
        String API_HTTP_URL = "http://api.example/";
        String PORTAL_HTTP_URL = "http://portal.example/";
    }

}
