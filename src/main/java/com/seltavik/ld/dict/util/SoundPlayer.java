/*
 * play creates, starts and hands off one MediaPlayer per call, and returns without waiting for the
 * clip to finish.
 */
package com.seltavik.ld.dict.util;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays the quizzes' short sound clips from res/raw. Each call gets its own MediaPlayer, which is
 * released when the clip ends, so overlapping calls are safe and callers hold nothing to free.
 */
public class SoundPlayer {

    private final Context context;

    public SoundPlayer(Context context) {
        // The application context is kept so that holding this object does not keep an activity
        // alive.
        this.context = context.getApplicationContext();
    }

    /**
     * A clip that cannot be played is skipped, so the quiz goes on without sound.
     */
    public void play(int rawResId) {
        try {
            MediaPlayer player = MediaPlayer.create(context, rawResId);
            // MediaPlayer.create returns null when the resource cannot be prepared, and that case
            // is skipped silently.
            if (player != null) {
                player.setOnCompletionListener(MediaPlayer::release);
                player.start();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
