/*
 * Starts a bundled raw clip in a VideoView as soon as the screen is created.
 */
package com.jalrara.chatwoody.callforky;

import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The video call: plays the call's clip. Back closes it.
 */
public class Video2Activity extends AppCompatActivity {

    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video2);

        videoView = findViewById(R.id.videoView);
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.videocall));
        videoView.start();
    }
}
