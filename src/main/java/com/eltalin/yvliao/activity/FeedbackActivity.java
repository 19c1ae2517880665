/*
 * Collects free-text feedback and sends it with suggestAdd. A modal wait dialog covers the
 * request. On success the input is cleared and a toast confirms the submission. The static
 * actionStart method lets other screens open this page with only a Context.
 */
package com.eltalin.yvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.net.YvLiaoHttpResult;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.widget.CustomWaitDialogUtil;
import com.eltalin.yvliao.widget.TitleBarUtils;

import io.reactivex.disposables.Disposable;

public class FeedbackActivity extends BaseActivity {
    private EditText mEditInputSubmitData;

    /**
     * Uses an explicit intent to this class. Callers must pass a Context that can start
     * activities.
     */
    public static void actionStart(Context context){

        Intent intent = new Intent();
        intent.setClass(context,FeedbackActivity.class);
        context.startActivity(intent);

    }

    @Override
    protected void initVariables(Intent intent) {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_feedback);
        TitleBarUtils.setTitle(this,"帮助反馈",true);

        findViewById(R.id.btn_submit_comment).setOnClickListener(this);
        mEditInputSubmitData = findViewById(R.id.edit_input_submit);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_submit_comment:
                // The text is not trimmed, so input made only of spaces passes the empty check and
                // is submitted as typed.
                String InputText = mEditInputSubmitData.getText().toString();
                if (TextUtils.isEmpty(InputText)){
                    ToastUtils.showToast("请输入要提交的内容");
                    return;
                }

                HttpUtils.getInstance().suggestAdd(this, new MyObserverInHttpResult<YvLiaoHttpResult>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        // The dialog is stopped in both onSuccess and onFailure, so it cannot stay
                        // on screen after the request ends.
                        CustomWaitDialogUtil.showWaitDialog(FeedbackActivity.this,"数据提交中....",false);
                    }

                    @Override
                    public void onSuccess(YvLiaoHttpResult yvLiaoHttpResult) throws Exception {
                        CustomWaitDialogUtil.stopWaitDialog();
                        // The text is cleared only on success, so a failed submission keeps it for
                        // another try.
                        mEditInputSubmitData.setText("");
                        ToastUtils.showToast("提交成功");
                    }

                    @Override
                    public void onFailure(String msg) {
                        CustomWaitDialogUtil.stopWaitDialog();
                    }
                },InputText);
                break;
        }
    }

    @Override
    protected void loadData() {

    }
}
