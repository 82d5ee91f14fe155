// Stand-in for Qiniu PLDroidPlayer (com.pili.pldroid.player, vendor player with native libraries, no Maven
// coordinates): the player hands on to android.media.MediaPlayer; the live-stream extras are accepted and idle.
package com.pili.pldroid.player;

public enum PlayerState {
    IDLE, PREPARING, PREPARED, READY, BUFFERING, PLAYING, PAUSED, PLAYING_CACHE, COMPLETED, ERROR, RECONNECTING, DESTROYED
}
