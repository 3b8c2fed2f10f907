/*
 * Keeps one AliyunVodPlayer and one SurfaceView for the whole process, behind a lazily created
 * instance guarded by a lock. A play call stores the news and media ids and sets the play mode. It
 * then moves the shared surface into the given container or detaches it, and requests a play auth
 * through NewsApiService. A usable response sets pendingPlay and prepares the player, and
 * onPrepared starts playback only while that flag is set. Pause, resume, stop, completion, errors
 * and the stop timer are announced as broadcast actions, and the audio progress bar is shown or
 * hidden by broadcast as well. A delayed handler message ends playback when the sleep timer runs
 * out.
 */
package com.galvinia.mobileen.comm.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.service.news.NewsApiService;
import com.galvinia.mobileen.comm.widget.dialog.LoadingDialog;
import com.galvinia.mobileen.entity.news.MediaAuthEntity;
import com.galvinia.mobileen.entity.news.NewsMediaEntity;
import com.galvinia.mobileen.ui.activity.news.ActivityNewsDetailAudio;
import com.galvinia.mobileen.ui.view.ViewAudioProgress;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Process-wide holder for one AliyunVodPlayer and one SurfaceView shared by audio and video
 * screens. State changes go out as DalvoRoBroadcastManager actions rather than to per-screen
 * listeners.
 */
