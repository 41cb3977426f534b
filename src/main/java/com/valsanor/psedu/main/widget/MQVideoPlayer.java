/*
 * Video player built on JzvdStd. init replaces the cover click so that playback starts only if no
 * start listener is set or the listener returns true. It also adds previous and next buttons,
 * hidden at first, in the bottom corners. The setHasPrevious and setHasNext methods show or hide
 * them, and clicks go to the switch listener when one is set. Both constructors call init, so
 * players built in code and from layouts behave the same.
 */
package com.valsanor.psedu.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import cn.jzvd.JzvdStd;

/**
 * 视频播放器：点击封面开始播放（可由监听器拦截），上一节/下一节按钮
 */
public class MQVideoPlayer extends JzvdStd {

    public interface OnClickStartPlayListener {
        /**
         * 返回false时不播放
         */
        boolean onClickStartPlay();
    }

    public interface OnSwitchPlayListener {
        void onPlayNext();

        void onPlayPrevious();
    }

    /**
     * Read at click time, so listeners can be set or replaced at any point after construction;
     * null means play directly.
     */
    OnClickStartPlayListener onClickStartPlayListener;
    OnSwitchPlayListener onSwitchPlayListener;

    Button btnPrevious;
    Button btnNext;

    public MQVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public MQVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    void init(Context context) {
        // Runs after the superclass constructor, which provides thumbImageView.
        thumbImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the video starts; when the listener returns false the player
                // stays on its cover.
                if (onClickStartPlayListener == null || onClickStartPlayListener.onClickStartPlay()) {
                    startVideo();
                }
            }
        });

        // Created in code and hidden until setHasPrevious(true).
        btnPrevious = new Button(context);
        btnPrevious.setText("上一节");
        btnPrevious.setVisibility(GONE);
        btnPrevious.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no switch listener set, the button does nothing when tapped.
                if (onSwitchPlayListener != null) onSwitchPlayListener.onPlayPrevious();
            }
        });
        // Gravity places the button at the bottom-start corner, above the player's own views.
        addView(btnPrevious, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.BOTTOM));

        btnNext = new Button(context);
        btnNext.setText("下一节");
        btnNext.setVisibility(GONE);
        btnNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSwitchPlayListener != null) onSwitchPlayListener.onPlayNext();
            }
        });
        // Placed at the bottom-end corner, opposite the previous button.
        addView(btnNext, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.BOTTOM));
    }

    public void setOnClickStartPlayListener(OnClickStartPlayListener listener) {
        this.onClickStartPlayListener = listener;
    }

    public void setOnSwitchPlayListener(OnSwitchPlayListener listener) {
        this.onSwitchPlayListener = listener;
    }

    public void setHasPrevious(boolean hasPrevious) {
        // Only changes visibility; a tap does nothing until a switch listener is set.
        btnPrevious.setVisibility(hasPrevious ? VISIBLE : GONE);
    }

    public void setHasNext(boolean hasNext) {
        btnNext.setVisibility(hasNext ? VISIBLE : GONE);
    }
}
