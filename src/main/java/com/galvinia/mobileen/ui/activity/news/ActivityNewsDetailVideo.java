/*
 * Shows a news item with a video player on top of the shared news detail screen. When the news
 * data arrives, updateNewsViews points the player at the item's media and releases any current
 * playback. It then starts the new video automatically, but only on Wi-Fi. setupHeaderLayout gives
 * the status bar a solid black background, and the player's share button routes back to the
 * parent's share. finish also releases the player.
 */
package com.galvinia.mobileen.ui.activity.news;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.galvinia.mobileen.JJRWAApplication;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.NetworkUtil;
import com.galvinia.mobileen.comm.utils.StatusBarUtils;
import com.galvinia.mobileen.ui.view.ViewVideoPlayer;

public class ActivityNewsDetailVideo extends NewsDetailsActivity implements ViewVideoPlayer.ShareListener{

    @BindView(R.id.videoPlayer)
    ViewVideoPlayer videoPlayer;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_news_details_video;
    }

    @Override
    public void finish() {
        super.finish();

        // Release runs after super.finish, so every call to finish also stops the player.
        videoPlayer.release();
    }

    @Override
    protected void updateNewsViews() {
        super.updateNewsViews();

        // Without media the player is left untouched.
        if (newsDetails.media != null) {

            videoPlayer.setDelegate(this);
            videoPlayer.setVideoId(newsDetails.media.playId);
            videoPlayer.setVideoSize(newsDetails.media.size);

            // The second check runs after the release, so autoplay starts only if release left the
            // player stopped.
            if (videoPlayer.isPlaying()) {

                videoPlayer.release();
            }
            if (!videoPlayer.isPlaying()) {
                if (JJRWAApplication.getInstance().getNetworkState() == NetworkUtil.NetworkType.WIFI) {

                    // Posting defers the play click to the player's message queue, so it runs
                    // after the current update finishes.
                    videoPlayer.post(() -> {

                        videoPlayer.onClickPlay(videoPlayer);
                    });
                }
            }
        }
    }

    @Override
    protected void setupHeaderLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            swipeHelper.setStatusBarColor(Color.BLACK);
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.VISIBLE);

            // The root view is pushed down by the status bar height so that content starts below
            // the black bar.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) swipeHelper.rootView.getLayoutParams();
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            params.topMargin = StatusBarUtils.getStatusBarHeight(this);
            swipeHelper.rootView.setLayoutParams(params);
        }

        // On API 21 and 22 only, a black view the height of the status bar is also added to the
        // header container.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);

            View statusBar = new View(this);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            statusBar.setLayoutParams(layoutParams);
            statusBar.setBackgroundColor(0xFF000000);
            ((FrameLayout)findViewById(R.id.fl_header_view)).addView(statusBar);
        }
    }

    @Override
    public void onClickShare(ViewVideoPlayer videoPlayer) {

        super.share();
    }
}
