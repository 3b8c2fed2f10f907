/*
 * Shows one news audio item as a list row: cover image, title, elapsed and total time, a 0–100
 * seek bar and play/pause, previous and next controls, all driven by the shared AudioPlayerManager
 * instance. The holder keeps no play state of its own; each refresh asks the manager whether the
 * media it has started has the same playId as this item's media. Progress is redrawn on per-second
 * tick broadcasts, which arrive only while the row is attached, because receivers are registered
 * on attach and removed on detach. Previous and next do not play anything themselves; they
 * broadcast the chosen neighbour's newsId and leave loading it to whoever listens for that action.
 * Every method reads data.newsDetailsEntity, so data must be set before bindData or any click.
 */
package com.galvinia.mobileen.ui.adapter.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.AudioPlayerManager;
import com.galvinia.mobileen.comm.utils.LogUtil;
import com.galvinia.mobileen.comm.utils.ToastUtils;
import com.galvinia.mobileen.comm.widget.dialog.ShareDialog;
import com.galvinia.mobileen.comm.widget.imageView.ScaleImageView;
import com.galvinia.mobileen.entity.ShareEntity;
import com.galvinia.mobileen.entity.news.ItemDataNewsDetailAudio;
import com.galvinia.mobileen.entity.news.NewsDetailsEntity;
import com.galvinia.mobileen.entity.news.NewsMediaEntity;
import com.galvinia.mobileen.ui.activity.comment.CommentListActivity;
import com.galvinia.mobileen.ui.activity.news.DialogNewsDetailAudioTimer;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;
import com.dalvoro.frameworkxt.util.UtilDateTime;

/**
 * 音频
 */
public class NewsDetailAudioBaseVH extends ItemViewHolder<ItemDataNewsDetailAudio> implements View.OnAttachStateChangeListener, SeekBar.OnSeekBarChangeListener, DalvoRoBroadcastManager.Receiver<Object> {

