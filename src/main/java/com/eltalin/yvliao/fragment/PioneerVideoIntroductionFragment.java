/*
 * Shows the text-and-image introduction of the current course item in a WebView by loading an HTML
 * page bundled in the app assets. The query string carries the app name, the user's token, a
 * content type and the id of the parent PionnerVideoFragment's current media item. The URL is
 * built and loaded in loadData and again each time the fragment becomes visible. This way the page
 * is reloaded for whatever item the parent holds at that moment.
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
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.utils.MyWebViewClient;

/**
 * 开拓者小课图文介绍web展示界面
 */

public class PioneerVideoIntroductionFragment extends BaseFragment {

    public static String TAG = "FindVideoIntroductionFragment";
    /**
     * getFragment creates this instance lazily and then returns the same one to every caller.
     */
    private static PioneerVideoIntroductionFragment fragment;
    private WebView webviewVideoIntroduction;

    public static PioneerVideoIntroductionFragment getFragment() {
        if (null == fragment) {
            fragment = new PioneerVideoIntroductionFragment();
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container
            , Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        webviewVideoIntroduction = view.findViewById(R.id.fragment_wevview);
        return view;
    }

    @Override
    protected void loadData() {

        webviewVideoIntroduction.setWebViewClient(new MyWebViewClient());
        // JavaScript is enabled before loadUrl so that the bundled page's scripts run on the first
        // load.
        webviewVideoIntroduction.getSettings().setJavaScriptEnabled(true);
        String url = "file:///android_asset/education_chat_h5/briefIntroduction.html?" +
                "app=ptl-yuliao&token=" + APP.getToken() + "&type=course-content&"
                + "id=" + ((PionnerVideoFragment) getParentFragment()).getMediaBean().getId();
        webviewVideoIntroduction.loadUrl(url);
        // The exact token substring is replaced with asterisks in the log line, so the token
        // itself is not written to the log.
        LogUtils.e("小课图文展示的URL:" + url.replace("token=" + APP.getToken(), "token=***"));

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The media id is read from the parent on every show, not cached. If the user picks
        // another item and returns to this tab, the page loads the new id.
        if(isVisibleToUser){
            String url = "file:///android_asset/education_chat_h5/briefIntroduction.html?" +
                    "app=ptl-yuliao&token=" + APP.getToken() + "&type=course-content&"
                    + "id=" + ((PionnerVideoFragment) getParentFragment()).getMediaBean().getId();
            webviewVideoIntroduction.loadUrl(url);
            LogUtils.e("小课图文展示的URL:" + url.replace("token=" + APP.getToken(), "token=***"));
        }
    }

    @Override
    protected void prcessSaveBundle(Bundle outState) {

    }

    @Override
    public void onClick(View view) {

    }
}
