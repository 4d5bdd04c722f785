/*
 * Turns a payment broadcast into a result Intent for the order-complete dialog. The "result" extra
 * is read as a map of reply fields. Only when outReplyCode equals "0000" are approval data and the
 * dialog's storeInfo and orderInfo values copied into named extras. The Intent then goes to
 * sendEasyPayResult for cash, or to sendCardPayResult otherwise.
 */
package com.lordefen.wk.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

class OrderCompletePaymentReceiver extends BroadcastReceiver {
    final OrderCompleteDialog dialog;

    OrderCompletePaymentReceiver(OrderCompleteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        try {
            // The cast is unchecked. A missing extra makes the next get throw
            // NullPointerException, which the catch prints, so nothing is sent.
            final HashMap<String, String> response = (HashMap<String, String>) intent.getSerializableExtra("result");
            String code = response.get("outReplyCode");
            // Any other reply code, or none at all, leaves the dialog untouched.
            if(code != null && code.equals("0000")) {
                String approvalNo = response.get("outAuthNo");
                String approvalDate = response.get("outAuthDate");
                String puchasCmpnyNm = response.get("outAccepterName");
                String cardNo = response.get("outReplyMsg1");
                // Installment is always sent as "0", whatever the reply holds.
                String instlmtMonth = "0";
                String inTranAmt = response.get("inTranAmt");
                String taxxpt = response.get("inVatAmt");
                String vat = response.get("inSvcAmt");

                Intent data = new Intent();
                data.putExtra("APPROVAL_NUM", approvalNo);
                // Transaction type depends on both dialog fields: cash with pay gives p_cash, cash
                // with cancel gives p_cash_cancel, and every other combination, including cash
                // with any other mode, gives credit_cancel.
                if("cash".equals(dialog.payMethod) && "pay".equals(dialog.payMode)) {
                    data.putExtra("TRAN_TYPE", "p_cash");
                } else if("cash".equals(dialog.payMethod) && "cancel".equals(dialog.payMode)) {
                    data.putExtra("TRAN_TYPE", "p_cash_cancel");
                } else {
                    data.putExtra("TRAN_TYPE", "credit_cancel");
                }
                data.putExtra("CARD_NUM", cardNo);
                data.putExtra("ACQUIRER_NAME", puchasCmpnyNm);
                data.putExtra("TOTAL_AMOUNT", inTranAmt);
                // TAX carries inVatAmt and TIP carries inSvcAmt, whatever the local variable names
                // suggest.
                data.putExtra("TAX", taxxpt);
                data.putExtra("TIP", vat);
                data.putExtra("INSTALLMENT", instlmtMonth);
                data.putExtra("ORG_APPROVAL_NUM", "");
                data.putExtra("APPROVAL_DATE", approvalDate);
                data.putExtra("MERCHANT_NUM", dialog.orderInfo.value14);
                data.putExtra("SHOP_BIZ_NUM", dialog.storeInfo.value2);
                data.putExtra("SHOP_NAME", dialog.storeInfo.value3);
                data.putExtra("SHOP_OWNER", dialog.storeInfo.value4);
                data.putExtra("SHOP_ADDRESS", dialog.storeInfo.value5);
                data.putExtra("SHOP_TEL", dialog.storeInfo.value6);
                data.putExtra("SHOP_TID", dialog.storeInfo.value1);
                data.putExtra("VAN_PWD", dialog.storeInfo.value8);
                // 예비값
                data.putExtra("PAY_ADD_VALUE_1", "");
                data.putExtra("PAY_ADD_VALUE_2", "");
                data.putExtra("PAY_ADD_VALUE_3", "");
                // This repeats the three-way test used for TRAN_TYPE. Both cash branches make the
                // identical call, so only the fallback branch differs.
                if("cash".equals(dialog.payMethod) && "pay".equals(dialog.payMode)) {
                    dialog.sendEasyPayResult(data, "0003");
                } else if("cash".equals(dialog.payMethod) && "cancel".equals(dialog.payMode)) {
                    dialog.sendEasyPayResult(data, "0003");
                } else {
                    dialog.sendCardPayResult(data, "0003");
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
