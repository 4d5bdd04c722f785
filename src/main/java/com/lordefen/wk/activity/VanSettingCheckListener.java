/*
 * Checkbox listener bound to one row of VanSettingAdapter: checking sets that item's vanYn to "Y"
 * and unchecking sets it to "N".
 */
package com.lordefen.wk.activity;

import android.widget.CompoundButton;

import com.lordefen.wk.data.VanInfo;

class VanSettingCheckListener implements CompoundButton.OnCheckedChangeListener{
    final VanSettingActivity.VanSettingAdapter adapter;
    final int position;
    VanSettingCheckListener(VanSettingActivity.VanSettingAdapter adapter,int position){
        this.adapter=adapter;
        // position is fixed at construction, so a recycled checkbox needs a new listener for its
        // new row.
        this.position=position;

    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            adapter.items.get(position).setVanYn("Y");
        }else{
            adapter.items.get(position).setVanYn("N");
        }
    }
}
