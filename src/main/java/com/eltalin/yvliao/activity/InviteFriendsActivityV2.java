/*
 * Shows the server's invite cards in a swipeable pager and lets the user share the selected card
 * together with a personal QR code. loadData fetches the card list, getUserInfo fills the adapter
 * and loads page 0, and each later page selection calls getBitMapData. getBitMapData builds the QR
 * bitmap at once and starts a thread that downloads that card's background into bitmapBg. The
 * title-bar click reads both bitmaps, merges them and opens the share popup, so it only works
 * after imageInfoBean is set and both bitmaps have arrived.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.QRCode.QRCode;
import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.adapter.ImgPagerAdapter;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.InviteImageInfoBean;
import com.eltalin.yvliao.utils.BitmapUtils;
import com.eltalin.yvliao.utils.ShadowTransformer;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.utils.ValidateUtil;
import com.eltalin.yvliao.widget.RewritePopwindow;
import com.eltalin.yvliao.widget.TitleBarUtils;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class InviteFriendsActivityV2 extends BaseActivity implements ViewPager.OnPageChangeListener{

    private ImageView iv_bg;
    /**
     * Background of the selected card, written by the download thread in returnBitMap and read by
     * the share click; it is not cleared on a page change, so until the new download finishes it
     * still holds the previous card's image.
     */
    private Bitmap bitmapBg;
    /**
     * QR bitmap for the invite link, rebuilt on each page selection.
     */
    private Bitmap bitmapCode;
    private Bitmap bitmap;
    private RewritePopwindow rewritePopwindow;
    private ViewPager mViewPager;
    private ShadowTransformer mCardShadowTransformer;
    private ImgPagerAdapter mCardAdapter;
    /**
     * Last non-empty invite response; getBitMapData does nothing while this is null.
     */
    private InviteImageInfoBean imageInfoBean;

    @Override
    protected void initVariables(Intent intent) {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_invite_friends_v2);
        iv_bg = findViewById(R.id.iv_bg);

        mViewPager = findViewById(R.id.viewPager);
        mCardAdapter = new ImgPagerAdapter(this);
        TextView tvTitle = TitleBarUtils.setTitle(this, "邀请好友", "分享");
        mViewPager.setOnPageChangeListener(this);
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing is refused until both images exist; a download that failed or decoded to
                // null keeps this branch taken.
                if (bitmapBg == null || bitmapCode == null) {
                    ToastUtils.showToast("图片解析错误");
                    return;
                }
                // A user who is not logged in is sent to the login screen instead of sharing.
                if (ValidateUtil.isNull(APP.getUserinfo())) {
                    Intent intent=new Intent(InviteFriendsActivityV2.this,UserLoginActivity.class);
                    startActivity(intent);
                    return;
                }
                bitmap = BitmapUtils.mergeBitmap(InviteFriendsActivityV2.this, bitmapBg, bitmapCode, "", 0);
                if(bitmap!=null){
                    rewritePopwindow = new RewritePopwindow(InviteFriendsActivityV2.this, bitmap);
                    rewritePopwindow.show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void loadData() {
        getUserInfo();
    }

    private void getUserInfo() {
        HttpUtils.getInstance().getInviteImage(this, new MyObserverInHttpResult<InviteImageInfoBean>() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onSuccess(InviteImageInfoBean imageInfoBean) throws Exception {
               // A null bean or an empty data list leaves the pager without an adapter and fetches
               // nothing.
               if (imageInfoBean != null && imageInfoBean.getData() !=null && imageInfoBean.getData().size() > 0) {
                   InviteFriendsActivityV2.this.imageInfoBean = imageInfoBean;
                   // The whole bean is added once per data entry, so three entries give three
                   // pages.
                   for (int i = 0; i < imageInfoBean.getData().size(); i++) {
                       mCardAdapter.addImageItem(imageInfoBean);
                    }
                   mCardShadowTransformer = new ShadowTransformer(mViewPager, mCardAdapter);
                   mViewPager.setAdapter(mCardAdapter);
                   mViewPager.setCurrentItem(0);
                   mViewPager.setPageTransformer(false, mCardShadowTransformer);
                   // Loads page 0 directly instead of relying on a page-change callback for the
                   // first item.
                   getBitMapData(0);
               }

            }

            @Override
            public void onFailure(String msg) {

            }
        });

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        getBitMapData(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void getBitMapData(int position) {
        if (imageInfoBean != null){
            String verCode = APP.getUserinfo().getUser().getVerCode();
            // With invite_url B and verCode AB12 this yields B?app=ptl-yuliao&topCode=AB12.
            String url = imageInfoBean.getInvite_url() + "?app=ptl-yuliao"+ "&topCode=" + verCode;
            bitmapCode = QRCode.createQRCode(url);
            // Only the background is fetched asynchronously; the QR code above is built on the
            // calling thread.
            returnBitMap(imageInfoBean.getData().get(position).getOthUrl());
        }
    }

    /**
     * Each call starts a new thread, so downloads for quickly changed pages may finish in any
     * order and the last one to finish sets bitmapBg. A malformed URL ends the thread without
     * touching bitmapBg, and an IO error leaves its old value.
     */
    public void returnBitMap(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL imageurl = null;

                try {
                    imageurl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) imageurl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    // decodeStream yields null for data it can't decode, which makes the share
                    // click show the error toast.
                    bitmapBg = BitmapFactory.decodeStream(is);
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
