/*
 * Route path strings for service providers, each written as "/group/...".
 */
package unnamed;

/**
 * 服务路由路径
 */

public interface RouterPaths {

    /**
     * 应用module分组
     */
    String APP_SERVICE_PATH = "/app/IModuleAppService";
    /**
     * 主module分组
     */
    String MAIN_SERVICE_PATH = "/main/IModuleMainService";
    /**
     * Both mall paths end in the same mallProviderService segment but sit under different groups,
     * so they are separate routes.
     */
    String MALL_PROVIDER_PATH = "/fake_mall/provider/mallProviderService";
    String ACTIVITY_MANAGER_MALL_PATH = "/activity_manager/provider/mallProviderService";
    /**
     * 推送sdk
     */
    String PUSH_SERVICE_PATH = "/bbz_push/provider/PushProviderService";

}
