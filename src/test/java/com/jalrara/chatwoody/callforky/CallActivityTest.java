/*
 * Robolectric tests of the incoming call screen (Call1Activity) and the in-call screen
 * (Call2Activity), asserting MediaPlayer states through ShadowMediaPlayer, toasts, and the intents
 * the screens start. Time passes only when a test idles the main looper, so a clip's end and any
 * posted ad callback happen exactly where a test idles. The static helpers are shared: the other
 * test classes call started.
 */
package com.jalrara.chatwoody.callforky;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CallActivityTest {

    @Before
    public void giveMediaOneSecond() {
        // Every media source reports a 1000 ms length and no preparation delay, so idling the main
        // looper for one second plays any clip to its end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    static State state(MediaPlayer player) {
        return shadowOf(player).getState();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next queued start intent off the shadow's queue, so each call sees a different
     * one, and null once none is left.
     */
    static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Whether the call's Chronometer was started and not stopped since. */
    static Object timerStarted(Call2Activity call) {
        // Reads Chronometer's private mStarted by reflection, so it depends on that framework
        // field's name; the boxed Boolean is compared with assertEquals(true, ...).
        return ReflectionHelpers.getField(call.callTimer, "mStarted");
    }

    @Test
    public void incomingCallShowsCallerAndRingsAgainEachTimeTheRingtoneEndsWhileShown() {
        ActivityController<Call1Activity> controller = Robolectric.buildActivity(Call1Activity.class).setup();
        Call1Activity call = controller.get();
        assertEquals("Woody", text(call, R.id.ism));
        assertEquals(call.getString(R.string.numberst), text(call, R.id.tel));
        MediaPlayer first = call.player;
        assertEquals(State.STARTED, state(first));

        // One second is the ringtone's whole length: by then the screen must have released the
        // finished player and started a fresh one.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNotSame(first, call.player);
        assertEquals(State.END, state(first));
        assertEquals(State.STARTED, state(call.player));

        MediaPlayer ringing = call.player;
        // Leaving the foreground releases the current ringtone; coming back starts a new one,
        // which is why call.player is read again.
        controller.pause().stop();
        assertEquals(State.END, state(ringing));
        controller.start().resume();
        assertEquals(State.STARTED, state(call.player));
    }

    @Test
    public void acceptDenyAndBackStopTheRingtone() {
        Call1Activity call = Robolectric.setupActivity(Call1Activity.class);
        MediaPlayer ringtone = call.player;
        call.findViewById(R.id.accptncal).performClick();
        // Accept opens the in-call screen, releases the ringtone and finishes, all in one click.
        assertEquals(Call2Activity.class.getName(), started(call));
        assertEquals(State.END, state(ringtone));
        assertTrue(call.isFinishing());

        call = Robolectric.setupActivity(Call1Activity.class);
        ringtone = call.player;
        // Deny only shows a toast (with its trailing space) and opens nothing; Back then releases
        // the ringtone and finishes.
        call.findViewById(R.id.deniedncal).performClick();
        assertEquals("Call denied ", ShadowToast.getTextOfLatestToast());
        call.onBackPressed();
        assertEquals(State.END, state(ringtone));
        assertTrue(call.isFinishing());
        assertNull(started(call));

        call = Robolectric.setupActivity(Call1Activity.class);
        ringtone = call.player;
        call.onBackPressed();
        assertEquals(State.END, state(ringtone));
        assertTrue(call.isFinishing());
    }

    @Test
    public void inCallLoopsAudioAndRunsTimerUntilEndCall() {
        Call2Activity call = Robolectric.setupActivity(Call2Activity.class);
        MediaPlayer first = call.mp;
        // Two seconds covers the audio's one-second length, so the loop has replaced the first
        // player by then.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotSame(first, call.mp);
        assertEquals(State.END, state(first));
        assertEquals(State.STARTED, state(call.mp));
        assertEquals(true, timerStarted(call));

        MediaPlayer audio = call.mp;
        call.findViewById(R.id.addd).performClick();
        // A second click on a finishing screen must not fail after its audio is released; the
        // asserts then check the state after both clicks.
        call.findViewById(R.id.addd).performClick();
        assertEquals("Call Finish", ShadowToast.getTextOfLatestToast());
        assertEquals(State.END, state(audio));
        assertTrue(call.isFinishing());
        assertEquals(false, timerStarted(call));

        ActivityController<Call2Activity> left = Robolectric.buildActivity(Call2Activity.class).setup();
        audio = left.get().mp;
        // Destroying the screen without pressing End must still release the audio.
        left.pause().stop().destroy();
        assertEquals(State.END, state(audio));
    }

    @Test
    public void muteVibrateAndShare() {
        Call2Activity call = Robolectric.setupActivity(Call2Activity.class);
        call.findViewById(R.id.mut).performClick();
        assertEquals("Call Mute", ShadowToast.getTextOfLatestToast());
        // Mute stops the player but does not release it: STOPPED, not END.
        assertEquals(State.STOPPED, state(call.mp));

        call.findViewById(R.id.exvol).performClick();
        assertEquals("Vibrate Not Work", ShadowToast.getTextOfLatestToast());

        call.findViewById(R.id.blutt).performClick();
        Intent share = shadowOf(call).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Woody ** Install from this link : https://play.google.com/store/apps/details?id="
                + "com.jalrara.chatwoody.callforky", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void nextReturnsToMainAtOnceWithoutAdElseAfterIt() {
        Call2Activity call = Robolectric.setupActivity(Call2Activity.class);
        // A new InterstitialAd that was never loaded reports isLoaded false, so Next must go to
        // MainActivity at once and show the toast.
        ReflectionHelpers.setField(call, "mInterstitialAd", new InterstitialAd(call));
        call.findViewById(R.id.declan).performClick();
        assertEquals(MainActivity.class.getName(), started(call));
        assertEquals("Hiy Finish", ShadowToast.getTextOfLatestToast());
        assertTrue(call.isFinishing());

        call = Robolectric.setupActivity(Call2Activity.class);
        // Here the activity's own ad has loaded during setup, so Next shows it and starts nothing
        // until idling runs the posted onAdClosed, which opens MainActivity.
        call.findViewById(R.id.declan).performClick();
        assertNull(started(call));
        shadowOf(getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), started(call));
        assertTrue(call.isFinishing());
    }
}
