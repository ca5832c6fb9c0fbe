/*
 * Base for greenDAO Rx wrappers: createObservable turns a Callable into an Observable via RxUtils
 * and, when a scheduler was given, subscribes it on that scheduler.
 */
package unnamed;

import java.util.concurrent.Callable;

import org.greenrobot.greendao.annotation.apihint.Experimental;
import org.greenrobot.greendao.annotation.apihint.Internal;

import rx.Observable;
import rx.Scheduler;

@Internal
class RxDaoBase {

    protected final Scheduler scheduler;

    RxDaoBase() {
        scheduler = null;
    }

    protected <R> Observable<R> createObservable(Callable<R> callable) {
        return applyScheduler(RxUtils.fromCallable(callable));
    }

    protected <R> Observable<R> applyScheduler(Observable<R> observable) {
        // With the no-arg constructor the scheduler is null, and observables run on whatever
        // thread subscribes to them.
        return (scheduler != null) ? observable.subscribeOn(scheduler) : observable;
    }

    @Experimental
    public Scheduler getScheduler() {
        return scheduler;
    }

    @Experimental
    RxDaoBase(Scheduler scheduler) {
        this.scheduler = scheduler;
    }
}
