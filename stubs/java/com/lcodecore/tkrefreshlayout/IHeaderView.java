// Stand-in for TwinklingRefreshLayout 1.0.7 (com.lcodecorex:tkrefreshlayout): header view contract.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {
    View getView();

    /** Shown while a refresh runs. */
    void startAnim();

    /** Back to the idle look once the refresh ends. */
    void reset();
}
