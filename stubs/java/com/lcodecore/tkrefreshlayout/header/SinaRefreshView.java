// Stand-in for TwinklingRefreshLayout 1.0.7 (com.lcodecorex:tkrefreshlayout): header with a
// spinner and a text line.
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IHeaderView;

public class SinaRefreshView extends LinearLayout implements IHeaderView {
    private final ProgressBar progressBar;
    private final TextView textView;

    public SinaRefreshView(Context context) {
        super(context);
        // This header has no arrow and no release prompt, both of which the library's header shows
        // while pulling.
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        textView = new TextView(context);
        textView.setPadding(16, 0, 0, 0);
        addView(progressBar);
        addView(textView);
        reset();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void startAnim() {
        progressBar.setVisibility(VISIBLE);
        textView.setText("正在刷新...");
    }

    @Override
    public void reset() {
        progressBar.setVisibility(GONE);
        textView.setText("下拉刷新");
    }
}
