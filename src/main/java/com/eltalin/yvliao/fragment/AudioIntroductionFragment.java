/*
 * Displays a course item's introduction in a WebView loaded from a bundled HTML asset.
 * onCreateView binds the WebView, and loadData gives it a client and enables JavaScript. Each time
 * the fragment becomes visible, it reloads the asset with the user token and the parent fragment's
 * current media id.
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

public class AudioIntroductionFragment extends BaseFragment {
    public static String TAG = "AudioIntroductionFragment";
    private WebView webviewAudioIntroduction;

    /**
     * getFragment returns this single cached instance, so repeated calls share one fragment and
     * one WebView.
     */
    private static AudioIntroductionFragment fragment;

    public static AudioIntroductionFragment getFragment() {
        if (fragment == null) {
            fragment = new AudioIntroductionFragment();
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        webviewAudioIntroduction = view.findViewById(R.id.fragment_wevview);
        return view;
    }

    @Override
    protected void loadData() {
        webviewAudioIntroduction.setWebViewClient(new MyWebViewClient());
        webviewAudioIntroduction.getSettings().setJavaScriptEnabled(true);// 设置启用js功能
    }

    @Override
    protected void prcessSaveBundle(Bundle savedInstanceState) {

    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (visible) {
            // Requires the parent fragment to be AudioFragmentV2 and the WebView to be bound
            // already. The id is read at the moment the tab becomes visible.
            String url = "file:///android_asset/education_chat_h5/briefIntroduction" +
                    ".html?app=ptl-yuliao&token=" + APP.getToken() + "&type=course-content&id=" + ((AudioFragmentV2) getParentFragment()).getMediaBean().getId();
            webviewAudioIntroduction.loadUrl(url);
            // The token is replaced with *** before logging, so the logged URL does not contain
            // it.
            LogUtils.e("小课图文展示的URL:" + url.replace("token=" + APP.getToken(), "token=***"));

        }
    }
}
