/*
 * Provides one shared loading dialog. getFragment lazily creates a single static instance, show
 * and dismiss keep a static flag that isIsShow reports, and each created view starts a ten-second
 * timer that closes the dialog. onResume blocks outside taps and the back key, so only dismiss or
 * that timer ends it.
 */
package com.eltalin.yvliao.net;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltalin.yvliao.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class LoadingDialogFragment extends DialogFragment {

    private static LoadingDialogFragment fragment;
    /**
     * Set only by the overridden show and dismiss, so it reflects calls made through them, not the
     * dialog's actual window state.
     */
    private static boolean isShow;

    public static LoadingDialogFragment getFragment() {
        if (fragment == null) {
            fragment = new LoadingDialogFragment();
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_loading, container, false);
        // 10 秒后自动关闭
        Observable.timer(10, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {

                // Calls the overridden dismiss, so isShow is cleared as well; observeOn puts this
                // on the main thread.
                LoadingDialogFragment.this.dismiss();
            }
        });

        return inflate;
    }

    public void show(FragmentManager manager) {
        isShow = true;
        super.show(manager, "loading");
    }

    @Override
    public void dismiss() {
        isShow = false;
        super.dismiss();
    }


    public static boolean isIsShow() {
        return isShow;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getDialog() returns null when the fragment isn't shown as a dialog, and the catch covers
        // that case.
        try {
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Consuming the back key stops it from cancelling the dialog.
                        return true;//拦截事件
                    }
                    return false;
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }
}
