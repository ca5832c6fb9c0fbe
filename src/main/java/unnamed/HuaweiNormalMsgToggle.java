/*
 * Stores whether normal push messages should be received and then calls the parent's ڨ(). When the
 * parent later calls び with a client, a background thread checks that the client is connected and
 * passes the stored flag to enableReceiveNormalMsg.
 */
package unnamed;

import com.huawei.android.hms.agent.common.u6a8;
import com.huawei.android.hms.agent.common.ub0f;
import com.huawei.android.hms.agent.common.ud92;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.push.HuaweiPush;

public class HuaweiNormalMsgToggle extends ud92
{
    boolean   receiveNormalMsg;

    public void setReceiveNormalMsg(boolean receiveNormalMsg)
    {
        this.receiveNormalMsg = receiveNormalMsg;
        ڨ();
    }

    @Override
    public void び(int rst, HuaweiApiClient client)
    {
        new Thread()
        {
            @Override
            public void run()
            {
                // A null or unconnected client is only logged, and the flag is not applied.
                if (null == client
                    || !u6a8.び.ቓ(client))
                {
                    ub0f.ඒ("client not connted");
                    return;
                }
                HuaweiPush.HuaweiPushApi.enableReceiveNormalMsg(client,
                    receiveNormalMsg);
            }
        }.start();
    }
}
