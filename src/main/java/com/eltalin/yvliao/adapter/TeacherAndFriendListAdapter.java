/*
 * Lists groups by name, one item_teacher_friend row each. A tap reports the row's DataBean, read
 * back from the item view's tag, together with its position through
 * OnRecyclerViewItemClickListener. setData replaces the whole list, turning null into an empty
 * list, and refreshes every row. The first parent RecyclerView seen is remembered through a weak
 * reference.
 */
package com.eltalin.yvliao.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.rsponse.CourseListview;
import com.eltalin.yvliao.widget.MyGridView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TeacherAndFriendListAdapter extends RecyclerView.Adapter<TeacherAndFriendListAdapter.CourseGroupHolder>  implements Serializable {

    private Activity mContext;
    private WeakReference<RecyclerView> mRecyclerView;
    private List<CourseListview.DataBean> mData;
    private TeacherAndFriendListAdapter.CourseGroupListener mListener;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public TeacherAndFriendListAdapter(Activity mContext, List<CourseListview.DataBean> data) {
        this.mContext = mContext;
        // Unlike setData, the constructor stores the list as given, so getItemCount depends on the
        // caller passing a non-null list.
        this.mData = data;
    }


    @Override
    public TeacherAndFriendListAdapter.CourseGroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the first parent is recorded; holding it weakly lets the RecyclerView be collected
        // even while this adapter is still referenced.
        if (mRecyclerView == null) {
            mRecyclerView = new WeakReference<RecyclerView>((RecyclerView) parent);
        }

        return new TeacherAndFriendListAdapter.CourseGroupHolder(LayoutInflater.from(mContext).inflate(R.layout.item_teacher_friend, parent, false));
    }

    public void setData(List<CourseListview.DataBean> data) {
        // A null argument becomes an empty list so getItemCount and binding never index a null
        // list.
        if (data != null) {
            mData = data;
        } else {
            mData = new ArrayList<>();
        }

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final TeacherAndFriendListAdapter.CourseGroupHolder holder, final int position) {
        holder.tv_title_name.setText(mData.get(position).getName());
        // The tag carries the bound DataBean, so the click handler reports the item this row
        // currently shows.
        holder.itemView.setTag(mData.get(position));

        // The click listener is attached only when one is set before binding. Setting it later
        // affects only rows bound afterwards, and a recycled row keeps any handler it was given
        // earlier.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The reported position is the one captured at bind time, not looked up when
                    // the tap happens.
                    mOnItemClickListener.onItemClick(holder.itemView, (CourseListview.DataBean) view.getTag(), position);
                }
            });
        }
    }

    /**
     * Sets the listener for item click.
     * @param itemClickListener The listener to listen the click event
     */
    public void setOnItemClickListener(final OnRecyclerViewItemClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface CourseGroupListener {
        void onSelected(Long id, CourseListview.DataBean data);
    }

    /**
     * Looks up the row's title, grid and two layouts once per inflated view; only the title is
     * filled by this adapter.
     */
    public class CourseGroupHolder extends RecyclerView.ViewHolder {
        TextView tv_title_name;
        MyGridView gridView;
        LinearLayout  ll_look_over_all , ll_replace;

        public CourseGroupHolder(View itemView) {
            super(itemView);
            ll_replace = itemView.findViewById(R.id.ll_replace);
            tv_title_name = itemView.findViewById(R.id.tv_title_name);
            ll_look_over_all = itemView.findViewById(R.id.ll_look_over_all);
            gridView = itemView.findViewById(R.id.gridView);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view,  CourseListview.DataBean data, int position);
    }

}
