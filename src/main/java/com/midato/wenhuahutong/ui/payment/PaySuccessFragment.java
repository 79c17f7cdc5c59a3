/*
 * Shows a payment success screen with the title and description passed to newInstance, bound with
 * ButterKnife in onCreateView. Filling the views also calls finishPreviousActivity on the
 * ActivityStack singleton, and the confirm button finishes the hosting activity.
 */
package com.midato.wenhuahutong.ui.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseFragment;
import com.midato.wenhuahutong.utils.ActivityStack;

public class PaySuccessFragment extends BaseFragment {

    private Unbinder unbinder;

    @BindView(R.id.title)
    TextView mTitleView;
    @BindView(R.id.description)
    TextView mDescView;

    public static PaySuccessFragment newInstance(String title, String desc){
        PaySuccessFragment fragment = new PaySuccessFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("description", desc);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_success, container, false);
        unbinder = ButterKnife.bind(this, view);
        populateViews();
        return view;
    }

    /**
     * Requires the arguments set by newInstance; otherwise getArguments is null and this throws.
     */
    private void populateViews(){
        Bundle args = getArguments();
        String title = args.getString("title");
        String desc = args.getString("description");
        mTitleView.setText(title);
        mDescView.setText(desc);
        // This runs on every onCreateView, so it is called again whenever the view is recreated,
        // for example after a configuration change.
        ActivityStack.getInstance().finishPreviousActivity();
    }

    @OnClick(R.id.confirm_btn)
    void onClick(View view){
        if(view.getId() == R.id.confirm_btn){
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; unbinding twice throws.
        unbinder.unbind();
    }
}
