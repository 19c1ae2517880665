/*
 * Lists a course's media items with a numbered title, release date, duration and learner count,
 * and highlights the selected item. The selection lives in each bean's select flag: selectItem
 * clears all flags, marks one and redraws, and getView colours each title from that flag.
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

public class PionnerVideoLvAdapter extends BaseAdapter {
    private Context context;
    private List<CourseDetail.MediaBean> list;

    public PionnerVideoLvAdapter(Context context, List<CourseDetail.MediaBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the row's views; it is filled once per inflated row and kept in the view tag.
     */
    class ViewHolder {
       TextView tv_item_video_title;
       TextView tv_item_video_con;
       TextView tv_item_video_type;
       ImageView iv_item_video_suo;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_video_name,parent,false);
            holder.tv_item_video_title = convertView.findViewById(R.id.tv_item_video_title);
            holder.tv_item_video_con = convertView.findViewById(R.id.tv_item_video_con);
            holder.tv_item_video_type = convertView.findViewById(R.id.tv_item_video_type);
            holder.iv_item_video_suo = convertView.findViewById(R.id.iv_item_video_suo);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Numbering starts at 1, so position 0 with the name "Intro" shows "1、Intro".
        holder.tv_item_video_title.setText((position+1) + "、" +list.get(position).getContentName());

        double duration ;
        // Video duration is used when it is positive, otherwise audio duration. Example: with
        // video 0 and audio 300, the value 300 is formatted by TimeUtils.generateTime.
        if (list.get(position).getVideoDuration() > 0){
             duration = list.get(position).getVideoDuration();

        }else {
             duration = list.get(position).getAudioDuration();

        }

        holder.tv_item_video_con.setText(TimeUtils.getDateToString(list.get(position).getContentTime())
        +"上线 "+"时长"+TimeUtils.generateTime(duration)+"  "
                + list.get(position).getLearnCount()+"人学习");

        // The lock icon and the type label are hidden on every row.
        holder.iv_item_video_suo.setVisibility(View.GONE);
        holder.tv_item_video_type.setVisibility(View.GONE);
        // Both branches set a colour, so a recycled row never keeps another item's highlight.
        if (list.get(position).isSelect()){
            holder.tv_item_video_title.setTextColor(context.getResources().getColor(R.color.orange_f78));
        }else {
            holder.tv_item_video_title.setTextColor(context.getResources().getColor(R.color.black));
        }

        return convertView;
    }

    /**
     * Leaves exactly one item selected. A position outside the list throws, and by then all the
     * flags have already been cleared.
     */
    public void selectItem(int position) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelect(false);
        }
        LogUtils.e("选择额科目"+position);
        list.get(position).setSelect(true);
        notifyDataSetChanged();
    }
}
