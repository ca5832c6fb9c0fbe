package unnamed;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

/**
 * Media data collection Filter.
 * <p>
 * Filter for supported data types.
 */
public abstract class MediaFilter {


    public static final int UNLIMITED = Integer.MAX_VALUE;
    public static final int BYTES_PER_KB = 1024;
    public static final int MIN_SIZE = 0;

    /**
     * 获取支持的 mime 类型
     */
    protected abstract Set<MimeType> getSupportedTypes();

    /**
     * 过滤。
     * @param context  应用上下文
     * @param item   item
     */
    public abstract IncapableCause filter(Context context, Item item);

    protected boolean isAcceptedMimeType(Context context, Item item) {
        for (MimeType type : getSupportedTypes()) {
            if (type.checkType(context.getContentResolver(), item.getContentUri())) {
                return true;
            }
        }
        return false;
    }
}
