/*
 * Shows a full-screen image pager with dot indicators as soon as it is constructed. The
 * constructor inflates circle_popup_photo into a separate PopupWindow and fills the dot row
 * through setPhotoPoint. It then hands that window to CirclePhotoViewPagerAdapter, selects the
 * starting page and shows the window centred over parentView. MyOnPageChangeListener then enables
 * the dot of each newly selected page and disables the previous one.
 */
package com.eltalin.yvliao.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.adapter.CirclePhotoViewPagerAdapter;

import java.util.ArrayList;

public class PhotoPopupWindow extends PopupWindow {
    private Context mContext;
    private LinearLayout mPhotoPointLayout;

    public PhotoPopupWindow(Context context, final ArrayList<String> imageIds, int position, View parentView) {
        mContext = context;
        // urls must be set before setPhotoPoint runs, because that method reads its size.
        this.urls=imageIds;
        View contentView = View.inflate(context, R.layout.circle_popup_photo, null);
        final PopupWindow mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ViewPager viewPager = contentView.findViewById(R.id.circle_popup_viewpager);

        if (mPhotoPointLayout == null) {
            mPhotoPointLayout = contentView.findViewById(R.id.ll_popup_point);
        }
        // The count is taken before the row is cleared, and setPhotoPoint adds no dots when this
        // count equals the number of urls.
        int gallery_pointId = mPhotoPointLayout.getChildCount();
        if (gallery_pointId >0){
            mPhotoPointLayout.removeAllViewsInLayout();
        }
        setPhotoPoint(gallery_pointId, mPhotoPointLayout);
        viewPager.setAdapter(new CirclePhotoViewPagerAdapter(context, imageIds, mPopupWindow));
        // A position with no matching dot leaves every dot disabled, but the pager still moves to
        // that page.
        if (mPhotoPointLayout.getChildAt(position)!=null){
            mPhotoPointLayout.getChildAt(position).setEnabled(true);
        }
        viewPager.setCurrentItem(position);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.showAtLocation(parentView,Gravity.CENTER,0,0);
        // Set after setCurrentItem, so the initial selection never reaches the listener. The
        // listener starts from position, so the first page change disables that dot.
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener(mPhotoPointLayout, position));


    }

    private ArrayList<String> urls;
    private void setPhotoPoint(int photoPointId, LinearLayout mPhotoPointLayout) {
        // Example: three urls and a count of 0 add three disabled 15 by 15 pixel dots, each after
        // the first with a 30 pixel left margin. Equal counts or an empty list add nothing.
        if (photoPointId != urls.size()) {
            if (urls.size()!=0){
                for (int i = 0; i < urls.size(); i++) {
                    View pointView = new View(mContext);
                    pointView.setBackgroundResource(R.drawable.circle_point_selector);

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15, 15);
                    if (i != 0) {
                        layoutParams.leftMargin = 30;
                    }
                    pointView.setEnabled(false);
                    pointView.setLayoutParams(layoutParams);
                   mPhotoPointLayout.addView(pointView);
                }
            }

        }
    }
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{
        private int pointPosition;
        private LinearLayout pointLayout;
        private MyOnPageChangeListener(LinearLayout layout,int position){
            pointLayout=layout;
            pointPosition=position;
        }
        @Override
        public void onPageScrollStateChanged(int position) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
        /**
         * Disables the dot of the previously selected page, enables the new one and remembers it;
         * a page with no dot is skipped.
         */
        @Override
        public void onPageSelected(int position) {
            if (pointLayout.getChildAt(pointPosition)!=null){
                pointLayout.getChildAt(pointPosition).setEnabled(false);
            }
            if (pointLayout.getChildAt(position)!=null){
                pointLayout.getChildAt(position).setEnabled(true);
            }
            pointPosition = position;
        }
    }
}
