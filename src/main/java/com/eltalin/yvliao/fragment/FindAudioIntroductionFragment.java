/*
 * Shows the introduction page of the current audio course in a WebView by loading a bundled HTML
 * asset whose query string carries the login token and the media id. onCreateView finds the
 * WebView, loadData gives it a MyWebViewClient and turns on JavaScript, and setUserVisibleHint
 * loads the page whenever the fragment becomes visible, reading the parent's media id at that
 * moment. getFragment hands back one instance kept in a static field.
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

public class FindAudioIntroductionFragment extends BaseFragment {

    public  static String TAG = "FindAudioIntroductionFragment";
    private static FindAudioIntroductionFragment fragment;
    private  WebView webviewAudioIntroduction;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static FindAudioIntroductionFragment getFragment(){
        if (fragment == null){
            fragment = new FindAudioIntroductionFragment();
        }
        return fragment;
    }

    @Override
    protected void prcessSaveBundle(Bundle bundle) {

    }

    @Override
    public void onClick(View view) {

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
        webviewAudioIntroduction.getSettings().setJavaScriptEnabled(true);

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Only becoming visible reloads the page; when the fragment is hidden, the WebView keeps
        // what it shows.
        if (isVisibleToUser) {

            // With token abc and media id 7 this builds
            // briefIntroduction.html?app=ptl-yuliao&token=abc&type=course-content&id=7. The parent
            // must be a FindAudioFragmentV2, or the cast throws ClassCastException.
            String url = "file:///android_asset/education_chat_h5/briefIntroduction.html" + "?app=ptl-yuliao&" + "token="
                    + APP.getToken()
                    + "&" + "type=" + "course-content&id="
                    + ((FindAudioFragmentV2) getParentFragment()).getMediaBean().getId();

            webviewAudioIntroduction.loadUrl(url);
            // keep the token out of the log
            LogUtils.e("小课图文展示的URL:" + url.replaceAll("token=[^&]*", "token=***"));
        }
    }
}
