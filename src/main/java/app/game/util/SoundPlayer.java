package app.game.util;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

public class SoundPlayer {
    public static void release(MediaPlayer mediaPlayer) {
        if (mediaPlayer == null) {
            return;
        }
        try {
            mediaPlayer.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mediaPlayer.release();
    }

    /**
     * Stream type 3 is AudioManager.STREAM_MUSIC.
     */
    public static MediaPlayer createPlayer(Context context, int i) throws IOException {
        MediaPlayer mediaPlayerCreate = MediaPlayer.create(context, i);
        mediaPlayerCreate.setAudioStreamType(3);
        return mediaPlayerCreate;
    }

    /**
     * A null player or a call in the wrong state is caught and logged instead of thrown.
     */
    public static void pause(MediaPlayer mediaPlayer) {
        try {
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
