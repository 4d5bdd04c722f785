/*
 * Sort dialog handler for MainActivity. It saves the picked row index and the sort type that row
 * maps to, and deletes all stored orders for sort type 4. It then always updates the sort label,
 * hides the top menu and dismisses the dialog.
 */
package com.lordefen.wk.activity;

import android.content.DialogInterface;

import com.lordefen.wk.database.OrderDeliveryRepository;
import com.lordefen.wk.util2.Logger2;

import org.json.JSONArray;

class MainSortDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    MainSortDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            activity.selectedSortIndex = which;
            activity.prefs.putInt4("SORT_TYPES", activity.selectedSortIndex);

            // WK_LIST_ORDER_TYPE is a JSON array indexed like the dialog rows: with
            // [{"SORT_TYPES":2},{"SORT_TYPES":4}], which 1 gives 4. An empty string or an
            // out-of-range index throws.
            JSONArray arrObj = new JSONArray(activity.prefs.getString("WK_LIST_ORDER_TYPE", ""));
            int sortType = arrObj.getJSONObject(which).getInt("SORT_TYPES");
            activity.prefs.putInt4("SELECTED_SORT_TYPES", sortType);

            // 거리라면 저장된 거리 값 삭제
            if(sortType == 4) {
                if(activity.dbHelper == null) activity.dbHelper = OrderDeliveryRepository.getInstance();
                activity.dbHelper.deleteAllOrders(new ClearSaveSuccessCallback(this), new ClearSaveFailureCallback(this));
            }
        } catch (Exception e) {
            // Any failure resets both the index and the sort type to 0 before the common steps
            // below.
            Logger2.errorWithThrowable(activity.TAG, e);
            activity.selectedSortIndex = 0;
            activity.prefs.putInt4("SORT_TYPES", activity.selectedSortIndex);
            activity.prefs.putInt4("SELECTED_SORT_TYPES", 0);
        }

        activity.updateSortTypeName();
        activity.setTopMenuVisible(false);
        dialog.dismiss();
    }
}
