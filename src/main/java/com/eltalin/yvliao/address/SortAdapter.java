/*
 * Base list adapter for alphabetically grouped lists. getView inflates a shared row holding a
 * letter header and a frame, and shows the header only on the first row of each first-letter
 * group. On new rows it calls the subclass hooks in the order create holder, child layout, init
 * child, then bind; recycled rows get only bind.
 */
package com.eltalin.yvliao.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eltalin.yvliao.R;

import java.util.List;

public abstract class SortAdapter<T extends User,VH extends  SortAdapter.ViewHolder> extends BaseAdapter {
    private Context mContext;
    private List<T> list = null;

    public SortAdapter(Context mContext, List<T> list) {
        this.mContext = mContext;
        this.list = list;
    }


    public int getCount() {
        return this.list.size();
    }

    public T getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup arg2) {
        ViewHolder viewHolder = null;
        final T mContent = list.get(position);
        // A new row is built once and its holder is stored as the tag, and recycled rows reuse it.
        // A row therefore keeps the child layout chosen when it was first built, whatever
        // getChildLayoutId returns for its new position.
        if (view == null) {
            viewHolder = onCreateViewHolder(position);
            view = LayoutInflater.from(mContext).inflate(R.layout.item, arg2, false);
            viewHolder.catalog = view.findViewById(R.id.catalog);
            viewHolder.flChildParent=view.findViewById(R.id.fl_child_parent);
            // With attachToRoot set to true, this returns flChildParent rather than the child's
            // root, so initChildView looks up views starting from the frame.
            View childView = LayoutInflater.from(mContext).inflate(getChildLayoutId(position), viewHolder.flChildParent, true);
            initChildView((VH) viewHolder,childView,position);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Example: letters A, A, B give headers at positions 0 and 2, while row 1 maps to section
        // 0 and hides its header. Equal letters must be adjacent in the list for each group to
        // show one header, and a null first letter throws.
        int section = getPositionForSection(list.get(position).getFirstLetter());

        if (position == section) {
            viewHolder.catalog.setVisibility(View.VISIBLE);
            viewHolder.catalog.setText(mContent.getFirstLetter().toUpperCase());
        } else {
            viewHolder.catalog.setVisibility(View.GONE);
        }

        onBindViewData((VH) viewHolder,position);

        return view;

    }

    /**
     * 创建viewholder
     * @return
     */
    public abstract VH onCreateViewHolder(int position);

    /**
     * 获取子布局的id
     * @return
     */
    public abstract int getChildLayoutId(int position);

    /**
     * 初始化【子布局】
     * @param holder
     * @param view
     */
    public abstract void initChildView(VH holder,View view,int position);


    /**
     * 绑定数据
     * @param holder
     * @param position
     */
    public abstract void onBindViewData(VH holder,int position);

    /**
     * 获取该首字母分类第一次出现的位置，没有则返回-1
     */
    public int getPositionForSection(String sc) {
        // Linear scan from the start that compares letters case-insensitively.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getFirstLetter();
            if (sc.equalsIgnoreCase(sortStr)) {
                return i;
            }
        }

        return -1;
    }


    public static class ViewHolder {
        /**
         * 分类条目
         */
        TextView catalog;
        FrameLayout flChildParent;
    }

}
