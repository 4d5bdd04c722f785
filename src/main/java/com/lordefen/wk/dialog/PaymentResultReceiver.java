/*
 * Processes a payment broadcast for the payment dialog. The "result" extra is read as a map of
 * reply fields. On reply code "0000" with payMethod "1002", approval data and the selected VAN's
 * shop values are packed into an Intent, saved with saveVanResult and logged with status "2" and
 * the approval number. Any other reply code is logged with status "3" and an empty number.
 */
package com.lordefen.wk.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;

class PaymentResultReceiver extends BroadcastReceiver {
    final PaymentDialog dialog;

    PaymentResultReceiver(PaymentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        try {
            // A missing extra throws on the next line; the catch prints it, and no transaction is
            // logged.
            final HashMap<String, String> response = (HashMap<String, String>) intent.getSerializableExtra("result");
            String code = response.get("outReplyCode");
            if(code != null && code.equals("0000")) {
                Log.e("11111", response.toString() + "-----");
                String approvalNo = response.get("outAuthNo");
                String approvalDate = response.get("outAuthDate");
                String puchasCmpnyNm = response.get("outAccepterName");
                String cardNo = response.get("outReplyMsg1");
                String instlmtMonth = "0";
                String inTranAmt = response.get("inTranAmt");
                String taxxpt = response.get("inVatAmt");
                String vat = response.get("inSvcAmt");
                // Only "1002" is handled, so a "0000" reply under any other payMethod saves and
                // logs nothing. A null payMethod throws in the switch, and the exception is
                // printed.
                switch(dialog.payMethod) {
                    case "1002":
                        Intent data = new Intent();
                        data.putExtra("APPROVAL_NUM", approvalNo);
                        // Transaction type is fixed to credit here. Installment is always "0", and
                        // the original approval number is always empty.
                        data.putExtra("TRAN_TYPE", "credit");
                        data.putExtra("CARD_NUM", cardNo);
                        data.putExtra("ACQUIRER_NAME", puchasCmpnyNm);
                        data.putExtra("TOTAL_AMOUNT", inTranAmt);
                        // TAX carries inVatAmt and TIP carries inSvcAmt, whatever the local
                        // variable names suggest.
                        data.putExtra("TAX", taxxpt);
                        data.putExtra("TIP", vat);
                        data.putExtra("INSTALLMENT", instlmtMonth);
                        data.putExtra("ORG_APPROVAL_NUM", "");
                        data.putExtra("APPROVAL_DATE", approvalDate);
                        data.putExtra("MERCHANT_NUM", dialog.orderInfo.value14);
                        data.putExtra("SHOP_BIZ_NUM", dialog.selectedVan.value2);
                        data.putExtra("SHOP_NAME", dialog.selectedVan.value3);
                        data.putExtra("SHOP_OWNER", dialog.selectedVan.value4);
                        data.putExtra("SHOP_ADDRESS", dialog.selectedVan.value5);
                        data.putExtra("SHOP_TEL", dialog.selectedVan.value6);
                        data.putExtra("SHOP_TID", dialog.selectedVan.value1);
                        data.putExtra("VAN_PWD", dialog.selectedVan.value8);
                        // 예비값
                        data.putExtra("PAY_ADD_VALUE_1", "");
                        data.putExtra("PAY_ADD_VALUE_2", "");
                        data.putExtra("PAY_ADD_VALUE_3", "");
                        // The result is saved before the success entry is logged.
                        dialog.saveVanResult(data, "0003");
                        dialog.logVanTransaction("KIS", "2", approvalNo);
                        break;
                }
            } else {
                dialog.logVanTransaction("KIS", "3", "");
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
