/*
 * An activity shown as a check-in dialog: it loads the week's check-in entries into a grid, and
 * its button posts a sign-in and then reloads. After each load, when the click values of all
 * entries add up to zero, the button switches to an already-signed look and its taps only show a
 * toast. Tapping the cl_bg view closes the screen.
 */
package com.eltalin.yvliao.widget;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.adapter.CheckInAdapter;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.net.YvLiaoHttpResult;
import com.eltalin.yvliao.rsponse.CheckIn;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class UserCheckInDialog extends BaseActivity
{

    private Button bt_check_in;
    private GridView gv_check;
    private List<CheckIn.DataBean> data;
    private CheckInAdapter checkInAdapter;
    /**
     * Sum of getClick over the loaded entries; 0 marks today as already signed.
     */
    private int type;

    @Override
    protected void initVariables(Intent intent)
    {

    }

    @Override
    protected void initViews()
    {
        setContentView(R.layout.dialog_user_check_in);
        bt_check_in = findViewById(R.id.bt_check_in);
        gv_check = findViewById(R.id.gv_check);

        findViewById(R.id.cl_bg).setOnClickListener(view -> {
            finish();
        });
        // Until a load finds type 0, button taps go to onClick, which posts the sign-in.
        bt_check_in.setOnClickListener(this);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Alpha 1.0 makes the window fully opaque each time the screen starts.
        params.alpha = 1.0f;
        window.setAttributes(params);
    }

    @Override
    protected void loadData()
    {
        // The callbacks use gv_check and bt_check_in, so this must run after initViews has found
        // them.
        HttpUtils.getInstance().ChecckIn(this, new MyObserverInHttpResult<CheckIn>()
        {
            @Override
            public void onStart(Disposable d)
            {

            }

            @Override
            public void onSuccess(CheckIn checkIn) throws Exception
            {
                data = checkIn.getData();
                checkInAdapter = new CheckInAdapter(UserCheckInDialog.this, checkIn.getData());
                gv_check.setAdapter(checkInAdapter);

                type = 0;
                // Example: clicks 0, 0, 0 sum to 0 and the button switches; 0, 1, 0 sum to 1 and
                // the button is left as it was.
                for (int i = 0; i < checkIn.getData().size(); i++)
                {
                    type += checkIn.getData().get(i).getClick();
                }
                LogUtils.e("type值为" + type);
                if (type == 0)
                {
                    bt_check_in.setBackground(getResources().getDrawable(R.drawable.icon_yiqiandao));
                    // Replaces this activity as the button's listener, so further taps no longer
                    // reach onClick and post nothing.
                    bt_check_in.setOnClickListener(view -> {
                        ToastUtils.showToast("当日已签到");
                    });


                }
            }

            @Override
            public void onFailure(String msg)
            {

            }
        });

    }

    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.bt_check_in)
        {
            HttpUtils.getInstance().weekSign(this, new MyObserverInHttpResult<YvLiaoHttpResult>()
            {
                @Override
                public void onStart(Disposable d)
                {

                }

                @Override
                public void onSuccess(YvLiaoHttpResult yvLiaoHttpResult) throws Exception
                {
                    ToastUtils.showToast("签到成功");
                    // Reloading recomputes type from the server's entries, which is how the button
                    // can change after a successful sign-in.
                    loadData();
                }

                @Override
                public void onFailure(String msg)
                {

                }
            });
        }

    }
}
