package com.jalrara.chatwoody.callforky;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Incoming-call screen. A ringtone loops until the call is accepted, denied or backed out of.
 */
public class Call1Activity extends AppCompatActivity {

    ImageView acceptButton, denyButton;
    TextView titleText, numberText;
    MediaPlayer player;


    /**
     * Each pass creates a new MediaPlayer and starts it. The completion callback releases the
     * finished player and calls this method again, so the ringtone repeats and the field always
     * holds the latest player.
     */
    public void playRingtone() {

        player = MediaPlayer.create(getBaseContext(), R.raw.soncall);

        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                playRingtone();
            }
        });
        player.start();

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();
        // The player is stopped and released after finish(), and the field is cleared so this
        // player is not touched again.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    /** Leaving the screen without an answer (home, or the system destroying it) ends the ringtone. */
    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    /** The ringtone starts again when the screen comes back after onStop. */
    @Override
    protected void onStart() {
        super.onStart();
        if (player == null) {
            playRingtone();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call1);


        titleText = findViewById(R.id.ism);
        numberText = findViewById(R.id.tel);

        titleText.setText(getString(R.string.app_name));
        numberText.setText(getString(R.string.numberst));


        playRingtone();


        acceptButton = findViewById(R.id.accptncal);
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(),Call2Activity.class);
                startActivity(intent);
                // onBackPressed finishes this screen and stops the ringtone, so Call2Activity
                // opens with the ringtone already stopped.
                onBackPressed();

            }
        });

        denyButton = findViewById(R.id.deniedncal);
        denyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(getApplicationContext(),"Call denied ",Toast.LENGTH_LONG).show();
                // Same cleanup as onBackPressed, but without the back navigation from super.
                if (player != null) {
                    player.stop();
                    player.release();
                    player = null;
                }
                finish();
            }
        });

    }


}
