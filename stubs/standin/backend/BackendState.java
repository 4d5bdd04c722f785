/*
 * Stand-in for the app's back-end server, which can't be had here: the world it keeps in memory
 * (riders, stores, orders, messages, notices, URL config, code groups, latest app version, and
 * the rest that the services read: cash ledger, banks, VAN terminals, delivery groups, contracts,
 * income declarations),
 * loaded at start from a data file (stubs/standin/backend-data.json). Every entity is a map of
 * the wire's own field names; requests and the loopback door change it.
 */
package standin.backend;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackendState {
	/** The data file's shape. */
	static class Data {
		List<Map<String, String>> riders = new ArrayList<>();
		List<Map<String, String>> stores = new ArrayList<>();
		List<Map<String, String>> orders = new ArrayList<>();
		List<Map<String, String>> messages = new ArrayList<>();
		List<Map<String, String>> notices = new ArrayList<>();
		/** OD01_14_V01 groups (AWURL, AUTOPKG): rows of CFG_NAME, CFG_VALUE, CFG_SUB_VALUE. */
		Map<String, List<Map<String, String>>> config = new LinkedHashMap<>();
		/** WK02_01_V01 code groups (O3, CW): rows of DT_CODE, DT_NAME, DT_VALUE_2. */
		Map<String, List<Map<String, String>>> codes = new LinkedHashMap<>();
		/** LN00_01_V02: VERSION_CODE, MESSAGE, URL. */
		Map<String, String> version = new LinkedHashMap<>();
		/** Cash ledger: SEQ, WK_CODE, REG_DATE, TYPE_CD, TYPE_NAME, AMOUNT, BALANCE, MEMO. */
		List<Map<String, String>> ledger = new ArrayList<>();
		/** Bank catalogue: BANK_CODE, BANK_NAME. */
		List<Map<String, String>> banks = new ArrayList<>();
		/** Accounts known to the bank-owner check: BANK_CODE, ACCOUNT, OWNER. */
		List<Map<String, String>> bankAccounts = new ArrayList<>();
		/** VAN catalogue: VAN_CODE, VAN_NAME, VAN_INFO. */
		List<Map<String, String>> vans = new ArrayList<>();
		/** Stores' card terminals: ST_CODE, VAN_TYPE_CD, TID, BIZ_NO, SHOP_NAME, OWNER, ADDR, TEL, VAN_NAME, VAN_PWD. */
		List<Map<String, String>> terminals = new ArrayList<>();
		/** Delivery groups: DVRY_TYPE_CD, the CMM5 group fields but the counts (CMM5 counts them), WK_GPS_DISTANCE, DVRY_GRP_TIME, MESSAGE_LIST_TIME. */
		List<Map<String, String>> groups = new ArrayList<>();
		/** Shared delivery types: DVRY_TYPE_CD, SHARE_DVRY_TYPE_CD, SHARE_NAME, SHARE_TIME. */
		List<Map<String, String>> shares = new ArrayList<>();
		/** Remittance recipients of a branch: BR_CODE, NAME, BANK_CODE, ACCOUNT, LABEL. */
		List<Map<String, String>> remittees = new ArrayList<>();
		/** Contracts: WK_CODE, CONTRACT_DATE, PAY_TYPE, LABOR_IMGS, SECOND_IMGS (comma lists of URLs). */
		List<Map<String, String>> contracts = new ArrayList<>();
		/** Income declarations: WK_CODE, RESIDENT_NO, MONTH (yyyyMM), AMOUNT. */
		List<Map<String, String>> incomes = new ArrayList<>();
		/** What riders sent (MG00_02/03/04 answers and messages); kept, not loaded. */
		List<Map<String, String>> sent = new ArrayList<>();
		/** Remittances (WK02_15) and VAN logs (CL01_01); kept, not loaded. */
		List<Map<String, String>> remittances = new ArrayList<>();
		List<Map<String, String>> vanLogs = new ArrayList<>();
		/** SMS codes handed out, by code: TEL, WK_CODE, EXPIRES; kept, not loaded. */
		Map<String, Map<String, String>> smsCodes = new LinkedHashMap<>();
	}

	final Data data;
	/** Stamped on every change of an order or message as MOD_SEQ_NO / REV, for the syncs. */
	private long rev;
	/** The day's number of the last order; an order number is its date (yyMMdd) followed by that number. */
	private long lastOrderNo = 100000;
	private long lastMsgNo;
	private long lastNoticeSeq;

	BackendState(Data data) {
		this.data = data;
		index();
	}

	/** Puts the world back as the data file holds it (the door's /admin/reset, for a test's start). */
	synchronized void reset(Path file) throws IOException, IllegalAccessException {
		Data fresh = load(file).data;
		for (java.lang.reflect.Field f : Data.class.getDeclaredFields()) f.set(data, f.get(fresh));
		rev = 0;
		index();
	}

	private void index() {
		for (Map<String, String> o : data.orders) lastOrderNo = Math.max(lastOrderNo, number(orderNo(o).substring(6)));
		for (Map<String, String> m : data.messages) lastMsgNo = Math.max(lastMsgNo, number(m.get("MSG_NO")));
		for (Map<String, String> n : data.notices) lastNoticeSeq = Math.max(lastNoticeSeq, number(n.get("SEQ_NO")));
		for (Map<String, String> o : data.orders) fillOrder(o);
		for (Map<String, String> m : data.messages) fillMessage(m);
		for (Map<String, String> n : data.notices) fillNotice(n);
	}

	public static BackendState load(Path file) throws IOException {
		try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
			return new BackendState(new Gson().fromJson(in, Data.class));
		}
	}

	static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	static long number(String s) {
		try {
			return Long.parseLong(s);
		} catch (Exception e) {
			return 0;
		}
	}

	static String orderNo(Map<String, String> o) {
		return "A3_HUB".equals(o.get("KIND")) ? o.get("LOGI_NO") : o.get("ORD_NO");
	}

	private static void fill(Map<String, String> m, String key, String value) {
		if (m.get(key) == null || m.get(key).isEmpty()) m.put(key, value);
	}

	/** Stamps a change of an order (MOD_SEQ_NO, MOD_DATE) for the order syncs. */
	synchronized void touchOrder(Map<String, String> o, String user) {
		o.put("MOD_DATE", now("yyyyMMddHHmmss"));
		o.put("MOD_USER_ID", user);
		o.put("MOD_SEQ_NO", String.valueOf(++rev));
	}

	/** Stamps a change of a message (MOD_DATE, REV) for the message sync. */
	synchronized void touchMessage(Map<String, String> m) {
		m.put("MOD_DATE", now("yyyyMMddHHmmss"));
		m.put("REV", String.valueOf(++rev));
	}

	synchronized long rev() {
		return rev;
	}

	synchronized Map<String, String> rider(String wkCode) {
		return find(data.riders, "WK_CODE", wkCode);
	}

	synchronized Map<String, String> order(String no) {
		for (Map<String, String> o : data.orders) if (no.equals(orderNo(o))) return o;
		return null;
	}

	/** The owner of an account at a bank: from the known accounts, else a rider's payout account; null when none. */
	synchronized String bankOwner(String bankCode, String account) {
		for (Map<String, String> a : data.bankAccounts) {
			if (a.get("BANK_CODE").equals(bankCode) && a.get("ACCOUNT").equals(account)) return a.get("OWNER");
		}
		for (Map<String, String> r : data.riders) {
			if (bankCode != null && bankCode.equals(r.get("BANK_CODE")) && account != null && account.equals(r.get("BANK_ACCOUNT"))) return r.get("BANK_OWNER");
		}
		return null;
	}

	/** The first row whose key holds the value, or null. */
	static Map<String, String> find(List<Map<String, String>> rows, String key, String value) {
		for (Map<String, String> r : rows) if (value != null && value.equals(r.get(key))) return r;
		return null;
	}

	synchronized Map<String, String> store(String stCode) {
		for (Map<String, String> s : data.stores) if (s.get("ST_CODE").equals(stCode)) return s;
		return null;
	}

	synchronized List<Map<String, String>> config(String group) {
		List<Map<String, String>> rows = data.config.get(group);
		return rows == null ? new ArrayList<>() : new ArrayList<>(rows);
	}

	synchronized List<Map<String, String>> codes(String group) {
		List<Map<String, String>> rows = data.codes.get(group);
		return rows == null ? new ArrayList<>() : new ArrayList<>(rows);
	}

	synchronized Map<String, String> version() {
		return new LinkedHashMap<>(data.version);
	}

	/** A new open order: KIND A1 (default), A3 or A3_HUB, with any wire fields given. */
	synchronized Map<String, String> addOrder(Map<String, String> fields) {
		Map<String, String> o = new LinkedHashMap<>(fields);
		data.orders.add(o);
		fillOrder(o);
		return o;
	}

	/** Numbers, dates, status, charge, pay method, fees, lock time and the store's fields that an order left blank. */
	private void fillOrder(Map<String, String> o) {
		fill(o, "KIND", "A1");
		boolean hub = "A3_HUB".equals(o.get("KIND"));
		String no = orderNo(o);
		if (no == null || no.isEmpty()) no = now("yyMMdd") + ++lastOrderNo;
		String time = now("yyyyMMddHHmmss");
		if (hub) {
			fill(o, "LOGI_NO", no);
			fill(o, "ORD_NO_LONG", "H" + no);
			fill(o, "ORD_STATUS_CD", "6101");
		} else {
			fill(o, "ORD_NO", no);
			fill(o, "ORG_ORD_NO", no);
			fill(o, "ORD_TODAY_ALL_NO", no.substring(Math.max(0, no.length() - 6)));
			fill(o, "ORD_STATUS_CD", "2001");
			fill(o, "READY_CHANGE_DATE", time);
			fill(o, "CHARGE_TYPE", "1");
			fill(o, "PAY_TYPE_CD", "1001");
			fill(o, "DVRY_AMT", "3000");
			fill(o, "DVRY_EX_CHARGE", "0");
			fill(o, "DVRY_LOCK_TIME", "0");
		}
		fill(o, "ORD_DATE", time);
		fill(o, "MOD_DATE", time);
		fill(o, "MOD_USER_ID", "admin");
		Map<String, String> st = store(hub ? o.get("SA_CODE") : o.get("ORD_MASTER_ST_CODE"));
		if (st != null) {
			fill(o, "SA_APP_ADDR", st.get("ST_ADDR"));
			fill(o, "SA_LAT_Y", st.get("LAT_Y"));
			fill(o, "SA_LNG_X", st.get("LNG_X"));
			fill(o, "DVRY_TYPE_CD", st.get("DVRY_TYPE_CD"));
		}
		o.put("MOD_SEQ_NO", String.valueOf(++rev));
	}

	/** A new message to riders (RCV_GRP_TYPE/RCV_GRP_CODE name the audience). */
	synchronized Map<String, String> addMessage(Map<String, String> fields) {
		Map<String, String> m = new LinkedHashMap<>(fields);
		data.messages.add(m);
		fillMessage(m);
		return m;
	}

	private void fillMessage(Map<String, String> m) {
		fill(m, "MSG_NO", String.valueOf(++lastMsgNo));
		String time = now("yyyyMMddHHmmss");
		fill(m, "PUT_DATE", time);
		fill(m, "MOD_DATE", time);
		fill(m, "CONF_YN", "N");
		m.put("REV", String.valueOf(++rev));
	}

	/** A new notice; NOTICE_TYPE 3 (default) or 2 picks the list it shows in. */
	synchronized Map<String, String> addNotice(Map<String, String> fields) {
		Map<String, String> n = new LinkedHashMap<>(fields);
		data.notices.add(n);
		fillNotice(n);
		return n;
	}

	private void fillNotice(Map<String, String> n) {
		fill(n, "SEQ_NO", String.valueOf(++lastNoticeSeq));
		fill(n, "NOTICE_TYPE", "3");
		fill(n, "REG_DATE", now("yyyyMMddHHmmss"));
	}
}
