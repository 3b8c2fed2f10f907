/*
 * Stand-in for the Aliyun VOD player SDK (com.aliyun.vodplayer): the play source given as video id
 * plus play authorisation. The real SDK exchanges the authorisation with Aliyun's VOD service for
 * the stream address; that service is not rebuilt, so here the play authorisation itself carries
 * the media address (an http(s)/file/content URL or an absolute file path) that AliyunVodPlayer
 * hands to android.media.MediaPlayer.
 */
package com.aliyun.vodplayer.media;

public class AliyunPlayAuth {

    private final String playAuth;

    private AliyunPlayAuth(String playAuth) {
        this.playAuth = playAuth;
    }

    public String getPlayAuth() {
        return playAuth;
    }

    public static class AliyunPlayAuthBuilder {
        private String playAuth;

        /** The video id and the quality are for Aliyun's VOD service, which is not rebuilt. */
        public void setVid(String vid) {
        }

        public void setPlayAuth(String playAuth) {
            this.playAuth = playAuth;
        }

        public void setQuality(String quality) {
        }

        public AliyunPlayAuth build() {
            return new AliyunPlayAuth(playAuth);
        }
    }
}
