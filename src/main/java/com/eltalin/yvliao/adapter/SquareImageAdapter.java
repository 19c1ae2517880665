/*
 * Shows a list of image URLs in a RecyclerView. Each bind schedules a Glide load 200 ms later on
 * the main thread and skips it if the hosting activity is finishing or destroyed. Tapping an image
 * builds a PhotoPopupWindow from the URL copy, the tapped index and the clicked view. The
 * displayed images read the live list, while the popup reads the copy taken in the constructor.
 */
package com.eltalin.yvliao.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.widget.PhotoPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class SquareImageAdapter extends RecyclerView.Adapter<SquareImageAdapter.ViewHolder> {

    private List<String> mImageList;
    private static RequestOptions options = new RequestOptions()
            .centerCrop()
            .priority(Priority.HIGH);
    /**
     * Filled once in the constructor with the same URLs in the same order, so the tapped position
     * indexes both lists alike.
     */
    private ArrayList<String> urls = new ArrayList<>();


    public SquareImageAdapter(List<String> imageList) {
        mImageList = imageList;
        for (int i = 0; i < mImageList.size(); i++) {
            urls.add(mImageList.get(i));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_classic_source_image, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // The Handler is created on the thread that binds, which for RecyclerView is the main
        // thread. The posted work therefore already runs there, and runOnUiThread executes it at
        // once. Casting the context requires every item view to be inflated from an Activity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                ((Activity) viewHolder.context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Activity activity = (Activity) viewHolder.context;
                        // Glide refuses to start a load for a destroyed activity, and isDestroyed
                        // exists only from API 17, hence the version check; isFinishing covers
                        // older devices.
                        if (activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
                            return;
                        }
                        // FIT_XY stretches the bitmap to the view's bounds, whatever its aspect
                        // ratio.
                        viewHolder.iv.setScaleType(ImageView.ScaleType.FIT_XY);
                        Glide.with(viewHolder.context)
                                .asBitmap()
                                .load(mImageList.get(i))
                                .error(R.mipmap.ic_launcher)
                                .into(viewHolder.iv);
                    }
                });
            }
        }, 200);


        viewHolder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is not kept; the adapter only builds it with the URL copy, the tapped
                // position and the clicked view.
                PhotoPopupWindow photoPopupWindow = new PhotoPopupWindow(viewHolder.context, urls, i, v);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mImageList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv;
        private Context context;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            context = itemView.getContext();
            iv = itemView.findViewById(R.id.iv_square);

        }

        /**
         * Returns 0 until the image view has been laid out.
         */
        public int getImageWidth() {
            return iv.getWidth();
        }
    }
}
