/*
 * Shows a vertical list of images, one row per CouponInfo, loading each item's value1 as a URI
 * with Glide. newInstance copies the given list into a static field shared by all instances, and
 * onCreateView hands that list to a new adapter. The rows therefore reflect whichever newInstance
 * call ran last. A label replaces the list when it is empty.
 */
package com.lordefen.wk.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.adapter.LoadMoreAdapter;
import com.lordefen.wk.base.ActivityCallbackFragment;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.data.CouponInfo;
import com.lordefen.wk.util2.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImageListFragment extends ActivityCallbackFragment {

    private TextView emptyView;
    private ImgAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Static, so a later newInstance call also changes the rows that an earlier instance shows
     * when its view is next created.
     */
    static ArrayList<CouponInfo> images = new ArrayList<>();

    public static ImageListFragment newInstance(ArrayList<CouponInfo> images) {
        ImageListFragment fragment = new ImageListFragment();
        // A null argument keeps the previous contents instead of clearing them.
        if (images != null) {
            ImageListFragment.images.clear();
            ImageListFragment.images.addAll(images);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image, container, false);
        recyclerView = view.findViewById(R.id.rv_img);
        adapter = new ImgAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(DeliveryApplication.getAppContext()));
        recyclerView.setAdapter(adapter);
        emptyView = view.findViewById(R.id.tv_no_items);

        // The empty label's visibility is set only here; later replaceItems calls do not update
        // it.
        adapter.replaceItems(images, true);
        if (images.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        return view;
    }

    class ImgAdapter extends LoadMoreAdapter<RecyclerView.ViewHolder> {

        /**
         * Holds its own references, copied from the caller by addAll, so later edits to the static
         * list don't reach the adapter until replaceItems runs again.
         */
        private List<CouponInfo> items = Collections.synchronizedList(new ArrayList<>());

        @Override
        public ViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_img, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void bindItemViewHolder(RecyclerView.ViewHolder holder, int pos) {
            // Only this adapter's own ViewHolder type is bound; any other holder is left
            // unchanged.
            if (holder == null || !(holder instanceof ViewHolder)) return;
            // An out-of-range position throws; the catch prints it and leaves the row unbound.
            try {
                CouponInfo data = items.get(pos);
                ((ViewHolder) holder).bind(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getDataCount() {
            return (items != null) ? items.size() : 0;
        }

        /**
         * Optionally clears the list, appends dd, then redraws every row. For example, 3 items
         * plus 2 new ones gives 5, or 2 when clearOld is true. A null dd with clearOld true just
         * empties the list.
         */
        public void replaceItems(List<CouponInfo> dd, boolean clearOld) {
            if (clearOld) {
                items.clear();
            }
            if (dd != null) {
                items.addAll(dd);
            }
            notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            final AppCompatImageView imageView;

            public ViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.iv_img);
            }

            public void bind(CouponInfo item) {
                if (item == null) return;
                // A null or empty value1 starts no request and clears the row's previous image.
                if (StringUtil.isNotEmpty(item.value1)) {
                    DrawableTypeRequest request = Glide.with(DeliveryApplication.getAppContext()).load(Uri.parse(item.value1));
                    request.dontAnimate();
                    request.into(imageView);
                } else {
                    Glide.clear(imageView);
                    imageView.setImageDrawable(null);
                }
            }
        }
    }
}
