/*
 * Backs a list of course sections, each drawn with a layout that holds a title, three course slots
 * (image, title, subtitle and learner text, each in its own container) and view-all and replace
 * controls. getView inflates that layout on every call, gathers its views into a ViewHolder set as
 * the row's tag, and returns the row without writing any section fields into it. getListData
 * exposes the live list, and addItem appends to it and redraws. A refreshOrder listener can be
 * registered through setCallBackListener.
 */
package com.eltalin.yvliao.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.rsponse.CourseListview;
import com.eltalin.yvliao.widget.LoweImageView;

import java.util.List;

public class FindFragmentAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list itself; getListData returns this same reference, so changes made through
     * it show once notifyDataSetChanged runs.
     */
    private List<CourseListview.DataBean> sections;
    private final LayoutInflater inflater;
    private onCallBackOrderListener callBackListener;

    public FindFragmentAdapter(Context context, List<CourseListview.DataBean> sections) {
        this.context = context;
        this.sections = sections;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return sections.size();
    }

    /**
     * Returns the typed section instead of Object, so callers need no cast.
     */
    @Override
    public CourseListview.DataBean getItem(int position) {
        return sections.get(position);
    }

    public List<CourseListview.DataBean> getListData() {
        return sections;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Appends after the current sections; an entry already present is added again, not merged.
     */
    public void addItem(List<CourseListview.DataBean> date) {
        sections.addAll(date);
        notifyDataSetChanged();
    }

    /**
     * One reference per view of the row layout, so code reading the row's tag can reach any slot
     * without calling findViewById.
     */
    static class ViewHolder {
        TextView tv_title_name;
        LoweImageView iv_horizontal_one;
        TextView tv_one_title;
        TextView tv_one_con;
        TextView tv_ren_one;
        LoweImageView iv_horizontal_two;
        TextView tv_two_title;
        TextView tv_two_con;
        TextView tv_ren_two;
        LoweImageView iv_horizontal_three;
        TextView tv_three_title;
        TextView tv_three_con;
        TextView tv_ren_three;
        ConstraintLayout cl_horizontal_one;
        ConstraintLayout cl_horizontal_two;
        ConstraintLayout cl_horizontal_three;
        LinearLayout ll_look_over_all;
        LinearLayout ll_replace;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new holder and a new inflation happen on every call, so convertView is never reused
        // and each row gets its own views.
        ViewHolder holder = new ViewHolder();

        convertView = inflater.inflate(R.layout.item_lv_home_vertical_three, parent, false);

        holder.tv_title_name = convertView.findViewById(R.id.tv_title_name);

        holder.iv_horizontal_one = convertView.findViewById(R.id.iv_horizontal_one);
        holder.tv_one_title = convertView.findViewById(R.id.tv_one_title);
        holder.tv_one_con = convertView.findViewById(R.id.tv_one_con);
        holder.tv_ren_one = convertView.findViewById(R.id.tv_ren_one);

        holder.iv_horizontal_two = convertView.findViewById(R.id.iv_horizontal_two);
        holder.tv_two_title = convertView.findViewById(R.id.tv_two_title);
        holder.tv_two_con = convertView.findViewById(R.id.tv_two_con);
        holder.tv_ren_two = convertView.findViewById(R.id.tv_ren_two);

        holder.iv_horizontal_three = convertView.findViewById(R.id.iv_horizontal_three);
        holder.tv_three_title = convertView.findViewById(R.id.tv_three_title);
        holder.tv_three_con = convertView.findViewById(R.id.tv_three_con);
        holder.tv_ren_three = convertView.findViewById(R.id.tv_ren_three);

        holder.cl_horizontal_one = convertView.findViewById(R.id.cl_horizontal_one);
        holder.cl_horizontal_two = convertView.findViewById(R.id.cl_horizontal_two);
        holder.cl_horizontal_three = convertView.findViewById(R.id.cl_horizontal_three);

        holder.ll_look_over_all = convertView.findViewById(R.id.ll_look_over_all);
        holder.ll_replace = convertView.findViewById(R.id.ll_replace);

        // The tag ties this holder to the row, so code that gets the row back can fetch its views
        // from it.
        convertView.setTag(holder);

        return convertView;
    }

    /**
     * Callback carrying an id and two names, registered through setCallBackListener.
     */
    public interface onCallBackOrderListener {
        void refreshOrder(String id, String nameFu, String name);
    }

    public void setCallBackListener(onCallBackOrderListener onCallBack) {
        this.callBackListener = onCallBack;
    }
}
