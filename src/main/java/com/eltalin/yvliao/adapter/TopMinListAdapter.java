/*
 * Feeds a grid or list through BaseAdapter. Each TopMinList entry shows its bizUrl image, loaded
 * through GlideUtils, and its bizName text. New row views are inflated once, and a ViewHolder kept
 * in the view's tag lets recycled views skip the findViewById lookups.
 */
package com.eltalin.yvliao.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.rsponse.TopMinList;
import com.eltalin.yvliao.utils.GlideUtils;

import java.util.List;

public class TopMinListAdapter extends BaseAdapter {
    private Context context;
    private List<TopMinList.DataBean> dataBeans;

    public TopMinListAdapter(Context context, List<TopMinList.DataBean> dataBeans) {
        this.context = context;
        this.dataBeans = dataBeans;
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
        // The position doubles as the item id, so ids are not stable when the list changes.
        return i;
    }

    static class ViewHolder {
        ImageView iv_minlist;
        TextView tv_minlist;
        CardView ll_all;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no recycled row, so one is inflated and its views are
        // cached. Otherwise the holder is taken back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gv_minlist, parent, false);
            holder.iv_minlist = convertView.findViewById(R.id.iv_minlist);
            holder.tv_minlist = convertView.findViewById(R.id.tv_minlist);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image and text are set on every call because a recycled view still shows the
        // previous entry's content.
        GlideUtils.loadImageNotFormat(context,dataBeans.get(i).getBizUrl(),holder.iv_minlist);
        holder.tv_minlist.setText(dataBeans.get(i).getBizName());
        return convertView;
    }
}
