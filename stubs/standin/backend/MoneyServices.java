/*
 * Stand-in for the app's back-end server, which can't be had here: the rider's money (AWK1
 * WK02_*) — cash ledger, balance, payout and remittance, the histories worked out from the
 * completed orders, the contract, and the income declaration.
 */
package standin.backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static standin.backend.Services.fail;
import static standin.backend.Services.num;
import static standin.backend.Services.row;
import static standin.backend.Services.wk6;

class MoneyServices {
	/** The key of the app's util2/CryptoUtil, with which it encrypts the resident number (AES/ECB/PKCS5Padding, Base64). */
	static final String INCOME_KEY = "wk-income-aeskey";

	private final BackendState state;

	MoneyServices(BackendState state) {
		this.state = state;
	}

	void register(Map<String, Services.Handler> handlers) {
		handlers.put("WK02_02_V01", this::ledger);
		handlers.put("WK02_03_V01", this::feeHistory);
		handlers.put("WK02_04_V01", this::salesHistory);
		handlers.put("WK02_05_V01", this::payoutInfo);
		handlers.put("WK02_06_V01", this::payout);
		handlers.put("WK02_07_V01", this::contract);
		handlers.put("WK02_13_V01", this::orderRemittanceInfo);
		handlers.put("WK02_14_V01", this::remittanceInfo);
		handlers.put("WK02_15_V01", this::remittance);
		handlers.put("WK02_17_V01", this::income);
	}

	/** What the rider may take out: the balance less the deposit, never below 0. */
	static long usable(Map<String, String> r) {
		return Math.max(0, num(r.get("CASH_WK")) - num(r.get("DEPOSIT")));
	}

	/** Changes the rider's balance and writes the ledger row (type from code group CW). */
	void book(Map<String, String> r, String typeCd, long amount, String memo) {
		Services.add(r, "CASH_WK", amount);
		long seq = 0;
		for (Map<String, String> l : state.data.ledger) seq = Math.max(seq, num(l.get("SEQ")));
		Map<String, String> name = BackendState.find(state.codes("CW"), "DT_CODE", typeCd);
		Map<String, String> l = new java.util.LinkedHashMap<>();
		l.put("SEQ", String.valueOf(seq + 1));
		l.put("WK_CODE", r.get("WK_CODE"));
		l.put("REG_DATE", BackendState.now("yyyyMMddHHmmss"));
		l.put("TYPE_CD", typeCd);
		l.put("TYPE_NAME", name == null ? "" : name.get("DT_NAME"));
		l.put("AMOUNT", String.valueOf(amount));
		l.put("BALANCE", r.get("CASH_WK"));
		l.put("MEMO", memo);
		state.data.ledger.add(l);
	}

	/** yyyyMMdd… falls in [from, to] (yyyyMMdd) by its day. */
	static boolean inDays(String date, String from, String to) {
		if (date == null || date.length() < 8) return false;
		String day = date.substring(0, 8);
		return day.compareTo(from) >= 0 && day.compareTo(to) <= 0;
	}

