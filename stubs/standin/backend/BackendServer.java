/*
 * Stand-in for the app's back-end server, which can't be had here. On loopback it serves
 *  - HTTP (port 8085): GET /connectInfo.jsp, which names the TCP address ("host,port") as the
 *    app's TcpManager reads it, and the door POST /admin/order, /admin/message, /admin/notice
 *    (a JSON object of wire fields) through which a run or a test adds to the world, and
 *    POST /auth/bank/v1/owner, the bank-account owner check (the app's BankApiService), also on
 *    port 8080 when free, which the app's default BANK_OWNER_BASE_URL names, and GET /file/<name>,
 *    a notice's attachment from stubs/standin/files;
 *  - TCP (port 9100): frames of a 4-byte little-endian length and UTF-8 text, requests answered
 *    by Services from BackendState.
 * Start alone: java -cp <classes>:<gson jar> standin.backend.BackendServer [data file]
 */
package standin.backend;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {
	public static final int HTTP_PORT = 8085;
	public static final int TCP_PORT = 9100;
	/** The port of the app's default bank-owner base URL (before OD01_14_V01 AWURL points it at HTTP_PORT). */
	public static final int OWNER_PORT = 8080;
	public static final String OWNER_PATH = "/auth/bank/v1/owner";
	public static final String DATA_FILE = "stubs/standin/backend-data.json";

	private final BackendState state;
	private final Services services;
	private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "backend-standin");
		t.setDaemon(true);
		return t;
	});
	private HttpServer http, owner;
	private ServerSocket tcp;
	private final Set<Socket> connections = ConcurrentHashMap.newKeySet();

	public BackendServer(BackendState state) {
		this.state = state;
		this.services = new Services(state);
	}

	public static void main(String[] args) throws IOException {
		BackendServer server = new BackendServer(BackendState.load(Paths.get(args.length > 0 ? args[0] : DATA_FILE)));
		server.start();
		System.out.println("back-end stand-in: http://127.0.0.1:" + HTTP_PORT + "/connectInfo.jsp, tcp 127.0.0.1:" + TCP_PORT);
	}

	/** Binds both ports on loopback, or neither (a BindException when one is taken). */
	public void start() throws IOException {
		InetAddress loopback = InetAddress.getLoopbackAddress();
		tcp = new ServerSocket(TCP_PORT, 50, loopback);
		try {
			http = HttpServer.create(new InetSocketAddress(loopback, HTTP_PORT), 0);
		} catch (IOException e) {
			tcp.close();
			throw e;
		}
		http.createContext("/connectInfo.jsp", this::connectInfo);
		http.createContext("/admin/", this::door);
		http.createContext(OWNER_PATH, this::bankOwner);
		http.createContext("/file/", this::file);
		http.setExecutor(pool);
		http.start();
		try {
			owner = HttpServer.create(new InetSocketAddress(loopback, OWNER_PORT), 0);
			owner.createContext(OWNER_PATH, this::bankOwner);
			owner.setExecutor(pool);
			owner.start();
		} catch (IOException e) {
			System.err.println("back-end stand-in: port " + OWNER_PORT + " taken, bank-owner check on " + HTTP_PORT + " only");
		}
		ServerSocket listening = tcp;
		pool.execute(() -> accept(listening));
	}

	/** Closes the TCP side, its open connections too, so that no back-end answers; HTTP stays up. */
	public void stopTcp() throws IOException {
		tcp.close();
		for (Socket s : connections) s.close();
	}

	/** Listens on the TCP port again after stopTcp. */
	public void startTcp() throws IOException {
		ServerSocket listening = tcp = new ServerSocket(TCP_PORT, 50, InetAddress.getLoopbackAddress());
		pool.execute(() -> accept(listening));
	}

	public void stop() throws IOException {
		http.stop(0);
		if (owner != null) owner.stop(0);
		tcp.close();
		pool.shutdownNow();
	}

	/** ?p=DEVICE_ID,APP_TYPE,VERSION_CODE → "host,port": the host the app asked, this TCP port. */
	private void connectInfo(HttpExchange ex) throws IOException {
		String host = ex.getRequestHeaders().getFirst("Host");
		host = host == null ? "localhost" : host.replaceFirst(":\\d+$", "");
		send(ex, 200, host + "," + TCP_PORT, "text/plain");
	}

	/** GET /file/<name>: the file of that name in stubs/standin/files (the folder beside the data file), as notices' attachment URLs name it. */
	private void file(HttpExchange ex) throws IOException {
		Path file = Paths.get(DATA_FILE).resolveSibling("files").resolve(Paths.get(ex.getRequestURI().getPath()).getFileName().toString());
		if (!Files.isRegularFile(file)) {
			send(ex, 404, "no file", "text/plain");
			return;
		}
		byte[] bytes = Files.readAllBytes(file);
		ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	/**
	 * POST /admin/order | message | notice with a JSON object of fields; answers the new entity, or
	 * 400 and the reason when the body is no such object. /admin/reset reloads the data file;
	 * /admin/sent answers what riders sent (messages, answers, release requests).
	 */
	private void door(HttpExchange ex) throws IOException {
		if (!"POST".equals(ex.getRequestMethod())) {
			send(ex, 405, "POST only", "text/plain");
			return;
		}
		String what = ex.getRequestURI().getPath().substring("/admin/".length());
		Map<String, String> fields;
		try {
			fields = Services.GSON.fromJson(
					new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8),
					new TypeToken<Map<String, String>>() { }.getType());
			if (fields == null && !what.equals("reset")) throw new JsonParseException("the body is empty");
		} catch (JsonParseException e) {
			send(ex, 400, "not a JSON object of wire fields: " + e.getMessage(), "text/plain");
			return;
		}
		Map<String, String> made;
		if (what.equals("reset")) {
			try {
				state.reset(Paths.get(DATA_FILE));
			} catch (IllegalAccessException e) {
				throw new IOException(e);
			}
			made = new java.util.HashMap<>();
		} else if (what.equals("order")) {
			made = state.addOrder(fields);
		} else if (what.equals("message")) {
			made = state.addMessage(fields);
		} else if (what.equals("notice")) {
			made = state.addNotice(fields);
		} else if (what.equals("sent")) {
			send(ex, 200, Services.GSON.toJson(state.data.sent), "application/json; charset=utf-8");
			return;
		} else {
			send(ex, 404, "no such door: " + what, "text/plain");
			return;
		}
		send(ex, 200, Services.GSON.toJson(made), "application/json; charset=utf-8");
	}

	/**
	 * POST {bank_account, bank_type, tgt_code, snd_code} — the owner of that account at that bank,
	 * from the accounts the stand-in knows and the riders' own: {RES_CODE "0000", RES_MSG, BANK_OWNER},
	 * or RES_CODE "9001" when it knows none.
	 */
	private void bankOwner(HttpExchange ex) throws IOException {
		Map<String, String> asked = Services.GSON.fromJson(
				new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8),
				new TypeToken<Map<String, String>>() { }.getType());
		String owner = state.bankOwner(asked == null ? "" : asked.get("bank_type"), asked == null ? "" : asked.get("bank_account"));
		Map<String, String> reply = new java.util.LinkedHashMap<>();
		reply.put("RES_CODE", owner == null ? "9001" : "0000");
		reply.put("RES_MSG", owner == null ? "계좌 정보를 찾을 수 없습니다." : "정상 처리되었습니다.");
		reply.put("BANK_OWNER", owner == null ? "" : owner);
		send(ex, 200, Services.GSON.toJson(reply), "application/json; charset=utf-8");
	}

	private static void send(HttpExchange ex, int status, String body, String type) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	private void accept(ServerSocket tcp) {
		while (!tcp.isClosed()) {
			try {
				Socket socket = tcp.accept();
				pool.execute(() -> serve(socket));
			} catch (IOException e) {
				// closed by stop() or stopTcp()
			}
		}
	}

	/**
	 * One app connection: requests are answered in turn on it. The app drops a connection that is
	 * silent for 10 s, so an empty frame (which it skips) goes out after 5 s without a request.
	 */
	private void serve(Socket socket) {
		connections.add(socket);
		try (Socket s = socket) {
			s.setSoTimeout(5000);
			DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
			OutputStream out = s.getOutputStream();
			byte[] header = new byte[4];
			while (true) {
				try {
					in.readFully(header);
				} catch (SocketTimeoutException e) {
					out.write(new byte[4]);
					continue;
				}
				byte[] body = new byte[header[0] & 0xff | (header[1] & 0xff) << 8 | (header[2] & 0xff) << 16 | (header[3] & 0xff) << 24];
				in.readFully(body);
				Services.Request req = new Services.Request(new String(body, StandardCharsets.UTF_8));
				for (String chunk : services.answer(req).chunks(req.callSeq)) {
					out.write(frame(chunk));
				}
			}
		} catch (Exception e) {
			// the app closed or dropped the connection
		} finally {
			connections.remove(socket);
		}
	}

	/** Length (little-endian, in bytes) and text in one array, so one write sends the frame. */
	private static byte[] frame(String text) {
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		byte[] frame = new byte[body.length + 4];
		for (int i = 0; i < 4; i++) frame[i] = (byte) (body.length >>> (8 * i));
		System.arraycopy(body, 0, frame, 4, body.length);
		return frame;
	}
}
