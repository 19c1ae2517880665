/*
 * Shows invite cards in a ViewPager. Each page loads a background image from the matching entry of
 * the current InviteImageInfoBean's data list and overlays a QR code built from the bean's invite
 * URL and the signed-in user's code. addImageItem supplies the bean and reserves a card slot.
 * instantiateItem inflates a page, binds it and records its CardView in mViews so CardAdapter
 * callers can reach it, and destroyItem empties that slot again. The page count comes from the
 * bean's data list, not from mViews.
 */
package com.eltalin.yvliao.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.common.QRCode.QRCode;
import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.rsponse.InviteImageInfoBean;

import java.util.ArrayList;
import java.util.List;

public class ImgPagerAdapter extends PagerAdapter implements CardAdapter {

    /**
     * One slot per page; a slot holds the live CardView only between instantiateItem and
     * destroyItem and is null otherwise, so getCardViewAt can return null.
     */
    private List<CardView> mViews;
    /**
     * Taken from the first inflated card with a non-zero elevation; it stays 0 until then.
     */
    private float mBaseElevation;
    private Context context;
    private InviteImageInfoBean mData;
    private Bitmap bitmapCode;


    public ImgPagerAdapter(Context context) {
        this.context = context;
        this.mViews = new ArrayList<>();
        mData = new InviteImageInfoBean();
    }

    /**
     * Replaces the whole bean rather than merging into it, and grows mViews by one empty slot per
     * call.
     */
    public void addImageItem(InviteImageInfoBean bean) {
        mViews.add(null);
        mData = bean;
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mData.getData().size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_img_invite, container, false);

        container.addView(view);
        bind(mData, view, position);
        CardView cardView = view.findViewById(R.id.cardView);

        // Example: a card elevation of 4 becomes the base, giving every card, this one included, a
        // maximum elevation of 32.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }

        cardView.setMaxCardElevation(mBaseElevation * 8);
        // Needs a slot at this position, which addImageItem must have created.
        mViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        mViews.set(position, null);
    }

    private void bind(InviteImageInfoBean bean, View view, int position) {
        ImageView iv_bg = view.findViewById(R.id.iv_bg);

        ImageView iv_code = view.findViewById(R.id.iv_code);
        // Both listener callbacks return false, so Glide still puts the loaded bitmap into iv_bg,
        // or the launcher icon on error.
        Glide.with(context)
                .asBitmap()
                .load(bean.getData().get(position).getOthUrl())
                .error(R.mipmap.ic_launcher)
                .addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(iv_bg);
        // The QR text depends only on the bean and the user, not on position, so every page shows
        // the same code; bitmapCode keeps only the latest one.
        String verCode = APP.getUserinfo().getUser().getVerCode();
        bitmapCode = QRCode.createQRCode(bean.getInvite_url() + "?app=ptl-yuliao&topCode=" + verCode);
        iv_code.setImageBitmap(bitmapCode);
    }

}
