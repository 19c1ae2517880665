/*
 * Shows a card with an image, a title, a content line, a labels grid, a price and a type badge,
 * inflated from horizontal_three_view into this LinearLayout. Both constructors inflate the layout
 * and look up the child views before anything else. They then apply the image URL, title and
 * content from XML attributes, so every setter can be called once construction is done. The public
 * setters replace those values later, and most of them throw NullPointerException on empty or null
 * input instead of clearing the view. Images load through GlideUtils with the stored Context.
 */
package com.eltalin.yvliao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.yvliao.BuildConfig;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.adapter.LabelsAdapter;
import com.eltalin.yvliao.utils.GlideUtils;

import java.util.List;

public class HorizontalThreeView extends LinearLayout {

    private LoweImageView iv_horizontal_three;
    private TextView tv_title_horizontal_three;
    private TextView tv_con_horizontal_three;
    private GridView gv_labels;
    private LabelsAdapter labelsAdapter;
    private LinearLayout ll_count;
    private TextView tv_price;
    /**
     * Kept so that GlideUtils calls, the labels adapter and drawable lookups made after
     * construction have a Context.
     */
    private Context context;
    private ImageView iv_type;

    /**
     * Only attribute-taking constructors exist, so the view is built from XML or with an
     * AttributeSet; there is no Context-only constructor.
     */
    public HorizontalThreeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context, attrs);
    }

    public HorizontalThreeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context, attrs);

    }

    private void initView(Context context, AttributeSet attrs) {
        // Attaching to this makes the inflated root a child of this LinearLayout, which is why the
        // findViewById calls below find its views.
        LayoutInflater.from(context).inflate(R.layout.horizontal_three_view, this);
        iv_horizontal_three = findViewById(R.id.iv_horizontal_three);
        tv_title_horizontal_three = findViewById(R.id.tv_title_horizontal_three);
        tv_con_horizontal_three = findViewById(R.id.tv_con_horizontal_three);
        iv_type = findViewById(R.id.iv_type);
        gv_labels = findViewById(R.id.gv_labels);
        ll_count = findViewById(R.id.ll_count);
        tv_price = findViewById(R.id.tv_price);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HorizontalThreeView);
        // indices within R.styleable.HorizontalThreeView
        String url = ta.getString(2);
        String title = ta.getString(3);
        String content = ta.getString(0);
        // A missing attribute gives a null string, and isEmpty treats null and "" alike, so unset
        // attributes leave the layout's own defaults in place.
        if (!TextUtils.isEmpty(url))
            GlideUtils.loadImage(context, url, iv_horizontal_three);
        if (!TextUtils.isEmpty(title)) {
            tv_title_horizontal_three.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            tv_con_horizontal_three.setText(content);
        }
    }

    /**
     * Throws for a null or empty url. BuildConfig.FLAVOR is "yuliao" in this build, so the
     * condition below is always false and loadImage is always used.
     */
    public void setIUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            throw new NullPointerException("Url cannot be empty");
        }
        if (BuildConfig.FLAVOR.equals("hhkt")) {
            GlideUtils.loadRoundImg(context, url, iv_horizontal_three);
        } else {
            GlideUtils.loadImage(context, url, iv_horizontal_three);
        }
    }

    public void setTitle(String title) {
        // Unlike the attribute path in initView, an empty title here throws instead of being
        // skipped; setContent behaves the same way.
        if (TextUtils.isEmpty(title)) {
            throw new NullPointerException("Url cannot be empty");
        }
        tv_title_horizontal_three.setText(title);
    }

    public void setContent(String content) {
        if (TextUtils.isEmpty(content)) {
            throw new NullPointerException("Url cannot be empty");
        }
        tv_con_horizontal_three.setText(content);
    }

    public void setLabels(List<String> labels) {
        if (labels == null) {
            throw new NullPointerException("Url cannot be empty");
        }
        // Each call builds a new LabelsAdapter over the given list, and an empty list is accepted
        // and shows an empty grid. Showing the grid hides ll_count, and nothing in this class
        // shows ll_count again.
        labelsAdapter = new LabelsAdapter(context, labels);
        gv_labels.setAdapter(labelsAdapter);
        gv_labels.setVisibility(VISIBLE);
        ll_count.setVisibility(GONE);
    }

    public void setPrice(String price) {
        // Only null is rejected: an empty string shows the bare currency sign, and "12.5" becomes
        // "¥12.5".
        if (price == null) {
            throw new NullPointerException("Url cannot be empty");
        }
        tv_price.setText("¥" + price);
        tv_price.setVisibility(VISIBLE);
    }

    /**
     * A null type is treated as unknown and changes nothing. Only "charge" hides the
     * badge; "free" and "vip" change the drawable without making the badge visible again.
     */
    public void setType(String type) {
        switch (String.valueOf(type)) {
            case "charge":
                iv_type.setVisibility(GONE);
                break;
            case "free":
                iv_type.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_mianfei));
                break;
            case "vip":
                iv_type.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_huiyuan));
                break;
            default:
                break;
        }

    }
}
