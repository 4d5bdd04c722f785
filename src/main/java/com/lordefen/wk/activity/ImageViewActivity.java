package com.lordefen.wk.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.BaseActivity;
import com.lordefen.wk.fragment.PhotoViewFragment;

/**
 * Full-screen image viewer that FileUtil.openFile starts with the "TITLE" and "IMAGE" extras;
 * PhotoViewFragment loads and shows the image.
 */
public class ImageViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);

        ((TextView) findViewById(R.id.tv_top_title)).setText(getIntent().getStringExtra("TITLE"));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, PhotoViewFragment.newInstance(getIntent().getStringExtra("IMAGE")))
                    .commit();
        }
    }
}
