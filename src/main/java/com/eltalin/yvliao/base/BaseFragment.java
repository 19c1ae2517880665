/*
 * Base fragment that holds back loadData until its view exists and it has been reported visible to
 * the user, then calls it at most once per created view. onViewCreated and setUserVisibleHint set
 * the two flags, lazyLoad checks them, and both are cleared after loading and in onDestroyView.
 */
package com.eltalin.yvliao.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.utils.ScreenAdaptationUtils;

public abstract class BaseFragment extends SuperRxFragment implements View.OnClickListener {
    private boolean isUIVisible;
    private boolean isViewCreated;

    @Nullable
    @Override
    public abstract View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState);

    /**
     * 处理保存的状态
     *
     * @param savedInstanceState
     */

    protected abstract void prcessSaveBundle(Bundle savedInstanceState);

    /**
     * 加载数据
     */
    protected abstract void loadData();


    /**
     * 控件点击事件
     *
     * @param v
     */
    @Override
    public abstract void onClick(View v);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ScreenAdaptationUtils.setCustomDensity(getActivity(), APP.getApp(), false);
        // Saved state is handed to the subclass only when the fragment is re-created, and before
        // super.onCreate.
        if (savedInstanceState != null) {
            prcessSaveBundle(savedInstanceState);
        }
        super.onCreate(savedInstanceState);
    }



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        // Covers the order in which the visible hint came first, since a pager may send it before
        // the view exists.
        lazyLoad();
    }

    /**
     * 获取EditText实例当中的文字
     *
     * @param editText
     * @return
     */
    public String getText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * 设置是否可以懒加载的标志
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.e(getClass().getSimpleName() + "可见性为:" + isVisibleToUser);
        // loadData runs only after a true hint, so a fragment that never receives one never loads
        // through this class.
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad();
        } else {
            isUIVisible = false;
        }
    }


    private void lazyLoad() {
        // Trace: hint true and then view created loads in onViewCreated, and view created and then
        // hint true loads here. Clearing both flags stops a later true hint from reloading the
        // same view.
        if (isViewCreated && isUIVisible) {
            loadData();
            //只执行一次 防止多次 setUserVisibleHint调用
            isViewCreated = false;
            isUIVisible = false;
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            LogUtils.e(getClass().getSimpleName() + "被隐藏");
        } else {
            LogUtils.e(getClass().getSimpleName() + "调到前台显示");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //VIewpager ＋ Fragment 时，会遇到 onDestroyView 方法已经调用，但 setUserVisibleHint 还没有调用。
        isViewCreated = false;
        isUIVisible = false;
    }
}
