/*
 * A LinearLayout that inflates vertical_three_view and fills its image, title and content from XML
 * attributes, then lets callers set each part in code. The setters reject empty or null input by
 * throwing NullPointerException; setLabels swaps the count row for a label grid, and setType picks
 * a badge icon from a type string. The saved context serves image loading, the labels adapter and
 * drawable lookups.
 */
package com.eltalin.yvliao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.yvliao.BuildConfig;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.adapter.LabelsAdapter;
import com.eltalin.yvliao.utils.GlideUtils;

import java.util.List;

public class VerticalalThreeView extends LinearLayout
{
    private LoweImageView iv_horizontal_three;
    private TextView tv_title_horizontal_three, tv_con_horizontal_three;
    private ImageView iv_type;
    /**
     * Kept for Glide, the labels adapter and drawable lookups in the setters.
     */
    private Context context;
    private GridView gv_labels;
    private LabelsAdapter labelsAdapter;
    private LinearLayout ll_count;
    private TextView tv_price;

    public VerticalalThreeView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        initView(context, attrs);
    }

    public VerticalalThreeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs)
    {
        // Inflating with this as root attaches the layout's children to this view, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.vertical_three_view, this);
        iv_horizontal_three = findViewById(R.id.iv_horizontal_three);
        tv_title_horizontal_three = findViewById(R.id.tv_title_horizontal_three);
        tv_con_horizontal_three = findViewById(R.id.tv_con_horizontal_three);
        iv_type = findViewById(R.id.iv_type);
        gv_labels = findViewById(R.id.gv_labels);
        ll_count = findViewById(R.id.ll_count);
        tv_price = findViewById(R.id.tv_price);

        // Reads the HorizontalThreeView attributes rather than a styleable of its own.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalThreeView);

        // Values are read by position in that styleable, so these indexes must match its attribute
        // order; an absent attribute gives null, which the checks below skip.
        String hImageUrl = typedArray.getString(2);
        String hTitle = typedArray.getString(3);
        String hContent = typedArray.getString(0);

        if (!TextUtils.isEmpty(hImageUrl))
            GlideUtils.loadImage(context, hImageUrl, iv_horizontal_three);
        if (!TextUtils.isEmpty(hTitle))
            tv_title_horizontal_three.setText(hTitle);
        if (!TextUtils.isEmpty(hContent))
            tv_con_horizontal_three.setText(hContent);
    }

    /**
     * Throws on a null or empty url; otherwise the Glide helper is chosen by build flavor.
     */
    public void setIUrl(String url)
    {
        if (TextUtils.isEmpty(url))
            throw new NullPointerException("Url cannot be empty");

        // BuildConfig.FLAVOR is "yuliao" in this build, so this is always false and loadImage is
        // always used.
        if (BuildConfig.FLAVOR.equals("hhkt"))
        {
            GlideUtils.loadRoundImg(context, url, iv_horizontal_three);
        } else
        {
            GlideUtils.loadImage(context, url, iv_horizontal_three);
        }
    }

    public void setTitle(String title)
    {
        if (TextUtils.isEmpty(title))
            throw new NullPointerException("Url cannot be empty");

        tv_title_horizontal_three.setText(title);
    }

    public void setContent(String content)
    {
        if (TextUtils.isEmpty(content))
            throw new NullPointerException("Url cannot be empty");

        tv_con_horizontal_three.setText(content);
    }

    /**
     * An empty list is accepted; only null throws. Once labels are set the grid is visible and the
     * count row gone, and nothing here reverses that.
     */
    public void setLabels(List<String> list)
    {
        if (list == null)
            throw new NullPointerException("Url cannot be empty");

        labelsAdapter = new LabelsAdapter(context, list);
        gv_labels.setAdapter(labelsAdapter);
        gv_labels.setVisibility(View.VISIBLE);
        ll_count.setVisibility(View.GONE);
    }

    public void setPrice(String price)
    {
        if (price == null)
            throw new NullPointerException("Url cannot be empty");
        // Example: price "9.9" gives the text ¥9.9; the view is then set to GONE, so it stays
        // hidden unless something else shows it.
        tv_price.setText("¥" + price);
        tv_price.setVisibility(View.GONE);
    }

    public void setType(String type)
    {

        // A null type counts as unknown. Unknown values hide the icon, the same
        // as "charge".
        switch (String.valueOf(type))
        {
            case "charge":
                iv_type.setVisibility(View.GONE);
                break;
            // Only free and vip show the badge, each with its own drawable.
            case "free":
                iv_type.setVisibility(View.VISIBLE);
                iv_type.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_mianfei));
                break;
            case "vip":
                iv_type.setVisibility(View.VISIBLE);
                iv_type.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_huiyuan));
                break;
            default:
                iv_type.setVisibility(View.GONE);
        }

    }
}
