// Stand-in for Qiniu PLDroidPlayer (com.pili.pldroid.player, vendor player with native libraries, no Maven
// coordinates): the player hands on to android.media.MediaPlayer; the live-stream extras are accepted and idle.
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    int MEDIA_INFO_BUFFERING_START = 701;
    int MEDIA_INFO_BUFFERING_END = 702;
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    void onInfo(int what, int extra);
}
