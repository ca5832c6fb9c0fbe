/*
 * Runs a greenDAO query that has fixed SQL and bound string parameters. A private QueryBuilder
 * creates each Query with its own copy of the parameters. Every execution method checks the owner
 * thread, runs a raw query on the DAO's database with the current sql and values, and lets helper
 * turn the cursor into entities: all at once, lazily, or as a single result. Rx wrappers are
 * created on first request and cached per instance.
 */
package unnamed;

import android.database.Cursor;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.apihint.Internal;

import rx.schedulers.Schedulers;

public class Query<T> extends AbstractQuery<T> {

    private final QueryBuilder<T> builder;

    /**
     * limit and offset pass straight through. create uses -1 for both, meaning neither is applied.
     */
    static <T2> Query<T2> createLimited(AbstractDao<T2, ?> dao, String sql, Object[] initialValues, int limit, int offset) {
        return new QueryBuilder<T2>(dao, sql, BaseQuery.toStringArray(initialValues), limit, offset).build();
    }

    public static <T2> Query<T2> create(AbstractDao<T2, ?> dao, String sql, Object[] initialValues) {
        return createLimited(dao, sql, initialValues, -1, -1);
    }

    private static final class QueryBuilder<T2> extends AbstractQueryBuilder<T2, Query<T2>> {
        private final int limit;
        private final int offset;

        QueryBuilder(AbstractDao<T2, ?> dao, String sql, String[] initialValues, int limit, int offset) {
            super(dao, sql, initialValues);
            this.limit = limit;
            this.offset = offset;
        }

        @Override
        protected Query<T2> createQuery() {
            // Each built Query gets its own clone of the parameter values, so setting a parameter
            // on one query does not change another query from the same builder.
            return new Query<>(this, dao, sql, values.clone(), limit, offset);
        }
    }

    private Query(QueryBuilder<T> builder, AbstractDao<T, ?> dao, String sql, String[] initialValues, int limit, int offset) {
        super(dao, sql, initialValues, limit, offset);
        this.builder = builder;
    }

    @Override
    public Query<T> setBoolean(int index, Boolean parameter) {
        // The override only narrows the return type to Query, so calls can be chained.
        return (Query<T>) super.setBoolean(index, parameter);
    }

    @Override
    public Query<T> setValue(int index, Object parameter) {
        return (Query<T>) super.setValue(index, parameter);
    }

    @Override
    public Query<T> setDate(int index, Date parameter) {
        return (Query<T>) super.setDate(index, parameter);
    }

    /**
     * Hands this query to the builder that created it and returns the builder's result.
     */
    public Query<T> forCurrentThread() {
        return builder.forCurrentThread(this);
    }

    /**
     * Executes the query and returns the result as a list containing all entities loaded into memory.
     */
    public List<T> list() {
        // The owner-thread check comes before the database is touched.
        checkOwnerThread();
        Cursor cursor = dao.getDatabase().rawQuery(sql, values);
        return helper.loadAll(cursor);
    }

    /**
     * Backed by an uncached lazy list, so entities are read from the cursor as the iterator
     * advances.
     */
    public CloseableListIterator<T> listIterator() {
        return listLazyUncached().listIterator();
    }

    @Internal
    public RxQuery rx() {
        // Created on the first call and returned unchanged after that. It uses the default
        // scheduler, unlike rxIo.
        if (rxInstance == null) {
            rxInstance = new RxQuery<>(this);
        }
        return rxInstance;
    }

    private volatile RxQuery rxInstance;
    private volatile RxQuery rxIoInstance;

    @Internal
    public RxQuery rxIo() {
        if (rxIoInstance == null) {
            // This variant runs its work on RxJava's io scheduler.
            rxIoInstance = new RxQuery<>(this, Schedulers.io());
        }
        return rxIoInstance;
    }

    public LazyList<T> listLazy() {
        checkOwnerThread();
        Cursor cursor = dao.getDatabase().rawQuery(sql, values);
        // The LazyList receives the open cursor. The only difference from listLazyUncached is the
        // final true.
        return new LazyList<T>(helper, cursor, true);
    }

    public LazyList<T> listLazyUncached() {
        checkOwnerThread();
        Cursor cursor = dao.getDatabase().rawQuery(sql, values);
        // Passing false means rows loaded through this list are not kept in memory after they are
        // read.
        return new LazyList<T>(helper, cursor, false);
    }

    /** Executes the query and returns a result containing a single entity, or null if no entity matched. */
    public T unique() {
        checkOwnerThread();
        Cursor cursor = dao.getDatabase().rawQuery(sql, values);
        return helper.loadUnique(cursor);
    }

    /**
     * Like {@link #unique()}, but throws a {@link DaoException} if no entity matched.
     */
    public T uniqueOrThrow() {
        // unique returns null when nothing matched, and this method turns that case into a
        // DaoException.
        T entity = unique();
        if (entity == null) {
            throw new DaoException("No entity found for query");
        }
        return entity;
    }


}
