/*
 * Static helpers that set up a screen's title bar: each call looks up the title text, back icon,
 * right icon or right text and background by id in an activity or an inflated view, then sets
 * text, images, visibility and click handlers. Every view found is stored in a shared static
 * field, so each call overwrites what the previous one stored, and the methods that return a view
 * hand back one of these fields. A screen should call destroyTitleUtils when it is destroyed so
 * those fields stop referencing its views.
 */
package com.eltalin.yvliao.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.base.BaseFragmentActivity;
import com.eltalin.yvliao.utils.LogUtils;

/**
 * 功能：TitileBar设置
 */

public class TitleBarUtils
{
    /**
     * Static slots for the views found by the latest call; they point into whichever screen was
     * set up last until destroyTitleUtils clears them.
     */
    private static TextView tv_titlebar, tv_titlebar_right;
    private static ImageView iv_titlebar_back, iv_titlebar_right;
    private static RelativeLayout rl_titlebar;

    /**
     * With isBack true the back icon is shown and finishes this activity on click; with false it
     * is gone. Unlike the overload taking a listener, a layout without tv_titlebar_right is
     * tolerated here.
     */
    public static void setTitle(BaseActivity context, String title, boolean isBack)
    {

        iv_titlebar_back = context.findViewById(R.id.iv_titlebar_back);
        tv_titlebar = context.findViewById(R.id.tv_titlebar);
        tv_titlebar.setText(title);
        if (context instanceof Activity)
        {
            if (isBack)
            {
                iv_titlebar_back.setVisibility(View.VISIBLE);
                iv_titlebar_back.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        context.finish();
                    }
                });
            } else
            {
                iv_titlebar_back.setVisibility(View.GONE);
            }
        }
        // The right text view is looked up in this screen and hidden; if the layout has none,
        // nothing is hidden.
        tv_titlebar_right = context.findViewById(R.id.tv_titlebar_right);
        if (tv_titlebar_right != null)
        {
            tv_titlebar_right.setVisibility(View.GONE);
        }

    }

    /**
     * Always shows the back icon and hands its clicks to listener instead of finishing the screen,
     * so listener decides whether to leave. The layout must contain tv_titlebar_right, which is
     * hidden at the end.
     */
    public static void setTitle(BaseActivity context, String title, View.OnClickListener listener)
    {

        iv_titlebar_back = context.findViewById(R.id.iv_titlebar_back);
        tv_titlebar = context.findViewById(R.id.tv_titlebar);
        tv_titlebar_right = context.findViewById(R.id.tv_titlebar_right);
        iv_titlebar_back.setVisibility(View.VISIBLE);
        tv_titlebar.setText(title);
        if (context instanceof Activity)
        {
            iv_titlebar_back.setVisibility(View.VISIBLE);
            iv_titlebar_back.setOnClickListener(listener);
        }

        tv_titlebar_right.setVisibility(View.GONE);
    }

    /**
     * Same back-icon handling as the BaseActivity overload with a boolean, but tv_titlebar_right
     * is left untouched.
     */
    public static void setTitle(BaseFragmentActivity context, String title, boolean isBack)
    {

        iv_titlebar_back = context.findViewById(R.id.iv_titlebar_back);
        tv_titlebar = context.findViewById(R.id.tv_titlebar);
        tv_titlebar.setText(title);
        if (context instanceof Activity)
        {
            if (isBack)
            {
                iv_titlebar_back.setVisibility(View.VISIBLE);
                iv_titlebar_back.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        context.finish();
                    }
                });
            } else
            {
                iv_titlebar_back.setVisibility(View.GONE);
            }
        }
    }



    /**
     * All work, the title lookup included, runs inside the Activity check; drawid must be a
     * drawable resource id, applied as the background of rl_title_bg after the back icon is set
     * up.
     */
    public static void setTitleColor(BaseActivity context, String title, boolean isBack, int drawid)
    {
        if (context instanceof Activity)
        {

            iv_titlebar_back = context.findViewById(R.id.iv_titlebar_back);
            tv_titlebar = context.findViewById(R.id.tv_titlebar);
            tv_titlebar.setText(title);
            if (isBack)
            {
                iv_titlebar_back.setVisibility(View.VISIBLE);
                iv_titlebar_back.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        context.finish();
                    }
                });
            } else
            {
                iv_titlebar_back.setVisibility(View.GONE);
            }


            rl_titlebar = context.findViewById(R.id.rl_title_bg);

            rl_titlebar.setBackgroundResource(drawid);
        }


    }

    /**
     * Returns the right icon so the caller can attach its own click listener. With drawid -1 the
     * right icon is neither looked up nor changed, so the returned value is whatever an earlier
     * call stored, possibly null or a view from another screen.
     */
    public static ImageView setTitleDraw(BaseActivity context, String title, boolean isBack, int drawid)
    {
        iv_titlebar_back = context.findViewById(R.id.iv_titlebar_back);
        tv_titlebar = context.findViewById(R.id.tv_titlebar);
        tv_titlebar.setText(title);
        if (isBack)
        {
            iv_titlebar_back.setVisibility(View.VISIBLE);
            iv_titlebar_back.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    context.finish();
                }
            });
        } else
        {
            iv_titlebar_back.setVisibility(View.GONE);
        }


        if (drawid != -1)
        {
            iv_titlebar_right = context.findViewById(R.id.iv_titlebar_right);
            iv_titlebar_right.setImageResource(drawid);
            iv_titlebar_right.setVisibility(View.VISIBLE);
        }

        return iv_titlebar_right;
    }


    /**
     * For an inflated view such as a fragment's root: sets the title and hides the back icon,
     * since no activity is available here to finish.
     */
    public static void setTitle(View view, String title)
    {

        tv_titlebar = view.findViewById(R.id.tv_titlebar);
        tv_titlebar.setText(title);
        iv_titlebar_back = view.findViewById(R.id.iv_titlebar_back);
        iv_titlebar_back.setVisibility(View.GONE);

    }

    /**
     * The right icon is looked up and returned in every case, but only shown and given an image
     * when righ is above 1; for example righ 0 returns the icon exactly as the layout defines it.
     */
    public static ImageView setTitle(View view, String title,int righ)
    {

        tv_titlebar = view.findViewById(R.id.tv_titlebar);
        tv_titlebar.setText(title);
        iv_titlebar_back = view.findViewById(R.id.iv_titlebar_back);
        iv_titlebar_back.setVisibility(View.GONE);
        iv_titlebar_right=view.findViewById(R.id.iv_titlebar_right);
        if (righ>1)
        {
            iv_titlebar_right.setVisibility(View.VISIBLE);
            iv_titlebar_right.setImageResource(righ);
        }

        return  iv_titlebar_right;

    }

    /**
     * Each icon needs a resource id above 1 to be shown with its image and listener. A back value
     * of 1 or less hides the back icon, while a right value of 1 or less leaves the right icon as
     * the layout defines it, with no listener.
     */
    public static void setTitleWhiteIcon(View view, String title, int backdra,View.OnClickListener listener
    ,int righ,View.OnClickListener rightlis)
    {

        tv_titlebar = view.findViewById(R.id.tv_titlebar);
        tv_titlebar.setText(title);
        iv_titlebar_back = view.findViewById(R.id.iv_titlebar_back);
        if (backdra>1)
        {
            iv_titlebar_back.setVisibility(View.VISIBLE);
            iv_titlebar_back.setImageResource(backdra);
            iv_titlebar_back.setOnClickListener(listener);
        }
        else
              iv_titlebar_back.setVisibility(View.GONE);

        iv_titlebar_right=view.findViewById(R.id.iv_titlebar_right);
        if (righ>1)
        {
            iv_titlebar_right.setVisibility(View.VISIBLE);
            iv_titlebar_right.setImageResource(righ);
            iv_titlebar_right.setOnClickListener(rightlis);
        }



    }


    /**
     * The right text is replaced only when rightTxt is non-empty and its visibility is not changed
     * here; the view is returned so the caller can attach a click handler.
     */
    public static TextView setTitle(View view, String title, String rightTxt)
    {

        tv_titlebar = view.findViewById(R.id.tv_titlebar);
        tv_titlebar.setText(title);
        iv_titlebar_back = view.findViewById(R.id.iv_titlebar_back);
        iv_titlebar_back.setVisibility(View.GONE);

        tv_titlebar_right = view.findViewById(R.id.tv_titlebar_right);
        if (!TextUtils.isEmpty(rightTxt))
        {
            tv_titlebar_right.setText(rightTxt);
        }

        return tv_titlebar_right;

    }


    /**
     * Shows both the back icon, which finishes the activity, and the right text; an empty or null
     * rightTxt leaves the layout's own text in the now-visible right view.
     */
    public static TextView setTitle(Activity activity, String title, String rightTxt)
    {

        tv_titlebar = activity.findViewById(R.id.tv_titlebar);
        tv_titlebar.setText(title);
        iv_titlebar_back = activity.findViewById(R.id.iv_titlebar_back);
        iv_titlebar_back.setVisibility(View.VISIBLE);

        tv_titlebar_right = activity.findViewById(R.id.tv_titlebar_right);
        tv_titlebar_right.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(rightTxt))
        {
            tv_titlebar_right.setText(rightTxt);
        }

        iv_titlebar_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                activity.finish();
            }
        });

        return tv_titlebar_right;

    }

    /**
     * Like the overload above, but the back click goes to listener rather than finishing the
     * activity.
     */
    public static TextView setTitle(Activity activity, String title, String rightTxt,View.OnClickListener
                                    listener)
    {

        tv_titlebar = activity.findViewById(R.id.tv_titlebar);
        tv_titlebar.setText(title);
        iv_titlebar_back = activity.findViewById(R.id.iv_titlebar_back);
        iv_titlebar_back.setVisibility(View.VISIBLE);

        tv_titlebar_right = activity.findViewById(R.id.tv_titlebar_right);
        tv_titlebar_right.setVisibility(View.VISIBLE);
        LogUtils.e("aaaa");

        if (!TextUtils.isEmpty(rightTxt))
        {
            tv_titlebar_right.setText(rightTxt);

        }

        iv_titlebar_back.setOnClickListener(listener);

        return tv_titlebar_right;

    }



    /**
     * Activity销毁的时候调用，防止内存泄漏
     */
    public static void destroyTitleUtils()
    {
        // Clearing is keyed on tv_titlebar, which every call that stores views also stores;
        // nulling the fields drops the static references to the screen's views.
        if (tv_titlebar != null)
        {
            tv_titlebar = null;
            iv_titlebar_back = null;
            iv_titlebar_right = null;
            tv_titlebar_right = null;
            rl_titlebar = null;
        }
    }


}
