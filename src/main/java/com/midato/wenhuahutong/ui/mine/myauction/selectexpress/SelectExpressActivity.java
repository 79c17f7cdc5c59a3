/*
 * Lets the user pick a courier from a server-supplied list and hands the choice back to the screen
 * that launched it. onCreate sets the layout and binds views; initViews then builds the toolbar,
 * divider and adapter before starting the GET request. The response fills expressList, which the
 * adapter reads by reference. Tapping a row stores the chosen ExpressInfo in the launching intent
 * under "selected_express", sets RESULT_OK and closes the screen.
 */
package com.midato.wenhuahutong.ui.mine.myauction.selectexpress;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.common.base.OnItemClickListener;
import com.midato.wenhuahutong.custom.divider.HorizontalDividerItemDecoration;
import com.midato.wenhuahutong.model.ExpressInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.ExpressListParams;
import com.midato.wenhuahutong.network.gsonbean.result.ExpressListResult;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;

public class SelectExpressActivity extends BaseActivity {

    @BindView(R.id.express_recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;

    /**
     * Shared by the adapter, the click listener and the response handler, so it is refilled in
     * place and never reassigned.
     */
    private ArrayList<ExpressInfo> expressList = new ArrayList<>();
    private ExpressAdapter adapter;

    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position, View v) {
            // The position reported by the adapter indexes this same list that the adapter
            // displays.
            ExpressInfo info = expressList.get(position);
            // Reuses the intent that started this screen as the result, so any extras the caller
            // passed come back together with the selection.
            Intent data = getIntent();
            data.putExtra("selected_express", info);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createContentView(R.layout.activity_select_express);

        // Must run after the content view exists and before initViews reads mToolbarTitle or
        // mRecyclerView.
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        initToolbar(R.id.toolbar);
        mToolbarTitle.setText(getString(R.string.select_express_title));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        HorizontalDividerItemDecoration.Builder builder =
                new HorizontalDividerItemDecoration.Builder(mContext);
        builder.color(getResources().getColor(R.color.horizontal_line));
        builder.size(getResources().getDimensionPixelSize(R.dimen.line_divider_height));
        // The same margin is passed for both ends, so a value of 16 px insets each divider 16 px
        // from the left and right edges.
        int margin = getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        builder.margin(margin, margin);
        HorizontalDividerItemDecoration divider = builder.build(false);

        mRecyclerView.addItemDecoration(divider);

        adapter = new ExpressAdapter(expressList);
        adapter.setOnItemClickListener(itemClickListener);
        mRecyclerView.setAdapter(adapter);

        // Started last so the adapter is already attached when a response arrives and updates it.
        requestExpressList();
    }

    private void requestExpressList() {
        ExpressListParams params = new ExpressListParams(getRequestTag());
        new CommonRequest<>(mContext).requestGet(params, ExpressListResult.class, new ResponseCallback<ExpressListResult>() {
            @Override
            public void onSuccess(ExpressListResult result) {
                // Each success path hides the loading pager. A null result, a status other than 1,
                // and an empty list all show the error view; only the first two also show a
                // message, 997 for null and the server's errorCode otherwise.
                hideLoadingPager();
                if (result == null) {
                    showErrorView();
                    ErrorMessages.showError(mContext, 997);
                } else if (result.status == 1) {
                    LogUtil.info(TAG, "----->requestExpress success");
                    if (result.expressList != null && result.expressList.size() > 0) {
                        // Clears and refills the existing list so the adapter's reference remains
                        // valid.
                        expressList.clear();
                        expressList.addAll(result.expressList);
                        adapter.notifyDataSetChanged();
                    } else {
                        showErrorView();
                    }
                } else {
                    showErrorView();
                    ErrorMessages.showError(mContext, result.errorCode);
                }
            }

            @Override
            public void onError(int code) {
                // A network failure shows the error view and a message for the code; the loading
                // pager is not hidden on this path.
                LogUtil.info(TAG, "----->requestExpress onError: " + code);
                showErrorView();
                ErrorMessages.showError(mContext, code);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up/home closes the screen without setting a result.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
