/*
 * Stand-in for the app's back-end server, which can't be had here: the rider's own settings
 * (AWK1 WK01_*): profile, attendance, password, auth phone, bank account, PIN, VAN selection,
 * search ranges; the delivery group (CMM5, WK02_16_V01) and the position (WKA3).
 */
package standin.backend;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.backend.Services.fail;
import static standin.backend.Services.line;
import static standin.backend.Services.row;
import static standin.backend.Services.wk6;

class AccountServices {
	/** The 40 fields of a delivery group's CMM5 row, in the order OrderRules.parseDvryGroup reads them. */
	static final List<String> GROUP_FIELDS = Arrays.asList("DVRY_TYPE_CD", "EX_YN", "EX_CHARGE", "EX_S_TIME",
			"EX_E_TIME", "DVRY_STATUS_TYPE", "CUSTOM_BAECHA_CNT", "CUSTOM_START_CNT", "CUSTOM_WK_ATTEND_CNT",
			"DVRY_STATUS_TEXT", "DVRY_DELAY_TIME", "DVRY_TIME_YN", "DVRY_E_TIME", "DVRY_S_TIME", "DVRY_STATUS_DISPLAY",
			"CUSTOM_READY_CNT", "EX_WEEKDAY_YN", "EX_WEEKDAY_DAY", "EX_ADD_YN", "EX_ADD_FEE", "WK_CTH_TIME_YN",
			"WK_CTH_TIME", "WK_CTH_PICKUP_YN", "WK_CTH_PICKUP_TIME", "WK_CTH_PICKUP_CNT", "EX_WEEKDAY_FEE",
			"ADD_DELAY_TIME_YN", "ONCE_CTH_CNT_YN", "ONCE_CTH_CNT", "DVRY_GRP_TYPE", "WK_ALARM_CONFIG",
			"WK_RANGE_CONFIG", "WK_CTH_CANCEL_YN", "WK_LIST_ORDER_CFG", "WK_RANGE", "WK_LIST_CTL_YN",
			"WK_LIST_CTL_CNT", "WK_LIST_CTL_TIME", "WK_DISTANCE_VIEW_YN", "WK_SRCH_USE_YN");

	private final BackendState state;

	AccountServices(BackendState state) {
		this.state = state;
	}

	void register(Map<String, Services.Handler> handlers) {
		handlers.put("WK01_01_V01", this::profile);
		handlers.put("WK01_02_V01", this::attendance);
		handlers.put("WK01_03_V01", this::password);
		handlers.put("WK01_05_V01", this::authTel);
		handlers.put("WK01_06_V01", this::bankInfo);
		handlers.put("WK01_07_V01", this::bankChange);
		handlers.put("WK01_08_V01", this::pin);
		handlers.put("WK01_09_V01", this::vanList);
		handlers.put("WK01_10_V01", this::vanSave);
		handlers.put("WK01_11_V01", this::vanInfo);
		handlers.put("OD01_11_V01", this::ranges);
		handlers.put("WK02_16_V01", this::shares);
		handlers.put("CMM5", this::deliveryGroup);
		handlers.put("WKA3", this::position);
	}

	private static Services.Reply noRider() {
		return fail("0", "배송원 정보가 없습니다.");
	}

	/**
	 * WK01_01_V01 WK_CODE│ — OUT_ROW1 profile (C_0 name, C_1 store code, C_2 store name, C_3 image,
	 * C_4 image date, C_5 grade count, C_6 grade sum, C_7 PIN_NUM_YN), OUT_ROW2 the WK6 row.
	 */
	private Services.Reply profile(Services.Request req) {
		Map<String, String> r = Services.rider(state, req, req.val(0));
		if (r == null) return noRider();
		Map<String, String> st = state.store(r.get("ST_CODE"));
		return new Services.Reply()
				.add(1, row("C_0", r.get("WK_NAME"), "C_1", r.get("ST_CODE"), "C_2", st == null ? "" : st.get("ST_NAME"),
						"C_3", r.get("IMG_WK_FILE"), "C_4", r.get("IMG_WK_MOD_DATE"), "C_5", r.get("GRADE_CNT"),
						"C_6", r.get("GRADE_SUM"), "C_7", r.get("PIN_NUM_YN")))
				.add(2, wk6(r, ""));
	}

	/** WK01_02_V01 WK_CODE│ATTEND_CD│LAT│LON│ — attendance and position changed: the WK6 row. */
	private Services.Reply attendance(Services.Request req) {
		Map<String, String> r = Services.rider(state, req, req.val(0));
		if (r == null) return noRider();
		// 0004 (back from a break) leaves the rider on duty, as the app keeps it (0001).
		r.put("WK_ATTEND_CD", req.val(1).equals("0004") ? "0001" : req.val(1));
		r.put("LAT", req.val(2));
		r.put("LON", req.val(3));
		return new Services.Reply().add(1, wk6(r, ""));
	}

