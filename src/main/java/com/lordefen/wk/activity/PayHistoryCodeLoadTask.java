/*
 * Parses the system code response for the pay history screen into parallel code and name arrays,
 * with an "all" entry at index 0. It then stops the refresh indicator, updates the type button and
 * requests the history. Failures show a toast, and the progress indicator is hidden in every case.
 */
package com.lordefen.wk.activity;

import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.SystemCodeResponse;
import com.lordefen.wk.util2.GsonUtil;

class PayHistoryCodeLoadTask implements Runnable {

		final String response;

		final PayHistoryTcpListener owner;

		PayHistoryCodeLoadTask(final PayHistoryTcpListener owner,
				final String response) {
			this.owner = owner;
			this.response = response;
		}

		@Override
		public void run() {
			try {
				final SystemCodeResponse resSystemCode = GsonUtil
						.getInstance().fromJson(response, SystemCodeResponse.class);

				if ("1".equals(resSystemCode.code)) {

					// Both arrays are one longer than rows1; with 3 rows each has length 4, and
					// the rows fill indexes 1 to 3.
					owner.activity.typeCodes = new String[resSystemCode.rows1.size() + 1];
					owner.activity.typeNames = new String[resSystemCode.rows1.size() + 1];

					owner.activity.typeCodes[0] = ""; 	// 전체 (코드)
					owner.activity.typeNames[0] = "전체";	// 전체 (코드명)

					// Row i goes to slot i + 1, with value2 as the code and value3 as the display
					// name.
					for (int i = 0; i < resSystemCode.rows1.size(); ++i) {
						owner.activity.typeCodes[i + 1] = resSystemCode.rows1
								.get(i).value2;
						owner.activity.typeNames[i + 1] = resSystemCode.rows1
								.get(i).value3;
					}

					owner.activity.setRefreshing(false);
					owner.activity.updateTypeButton();
					// The history request is made only after the type arrays are in place.
					owner.activity.requestHistory("");
				} else {
					Toast.makeText(DeliveryApplication.getAppContext(), resSystemCode.message, Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
			}finally{
				owner.activity.hideProgress();
			}
		}
	}
