/*
 * Robolectric tests of the incoming video call screen (Video1Activity) and the video call itself
 * (Video2Activity), driven by clicks, Back and idling of the main looper. Tone states are read
 * through ShadowMediaPlayer and the clip through ShadowVideoView.
 */
package com.jalrara.chatwoody.callforky;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    @Before
    public void giveMediaOneSecond() {
        // Same one-second media length as in CallActivityTest, so three seconds of idling runs the
        // tone well past its end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void tonePlaysOnce() {
        Video1Activity video = Robolectric.setupActivity(Video1Activity.class);
        MediaPlayer tone = video.player;
        assertEquals(State.STARTED, shadowOf(tone).getState());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The same player sits in PLAYBACK_COMPLETED: nothing restarts the tone, unlike the voice
        // call's ringtone.
        assertSame(tone, video.player);
        assertEquals(State.PLAYBACK_COMPLETED, shadowOf(tone).getState());
    }

    @Test
    public void acceptDeclineAndBackStopTheTone() {
        Video1Activity video = Robolectric.setupActivity(Video1Activity.class);
        MediaPlayer tone = video.player;
        video.findViewById(R.id.accp).performClick();
        assertEquals(Video2Activity.class.getName(), CallActivityTest.started(video));
        assertEquals(State.END, shadowOf(tone).getState());
        assertTrue(video.isFinishing());
        // Clicking again on the finishing screen, after its tone is released, must not throw.
        video.findViewById(R.id.accp).performClick();

        video = Robolectric.setupActivity(Video1Activity.class);
        tone = video.player;
        video.findViewById(R.id.decp).performClick();
        // Decline only shows a toast; Back then releases the tone and finishes.
        assertEquals("Video Call Finish", ShadowToast.getTextOfLatestToast());
        video.onBackPressed();
        assertEquals(State.END, shadowOf(tone).getState());
        assertTrue(video.isFinishing());

        video = Robolectric.setupActivity(Video1Activity.class);
        tone = video.player;
        video.onBackPressed();
        assertEquals(State.END, shadowOf(tone).getState());
        assertTrue(video.isFinishing());
    }

    @Test
    public void videoCallPlaysTheClip() {
        Video2Activity video = Robolectric.setupActivity(Video2Activity.class);
        ShadowVideoView view = shadowOf(video.videoView);
        // START comes from videoView.start() in onCreate; the URI must name the package and the
        // raw resource's numeric id.
        assertEquals(ShadowVideoView.START, view.getCurrentVideoState());
        assertEquals("android.resource://com.jalrara.chatwoody.callforky/" + R.raw.videocall,
                view.getVideoURIString());
    }
}
