package unnamed;

import java.util.Map;

public interface CacheInfo {

    /**
     * Get all {@link #put(String, String) saved} cache/header data.
     *
     * @return Cache/header data associated to the current cache
     */
    public Map getValues();

    /**
     * Associates the given {@code value} to the specified {@code name}.
     *
     * @param name  the key of the cache/header pair
     * @param value the value of the cache/header pair
     */
    public void put(String name, String value);

    /**
     * Gets the timestamp of this cache
     *
     * @return the timestamp of this cache
     */
    public long getTimestamp();

    /**
     * Gets the textual representation of the cache
     *
     * @return textual representation of the cache
     */
    @Override
    public String toString();

}
