/*
 * Fills a grid with rows inflated from the horizontal_three_view layout, one row per entry in the
 * integer list. getView reads no entry and writes the same title and content text into every row,
 * so the list size alone sets what appears. Each row's child views are cached in a ViewHolder kept
 * as the view's tag.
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

public class VideoListGVAdapter extends BaseAdapter {
    private Context context;
    /**
     * Only its size and lookups by position are used.
     */
    private List<Integer> integers;

    public VideoListGVAdapter(Context context, List<Integer> integers) {
        this.context = context;
        this.integers = integers;
    }

    @Override
    public int getCount() {
        return integers.size();
    }

    @Override
    public Object getItem(int i) {
        return integers.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflate and look up child views only when there is no recycled view; otherwise reuse the
        // holder cached in the tag.
        if(view==null){
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.horizontal_three_view,viewGroup,false);
            holder.imageView = view.findViewById(R.id.iv_horizontal_three);
            holder.tv_titile = view.findViewById(R.id.tv_title_horizontal_three);
            holder.tv_content = view.findViewById(R.id.tv_con_horizontal_three);
            view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }
        holder.tv_titile.setText("0000");
        holder.tv_content.setText("1111111");
        return view;
    }
    static class ViewHolder{
        ImageView imageView;
        TextView tv_titile,tv_content;
    }
}
