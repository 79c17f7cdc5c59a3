/*
 * Lets the user pick one of five report reasons, optionally add details, and submit a report about
 * the item whose type and id arrive in the launching intent. Reason labels come from a string
 * array resource. The five radio buttons are kept in a map keyed by index 0–4, and
 * onCheckedChanged keeps only one of them checked while recording its index in selectedReason. The
 * submit menu item runs confirmSubmit, which validates through checkInput, shows a confirmation
 * dialog and, on confirm, calls sendReport. A successful request shows a toast and closes the
 * page.
 */
package com.midato.wenhuahutong.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.base.dialog.ConfirmCallback;
import com.midato.wenhuahutong.base.dialog.DialogParams;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.CommonResultListener;
import com.midato.wenhuahutong.network.gsonbean.params.ReportParams;
import com.midato.wenhuahutong.network.gsonbean.result.CommonResult;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.SpanUtils;
import com.midato.wenhuahutong.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 举报页面
 */
public class ReportActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.tool_bar_title)
    TextView mToolBarTitle;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.reason0_tv)
    TextView mReason0Tv;
    @BindView(R.id.reason1_tv)
    TextView mReason1Tv;
    @BindView(R.id.reason2_tv)
    TextView mReason2Tv;
    @BindView(R.id.reason3_tv)
    TextView mReason3Tv;
    @BindView(R.id.reason4_tv)
    TextView mReason4Tv;

    @BindView(R.id.reason0_radio_btn)
    RadioButton mReason0Btn;
    @BindView(R.id.reason1_radio_btn)
    RadioButton mReason1Btn;
    @BindView(R.id.reason2_radio_btn)
    RadioButton mReason2Btn;
    @BindView(R.id.reason3_radio_btn)
    RadioButton mReason3Btn;
    @BindView(R.id.reason4_radio_btn)
    RadioButton mReason4Btn;

    @BindView(R.id.detail_reason_et)
    EditText mDetailReasonEditText;

    /**
     * Loaded in initViews; entry i labels radio button i and becomes the reason text sent when
     * index i is selected.
     */
    private String[] reasons; // 举报理由文本
    /**
     * Maps index 0–4 to its radio button; the key is the value stored in selectedReason and used
     * to index reasons.
     */
    private Map<Integer, RadioButton> reasonButtons = new HashMap<Integer, RadioButton>();
    /**
     * -1 means no reason is chosen, and checkInput blocks submission while it stays -1.
     */
    private int selectedReason = -1; // 选中的举报原因
    /**
     * Filled by checkInput from the trimmed edit text, so it is current only after a successful
     * check.
     */
    private String detailReason; // 详细理由

    private int reportType; // 举报类型
    private String reportedId; // 被举报id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        initToolbar(R.id.toolbar);
        Intent intent = getIntent();
        // A missing extra gives type 0.
        reportType = intent.getIntExtra("report_type", 0);
        reportedId = intent.getStringExtra("reported_id");

        mToolBarTitle.setText(getString(R.string.report_title));

        // Anything thrown here, such as an array with fewer than five entries, is caught and
        // printed, leaving the later labels and map entries unset.
        try {
            reasons = getResources().getStringArray(R.array.report_reasons);
            mReason0Tv.setText(reasons[0]);
            mReason1Tv.setText(reasons[1]);
            mReason2Tv.setText(reasons[2]);
            mReason3Tv.setText(reasons[3]);
            mReason4Tv.setText(reasons[4]);

            reasonButtons.put(0, mReason0Btn);
            reasonButtons.put(1, mReason1Btn);
            reasonButtons.put(2, mReason2Btn);
            reasonButtons.put(3, mReason3Btn);
            reasonButtons.put(4, mReason4Btn);

            // Buttons are cleared before the listener is attached, so this reset fires no
            // onCheckedChanged callback and selectedReason stays -1.
            for (int i : reasonButtons.keySet()) {
                reasonButtons.get(i).setChecked(false);
                reasonButtons.get(i).setOnCheckedChangeListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tapping a whole reason row checks its radio button; that check reaches onCheckedChanged,
     * which updates selectedReason and unchecks the other buttons.
     */
    @OnClick({R.id.reason0_view, R.id.reason1_view, R.id.reason2_view, R.id.reason3_view, R.id.reason4_view})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.reason0_view:
                mReason0Btn.setChecked(true);
                break;
            case R.id.reason1_view:
                mReason1Btn.setChecked(true);
                break;
            case R.id.reason2_view:
                mReason2Btn.setChecked(true);
                break;
            case R.id.reason3_view:
                mReason3Btn.setChecked(true);
                break;
            case R.id.reason4_view:
                mReason4Btn.setChecked(true);
                break;
        }
    }

    /**
     * 确认上传举报信息
     */
    private void confirmSubmit() {
        // The keyboard is hidden whether or not the input passes the check.
        AppUtils.hideKeyboard(mContext, mDetailReasonEditText);
        if (checkInput()) {
            DialogParams.Builder builder = new DialogParams.Builder(getString(R.string.report_confirm_hint));
            builder.setConfirmCallback(new ConfirmCallback() {
                @Override
                public boolean onConfirm() {
                    // sendReport relies on detailReason having been filled by checkInput just
                    // before the dialog was shown.
                    sendReport();
                    return true;
                }
            });
            showInfoDialog(builder.build());
        }
    }

    /**
     * 检查举报信息
     */
    private boolean checkInput() {
        if (-1 == selectedReason) {
            ToastUtils.showToastRes(mContext, R.string.report_select_reason_hint);
            return false;
        }
        // Trimming makes input of only spaces count as empty in the next check.
        detailReason = mDetailReasonEditText.getText().toString().trim();
        // 选择第一项理由时必须填写详细理由
        if (selectedReason == 0 && TextUtils.isEmpty(detailReason)) {
            ToastUtils.showToastRes(mContext, R.string.report_detail_reason_hint);
            return false;
        }
        return true;
    }

    /**
     * 提交举报信息
     */
    private void sendReport() {
        ReportParams reportParams = new ReportParams(getRequestTag());
        reportParams.userId = App.getInstance().getDataManager().getUserId();
        reportParams.type = reportType;
        reportParams.reportedId = reportedId;
        try {
            // If reasons failed to load, the exception is caught here and reason is left unset
            // while the request still goes out.
            reportParams.reason = reasons[selectedReason];
        } catch (Exception e) {
            e.printStackTrace();
        }
        reportParams.detail = detailReason;

        CommonRequest<CommonResult> request = new CommonRequest<>(mContext);
        // Only a success callback is supplied; on success the page shows a toast and finishes.
        request.requestWithListener(reportParams, new CommonResultListener() {
            @Override
            public void onSuccess(CommonResult result) {
                LogUtil.info(TAG, "----->requestReport onSuccess");
                ToastUtils.showToastRes(mContext, R.string.report_success);
                finish();
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only checked events act. For example, checking button 2 while button 0 is checked sets
        // selectedReason to 2 and unchecks 0; that uncheck calls back with isChecked false and is
        // ignored, so the loop does not recurse.
        if (isChecked) {
            for (int i : reasonButtons.keySet()) {
                if (reasonButtons.get(i).equals(compoundButton)) {
                    selectedReason = i;
                } else {
                    reasonButtons.get(i).setChecked(false);
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        MenuItem action_done = menu.findItem(R.id.menu_submit);

        String done_text = getString(R.string.menu_submit);
        // The bold red span covers the whole title, from 0 to its length.
        CharSequence span = SpanUtils.createBoldColorText(done_text,
                getResources().getColor(R.color.base_red),
                0, done_text.length());
        action_done.setTitle(span);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Submit goes through confirmation rather than sending directly, while the home arrow
            // closes the page without a prompt.
            case R.id.menu_submit:
                confirmSubmit();
                return true;
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
