/*
 * Robolectric tests of ChatActivity: tapping suggestions builds the conversation and reveals each
 * answer after a delay, interstitials appear on set reveals, and the call, video, share and back
 * buttons start the right screens. Ads are swapped in by reflection on the private mInterstitialAd
 * field, so that name must match the activity. setUp starts a fresh chat for each test.
 */
package com.jalrara.chatwoody.callforky;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.InterstitialAd;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /** Counts how often the chat shows its interstitial. */
    static class CountingAd extends InterstitialAd {
        int shown;

        CountingAd(Context context) {
            super(context);
        }

        @Override
        public void show() {
            // Counted before super.show(), which posts the close callback, so the count is right
            // as soon as show returns.
            shown++;
            super.show();
        }
    }

    ChatActivity chat;
    RecyclerView buttons, talk;

    @Before
    public void setUp() {
        chat = Robolectric.setupActivity(ChatActivity.class);
        buttons = chat.findViewById(R.id.recyclBtn);
        talk = chat.findViewById(R.id.recycclText);
    }

    /**
     * Takes the first laid-out button, which is the current first suggestion. idle() runs only
     * work that is already due, so the delayed reveal has not run yet.
     */
    private String tapFirstSuggestion() {
        TextView button = (TextView) buttons.getChildAt(0);
        String question = button.getText().toString();
        button.performClick();
        shadowOf(getMainLooper()).idle();
        return question;
    }

    private void waitForReveal() {
        // Three seconds covers the answer's reveal delay.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * The position is a laid-out child index, which matches the item index while every row fits on
     * screen.
     */
    private String text(int position, int id) {
        return ((TextView) talk.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void suggestionAddsExchangeAndRevealsAnswerLater() {
        assertEquals(5, buttons.getAdapter().getItemCount());
        // Copied because the adapter's own list changes in place when a suggestion is tapped;
        // comparing against the live list would always find them equal.
        List<FakeChat> order = new ArrayList<>(chat.horizontalAdapter.horizontalList);
        String question = tapFirstSuggestion();
        assertNotEquals(order, chat.horizontalAdapter.horizontalList);
        assertEquals(question, text(0, R.id.chatText));
        // The answer text is bound right away; only its container starts out INVISIBLE.
        assertEquals(chat.chatItems.get(0).getTo(), text(0, R.id.chatText2));
        View answer = talk.getChildAt(0).findViewById(R.id.linirtoot);
        assertEquals(View.INVISIBLE, answer.getVisibility());
        waitForReveal();
        assertEquals(View.VISIBLE, answer.getVisibility());

        String second = tapFirstSuggestion();
        assertEquals(2, talk.getAdapter().getItemCount());
        assertEquals(second, text(1, R.id.chatText));
    }

    @Test
    public void interstitialOnSecondAndFifthReveal() {
        CountingAd ad = new CountingAd(chat);
        ReflectionHelpers.setField(chat, "mInterstitialAd", ad);
        // Shown count after each reveal: 0, then 1 from the second reveal, unchanged through the
        // fourth, then 2 at the fifth.
        int[] expected = {0, 1, 1, 1, 2};
        for (int reveal = 0; reveal < expected.length; reveal++) {
            // show() clears the loaded flag, so each round loads again; the load lands when
            // tapFirstSuggestion idles the looper.
            ad.loadAd(null);
            tapFirstSuggestion();
            waitForReveal();
            assertEquals("after reveal " + (reveal + 1), expected[reveal], ad.shown);
        }
        // Still loaded after the last show, so the chat must load a new ad after the close
        // callback.
        assertTrue(ad.isLoaded());
    }

    @Test
    public void callAndVideoOpenAtOnceWithoutAdElseAfterIt() {
        int[] ids = {R.id.calo, R.id.vido};
        Class<?>[] screens = {Call1Activity.class, Video1Activity.class};
        for (int i = 0; i < ids.length; i++) {
            // A never-loaded ad makes the button open its screen at once.
            ReflectionHelpers.setField(chat, "mInterstitialAd", new InterstitialAd(chat));
            chat.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), CallActivityTest.started(chat));

            CountingAd ad = new CountingAd(chat);
            ReflectionHelpers.setField(chat, "mInterstitialAd", ad);
            ad.loadAd(null);
            shadowOf(getMainLooper()).idle();
            // With a loaded ad the click only shows it; the screen opens when idling runs the
            // close callback, and the chat then loads again.
            chat.findViewById(ids[i]).performClick();
            assertEquals(1, ad.shown);
            assertNull(CallActivityTest.started(chat));
            shadowOf(getMainLooper()).idle();
            assertEquals(screens[i].getName(), CallActivityTest.started(chat));
            assertTrue(ad.isLoaded());
        }
    }

    @Test
    public void shareSendsInstallLink() {
        chat.findViewById(R.id.rato).performClick();
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        assertEquals("Woody ** Install from this link : https://play.google.com/store/apps/details?id="
                + "com.jalrara.chatwoody.callforky", intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backAsksInDialogWhoseButtonsDoWhatTheySay() {
        // Back opens the leave dialog and finishes the chat.
        chat.onBackPressed();
        assertEquals(DialogActivity.class.getName(), CallActivityTest.started(chat));
        assertTrue(chat.isFinishing());

        // A new dialog each time, because each button finishes the dialog it is on.
        DialogActivity dialog = Robolectric.setupActivity(DialogActivity.class);
        dialog.findViewById(R.id.stay).performClick();
        assertEquals(ChatActivity.class.getName(), CallActivityTest.started(dialog));

        dialog = Robolectric.setupActivity(DialogActivity.class);
        dialog.findViewById(R.id.leave).performClick();
        assertTrue(dialog.isFinishing());
        assertNull(CallActivityTest.started(dialog));
    }
}
