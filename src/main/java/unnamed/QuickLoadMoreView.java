/*
 * Gives BaseLoadMoreView the layout and the loading, failed and end view ids it needs, all taken
 * from the library's brvah_quick_view_load_more resources.
 */
package unnamed;

import com.chad.library.R;

/**
 * Load More View
 */

public final class QuickLoadMoreView extends BaseLoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.brvah_quick_view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getFailedViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
