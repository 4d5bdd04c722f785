/*
 * Stand-in for the app's back-end server, which can't be had here: the orders (AWK1 OD01_*,
 * CL01_01_V01) — detail, tentative hold, catch, arrival time, status, completion with payment,
 * approvals, address change, QR pickup, VAN terminals and log — and the three order syncs
 * (AWK3 for A1, OD01_17_V01 for A3, OD01_18_V01 for hubs) as the app's OrderRules parse them.
 */
package standin.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.backend.Services.fail;
import static standin.backend.Services.line;
import static standin.backend.Services.num;
import static standin.backend.Services.row;
import static standin.backend.Services.wk6;

class OrderServices {
	/** How long opening an available order holds it for that rider. */
	static final long HOLD_MILLIS = 30_000;
	static final String NOW = "yyyyMMddHHmmss";
	/** The epoch in local time: DateUtil.reformatDate makes it "" without a caught exception, as no date. */
	static final String NO_DATE = new java.text.SimpleDateFormat(NOW).format(new java.util.Date(0));

	private final BackendState state;
	private final MoneyServices money;

	OrderServices(BackendState state) {
		this.state = state;
		this.money = new MoneyServices(state);
	}

	void register(Map<String, Services.Handler> handlers) {
		for (String code : new String[] {"OD01_02_V01", "OD01_23_V01", "OD01_24_V01"}) handlers.put(code, this::map);
		for (String code : new String[] {"OD01_03_V02", "OD01_19_V01", "OD01_20_V01"}) handlers.put(code, this::detail);
		for (String code : new String[] {"OD01_04_V01", "OD01_21_V01", "OD01_22_V01"}) handlers.put(code, this::accept);
		for (String code : new String[] {"OD01_15_V01", "OD01_29_V01"}) handlers.put(code, this::releaseHold);
		for (String code : new String[] {"OD01_06_V01", "OD01_26_V01"}) handlers.put(code, this::status);
		for (String code : new String[] {"OD01_07_V02", "OD01_27_V01"}) handlers.put(code, this::complete);
		handlers.put("OD01_05_V01", this::arrival);
		handlers.put("OD01_08_V03", this::approval);
		handlers.put("OD01_10_V02", this::address);
		handlers.put("OD01_12_V01", this::addPayment);
		handlers.put("OD01_13_V01", this::terminals);
		handlers.put("OD01_16_V01", this::releaseDirect);
		handlers.put("OD01_25_V01", this::qrWithLocation);
		handlers.put("OD01_28_V01", this::qrPickup);
		handlers.put("CL01_01_V01", this::vanLog);
		handlers.put("AWK3", req -> sync(req, "A1"));
		handlers.put("OD01_17_V01", req -> sync(req, "A3"));
		handlers.put("OD01_18_V01", req -> sync(req, "A3_HUB"));
	}

	static boolean hub(Map<String, String> o) {
		return "A3_HUB".equals(o.get("KIND"));
	}

	static boolean open(Map<String, String> o) {
		return "2001".equals(o.get("ORD_STATUS_CD")) || "6101".equals(o.get("ORD_STATUS_CD"));
	}

	/** Assigned, not yet departed: 3001, 6201, 7201, 8201. */
	static boolean assigned(Map<String, String> o) {
		return o.get("ORD_STATUS_CD").matches("3001|[678]201");
	}

	/** Departed: 3003, 6203, 7203, 8203. */
	static boolean departed(Map<String, String> o) {
		return o.get("ORD_STATUS_CD").matches("3003|[678]203");
	}

	static boolean mine(Map<String, String> o, Map<String, String> r) {
		return r.get("WK_CODE").equals(o.get("CTH_WK_CODE"));
	}

