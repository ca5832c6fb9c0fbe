package unnamed;

import com.xiaomi.smack.packet.ub0f;

/**
 * Implementors of this interface determine if a packet
 * should be accepted.
 */
public interface PacketFilter {

    /**
     * 是否需要处理
     *
     * @param packet    消息
     * @return 是否需要处理
     */
    boolean accept(ub0f packet);

}