	/**
	 * WK02_02_V01 LAST_SEQ│20│WK_CODE│FROM│TO│TYPE│ — the rider's ledger rows of those days (and
	 * type, "" all), newest first, below LAST_SEQ unless 0, at most 20: C_0 seq, C_1 date,
	 * C_2 type name, C_3 amount, C_4 balance after, C_5 memo.
	 */
	private Services.Reply ledger(Services.Request req) {
		long last = num(req.val(0));
		long size = num(req.val(1));
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> l : state.data.ledger) {
			if (!l.get("WK_CODE").equals(req.val(2)) || !inDays(l.get("REG_DATE"), req.val(3), req.val(4))) continue;
			if (!req.val(5).isEmpty() && !req.val(5).equals(l.get("TYPE_CD"))) continue;
			if (last != 0 && num(l.get("SEQ")) >= last) continue;
			rows.add(l);
		}
		rows.sort((a, b) -> Long.compare(num(b.get("SEQ")), num(a.get("SEQ"))));
		Services.Reply reply = new Services.Reply();
		for (Map<String, String> l : rows.subList(0, (int) Math.min(rows.size(), size > 0 ? size : 20))) {
			reply.add(1, row("C_0", l.get("SEQ"), "C_1", l.get("REG_DATE"), "C_2", l.get("TYPE_NAME"),
					"C_3", l.get("AMOUNT"), "C_4", l.get("BALANCE"), "C_5", l.get("MEMO")));
		}
		return reply;
	}

	/** The rider's orders ended (4001, by END_DATE) or cancelled (4002, by CANCEL_DATE) in those days, by day. */
	private Map<String, List<Map<String, String>>> byDay(String wkCode, String from, String to, String status, String dateKey) {
		Map<String, List<Map<String, String>>> days = new TreeMap<>();
		for (Map<String, String> o : state.data.orders) {
			if (!wkCode.equals(o.get("CTH_WK_CODE")) || !status.equals(o.get("ORD_STATUS_CD"))) continue;
			if (!inDays(o.get(dateKey), from, to)) continue;
			days.computeIfAbsent(o.get(dateKey).substring(0, 8), d -> new ArrayList<>()).add(o);
		}
		return days;
	}

	/** WK02_03_V01 WK_CODE│FROM│TO│ — per day: C_0 date, C_1 completed, C_2 cancelled, C_3 fees (fee + extra). */
	private Services.Reply feeHistory(Services.Request req) {
		Map<String, List<Map<String, String>>> done = byDay(req.val(0), req.val(1), req.val(2), "4001", "END_DATE");
		Map<String, List<Map<String, String>>> cancelled = byDay(req.val(0), req.val(1), req.val(2), "4002", "CANCEL_DATE");
		TreeMap<String, String> days = new TreeMap<>();
		for (String d : done.keySet()) days.put(d, d);
		for (String d : cancelled.keySet()) days.put(d, d);
		Services.Reply reply = new Services.Reply();
		for (String d : days.descendingKeySet()) {
			long fee = 0;
			List<Map<String, String>> orders = done.containsKey(d) ? done.get(d) : new ArrayList<>();
			for (Map<String, String> o : orders) fee += num(o.get("DVRY_AMT")) + num(o.get("DVRY_EX_CHARGE"));
			reply.add(1, row("C_0", d, "C_1", String.valueOf(orders.size()),
					"C_2", String.valueOf(cancelled.containsKey(d) ? cancelled.get(d).size() : 0), "C_3", String.valueOf(fee)));
		}
		return reply;
	}

	/**
	 * WK02_04_V01 WK_CODE│FROM│TO│ — the goods amounts of the rider's completed orders per day:
	 * C_0 date, C_1/C_2 all (count, amount), C_3/C_4 prepaid (CHARGE_TYPE 2), C_5/C_6 card (PAY_TYPE_CD 1002, not prepaid).
	 */
	private Services.Reply salesHistory(Services.Request req) {
		Services.Reply reply = new Services.Reply();
		Map<String, List<Map<String, String>>> done = byDay(req.val(0), req.val(1), req.val(2), "4001", "END_DATE");
		for (String d : ((TreeMap<String, List<Map<String, String>>>) done).descendingKeySet()) {
			long[] c = new long[6];
			for (Map<String, String> o : done.get(d)) {
				long amt = num(o.get("PAY_AMOUNT") != null ? o.get("PAY_AMOUNT") : o.get("PAY_AMT"));
				c[0]++;
				c[1] += amt;
				if ("2".equals(o.get("CHARGE_TYPE"))) {
					c[2]++;
					c[3] += num(o.get("GOODS_AMT"));
				} else if ("1002".equals(o.get("PAY_TYPE_CD"))) {
					c[4]++;
					c[5] += amt;
				}
			}
			reply.add(1, row("C_0", d, "C_1", "" + c[0], "C_2", "" + c[1], "C_3", "" + c[2], "C_4", "" + c[3], "C_5", "" + c[4], "C_6", "" + c[5]));
		}
		return reply;
	}

	/**
	 * WK02_05_V01 WK_CODE│ — C_0 balance, C_1 deposit, C_2 usable, C_3 bank, C_4 account,
	 * C_5 owner, C_6 bank code, C_7 receivables.
	 */
	private Services.Reply payoutInfo(Services.Request req) {
		Map<String, String> r = Services.rider(state, req, req.val(0));
		if (r == null) return fail("0", "배송원 정보가 없습니다.");
		return new Services.Reply().add(1, row("C_0", r.get("CASH_WK"), "C_1", r.get("DEPOSIT"), "C_2", String.valueOf(usable(r)),
				"C_3", r.get("BANK_NAME"), "C_4", r.get("BANK_ACCOUNT"), "C_5", r.get("BANK_OWNER"), "C_6", r.get("BANK_CODE"),
				"C_7", r.get("CASH_OSTD")));
	}

	/** The PIN and amount of a payout or remittance: null when good, else the refusal. */
	private static Services.Reply checkPay(Map<String, String> r, String pin, String amount) {
		if (r == null) return fail("0", "배송원 정보가 없습니다.");
		if (!"Y".equals(r.get("PIN_NUM_YN"))) return fail("0", "출금 비밀번호를 먼저 설정하세요.");
		if (!pin.equals(r.get("PIN"))) return fail("0", "출금 비밀번호가 일치하지 않습니다.");
		long amt = num(amount);
		if (!amount.trim().matches("[\\d,]+") || amt <= 0) return fail("0", "금액을 입력하세요.");
		if (amt > usable(r)) return fail("0", "출금 가능 금액을 초과하였습니다.");
		return null;
	}

	/**
	 * WK02_06_V01 PIN│AMOUNT│BANK_CODE│ACCOUNT│OWNER│4│WK_CODE││ — with the PIN right and the
	 * amount within the usable balance, the balance drops and the ledger gets a payout row; the
	 * reply carries saveWkData's six values at C_1..C_6, where TransPayResultRunnable reads them.
	 */
	private Services.Reply payout(Services.Request req) {
		Map<String, String> r = Services.rider(state, req, req.val(6));
		Services.Reply refused = checkPay(r, req.val(0), req.val(1));
		if (refused != null) return refused;
		book(r, "02", -num(req.val(1)), req.val(2) + " " + req.val(3) + " " + req.val(4));
		return new Services.Reply().add(1, row("C_1", r.get("WK_DATA_STATUS"), "C_2", r.get("WK_ATTEND_CD"), "C_3", r.get("CASH_WK"),
				"C_4", r.get("NOW_END_CNT"), "C_5", r.get("NOW_CANCEL_CNT"), "C_6", r.get("TODAY_FEE_SUM")));
	}

	/** WK02_07_V01 WK_CODE│ — OUT_ROW1 {C_0 date, C_1 pay type}, OUT_ROW2/3 the two contracts' pages [{C_1: image URL}]. */
	private Services.Reply contract(Services.Request req) {
		Map<String, String> c = BackendState.find(state.data.contracts, "WK_CODE", req.val(0));
		if (c == null) return fail("0", "등록된 계약서가 없습니다.");
		Services.Reply reply = new Services.Reply().add(1, row("C_0", c.get("CONTRACT_DATE"), "C_1", c.get("PAY_TYPE")));
		for (String url : c.get("LABOR_IMGS").split(",")) if (!url.isEmpty()) reply.add(2, row("C_0", "", "C_1", url));
		for (String url : c.get("SECOND_IMGS").split(",")) if (!url.isEmpty()) reply.add(3, row("C_0", "", "C_1", url));
		return reply;
	}

	/** The balance row of the remittance screens: C_0 balance, C_1 deposit, C_2 usable, C_3 receivables. */
	private static JsonObject balance(Map<String, String> r) {
		return row("C_0", r.get("CASH_WK"), "C_1", r.get("DEPOSIT"), "C_2", String.valueOf(usable(r)), "C_3", r.get("CASH_OSTD"));
	}

	/** The recipients of the rider's branch. */
	private List<Map<String, String>> remittees(Map<String, String> r) {
		List<Map<String, String>> list = new ArrayList<>();
		for (Map<String, String> m : state.data.remittees) if (m.get("BR_CODE").equals(r.get("BR_CODE"))) list.add(m);
		return list;
	}

	/**
	 * WK02_13_V01 WK_CODE│ORD_NO│ — OUT_ROW1 the balance row, OUT_ROW2 one row of 7 recipients as
	 * (bank code, account, label) at C_0…C_20 (the 7th empty when the branch has only 6).
	 */
	private Services.Reply orderRemittanceInfo(Services.Request req) {
		Map<String, String> r = Services.rider(state, req, req.val(0));
		if (r == null) return fail("0", "배송원 정보가 없습니다.");
		if (state.order(req.val(1)) == null) return fail("0", "주문 정보가 없습니다.");
		List<Map<String, String>> list = remittees(r);
		String[] kv = new String[42];
		for (int i = 0; i < 7; i++) {
			Map<String, String> m = i < list.size() ? list.get(i) : null;
			String[] triple = {m == null ? "" : m.get("BANK_CODE"), m == null ? "" : m.get("ACCOUNT"), m == null ? "" : m.get("LABEL")};
			for (int j = 0; j < 3; j++) {
				kv[(i * 3 + j) * 2] = "C_" + (i * 3 + j);
				kv[(i * 3 + j) * 2 + 1] = triple[j];
			}
		}
		return new Services.Reply().add(1, balance(r)).add(2, row(kv));
	}

	/** WK02_14_V01 WK_CODE│0│ — OUT_ROW1 the balance row, OUT_ROW2 one row of 5 recipients as (bank name, account, label) at C_0…C_14. */
	private Services.Reply remittanceInfo(Services.Request req) {
		Map<String, String> r = Services.rider(state, req, req.val(0));
		if (r == null) return fail("0", "배송원 정보가 없습니다.");
		List<Map<String, String>> list = remittees(r);
		String[] kv = new String[30];
		for (int i = 0; i < 5; i++) {
			Map<String, String> m = i < list.size() ? list.get(i) : null;
			String[] triple = {m == null ? "" : m.get("NAME"), m == null ? "" : m.get("ACCOUNT"), m == null ? "" : m.get("LABEL")};
			for (int j = 0; j < 3; j++) {
				kv[(i * 3 + j) * 2] = "C_" + (i * 3 + j);
				kv[(i * 3 + j) * 2 + 1] = triple[j];
			}
		}
		return new Services.Reply().add(1, balance(r)).add(2, row(kv));
	}

	/**
	 * WK02_15_V01 PIN│4│WK_CODE│TO_1│TO_2│1005│AMOUNT│ORD_NO or 0│ (TO_1/TO_2: bank code and account
	 * from the order screen, account and bank name from the general one) — with the PIN right and
	 * the amount within the usable balance, the balance drops, the ledger and the remittance log
	 * get a row: the WK6 row.
	 */
	private Services.Reply remittance(Services.Request req) {
		Map<String, String> r = Services.rider(state, req, req.val(2));
		Services.Reply refused = checkPay(r, req.val(0), req.val(6));
		if (refused != null) return refused;
		book(r, "04", -num(req.val(6)), req.val(3) + " " + req.val(4) + ("0".equals(req.val(7)) ? "" : " 주문:" + req.val(7)));
		Map<String, String> log = new java.util.LinkedHashMap<>();
		log.put("WK_CODE", r.get("WK_CODE"));
		log.put("TO_1", req.val(3));
		log.put("TO_2", req.val(4));
		log.put("TYPE", req.val(5));
		log.put("AMOUNT", req.val(6));
		log.put("ORD_NO", req.val(7));
		log.put("REG_DATE", BackendState.now("yyyyMMddHHmmss"));
		state.data.remittances.add(log);
		return new Services.Reply().add(1, wk6(r, ""));
	}

	/**
	 * WK02_17_V01 ENC_RESIDENT_NO│START│END│ (START yyMMddHHmmss, the month's first day) — the
	 * number decrypted as CryptoUtil encrypted it; when it is the rider's, OUT_VAL is the income
	 * declared for that month ("0" when none).
	 */
	private Services.Reply income(Services.Request req) {
		Map<String, String> r = state.rider(req.info(0));
		if (r == null) return fail("0", "배송원 정보가 없습니다.");
		String residentNo;
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(INCOME_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
			residentNo = new String(cipher.doFinal(Base64.getMimeDecoder().decode(req.val(0))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return fail("0", "주민번호를 확인할 수 없습니다.");
		}
		if (req.val(1).length() < 4) return fail("0", "조회 기간이 없습니다.");
		String month = "20" + req.val(1).substring(0, 4);
		Services.Reply reply = new Services.Reply();
		reply.val = "0";
		boolean known = false;
		for (Map<String, String> i : state.data.incomes) {
			if (!i.get("WK_CODE").equals(r.get("WK_CODE")) || !i.get("RESIDENT_NO").equals(residentNo)) continue;
			known = true;
			if (i.get("MONTH").equals(month)) reply.val = i.get("AMOUNT");
		}
		return known ? reply : fail("0", "주민번호가 일치하지 않습니다.");
	}
}
