// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), written for this
// project from the app's call sites; it is not the library's source.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Adapter over a list of items, each shown with the layout given to the constructor and filled by
 * convert(holder, item).
 * <ul>
 * <li>While the list is empty and an empty view was set, that view is the only row.</li>
 * <li>After setOnLoadMoreListener, a footer row follows the items. When it is bound (scrolled
 * into view) and no load is running, ended or failed, onLoadMoreRequested() is called once (posted
 * after the layout pass). loadMoreComplete() allows the next one, loadMoreEnd() stops asking
 * ("no more"), loadMoreFail() waits until the footer is tapped. setNewData re-enables loading.</li>
 * <li>A click on an item row calls the OnItemClickListener with the item's position in getData().
 * (No child-view click registration is offered, so OnItemChildClickListener is only stored.)</li>
 * </ul>
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_EMPTY = 0x10000555;
    private static final int TYPE_LOAD_MORE = 0x10000222;

    private static final int LOAD_IDLE = 0;
    private static final int LOAD_RUNNING = 1;
    private static final int LOAD_FAILED = 2;
    private static final int LOAD_END = 3;

    private final int layoutResId;
    private List<T> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView loadMoreRecyclerView;
    private int loadState = LOAD_IDLE;
    private FrameLayout emptyContainer;

    public BaseQuickAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    /** The item at position, or null when there is none. */
    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    /** Shows data (the list itself is kept) and re-enables load-more. */
    public void setNewData(List<T> newData) {
        data = newData == null ? new ArrayList<T>() : newData;
        loadState = LOAD_IDLE;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> more) {
        if (more == null || more.isEmpty()) {
            return;
        }
        int oldSize = data.size();
        data.addAll(more);
        if (oldSize == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(oldSize, more.size());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        loadMoreRecyclerView = recyclerView;
        loadState = LOAD_IDLE;
        notifyDataSetChanged();
    }

    public void loadMoreComplete() {
        setLoadState(LOAD_IDLE);
    }

    public void loadMoreEnd() {
        setLoadState(LOAD_END);
    }

    public void loadMoreFail() {
        setLoadState(LOAD_FAILED);
    }

    /** The layout (inflated with parent's context) shown as the only row while the list is empty. */
    public void setEmptyView(int layoutResId, ViewGroup parent) {
        if (emptyContainer == null) {
            emptyContainer = new FrameLayout(parent.getContext());
            emptyContainer.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyContainer.removeAllViews();
        LayoutInflater.from(parent.getContext()).inflate(layoutResId, emptyContainer, true);
        if (data.isEmpty()) {
            notifyDataSetChanged();
        }
    }

    private boolean showsEmptyView() {
        return data.isEmpty() && emptyContainer != null;
    }

    private boolean showsLoadMoreFooter() {
        return loadMoreListener != null && !data.isEmpty();
    }

    private void setLoadState(int state) {
        loadState = state;
        if (showsLoadMoreFooter()) {
            notifyItemChanged(data.size());
        }
    }

    @Override
    public int getItemCount() {
        if (showsEmptyView()) {
            return 1;
        }
        return data.size() + (showsLoadMoreFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmptyView()) {
            return TYPE_EMPTY;
        }
        return position < data.size() ? TYPE_ITEM : TYPE_LOAD_MORE;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY && emptyContainer != null) {
            if (emptyContainer.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyContainer.getParent()).removeView(emptyContainer);
            }
            return createHolder(emptyContainer);
        }
        if (viewType == TYPE_LOAD_MORE) {
            TextView footer = new TextView(parent.getContext());
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            footer.setPadding(pad, pad, pad, pad);
            footer.setGravity(Gravity.CENTER);
            footer.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loadState == LOAD_FAILED && loadMoreListener != null) {
                        setLoadState(LOAD_RUNNING);
                        loadMoreListener.onLoadMoreRequested();
                    }
                }
            });
            return createHolder(footer);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        final K holder = createHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION && position < data.size()) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == TYPE_ITEM) {
            convert(holder, data.get(position));
        } else if (type == TYPE_LOAD_MORE) {
            bindFooter((TextView) holder.itemView);
        }
    }

    private void bindFooter(TextView footer) {
        if (loadState == LOAD_FAILED) {
            footer.setText("加载失败，请点我重试");
        } else if (loadState == LOAD_END) {
            footer.setText("没有更多数据了");
        } else {
            footer.setText("正在加载中...");
        }
        if (loadState != LOAD_IDLE || loadMoreListener == null) {
            return;
        }
        loadState = LOAD_RUNNING;
        final RequestLoadMoreListener listener = loadMoreListener;
        View poster = loadMoreRecyclerView != null ? loadMoreRecyclerView : footer;
        poster.post(new Runnable() {
            @Override
            public void run() {
                if (loadMoreListener == listener && loadState == LOAD_RUNNING) {
                    listener.onLoadMoreRequested();
                }
            }
        });
    }

    /** Every adapter of the app uses BaseViewHolder itself as K. */
    @SuppressWarnings("unchecked")
    private K createHolder(View view) {
        return (K) new BaseViewHolder(view);
    }
}
