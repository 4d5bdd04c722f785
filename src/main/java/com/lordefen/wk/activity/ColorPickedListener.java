package com.lordefen.wk.activity;

import android.graphics.PorterDuff;

import com.madrapps.pikolo.listeners.SimpleColorSelectionListener;

/**
 * Receives each color chosen in the picker.
 */
class ColorPickedListener extends SimpleColorSelectionListener{

    final ColorPickerActivity activity;

    ColorPickedListener(ColorPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorSelected(int color) {
        // MULTIPLY tints the existing background instead of replacing it.
        activity.previewView.getBackground().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        // The mask drops the alpha byte, e.g. 0xFF336699 becomes "#336699".
        String hexColor = String.format("#%06X", (0xFFFFFF & color));

        activity.randomColorButton.setText(hexColor + "선택");
        activity.selectedColor = hexColor; //현재 색상 저장
    }
}
