/*
 * Plays one looping background track at a time through a lazily created shared instance, with
 * SoundPlayer doing the actual start, pause and release. play reuses or replaces the MediaPlayer.
 * pause, resume, stop and release then move the paused, stopped, pausedByFocus and keepPlaying
 * flags that the is… queries read.
 */
package app.audio;

import android.media.MediaPlayer;

import com.model.base.BaseApp;

import app.game.util.SoundPlayer;

public class AudioPlayer {

    public static AudioPlayer instance;

    public static AudioPlayer getInstance() {
        if (instance == null) {
            synchronized (AudioPlayer.class) {
                if (instance == null) {
                    instance = new AudioPlayer();
                }
            }
        }
        return instance;
    }

    public MediaPlayer player;
    public int resId;

    /**
     * A track that is already playing with the same resId is started again, and the same track
     * while paused is left paused. Another track, no player, or a stopped player leads to a new
     * looping player for resId.
     */
    public void play(int resId) {
        try {
            if (this.resId == resId && player != null && !stopped && !paused) {
                SoundPlayer.start(player);
                return;
            }
            if (this.resId == resId && player != null && !stopped && paused) {
                return;
            }

            // loading is cleared only after start returns; if any step throws, the exception is
            // printed and loading stays true.
            loading = true;

            stopped = false;
            // The old track's player is let go before the new one starts. resId names the new
            // track only once its player is made, so a failed creation is tried again next time.
            SoundPlayer.release(player);
            player = null;
            player = SoundPlayer.createPlayer(BaseApp.getActivity(), resId);
            this.resId = resId;
            player.setLooping(true);
            SoundPlayer.start(player);
            paused = false;
            loading = false;

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean loading = false;
    public boolean paused = false;
    public boolean stopped = false;
    public boolean pausedByFocus = false;
    public boolean keepPlaying = false;

    /**
     * play leaves keepPlaying untouched, resumeKeepPlaying sets it, and resume and stop clear it,
     * so whether this is true after play depends on earlier calls.
     */
    public boolean isPlaying() {
        return player != null && !paused && !stopped && keepPlaying;
    }

    public boolean isPausedByFocus() {
        return player != null && !paused && !stopped && pausedByFocus;
    }

    public boolean isPaused() {
        return player != null && paused && !stopped;
    }

    public void release() {
        if (player != null) {
            dataSource = null;

            SoundPlayer.release(player);
            player = null;
            stopped = true;
        }
    }

    public void resume() {
        if (player != null && !stopped && paused) {
            SoundPlayer.start(player);
            paused = false;
            pausedByFocus = true;
            keepPlaying = false;
        }
    }
    public void resumeKeepPlaying() {
        if (player != null && !stopped && paused) {
            SoundPlayer.start(player);
            paused = false;
            pausedByFocus = true;
            keepPlaying = true;
        }
    }

    public void pause() {
        if (player != null && !stopped && !paused) {
            SoundPlayer.pause(player);
            paused = true;
            pausedByFocus = false;
        }
    }

    /**
     * Pauses rather than frees the player. play reuses a player only when it is not stopped, so
     * the next play recreates the track even for the same resId, and resume does nothing until
     * then.
     */
    public void stop() {
        if (player != null && !stopped) {
            SoundPlayer.pause(player);
            stopped = true;
            paused = true;
            pausedByFocus = false;
            keepPlaying = false;
        }
    }

    public String dataSource;
}