    @BindView(R.id.iv)
    ScaleImageView iv;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_favorite)
    public ImageView ivFavorite;
    @BindView(R.id.tv_time_start)
    TextView tvTimeStart;
    @BindView(R.id.sb_progress)
    SeekBar seekBar;
    @BindView(R.id.tv_time_end)
    TextView tvTimeEnd;
    @BindView(R.id.iv_pre)
    ImageView ivPre;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.iv_loading)
    ImageView ivLoading;
    /**
     * Handed to playAudioInContainer as the view the manager plays into.
     */
    @BindView(R.id.fl_video)
    FrameLayout flContainer;

    /**
     * Both share objects are built on the first share tap and reused for every later tap.
     */
    ShareDialog shareDialog;
    DialogNewsDetailAudioTimer timerDialog;
    ShareEntity shareEntity;
    /**
     * Set by onClickNext and onClickPre to whether the manager had playback started when a
     * neighbour was requested.
     */
    boolean autoPlay;//自动播放
    /**
     * Cleared 2 seconds after the finger lifts, so ticks in that window also skip the refresh.
     */
    boolean isTracking;//正在拖拽进度条的时候停止进度刷新
    AudioPlayerManager audioManager;
    DalvoRoBroadcastManager broadcastManager;
    /**
     * Cast from ivLoading's drawable, so the layout must give ivLoading an animation drawable or
     * the constructor throws ClassCastException.
     */
    AnimationDrawable loadingAnimation;

    public NewsDetailAudioBaseVH(Activity context) {
        super(LayoutInflater.from(context).inflate(R.layout.news_detail_audio_base, null), context);
        // seekBar and ivLoading are used right after super, so the bound views must already be set
        // by the time super returns.
        audioManager = AudioPlayerManager.getInstance(context);
        seekBar.setOnSeekBarChangeListener(this);
        this.itemView.addOnAttachStateChangeListener(this);
        broadcastManager = DalvoRoBroadcastManager.getInstance(context);
        loadingAnimation = (AnimationDrawable) ivLoading.getDrawable();
        ivPlay.setTag(R.id.value, false);
    }

    void updatePlayButton() {
        // The pause icon appears only when this item's media is the one playing; otherwise the
        // play icon is shown and the loading spinner is left as it is.
        if (isCurrentMediaPlaying()) {
            ivPlay.setImageResource(R.mipmap.ic_audio_detail_pause);
            ivLoading.setVisibility(View.INVISIBLE);
            loadingAnimation.stop();
        } else {
            ivPlay.setImageResource(R.mipmap.ic_audio_detail_play);
        }
    }

    /**
     * 设置"前一条"和"下一条"的可点击效果
     */
    void updatePreNextButtons() {
        // With a list of 3, index 0 greys previous and index 2 greys next. Index -1 (not found)
        // greys previous but keeps next active for a non-empty list, which matches onClickNext
        // jumping to item 0.
        int currentPlayIndex = getCurrentPlayIndex();
        //更新上一个按钮
        if (currentPlayIndex > 0) {
            ivPre.setImageResource(R.mipmap.ic_audio_detail_pre);
        } else {
            ivPre.setImageResource(R.mipmap.ic_audio_detail_pre_gray);
        }
        //更新下一个按钮
        if (data.newsDetailsEntity.playList != null && data.newsDetailsEntity.playList.size() > 0 && currentPlayIndex < data.newsDetailsEntity.playList.size() - 1) {
            ivNext.setImageResource(R.mipmap.ic_audio_detail_next);
        } else {
            ivNext.setImageResource(R.mipmap.ic_audio_detail_next_gray);
        }
    }

    /**
     * 获取正在播放的列表的当前bean的索引
     *
     * @return 索引, -1即未找到
     */
    int getCurrentPlayIndex() {
        // Matches each list item's id against this item's news id, not against the manager's
        // playing media, and returns the first match. Every item's id must be non-null, because
        // equals is called on it.
        if (data.newsDetailsEntity.playList != null) {
            for (int i = 0; i < data.newsDetailsEntity.playList.size(); i++) {
                NewsMediaEntity playItem = data.newsDetailsEntity.playList.get(i);
                if (playItem.id.equals(data.newsDetailsEntity.id)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 当前播放的音频是否为当前界面的音频
     *
     * @return true:是
     */
    boolean isCurrentMediaPlaying() {
        // An item without media can never count as the current one.
        if (data.newsDetailsEntity.media == null) {
            return false;
        }
        if (audioManager.isPlayingStarted()) {
            // Compares against media.playId, not the news id, so two items sharing a playId both
            // count as playing.
            return audioManager.getPlayingMediaId().equals(data.newsDetailsEntity.media.playId);
        }
        return false;
    }

    /**
     * 刷新进度
     */
    synchronized void updateProgress() {
        if (isCurrentMediaPlaying()) {
            // The 1f makes the division floating point so the ratio is not truncated to 0; a
            // position of 45 in a duration of 180 gives floor(0.25 * 100) = 25.
            int currentProgress = (int) Math.floor(1f * audioManager.getCurrentPosition() / audioManager.getDuration() * 100);
            // The animated setProgress(int, boolean) exists only from API 24, so older devices get
            // the plain call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                seekBar.setProgress(currentProgress, true);
            } else {
                seekBar.setProgress(currentProgress);
            }
            tvTimeStart.setText(audioManager.getCurrentTimeText());
            tvTimeEnd.setText(audioManager.getDurationText());
            seekBar.setEnabled(true);
            ivPlay.setImageResource(R.mipmap.ic_audio_detail_pause);
            // The loading view is hidden and its animation stopped only once, on the first tick
            // that finds this item playing.
            if (ivLoading.getVisibility() != View.INVISIBLE) {
                ivLoading.setVisibility(View.INVISIBLE);
                loadingAnimation.stop();
            }
        } else {
            // Not playing this item: the bar returns to 0 and is disabled so it cannot be dragged.
            if (seekBar.getProgress() > 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    seekBar.setProgress(0, true);
                } else {
                    seekBar.setProgress(0);
                }
            }
            seekBar.setEnabled(false);
            if (ivLoading.getVisibility() != View.INVISIBLE) {
                // A visible spinner means playback was requested but has not started, so the
                // button keeps the border icon instead of play.
                ivPlay.setImageResource(R.mipmap.ic_audio_detail_border);
            } else {
                ivPlay.setImageResource(R.mipmap.ic_audio_detail_play);
            }
        }
    }

    //评论
    @OnClick(R.id.iv_comment)
    public void onClickComment(View v) {
        // Returns early when UtilDateTime.isClickFast() reports true; each click handler here
        // starts with the same guard.
        if (UtilDateTime.isClickFast()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        bundle.putString("newsId", data.newsDetailsEntity.id);
        // context is cast to Activity here, so this holder must be built with an Activity.
        ActivityNavigator.startActivityWithExtras((Activity) context, CommentListActivity.class, bundle);
    }

    //收藏
    @OnClick(R.id.iv_favorite)
    public void onClickFavorite(View v) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        // Favorite handling is left to the hosting context; if it does not implement
        // OnFavoriteListener the tap does nothing. ivFavorite is public, so the listener can reach
        // it through the holder.
        if (context instanceof OnFavoriteListener) {
            ((OnFavoriteListener) context).onFavorite(this);
        }
    }

    //下一个
    @OnClick(R.id.iv_next)
    public void onClickNext(View v) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        // With 4 items, index 1 picks item 2, index 3 picks nothing, and -1 picks item 0; a null
        // or empty list picks nothing.
        int currentPlayIndex = getCurrentPlayIndex();
        NewsMediaEntity toPlayMedia = null;
        if (data.newsDetailsEntity.playList != null) {
            if (currentPlayIndex == -1) {
                if (data.newsDetailsEntity.playList.size() > 0) {
                    toPlayMedia = data.newsDetailsEntity.playList.get(0);
                }
            } else {
                if (currentPlayIndex < data.newsDetailsEntity.playList.size() - 1) {
                    toPlayMedia = data.newsDetailsEntity.playList.get(currentPlayIndex + 1);
                }
            }
        }
        if (toPlayMedia != null) {
            Bundle bundle = new Bundle();
            bundle.putString("newsId", toPlayMedia.id);
            // The action carries the chosen newsId; this holder does not register for this action
            // itself.
            broadcastManager.sendBroadcast("com.galvinia.mobile.ui.adapter.news.NewsDetailAudioBaseVH", bundle);
            autoPlay = audioManager.isPlayingStarted();
        }
    }

    @OnClick(R.id.iv_play)
    public void onClickPlay(View v) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        // A deleted or missing media shows a toast and stops here, before the manager is touched.
        if (data.newsDetailsEntity.media == null) {
            ToastUtils.showToast(context, "该音频已删除");
            return;
        }
        // Three cases: this item playing is paused; this item paused is resumed; anything else
        // starts this item fresh.
        if (isCurrentMediaPlaying()) {
            audioManager.pause();
            seekBar.setEnabled(false);
            ivPlay.setImageResource(R.mipmap.ic_audio_detail_play);
        } else {
            if (audioManager.isPaused() && audioManager.getPlayingMediaId().equals(data.newsDetailsEntity.media.playId)) {
                audioManager.resume();
                seekBar.setEnabled(true);
            } else {
                // The manager gets this item's playList before playing. The border icon and
                // spinner stay until a tick finds this item playing, and updateProgress then hides
                // them.
                audioManager.setMediaList(data.newsDetailsEntity.playList);
                audioManager.playAudioInContainer(context, data.newsDetailsEntity.id, data.newsDetailsEntity.media.playId, flContainer);
                ivPlay.setImageResource(R.mipmap.ic_audio_detail_border);
                ivLoading.setVisibility(View.VISIBLE);
                loadingAnimation.start();
                seekBar.setProgress(0);
            }
        }
    }

    //上一个
    @OnClick(R.id.iv_pre)
    public void onClickPre(View v) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        // This mirrors onClickNext: index 2 picks item 1, index 0 picks nothing, and -1 also picks
        // item 0, not the last item.
        int currentPlayIndex = getCurrentPlayIndex();
        NewsMediaEntity toPlayMedia = null;
        if (data.newsDetailsEntity.playList != null) {
            if (currentPlayIndex == -1) {
                if (data.newsDetailsEntity.playList.size() > 0) {
                    toPlayMedia = data.newsDetailsEntity.playList.get(0);
                }
            } else {
                if (currentPlayIndex > 0) {
                    toPlayMedia = data.newsDetailsEntity.playList.get(currentPlayIndex - 1);
                }
            }
        }
        if (toPlayMedia != null) {
            Bundle bundle = new Bundle();
            bundle.putString("newsId", toPlayMedia.id);
            broadcastManager.sendBroadcast("com.galvinia.mobile.ui.adapter.news.NewsDetailAudioBaseVH", bundle);
            autoPlay = audioManager.isPlayingStarted();
        }
    }

    //分享
    @OnClick(R.id.iv_share)
    public void onClickShare(View v) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        // shareEntity copies the share fields of whatever data is bound at the first tap.
        if (shareEntity == null) {
            shareEntity = new ShareEntity();
            shareEntity.title = data.newsDetailsEntity.shareTitle;
            shareEntity.linkUrl = data.newsDetailsEntity.shareLink;
            shareEntity.previewImgUrl = data.newsDetailsEntity.shareImage;
            shareEntity.shareDescription = data.newsDetailsEntity.shareSummary;
        }
        if (shareDialog == null) {
            shareDialog = new ShareDialog(context);
            shareDialog.setShareEntity(shareEntity);
        }
        shareDialog.show();
    }

    //定时
    @OnClick(R.id.iv_time)
    public void onClickTime(View v) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        // The dialog is created once, and show is skipped while it is already open.
        if (timerDialog == null) {
            timerDialog = new DialogNewsDetailAudioTimer(context);
        }
        if (!timerDialog.isShowing()) {
            timerDialog.show();
        }
    }

    /**
     * Progress changes during a drag are ignored; the seek happens only on release, in
     * onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object arg) {
        switch (intent.getAction()) {
            case "com.galvinia.mobile.ui.adapter.news.NewsDetailAudioBaseVH_TAG_STOP":
                // Stops any started playback, whichever media it belongs to.
                if (audioManager.isPlayingStarted()) {
                    audioManager.stop();
                }
                break;
            case "com.galvinia.mobile.comm.constant.ACTION_SECOND_TICK":
                LogUtil.logString("NewsDetailAudioBaseVH:second tick");
                // While dragging, the tick is dropped so the thumb is not pulled away from the
                // finger.
                if (isTracking) {
                    return;
                }
                updateProgress();
                break;
            case "com.galvinia.mobile.comm.constant.ACTION_PLAYER_STOP":
                LogUtil.logString("ACTION_PLAYER_STOP");
                // Resets the bar, elapsed time and icon to their idle state; tvTimeEnd keeps its
                // last text.
                seekBar.setEnabled(false);
                seekBar.setProgress(0);
                tvTimeStart.setText("00:00");
                ivPlay.setImageResource(R.mipmap.ic_audio_detail_play);
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isTracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        LogUtil.logString("onStopTrackingTouch:" + seekBar.getProgress());
        // isTracking stays true for 2 seconds, so ticks that come before the seek takes effect do
        // not redraw the bar.
        ivPlay.postDelayed(() -> isTracking = false, 2000);
        // A duration of 200000 with progress 30 gives 60000; a result below 0 or past the duration
        // is dropped without seeking.
        int toSeekPosition = (int) (audioManager.getDuration() * seekBar.getProgress() / 100f);
        if (toSeekPosition < 0 || toSeekPosition > audioManager.getDuration()) {
            return;
        }
        audioManager.seekTo(toSeekPosition);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        LogUtil.logString("onViewAttachedToWindow");
        // Exactly these three actions are received, and only while the row is attached.
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.adapter.news.NewsDetailAudioBaseVH_TAG_STOP");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.comm.constant.ACTION_SECOND_TICK");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.comm.constant.ACTION_PLAYER_STOP");
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        LogUtil.logString("onViewDetachedFromWindow");
        // Removes this receiver from every action registered in onViewAttachedToWindow.
        broadcastManager.unregisterReceiver(this);
    }

    @Override
    public void bindData() {
        // Fields are filled first, then the play, prev/next and seek-bar state is derived from the
        // manager.
        final NewsDetailsEntity itemData = this.data.newsDetailsEntity;
        if (itemData.mainImage != null && itemData.mainImage.fileUrl != null) {
            ImageLoader.displayUrl(imageRequest, this.iv, itemData.mainImage.fileUrl);
        } else {
            this.iv.setImageResource(R.drawable.bg_placeholder_large);
        }
        this.tvName.setText(itemData.title);
        //更新音频时长
        if (itemData.media != null) {
            this.tvTimeEnd.setText(itemData.media.duration);
        }
        //初始化收藏状态
        this.ivFavorite.setSelected(itemData.favorite == null? false:itemData.favorite.isFavorite);
        // The posted reset runs after these calls, so the bar ends at 0 and disabled until the
        // next tick's updateProgress.
        updatePlayButton();
        updatePreNextButtons();
        updateSeekBarState();
        updateProgress();
        seekBar.post(() -> {
            seekBar.setProgress(0);
            seekBar.setEnabled(false);
        });

        if (isCurrentMediaPlaying()) {
            //正在播放当前界面的音频
        } else {
            // When another media (or none) is current, the manager is stopped; if it then reports
            // not started and this item has media, play is triggered 500 ms later.
            audioManager.stop();
            if (!audioManager.isPlayingStarted() && this.data.newsDetailsEntity.media != null) {
                // onClickPlay ignores its view argument, so null is passed; it still goes through
                // the isClickFast guard like a tap.
                seekBar.postDelayed(() -> onClickPlay(null), 500);
            }
        }
    }

    /**
     * 更新进度条的状态
     */
    void updateSeekBarState() {
        // Unlike updateProgress, this also resets the elapsed text to 00:00 when the item is not
        // playing.
        if (isCurrentMediaPlaying()) {
            seekBar.setEnabled(true);
        } else {
            seekBar.setProgress(0);
            seekBar.setEnabled(false);
            tvTimeStart.setText("00:00");
        }
    }

    /**
     * Implemented by the hosting context to handle favorite taps.
     */
    public interface OnFavoriteListener {
        void onFavorite(NewsDetailAudioBaseVH vh);
    }
}
