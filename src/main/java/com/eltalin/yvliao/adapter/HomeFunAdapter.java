/*
 * Fills a grid of home-screen shortcuts, each cell showing an icon loaded through GlideUtils and
 * the linked object's name. Cells reuse views through a ViewHolder kept in the tag. The adapter
 * has no add method, so what it shows changes only if the caller edits the list it passed in and
 * then notifies the adapter.
 */
package com.eltalin.yvliao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseFragmentActivity;
import com.eltalin.yvliao.rsponse.HomeGrouping;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.widget.LoweImageView;

import java.util.List;

public class HomeFunAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list, read by position on each getView.
     */
    private List<HomeGrouping.DataBean> data;

    public HomeFunAdapter(Context context, List<HomeGrouping.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        LoweImageView iv_home_fun;
        TextView tv_home_fun;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.gv_item_home_fun, parent, false);
            holder.iv_home_fun = convertView.findViewById(R.id.iv_home_fun);
            holder.tv_home_fun = convertView.findViewById(R.id.tv_home_fun);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_home_fun.setText(data.get(position).getLinkObjName());
        // The context is cast to BaseFragmentActivity, so this adapter must be built with such an
        // activity; any other context throws ClassCastException when the first cell is drawn.
        GlideUtils.loadImage((BaseFragmentActivity) context, data.get(position).getIconUrl(), holder.iv_home_fun);
        return convertView;
    }

}
