/*
 * Lists the user's saved courses with image, name, summary and learner count, and lets each row
 * remove its saved state. Tapping the cancel label sends CancelUserAction with the row's id, a
 * fixed type value and the course id. Only a successful reply removes the item locally and
 * refreshes the list; on failure the list stays unchanged. addItem appends a further page of
 * results.
 */
package com.eltalin.yvliao.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.FindVideo;
import com.eltalin.yvliao.rsponse.MyCollection;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.widget.LoweImageView;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class MyCollectionAdapter extends BaseAdapter {
        Context context;
        List<MyCollection.DataBean> data;

public MyCollectionAdapter(Context context, List<MyCollection.DataBean> data) {
        this.context = context;
        this.data = data;
        }

@Override
public int getCount() {
        return data.size();
        }

@Override
public Object getItem(int position) {
        return data.get(position);
        }

/**
 * Appends rather than replaces, so further pages add to the rows already shown.
 */
public void addItem(List<MyCollection.DataBean> list){
        this.data.addAll(list);
        notifyDataSetChanged();
        }

@Override
public long getItemId(int position) {
        return position;
        }

@Override
public View getView(int position, View convertView, ViewGroup parent) {
        // Logs the list size and this row's image URL on every bind.
        LogUtils.e("我的收藏数据"+data.size()+data.get(position).getContentImageUrl());
        ViewHolder holder = null;
        if (convertView == null){
        holder = new ViewHolder();
        convertView = LayoutInflater.from(context).inflate(R.layout.lv_my_collection
        , parent, false);
        holder.iv_horizontal_one = convertView.findViewById(R.id.iv_horizontal_one);
        holder.tv_one_title = convertView.findViewById(R.id.tv_one_title);
        holder.tv_one_con = convertView.findViewById(R.id.tv_one_con);
        holder.tv_ren_one = convertView.findViewById(R.id.tv_ren_one);
        holder.tv_qvxiao = convertView.findViewById(R.id.tv_qvxiao);
        holder.cl_horizontal_one = convertView.findViewById(R.id.cl_horizontal_one);

        convertView.setTag(holder);
        }else {

        holder = (ViewHolder) convertView.getTag();
        }
        GlideUtils.loadImage(context, data.get(position).getContentImageUrl(), holder.iv_horizontal_one);
        holder.tv_one_title.setText(data.get(position).getContentName());
        holder.tv_one_con.setText(data.get(position).getContentSummary());
        // Example: a learn count of 12 gives "  12人学习", with two leading spaces.
        holder.tv_ren_one.setText("  " + data.get(position).getLearnCount() + "人学习");

        // The listener is set again on every bind, so a recycled row acts on its current position.
        holder.tv_qvxiao.setOnClickListener(v -> {
        final MyCollection.DataBean item = data.get(position);


        // The context must be a BaseActivity, otherwise this cast throws when the label is tapped.
        HttpUtils.getInstance().CancelUserAction((BaseActivity) context, new MyObserverInHttpResult<FindVideo>() {
@Override
public void onStart(Disposable d) {

        }

@Override
public void onSuccess(FindVideo findVideo) throws Exception {

        // The item captured at click time is removed, even if the list shifted before the reply arrived.
        data.remove(item);
        notifyDataSetChanged();
        }

// Failure is ignored, and the row stays in the list.
@Override
public void onFailure(String msg) {

        }
        }, data.get(position).getId() + "", 2, data.get(position).getCourseId() + "");

        });

        return convertView;
        }

static class ViewHolder{
    ConstraintLayout cl_horizontal_one;
    LoweImageView iv_horizontal_one;
    TextView tv_one_title;
    TextView tv_one_con;
    TextView tv_ren_one;
    TextView tv_qvxiao;
}

}
