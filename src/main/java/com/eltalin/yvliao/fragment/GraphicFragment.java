/*
 * Displays course text and images in a WebView by loading a local HTML page from the app assets
 * with JavaScript on. The page gets app, token, type=course and an id taken from the host
 * activity's getVideoInfo. getFragment returns one cached instance that is kept once created.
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
import com.eltalin.yvliao.activity.FindVideoDetailsActivity;
import com.eltalin.yvliao.activity.VideoDetailsActivity;
import com.eltalin.yvliao.base.BaseFragment;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.utils.MyWebViewClient;

/**
 * 课程图文页面
 */

public class GraphicFragment extends BaseFragment {

    public static String TAG = "GraphicFragment";
    private static GraphicFragment fragment;
    private WebView fragment_wevview;

    public static GraphicFragment getFragment() {
        if(fragment == null) {
            fragment = new GraphicFragment();
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview,container,false);
        fragment_wevview = view.findViewById(R.id.fragment_wevview);
        return view;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void loadData() {
        fragment_wevview.setWebViewClient(new MyWebViewClient());
        fragment_wevview.getSettings().setJavaScriptEnabled(true);
        // The host activity must be a FindVideoDetailsActivity or a VideoDetailsActivity; any
        // other host fails the cast.
        String url ="file:///android_asset/education_chat_h5/briefIntroduction.html?app=ptl-yuliao&token="+APP.getToken()+"&type=course&id="+(this.getActivity() instanceof FindVideoDetailsActivity ? ((FindVideoDetailsActivity)getActivity()).getVideoInfo() : ((VideoDetailsActivity)getActivity()).getVideoInfo());
        // The token is replaced by *** in the logged address, so it is not written to the log.
        LogUtils.e("加载的地址为:"+url.replace("token="+APP.getToken(), "token=***"));
        fragment_wevview.loadUrl(url);
    }

    @Override
    protected void prcessSaveBundle(Bundle bundle) {

    }
}
