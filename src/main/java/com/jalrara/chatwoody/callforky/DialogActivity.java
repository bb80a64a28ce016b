/*
 * Decides where Back from the chat leads: each button's handler, set once in onCreate, ends this
 * screen with finish(), and only Stay opens another screen.
 */
package com.jalrara.chatwoody.callforky;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Asks whether to leave the chat: "Stay" opens the chat again, "Leave" closes this screen.
 */
public class DialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);

        findViewById(R.id.stay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat finishes itself when it opens this screen, so Stay starts a new
                // ChatActivity rather than returning to an old one.
                startActivity(new Intent(DialogActivity.this, ChatActivity.class));
                finish();
            }
        });

        findViewById(R.id.leave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
