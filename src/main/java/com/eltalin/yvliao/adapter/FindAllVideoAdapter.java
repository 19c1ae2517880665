/*
 * Lists all found courses as rows showing title, name, cover image, a price with two decimals and
 * a grid of tag labels. Rows reuse views through a ViewHolder kept in the tag; each bind builds a
 * new LabelsAdapter from the course's ";;"-separated labels and sets it on that row's grid.
 * Tapping the cover opens VideoDetailsActivity with the course id under both extras. addItem
 * appends more entries to the caller's list and redraws.
 */
package com.eltalin.yvliao.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.activity.VideoDetailsActivity;
import com.eltalin.yvliao.rsponse.CourseBean;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.widget.LoweImageView;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

public class FindAllVideoAdapter extends BaseAdapter {
    private Context context;
    private List<CourseBean.DataBean> dataBeans;

    public FindAllVideoAdapter(Context context, List<CourseBean.DataBean> data) {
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

    public void addItem(List<CourseBean.DataBean> date) {
        dataBeans.addAll(date);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        LoweImageView iv_horizontal_one;
        TextView tv_one_title;
        TextView tv_one_con;
        TextView tv_price_one;
        GridView gv_one;
    }

    /**
     * Overwritten on every bind; each row's grid keeps its own adapter instance, so this field
     * only refers to the one built most recently.
     */
    private LabelsAdapter labelsAdapter;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_find_all_list, parent, false);
            holder.iv_horizontal_one = convertView.findViewById(R.id.iv_horizontal_one);
            holder.tv_one_title = convertView.findViewById(R.id.tv_one_title);
            holder.tv_one_con = convertView.findViewById(R.id.tv_one_con);
            holder.tv_price_one = convertView.findViewById(R.id.tv_price_one);
            holder.gv_one = convertView.findViewById(R.id.gv_one);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_one_title.setText(dataBeans.get(position).getTitle());
        holder.tv_one_con.setText(dataBeans.get(position).getName());
        GlideUtils.loadImage(context, dataBeans.get(position).getImageUrl(), holder.iv_horizontal_one);
        // The pattern ".00" always prints two decimals but needs no integer digit: 12.5 shows as
        // "¥12.50" and 0.5 as "¥.50".
        DecimalFormat df = new DecimalFormat(".00");
        // The charge is turned into text and parsed back to a double; text that is not a number
        // throws NumberFormatException.
        String money = df.format(Double.parseDouble(dataBeans.get(position).getChargeMoneyRmb() + ""));
        holder.tv_price_one.setText("¥" + money);

        String labels = dataBeans.get(position).getLabels();
        // Null or empty labels leave the grid's adapter as it is.
        if (labels != null && !TextUtils.isEmpty(labels)) {
            // Splits on the two-character separator, so "a;;b" becomes ["a", "b"]; Arrays.asList
            // gives a fixed-size list.
            List<String> label = Arrays.asList(labels.split(";;"));
            labelsAdapter = new LabelsAdapter(context, label);
            holder.gv_one.setAdapter(labelsAdapter);
        }

        // Re-set on each bind so a recycled cover opens the course at its current position; both
        // extras carry the same course id.
        holder.iv_horizontal_one.setOnClickListener(v -> {
            Intent intent = new Intent(context, VideoDetailsActivity.class);
            intent.putExtra("videoInfo", dataBeans.get(position).getId());
            intent.putExtra("id", dataBeans.get(position).getId());
            context.startActivity(intent);
        });

        return convertView;
    }
}
