/*
 * Connects the full-screen player's buttons on top of the inline player's bindings, which the
 * superclass constructor sets up first. The fullscreen and back views both route to
 * onClickFullScreen and the finish-share view to onClickFinishShare, each through a
 * DebouncingOnClickListener. Utils.findRequiredView throws if an id is absent from the inflated
 * layout.
 */
package com.galvinia.mobileen.ui.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class ViewVideoPlayerFullScreen_ViewBinding extends ViewVideoPlayer_ViewBinding {

    private ViewVideoPlayerFullScreen target;

    private View fullScreenButton;
    private View backButton;
    private View finishShareButton;

    public ViewVideoPlayerFullScreen_ViewBinding(ViewVideoPlayerFullScreen target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // Calls go through target, so the overrides in ViewVideoPlayerFullScreen run and both
        // buttons exit full screen.
        view = Utils.findRequiredView(source, R.id.iv_fullscreen, "method 'onClickFullScreen'");
        fullScreenButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFullScreen(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickFullScreen'");
        backButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFullScreen(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_finish_share, "method 'onClickFinishShare'");
        finishShareButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFinishShare(p0);
            }
        });
    }

    /**
     * A second call throws; otherwise listeners and references are cleared here before the
     * superclass clears its own.
     */
    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        fullScreenButton.setOnClickListener(null);
        fullScreenButton = null;
        backButton.setOnClickListener(null);
        backButton = null;
        finishShareButton.setOnClickListener(null);
        finishShareButton = null;
        super.unbind();
    }
}
