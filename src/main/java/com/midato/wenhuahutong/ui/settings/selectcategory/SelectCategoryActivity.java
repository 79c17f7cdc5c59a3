/*
 * Screen for choosing one or more categories, configured through launch extras that set the texts,
 * the preselected ids, the limit and the submit mode. It hands a shared list to
 * CategoryMultiSelectAdapter and fills it either from the copy cached in preferences or, when that
 * is empty, from a network request whose result is then cached. Each fill is followed by
 * refreshSelection, so the preselection applies to the loaded entries. The id-sorted selection
 * goes back to the caller under "selected_category" when the user submits, either on a tap or from
 * the done menu.
 */
package com.midato.wenhuahutong.ui.settings.selectcategory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.model.ClassifyInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.CategoryParams;
import com.midato.wenhuahutong.network.gsonbean.result.CategoryResult;
import com.midato.wenhuahutong.utils.ClassifyManager;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.SpanUtils;
import com.midato.wenhuahutong.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选取分类页面
 */

public class SelectCategoryActivity extends BaseActivity {

    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;

    @BindView(R.id.category_recycler_view)
    RecyclerView mRecyclerView;

    /**
     * This is the same list instance the adapter reads, so it is filled in place rather than
     * replaced; that way the adapter sees the entries.
     */
    private ArrayList<ClassifyInfo> categories = new ArrayList<>();

    private CategoryMultiSelectAdapter adapter;

    // 为0时选中即返回结果，否则通过完成菜单提交
    private int selectMode;

    private String title;

    private String hint;

    private String exitConfirmMessage;

    /**
     * In mode 0 each tap tries to submit, so the first tap that leaves a non-empty selection
     * closes the screen. A tap that leaves nothing selected only shows the hint.
     */
    private CategoryMultiSelectAdapter.OnSelectChangeListener selectListener =
            new CategoryMultiSelectAdapter.OnSelectChangeListener() {
                @Override
                public void onSelectionChanged(List<ClassifyInfo> selectedCategories) {
                    if (selectMode == 0) {
                        submitSelection();
                    }
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createContentView(R.layout.activity_select_category);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        // select_mode defaults to 0 and max_select_num defaults to 1, so without extras a single
        // tap picks one entry and returns it.
        selectMode = intent.getIntExtra("select_mode", 0);

        if (intent.getBooleanExtra("is_select_interest", false)) {
            title = getString(R.string.select_interest_title);
            hint = getString(R.string.select_interest_hint);
            exitConfirmMessage = getString(R.string.select_interest_exit_confirm);
        } else {
            title = getString(R.string.select_category_title);
            hint = getString(R.string.select_category_hint);
            exitConfirmMessage = getString(R.string.select_category_exit_confirm);
        }

        // May be null. The adapter then restores no preselection.
        ArrayList<Integer> defaultSelectIds
                = intent.getIntegerArrayListExtra("default_select");
        LogUtil.info(TAG, "----->defaultSelectIds: " + defaultSelectIds);

        int maxSelectNum = intent.getIntExtra("max_select_num", 1);

        initToolbar(R.id.toolbar);
        mToolbarTitle.setText(title);

        // Density is applied before truncation. At 1.5 the horizontal padding is 22px, and at 3.0
        // it is 45px.
        double density = App.getInstance().getSessionManager().getDensity();
        int paddingX = (int) (15 * density);
        int paddingY = (int) (10 * density);
        mRecyclerView.setPadding(paddingX, paddingY, paddingX, paddingY);
        mRecyclerView.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        // The adapter is created while categories is still empty; the entries arrive later through
        // the shared list.
        adapter = new CategoryMultiSelectAdapter(mContext, categories,
                maxSelectNum, defaultSelectIds);
        adapter.setHasStableIds(true);
        adapter.setOnSelectChangeListener(selectListener);
        mRecyclerView.setAdapter(adapter);

        // A non-empty cached list skips the request and shows the content at once.
        List<ClassifyInfo> loadedList = ClassifyManager.loadFromPreferences(mContext);
        if (loadedList != null && loadedList.size() > 0) {
            categories.addAll(loadedList);
            adapter.refreshSelection();

            hideLoadingPager();
        } else {
            requestCategories();
        }
    }

    /**
     * A success needs a non-null response with status 1 and a non-empty list. A null response or
     * an empty list reports error 997, any other status reports the server's errorCode, and a
     * request failure reports its own code, each over the error view.
     */
    private void requestCategories() {
        CategoryParams params = new CategoryParams(getRequestTag());
        CommonRequest<CategoryResult> request = new CommonRequest<>(mContext);
        request.requestWithCallback(params, CategoryResult.class, new ResponseCallback<CategoryResult>() {
            @Override
            public void onSuccess(CategoryResult response) {
                hideLoadingPager();

                if (response == null) {
                    showErrorView();
                    ErrorMessages.showError(mContext, 997);
                } else if (response.status == 1) {
                    LogUtil.info(TAG, "----->requestCategory success");
                    if (response.categoryList != null && response.categoryList.size() > 0) {
                        // Cached before display so the next opening can skip the request.
                        ClassifyManager.saveToPreferences(mContext, response.categoryList);

                        // Cleared first so a repeated successful request does not duplicate
                        // entries.
                        categories.clear();
                        categories.addAll(response.categoryList);
                        adapter.refreshSelection();
                    } else {
                        showErrorView();
                        ErrorMessages.showError(mContext, 997);
                    }
                } else {
                    showErrorView();
                    ErrorMessages.showError(mContext, response.errorCode);
                }
            }

            @Override
            public void onError(int errorCode) {
                LogUtil.info(TAG, "----->requestCategory onError: " + errorCode);

                showErrorView();
                ErrorMessages.showError(mContext, errorCode);
            }
        });
    }

    /**
     * Sends the result back in the launching intent, so its original extras return together with
     * selected_category. An empty selection keeps the screen open and shows the hint.
     */
    private void submitSelection() {
        ArrayList<ClassifyInfo> categories = adapter.getSelectedCategories();
        if (categories != null && categories.size() > 0) {
            Intent result = getIntent();
            result.putExtra("selected_category", categories);
            setResult(Activity.RESULT_OK, result);
            finish();
        } else {
            ToastUtils.showToast(mContext, hint);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Mode 0 submits on tap, so no done item is added.
        if (selectMode == 0) {
            return super.onCreateOptionsMenu(menu);
        }

        getMenuInflater().inflate(R.menu.menu_done, menu);

        MenuItem menuExit = menu.findItem(R.id.menu_done);
        String text = getString(R.string.menu_done);
        int color = getResources().getColor(R.color.base_red);
        // The done title is drawn bold in the base red color across its full length.
        menuExit.setTitle(SpanUtils.createBoldColorText(text, color, 0, text.length()));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.menu_done:
                submitSelection();
                return true;
            // Up closes the screen without setting a result.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
