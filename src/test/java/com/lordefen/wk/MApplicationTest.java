/*
 * Checks what the process start leaves behind under Robolectric. The application object must be an
 * MApplication, and it must be the same instance DeliveryApplication hands out as its context. The
 * notification manager must hold the "WkChannel" group with a high-importance "message" channel
 * and a default-importance "notice" channel, both inside that group. Realm's default configuration
 * must also be in place.
 */
package com.lordefen.wk;

import static org.junit.Assert.assertEquals;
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

/** The process start creates the notification channels and sets up Realm. */
@RunWith(RobolectricTestRunner.class)
public class MApplicationTest {

    @Test
    public void processStartSetsUpTheApp() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MApplication);
        // assertSame and not equals: the static context must be the very instance Robolectric
        // created.
        assertSame(RuntimeEnvironment.getApplication(), DeliveryApplication.getAppContext());

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("WkChannel", nm.getNotificationChannelGroup("WkChannel").getId());
        NotificationChannel message = nm.getNotificationChannel("message");
        assertEquals(NotificationManager.IMPORTANCE_HIGH, message.getImportance());
        assertEquals("WkChannel", message.getGroup());
        // getName returns a CharSequence, so the name is turned into a String before comparing.
        assertEquals("메시지", message.getName().toString());
        NotificationChannel notice = nm.getNotificationChannel("notice");
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, notice.getImportance());
        assertEquals("WkChannel", notice.getGroup());

        // The default configuration is set: the app's stores can open their Realm.
        Realm.getDefaultInstance().close();
    }
}
