/*
 * Shows the server's list of setting entries as checkboxes and sends the checked set back.
 * onCreate sends an info request (WK01_11_V01) and posts a refresh start. Pulling down calls
 * onRefresh, which requests the list (WK01_09_V01). Tapping the update row sends the value0 of
 * each checked entry (WK01_10_V01). Each request gets a new CallSeq and its own listener object,
 * which handles the reply. Another row opens an external card app, or prompts for its install when
 * it is absent.
 */
package com.lordefen.wk.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.adapter.LoadMoreAdapter;
import com.lordefen.wk.base.BaseActivity;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.data.VanInfo;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.data.VanInfo;
import com.lordefen.wk.util2.AppInstallPrompt;
import com.lordefen.wk.util2.GsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VanSettingActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener{
    final String logTag = VanSettingActivity.class.getSimpleName();

    private RecyclerView recyclerView;
    TextView noItemsText;
    SwipeRefreshLayout refreshLayout;
    private ViewGroup updateLayout;
    private ViewGroup bluetoothCardLayout;
    VanSettingAdapter adapter;
    TextView tidInfoText, kisSettingText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_van_setting);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb);
        setSupportActionBar(toolbar);

        ImageButton btnClose = (ImageButton)findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new VanSettingBackListener(this));
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.more_menu_van_setting);
        tidInfoText = (TextView) findViewById(R.id.tv_tidinfo);
        kisSettingText = (TextView) findViewById(R.id.tv_kis_setting);
        requestVanInfo();
        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.srl_van_setting);
        recyclerView = (RecyclerView)findViewById(R.id.rv_van_setting);
        noItemsText = (TextView)findViewById(R.id.tv_no_items);
        updateLayout = (ViewGroup)findViewById(R.id.vg_update);
        updateLayout.setOnClickListener(this);
        bluetoothCardLayout = (ViewGroup)findViewById(R.id.vg_bluetooth_card);
        bluetoothCardLayout.setOnClickListener(this);

        adapter = new VanSettingAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(DeliveryApplication.getAppContext()));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        // The start task is posted to refreshLayout, so it runs from the message queue after
        // onCreate returns, once the adapter and refresh listener are in place.
        setRefreshing(true);
    }

    private void requestVanInfo(){
        // CallSeq is the fixed prefix plus the next value from AppUtils.incrementTcpCount. The
        // same value goes into both the request body and sendRequest, so each call carries a new
        // id.
        String CallSeq = "AWK1" + AppUtils.incrementTcpCount();

        String param = GsonUtil.getInstance().buildRequest("AWK1", "WK01_11_V01", "", CallSeq);
        TcpManager.getInstance().sendRequest(CallSeq, param, new VanSettingSimpleTcpListener(this));

    }

    @Override
    public void onRefresh() {
        requestVanList();
    }

    void requestVanList() {
        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

        // request fields are separated by '\u2502'
        String wkCodeParam = pref.getString("WK_CODE", "") + "\u2502";
        String CallSeq = "AWK1" + AppUtils.incrementTcpCount();

        String param = GsonUtil.getInstance().buildRequest("AWK1", "WK01_09_V01", wkCodeParam + "A\u2502", CallSeq);
        TcpManager.getInstance().sendRequest(CallSeq, param, new VanSettingTcpListener(this));
    }

    void setRefreshing(boolean refreshing) {
        // Both directions go through refreshLayout.post, so the spinner changes on the view's
        // queue rather than directly in the caller.
        if(refreshing) {
            refreshLayout.post(new VanSettingRefreshStartTask(this));
        } else {
            // Start is always posted, but stop is posted only when isRefreshing() is true.
            if(refreshLayout.isRefreshing()) {
                refreshLayout.post(new VanSettingRefreshStopTask(this));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.vg_update) {
            List<VanInfo> vanChekSettings = adapter.getCheckedItems();
            // getCheckedItems selects by each item's vanYn, so only entries currently marked "Y"
            // are sent.
            if(vanChekSettings.size() > 0) {
                StringBuilder VanCheckVal = new StringBuilder();
                for (int i = 0; i < vanChekSettings.size(); i++) {
                    // Each value0 is followed by a comma, so "01" and "03" give "01,03," with a
                    // trailing comma.
                    VanCheckVal.append(vanChekSettings.get(i).value0 + ",");
                }
                sendVanUpdate(VanCheckVal.toString());
            } else {
                sendVanUpdate("");
            }

        } else if(v.getId() == R.id.vg_bluetooth_card) {
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher entry, which leads to the install prompt.
            if (getPackageManager().getLaunchIntentForPackage( "kr.co.kicc.ecm" ) != null) {
                // A fixed component of that package is started as a launcher main activity instead
                // of using the returned launch intent.
                ComponentName compName = new ComponentName( "kr.co.kicc.ecm", "kr.co.kicc.ecm.SmartCcmsMain" );
                Intent i = new Intent( Intent.ACTION_MAIN );
                i.addCategory(Intent.CATEGORY_LAUNCHER );
                i.setComponent( compName );
                startActivity(i);
            } else {
                AppInstallPrompt.promptInstall();
            }
        }
    }

    private void sendVanUpdate(String VanCheckVal){
        showProgress();
        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

        String wkCodeParam = pref.getString("WK_CODE", "") + "\u2502";
        String vanParam = VanCheckVal + "\u2502";
        String CallSeq = "AWK1" + AppUtils.incrementTcpCount();

        String param = GsonUtil.getInstance().buildRequest("AWK1", "WK01_10_V01", wkCodeParam + vanParam + "A\u2502", CallSeq);
        TcpManager.getInstance().sendRequest(CallSeq, param, new VanSettingTcpListener2(this));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the none/hide_to_right pair applies to this exit. The back
        // key and the close button both reach it through onBackPressed.
        overridePendingTransition(R.anim.none, R.anim.hide_to_right);
    }

    /**
     * Holds VanInfo rows in a synchronized list and implements the item hooks of LoadMoreAdapter:
     * count, holder creation and binding.
     */
    class VanSettingAdapter extends LoadMoreAdapter<RecyclerView.ViewHolder> {
        List<VanInfo> items = Collections.synchronizedList(new ArrayList<VanInfo>());

        private VanSettingAdapter() {
        }

        @Override
        public int getDataCount() {
            return items.size();
        }

        @Override
        public ViewHolder createItemViewHolder(ViewGroup parent, int i) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_van, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // instanceof already rejects null, and holders of any other type are left untouched.
            if(viewHolder != null &&  viewHolder instanceof ViewHolder) {
                try {
                    // The old checkbox listener is removed before bind calls setChecked. Otherwise
                    // a recycled checkbox would report the new state to the listener of the
                    // position it showed before.
                    final VanInfo vanSetting = items.get(position);
                    ((ViewHolder)viewHolder).checkBox.setOnCheckedChangeListener(null);
                    ((ViewHolder)viewHolder).bind(vanSetting);
                    ((ViewHolder)viewHolder).checkBox.setOnCheckedChangeListener(new VanSettingCheckListener(this, position));
                } catch (Exception e) {
                    // If binding one row fails, the error is printed and that row keeps its
                    // previous content.
                    e.printStackTrace();
                }
            }
        }

        public List<VanInfo> getCheckedItems() {
            // checked items are collected through a raw list and handed back as VanInfo
            List<VanInfo> check = Collections.synchronizedList(new ArrayList<VanInfo>());
            // Items are scanned in list order, so the update string keeps that order. A null vanYn
            // throws NullPointerException here.
            for (int i = 0; i < items.size(); i++) {
                if(items.get(i).vanYn.equals("Y"))
                    ((List) check).add(items.get(i));
            }

            return (List<VanInfo>)(List<?>)check;
        }

        /**
         * Replaces the whole list rather than appending to it, then redraws every row.
         */
        public void setItems(List<VanInfo> vanSettings) {
            items.clear();
            items.addAll(vanSettings);
            notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private CheckBox checkBox;

            public ViewHolder(View view) {
                super(view);
                checkBox = (CheckBox)view.findViewById(R.id.cb_van);
            }

            public void bind(VanInfo vanSetting) {
                checkBox.setText(vanSetting.value1);
                // Only the exact string "Y" checks the box; any other value unchecks it, and a
                // null vanYn throws.
                if(vanSetting.vanYn.equals("Y"))
                    checkBox.setChecked(true);
                else
                    checkBox.setChecked(false);
            }
        }
    }

}
