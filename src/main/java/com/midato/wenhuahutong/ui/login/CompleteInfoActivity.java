/*
 * Lets a newly registered user set an avatar, a nickname and a gender, and saves them to the
 * server. The avatar comes from an image picker whose result goes through a crop screen; the
 * cropped file becomes cropPicPath and is previewed. Pressing Done runs a fixed chain:
 * validateAndSubmit checks the inputs, compressPortrait shrinks the file, compressCallback passes
 * the compressed path to uploadPortrait, and the uploaded URL goes to submitProfile. One progress
 * dialog spans every step and is hidden on each failure or on the server reply. An Rx stream
 * enables Done only while the nickname is filled in, and leaving by back or home asks for
 * confirmation and then returns to the splash screen.
 */
package com.midato.wenhuahutong.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrelio.binding.widget.RxTextView;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.GlobalState;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.UserManager;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.base.dialog.ConfirmCallback;
import com.midato.wenhuahutong.base.dialog.DialogParams;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.EditUserParams;
import com.midato.wenhuahutong.network.gsonbean.params.UploadImgParams;
import com.midato.wenhuahutong.network.gsonbean.result.CommonResult;
import com.midato.wenhuahutong.network.utils.UploadUtils;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.BitmapUtils;
import com.midato.wenhuahutong.utils.DisposableUtil;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;


import java.io.File;
import java.util.ArrayList;

public class CompleteInfoActivity extends BaseActivity {
    @BindView(R.id.tool_bar_title)
    TextView mToolBarTitle;
    @BindView(R.id.nickname)
    EditText mEditTextNickname;
    @BindView(R.id.select_pic_btn)
    FrameLayout mBtnSelectPic;
    @BindView(R.id.select_pic_view)
    ImageView mViewSelectPic;
    @BindView(R.id.portrait_view)
    ImageView mViewPortrait;
    @BindView(R.id.gender_male_btn)
    TextView mBtnMale;
    @BindView(R.id.gender_female_btn)
    TextView mBtnFemale;

    @BindView(R.id.action_done)
    Button mBtnDone;

    /**
     * Subscription to the form-validity stream, disposed in onDestroy.
     */
    private Disposable disposable;

    private String nickname;
    /**
     * Path of the cropped avatar. It is set only when the crop screen returns, and
     * validateAndSubmit refuses to continue while it is empty.
     */
    private String cropPicPath;
    /**
     * Path of the compressed copy of cropPicPath; this is the file that is actually uploaded.
     */
    private String picPath;
    /**
     * Starts as 1 to match the male button selected in initView, and is recomputed from the
     * buttons on submit.
     */
    private int gender = 1;
    /**
     * Server URL of the uploaded avatar. It is sent in submitProfile and stored locally on
     * success.
     */
    private String portraitUrl;

    private Observable<CharSequence> nicknameObservable;
    private Observable<Boolean> genderObservable;

