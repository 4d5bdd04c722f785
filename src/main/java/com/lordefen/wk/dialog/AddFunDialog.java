/*
 * Shows a small menu for one order passed in the "ORDER" extra: the order number in the header,
 * and buttons that open the add-payment dialog, the remittance payment screen or the address
 * update dialog. Each target is started with the same OrderConfig under the same "ORDER" key. This
 * dialog then finishes, so it only serves as a step to the chosen screen. Without a readable order
 * it closes at once.
 */
package com.lordefen.wk.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.activity.OrderRemittancePayActivity;
import com.lordefen.wk.base.BaseActivity;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.data.OrderConfig;
import com.lordefen.wk.util2.StringUtil;

public class AddFunDialog extends BaseActivity implements View.OnClickListener {
	private TextView orderNoText;
	private OrderConfig order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_add_fun);

		// A missing extra, or one that fails the cast, ends the activity before any view is
		// touched, so later code can rely on order being non-null.
		try {
			order = (OrderConfig) getIntent().getSerializableExtra("ORDER");
			if (order == null) {
				finish();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			finish();
			return;
		}

		orderNoText = (TextView) findViewById(R.id.tv_order_no);
		// The header shows the result of StringUtil.padLeft with width 6 and fill '0', wrapped in
		// parentheses.
		orderNoText.setText("(" + StringUtil.padLeft(order.value1, 6, '0') + ")");

		Button btnAddPayment = (Button) findViewById(R.id.btn_add_payment);
		btnAddPayment.setOnClickListener(this);

		Button btnRemPay = (Button) findViewById(R.id.btn_rem_pay);
		btnRemPay.setOnClickListener(this);

		ImageButton btnClose = (ImageButton) findViewById(R.id.btn_close);
		btnClose.setOnClickListener(this);
		
		Button btnCloses = (Button) findViewById(R.id.btn_closes);
		btnCloses.setOnClickListener(this);
		
		Button btnAddressUpdate = (Button) findViewById(R.id.btn_address_update);
		btnAddressUpdate.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_add_payment) {
			startAddPayment(order);
		} else if (view.getId() == R.id.btn_rem_pay) {
			startRemittancePay(order);
		} else if (view.getId() == R.id.btn_close) {
			// The image close button and the text close button behave the same.
			finish();
		} else if (view.getId() == R.id.btn_closes) {
			finish();
		} else if (view.getId() == R.id.btn_address_update) {
			startAddressUpdate(order);
		}
	}

	private void startAddPayment(OrderConfig order) {
		Intent intent = new Intent(DeliveryApplication.getAppContext(), AddPaymentDialog.class);
		intent.putExtra("ORDER", order);

		startActivity(intent);
		// Finishing after startActivity takes the menu off the back stack, so backing out of the
		// started screen does not return to it.
		finish();
	}

	private void startRemittancePay(OrderConfig order) {
		Intent intent = new Intent(DeliveryApplication.getAppContext(), OrderRemittancePayActivity.class);
		intent.putExtra("ORDER", order);

		startActivity(intent);
		finish();
	}
	
	private void startAddressUpdate(OrderConfig order) {
		Intent intent = new Intent(DeliveryApplication.getAppContext(), AddressUpdateDialog.class);
		intent.putExtra("ORDER", order);

		startActivity(intent);
		finish();}
}
