/*
 * Stand-in for the Aliyun VOD player SDK (com.aliyun.vodplayer): the player object, with the
 * members the app calls. Playback is handed to android.media.MediaPlayer. The media address is the
 * play authorisation of the AliyunPlayAuth (see there), so a real URL or file plays. Callbacks
 * arrive on the thread that created the player (its Looper, else the main Looper).
 */
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

import java.util.HashMap;

public class AliyunVodPlayer implements IAliyunVodPlayer {

    private final Context context;
    private final MediaPlayer mediaPlayer;
    private PlayerState state = PlayerState.Idle;
    private AliyunPlayAuth source;
    private SurfaceHolder surfaceHolder;
    /** start as soon as the current preparation finishes (replay, or start() after stop) */
    private boolean startWhenPrepared;

    private OnPreparedListener onPreparedListener;
    private OnFirstFrameStartListener onFirstFrameStartListener;
    private OnErrorListener onErrorListener;
    private OnCompletionListener onCompletionListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnStoppedListener onStoppedListener;
    private OnChangeQualityListener onChangeQualityListener;
    private OnCircleStartListener onCircleStartListener;

    public AliyunVodPlayer(Context context) {
        this.context = context;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            state = PlayerState.Prepared;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared();
            }
            if (startWhenPrepared) {
                startWhenPrepared = false;
                start();
            }
        });
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && onFirstFrameStartListener != null) {
                onFirstFrameStartListener.onFirstFrameStart();
            }
            return false;
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            state = PlayerState.Completed;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion();
            }
        });
        mediaPlayer.setOnSeekCompleteListener(mp -> {
            if (onSeekCompleteListener != null) {
                onSeekCompleteListener.onSeekComplete();
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            fail(what, extra, "MediaPlayer error " + what + "/" + extra);
            // Handled: MediaPlayer must not report a completion after the error.
            return true;
        });
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnFirstFrameStartListener(OnFirstFrameStartListener listener) {
        onFirstFrameStartListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    /** (sic) the SDK's spelling, as the app calls it */
    public void setOnStoppedListner(OnStoppedListener listener) {
        onStoppedListener = listener;
    }

    public void setOnChangeQualityListener(OnChangeQualityListener listener) {
        onChangeQualityListener = listener;
    }

    public void setOnCircleStartListener(OnCircleStartListener listener) {
        onCircleStartListener = listener;
    }

    /**
     * MediaPlayer manages its own buffer; the limit is not applied.
     */
    public void setMaxBufferDuration(int duration) {
    }

    public void setDisplay(SurfaceHolder holder) {
        surfaceHolder = holder;
        applyDisplay();
    }

    /**
     * The surface was created, resized or moved: attach the current one again.
     */
    public void surfaceChanged() {
        applyDisplay();
    }

    private void applyDisplay() {
        // Only a live surface can be attached; without one the picture is dropped and the sound
        // plays on.
        if (surfaceHolder != null && surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
            mediaPlayer.setDisplay(surfaceHolder);
        } else {
            mediaPlayer.setDisplay(null);
        }
    }

    /**
     * Loads the source and prepares it asynchronously; onPrepared follows, or onError.
     */
    public void prepareAsync(AliyunPlayAuth playAuth) {
        source = playAuth;
        startWhenPrepared = false;
        prepare();
    }

    private void prepare() {
        mediaPlayer.reset();
        state = PlayerState.Idle;
        String address = source == null ? null : source.getPlayAuth();
        if (address == null || address.isEmpty()) {
            fail(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0, "no media address");
            return;
        }
        try {
            if (address.startsWith("/")) {
                mediaPlayer.setDataSource(address);
            } else {
                mediaPlayer.setDataSource(context, Uri.parse(address));
            }
        } catch (Exception e) {
            fail(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0, "cannot open " + address + ": " + e.getMessage());
            return;
        }
        state = PlayerState.Initialized;
        applyDisplay();
        mediaPlayer.prepareAsync();
    }

    private void fail(int code, int extra, String msg) {
        state = PlayerState.Error;
        startWhenPrepared = false;
        if (onErrorListener != null) {
            onErrorListener.onError(code, extra, msg);
        }
    }

    public void start() {
        switch (state) {
            case Prepared:
            case Paused:
            case Completed:
                mediaPlayer.start();
                state = PlayerState.Started;
                break;
            case Stopped:
            case Error:
                // MediaPlayer cannot restart without preparing the source again.
                if (source != null) {
                    prepare();
                    startWhenPrepared = state == PlayerState.Initialized;
                }
                break;
            default:
                break;
        }
    }

    public void pause() {
        if (state == PlayerState.Started) {
            mediaPlayer.pause();
            state = PlayerState.Paused;
        }
    }

    public void stop() {
        switch (state) {
            case Prepared:
            case Started:
            case Paused:
            case Completed:
                mediaPlayer.stop();
                state = PlayerState.Stopped;
                break;
            case Initialized:
                // Still preparing: drop the preparation.
                mediaPlayer.reset();
                state = PlayerState.Idle;
                startWhenPrepared = false;
                break;
            default:
                return;
        }
        if (onStoppedListener != null) {
            onStoppedListener.onStopped();
        }
    }

    /**
     * Plays the last source again from the beginning.
     */
    public void replay() {
        if (source == null) {
            return;
        }
        prepare();
        startWhenPrepared = state == PlayerState.Initialized;
    }

    /**
     * @param position milliseconds from the start
     */
    public void seekTo(int position) {
        switch (state) {
            case Prepared:
            case Started:
            case Paused:
            case Completed:
                mediaPlayer.seekTo(position);
                break;
            default:
                break;
        }
    }

    public boolean isPlaying() {
        return state == PlayerState.Started || state == PlayerState.Paused;
    }

    public PlayerState getPlayerState() {
        return state;
    }

    private boolean hasMedia() {
        return state == PlayerState.Prepared || state == PlayerState.Started || state == PlayerState.Paused
                || state == PlayerState.Completed || state == PlayerState.Stopped;
    }

    /**
     * @return milliseconds played, 0 while nothing is loaded
     */
    public long getCurrentPosition() {
        return hasMedia() ? mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * @return length in milliseconds, 0 while nothing is loaded
     */
    public long getDuration() {
        return hasMedia() ? mediaPlayer.getDuration() : 0;
    }

    public int getVideoWidth() {
        return hasMedia() ? mediaPlayer.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return hasMedia() ? mediaPlayer.getVideoHeight() : 0;
    }

    /**
     * The video frame at the current position, read from the source; null when there is no
     * source or no frame can be read (for example audio).
     */
    public Bitmap snapShot() {
        String address = source == null ? null : source.getPlayAuth();
        if (address == null || address.isEmpty()) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (address.startsWith("/")) {
                retriever.setDataSource(address);
            } else if (address.startsWith("http://") || address.startsWith("https://")) {
                retriever.setDataSource(address, new HashMap<String, String>());
            } else {
                retriever.setDataSource(context, Uri.parse(address));
            }
            return retriever.getFrameAtTime(getCurrentPosition() * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // release() declares IOException on newer platforms
            }
        }
    }
}
