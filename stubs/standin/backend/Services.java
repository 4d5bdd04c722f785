/*
 * Stand-in for the app's back-end server, which can't be had here: its TCP services. A request is
 * the envelope that the app's GsonUtil.buildRequest writes (CALLTYPE, REQNUM, VAL, INFO, CALLSEQ);
 * it is dispatched on REQNUM, or on CALLTYPE where REQNUM is empty, and answered from
 * BackendState. A reply is cut into chunks as TcpManager and JsonMerger read them. The handlers of
 * each area stand in their own class (LoginServices, AccountServices, MoneyServices,
 * OrderServices, MessageServices), registered here; one request is handled at a time, so that two
 * riders' catches of one order can't both win.
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Services {
	/** Field separator of VAL, INFO and string rows: U+2502. */
	static final String SEP = "\u2502";
	/** Rows per chunk; a longer reply goes out as "0" chunks and a final "1" chunk. */
	static final int CHUNK_ROWS = 5;

	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	static class Request {
		final String callType, reqNum, callSeq;
		final String[] val, info;

		Request(String body) {
			JsonObject json = new JsonParser().parse(body).getAsJsonObject();
			callType = str(json, "CALLTYPE");
			reqNum = str(json, "REQNUM");
			callSeq = str(json, "CALLSEQ");
			val = fields(str(json, "VAL"));
			info = fields(str(json, "INFO"));
		}

		String val(int i) {
			return i < val.length ? val[i] : "";
		}

		String info(int i) {
			return i < info.length ? info[i] : "";
		}

		private static String str(JsonObject json, String key) {
			JsonElement e = json.get(key);
			return e == null || e.isJsonNull() ? "" : e.getAsString();
		}
	}

	/** Splits "a│b││" into [a, b, ""]: every field, the last too, ends with │; &quot; is ". */
	static String[] fields(String s) {
		if (s.isEmpty()) return new String[0];
		String[] parts = s.replace("&quot;", "\"").split(SEP, -1);
		return parts[parts.length - 1].isEmpty() ? Arrays.copyOf(parts, parts.length - 1) : parts;
	}

	static class Reply {
		String code = "1", msg = "", val = "";
		final List<List<Object>> rows = Arrays.<List<Object>>asList(
				new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>());

		Reply add(int rowNo, Object row) {
			rows.get(rowNo - 1).add(row);
			return this;
		}

		/** Chunk bodies: flag ("0" more follow, "1" last) + 4 ignored characters + JSON. */
		List<String> chunks(String callSeq) {
			int most = 0;
			for (List<Object> r : rows) most = Math.max(most, r.size());
			int count = Math.max(1, (most + CHUNK_ROWS - 1) / CHUNK_ROWS);
			List<String> chunks = new ArrayList<>();
			for (int c = 0; c < count; c++) {
				JsonObject json = new JsonObject();
				json.addProperty("CALLSEQ", callSeq);
				json.addProperty("OUT_CODE", code);
				json.addProperty("OUT_MSG", msg);
				json.addProperty("OUT_VAL", val);
				for (int n = 0; n < 4; n++) {
					List<Object> all = rows.get(n);
					JsonArray part = new JsonArray();
					for (int i = c * CHUNK_ROWS; i < Math.min(all.size(), (c + 1) * CHUNK_ROWS); i++) {
						part.add(GSON.toJsonTree(all.get(i)));
					}
					json.add("OUT_ROW" + (n + 1), part);
				}
				chunks.add((c == count - 1 ? "1" : "0") + "0000" + GSON.toJson(json));
			}
			return chunks;
		}
	}

	/** An object row: keys and values in turn, e.g. ("C_1", "a", "C_2", "b"); null is "". */
	static JsonObject row(String... keysAndValues) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			o.addProperty(keysAndValues[i], keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1]);
		}
		return o;
	}

	/** A refusal: OUT_CODE (not "1") and the message that the app shows. */
	static Reply fail(String code, String msg) {
		Reply reply = new Reply();
		reply.code = code;
		reply.msg = msg;
		return reply;
	}

	/** A value joined as a string row: every field, the last too, ends with │. */
	static String line(String... fields) {
		StringBuilder sb = new StringBuilder();
		for (String f : fields) sb.append(f == null ? "" : f).append(SEP);
		return sb.toString();
	}

	/** The rider's WK6 row (saveWkData's six values); seq is the changed order's MOD_SEQ_NO, in C_6 and C_8. */
	static JsonObject wk6(Map<String, String> r, String seq) {
		return row("C_0", r.get("WK_DATA_STATUS"), "C_1", r.get("WK_ATTEND_CD"), "C_2", r.get("CASH_WK"),
				"C_3", r.get("NOW_END_CNT"), "C_4", r.get("NOW_CANCEL_CNT"), "C_5", r.get("TODAY_FEE_SUM"),
				"C_6", seq, "C_7", "", "C_8", seq);
	}

	/** The rider a request is about: the WK_CODE given in VAL, else INFO's first field. */
	static Map<String, String> rider(BackendState state, Request req, String wkCode) {
		Map<String, String> r = state.rider(wkCode);
		return r != null ? r : state.rider(req.info(0));
	}

	static long num(String s) {
		return BackendState.number(s == null ? "" : s.replace(",", "").trim());
	}

	static void add(Map<String, String> m, String key, long delta) {
		m.put(key, String.valueOf(num(m.get(key)) + delta));
	}

	interface Handler {
		Reply handle(Request req);
	}

	private final BackendState state;
	private final Map<String, Handler> handlers = new HashMap<>();

	Services(BackendState state) {
		this.state = state;
		handlers.put("OD01_14_V01", this::configGroup);
		handlers.put("WK02_01_V01", this::codeGroup);
		handlers.put("DBT", this::serverTime);
		handlers.put("LN00_01_V02", this::versionCheck);
		new LoginServices(state).register(handlers);
		new AccountServices(state).register(handlers);
		new MoneyServices(state).register(handlers);
		new OrderServices(state).register(handlers);
		new MessageServices(state).register(handlers);
	}

	Reply answer(Request req) {
		Handler h = handlers.get(req.reqNum.isEmpty() ? req.callType : req.reqNum);
		if (h != null) {
			synchronized (state) {
				return h.handle(req);
			}
		}
		Reply reply = new Reply();
		reply.code = "0";
		reply.msg = "처리할 수 없는 요청입니다.";
		return reply;
	}

	/** OD01_14_V01 GROUP││1││ — AWURL (key, base URL, sub URL) or AUTOPKG (name, package): MemberInfo rows. */
	private Reply configGroup(Request req) {
		Reply reply = new Reply();
		for (Map<String, String> r : state.config(req.val(0))) {
			reply.add(1, row("C_1", r.get("CFG_NAME"), "C_2", r.get("CFG_VALUE"), "C_6", r.get("CFG_SUB_VALUE")));
		}
		return reply;
	}

	/** WK02_01_V01 GROUP│││1││ — code group (O3 order paths, CW cash types): CancelInfo rows. */
	private Reply codeGroup(Request req) {
		Reply reply = new Reply();
		for (Map<String, String> r : state.codes(req.val(0))) {
			reply.add(1, row("C_2", r.get("DT_CODE"), "C_3", r.get("DT_NAME"), "C_10", r.get("DT_VALUE_2")));
		}
		return reply;
	}

	/** DBT — the server clock in OUT_VAL, in this machine's time zone like the app's. */
	private Reply serverTime(Request req) {
		Reply reply = new Reply();
		reply.val = BackendState.now("yyyyMMddHHmmssSSS");
		return reply;
	}

	/**
	 * LN00_01_V02 VERSION_CODE│ — latestYn "Y" when the app's version code reaches the latest one;
	 * with the message and download URL: a CustomerInfo row.
	 */
	private Reply versionCheck(Request req) {
		Map<String, String> v = state.version();
		String have = req.val(0);
		boolean latest = have.matches("\\d+") && Long.parseLong(have) >= Long.parseLong(v.get("VERSION_CODE"));
		return new Reply().add(1, row("C_0", latest ? "Y" : "N", "C_1", v.get("MESSAGE"), "C_2", v.get("URL")));
	}
}
