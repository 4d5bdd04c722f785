/*
 * Handles a broadcast that carries a card approval result as a map of strings under the "result"
 * extra. When the reply code is "0000" and the dialog's payType is "1002", it builds an Intent of
 * approval, amount and shop fields. It saves that Intent through
 * AddPaymentDialog.savePaymentResult and logs a "2" card event with the approval number. Any other
 * reply code logs a "3" event with an empty number. A "0000" reply with any other payType saves
 * and logs nothing.
 */
package com.lordefen.wk.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

class CardApprovalReceiver extends BroadcastReceiver {
    private final AddPaymentDialog dialog;
    CardApprovalReceiver(AddPaymentDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // The cast is unchecked. If the extra is absent, the null map makes the next get
            // throw, and the catch below only prints the trace.
            HashMap<String, String> hash = (HashMap<String, String>) intent.getSerializableExtra("result");

            String outReplyCode = hash.get("outReplyCode"); // 응답코드
            // The null check lets a missing reply code take the else branch, the same as any code
            // other than "0000".
            if (outReplyCode != null && outReplyCode.equals("0000")) {
                String outAuthNo = hash.get("outAuthNo"); // 승인번호
                String outAuthDate = hash.get("outAuthDate"); // 승인일시
                String outAccepterName = hash.get("outAccepterName"); // 카드사명
                String outReplyMsg1 = hash.get("outReplyMsg1"); // 카드번호
                // The installment count is always sent as "0" and is not read from the result map.
                String outInstlmtMonth = "0"; // 할부개월수
                String inTranAmt = hash.get("inTranAmt"); // 요청결제금액
                String inVatAmt = hash.get("inVatAmt"); // 세금
                String inSvcAmt = hash.get("inSvcAmt"); // 봉사료

                switch(dialog.payType) {
                    case "1002":
                        Intent intentOk = new Intent();
                        intentOk.putExtra("APPROVAL_NUM", outAuthNo);
                        intentOk.putExtra("TRAN_TYPE", "credit");
                        intentOk.putExtra("CARD_NUM", outReplyMsg1);
                        intentOk.putExtra("ACQUIRER_NAME", outAccepterName);
                        intentOk.putExtra("TOTAL_AMOUNT", inTranAmt);
                        intentOk.putExtra("TAX", inVatAmt); // 부가세
                        intentOk.putExtra("TIP", inSvcAmt); // 봉사료
                        intentOk.putExtra("INSTALLMENT", outInstlmtMonth);
                        // The original approval number here and the three PAY_ADD_VALUE fields
                        // below are always sent as empty strings.
                        intentOk.putExtra("ORG_APPROVAL_NUM", ""); // 기존승인번호
                        intentOk.putExtra("APPROVAL_DATE", outAuthDate); // 승인일시
                        // The merchant number comes from the dialog's order, while the SHOP_
                        // fields and VAN_PWD below come from its shop record.
                        intentOk.putExtra("MERCHANT_NUM", dialog.order.value14);

                        intentOk.putExtra("SHOP_BIZ_NUM", dialog.shop.value3); // 매장 사업자번호
                        intentOk.putExtra("SHOP_NAME", dialog.shop.value4); // 매장 사업자명
                        intentOk.putExtra("SHOP_OWNER", dialog.shop.value5); // 매장 대표자명
                        intentOk.putExtra("SHOP_ADDRESS", dialog.shop.value6); // 매장 주소
                        intentOk.putExtra("SHOP_TEL", dialog.shop.value7); // 매장 전화번호
                        intentOk.putExtra("SHOP_TID", dialog.shop.value2); // 터미널 번호
                        intentOk.putExtra("VAN_PWD", dialog.shop.value9); // VAN 비밀번호

                        intentOk.putExtra("PAY_ADD_VALUE_1", "");
                        intentOk.putExtra("PAY_ADD_VALUE_2", "");
                        intentOk.putExtra("PAY_ADD_VALUE_3", "");
                        // The result is saved before the card event is logged. "0003" is the same
                        // code that selects payWithKismobile in AddOrderResponseRunnable.
                        dialog.savePaymentResult(intentOk, "0003");
                        dialog.addCardLog("KIS", "2", hash.get("outAuthNo"));
                        break;
                    default:
                        break;
                }
            }else{
                dialog.addCardLog("KIS", "3", "");
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
