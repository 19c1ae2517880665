// Stand-in for banner 1.4.10 (com.youth.banner): page tap listener.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position is the 0-based index into the list given to Banner.setImages. */
    void OnBannerClick(int position);
}
