/*
 * Feeds one list of classic material items into a shared article-style row, as photo grids or as
 * video players, chosen once by the type string given to the constructor. Each hook overridden
 * from ArticleBaseAdapter checks that type to decide how a row is built and bound, and what share
 * and download do. The like hook flips the icon at once, then confirms or reverts it after the
 * server reply. For photos, sharing starts an image download, a bitmap share popup and a save of
 * all the item's images to the gallery.
 */
package com.eltalin.yvliao.adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.activity.UserLoginActivity;
import com.eltalin.yvliao.fragment.ClassicSourceFragment;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.ClassicSourceClickLikeResult;
import com.eltalin.yvliao.rsponse.ClassicSourceResult;
import com.eltalin.yvliao.share.ShareObjectType;
import com.eltalin.yvliao.utils.BitmapUtils;
import com.eltalin.yvliao.utils.DimenUtil;
import com.eltalin.yvliao.utils.JZMediaSystemPlayer;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.utils.ValidateUtil;
import com.eltalin.yvliao.widget.JZVideoPlayerStandardWindow;
import com.eltalin.yvliao.widget.RewritePopwindow;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import zlc.season.rxdownload3.RxDownload;
import zlc.season.rxdownload3.core.Mission;

/**
 * 经典素材（类型"1"为图片，"2"为视频）
 */
public class ClassicSourceAdapter extends ArticleBaseAdapter<ArticleBaseAdapter.ArticleBaseViewHolder, ClassicSourceResult.DataBean> {

    /**
     * Fixed for the adapter's lifetime; it must match one of the two fragment type constants,
     * otherwise no view holder is built and binding does nothing.
     */
    private String mSourceType;
    /**
     * Passed unchanged to each HTTP call made from this adapter.
     */
    private LifecycleProvider mProvider;

    public ClassicSourceAdapter(LifecycleProvider provider, String sourceType) {
        mSourceType = sourceType;
        mProvider = provider;
    }

    @Override
    protected ArticleBaseViewHolder onCreateChildViewHolder(LayoutInflater inflater, View view, ViewGroup parent, int viewType) {
        // The type check runs per adapter, not per item, so every row in one adapter uses the same
        // layout. Any other type string makes this method return null.
        if (ClassicSourceFragment.SOURCE_TYPE_PHOTO.equals(mSourceType)) {
            inflater.inflate(R.layout.item_layout_classic_source_photo, parent, true);
            return new ClassicSourcePhotoViewHolder(view);
        } else if (ClassicSourceFragment.SOURCE_TYPE_VIDEO.equals(mSourceType)) {
            inflater.inflate(R.layout.item_layout_classic_source_video, parent, true);
            return new ClassicSourceVideoViewHolder(view);
        }
        return null;
    }

