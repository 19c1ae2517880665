/*
 * Feeds a list of label strings to an AdapterView, one item_course_labels row per string, showing
 * the string in tv_label_name.
 */
package com.eltalin.yvliao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltalin.yvliao.R;

import java.util.List;

/**
 * Course labels shown as chips in a GridView; display only.
 */
public class LabelsAdapter extends BaseAdapter {
    private Context context;
    private List<String> mList;

    public LabelsAdapter(Context context, List<String> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows nothing instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled one is given. The text is set every time
            // because a recycled row still shows its old label.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_course_labels, parent, false);
        }
        TextView tv_label_name = convertView.findViewById(R.id.tv_label_name);
        tv_label_name.setText(mList.get(position));
        return convertView;
    }
}
