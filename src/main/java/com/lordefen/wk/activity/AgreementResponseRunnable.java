/*
 * Applies a server reply for the agreement screen on the UI thread, where AgreementTcpListener
 * posts it. The reply is parsed as MenuCouponResponse. Code "1" fills the image pager from rows2
 * and rows3, links the tabs to it, and shows the date and payment type from the first rows1 entry.
 * Any other code shows the server message and closes the activity. Parse or data errors show a
 * generic toast and leave the activity open, and the progress indicator is hidden in all three
 * outcomes.
 */
package com.lordefen.wk.activity;

import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.MenuCouponResponse;
import com.lordefen.wk.util2.GsonUtil;

class AgreementResponseRunnable implements Runnable {
    final AgreementTcpListener listener;
    final String response;

    AgreementResponseRunnable(AgreementTcpListener listener, String response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            MenuCouponResponse resAgreement = GsonUtil.getInstance().fromJson(response, MenuCouponResponse.class);
            // Calling "1".equals keeps a null code on the failure branch instead of throwing.
            if("1".equals(resAgreement.code)) {
                // The pager is set up before rows1 is read, so if rows1 is empty the pager is
                // already in place when get(0) throws into the catch block.
                listener.activity.pagerAdapter = listener.activity.new ImgPagerAdapter(listener.activity.getSupportFragmentManager(), resAgreement.rows2, resAgreement.rows3);
                listener.activity.contentPager.setAdapter(listener.activity.pagerAdapter);
                listener.activity.menuTabs.setupWithViewPager(listener.activity.contentPager);
                listener.activity.tvDate.setText(resAgreement.rows1.get(0).value0);
                // value1 picks one of four text, color and background sets. A null value1 throws
                // here and ends in the catch block.
                if(resAgreement.rows1.get(0).value1.equals("1")){
                    listener.activity.tvType.setText(R.string.agreement_pay_type_1);
                    listener.activity.tvType.setTextColor(listener.activity.getResources().getColor(R.color.text_23));
                    listener.activity.tvType.setBackgroundResource(R.drawable.bg_rounded_pay_type_1);
                }
                else if(resAgreement.rows1.get(0).value1.equals("2")){
                    listener.activity.tvType.setText(R.string.agreement_pay_type_2);
                    listener.activity.tvType.setTextColor(listener.activity.getResources().getColor(R.color.text_24));
                    listener.activity.tvType.setBackgroundResource(R.drawable.bg_rounded_pay_type_2);
                }
                else if(resAgreement.rows1.get(0).value1.equals("3")){
                    listener.activity.tvType.setText(R.string.agreement_pay_type_3);
                    listener.activity.tvType.setTextColor(listener.activity.getResources().getColor(R.color.text_25));
                    listener.activity.tvType.setBackgroundResource(R.drawable.bg_rounded_pay_type_3);
                }
                else if(resAgreement.rows1.get(0).value1.equals("4")){
                    listener.activity.tvType.setText(R.string.agreement_pay_type_4);
                    listener.activity.tvType.setTextColor(listener.activity.getResources().getColor(R.color.text_26));
                    listener.activity.tvType.setBackgroundResource(R.drawable.bg_rounded_pay_type_4);
                }else {
                    // Only the text changes here, so the color and background keep whatever the
                    // view already had.
                    listener.activity.tvType.setText("-");
                }
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), resAgreement.message, Toast.LENGTH_SHORT).show();
                listener.activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
        } finally {
            // Runs after the success branch, the failure branch and the catch block alike, so the
            // progress indicator is hidden in every outcome.
            listener.activity.hideProgress();
        }
    }
}
