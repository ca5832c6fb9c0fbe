/*
 * Forwards each log and logError call to up to two Loggers, first and then second, skipping either
 * one if it is null. Calls to logDebug are discarded and reach neither logger.
 */
package unnamed;

public class TeeLogger implements Logger {
    private Logger first = null;
    private Logger second = null;
    public TeeLogger(Logger first, Logger second) {
        this.first = first;
        this.second = second;
    }
    @Override
    public void logDebug(String msg) {
    }
    @Override
    public void log(String msg) {
        if(first != null) {
            first.log(msg);
        }
        if(second != null) {
            second.log(msg);
        }
    }
    @Override
    public void logError(String msg, Throwable e) {
        if(first != null) {
            first.logError(msg, e);
        }
        if(second != null) {
            second.logError(msg, e);
        }
    }
}
