// Stand-in for TwinklingRefreshLayout 1.0.7 (com.lcodecorex:tkrefreshlayout): footer view contract.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IBottomView {
    /** The view the layout shows under its content while a load-more runs. */
    View getView();
}
