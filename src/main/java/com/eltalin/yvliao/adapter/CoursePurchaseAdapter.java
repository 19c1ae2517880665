/*
 * Feeds a list of purchased courses to an AdapterView, one row per entry, and uses a holder kept
 * in each row's tag so a recycled row reuses the views it already looked up. Each bind writes the
 * course name, a price after "¥ " and a cover image loaded through GlideUtils, hides the type
 * badge, and makes the image open FindVideoDetailsActivity for that course. addItem appends more
 * entries to the same list and asks the view to redraw.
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
import com.eltalin.yvliao.activity.FindVideoDetailsActivity;
import com.eltalin.yvliao.rsponse.CoursePurchseList;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.widget.LoweImageView;

import java.util.List;

public class CoursePurchaseAdapter extends BaseAdapter {
    private Context context;
    /**
     * The field holds the caller's list itself, so addItem also grows the list the caller passed
     * in.
     */
    private List<CoursePurchseList.DataBean> dataBeans;

    public CoursePurchaseAdapter(Context context, List<CoursePurchseList.DataBean> data) {
        this.context = context;
        this.dataBeans = data;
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
        return position;
    }

    public void addItem(List<CoursePurchseList.DataBean> date) {
        dataBeans.addAll(date);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        LoweImageView iv_find;
        TextView tv_title_find;
        TextView tv_find_price;
        ImageView iv_type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with the parent but not attached to it, so the row gets the parent's layout
            // params while the AdapterView still adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.vertical_find_view, parent, false);
            holder.iv_find = convertView.findViewById(R.id.iv_find);
            holder.tv_title_find = convertView.findViewById(R.id.tv_title_find);
            holder.tv_find_price = convertView.findViewById(R.id.tv_find_price);
            holder.iv_type = convertView.findViewById(R.id.iv_find_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_title_find.setText(dataBeans.get(position).getName());
        holder.tv_find_price.setText("¥ "+dataBeans.get(position).getChargeMoneyRmb());
        GlideUtils.loadImage(context, dataBeans.get(position).getImageUrl(), holder.iv_find);
        // The listener is set again on every bind, so a recycled image always opens the entry at
        // its current position.
        holder.iv_find.setOnClickListener(v -> {
            Intent intent = new Intent(context, FindVideoDetailsActivity.class);
            intent.putExtra("videoInfo", dataBeans.get(position).getId());
            // This adapter always sends -1 as "id"; the course's own id travels in "videoInfo".
            intent.putExtra("id", -1);
            context.startActivity(intent);
        });
        holder.iv_type.setVisibility(View.GONE);
        return convertView;
    }
}
