package com.lordefen.wk.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.response.UrlConfigResponse;
import com.lordefen.wk.util2.GsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A request sent as the app sends it reaches the back-end stand-in through connectInfo, and
 * its reply, cut into chunks, comes back merged to the listener; with no back-end, onError.
 */
@RunWith(RobolectricTestRunner.class)
public class TcpManagerTest {

    /** Records the one call a listener gets; TcpManager makes it from its own threads. */
    private static class Reply implements TcpManager.TCPListener {
        final CountDownLatch done = new CountDownLatch(1);
        volatile String response;
        volatile String error;

        @Override
        public void onResponse(String response) {
            this.response = response;
            done.countDown();
        }

        @Override
        public void onError(String message) {
            error = message;
            done.countDown();
        }
    }

    /** IntroActivity.requestAccessInfo's request: OD01_14_V01 for the AWURL group. */
    private static Reply requestAccessInfo() throws Exception {
        String streamSeq = "AWK1" + AppUtils.incrementTcpCount();
        String sendData = GsonUtil.getInstance().buildRequest("AWK1", "OD01_14_V01", "AWURL│" + "│" + "1│" + "│", streamSeq);
        Reply reply = new Reply();
        TcpManager.getInstance().sendRequest(streamSeq, sendData, reply);
        assertTrue(reply.done.await(30, TimeUnit.SECONDS));
        return reply;
    }

    /** Opens or closes the TCP side of the stand-in that runs outside Robolectric's sandbox. */
    private static void backEndTcp(boolean open) throws Exception {
        ClassLoader.getSystemClassLoader().loadClass("standin.backend.BackendRunListener")
                .getMethod("tcp", boolean.class).invoke(null, open);
    }

    @Test
    public void urlConfigReplyComesMergedWithTheBackEndsRows() throws Exception {
        Reply reply = requestAccessInfo();

        assertNull(reply.error);
        UrlConfigResponse result = GsonUtil.getInstance().fromJson(reply.response, UrlConfigResponse.class);
        assertEquals("1", result.code);
        JsonArray held;
        try (Reader in = Files.newBufferedReader(Paths.get("stubs/standin/backend-data.json"), StandardCharsets.UTF_8)) {
            held = new JsonParser().parse(in).getAsJsonObject().getAsJsonObject("config").getAsJsonArray("AWURL");
        }
        // Six rows: the stand-in sends five in a first chunk and one in the last.
        assertEquals(6, held.size());
        assertEquals(held.size(), result.rows1.size());
        for (int i = 0; i < held.size(); i++) {
            JsonObject row = held.get(i).getAsJsonObject();
            assertEquals(row.get("CFG_NAME").getAsString(), result.rows1.get(i).value1);
            assertEquals(row.get("CFG_VALUE").getAsString(), result.rows1.get(i).value2);
            assertEquals(row.get("CFG_SUB_VALUE").getAsString(), result.rows1.get(i).value6);
        }
    }

    @Test
    public void noBackEndAnsweringGivesAnError() throws Exception {
        // connectInfo still answers, so the fallback addresses are never tried; the TCP connect
        // is refused, or a connection kept from an earlier request is dropped.
        backEndTcp(false);
        try {
            Reply reply = requestAccessInfo();

            assertNull(reply.response);
            assertNotNull(reply.error);
        } finally {
            backEndTcp(true);
        }
    }
}
