/*
 * Runs the answered-call screen. On creation it starts a looping call sound and a chronometer,
 * fills the name and number fields, and begins loading an interstitial ad. The end-call and mute
 * buttons stop the sound; end-call also stops the timer and leaves through onBackPressed, which
 * releases the player. The next button shows the ad if it has loaded and goes to MainActivity when
 * the ad is closed, or goes there at once if it has not loaded. The share button sends a
 * plain-text install message through ACTION_SEND.
 */
package com.jalrara.chatwoody.callforky;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Call2Activity extends AppCompatActivity {

    ImageView nextButton,endCallButton,muteButton,vibrateButton,shareButton;
    TextView nameText,numberText;
    MediaPlayer mp;
    Chronometer callTimer;
    private InterstitialAd mInterstitialAd;
    /**
     * Joined with getPackageName() in the share text, so the message points at this app's own
     * store entry.
     */
    String storeLinkPrefix = "https://play.google.com/store/apps/details?id=" ;

    /**
     * Same restart-on-completion loop as the ringtone. The previous player is released when it
     * completes, and a fresh one is created and started.
     */
    public void playCallAudio() {

        mp = MediaPlayer.create(getApplicationContext(), R.raw.audio);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // Here mp is the callback parameter, which shadows the field. It is the player
                // that just finished, and it is released before the replacement is made, so only
                // one player is alive at a time.
                mp.release();
                playCallAudio();
            }
        });
        mp.start();
    }



    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();
        // mp is still set here after mute or the first end-call, because those handlers only call
        // stop(). It is null only once this method has run, as when end-call is tapped twice.
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }
    }

    /** Releases the call audio when the screen goes without end-call, next or back. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mp != null) {
            mp.release();
            mp = null;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call2);


        // The ad starts loading here so it may be ready by the time next is tapped; isLoaded() at
        // that moment decides which branch the click takes.
        mInterstitialAd = new InterstitialAd(Call2Activity.this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.ads1));

        AdRequest adRequest = new AdRequest.Builder().build();

        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(adRequest);

        playCallAudio();

        endCallButton = findViewById(R.id.addd);
        shareButton = findViewById(R.id.blutt);
        vibrateButton = findViewById(R.id.exvol);
        muteButton = findViewById(R.id.mut);
        nameText = findViewById(R.id.ism);
        numberText = findViewById(R.id.tel);
        callTimer = findViewById(R.id.chrom);

        // Counts up from the chronometer's base and is shown as elapsed call time. Only end-call
        // and next stop it.
        callTimer.start();



        nameText.setText(getString(R.string.app_name));
        numberText.setText(getString(R.string.numberst));


        nextButton = findViewById(R.id.declan);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When the ad is shown, navigation is left to onAdClosed below. That listener is
                // set later in this same click, before the ad can be closed, so it is in place
                // when closing fires.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();

                } else {


                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                    Toast.makeText(getApplicationContext(), "Hiy Finish", Toast.LENGTH_LONG).show();
                    onBackPressed();
                    callTimer.stop();

                }

                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {

                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(intent);
                        Toast.makeText(getApplicationContext(), "Hiy Finish", Toast.LENGTH_LONG).show();
                        onBackPressed();
                        callTimer.stop();

                    }

                });
            }

        });

        endCallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mp != null) {
                    // stop() does not trigger the completion callback, so the loop does not
                    // restart. onBackPressed then releases the stopped player.
                    mp.stop();
                }
                Toast.makeText(getApplicationContext(),"Call Finish",Toast.LENGTH_LONG).show();
                callTimer.stop();
                onBackPressed();

            }
        });

        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mp != null) {
                    // Stopping without releasing keeps mp non-null, so onBackPressed or onDestroy
                    // still releases it later. The sound stays silent for the rest of this screen
                    // because nothing else calls playCallAudio.
                    mp.stop();
                }
                Toast.makeText(getApplicationContext(),"Call Mute",Toast.LENGTH_LONG).show();
            }
        });

        vibrateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(getApplicationContext(),"Vibrate Not Work",Toast.LENGTH_LONG).show();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // The text is the app name, the fixed install phrase, the store prefix and the
                // package name, joined in that order.
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name)+" ** Install from this link : " +storeLinkPrefix+ getPackageName());
                intent.setType("text/plain");
                // startActivity throws ActivityNotFoundException when no installed app accepts a
                // text/plain ACTION_SEND. The toast reports that case instead of letting the
                // exception end the screen.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(),"There is no app availalbe for this task",Toast.LENGTH_LONG).show();
                }

            }
        });
    }
}
