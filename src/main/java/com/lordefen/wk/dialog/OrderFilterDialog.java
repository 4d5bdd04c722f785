/*
 * Bottom sheet that edits the order list filter, made of a store-name field and an address field
 * that are pre-filled from PrefsHelper. Search saves both texts and turns the filter on unless
 * both are empty. Reset clears both saved texts and turns the filter off. Either way, a
 * "Filtering" MenuItem carrying the final flag is posted through MainThreadHolder before the sheet
 * closes. The delete buttons only clear a field, and close dismisses without saving anything.
 */
package com.lordefen.wk.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lordefen.wk.util.MainThreadHolder;
import com.lordefen.wk.util.MenuItem;
import com.lordefen.wk.util.PrefsHelper;
import com.lordefen.wk.util2.StringUtil;

public class OrderFilterDialog extends android.support.design.widget.BottomSheetDialogFragment {

    private EditText addrEdit, storeNameEdit;
    /**
     * Set in onActivityCreated, so it stays null until then; applyFilter and restoreFilterValues
     * depend on that step having run.
     */
    private PrefsHelper settingsStore;

    public static OrderFilterDialog newInstance() {
        return new OrderFilterDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, com.lordefen.fmcook_wk_test.R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(com.lordefen.fmcook_wk_test.R.layout.dialog_order_filter, container, false);
        addrEdit = (EditText) v.findViewById(com.lordefen.fmcook_wk_test.R.id.et_ea_addr_search);
        v.findViewById(com.lordefen.fmcook_wk_test.R.id.btn_ea_addr_delete).setOnClickListener(clickListener);

        storeNameEdit = (EditText) v.findViewById(com.lordefen.fmcook_wk_test.R.id.et_store_name_search);
        v.findViewById(com.lordefen.fmcook_wk_test.R.id.btn_store_name_delete).setOnClickListener(clickListener);

        v.findViewById(com.lordefen.fmcook_wk_test.R.id.tv_filter_init).setOnClickListener(clickListener);
        v.findViewById(com.lordefen.fmcook_wk_test.R.id.btn_filter_search).setOnClickListener(clickListener);
        v.findViewById(com.lordefen.fmcook_wk_test.R.id.tv_filter_close).setOnClickListener(clickListener);


        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the edit texts already exist when restoreFilterValues fills
        // them.
        settingsStore = PrefsHelper.getInstance();
        restoreFilterValues();
    }

    /**
     * When isSearchClick is true, the typed texts are stored; when false, empty strings are
     * stored. The flag is then forced to false if both typed texts are empty. Example: pressing
     * search with both fields blank stores two empty strings and ORDER_FILTER_USE false.
     */
    private void applyFilter(boolean isSearchClick) {
        String storeName = storeNameEdit.getText().toString();
        String address = addrEdit.getText().toString();

        if (isSearchClick) {
            settingsStore.putString4("ORDER_FILTER_ST_INFO", storeName);
            settingsStore.putString4("ORDER_FILTER_ADDR", address);

        } else {
            settingsStore.putString4("ORDER_FILTER_ST_INFO", "");
            settingsStore.putString4("ORDER_FILTER_ADDR", "");
        }
        if (!StringUtil.isNotEmpty(address) && !StringUtil.isNotEmpty(storeName)) {
            isSearchClick = false;
        }
        // The same final flag is both saved here and posted below, so receivers see the stored
        // value.
        settingsStore.putBoolean2("ORDER_FILTER_USE", isSearchClick);

        // Notify listeners that the filter state changed
        MainThreadHolder.getInstance().post(new MenuItem("Filtering", isSearchClick));
        dismiss();

    }

    private void restoreFilterValues() {
        storeNameEdit.setText(settingsStore.getString("ORDER_FILTER_ST_INFO", ""));
        addrEdit.setText(settingsStore.getString("ORDER_FILTER_ADDR", ""));
    }

    /**
     * A field initializer, so the listener exists before onCreateView attaches it to the five
     * buttons.
     */
    private View.OnClickListener clickListener = view -> {
        int vID = view.getId();
        if (vID == com.lordefen.fmcook_wk_test.R.id.btn_ea_addr_delete) {
            addrEdit.setText("");
        } else if (vID == com.lordefen.fmcook_wk_test.R.id.btn_store_name_delete) {
            storeNameEdit.setText("");

        } else if (vID == com.lordefen.fmcook_wk_test.R.id.tv_filter_init) {
            applyFilter(false);
        } else if (vID == com.lordefen.fmcook_wk_test.R.id.btn_filter_search) {
            applyFilter(true);
        } else if (vID == com.lordefen.fmcook_wk_test.R.id.tv_filter_close) {
            dismiss();
        }
    };
}
