/*
 * Screen where the signed-in user types a free-text request and sends it to the server. onCreate
 * binds the views and calls initViews, which sets up the toolbar, watches the text field so the
 * submit button is enabled only while the field holds text, and sizes the header image once layout
 * is known. Tapping submit hides the keyboard and posts the text with the user id. A status of 1
 * closes the screen; anything else leaves it open with a failure toast. The text-watch
 * subscription is kept in subscription and disposed in onDestroy.
 */
package com.midato.wenhuahutong.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.PersonalCustomiseParams;
import com.midato.wenhuahutong.network.gsonbean.result.CommonResult;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.MetricUtils;
import com.midato.wenhuahutong.utils.ToastUtils;
import com.midato.wenhuahutong.utils.DisposableUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;

public class PersonalCustomiseActivity extends BaseActivity {

    @BindView(R.id.tool_bar_title)
    TextView mToolBarTitle;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.image)
    ImageView mImageView;
    @BindView(R.id.requirement)
    EditText mRequireEditText;
    @BindView(R.id.submit)
    Button mSubmitBtn;

    /**
     * Stream of the field's text, created in initViews; it must exist before
     * observeRequirementInput subscribes to it.
     */
    private Observable<CharSequence> requirementChanges;
    /**
     * Set in onSubscribe and disposed in onDestroy, so the text watching stops with the activity.
     */
    private Disposable subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_customise);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mImmersionBar.fitsSystemWindows(false).init();

        initToolbar(R.id.toolbar);
        mToolBarTitle.setText(R.string.personal_customise_title);
        // RxTextView.textChanges emits the current text as soon as it is subscribed and then again
        // on every edit, so the button state is set right away and not only after the first
        // keystroke.
        requirementChanges = com.jakewharton.rxbinding3.widget.RxTextView.textChanges(mRequireEditText);
        observeRequirementInput();
        mImageView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener is removed first so the sizing runs once; setLayoutParams
                        // requests another layout, which would otherwise call this listener again.
                        mImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
                        // Height is two thirds of the screen width: on a 1080-pixel-wide screen
                        // the image becomes 720 pixels tall. Integer math multiplies before
                        // dividing, so a width of 1081 gives 2162 / 3 = 720.
                        lp.height = 2 * new MetricUtils(mContext).getScreenWidth() / 3;
                        mImageView.setLayoutParams(lp);
                    }
                });
    }

    private void observeRequirementInput() {
        LogUtil.info(TAG, "----->combineLatestEvents");
        // Both inputs are the same text stream and apply reads only the first value, so the result
        // only says whether the field is empty: "" gives false and "abc" gives true.
        Observable.combineLatest(requirementChanges, requirementChanges, new BiFunction() {
                    @Override
                    public Object apply(Object first, Object second) throws Exception {
                        CharSequence requirement = (CharSequence) first;
                        boolean submitEnabled;
                        if (TextUtils.isEmpty(requirement)) {
                            submitEnabled = false;
                        } else {
                            submitEnabled = true;
                        }
                        return submitEnabled;
                    }
                }).subscribe(new Observer() {
                    @Override
                    public void onComplete() {
                        LogUtil.info(TAG, "----->onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.error(TAG, "----->onError: " + e);
                    }

                    @Override
                    public void onNext(Object value) {
                        // Each value is the Boolean built in apply above.
                        Boolean submitEnabled = (Boolean) value;
                        LogUtil.info(TAG, "----->onNext: " + submitEnabled);
                        updateSubmitButton(submitEnabled);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                        subscription = d;
                    }

                    private void updateSubmitButton(Boolean enabled) {
                        if (enabled) {
                            mSubmitBtn.setEnabled(true);
                        } else {
                            mSubmitBtn.setEnabled(false);
                        }
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                AppUtils.hideKeyboard(mContext, mRequireEditText);
                finish();
                // Returning true marks the home press as handled, so the superclass is not called
                // for it.
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @OnClick(R.id.submit)
    public void onClick() {
        AppUtils.hideKeyboard(mContext, mRequireEditText);
        submitRequirement();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DisposableUtil.dispose(subscription);
    }

    private void submitRequirement() {
        String requirement = mRequireEditText.getText().toString();
        // Checked again here even though the button is disabled for empty text. Whitespace-only
        // input counts as not empty and is sent as typed.
        if(TextUtils.isEmpty(requirement)) {
            ToastUtils.showToastRes(mContext, R.string.common_content_empty);
            return;
        }
        // The request tag comes from getRequestTag, and the user id comes from the app-wide data
        // manager.
        PersonalCustomiseParams params = new PersonalCustomiseParams(getRequestTag());
        params.userId = App.getInstance().getDataManager().getUserId();
        params.content = requirement;
        new CommonRequest<CommonResult>(mContext).requestWithCallback(params, CommonResult.class,
                new ResponseCallback<CommonResult>() {
                    @Override
                    public void onSuccess(CommonResult commonResult) {
                        // Only status 1 counts as success and closes the screen. Any other status
                        // keeps the typed text so the user can try again.
                        if(commonResult.status == 1) {
                            ToastUtils.showToastRes(mContext, R.string.personal_customise_submit_success);
                            PersonalCustomiseActivity.this.finish();
                        } else {
                            ToastUtils.showToastRes(mContext, R.string.personal_customise_submit_failed);
                        }
                    }

                    @Override
                    public void onError(int error) {
                        LogUtil.error(TAG, "----->onError: " + error);
                        ToastUtils.showToastRes(mContext, R.string.personal_customise_submit_failed);
                    }
                });
    }
}
