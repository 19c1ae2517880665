/*
 * Shows article rows in a RecyclerView: a shared row layout holds the title, author, content, send
 * time, like count and action bar, and each subclass inflates its own content into a container
 * inside that row. Items live in mListData, which only addData and cleanAndAddData change, and
 * both of them refresh every row. Binding fills the shared views first and then calls
 * onBindChildViewHolder. Like and share clicks always go to subclass hooks, while copy and content
 * expand or collapse are handled here.
 */
package com.eltalin.yvliao.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.rsponse.ArticleBaseResult;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.utils.TimeUtils;
import com.eltalin.yvliao.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class ArticleBaseAdapter<VH extends ArticleBaseAdapter.ArticleBaseViewHolder, T extends ArticleBaseResult> extends RecyclerView.Adapter<VH> {
    /**
     * Backing list for every position lookup; getItemCount reports its size.
     */
    protected List<T> mListData = new ArrayList<>();

    /**
     * Returns null for any position outside the list, including -1 (NO_POSITION), which
     * getAdapterPosition gives for a holder no longer bound.
     */
    public T getItemData(int position) {
        if (mListData.size() > position && position >= 0) {
            return mListData.get(position);
        }
        return null;
    }

    /**
     * Whether the holder still shows the item, which a reply that arrives after the holder was
     * rebound or detached must check before it redraws the row.
     */
    protected boolean holderShows(RecyclerView.ViewHolder holder, T item) {
        // Compares by identity, so an equal but distinct object counts as not shown; a detached
        // holder yields -1, then null, then false for any non-null item.
        return getItemData(holder.getAdapterPosition()) == item;
    }

    public void addData(List<T> list) {
        mListData.addAll(list);
        // Rebinds every visible row, not just the appended range.
        notifyDataSetChanged();
    }

    public void cleanAndAddData(List<T> list) {
        mListData.clear();
        addData(list);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_layout_article_base, parent, false);
        // The subclass must inflate its own content into the fl_attr_content container and build
        // its holder from the whole row, so the base holder still finds the shared views.
        return onCreateChildViewHolder(inflater, view, view.findViewById(R.id.fl_attr_content), viewType);
    }

    protected abstract VH onCreateChildViewHolder(LayoutInflater inflater, View basePaternView, ViewGroup childParentView, int viewType);


    @Override
    public void onBindViewHolder(@NonNull final VH viewHolder, int position) {
        T itemData = getItemData(position);
        viewHolder.tvTitle.setText(itemData.getTitle());
        viewHolder.tvUsername.setText(itemData.getUsername());
        viewHolder.tvContent.setText(itemData.getContent());
        // Every row gets the same avatar source whatever the item holds.
        GlideUtils.loadCircleImg(viewHolder.context, viewHolder.context.getResources().getResourceName(R.mipmap.ic_launcher), viewHolder.ivAvatar);
        viewHolder.tvSendTime.setText(TimeUtils.getDateTimeToString(itemData.getCreateTim()));
        viewHolder.tvLikeCount.setText("点赞" + itemData.getLikeCount());
        updateLikeIcon(viewHolder, itemData.getIsLike());
        // Expanded state is stored on the item, not the holder, so a recycled holder shows each
        // item's own state: 2 lines collapsed, unlimited expanded.
        viewHolder.tvContent.setMaxLines(itemData.isShowAll() ? Integer.MAX_VALUE : 2);
        viewHolder.tvShowAll.setText(itemData.isShowAll() ? "收起全文" : "查看全文");

        viewHolder.tvShowAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the position at click time, because the position captured at bind time may
                // be stale after later inserts or removals.
                int layoutPosition = viewHolder.getLayoutPosition();
                T itemData = getItemData(layoutPosition);
                if (itemData.isShowAll()) {
                    // 收起全文
                    viewHolder.tvContent.setMaxLines(2);
                    viewHolder.tvShowAll.setText("查看全文");
                } else {
                    // 显示全部
                    viewHolder.tvContent.setMaxLines(Integer.MAX_VALUE);
                    viewHolder.tvShowAll.setText("收起全文");
                }
                // The flag read above decides the direction before it is flipped, e.g. collapsed
                // false shows all and then stores true.
                itemData.setShowAll(!itemData.isShowAll());
            }
        });
        // 点赞功能点击
        viewHolder.llLikeParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLikeLayoutClick(viewHolder);
            }
        });
        // 复制功能点击
        viewHolder.llCopyParent.setOnClickListener((view) -> onClickCopy(viewHolder));
        // 下载功能点击
        viewHolder.llImageDownloadParent.setOnClickListener(view -> onImageDownloadClick(viewHolder));
        // 分享功能点击
        viewHolder.llShareParent.setOnClickListener(view -> onShareContentClick(viewHolder));
        // Runs after the shared binding, so a subclass can override it, for example by hiding the
        // download button.
        onBindChildViewHolder(viewHolder, itemData, position);
    }

    /**
     * 当点击了分享的按钮时调用
     *
     * @param viewHolder
     */
    protected abstract void onShareContentClick(VH viewHolder);

    /**
     * 内容帖点击了下载的回调
     *
     * @param viewHolder
     */
    protected void onImageDownloadClick(VH viewHolder) {
    }

    /**
     * 内容帖点击了复制的回调
     *
     * @param viewHolder
     */
    protected void onClickCopy(@NonNull VH viewHolder) {
        // Copies the text currently in the content view under the label "text".
        ClipData clipData = ClipData.newPlainText("text", viewHolder.tvContent.getText());
        ClipboardManager manager = (ClipboardManager) viewHolder.context.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(clipData);
        ToastUtils.showToast("已复制到剪切板");
    }

    /**
     * 父类点击了文章的点赞的回调
     */
    protected abstract void onLikeLayoutClick(VH viewHolder);

    /**
     * Only 0 (not liked) and 1 (liked) change the icon; any other value leaves whatever icon the
     * recycled holder last showed.
     */
    protected void updateLikeIcon(@NonNull VH viewHolder, int like) {
        if (like == 0) {
            viewHolder.ivLikeIcon.setImageResource(R.drawable.icon_weidianzan);
        } else if (like == 1) {
            viewHolder.ivLikeIcon.setImageResource(R.drawable.icon_dianzan);
        }
    }

    /**
     * 更新子类控件
     *
     * @param viewHolder viewHolder
     * @param bean       数据
     * @param position
     */
    protected abstract void onBindChildViewHolder(VH viewHolder, T bean, int position);


    @Override
    public int getItemCount() {
        return mListData.size();
    }

    /**
     * Looks up every shared view once per holder; context comes from the row view and is used for
     * images, the clipboard and starting activities.
     */
    static class ArticleBaseViewHolder extends RecyclerView.ViewHolder {
        Context context;
        ImageView ivAvatar;
        TextView tvTitle;
        TextView tvUsername;
        TextView tvContent;
        TextView tvSendTime;
        TextView tvSeeInfo;
        TextView tvLikeCount;
        ImageView ivLikeIcon;
        TextView tvShowAll;
        LinearLayout llLikeParent;
        LinearLayout llImageDownloadParent;
        LinearLayout llCopyParent;
        LinearLayout llShareParent;

        ArticleBaseViewHolder(@NonNull View itemView) {
            super(itemView);
            context = itemView.getContext();
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvUsername = itemView.findViewById(R.id.tv_username);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvSendTime = itemView.findViewById(R.id.tv_send_time);
            tvSeeInfo = itemView.findViewById(R.id.tv_see_info);
            tvLikeCount = itemView.findViewById(R.id.tv_like_count);
            ivLikeIcon = itemView.findViewById(R.id.iv_like_icon);
            tvShowAll = itemView.findViewById(R.id.tv_show_all);
            llLikeParent = itemView.findViewById(R.id.ll_like_parent);
            llImageDownloadParent = itemView.findViewById(R.id.ll_image_download_parent);
            llCopyParent = itemView.findViewById(R.id.ll_copy_parent);
            llShareParent = itemView.findViewById(R.id.ll_share_parent);
        }
    }

}
