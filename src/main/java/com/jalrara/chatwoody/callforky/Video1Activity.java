/*
 * Shows an incoming video-call screen and plays a tone once on creation. Accept opens
 * Video2Activity and leaves through onBackPressed, which stops and releases the tone. Decline
 * shows a toast, releases the tone and finishes. onDestroy releases any player still held.
 */
package com.jalrara.chatwoody.callforky;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class Video1Activity extends AppCompatActivity {

    ImageView acceptButton, declineButton;
    MediaPlayer player;

    public void playVideoSound() {

        player = MediaPlayer.create(getBaseContext(), R.raw.sonvido);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            // Empty, so the tone plays once and is not repeated. The finished player stays in the
            // field until back, a button or onDestroy releases it.
            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });
        player.start();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    /** Releases the tone when the screen goes without a button or back, as on rotation. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
            player = null;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video1);

        playVideoSound();

        declineButton = findViewById(R.id.decp);
        acceptButton = findViewById(R.id.accp);

        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(),Video2Activity.class);
                startActivity(intent);
                // onBackPressed stops and releases the tone while the next screen starts.
                onBackPressed();
                finish();
            }
        });

        declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(getApplicationContext(),"Video Call Finish",Toast.LENGTH_LONG).show();

                // Setting the field to null after release keeps onDestroy from releasing the
                // player a second time.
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
