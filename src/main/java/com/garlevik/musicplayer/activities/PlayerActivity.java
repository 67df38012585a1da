package com.garlevik.musicplayer.activities;

import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.garlevik.musicplayer.PlayerService;
import com.garlevik.musicplayer.adapters.QueueAdapter;

// SKELETON: to be written (issue 6).
public class PlayerActivity extends AppCompatActivity {
    QueueAdapter adapter;
    PlayerService service;
    final Handler handler = new Handler();
    final Runnable updateRunnable = new PlayerUpdater(this);

    void updateProgress() {
    }
}
