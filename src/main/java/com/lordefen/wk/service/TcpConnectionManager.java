/*
 * Holds one static LocalHandler and one static LocalTcp that together issue an SLG1 request over
 * TCP. schedule() queues message 1 on a LocalHandlerMessenger, whose handleMessage calls
 * tcp.send(). send() builds the request body from saved preferences and the device id and passes
 * it to TcpManager with a LocalTcpListener. The static running flag is set by schedule and
 * setConnected, cleared by cancel, and read by isRunning.
 */
package com.lordefen.wk.service;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.util2.DeviceInfo;
import com.lordefen.wk.util2.GsonUtil;

public class TcpConnectionManager
    {
        static final String TAG = TcpConnectionManager.class.getSimpleName();

        public static LocalTcp tcp = new LocalTcp();
        /**
         * Created when the class is first loaded; its Handler binds to that thread's Looper, so
         * first use must come from a thread that has one, such as the main thread.
         */
        public static LocalHandler handler = new LocalHandler();

        private static boolean running = false;
        /**
         * In this class it is only written, and only cleared by schedule(true).
         */
        private static boolean reconnectPending = false;

        public static class LocalHandler
        {
            @SuppressLint("HandlerLeak")
            private Handler handler;
            /**
             * Delay in milliseconds used when schedule is called with initFlag false.
             */
            private final int reconnectDelay = 300000; //5 minutes
            /**
             * Must match the what value that LocalHandlerMessenger checks, or queued ticks will
             * never call send().
             */
            private final int reconnectWhat = 1;

            public LocalHandler()
            {
                this.handler = new LocalHandlerMessenger(this);
            }

            /**
             * Removing pending ticks first keeps at most one queued; for example, calling
             * schedule(false) twice a minute apart leaves one tick, due five minutes after the
             * second call, while schedule(true) fires at once and clears reconnectPending.
             */
            public void schedule(boolean initFlag)
            {
                if (initFlag) TcpConnectionManager.reconnectPending = false;

                TcpConnectionManager.running = true;
                this.handler.removeMessages(this.reconnectWhat);

                Message msg = new Message();
                msg.what = this.reconnectWhat;

                this.handler.sendMessageDelayed(msg, initFlag ? 0 : reconnectDelay);
            }

            /**
             * Drops only the queued tick; a send already handed to TcpManager is not stopped.
             */
            public void cancel()
            {
                TcpConnectionManager.running = false;
                this.handler.removeMessages(this.reconnectWhat);
            }

            public boolean isRunning()
            {
                return TcpConnectionManager.running;
            }

            // Marks the connection state that isRunning reports, without queuing a tick.
            public void setConnected(boolean connected)
            {
                TcpConnectionManager.running = connected;
            }
        }

        public static class LocalTcp
        {
            public void send()
            {
                PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
                String wkCode = pref.getString("WK_CODE", "") + "\u2502";
                String wkId   = pref.getString("WK_ID", "")   + "\u2502";
                String deviceId = DeviceInfo.getDeviceId()    + "\u2502";
                // The same CallSeq is embedded in the request and passed as the key to
                // sendRequest, and each call draws a new counter value.
                String CallSeq = "SLG1" + AppUtils.incrementTcpCount();
                // The body fields, in order, are "2", the worker code, the worker id and the
                // device id, each ending with the separator character; missing preferences become
                // empty fields.
                String param = GsonUtil.getInstance().buildRequest("SLG1", "LN00_02_V01", "2\u2502" + wkCode + wkId + "\u2502" + deviceId, CallSeq);
                TcpManager.getInstance().sendRequest(CallSeq, param, new LocalTcpListener(this));
            }
        }
    }
