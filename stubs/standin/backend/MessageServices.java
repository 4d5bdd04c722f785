/*
 * Stand-in for the app's back-end server, which can't be had here: messages (MSG1 MG00_01_V01
 * sync, MSG2 MG00_02/03/04 what riders send) and notices (WK02_09_V01 list, WK02_10_V01 detail).
 */
package standin.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.backend.Services.fail;
import static standin.backend.Services.line;
import static standin.backend.Services.num;
import static standin.backend.Services.row;

class MessageServices {
	private final BackendState state;

	MessageServices(BackendState state) {
		this.state = state;
	}

	void register(Map<String, Services.Handler> handlers) {
		handlers.put("MG00_01_V01", this::sync);
		handlers.put("MG00_02_V01", this::answer);
		handlers.put("MG00_03_V01", this::send);
		handlers.put("MG00_04_V01", this::cancelRequest);
		handlers.put("WK02_09_V01", this::notices);
		handlers.put("WK02_10_V01", this::notice);
	}

	/** Whether a message is for the rider: RCV_GRP_CODE empty (all) or one of his codes (rider, store, branch, head office, type). */
	static boolean forRider(Map<String, String> m, Map<String, String> r) {
		String to = m.get("RCV_GRP_CODE");
		return to == null || to.isEmpty() || Arrays.asList(r.get("WK_CODE"), r.get("ST_CODE"), r.get("BR_CODE"),
				r.get("HD_CODE"), r.get("DVRY_TYPE_CD")).contains(to);
	}

	/** Whether the rider confirmed it (CONF_BY: the riders who did, comma-separated). */
	static boolean confirmed(Map<String, String> m, Map<String, String> r) {
		return m.get("CONF_BY") != null && Arrays.asList(m.get("CONF_BY").split(",")).contains(r.get("WK_CODE"));
	}

	/**
	 * MG00_01_V01 W│HD_CODE│BR_CODE│ST_CODE│WK_CODE│DVRY_TYPE_CD│DEVICE_ID│LAST_SYNC│ — the rider's
	 * messages changed at or after LAST_SYNC (all when empty) as 31-field string rows, CONF_YN his
	 * own; OUT_VAL the next token (yyyyMMddHHmmss, now).
	 */
	private Services.Reply sync(Services.Request req) {
		Map<String, String> r = Services.rider(state, req, req.val(4));
		if (r == null) return fail("0", "배송원 정보가 없습니다.");
		String since = req.val(7);
		Services.Reply reply = new Services.Reply();
		reply.val = BackendState.now("yyyyMMddHHmmss");
		List<Map<String, String>> rows = new ArrayList<>(state.data.messages);
		rows.sort((a, b) -> Long.compare(num(a.get("MSG_NO")), num(b.get("MSG_NO"))));
		for (Map<String, String> m : rows) {
			if (!forRider(m, r) || m.get("MOD_DATE").compareTo(since) < 0) continue;
			reply.add(1, line(m.get("MSG_NO"), m.get("PUT_DATE"), m.get("CHANNEL_TYPE"), m.get("VIEW_TYPE"), m.get("MSG_TYPE_CODE"),
					m.get("MSG_TITLE"), m.get("MSG_CONTENT"), m.get("BTN1_TYPE"), m.get("BTN1_TEXT"), m.get("BTN2_TYPE"),
					m.get("BTN2_TEXT"), m.get("BTN3_TYPE"), m.get("BTN3_TEXT"), m.get("CON_TYPE"), m.get("CON_SEQ_NO"),
					m.get("ADD_VALUE_1"), m.get("ADD_VALUE_2"), m.get("ADD_VALUE_3"), m.get("SND_GRP_TYPE"), m.get("SND_GRP_CODE"),
					m.get("SND_GRP_ID"), m.get("SND_DEVICE_ID"), m.get("SND_DEVICE_TYPE"), m.get("MSG_SOUND"), m.get("MOD_DATE"),
					confirmed(m, r) ? "Y" : "N", m.get("RCV_GRP_TYPE"), m.get("RCV_GRP_CODE"), m.get("RCV_GRP_ID"),
					m.get("RCV_DEVICE_ID"), m.get("RCV_DEVICE_TYPE")));
		}
		return reply;
	}

	/** Keeps what a rider sent, under the field names given, with the time. */
	private Map<String, String> keep(Services.Request req, String kind, String... names) {
		Map<String, String> s = new LinkedHashMap<>();
		s.put("KIND", kind);
		for (int i = 0; i < names.length; i++) if (!names[i].isEmpty()) s.put(names[i], req.val(i));
		s.put("REG_DATE", BackendState.now("yyyyMMddHHmmss"));
		state.data.sent.add(s);
		return s;
	}

