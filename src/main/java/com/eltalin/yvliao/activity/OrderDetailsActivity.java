/*
 * Shows one order handed over by another screen: startActivity puts an OrderInfo.DataBean into the
 * intent under OrderDetail, initVariables reads it back, and loadData fills the course image,
 * name, amounts, status and three timestamps from it, showing the pay button only for unpaid
 * orders.
 */
package com.eltalin.yvliao.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.rsponse.OrderInfo;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.utils.TimeUtils;
import com.eltalin.yvliao.widget.LoweImageView;
import com.eltalin.yvliao.widget.TitleBarUtils;

//订单详情页面
public class OrderDetailsActivity extends BaseActivity {

    private OrderInfo.DataBean orderDetail;
    private TextView tv_dingdan, tv_course, tv_jine, tv_youhui, tv_hongbao, tv_yingfu, tv_chuangjian, tv_wancheng;
    private LoweImageView loweImageView;
    private TextView tv_fukuan;
    private Button bt_fukuan;


    @Override
    protected void initVariables(Intent intent) {
        // loadData reads this without a null check, so the OrderDetail extra must be present.
        orderDetail = (OrderInfo.DataBean) intent.getSerializableExtra("OrderDetail");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_order_details);
        TitleBarUtils.setTitle(this, "订单详情", true);

        tv_dingdan = findViewById(R.id.tv_dingdan);
        loweImageView = findViewById(R.id.iv_course);
        tv_course = findViewById(R.id.tv_course);
        tv_jine = findViewById(R.id.tv_jine);
        tv_youhui = findViewById(R.id.tv_youhui);
        tv_hongbao = findViewById(R.id.tv_hongbao);
        tv_yingfu = findViewById(R.id.tv_yingfu);
        bt_fukuan = findViewById(R.id.bt_fukuan);
        tv_chuangjian = findViewById(R.id.tv_chuangjian);
        tv_wancheng = findViewById(R.id.tv_wancheng);
        tv_fukuan = findViewById(R.id.tv_fukuan);

        bt_fukuan.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

        GlideUtils.loadImage(this, orderDetail.getCurl(), loweImageView);
        tv_course.setText(orderDetail.getCname());
        // Both amount lines show ordermoney; the coupon and red packet lines below are fixed to
        // not used.
        tv_yingfu.setText("¥ " + orderDetail.getOrdermoney());
        tv_jine.setText("¥ " + orderDetail.getOrdermoney());
        LogUtils.e("订单状态为:" + orderDetail.getOrderState());
        // States 1 to 5 count as awaiting payment, 99 as finished and anything below 1 as
        // cancelled; for example state 3 shows the pay button, while 50 or 100 matches no branch
        // and keeps the layout's default text and button visibility.
        if (1 <= orderDetail.getOrderState() && 5 >= orderDetail.getOrderState()) {
            tv_dingdan.setText("订单已提交,等待付款");
            bt_fukuan.setVisibility(View.VISIBLE);
        } else if (orderDetail.getOrderState() == 99) {
            tv_dingdan.setText("订单已完成");
            bt_fukuan.setVisibility(View.GONE);
        } else if (orderDetail.getOrderState() < 1) {
            tv_dingdan.setText("订单已取消");
            bt_fukuan.setVisibility(View.GONE);
        }


        tv_youhui.setText("未使用优惠券");
        tv_hongbao.setText("未使用红包");

        // Each timestamp goes through TimeUtils.getDateToString, even for orders not yet paid or
        // finished.
        tv_chuangjian.setText("创建时间: " + TimeUtils.getDateToString(orderDetail.getCreateTim()));
        tv_wancheng.setText("完成时间: " + TimeUtils.getDateToString(orderDetail.getOrderFinishDate()));
        tv_fukuan.setText("付款时间: " + TimeUtils.getDateToString(orderDetail.getSignTime()));
    }

    /**
     * Uses the same extra key that initVariables reads, so the two must change together.
     */
    public static void startActivity(Activity activity, OrderInfo.DataBean dataBean) {
        Intent intent = new Intent(activity, OrderDetailsActivity.class);
        intent.putExtra("OrderDetail", dataBean);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
    }
}
