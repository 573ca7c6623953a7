/*
 * Shows a list of VoiceListEntity items in a dialog at the bottom of the screen and relays taps to
 * listeners set by the caller. The list passed to the constructor is handed to a new
 * CoursePlayListAdapter in onCreate. Item taps go to OnItemClickListener.onItemClick, and the
 * adapter's other row callback goes to OnDownClickListener.onDownClick. The sort button calls
 * flashBack and then closes the dialog. Listeners are read at tap time, so they may be set before
 * or after show().
 */
package com.dorlalix.activity.course;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlalix.R;
import com.dorlalix.adapter.course.CoursePlayListAdapter;
import com.dorlalix.entity.VoiceListEntity;

import java.util.List;

public class PlayListDialog extends Dialog implements CoursePlayListAdapter.OnItemClickListener, CoursePlayListAdapter.OnDownClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_play_mode)
    TextView tvPlayMode;
    List<VoiceListEntity> voiceList;

    public PlayListDialog(@NonNull Context context, List<VoiceListEntity> voiceList) {
        super(context, R.style.baseDialog);
        // Held as given and handed to the adapter when onCreate runs.
        this.voiceList = voiceList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_list_dialog);
        ButterKnife.bind(this);
        // Sized as a full-width bottom panel: the display width in pixels, with height wrapping
        // the content.
        showLocation(Gravity.BOTTOM, getContext().getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        CoursePlayListAdapter adapter = new CoursePlayListAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.refresh(voiceList);
        adapter.setOnDownClickListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View v, int position) {
        if (listener != null) {
            listener.onItemClick(v, position);
        }
    }

    /**
     * Relays this adapter callback to downClickListener; nothing happens while none is set.
     */
    @Override
    public void onSubscribeClick(View v, int position) {
        if (downClickListener != null) {
            downClickListener.onDownClick(v, position);
        }
    }

    @OnClick({R.id.tv_play_mode, R.id.tv_sort, R.id.tv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The play-mode button is bound, but its click does nothing.
            case R.id.tv_play_mode:
                break;
            case R.id.tv_sort:
                // flashBack runs before dismiss, so the listener sees the dialog still showing.
                if (listener != null) {
                    listener.flashBack();
                }
                dismiss();
                break;
            case R.id.tv_close:
                dismiss();
                break;
        }
    }

    OnDownClickListener downClickListener;

    public interface OnDownClickListener {
        void onDownClick(View view, int position);
    }

    public void setOnDownClickListener(OnDownClickListener listener) {
        this.downClickListener = listener;
    }

    OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void flashBack();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the window, possibly null, so the three-argument overload can size it; 0.5 dims the
     * screen behind by half.
     */
    public Window showLocation(int gravity) {
        Window window = this.getWindow();
        if (window != null) {
            window.setGravity(gravity);
            window.setDimAmount(0.5f);
        }
        return window;
    }


    public void showLocation(int gravity, int width, int height) {
        Window window = this.showLocation(gravity);
        window.setLayout(width, height);
    }
}
