package com.lordefen.wk.activity;

import android.widget.SeekBar;

// 지도 밝기: stores the 0..6 step under NAVER_MAP_LIGHTNESS, where the map screens read it.
class MapLightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SettingActivity activity;

    MapLightnessSeekListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.prefs.putInt4("NAVER_MAP_LIGHTNESS", progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
