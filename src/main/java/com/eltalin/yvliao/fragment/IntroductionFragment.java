/*
 * Shows the introduction for one media item of a course by loading a bundled HTML page into a
 * WebView. getFragment passes the course and the chosen media in as Parcelable arguments, and
 * onCreateView and setUserVisibleHint read them back. Each time the page becomes visible, it
 * builds the asset URL from the login token and the media ID and loads it. A list-click event
 * replaces the current media with the one at the posted index of the course's media list.
 */
package com.eltalin.yvliao.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseFragment;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.rsponse.CourseDetail;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.utils.MyWebViewClient;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频介绍展示页面
 */
public class IntroductionFragment extends BaseFragment {
    public static String TAG = "IntroductionFragment";
    private WebView webviewVideoIntroduction;
    private static String MEDIA_BEAN_KEY = "mediaBean";
    //用来获取传过的来的媒体信息对象
    private CourseDetail.MediaBean mMediaBean;
    private static final String MIN_LIST_KEY = "min_list";
    private CourseDetail minList;

    /**
     * Both objects go into the arguments Bundle, so they are still there when the fragment is
     * recreated; the two keys are how the other methods find them again.
     */
    public static IntroductionFragment getFragment(CourseDetail courseDetail, CourseDetail.MediaBean mediaBean) {
        IntroductionFragment introductionFragment = new IntroductionFragment();
        Bundle bundle = new Bundle();
        //存入传过来的媒体信息对象
        bundle.putParcelable(MEDIA_BEAN_KEY, mediaBean);
        bundle.putParcelable(MIN_LIST_KEY, courseDetail);
        introductionFragment.setArguments(bundle);
        return introductionFragment;
    }

    @Override
    protected void prcessSaveBundle(Bundle savedInstanceState) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);

        webviewVideoIntroduction = view.findViewById(R.id.fragment_wevview);


        //获取到传过来的媒体信息对象
        mMediaBean = getArguments().getParcelable(MEDIA_BEAN_KEY);
        minList = getArguments().getParcelable(MIN_LIST_KEY);
        return view;
    }

    @Override
    protected void loadData() {
        // JavaScript is enabled so that scripts in the loaded page can run.
        webviewVideoIntroduction.setWebViewClient(new MyWebViewClient());
        webviewVideoIntroduction.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The arguments are reread and the URL is rebuilt and reloaded every time the page turns
        // visible. The WebView may not exist yet when this is first called, which is why it is
        // null-checked below. For example, media ID 42 gives a query ending in
        // &type=course-content&id=42.
        if (isVisibleToUser) {
            //获取到传过来的媒体信息对象
            mMediaBean = getArguments().getParcelable(MEDIA_BEAN_KEY);
            minList = getArguments().getParcelable(MIN_LIST_KEY);
            if (mMediaBean == null) {
                return;
            }
            String urlToken = "&token=" + APP.getToken();

            String url = "file:///android_asset/education_chat_h5/briefIntroduction.html?" +  //主地址

                    "app=ptl-yuliao" + urlToken +//appName

                    "&type=" + "course-content" + //视频的类型
                    "&id=" + mMediaBean.getId();//视频的ID

            if (webviewVideoIntroduction != null) {
                webviewVideoIntroduction.loadUrl(url);
            }
            //日志中不输出token
            LogUtils.e("小课图文展示的URL:" + url.replace(urlToken, ""));

        }


    }

    @Override
    public void onClick(View v) {

    }

    //监听到视频列表ITEM的点击
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventMessage(EventBean event) {
        // The posted info is a position in the course's flat media list, so it indexes
        // minList.getMedia() directly; the next switch to visible rereads mMediaBean from the
        // arguments.
        if (event.getTypeNum() == EventBean.VIDEOLISTCLICK) {
            LogUtils.e("视频页面切换展示内筒");
            mMediaBean = minList.getMedia().get((int) event.getInfo());
        }
    }
}
