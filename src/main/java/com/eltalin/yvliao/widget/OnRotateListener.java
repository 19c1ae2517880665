/*
 * Package-private callback that carries a rotation angle and its pivot point.
 */
package com.eltalin.yvliao.widget;

interface OnRotateListener {

    void onRotate(float degrees, float px, float py);
}
