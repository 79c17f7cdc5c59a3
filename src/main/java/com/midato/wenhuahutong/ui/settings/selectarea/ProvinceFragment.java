/*
 * Shows the top-level list of provinces, fetched from the server with no parent rid, as the first
 * step of the region picker. The host must implement RegionSelectListener, and
 * BaseSelectRegionAdapter hands it each tapped province. onAttach keeps the context and listener,
 * and createContentView binds the adapter to the shared regions field. onViewCreated then sends a
 * ProvinceParams request and appends the returned rows before notifying the adapter.
 */
package com.midato.wenhuahutong.ui.settings.selectarea;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseFragment;
import com.midato.wenhuahutong.base.RegionSelectListener;
import com.midato.wenhuahutong.model.RegionInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.ProvinceParams;
import com.midato.wenhuahutong.network.gsonbean.result.CommonSelectRegionResult;
import com.midato.wenhuahutong.utils.DividerFactory;

import java.util.ArrayList;

public class ProvinceFragment extends BaseFragment {

    /**
     * Shared with the adapter by reference, so rows appear by adding to this list and then
     * notifying the adapter.
     */
    private ArrayList<RegionInfo> regions = new ArrayList<>();

    private RecyclerView recyclerView;
    private BaseSelectRegionAdapter adapter;

    private Context context;
    private RegionSelectListener listener;

    public ProvinceFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Throws during attach when the host cannot take selections, so listener is set before
        // createContentView uses it.
        if (context instanceof RegionSelectListener) {
            listener = (RegionSelectListener) context;
        } else {
            throw new ClassCastException(context.getClass().getSimpleName() + " must implement OnRegionItemClickListener.");
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                  @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_base_select_address, container, false);
        recyclerView = rootView.findViewById(R.id.base_select_address_sv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Unlike the city and district steps, the divider here comes from DividerFactory, built
        // with the context captured in onAttach.
        recyclerView.addItemDecoration(DividerFactory.createLineDivider(context, false, true));
        adapter = new BaseSelectRegionAdapter(regions);
        adapter.setItemClickListener(listener);
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // No arguments are needed; the request is sent as soon as the view exists.
        loadProvinces();
    }

    private void loadProvinces() {
        // Hidden again as the first step of both onSuccess and onError.
        showLoadingView();

        ProvinceParams params = new ProvinceParams(getRequestTag());
        new CommonRequest<CommonSelectRegionResult>(context)
                .requestWithCallback(params, CommonSelectRegionResult.class,
                        new ResponseCallback<CommonSelectRegionResult>() {
                            @Override
                            public void onSuccess(CommonSelectRegionResult result) {
                                hideLoadingPager();

                                if (result == null) {
                                    // A null result is shown with the fixed code 997, and a status
                                    // other than 1 is shown with the server's errorCode.
                                    ErrorMessages.showError(getActivity(), 997);
                                } else {
                                    if (result.status == 1) {  // 内容有效
                                        ArrayList<RegionInfo> list = result.regionList;
                                        if (list.size() == 0) {
                                            // An empty list shows the empty view without touching
                                            // regions. Otherwise the rows are appended after any
                                            // existing ones.
                                            showEmptyView();
                                        } else {
                                            regions.addAll(list);
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        ErrorMessages.showError(getActivity(), result.errorCode);
                                    }
                                }
                            }

                            @Override
                            public void onError(int code) {
                                // A request failure shows the code given by the request layer.
                                hideLoadingPager();
                                ErrorMessages.showError(getActivity(), code);
                            }
                        });
    }

}
