/*
 * Launcher screen that only hands off to ChatActivity.
 */
package com.jalrara.chatwoody.callforky;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher's screen: one button that opens the chat.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.openChat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished, so it stays beneath the chat; when the chat and
                // then its leave dialog finish, the user is back here.
                startActivity(new Intent(MainActivity.this, ChatActivity.class));
            }
        });
    }
}
