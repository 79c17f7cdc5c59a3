/*
 * Final step of an auction application: the user enters a market price, a starting price and a bid
 * increment, and the submit menu item sends an application built from the earlier form data passed
 * in the intent. Submission runs as a chain of asynchronous steps: validatePrices, then
 * compressing the chosen pictures, then uploading them together with the optional authPic image,
 * then posting the application. Each step is started from the previous step's callback. The parsed
 * prices and the uploaded URLs are held in fields between the steps. A failed upload or request
 * hides the progress dialog and shows an error, which leaves the user on this screen to try again.
 */
package com.midato.wenhuahutong.ui.auction;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.model.temp.AuctionApplyTemp;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.ApplyAuctionParams;
import com.midato.wenhuahutong.network.gsonbean.params.UploadImgParams;
import com.midato.wenhuahutong.network.gsonbean.result.CommonResult;
import com.midato.wenhuahutong.network.utils.UploadUtils;
import com.midato.wenhuahutong.utils.ActivityStack;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.BitmapUtils;
import com.midato.wenhuahutong.utils.CommonUtils;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.SpanUtils;
import com.midato.wenhuahutong.utils.ToastUtils;

import java.util.ArrayList;

public class AuctionSettingsActivity extends BaseActivity {

    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;
    @BindView(R.id.market_price_et)
    EditText mMarketPriceInput;
    @BindView(R.id.start_price_et)
    EditText mStartPriceInput;
    @BindView(R.id.increment_et)
    EditText mIncrementInput;
    @BindView(R.id.auction_agreement_tv)
    TextView mAuctionAgreementView;

    /**
     * Last values accepted by validatePrices, in the units the user typed; submitApplication reads
     * them after the compression and upload callbacks have finished.
     */
    private long marketPrice;
    private long startPrice;
    private long increment;

    /**
     * Form data from the previous screen; the activity finishes at once when it is absent.
     */
    private AuctionApplyTemp applyTemp;

    /**
     * Local paths chosen earlier. This list is replaced by the temp's list when that list is
     * non-null; otherwise it stays empty and no artwork pictures are uploaded.
     */
    private ArrayList<String> selectedPicList = new ArrayList<>();
    /**
     * Paths that are actually uploaded: the compressed copies, or the originals when compression
     * fails.
     */
    private ArrayList<String> compressedPicList = new ArrayList<>();
    /**
     * Remote URLs of the artwork pictures only; the authPic URL is split off into authUrl.
     */
    private ArrayList<String> uploadedPicList = new ArrayList<>();

    /**
     * True when the temp carries a non-empty authPic; it decides whether an extra path is appended
     * to the upload and later split off the result.
     */
    private boolean hasAuthPic;
    private String authUrl;