	/** WK01_03_V01 WK_CODE│CURRENT_PW│NEW_PW│ — the current password checked, the new one kept. Base reply. */
	private Services.Reply password(Services.Request req) {
		Map<String, String> r = Services.rider(state, req, req.val(0));
		if (r == null) return noRider();
		if (!r.get("PASSWORD").equals(req.val(1))) return fail("0", "현재 비밀번호가 일치하지 않습니다.");
		if (req.val(2).isEmpty()) return fail("0", "새 비밀번호를 입력하세요.");
		r.put("PASSWORD", req.val(2));
		return new Services.Reply();
	}

	/** WK01_05_V01 WK_CODE│ISSUED│TYPED│CURRENT_TEL│NEW_TEL│ — the code checked, NEW_TEL is the auth phone. Base reply. */
	private Services.Reply authTel(Services.Request req) {
		Map<String, String> r = Services.rider(state, req, req.val(0));
		if (r == null) return noRider();
		String wrong = LoginServices.checkCode(state, r, req.val(1), req.val(2), req.val(3), req.val(4));
		if (wrong != null) return fail("0", wrong);
		r.put("WK_AUTH_TEL", req.val(4));
		r.put("AUTH_TEL_YN", "Y");
		return new Services.Reply();
	}

	/** WK01_06_V01 WK_CODE│ — OUT_ROW1 the account (C_0 bank code, C_1 bank, C_2 account, C_3 owner), OUT_ROW2 the banks (C_0 code, C_1 name). */
	private Services.Reply bankInfo(Services.Request req) {
		Map<String, String> r = Services.rider(state, req, req.val(0));
		if (r == null) return noRider();
		Services.Reply reply = new Services.Reply().add(1, row("C_0", r.get("BANK_CODE"), "C_1", r.get("BANK_NAME"),
				"C_2", r.get("BANK_ACCOUNT"), "C_3", r.get("BANK_OWNER")));
		for (Map<String, String> b : state.data.banks) reply.add(2, row("C_0", b.get("BANK_CODE"), "C_1", b.get("BANK_NAME")));
		return reply;
	}

	/** WK01_07_V01 WK_CODE│ISSUED│TYPED│TEL│BANK_CODE│ACCOUNT│OWNER│ — the code checked, the payout account changed. Base reply. */
	private Services.Reply bankChange(Services.Request req) {
		Map<String, String> r = Services.rider(state, req, req.val(0));
		if (r == null) return noRider();
		String wrong = LoginServices.checkCode(state, r, req.val(1), req.val(2), req.val(3));
		if (wrong != null) return fail("0", wrong);
		Map<String, String> bank = BackendState.find(state.data.banks, "BANK_CODE", req.val(4));
		if (bank == null) return fail("0", "은행을 선택하세요.");
		r.put("BANK_CODE", req.val(4));
		r.put("BANK_NAME", bank.get("BANK_NAME"));
		r.put("BANK_ACCOUNT", req.val(5));
		r.put("BANK_OWNER", req.val(6));
		return new Services.Reply();
	}

	/** WK01_08_V01 ISSUED│TYPED│NEW_PIN│4│WK_CODE││ — the code checked, the PIN set (PIN_NUM_YN Y). Base reply. */
	private Services.Reply pin(Services.Request req) {
		Map<String, String> r = Services.rider(state, req, req.val(4));
		if (r == null) return noRider();
		String wrong = LoginServices.checkCode(state, r, req.val(0), req.val(1));
		if (wrong != null) return fail("0", wrong);
		if (!req.val(2).matches("\\d{4,6}")) return fail("0", "비밀번호 형식이 올바르지 않습니다.");
		r.put("PIN", req.val(2));
		r.put("PIN_NUM_YN", "Y");
		return new Services.Reply();
	}

	private static List<String> vanSet(Map<String, String> r) {
		String set = r.get("VAN_SET");
		return set == null || set.isEmpty() ? Arrays.asList() : Arrays.asList(set.split(","));
	}

	/** WK01_09_V01 WK_CODE│A│ — every VAN: C_0 code, C_1 name, C_2 Y when the rider chose it. */
	private Services.Reply vanList(Services.Request req) {
		Map<String, String> r = Services.rider(state, req, req.val(0));
		if (r == null) return noRider();
		Services.Reply reply = new Services.Reply();
		for (Map<String, String> v : state.data.vans) {
			reply.add(1, row("C_0", v.get("VAN_CODE"), "C_1", v.get("VAN_NAME"), "C_2", vanSet(r).contains(v.get("VAN_CODE")) ? "Y" : "N"));
		}
		return reply;
	}

	/** WK01_10_V01 WK_CODE│CODE1,CODE2,…,│A│ — the rider's VAN selection kept. Base reply. */
	private Services.Reply vanSave(Services.Request req) {
		Map<String, String> r = Services.rider(state, req, req.val(0));
		if (r == null) return noRider();
		r.put("VAN_SET", req.val(1).replaceAll(",+$", ""));
		return new Services.Reply();
	}