    @Override
    protected void onLikeLayoutClick(ArticleBaseViewHolder holder) {
        ClassicSourceResult.DataBean itemData = getItemData(holder.getLayoutPosition());
        // True when the item is not yet liked, so goOper becomes 1 (like) and an already liked
        // item sends 0 (unlike).
        boolean isLiked = itemData.getIsLike() == 0;
        int goOper = isLiked ? 1 : 0;
        // The icon flips before the request returns; onFailure puts it back from the item's stored
        // state, which is left unchanged on failure.
        updateLikeIcon(holder, goOper);
        HttpUtils.getInstance().recommendDailyLike(mProvider, new MyObserverInHttpResult<ClassicSourceClickLikeResult>() {
            @Override
            public void onStart(Disposable disposable) {

            }

            @Override
            public void onSuccess(ClassicSourceClickLikeResult result) throws Exception {
                boolean curIsLike = (goOper == 1);
                // Updates the item that was clicked, even if the holder moved or was rebound while
                // the request ran; the row is redrawn only while the holder still shows that item.
                itemData.setIsLike(goOper);
                // The count moves by one with the new state: liking an item shown with 7 likes
                // stores 8, unliking it stores 6.
                itemData.setLikeCount(curIsLike ? itemData.getLikeCount() + 1 : itemData.getLikeCount() - 1);
                if (holderShows(holder, itemData)) {
                    updateLikeIcon(holder, goOper);
                    holder.tvLikeCount.setText(String.format("点赞%s", itemData.getLikeCount()));
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.showToast(msg);
                if (holderShows(holder, itemData)) {
                    updateLikeIcon(holder, itemData.getIsLike());
                }
            }
        }, itemData.getI_id(), goOper);
    }

    @Override
    protected void onBindChildViewHolder(ArticleBaseViewHolder itemHolder, ClassicSourceResult.DataBean dateBean, int position) {
        if (ClassicSourceFragment.SOURCE_TYPE_PHOTO.equals(mSourceType)) {
            ClassicSourcePhotoViewHolder holder = (ClassicSourcePhotoViewHolder) itemHolder;
            // A new non-scrolling three-column grid is set on every bind, so the inner list grows
            // to fit its images inside the outer row.
            holder.recyclerView.setLayoutManager(new GridLayoutManager(itemHolder.context, 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // Recycled holders keep their decorations, so adding one only when none exist stops
            // the 8dp gaps from piling up over repeated binds.
            if (holder.recyclerView.getItemDecorationCount() == 0) {
                holder.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        int position = parent.getChildAdapterPosition(view);
                        // Adds a right gap to every cell except the last of each row of three.
                        if ((position + 1) % 3 != 0) {
                            outRect.right = DimenUtil.dp2px(parent.getContext(), 8F);
                        }
                        int count = 0;
                        RecyclerView.Adapter adapter = parent.getAdapter();
                        if (adapter != null) {
                            count = adapter.getItemCount();
                        }
                        // A bottom gap is added only when another row follows. With 5 images,
                        // position 1 gets right and bottom gaps (2 % 3 ≠ 0, 1+1+3 = 5 ≤ 5),
                        // position 2 gets neither, and position 3 gets only a right gap.
                        if (position + 1 + 3 <= count) {
                            outRect.bottom = DimenUtil.dp2px(parent.getContext(), 8F);
                        }
                    }
                });
            }
            holder.recyclerView.setAdapter(new SquareImageAdapter(getImageList(dateBean)));
        } else if (ClassicSourceFragment.SOURCE_TYPE_VIDEO.equals(mSourceType)) {
            ClassicSourceVideoViewHolder holder = (ClassicSourceVideoViewHolder) itemHolder;
            // Video rows never show the image download area.
            holder.llImageDownloadParent.setVisibility(View.GONE);
            // Plays only the first file URL, with an empty title.
            holder.videoPlayer.setUp(dateBean.getFileUrl1(), "", Jzvd.SCREEN_NORMAL, JZMediaSystemPlayer.class);
        }
    }

    @Override
    protected void onShareContentClick(ArticleBaseViewHolder holder) {
        ClassicSourceResult.DataBean itemData = getItemData(holder.getAdapterPosition());
        // For photos, a share tap runs three steps in a row: copy, load the first image for the
        // share popup, and download every image of the item.
        if (ClassicSourceFragment.SOURCE_TYPE_PHOTO.equals(mSourceType)) {
            onClickCopy(holder);
          getImage(holder,itemData);
           onImageDownloadClick(holder);
        } else {
            // Without user info the video share opens the login screen instead of the popup.
            if (ValidateUtil.isNull(APP.getUserinfo())) {
                Intent intent = new Intent(holder.context, UserLoginActivity.class);
                holder.context.startActivity(intent);
                return;
            }
            RewritePopwindow popwindow = new RewritePopwindow((Activity) holder.context, itemData.getFileUrl1(), itemData.getTitle(), itemData.getContent());
            popwindow.setShareType(ShareObjectType.SHARE_TYPE_VIDEO);
            popwindow.show();

        }
    }

