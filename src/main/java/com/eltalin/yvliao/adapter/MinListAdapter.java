/*
 * Fills a grid with one cell per MinList.DataBean, showing the item's image loaded through
 * GlideUtils and its name. Cells are recycled via convertView, and their views are cached in a
 * ViewHolder kept as the tag.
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
import com.eltalin.yvliao.rsponse.MinList;
import com.eltalin.yvliao.utils.GlideUtils;

import java.util.List;

public class MinListAdapter extends BaseAdapter {
    private Context context;
    private List<MinList.DataBean> dataBeans;

    public MinListAdapter(Context context, List<MinList.DataBean> dataBeans) {
        this.context = context;
        // Kept as passed, so the adapter sees later changes to the caller's list once it is
        // notified.
        this.dataBeans = dataBeans;
    }

    @Override
    public int getCount() {
        return dataBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return dataBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView ==null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gv_minlist, parent, false);
            holder.iv_minlist = convertView.findViewById(R.id.iv_minlist);
            holder.tv_minlist = convertView.findViewById(R.id.tv_minlist);

            convertView.setTag(holder);

        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Runs on every bind, recycled cells included, so each cell requests the image of the item
        // it currently shows.
        GlideUtils.loadImageNotFormat(context,dataBeans.get(position).getBizUrl(),holder.iv_minlist);

        holder.tv_minlist.setText(dataBeans.get(position).getBizName());




        return convertView;
    }

    static class ViewHolder{
        ImageView iv_minlist;
        TextView tv_minlist;
    }
}
