/*
 * Walks the terms screen shown at first login, where each agreement is toggled by clicking its
 * button. Only when all three are selected does the screen send them and move on to MainActivity.
 * Before each test, setUp clears state with Rider.clean and stores a WK_CODE, and started
 * activities are read from the application's shadow. The last test follows a terms link into
 * LocationTermsActivity and checks its title, the asset it loads and its close button.
 */
package com.lordefen.wk.activity;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Accepting the terms (first login) and reading a terms document. */
@RunWith(RobolectricTestRunner.class)
public class TermsActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        Rider.clean();
        app = RuntimeEnvironment.getApplication();
        new PreferenceHelper(app).putString("WK_CODE", "W0002");
    }

    @Test
    public void allThreeAgreedOpensTheMainScreen() throws Exception {
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class).setup().get();
        terms.findViewById(R.id.btn_terms).performClick();
        terms.findViewById(R.id.btn_service_terms).performClick();
        // Two of three agreements are not enough, so nothing has been started yet.
        assertNull(shadowOf(app).getNextStartedActivity());
        terms.findViewById(R.id.btn_pricacy_policy_terms).performClick();

        Intent[] next = new Intent[1];
        // The Intent is caught inside the lambda, and a lambda can only capture effectively final
        // locals, so it goes into a one-slot array. Polling covers the request that runs before
        // MainActivity starts.
        Rider.until(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(terms.isFinishing());
    }

    @Test
    public void anAgreementTakenBackIsNotSent() throws Exception {
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class).setup().get();
        terms.findViewById(R.id.btn_terms).performClick();
        // A second click on the same button deselects it, which leaves the set of three
        // incomplete.
        terms.findViewById(R.id.btn_terms).performClick();
        terms.findViewById(R.id.btn_service_terms).performClick();
        terms.findViewById(R.id.btn_pricacy_policy_terms).performClick();

        assertFalse(terms.findViewById(R.id.btn_terms).isSelected());
        // a request would have shown the progress dialog at once
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void eachTermsTextOpensItsDocument() throws Exception {
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class).setup().get();
        terms.findViewById(R.id.tv_service_terms).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        // The service-terms link passes TERMS_TYPE 2, and the document screen turns that into its
        // title and its asset.
        assertEquals("2", open.getStringExtra("TERMS_TYPE"));

        LocationTermsActivity document = Robolectric.buildActivity(LocationTermsActivity.class, open).setup().get();
        assertEquals("배송원 이용약관", ((TextView) document.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("file:///android_asset/service_terms.html", shadowOf((WebView) document.findViewById(R.id.wv_contract)).getLastLoadedUrl());
        // The asset must also exist in the build and hold at least one byte, since read returns -1
        // on an empty stream.
        try (InputStream page = app.getAssets().open("service_terms.html")) {
            assertTrue(page.read() >= 0);
        }
        document.findViewById(R.id.btn_close).performClick();
        assertTrue(document.isFinishing());
    }
}
