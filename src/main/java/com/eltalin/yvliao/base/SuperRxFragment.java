package com.eltalin.yvliao.base;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Root of the project's fragments: a support Fragment that is also the LifecycleProvider handed
 * to HttpUtils, so requests end with the fragment.
 */
public abstract class SuperRxFragment extends RxFragment {
}
