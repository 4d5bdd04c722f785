/*
 * Load-complete callback that records in the player's loaded array which of three samples has
 * finished loading.
 */
package com.lordefen.wk.util;

import android.media.SoundPool;

import com.lordefen.fmcook_wk_test.R;

class SoundLoadListener implements SoundPool.OnLoadCompleteListener {

    final SoundPlayer player;

    SoundLoadListener(SoundPlayer player) {
        this.player = player;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // A sampleId equal to one of these three values sets slot 0, 1 or 2; any other id leaves
        // every flag unchanged.
        if (sampleId == R.raw.new_order_2) {
            player.loaded[0] = true;
        } else if (sampleId == R.raw.cth_2) {
            player.loaded[1] = true;
        } else if (sampleId == R.raw.payment_complete_2) {
            player.loaded[2] = true;
        }
    }
}
