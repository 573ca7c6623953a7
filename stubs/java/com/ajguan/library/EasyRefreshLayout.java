// Stand-in for EasyRefreshLayout (com.ajguan.library), written for this project from the app's
// call sites; it is not the library's source.
package com.ajguan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh container around one content view (e.g. a RecyclerView). Dragging down while
 * the content is at its top (pull-to-refresh enabled, not refreshing) shows a spinner; releasing
 * past the threshold starts refreshing: every EasyEvent gets onRefreshing(), and the spinner stays
 * until refreshComplete(). Load-more is not offered by the stand-in (see LoadModel).
 */
public class EasyRefreshLayout extends FrameLayout {

    public interface EasyEvent {
        void onLoadMore();

        void onRefreshing();
    }

    private final List<EasyEvent> events = new ArrayList<>();
    private final ProgressBar spinner;
    private final int touchSlop;
    private final float density;
    private final int spinnerSize;
    private boolean enablePullToRefresh = true;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private float pulled;

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        density = context.getResources().getDisplayMetrics().density;
        spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        spinnerSize = (int) (36 * density);
        spinner.setLayoutParams(new LayoutParams(spinnerSize, spinnerSize, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        spinner.setVisibility(GONE);
        addView(spinner);
    }

    public void setEnablePullToRefresh(boolean enable) {
        enablePullToRefresh = enable;
    }

    /**
     * The model argument is dropped. In the library, this call decides whether and how the layout
     * loads more at the bottom.
     */
    public void setLoadMoreModel(LoadModel model) {
    }

    public void addEasyEvent(EasyEvent event) {
        if (event != null) {
            events.add(event);
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void refreshComplete() {
        refreshing = false;
        spinner.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        spinner.bringToFront();
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != spinner) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private boolean canPull() {
        View content = content();
        return enablePullToRefresh && !refreshing && (content == null || !content.canScrollVertically(-1));
    }

    private float threshold() {
        return 72 * density;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - downY > touchSlop && canPull()) {
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return enablePullToRefresh;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - downY > touchSlop && canPull()) {
                    dragging = true;
                }
                if (dragging) {
                    pulled = Math.max(0, (ev.getY() - downY - touchSlop) / 2);
                    showSpinner(Math.min(pulled, threshold()) - spinnerSize);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean release = dragging && ev.getActionMasked() == MotionEvent.ACTION_UP && pulled >= threshold();
                dragging = false;
                pulled = 0;
                if (release) {
                    startRefreshing();
                } else if (!refreshing) {
                    spinner.setVisibility(GONE);
                }
                return true;
            default:
                return true;
        }
    }

    private void showSpinner(float translationY) {
        spinner.setTranslationY(translationY);
        spinner.setVisibility(VISIBLE);
    }

    private void startRefreshing() {
        refreshing = true;
        showSpinner(16 * density);
        for (EasyEvent event : new ArrayList<>(events)) {
            event.onRefreshing();
        }
    }
}
