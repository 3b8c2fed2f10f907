/*
 * Stand-in for the Aliyun VOD player SDK (com.aliyun.vodplayer, not served by any registry): the
 * player's listener interfaces and states, as the app uses them. Playback itself goes to
 * android.media.MediaPlayer (see AliyunVodPlayer).
 */
package com.aliyun.vodplayer.media;

public interface IAliyunVodPlayer {

    enum PlayerState {
        /** nothing loaded, or stopped while preparing */
        Idle,
        /** source set, preparing */
        Initialized,
        Prepared,
        Started,
        Paused,
        Stopped,
        Completed,
        Error
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnFirstFrameStartListener {
        void onFirstFrameStart();
    }

    interface OnErrorListener {
        void onError(int code, int extra, String msg);
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    interface OnStoppedListener {
        void onStopped();
    }

    /**
     * Never called here: MediaPlayer plays one quality only.
     */
    interface OnChangeQualityListener {
        void onChangeQualitySuccess(String finalQuality);

        void onChangeQualityFail(int code, String msg);
    }

    /**
     * Never called here: looping playback is not used.
     */
    interface OnCircleStartListener {
        void onCircleStart();
    }
}
