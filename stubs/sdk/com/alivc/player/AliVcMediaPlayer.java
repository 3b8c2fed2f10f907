/*
 * Stand-in for the Aliyun VOD player SDK (com.alivc.player): the one-time initialisation the app
 * calls from its Application. The real SDK loads its native player here; this stand-in plays
 * through android.media.MediaPlayer, which needs no setup, so there is nothing to do.
 */
package com.alivc.player;

import android.content.Context;

public class AliVcMediaPlayer {

    private AliVcMediaPlayer() {
    }

    public static void init(Context context) {
    }
}
