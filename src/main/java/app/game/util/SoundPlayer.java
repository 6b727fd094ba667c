/*
 * Wraps MediaPlayer creation, start, pause and release, printing rather than throwing any error
 * from stop, pause or start.
 */
package app.game.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class SoundPlayer {
    public static void release(MediaPlayer mediaPlayer) {
        if (mediaPlayer == null) {
            return;
        }
        try {
            // stop throws in states such as idle, so it is guarded on its own and release still
            // runs.
            mediaPlayer.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mediaPlayer.release();
    }

    public static MediaPlayer createPlayer(Context context, int resId) throws IOException {
        MediaPlayer player = MediaPlayer.create(context, resId);
        // Plays on the music stream, so the media volume controls it.
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        return player;
    }

    public static void pause(MediaPlayer mediaPlayer) {
        try {
            // A null player also ends up in this catch, so pausing nothing is a no-op.
            mediaPlayer.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void start(MediaPlayer mediaPlayer) {
        try {
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