    /**
     * Loads the item's first image as a bitmap, then shows a share popup with a copy decoded from
     * its re-encoded bytes.
     */
    private void getImage(ArticleBaseViewHolder holder, ClassicSourceResult.DataBean itemData){
        // Clears Glide's in-memory cache before every share load.
        Glide.get(holder.context).clearMemory();
        Glide.with(holder.context).asBitmap().load(itemData.getFileUrl1()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                byte[] bytes = BitmapUtils.bitmapToByteArray(resource, false);

                 Bitmap shareBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(bytes), null, null);


                // The login check runs only after the image has loaded, so a signed-out user still
                // triggers the download before being sent to login.
                if (ValidateUtil.isNull(APP.getUserinfo())) {
                    Intent intent = new Intent(holder.context, UserLoginActivity.class);
                    holder.context.startActivity(intent);
                    return;
                }

                RewritePopwindow popwindow = new RewritePopwindow((Activity) holder.context, shareBitmap);
                popwindow.show();
            }
        });
    }

    @Override
    protected void onImageDownloadClick(ArticleBaseViewHolder holder) {
        if (ClassicSourceFragment.SOURCE_TYPE_PHOTO.equals(mSourceType)) {
            List<String> imageList = getImageList(getItemData(holder.getLayoutPosition()));

            List<Mission> missionList = new ArrayList<>();
            // Every image is saved under DCIM/Camera/yuliao on external storage.
            String imageBasePath = Environment.getExternalStorageDirectory()
                    + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "yuliao";
            for (String imgPath : imageList) {
                // The saved file name is the URL's last path segment, so "a/b/c.jpg" is saved as
                // "c.jpg"; two URLs ending in the same name share one target name.
                String[] split = imgPath.split("/");
                missionList.add(new Mission(imgPath, split[split.length - 1], imageBasePath, true, false));
            }

            // All images of the item are queued as one batch, and the result is handled on the
            // main thread.
            RxDownload.INSTANCE
                    .createAll(missionList, true)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object object) throws Exception {
                            ToastUtils.showToast("已将图片保存到相册");
                            for (String imgPath : imageList) {
                                String[] split = imgPath.split("/");
                                String name = split[split.length - 1];
                                String path = imageBasePath + File.separator + name;
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.DATA, path);
                                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                                holder.context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                holder.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + imageBasePath)));
                            }
                        }
                    });
        }
    }

    /**
     * Collects the non-empty file URLs from slots 1 to 9, in slot order, into a list without gaps.
     * If only slots 1 and 3 are set, it returns two URLs. A null item gives an empty list.
     */
    private List<String> getImageList(ClassicSourceResult.DataBean dataBean) {
        List<String> result = new ArrayList<>();
        if (dataBean == null) {
            return result;
        }
        if (!TextUtils.isEmpty(dataBean.getFileUrl1())) {
            result.add(dataBean.getFileUrl1());
        }
        if (!TextUtils.isEmpty(dataBean.getFileUrl2())) {
            result.add(dataBean.getFileUrl2());
        }
        if (!TextUtils.isEmpty(dataBean.getFileUrl3())) {
            result.add(dataBean.getFileUrl3());
        }
        if (!TextUtils.isEmpty(dataBean.getFileUrl4())) {
            result.add(dataBean.getFileUrl4());
        }
        if (!TextUtils.isEmpty(dataBean.getFileUrl5())) {
            result.add(dataBean.getFileUrl5());
        }
        if (!TextUtils.isEmpty(dataBean.getFileUrl6())) {
            result.add(dataBean.getFileUrl6());
        }
        if (!TextUtils.isEmpty(dataBean.getFileUrl7())) {
            result.add(dataBean.getFileUrl7());
        }
        if (!TextUtils.isEmpty(dataBean.getFileUrl8())) {
            result.add(dataBean.getFileUrl8());
        }
        if (!TextUtils.isEmpty(dataBean.getFileUrl9())) {
            result.add(dataBean.getFileUrl9());
        }
        return result;
    }

    //图片
    class ClassicSourcePhotoViewHolder extends ArticleBaseViewHolder {
        /**
         * Inner grid that shows the item's images through SquareImageAdapter.
         */
        RecyclerView recyclerView;

        ClassicSourcePhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recycler_view);
        }
    }

    //视频
    class ClassicSourceVideoViewHolder extends ArticleBaseViewHolder {
        /**
         * Player that is set up with the item's first file URL on each bind.
         */
        JZVideoPlayerStandardWindow videoPlayer;

        ClassicSourceVideoViewHolder(@NonNull View itemView) {
            super(itemView);
            videoPlayer = itemView.findViewById(R.id.videoplayer);
        }
    }
}