    private UploadUtils uploadUtils;
    private BitmapUtils bitmapUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_info);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initToolbar(R.id.toolbar);
        mToolBarTitle.setText(getString(R.string.complete_info_title));

        mBtnMale.setSelected(true);
        mBtnFemale.setSelected(false);

        // Done stays disabled until the validity stream emits true.
        mBtnDone.setEnabled(false);

        uploadUtils = new UploadUtils(mContext);
        bitmapUtils = new BitmapUtils(mContext);

        // skip(1L) drops the first text value the stream emits. combineLatest emits nothing until
        // both sources have a value, so Done keeps its disabled state until a later nickname
        // change arrives.
        nicknameObservable = RxTextView.textChanges(mEditTextNickname).skip(1L);

        // Emits a single value at subscription time and never again. Male is selected just above,
        // and the click handler always leaves one button selected, so that value is true; gender
        // taps do not re-run the check.
        genderObservable = Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            LogUtil.info(TAG, "----->gender call");
            emitter.onNext(
                    mBtnMale.isSelected() || mBtnFemale.isSelected()
            );
        });

        // Must run after both observables are assigned, because the combined stream subscribes to
        // them.
        observeFormValidity();
    }

    private void validateAndSubmit() {
        AppUtils.hideKeyboard(mContext, mEditTextNickname);
        // The avatar is checked before the nickname, so when neither is set only the avatar hint
        // is shown.
        if (TextUtils.isEmpty(cropPicPath)) {
            ToastUtils.showToastRes(mContext, R.string.complete_info_hint_avatar);
            return;
        }

        nickname = mEditTextNickname.getText().toString();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.showToastRes(mContext, R.string.complete_info_hint_nickname);
            return;
        }

        // 1 = male, 0 = female
        gender = mBtnMale.isSelected() ? 1 : 0;

        // From here on every step is asynchronous, and each one finishes by starting the next.
        compressPortrait();
    }

    private void compressPortrait() {
        // This dialog stays up through compression, upload and the profile request. Only the
        // failure paths and the profile response hide it.
        showProgressDialog(getString(R.string.processing));

        ArrayList<String> compressList = new ArrayList<>();
        compressList.add(cropPicPath);

        bitmapUtils.compressPics(compressList, compressCallback);
    }

    private void uploadPortrait() {
        ArrayList<String> uploadList = new ArrayList<>();
        uploadList.add(picPath);
        UploadImgParams params = new UploadImgParams(getRequestTag());
        params.userId = App.getInstance().getDataManager().getUserId();
        params.type = "user_portrait";
        uploadUtils.uploadImages(params, uploadList, new UploadUtils.UploadCallback() {
            @Override
            public void onSuccess(ArrayList<String> list) {
                LogUtil.info(TAG, "----->OnUploadComplete: " + list.toString());
                // Only one file is uploaded, so the first returned URL is the avatar.
                portraitUrl = list.get(0);
                LogUtil.info(TAG, "----->mPicUrl: " + portraitUrl);
                submitProfile();
            }

            @Override
            public void onFailure(int errorCode) {
                LogUtil.info(TAG, "----->OnUploadError: " + errorCode);
                hideProgressDialog();
                ErrorMessages.showError(mContext, errorCode);
            }
        });
    }

    private void openImagePicker() {
        IntentNavigator.getInstance().openImagePicker(this);
    }

    private void submitProfile() {
        EditUserParams params = new EditUserParams(getRequestTag());
        UserManager userManager = App.getInstance().getDataManager();
        String userId = userManager.getUserId();
        params.userId = userId;
        params.nickName = nickname;
        params.portrait = portraitUrl;
        params.gender = String.valueOf(gender);
        // The profile update is sent with requestGet. It carries the values captured in
        // validateAndSubmit and uploadPortrait.
        new CommonRequest<>(mContext)
                .requestGet(params, CommonResult.class, new ResponseCallback<CommonResult>() {
                    public void onSuccess(CommonResult result) {
                        // The dialog is hidden before the status check, so both a success and a
                        // status other than 1 dismiss it.
                        hideProgressDialog();
                        if (result.status == 1) {
                            LogUtil.info(TAG, "----->CompleteInfo success");
                            UserManager userManager = App.getInstance().getDataManager();
                            userManager.setNickName(nickname);
                            userManager.setPortrait(portraitUrl);
                            userManager.setGender(gender);
                            // The main screen opens with its task cleared, then the interest
                            // screen opens on top of it, and this activity finishes.
                            IntentNavigator.getInstance().openMainClearTask(mContext);
                            // 新用户接着选择兴趣并关注推荐用户
                            IntentNavigator.getInstance().openInterestSelectSimple(mContext);
                            finish();
                        } else {
                            // A reply whose status is not 1 keeps the user here with the entered
                            // values unchanged, so Done can be pressed again.
                            ErrorMessages.showError(mContext, result.errorCode);
                        }
                    }

                    public void onError(int errorCode) {
                        LogUtil.info(TAG, "----->CompleteInfo onError: " + errorCode);
                        hideProgressDialog();
                        ErrorMessages.showError(mContext, errorCode);
                    }
                });
    }

    @OnClick({R.id.select_pic_btn, R.id.action_done, R.id.gender_female_btn, R.id.gender_male_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_pic_btn:
                openImagePicker();
                break;

            case R.id.action_done:
                validateAndSubmit();
                break;

            // The two gender buttons act as a pair: selecting one always clears the other.
            case R.id.gender_male_btn:
                mBtnMale.setSelected(true);
                mBtnFemale.setSelected(false);
                break;

            case R.id.gender_female_btn:
                mBtnFemale.setSelected(true);
                mBtnMale.setSelected(false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This is the branch logged as the picker result; the first selected path is sent to the
        // crop screen.
        if (requestCode == 30002
                && resultCode == Activity.RESULT_OK) {
            LogUtil.info(TAG, "----->REQUEST_CODE_PICK return");
            ArrayList<String> selectedList = data.getStringArrayListExtra("select_result");
            if (selectedList != null && selectedList.size() > 0) {
                String selectedPath = selectedList.get(0);
                LogUtil.info(TAG, "----->selected picPath: " + selectedPath);
                Uri uri;
                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(mContext, "com.midato.wenhuahutong.FileProvider", new File(selectedPath));
                } else {
                    uri = Uri.fromFile(new File(selectedPath));
                }
                IntentNavigator.getInstance().cropImage(this, uri);
            }
        } else if (requestCode == 30003
                && resultCode == Activity.RESULT_OK) {
            LogUtil.info(TAG, "----->REQUEST_CODE_CROP return");
            // The cropped file's path is read from GlobalState.cropOutputPath, not from data.
            cropPicPath = GlobalState.cropOutputPath;
            LogUtil.info(TAG, "----->mCropPicPath: " + cropPicPath);

            // A crop result with a missing or empty path still reaches showPortrait, which then
            // clears the portrait image.
            showPortrait(cropPicPath);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // For request 20001, a single granted result opens the picker, and any other outcome
            // shows the dialog explaining the storage permission.
            case 20001: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openImagePicker();
                } else {
                    AppUtils.showPermissionDialog(this, getString(R.string.permission_read_external_storage));
                }
                return;
            }
        }
    }

    /**
     * The path becomes a file Uri only if the file exists; otherwise picUri stays null and
     * setImageURI clears the portrait. In either case the placeholder is hidden and the portrait
     * view is shown.
     */
    private void showPortrait(String filePath) {
        Uri picUri = null;
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                picUri = Uri.fromFile(file);
            } else {
                LogUtil.error(TAG, "----->file not exist !");
            }
        } else {
            LogUtil.error(TAG, "----->filePath null");
        }
        LogUtil.info(TAG, "----->picUri: " + picUri);
        try {
            mViewPortrait.setImageURI(picUri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mViewSelectPic.setVisibility(View.GONE);
        mViewPortrait.setVisibility(View.VISIBLE);
    }

    /**
     * Combines the nickname text and the gender flag. Done is enabled only when
     * AppUtils.isNotEmpty accepts the nickname and the flag is true. The subscription handle is
     * kept in disposable so onDestroy can release it.
     */
    private void observeFormValidity() {

        Observable.combineLatest(nicknameObservable, genderObservable, new io.reactivex.functions.BiFunction() {

            @Override
            public Object apply(Object nicknameText, Object genderSelected) throws Exception {
                return isFormValid( (CharSequence) nicknameText, (Boolean) genderSelected);
            }

            public Boolean isFormValid( CharSequence charSequence, Boolean aBoolean) {
                LogUtil.error(TAG, "----->call: " + charSequence + ", " + aBoolean);
                // Concatenating with "" turns the CharSequence into a String for
                // AppUtils.isNotEmpty, and the gender flag must also be true.
                return AppUtils.isNotEmpty( charSequence + "")
                        && aBoolean;
            }
        }).subscribe(new Observer() {
            @Override
            public void onNext(Object o) {
                updateDoneButton((Boolean) o);
            }

            @Override
            public void onComplete() {
                LogUtil.info(TAG, "----->onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                // handle errors
                LogUtil.error(TAG, "----->onError: " + e);
            }

            public void updateDoneButton(Boolean isFormValid) {
                LogUtil.info(TAG, "----->onNext: " + isFormValid);
                if (isFormValid) {
                    mBtnDone.setEnabled(true);
                } else {
                    mBtnDone.setEnabled(false);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {

                disposable = d;
            }
        });
    }

    /**
     * Second link of the Done chain. On success the first compressed path becomes picPath and the
     * upload starts. On failure the chain stops with a toast and the progress dialog is hidden.
     */
    private BitmapUtils.CompressCallback compressCallback = new BitmapUtils.CompressCallback() {
        @Override
        public void onSuccess(ArrayList<String> compressedList) {
            picPath = compressedList.get(0);
            uploadPortrait();
        }

        @Override
        public void onFailure() {
            LogUtil.error(TAG, "----->cmpPathList error");
            ToastUtils.showToastRes(mContext, R.string.process_pic_error);
            hideProgressDialog();
        }
    };

    /**
     * Confirming sends the user to the splash screen with the task cleared, which discards
     * anything entered here.
     */
    private void confirmExit() {
        DialogParams.Builder builder = new DialogParams.Builder(getString(R.string.complete_info_exit_confirm));
        builder.setCallback(new ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                IntentNavigator.getInstance().openSplashClearTask(mContext);
                return true;
            }
        });
        DialogParams dialogParams = builder.build();
        showInfoDialog(dialogParams);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            confirmExit();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * super is not called, so back never closes this activity directly; it always goes through
     * confirmExit.
     */
    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the subscription that observeFormValidity kept, so the stream no longer reaches
        // mBtnDone.
        DisposableUtil.dispose(disposable);
    }
}
