/*
 * Loads the messages selected by the argument "3001" into a list, showing an animated loading
 * overlay while the request runs and an empty-state view when there is nothing to show.
 * onCreateView attaches the empty view and starts the GIF in the overlay. loadData calls
 * userMessage: the overlay becomes visible in onStart and is hidden again in onSuccess and in
 * onFailure. A successful response is wrapped in a fresh MessageAdapter. A failure leaves the
 * current adapter unchanged.
 */
package com.eltalin.yvliao.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.adapter.MessageAdapter;
import com.eltalin.yvliao.base.BaseFragment;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.UserMessage;
import com.eltalin.yvliao.utils.GlideUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 用户消息
 */

public class UserMessageFragment extends BaseFragment {

    public static String TAG = UserMessageFragment.class.getSimpleName();
    /**
     * getFragment creates this instance lazily and then returns the same one to every caller.
     */
    private static UserMessageFragment fragment;
    private ListView lv_message;
    private View message_loading;

    public static UserMessageFragment getFragment() {
        if (null == fragment) {
            fragment = new UserMessageFragment();
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        lv_message = view.findViewById(R.id.lv_message);
        // The ListView shows not_data while it has no adapter or an empty one, so a failed or
        // empty load leaves this view visible.
        lv_message.setEmptyView(view.findViewById(R.id.not_data));
        message_loading = view.findViewById(R.id.message_loading);
        GlideUtils.loadGifImage(this, (ImageView) message_loading.findViewById(R.id.iv_loading));
        return view;
    }

    @Override
    protected void loadData() {
        HttpUtils.getInstance().userMessage(this, new MyObserverInHttpResult<UserMessage>() {

            @Override
            public void onStart(Disposable disposable) {
                message_loading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(UserMessage BaseHttpResult) throws Exception {
                // The overlay is hidden first, so it disappears even if building the adapter
                // afterwards throws.
                message_loading.setVisibility(View.GONE);
                List<UserMessage.DataBean> data = BaseHttpResult.getData();
                // Each call installs a new adapter over the returned data and does not update the
                // previous one.
                MessageAdapter messageAdapter = new MessageAdapter(getActivity(), data);
                lv_message.setAdapter(messageAdapter);
            }

            @Override
            public void onFailure(String error) {
                message_loading.setVisibility(View.GONE);
            }
        }, "3001");
    }

    @Override
    protected void prcessSaveBundle(Bundle outState) {

    }

    @Override
    public void onClick(View view) {

    }
}
