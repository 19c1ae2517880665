/*
 * Shows comment lists for one target in a tabbed pager and posts new comments from an input box.
 * initVariables reads the course, object and info ids from the intent, and initViews then builds
 * one or two CommentFragment pages from those ids. Sending calls commentAdd with the ids and the
 * typed text. On success it hides the keyboard, clears the box, posts an EventBus event carrying
 * the info id and refreshes every CommentFragment page in the adapter. The activity registers on
 * EventBus in initViews and unregisters in onDestroy.
 */
package com.eltalin.yvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.adapter.VideoDetailsFragmentAdapter;
import com.eltalin.yvliao.base.BaseFragmentActivity;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.fragment.CommentFragment;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.net.YvLiaoHttpResult;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.widget.TitleBarUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 评论回复页面
 */
public class CommentActivity extends BaseFragmentActivity {

    private SmartTabLayout mTabLayout;
    private ViewPager mViewPager;
    private VideoDetailsFragmentAdapter detailsFragmentAdapter;
    private EditText mEidtComment;
    private TextView mTvSendComm;
    /**
     * which is a copy of mInfoId taken in initVariables and sent with the comment-complete event.
     */
    private long mCourseId, mObjId, mInfoId,which;
    private boolean isChildComment;
    private static final String OBJ_ID_KEY = "obj_id";
    private static final String COURSE_ID_KEY = "course_id";
    private static final String INFO_ID_KEY = "info_id";
    private static final String IS_CHILD_COMMENT_KEY = "is_child_comm";

    /**
     * When isChildComment is true the screen gets a single page with the tab strip hidden.
     * Otherwise it gets two tabs.
     */
    public static void actionStart(Context context, long courseId, long objId, long infoId, boolean isChildComment) {
        Intent intent = new Intent();
        intent.setClass(context, CommentActivity.class);
        intent.putExtra(OBJ_ID_KEY, objId);
        intent.putExtra(COURSE_ID_KEY, courseId);
        intent.putExtra(INFO_ID_KEY, infoId);
        intent.putExtra(IS_CHILD_COMMENT_KEY, isChildComment);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables(Intent intent) {
        // A missing extra falls back to 0 for each id and to false for the child flag.
        mObjId = intent.getLongExtra(OBJ_ID_KEY, 0);
        mCourseId = intent.getLongExtra(COURSE_ID_KEY, 0);
        mInfoId = intent.getLongExtra(INFO_ID_KEY, 0);
        which = mInfoId;
        isChildComment = intent.getBooleanExtra(IS_CHILD_COMMENT_KEY, false);

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_comment);
        TitleBarUtils.setTitle(this, "评论", true);
        // Registering here and unregistering in onDestroy ties the subscription to this activity's
        // lifetime. EventBus rejects a subscriber with no @Subscribe method, which is why the
        // empty EventMessage handler exists.
        EventBus.getDefault().register(this);
        initViewId();
        initViewPager();
        mTvSendComm.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_send_comm) {
            String content = mEidtComment.getText().toString();
            // TextUtils.isEmpty rejects only null or zero-length text, so a comment made only of
            // whitespace is still sent.
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showToast("评论信息不可为空哦");
                return;
            }
            HttpUtils.getInstance().commentAdd(this, new MyObserverInHttpResult<YvLiaoHttpResult>() {
                @Override
                public void onStart(Disposable d) {

                }

                @Override
                public void onSuccess(YvLiaoHttpResult YvLiaoHttpResult) throws Exception {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // The keyboard is closed and the box emptied only after the server accepts the
                    // comment. Because onFailure does nothing, a failed send leaves the typed text
                    // in place.
                    imm.hideSoftInputFromWindow(mEidtComment.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    mEidtComment.setText("");
                    EventBus.getDefault().post(new EventBean(EventBean.COMMIT_COMPLETE,which));//评论完成
                    fragmentRefresh();//刷新fragment中的数据
                }

                @Override
                public void onFailure(String errorMsg) {

                }
            }, mCourseId, mObjId, mInfoId, content);
        }
    }

    private void fragmentRefresh() {
        // Walks every page the adapter reports, which is two pages for a normal comment and one
        // for a child comment.
        int count = detailsFragmentAdapter.getCount();
        for (int i = 0; i < count; i++) {
            Fragment item = detailsFragmentAdapter.getItem(i);
            // Only CommentFragment pages are refreshed, and any other page type is skipped.
            if (item instanceof CommentFragment) {
                ((CommentFragment) item).refreshData();

            }

        }
    }

    private void initViewPager() {
        String[] tabTitles;
        List<Fragment> list = new ArrayList<>();
        // The first argument pairs this page with the first title. The second page gets 2 and the
        // second title, so titles and pages line up by index.
        list.add(CommentFragment.newInstance(1, mCourseId, mObjId, mInfoId));
        if (isChildComment) {
            // The hidden strip still gets setViewPager below, with a one-entry title array, so the
            // strip and pager stay linked.
            mTabLayout.setVisibility(View.GONE);
            tabTitles = new String[]{"时间"};
        }else{
            tabTitles = new String[]{"时间", "热度"};
            list.add(CommentFragment.newInstance(2, mCourseId, mObjId, mInfoId));
        }


        detailsFragmentAdapter = new VideoDetailsFragmentAdapter(getSupportFragmentManager(), this, list, tabTitles);
        mViewPager.setAdapter(detailsFragmentAdapter);
        // Has to follow setAdapter, because the tab strip builds its tabs from the pager's
        // adapter.
        mTabLayout.setViewPager(mViewPager);
    }

    private void initViewId() {
        mTabLayout = findViewById(R.id.tl_tab_layout);
        mViewPager = findViewById(R.id.view_pager);
        mEidtComment = findViewById(R.id.edit_comment);
        mTvSendComm = findViewById(R.id.tv_send_comm);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * An empty subscriber; it exists so that the register call in initViews succeeds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventMessage(EventBean eventBean) {

    }

    @Override
    protected void prcessSaveBundle(Bundle savedInstanceState) {

    }
    @Override
    protected void fragmentActivitySaveInstanceState(Bundle outState) {

    }
}
