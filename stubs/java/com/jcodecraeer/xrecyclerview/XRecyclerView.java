// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview), written for this project from the
// app's call sites; it is not the library's source.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with header views, pull-down refresh and load-more at the end.
 * <ul>
 * <li>setAdapter wraps the adapter: the header views (addHeaderView) come first, then the
 * adapter's items. The adapter is bound with its own positions; its change notifications are
 * forwarded, shifted by the header count.</li>
 * <li>Pull-down at the top past a threshold (pull-refresh enabled, a listener set, not already
 * refreshing) calls onRefresh() and shows a spinner until refreshComplete().</li>
 * <li>When a scroll comes to rest with the last item visible (loading-more enabled, not loading
 * or refreshing) onLoadMore() is called once, with a spinner at the bottom, until
 * loadMoreComplete() or refreshComplete().</li>
 * </ul>
 * The progress style numbers are accepted and ignored (one plain spinner is drawn).
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private final List<View> headerViews = new ArrayList<>();
    private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final float density;

    private WrapAdapter wrapAdapter;
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float lastTouchY;
    private float pullDistance;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        discPaint.setColor(0xFFFAFAFA);
        arcPaint.setColor(0xFF757575);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(2.5f * density);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            loadingMore = false;
        }
    }

    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    /** Header views are shown, in the order added, above the adapter's items. */
    public void addHeaderView(View view) {
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyItemInserted(headerViews.size() - 1);
        }
    }

    /** Ends a refresh and any load-more in progress. */
    public void refreshComplete() {
        refreshing = false;
        loadingMore = false;
        invalidate();
    }

    public void loadMoreComplete() {
        loadingMore = false;
        invalidate();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) {
            wrapAdapter.detach();
        }
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
        applyHeaderSpans();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        applyHeaderSpans();
    }

    private void startRefresh() {
        refreshing = true;
        invalidate();
        loadingListener.onRefresh();
    }

    private boolean canPull() {
        return pullRefreshEnabled && loadingListener != null && !refreshing;
    }

    private float pullThreshold() {
        return 64 * density;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getRawY();
                pullDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getRawY() - lastTouchY;
                lastTouchY = ev.getRawY();
                if (canPull() && (pullDistance > 0 || (dy > 0 && !canScrollVertically(-1)))) {
                    pullDistance = Math.max(0, pullDistance + dy / 2);
                    invalidate();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                if (pullDistance >= pullThreshold() && canPull()) {
                    startRefresh();
                }
                pullDistance = 0;
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                pullDistance = 0;
                invalidate();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            maybeLoadMore();
        }
    }

    private void maybeLoadMore() {
        if (loadingListener == null || !loadingMoreEnabled || loadingMore || refreshing || wrapAdapter == null) {
            return;
        }
        int count = wrapAdapter.getItemCount();
        if (count <= headerViews.size()) {
            return;
        }
        int last = NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            last = Math.max(last, getChildAdapterPosition(getChildAt(i)));
        }
        if (last >= count - 1) {
            loadingMore = true;
            invalidate();
            loadingListener.onLoadMore();
        }
    }

    /**
     * The pull and loading spinners are painted over the list here, so they take no space. In the
     * library the refresh header and the load-more footer are real rows of the list, so they push
     * the items down or up.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float radius = 10 * density;
        if (refreshing) {
            drawSpinner(canvas, getPaddingTop() + 2 * radius, 1f, radius, true);
        } else if (pullDistance > 0) {
            float pulled = Math.min(pullDistance, pullThreshold());
            drawSpinner(canvas, getPaddingTop() - radius + pulled / 2, pulled / pullThreshold(), radius, false);
        }
        if (loadingMore) {
            drawSpinner(canvas, getHeight() - getPaddingBottom() - 2 * radius, 1f, radius, true);
        }
    }

    private void drawSpinner(Canvas canvas, float cy, float progress, float radius, boolean spinning) {
        float cx = getWidth() / 2f;
        canvas.drawCircle(cx, cy, radius + 6 * density, discPaint);
        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float start = spinning ? (SystemClock.uptimeMillis() % 1000L) * 0.36f : -90f;
        canvas.drawArc(arcBounds, start, 290f * progress, false, arcPaint);
        if (spinning) {
            postInvalidateOnAnimation();
        }
    }

    /** Headers take a whole row in a GridLayoutManager. */
    private void applyHeaderSpans() {
        LayoutManager layout = getLayoutManager();
        if (wrapAdapter == null || !(layout instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager grid = (GridLayoutManager) layout;
        final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
        if (inner instanceof HeaderSpanLookup) {
            return;
        }
        grid.setSpanSizeLookup(new HeaderSpanLookup(grid, inner));
    }

    private final class HeaderSpanLookup extends GridLayoutManager.SpanSizeLookup {
        private final GridLayoutManager grid;
        private final GridLayoutManager.SpanSizeLookup inner;

        HeaderSpanLookup(GridLayoutManager grid, GridLayoutManager.SpanSizeLookup inner) {
            this.grid = grid;
            this.inner = inner;
        }

        @Override
        public int getSpanSize(int position) {
            int headers = headerViews.size();
            return position < headers ? grid.getSpanCount() : inner.getSpanSize(position - headers);
        }
    }

    private static final class HeaderHolder extends ViewHolder {
        HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    /** Header rows first, then the wrapped adapter's items at their own positions. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private final class WrapAdapter extends Adapter<ViewHolder> {
        private static final int HEADER_TYPE_BASE = Integer.MIN_VALUE / 2;

        private final Adapter inner;
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start + headerViews.size(), count);
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                notifyItemRangeChanged(start + headerViews.size(), count, payload);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + headerViews.size(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + headerViews.size(), count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyItemMoved(from + headerViews.size(), to + headerViews.size());
            }
        };

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            setHasStableIds(inner.hasStableIds());
            inner.registerAdapterDataObserver(observer);
        }

        void detach() {
            inner.unregisterAdapterDataObserver(observer);
        }

        private boolean isHeaderType(int viewType) {
            return viewType >= HEADER_TYPE_BASE && viewType < HEADER_TYPE_BASE + headerViews.size();
        }

        @Override
        public int getItemCount() {
            // Only the header views and the adapter's items are counted here. The library's
            // wrapper also counts a row for its refresh header and one for its load-more footer,
            // so positions there are offset by one more than here.
            return headerViews.size() + inner.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            int headers = headerViews.size();
            return position < headers ? HEADER_TYPE_BASE + position : inner.getItemViewType(position - headers);
        }

        @Override
        public long getItemId(int position) {
            int headers = headerViews.size();
            return position < headers ? Long.MIN_VALUE + position : inner.getItemId(position - headers);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (!isHeaderType(viewType)) {
                return inner.onCreateViewHolder(parent, viewType);
            }
            View header = headerViews.get(viewType - HEADER_TYPE_BASE);
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new HeaderHolder(header);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!(holder instanceof HeaderHolder)) {
                inner.onBindViewHolder(holder, position - headerViews.size());
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (!(holder instanceof HeaderHolder)) {
                inner.onBindViewHolder(holder, position - headerViews.size(), payloads);
            }
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof HeaderHolder)) {
                inner.onViewRecycled(holder);
            }
        }

        @Override
        public boolean onFailedToRecycleView(ViewHolder holder) {
            return holder instanceof HeaderHolder || inner.onFailedToRecycleView(holder);
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (holder instanceof HeaderHolder) {
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
                }
            } else {
                inner.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!(holder instanceof HeaderHolder)) {
                inner.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            inner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
