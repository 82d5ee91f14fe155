package com.by.yuquan.app.myselft.novice;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.home.FragmentHost;
import com.by.yuquan.app.login.Backend;
import com.by.yuquan.app.myselft.video.VideoPlayerActivity;
import com.by.yuquan.app.view.RaidersJzvdStd;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.HashMap;

import app.config.LinkRouter;
import cn.jzvd.Jzvd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Novice guide (/beginnerGuider): the server's tutorial videos, one played in the app's player. */
@RunWith(RobolectricTestRunner.class)
public class NoviceVideoFragmentTest {

    @Test
    public void listsTheTutorialsAndPlaysOne() throws Exception {
        Backend.start();
        String token = Backend.loginAs("13800138000").get("token").getAsString();
        JsonArray videos = Backend.items(Backend.post("videoList", token, "page", "1"));
        String name = videos.get(0).getAsJsonObject().get("name").getAsString();
        Linked guide = new Linked();
        guide.setUrl("/beginnerGuider");
        guide.setLabel("新手教程");
        guide.setType("");
        View root = FragmentHost.show((Fragment) LinkRouter.getInstance().createFragment(RuntimeEnvironment.getApplication(), guide))
                .getWindow().getDecorView();
        RecyclerView list = root.findViewById(R.id.rv_recyclerView);
        assertTrue("the server's tutorials are listed", AppRunner.waitFor(() -> AppRunner.texts(root).contains(name), 10000));

        Backend.tap(list.getChildAt(0).findViewById(R.id.iv_look_video));
        Intent started = AppRunner.nextStarted();
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        String url = String.valueOf(((HashMap<?, ?>) started.getSerializableExtra("hash")).get("url"));
        byte[] head = new byte[8];
        try (InputStream in = new URL(url).openStream()) {
            assertEquals(8, in.read(head));
        }
        assertEquals("the server serves an MP4 there", "ftyp", new String(head, 4, 4, "US-ASCII"));

        // the device decodes it: Robolectric's MediaPlayer is told the file's length and shows its first frame
        ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(2000, 0);
        media.scheduleInfoAtOffset(10, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url, new HashMap<>()), media);
        VideoPlayerActivity player = AppRunner.launch(started);
        RaidersJzvdStd video = player.findViewById(R.id.raiders_video);
        video.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 200); // the screen is ready
        assertTrue("the video is prepared", AppRunner.waitFor(() -> video.state == Jzvd.STATE_PREPARED, 10000));
        // it runs: the clock moves on while the player's own thread starts it
        assertTrue("the video plays", AppRunner.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return video.state == Jzvd.STATE_PLAYING;
        }, 10000));
    }
}
