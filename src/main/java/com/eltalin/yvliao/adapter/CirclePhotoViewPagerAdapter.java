/*
 * Pages through photos loaded from a URL list inside a popup. Each page creates a new zoom-enabled
 * PhotoView that falls back to the launcher icon on a load error. Tapping any photo dismisses the
 * popup.
 */
package com.eltalin.yvliao.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.widget.PhotoView;

import java.util.ArrayList;

/** 
* 类说明 PhotoViewPager的适配器
* 
*/
public class CirclePhotoViewPagerAdapter extends PagerAdapter {
	private ArrayList<String> urls;
	private Context activity;
	private PopupWindow photoPopupWindow;
	public CirclePhotoViewPagerAdapter(Context activity, ArrayList<String> urls, PopupWindow photoPopupWindow) {
		this.urls = urls;
		this.activity = activity;
		this.photoPopupWindow = photoPopupWindow;

	}

	@Override
	public int getCount() {
		// A null list yields zero pages instead of failing.
		return urls == null ? 0 : urls.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Each page gets a new view, which destroyItem removes; pages are not recycled.
		PhotoView photoView = new PhotoView(activity);
		photoView.enable();
		photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		photoView.setOnClickListener(new MyOnClickListener());
		((RequestBuilder) Glide.with(activity).asBitmap()
				.load(urls.get(position))
				.error(R.mipmap.ic_launcher))
				.into(photoView);
		container.addView(photoView);
		return photoView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Matches because instantiateItem returns the page view itself as its key.
		return view == object;
	}

	private class MyOnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			//点击图片关闭
			photoPopupWindow.dismiss();

		}
	}
}
