/*
 * Shows an inline video player whose controls sit over a container that a shared
 * AudioPlayerManager renders into, and keeps its buttons, time labels and seek bars in step with
 * that player. Playback state arrives as player broadcasts through DalvoRoBroadcastManager, which
 * are matched against this view's videoId. A Handler drives a once-per-second progress refresh and
 * a five-second auto-hide of the controls. The flags controlsVisible, finishVisible and
 * tip4gVisible decide what taps do, and the show and hide animations flip controlsVisible when
 * they end. Going full screen hands the shared player to a ViewVideoPlayerFullScreen and silences
 * this view until its exit callback re-registers the receivers and refreshes.
 */
package com.galvinia.mobileen.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvinia.mobileen.JJRWAApplication;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.NetworkUtil;
import com.galvinia.mobileen.comm.utils.AudioPlayerManager;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;
import com.dalvoro.frameworkxt.util.UtilDateTime;

public class ViewVideoPlayer extends RelativeLayout implements SeekBar.OnSeekBarChangeListener, DalvoRoBroadcastManager.Receiver<Object> {

    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_play)
    ImageView ivPlay;

    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.rl_finish)
    RelativeLayout rlFinish;
    @BindView(R.id.rl_tip)
    RelativeLayout rlTip4g;

    @BindView(R.id.sb_bottom)
    SeekBar seekBarBottom;
    @BindView(R.id.sb_cache)
    SeekBar seekBarCache;
    @BindView(R.id.sb_progress)
    SeekBar seekBarProgress;

    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_tip)
    TextView tvTip4g;

    @BindView(R.id.video_container)
    FrameLayout videoContainer;
    @BindView(R.id.v_bg)
    View viewBg;

    Context context;

    /**
     * videoId ties this view to the shared player: broadcasts and release() act only when it
     * equals the player's playing media id, and videoUrl is what playVideo loads.
     */
    String videoId, videoSize, videoUrl;
    /**
     * Handler message codes: progressMessage repeats the time and progress redraw, and hideMessage
     * hides the controls when it fires.
     */
    final int progressMessage = 1, hideMessage = 2;
    /**
     * controlsVisible is updated by the animation end listeners, so it lags a running show or hide
     * by up to its 300 ms; playing is this view's own view of playback and drives the play/pause
     * icon through setPlaying.
     */
    boolean controlsVisible, finishVisible, playing, tip4gVisible;

    DalvoRoBroadcastManager broadcastManager;
    /**
     * A progressMessage redraws both time labels and both progress bars from the player, then
     * reposts itself 1000 ms later, so the refresh repeats until pending progressMessage entries
     * are removed; setPlaying removes them before starting a new chain so two loops never overlap.
     */
    Handler handler = new Handler(message -> {
        switch (message.what) {
            case progressMessage:
                tvStart.setText(this.player.getCurrentTimeText());
                tvEnd.setText(this.player.getDurationText());
                seekBarProgress.setProgress(this.player.getProgressPercent());
                seekBarBottom.setProgress(this.player.getProgressPercent());
                this.handler.sendEmptyMessageDelayed(progressMessage, 1000);
                break;
            case hideMessage:
                hideControls();
                break;
        }
        return true;
    });
    AudioPlayerManager player;
    AnimatorSet hideAnimator, showAnimator;

    ShareListener shareListener;
    ViewVideoPlayerFullScreen fullScreenPlayer;
    TranslateAnimation slideUpAnimation, slideDownAnimation;

    /**
     * Every constructor stores the context and runs setup, so inflation, binding and receiver
     * registration all happen during construction.
     */
    public ViewVideoPlayer(Context context) {
        super(context);
        this.context = context;
        setup();
    }

    public ViewVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setup();
    }

    public ViewVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setup();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ViewVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr,
                           int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        setup();
    }

    /**
     * Gets the shared player and broadcast manager, inflates the layout chosen by
     * getLayoutResource (which a subclass can override) into this view, binds the fields and
     * subscribes to player broadcasts.
     */
    void setup() {
        player = AudioPlayerManager.getInstance((Activity) null);
        broadcastManager = DalvoRoBroadcastManager.getInstance(null);

        LayoutInflater.from(context).inflate(getLayoutResource(), this, true);
        ButterKnife.bind(this);

        seekBarProgress.setOnSeekBarChangeListener(this);
        // The cache and bottom bars only display progress; seekBarProgress is the only one that
        // takes touch.
        seekBarCache.setEnabled(false);
        seekBarBottom.setEnabled(false);

        // createAnimations must run before any hideControls call, because renewAnimator reads the
        // old set's duration and listeners.
        controlsVisible = true;
        createAnimations();

        // Off Wi-Fi the data-use tip covers the player; controlsVisible is cleared at once rather
        // than at animation end, and onClickContent ignores taps until the tip is dismissed.
        if (!isOnWifi()) {
            tip4gVisible = true;
            hideControls();
            controlsVisible = false;
            rlTip4g.setVisibility(View.VISIBLE);
        }

        registerReceivers();
    }

    /**
     * Resyncs the view with the shared player after it is attached or handed back from full
     * screen, restarting the 5 s hide timer first; if playback has started, the tip and finish
     * panels are dropped without a fade, the controls are shown and the progress loop starts.
     */
    public void refresh() {
        handler.removeMessages(hideMessage);
        handler.sendEmptyMessageDelayed(hideMessage, 5000);

        if (player.isPlayingStarted()) {
            if (tip4gVisible) {
                rlTip4g.setVisibility(View.GONE);
                tip4gVisible = false;
            }
            if (finishVisible) {
                rlFinish.setVisibility(View.GONE);
                finishVisible = false;
            }
            showControls();
            setPlaying(true);
        } else {
            // Clearing controlsVisible first makes the showControls call inside setPlaying(false)
            // animate the controls in instead of returning early.
            controlsVisible = false;
            setPlaying(false);
        }
    }

    /**
     * Acts only when this view's video is the one on the shared player, so releasing one player
     * view does not stop another's video; setVideoId must have been called first. Playback is
     * stopped if this view is playing, otherwise the player is released.
     */
    public void release() {
        if (!videoId.equals(player.getPlayingMediaId())) return;
        unregisterReceivers();
        if (playing) {
            setPlaying(false);
            player.stop();
        } else {
            player.release();
        }
    }

    /**
     * Asks the shared player whatever media it holds, rather than reading this view's playing
     * field.
     */
    public boolean isPlaying() {
        return player.isPlayingStarted();
    }

    /**
     * Slides the bottom bar up from one measured height below into place and fades in the bar,
     * play button and background view while fading out seekBarBottom, all five together over the
     * set's duration. The hide timer is restarted here, and the end listener from createAnimations
     * marks the controls visible.
     */
    void showControls() {
        if (controlsVisible) return;

        handler.removeMessages(hideMessage);
        handler.sendEmptyMessageDelayed(hideMessage, 5000);

        ObjectAnimator animatorSlide = ObjectAnimator.ofFloat(rlBottom, "translationY", rlBottom.getMeasuredHeight(), 0);
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(rlBottom, "alpha", 1);
        ObjectAnimator animatorPlay = ObjectAnimator.ofFloat(ivPlay, "alpha", 1);
        ObjectAnimator animatorProgress = ObjectAnimator.ofFloat(seekBarBottom, "alpha", 0);
        ObjectAnimator animatorBg = ObjectAnimator.ofFloat(viewBg, "alpha", 1);

        showAnimator = renewAnimator(showAnimator);
        showAnimator.play(animatorSlide)
                .with(animatorAlpha)
                .with(animatorPlay)
                .with(animatorProgress)
                .with(animatorBg);
        showAnimator.start();
    }

    /**
     * Mirror of showControls: slides the bar down by its measured height and fades it, the play
     * button and the background out, while fading seekBarBottom in so progress stays visible with
     * the controls hidden.
     */
    void hideControls() {
        if (!controlsVisible) return;

        handler.removeMessages(hideMessage);

        ObjectAnimator animatorSlide = ObjectAnimator.ofFloat(rlBottom, "translationY", 0, rlBottom.getMeasuredHeight());
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(rlBottom, "alpha", 0);
        ObjectAnimator animatorPlay = ObjectAnimator.ofFloat(ivPlay, "alpha", 0);
        ObjectAnimator animatorProgress = ObjectAnimator.ofFloat(seekBarBottom, "alpha", 1);
        ObjectAnimator animatorBg = ObjectAnimator.ofFloat(viewBg, "alpha", 0);

        hideAnimator = renewAnimator(hideAnimator);
        hideAnimator.play(animatorSlide)
                .with(animatorAlpha)
                .with(animatorPlay)
                .with(animatorProgress)
                .with(animatorBg);
        hideAnimator.start();
    }

    /**
     * A new set is built for each run; it inherits the old set's duration and listeners so the end
     * callbacks from createAnimations keep working. Listeners are removed before cancel because
     * cancelling a running AnimatorSet calls onAnimationEnd on them, which would flip
     * controlsVisible for the abandoned run, for example marking controls hidden when a hide is
     * interrupted by a show.
     */
    private AnimatorSet renewAnimator(AnimatorSet old) {
        AnimatorSet set = new AnimatorSet();
        set.setDuration(old.getDuration());
        set.setInterpolator(new LinearInterpolator());
        if (old.getListeners() != null) {
            for (Animator.AnimatorListener listener : old.getListeners()) set.addListener(listener);
        }
        old.removeAllListeners();
        old.cancel();
        return set;
    }

    /**
     * Pending timers are dropped first so that re-registering after full screen starts from an
     * empty message queue.
     */
    void registerReceivers() {
        handler.removeMessages(progressMessage);
        handler.removeMessages(hideMessage);

        // onReceiveDalvoRoBroadcast only acts on START and FINISH; STOP and ERROR change nothing.
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.comm.constant.ACTION_PLAYER_START");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.comm.constant.ACTION_PLAYER_STOP");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.comm.constant.ACTION_PLAYER_FINISH");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.comm.constant.ACTION_PLAYER_ERROR");
    }

    /**
     * Called from setup during construction to pick the layout to inflate.
     */
    int getLayoutResource() {
        return R.layout.view_video_player;
    }

    /**
     * Also stops the progress loop and auto-hide, so a silenced view stops redrawing from the
     * shared player.
     */
    void unregisterReceivers() {
        handler.removeMessages(progressMessage);
        handler.removeMessages(hideMessage);
        broadcastManager.unregisterReceiver(this);
    }

    /**
     * Builds the initial 300 ms sets whose end listeners keep controlsVisible current; the show
     * listener also posts the 5 s auto-hide, and renewAnimator carries both listeners onto every
     * replacement set.
     */
    void createAnimations() {
        showAnimator = new AnimatorSet();
        showAnimator.setDuration(300);
        showAnimator.setInterpolator(new LinearInterpolator());
        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                controlsVisible = true;
                handler.sendEmptyMessageDelayed(hideMessage, 5000);
            }
        });

        hideAnimator = new AnimatorSet();
        hideAnimator.setDuration(300);
        hideAnimator.setInterpolator(new LinearInterpolator());
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                controlsVisible = false;
            }
        });

        slideUpAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        slideDownAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
    }

    /**
     * Any network state other than WIFI counts as not on Wi-Fi and brings up the data-use tip.
     */
    boolean isOnWifi() {
        return JJRWAApplication.getInstance().getNetworkState() == NetworkUtil.NetworkType.WIFI;
    }

    /**
     * A content tap toggles the controls; it is ignored when isClickFast() is true or while the
     * finish or data-use panel is showing.
     */
    @OnClick(2131296904)
    public void onClickContent(View view) {
        if (UtilDateTime.isClickFast()) return;
        if (!finishVisible && !tip4gVisible) {
            if (controlsVisible) {
                hideControls();
            } else {
                showControls();
            }
        }
    }

    /**
     * Fades the finish panel out, clearing finishVisible only when the fade ends, then shows the
     * controls and replays; playing is set right away rather than waiting for a start broadcast.
     */
    @OnClick(2131297168)
    public void onClickFinishPlay(View view) {
        if (UtilDateTime.isClickFast()) return;
        ObjectAnimator animator = ObjectAnimator.ofFloat(rlFinish, "alpha", 0);
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rlFinish.setVisibility(View.GONE);
                finishVisible = false;
            }
        });
        animator.start();
        showControls();
        player.replay();
        setPlaying(true);
    }

    /**
     * Hands this view to the share listener when one is set.
     */
    @OnClick(R.id.tv_finish_share)
    public void onClickFinishShare(View view) {
        if (UtilDateTime.isClickFast()) return;
        if (shareListener != null) shareListener.onClickShare(this);
    }

    /**
     * With the controls hidden the first tap only reveals them, and full screen opens only while
     * playing. The full-screen view is created once and reused; its exit callback points the
     * player back at this view's container, re-registers the receivers and refreshes.
     */
    @OnClick(2131296528)
    public void onClickFullScreen(View view) {
        if (UtilDateTime.isClickFast()) return;
        if (!controlsVisible) {
            showControls();
        } else if (playing) {
            if (fullScreenPlayer == null) {
                fullScreenPlayer = new ViewVideoPlayerFullScreen(context, player.getOrientation());
                fullScreenPlayer.setDelegate(new ViewVideoPlayerFullScreen.FullScreenListener() {
                    @Override
                    public void onExit() {
                        player.setContainer(videoContainer);
                        registerReceivers();
                        refresh();
                    }

                    @Override
                    public void onClickShare(ViewVideoPlayerFullScreen player) {
                        // The share is posted on this view 500 ms later, after the full-screen
                        // view has already exited.
                        if (shareListener != null) postDelayed(() -> shareListener.onClickShare(ViewVideoPlayer.this), 500);
                    }
                });
            }

            // The snapshot keeps the last frame visible here while the video moves away.
            // setPlaying(false) stops the progress loop, and the unregister that follows also
            // removes the hide timer it posted, so this view stays idle until onExit.
            ivBg.setImageBitmap(player.getSnapshot());
            setPlaying(false);
            unregisterReceivers();

            // The full-screen view needs the same videoId so its own start broadcasts match the
            // player's media id.
            fullScreenPlayer.videoId = videoId;
            fullScreenPlayer.attachTo(this);
        }
    }

    /**
     * Cases in order: controls hidden only shows them, playing pauses, paused resumes, otherwise
     * videoUrl starts loading into videoContainer and setPlaying(true) then comes from the start
     * broadcast once the media id matches.
     */
    @OnClick(2131296672)
    public void onClickPlay(View view) {
        if (UtilDateTime.isClickFast()) return;
        if (!controlsVisible) {
            showControls();
        } else if (playing) {
            setPlaying(false);
            player.pause();
        } else if (player.isPaused()) {
            player.resume();
            setPlaying(true);
        } else {
            player.playVideo(context, videoUrl, videoId, videoContainer);
        }
    }

    /**
     * Accepts the data-use tip: it fades out, and tip4gVisible clears only at the fade's end, so
     * content taps stay ignored for those 300 ms; the controls show and playback starts.
     */
    @OnClick(2131297299)
    public void onClickPlay4g(View view) {
        if (UtilDateTime.isClickFast()) return;
        ObjectAnimator animator = ObjectAnimator.ofFloat(rlTip4g, "alpha", 0);
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rlTip4g.setVisibility(View.GONE);
                tip4gVisible = false;
            }
        });
        animator.start();
        showControls();
        player.playVideo(context, videoUrl, videoId, videoContainer);
    }

    /**
     * A seek is applied only in onStopTrackingTouch, so intermediate drag positions need no
     * handling.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object s) {
        switch (intent.getAction()) {
            case "com.galvinia.mobile.comm.constant.ACTION_PLAYER_START":
                // Only the view holding the media that started follows it; any other media on the
                // shared player means this view's video no longer plays.
                if (videoId == null || !videoId.equals(player.getPlayingMediaId())) {
                    if (playing) setPlaying(false);
                    break;
                }
                // setPlaying(true) starts the progress loop but posts no hide, so the auto-hide is
                // scheduled here.
                setPlaying(true);
                handler.sendEmptyMessageDelayed(hideMessage, 5000);
                break;
            case "com.galvinia.mobile.comm.constant.ACTION_PLAYER_STOP":
                break;
            case "com.galvinia.mobile.comm.constant.ACTION_PLAYER_FINISH":
                // A completed player reports no media id, so only the view that is playing shows
                // its finish panel.
                if (!playing) break;
                rlFinish.setVisibility(View.VISIBLE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(rlFinish, "alpha", 0, 1);
                animator.setDuration(300);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // finishVisible turns true only when the fade-in ends, so content taps
                        // still toggle controls during the fade.
                        finishVisible = true;
                    }
                });
                animator.start();
                break;
        }
    }

    /**
     * While the thumb is dragged, both timers stop, so the refresh does not move it under the
     * finger and the controls stay up.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        handler.removeMessages(progressMessage);
        handler.removeMessages(hideMessage);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (playing) {
            // The progress is read as a percentage of the duration: progress 25 with a duration of
            // 200000 gives a seek to 50000.
            double percent = (double) seekBar.getProgress() / 100;
            double seekPosition = percent * player.getDuration();
            player.seekTo((int) seekPosition);
        }
        // The refresh loop resumes after 2 s and the auto-hide after 5 s, whether or not a seek
        // happened.
        handler.sendEmptyMessageDelayed(progressMessage, 2000);
        handler.sendEmptyMessageDelayed(hideMessage, 5000);
    }

    public void setDelegate(ShareListener delegate) {
        this.shareListener = delegate;
    }

    /**
     * Pending progressMessage entries are removed first so only one refresh chain runs. Playing
     * enables seeking, shows the pause icon and redraws at once; not playing disables seeking,
     * shows the play icon and the controls and restarts the 5 s auto-hide.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
        handler.removeMessages(progressMessage);
        if (this.playing) {
            seekBarProgress.setEnabled(true);
            ivPlay.setImageResource(R.mipmap.ic_video_pause);
            handler.sendEmptyMessage(progressMessage);
        } else {
            seekBarProgress.setEnabled(false);
            ivPlay.setImageResource(R.mipmap.ic_video_play);
            showControls();
            handler.removeMessages(hideMessage);
            handler.sendEmptyMessageDelayed(hideMessage, 5000);
        }
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
        // The size string fills the %1$s slot of the data-use tip text.
        tvTip4g.setText(String.format("This video is about to consume %1$s. Click to start playing.", videoSize));
    }

    /**
     * Sets the duration label before playback; the progress loop overwrites it with the player's
     * duration text once it runs.
     */
    public void setVideoTime(String videoTime) {
        tvEnd.setText(videoTime);
    }

    /**
     * Receives the inline view whose share was tapped, including shares started from full screen.
     */
    public interface ShareListener {
        void onClickShare(ViewVideoPlayer player);
    }

}
