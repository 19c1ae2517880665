/*
 * A ListView adapter that shows each check-in entry: the icon depends on sign status, and the text
 * shows the integral value with a plus sign. Rows reuse recycled views through a tagged holder.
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
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.rsponse.CheckIn;
import com.eltalin.yvliao.utils.GlideUtils;

import java.util.List;

public class CheckInAdapter extends BaseAdapter{
    Context context;
    List<CheckIn.DataBean> list;
    /**
     * Keeps the caller's list reference, so changes to it show after the list view refreshes.
     */
    public CheckInAdapter(Context context, List<CheckIn.DataBean> list){
        this.context= context;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;

        // A new row is inflated only when none is recycled; otherwise the holder stored in the tag
        // is reused.
        if (convertView == null){
            viewHolder = new ViewHolder();
           convertView =LayoutInflater.from(context).inflate(R.layout.lv_item_check,parent,false);
            viewHolder.iv_check = convertView.findViewById(R.id.iv_check);
            viewHolder.tv_integral = convertView.findViewById(R.id.tv_integral);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Status 1 shows the "on" icon, and any other status shows the plain one.
        if (list.get(position).getSignStatus() == 1){
            // The cast requires the adapter's context to be a BaseActivity.
            GlideUtils.loadDrawableImage((BaseActivity) context, context.getResources().getDrawable(R.drawable.icon_biaoqian_on), viewHolder.iv_check);
        }else {
            GlideUtils.loadDrawableImage((BaseActivity) context, context.getResources().getDrawable(R.drawable.icon_biaoqian), viewHolder.iv_check);
        }
        // E.g. integral 5 displays "+5".
        viewHolder.tv_integral.setText("+"+list.get(position).getIntegral());
            return  convertView;
    }
    static  class ViewHolder{
        ImageView iv_check;
        TextView tv_integral;
    }
}
