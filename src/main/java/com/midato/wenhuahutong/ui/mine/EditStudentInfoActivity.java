/*
 * Shows the current user's profile (portrait, nickname, gender, city, interests and introduction)
 * and lets the user change it. refreshUserInfo fills the labels from the shared UserManager. Each
 * row click either opens another screen for a result or, for gender, shows a choice dialog.
 * Results come back through onActivityResult, which sends the change to the server and, on
 * success, writes it into UserManager and the labels. The portrait takes the longest path:
 * permission check, picker, crop, compression, upload and finally the profile update, with the
 * fields cropPicPath, portraitPath and picUrl carrying each step's output to the next.
 */
package com.midato.wenhuahutong.ui.mine;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.UserManager;
import com.midato.wenhuahutong.GlobalState;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.model.ClassifyInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.CommonResultListener;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.EditUserParams;
import com.midato.wenhuahutong.network.gsonbean.params.UploadImgParams;
import com.midato.wenhuahutong.network.gsonbean.result.CommonResult;
import com.midato.wenhuahutong.network.utils.CommonRequestUtils;
import com.midato.wenhuahutong.network.utils.UploadUtils;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.BitmapUtils;
import com.midato.wenhuahutong.utils.ClassifyManager;
import com.midato.wenhuahutong.utils.GenderUtils;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

public class EditStudentInfoActivity extends BaseActivity {
    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;
    @BindView(R.id.portrait)
    ImageView mPortraitView;
    @BindView(R.id.nickname_tv)
    TextView mNicknameTv;
    @BindView(R.id.gender_iv)
    ImageView mGenderImageView;
    @BindView(R.id.gender_tv)
    TextView mGenderTv;
    @BindView(R.id.city_tv)
    TextView mCityTv;
    @BindView(R.id.interest_tv)
    TextView mInterestTv;
    @BindView(R.id.introduce_tv)
    TextView mIntroduceTv;
    /**
     * User data manager from App; refreshUserInfo reads from it, and each successful submit writes
     * the confirmed value back into it.
     */
    private UserManager userProfile;

    /**
     * Current gender as an int: 1 is shown as male and any other value as female. It drives the
     * icon and the dialog's preselected item.
     */
    private int gender;
    /**
     * Selected interest category ids. They are passed to the interest picker as the current
     * selection and refilled after a successful interest update.
     */
    private ArrayList<Integer> interestIds = new ArrayList<>();
    /**
     * Server URL of the uploaded portrait, set in uploadPortrait's success handler and sent by
     * submitPortrait.
     */
    private String picUrl;
    private String cityName;
    private CommonRequestUtils commonRequestUtils;
    private ClassifyManager classifyManager;

    /**
     * Local path of the compressed portrait, set by compressCallback and read by uploadPortrait;
     * cropPicPath holds the crop output before compression.
     */
    private String portraitPath;
    private String cropPicPath;

