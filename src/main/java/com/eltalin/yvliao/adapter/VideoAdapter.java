/*
 * Binds a list of video entries to reusable rows: each row shows the content name, a learner count
 * and a cover image loaded through GlideUtils, plus a badge picked from the entry's VIP type. Rows
 * are inflated once and reused through a ViewHolder kept as the view's tag. Tapping the cover
 * opens VideoDetailsActivity for that entry. The adapter keeps the caller's list reference, so
 * addItem appends to that same list before redrawing.
 */
package com.eltalin.yvliao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.activity.VideoDetailsActivity;
import com.eltalin.yvliao.rsponse.VideoData;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.widget.LoweImageView;

import java.util.List;

public class VideoAdapter extends BaseAdapter {
    private Context context;
    /**
     * Not copied: this is the list passed to the constructor, and positions given to getView index
     * straight into it.
     */
    private List<VideoData.DataBean> dataBeans;

    public VideoAdapter(Context context, List<VideoData.DataBean> data) {
        this.context = context;
        this.dataBeans = data;
    }

    @Override
    public int getCount() {
        return dataBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return dataBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so they carry no identity beyond the current order.
        return i;
    }

    /**
     * Appends another batch of entries to the shared list. An empty batch changes nothing visible
     * but still triggers a redraw.
     */
    public void addItem(List<VideoData.DataBean> list) {
        this.dataBeans.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // With no view to recycle, the row is inflated and its child views are looked up once and
        // cached in the holder. A recycled view reuses the holder from its tag.
        if(view==null){
            holder = new ViewHolder();
            view =  LayoutInflater.from(context).inflate(R.layout.vertical_view,viewGroup,false);
            holder.iv_horizontal_three = view.findViewById(R.id.iv_horizontal_three);
            holder.tv_title_horizontal_three = view.findViewById(R.id.tv_title_horizontal_three);

            holder.tv_con_horizontal_three = view.findViewById(R.id.tv_con_horizontal_three);
            holder.iv_type = view.findViewById(R.id.iv_type);
            view.setTag(holder);
        }else {
            holder = (ViewHolder)view.getTag();
        }
        holder.tv_title_horizontal_three.setText(dataBeans.get(i).getContentName());
        holder.tv_con_horizontal_three.setText(dataBeans.get(i).getLearnCount()+"人学习");
        GlideUtils.loadImage(context,dataBeans.get(i).getContentImageUrl(),holder.iv_horizontal_three);
        // The listener is replaced on every bind, so a recycled row always opens the entry at its
        // current position; i is final so the lambda can capture it.
        holder.iv_horizontal_three.setOnClickListener(v -> {
            Intent intent = new Intent(context, VideoDetailsActivity.class);
            intent.putExtra("videoInfo", dataBeans.get(i).getCourseId());
            intent.putExtra("id", dataBeans.get(i).getId());
            context.startActivity(intent);
        });
        // A null VIP type becomes the string "null" and falls to default. Any unknown
        // value hides the badge, which also clears a badge left over from a recycled row.
        switch (String.valueOf(dataBeans.get(i).getContentVipType())){
            case "vip":
                holder.iv_type.setVisibility(View.VISIBLE);
                holder.iv_type.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_huiyuan));
                break;
            case "charge":
                holder.iv_type.setVisibility(View.GONE);
                break;
            case "free":
                holder.iv_type.setVisibility(View.VISIBLE);
                holder.iv_type.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_mianfei));
                break;
            default:
                holder.iv_type.setVisibility(View.GONE);
                break;
        }
        return view;
    }

    static class ViewHolder {
        LoweImageView iv_horizontal_three;
        TextView tv_title_horizontal_three,tv_con_horizontal_three;
        ImageView iv_type;
    }
}
