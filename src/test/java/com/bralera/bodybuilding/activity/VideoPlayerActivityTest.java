/*
 * Tests that the video player takes its title and URL from intent extras. It must show the title,
 * hand the URL to its VideoView and start playback. Tapping the back arrow must finish the
 * activity.
 */
package com.bralera.bodybuilding.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import com.bralera.bodybuilding.AppTestBase;
import com.bralera.bodybuilding.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

public class VideoPlayerActivityTest extends AppTestBase {

    @Test
    public void playsTheGivenVideoAndBackFinishes() {
        Intent intent = new Intent(app(), VideoPlayerActivity.class)
                .putExtra("PREFERENCES_GLOBAL_TRAIN_MESSAGE", "腹肌锻炼第1级")
                .putExtra("PREFERENCES_GLOBAL_TRAIN_URL", "https://media.example/a.mp4");
        // The intent is passed to buildActivity so these extras are present during setup.
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        assertEquals("腹肌锻炼第1级", text(activity, R.id.video_title_tv));
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.video_view));
        assertEquals("https://media.example/a.mp4", video.getVideoURIString());
        // The START state means start was called on the VideoView during setup.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        click(activity, R.id.go_back_imageView);
        assertTrue(activity.isFinishing());
    }
}
