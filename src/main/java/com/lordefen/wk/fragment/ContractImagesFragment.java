/*
 * Shows a vertical list of images, one row per CouponInfo, loading each row's value1 as a URI with
 * Glide. newInstance copies the given list into a static list that every instance shares.
 * onCreateView then builds a fresh adapter, copies that static list into the adapter's own list
 * and shows the empty view only when the static list had no items. newInstance therefore has to
 * run with the wanted list before the view is created.
 */
package com.lordefen.wk.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.lordefen.wk.adapter.LoadMoreAdapter;
import com.lordefen.wk.base.ActivityCallbackFragment;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.data.CouponInfo;
import com.lordefen.wk.util2.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContractImagesFragment extends ActivityCallbackFragment {

    private TextView emptyView;

    private RecyclerView recyclerView;
    private ImgAdapter imageAdapter;
    /**
     * Static, so one list is shared by all instances and outlives any single fragment. It is not
     * saved in the fragment's arguments, so a recreated fragment shows whatever the list holds at
     * that moment.
     */
    static ArrayList<CouponInfo> images = new ArrayList<>();

    public ContractImagesFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ContractImagesFragment.
     */
    public static ContractImagesFragment newInstance(ArrayList<CouponInfo> images) {
        ContractImagesFragment fragment = new ContractImagesFragment();
        // A null argument keeps the earlier contents. For example, newInstance(listOfThree)
        // followed by newInstance(null) gives a second fragment that still shows three images.
        if (images != null) {
            ContractImagesFragment.images.clear();
            ContractImagesFragment.images.addAll(images);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(com.lordefen.fmcook_wk_test.R.layout.fragment_image, container, false);
        recyclerView = v.findViewById(com.lordefen.fmcook_wk_test.R.id.rv_img);
        imageAdapter = new ImgAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(DeliveryApplication.getAppContext()));
        recyclerView.setAdapter(imageAdapter);
        emptyView = v.findViewById(com.lordefen.fmcook_wk_test.R.id.tv_no_items);
        // The empty view is chosen once, from the static list at view creation; later updateImages
        // calls do not change it.
        if (images.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        // isClear is true, so the adapter's list is replaced rather than appended to.
        imageAdapter.updateImages(images, true);
        Log.e("contractImages", "" + images.size());
        return v;
    }

    class ImgAdapter extends LoadMoreAdapter<RecyclerView.ViewHolder> {

        /**
         * The adapter keeps its own copy, which hides the outer static field of the same name
         * inside this class. Rows are read only from this copy.
         */
        private List<CouponInfo> images = Collections.synchronizedList(new ArrayList<CouponInfo>());

        @Override
        public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(com.lordefen.fmcook_wk_test.R.layout.item_img, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Holders of any other type are skipped; null also fails the instanceof test.
            if (holder == null || !(holder instanceof ViewHolder)) {
                return;
            }
            // A position outside the list throws inside the try, and the exception is printed
            // instead of crashing the bind.
            try {
                CouponInfo contractImage = images.get(position);
                ViewHolder viewHolder = (ViewHolder) holder;
                // Bind data
                viewHolder.bind(contractImage);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getDataCount() {
            return (images != null) ? images.size() : 0;
        }

        /**
         * Update items data.
         * @param isClear           is clear
         */
        public void updateImages(List<CouponInfo> couponInfos, boolean isClear) {
            // With isClear false the new items are appended; for example, 2 existing plus 3 new
            // gives 5 rows.
            if (isClear) {
                this.images.clear();
            }
            if (couponInfos != null) {
                this.images.addAll(couponInfos);
            }

            // Rebinds every row, since no finer change is reported.
            notifyDataSetChanged();
        }

        /**
         * View holder.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            final AppCompatImageView imageView;

            public ViewHolder(View view) {
                super(view);
                imageView = view.findViewById(com.lordefen.fmcook_wk_test.R.id.iv_img);
            }

            public void bind(CouponInfo contractImage) {
                if (contractImage == null) {
                    return;
                }
                // If value1 is empty, nothing is loaded and the row's previous image is cleared.
                if (StringUtil.isNotEmpty(contractImage.value1)) {
                    // The request uses the application context, so it is not tied to the
                    // fragment's lifecycle.
                    DrawableTypeRequest request = Glide.with(DeliveryApplication.getAppContext())
                            .load(Uri.parse(contractImage.value1));
                    // Turns off Glide's fade-in, so the image appears at once when a row is bound.
                    request.dontAnimate();
                    request.into(imageView);
                } else {
                    // Cancels any pending request on this view, so a recycled row cannot later
                    // receive the image of the row it showed before.
                    Glide.clear(imageView);
                    imageView.setImageDrawable(null);
                }
            }
        }
    }
}
