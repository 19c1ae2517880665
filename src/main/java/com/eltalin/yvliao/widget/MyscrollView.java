/*
 * A ScrollView that, after a layout pass that changes its bounds, searches the children of its
 * first child for one tagged "aaa" and keeps it in the view field.
 */
package com.eltalin.yvliao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class MyscrollView extends ScrollView {
    View view;
    public MyscrollView(Context context) {
        super(context);
    }
    public MyscrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public MyscrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if(changed){
            // The first child must be a LinearLayout or the cast throws; with no child, getChildAt
            // gives null and the search is skipped.
            LinearLayout linearLayout = (LinearLayout) getChildAt(0);
            if(linearLayout!=null){
                for(int i=0; i < linearLayout.getChildCount(); i++){
                    // Tags must be Strings for this cast to succeed. The first matching child
                    // wins, and when none matches, view keeps its previous value.
                    if(linearLayout.getChildAt(i).getTag()!=null&& ((String) linearLayout.getChildAt(i).getTag()).equals("aaa")){
                        view = linearLayout.getChildAt(i);
                        return;
                    }
                }
            }
        }
    }
}
