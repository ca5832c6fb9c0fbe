/*
 * Defines statistics event keys as string constants. Interface fields are implicitly public static
 * final, so callers read them as StatEventKeys members.
 */
package unnamed;

public interface StatEventKeys {

    String cancellationUtils = "cancellation_utils";

    String ckTab = "ck_Tab";

    String attributionUtils = "attribution_utils";

    String openscreenAds = "openscreen_ads";

    /**
     * Some values keep capitals (PageDuration, Start_page, SA_Click), so copying a key with
     * different casing gives a different string.
     */
    String pageDuration = "PageDuration";

    String checkIn = "check_in";

    String chargePush = "charge_push";

    String calendarDeeplinkAndroid = "calendar_deeplink_android";

    String tabView = "tab_view";

    String popShow = "pop_show";

    String opCashRain = "op_cash_rain";

    String userPermission = "user_permission";

    String jbbSignIn = "jbb_sign_in";

    String wallpaperReward = "wallpaper_reward";

    String startPage = "Start_page";

    String getPer = "get_per";

    String opWallpaperGuidePop = "op_wallpaper_guide_pop";

    String tableWallpaper = "table_wallpaper";

    String tableWallpaperLaunch = "table_wallpaper_launch";

    String pageView = "page_view";

    String withdraw03 = "withdraw_03";

    String posShow = "pos_show";

    String phoneshowUtils = "phoneshow_utils";

    String npDialog = "np_dialog";

    String chargeGetCoinWindow = "charge_get_coin_window";

    String chargeOutWindow = "charge_out_window";

    String appClick = "app_click";

    String authorityDialog = "authority_dialog";

    String retainWithdraw = "retain_withdraw";

    String newWithdrawActivity = "new_withdraw_activity";

    String xiaomanScene = "xiaoman_scene";

    String saClick = "SA_Click";

    String storagePermission = "storage_permission";

    String allClick = "all_click";

}
