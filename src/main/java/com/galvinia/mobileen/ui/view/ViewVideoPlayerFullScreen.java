/*
 * Shows the shared player full screen by adding this view over the host Activity's decor view and
 * pointing the player's output at its own container. attachTo puts it on screen, sets the window's
 * full-screen flag and asks for landscape when in portrait. exitFullScreen undoes these, always
 * requesting portrait, and calls FullScreenListener.onExit so the inline player takes the output
 * back. The inline player sets the delegate and videoId, then calls attachTo, and exitFullScreen
 * relies on attachTo having found an Activity.
 */
package com.galvinia.mobileen.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.dalvoro.frameworkxt.util.UtilDateTime;

public class ViewVideoPlayerFullScreen extends ViewVideoPlayer {

    Activity activity;
    ViewVideoPlayer parentPlayer;
    FullScreenListener delegate;

    int layoutMode;
    ImageView transitionImage;
    AnimatorSet enterAnimator, exitAnimator;

    public ViewVideoPlayerFullScreen(Context context, int orientation) {
        super(context);
        // The orientation value from the player is kept as layoutMode, which getLayoutResource
        // reads.
        this.layoutMode = orientation;

        exitAnimator = new AnimatorSet();
        exitAnimator.setDuration(500);
        exitAnimator.setInterpolator(new LinearInterpolator());
        exitAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ((FrameLayout) transitionImage.getParent()).removeView(transitionImage);
            }
        });

        enterAnimator = new AnimatorSet();
        enterAnimator.setDuration(300);
        enterAnimator.setInterpolator(new LinearInterpolator());
    }

    public void attachTo(ViewVideoPlayer player) {
        parentPlayer = player;
        // Only an Activity context has a window to cover; with any other context nothing is
        // attached or changed.
        if (context instanceof Activity) {
            activity = (Activity) context;
            this.player.getSnapshot();

            FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
            decorView.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));

            // Moving the player's output into this view's container and refreshing brings the
            // controls in line with the running playback.
            this.player.setContainer(videoContainer);
            refresh();

            activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    @Override
    int getLayoutResource() {
        // layoutMode 0 selects view_video_player_larger_h, and any other value selects
        // view_video_player_larger_v.
        return layoutMode == 0 ? R.layout.view_video_player_larger_h : R.layout.view_video_player_larger_v;
    }

    public void exitFullScreen() {
        // Uses the activity stored by attachTo, so it only works after a successful attachTo.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ((FrameLayout) getParent()).removeView(this);

        ivBg.setImageBitmap(player.getSnapshot());

        // Portrait is requested on exit whatever orientation was in effect before entering.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (delegate != null) delegate.onExit();
    }

    @Override
    @OnClick(R.id.tv_finish_share)
    public void onClickFinishShare(View view) {
        if (UtilDateTime.isClickFast()) return;
        // Exits first so the delegate can run the share from the inline view; without a delegate
        // the tap does nothing.
        if (delegate != null) {
            exitFullScreen();
            delegate.onClickShare(this);
        }
    }

    @Override
    @OnClick({R.id.iv_fullscreen, R.id.iv_back})
    public void onClickFullScreen(View view) {
        // Receivers are dropped before exiting so this view stops reacting before the inline
        // player re-registers in onExit.
        if (UtilDateTime.isClickFast()) return;
        unregisterReceivers();
        exitFullScreen();
    }

    public void setDelegate(FullScreenListener listener) {
        delegate = listener;
    }

    /**
     * onExit hands the player back to the inline view; onClickShare reports a share tapped while
     * full screen.
     */
    interface FullScreenListener {

        void onExit();
        void onClickShare(ViewVideoPlayerFullScreen player);

    }

}
