/*
 * Shows a payment failure or cancellation screen whose title and description come from the
 * fragment's arguments. newInstance stores both strings in a Bundle, and onCreateView binds the
 * views with ButterKnife and copies the strings into them. The confirm button closes the hosting
 * activity, and the Unbinder kept from binding is released in onDestroyView.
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

public class PayFailedFragment extends BaseFragment {

    private Unbinder unbinder;

    @BindView(R.id.title)
    TextView mTitleView;
    @BindView(R.id.description)
    TextView mDescView;

    public static PayFailedFragment newInstance(String title, String desc){
        PayFailedFragment fragment = new PayFailedFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("description", desc);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_failed, container, false);
        unbinder = ButterKnife.bind(this, view);
        populateViews();
        return view;
    }

    /**
     * The fragment must have been created through newInstance; without arguments getArguments
     * returns null and this throws.
     */
    private void populateViews(){
        Bundle args = getArguments();
        String title = args.getString("title");
        String desc = args.getString("description");
        mTitleView.setText(title);
        mDescView.setText(desc);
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
        // The binding throws if it is unbound twice, so this must run only once for each bind done
        // in onCreateView.
        unbinder.unbind();
    }
}
