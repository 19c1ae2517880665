/*
 * Shows the boutique course list in a vertical RecyclerView, loaded with the current app token.
 * initViews finds the list before loadData runs. The list gets its layout manager and adapter only
 * when the request succeeds, so a failed request leaves it empty.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.adapter.BoutiqueCourseAdapter;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.BoutiqueCourseResult;
import com.eltalin.yvliao.widget.TitleBarUtils;

import io.reactivex.disposables.Disposable;

public class CourseListActivity extends BaseActivity {
    private RecyclerView recy;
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
        // rows fill recy through the boutique course adapter.
        HttpUtils.getInstance().getCourse(this, new MyObserverInHttpResult<BoutiqueCourseResult>() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onSuccess(BoutiqueCourseResult result) throws Exception {
                // Each successful response builds a fresh adapter and layout manager from
                // result.getData(), so the list shows exactly that response.
                BoutiqueCourseAdapter adapter = new BoutiqueCourseAdapter(CourseListActivity.this);
                adapter.addData(result.getData());
                recy.setLayoutManager(new LinearLayoutManager(CourseListActivity.this));
                recy.setAdapter(adapter);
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
