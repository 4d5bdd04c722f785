package com.lordefen.wk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.lordefen.wk.base.DeliveryApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/** J01: the process start sets up configuration, notification channels, Realm and sounds. */
@RunWith(RobolectricTestRunner.class)
public class MApplicationTest {

    @Test
    public void processStartSetsUpTheApp() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MApplication);
        assertSame(RuntimeEnvironment.getApplication(), DeliveryApplication.getAppContext());

        ServerConfig config = DeliveryApplication.getConfiguration();
        assertEquals("AWF", config.getPackageType());
        assertEquals("4", config.getAppUseType());
        assertEquals("http://slb.delivery.example:9002", config.getServerUrl());
        assertEquals(5000L, config.getTimeOut());
        assertEquals("http://ceo.delivery.example/linkage/kakao/kakao_addr_sch.asp", config.getDaumDomain());
        assertEquals("debug", config.getBuildType());
        assertEquals("S", config.getBuildTypeCheck());
        assertEquals("fmcall_test_payment", config.getPaymentScheme());

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("WkChannel", nm.getNotificationChannelGroup("WkChannel").getId());
        NotificationChannel message = nm.getNotificationChannel("message");
        assertEquals(NotificationManager.IMPORTANCE_HIGH, message.getImportance());
        assertEquals("WkChannel", message.getGroup());
        assertEquals("메시지", message.getName().toString());
        NotificationChannel notice = nm.getNotificationChannel("notice");
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, notice.getImportance());
        assertEquals("WkChannel", notice.getGroup());

        RealmConfiguration realmConfig = Realm.getDefaultConfiguration();
        assertNotNull(realmConfig);
        assertEquals("app.delivery.realm", realmConfig.getRealmFileName());
        assertEquals(17L, realmConfig.getSchemaVersion());
    }
}
