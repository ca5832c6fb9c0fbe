/*
 * A cache task that exports logs of one level and date range into a ".logcache" directory under
 * the app's external files directory. When it finishes, the exported file is queued on the owning
 * manager as a log entry, and the manager is told to schedule immediately. prepareCacheFile sets
 * cacheFile, and onFinished only queues an entry if that step produced an existing file.
 */
package unnamed;

import java.io.File;
import java.util.Date;

class LogCacheTask extends LogCacheManager.CacheTask {

    final LogCacheManager owner;

    final int logLevel;

    final Date startDate;

    final Date endDate;

    final String tag;

    final String label;

    final boolean realtime;

    File cacheFile;

    LogCacheTask(LogCacheManager manager, int logLevel,
                 Date startDate, Date endDate,
                 String tag, String label, boolean realtime) {
        // A qualified superclass constructor call, required because CacheTask is an inner class of
        // LogCacheManager.
        manager.super();
        this.owner = manager;
        this.logLevel = logLevel;
        this.startDate = startDate;
        this.endDate = endDate;
        this.tag = tag;
        this.label = label;
        this.realtime = realtime;
    }

    @Override
    public void prepareCacheFile() {
        // Without mounted storage no file is produced, so onFinished only reschedules.
        if (!StorageUtils.isMounted()) {
            return;
        }
        try {
            String cacheDir = owner.context.getExternalFilesDir(null) + "/.logcache";
            File cache = new File(cacheDir);
            cache.mkdirs();
            // mkdirs fails quietly, so the directory check decides whether an export is attempted.
            if (cache.isDirectory()) {
                LogExporter exporter = new LogExporter();
                exporter.setLogLevel(logLevel);
                cacheFile = exporter.export(owner.context, startDate, endDate, cache);
            }
        } catch (NullPointerException e) {
            // Ignore
        }
    }

    @Override
    public void onFinished() {
        if (cacheFile != null && cacheFile.exists()) {
            LogEntry logEntry = owner.new LogEntry(tag, label, cacheFile, realtime);
            owner.pendingLogs.add(logEntry);
        }
        // Schedules even when no file was produced, so the manager keeps moving through its work.
        owner.schedule(0L);
    }
}
