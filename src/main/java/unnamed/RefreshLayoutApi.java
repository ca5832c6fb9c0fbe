/*
 * Contract for a pull-to-refresh layout. Most methods return the layout itself, so setup calls can
 * be chained. animateSpinner returns a ValueAnimator, and the two getters return the refresh
 * content and header, both declared non-null.
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * 下拉刷新界面接口
 */
public interface RefreshLayoutApi {

    RefreshLayoutApi finishRefresh(int delayed, boolean success);

    RefreshLayoutApi setState(@NonNull RefreshState state);

    ValueAnimator animateSpinner(int offset);

    RefreshLayoutApi resetNoMoreData();

    RefreshLayoutApi setRefreshHeader(@NonNull RefreshComponent header, boolean isTargetView);

    @NonNull RefreshContent getRefreshContent();

    RefreshLayoutApi setHeaderOffset(@NonNull RefreshComponent header, int headerHeight);

    @NonNull AdItem getRefreshHeader();

    RefreshLayoutApi setReboundDuration(int delay);

    RefreshLayoutApi setEnableLoadMore(boolean enable);

    RefreshLayoutApi setRefreshFooter(@NonNull RefreshComponent footer, boolean isTargetView);

    RefreshLayoutApi setRefreshContentView(@NonNull RefreshComponent contentView);
}
