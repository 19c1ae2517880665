/*
 * Lists a course's media items as numbered rows showing name, release date, duration and learner
 * count. Each row shows a lock icon or a type label, chosen from the item's lock state and VIP
 * type. The selected item's title is drawn in orange. selectItem moves the selection by rewriting
 * the select flag on every item and redrawing, so selection state lives in the data items rather
 * than in the adapter. Rows reuse a ViewHolder cached in each view's tag.
 */
package com.eltalin.yvliao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.rsponse.CourseDetail;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.utils.TimeUtils;

import java.util.List;

public class VideoLvAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so the select flags written by selectItem land in the caller's items.
     */
    private List<CourseDetail.MediaBean> list;

    public VideoLvAdapter(Context context, List<CourseDetail.MediaBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_lv_video_name, viewGroup, false);
            holder.tv_item_video_title = view.findViewById(R.id.tv_item_video_title);
            holder.tv_item_video_con = view.findViewById(R.id.tv_item_video_con);
            holder.tv_item_video_type = view.findViewById(R.id.tv_item_video_type);
            holder.iv_item_video_suo = view.findViewById(R.id.iv_item_video_suo);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Numbering is 1-based: position 0 with name Intro shows 1、Intro.
        holder.tv_item_video_title.setText(i + 1 + "、" + list.get(i).getContentName());
        double time = 0;
        // A positive video duration wins; otherwise the audio duration is used. For example, video
        // 0 and audio 125 pass 125 to TimeUtils.generateTime.
        if (list.get(i).getVideoDuration() > 0) {
            time = list.get(i).getVideoDuration();
        } else {
            time = list.get(i).getAudioDuration();
        }
        holder.tv_item_video_con.setText(TimeUtils.getDateToString(list.get(i).getContentTime()) + "上线 时长" + TimeUtils.generateTime(time) + "  " + list.get(i).getLearnCount() + "人学习");
        // A lock state of 1 takes priority over the VIP type: the lock shows and the type label
        // hides.
        if (list.get(i).getLockState() == 1) {
            holder.iv_item_video_suo.setVisibility(View.VISIBLE);
            holder.tv_item_video_type.setVisibility(View.GONE);
        } else {
            // An unknown type falls to default and changes nothing, so a recycled row keeps its
            // previous visibilities; a null type is treated the same.
            switch (String.valueOf(list.get(i).getContentVipType())) {
                case "vip":
                    holder.iv_item_video_suo.setVisibility(View.GONE);
                    holder.tv_item_video_type.setVisibility(View.GONE);
                    break;
                case "charge":
                    holder.iv_item_video_suo.setVisibility(View.GONE);
                    holder.tv_item_video_type.setVisibility(View.GONE);
                    break;
                case "free":
                    holder.iv_item_video_suo.setVisibility(View.GONE);
                    holder.tv_item_video_type.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
        // Both branches set a color, so a recycled row never keeps the orange of a previously
        // selected item.
        if (list.get(i).isSelect()) {
            holder.tv_item_video_title.setTextColor(context.getResources().getColor(R.color.orange_f78));
        } else {
            holder.tv_item_video_title.setTextColor(context.getResources().getColor(R.color.black));
        }

        return view;
    }

    class ViewHolder {
        TextView tv_item_video_title, tv_item_video_con, tv_item_video_type;
        ImageView iv_item_video_suo;
    }

    /**
     * Clearing every flag first keeps at most one item selected. num must be a valid position: an
     * out-of-range value leaves all items cleared and then throws from list.get.
     */
    public void selectItem(int num) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelect(false);
        }
        LogUtils.e("选择额科目" + num);
        list.get(num).setSelect(true);
        notifyDataSetChanged();
    }
}
