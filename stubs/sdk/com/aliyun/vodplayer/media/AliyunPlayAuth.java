/*
 * Stand-in for the Aliyun VOD player SDK (com.aliyun.vodplayer): the play source given as video id
 * plus play authorisation. The real SDK exchanges the authorisation with Aliyun's VOD service for
 * the stream address; that service is not rebuilt, so here the play authorisation itself carries
 * the media address (an http(s)/file/content URL or an absolute file path) that AliyunVodPlayer
 * hands to android.media.MediaPlayer.
 */
package com.aliyun.vodplayer.media;

public class AliyunPlayAuth {

    private final String vid;
    private final String playAuth;
    private final String quality;

    private AliyunPlayAuth(String vid, String playAuth, String quality) {
        this.vid = vid;
        this.playAuth = playAuth;
        this.quality = quality;
    }

    public String getVid() {
        return vid;
    }

    public String getPlayAuth() {
        return playAuth;
    }

    public String getQuality() {
        return quality;
    }

    public static class AliyunPlayAuthBuilder {
        private String vid;
        private String playAuth;
        private String quality;

        public void setVid(String vid) {
            this.vid = vid;
        }

        public void setPlayAuth(String playAuth) {
            this.playAuth = playAuth;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }

        public AliyunPlayAuth build() {
            return new AliyunPlayAuth(vid, playAuth, quality);
        }
    }
}
