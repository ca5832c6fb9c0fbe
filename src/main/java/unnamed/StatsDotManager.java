/*
 * Collects push statistics points in a StatsQueue and turns them into size-limited thrift packets,
 * but only while reporting is enabled for a time window. enableDot opens the window, capped at
 * seven days, and hasPendingStats closes it once it has passed. buildPacket serializes queued
 * entries, newest first, until a byte budget is exceeded. init must run before newPoint or
 * buildPacket, because both read the ServiceHelper it creates.
 */
package unnamed;

import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.service.u12d2;
import com.xiaomi.push.thrift.a;
import com.xiaomi.push.thrift.b;
import com.xiaomi.push.thrift.c_2;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;

import org.apache.thrift.f;
import org.apache.thrift.protocol.e;
import org.apache.thrift.protocol.k;

public class StatsDotManager {

    private boolean enabled = false; // 小米上报是否可用（默认为false）
    private StatsQueue statsQueue = StatsQueue.getInstance();
    private ServiceHelper serviceHelper;
    private String clientId;
    private long startTime; // 开启上报的时间
    private int durationMillis; // 允许上报的时长

    static class InstanceHolder {
        static final StatsDotManager INSTANCE = new StatsDotManager();
    }

    public static ServiceHelper getServiceHelper() {
        StatsDotManager statsDotManager = getInstance();
        // Locking the instance, as synchronized init does, makes a helper set by init visible
        // here.
        synchronized (statsDotManager) {
            return statsDotManager.serviceHelper;
        }
    }

    public static StatsDotManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void expireIfNeeded() {
        // Expiry is lazy: reporting is turned off only when pending stats are next queried after
        // the deadline.
        if (this.enabled && System.currentTimeMillis() - this.startTime > this.durationMillis) {
            this.enabled = false;
            this.startTime = 0L;
        }
    }

    /**
     * Writes the packet header first, then takes entries from the queue's tail. Each entry is
     * written to the buffer; if the buffer then exceeds maxBytes, the loop stops and that entry
     * stays queued without being added to the packet. Entries that convert to null are removed
     * without being added.
     */
    private c_2 serializeStats(int maxBytes) {
        List<b> events = new ArrayList<>();
        c_2 stats = new c_2(this.clientId, events);
        if (!StringUtils.isEmpty(this.serviceHelper.appId)) {
            stats.a(com.xiaomi.channel.commonutils.android.u6a8.ᐏ(this.serviceHelper.appId));
        }
        org.apache.thrift.transport.b buffer = new org.apache.thrift.transport.b(maxBytes);
        e protocol = new k.a().a(buffer);
        try {
            stats.b(protocol);
        } catch (f ignored) {
        }
        LinkedList<StatsQueue.StatsEntry> entries = this.statsQueue.getEntries();
        try {
            while (entries.size() > 0) {
                b thriftStatsPoint = toThriftPoint(entries.getLast());
                if (thriftStatsPoint != null) {
                    thriftStatsPoint.b(protocol);
                }
                // 序列化后超出大小限制时停止
                if (buffer.a_() > maxBytes) {
                    break;
                }
                if (thriftStatsPoint != null) {
                    events.add(thriftStatsPoint);
                }
                entries.removeLast();
            }
        } catch (NoSuchElementException | f ignored) {
        }
        return stats;
    }

    /**
     * A kind 0 entry holds a ready point object; any other kind becomes a counter point that
     * carries the kind and the value.
     */
    private b toThriftPoint(StatsQueue.StatsEntry statsEntry) {
        b point = null;
        if (statsEntry.kind == 0) {
            Object obj = statsEntry.point;
            if (obj instanceof b) {
                point = (b) obj;
            }
        } else {
            b counterPoint = newPoint();
            counterPoint.a(a.CHANNEL_STATS_COUNTER.a());
            counterPoint.c(statsEntry.kind);
            counterPoint.c(statsEntry.value);
            point = counterPoint;
        }
        return point;
    }

    public synchronized void init(XMPushService service) {
        this.serviceHelper = new ServiceHelper(service);
        this.clientId = "";
        u12d2.ඒ().ᚠ(new StatsCallback(this));
    }

    public void enableDot(int seconds) {
        if (seconds > 0) {
            // Multiplying as a long avoids int overflow for large second counts. The 604800000 ms
            // cap is seven days and fits in an int for the cast below; for example, 3600 seconds
            // gives 3,600,000 ms.
            long millis = seconds * 1000L;
            if (millis > 604800000) {
                millis = 604800000;
            }
            // Calling again with the same duration while enabled does not restart the window, so
            // it does not extend it.
            if (this.durationMillis != millis || !this.enabled) {
                this.enabled = true;
                this.startTime = System.currentTimeMillis();
                this.durationMillis = (int) millis;
                Logger.d("enable dot duration = " + millis + " start = " + this.startTime);
            }
        }
    }

    synchronized b newPoint() {
        b point = new b();
        point.a(StringUtils.encode(this.serviceHelper.appId));
        point.a_4 = 0;
        point.c = 1;
        point.d((int) (System.currentTimeMillis() / 1000));
        com.xiaomi.smack.u3073 connection = this.serviceHelper.connection;
        if (connection != null) {
            point.e(connection.Ͻ());
        }
        return point;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    synchronized c_2 buildPacket() {
        c_2 packet;
        packet = null;
        if (hasPendingStats()) {
            // The byte budget is 375 when an app ID is set, and 750 otherwise.
            packet = serializeStats(!StringUtils.isEmpty(this.serviceHelper.appId) ? 375 : 750);
        }
        return packet;
    }

    synchronized void addPoint(b point) {
        this.statsQueue.add(point);
    }

    boolean hasPendingStats() {
        expireIfNeeded();
        return this.enabled && this.statsQueue.size() > 0;
    }
}
