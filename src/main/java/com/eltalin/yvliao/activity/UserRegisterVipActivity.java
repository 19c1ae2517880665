/*
 * Activates a membership from a card number and card secret typed by the user. Each field's text
 * watcher feeds a Boolean Observable that is true while the trimmed text is non-empty.
 * combineLatest merges the two, so the button submits only while both are filled and otherwise
 * shows a hint. A submit calls vipCard with both field values; on success it shows a toast and
 * posts ALIPAYOPENVIP with true on EventBus. The title bar's skip action simply finishes.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.net.YvLiaoHttpResult;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.widget.TitleBarUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * 开通VIP
 *
 */

public class UserRegisterVipActivity extends BaseActivity {

    private EditText ed_kami;
    private Button bt_regster_vip;
    private EditText ed_kahao;
    @Override
    protected void initVariables(Intent intent) {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_regster_vip);
        TitleBarUtils.setTitle(this, "开通会员", "跳过").setOnClickListener(view -> finish());
        ed_kahao = findViewById(R.id.ed_kahao);
        ed_kami = findViewById(R.id.ed_kami);
        bt_regster_vip = findViewById(R.id.bt_regster_vip);
        // This listener stays in effect until both fields have changed at least once, because
        // combineLatest emits nothing until each source has produced a value; tapping earlier
        // submits whatever the fields hold.
        bt_regster_vip.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // Observable.create registers the watcher only on subscription, which happens through
        // combineLatest below; after that, each edit pushes a new value, so typing "a" emits true
        // and clearing it emits false.
        Observable<Boolean> cardNoFilled = Observable.create(emitter -> ed_kahao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Because of the trim, a field holding only spaces counts as empty.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    emitter.onNext(false);
                } else {
                    emitter.onNext(true);
                }
            }
        }));


        Observable<Boolean> cardSecretFilled = Observable.create(emitter -> ed_kami.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString().trim())) {
                    emitter.onNext(false);
                } else {
                    emitter.onNext(true);
                }
            }
        }));

        // For example, a filled card number (true) with a blank secret (false) combines to false,
        // so the button gets the disabled background and the hint listener.
        Observable.combineLatest(cardNoFilled, cardSecretFilled, (hasCardNo, hasSecret) -> hasCardNo && hasSecret).subscribe(aBoolean -> {
            if (aBoolean) {
                bt_regster_vip.setBackgroundResource(R.drawable.shape_btn_common);
                bt_regster_vip.setOnClickListener(UserRegisterVipActivity.this);
            } else {
                bt_regster_vip.setBackgroundResource(R.drawable.shape_btn_disable);
                bt_regster_vip.setOnClickListener(view -> ToastUtils.showToast("请检查会员卡号或者卡密是否已填写正确!"));
            }
        });

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_regster_vip:
                // Both EditTexts are passed through getText to supply the card number and card
                // secret for the request.
                HttpUtils.getInstance().vipCard(this, new MyObserverInHttpResult<YvLiaoHttpResult>() {
                    @Override
                    public void onSuccess(YvLiaoHttpResult o) throws Exception {
                        ToastUtils.showToast("会员开通成功");
                        // The screen stays open after success; VideoDetailsActivity.getEventInfo
                        // logs this event type when it receives it.
                        EventBus.getDefault().post(new EventBean(EventBean.ALIPAYOPENVIP, true));
                    }

                    @Override
                    public void onFailure(String msg) {


                    }

                    @Override
                    public void onStart(Disposable d) {

                    }
                },getText(ed_kahao),getText(ed_kami));

                break;
        }
    }
}
