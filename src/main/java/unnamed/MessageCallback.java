package unnamed;

import com.xiaomi.xmpush.thrift.f;

import java.util.List;

/**
 * 消息实体回传
 */
public interface MessageCallback {
    /**
     * 消息回传
     * @param list 消息集合
     */
    void onMessages(List<f> list, String topic, String password);
}
