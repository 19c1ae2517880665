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
 * 视频图文简介页面
 */

public class FindVideoIntroductionFragment extends BaseFragment {

    /**
     * Class name used as the log and lookup tag for this fragment.
     */
    public static String TAG = "FindVideoIntroductionFragment";
    /**
     * Cached single instance, so getFragment hands back the same object until that instance is
     * destroyed.
     */
    private static FindVideoIntroductionFragment fragment;
    private WebView webviewVideoIntroduction;
    /**
     * Lazily creates the shared instance on first call and returns that same instance until it is
     * destroyed.
     */
    public static FindVideoIntroductionFragment getFragment() {
        if(fragment == null) {
            fragment = new FindVideoIntroductionFragment();
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview,container,false);
        webviewVideoIntroduction = view.findViewById(R.id.fragment_wevview);
        return view;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(fragment == this) {
            fragment = null;
        }
    }

    /**
     * Requires the parent fragment to be a FindVideoFragment with a media bean set; otherwise the
     * cast or getId call throws.
     */
    @Override
    protected void loadData() {
        webviewVideoIntroduction.setWebViewClient(new MyWebViewClient());
        webviewVideoIntroduction.getSettings().setJavaScriptEnabled(true);
        // The local H5 page takes the session token and the media id as query parameters;
        // type=course-content selects the per-video introduction.
        String url = "file:///android_asset/education_chat_h5/briefIntroduction.html?app=ptl-yuliao&token="+APP.getToken()+"&type=course-content&id=" + ((FindVideoFragment) (getParentFragment())).getMediaBean().getId();
        webviewVideoIntroduction.loadUrl(url);
                // The token is replaced with *** so the session token never reaches the log.
                LogUtils.e("小课图文展示的URL:"+url.replace("token="+APP.getToken(), "token=***"));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads on each switch to this page so the content follows the video currently chosen in
        // the parent. Before onCreateView, or before this fragment is added, nothing is loaded here;
        // loadData then loads the page once the view exists.
        if(isVisibleToUser && webviewVideoIntroduction != null && getParentFragment() != null) {
            String url = "file:///android_asset/education_chat_h5/briefIntroduction.html?app=ptl-yuliao&token="+APP.getToken()+"&type=course-content&id=" + ((FindVideoFragment) (getParentFragment())).getMediaBean().getId();
            webviewVideoIntroduction.loadUrl(url);
            LogUtils.e("小课图文展示的URL:"+url.replace("token="+APP.getToken(), "token=***"));
        }
    }

    @Override
    protected void prcessSaveBundle(Bundle bundle) {
    }
}
