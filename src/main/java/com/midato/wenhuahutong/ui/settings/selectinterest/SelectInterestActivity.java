/*
 * Lets the user choose interest categories in a three-column grid, with a tips header above the
 * grid and a Done button footer below it. Categories are fetched once into classifyList, which the
 * adapter also holds, and the adapter is then told to refresh. Either the Done button or, in mode
 * 0, any selection change sends the selected category ids to the server. On success the ids are
 * saved locally and recommended users are requested, and the recommended-users screen opens if
 * that list is non-empty. A single progress dialog covers both requests, from the first submit
 * until either one fails or the user list arrives.
 */
package com.midato.wenhuahutong.ui.settings.selectinterest;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import kotlin.Unit;

import com.zenrelio.binding.view.RxView;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.model.ClassifyInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.EditUserParams;
import com.midato.wenhuahutong.network.gsonbean.params.RecmdGroupUserParams;
import com.midato.wenhuahutong.network.gsonbean.result.CategoryResult;
import com.midato.wenhuahutong.network.gsonbean.result.CommonResult;
import com.midato.wenhuahutong.network.gsonbean.result.RecmdInterestUserResult;
import com.midato.wenhuahutong.network.utils.CommonRequestUtils;
import com.midato.wenhuahutong.utils.ClassifyManager;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 类选择页面
 */

public class SelectInterestActivity extends BaseActivity {

  @BindView(R.id.category_recycler_view) RecyclerView mRecyclerView;
  @BindView(R.id.tool_bar_title) TextView mToolbarTitle;

  private InterestMultiSelectAdapter adapter;

  private CommonRequestUtils requestUtils;
  /**
   * The adapter receives this same list instance, so onCategoriesLoaded refills it in place
   * instead of replacing it.
   */
  private ArrayList<ClassifyInfo> classifyList = new ArrayList<>();

  /**
   * Comes from the "select_mode" extra, defaulting to 0; adapterListener checks it to decide
   * whether a selection change submits at once.
   */
  private int selectMode;

