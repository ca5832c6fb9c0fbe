/*
 * Shared constants, grouped by topic in nested interfaces. They cover 1/0 on-off flags, a route to
 * the main page, relative push ID API paths, keys for new, updated, deleted and all message info,
 * and a push state key.
 */
package unnamed;

/**
 * 共用的常量
 */
public interface Constants {
    //二进制的开关标志
    interface BinaryFlags {
        /**
         * 开关打开
         */
        int FLAG_ENABLED = 0x1;

        /**
         * 开关关闭
         */
        int FLAG_DISABLED = 0x0;
    }

    /**
     * Uses the same 1 and 0 values as BinaryFlags, so FLAG_ON equals FLAG_ENABLED and FLAG_OFF
     * equals FLAG_DISABLED.
     */
    interface SwitchFlags {
        /**
         * 开关打开
         */
        int FLAG_ON = 0x1;

        /**
         * 开关关闭
         */
        int FLAG_OFF = 0x0;
    }

    //跳转到主页的路由
    interface MainPageRoute {
        /**
         * Absolute route path, beginning with a slash and the "main" group.
         */
        String MAIN_PAGE_PATH = "/main/MainPage";
    }

    /**
     * Paths with no leading slash. The first sits under a different service prefix than the other
     * two.
     */
    interface PushApiPaths {
        String PUSH_ID_PATH = "tool-step-service/api/pushId";
        String PUSH_ID_POST_PATH = "push-service-api/api/pushId/post";
        String PUSH_ID_CHECK_PATH = "push-service-api/api/pushId/checkCS";
    }

    /**
     * 消息info的key
     */
    interface MessageInfoKeys {
        /**
         * 新消息的info key
         */
        String NEW_MESSAGE_INFO_KEY = "key_new_message_info";

        /**
         * 更新的消息info key
         */
        String UPDATE_MESSAGE_INFO_KEY = "key_update_message_info";

        /**
         * 删除的消息info key
         */
        String DELETE_MESSAGE_INFO_KEY = "key_delete_message_info";

        /**
         * 所有的消息info key
         */
        String ALL_MESSAGE_INFO_KEY = "key_all_message_info";
    }

    /**
     * 推送的状态
     */
    interface PushStateKeys {
        /**
         * Single key for the push state value.
         */
        String PUSH_STATE_KEY = "push_state";
    }
}