public class AudioPlayerManager implements IAliyunVodPlayer.OnChangeQualityListener, IAliyunVodPlayer.OnCircleStartListener,
        IAliyunVodPlayer.OnCompletionListener, IAliyunVodPlayer.OnErrorListener, IAliyunVodPlayer.OnFirstFrameStartListener,
        IAliyunVodPlayer.OnPreparedListener, IAliyunVodPlayer.OnSeekCompleteListener, IAliyunVodPlayer.OnStoppedListener,
        DalvoRoBroadcastManager.Receiver<Object>, ViewAudioProgress.ProgressClickListener {

    private static final Object lock = new Object(); // Object for the thread-safe singleton
    static AudioPlayerManager instance; // guarded by 'lock'
    private DalvoRoBroadcastManager broadcastManager;
    private FrameLayout container;
    private AliyunVodPlayer player;
    private LoadingDialog loadingDialog;
    private MediaAuthEntity mediaAuth;
    private List<NewsMediaEntity> mediaList;
    private String newsId;
    private String mediaId;
    /**
     * Set by pause, and cleared by resume or by stop when the player was playing; isPaused reports
     * it only while playback is not started.
     */
    private boolean paused;
    /**
     * True from a usable auth response until onPrepared starts playback or stop runs; exposed as
     * isLoading.
     */
    private boolean pendingPlay;
    private SurfaceView surfaceView;
    private boolean showProgress;  // default: true
    private boolean available; // default: true
    /**
     * 1 for audio playback, 2 for video; showAudioProgress does nothing in mode 2.
     */
    private int playMode;
    /**
     * Sleep timer length; 0 or less means no timer and makes getStopTimeText return an empty
     * string.
     */
    private int stopMinutes;
    /**
     * Wall-clock HH:mm at which the timer fires, e.g. 30 minutes set at 21:45 gives 22:15.
     */
    private String stopTimeText;

    /* the singleton */
    public static AudioPlayerManager getInstance(Activity activity) {
        // The first caller's Activity builds the player, surface and loading dialog; later callers
        // get the same instance whatever activity they pass.
        synchronized (lock) {
            if (instance == null) {
                instance = new AudioPlayerManager(activity);
            }
            return instance;
        }
    }

    @Override
    public void onProgressClick(View view) {
        /* open the audio detail page */
        Bundle args = new Bundle();
        args.putString("newsId", newsId);
        args.putString("audioId", mediaId);
        // The view's context is cast to Activity, so the progress view must live in an activity
        // context; it opens the detail page for the ids last set by a play call.
        ActivityNavigator.startActivityWithExtras((Activity) view.getContext(), ActivityNewsDetailAudio.class, args);
    }

    /**
     * 设置播放画面在列表中的容器
     */
    public void setContainer(FrameLayout container) {
        // removeAllViews clears every child of the old container, not only the surface.
        if (this.container != null) {
            this.container.removeAllViews();
            this.container.postInvalidate();
        }
        this.container = container;
        // addView needs the surface to have no parent, which holds when its previous parent was
        // the old container cleared above.
        this.container.addView(getSurfaceView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        getSurfaceView().requestLayout();
        getSurfaceView().postInvalidate();

        this.container.requestLayout();
        this.container.invalidate();
        // Tells the player the display changed so it draws into the surface at its new place and
        // size.
        player.surfaceChanged();
    }

    public void setMediaList(List<NewsMediaEntity> list) {
        this.mediaList = list;
    }

    public void setAvailable(boolean available) {
        this.available = available;
        broadcastManager.sendBroadcast("com.galvinia.mobile.comm.constant.ACTION_PLAYER_STOP_END");
    }

    /**
     * Handles message 1, which setStopTimer posts after the chosen delay: it clears the timer
     * state, marks the manager unavailable and stops playback. The Handler uses the looper of the
     * thread that creates the manager.
     */
    Handler stopHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    available = false;
                    stopMinutes = 0;
                    stopTimeText = "";
                    stop();
                    break;
            }
            return true;
        }
    });

    private AudioPlayerManager(final Activity activity) {
        broadcastManager = DalvoRoBroadcastManager.getInstance(activity);
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.comm.constant.ACTION_ENTER_FOREGROUND");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.comm.constant.ACTION_ENTER_BACKGROUND");
        /* play object must be created just once */
        player = new AliyunVodPlayer(activity);
        player.setOnPreparedListener(this);
        player.setOnFirstFrameStartListener(this);
        player.setOnErrorListener(this);
        player.setOnCompletionListener(this);
        player.setOnSeekCompleteListener(this);
        player.setOnStoppedListner(this);
        player.setOnChangeQualityListener(this);
        player.setOnCircleStartListener(this);
        player.setMaxBufferDuration(Integer.MAX_VALUE);
        showProgress = true;  // default
        available = true;
        surfaceView = new SurfaceView(activity);
        loadingDialog = new LoadingDialog(activity);
        // The holder callback hands the surface to the player when it is created and forwards size
        // changes; setDisplay is also called right away below so the player has the holder from
        // the start.
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                LogUtil.logString(" surfaceCreated = surfaceHolder = " + surfaceHolder);
                player.setDisplay(surfaceHolder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int weight, int height) {
                LogUtil.logString(" surfaceChanged surfaceHolder = " + surfaceHolder + " ,  width = " + weight + " , height = " + height);
                player.surfaceChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                LogUtil.logString(" surfaceDestroyed = surfaceHolder = " + surfaceHolder);
            }
        });
        player.setDisplay(surfaceHolder);
    }


    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object o) {
    }

    /**
     * Starts an asynchronous auth request for mediaId and returns false at once, so the play
     * methods' boolean results do not tell whether playback will start.
     */
    private boolean loadMediaAuth(final Context context) {
        LoadingTransformer
                .create(context)
                .applyLoading(LoadingTransformer.LoadingType.NORMAL, ApiClient.getInstance()
                        .createService(NewsApiService.class).getMediaAuth(mediaId))
                .subscribe(new ApiObserver<MediaAuthEntity>() {
                    @Override
                    protected void onData(MediaAuthEntity mediaAuthEntity) {
                        super.onData(mediaAuthEntity);
                        // A null entity, or one without videoMeta, is dropped with no broadcast,
                        // leaving pendingPlay unset so nothing starts.
                        if (mediaAuthEntity == null) return;
                        if (mediaAuthEntity.videoMeta == null) return;
                        mediaAuth = mediaAuthEntity;
                        // pendingPlay must be set before prepareAsync so that onPrepared knows to
                        // start playback.
                        AudioPlayerManager.this.pendingPlay = true;
                        prepareMedia();
                    }

                    @Override
                    protected void showToast(String msg) {
                        broadcastManager.sendBroadcast("com.galvinia.mobile.comm.constant.ACTION_PLAYER_ERROR");
                        ToastUtils.showToast(context, msg);
                    }

                });
        return false;
    }

    /**
     * Called only from onPrepared while pendingPlay is set; the start broadcast carries the media
     * id under the key videoId for audio too.
     */
    private void startPlayback() {
        LogUtil.logString("开启媒体播放");
        /* if playing, stop first */
        if (isPlayingStarted()) {
            player.stop();
        }
        /* play is starting */
        player.start();
        Bundle bundle = new Bundle();
        bundle.putString("newsId", newsId);
        bundle.putString("videoId", mediaId);
        broadcastManager.sendBroadcast("com.galvinia.mobile.comm.constant.ACTION_PLAYER_START", bundle);
    }

    private void prepareMedia() {
        // Needs mediaAuth to be set first, which the auth response does just before calling this.
        AliyunPlayAuth.AliyunPlayAuthBuilder authBuilder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
        authBuilder.setVid(mediaAuth.videoMeta.videoId);
        authBuilder.setPlayAuth(mediaAuth.playAuth);
        authBuilder.setQuality("HD");
        AliyunPlayAuth aliyunPlayAuth = authBuilder.build();
        player.prepareAsync(aliyunPlayAuth);
    }

    /**
     * 暂停播放，并通过广播通知暂停
     */
    public void pause() {
        // Acts only when the player is playing in the Started state, so a second pause, or a pause
        // during loading, does nothing and sends no broadcast.
        if (isPlayingStarted()) {
            player.pause();
            broadcastManager.sendBroadcast("com.galvinia.mobile.comm.constant.ACTION_PLAYER_PAUSE");
            paused = true;
        }
    }

    public void seekTo(int seconds) {
        // Seeks only while the player reports playing; the value is passed to the player
        // unchanged.
        if (player.isPlaying()) {
            player.seekTo(seconds);
        }
    }

    public boolean playAudio(Context context, String newsId, String audioId) {
        if (isPlayingStarted()) {
            player.stop();
        }
        this.newsId = newsId;
        mediaId = audioId;
        // With container cleared, a later stopAndClear leaves unrelated views alone; mode 1 lets
        // showAudioProgress broadcast the bar once prepared.
        container = null;
        playMode = 1;
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        return loadMediaAuth(context);
    }

    public boolean playVideo(Context context, String newsId, String videoId, FrameLayout container) {
        // Hides the audio progress bar before stopping; mode 2 keeps it from being shown again for
        // this video.
        if (isPlayingStarted()) {
            hideAudioProgress();
            player.stop();
        }
        this.newsId = newsId;
        mediaId = videoId;
        playMode = 2;
        this.container = container;
        // A view can have only one parent, so the shared surface leaves its old parent before
        // being added to this container.
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        this.container.addView(surfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return loadMediaAuth(context);
    }

    public void resume() {
        // Restarts only after pause set the flag; after stop or completion it does nothing, and
        // replay or a play call is needed.
        if (paused) {
            player.start();
            broadcastManager.sendBroadcast("com.galvinia.mobile.comm.constant.ACTION_PLAYER_START");
            paused = false;
        }
    }

    /* stops playback after the given number of minutes */
    public void setStopTimer(int minutes) {
        this.stopMinutes = minutes;
        if (minutes > 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.add(Calendar.MINUTE, minutes);
            // Formats the target time as 24-hour HH:mm; %<tM reuses the same Calendar argument as
            // %1$tH.
            stopTimeText = String.format(Locale.getDefault(), "%1$tH:%<tM", calendar);
            // Cancelling first means only the latest timer fires.
            stopHandler.removeMessages(1);
            // Example: 15 minutes posts message 1 after 15*60*1000 = 900000 ms.
            stopHandler.sendEmptyMessageDelayed(1, minutes * 60 * 1000);
        } else {
            // Zero or negative cancels the timer; stopTimeText keeps its old text, but
            // getStopTimeText hides it because stopMinutes is no longer positive.
            stopHandler.removeMessages(1);
        }
        // announced once the new stop time is known
        broadcastManager.sendBroadcast("com.galvinia.mobile.comm.constant.ACTION_PLAYER_STOP_TIME");
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        // Turning the bar on shows it only if playback has started; turning it off hides it right
        // away.
        if (this.showProgress) {
            if (isPlayingStarted()) {
                showAudioProgress();
            }
        } else {
            hideAudioProgress();
        }
    }

    /**
     * Audio shown inside a container: like playVideo, but in mode 1 so the progress bar can
     * appear, and without hiding the bar before stopping.
     */
    public boolean playAudioInContainer(Context context, String newsId, String audioId, FrameLayout container) {
        if (isPlayingStarted()) {
            player.stop();
        }
        this.newsId = newsId;
        mediaId = audioId;
        playMode = 1;
        this.container = container;
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        this.container.addView(surfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return loadMediaAuth(context);
    }

    public void replay() {
        if (isPlayingStarted()) {
            player.stop();
        }
        player.replay();
    }

    public Bitmap getSnapshot() {
        return player.snapShot();
    }

    public int getOrientation() {
        // Returns 0 for video wider than tall and 1 otherwise, including square or zero-size
        // video.
        if (player.getVideoWidth() > player.getVideoHeight()) {
            return 0;
        } else {
            return 1;
        }
    }

    /* the mechanism to interrupt playing */
    public synchronized void stop() {
        // Synchronized with onPrepared, so a stop and a start cannot interleave. Clearing
        // pendingPlay makes a later onPrepared skip starting, and the stop broadcast is sent even
        // when nothing was playing.
        LogUtil.logString("停止媒体播放");
        pendingPlay = false;
        hideAudioProgress();
        if (player.isPlaying()) {
            paused = false;
            player.stop();
        }
        Bundle bundle = new Bundle();
        bundle.putString("videoId", mediaId);
        broadcastManager.sendBroadcast("com.galvinia.mobile.comm.constant.ACTION_PLAYER_STOP", bundle);
    }

    public void stopAndClear() {
        stop();
        // Removes every child of the current container; playAudio sets container to null, so only
        // the container modes clear views here.
        if (container != null) {
            container.removeAllViews();
        }
    }

    public synchronized void showAudioProgress() {
        // No-op in video mode or while showProgress is off.
        if (playMode == 2) {
            return;
        }
        if (showProgress) {
            broadcastManager.sendBroadcast("com.galvinia.mobile.ui.ACTION_SHOW_AUDIO_PROGRESS");
        }
    }

    public synchronized void hideAudioProgress() {
        broadcastManager.sendBroadcast("com.galvinia.mobile.ui.ACTION_HIDE_AUDIO_PROGRESS");
    }

    public String getStopTimeText() {
        // Empty unless a positive timer is set, so callers can show the result as is.
        if (stopMinutes <= 0) {
            return "";
        } else {
            if (stopTimeText == null) {
                return "";
            } else {
                return stopTimeText;
            }
        }
    }

    public String getCurrentTimeText() {
        // Turns milliseconds into H:MM:SS or MM:SS, e.g. 3725000 ms is 3725 s, that is 1 h 2 min 5
        // s, shown as 1:02:05, while 125000 ms gives 02:05.
        double delta = Math.floor(player.getCurrentPosition() / 1000.0);
        long seconds = ((long) delta) % 60;
        long minutes = (long) Math.floor(delta / 60) % 60;
        long hours = (long) Math.floor(delta / 3600) % 60;
        if (hours > 0) {
            return String.format("%1$d:%2$02d:%3$02d", hours, minutes, seconds);
        } else {
            return String.format("%1$02d:%2$02d", minutes, seconds);
        }
    }

    public String getDurationText() {
        // Same formatting as getCurrentTimeText, applied to the total duration.
        double delta = Math.floor(player.getDuration() / 1000.0);
        long seconds = ((long) delta) % 60;
        long minutes = (long) Math.floor(delta / 60) % 60;
        long hours = (long) Math.floor(delta / 3600) % 60;
        if (hours > 0) {
            return String.format("%1$d:%2$02d:%3$02d", hours, minutes, seconds);
        } else {
            return String.format("%1$02d:%2$02d", minutes, seconds);
        }
    }

    /**
     * 已请求播放、尚未准备好开始（onPrepared 之前）
     */
    public boolean isLoading() {
        return pendingPlay;
    }

    public boolean isPlayingStarted() {
        // Requires both the playing flag and the Started state.
        return player.isPlaying() && player.getPlayerState() == IAliyunVodPlayer.PlayerState.Started;
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public void onChangeQualityFail(int code, String msg) {
        LogUtil.logString("视频清晰度切换失败时触发");
    }

    @Override
    public void onChangeQualitySuccess(String finalQuality) {
        LogUtil.logString("视频清晰度切换成功后触发");
    }

    @Override
    public void onCircleStart() {
        LogUtil.logString("循环播放开始");
    }

    @Override
    public void onCompletion() {
        LogUtil.logString("播放正常完成时触发");
        // FINISH is broadcast before stop, so listeners get it ahead of ACTION_PLAYER_STOP.
        broadcastManager.sendBroadcast("com.galvinia.mobile.comm.constant.ACTION_PLAYER_FINISH");
        /* playing successfully */
        stop();
    }

    @Override
    public void onError(int code, int extra, String msg) {
        LogUtil.logString("播放错误:" + code + " " + extra + " " + msg);
        // Error is broadcast before stop, which also clears pendingPlay so a later prepare does
        // not start playback.
        broadcastManager.sendBroadcast("com.galvinia.mobile.comm.constant.ACTION_PLAYER_ERROR");
        /* play failure */
        stop();
    }

    @Override
    public void onFirstFrameStart() {
        LogUtil.logString("首帧显示触发");
    }

    @Override
    public synchronized void onPrepared() {
        LogUtil.logString("准备完成触发");
        // Starts only when an auth response set pendingPlay; clearing it afterwards keeps a
        // repeated prepare, or one that follows stop, from starting playback.
        if (pendingPlay) {
            startPlayback();
            showAudioProgress();
            pendingPlay = false;
        }
    }

    @Override
    public void onSeekComplete() {
        LogUtil.logString("seek完成时触发");
    }

    @Override
    public void onStopped() {
        LogUtil.logString("使用stop功能时触发");
        broadcastManager.sendBroadcast("com.galvinia.mobile.comm.constant.ACTION_PLAYER_STOP");
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public int getProgressPercent() {
        // Integer percent of position over duration, e.g. 45000 of 180000 ms gives 25; with a
        // duration of 0 the float division gives 0 at position 0 and Integer.MAX_VALUE past it.
        return (int) (getCurrentPosition() / (float) (getDuration()) * 100);
    }

    public int getStopMinutes() {
        return stopMinutes;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isPaused() {
        // Reports paused only while playback is not started.
        if (isPlayingStarted()) return false;
        return paused;
    }

    public String getPlayingMediaId() {
        // Returns the id while the player reports playing, even outside the Started state;
        // otherwise null.
        if (isPlayingStarted()) {
            return mediaId;
        }
        if (player.isPlaying()) {
            return mediaId;
        }
        return null;
    }

    /* release player */
    public void release() {
        // Cancels the timer, unregisters from broadcasts, stops through the instance and clears
        // it, so the next getInstance builds a new player and surface.
        stopHandler.removeMessages(1);
        broadcastManager.unregisterReceiver(this);
        instance.stop();
        instance = null;
    }

}
