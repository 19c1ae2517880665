/*
 * Shows a horizontal set of text labels from a string list and highlights the one at the stored
 * selected position. A click reports the label and its position to an optional listener. The
 * caller owns the selection: it sets the position and must refresh the list itself, since the
 * adapter only reads the position while binding.
 */
package com.eltalin.yvliao.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.yvliao.R;

import java.util.List;

/**
 * 课程标签，选中项高亮显示
 */
public class CourseLabelsAdapter extends RecyclerView.Adapter<CourseLabelsAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private List<String> mList;
    private OnListItemClickListener onListItemClickListener;
    /**
     * Selected index, 0 by default, so the first label is highlighted until another is set.
     */
    private int thisPosition;

    public CourseLabelsAdapter(Context context, List<String> mList) {
        this.context = context;
        this.mList = mList;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //缓存中没有，创建一个新的布局
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_course_labels, parent, false);
        //使用自定义的ViewHolder
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Selected rows get the highlighted background and white text; all others get the plain
        // background and gray text.
        if (position == getThisPosition()) {
            holder.ll_all.setBackground(context.getDrawable(R.drawable.shape_labels_on));
            holder.tv_label_name.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.ll_all.setBackground(context.getDrawable(R.drawable.shape_labels));
            holder.tv_label_name.setTextColor(ContextCompat.getColor(context, R.color.gray_828282));
        }

        holder.tv_label_name.setText(mList.get(position));
        // The listener is attached only if one was set before this bind, so set it before the list
        // is first shown.
        if (onListItemClickListener != null) {
            holder.ll_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time, together with the label at that
                    // index.
                    onListItemClickListener.onClick(mList.get(position), position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        if (mList == null)
            return 0;
        return mList.size();
    }

    public int getThisPosition() {
        return thisPosition;
    }

    /**
     * Stores the new index without calling notify, so highlights change only when rows are next
     * bound.
     */
    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
    }

    public void setOnListItemClickListener(OnListItemClickListener onListItemClickListener) {
        this.onListItemClickListener = onListItemClickListener;
    }

    public interface OnListItemClickListener {
        void onClick(String msg, int position);
    }

    /**
     * Uses the position as the id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_label_name;
        LinearLayout ll_all;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_label_name = itemView.findViewById(R.id.tv_label_name);
            ll_all = itemView.findViewById(R.id.ll_all);
        }
    }
}
