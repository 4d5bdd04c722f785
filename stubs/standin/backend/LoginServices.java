/*
 * Stand-in for the app's back-end server, which can't be had here: the login channel (SLG1) —
 * login, terms, logout, connection report, the SMS codes for registering a phone or a device,
 * and the app's exit.
 */
package standin.backend;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import static standin.backend.Services.fail;
import static standin.backend.Services.row;

class LoginServices {
	/** How long an SMS code holds, as the app's countdown (180 s). */
	static final long CODE_MILLIS = 180_000;

	private final BackendState state;
	private final Random random = new Random();

	LoginServices(BackendState state) {
		this.state = state;
	}

	void register(Map<String, Services.Handler> handlers) {
		handlers.put("LN01_01_V01", this::login);
		handlers.put("LN01_02_V01", this::terms);
		handlers.put("LN01_03_V01", this::logout);
		handlers.put("LN00_02_V01", this::connection);
		handlers.put("LN00_03_V01", this::issueCode);
		handlers.put("LN00_04_V01", this::registerTel);
		handlers.put("LN00_05_V01", this::registerDevice);
		handlers.put("WK01_04_V01", this::issueSettingsCode);
		handlers.put("EXIT", this::exit);
	}

	/** A new six-digit code kept for the phone, answered as [{C_0: code}]. */
	Services.Reply newCode(String tel, String wkCode) {
		String code = String.format("%06d", random.nextInt(1_000_000));
		Map<String, String> kept = new HashMap<>();
		kept.put("TEL", tel);
		kept.put("WK_CODE", wkCode);
		kept.put("EXPIRES", String.valueOf(System.currentTimeMillis() + CODE_MILLIS));
		state.data.smsCodes.put(code, kept);
		return new Services.Reply().add(1, row("C_0", code));
	}

	/**
	 * Checks a code sent back with the typed one: issued here to this rider, not expired, typed alike,
	 * and (where the request names a phone) sent to one of the phones given. A good code is used up.
	 */
	static String checkCode(BackendState state, Map<String, String> rider, String issued, String typed, String... tels) {
		Map<String, Map<String, String>> codes = state.data.smsCodes;
		Map<String, String> kept = codes.get(issued);
		if (kept == null || !issued.equals(typed) || !rider.get("WK_CODE").equals(kept.get("WK_CODE"))) return "인증번호가 일치하지 않습니다.";
		if (Long.parseLong(kept.get("EXPIRES")) < System.currentTimeMillis()) {
			codes.remove(issued);
			return "인증시간이 초과되었습니다.";
		}
		boolean telMatches = tels.length == 0;
		for (String t : tels) telMatches |= t.equals(kept.get("TEL"));
		if (!telMatches) return "인증받은 전화번호가 아닙니다.";
		codes.remove(issued);
		return null;
	}

	/**
	 * LN01_01_V01 ID│PASSWORD│DEVICE_ID│A│OS│MODEL│S│VERSION_CODE│STAMP│BASEBAND│APP_USE_TYPE│ —
	 * wrong id or password: "0"; a stopped account (USE_YN N): "9"; else the rider's login row
	 * (C_0…C_26, C_28…C_34) with DEVICE_AUTH N when the rider checks devices and this one isn't his.
	 */
	private Services.Reply login(Services.Request req) {
		Map<String, String> r = BackendState.find(state.data.riders, "WK_ID", req.val(0));
		if (r == null || !r.get("PASSWORD").equals(req.val(1))) return fail("0", "아이디 또는 비밀번호가 일치하지 않습니다.");
		if ("N".equals(r.get("USE_YN"))) return fail("9", "사용이 중지된 계정입니다. 지사에 문의하세요.");
		String device = req.val(2);
		String seq = deviceSeq(r, device);
		boolean deviceOk = !"Y".equals(r.get("DEVICE_CHECK_YN")) || !seq.isEmpty();
		r.put("DEVICE_ID", device);
		r.put("LOGIN_DATE", BackendState.now("yyyyMMddHHmmss"));
		r.put("SESSION", "LOGIN");
		Map<String, String> st = state.store(r.get("ST_CODE"));
		return new Services.Reply().add(1, row(
				"C_0", r.get("WK_CODE"), "C_1", r.get("WK_NAME"), "C_2", r.get("ST_CODE"), "C_3", st == null ? "" : st.get("ST_NAME"),
				"C_4", r.get("CASH_WK"), "C_5", r.get("WK_ATTEND_CD"), "C_6", seq, "C_7", r.get("IMG_WK_FILE"),
				"C_8", r.get("IMG_WK_MOD_DATE"), "C_9", r.get("GRADE_CNT"), "C_10", r.get("GRADE_SUM"),
				"C_11", r.get("TERMS_YN"), "C_12", r.get("PIN_NUM_YN"), "C_13", r.get("WK_DATA_STATUS"),
				"C_14", r.get("NOW_END_CNT"), "C_15", r.get("NOW_CANCEL_CNT"), "C_16", r.get("TODAY_FEE_SUM"),
				"C_17", r.get("DVRY_PAY_VIEW_YN"), "C_18", r.get("CYBANK_TYPE_CD"), "C_19", r.get("CYBANK_TYPE_NAME"),
				"C_20", r.get("CYBANK_ACCOUNT"), "C_21", r.get("WK_AUTH_TEL"), "C_22", r.get("REFRESH_YN"),
				"C_23", r.get("DVRY_TYPE_CD"), "C_24", r.get("DVRY_ST_CODE"), "C_25", r.get("BR_CODE"), "C_26", r.get("HD_CODE"),
				"C_28", r.get("WK_TEL"), "C_29", r.get("FIND_MIN_RANGE"), "C_30", r.get("WK_TYPE"),
				"C_31", r.get("DISTANCE_RANGE"), "C_32", r.get("DVRY_DISTANCE_RANGE"),
				"C_33", r.get("AUTH_TEL_YN"), "C_34", deviceOk ? "Y" : "N"));
	}

