/*
 * Fills RemittancePayActivity from a remittance reply on the UI thread: the first rows1 row is
 * bound to the screen, and the first rows2 row is split into five name, code and label choices.
 * Other codes show the server message, failures are only printed, and the progress view is always
 * hidden.
 */
package com.lordefen.wk.activity;

import android.widget.Toast;

import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.RemittanceResponse;
import com.lordefen.wk.util2.GsonUtil;

class RemittanceResponseTask implements Runnable {

	final RemittanceTcpListener owner;
	final String response;

	RemittanceResponseTask(RemittanceTcpListener owner, String response) {
		this.owner = owner;
		this.response = response;
	}

	@Override
	public void run() {
		try {
			RemittanceResponse resRemittance = GsonUtil.getInstance().fromJson(response, RemittanceResponse.class);

			if("1".equals(resRemittance.code)) {
				owner.activity.bindRemittanceInfo(resRemittance.rows1.get(0));
				// 기사 송금선택
				if(resRemittance.rows2.size() > 0) {
					// Fresh arrays replace the earlier ones, and with no rows2 the old arrays
					// stay. defaultCount must be at least 5, or a slot write below throws and
					// leaves later slots empty.
					owner.activity.remittanceItems = new CharSequence[owner.activity.defaultCount];
					owner.activity.remittanceCodes = new String[owner.activity.defaultCount];
					owner.activity.remittanceNames = new String[owner.activity.defaultCount];

					// Values come in name, code, label triples: value0 to value2 fill slot 0,
					// value3 to value5 fill slot 1, and so on up to value12 to value14 in slot 4.
					owner.activity.remittanceNames[0] = resRemittance.rows2.get(0).value0;
					owner.activity.remittanceCodes[0] = resRemittance.rows2.get(0).value1;
					owner.activity.remittanceItems[0] = resRemittance.rows2.get(0).value2;
					owner.activity.remittanceNames[1] = resRemittance.rows2.get(0).value3;
					owner.activity.remittanceCodes[1] = resRemittance.rows2.get(0).value4;
					owner.activity.remittanceItems[1] = resRemittance.rows2.get(0).value5;
					owner.activity.remittanceNames[2] = resRemittance.rows2.get(0).value6;
					owner.activity.remittanceCodes[2] = resRemittance.rows2.get(0).value7;
					owner.activity.remittanceItems[2] = resRemittance.rows2.get(0).value8;
					owner.activity.remittanceNames[3] = resRemittance.rows2.get(0).value9;
					owner.activity.remittanceCodes[3] = resRemittance.rows2.get(0).value10;
					owner.activity.remittanceItems[3] = resRemittance.rows2.get(0).value11;
					owner.activity.remittanceNames[4] = resRemittance.rows2.get(0).value12;
					owner.activity.remittanceCodes[4] = resRemittance.rows2.get(0).value13;
					owner.activity.remittanceItems[4] = resRemittance.rows2.get(0).value14;
				}
			} else {
				Toast.makeText(DeliveryApplication.getAppContext(), resRemittance.message, Toast.LENGTH_SHORT).show();
			}
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			owner.activity.hideProgress();
		}
	}
}