	private static String after(int minutes) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MINUTE, minutes);
		return new java.text.SimpleDateFormat(NOW).format(c.getTime());
	}

	/** Great-circle metres between two points given as text; -1 when one is missing. */
	static double metres(String lat1, String lng1, String lat2, String lng2) {
		try {
			double a = Math.toRadians(Double.parseDouble(lat1)), b = Math.toRadians(Double.parseDouble(lat2));
			double d = Math.toRadians(Double.parseDouble(lng2) - Double.parseDouble(lng1));
			return 6371000 * Math.acos(Math.min(1, Math.sin(a) * Math.sin(b) + Math.cos(a) * Math.cos(b) * Math.cos(d)));
		} catch (Exception e) {
			return -1;
		}
	}

	static String km(double metres) {
		return metres < 0 ? "" : String.format("%.1fkm", metres / 1000);
	}

	/** A request's order (field 0) and rider; a refusal when either is unknown. */
	private Object[] orderAndRider(Services.Request req, String wkCode) {
		Map<String, String> o = state.order(req.val(0));
		Map<String, String> r = Services.rider(state, req, wkCode);
		if (o == null) return new Object[] {fail("0", "주문 정보가 없습니다.")};
		if (r == null) return new Object[] {fail("0", "배송원 정보가 없습니다.")};
		return new Object[] {o, r};
	}

	/**
	 * OD01_02_V01 / 23 / 24 ORD_NO│LAT│LON│ — the map of an order: C_0 store name, C_1 origin,
	 * C_2/C_3 its lat/lng, C_4 destination, C_5/C_6 its lat/lng, C_10 rider→origin, C_11 origin→destination.
	 */
	@SuppressWarnings("unchecked")
	private Services.Reply map(Services.Request req) {
		Map<String, String> o = state.order(req.val(0));
		if (o == null) return fail("0", "주문 정보가 없습니다.");
		Map<String, String> st = state.store(hub(o) ? o.get("SA_CODE") : o.get("ORD_MASTER_ST_CODE"));
		return new Services.Reply().add(1, row("C_0", st == null ? "" : st.get("ST_NAME"), "C_1", o.get("SA_APP_ADDR"),
				"C_2", o.get("SA_LAT_Y"), "C_3", o.get("SA_LNG_X"), "C_4", o.get("EA_ADDR"), "C_5", o.get("EA_LAT_Y"),
				"C_6", o.get("EA_LNG_X"), "C_10", km(metres(req.val(1), req.val(2), o.get("SA_LAT_Y"), o.get("SA_LNG_X"))),
				"C_11", km(num(o.get("DVRY_DISTANCE")))));
	}

	/** The order's detail row (OrderConfig, C_0…C_46 and C_50) as the order and payment screens read it. */
	private JsonObject detailRow(Map<String, String> o, String lat, String lon) {
		Map<String, String> st = state.store(hub(o) ? o.get("SA_CODE") : o.get("ORD_MASTER_ST_CODE"));
		String arr = o.get("CTH_WK_ARR_DATE");
		return row("C_0", BackendState.orderNo(o), "C_1", o.get("ORD_TODAY_ALL_NO") != null ? o.get("ORD_TODAY_ALL_NO")
						: o.get("ORD_NO_LONG").substring(Math.max(0, o.get("ORD_NO_LONG").length() - 6)),
				"C_2", o.get("ORD_STATUS_CD"), "C_3", km(metres(lat, lon, o.get("SA_LAT_Y"), o.get("SA_LNG_X"))),
				"C_4", km(num(o.get("DVRY_DISTANCE"))), "C_5", o.get("SA_APP_ADDR"), "C_6", o.get("CUSTOMER_TEL"),
				"C_7", o.get("EA_ADDR"), "C_8", o.get("CUSTOMER_TEL"), "C_9", o.get("CHARGE_TYPE"), "C_10", o.get("PAY_TYPE_CD"),
				"C_11", o.get("GOODS_AMT"), "C_12", o.get("DVRY_AMT"), "C_13", o.get("DVRY_EX_CHARGE"),
				"C_14", o.get("CUSTOMER_CODE"), "C_15", o.get("EA_KEY_1"), "C_16", o.get("EA_ADDR_1"), "C_17", o.get("EA_ADDR_2"),
				"C_18", st == null ? "" : st.get("ST_NAME"), "C_19", arr == null || arr.length() < 12 ? "" : arr.substring(8, 10) + ":" + arr.substring(10, 12),
				"C_20", o.get("APPROVAL_TYPE"), "C_21", o.get("APPROVAL_NUM"), "C_22", o.get("APPROVAL_DATE"),
				"C_23", o.get("EA_KEY_2"), "C_24", o.get("MOD_SEQ_NO"), "C_25", o.get("READY_TIME"), "C_26", o.get("ORD_MEMO"),
				"C_27", o.get("CUSTOMER_TEL"), "C_28", o.get("CARD_NUM"), "C_29", o.get("ACQUIRER_NAME"),
				"C_30", o.get("INSTALLMENT"), "C_31", o.get("ORG_ORD_PATH_CD"),
				"C_32", o.get("SA_ADDR_1"), "C_33", o.get("SA_ADDR_2"), "C_34", o.get("SA_ADDR_3"), "C_35", o.get("SA_ADDR_8"),
				"C_36", o.get("SA_ADDR_9"), "C_37", o.get("SA_ADDR_10"), "C_38", o.get("SA_ADDR_11"), "C_39", o.get("SA_ADDR_12"),
				"C_40", o.get("SA_ADDR_5"), "C_41", o.get("ORD_TYPE_CD"), "C_42", st == null ? "" : st.get("ST_TEL"),
				"C_43", st == null ? "" : st.get("ST_TEL_2"), "C_44", o.get("CREDIT_TYPE"), "C_45", o.get("READY_CTH_YN"),
				"C_46", o.get("LOAD_CNT_TYPE"), "C_50", "");
	}

	/** A store's card terminals as VAN rows (C_0 type, C_1 TID, C_2 biz no, C_3 shop, C_4 owner, C_5 address, C_6 tel, C_7 VAN name, C_8 password). */
	private List<JsonObject> terminalRows(String stCode) {
		List<JsonObject> rows = new ArrayList<>();
		for (Map<String, String> t : state.data.terminals) {
			if (!t.get("ST_CODE").equals(stCode)) continue;
			rows.add(row("C_0", t.get("VAN_TYPE_CD"), "C_1", t.get("TID"), "C_2", t.get("BIZ_NO"), "C_3", t.get("SHOP_NAME"),
					"C_4", t.get("OWNER"), "C_5", t.get("ADDR"), "C_6", t.get("TEL"), "C_7", t.get("VAN_NAME"), "C_8", t.get("VAN_PWD")));
		}
		return rows;
	}

	/** Held for another rider: a hold (HOLD_WK_CODE, HOLD_UNTIL ms) that has not run out. */
	private static boolean heldByOther(Map<String, String> o, Map<String, String> r) {
		return o.get("HOLD_WK_CODE") != null && !o.get("HOLD_WK_CODE").isEmpty() && !o.get("HOLD_WK_CODE").equals(r.get("WK_CODE"))
				&& num(o.get("HOLD_UNTIL")) > System.currentTimeMillis();
	}

	/**
	 * OD01_03_V02 / 19 / 20 ORD_NO│WK_CODE│LAT│LON│A│WK_ID│W│ — OUT_ROW1 the detail row (none when
	 * the order is gone), OUT_ROW2 the WK6 row, OUT_ROW3 the store's terminals. An available order
	 * not held by another is held for this rider for 30 s.
	 */
	private Services.Reply detail(Services.Request req) {
		Map<String, String> o = state.order(req.val(0));
		Map<String, String> r = Services.rider(state, req, req.val(1));
		if (r == null) return fail("0", "배송원 정보가 없습니다.");
		Services.Reply reply = new Services.Reply();
		if (o == null) return reply.add(2, wk6(r, ""));
		if (open(o) && !heldByOther(o, r)) {
			o.put("HOLD_WK_CODE", r.get("WK_CODE"));
			o.put("HOLD_UNTIL", String.valueOf(System.currentTimeMillis() + HOLD_MILLIS));
		}
		reply.add(1, detailRow(o, req.val(2), req.val(3))).add(2, wk6(r, o.get("MOD_SEQ_NO")));
		for (JsonObject t : terminalRows(hub(o) ? o.get("SA_CODE") : o.get("ORD_MASTER_ST_CODE"))) reply.add(3, t);
		return reply;
	}

	/**
	 * OD01_04_V01 / 21 / 22 ORD_NO│WK_ID│W│WK_CODE│ARR_MIN│ — an order still available (and not held
	 * by another) is assigned to the rider (3001; hubs 6201 for WK_TYPE 2, else 7201) with the
	 * arrival time: the WK6 row with the new MOD_SEQ_NO. Else refused ("0").
	 */
	private Services.Reply accept(Services.Request req) {
		Object[] or = orderAndRider(req, req.val(3));
		if (or.length == 1) return (Services.Reply) or[0];
		Map<String, String> o = cast(or[0]), r = cast(or[1]);
		if (!open(o)) return fail("0", mine(o, r) ? "이미 배차된 주문입니다." : "다른 배송원에게 배차된 주문입니다.");
		if (heldByOther(o, r)) return fail("0", "다른 배송원이 확인 중인 주문입니다.");
		o.put("ORD_STATUS_CD", hub(o) ? ("2".equals(r.get("WK_TYPE")) ? "6201" : "7201") : "3001");
		o.put("CTH_WK_CODE", r.get("WK_CODE"));
		o.put("CTH_DVRY_TYPE_CD", r.get("DVRY_TYPE_CD"));
		o.put("CTH_DATE", BackendState.now(NOW));
		o.put("CTH_WK_ARR_DATE", after((int) num(req.val(4))));
		o.put("HOLD_WK_CODE", "");
		state.touchOrder(o, r.get("WK_ID"));
		return new Services.Reply().add(1, wk6(r, o.get("MOD_SEQ_NO")));
	}

	@SuppressWarnings("unchecked")
	private static Map<String, String> cast(Object o) {
		return (Map<String, String>) o;
	}

	/** OD01_15_V01 / 29 ORD_NO│WK_ID│W│WK_CODE│2│ — the rider's hold on the order let go. Reply unread. */
	private Services.Reply releaseHold(Services.Request req) {
		Object[] or = orderAndRider(req, req.val(3));
		if (or.length == 1) return (Services.Reply) or[0];
		Map<String, String> o = cast(or[0]), r = cast(or[1]);
		if (r.get("WK_CODE").equals(o.get("HOLD_WK_CODE"))) o.put("HOLD_WK_CODE", "");
		return new Services.Reply();
	}

	/**
	 * OD01_16_V01 ORD_NO│WK_ID│W│WK_CODE│1│ — the rider has seen the branch's direct assignment (sent
	 * from both buttons of CthDirectActivity, OK going on to the delivery): DIRECT_CONF_YN Y, the order stays his. Base reply.
	 */
	private Services.Reply releaseDirect(Services.Request req) {
		Object[] or = orderAndRider(req, req.val(3));
		if (or.length == 1) return (Services.Reply) or[0];
		Map<String, String> o = cast(or[0]), r = cast(or[1]);
		if (!mine(o, r) || !assigned(o)) return fail("0", "배차를 확인할 수 없는 주문입니다.");
		o.put("DIRECT_CONF_YN", "Y");
		return new Services.Reply();
	}

	/** OD01_05_V01 ORD_NO│WK_ID│W│WK_CODE│ARR_MIN│ — the rider's order gets a new arrival time: OUT_VAL HH:mm. */
	private Services.Reply arrival(Services.Request req) {
		Object[] or = orderAndRider(req, req.val(3));
		if (or.length == 1) return (Services.Reply) or[0];
		Map<String, String> o = cast(or[0]), r = cast(or[1]);
		if (!mine(o, r)) return fail("0", "배차된 주문이 아닙니다.");
		o.put("CTH_WK_ARR_DATE", after((int) num(req.val(4))));
		state.touchOrder(o, r.get("WK_ID"));
		Services.Reply reply = new Services.Reply();
		reply.val = o.get("CTH_WK_ARR_DATE").substring(8, 10) + ":" + o.get("CTH_WK_ARR_DATE").substring(10, 12);
		return reply;
	}

	/**
	 * OD01_06_V01 / 26 ORD_NO│WK_ID│W│ORD_TIMESTAMP│STATUS│││WK_CODE│ — the rider's assigned order
	 * departs (3003; hubs x201 → x203, PICKUP_DATE) or, for 3002, is given up: the WK6 row with the new MOD_SEQ_NO.
	 */
	private Services.Reply status(Services.Request req) {
		Object[] or = orderAndRider(req, req.val(7));
		if (or.length == 1) return (Services.Reply) or[0];
		Map<String, String> o = cast(or[0]), r = cast(or[1]);
		if (!mine(o, r) || !assigned(o)) return fail("0", "상태를 변경할 수 없는 주문입니다.");
		String to = req.val(4);
		if (to.equals("3003")) {
			o.put("ORD_STATUS_CD", hub(o) ? o.get("ORD_STATUS_CD").substring(0, 3) + "3" : "3003");
			o.put("PICKUP_DATE", BackendState.now(NOW));
		} else if (to.equals("3002")) {
			o.put("ORD_STATUS_CD", "3002");
			o.put("CANCEL_DATE", BackendState.now(NOW));
		} else {
			return fail("0", "처리할 수 없는 상태입니다.");
		}
		state.touchOrder(o, r.get("WK_ID"));
		return new Services.Reply().add(1, wk6(r, o.get("MOD_SEQ_NO")));
	}

	/** Completes a departed order of the rider: 4001, END_DATE, the day's counters, the fee booked. */
	private void finish(Map<String, String> o, Map<String, String> r) {
		o.put("ORD_STATUS_CD", "4001");
		o.put("END_DATE", BackendState.now(NOW));
		long fee = num(o.get("DVRY_AMT")) + num(o.get("DVRY_EX_CHARGE"));
		Services.add(r, "NOW_END_CNT", 1);
		Services.add(r, "TODAY_FEE_SUM", fee);
		money.book(r, "03", fee, "주문:" + BackendState.orderNo(o));
		state.touchOrder(o, r.get("WK_ID"));
	}

	/**
	 * OD01_07_V02 / 27 ORD_NO│WK_ID│W│PAY_STATE│PAY_AMOUNT│WK_CODE│DVRY_AMOUNT│ — the rider's departed
	 * order is completed with that payment: the WK6 row with the new MOD_SEQ_NO.
	 */
	private Services.Reply complete(Services.Request req) {
		Object[] or = orderAndRider(req, req.val(5));
		if (or.length == 1) return (Services.Reply) or[0];
		Map<String, String> o = cast(or[0]), r = cast(or[1]);
		if (!mine(o, r)) return fail("0", "배차된 주문이 아닙니다.");
		if (!departed(o)) return fail("0", "출발 처리된 주문만 완료할 수 있습니다.");
		o.put("PAY_STATE", req.val(3));
		o.put("PAY_AMOUNT", req.val(4).replace(",", ""));
		o.put("PAY_DVRY_AMT", req.val(6).replace(",", ""));
		finish(o, r);
		return new Services.Reply().add(1, wk6(r, o.get("MOD_SEQ_NO")));
	}

	/** The 26 fields of an OD01_08_V03 approval record, in the order sent. */
	static final String[] APPROVAL_FIELDS = {"ORD_NO", "WK_ID", "W", "VAN_TYPE_CD", "SHOP_TID", "APPROVAL_NUM", "TRAN",
			"CARD_NUM", "ACQUIRER_NAME", "TOTAL_AMOUNT", "TAX", "TIP", "INSTALLMENT", "ORG_APPROVAL_NUM", "APPROVAL_DATE",
			"MERCHANT_NUM", "SHOP_BIZ_NUM", "SHOP_NAME", "SHOP_OWNER", "SHOP_ADDRESS", "SHOP_TEL", "WK_CODE", "DVRY_AMT",
			"PAY_ADD_VALUE_1", "PAY_ADD_VALUE_2", "PAY_ADD_VALUE_3"};

	/**
	 * OD01_08_V03 (26 fields, APPROVAL_FIELDS) — the approval (TRAN 11 card, 21 cash receipt, 31
	 * easy pay) or its cancel (12, 22, 32) recorded on the rider's order; an approval completes the
	 * rider's departed order: the WK6 row with the order's MOD_SEQ_NO. A cancel naming an original
	 * approval number other than the order's is refused (the readers that report none send it empty).
	 */
	private Services.Reply approval(Services.Request req) {
		Object[] or = orderAndRider(req, req.val(21));
		if (or.length == 1) return (Services.Reply) or[0];
		Map<String, String> o = cast(or[0]), r = cast(or[1]);
		if (!mine(o, r)) return fail("0", "배차된 주문이 아닙니다.");
		String tran = req.val(6);
		boolean cancel = tran.endsWith("2");
		if (cancel && !req.val(13).isEmpty() && !req.val(13).equals(o.get("APPROVAL_NUM"))) return fail("0", "원승인번호가 일치하지 않습니다.");
		o.put("APPROVAL_TYPE", cancel ? "" : tran);
		o.put("APPROVAL_NUM", cancel ? "" : req.val(5));
		o.put("APPROVAL_DATE", cancel ? "" : req.val(14));
		o.put("CARD_NUM", cancel ? "" : req.val(7));
		o.put("ACQUIRER_NAME", cancel ? "" : req.val(8));
		o.put("INSTALLMENT", cancel ? "" : req.val(12));
		List<String> record = new ArrayList<>();
		for (int i = 0; i < APPROVAL_FIELDS.length; i++) record.add(APPROVAL_FIELDS[i] + "=" + req.val(i));
		o.put("PAYMENTS", (o.get("PAYMENTS") == null ? "" : o.get("PAYMENTS") + "\n") + String.join(",", record));
		if (!cancel && mine(o, r) && departed(o)) {
			o.put("PAY_AMOUNT", req.val(9));
			finish(o, r);
		} else {
			state.touchOrder(o, r.get("WK_ID"));
		}
		return new Services.Reply().add(1, wk6(r, o.get("MOD_SEQ_NO")));
	}

	/**
	 * OD01_10_V02 ORD_NO│WK_ID│W│C_15│C_23│C_14│SIDO│SIGUNGU│DONG│JIBUN│DETAIL│ROAD│LAT│LNG│HDONG│ROAD_NAME│BUILDING│JIBUN_NO│BUILDING_NO│
	 * — the destination of the rider's order changed (assigned, departed, or completed, which the completion
	 * screen corrects). Base reply.
	 */
	private Services.Reply address(Services.Request req) {
		Object[] or = orderAndRider(req, "");
		if (or.length == 1) return (Services.Reply) or[0];
		Map<String, String> o = cast(or[0]), r = cast(or[1]);
		if (!mine(o, r) || !(assigned(o) || departed(o) || "4001".equals(o.get("ORD_STATUS_CD")))) return fail("0", "주소를 변경할 수 없는 주문입니다.");
		String base = req.val(11).isEmpty() ? req.val(9) : req.val(11);
		if (base.isEmpty()) return fail("0", "주소를 입력하세요.");
		o.put("EA_ADDR", (base + " " + req.val(10)).trim());
		o.put("EA_ADDR_1", base);
		o.put("EA_ADDR_2", req.val(10));
		o.put("EA_LAT_Y", req.val(12));
		o.put("EA_LNG_X", req.val(13));
		Map<String, String> st = state.store(hub(o) ? o.get("SA_CODE") : o.get("ORD_MASTER_ST_CODE"));
		double m = metres(o.get("SA_LAT_Y"), o.get("SA_LNG_X"), req.val(12), req.val(13));
		if (m >= 0) o.put("DVRY_DISTANCE", String.valueOf(Math.round(m)));
		state.touchOrder(o, req.val(1));
		return new Services.Reply();
	}

	/** OD01_13_V01 ORD_NO│WK_CODE│A│ — the order's store terminals as VAN rows. */
	private Services.Reply terminals(Services.Request req) {
		Map<String, String> o = state.order(req.val(0));
		if (o == null) return fail("0", "주문 정보가 없습니다.");
		Services.Reply reply = new Services.Reply();
		for (JsonObject t : terminalRows(hub(o) ? o.get("SA_CODE") : o.get("ORD_MASTER_ST_CODE"))) reply.add(1, t);
		return reply;
	}

	/**
	 * OD01_12_V01 ORD_NO│WK_CODE│AMOUNT│A│ — an added card payment on the rider's A1 order: a new
	 * order of that store and customer for the amount (ORG_ORD_NO the first, no fee), departed by
	 * the rider so its approval (OD01_08_V03) completes it. OUT_ROW1 the store's VAN rows with the
	 * added order's number in front (C_0 order no, C_1…C_9 the VAN row's C_0…C_8).
	 */
	private Services.Reply addPayment(Services.Request req) {
		Object[] or = orderAndRider(req, req.val(1));
		if (or.length == 1) return (Services.Reply) or[0];
		Map<String, String> o = cast(or[0]), r = cast(or[1]);
		if (!"A1".equals(o.get("KIND")) || !mine(o, r)) return fail("0", "추가 결제가 불가능한 주문입니다.");
		if (num(req.val(2)) <= 0) return fail("0", "결제 금액을 입력하세요.");
		Map<String, String> fields = new LinkedHashMap<>(o);
		for (String k : new String[] {"ORD_NO", "ORD_TODAY_ALL_NO", "ORD_DATE", "END_DATE", "CANCEL_DATE", "PAYMENTS",
				"APPROVAL_TYPE", "APPROVAL_NUM", "APPROVAL_DATE", "CARD_NUM", "ACQUIRER_NAME", "INSTALLMENT"}) fields.remove(k);
		fields.put("ORG_ORD_NO", o.get("ORD_NO"));
		fields.put("ORD_STATUS_CD", "3003");
		fields.put("CHARGE_TYPE", "1");
		fields.put("PAY_TYPE_CD", "1002");
		fields.put("PAY_AMT", String.valueOf(num(req.val(2))));
		fields.put("GOODS_AMT", String.valueOf(num(req.val(2))));
		fields.put("DVRY_AMT", "0");
		fields.put("DVRY_EX_CHARGE", "0");
		String no = BackendState.orderNo(state.addOrder(fields));
		Services.Reply reply = new Services.Reply();
		for (JsonObject t : terminalRows(o.get("ORD_MASTER_ST_CODE"))) {
			JsonObject shifted = row("C_0", no);
			for (int i = 0; i < 9; i++) shifted.add("C_" + (i + 1), t.get("C_" + i));
			reply.add(1, shifted);
		}
		return reply;
	}

	/**
	 * OD01_28_V01 ORD_NO│WK_ID│W│WK_CODE│0│ — QR pickup: an available order is taken and departs,
	 * the rider's assigned one departs: the WK6 row with the new MOD_SEQ_NO.
	 */
	private Services.Reply qrPickup(Services.Request req) {
		Object[] or = orderAndRider(req, req.val(3));
		if (or.length == 1) return (Services.Reply) or[0];
		Map<String, String> o = cast(or[0]), r = cast(or[1]);
		Services.Reply refused = pickup(o, r);
		return refused != null ? refused : new Services.Reply().add(1, wk6(r, o.get("MOD_SEQ_NO")));
	}

	private Services.Reply pickup(Map<String, String> o, Map<String, String> r) {
		if (open(o)) {
			if (heldByOther(o, r)) return fail("0", "다른 배송원이 확인 중인 주문입니다.");
			o.put("CTH_WK_CODE", r.get("WK_CODE"));
			o.put("CTH_DVRY_TYPE_CD", r.get("DVRY_TYPE_CD"));
			o.put("CTH_DATE", BackendState.now(NOW));
			o.put("ORD_STATUS_CD", hub(o) ? ("2".equals(r.get("WK_TYPE")) ? "6201" : "7201") : "3001");
		} else if (!mine(o, r) || !assigned(o)) {
			return fail("0", "픽업할 수 없는 주문입니다.");
		}
		o.put("ORD_STATUS_CD", hub(o) ? o.get("ORD_STATUS_CD").substring(0, 3) + "3" : "3003");
		o.put("PICKUP_DATE", BackendState.now(NOW));
		state.touchOrder(o, r.get("WK_ID"));
		return null;
	}

	/**
	 * OD01_25_V01 ORD_NO│WK_ID│W│WK_CODE│LAT│LON│ — QR at a later step, where the rider is: the
	 * rider's departed order is completed there, an available or assigned one picked up. Base reply.
	 */
	private Services.Reply qrWithLocation(Services.Request req) {
		Object[] or = orderAndRider(req, req.val(3));
		if (or.length == 1) return (Services.Reply) or[0];
		Map<String, String> o = cast(or[0]), r = cast(or[1]);
		r.put("LAT", req.val(4));
		r.put("LON", req.val(5));
		if (mine(o, r) && departed(o)) {
			o.put("END_LAT_Y", req.val(4));
			o.put("END_LNG_X", req.val(5));
			finish(o, r);
			return new Services.Reply();
		}
		Services.Reply refused = pickup(o, r);
		return refused != null ? refused : new Services.Reply();
	}

	/** CL01_01_V01 TRAN_TYPE│VAN_TYPE│LOG_LINE│ — the VAN transaction log line kept. Base reply. */
	private Services.Reply vanLog(Services.Request req) {
		Map<String, String> log = new LinkedHashMap<>();
		log.put("WK_CODE", req.info(0));
		log.put("TRAN_TYPE", req.val(0));
		log.put("VAN_TYPE", req.val(1));
		log.put("LOG", req.val(2));
		log.put("REG_DATE", BackendState.now(NOW));
		state.data.vanLogs.add(log);
		return new Services.Reply();
	}

	/** Whether a change of the order concerns the rider: his own (now or before), or of his type, shared types or store. */
	private boolean concerns(Map<String, String> o, Map<String, String> r) {
		if (mine(o, r) || r.get("WK_CODE").equals(o.get("LAST_CTH_WK_CODE"))) return true;
		if (hub(o)) {
			Map<String, String> st = state.store(o.get("SA_CODE"));
			return st != null && r.get("BR_CODE").equals(st.get("BR_CODE"));
		}
		String type = o.get("DVRY_TYPE_CD");
		if (r.get("DVRY_TYPE_CD").equals(type) || r.get("ST_CODE").equals(o.get("ORD_MASTER_ST_CODE"))) return true;
		for (Map<String, String> s : state.data.shares) {
			if (s.get("DVRY_TYPE_CD").equals(r.get("DVRY_TYPE_CD")) && s.get("SHARE_DVRY_TYPE_CD").equals(type)) return true;
		}
		return false;
	}

	/** In the rider's full list: available ones that concern him, and his own unless ended before today. */
	private boolean listed(Map<String, String> o, Map<String, String> r) {
		if (mine(o, r)) return !o.get("ORD_STATUS_CD").startsWith("4") || o.get("MOD_DATE").startsWith(BackendState.now("yyyyMMdd"));
		return open(o) && concerns(o, r);
	}

	/**
	 * AWK3 WK_CODE│DVRY_TYPE_CD│LAST_SYNC│FLAG│ST_CODE│, OD01_17_V01 (the same), OD01_18_V01
	 * HUB_FLAG│BR_CODE│ST_CODE│WK_CODE│LAST_SYNC│ — the rider's orders of that kind as string rows
	 * (55 fields A1, 40 A3, 29 hub). With no token (or one this stand-in never gave) OUT_MSG "A│"
	 * and the full list, else "U│" and the orders changed since; OUT_VAL the new token; AWK3 adds
	 * the rider's 10-field status row in OUT_ROW2. The rows carry the order's CHARGE_TYPE (1 on delivery,
	 * 2 prepaid, 3 at the store) and PAY_TYPE_CD (1001 cash, 1002 card) as kept, ORG_PAY_TYPE (what the
	 * rows of tabs 3-5 read) as the charge type unless the order has its own, and in A3 and hub rows,
	 * whose parsers reformat each date, a date not yet set as NO_DATE.
	 */
	private Services.Reply sync(Services.Request req, String kind) {
		boolean isHub = kind.equals("A3_HUB");
		Map<String, String> r = state.rider(isHub ? req.val(3) : req.val(0));
		if (r == null) r = state.rider(req.info(0));
		if (r == null) return fail("3", "배송원 정보가 없습니다.");
		String token = isHub ? req.val(4) : req.val(2);
		boolean all = !token.matches("\\d+") || Long.parseLong(token) > state.rev();
		Services.Reply reply = new Services.Reply();
		reply.msg = (all ? "A" : "U") + Services.SEP;
		reply.val = String.valueOf(state.rev());
		List<Map<String, String>> rows = new ArrayList<>(state.data.orders);
		rows.sort((a, b) -> Long.compare(num(a.get("MOD_SEQ_NO")), num(b.get("MOD_SEQ_NO"))));
		for (Map<String, String> o : rows) {
			if (!kind.equals(o.get("KIND"))) continue;
			if (all ? !listed(o, r) : num(o.get("MOD_SEQ_NO")) <= Long.parseLong(token) || !concerns(o, r)) continue;
			Map<String, String> w = new LinkedHashMap<>(o);
			if (w.get("ORG_PAY_TYPE") == null || w.get("ORG_PAY_TYPE").isEmpty()) w.put("ORG_PAY_TYPE", o.get("CHARGE_TYPE"));
			if (!kind.equals("A1")) {
				for (String d : new String[] {"CTH_DATE", "CTH_WK_ARR_DATE", "PICKUP_DATE", "END_DATE", "CANCEL_DATE"}) {
					if (w.get(d) == null || w.get(d).isEmpty()) w.put(d, NO_DATE);
				}
			}
			reply.add(1, kind.equals("A1") ? a1Row(w) : kind.equals("A3") ? a3Row(w) : hubRow(w));
		}
		if (kind.equals("A1")) {
			reply.add(2, line(r.get("WK_DATA_STATUS"), r.get("WK_ATTEND_CD"), r.get("CASH_WK"), r.get("NOW_END_CNT"),
					r.get("NOW_CANCEL_CNT"), r.get("TODAY_FEE_SUM"), r.get("CASH_OSTD"), r.get("GRADE_TIME"), r.get("GRADE_CNT"), r.get("GRADE_SUM")));
		}
		return reply;
	}

	private static String[] values(Map<String, String> o, String... keys) {
		String[] v = new String[keys.length];
		for (int i = 0; i < keys.length; i++) v[i] = o.get(keys[i]);
		return v;
	}

	/** The A1 row, as OrderRules.parseOrderRecord reads it. */
	static String a1Row(Map<String, String> o) {
		return line(values(o, "ORD_NO", "ORD_TODAY_ALL_NO", "ORD_STATUS_CD", "CHARGE_TYPE", "PAY_TYPE_CD", "DVRY_AMT",
				"DVRY_EX_CHARGE", "ORD_DATE", "READY_CHANGE_DATE", "CTH_WK_ARR_DATE", "PICKUP_DATE", "END_DATE", "CANCEL_DATE",
				"DVRY_DISTANCE", "SA_APP_ADDR", "EA_ADDR", "READY_CTH_YN", "READY_TIME", "SA_LAT_Y", "SA_LNG_X", "EA_LAT_Y",
				"EA_LNG_X", "CTH_DATE", "ORG_PAY_TYPE", "ORG_ORD_NO", "ST_DVRY_TYPE_CD", "ORD_MEMO", "DVRY_TYPE_CD",
				"CTH_DVRY_TYPE_CD", "CTH_WK_CODE", "MOD_USER_ID", "MOD_DATE", "DVRY_LOCK_TIME", "ORD_MASTER_ST_CODE",
				"ARR_VAN_TYPE_CD", "CHARGE_HISTORY", "DVRY_GRP_TYPE", "MOD_DATE_STAMP", "PRE_CTH_YN", "TAKEOUT_YN",
				"CTH_WK_GOODS_PAY_TYPE", "MOD_SEQ_NO", "SA_ADDR_1", "SA_ADDR_2", "SA_ADDR_3", "SA_ADDR_8", "SA_ADDR_9",
				"SA_ADDR_10", "SA_ADDR_11", "SA_ADDR_12", "SA_ADDR_5", "ORD_TYPE_CD", "PAY_AMT", "CREDIT_TYPE", "DVRY_CNT"));
	}

	/** The A3 row, as OrderRules.parseA3OrderRecord reads it. */
	static String a3Row(Map<String, String> o) {
		return line(values(o, "ORD_NO", "ORG_ORD_NO", "MOD_DATE", "MOD_USER_ID", "MOD_SEQ_NO", "ORD_TODAY_ALL_NO", "ORD_TYPE_CD",
				"ORD_STATUS_CD", "ORD_MASTER_ST_CODE", "ORD_DATE", "ORD_MEMO", "CHARGE_TYPE", "PAY_TYPE_CD", "PAY_AMT",
				"ORG_PAY_TYPE", "READY_CHANGE_DATE", "CTH_DATE", "CTH_WK_CODE", "CTH_WK_ARR_DATE", "CTH_DVRY_TYPE_CD",
				"CTH_WK_GOODS_PAY_TYPE", "PRE_CTH_YN", "PICKUP_DATE", "END_DATE", "CANCEL_DATE", "DVRY_DISTANCE", "DVRY_CNT",
				"DVRY_AMT", "DVRY_EX_CHARGE", "ST_DVRY_TYPE_CD", "DVRY_TYPE_CD", "DVRY_LOCK_TIME", "DVRY_GRP_TYPE",
				"CHARGE_HISTORY", "SA_APP_ADDR", "SA_LAT_Y", "SA_LNG_X", "EA_LAT_Y", "EA_LNG_X", "EA_ADDR"));
	}

	/** The hub row, as OrderRules.parseHubOrderRecord reads it. */
	static String hubRow(Map<String, String> o) {
		return line(values(o, "ORD_NO_LONG", "LOGI_NO", "ORD_DATE", "MOD_DATE", "MOD_USER_ID", "MOD_SEQ_NO", "ORD_TYPE_CD",
				"ORD_STATUS_CD", "ORD_MEMO", "CTH_DATE", "CTH_WK_CODE", "CTH_DVRY_TYPE_CD", "PICKUP_DATE", "END_DATE",
				"CANCEL_DATE", "SA_CODE", "SA_APP_ADDR", "SA_ADDR", "SA_ADDR_DETAIL", "SA_LAT_Y", "SA_LNG_X", "DS_CODE",
				"EA_CODE", "EA_ADDR", "EA_ADDR_DETAIL", "EA_LAT_Y", "EA_LNG_X", "DVRY_DISTANCE", "DVRY_TYPE_CD"));
	}
}
