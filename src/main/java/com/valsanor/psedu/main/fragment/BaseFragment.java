/*
 * Fragment base. onAttach creates the manager, onCreateView inflates onLayout(), and onViewCreated
 * binds annotated fields, runs onInit with the root element and sets initialized. onUserVisible is
 * then raised from onResume, setUserVisibleHint or onHiddenChanged, but only when all of these
 * hold: initialized, resumed, visible hint true and not hidden. Whichever of the three lifecycle
 * events comes last triggers it.
 */
package com.valsanor.psedu.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * 所有碎片的基类：加载onLayout()布局，绑定视图，调用onInit，可见时调用onUserVisible
 */
public class BaseFragment extends Fragment {

    /**
     * Null until onAttach; a new manager is made on each attach.
     */
    protected MQManager $;

    /**
     * onInit 执行完后为 true
     */
    boolean initialized = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        $ = new MQManager(context);
    }

    public int onLayout() {
        return 0;
    }

    public void onInit(MQElement element) {
    }

    /**
     * 碎片对用户可见时调用（onInit之后）
     */
    public void onUserVisible() {
    }

    /**
     * 懒加载占位布局，0表示没有
     */
    public int getLazyLoadingLayout() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (onLayout() == 0) {
            // With 0 the default Fragment returns no view, so onViewCreated, onInit and
            // onUserVisible never run for this fragment.
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(onLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before onInit, which reads the bound fields.
        MQBinderManager.bind($, this, view);
        onInit($.element(view));
        // Set only after onInit returns, so onUserVisible can never run before onInit.
        initialized = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a return from the background and the first show after onInit, when the hint was
        // already true.
        if (initialized && getUserVisibleHint() && !isHidden()) {
            onUserVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists; initialized is then false, and onResume
        // raises the call later.
        if (isVisibleToUser && initialized && isResumed() && !isHidden()) {
            onUserVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Covers a hidden fragment being shown with show(); hiding it again does not raise the
        // call.
        if (!hidden && initialized && isResumed() && getUserVisibleHint()) {
            onUserVisible();
        }
    }
}