	/** The number of the rider's registered device ("DEVICES": id:seq, comma-separated), or "". */
	static String deviceSeq(Map<String, String> r, String device) {
		String devices = r.get("DEVICES");
		if (devices == null || device.isEmpty()) return "";
		for (String d : devices.split(",")) {
			String[] idSeq = d.split(":");
			if (idSeq[0].equals(device)) return idSeq.length > 1 ? idSeq[1] : "";
		}
		return "";
	}

	/** LN01_02_V01 WK_CODE│Y│ — the rider accepted the terms: TERMS_YN. Base reply. */
	private Services.Reply terms(Services.Request req) {
		Map<String, String> r = Services.rider(state, req, req.val(0));
		if (r == null) return fail("0", "배송원 정보가 없습니다.");
		r.put("TERMS_YN", req.val(1));
		return new Services.Reply();
	}

	/** LN01_03_V01 WK_CODE│DEVICE_ID│DEVICE_SEQ_NO│ — the session on that device ends. Base reply. */
	private Services.Reply logout(Services.Request req) {
		Map<String, String> r = Services.rider(state, req, req.val(0));
		if (r == null) return fail("0", "배송원 정보가 없습니다.");
		r.put("SESSION", "LOGOUT");
		r.put("LOGOUT_DATE", BackendState.now("yyyyMMddHHmmss"));
		return new Services.Reply();
	}

	/** LN00_02_V01 2│WK_CODE│WK_ID││DEVICE_ID│ — connection report: last seen, device. Reply unread. */
	private Services.Reply connection(Services.Request req) {
		Map<String, String> r = Services.rider(state, req, req.val(1));
		if (r == null) return new Services.Reply();
		r.put("LAST_SEEN", BackendState.now("yyyyMMddHHmmss"));
		r.put("DEVICE_ID", req.val(4));
		return new Services.Reply();
	}

	/** LN00_03_V01 W│WK_CODE│WK_ID│PURPOSE│TEL│ — SMS code for a phone (1) or device (2) registration: [{C_0: code}]. */
	private Services.Reply issueCode(Services.Request req) {
		if (req.val(4).isEmpty()) return fail("0", "전화번호를 입력하세요.");
		return newCode(req.val(4), req.val(1));
	}

	/** WK01_04_V01 TEL│4│ — SMS code for the settings screens: [{C_0: code}]. */
	private Services.Reply issueSettingsCode(Services.Request req) {
		if (req.val(0).isEmpty()) return fail("0", "전화번호가 없습니다.");
		return newCode(req.val(0), req.info(0));
	}

	/** LN00_04_V01 ISSUED│TYPED│W│WK_CODE│WK_ID│TEL│ — the code checked, TEL becomes the auth phone. Base reply. */
	private Services.Reply registerTel(Services.Request req) {
		Map<String, String> r = Services.rider(state, req, req.val(3));
		if (r == null) return fail("0", "배송원 정보가 없습니다.");
		String wrong = checkCode(state, r, req.val(0), req.val(1), req.val(5));
		if (wrong != null) return fail("0", wrong);
		r.put("WK_AUTH_TEL", req.val(5));
		r.put("AUTH_TEL_YN", "Y");
		return new Services.Reply();
	}

	/** LN00_05_V01 ISSUED│TYPED│W│WK_CODE│WK_ID│DEVICE_ID│A│NICKNAME│ — the code checked, the device registered. Base reply. */
	private Services.Reply registerDevice(Services.Request req) {
		Map<String, String> r = Services.rider(state, req, req.val(3));
		if (r == null) return fail("0", "배송원 정보가 없습니다.");
		String wrong = checkCode(state, r, req.val(0), req.val(1));
		if (wrong != null) return fail("0", wrong);
		if (deviceSeq(r, req.val(5)).isEmpty()) {
			String devices = r.get("DEVICES") == null ? "" : r.get("DEVICES");
			int seq = devices.isEmpty() ? 1 : devices.split(",").length + 1;
			r.put("DEVICES", (devices.isEmpty() ? "" : devices + ",") + req.val(5) + ":" + seq);
			r.put("DEVICE_NAME_" + seq, req.val(7));
		}
		return new Services.Reply();
	}

	/** EXIT (empty VAL; rider from INFO) — the app's task was removed: the session ends. Reply unread. */
	private Services.Reply exit(Services.Request req) {
		Map<String, String> r = state.rider(req.info(0));
		if (r != null) r.put("SESSION", "EXIT");
		return new Services.Reply();
	}
}
