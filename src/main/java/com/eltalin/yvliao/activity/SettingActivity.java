/*
 * Settings screen showing a titled list of menu rows from SettingMenuAdapter and a logout button.
 * Rows are grouped by each item's group id. An inline item decoration reserves a gap above each
 * row and paints it: 1dp, indented 10dp, inside a group, and 10dp at full width where the group
 * changes. Logout calls APP.userOut, posts a USEROUT EventBean on the default EventBus for its
 * subscribers, and then closes the screen.
 */
package com.eltalin.yvliao.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.adapter.SettingMenuAdapter;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.utils.DimenUtil;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.widget.TitleBarUtils;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private SettingMenuAdapter mAdapter;

    /**
     * 跳转到SettingActivity的方法
     *
     * @param context 上下文
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables(Intent intent) {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_setting);
        TitleBarUtils.setTitle(this, "设置", true);
        initViewId();
        initRecyclerView();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_logout) {
            // The order matters: the user is logged out first, then the event is posted, and the
            // screen closes last. Subscribers therefore receive the event after userOut has
            // returned.
            APP.userOut();
            EventBus.getDefault().post(new EventBean(EventBean.USEROUT, true));
            finish();
        }
    }

    private void initViewId() {
        mRecyclerView = findViewById(R.id.recycler_view);
        // The logout button is the only view wired to this activity's onClick.
        findViewById(R.id.btn_logout).setOnClickListener(this);
    }

    @SuppressLint("RestrictedApi")
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SettingMenuAdapter(this);
        // The adapter must be set before the decoration is added, because both decoration
        // callbacks read group ids through mAdapter.getItemData.
        mRecyclerView.setAdapter(mAdapter);
        // 自定义item间的分割线
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            //绘画笔画
            Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            //记录上一个分组的分组Id,初始化为 0
            int mLastGroupId = 0;

            /**
             * 用于确定 item 的边界。这个 item 边界是像 RecyclerView 的 padding,
             * 它们之间有 Canvas 绘画的空间，为我们在 onDraw() 方法中绘制分割线提供一个地方。
             *
             * @param rect item 的边界
             * @param view item 视图
             * @param parent RecyclerView 实例
             * @param state RecyclerView 状态
             */
            @Override
            public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                //获取当前 ItemView 的位置
                int currentPosition = parent.getChildViewHolder(view).getAdapterPosition();
                // The group is looked up by adapter position, so the position must be valid in the
                // adapter's current data.
                LogUtils.d("-----getItemOffsets---->>>" + currentPosition);
                //根据位置获取到对应数据中的分组Id
                int groupId = mAdapter.getItemData(currentPosition).getGroupId();
                // mLastGroupId carries over between calls, so each row is compared with the last
                // row measured, not with its own neighbour. Example: groups 1, 1, 2 measured in
                // order give top offsets of 0, 1dp and 10dp.
                if (currentPosition == 0) {
                    //如果位置为0，赋值为当前的分组Id
                    mLastGroupId = groupId;
                } else {
                    //位置不为0 且 mLastGroupId 和 groupId 不相同
                    if (groupId != mLastGroupId) {
                        //这里我们假定需要分割的高度为10dp
                        rect.top = DimenUtil.dip2px(SettingActivity.this, 10);
                        // The group change is recorded here, so the next row in the new group gets
                        // only the 1dp gap.
                        mLastGroupId = groupId;
                    } else {
                        //否则高度为1dp，需要分割的高度为（item原视图的范围内），分割线即 item 之间的间隙。
                        rect.top = DimenUtil.dip2px(SettingActivity.this, 1);
                    }
                }

            }

            //绘制（画出 item 的分割线）
            @Override
            public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                //获取 RecyclerView 中绘制的数量
                int childCount = parent.getChildCount();
                //分割线颜色
                mPaint.setColor(Color.parseColor("#FFF0F0F0"));
                //本次绘制中上一个分组的分组Id
                int lastGroupId = 0;
                //循环取出每一项
                for (int i = 0; i < childCount; i++) {
                    //获取当前 ItemView
                    View child = parent.getChildAt(i);
                    // lastGroupId starts at 0 on every draw pass. The first visible child is
                    // therefore compared against 0 unless it is position 0.
                    float top;
                    float bottom;
                    // This left edge is only kept for position 0, which draws nothing.
                    float left = 0.0f;
                    //取出当前 ItemView 的位置
                    int currentPosition = parent.getChildAdapterPosition(child);
                    LogUtils.d("-----onDraw---->>>" + currentPosition);
                    //从适配器中取出对应数据的分组id
                    int groupId = mAdapter.getItemData(currentPosition).getGroupId();
                    // Position 0 gets no band, which matches the zero offset it gets in
                    // getItemOffsets.
                    if (currentPosition == 0) {
                        //如果位置为0，则赋值对应的分组id
                        lastGroupId = groupId;
                    } else {
                        //默认线的高度为 1dp
                        int height = DimenUtil.dip2px(SettingActivity.this, 1);
                        //分割线左边的起始位置
                        left = parent.getPaddingLeft() + DimenUtil.dip2px(SettingActivity.this, 10);
                        //如果上个分组id和当前id不同
                        if (groupId != lastGroupId) {
                            //分割线高度改为 10dp
                            height = DimenUtil.dip2px(SettingActivity.this, 10);
                            //起始位置从左侧开始，即 0 位置
                            left = 0f;

                            // From here on, rows in the same group get the thin, indented line.
                            lastGroupId = groupId;

                        }
                        //上边的位置跟随 item,设置为在 item 上向上偏移 height 的距离
                        top = child.getTop() - height;
                        //下面的位置不变化，和上面连起来就是 height
                        bottom = child.getTop();
                        //画出 RecyclerView 的宽度
                        float right = parent.getWidth() - parent.getPaddingRight();
                        //画出一个横向的长方形，用指定的画布和参数
                        canvas.drawRect(left, top, right, bottom, mPaint);
                    }
                }
            }
        });
    }
}
