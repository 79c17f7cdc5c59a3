/*
 * Shows a teacher's profile from the shared user data and lets the user change portrait, gender,
 * city and categories. Each change goes to the server first and reaches local state only from the
 * request's success callback. The portrait takes the longest path: a storage permission check, the
 * image picker, a crop screen, compression, an image upload and finally an edit request carrying
 * the uploaded URL. Each of those stages is started from the previous one's callback or activity
 * result. Gender is changed through a dialog, and city and categories through picker screens whose
 * results arrive in onActivityResult; refreshView rereads every row from the user data.
 */
package com.midato.wenhuahutong.ui.mine;

import android.Manifest;
import android.app.Activity;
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
import com.midato.wenhuahutong.GlobalState;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.UserManager;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.model.ClassifyInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.CommonResultListener;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.EditUserParams;
import com.midato.wenhuahutong.network.gsonbean.params.UploadImgParams;
import com.midato.wenhuahutong.network.gsonbean.result.CommonResult;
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
import java.util.List;

/**
 * Edit teacher information activity
 */
public class EditTeacherInfoActivity extends BaseActivity {

    /**
     * Filled in by ButterKnife.bind in onCreate; these fields are null again once the binding is
     * released.
     */
    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;
    @BindView(R.id.portrait)
    ImageView mPortraitView;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.gender_iv)
    ImageView mGenderImageView;
    @BindView(R.id.gender_tv)
    TextView mGenderTv;
    @BindView(R.id.city_tv)
    TextView mCityTv;
    @BindView(R.id.category_tv)
    TextView mCategoryTv;
    @BindView(R.id.introduce_tv)
    TextView mIntroduceTv;

    private UploadUtils uploadUtils; // upload portrait picture
    private BitmapUtils bitmapUtils; // compress portrait
    /**
     * Turns a list of category ids into the display string for the category row.
     */
    private ClassifyManager classifyManager;
    /**
     * Never null after refreshView; it is refilled in place after a successful category edit and
     * handed to the category picker.
     */
    private ArrayList<Integer> categoryIds; // selected category
    /**
     * Shared user data from the app; it is written only inside success callbacks and read back by
     * refreshView.
     */
    private UserManager userInfo;
    /**
     * Current gender, where 1 shows the male icon; it picks the dialog's preselected row and
     * changes only after a successful update.
     */
    private int gender;

    /**
     * Set from the first path the compressor returns and uploaded by uploadPortrait.
     */
    private String selectedPicPath; // compressed portrait image
    private String cropPicPath; // cropped portrait image
    /**
     * Set from the first uploaded URL and then sent by submitPortrait.
     */
    private String picUrl; // portrait image absolute remote url from server
    /**
     * Second field of the region string returned by the region picker.
     */
    private String city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_teacher_info);
        // Views must be bound before initView, because refreshView writes into them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initToolbar(R.id.toolbar);
        mToolbarTitle.setText(getString(R.string.edit_info_title));

        // The helpers are created before refreshView, since it needs userInfo and classifyManager.
        userInfo = App.getInstance().getDataManager();
        uploadUtils = new UploadUtils(mContext);
        bitmapUtils = new BitmapUtils(mContext);
        classifyManager = new ClassifyManager(mContext);

        refreshView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fills every row from userInfo and also resets gender and categoryIds from it, so any local
     * value not saved to userInfo is replaced.
     */
    private void refreshView() {
        // Portrait loading is isolated, so a failure there is printed and the remaining rows still
        // fill in.
        try {
            String portrait = userInfo.getPortrait();
            ImageLoader2.getInstance().loadImage(mContext, portrait, mPortraitView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mNameTv.setText(userInfo.getRealNameOrNickName());
        gender = userInfo.getGender();
        // Only gender 1 shows the male icon; any other value, including 0, shows the female one.
        mGenderImageView.setImageResource(gender == 1 ? R.drawable.gender_male_icon : R.drawable.gender_female_icon);
        mGenderTv.setText(GenderUtils.getGenderName(mContext, gender));
        mCityTv.setText(userInfo.getCityName());
        categoryIds = userInfo.getCategoryList();
        // A missing list becomes an empty one, so name lookup, the picker default and the
        // clear/addAll in updateCategory all receive a list.
        if (categoryIds == null) {
            categoryIds = new ArrayList<>();
        }
        String selectedCategory = classifyManager.getCategoryNames(categoryIds);
        LogUtil.info(TAG, "----->categoryStr: " + selectedCategory);
        mCategoryTv.setText(selectedCategory);
        mIntroduceTv.setText(userInfo.getIntroduction());
    }

    /**
     * Pick portrait from local file system
     */
    private void pickPortrait() {
        IntentNavigator.getInstance().openImagePicker(this);
    }

    /**
     * All five containers arrive here and are told apart by view id; each branch only opens a
     * screen, dialog or permission prompt, and the actual change happens in the callbacks that
     * follow.
     */
    @OnClick({R.id.portrait_container, R.id.gender_container, R.id.city_container
            , R.id.category_container, R.id.introduce_container})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.portrait_container:
                // Without read access, the permission is requested under 20001, and
                // onRequestPermissionsResult opens the picker once it is granted.
                if (AppUtils.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    pickPortrait();
                } else {
                    AppUtils.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, 20001);
                }
                break;
            case R.id.gender_container:
                showGenderDialog();
                break;
            case R.id.city_container:
                // 10001 is the request code that onActivityResult matches for the chosen region.
                IntentNavigator.getInstance().openRegionSelect(this, 10001, 1);
                break;
            case R.id.category_container:
                LogUtil.info(TAG, "----->mCategoryList: " + categoryIds);
                // categoryIds is non-null here because refreshView already ran in onCreate.
                IntentNavigator.getInstance().openCategorySelectWithDefault(this, categoryIds);
                break;
            case R.id.introduce_container:
                IntentNavigator.getInstance().openEditIntroduction(this);
                break;
        }
    }

    /**
     * Show gender select dialog
     */
    private void showGenderDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.edit_teacher_info_gender);
        // Maps the stored gender to a dialog row: gender 1 selects row 0, and any other value
        // selects row 1.
        int defaultGender = gender == 1 ? 0 : 1;
        builder.setSingleChoiceItems(getResources().getStringArray(R.array.edit_information_gender_list), defaultGender, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // This is the inverse of the mapping above. The gender field, the icon, the text
                // and userInfo change only when the server reports success.
                updateGender(which == 0 ? 1 : 0);
            }
        });
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Pick from local system return
        if (requestCode == 30002 && resultCode == Activity.RESULT_OK) { // picked from local system
            try {
                LogUtil.info(TAG, "----->REQUEST_CODE_PICK return");
                ArrayList<String> result = data.getStringArrayListExtra("select_result");
                if (result != null && result.size() > 0) {
                    String pickPath = result.get(0); // be an absolute path
                    LogUtil.info(TAG, "----->pick pickPath: " + pickPath);

                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(mContext, "com.midato.wenhuahutong.FileProvider", new File(pickPath));
                    } else {
                        uri = Uri.fromFile(new File(pickPath));
                    }
                    IntentNavigator.getInstance().cropImage(this, uri);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        else if (requestCode == 30003 && resultCode == Activity.RESULT_OK) { // Crop return
            LogUtil.info(TAG, "----->REQUEST_CODE_CROP return");
            // absolute path cropped image file
            cropPicPath = GlobalState.cropOutputPath;
            LogUtil.info(TAG, "----->mCropPicPath: " + cropPicPath);
            compressPicture(cropPicPath); // next step: compress picture
        }

        // City select return
        else if (requestCode == 10001 && resultCode == Activity.RESULT_OK) { // selected city
            String selectedRegion = data.getStringExtra("selected_region");
            // Only the second field of the returned region string becomes the city sent to the
            // server.
            city = AppUtils.getSecondField(selectedRegion);
            updateCity(city);
        }
        // Category select return
        else if (requestCode == 10004 && resultCode == Activity.RESULT_OK) { // selected category(s)
            // Names are joined with "、" for the log only, so three picks A, B, C give "A、B、C"; the
            // ids, in the same order, are what gets sent.
            List<ClassifyInfo> selectedCategory = data.getParcelableArrayListExtra("selected_category");
            if (selectedCategory != null) {
                ArrayList<Integer> selectIds = new ArrayList<>();
                String tempCategoryName = "";
                for (int i = 0; i < selectedCategory.size(); i++) {
                    ClassifyInfo categoryInfo = selectedCategory.get(i);
                    if (i == selectedCategory.size() - 1) {
                        tempCategoryName += categoryInfo.name;
                    } else {
                        tempCategoryName += categoryInfo.name + "、";
                    }

                    selectIds.add(categoryInfo.id);
                }

                // An empty selection makes no request and leaves the current categories as they
                // are.
                if (selectedCategory.size() > 0) {
                    LogUtil.info(TAG, "----->selectedCategory: " + tempCategoryName);
                    LogUtil.info(TAG, "----->selectIds: " +  selectIds);
                    updateCategory(selectIds);
                }
            }
        }

        else if (requestCode == 40002 && resultCode == Activity.RESULT_OK) {
            refreshView();
        }
        else if (requestCode == 40003 && resultCode == Activity.RESULT_OK) {
            refreshView();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 20001) {
            // Exactly one result is expected because a single permission was asked for; anything
            // else, including the empty array of a cancelled request, shows the permission
            // explanation dialog.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickPortrait();
            } else {
                AppUtils.showPermissionDialog(this, getString(R.string.permission_read_external_storage));
            }
        }
    }

    /**
     * Compress first
     */
    private void compressPicture(String picPath) {
        // The progress dialog opened here is closed by compressCallback.onFailure, by the upload
        // failure callback or by submitPortrait's callbacks.
        showProgressDialog(getString(R.string.processing));
        ArrayList<String> pathList = new ArrayList<>();
        pathList.add(picPath);
        // The result arrives in compressCallback, which moves on to uploadPortrait.
        bitmapUtils.compressPics(pathList, compressCallback);
    }

    /**
     * Upload portrait to server
     */
    private void uploadPortrait() {
        showProgressDialog(getString(R.string.uploading));
        ArrayList<String> pathList = new ArrayList<>();
        pathList.add(selectedPicPath);

        UploadImgParams uploadImgParams = new UploadImgParams(getRequestTag());
        uploadImgParams.userId = App.getInstance().getDataManager().getUserId();
        uploadImgParams.type = "user_portrait";
        uploadUtils.uploadImages(uploadImgParams, pathList, new UploadUtils.UploadCallback() {
            @Override
            public void onSuccess(ArrayList<String> uploadUrlList) {
                LogUtil.info(TAG, "----->OnUploadComplete: " + uploadUrlList.toString());
                // Only one path was uploaded, so the first URL is the portrait's remote address.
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
     * Submit portrait to server
     */
    private void submitPortrait() {
        showProgressDialog(getString(R.string.submit_ing));
        EditUserParams requestParams = new EditUserParams(getRequestTag());
        requestParams.userId = App.getInstance().getDataManager().getUserId();
        requestParams.portrait= picUrl;

        CommonRequest<CommonResult> commonRequest = new CommonRequest<>(mContext);
        commonRequest.requestWithCallback(requestParams, CommonResult.class, new ResponseCallback<CommonResult>() {
            @Override
            public void onSuccess(CommonResult commonResult) {
                hideProgressDialog();
                // A null body is reported as error 997; status 1 means the change was accepted,
                // and any other status shows the server's own error code.
                if (commonResult == null) {
                    ErrorMessages.showError(mContext, 997);
                } else if (commonResult.status == 1) {
                    LogUtil.info(TAG, "----->requestEditPortrait success");
                    // update local
                    userInfo.setPortrait(picUrl);
                    ToastUtils.showToastRes(mContext, R.string.edit_portrait_success);
                    // refreshView reloads the portrait image from the URL just stored in userInfo.
                    refreshView();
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

    /**
     * Update gender
     * @param gender '0' female, '1' male
     */
    private void updateGender(final int gender) {
        EditUserParams requestParams = new EditUserParams(getRequestTag());
        requestParams.userId = App.getInstance().getDataManager().getUserId();
        requestParams.gender = String.valueOf(gender);

        CommonRequest<CommonResult> commonRequest = new CommonRequest<>(mContext);
        commonRequest.requestQuietly(requestParams, CommonResult.class, new CommonResultListener<CommonResult>() {
            @Override
            public void onSuccess(CommonResult commonResult) {
                LogUtil.info(TAG, "----->requestEditGender success");
                userInfo.setGender(gender);
                // The qualified name is needed because the parameter shadows the field; without
                // it, the dialog's default row would keep the old value.
                EditTeacherInfoActivity.this.gender = gender;
                ToastUtils.showToastRes(mContext, R.string.edit_gender_success);
                mGenderImageView.setImageResource(gender == 1 ? R.drawable.gender_male_icon : R.drawable.gender_female_icon);
                mGenderTv.setText(GenderUtils.getGenderName(mContext, gender));
            }
        });
    }

    /**
     * Update city
     */
    private void updateCity(final String newCity) {
        // The city label and userInfo take newCity only inside onSuccess, so until then the old
        // city stays shown.
        EditUserParams requestParams = new EditUserParams(getRequestTag());
        requestParams.userId = App.getInstance().getDataManager().getUserId();
        requestParams.city = newCity;

        CommonRequest<CommonResult> commonRequest = new CommonRequest<>(mContext);
        commonRequest.requestQuietly(requestParams, CommonResult.class, new CommonResultListener<CommonResult>() {
            @Override
            public void onSuccess(CommonResult commonResult) {
                LogUtil.info(TAG, "----->requestEditCity success");
                userInfo.setCityName(newCity);
                ToastUtils.showToastRes(mContext, R.string.edit_city_success);
                mCityTv.setText(newCity);
            }
        });
    }

    /**
     * Update category
     * @param categoryList ArrayList<Integer> list of category ID
     */
    private void updateCategory(final ArrayList<Integer> categoryList) {
        EditUserParams requestParams = new EditUserParams(getRequestTag());
        requestParams.userId = App.getInstance().getDataManager().getUserId();
        requestParams.categoryList = categoryList;

        CommonRequest<CommonResult> commonRequest = new CommonRequest<>(mContext);
        commonRequest.requestQuietly(requestParams, CommonResult.class, new CommonResultListener<CommonResult>() {
            @Override
            public void onSuccess(CommonResult commonResult) {
                LogUtil.info(TAG, "----->requestEditCategory success");
                // userInfo receives the new list object itself, while categoryIds is refilled in
                // place, so the picker's next default matches the new selection.
                userInfo.setCategoryList(categoryList);
                categoryIds.clear();
                categoryIds.addAll(categoryList);
                String selectedCategory = classifyManager.getCategoryNames(categoryList);
                LogUtil.info(TAG, "---1-->categoryStr: " + selectedCategory);
                mCategoryTv.setText(selectedCategory);
                ToastUtils.showToastRes(mContext, R.string.edit_category_success);
            }
        });
    }

    /**
     * Kept as a field and passed to compressPics; it runs the step between cropping and uploading
     * the portrait.
     */
    private BitmapUtils.CompressCallback compressCallback = new BitmapUtils.CompressCallback() {
        @Override
        public void onSuccess(ArrayList<String> picPathList) {
            // Only one path was compressed, so the first entry is the file to upload.
            selectedPicPath = picPathList.get(0);
            uploadPortrait();
        }

        @Override
        public void onFailure() {
            LogUtil.error(TAG, "----->cmpPathList error");
            ToastUtils.showToastRes(mContext, R.string.process_pic_error);
            // Closes the dialog opened in compressPicture, which ends the portrait path.
            hideProgressDialog();
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button closes the screen and reports the item as handled; other items
        // go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