  private TextView tipsView;
  private Button doneButton;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    createContentView(R.layout.activity_select_category);
    // Runs after createContentView so that the bound views exist; initView relies on mRecyclerView
    // and mToolbarTitle being set.
    ButterKnife.bind(this);
    initView();
  }

  private void initView() {
    Intent intent = getIntent();
    // 选择模式
    selectMode = intent.getIntExtra("select_mode", 0);
    // 默认选中的感兴趣的类型
    ArrayList<Integer> defaultSelectIds =
        intent.getIntegerArrayListExtra("default_select");
    LogUtil.info(TAG, "----->defaultSelectIds: " + defaultSelectIds);
    // Defaults to 3 when the caller passes no limit, and is handed to the adapter as maxSelectNum.
    int maxSelectNum = intent.getIntExtra("max_select_num", 3);

    initToolbar(R.id.toolbar);
    mToolbarTitle.setText(getString(R.string.select_interest_title));
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(false);
    }
    requestUtils = new CommonRequestUtils(mContext);

    // Density is multiplied before truncating. Density 2.75 gives (int) 27.5 = 27 px.
    int padding = (int) (10 * App.getInstance().getSessionManager().getDensity());
    mRecyclerView.setPadding(padding, padding, padding, padding);
    mRecyclerView.setHasFixedSize(true);

    GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        // The adapter field is read only when the grid lays out, after it is assigned below.
        // Header and footer take all 3 spans, so each fills a whole row, while categories take 1
        // span, so three fit per row.
        return adapter.isHeader(position) || adapter.isFooter(position) ? 3 : 1;
      }
    });
    mRecyclerView.setLayoutManager(layoutManager);

    RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
    if (itemAnimator instanceof SimpleItemAnimator) {
      ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
    }

    // Building the header and footer also sets tipsView and doneButton as side effects.
    adapter = new InterestMultiSelectAdapter(mContext, classifyList, maxSelectNum,
        defaultSelectIds, createHeaderView(), createFooterView());
    adapter.setOnSelectChangeListener(adapterListener);
    adapter.setHasStableIds(true);
    mRecyclerView.setAdapter(adapter);

    // Called last because its callback uses the adapter created above.
    loadCategories();
  }

  private View createHeaderView() {
    final View headerView = LayoutInflater.from(mContext)
        .inflate(R.layout.header_select_interest, mRecyclerView, false);
    tipsView = headerView.findViewById(R.id.tips_view);
    tipsView.setText(R.string.select_interest_guide_tips);
    return headerView;
  }

  private View createFooterView() {
    final View footerView = LayoutInflater.from(mContext)
        .inflate(R.layout.footer_select_interest, mRecyclerView, false);
    doneButton = footerView.findViewById(R.id.action_done);
    // 一秒内只响应一次点击
    RxView.clicks(doneButton).throttleFirst(1L, TimeUnit.SECONDS).subscribe(this::onDoneClick);
    return footerView;
  }

  private InterestMultiSelectAdapter.OnSelectChangeListener adapterListener =
      new InterestMultiSelectAdapter.OnSelectChangeListener() {

    @Override
    public void onSelectionChanged(List<ClassifyInfo> list) {
      // 模式 0 下选择变化即提交
      if (selectMode == 0) {
        submitSelectedInterests();
      }
    }
  };

  /**
   * Submits whatever the selectMode is, so in other modes Done is the only way to send the choice.
   */
  private void onDoneClick(Unit event) throws Exception {

    submitSelectedInterests();
  }

  private void loadCategories() {
    requestUtils.requestCategory(this::onCategoriesLoaded);
  }

  private void onCategoriesLoaded(CategoryResult result) {
    classifyList.clear();
    classifyList.addAll(result.categoryList);
    // The adapter shares classifyList, so after the in-place refill only this refresh call is
    // needed.
    adapter.refreshSelection();
  }

  private void submitSelectedInterests() {
    ArrayList<ClassifyInfo> selectedList = adapter.getSelectedCategories();
    // With nothing selected, a hint toast is shown and no request or progress dialog is started.
    if (selectedList == null || selectedList.size() <= 0) {
      ToastUtils.showToastRes(mContext, R.string.select_interest_hint);
      return;
    }
    submitInterests(ClassifyManager.extractIds(selectedList));
  }

  private void submitInterests(final ArrayList<Integer> interestList) {
    // This dialog stays up through the follow-up recommended-users request and is hidden only in
    // an error branch or when that request ends.
    showProgressDialog(getString(R.string.submitting));

    EditUserParams params = new EditUserParams(getRequestTag());
    params.interestList = interestList;

    CommonRequest<CommonResult> request = new CommonRequest<>(mContext);
    request.requestWithCallback(params, CommonResult.class, new ResponseCallback<CommonResult>() {
      @Override
      public void onSuccess(CommonResult result) {
        // Status 1 is success; the interest list is stored locally only after the server accepts
        // it, and the dialog stays up because loadRecmdUsers continues the flow.
        if (result.status == 1) {
          App.getInstance().getDataManager().setInterestList(interestList);
          loadRecmdUsers();
        } else {
          hideProgressDialog();
          ErrorMessages.showError(mContext, result.errorCode);
        }
      }

      @Override
      public void onError(int errorCode) {
        hideProgressDialog();
        LogUtil.error(TAG, "----->onError: " + errorCode);
        ErrorMessages.showError(mContext, errorCode);
      }
    });
  }

  private void loadRecmdUsers() {
    RecmdGroupUserParams params = new RecmdGroupUserParams(getRequestTag());

    CommonRequest<RecmdInterestUserResult> request = new CommonRequest<>(mContext);
    request.requestWithCallback(params, RecmdInterestUserResult.class,
        new ResponseCallback<RecmdInterestUserResult>() {
      @Override
      public void onSuccess(RecmdInterestUserResult result) {
        // Hidden before checking the status so that every branch of this response closes the
        // dialog.
        hideProgressDialog();
        if (result.status == 1) {
          ArrayList recmdUserList = result.recmdUserList;
          // A null or empty list is only logged, and the user stays on this page.
          if (recmdUserList != null && recmdUserList.size() > 0) {
            LogUtil.info(TAG, "----->recmdUserList size: " + recmdUserList.size());
            IntentNavigator.getInstance().openRecommendUsers(mContext, recmdUserList);
          } else {
            LogUtil.error(TAG, "----->recmdUserList null");
          }
        } else {
          ErrorMessages.showError(mContext, result.errorCode);
        }
      }

      @Override
      public void onError(int errorCode) {
        hideProgressDialog();
        LogUtil.error(TAG, "----->onError: " + errorCode);
        ErrorMessages.showError(mContext, errorCode);
      }
    });
  }

 @Override public void onBackPressed() {
   super.onBackPressed();
  }
}
