/*
 * Parses the order reply on the UI thread and picks how to pay from the returned rows1 list. No
 * rows shows an error toast, and one row starts payment at once through its code in value1.
 * Several rows open a picker whose clicks VanSelectionClickListener handles. State is shared
 * through AddPaymentDialog fields: orderNum, vanList, installmentOptions and vanCodes.
 */
package com.lordefen.wk.dialog;

import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.VanListResponse;
import com.lordefen.wk.util2.GsonUtil;

class AddOrderResponseRunnable implements Runnable {
    final AddOrderResponseListener parent;
    private final String response;

    AddOrderResponseRunnable(AddOrderResponseListener parent, String response){
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            VanListResponse resAddOrder = GsonUtil.getInstance().fromJson(response, VanListResponse.class);
            // Only the exact string "1" counts as success, so a null code falls through to the
            // message toast.
            if ("1".equals(resAddOrder.code)){
                if (!resAddOrder.rows1.isEmpty()) {
                    // The order number comes from the first row only; with an empty list orderNum
                    // keeps whatever value it had before.
                    parent.dialog.orderNum = resAddOrder.rows1.get(0).value0;
                }
                parent.dialog.vanList = resAddOrder.rows1;
                if(parent.dialog.vanList.size() == 0){
                    Toast.makeText(DeliveryApplication.getAppContext(), R.string.pay_vanlist_err_msg, Toast.LENGTH_SHORT).show();
                }else if(parent.dialog.vanList.size() == 1){
                    // A code other than these four starts no payment, and only the finally block
                    // runs afterwards.
                    if (parent.dialog.vanList.get(0).value1.equals("0001")) {
                        parent.dialog.payWithKicc();
                    } else if (parent.dialog.vanList.get(0).value1.equals("0002")) {
                        parent.dialog.payWithBlueCheck();
                    } else if (parent.dialog.vanList.get(0).value1.equals("0003")) {
                        parent.dialog.payWithKismobile();
                    }else if(parent.dialog.vanList.get(0).value1.equals("0004")){
                        parent.dialog.payWithNiceVan();
                    }
                } else {
                    // Both arrays are filled in the same order, so picker item i matches
                    // vanCodes[i]. For example, with three rows, choosing the third item reads
                    // vanCodes[2].
                    parent.dialog.installmentOptions = new CharSequence[parent.dialog.vanList.size()];
                    parent.dialog.vanCodes = new String[parent.dialog.vanList.size()];
                    for(int i = 0; i < parent.dialog.vanList.size(); i++){
                        parent.dialog.installmentOptions[i] = parent.dialog.vanList.get(i).value8;
                        parent.dialog.vanCodes[i] = parent.dialog.vanList.get(i).value1;
                    }

                    AlertDialog.Builder VanSelectedDialog = new AlertDialog.Builder(parent.dialog);
                    VanSelectedDialog.setTitle(R.string.pay_vanselect_title);
                    VanSelectedDialog.setItems(parent.dialog.installmentOptions, new VanSelectionClickListener(this));
                    // Not cancelable, so neither the back key nor a touch outside closes the
                    // picker; only an item click can.
                    VanSelectedDialog.setCancelable(false);
                    VanSelectedDialog.show();
                }
            }else{
                Toast.makeText(DeliveryApplication.getAppContext(), resAddOrder.message, Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally{
            // Runs on success, on the error toast and on a parse failure alike. The progress
            // indicator is therefore hidden before the user makes a choice in the picker.
            parent.dialog.hideProgress();
        }
    }
}