    private UploadUtils uploadUtils;
    private BitmapUtils bitmapUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_settings);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        initToolbar(R.id.toolbar);
        mToolbarTitle.setText(getString(R.string.auction_setting_title));
        uploadUtils = new UploadUtils(this);
        bitmapUtils = new BitmapUtils(mContext);

        applyTemp = getIntent().getParcelableExtra("auction_temp");
        // Nothing can be submitted without the temp, so the screen closes, and the early return
        // skips reading its fields.
        if (applyTemp == null) {
            LogUtil.error(TAG, "----->mAuctionApplyTemp null");
            finish();
            return;
        }

        LogUtil.info(TAG, "----->nameStr: " + applyTemp.nameStr);
        LogUtil.info(TAG, "----->sizeStr: " + applyTemp.sizeStr);
        LogUtil.info(TAG, "----->category: " + applyTemp.category);
        LogUtil.info(TAG, "----->isMount: " + applyTemp.isMount);
        LogUtil.info(TAG, "----->timeStr: " + applyTemp.timeStr);
        LogUtil.info(TAG, "----->supplementStr: " + applyTemp.supplementStr);
        LogUtil.info(TAG, "----->authPic: " + applyTemp.authPic);

        if (applyTemp.selectPicList != null) {
            selectedPicList = applyTemp.selectPicList;
            LogUtil.info(TAG, "----->selectPicList: " + selectedPicList.toString());
        }

        if (!TextUtils.isEmpty(applyTemp.authPic)) {
            hasAuthPic = true;
        }

    }

    @OnClick(R.id.auction_agreement_tv)
    void onClick(View view) {
        // This handler is bound only to the agreement text, and the id check keeps any other view
        // from opening the agreement.
        if (view.getId() == R.id.auction_agreement_tv) {
            IntentNavigator.getInstance().openAuctionAgreement(mContext);
        }
    }

    private void trySubmit() {
        if (validatePrices()) {
            // The dialog stays up across compression, upload and submission; each step only
            // changes its message, and it is hidden on a failure or when the server answers.
            showProgressDialog(getString(R.string.apply_teacher_submit_ing));
            compressPics();
        }
    }

    private void compressPics() {
        showProgressDialog(getString(R.string.processing));
        // The result arrives in compressCallback, which continues the chain.
        bitmapUtils.compressPics(selectedPicList, compressCallback);
    }

    /**
     * Either outcome leads to uploadImages. On failure the uncompressed originals are uploaded
     * instead, so a compression error does not block the application.
     */
    private BitmapUtils.CompressCallback compressCallback = new BitmapUtils.CompressCallback() {
        @Override
        public void onSuccess(ArrayList<String> cmpPathList) {
            compressedPicList.clear();
            compressedPicList.addAll(cmpPathList);
            uploadImages();
        }

        @Override
        public void onFailure() {
            LogUtil.error(TAG, "----->cmpPathList error");
            compressedPicList.clear();
            compressedPicList.addAll(selectedPicList);
            uploadImages();
        }
    };


    private void uploadImages() {
        LogUtil.info(TAG, "----->uploadImage");
        showProgressDialog(getString(R.string.uploading));
        // A fresh list, so the authPic entry appended below never ends up in compressedPicList.
        ArrayList<String> uploadList = new ArrayList<>();
        if (compressedPicList != null && compressedPicList.size() > 0) {
            uploadList.addAll(compressedPicList);
        }

        if (hasAuthPic) {
            LogUtil.info(TAG, "----->hasAuthPic");
            // Appended after every artwork path so that its URL can be found by position in the
            // upload result.
            uploadList.add(applyTemp.authPic);
        }

        UploadImgParams params = new UploadImgParams(getRequestTag());
        params.userId = App.getInstance().getDataManager().getUserId();
        params.type = "user_auction";

        uploadUtils.uploadImages(params, uploadList, new UploadUtils.UploadCallback() {
            @Override
            public void onSuccess(ArrayList<String> urlList) {
                LogUtil.info(TAG, "----->OnUploadComplete: " + urlList.toString());
                uploadedPicList.clear();
                uploadedPicList.addAll(urlList);

                // 如果有上传权证图片，则uploadedPicList最后一张即为权证的url
                if (hasAuthPic) {
                    // Relies on the result keeping the order of uploadList. For example, with
                    // three artworks plus an auth picture, indexes 0 to 2 stay in uploadedPicList
                    // and index 3 becomes authUrl.
                    int last = urlList.size() - 1;
                    authUrl = urlList.get(last);
                    uploadedPicList.remove(last);
                    LogUtil.info(TAG, "----->mAuthUrl: " + authUrl);
                }
                submitApplication();
            }

            @Override
            public void onFailure(int errorCode) {
                LogUtil.info(TAG, "----->OnUploadError: " + errorCode);
                hideProgressDialog();
                ErrorMessages.showError(mContext, errorCode);
            }
        });
    }

    private boolean validatePrices() {
        // 隐藏键盘
        AppUtils.hideKeyboard(mContext, mStartPriceInput);
        // 市场价
        try {
            // Reset before parsing, so empty input or a parse failure leaves 0. For example, "12a"
            // throws NumberFormatException, which is caught above, and the zero check below then
            // rejects it.
            marketPrice = 0;
            String marketPriceStr = mMarketPriceInput.getText().toString().trim();
            if (!TextUtils.isEmpty(marketPriceStr)) {
                marketPrice = Long.parseLong(marketPriceStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This zero check is the one rejection for empty, unparsable or literal 0 input; the same
        // pattern repeats for the start price and the increment.
        if (marketPrice == 0) {
            ToastUtils.showToastRes(mContext, R.string.auction_setting_market_price_hint);
            return false;
        }

        // 起步价
        try {
            startPrice = 0;
            String startPriceStr = mStartPriceInput.getText().toString().trim();
            if (!TextUtils.isEmpty(startPriceStr)) {
                startPrice = Long.parseLong(startPriceStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (startPrice == 0) {
            ToastUtils.showToastRes(mContext, R.string.auction_setting_start_price_hint);
            return false;
        }

        // 加价幅度
        try {
            increment = 0;
            String incrementStr = mIncrementInput.getText().toString().trim();
            if (!TextUtils.isEmpty(incrementStr)) {
                increment = Long.parseLong(incrementStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (increment == 0) {
            ToastUtils.showToastRes(mContext, R.string.auction_setting_increment_toast);
            return false;
        }

        // 起步价不得大于市场价
        if (startPrice > marketPrice) {
            // Equal prices pass; only a start price above the market price is rejected.
            ToastUtils.showToastRes(mContext, R.string.start_price_greater_than_market_error);
            return false;
        }
        // 加价幅度不得大于起拍价的20%
        if (increment > (startPrice * 0.2f)) {
            // The limit is computed in float. A start price of 1000 allows increments up to 200,
            // so 200 passes and 201 shows this error.
            ToastUtils.showToastRes(mContext, R.string.increment_price_greater_error);
            return false;
        }
        // All three values are now non-zero and are kept in the fields for submitApplication.
        return true;
    }

    private void submitApplication() {
        LogUtil.info(TAG, "----->requestApplyAuction");
        showProgressDialog(getString(R.string.submitting));

        ApplyAuctionParams params = new ApplyAuctionParams(getRequestTag());
        params.userId = App.getInstance().getDataManager().getUserId();
        params.title = applyTemp.nameStr;
        params.sizeStr = applyTemp.sizeStr;
        params.category = applyTemp.category;
        params.isMount = applyTemp.isMount;
        // Optional text fields are set only when non-empty; otherwise the params keep their
        // defaults.
        if (!TextUtils.isEmpty(applyTemp.timeStr)) {
            params.creationTime = applyTemp.timeStr;
        }
        if (!TextUtils.isEmpty(applyTemp.supplementStr)) {
            params.creationExperience = applyTemp.supplementStr;
        }

        // The first uploaded artwork doubles as the cover; with no pictures, neither the cover nor
        // the list is set.
        if (uploadedPicList.size() > 0) {
            params.cover = uploadedPicList.get(0);
            params.picUrlList = uploadedPicList;
        }

        // authUrl is non-empty only when an authPic was uploaded in this run.
        if (!TextUtils.isEmpty(authUrl)) {
            params.identifyUrl = authUrl;
        }

        // 市场价
        params.marketPrice = CommonUtils.toCents(marketPrice);
        // 起步价
        params.startPrice = CommonUtils.toCents(startPrice);
        // 加价幅度
        params.increment = CommonUtils.toCents(increment);

        new CommonRequest<>(mContext).requestWithCallback(params, CommonResult.class, new ResponseCallback<CommonResult>() {
            @Override
            public void onSuccess(CommonResult commonResult) {
                hideProgressDialog();
                // A null result is treated as an error and shown with a fixed code.
                if (commonResult == null) {
                    ErrorMessages.showError(mContext, 997);
                } else {
                    // On status 1, ActivityStack is asked to finish the previous activity, the
                    // confirmation screen opens and this screen finishes. Any other status shows
                    // the server's error code.
                    if (commonResult.status == 1) {
                        LogUtil.info(TAG, "----->requestApplyAuction success");
                        ActivityStack.getInstance().finishPreviousActivity();
                        IntentNavigator.getInstance().openAuctionSubmitInfo(mContext);
                        finish();
                    } else {
                        ErrorMessages.showError(mContext, commonResult.errorCode);
                    }
                }
            }

            @Override
            public void onError(int errorCode) {
                LogUtil.info(TAG, "----->requestApplyAuction onError: " + errorCode);
                hideProgressDialog();
                ErrorMessages.showError(mContext, errorCode);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        MenuItem item = menu.findItem(R.id.menu_submit);
        // 设置菜单标题的颜色
        String submitTitle = getString(R.string.menu_submit);
        int color = getResources().getColor(R.color.base_red);
        // The span covers the whole title, from 0 to its length, in bold base_red.
        item.setTitle(SpanUtils.createBoldColorText(submitTitle, color, 0, submitTitle.length()));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Both cases break out of the switch, so the base class call below still runs for every
        // item.
        switch (id) {
            case android.R.id.home:
                finish();
                break;

            case R.id.menu_submit:
                trySubmit();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Hides the soft keyboard before the activity is torn down.
        AppUtils.hideKeyboard(mContext, mStartPriceInput);
        super.onDestroy();
    }
}
