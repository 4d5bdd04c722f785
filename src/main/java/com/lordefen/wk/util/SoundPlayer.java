/*
 * Singleton that owns one SoundPool holding three alert sounds, loaded from one of two sets and
 * kept in slots 0 to 2. loadSounds clears the loaded flags and registers SoundLoadListener to set
 * them as samples finish. play reloads the current set and retries until the pool accepts the
 * sample, while playSound plays a slot at once. The stream id of each playback is stored per slot
 * so stopAll can stop it, and setSoundSet saves the chosen set under "alarm_sound" through
 * PrefsHelper.
 */
package com.lordefen.wk.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.SystemClock;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;

public class SoundPlayer {
    private static final String TAG = SoundPlayer.class.getSimpleName();
    private static volatile SoundPlayer instance = null;
    private SoundPool soundPool;
    /**
     * Pool sample ids per slot; 0 before the first load and replaced on every load.
     */
    private int[] soundIds = new int[3];
    /**
     * Stream id of the most recent playback of each slot, read by stopAll.
     */
    private int[] streamIds = new int[3];
    /**
     * Package-private so SoundLoadListener can set slots as loads finish; loadSounds clears it.
     */
    boolean[] loaded = new boolean[3];
    /**
     * Starts at 0 and is not read back from preferences; only setSoundSet changes it.
     */
    private int currentSet = 0;
    private PrefsHelper prefs;

    /**
     * Builds the pool but loads nothing; samples come from loadSounds, setSoundSet or play.
     */
    private SoundPlayer() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            initLollipopPool();
        } else {
            initLegacyPool();
        }

        prefs = PrefsHelper.getInstance();
    }

    /**
     * The lock on every call makes sure the pool is built only once, even when the first callers
     * arrive together.
     */
    public static SoundPlayer getInstance() {
        synchronized (SoundPlayer.class) {
            if (instance == null) instance = new SoundPlayer();
        }
        return instance;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void initLollipopPool() {
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        // Three simultaneous streams, one per slot.
        soundPool = new SoundPool.Builder().setAudioAttributes(attributes).setMaxStreams(3).build();
    }

    private void initLegacyPool() {
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
    }

    public boolean setSoundSet(int set) {
        // The set is saved first; if commit fails, the method returns false and leaves the current
        // set and loaded samples unchanged.
        boolean result = prefs.putInt4("alarm_sound", set);
        if (! result) return false;
        currentSet = set;
        loadSounds();
        return true;
    }

    public void loadSounds() {
        // Loading of individual sounds, we need to know that all are loaded.
        for (int i = 0; i < loaded.length; i++) {
            loaded[i] = false;
        }

        // Each load registers a fresh listener, replacing the one set by the previous load.
        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
        // In case loadSounds() is called multiple times for example if the
        // user switches sound sets we unload the previous sounds.
        soundPool.unload(soundIds[0]);
        soundPool.unload(soundIds[1]);
        soundPool.unload(soundIds[2]);

        switch(currentSet) {
            case 0:
                soundIds[0] = soundPool.load(DeliveryApplication.getAppContext(), R.raw.new_order_1, 1);
                soundIds[1] = soundPool.load(DeliveryApplication.getAppContext(), R.raw.cth_1, 1);
                soundIds[2] = soundPool.load(DeliveryApplication.getAppContext(), R.raw.payment_complete_1, 1);
                break;
            case 1:
                soundIds[0] = soundPool.load(DeliveryApplication.getAppContext(), R.raw.new_order_2, 1);
                soundIds[1] = soundPool.load(DeliveryApplication.getAppContext(), R.raw.cth_2, 1);
                soundIds[2] = soundPool.load(DeliveryApplication.getAppContext(), R.raw.payment_complete_2, 1);
                break;
            // Sets other than 0 and 1 load nothing, so the slots keep ids that were just unloaded.
            default:
                break;
        }
    }

    public void release() {
        if (soundPool != null) {
            soundPool.release();
        }
    }

    public void play(int index) {
        // Only negative indices are rejected here; an index of 3 or more throws inside the try
        // below and is only printed.
        if (index < 0) return;
        stopAll();
        // Every call stops current streams and reloads the whole set, so the sample is still
        // loading when the retry loop starts.
        loadSounds();

        float maxVolume = ((AudioManager) DeliveryApplication.getAppContext()
                .getSystemService(Context.AUDIO_SERVICE)).getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
        // play() returns 0 while the freshly loaded sample is not ready yet, so retry a bounded number of times.
        final int retryMaxCount = 1000;
        // In the worst case, 1000 tries at 10 ms each block the calling thread for about 10
        // seconds before it gives up with stream id 0.
        final int retryDelay = 10;
        int retryCount = 0;
        try {
            while ((streamIds[index] = soundPool.play(soundIds[index], 1, 1, 1, 0, 1f)) == 0 && retryCount < retryMaxCount)  {
                retryCount++;
                SystemClock.sleep(retryDelay);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    // Slots of the loaded set that the settings screen plays as test sounds.
    public final int SETTING_TEST_SOUND = 0;
    public final int SETTING_TEST_SOUND2 = 1;
    public final int SETTING_TEST_SOUND3 = 2;

    public boolean isValidIndex(int index) {
        // Valid slots are 0, 1 and 2, bounded by the length of soundIds.
        return index >= 0 && index < soundIds.length;
    }

    /**
     * Plays without reloading or retrying, so the set must already be loaded; if the sample is not
     * ready the pool returns stream id 0 and nothing plays. A loop of 0 plays once and -1 repeats
     * until stopped.
     */
    public void playSound(int index, int loop, boolean stopOthers) {
        if (!isValidIndex(index)) return;
        if (stopOthers) stopAll();
        streamIds[index] = soundPool.play(soundIds[index], 1, 1, 1, loop, 1f);
    }

    public void stopAll() {
        try {
            for (int i = 0; i < streamIds.length; i++) {
                // Stops the last stream recorded for each slot; the stored ids are left in place
                // afterwards.
                soundPool.stop(streamIds[i]);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
