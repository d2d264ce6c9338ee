/*
 * Keeps the fragment's view across view re-creation, so the setup hooks run once per instance and
 * clicks reach widgetClick. When the pager destroys and rebuilds the page, the kept view is first
 * removed from its old parent, because a view can have only one parent.
 */
package com.qf.rwxchina.xiaochefudriver.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the home fragments. The first onCreateView builds the view and runs initView,
 * setMapView, setListener and doBusiness(getActivity()), all before onStart. The view is kept, so
 * they run once per instance even when the pager asks for the view again.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Lives as long as the fragment instance rather than its view, so it still holds the old views
     * and their state when the pager asks again.
     */
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = bindView();
            if (rootView == null) {
                // attachToRoot is false because the fragment manager adds the returned view to the
                // container itself.
                rootView = inflater.inflate(bindLayout(), container, false);
            }
            initView(rootView, savedInstanceState);
            setMapView();
            setListener();
            // getActivity gives the host here, since onCreateView runs only while the fragment is
            // attached.
            doBusiness(getActivity());
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    /** 布局id */
    public abstract int bindLayout();

    /** 布局View, or null to use bindLayout() */
    public abstract View bindView();

    /** 初始化控件 */
    public abstract void initView(View v, @Nullable Bundle savedInstanceState);

    /** 设置监听 */
    public abstract void setListener();

    /** 设置地图 */
    public abstract void setMapView();

    /** 点击事件 */
    public abstract void widgetClick(View v);

    /** 业务操作 */
    public abstract void doBusiness(Context mContext);

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
