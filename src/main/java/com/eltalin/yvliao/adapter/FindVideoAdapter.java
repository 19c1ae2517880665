/*
 * Lists found video content as rows with the content name, the course charge as price, a cover
 * image and a badge for the VIP type. Rows reuse views through a ViewHolder kept in the tag, and
 * each bind resets the text, image, click listener and badge for the current position. Tapping the
 * cover opens FindVideoDetailsActivity with the course id as "videoInfo" and the content's own id
 * as "id". addItem appends more entries to the caller's list and redraws.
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
import com.eltalin.yvliao.rsponse.FindVideo;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.widget.LoweImageView;

import java.util.List;

public class FindVideoAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list itself; addItem grows it in place.
     */
    private List<FindVideo.DataBean> dataBeans;

    public FindVideoAdapter(Context context, List<FindVideo.DataBean> data) {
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

    public void addItem(List<FindVideo.DataBean> date) {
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
            // Inflated against the parent without attaching, so the row takes the parent's layout
            // params.
            convertView = LayoutInflater.from(context).inflate(R.layout.vertical_find_view, parent, false);
            holder.iv_find = convertView.findViewById(R.id.iv_find);
            holder.tv_title_find = convertView.findViewById(R.id.tv_title_find);
            holder.tv_find_price = convertView.findViewById(R.id.tv_find_price);
            holder.iv_type = convertView.findViewById(R.id.iv_find_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_title_find.setText(dataBeans.get(position).getContentName());
        // The charge is appended after "¥ " as its plain text, with no rounding, unlike the
        // two-decimal format in FindAllVideoAdapter.
        holder.tv_find_price.setText("¥ "+dataBeans.get(position).getCourseCharge());

        GlideUtils.loadImage(context, dataBeans.get(position).getContentImageUrl(),
                holder.iv_find);

        // Re-set on each bind so a recycled cover opens the entry at its current position.
        holder.iv_find.setOnClickListener(v -> {
            Intent intent = new Intent(context, FindVideoDetailsActivity.class);
            // Where CoursePurchaseAdapter sends -1, this sends the content's own id under "id"
            // next to the course id under "videoInfo".
            intent.putExtra("videoInfo", dataBeans.get(position).getCourseId());
            intent.putExtra("id", dataBeans.get(position).getId());
            context.startActivity(intent);
        });
        // Every branch sets visibility so recycled rows never keep a stale badge; a null type
        // becomes "null" and hides it.
        switch (String.valueOf(dataBeans.get(position).getContentVipType())) {
            // VIP and free items show their own badge image; charge and any other value hide the
            // badge.
            case "vip":
                holder.iv_type.setVisibility(View.VISIBLE);
                holder.iv_type.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_huiyuan));
                break;
            case "free":
                holder.iv_type.setVisibility(View.VISIBLE);
                holder.iv_type.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_mianfei));
                break;
            case "charge":
                holder.iv_type.setVisibility(View.GONE);
                break;
            default:
                holder.iv_type.setVisibility(View.GONE);
                break;
        }
        return convertView;
    }
}