	/** WK01_11_V01 (empty VAL; rider from INFO) — C_0 the chosen VANs' names, C_1 their notes. */
	private Services.Reply vanInfo(Services.Request req) {
		Map<String, String> r = state.rider(req.info(0));
		if (r == null) return noRider();
		StringBuilder names = new StringBuilder(), info = new StringBuilder();
		for (Map<String, String> v : state.data.vans) {
			if (!vanSet(r).contains(v.get("VAN_CODE"))) continue;
			names.append(names.length() > 0 ? ", " : "").append(v.get("VAN_NAME"));
			info.append(info.length() > 0 ? "\n" : "").append(v.get("VAN_INFO"));
		}
		return new Services.Reply().add(1, row("C_0", names.toString(), "C_1", info.toString()));
	}

	/** OD01_11_V01 WK_CODE│RANGE│DVRY_RANGE│ — the search ranges (km, "3" or "3.0") kept as whole km. Base reply. */
	private Services.Reply ranges(Services.Request req) {
		Map<String, String> r = Services.rider(state, req, req.val(0));
		if (r == null) return noRider();
		r.put("DISTANCE_RANGE", req.val(1).replaceAll("\\..*", ""));
		r.put("DVRY_DISTANCE_RANGE", req.val(2).replaceAll("\\..*", ""));
		return new Services.Reply();
	}

	/** WK02_16_V01 DVRY_TYPE_CD│ — the types that share orders with it: C_0 type, C_1 name, C_2 share time (s). */
	private Services.Reply shares(Services.Request req) {
		Services.Reply reply = new Services.Reply();
		for (Map<String, String> s : state.data.shares) {
			if (!s.get("DVRY_TYPE_CD").equals(req.val(0))) continue;
			reply.add(1, row("C_0", s.get("SHARE_DVRY_TYPE_CD"), "C_1", s.get("SHARE_NAME"), "C_2", s.get("SHARE_TIME")));
		}
		return reply;
	}

	/**
	 * CMM5 WK_ID│DVRY_TYPE_CD,│LAST_DATE│ — OUT_ROW1 the group's 40-field string row, OUT_ROW2
	 * "WK_GPS_DISTANCE│DVRY_GRP_TIME│MESSAGE_LIST_TIME│", OUT_VAL the time of this answer. The
	 * banner's counts are counted: the group's A1 orders open (요청), assigned (배차), departed
	 * (출발), and its riders on duty (출근).
	 */
	private Services.Reply deliveryGroup(Services.Request req) {
		Services.Reply reply = new Services.Reply();
		reply.val = BackendState.now("yyyyMMddHHmmss");
		Map<String, String> g = BackendState.find(state.data.groups, "DVRY_TYPE_CD", req.val(1).replace(",", ""));
		if (g == null) return reply;
		g = new LinkedHashMap<>(g);
		List<String> counted = Arrays.asList("CUSTOM_READY_CNT", "CUSTOM_BAECHA_CNT", "CUSTOM_START_CNT", "CUSTOM_WK_ATTEND_CNT");
		int[] n = new int[4];
		for (Map<String, String> o : state.data.orders) {
			if ("A1".equals(o.get("KIND")) && g.get("DVRY_TYPE_CD").equals(o.get("DVRY_TYPE_CD"))) {
				int i = Arrays.asList("2001", "3001", "3003").indexOf(o.get("ORD_STATUS_CD"));
				if (i >= 0) n[i]++;
			}
		}
		for (Map<String, String> r : state.data.riders) {
			if (g.get("DVRY_TYPE_CD").equals(r.get("DVRY_TYPE_CD")) && "0001".equals(r.get("WK_ATTEND_CD"))) n[3]++;
		}
		for (int i = 0; i < 4; i++) g.put(counted.get(i), String.valueOf(n[i]));
		String[] fields = new String[GROUP_FIELDS.size()];
		for (int i = 0; i < fields.length; i++) fields[i] = g.get(GROUP_FIELDS.get(i));
		return reply.add(1, line(fields)).add(2, line(g.get("WK_GPS_DISTANCE"), g.get("DVRY_GRP_TIME"), g.get("MESSAGE_LIST_TIME")));
	}

	/** WKA3 WK_CODE│LAT│LON│ACCURACY│GPS_USE_YN│ — the rider's position kept. Base reply. */
	private Services.Reply position(Services.Request req) {
		Map<String, String> r = Services.rider(state, req, req.val(0));
		if (r == null) return noRider();
		r.put("LAT", req.val(1));
		r.put("LON", req.val(2));
		r.put("ACCURACY", req.val(3));
		r.put("GPS_USE_YN", req.val(4));
		r.put("POS_DATE", BackendState.now("yyyyMMddHHmmss"));
		return new Services.Reply();
	}
}
