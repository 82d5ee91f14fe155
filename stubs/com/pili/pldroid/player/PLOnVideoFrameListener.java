// Stand-in for Qiniu PLDroidPlayer (com.pili.pldroid.player, vendor player with native libraries, no Maven
// coordinates): the player hands on to android.media.MediaPlayer; the live-stream extras are accepted and idle.
package com.pili.pldroid.player;

public interface PLOnVideoFrameListener {
    void onVideoFrameAvailable(byte[] data, int size, int width, int height, int format, long ts);
}
