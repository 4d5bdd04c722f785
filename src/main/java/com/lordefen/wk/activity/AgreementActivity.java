/*
 * Gates an agreement viewer behind a password check and then fetches the contract data over TCP.
 * onCreate wires the toolbar, links the pager and tabs both ways and shows PasswordCheckFragment
 * while the tab area stays hidden. When the fragment reports success through onPasswordChecked,
 * the fragment is removed, the tab area is shown, the keyboard is hidden and a request built from
 * the stored "WK_CODE" is sent, with its reply handled by AgreementTcpListener. ImgPagerAdapter
 * turns two CouponInfo lists into two pages, one for each entry in tabTitles.
 */
package com.lordefen.wk.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.BaseActivity;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.data.CouponInfo;
import com.lordefen.wk.fragment.ContractImagesFragment;
import com.lordefen.wk.fragment.ImageListFragment;
import com.lordefen.wk.fragment.PasswordCheckFragment;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.InputUtil;
import com.lordefen.wk.view.MViewPager;

import java.util.ArrayList;

public class AgreementActivity extends BaseActivity
        implements PasswordCheckFragment.OnPasswordCheckListener {
    AppCompatTextView tvDate, tvType;
    TabLayout menuTabs;
    MViewPager contentPager;
    ImgPagerAdapter pagerAdapter;

    /**
     * Holds the vg_tab area. It is hidden while the password fragment is on screen and made
     * visible once the password is checked.
     */
    private LinearLayoutCompat passwordContainer;

    /**
     * Its length sets both the page count and the offscreen limit, so adding a title also needs a
     * matching case in ImgPagerAdapter.getItem.
     */
    private final int[] tabTitles = {
            R.string.labor_contract,
            R.string.court_agreement
    };

    /**
     * Kept so that hidePasswordFragment removes the same instance that showPasswordFragment added.
     */
    private Fragment passwordFragment;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tb);
        setSupportActionBar(toolbar);

        ImageButton btClose = (ImageButton) findViewById(R.id.btn_close);
        btClose.setOnClickListener(new AgreementBackListener(this));
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.agreement_title);

        tvDate = (AppCompatTextView) findViewById(R.id.tv_date);
        tvType = (AppCompatTextView) findViewById(R.id.tv_type);

        passwordContainer = (LinearLayoutCompat) findViewById(R.id.vg_tab);

        menuTabs = (TabLayout) findViewById(R.id.tl_menu);

        contentPager = (MViewPager) findViewById(R.id.vp_content);
        // Swiping the pager moves the tab indicator, and tapping a tab is handled by
        // AgreementTabListener, so the two stay in step.
        contentPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(menuTabs));
        menuTabs.addOnTabSelectedListener(new AgreementTabListener(AgreementActivity.this));
        // With a limit equal to the tab count (2), both pages are kept alive instead of being
        // recreated on swipe.
        contentPager.setOffscreenPageLimit(tabTitles.length);
        showPasswordFragment();
    }

    @Override
    public void onBackPressed() {
        // Routed through finish so that the back key also plays the slide-out-to-right animation.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Must run after super.finish() to replace the default exit animation.
        overridePendingTransition(R.anim.none, R.anim.hide_to_right);
    }

    @Override
    public void onPasswordChecked() {
        // The gate is removed and the keyboard closed before the request, so the progress
        // indicator shows over the content rather than the password form.
        hidePasswordFragment();
        InputUtil.hideKeyboard(DeliveryApplication.getAppContext(), contentPager);
        requestContract();
    }

    private void showPasswordFragment() {
        passwordFragment = PasswordCheckFragment.newInstance();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Bundle args = new Bundle();
        // The fragment reads this message from its "script" argument.
        args.putString("script", "근로계약서 및 부모동의서를 열람하기 위해서는\n먼저 계정 비밀번호를 다시한번 더 입력하셔야 합니다.");
        passwordFragment.setArguments(args);
        transaction.replace(R.id.vg_password, passwordFragment);
        transaction.commit();

        // Hides the tab area at the same moment the password form is placed, so no agreement
        // content is reachable before the check.
        passwordContainer.setVisibility(View.GONE);
    }

    private void hidePasswordFragment() {
        // Guards against a call before showPasswordFragment. The container is made visible either
        // way.
        if (passwordFragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.remove(passwordFragment);
            transaction.commit();
        }

        passwordContainer.setVisibility(View.VISIBLE);
    }

    private void requestContract() {
        showProgress();

        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

        String s = pref.getString("WK_CODE", "");
        s += "\u2502";
        // Each call takes a fresh counter value from AppUtils, so successive requests get distinct
        // ids that are put both into the message and into sendRequest.
        String CallSeq = "AWK1" + AppUtils.incrementTcpCount();

        String message = GsonUtil.getInstance().buildRequest("AWK1",
                "WK02_07_V01", s, CallSeq);
        TcpManager.getInstance().sendRequest(CallSeq, message, new AgreementTcpListener(this));
    }


    /**
     * Serves the two agreement pages. It holds whichever lists it is given, without copying them.
     */
    class ImgPagerAdapter extends FragmentPagerAdapter {
        ArrayList<CouponInfo> laborImages = new ArrayList<CouponInfo>();
        ArrayList<CouponInfo> courtImages = new ArrayList<CouponInfo>();


        public ImgPagerAdapter(FragmentManager fm, ArrayList<CouponInfo> contractImages1, ArrayList<CouponInfo> contractImages2) {
            super(fm);

            laborImages = contractImages1;
            courtImages = contractImages2;

        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the labor contract shown as an image list, and position 1 is the court
            // agreement shown by ContractImagesFragment. The order must match tabTitles.
            switch (position) {
                case 0:
                    ImageListFragment imageFragment1 = ImageListFragment.
                            newInstance(laborImages);
                    return imageFragment1;
                case 1:
                    ContractImagesFragment imageFragment2 = ContractImagesFragment.
                            newInstance(courtImages);
                    return imageFragment2;
                default:
                    // Only reached if getCount grows beyond the two handled positions.
                    return null;
            }

        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return AgreementActivity.this.getString(tabTitles[position]);
        }
    }
}
