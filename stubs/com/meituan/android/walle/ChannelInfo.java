/* Stand-in for Walle's channel info (com.meituan.android.walle is not served): the channel an APK carries. */
package com.meituan.android.walle;

public class ChannelInfo {
    private final String channel;

    public ChannelInfo(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
