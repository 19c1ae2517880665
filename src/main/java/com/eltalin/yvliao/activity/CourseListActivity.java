package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.CourseRecommendList;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.widget.TitleBarUtils;

import io.reactivex.disposables.Disposable;

public class CourseListActivity extends BaseActivity {
    private RecyclerView recy;
    /**
     * Not sent with the request or changed anywhere.
     */
    private int page=1;
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_course_recommend_list);
        TitleBarUtils.setTitle(this,"精品课程",true);
        recy=findViewById(R.id.recy);
    }

    @Override
    protected void loadData() {
        // Both the empty string and the two zeros are passed through to getCourse as they are; the
        // result is only logged and recy is never filled.
        HttpUtils.getInstance().getCourse(this, new MyObserverInHttpResult<CourseRecommendList>() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onSuccess(CourseRecommendList courseRecommendList) throws Exception {
                LogUtils.d(courseRecommendList.getSize()+"======");
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        }, APP.getToken(),"",0,0);
    }

    @Override
    protected void initVariables(Intent intent) {

    }

    @Override
    public void onClick(View v) {

    }
}
