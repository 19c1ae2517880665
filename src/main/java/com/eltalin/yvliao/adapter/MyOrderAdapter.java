/*
 * Lists the user's orders and lets unpaid ones be resumed. Each row is styled first by order type
 * ("user_vip" or "course_buy") and then by order state. Unpaid states show a button that opens the
 * payment screen for that type, passing the order number and amount, plus the course id for course
 * purchases.
 */
package com.eltalin.yvliao.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.activity.CoursePurchaseActivity;
import com.eltalin.yvliao.activity.OpenVipActivity;
import com.eltalin.yvliao.rsponse.OrderInfo;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.utils.TimeUtils;
import com.eltalin.yvliao.widget.LoweImageView;

import java.util.List;

public class MyOrderAdapter extends BaseAdapter {
    private Context context;
    private List<OrderInfo.DataBean> data;

    public MyOrderAdapter(Context context, List<OrderInfo.DataBean> data) {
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
     * Appends the next page of orders and refreshes the list.
     */
    public void addItem(List<OrderInfo.DataBean> list){
        data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_item_my_order, parent, false);
            holder.iv_order = convertView.findViewById(R.id.iv_order);
            holder.tv_order_title = convertView.findViewById(R.id.tv_order_title);
            holder.tv_order_status = convertView.findViewById(R.id.tv_order_status);
            holder.tv_order_time = convertView.findViewById(R.id.tv_order_time);
            holder.tv_order_money = convertView.findViewById(R.id.tv_order_money);
            holder.tv_order_num = convertView.findViewById(R.id.tv_order_num);
            holder.bt_order = convertView.findViewById(R.id.bt_order);

            convertView.setTag(holder);
        }else {

            holder = (ViewHolder) convertView.getTag();
        }


        // A type other than the two checked here matches no branch, so the image and title keep
        // whatever the recycled row last showed.
        if (data.get(position).getOrderType().equals("user_vip")){
            holder.iv_order.setVisibility(View.GONE);
            holder.tv_order_title.setText(data.get(position).getOrderDesc());
        }else if (data.get(position).getOrderType().equals("course_buy")){
            holder.iv_order.setVisibility(View.VISIBLE);
            // This cast requires the adapter's context to be an Activity.
            GlideUtils.loadImage((Activity) context, data.get(position).getCurl(), holder.iv_order);
            holder.tv_order_title.setText(data.get(position).getCname());
        }


        // Example: an ordermoney of 9.9 gives "¥ 9.9".
        holder.tv_order_money.setText("¥ "+data.get(position).getOrdermoney());
        holder.tv_order_time.setText(TimeUtils.getDateTimeToString(data.get(position).getCreateTim()));

        // State 99 means completed and any state below 1 means cancelled, both shown without a
        // button; states 1 to 5 are pending payment. Example: state 3 shows the pending text and
        // the pay button. States 6 to 98 and above 99 match no branch, so the status and button
        // keep the recycled row's values.
        if (data.get(position).getOrderState() == 99){
            holder.bt_order.setVisibility(View.GONE);
            holder.tv_order_status.setText("已完成");
        }else if (data.get(position).getOrderState() <1){
            holder.bt_order.setVisibility(View.GONE);
            holder.tv_order_status.setText("已取消");
        }else if (data.get(position).getOrderState() >=1 && data.get(position).getOrderState() <=5){
            holder.bt_order.setVisibility(View.VISIBLE);
            holder.tv_order_status.setText("订单已提交,等待付款");
            // The order is read through position when the button is tapped, and only the two known
            // types start an activity.
            holder.bt_order.setOnClickListener(v -> {

                if (data.get(position).getOrderType().equals("user_vip")){
                    Intent intent = new Intent(context, OpenVipActivity.class);
                    intent.putExtra("orderNo",data.get(position).getOrderNo());
                    intent.putExtra("ordermoney",data.get(position).getOrdermoney());
                    context.startActivity(intent);
                }else if (data.get(position).getOrderType().equals("course_buy")){
                    // The course screen gets the amount under "money" while the VIP screen gets it
                    // under "ordermoney", so each key must match what its activity reads.
                    Intent intent = new Intent(context, CoursePurchaseActivity.class);
                    intent.putExtra("money",data.get(position).getOrdermoney());
                    intent.putExtra("orderNo",data.get(position).getOrderNo());
                    intent.putExtra("courseId",data.get(position).getCId());

                    context.startActivity(intent);
                }

            });
        }

        return convertView;
    }

    static class ViewHolder{
        LoweImageView iv_order;
        TextView tv_order_title;
        TextView tv_order_status;
        TextView tv_order_time;
        TextView tv_order_money;
        TextView tv_order_num;
        Button bt_order;
    }
}
