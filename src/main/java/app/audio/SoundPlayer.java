/*
 * Plays raw sound resources through one lazily built SoundPool with two streams. loadAndPlay plays
 * a cached sample at once, or loads the resource and plays it from the load-complete callback;
 * while a load is pending, further calls are ignored. release frees the pool and the id map, so
 * the next call builds a new pool and loads again.
 */
package app.audio;

import android.media.AudioAttributes;
import android.media.SoundPool;

import com.model.base.BaseApp;

import java.util.HashMap;
import java.util.Map;

public class SoundPlayer {
    public static SoundPlayer instance;
    public SoundPool soundPool;
    /**
     * Maps a resource id to the SoundPool sample id returned by load.
     */
    public Map<Integer,Integer> loadedSounds = new HashMap<>();
    /**
     * Set while a load is pending; it blocks every loadAndPlay call, including ones for sounds
     * already cached.
     */
    public boolean loading = false;
    public static SoundPlayer getInstance(){
        if (instance == null) {
            synchronized (SoundPlayer.class) {
                if (instance == null) {
                    instance = new SoundPlayer();
                }
            }
        }
        return instance;
    }
    public SoundPool getSoundPool(){
        if(soundPool == null){
            soundPool = createSoundPool();
        }
        return soundPool;
    }
    public SoundPool createSoundPool(){
        AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
        SoundPool.Builder builder = new SoundPool.Builder();
        builder.setMaxStreams(2);
        builder.setAudioAttributes(audioAttributes);
        return builder.build();
    }
    public void playSound(SoundPool soundPool,int play,boolean loop){
        // -1 loops until stopped and 0 plays once; the call uses full volume on both channels,
        // priority 1 and normal rate.
        int looper = loop ? -1 : 0;
        try {
            soundPool.play(play, 1.0f, 1.0f, 1, looper, 1.0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void loadAndPlay(final int soundId,final boolean loop) {
        if(loading){
            return;
        }
        try {
            if(loadedSounds.containsKey(soundId)){
                Integer playId = loadedSounds.get(soundId);
                playSound(getSoundPool(),playId,loop);
            }else {
                loading = true;
                // Replaces the listener on every load, before the load starts. Completion resets
                // loading, caches the sample and plays it.
                getSoundPool().setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                        loading = false;
                        // Keyed by resource id so later calls skip loading and play straight away.
                        loadedSounds.put(soundId,sampleId);
                        playSound(getSoundPool(),sampleId,loop);
                    }
                });
                getSoundPool().load(BaseApp.app(),soundId,1);
            }
        }catch (Exception e){
            e.printStackTrace();
            // Resets the flag when setting up the load throws, so later calls are not blocked.
            loading = false;
        }
    }
    public void release() {
        if(soundPool != null){
            soundPool.release();
            soundPool = null;
            // The sample ids belonged to the released pool.
            loadedSounds.clear();
        }
    }
}
