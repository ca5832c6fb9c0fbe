/*
 * Maps a load-more footer state to which of three child views a list row shows. A subclass
 * supplies the layout and view ids, a caller sets the status, and convert then toggles the
 * loading, failed and end views so that at most one is marked visible for the current state and
 * none for the normal state.
 */
package unnamed;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class BaseLoadMoreView {

    /**
     * Status codes stored in loadMoreStatus; convert handles only these four values.
     */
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

    /**
     * An end view id of 0 means the layout has none, so the call is skipped; the loading and
     * failed ids get no such check and must name real views.
     */
    private void setEndViewVisible(BaseViewHolder holder, boolean visible) {
        int endViewId = getEndViewId();
        if (endViewId != 0) {
            holder.setGone(endViewId, visible);
        }
    }

    private void setLoadingViewVisible(BaseViewHolder holder, boolean visible) {
        holder.setGone(getLoadingViewId(), visible);
    }

    private void setFailedViewVisible(BaseViewHolder holder, boolean visible) {
        holder.setGone(getFailedViewId(), visible);
    }

    @Deprecated
    public boolean isLoadEndMoreGone() {

        return loadEndMoreGone;
    }

    /**
     * Reports true whenever the layout has no end view (id 0), otherwise the flag set through
     * setLoadEndMoreGone.
     */
    public final boolean isEndViewGone() {
        if (getEndViewId() == 0) {
            return true;
        }
        return loadEndMoreGone;
    }

    /**
     * Any int is stored; a value other than the four constants makes convert match no case and
     * leave every view as it was.
     */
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
                setLoadingViewVisible(holder, false);
                setFailedViewVisible(holder, false);
                setEndViewVisible(holder, false);
                break;
            case STATE_LOADING:
                setLoadingViewVisible(holder, true);
                setFailedViewVisible(holder, false);
                setEndViewVisible(holder, false);
                break;
            case STATE_FAILED:
                setLoadingViewVisible(holder, false);
                setFailedViewVisible(holder, true);
                setEndViewVisible(holder, false);
                break;
            case STATE_END:
                setLoadingViewVisible(holder, false);
                setFailedViewVisible(holder, false);
                setEndViewVisible(holder, true);
                break;
        }
    }
}
