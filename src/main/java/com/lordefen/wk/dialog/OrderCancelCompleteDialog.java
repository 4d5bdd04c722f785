/*
 * Pops up the details of one order, identified by the number given to newInstance. onCreate opens
 * Realm and loads the stored DeliveryOrder. onActivityCreated then sends an "AWK1" TCP request
 * built from that number and saved preferences. bindOrderView fills the views from the order field
 * together with the stored row. Close and confirm dismiss the popup, while the add-payment and
 * remittance buttons start another screen carrying the order, refusing with a toast when the
 * stored type is not "A1". Realm stays open until onDismiss, and the stored row is only usable
 * until then.
 */
package com.lordefen.wk.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.activity.OrderRemittancePayActivity;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.ActivityCallbackSupportFragment;
import com.lordefen.wk.base.BaseActivity;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.database.DeliveryOrder;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.data.OrderConfig;
import com.lordefen.wk.util2.CommonUtil;
import com.lordefen.wk.util2.FormatUtil;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.Logger2;
import com.lordefen.wk.util2.OrderRules;
import com.lordefen.wk.util2.StringUtil;

import io.realm.Realm;
import io.realm.RealmQuery;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderCancelCompleteDialog extends ActivityCallbackSupportFragment implements View.OnClickListener {

        private static Logger logger = LoggerFactory.getLogger(OrderCancelCompleteDialog.class);
        /**
         * Used as the Logger2 tag and as the prefix of the request log line.
         */
        private final String tag = OrderCancelCompleteDialog.class.getSimpleName();

        private TextView orderNoView;
        private TextView amountView;
        private TextView deliveryAmountView;
        private TextView cancelMemoView;
        private TextView todayOrderNoView;
        private TextView timeView;
        private ImageView payTypeImage;
        private Button confirmButton;
        private Button addPaymentButton;
        private Button remittancePayButton;


        /**
         * Shown or hidden in bindOrderView by the DVRY_PAY_VIEW_YN preference.
         */
        private ViewGroup deliveryAmountLayout;
        /**
         * bindOrderView only ever makes this row visible, so it otherwise keeps the visibility the
         * layout gives it.
         */
        private LinearLayoutCompat chargeTypeLayout;
        private TextView chargeTypeView;

        /**
         * Read from the arguments in onCreate. requestOrderInfo also treats the literal text
         * "null" as missing.
         */
        private String orderNo;
        /**
         * Opened in onCreate() and closed in onDismiss(). orderDelivery comes from a query on it, so the
         * two must stay paired.
         */
        private Realm realm = null;
        /**
         * The stored row found by ORD_NO. Its order type picks the request code and gates both
         * payment buttons, and its order date fills the time view.
         */
        private DeliveryOrder orderDelivery;

        /**
         * Order details passed to both payment screens. bindOrderView dereferences it, so it must
         * be assigned before bindOrderView or the payment buttons run.
         */
        OrderConfig order;

        /**
         * The order number travels in the arguments bundle under "ORDER_NO", which onCreate() reads back.
         */
        public static OrderCancelCompleteDialog newInstance(String orderNo) {
            final OrderCancelCompleteDialog dialog = new OrderCancelCompleteDialog();
            Bundle args = new Bundle();
            args.putString("ORDER_NO", orderNo);
            dialog.setArguments(args);
            return dialog;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {

            super.onCreate(savedInstanceState);
            // Opened before the lookup below, because findOrderDelivery queries this instance.
            realm = Realm.getDefaultInstance();

            orderNo = getArguments().getString("ORDER_NO");

            // dismiss() does not return from onCreate, so the lookup and setStyle below still run
            // after it.
            if (CommonUtil.isEmpty2(orderNo)) {
                dismiss();

            }

            orderDelivery = findOrderDelivery(orderNo);

            if(CommonUtil.isEmpty2(orderDelivery)){
                dismiss();
            }

            // Removes the dialog's title bar; theme 0 keeps the default theme.
            setStyle(STYLE_NO_TITLE, 0);
        }

        /**
         * Returns the first stored DeliveryOrder whose ORD_NO equals ordNo, or null when none
         * matches. It needs realm open, so it only works between onCreate and onDismiss.
         */
        synchronized public DeliveryOrder findOrderDelivery(final String ordNo) {
            RealmQuery<DeliveryOrder> query = realm.where(DeliveryOrder.class).equalTo("ORD_NO",ordNo);
            return query.findFirst();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {

            // The null check covers a dismiss before onCreate() has opened Realm.
            if (realm != null) {
                realm.close();
            }
            // Realm is closed before the superclass handles the dismissal, and orderDelivery must
            // not be read after this point.
            super.onDismiss(dialog);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // attachToRoot is false because the dialog attaches the returned view itself.
            View view = inflater.inflate(R.layout.dialog_order_cancel_complete, container,false);

            orderNoView = view.findViewById(R.id.tv_order_no);
            amountView = view.findViewById(R.id.tv_amt);
            deliveryAmountView = view.findViewById(R.id.tv_dvry_amt);
            cancelMemoView = view.findViewById(R.id.tv_cancel_memo);

            todayOrderNoView = view.findViewById(R.id.tv_ord_today_all_no);
            timeView = view.findViewById(R.id.tv_time);
            payTypeImage = view.findViewById(R.id.iv_pay_type);


            ImageButton btnClose = view.findViewById(R.id.btn_close);
            // Close, confirm, add-payment and remittance buttons all route to this fragment's
            // onClick.
            btnClose.setOnClickListener(this);

            confirmButton = view.findViewById(R.id.btn_confirm);
            confirmButton.setOnClickListener(this);

            addPaymentButton = view.findViewById(R.id.btn_add_payment);
            addPaymentButton.setOnClickListener(this);

            deliveryAmountLayout = view.findViewById(R.id.vg_dvry_amt);
            remittancePayButton = view.findViewById(R.id.btn_rem_pay);
            remittancePayButton.setOnClickListener(this);

            chargeTypeLayout = view.findViewById(R.id.ll_charge_type);
            chargeTypeView = view.findViewById(R.id.tv_charge_type);

            return view;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Sent once the host activity exists, since showProgress reaches the spinner through
            // getActivity().
            requestOrderInfo();
        }

        private void requestOrderInfo() {
            // Besides an empty value, the literal string "null" is treated as a missing order
            // number.
            if (CommonUtil.isEmpty2(orderNo) || orderNo.equals("null")) {
                Toast.makeText(DeliveryApplication.getAppContext(), "주문번호가 없습니다.", Toast.LENGTH_SHORT).show();
                dismiss();
            } else if (orderDelivery == null) {
                // onCreate has already dismissed the dialog for an order that is not stored.
                dismiss();
            }else {

                showProgress();

                String ReqCode = "";
                String TR_CODE = "AWK1";
                // The transaction code plus the next AppUtils TCP counter value. A counter of 17
                // gives "AWK117", which goes both into the request and to sendRequest.
                String seq = TR_CODE + AppUtils.incrementTcpCount();
                StringBuilder sbVal = new StringBuilder();
                PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

                // Each field is followed by the U+2502 separator, so the body ends with one: order
                // number, WK_CODE, USER_LAT, USER_LON, "A", WK_ID, "W". A missing preference
                // becomes an empty field, so positions never shift.
                sbVal.append(orderNo + "\u2502");
                sbVal.append(pref.getString("WK_CODE", "") + "\u2502");
                sbVal.append(pref.getString("USER_LAT","") + "\u2502");
                sbVal.append(pref.getString("USER_LON","") + "\u2502");
                sbVal.append("A\u2502");
                sbVal.append(pref.getString("WK_ID", "") + "\u2502");
                sbVal.append("W\u2502");
                // Needs orderDelivery loaded in onCreate(), because the request code depends on its order
                // type.
                ReqCode = OrderRules.getCreateReqCode(orderDelivery.getOrderType());

                // Wraps the transaction code, request code, separated body and sequence into the
                // request string sent below.
                String param = GsonUtil.getInstance().buildRequest(TR_CODE, ReqCode, sbVal.toString(), seq);

                logger.info("[" + tag + " ORDER INFO] " + sbVal.toString());

                TcpManager.getInstance().sendRequest(seq, param, new OrderDetailListener(this));
            }
        }


        /**
         * 주문정보
         */
        final void bindOrderView() {

            // value1 is left-padded with '0' to six characters and wrapped in parentheses, so "42"
            // shows as "(000042)".
            orderNoView.setText("(" + StringUtil.padLeft(order.value1, 6, '0') + ")");

            // A value44 of "1" takes precedence and shows the credit icon; value44 must not be
            // null here.
            if(order.value44.equals("1")){
                payTypeImage.setImageResource(R.drawable.icn_popup_credit);
            }else if (order.value9 != null){
                // For "1" or "3", value10 "1002" shows the card icon and any other non-null value
                // the cash icon. For "2" the paid icon shows. Any other value9, or a null value10,
                // leaves the layout's image.
                switch (order.value9) {
                    case "3":
                    case "1":
                        if (order.value10 != null) {
                            switch (order.value10){
                                case "1001":
                                    payTypeImage.setImageResource(R.drawable.icn_popup_cash);
                                    break;
                                case "1002":
                                    payTypeImage.setImageResource(R.drawable.icn_popup_card);
                                    break;
                                default:
                                    payTypeImage.setImageResource(R.drawable.icn_popup_cash);
                                    break;
                            }
                        }
                        break;

                    case "2":
                        payTypeImage.setImageResource(R.drawable.icn_popup_payed);
                        break;
                }

            }


            amountView.setText(FormatUtil.formatAmount(order.value11));
            // value12 plus value13. If either is missing or not numeric, the exception is printed
            // and the total stays 0: "3000" and "500" give 3500, but "3000" and "" give 0.
            long DVRV_AMT = 0;
            try{
                DVRV_AMT = Long.parseLong(order.value12)+Long.parseLong(order.value13);
            }catch(Exception e){
                e.printStackTrace();
            }
            deliveryAmountView.setText(FormatUtil.formatNumber(DVRV_AMT+""));



            StringBuilder cancelMemo = new StringBuilder();
            // With an empty value26 the memo view keeps its layout text.
            if(StringUtil.isNotEmpty(order.value26)){
                cancelMemoView.setText(order.value26);
            }

            todayOrderNoView.setText(StringUtil.padLeft(order.value1, 6, '0'));

            // The date string is read as digits whose characters 8–11 are hour and minute, so one
            // with "1435" there shows "14:35"; a non-empty value shorter than 12 characters
            // throws.
            if(!orderDelivery.getOrdDate().equals("")){
                timeView.setText(orderDelivery.getOrdDate().substring(8, 10) + ":" + orderDelivery.getOrdDate().substring(10, 12));
            }else{
                timeView.setText("00:00");
            }

            PreferenceHelper pref2 = new PreferenceHelper(DeliveryApplication.getAppContext());
            // Defaults to "N", so the delivery amount row appears only when the preference is
            // exactly "Y"; INVISIBLE still reserves its space.
            if(pref2.getString("DVRY_PAY_VIEW_YN", "N").equals("Y")) {
                deliveryAmountLayout.setVisibility(View.VISIBLE);
            }else{
                deliveryAmountLayout.setVisibility(View.INVISIBLE);
            }



            // The payment label is shown only for order types OrderRules counts as cancel types,
            // and only when the label it builds is non-empty.
            if(OrderRules.isCancelOrderType(order.value41)) {
                String chargeTypeCheck = OrderRules.getPaymentLabel(order.value9, order.value10, order.value44);

                if (!CommonUtil.isEmpty2(chargeTypeCheck)) {
                    chargeTypeLayout.setVisibility(View.VISIBLE);
                    chargeTypeView.setText(chargeTypeCheck);
                }
            }

        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Dialog dialog = super.onCreateDialog(savedInstanceState);
            // Color 0 is fully transparent, so only the layout's own background shows around the
            // content.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            return dialog;
        }

        @Override
        public void onClick(View view) {
            // Close and confirm behave the same: both just dismiss.
            if(view.getId() == R.id.btn_close) {
                dismiss();
            }else if(view.getId() == R.id.btn_confirm){
                dismiss();
            }else if(view.getId() == R.id.btn_add_payment){
                goAddPayment(order);
            }else if(view.getId() == R.id.btn_rem_pay){
                goRemittancePay(order);
            }


        }


        private void goAddPayment(final OrderConfig order) {

            // A non-"A1" type stops here with a toast. An exception from the check is only logged,
            // and the method goes on to start the screen.
            try {

                if (!orderDelivery.getOrderType().equals("A1")) {
                    Toast.makeText(DeliveryApplication.getAppContext(), "추가 결제가 불가능한 주문입니다.", Toast.LENGTH_SHORT).show();
                    return;
                }
            }catch(Exception e){
                Logger2.errorWithThrowable(tag, e);
            }
            final Intent intent = new Intent(DeliveryApplication.getAppContext(), AddPaymentDialog.class);
            intent.putExtra("ORDER", order);

            getActivity().startActivity(intent);

            // The popup closes after handing off to the add-payment screen, whereas
            // goRemittancePay leaves it open.
            dismiss();
        }

    /**
     * Starts the remittance screen with the order, using the same "A1" check and exception
     * handling as goAddPayment.
     */
    private void goRemittancePay(final OrderConfig order) {

        try {

            if (!orderDelivery.getOrderType().equals("A1")) {
                Toast.makeText(DeliveryApplication.getAppContext(), "페이송금 할 수 없는 주문입니다.", Toast.LENGTH_SHORT).show();
                return;
            }
        }catch(Exception e){
            Logger2.errorWithThrowable(tag, e);
        }
        final Intent intent = new Intent(DeliveryApplication.getAppContext(), OrderRemittancePayActivity.class);
        intent.putExtra("ORDER", order);

        getActivity().startActivity(intent);
    }

    /** The spinner belongs to the host activity. */
    void showProgress() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgress();
        }
    }

    /**
     * Does nothing when the host is not a BaseActivity, matching showProgress.
     */
    void hideLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoading();
        }
    }

    /** May be called from the TCP thread. */
    void closeDialog() {
        if (getActivity() != null) {
            // Posted to the UI thread, and uses the state-loss variant so it does not throw once
            // the activity has saved its state; a detached fragment is skipped.
            getActivity().runOnUiThread(this::dismissAllowingStateLoss);
        }
    }
}
