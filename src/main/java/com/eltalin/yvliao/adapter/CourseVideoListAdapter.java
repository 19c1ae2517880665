/*
 * Presents a course's media as an expandable list: each CourseDetailMapBean is a group header and
 * its list of CourseDetail.MediaBean entries are the children. Child rows show a numbered title,
 * online date, duration and learner count, plus a lock icon or a free label that depends on lock
 * state and VIP type. Tapping a child reports its group position, child position and media id to
 * the listener given to setCallBackListener. selectItem marks one child as selected across all
 * groups and redraws, and getChildView then shows that child's title in orange.
 */
package com.eltalin.yvliao.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.rsponse.CourseDetail;
import com.eltalin.yvliao.rsponse.CourseDetailMapBean;
import com.eltalin.yvliao.utils.DateTimeUtils;
import com.eltalin.yvliao.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class CourseVideoListAdapter extends BaseExpandableListAdapter {
    private Context mContext = null;
    private LayoutInflater inflater;
    private List<CourseDetailMapBean> list = new ArrayList<>();
    private View view;
    /**
     * Set through setCallBackListener; a child click calls it with no null check, so it must be
     * set before any row can be tapped.
     */
    private onCallBackOrderListener callBackListener;

    public CourseVideoListAdapter(Context mContext, List<CourseDetailMapBean> list) {
        this.mContext = mContext;
        this.list = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getGroupCount() {
        // A null list shows a toast and reports zero groups, so the list draws empty.
        if (list == null) {
            Toast.makeText(mContext, "dataset为空", Toast.LENGTH_SHORT).show();
        } else {
            return list.size();
        }
        return 0;
    }

    @Override
    public int getChildrenCount(final int groupPosition) {
        // A null group entry reports no children.
        if (list.get(groupPosition) != null) {
            if (list.get(groupPosition).getList().size() < 0) {
                return 0;
            } else {
                return list.get(groupPosition).getList().size();
            }
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only positions within their group, so the same id appears in every group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Group状态显示
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        if (list.get(groupPosition) != null) {
            // A new header view is inflated on each call instead of reusing convertView, so a
            // rotation set while collapsed never carries over to an expanded header.
            convertView = inflater.inflate(R.layout.msg_con_main_item_group, null);

            TextView titles = convertView.findViewById(R.id.tv_day);
            ImageView mArrowImage = convertView.findViewById(R.id.iv_image);
            // When the group name equals today's date formatted by timeStampToDate, the header
            // reads "目录" instead of the name.
            if (DateTimeUtils.timeStampToDate(Long.parseLong(DateTimeUtils.timeStamp())).equals(list.get(groupPosition).getName())) {
                titles.setText("目录");
            } else {
                titles.setText(list.get(groupPosition).getName());
            }
            // Collapsed headers turn the arrow image by 270 degrees; expanded ones keep the fresh
            // view's rotation and load the down arrow drawable into it.
            if (!isExpanded) {
                mArrowImage.setRotation(270);
            } else {
                Glide.with(mContext).load(R.drawable.icon_cornerdown_shi).error(R.drawable.icon_cornerdown_shi).into(mArrowImage);
            }
        }
        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (list.get(groupPosition).getList().get(childPosition) != null) {

            // Child rows reuse convertView when one is given, so every per-row setting below has
            // to be made again on each bind.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_lv_video_name, null);
            }

            ImageView iv_item_video_suo = convertView.findViewById(R.id.iv_item_video_suo);
            TextView tv_item_video_title = convertView.findViewById(R.id.tv_item_video_title);
            TextView tv_item_video_con = convertView.findViewById(R.id.tv_item_video_con);
            TextView tv_item_video_type = convertView.findViewById(R.id.tv_item_video_type);
            ConstraintLayout iteam = convertView.findViewById(R.id.iteam);

            CourseDetail.MediaBean mediaBean = list.get(groupPosition).getList().get(childPosition);

            // Titles are numbered from 1 within the group: childPosition 0 with content name
            // "Intro" shows "1、Intro".
            tv_item_video_title.setText((childPosition + 1) + "、" + mediaBean.getContentName());
            double time = 0;
            // Video length is used when positive, otherwise audio length: video 0 and audio 125
            // pass 125 to generateTime.
            if (mediaBean.getVideoDuration() > 0) {
                time = mediaBean.getVideoDuration();
            } else {
                time = mediaBean.getAudioDuration();
            }
            tv_item_video_con.setText(TimeUtils.getDateToString(mediaBean.getContentTime()) + "上线 "
                    + "时长" + TimeUtils.generateTime(time) + "  " + mediaBean.getLearnCount() + "人学习");
            // A locked item shows the lock icon and hides the type label whatever its VIP type is.
            if (mediaBean.getLockState() == 1) {//已上锁
                iv_item_video_suo.setVisibility(View.VISIBLE);
                tv_item_video_type.setVisibility(View.GONE);
            } else {//解锁
                // Only "free" shows the type label. An unknown type matches no case and leaves
                // visibility as the recycled view had it, as does a null type.
                switch (String.valueOf(mediaBean.getContentVipType())) {
                    case "vip":
                        iv_item_video_suo.setVisibility(View.GONE);
                        tv_item_video_type.setVisibility(View.GONE);
                        break;
                    case "free":
                        iv_item_video_suo.setVisibility(View.GONE);
                        tv_item_video_type.setVisibility(View.VISIBLE);
                        break;
                    case "charge":
                        iv_item_video_suo.setVisibility(View.GONE);
                        tv_item_video_type.setVisibility(View.GONE);
                        break;
                }
            }
            // The selected flag comes from selectItem; both branches set a color so a recycled row
            // drops an old highlight.
            if (mediaBean.isSelect()) {
                tv_item_video_title.setTextColor(mContext.getResources().getColor(R.color.orange_f78));
            } else {
                tv_item_video_title.setTextColor(mContext.getResources().getColor(R.color.black));
            }

            // The listener captures the final positions and this bind's media item and is replaced
            // on each bind, so a recycled row reports the item it now shows.
            iteam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBackListener.refreshOrder(groupPosition, childPosition, mediaBean.getId());
                }
            });
        }
        return convertView;
    }

    public void selectItem(int groupPosition, int childPosition) {
        // Clears the flag on every child of every group first, so after the next step only the
        // given child stays selected.
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).getList().size(); j++) {
                CourseDetail.MediaBean mapBean = list.get(i).getList().get(j);
                mapBean.setSelect(false);
            }
        }
        // Positions must be in range for the group and child lists, or get throws
        // IndexOutOfBoundsException after all flags have already been cleared.
        CourseDetail.MediaBean mapBean = list.get(groupPosition).getList().get(childPosition);
        mapBean.setSelect(true);

        // Redraws the list so getChildView recolors both the old and the new selected titles.
        notifyDataSetChanged();
    }

    /**
     * Receives the tapped child's group position, child position and media id.
     */
    public interface onCallBackOrderListener {
        void refreshOrder(int groupPosition, int childPosition, Long mediaId);
    }

    public void setCallBackListener(onCallBackOrderListener onCallBack) {
        this.callBackListener = onCallBack;
    }
}
