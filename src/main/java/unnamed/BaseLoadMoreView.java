package unnamed;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class BaseLoadMoreView {

    public static final int STATE_LOADING = 2;
    public static final int STATE_FAILED = 3;
    public static final int STATE_END = 4;
    public static final int STATE_NORMAL = 1;
    private int loadMoreStatus = STATE_NORMAL;
    private boolean loadEndMoreGone = false;

    @LayoutRes
    public abstract int getLayoutId();

    @IdRes
    protected abstract int getLoadingViewId();

    @IdRes
    protected abstract int getFailedViewId();

    @IdRes
    protected abstract int getEndViewId();

    private void setEndViewGone(BaseViewHolder holder, boolean endGone) {
        int endViewId = getEndViewId();
        if (endViewId != 0) {
            holder.setGone(endViewId, endGone);
        }
    }

    private void setLoadingViewGone(BaseViewHolder holder, boolean loadingGone) {
        holder.setGone(getLoadingViewId(), loadingGone);
    }

    private void setFailedViewGone(BaseViewHolder holder, boolean failedViewGone) {
        holder.setGone(getFailedViewId(), failedViewGone);
    }

    @Deprecated
    public boolean isLoadEndMoreGone() {

        return loadEndMoreGone;
    }

    public final boolean isEndViewGone() {
        if (getEndViewId() == 0) {
            return true;
        }
        return loadEndMoreGone;
    }

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    public final void setLoadEndMoreGone(boolean loadEndMoreGone) {
        this.loadEndMoreGone = loadEndMoreGone;
    }

    public void convert(BaseViewHolder holder) {
        switch (loadMoreStatus) {
            case STATE_NORMAL:
                setLoadingViewGone(holder, false);
                setFailedViewGone(holder, false);
                setEndViewGone(holder, false);
                break;
            case STATE_LOADING:
                setLoadingViewGone(holder, true);
                setFailedViewGone(holder, false);
                setEndViewGone(holder, false);
                break;
            case STATE_FAILED:
                setLoadingViewGone(holder, false);
                setFailedViewGone(holder, true);
                setEndViewGone(holder, false);
                break;
            case STATE_END:
                setLoadingViewGone(holder, false);
                setFailedViewGone(holder, false);
                setEndViewGone(holder, true);
                break;
        }
    }
}
