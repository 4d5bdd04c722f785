/*
 * Keeps one shared TCP connection to a server whose host and port are first fetched over HTTP,
 * sends JSON requests over it and routes the replies back by call sequence. A caller registers a
 * listener under a callSeq with sendRequest. An AsyncTask then frames the JSON behind a 4-byte
 * length header and writes it. The manager is itself a daemon thread whose run loop reads
 * length-prefixed frames and buffers body chunks until one marked final arrives. It then merges
 * every chunk with that CALLSEQ and hands the result to the listener. Any read or parse failure
 * drops the connection, which fails every pending listener at once.
 */
package com.lordefen.wk.json;

import android.os.AsyncTask;

import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.util2.CommonUtil;
import com.lordefen.wk.util2.DeviceInfo;
import com.lordefen.wk.util2.Logger2;
import com.lordefen.wk.util2.StringUtil;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TcpManager extends Thread {
	private static Logger logger = LoggerFactory.getLogger(TcpManager.class);

	private final String tag = getClass().getSimpleName();
	/**
	 * Read once when the singleton is built. When true, whole sent packets and received bodies are
	 * written to the log.
	 */
	private final boolean debugMode = CommonUtil.isDebuggable(DeliveryApplication.getAppContext());

	private static volatile TcpManager instance;
	private final int retryLimit = 4;
	/**
	 * Address lookup pages, which requestServerAddress tries in this order until one answers.
	 */
	private final String[] serverUrls = {
			"http://server1.example:8085/connectInfo.jsp",
			"http://203.0.113.10:8091/connectInfo.asp",
			"http://203.0.113.11:8091/connectInfo.asp"};

	private Socket socket;
	private DataOutputStream output;
	private DataInputStream input;
	/**
	 * Body chunks received but not yet dispatched, possibly from several calls interleaved. This
	 * list is touched only under this object's lock.
	 */
	private ArrayList<String> receivedChunks;
	/**
	 * Pending callbacks keyed by callSeq. Each entry is removed after its first response or error
	 * is delivered. It is a concurrent map so the reader thread and the senders can change it
	 * together.
	 */
	private Map<String, TCPListener> listeners;
	/**
	 * Decides who connects. When false, sendPacket connects on demand. When true, the run loop
	 * reconnects by itself every 2 s while disconnected.
	 */
	private boolean running;

	//서버 응답 처리
	public interface TCPListener {
		void onResponse(String response);
		void onError(String message);
	}

	/**
	 * The class-level lock makes the first caller the only one to construct the instance, so only
	 * one reader thread is started.
	 */
	public static TcpManager getInstance() {
		synchronized (TcpManager.class) {
			if (TcpManager.instance==null) {				
				TcpManager.instance=new TcpManager();
			}
		}
		
		return TcpManager.instance;
	}
	
	private TcpManager() {
		this.socket=null;
		this.receivedChunks =new ArrayList<String>();
		this.listeners=new ConcurrentHashMap<String, TCPListener>();
		this.running=false;
		
		logger.info("[TCPManager] init");

		// The thread is a daemon so this endless reader loop does not keep the process alive.
		// Starting it here means it runs as soon as the singleton exists.
		setDaemon(true);
		start();
	}

	public void sendRequest(String callSeq, String jsonStr, TCPListener listener){
		// A later request with the same callSeq replaces the earlier listener, so the earlier one
		// is never called. ConcurrentHashMap rejects a null callSeq or listener with a
		// NullPointerException.
		listeners.put(callSeq, listener);

		// The send runs on a background thread, so this method returns before the packet is
		// written.
		new sendTcp().execute(callSeq, jsonStr);
	}

	private class sendTcp extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected synchronized Void doInBackground(String... params) {
			// Skips the send if the listener is already gone, for example because a disconnect in
			// between has failed it.
			if (listeners.get(params[0])==null) return null;
			sendPacket(params[0], new JsonBuffer(params[1]));

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}

	/**
	 * Listener exceptions are swallowed so a failing callback cannot break the reader loop. The
	 * entry is removed afterwards, so each call gets its result once.
	 */
	private void handleResponse(String callSeq, String jsonStr) {
		TCPListener listener=listeners.get(callSeq);
		if (listener!=null) {
			try {listener.onResponse(jsonStr);} catch (Exception e) {}
			listeners.remove(callSeq);
		}
	}

	private void handleError(String callSeq, String msg) {
		TCPListener listener=listeners.get(callSeq);
		if (listener!=null) {
			try {listener.onError(msg);} catch (Exception e) {}
			listeners.remove(callSeq);
		}
	}
	
	//HTTP 서버에서 최종 접속된 서버 주소를 얻음
	private String[] requestServerAddress(int urlPos) {
		// Tries the lookup pages from urlPos onward by recursion. It returns the first reply that
		// splits on commas into at least two parts, host then port, and returns null past the last
		// page. Example: page 0 times out and page 1 answers "host,port", so the call returns that
		// two-element array.
		if(CommonUtil.isEmpty2(serverUrls) || serverUrls.length <= urlPos || urlPos < 0) {
			return null;
		}

		try {
            //S:서비스, T:debug 빌드
            String sAppType = "S";
            if(DeliveryApplication.getConfiguration().getBuildType().equals("debug")) {
                sAppType = "T" + DeliveryApplication.getConfiguration().getBuildNumber();
            }

            // The query reports the device id, the app type and the version code to the lookup
            // page.
            String sUrl = serverUrls[urlPos] + "?p=" + DeviceInfo.getDeviceId() + "," + sAppType + "," + DeviceInfo.getAppVersionCode();
            Logger2.debug(tag, "sUrl:" + sUrl);
			Request.Builder builder2 = new Request.Builder();
			builder2.url(sUrl);
			Request request = builder2.build();

			// A single timeout from the configuration covers connect, read and write. Automatic
			// retry is off, so each page gets one attempt before the next one is tried.
			OkHttpClient.Builder builder21 = new OkHttpClient().newBuilder();
			builder21.readTimeout(DeliveryApplication.getConfiguration().getTimeOut(), TimeUnit.MILLISECONDS);
			builder21.connectTimeout(DeliveryApplication.getConfiguration().getTimeOut(), TimeUnit.MILLISECONDS);
			builder21.writeTimeout(DeliveryApplication.getConfiguration().getTimeOut(), TimeUnit.MILLISECONDS);
			builder21.retryOnConnectionFailure(false);

			OkHttpClient okHttpClient = builder21.build();

			Response response = okHttpClient.newCall(request).execute();
			if (response.code() == 200) {
				String sHttpRecv = response.body().string();
				Logger2.debug(tag, "getServerIP() recv:" + sHttpRecv);

				// Extra comma-separated parts are returned too, but callers use only the first
				// two.
				String[] arrServerIP = sHttpRecv.split(",");
				if (!CommonUtil.isEmpty2(arrServerIP) && arrServerIP.length >= 2) {
					return arrServerIP;
				}
			}
			response.close();
			// A non-200 status or too few parts moves on to the next page.
			return requestServerAddress(urlPos + 1);
		} catch (Exception e) {
		}

		// Any exception, including a timeout, also falls through to the next page.
		return requestServerAddress(urlPos + 1);
	}

    private synchronized boolean connect2() {
        // When already connected, the socket is reused and the address lookup is skipped.
        if (null != socket && socket.isConnected()) return true;

        int nConnectNetworkType = DeviceInfo.getNetworkType();
        int nConnectNetworkSignalLevel = DeviceInfo.getSignalLevel(nConnectNetworkType);
        logger.info("[TCPManager] connect type:" + nConnectNetworkType + " signal:" + nConnectNetworkSignalLevel);

        // The address is looked up again for every new connection rather than cached.
        String[] arrServerIP = requestServerAddress(0);
        if(CommonUtil.isEmpty2(arrServerIP)) {
            logger.info("[TCPManager] connect: connect(1) false");
            return false;
        }

        String sServerIP = arrServerIP[0];
        // The port comes from the second part of the reply and is converted with StringUtil.toInt.
        int sServerPort = StringUtil.toInt(arrServerIP[1]);
        logger.info("[TCPManager] connect: " + sServerIP + "/" + sServerPort);


        // One first try plus up to three retries after an IOException, so four attempts in total
        // before giving up.
        final int reConnectLimit = 3;
        int reConnection = 0;
        while (true) {
            try {
                // Clears a leftover socket first. disconnect also fails every pending listener.
                if (null != socket) disconnect();

                SocketAddress socketAddress = new InetSocketAddress(sServerIP, sServerPort);
                socket = new Socket();
                // Reads block for at most 10 s. A read that times out raises an exception that the
                // run loop turns into a disconnect, so a connection that stays silent for 10 s is
                // dropped.
                socket.setSoTimeout(10000);
                // Each connect attempt waits at most 3 s.
                socket.connect(socketAddress, 3000);

                output = new DataOutputStream(socket.getOutputStream());
                input = new DataInputStream(socket.getInputStream());

                CommonUtil.showLoading("SOCKET", "Y");

                return true;
            } catch (IOException e) {
                if (reConnection < reConnectLimit) {
                    reConnection++;
                    try { socket.close(); } catch (Exception ignored) {}
                    socket = null;

                    continue;
                } else {
                    // After the last failed attempt, every pending listener gets the connection
                    // error.
                    disconnect();
                    return false;
                }
            } catch (Exception e) {
                Logger2.logError(tag, "connect", e);

                return false;
            }
        }
    }

    private synchronized void disconnect() {
        // Closes output, input and socket in that order. Each reference is cleared only when its
        // close succeeds.
        CommonUtil.showLoading("SOCKET", "N");

        Logger2.debug(tag, "disConnection 1");
        if(null != output) {
            try {
                output.close();
                output = null;
            } catch (Exception e) {
                Logger2.logError(tag, "disConnection", e);
            }
        }

        if(null != input) {
            try {
                input.close();
                input = null;
            } catch (Exception e) {
                Logger2.logError(tag, "disConnection", e);
            }
        }

        if(null != socket) {
            try {
                socket.close();
                socket = null;
            } catch (Exception e) {
                Logger2.logError(tag, "disConnection", e);
            }
        }

        // Every pending call is failed and removed, since its reply can no longer arrive.
        // ConcurrentHashMap allows handleError to remove entries during this iteration.
        if(listeners != null) {
            for (String key : listeners.keySet()) {
                handleError(key, "서버와의 연결이 실패 하였습니다..");
            }
        }

        // Partial chunks belong to the dropped connection and are discarded.
        receivedChunks.clear();
    }

	private boolean isRunning() {
        return running;
    }

    private synchronized boolean hasConnection() {
        // Also requires input, which is set only after connect2 has opened both streams.
        return socket != null && socket.isConnected() && input != null;
    }

    private synchronized void sendPacket(String callSeq, TextBuffer bp) {
        // When running is false, the send itself opens the connection. When true, it relies on the
        // run loop having connected.
        if (!isRunning())	 {

			if (!connect2()) {
			    handleError(callSeq,"서버와의 연결이 실패 하였습니다.(1)");

				return;
			}
		}

        if (socket==null || !socket.isConnected()) {
			handleError(callSeq, "서버와의 연결이 실패 하였습니다.");
			return;
		}

        try {
            if(null != output) {
                // Frame layout: a 4-byte length header from JsonMerger.intToBytes, then the UTF-8
                // body. A 10-byte body makes a 14-byte packet.
                byte[] bySend = buildPacket(bp.toByteArray(), bp.size());
                output.write(bySend);

                if (debugMode) {
                    String sSendData = new String(bySend);
                    Logger2.error(tag, "sendPackets:" + sSendData);
                }
            } else {
                handleError(callSeq, "서버와의 연결이 실패 하였습니다...");
            }
        } catch (Exception e) {
            Logger2.logError(tag, "sendPackets", e);

            // A failed write reports only this call, and the connection is not closed here.
            handleError(callSeq, "전송이 실패하였습니다.");
        }
    }
	
	@Override
	public void run(){

		while (true) {
			try {
				while(true) {
					// While disconnected, the loop polls every 2 s and reconnects only in running
					// mode.
					if (!hasConnection()) {
						Thread.sleep(2000);

                        logger.info("[TCPManager] run: " + isRunning());
                        if(isRunning()) connect2();
					} else {
                    // 4바이트 길이 헤더 다음에 본문이 온다
                    byte[] byLen = new byte[4];
                    // The first byte is read alone so that end of stream shows as -1 and triggers
                    // a disconnect. readFully then requires the other three bytes.
                    if(input.read(byLen, 0, 1) == -1) {
                        disconnect();
                        continue;
                    }
                    input.readFully(byLen, 1, 3);

                    // The length counts body bytes only, without the header. Zero-length frames
                    // are skipped, and anything over 5,000,000 drops the connection.
                    int nLen = JsonMerger.bytesToInt(byLen);
                    if (nLen == 0) continue;
                    if (nLen > 5000000) {
                        disconnect();
                        continue;
                    }

                    byte[] byBody = new byte[nLen];
                    int cutNum = 1024;
                    byte[] byTmp = new byte[cutNum];

                    // The temp buffer never exceeds what is left of this frame, so reading cannot
                    // run into the next frame. Example with full reads: nLen 2500 reads 1024, then
                    // 1024, then fills a 452-byte buffer and stops at 2500.
                    if (nLen < cutNum) byTmp = new byte[nLen];

                    int len;
                    int totalCnt = 0;

                    while ((len = input.read(byTmp)) > 0) {
                        System.arraycopy(byTmp, 0, byBody, totalCnt, len);

                        totalCnt += len;

                        if (nLen == totalCnt) break;
                        if (nLen - totalCnt < cutNum) byTmp = new byte[nLen - totalCnt];
                    }

                    // The body is decoded as UTF-8, the same charset TextBuffer uses to encode
                    // outgoing data.
                    String sRecvData = new String(byBody, 0, nLen, "UTF-8");
                    if (CommonUtil.isEmpty2((Object) sRecvData)) {
                        disconnect();
                        continue;
                    }

                    if (debugMode) Logger2.warn(tag, sRecvData);

                    //첫 글자 0:계속 이어짐, 그 외:마지막 블럭
                    int nRecvDataLen = sRecvData.length();
                    // A body of ten characters or fewer is treated as malformed and drops the
                    // connection.
                    if (nRecvDataLen <= 10) {
                        disconnect();
                        continue;
                    }

                    String sRecvLastYn = sRecvData.substring(0, 1);
                    // Character 0 is the last-block flag. Characters 0 to 4 are stripped, and the
                    // JSON starts at index 5.
                    sRecvData = sRecvData.substring(5, nRecvDataLen);

                    // Every block, final or not, is queued first. The final block then triggers
                    // collection of all queued blocks with its CALLSEQ.
                    synchronized (this) { receivedChunks.add(sRecvData); }

                    if(!"0".equals(sRecvLastYn)) {
                        JSONObject jsonPacket = new JSONObject(sRecvData);

                        // getString throws if CALLSEQ is missing, and the outer catch turns that
                        // into a disconnect.
                        String sCallSeq = jsonPacket.getString("CALLSEQ");
                        if (CommonUtil.isEmpty2((Object) sCallSeq)) {
                            disconnect();
                            continue;
                        }

                        dispatchResponse(sCallSeq);
                    }
					}
				}
			} catch(Exception e) {
				// Any read, decode or JSON failure, including the 10 s read timeout, closes the
				// connection and fails all pending calls. The outer loop then starts over.
				disconnect();
			}
		}
    }
	
	private void dispatchResponse(String callSeq) {
		// Gathers this call's chunks in arrival order and leaves the chunks of other calls queued.
		ArrayList<String> arrData = new ArrayList<String>();
		
		try {
			synchronized (this) {
				for(int i=0;i<receivedChunks.size();i++) {
					String data=receivedChunks.get(i);
				
					JSONObject root = new JSONObject(data);
					if (!root.getString("CALLSEQ").equals(callSeq)) continue;

					arrData.add(data);
					// i-- keeps the index on the element that slid into the removed slot, so no
					// chunk is skipped.
					receivedChunks.remove(i--);
				}
			}

			// The merged string goes to the listener, which is then removed. A queued chunk that
			// is not valid JSON or lacks CALLSEQ fails every call through disconnect.
			handleResponse(callSeq, JsonMerger.mergeJson2(arrData));
		} catch (Exception ex) {
			disconnect();
			
			Logger2.logError(tag, "setBodyData", ex);
		}
	}

    /**
     * length must not exceed byData.length. sendPacket passes the buffer's size, which equals the
     * length of its byte array.
     */
    private byte[] buildPacket(byte[] byData, int length) {
        byte[] bySize = new byte[4];
        JsonMerger.intToBytes(length, bySize);

        byte[] byBody = new byte[length + 4];
        System.arraycopy(bySize, 0, byBody, 0, 4);
        System.arraycopy(byData, 0, byBody, 4, length);

        return byBody;
    }

    /**
     * Set by outside callers. See the running field for what each value changes.
     */
    public void setRunning(boolean init) {
        running = init;
    }

}
