/*
 * Backs a ListView with a list of integers, one row per value. Each row inflates a commission
 * layout once, then reuses it through a view holder stored in the view tag.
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

import java.util.List;

/**
 * 佣金列表适配器
 */
public class CommissionAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list's size sets the row count; the values themselves are returned only by getItem.
     */
    private List<Integer> integers;

    public CommissionAdapter(Context context, List<Integer> integers) {
        this.context = context;
        this.integers = integers;
    }

    @Override
    public int getCount() {
        return integers.size();
    }

    @Override
    public Object getItem(int position) {
        return integers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated and its views cached in the tag; a recycled row gets its holder
        // back from that tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_commission, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.iv_commission_head = convertView.findViewById(R.id.iv_commission_head);
            viewHolder.tv_commission_info = convertView.findViewById(R.id.tv_commission_info);
            viewHolder.tv_commission_money = convertView.findViewById(R.id.tv_commission_money);
            viewHolder.tv_commission_time = convertView.findViewById(R.id.tv_commission_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }

    /**
     * Keeps the looked-up child views of one row so they are found only once per inflated view.
     */
    static class ViewHolder {
        ImageView iv_commission_head;
        TextView tv_commission_info;
        TextView tv_commission_money;
        TextView tv_commission_time;
    }
}
