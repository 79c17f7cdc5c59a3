/*
 * Store tab fragment. It inflates the store home layout, binds the cart and notification buttons
 * through ButterKnife, and makes the entry view open StoreHomeActivity. It hosts an
 * AllWorksSellFlowFragment in its child container, adding it only when the container is empty, so
 * a recreated view does not stack a second copy over the restored one. Both the lifecycle
 * callbacks and the load callbacks route to the pauseContent and resumeContent pair.
 */
package com.midato.wenhuahutong.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseMainFragment;
import com.midato.wenhuahutong.ui.works.AllWorksSellFlowFragment;
import com.midato.wenhuahutong.utils.IntentNavigator;

public class StoreHomeFragment extends BaseMainFragment {

    private Unbinder unbinder;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store_home, container, false);
        // The Unbinder is kept so onDestroyView can release the click bindings made here.
        unbinder = ButterKnife.bind(this, view);
        // The title opens the goods store front.
        view.findViewById(R.id.store_home_entry).setOnClickListener(
                v -> startActivity(new Intent(mContext, StoreHomeActivity.class)));

        // The child fragment manager restores its fragments after recreation. This check stops a
        // duplicate AllWorksSellFlowFragment from being added on top.
        if (getChildFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            addWorksFragment();
        }

        return view;
    }

    private void addWorksFragment() {
        AllWorksSellFlowFragment fragment = new AllWorksSellFlowFragment();
        getChildFragmentManager().beginTransaction()
                .add(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * StoreHomeFragment_ViewBinding routes clicks on both ids to this method.
     */
    @OnClick({R.id.shopping_cart_btn, R.id.menu_notification})
    void onClick(View view) {

        switch (view.getId()) {
            case R.id.shopping_cart_btn:
                IntentNavigator.getInstance().openShoppingCart(mContext);
                break;
            case R.id.menu_notification:
                IntentNavigator.getInstance().openMsgScroll(mContext);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        resumeContent();
    }

    @Override
    public void onStop() {
        // Content is paused before the base class handles onStop, which mirrors onStart resuming
        // after super.
        pauseContent();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pauseContent();
        // The null check covers the case where createContentView never ran, leaving unbinder
        // unset.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onStartLoad() {
        resumeContent();
    }

    @Override
    public void onStopLoad() {
        pauseContent();
    }

    private void pauseContent() {
    }

    private void resumeContent() {
    }
}
