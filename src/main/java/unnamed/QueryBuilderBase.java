/*
 * Base for greenDAO query objects that hold a SQL condition and its positional string parameters.
 * An object may be used only from the thread that created it. Setters check the owner thread, then
 * overwrite one parameter with its string form. Booleans become 1 or 0, dates their epoch
 * milliseconds, and null stays null.
 */
package unnamed;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.InternalQueryDaoAccess;

/**
 * Holds the query parameters; may only be used from the thread that created it.
 */
abstract class QueryBuilderBase<T> {
    protected final AbstractDao<T, ?> dao;
    protected final InternalQueryDaoAccess<T> helper;
    /**
     * Not copied: setValue writes straight into the array passed to the constructor.
     */
    protected final String[] values;
    protected final String sql;
    protected final Thread ownerThread;

    protected QueryBuilderBase(AbstractDao<T, ?> dao, String initialWhereCondition, String[] initialWhereArguments) {
        this.dao = dao;
        this.helper = new InternalQueryDaoAccess<>(dao);
        this.sql = initialWhereCondition;
        this.values = initialWhereArguments;
        this.ownerThread = Thread.currentThread();
    }

    /**
     * Converts each element with toString and keeps nulls: {5, null, true} gives {"5", null,
     * "true"}.
     */
    protected static String[] toStringArray(Object[] values) {
        int length = values.length;
        String[] strings = new String[length];
        for (int i = 0; i < length; i++) {
            Object object = values[i];
            if (object != null) {
                strings[i] = object.toString();
            } else {
                strings[i] = null;
            }
        }
        return strings;
    }

    public QueryBuilderBase<T> setBoolean(int index, Boolean valueForTrue) {
        // TRUE is stored as "1", FALSE as "0", and null as null.
        return setValue(index, valueForTrue != null ? (valueForTrue ? 1 : 0) : null);
    }

    public QueryBuilderBase<T> setDate(int index, Date date) {
        return setValue(index, date != null ? (date.getTime()) : null);
    }

    /**
     * The index is zero-based into values. An out-of-range index throws
     * ArrayIndexOutOfBoundsException, after the thread check.
     */
    public QueryBuilderBase<T> setValue(int index, Object value) {
        checkOwnerThread();
        if (value != null) {
            values[index] = value.toString();
        } else {
            values[index] = null;
        }
        return this;
    }

    protected void checkOwnerThread() {
        // Compares thread identity, so even an equivalent thread other than the creator is
        // rejected.
        if (Thread.currentThread() != ownerThread) {
            throw new DaoException(
                    "Method may be called only in owner thread, use forCurrentThread to get an instance for this thread");
        }
    }
}
