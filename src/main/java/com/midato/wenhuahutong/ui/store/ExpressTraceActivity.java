/*
 * Shows the delivery trace of one shipment in a pull-to-refresh list, under a header with state,
 * carrier name and tracking number. onCreate binds the views, and setupViews reads the express_sn
 * and express_name extras and builds the adapter over traceList plus the header. It then waits for
 * the first layout pass before calling requestTrace; a pull-down calls requestTrace again. A
 * response with status 1 refills traceList in place, stores the state code and calls updateViews
 * to redraw the header and list; any other outcome shows an error.
 */
package com.midato.wenhuahutong.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.custom.MyRecyclerView;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;
import com.midato.wenhuahutong.model.TraceInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.ExpressTraceParams;
import com.midato.wenhuahutong.network.gsonbean.result.ExpressTraceResult;
import com.midato.wenhuahutong.ui.store.item.OrderStatusFormatter;
import com.midato.wenhuahutong.ui.store.adapter.ExpressTraceAdapter;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.MetricUtils;
import com.midato.wenhuahutong.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ExpressTraceActivity extends BaseActivity {
    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;
    @BindView(R.id.recycler_view)
    MyRecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    MySwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Both come from intent extras and stay null when the extras are absent; expressSn is sent
     * with spaces stripped but displayed as received.
     */
    private String expressSn;
    private String expressName;
    private TextView stateView;
    private TextView companyView;
    private TextView snView;

    private ExpressTraceAdapter adapter;

    /**
     * State code from the last status-1 response, 0 before any; 3 is drawn green and anything else
     * red.
     */
    private int expressState;
    /**
     * Passed to the adapter once and never reassigned; responses clear and refill this same
     * instance.
     */
    private List<TraceInfo> traceList = new ArrayList<>();

    private SwipeRefreshLayout.OnRefreshListener refreshListener =
            new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    LogUtil.info(TAG, "----->onRefresh");
                    requestTrace();
                }
            };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createContentView(R.layout.activity_common_refresh_list);
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        initToolbar(R.id.toolbar);
        mToolbarTitle.setText(getString(R.string.express_trace_title));

        Intent intent = getIntent();
        if (intent != null) {
            expressSn = intent.getStringExtra("express_sn");
            expressName = intent.getStringExtra("express_name");
        }

        MetricUtils metricUtils = new MetricUtils(mContext);
        // 0 dp at the sides and 10 dp at the bottom, with no top padding.
        int hPadding = metricUtils.dpToPx(0);
        int vPadding = metricUtils.dpToPx(10);
        mRecyclerView.setPadding(hPadding, 0, hPadding, vPadding);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);
        adapter = new ExpressTraceAdapter(mContext, traceList, createHeaderView());
        mRecyclerView.setAdapter(adapter);

        // The listener removes itself before requesting, so the trace is fetched once after the
        // first layout and not on every later layout pass.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                requestTrace();
            }
        });
    }

    /**
     * Inflated against the RecyclerView with attachToRoot false, so it gets the list's layout
     * params without being added; the three text views are kept in fields for updateViews.
     */
    private View createHeaderView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.header_express_trace, mRecyclerView, false);
        stateView = view.findViewById(R.id.express_state);
        companyView = view.findViewById(R.id.express_company);
        snView = view.findViewById(R.id.express_sn);
        return view;
    }

    /**
     * Returns an empty string for null or empty input; otherwise removes every space character, so
     * "12 34 56" becomes "123456", while tabs and other whitespace are left.
     */
    private String removeSpaces(String sn) {
        if (!TextUtils.isEmpty(sn)) {
            return sn.replaceAll(" ", "");
        }
        return "";
    }

    /**
     * Expects a status-1 response to have already set expressState and refilled traceList; the
     * state text comes from OrderStatusFormatter, and the whole list is redrawn.
     */
    private void updateViews() {
        if (3 == expressState) {
            stateView.setTextColor(mContext.getResources().getColor(R.color.state_green));
        } else {
            stateView.setTextColor(mContext.getResources().getColor(R.color.text_color_red));
        }
        stateView.setText(OrderStatusFormatter.getExpressStateText(mContext, expressState));
        companyView.setText(expressName);
        snView.setText(expressSn);
        adapter.notifyDataSetChanged();
    }

    private void requestTrace() {
        LogUtil.info(TAG, "----->requestExpressInfo");
        ExpressTraceParams params = new ExpressTraceParams(getRequestTag());
        params.expressName = expressName;
        params.expressSn = removeSpaces(expressSn);

        CommonRequest<ExpressTraceResult> request = new CommonRequest<>(mContext);
        request.requestWithCallback(params, ExpressTraceResult.class, new ResponseCallback<ExpressTraceResult>() {
            @Override
            public void onSuccess(ExpressTraceResult data) {
                hideLoadingPager();
                // The refresh spinner is stopped on every success response, whatever its status.
                mSwipeRefreshLayout.setRefreshing(false);
                // Status 1 is success. The old rows are cleared first, so an empty trace list
                // leaves the list empty and shows a toast, and updateViews still runs so the
                // header shows the state.
                if (data.status == 1) {
                    traceList.clear();
                    expressState = data.state;
                    final ArrayList<TraceInfo> traces = data.traceList;
                    if (traces != null && traces.size() > 0) {
                        LogUtil.info(TAG, "----->traceList size: " + traces.size());
                        traceList.addAll(traces);
                    } else {
                        LogUtil.info(TAG, "----->data size 0");
                        ToastUtils.showToastRes(mContext, R.string.express_trace_empty);
                    }

                    updateViews();
                } else {
                    // Any other status shows the server error code and the error view; traceList
                    // and the header keep their previous contents.
                    ErrorMessages.showError(mContext, data.errorCode);
                    showErrorView();
                }
            }

            @Override
            public void onError(int errorCode) {
                // Network failure stops the spinner and shows the error and the error view without
                // touching the list.
                LogUtil.error(TAG, "----->onError: " + errorCode);
                mSwipeRefreshLayout.setRefreshing(false);
                ErrorMessages.showError(mContext, errorCode);
                showErrorView();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home button closes the screen; other items go to the base class.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