	/**
	 * MG00_02_V01 MSG_NO│BTN_TYPE│MSG_TYPE_CODE│CON_SEQ_NO│TITLE│CONTENT│W│WK_CODE│WK_ID│DEVICE_ID│A│ADD1…ADD5│
	 * — the rider's button or answer kept and the message confirmed by him. Base reply.
	 */
	private Services.Reply answer(Services.Request req) {
		Map<String, String> r = Services.rider(state, req, req.val(7));
		Map<String, String> m = BackendState.find(state.data.messages, "MSG_NO", req.val(0));
		if (r == null || m == null) return fail("0", "메시지 정보가 없습니다.");
		keep(req, "ANSWER", "MSG_NO", "BTN_TYPE", "MSG_TYPE_CODE", "CON_SEQ_NO", "MSG_TITLE", "MSG_CONTENT", "SND_GRP_TYPE",
				"WK_CODE", "WK_ID", "DEVICE_ID", "DEVICE_TYPE", "ADD_VALUE_1", "ADD_VALUE_2", "ADD_VALUE_3", "ADD_VALUE_4", "ADD_VALUE_5");
		if (!confirmed(m, r)) m.put("CONF_BY", (m.get("CONF_BY") == null || m.get("CONF_BY").isEmpty() ? "" : m.get("CONF_BY") + ",") + r.get("WK_CODE"));
		state.touchMessage(m);
		return new Services.Reply();
	}

	/**
	 * MG00_03_V01 CHANNEL│VIEW│MSG_TYPE_CODE│TITLE│CONTENT│CON_TYPE│CON_SEQ_NO│ADD1│ADD2│ADD3│W│WK_CODE│WK_ID│DEVICE_ID│A│RCV_GRP_TYPE│RCV_GRP_CODE│││
	 * — the rider's message to a store (3) or branch (5) kept. Base reply.
	 */
	private Services.Reply send(Services.Request req) {
		keep(req, "MESSAGE", "CHANNEL_TYPE", "VIEW_TYPE", "MSG_TYPE_CODE", "MSG_TITLE", "MSG_CONTENT", "CON_TYPE", "CON_SEQ_NO",
				"ADD_VALUE_1", "ADD_VALUE_2", "ADD_VALUE_3", "SND_GRP_TYPE", "WK_CODE", "WK_ID", "DEVICE_ID", "DEVICE_TYPE",
				"RCV_GRP_TYPE", "RCV_GRP_CODE");
		return new Services.Reply();
	}

	/** MG00_04_V01 ORD_NO│BR_CODE│WK_CODE│WK_ID│DEVICE_ID│ — the rider asks to be released from his order: CANCEL_REQ_YN Y, kept for the branch. Base reply. */
	private Services.Reply cancelRequest(Services.Request req) {
		Map<String, String> o = state.order(req.val(0));
		Map<String, String> r = Services.rider(state, req, req.val(2));
		if (o == null || r == null) return fail("0", "주문 정보가 없습니다.");
		if (!r.get("WK_CODE").equals(o.get("CTH_WK_CODE")) || o.get("ORD_STATUS_CD").startsWith("4")) {
			return fail("0", "배차취소를 요청할 수 없는 주문입니다.");
		}
		if ("Y".equals(o.get("CANCEL_REQ_YN"))) return fail("0", "이미 배차취소를 요청하였습니다.");
		o.put("CANCEL_REQ_YN", "Y");
		keep(req, "CANCEL_REQUEST", "ORD_NO", "BR_CODE", "WK_CODE", "WK_ID", "DEVICE_ID");
		return new Services.Reply();
	}

	/** WK02_09_V01 START_SEQ│SIZE│WK_CODE│TYPE│ — notices of the type, newest first, below START_SEQ unless 0: C_0 seq, C_1 title, C_2 date. */
	private Services.Reply notices(Services.Request req) {
		long start = num(req.val(0));
		long size = num(req.val(1)) > 0 ? num(req.val(1)) : 20;
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> n : state.data.notices) {
			if (n.get("NOTICE_TYPE").equals(req.val(3)) && (start == 0 || num(n.get("SEQ_NO")) < start)) rows.add(n);
		}
		rows.sort((a, b) -> Long.compare(num(b.get("SEQ_NO")), num(a.get("SEQ_NO"))));
		Services.Reply reply = new Services.Reply();
		for (Map<String, String> n : rows.subList(0, (int) Math.min(size, rows.size()))) {
			reply.add(1, row("C_0", n.get("SEQ_NO"), "C_1", n.get("TITLE"), "C_2", n.get("REG_DATE")));
		}
		return reply;
	}

	/** WK02_10_V01 WK_CODE│TYPE│SEQ_NO│ — C_0 seq, C_1 title, C_2 date, C_3 body, C_5…C_7 image URLs. */
	private Services.Reply notice(Services.Request req) {
		Map<String, String> n = BackendState.find(state.data.notices, "SEQ_NO", req.val(2));
		if (n == null) return fail("0", "공지사항이 없습니다.");
		return new Services.Reply().add(1, row("C_0", n.get("SEQ_NO"), "C_1", n.get("TITLE"), "C_2", n.get("REG_DATE"),
				"C_3", n.get("CONTENT"), "C_4", "", "C_5", n.get("IMG1"), "C_6", n.get("IMG2"), "C_7", n.get("IMG3")));
	}
}