    private UploadUtils uploadUtils;
    private BitmapUtils bitmapUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_student_info);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        GlobalState.flag = true;
        initToolbar(R.id.toolbar);
        mToolbarTitle.setText(getString(R.string.edit_info_title));
        userProfile = App.getInstance().getDataManager();
        commonRequestUtils = new CommonRequestUtils(mContext);
        uploadUtils = new UploadUtils(mContext);
        bitmapUtils = new BitmapUtils(mContext);
        // The helpers are created before refreshUserInfo, which needs classifyManager to turn
        // interest ids into names.
        classifyManager = new ClassifyManager(mContext);
        refreshUserInfo();
    }

    private void refreshUserInfo() {
        if (userProfile == null) {
            userProfile = App.getInstance().getDataManager();
        }
        String portraitUrl = null;
        // Portrait loading is wrapped so that an exception from the getter or the image loader
        // only prints a stack trace, and the remaining fields are still filled.
        try {
            portraitUrl = userProfile.getPortrait();
            ImageLoader2.Companion.getInstance().loadImage(mContext, portraitUrl, mPortraitView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mNicknameTv.setText(userProfile.getNickName());

        gender = userProfile.getGender();
        mGenderImageView.setImageResource(
                gender == 1 ? R.drawable.gender_male_icon : R.drawable.gender_female_icon);

        mGenderTv.setText(GenderUtils.getGenderName(mContext, gender));

        mCityTv.setText(userProfile.getCityName());
        interestIds = userProfile.getInterestList();
        // Interest ids become one display string through classifyManager; submitInterests uses the
        // same call to render the list after an update.
        String interestStr = classifyManager.getCategoryNames(interestIds);
        LogUtil.info(TAG, "----->interestStr: " + interestStr);
        mInterestTv.setText(interestStr);

        mIntroduceTv.setText(userProfile.getIntroduction());
    }

    private void openPortraitPicker() {
        // Opens the picker with this activity as the caller, so the chosen path arrives in
        // onActivityResult.
        IntentNavigator.getInstance().openImagePicker(this);
    }

    @OnClick({
            R.id.portrait_container, R.id.nickname_container, R.id.gender_container,
            R.id.city_container, R.id.interest_container, R.id.introduce_container
    })
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.portrait_container:
                // The portrait row first needs read access to external storage. Without it the
                // permission is requested with code 20001, and the picker opens from
                // onRequestPermissionsResult once access is granted.
                if (!AppUtils.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    AppUtils.requestPermission(this,
                            Manifest.permission.READ_EXTERNAL_STORAGE, 20001);
                } else {
                    openPortraitPicker();
                }
                break;
            case R.id.nickname_container:
                IntentNavigator.getInstance().openEditNickname(this);
                break;
            case R.id.gender_container:
                showGenderDialog();
                break;
            case R.id.city_container:
                // Region selection starts with request code 10001, which matches the branch in
                // onActivityResult that extracts and submits the city.
                IntentNavigator.getInstance().openRegionSelect(this, 10001, 1);
                break;
            case R.id.interest_container:
                // The current interestIds go along as the picker's preselection.
                IntentNavigator.getInstance().openInterestSelect(this, interestIds);
                break;
            case R.id.introduce_container:
                IntentNavigator.getInstance().openEditIntroduction(this);
                break;
            default:
                break;
        }
    }

    private void showGenderDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.edit_teacher_info_gender);
        String[] genderList = getResources().getStringArray(R.array.edit_information_gender_list);
        // Maps the stored gender to a list position: 1 preselects item 0 and any other value
        // preselects item 1, e.g. gender 0 preselects item 1.
        int checkedItem = gender == 1 ? 0 : 1;
        builder.setSingleChoiceItems(genderList, checkedItem, (dialog, which) -> {
            onGenderChosen(dialog, which);
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void onGenderChosen(DialogInterface dialog, int which) {
        dialog.dismiss();
        // item 0 is male (1), otherwise female (0)
        int selectGender = which == 0 ? 1 : 0;
        // The field changes at once, before the server answers; the labels and UserManager change
        // only in submitGender's success handler.
        gender = selectGender;
        submitGender(selectGender);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with code 30002 carries picked image paths under select_result; only the first
        // path is used, and a missing or empty list does nothing.
        if (requestCode == 30002 && resultCode == RESULT_OK) {
            LogUtil.info(TAG, "----->REQUEST_CODE_PICK return");
            ArrayList<String> selectImages = data.getStringArrayListExtra("select_result");
            if (null != selectImages && selectImages.size() > 0) {
                String pickPath = selectImages.get(0);
                LogUtil.info(TAG, "----->pick pickPath: " + pickPath);

                Uri photoUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 大于等于版本24（7.0）的场合
                    File file = new File(pickPath);
                    photoUri = FileProvider.getUriForFile(mContext, "com.midato.wenhuahutong.FileProvider", file);
                } else {
                    photoUri = Uri.fromFile(new File(pickPath));
                }
                IntentNavigator.getInstance().cropImage(this, photoUri);
            }
        } else if (requestCode == 30003 && resultCode == RESULT_OK) {
            LogUtil.info(TAG, "----->REQUEST_CODE_CROP return");
            // The crop output path is read from GlobalState rather than from the result Intent.
            // Compressing it then starts the compress, upload and submit chain.
            cropPicPath = GlobalState.cropOutputPath;
            LogUtil.info(TAG, "----->mCropPicPath: " + cropPicPath);
            compressPortrait(cropPicPath);
        } else if (requestCode == 10001 && resultCode == RESULT_OK) {
            String selectedRegion = data.getStringExtra("selected_region");
            // The city is the field that AppUtils.getSecondField takes from the selected_region
            // string.
            cityName = AppUtils.getSecondField(selectedRegion);
            submitCity(cityName);
        } else if (requestCode == 10005 && resultCode == RESULT_OK) {
            // Code 10005 returns the chosen categories; a null list ends handling here.
            ArrayList<ClassifyInfo> categoryList = data.getParcelableArrayListExtra("selected_category");
            if (null == categoryList) {
                return;
            }

            final ArrayList<Integer> selectIds = new ArrayList<>();
            String selectedInterest = "";
            // The loop joins names with '、' and collects ids in list order, e.g. categories (3, A)
            // and (7, B) give 'A、B' and [3, 7]. The joined string is only logged.
            for (int i = 0; i < categoryList.size(); i++) {
                ClassifyInfo categoryInfo = categoryList.get(i);
                if (i == categoryList.size() - 1) {
                    selectedInterest += categoryInfo.name;
                } else {
                    selectedInterest += categoryInfo.name + "、";
                }
                selectIds.add(categoryInfo.id);
            }

            // An empty selection sends no request, so the interests cannot be cleared to none from
            // this screen.
            if (categoryList.size() > 0) {
                LogUtil.info(TAG, "----->selectedInterest: " + selectedInterest);
                LogUtil.info(TAG, "----->selectIds: " + selectIds);
                submitInterests(selectIds);
            }
        } else if (requestCode == 40001 && resultCode == RESULT_OK) {
            // Codes 40001 and 40002 only re-read the profile from UserManager, which shows
            // whatever the opened screen saved.
            refreshUserInfo();
        } else if (requestCode == 40002 && resultCode == RESULT_OK) {
            refreshUserInfo();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == 20001) {
            // Only a single granted result opens the picker; a denial, or an empty array from a
            // cancelled request, shows the explanation dialog.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openPortraitPicker();
            } else {
                AppUtils.showPermissionDialog(this, getString(R.string.permission_read_external_storage));
            }
        }
    }

    private void submitInterests(final ArrayList<Integer> selectIds) {
        // Only the success case is handled here. The update is skipped if the activity is
        // finishing or interestIds is null; otherwise the selection replaces interestIds in place
        // and the label is rebuilt from selectIds.
        commonRequestUtils.editInterests(selectIds, new CommonResultListener<CommonResult>() {
            @Override
            public void onSuccess(CommonResult commonResult) {
                if (isFinishing() || null == interestIds) {
                    return;
                }
                interestIds.clear();
                interestIds.addAll(selectIds);

                String interestStr = classifyManager.getCategoryNames(selectIds);
                mInterestTv.setText(interestStr);
                ToastUtils.showToastRes(mContext, R.string.edit_interest_success);
            }
        });
    }

    private void compressPortrait(String picPath) {
        // The progress dialog stays up through compression; compressCallback either moves on to
        // the upload or hides the dialog on failure.
        showProgressDialog(getString(R.string.processing));
        ArrayList<String> pathList = new ArrayList<>();
        pathList.add(picPath);
        // compressPics takes a list, so the single path is wrapped in one; results arrive in
        // compressCallback.
        bitmapUtils.compressPics(pathList, compressCallback);
    }

    private void uploadPortrait() {
        showProgressDialog(getString(R.string.uploading));
        ArrayList<String> filePathList = new ArrayList<>();
        filePathList.add(portraitPath);

        // The upload is tagged with the user id and the type user_portrait. Only the first
        // returned URL is kept as picUrl before submitPortrait runs.
        UploadImgParams params = new UploadImgParams(getRequestTag());
        params.userId = App.getInstance().getDataManager().getUserId();
        params.type = "user_portrait";

        uploadUtils.uploadImages(params, filePathList, new UploadUtils.UploadCallback() {
            @Override
            public void onSuccess(ArrayList<String> uploadUrlList) {
                hideProgressDialog();
                LogUtil.info(TAG, "----->OnUploadComplete: " + uploadUrlList.toString());
                picUrl = uploadUrlList.get(0);
                LogUtil.info(TAG, "----->mPicUrl: " + picUrl);
                submitPortrait();
            }

            @Override
            public void onFailure(int errorCode) {
                LogUtil.info(TAG, "----->OnUploadError: " + errorCode);
                hideProgressDialog();
                ErrorMessages.showError(mContext, errorCode);
            }
        });
    }

    /**
     * Initialised as a field, so it exists before compressPortrait first uses it. On success the
     * first compressed path becomes portraitPath and the upload starts.
     */
    private BitmapUtils.CompressCallback compressCallback = new BitmapUtils.CompressCallback() {
        @Override
        public void onSuccess(ArrayList<String> compressedPicPaths) {
            portraitPath = compressedPicPaths.get(0);
            uploadPortrait();
        }

        @Override
        public void onFailure() {
            LogUtil.error(TAG, "----->cmpPathList error");
            ToastUtils.showToastRes(mContext, R.string.process_pic_error);
            hideProgressDialog();
        }
    };

    private void submitPortrait() {
        showProgressDialog(getString(R.string.submit_ing));
        EditUserParams params = new EditUserParams(getRequestTag());
        params.userId = App.getInstance().getDataManager().getUserId();
        params.portrait = picUrl;

        CommonRequest<CommonResult> request = new CommonRequest<>(mContext);
        request.requestWithCallback(params, CommonResult.class, new ResponseCallback<CommonResult>() {
            @Override
            public void onSuccess(CommonResult commonResult) {
                hideProgressDialog();
                // A null body is shown as error 997. Status 1 means success, and any other status
                // shows the server's errorCode.
                if (null == commonResult) {
                    ErrorMessages.showError(mContext, 997);
                } else if (commonResult.status == 1) {
                    LogUtil.info(TAG, "----->requestEditPortrait success");
                    // The portrait URL is stored before refreshUserInfo, which reloads the image
                    // from UserManager.
                    userProfile.setPortrait(picUrl);
                    ToastUtils.showToastRes(mContext, R.string.edit_portrait_success);
                    refreshUserInfo();
                } else {
                    ErrorMessages.showError(mContext, commonResult.errorCode);
                }
            }

            @Override
            public void onError(int errorCode) {
                LogUtil.error(TAG, "----->onError: " + errorCode);
                hideProgressDialog();
                ErrorMessages.showError(mContext, errorCode);
            }
        });
    }

    private void submitGender(int selectGender) {
        EditUserParams params = new EditUserParams(getRequestTag());
        params.userId = App.getInstance().getDataManager().getUserId();
        params.gender = String.valueOf(selectGender);

        CommonRequest<CommonResult> request = new CommonRequest<>(mContext);
        // requestQuietly receives only a success handler. The stored gender, the toast and both
        // gender views update there, using selectGender rather than the field.
        request.requestQuietly(params, CommonResult.class, commonResult -> {
            LogUtil.info(TAG, "----->requestEditGender success");
            userProfile.setGender(selectGender);
            ToastUtils.showToastRes(mContext, R.string.edit_gender_success);
            mGenderImageView.setImageResource(
                    selectGender == 1 ? R.drawable.gender_male_icon : R.drawable.gender_female_icon);
            mGenderTv.setText(GenderUtils.getGenderName(mContext, selectGender));
        });
    }

    private void submitCity(String selectCity) {
        EditUserParams params = new EditUserParams(getRequestTag());
        params.userId = App.getInstance().getDataManager().getUserId();
        params.city = selectCity;

        CommonRequest<CommonResult> request = new CommonRequest<>(mContext);
        // As with gender, the city reaches UserManager and the label only in the success handler.
        request.requestQuietly(params, CommonResult.class, commonResult -> {
            LogUtil.info(TAG, "----->requestEditCity success");
            userProfile.setCityName(selectCity);
            ToastUtils.showToastRes(mContext, R.string.edit_city_success);
            mCityTv.setText(selectCity);
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is consumed by returning true after finish; other items go to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
