/*
 * Builds explicit Intents for the app's screens and services, fills them with string-keyed extras
 * and starts them from the caller's Context, Activity or Fragment, all through one lazily created
 * shared instance. Many openers call checkIsLogin first; it opens the login screen itself and
 * returns false for a logged-out user, so the target then never opens. Screens that hand data back
 * start under fixed request codes that the caller's onActivityResult must test, and the system
 * crop flow leaves its output path in GlobalState. openPushTarget, openBanner, openMsgByDetailType
 * and openPush map a type code from a push, banner or message onto these same openers.
 */
package com.midato.wenhuahutong.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;
import com.aliyun.svideo.sdk.external.struct.snap.AliyunSnapVideoParam;
import com.aliyun.svideo.snap.record.AliyunVideoRecorder;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.GlobalState;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.imageselect.MultiImageSelectorActivity;
import com.midato.wenhuahutong.custom.photoview.PhotoPagerActivity;
import com.midato.wenhuahutong.custom.photoview.PhotoPreviewActivity;
import com.midato.wenhuahutong.model.AnswerInfo;
import com.midato.wenhuahutong.model.Banner;
import com.midato.wenhuahutong.model.ClassifyInfo;
import com.midato.wenhuahutong.model.CommonStoreItemInfo;
import com.midato.wenhuahutong.model.ContactUserInfo;
import com.midato.wenhuahutong.model.MsgInfo;
import com.midato.wenhuahutong.model.NewsInfo;
import com.midato.wenhuahutong.model.OfferInfo;
import com.midato.wenhuahutong.model.PoetryInfo;
import com.midato.wenhuahutong.model.PostInfo;
import com.midato.wenhuahutong.model.QuestionInfo;
import com.midato.wenhuahutong.model.ShippingAddress;
import com.midato.wenhuahutong.model.SimpleUserInfo;
import com.midato.wenhuahutong.model.StoreBlockInfo;
import com.midato.wenhuahutong.model.TopicInfo;
import com.midato.wenhuahutong.model.TransmitInfo;
import com.midato.wenhuahutong.model.VideoDetailInfo;
import com.midato.wenhuahutong.model.WorksInfo;
import com.midato.wenhuahutong.model.temp.AuctionApplyTemp;
import com.midato.wenhuahutong.network.gsonbean.result.PushResult;
import com.midato.wenhuahutong.service.CheckVersionService;
import com.midato.wenhuahutong.service.SilentUpdateService;
import com.midato.wenhuahutong.ui.MainActivity;
import com.midato.wenhuahutong.ui.PublishActivity;
import com.midato.wenhuahutong.ui.auction.ApplyAuctionActivity;
import com.midato.wenhuahutong.ui.auction.AuctionDetailActivity;
import com.midato.wenhuahutong.ui.auction.AuctionListActivity;
import com.midato.wenhuahutong.ui.auction.AuctionSessionActivity;
import com.midato.wenhuahutong.ui.auction.AuctionSettingsActivity;
import com.midato.wenhuahutong.ui.auction.BindPhoneDialogFragment;
import com.midato.wenhuahutong.ui.auction.MySubmitAuctionActivity;
import com.midato.wenhuahutong.ui.auction.OfferPriceHistoryActivity;
import com.midato.wenhuahutong.ui.auction.SubmitInfoActivity;
import com.midato.wenhuahutong.ui.auction.UploadAuctionDialogFragment;
import com.midato.wenhuahutong.ui.explore.AddUserActivity;
import com.midato.wenhuahutong.ui.explore.PostDetailActivity;
import com.midato.wenhuahutong.ui.explore.PostOfPoetryActivity;
import com.midato.wenhuahutong.ui.explore.PublishPostActivity;
import com.midato.wenhuahutong.ui.explore.PublishTransmitActivity;
import com.midato.wenhuahutong.ui.home.CommonRankListActivity;
import com.midato.wenhuahutong.ui.home.UploadWorksDialogFragment;
import com.midato.wenhuahutong.ui.im.BlackListActivity;
import com.midato.wenhuahutong.ui.im.ContactActivity;
import com.midato.wenhuahutong.ui.im.ContactUserDetailActivity;
import com.midato.wenhuahutong.ui.im.GroupDetailActivity;
import com.midato.wenhuahutong.ui.im.GroupMemberActivity;
import com.midato.wenhuahutong.ui.im.MyGroupListActivity;
import com.midato.wenhuahutong.ui.im.SelectGroupMemberActivity;
import com.midato.wenhuahutong.ui.login.CompleteInfoActivity;
import com.midato.wenhuahutong.ui.login.LoginActivity;
import com.midato.wenhuahutong.ui.login.RegisterActivity;
import com.midato.wenhuahutong.ui.login.ResetPswActivity;
import com.midato.wenhuahutong.ui.login.SMSCodeAuthActivity;
import com.midato.wenhuahutong.ui.login.SplashActivity;
import com.midato.wenhuahutong.ui.login.StartActivity;
import com.midato.wenhuahutong.ui.mine.ApplyTeacherActivity;
import com.midato.wenhuahutong.ui.mine.CustomerCenterActivity;
import com.midato.wenhuahutong.ui.mine.DealPanelActivity;
import com.midato.wenhuahutong.ui.mine.EditStudentInfoActivity;
import com.midato.wenhuahutong.ui.mine.EditTeacherInfoActivity;
import com.midato.wenhuahutong.ui.mine.EditUserInfoFieldActivity;
import com.midato.wenhuahutong.ui.mine.FieldDetailActivity;
import com.midato.wenhuahutong.ui.mine.InputFieldActivity;
import com.midato.wenhuahutong.ui.mine.StudentPanelActivity;
import com.midato.wenhuahutong.ui.mine.followfans.FollowOrFansActivity;
import com.midato.wenhuahutong.ui.mine.membership.MemberPriceActivity;
import com.midato.wenhuahutong.ui.mine.membership.MemberStateActivity;
import com.midato.wenhuahutong.ui.mine.myauction.AuctionOrderDetailActivity;
import com.midato.wenhuahutong.ui.mine.myauction.MyAuctionActivity;
import com.midato.wenhuahutong.ui.mine.myauction.SubmitExpressActivity;
import com.midato.wenhuahutong.ui.mine.myauction.selectexpress.SelectExpressActivity;
import com.midato.wenhuahutong.ui.mine.mycollection.MyCollectionActivity;
import com.midato.wenhuahutong.ui.mine.myteacher.TeacherListActivity;
import com.midato.wenhuahutong.ui.mine.wallet.MyWalletActivity;
import com.midato.wenhuahutong.ui.mine.wallet.WalletDetailInfoActivity;
import com.midato.wenhuahutong.ui.mine.wallet.WalletDetailListActivity;
import com.midato.wenhuahutong.ui.mount.MountDetailActivity;
import com.midato.wenhuahutong.ui.mount.MountHomeActivity;
import com.midato.wenhuahutong.ui.mount.MyMountActivity;
import com.midato.wenhuahutong.ui.mount.UploadMountActivity;
import com.midato.wenhuahutong.ui.msg.CommentOrLikeListActivity;
import com.midato.wenhuahutong.ui.msg.CommonMsgActivity;
import com.midato.wenhuahutong.ui.msg.MsgDetailActivity;
import com.midato.wenhuahutong.ui.msg.MsgScrollActivity;
import com.midato.wenhuahutong.ui.msg.MyFollowApplyActivity;
import com.midato.wenhuahutong.ui.news.NewsClassifyActivity;
import com.midato.wenhuahutong.ui.news.NewsDetailActivity;
import com.midato.wenhuahutong.ui.news.NewsEditorActivity;
import com.midato.wenhuahutong.ui.news.NewsListActivity;
import com.midato.wenhuahutong.ui.order.AllBuyOrderListActivity;
import com.midato.wenhuahutong.ui.payment.PayResultActivity;
import com.midato.wenhuahutong.ui.poetry.ErrorCorrectionActivity;
import com.midato.wenhuahutong.ui.poetry.PoetryAuthorActivity;
import com.midato.wenhuahutong.ui.poetry.PoetryDetailActivity;
import com.midato.wenhuahutong.ui.poetry.PoetryOfAuthorSearchActivity;
import com.midato.wenhuahutong.ui.poetry.PoetryQueryWordActivity;
import com.midato.wenhuahutong.ui.poetry.PoetrySearchActivity;
import com.midato.wenhuahutong.ui.poetry.PoetrySharePrepareActivity;
import com.midato.wenhuahutong.ui.profile.HomePageActivity;
import com.midato.wenhuahutong.ui.profile.WorksGalleryFlowActivity;
import com.midato.wenhuahutong.ui.qr.MyQRCodeActivity;
import com.midato.wenhuahutong.ui.qr.QRCaptureActivity;
import com.midato.wenhuahutong.ui.question.AnswerDetailActivity;
import com.midato.wenhuahutong.ui.question.ApplyQuestionActivity;
import com.midato.wenhuahutong.ui.question.QuestionDetailActivity;
import com.midato.wenhuahutong.ui.question.QuestionListActivity;
import com.midato.wenhuahutong.ui.question.WriteAnswerActivity;
import com.midato.wenhuahutong.ui.search.SearchActivity;
import com.midato.wenhuahutong.ui.search.SearchContainerActivity;
import com.midato.wenhuahutong.ui.search.SearchForContactActivity;
import com.midato.wenhuahutong.ui.search.SearchListActivity;
import com.midato.wenhuahutong.ui.settings.AboutUsActivity;
import com.midato.wenhuahutong.ui.settings.AccountSecurityActivity;
import com.midato.wenhuahutong.ui.settings.BindPhoneInfoActivity;
import com.midato.wenhuahutong.ui.settings.ModifyPswActivity;
import com.midato.wenhuahutong.ui.settings.NeedUpdateActivity;
import com.midato.wenhuahutong.ui.settings.ReportActivity;
import com.midato.wenhuahutong.ui.settings.SetPswActivity;
import com.midato.wenhuahutong.ui.settings.SettingActivity;
import com.midato.wenhuahutong.ui.settings.WebViewActivity;
import com.midato.wenhuahutong.ui.settings.inputphone.InputPhoneActivity;
import com.midato.wenhuahutong.ui.settings.selectarea.SelectRegionActivity;
import com.midato.wenhuahutong.ui.settings.selectcategory.SelectCategoryActivity;
import com.midato.wenhuahutong.ui.settings.selectinterest.RecmdInterestUserActivity;
import com.midato.wenhuahutong.ui.settings.selectinterest.SelectInterestActivity;
import com.midato.wenhuahutong.ui.settings.shippingaddress.EditShippingAddressActivity;
import com.midato.wenhuahutong.ui.settings.shippingaddress.ShippingAddressActivity;
import com.midato.wenhuahutong.ui.share.CommonShareChatInfo;
import com.midato.wenhuahutong.ui.share.ShareMainActivity;
import com.midato.wenhuahutong.ui.store.ExpressTraceActivity;
import com.midato.wenhuahutong.ui.store.GoodsDetailActivity;
import com.midato.wenhuahutong.ui.store.GoodsGroupActivity;
import com.midato.wenhuahutong.ui.store.GoodsOrderDetailActivity;
import com.midato.wenhuahutong.ui.store.PayActivity;
import com.midato.wenhuahutong.ui.store.PreOrderActivity;
import com.midato.wenhuahutong.ui.store.ShoppingCartActivity;
import com.midato.wenhuahutong.ui.student.StudentListActivity;
import com.midato.wenhuahutong.ui.topic.AttentionTopicListActivity;
import com.midato.wenhuahutong.ui.topic.JoinTopicListActivity;
import com.midato.wenhuahutong.ui.topic.TopicDetailActivity;
import com.midato.wenhuahutong.ui.topic.TopicListActivity;
import com.midato.wenhuahutong.ui.video.LocalVideoPlayActivity;
import com.midato.wenhuahutong.ui.video.MyBuyVideoListActivity;
import com.midato.wenhuahutong.ui.video.PublishShortVideoActivity;
import com.midato.wenhuahutong.ui.video.ShortVideoFullPlayListActivity;
import com.midato.wenhuahutong.ui.video.VideoBuyActivity;
import com.midato.wenhuahutong.ui.video.VideoDetailActivity;
import com.midato.wenhuahutong.ui.video.VideoListActivity;
import com.midato.wenhuahutong.ui.word.LatestWordActivity;
import com.midato.wenhuahutong.ui.word.MyWordActivity;
import com.midato.wenhuahutong.ui.word.PublishWordActivity;
import com.midato.wenhuahutong.ui.word.SelectWordFontActivity;
import com.midato.wenhuahutong.ui.word.WordClassifyActivity;
import com.midato.wenhuahutong.ui.word.WordDetailActivity;
import com.midato.wenhuahutong.ui.word.WordHomeActivity;
import com.midato.wenhuahutong.ui.word.WordIntroduceActivity;
import com.midato.wenhuahutong.ui.word.WordSearchActivity;
import com.midato.wenhuahutong.ui.word.WordSettingActivity;
import com.midato.wenhuahutong.ui.works.CommonCommentListActivity;
import com.midato.wenhuahutong.ui.works.InputSizeActivity;
import com.midato.wenhuahutong.ui.works.MyWorksGalleryListActivity;
import com.midato.wenhuahutong.ui.works.MyWorksGridActivity;
import com.midato.wenhuahutong.ui.works.MyWorksOrderActivity;
import com.midato.wenhuahutong.ui.works.UploadWorksActivity;
import com.midato.wenhuahutong.ui.works.WorksDetailActivity;
import com.midato.wenhuahutong.ui.works.WorksOrderDetailActivity;
import com.midato.wenhuahutong.ui.works.WorksPreOrderActivity;
import com.midato.wenhuahutong.ui.works.WorksRankActivity;
import com.midato.wenhuahutong.ui.works.WorksRecommendListActivity;
import com.midato.wenhuahutong.ui.works.WorksSellFlowActivity;
import com.yalantis.ucrop.UCrop;

import io.rong.imkit.RongIM;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

/**
 * The instance keeps no per-call state of its own; everything it reads besides its arguments comes
 * from shared holders such as App's data manager, ActivityStack, UserLevelManager and GlobalState.
 * Calling a method on any reference returned by getInstance is therefore the same as calling it on
 * any other, which is why some methods below call getInstance() on themselves.
 */
public class IntentNavigator {
    /**
     * Tag for LogUtil calls, taken from the class's simple name so log lines can be filtered by
     * it.
     */
    private static final String logTag = IntentNavigator.class.getSimpleName();
    /**
     * volatile is what makes the double-checked locking in getInstance correct: without it another
     * thread could see a non-null reference before the constructor's writes are visible.
     */
    private volatile static IntentNavigator instance;

    /**
     * Private so the only way to get an instance is getInstance, keeping one shared object per
     * process.
     */
    private IntentNavigator() {
    }

    /**
     * The first null test runs without a lock so that, once the instance exists, callers never pay
     * for synchronisation. The second test inside the lock stops two threads that both saw null
     * from each creating an instance; only the first to enter the block assigns it.
     */
    public static IntentNavigator getInstance() {
        if (instance == null) {
            synchronized (IntentNavigator.class) {
                if (instance == null) {
                    instance = new IntentNavigator();
                }
            }
        }
        return instance;
    }



    /**
     * The message/rfc822 type limits the chooser to apps that declare they handle mail. When
     * author is null the CC extra is put as null rather than left out. There is no resolveActivity
     * check here, so with no handler installed startActivity throws ActivityNotFoundException to
     * the caller.
     */
    public void sendEmail(Context context, String address, String title, String text, String author) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_CC, author == null ? null : new String[]{author});
        intent.setType("message/rfc822");
        context.startActivity(intent);
    }

    /**
     * Used as a guard by most login-only openers: a true result lets the caller continue, a false
     * result means the login screen has already been started. If the data manager throws, the
     * exception is printed and false is returned without opening the login screen, so the caller
     * silently does nothing.
     */
    public boolean checkIsLogin(Context context) {
        LogUtil.info(logTag, "----->checkIsLogin");
        try {
            boolean result = App.getInstance().getDataManager().isLogin();
            if (result) {
                return true;
            } else {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reports only whether ActivityStack holds a current activity; it opens nothing. Any exception
     * from the stack is printed and treated as not started.
     */
    public boolean checkIsStart() {
        LogUtil.info(logTag, "----->checkIsStart");
        try {
            if (ActivityStack.getInstance().currentActivity() != null) {
                LogUtil.info(logTag, "----->started and ok");
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Unlike checkIsLogin this has no side effect and no exception handling; it returns the data
     * manager's VIP flag directly.
     */
    public boolean checkIsPaidUser() {
        LogUtil.info(logTag, "----->checkIsPaidUser");
        return App.getInstance().getDataManager().isVip();
    }

    /**
     * The single-image overloads all go through startImagePicker with mode 0 and a maximum of 1;
     * unless a request code is passed, the result comes back under 30002.
     */
    public void openImagePicker(Activity activity) {
        openImagePicker(activity, 30002);
    }

    public void openImagePicker(Activity activity, boolean supportGif) {
        openImagePicker(activity, supportGif, 30002);
    }

    public void openImagePicker(Activity activity, int requestCode) {
        startImagePicker(activity, 0, 1, null, false, requestCode);
    }

    public void openImagePicker(Activity activity, boolean supportGif,int requestCode){
        startImagePicker(activity, 0, 1, null, supportGif, requestCode);
    }

    /**
     * Multi-select overloads use mode 1 with the caller's maximum and always return under 30002.
     * oldPaths lists images to show as already selected when the picker opens.
     */
    public void openImagePicker(Activity activity, ArrayList<String> oldPaths, int maxSelectNum) {
        startImagePicker(activity, 1, maxSelectNum, oldPaths, false, 30002);
    }

    public void openImagePicker(Activity activity, ArrayList<String> oldPaths, int maxSelectNum, boolean supportGif) {
        startImagePicker(activity, 1, maxSelectNum, oldPaths, supportGif, 30002);
    }

    /**
     * Shared body of every openImagePicker overload. When READ_EXTERNAL_STORAGE is not granted it
     * only asks for it under request code 20001 and returns; the picker is not opened on that call
     * and nothing here opens it after the grant, so the caller must call again from its permission
     * result. With permission, the picker always shows the camera entry and returns its result
     * under requestCode.
     */
    private void startImagePicker(Activity activity, int mode, int maxSelectNum, ArrayList<String> oldPaths, boolean supportGif, int requestCode) {
        boolean permissionGot = AppUtils.checkPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (!permissionGot) {
            AppUtils.requestPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE, 20001);
        } else {
            Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
            intent.putExtra("show_camera", true);
            intent.putExtra("select_mode", mode);
            intent.putExtra("max_select_count", maxSelectNum);
            intent.putExtra("support_gif", supportGif);
            // A null or empty list sends no default_result extra at all, so the picker starts with
            // nothing preselected instead of receiving an empty list.
            if (oldPaths != null && oldPaths.size() > 0) {
                intent.putExtra("default_result", oldPaths);
            }
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Square crop with a fixed 500 by 500 pixel output.
     */
    public void cropImage(Activity activity, Uri uri) {
        startCropActivity(activity, uri, 1, 1, 500, 500);
    }

    /**
     * Output width stays 500 and height follows the ratio with integer division: 4:3 gives 500*3/4
     * = 375, 16:9 gives 500*9/16 = 281 (281.25 truncated). widthScale must not be 0, since the
     * division would throw ArithmeticException.
     */
    public void cropImage(Activity activity, Uri uri, int widthScale, int heightScale) {
        startCropActivity(activity, uri, widthScale, heightScale, 500, 500 * heightScale / widthScale);
    }

    /**
     * 启动剪图
     */
    private void startCropActivity(Activity activity, Uri uri, int widthScale, int heightScale, int outWidth, int outHeight) {
        // The extension of the source path decides the output file's extension. A failure while
        // reading it is only printed, and an empty result falls back to ".jpg"; the dot is part of
        // the fallback because the value is appended straight after "_crop" below.
        String fileExtension = "";

        try {
            fileExtension = AppUtils.getFileExtension(uri.getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(fileExtension)) {
            fileExtension = ".jpg";
        }
        LogUtil.info(logTag, "----->fileType: " + fileExtension);

        // This action string is not part of the public Android SDK, so it only works when an
        // installed app happens to declare it; the resolveActivity test below is what keeps an
        // unhandled intent from throwing.
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Lets the receiving crop app read the source Uri even when it is a content Uri owned by
        // this app.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");

        intent.putExtra("crop", true);
        intent.putExtra("aspectX", widthScale);
        intent.putExtra("aspectY", heightScale);
        intent.putExtra("outputX", outWidth);
        intent.putExtra("outputY", outHeight);

        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra("scale", true);// 黑边
        // With return-data false the cropped bitmap is not sent back in the result extras; the
        // crop app writes to the "output" Uri, whose path the caller reads from
        // GlobalState.cropOutputPath.
        intent.putExtra("return-data", false);

        // The crop directory has to exist before its path is handed to the other app as a write
        // target.
        FileStorage.createDir(FileStorage.getCropPath());
        // The output path is kept in GlobalState.cropOutputPath because the result does not carry it.
        // Each call overwrites that field, so only the most recent crop can be found. The random
        // UUID keeps crop files from replacing each other, e.g. "<uuid>_crop.png".
        GlobalState.cropOutputPath = FileStorage.getCropPath() + UUID.randomUUID() + "_crop" + fileExtension;
        Uri out = Uri.fromFile(new File(GlobalState.cropOutputPath));

        intent.putExtra("output", out);
        // If no installed app handles the crop action, nothing starts and no result for 30003 ever
        // arrives. GlobalState.cropOutputPath has still been set.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, 30003);
        }
    }

    /**
     * perfectSquare false passes 0 for both scales, which startUCrop treats as free-style cropping
     * with no fixed ratio.
     */
    public void cropImageFile(Activity activity, String srcFile, boolean perfectSquare) {
        if (perfectSquare) {
            startUCrop(activity, srcFile, 1, 1);
        } else {
            startUCrop(activity, srcFile, 0, 0);
        }
    }

    /**
     * Crops with the UCrop library instead of a system intent. The output file goes to the app
     * cache directory, named by the current time in milliseconds with .png for PNG sources and
     * .jpg otherwise, and is compressed in the matching format at quality 100 so no further loss
     * is added. The result arrives in activity.onActivityResult under UCrop's own request code,
     * not under any code used elsewhere in this class.
     */
    public void startUCrop(Activity activity, String path, int widthScale, int heightScale) {
        boolean isPng = ImageUtils.isPngFile(path);
        UCrop uCrop = UCrop.of(Uri.fromFile(new File(path)), Uri.fromFile(new File(activity.getCacheDir(), System.currentTimeMillis() + (isPng ? ".png" : ".jpg"))));

        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(isPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);
        options.setAllowedGestures(1, 2, 3);
        options.setMaxScaleMultiplier(3);

        // A fixed aspect ratio is used only when both scales are positive; a zero or negative
        // value on either side turns on free-style cropping instead.
        if (widthScale > 0 && heightScale > 0) {
            options.setFreeStyleCropEnabled(false);
            uCrop.withAspectRatio(widthScale,heightScale);
        } else {
            options.setFreeStyleCropEnabled(true);
        }

        uCrop.withOptions(options);
        uCrop.start(activity);
    }

    /**
     * Opens the preview at the first image with back acting as cancel and returns under 30006. The
     * four-argument overload returns under 30005, so the caller must test the code that matches
     * the overload it used.
     */
    public void previewImages(Activity activity, ArrayList<String> paths) {
        Intent intent = new Intent(activity, PhotoPreviewActivity.class);
        intent.putExtra("images", paths);
        intent.putExtra("selection", 0);
        intent.putExtra("is_select_all", true);
        intent.putExtra("is_back_cancel", true);
        activity.startActivityForResult(intent, 30006);
    }

    /**
     * Same screen at the first image, but with is_back_cancel false and request code 30005.
     */
    public void previewImagesReturnOnBack(Activity activity, ArrayList<String> paths) {
        previewImages(activity, paths, 0, false);
    }

    /**
     * selection is the index shown first, e.g. 2 opens on the third image; is_select_all is always
     * true from this class.
     */
    public void previewImages(Activity activity, ArrayList<String> paths, int selection, boolean isBackCancel) {
        Intent intent = new Intent(activity, PhotoPreviewActivity.class);
        intent.putExtra("images", paths);
        intent.putExtra("selection", selection);
        intent.putExtra("is_select_all", true);
        intent.putExtra("is_back_cancel", isBackCancel);
        activity.startActivityForResult(intent, 30005);
    }

    /**
     * Treats the uri as a network image, since isLocalPic is false.
     */
    public void viewImage(Context context, String uri, String watermarkText) {
        viewImage(context, uri, watermarkText, false);
    }

    /**
     * An empty or null uri opens nothing. Otherwise the single uri becomes a one-element list for
     * the pager, which gets no selection extra and starts on its only image.
     */
    public void viewImage(Context context, String uri, String watermarkText, boolean isLocalPic) {
        if (TextUtils.isEmpty(uri)) return;
        ArrayList<String> paths = new ArrayList<>();
        paths.add(uri);
        openPhotoPager(context, paths, watermarkText, isLocalPic);
    }

    /**
     * 查看网络图片的通用方法，可支持图片分享到聊天
     */
    public void viewImage(Context context, String uri, String watermarkText, View shareView, boolean isLocalPic, boolean isNeedToShareToChat) {
        if (TextUtils.isEmpty(uri)) return;
        ArrayList<String> paths = new ArrayList<>();
        paths.add(uri);
        openPhotoPager(context, paths, watermarkText, shareView, -1, 0, isLocalPic, isNeedToShareToChat);
    }

    /**
     * This private variant sends no selection extra, so the pager starts at whatever index it uses
     * by default.
     */
    private void openPhotoPager(Context context, ArrayList<String> uris, String watermarkText, boolean isLocalPic) {
        Intent intent = new Intent(context, PhotoPagerActivity.class);
        intent.putExtra("images", uris);
        intent.putExtra("isLocalPic", isLocalPic);
        intent.putExtra("water_mask_text", watermarkText);
        context.startActivity(intent);
    }

    /**
     * 查看图片的通用方法
     *
     * @param context
     * @param paths         路径集合, 本地或网络
     * @param watermarkText 水印文本
     * @param selection     初始位置
     * @param isLocal       图片路径是否是本地
     */
    public void openPhotoPager(Context context, ArrayList<String> paths, String watermarkText, int selection, boolean isLocal) {
        Intent intent = new Intent(context, PhotoPagerActivity.class);
        intent.putExtra("images", paths);
        intent.putExtra("selection", selection);
        intent.putExtra("isLocalPic", isLocal);
        intent.putExtra("water_mask_text", watermarkText);
        context.startActivity(intent);
    }

    /**
     * 查看网络图片的通用方法
     *
     * @param context
     * @param uris                          图片路径
     * @param watermarkText                 水印文字
     * @param shareControl                  共享控件
     * @param pos                           列表中的位置
     * @param selection                     当前查看的图片索引
     * @param isLocalPic                    是否加载本地图片
     * @param isNeedCustomShareAnimation    是否需要分享动画
     */
    public void openPhotoPager(Context context, ArrayList<String> uris, String watermarkText, View shareControl, int pos, int selection, boolean isLocalPic,boolean isNeedCustomShareAnimation) {
        Intent intent = new Intent(context, PhotoPagerActivity.class);
        intent.putExtra("images", uris);
        intent.putExtra("selection", selection);
        intent.putExtra("isLocalPic", isLocalPic);
        intent.putExtra("water_mask_text", watermarkText);

        // 跳转动画
        if (context instanceof AppCompatActivity) {
            intent.putExtra("adapter_position", pos);
            intent.putExtra("isNeedCustomShareAnimation", isNeedCustomShareAnimation);
            AppCompatActivity appCompatActivity = (AppCompatActivity) context;
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(appCompatActivity, shareControl, ViewCompat.getTransitionName(shareControl));
            context.startActivity(intent, options.toBundle());
        }
        // 普通动画
        else {
            context.startActivity(intent);
        }
    }


    /**
     * Opens the in-app web view with no share icon.
     */
    public void openWebPage(Context context, String title, String url) {
        openWebPage(context, title, url, null);
    }

    public void openWebPage(Context context, String title, String url, String shareIconUrl) {
        if (TextUtils.isEmpty(url)) return;
        if (!url.toLowerCase().startsWith("http") && Patterns.WEB_URL.matcher(url).find()) {
            url = "http://" + url;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("pic_url", shareIconUrl);
        context.startActivity(intent);
    }

    /**
     * ACTION_DIAL only fills the dialer with the number and needs no call permission. Any failure,
     * such as no dialer being installed, is printed and ignored.
     */
    public void dialPhone(Context context,String phoneNum){
        try{
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * This and the other fixed-document openers below pass a constant url and a localised title
     * through openWebPage; the constants already start with "http", so no prefix is added.
     * openCommonProblem is the only one that also passes a share icon.
     */
    public void openUserAgreement(Context context) {
        openWebPage(context, context.getString(R.string.setting_about_us_user_agreement), "http://public.example/doc/%E7%94%A8%E6%88%B7%E5%8D%8F%E8%AE%AE.htm");
    }

    public void openPrivacyPolicy(Context context) {
        openWebPage(context, context.getString(R.string.setting_about_us_user_privacy), "http://public.example/doc/%E9%9A%90%E7%A7%81%E5%A3%B0%E6%98%8E.htm");
    }

    public void openAuctionFlow(Context context) {
        openWebPage(context, context.getString(R.string.auction_flow_title), "http://public.example/doc/%E6%8B%8D%E5%8D%96%E6%B5%81%E7%A8%8B.htm");
    }

    public void openAuctionNotice(Context context) {
        openWebPage(context, context.getString(R.string.auction_notice_title), "http://public.example/doc/%E6%8B%8D%E5%8D%96%E9%A1%BB%E7%9F%A5.htm");
    }

    public void openAuctionAgreement(Context context) {
        openWebPage(context, context.getString(R.string.auction_agreement_title), "http://public.example/doc/%E7%AB%9E%E6%8B%8D%E6%9C%8D%E5%8A%A1%E5%8D%8F%E8%AE%AE.htm");
    }

    public void openCommonProblem(Context context) {
        openWebPage(context, context.getString(R.string.common_problem_title), "http://information.example/banner/miji/common_problem.html", "http://user-public.example/apk_product/app-icon.jpg");
    }

    /**
     * type and uid are passed through untouched; how a type value is read is up to ReportActivity.
     */
    public void openReport(Context context, int type, String uid) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("report_type", type);
        intent.putExtra("reported_id", uid);
        context.startActivity(intent);
    }

    public void openRegister(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    /**
     * set_password is only put when psw is non-empty, so the verification screen can tell by the
     * presence of the key whether a password accompanies the code.
     */
    public void openSmsCodeAuth(Context context, int scene, String phoneNum, String code, String psw) {
        Intent intent = new Intent(context, SMSCodeAuthActivity.class);
        intent.putExtra("scene_type", scene);
        intent.putExtra("phone", phoneNum);
        intent.putExtra("code_session", code);
        if (!TextUtils.isEmpty(psw)) {
            intent.putExtra("set_password", psw);
        }
        context.startActivity(intent);
    }

    public void openLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }


    /**
     * FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK; with both,
     * the existing task is emptied and the login screen becomes its only activity, so back leaves
     * the app instead of returning to a signed-in screen.
     */
    public void openLoginClearTask(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public void openMainClearTask(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Finishes every activity ActivityStack tracks before starting the new root, so activities in
     * other tasks that the clear-task flags would not reach are closed too.
     */
    public void openStartClearTask(Context context) {
        ActivityStack.getInstance().finishAll();
        Intent intent = new Intent(context, StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public void openSplashClearTask(Context context) {
        ActivityStack.getInstance().finishAll();
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Same task reset as openSplashClearTask, with the push payload carried to the splash screen
     * under push_data so it can be handled after startup.
     */
    public void openSplashWithPush(Context context, PushResult pushResult) {
        ActivityStack.getInstance().finishAll();
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("push_data", pushResult);
        context.startActivity(intent);
    }

    public void openCompleteInfo(Context context) {
        Intent intent = new Intent(context, CompleteInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * The reset screen reads phone, code_session and auth_code, while openSetPassword below uses
     * phone_number, sms_code_session and sms_code for similar values; each set of keys must match
     * its own screen.
     */
    public void openResetPassword(Context context, String phoneNum, String codeSession, String code) {
        Intent intent = new Intent(context, ResetPswActivity.class);
        intent.putExtra("phone", phoneNum);
        intent.putExtra("code_session", codeSession);
        intent.putExtra("auth_code", code);
        context.startActivity(intent);
    }

    public void openBindPhone(Context context) {
        Intent intent = new Intent(context, BindPhoneInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * The three phone-input openers share one screen and differ only in scene_type: 3 here, 4 for
     * changing the phone and 2 for a forgotten password. openSmsCodeAuth also takes a scene_type
     * value, so these numbers have to agree with what the later screens expect.
     */
    public void openBindPhoneInput(Context context) {
        Intent intent = new Intent(context, InputPhoneActivity.class);
        intent.putExtra("scene_type", 3);
        context.startActivity(intent);
    }

    public void openChangePhoneInput(Context context) {
        Intent intent = new Intent(context, InputPhoneActivity.class);
        intent.putExtra("scene_type", 4);
        context.startActivity(intent);
    }

    public void openForgotPasswordPhoneInput(Context context) {
        Intent intent = new Intent(context, InputPhoneActivity.class);
        intent.putExtra("scene_type", 2);
        context.startActivity(intent);
    }

    public void openSetPassword(Context context, String phoneNum, String codeSession, String authCode) {
        Intent intent = new Intent(context, SetPswActivity.class);
        intent.putExtra("phone_number", phoneNum);
        intent.putExtra("sms_code_session", codeSession);
        intent.putExtra("sms_code", authCode);
        context.startActivity(intent);
    }

    public void openModifyPassword(Context context) {
        Intent intent = new Intent(context, ModifyPswActivity.class);
        context.startActivity(intent);
    }

    public void openAccountSecurity(Context context) {
        Intent intent = new Intent(context, AccountSecurityActivity.class);
        context.startActivity(intent);
    }

    public void openAuctionList(Context context) {
        Intent intent = new Intent(context, AuctionListActivity.class);
        context.startActivity(intent);
    }

    public void openAuctionDetail(Context context, String auctionId) {
        Intent intent = new Intent(context, AuctionDetailActivity.class);
        intent.putExtra("auction_id", auctionId);
        context.startActivity(intent);
    }

    public void openAuctionSession(Context context, String sessionId) {
        Intent intent = new Intent(context, AuctionSessionActivity.class);
        intent.putExtra("auction_session_id", sessionId);
        context.startActivity(intent);
    }

    /**
     * The list goes as a parcelable array list, so OfferInfo must be Parcelable and the whole list
     * travels inside the intent.
     */
    public void openOfferHistory(Context context, ArrayList<OfferInfo> infoList) {
        Intent intent = new Intent(context, OfferPriceHistoryActivity.class);
        intent.putParcelableArrayListExtra("offer_list", infoList);
        context.startActivity(intent);
    }

    /**
     * An empty or null id opens nothing. The private message variant below skips this test and
     * takes the id from msgInfo.extra.
     */
    public void openWorksDetail(Context context, String worksUid) {
        if (TextUtils.isEmpty(worksUid)) return;
        Intent intent = new Intent(context, WorksDetailActivity.class);
        intent.putExtra("works_id", worksUid);
        context.startActivity(intent);
    }

    /**
     * Besides the works id it passes the whole message, so the detail screen can act on the
     * message's other fields.
     */
    private void openWorksDetailFromMsg(Context context, MsgInfo msgInfo) {
        if (msgInfo == null) return;
        Intent intent = new Intent(context, WorksDetailActivity.class);
        intent.putExtra("works_id", msgInfo.extra);
        intent.putExtra("msg_info", msgInfo);
        context.startActivity(intent);
    }

    /**
     * Login-gated; unlike openWorksDetail there is no empty-id test.
     */
    public void openWorksPreOrder(Context context, String worksUid) {
        if (checkIsLogin(context)) {
            Intent intent = new Intent(context, WorksPreOrderActivity.class);
            intent.putExtra("works_id", worksUid);
            context.startActivity(intent);
        }
    }

    /**
     * The public form always opens the orders view with is_seller true; false is only reachable
     * through the private overload.
     */
    public void openMyWorksOrders(Context context) {
        openMyWorksOrders(context, true);
    }

    private void openMyWorksOrders(Context context, boolean isSeller) {
        if (checkIsLogin(context)) {
            Intent intent = new Intent(context, MyWorksOrderActivity.class);
            intent.putExtra("is_seller", isSeller);
            context.startActivity(intent);
        }
    }

    public void openAllBuyOrders(Context context) {
        if (checkIsLogin(context)) {
            context.startActivity(new Intent(context, AllBuyOrderListActivity.class));
        }
    }

    public void openWorksOrderDetail(Context context, String orderId, boolean isSeller) {
        Intent intent = new Intent(context, WorksOrderDetailActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("is_seller", isSeller);
        context.startActivity(intent);
    }

    public void openWorksRank(Context context) {
        Intent intent = new Intent(context, WorksRankActivity.class);
        context.startActivity(intent);
    }

    /**
     * The request url travels under the key query_type; an empty or null value opens nothing.
     */
    public void openCommonRankList(Context context, String listTitle, String requestUrl) {
        if (TextUtils.isEmpty(requestUrl)) return;
        Intent intent = new Intent(context, CommonRankListActivity.class);
        intent.putExtra("title", listTitle);
        intent.putExtra("query_type", requestUrl);
        context.startActivity(intent);
    }

    public void openWorksRecommend(Context context, ClassifyInfo classifyInfo) {
        Intent intent = new Intent(context, WorksRecommendListActivity.class);
        intent.putExtra("category", classifyInfo);
        context.startActivity(intent);
    }

    /**
     * target_user_id is only put for a non-empty id, so the flow screen can tell by its absence
     * that no user was given.
     */
    public void openWorksSellFlow(Context context, String userId) {
        Intent intent = new Intent(context, WorksSellFlowActivity.class);
        if (!TextUtils.isEmpty(userId)) {
            intent.putExtra("target_user_id", userId);
        }
        context.startActivity(intent);
    }

    public void openWorksGalleryFlow(Context context, String userId, String galleryId) {
        Intent intent = new Intent(context, WorksGalleryFlowActivity.class);
        intent.putExtra("target_user_id", userId);
        intent.putExtra("gallery_id", galleryId);
        context.startActivity(intent);
    }

    /**
     * Login-gated and started for a result under 10011 with view_mode true. openMyWorksGrid uses
     * the same flag but returns under 10014.
     */
    public void openMyWorksGalleryList(Activity activity) {
        if (checkIsLogin(activity)) {
            Intent intent = new Intent(activity, MyWorksGalleryListActivity.class);
            intent.putExtra("view_mode", true);
            activity.startActivityForResult(intent, 10011);
        }
    }

    public void openMyWorksGrid(Activity activity) {
        if (checkIsLogin(activity)) {
            Intent intent = new Intent(activity, MyWorksGridActivity.class);
            intent.putExtra("view_mode", true);
            activity.startActivityForResult(intent, 10014);
        }
    }

    private void openMsgDetail(Context context, String content) {
        Intent intent = new Intent(context, MsgDetailActivity.class);
        intent.putExtra("msg_content", content);
        context.startActivity(intent);
    }

    /**
     * These message-list openers differ only in msg_category, taken from MsgInfo constants;
     * system, teacher and auction categories share CommonMsgActivity, and only the teacher variant
     * sets is_show_icon. Comments and likes use CommentOrLikeListActivity instead.
     */
    public void openCommonMsgList(Context context) {
        Intent intent = new Intent(context, CommonMsgActivity.class);
        intent.putExtra("msg_category", MsgInfo.MSG_CATEGORY_SYSTEM);
        context.startActivity(intent);
    }

    public void openCommonMsgListWithIcon(Context context) {
        Intent intent = new Intent(context, CommonMsgActivity.class);
        intent.putExtra("msg_category", MsgInfo.MSG_CATEGORY_TEACHER);
        intent.putExtra("is_show_icon", true);
        context.startActivity(intent);
    }

    public void openAuctionMsgList(Context context) {
        Intent intent = new Intent(context, CommonMsgActivity.class);
        intent.putExtra("msg_category", MsgInfo.MSG_CATEGORY_AUCTION);
        context.startActivity(intent);
    }

    public void openCommentList(Context context) {
        Intent intent = new Intent(context, CommentOrLikeListActivity.class);
        intent.putExtra("msg_category", MsgInfo.MSG_CATEGORY_COMMENT);
        context.startActivity(intent);
    }

    public void openLikeList(Context context) {
        Intent intent = new Intent(context, CommentOrLikeListActivity.class);
        intent.putExtra("msg_category", MsgInfo.MSG_CATEGORY_LIKE);
        context.startActivity(intent);
    }

    public void openEditStudentInfo(Context context) {
        Intent intent = new Intent(context, EditStudentInfoActivity.class);
        context.startActivity(intent);
    }

    public void openEditTeacherInfo(Context context) {
        Intent intent = new Intent(context, EditTeacherInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens with the current introduction and returns under 40002. The nickname variant
     * returns under 40001.
     */
    public void openEditIntroduction(Activity activity) {
        Intent intent = new Intent(activity, EditUserInfoFieldActivity.class);
        intent.putExtra("display_type", 0);
        intent.putExtra("edit_field_type", 1);
        intent.putExtra("content", App.getInstance().getDataManager().getIntroduction());
        activity.startActivityForResult(intent, 40002);
    }

    /**
     * Mirrors openEditIntroduction with display_type and edit_field_type swapped to 1 and 0,
     * prefilled with the stored nickname and returning under 40001.
     */
    public void openEditNickname(Activity activity) {
        Intent intent = new Intent(activity, EditUserInfoFieldActivity.class);
        intent.putExtra("display_type", 1);
        intent.putExtra("edit_field_type", 0);
        intent.putExtra("content", App.getInstance().getDataManager().getNickName());
        activity.startActivityForResult(intent, 40001);
    }

    /**
     * Returns under 40201 with title and hint from string resources. The similar text editors
     * below use 40101, 40301 and 40302, so each caller must test its own code.
     */
    public void openTeacherIntroduceInput(Activity activity, String content) {
        Intent intent = new Intent(activity, InputFieldActivity.class);
        intent.putExtra("title", activity.getString(R.string.apply_teacher_introduce));
        intent.putExtra("hint", activity.getString(R.string.apply_teacher_introduce_hint));
        intent.putExtra("content", content);
        activity.startActivityForResult(intent, 40201);
    }

    public void openAuctionSupplementDetail(Activity activity, String content) {
        Intent intent = new Intent(activity, FieldDetailActivity.class);
        intent.putExtra("title", activity.getString(R.string.apply_auction_supplement));
        intent.putExtra("hint", activity.getString(R.string.apply_auction_supplement_hint));
        intent.putExtra("content", content);
        activity.startActivityForResult(intent, 40101);
    }

    public void openStudentList(Context context) {
        Intent intent = new Intent(context, StudentListActivity.class);
        context.startActivity(intent);
    }

    public void openMyCollection(Context context) {
        Intent intent = new Intent(context, MyCollectionActivity.class);
        context.startActivity(intent);
    }

    public void openTeacherList(Context context) {
        Intent intent = new Intent(context, TeacherListActivity.class);
        context.startActivity(intent);
    }

    public void openMemberState(Context context) {
        Intent intent = new Intent(context, MemberStateActivity.class);
        context.startActivity(intent);
    }

    /**
     * The only plain opener here wrapped in try/catch; any exception while starting the screen is
     * printed and swallowed.
     */
    public void openMyFollowApply(Context context) {
        try {
            Intent intent = new Intent(context, MyFollowApplyActivity.class);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openDealPanel(Context context) {
        Intent intent = new Intent(context, DealPanelActivity.class);
        context.startActivity(intent);
    }

    public void openMySubmitAuction(Context context) {
        Intent intent = new Intent(context, MySubmitAuctionActivity.class);
        context.startActivity(intent);
    }

    public void openMyAuction(Context context) {
        Intent intent = new Intent(context, MyAuctionActivity.class);
        context.startActivity(intent);
    }

    public void openStudentPanel(Context context) {
        Intent intent = new Intent(context, StudentPanelActivity.class);
        context.startActivity(intent);
    }

    public void openCustomerCenter(Context context) {
        Intent intent = new Intent(context, CustomerCenterActivity.class);
        context.startActivity(intent);
    }

    public void openSettings(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Reuses the teacher list screen with a student_id, while the plain openTeacherList sends no
     * id. openStudentListForTeacher below does the same for the student list with teacher_id and
     * is_my_teacher.
     */
    public void openTeacherListForStudent(Context context, String studentId) {
        Intent intent = new Intent(context, TeacherListActivity.class);
        intent.putExtra("student_id", studentId);
        context.startActivity(intent);
    }

    public void openMemberPrice(Context context) {
        Intent intent = new Intent(context, MemberPriceActivity.class);
        context.startActivity(intent);
    }

    public void openStudentListForTeacher(Context context, String teacherId, boolean isMyTeacher) {
        Intent intent = new Intent(context, StudentListActivity.class);
        intent.putExtra("teacher_id", teacherId);
        intent.putExtra("is_my_teacher", isMyTeacher);
        context.startActivity(intent);
    }

    public void openAboutUs(Context context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        context.startActivity(intent);
    }

    public void openShippingAddressList(Context context) {
        Intent intent = new Intent(context, ShippingAddressActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same screen as the plain list but in select mode, with the result returned under the
     * caller's request code.
     */
    public void openShippingAddressSelect(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ShippingAddressActivity.class);
        intent.putExtra("is_select_mode", true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Without an address the edit screen receives no shipping_address extra; the overload below
     * sends an existing address for editing.
     */
    public void openEditShippingAddress(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, EditShippingAddressActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openEditShippingAddress(Activity activity, ShippingAddress addressInfo, int requestCode) {
        Intent intent = new Intent(activity, EditShippingAddressActivity.class);
        intent.putExtra("shipping_address", addressInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Buyer and seller views of an auction order share one screen and differ only in the is_seller
     * flag.
     */
    public void openAuctionOrderAsSeller(Context context, String orderId) {
        Intent intent = new Intent(context, AuctionOrderDetailActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("is_seller", true);
        context.startActivity(intent);
    }

    public void openAuctionOrderAsBuyer(Context context, String orderId) {
        Intent intent = new Intent(context, AuctionOrderDetailActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("is_seller", false);
        context.startActivity(intent);
    }

    /**
     * Returns under 10009; openSelectExpress below returns under 10008.
     */
    public void openSubmitExpress(Activity activity, String orderId, int orderType) {
        Intent intent = new Intent(activity, SubmitExpressActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("order_type", orderType);
        activity.startActivityForResult(intent, 10009);
    }

    public void openSelectExpress(Activity activity) {
        Intent intent = new Intent(activity, SelectExpressActivity.class);
        activity.startActivityForResult(intent, 10008);
    }

    public void openSearch(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    public void openSearchContainer(Context context) {
        context.startActivity(new Intent(context, SearchContainerActivity.class));
    }

    /**
     * The three search-result openers share SearchListActivity and differ only in which list key
     * they fill: user_list, works_list or news_list. Each list element type must be Parcelable.
     */
    public void openSearchResultUsers(Context context, ArrayList<SimpleUserInfo> userInfoList, String keyword) {
        Intent intent = new Intent(context, SearchListActivity.class);
        intent.putParcelableArrayListExtra("user_list", userInfoList);
        intent.putExtra("keyword", keyword);
        context.startActivity(intent);
    }

    public void openSearchResultWorks(Context context, ArrayList<WorksInfo> worksInfoList, String keyword) {
        Intent intent = new Intent(context, SearchListActivity.class);
        intent.putParcelableArrayListExtra("works_list", worksInfoList);
        intent.putExtra("keyword", keyword);
        context.startActivity(intent);
    }

    public void openSearchResultNews(Context context, ArrayList<NewsInfo> newsInfoList, String keyword) {
        Intent intent = new Intent(context, SearchListActivity.class);
        intent.putParcelableArrayListExtra("news_list", newsInfoList);
        intent.putExtra("keyword", keyword);
        context.startActivity(intent);
    }

    /**
     * The two-argument overload below sends no region_type, leaving the screen's own default.
     */
    public void openRegionSelect(Activity activity, int requestCode, int showType) {
        Intent intent = new Intent(activity, SelectRegionActivity.class);
        intent.putExtra("region_type", showType);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openRegionSelect(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SelectRegionActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * A null activity opens nothing. UserLevelManager decides the path: a permitted user gets the
     * upload screen with a slide-up animation, otherwise an explanatory dialog is shown.
     * overridePendingTransition must follow startActivity directly for the animation to apply to
     * that start.
     */
    public void openUploadWorks(FragmentActivity activity) {
        if (activity == null) return;
        boolean isAbove = UserLevelManager.getInstance(activity).canUploadWorks();
        if (isAbove) {
            Intent intent = new Intent(activity, UploadWorksActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.common_activity_exit_anim);
        } else {
            UploadWorksDialogFragment fragment = new UploadWorksDialogFragment();
            fragment.show(activity.getSupportFragmentManager(), UploadWorksDialogFragment.FRAGMENT_TAG);
        }
    }

    public void openEditWorks(Activity activity, WorksInfo worksInfo) {
        Intent intent = new Intent(activity, UploadWorksActivity.class);
        intent.putExtra("works_info", worksInfo);
        activity.startActivity(intent);
    }

    public void openWorksIntroduceInput(Activity activity, String content) {
        Intent intent = new Intent(activity, FieldDetailActivity.class);
        intent.putExtra("title", activity.getString(R.string.upload_works_introduce_title));
        intent.putExtra("hint", activity.getString(R.string.upload_works_description_hint));
        intent.putExtra("content", content);
        activity.startActivityForResult(intent, 40301);
    }

    public void openWorksSizeInput(Activity activity, String content) {
        Intent intent = new Intent(activity, InputSizeActivity.class);
        intent.putExtra("content", content);
        activity.startActivityForResult(intent, 40302);
    }

    public void openApplyTeacher(Context context) {
        Intent intent = new Intent(context, ApplyTeacherActivity.class);
        context.startActivity(intent);
    }

    /**
     * Checks come in a fixed order: without a user name in the data manager the bind-phone dialog
     * is shown and the level is never checked; with one, UserLevelManager picks between the apply
     * screen and UploadAuctionDialogFragment. No login check is made here.
     */
    public void openUploadAuction(FragmentActivity activity) {
        boolean bindPhone = App.getInstance().getDataManager().hasUserName();

        if (bindPhone) {
            boolean isSellerAbove = UserLevelManager.getInstance(activity).canSubmitAuction();
            // 满足提交拍品的要求
            if (isSellerAbove) {
                openApplyAuction(activity);
            }
            // 不满足提交拍品的要求
            else {
                UploadAuctionDialogFragment fragment = new UploadAuctionDialogFragment();
                fragment.show(activity.getSupportFragmentManager(), UploadAuctionDialogFragment.LOG_TAG);
            }
        } else {
            new BindPhoneDialogFragment().show(activity.getSupportFragmentManager(), BindPhoneDialogFragment.FRAGMENT_TAG);
        }
    }

    /**
     * Opens the apply screen with the same slide-up animation used for the other publish screens.
     */
    public void openApplyAuction(Activity activity) {
        Intent intent = new Intent(activity, ApplyAuctionActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.common_activity_exit_anim);
    }

    public void openAuctionSettings(Context context, AuctionApplyTemp temp) {
        Intent intent = new Intent(context, AuctionSettingsActivity.class);
        intent.putExtra("auction_temp", temp);
        context.startActivity(intent);
    }

    /**
     * SubmitInfoActivity is a shared notice screen; this opener and the later ones for auction,
     * word publishing, word editing and questions differ only in the title and content string
     * resources.
     */
    public void openTeacherSubmitInfo(Context context) {
        Intent intent = new Intent(context, SubmitInfoActivity.class);
        intent.putExtra("title", context.getString(R.string.apply_teacher_submit_info_title));
        intent.putExtra("content", context.getString(R.string.apply_teacher_submit_info_content));
        context.startActivity(intent);
    }

    public void openAuctionSubmitInfo(Context context) {
        Intent intent = new Intent(context, SubmitInfoActivity.class);
        intent.putExtra("title", context.getString(R.string.apply_auction_submit_info_title));
        intent.putExtra("content", context.getString(R.string.apply_auction_submit_info_content));
        context.startActivity(intent);
    }

    /**
     * The four publish-post openers are login-gated and use the same slide-up animation. They
     * differ only in the extra they add: none, select_topic_first, topic_info, or poetry_info with
     * poetry_post_type.
     */
    public void openPublishPost(Activity activity) {
        if (checkIsLogin(activity)) {
            Intent intent = new Intent(activity, PublishPostActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.common_activity_exit_anim);
        }
    }

    public void openPublishPostSelectTopic(Activity activity) {
        if (checkIsLogin(activity)) {
            Intent intent = new Intent(activity, PublishPostActivity.class);
            intent.putExtra("select_topic_first", true);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.common_activity_exit_anim);
        }
    }

    public void openPublishPostWithTopic(Activity activity, TopicInfo topicInfo) {
        if (checkIsLogin(activity)) {
            Intent intent = new Intent(activity, PublishPostActivity.class);
            intent.putExtra("topic_info", topicInfo);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.common_activity_exit_anim);
        }
    }

    public void openPublishPostWithPoetry(Activity activity, PoetryInfo poetryInfo, int poetryType) {
        if (checkIsLogin(activity)) {
            Intent intent = new Intent(activity, PublishPostActivity.class);
            intent.putExtra("poetry_info", poetryInfo);
            intent.putExtra("poetry_post_type", poetryType);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.common_activity_exit_anim);
        }
    }

    /**
     * An empty or null id opens nothing.
     */
    public void openPostDetail(Context context, String postId) {
        if (TextUtils.isEmpty(postId)) return;
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra("post_id", postId);
        context.startActivity(intent);
    }

    /**
     * Only the message goes along, with no post_id extra, so the detail screen has to take the
     * post from the message itself.
     */
    private void openPostDetailFromMsg(Context context, MsgInfo msgInfo) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra("msg_info", msgInfo);
        context.startActivity(intent);
    }

    /**
     * Login-gated with immediate_comment true; there is no empty-id test here.
     */
    public void openPostDetailComment(Context context, String postId) {
        if (checkIsLogin(context)) {
            Intent intent = new Intent(context, PostDetailActivity.class);
            intent.putExtra("post_id", postId);
            intent.putExtra("immediate_comment", true);
            context.startActivity(intent);
        }
    }

    /**
     * Follow and fans lists share one screen, chosen by type 0 here and 1 in openFansList.
     */
    public void openFollowList(Context context, String userUid) {
        Intent intent = new Intent(context, FollowOrFansActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("target_user_id", userUid);
        context.startActivity(intent);
    }

    public void openFansList(Context context, String userUid) {
        Intent intent = new Intent(context, FollowOrFansActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("target_user_id", userUid);
        context.startActivity(intent);
    }

    public void openHomePage(Context context, String userUid) {
        Intent intent = new Intent(context, HomePageActivity.class);
        intent.putExtra("user_id", userUid);
        context.startActivity(intent);
    }

    /**
     * Same profile screen keyed by an int art_id instead of a user_id string.
     */
    public void openHomePageByArtId(Context context, int artId) {
        Intent intent = new Intent(context, HomePageActivity.class);
        intent.putExtra("art_id", artId);
        context.startActivity(intent);
    }

    /**
     * Single-select mode, returning under 10004. The Fragment overload below sends the result to
     * the fragment's own onActivityResult, not the activity's.
     */
    public void openCategorySelect(Activity activity) {
        Intent intent = new Intent(activity, SelectCategoryActivity.class);
        intent.putExtra("select_mode", 0);
        activity.startActivityForResult(intent, 10004);
    }

    public void openCategorySelect(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), SelectCategoryActivity.class);
        intent.putExtra("select_mode", 0);
        fragment.startActivityForResult(intent, 10004);
    }

    /**
     * Multi-select with at most 2 choices, yet it returns under the same 10004 as the
     * single-select openers, so the caller cannot tell the modes apart by code. A null or empty
     * default list sends no default_select extra.
     */
    public void openCategorySelectWithDefault(Activity activity, ArrayList<Integer> defaultValues) {
        Intent intent = new Intent(activity, SelectCategoryActivity.class);
        intent.putExtra("select_mode", 1);
        intent.putExtra("max_select_num", 2);
        if (defaultValues != null && defaultValues.size() > 0) {
            intent.putIntegerArrayListExtra("default_select", defaultValues);
        }
        activity.startActivityForResult(intent, 10004);
    }

    /**
     * Interest selection uses the same screen with is_select_interest, at most 3 choices and
     * request code 10005. openInterestSelectSimple below uses SelectInterestActivity without a
     * result.
     */
    public void openInterestSelect(Activity activity, ArrayList<Integer> defaultValues) {
        Intent intent = new Intent(activity, SelectCategoryActivity.class);
        intent.putExtra("is_select_interest", true);
        intent.putExtra("select_mode", 1);
        intent.putExtra("max_select_num", 3);
        if (defaultValues != null && defaultValues.size() > 0) {
            intent.putIntegerArrayListExtra("default_select", defaultValues);
        }
        activity.startActivityForResult(intent, 10005);
    }

    public void openInterestSelectSimple(Context context) {
        Intent intent = new Intent(context, SelectInterestActivity.class);
        intent.putExtra("select_mode", 1);
        intent.putExtra("max_select_num", 3);
        context.startActivity(intent);
    }

    public void openRecommendUsers(Context context, ArrayList<SimpleUserInfo> userInfoList) {
        Intent intent = new Intent(context, RecmdInterestUserActivity.class);
        intent.putParcelableArrayListExtra("recmd_user", userInfoList);
        context.startActivity(intent);
    }

    public void openNewsList(Context context) {
        Intent intent = new Intent(context, NewsListActivity.class);
        context.startActivity(intent);
    }

    public void openNewsClassify(Context context, String classifyName) {
        Intent intent = new Intent(context, NewsClassifyActivity.class);
        intent.putExtra("news_classify", classifyName);
        context.startActivity(intent);
    }

    /**
     * Unlike the works and post openers there is no empty-id test; an empty id still opens the
     * screen.
     */
    public void openNewsDetail(Context context, String newsUid) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("news_id", newsUid);
        context.startActivity(intent);
    }

    private void openNewsDetailFromMsg(Context context, MsgInfo msgInfo) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("msg_info", msgInfo);
        context.startActivity(intent);
    }

    public void openContacts(Context context) {
        if (checkIsLogin(context)) {
            Intent intent = new Intent(context, ContactActivity.class);
            context.startActivity(intent);
        }
    }

    public void openAddUser(Context context) {
        if (checkIsLogin(context)) {
            Intent intent = new Intent(context, AddUserActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * The default members travel as a parcelable list under user_list.
     */
    public void openSelectGroupMembers(Context context, ArrayList<ContactUserInfo> defaultInfoList) {
        Intent intent = new Intent(context, SelectGroupMemberActivity.class);
        intent.putParcelableArrayListExtra("user_list", defaultInfoList);
        context.startActivity(intent);
    }

    public void openSearchContact(Context context) {
        Intent intent = new Intent(context, SearchForContactActivity.class);
        context.startActivity(intent);
    }

    public void openMyGroupList(Context context) {
        Intent intent = new Intent(context, MyGroupListActivity.class);
        context.startActivity(intent);
    }

    public void openMsgScroll(Context context) {
        if (checkIsLogin(context)) {
            Intent intent = new Intent(context, MsgScrollActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Login-gated. Any Throwable from the IM library, errors included, is caught and printed, so a
     * chat that fails to start shows nothing to the user. The title argument is null, leaving the
     * chat title to the library.
     */
    public void startPrivateChat(Context context, String talkId) {
        if (checkIsLogin(context)) {
            try {
                RongIM.getInstance().startPrivateChat(context, talkId, null);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    public void startGroupChat(Context context, String talkId) {
        if (checkIsLogin(context)) {
            try {
                RongIM.getInstance().startGroupChat(context, talkId, null);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    public void openContactDetail(Context context, String contactUserId) {
        Intent intent = new Intent(context, ContactUserDetailActivity.class);
        intent.putExtra("target_user_id", contactUserId);
        context.startActivity(intent);
    }

    /**
     * The group id is sent under the key target_user_id, the same key openContactDetail uses for a
     * user id.
     */
    public void openGroupDetail(Context context, String groupId) {
        Intent intent = new Intent(context, GroupDetailActivity.class);
        intent.putExtra("target_user_id", groupId);
        context.startActivity(intent);
    }

    public void openGroupMembers(Context context, ArrayList<ContactUserInfo> infoList) {
        Intent intent = new Intent(context, GroupMemberActivity.class);
        intent.putParcelableArrayListExtra("member_list", infoList);
        context.startActivity(intent);
    }

    public void openBlackList(Context context) {
        Intent intent = new Intent(context, BlackListActivity.class);
        context.startActivity(intent);
    }

    public void openPayResult(Context context, int payResult) {
        Intent intent = new Intent(context, PayResultActivity.class);
        intent.putExtra("pay_result", payResult);
        context.startActivity(intent);
    }

    /**
     * 打开商城分类
     *
     * @param context
     * @param blockInfo
     * @param showTitle 是否显示分类title
     */
    private void openGoodsGroup(Context context, StoreBlockInfo blockInfo, boolean showTitle) {
        Intent intent = new Intent(context, GoodsGroupActivity.class);
        if (showTitle) {
            intent.putExtra("title", blockInfo.title);
        }
        intent.putExtra("display_type", blockInfo.detailType);
        intent.putExtra("group_id", blockInfo.blockId);
        context.startActivity(intent);
    }

    public void openGoodsGroup(Context context, StoreBlockInfo blockInfo) {
        openGoodsGroup(context, blockInfo, true);
    }

    /**
     * Used by openCommonStoreItem with the item's detailType. The title variant below sends no
     * display_type at all and leaves out the title when it is empty, as it is for banners, which
     * pass null.
     */
    private void openGoodsGroupById(Context context, String groupId, int displayType) {
        Intent intent = new Intent(context, GoodsGroupActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("display_type", displayType);
        context.startActivity(intent);
    }

    private void openGoodsGroupWithTitle(Context context, String groupId, String title) {
        Intent intent = new Intent(context, GoodsGroupActivity.class);
        intent.putExtra("group_id", groupId);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }
        context.startActivity(intent);
    }

    /**
     * group_id is only put when non-empty, e.g. banners pass null and the detail screen then gets
     * only goods_id.
     */
    public void openGoodsDetail(Context context, String productId, String groupId) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("goods_id", productId);
        if (!TextUtils.isEmpty(groupId)) {
            intent.putExtra("group_id", groupId);
        }
        context.startActivity(intent);
    }

    /**
     * 跳转到卖家作品分类
     */
    public void openSellerGoodsGroup(Context context, String title, String userUid) {
        Intent intent = new Intent(context, GoodsGroupActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("is_seller", true);
        intent.putExtra("seller_id", userUid);
        context.startActivity(intent);
    }

    public void openShoppingCart(Context context) {
        if (checkIsLogin(context)) {
            context.startActivity(new Intent(context, ShoppingCartActivity.class));
        }
    }

    /**
     * With an empty or null productId no goods extras are sent at all; openBlankPreOrder uses this
     * by passing null, null and 0.
     */
    public void openPreOrder(Context context, String productId, String spec, int quantity) {
        Intent intent = new Intent(context, PreOrderActivity.class);
        if (!TextUtils.isEmpty(productId)) {
            intent.putExtra("goods_id", productId);
            intent.putExtra("goods_spec", spec);
            intent.putExtra("goods_count", quantity);
        }
        context.startActivity(intent);
    }

    public void openBlankPreOrder(Context context) {
        openPreOrder(context, null, null, 0);
    }

    public void openGoodsOrderDetail(Context context, String orderId) {
        if (checkIsLogin(context)) {
            Intent intent = new Intent(context, GoodsOrderDetailActivity.class);
            intent.putExtra("order_id", orderId);
            context.startActivity(intent);
        }
    }

    /**
     * 打开支付画面
     *
     * @param context
     * @param orderNumber 额外信息(比如订单号)
     * @param expiredTime 支付倒计时
     * @param orderType   订单类型
     */
    public void openPay(Context context, String orderNumber, long expiredTime, int orderType) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("order_id", orderNumber);
        intent.putExtra("count_down", expiredTime);
        intent.putExtra("order_type", orderType);
        context.startActivity(intent);
    }

    public void openExpressTrace(Context context, String expressName, String expressNumber) {
        Intent intent = new Intent(context, ExpressTraceActivity.class);
        intent.putExtra("express_name", expressName);
        intent.putExtra("express_sn", expressNumber);
        context.startActivity(intent);
    }

    /**
     * getInstance() returns this same shared instance, so these calls behave as direct calls.
     * Subjects open a goods group by id with the item's detailType, goods open their detail with
     * blockId as the group; any other type does nothing.
     */
    public void openCommonStoreItem(Context context, CommonStoreItemInfo itemInfo) {
        switch (itemInfo.type) {
            case CommonStoreItemInfo.TYPE_SUBJECT:
                getInstance().openGoodsGroupById(context, itemInfo.id, itemInfo.detailType);
                break;

            case CommonStoreItemInfo.TYPE_GOODS:
                getInstance().openGoodsDetail(context, itemInfo.id, itemInfo.blockId);
                break;

            default:
                break;
        }
    }

    public void openTopicList(Context context) {
        Intent intent = new Intent(context, TopicListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Started for a result under 10010 with view_mode true.
     */
    public void openTopicListForResult(Activity activity) {
        Intent intent = new Intent(activity, TopicListActivity.class);
        intent.putExtra("view_mode", true);
        activity.startActivityForResult(intent, 10010);
    }

    public void openAttentionTopics(Context context) {
        if (checkIsLogin(context)) {
            Intent intent = new Intent(context, AttentionTopicListActivity.class);
            context.startActivity(intent);
        }
    }

    public void openJoinedTopics(Context context) {
        if (checkIsLogin(context)) {
            Intent intent = new Intent(context, JoinTopicListActivity.class);
            context.startActivity(intent);
        }
    }

    public void openTopicDetail(Context context, String topicId) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("topic_id", topicId);
        context.startActivity(intent);
    }

    public void openVideoList(Context context) {
        Intent intent = new Intent(context, VideoListActivity.class);
        context.startActivity(intent);
    }

    /**
     * The detail screen reads the id under key_video_id, the same key buildPushIntent uses for
     * video pushes.
     */
    public void openVideoDetail(Context context, String videoId) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("key_video_id", videoId);
        context.startActivity(intent);
    }

    public void openVideoBuy(Context context, VideoDetailInfo videoDetailInfo) {
        Intent intent = new Intent(context, VideoBuyActivity.class);
        intent.putExtra("video_info", videoDetailInfo);
        context.startActivity(intent);
    }

    public void openMyBoughtVideos(Context context) {
        Intent intent = new Intent(context, MyBuyVideoListActivity.class);
        context.startActivity(intent);
    }

    public void openWordHome(Context context) {
        Intent intent = new Intent(context, WordHomeActivity.class);
        context.startActivity(intent);
    }

    public void openLatestWords(Context context) {
        if (checkIsLogin(context)) {
            context.startActivity(new Intent(context, LatestWordActivity.class));
        }
    }

    public void openWordSettings(Context context) {
        if (checkIsLogin(context)) {
            context.startActivity(new Intent(context, WordSettingActivity.class));
        }
    }

    /**
     * Passes a null keyword, so neither sample nor word_type is sent.
     */
    public void openWordSearch(Context context) {
        openWordSearch(context, null, 0);
    }

    /**
     * Both extras go only when keyword is non-null; an empty string still counts and sends both,
     * along with wordType.
     */
    public void openWordSearch(Context context, String keyword, int wordType) {
        Intent intent = new Intent(context, WordSearchActivity.class);
        if (keyword != null) {
            intent.putExtra("sample", keyword);
            intent.putExtra("word_type", wordType);
        }
        context.startActivity(intent);
    }

    public void openWordIntroduce(Context context, String name, int type) {
        Intent intent = new Intent(context, WordIntroduceActivity.class);
        intent.putExtra("word_name", name);
        intent.putExtra("order_type", type);
        context.startActivity(intent);
    }

    public void openMyWords(Context context) {
        if (checkIsLogin(context)) {
            context.startActivity(new Intent(context, MyWordActivity.class));
        }
    }

    public void openWordClassify(Context context, String targetUserId, int wordType, int orderType) {
        Intent intent = new Intent(context, WordClassifyActivity.class);
        intent.putExtra("target_user_id", targetUserId);
        intent.putExtra("word_type", wordType);
        intent.putExtra("order_type", orderType);
        context.startActivity(intent);
    }

    public void openWordDetail(Context context, String wordId) {
        if (checkIsLogin(context)) {
            Intent intent = new Intent(context, WordDetailActivity.class);
            intent.putExtra("word_id", wordId);
            context.startActivity(intent);
        }
    }

    /**
     * Returns the selected font under 50001.
     */
    public void openSelectWordFont(Activity activity) {
        activity.startActivityForResult(new Intent(activity, SelectWordFontActivity.class), 50001);
    }

    /**
     * Login-gated with the slide-up animation. The sample variant below sends sample and word_type
     * but no animation.
     */
    public void openPublishWord(Activity activity) {
        if (checkIsLogin(activity)) {
            Intent intent = new Intent(activity, PublishWordActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.common_activity_exit_anim);
        }
    }

    public void openPublishWordWithSample(Context context, String sample, int wordType) {
        if (checkIsLogin(context)) {
            Intent intent = new Intent(context, PublishWordActivity.class);
            intent.putExtra("sample", sample);
            intent.putExtra("word_type", wordType);
            context.startActivity(intent);
        }
    }

    public void openPublishWordSubmitInfo(Context context) {
        Intent intent = new Intent(context, SubmitInfoActivity.class);
        intent.putExtra("title", context.getString(R.string.publish_word_submit_info_title));
        intent.putExtra("content", context.getString(R.string.publish_word_submit_info_content));
        context.startActivity(intent);
    }

    public void openEditWordSubmitInfo(Context context) {
        Intent intent = new Intent(context, SubmitInfoActivity.class);
        intent.putExtra("title", context.getString(R.string.edit_word_submit_info_title));
        intent.putExtra("content", context.getString(R.string.edit_word_submit_info_content));
        context.startActivity(intent);
    }

    /**
     * The word is appended to the query string as-is, the title is null so the page supplies its
     * own, and the url already starts with "http", so openWebPage adds nothing.
     */
    public void openWordWebSearch(Context context, String word) {
        openWebPage(context, null, "http://dic.example/Index/search.html?input_word=" + word, "http://user-public.example/apk_product/app-icon.jpg");
    }

    public void openQuestionSubmitInfo(Context context) {
        Intent intent = new Intent(context, SubmitInfoActivity.class);
        intent.putExtra("title", context.getString(R.string.publish_question_submit_info_title));
        intent.putExtra("content", context.getString(R.string.publish_question_submit_info_content));
        context.startActivity(intent);
    }

    /**
     * Only this share entry is login-gated; the shareTo methods below open the group, contact and
     * contact-search screens without a check and pass the content under the same share_info key.
     */
    public void openShareMain(Context context, CommonShareChatInfo shareInfo) {
        if (checkIsLogin(context)) {
            Intent intent = new Intent(context, ShareMainActivity.class);
            intent.putExtra("share_info", shareInfo);
            context.startActivity(intent);
        }
    }

    /**
     * 分享到群聊列表
     */
    public void shareToGroupList(Context context, CommonShareChatInfo info) {
        Intent intent = new Intent(context, MyGroupListActivity.class);
        intent.putExtra("share_info", info);
        context.startActivity(intent);
    }

    /**
     * 分享到联系人
     */
    public void shareToContacts(Context context, CommonShareChatInfo info) {
        Intent intent = new Intent(context, ContactActivity.class);
        intent.putExtra("share_info", info);
        context.startActivity(intent);
    }

    /**
     * 分享到搜索联系人
     */
    public void shareToSearchContact(Context context, CommonShareChatInfo info) {
        Intent intent = new Intent(context, SearchForContactActivity.class);
        intent.putExtra("share_info", info);
        context.startActivity(intent);
    }

    /**
     * IntentNavigator.getInstance() is this same shared instance, so this is the usual login gate.
     */
    public void openMyWallet(Context context) {
        if (IntentNavigator.getInstance().checkIsLogin(context)) {
            Intent intent = new Intent(context, MyWalletActivity.class);
            context.startActivity(intent);
        }
    }

    public void openWalletDetailList(Context context) {
        if (IntentNavigator.getInstance().checkIsLogin(context)) {
            Intent intent = new Intent(context, WalletDetailListActivity.class);
            context.startActivity(intent);
        }
    }

    public void openWalletDetail(Context context, String detailId) {
        if (IntentNavigator.getInstance().checkIsLogin(context)) {
            Intent intent = new Intent(context, WalletDetailInfoActivity.class);
            intent.putExtra("detail_id", detailId);
            context.startActivity(intent);
        }
    }

    /**
     * Returns under 10000 and uses a different enter animation from the other publish screens.
     */
    public void openRecordVideoForResult(Activity activity) {
        Intent intent = new Intent(activity, PublishActivity.class);
        activity.startActivityForResult(intent, 10000);
        activity.overridePendingTransition(R.anim.push_bottom_in_alpha, R.anim.common_activity_exit_anim);
    }

    /**
     * 默认录制视频
     */
    public void openRecordVideoDefault(Activity activity) {
        openRecordVideo(activity, null);
    }

    /**
     * The preset topic is written to GlobalState before the login check, so even when login fails
     * a null topic clears any earlier preset to empty strings. Durations are in milliseconds: a 60
     * * 1000 = 60000 ms recording maximum, a 3000 ms minimum, and a 20 * 60 * 1000 = 1200000 ms
     * maximum for imported video. The recorder returns under 30010.
     */
    public void openRecordVideo(Activity activity, TopicInfo topicInfo) {
        if (topicInfo == null) {
            GlobalState.presetTopicId = "";
            GlobalState.presetTopicTitle = "";
        } else {
            GlobalState.presetTopicId = topicInfo.topicId;
            GlobalState.presetTopicTitle = topicInfo.title;
        }
        if (checkIsLogin(activity)) {
            AliyunSnapVideoParam mSnapVideoParam = new AliyunSnapVideoParam.Builder()
                    .setResolutionMode(2)
                    .setRatioMode(2)
                    .setRecordMode(2)
                    .setBeautyStatus(false)
                    .setCameraType(CameraType.BACK)
                    .setFlashType(FlashType.AUTO)
                    .setNeedClip(false)
                    .setMaxDuration(60 * 1000)
                    .setMinDuration(3000)
                    .setMinVideoDuration(3 * 1000)
                    .setMaxVideoDuration(20 * 60 * 1000)
                    .setMinCropDuration(3000)
                    .setVideoQuality(VideoQuality.SD)
                    .setVideoBitrate(1024)
                    .setGop(5)
                    .setFrameRate(25)
                    .setCropMode(VideoDisplayMode.FILL)
                    .setSortMode(0)
                    .build();
            AliyunVideoRecorder.startRecordForResult(activity, 30010, mSnapVideoParam);
        }
    }

    /**
     * Opens only for a logged-in user with a non-empty path; either failing opens nothing, and the
     * login screen appears only in the first case.
     */
    public void openShortVideoPublish(Activity activity, String videoPath) {
        if (checkIsLogin(activity) && !TextUtils.isEmpty(videoPath)) {
            Intent intent = new Intent(activity, PublishShortVideoActivity.class);
            intent.putExtra("video_path", videoPath);
            activity.startActivity(intent);
        }
    }

    public void openLocalVideoPlay(Activity activity, String videoPath) {
        if (!TextUtils.isEmpty(videoPath)) {
            Intent intent = new Intent(activity, LocalVideoPlayActivity.class);
            intent.putExtra("local_path", videoPath);
            activity.startActivity(intent);
        }
    }

    public void openShortVideoFullList(Context context, String postId, String videoId) {
        Intent intent = new Intent(context, ShortVideoFullPlayListActivity.class);
        intent.putExtra("post_id", postId);
        intent.putExtra("video_id", videoId);
        context.startActivity(intent);
    }

    public void openMountHome(Context context) {
        Intent intent = new Intent(context, MountHomeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Login-gated with the slide-up animation used by the other upload screens.
     */
    public void openUploadMount(Activity activity) {
        if (checkIsLogin(activity)) {
            activity.startActivity(new Intent(activity, UploadMountActivity.class));
            activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.common_activity_exit_anim);
        }
    }

    public void openMountDetail(Context context, String mountId) {
        Intent intent = new Intent(context, MountDetailActivity.class);
        intent.putExtra("mount_id", mountId);
        context.startActivity(intent);
    }

    public void openMyMount(Context context) {
        if (checkIsLogin(context)) {
            Intent intent = new Intent(context, MyMountActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 打开新闻发布画面
     */
    public void openNewsEditor(FragmentActivity activity) {
        // The cast selects the NewsInfo overload; a null newsInfo sends no news_info extra, which
        // is how a new article is told apart from an edit.
        openNewsEditor(activity, (NewsInfo) null);
    }

    /**
     * 编辑具体的新闻
     */
    public void openNewsEditor(FragmentActivity activity, NewsInfo newsInfo) {
        // Checks in order: login first, then a user name in the data manager, otherwise the
        // bind-phone dialog is shown.
        if (checkIsLogin(activity)) {
            boolean bindPhone = App.getInstance().getDataManager().hasUserName();
            if (bindPhone) {
                Intent intent = new Intent(activity, NewsEditorActivity.class);
                if (newsInfo != null) {
                    intent.putExtra("news_info", newsInfo);
                }
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.common_activity_exit_anim);
            } else {
                new BindPhoneDialogFragment().show(activity.getSupportFragmentManager(), BindPhoneDialogFragment.FRAGMENT_TAG);
            }
        }
    }

    /**
     * A null activity opens nothing, and the login screen is not started for it either.
     */
    public void openApplyQuestion(Activity activity) {
        if (activity != null && checkIsLogin(activity)) {
            Intent intent = new Intent(activity, ApplyQuestionActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.common_activity_exit_anim);
        }
    }

    public void openQuestionDetail(Context context, String questionId) {
        if (TextUtils.isEmpty(questionId)) return;
        Intent intent = new Intent(context, QuestionDetailActivity.class);
        intent.putExtra("question_id", questionId);
        context.startActivity(intent);
    }

    /**
     * 编辑回答
     */
    public void openWriteAnswer(Context context, String questionId) {
        if (checkIsLogin(context)) {
            Intent intent = new Intent(context, WriteAnswerActivity.class);
            intent.putExtra("question_id", questionId);
            context.startActivity(intent);
        }
    }

    public void openQuestionList(Context context) {
        context.startActivity(new Intent(context, QuestionListActivity.class));
    }

    public void openAnswerDetail(Context context, String answerId) {
        if (TextUtils.isEmpty(answerId)) return;
        Intent intent = new Intent(context, AnswerDetailActivity.class);
        intent.putExtra("answer_id", answerId);
        context.startActivity(intent);
    }

    /**
     * 转发作品
     */
    public void shareWorks(Context context, WorksInfo info) {
        // Wraps a works item as a forward of type 1 with its cover. For saleState 1 the price is
        // shown; otherwise a subtitle is built from category, size and year, e.g. category "Ink",
        // size "60x40" and year "Y" give "Ink / 60x40cm / Y", and an empty size or year drops that
        // part with its separator.
        if (info == null) return;
        TransmitInfo shareInfo = new TransmitInfo(info.worksId, 1, info.cover);
        shareInfo.targetContent = info.title;
        shareInfo.targetNickName = info.authorName;

        if (info.saleState == 1) {
            shareInfo.targetPrice = info.price;
        } else {
            StringBuilder builder = new StringBuilder();
            ClassifyManager classifyManager = new ClassifyManager(context);
            String typeText = classifyManager.getCategoryName(info.category);
            builder.append(typeText);

            if (!TextUtils.isEmpty(info.size)) {
                builder.append(" / ").append(info.size).append("cm");
            }

            if (!TextUtils.isEmpty(info.year)) {
                builder.append(" / ").append(info.year);
            }

            shareInfo.targetSubContent = builder.toString();
        }

        getInstance().openTransmit(context, shareInfo);
    }

    /**
     * 转发动态
     */
    public void sharePost(Context context, PostInfo info){
        // A post that is itself a forward is sent on with its original transmitInfo rather than
        // wrapped again. Otherwise it becomes type 2 with its first picture as cover, or a null
        // cover when it has none, plus topic and video ids.
        if(info == null)return;

        if (info.transmitInfo != null) {
            getInstance().openTransmit(context, info.transmitInfo);
        } else {
            String coverUrl = null;

            if (info.picList != null && info.picList.size() > 0) {
                coverUrl = info.picList.get(0);
            }

            TransmitInfo shareInfo = new TransmitInfo(info.id, 2, coverUrl);
            shareInfo.targetNickName = info.authorName;
            shareInfo.targetContent = info.description;
            shareInfo.targetTopicId = info.topicId;
            shareInfo.targetTopicTitle = info.topicTitle;
            shareInfo.targetVodId = info.videoId;

            getInstance().openTransmit(context, shareInfo);
        }
    }

    /**
     * 转发新闻
     */
    public void shareNews(Context context, NewsInfo info){
        // News forwards use type 3 with the news cover; questions below use 4 and answers 5, each
        // taking the first image as cover or null.
        if(info == null)return;
        TransmitInfo shareInfo = new TransmitInfo(info.id, 3, info.cover);
        shareInfo.targetContent = info.title;
        shareInfo.targetNickName = info.authorName;

        getInstance().openTransmit(context, shareInfo);
    }

    /**
     * 转发问答
     */
    public void shareQuestion(Context context, QuestionInfo info) {
        if (info == null) return;
        String coverUrl = null;
        if (info.images != null && info.images.size() > 0) {
            coverUrl = info.images.get(0);
        }
        TransmitInfo shareInfo = new TransmitInfo(info.questionId, 4, coverUrl);
        shareInfo.targetContent = info.title;
        shareInfo.targetNickName = info.authorName;

        getInstance().openTransmit(context, shareInfo);
    }

    /**
     * 转发回答
     */
    public void shareAnswer(Context context, AnswerInfo info) {
        if (info == null) return;
        String coverUrl = null;
        if (info.images != null && info.images.size() > 0) {
            coverUrl = info.images.get(0);
        }

        TransmitInfo shareInfo = new TransmitInfo(info.answerId, 5, coverUrl);
        shareInfo.targetContent = info.content;
        shareInfo.targetNickName = info.authorName;

        getInstance().openTransmit(context, shareInfo);
    }

    /**
     * 打开转发画面
     */
    private void openTransmit(Context context, TransmitInfo shareInfo) {
        // Every share method ends here, so all forwards are login-gated at this single point.
        if (checkIsLogin(context)) {
            Intent intent = new Intent(context, PublishTransmitActivity.class);
            intent.putExtra("transmit_info", shareInfo);
            context.startActivity(intent);
        }
    }

    /**
     * 打开评论列表
     *
     * @param context
     * @param itemId
     * @param commentNum
     * @param backgroundImg
     * @param commentType
     */
    public void openCommonComments(Context context, String itemId, int commentNum, String backgroundImg, int commentType) {
        // backgroundImg travels under top_img and the count under comment_num; commentType tells
        // the list which kind of item itemId refers to.
        Intent intent = new Intent(context, CommonCommentListActivity.class);
        intent.putExtra("target_id", itemId);
        intent.putExtra("comment_num", commentNum);
        intent.putExtra("comment_type", commentType);
        intent.putExtra("top_img", backgroundImg);
        context.startActivity(intent);
    }

    /**
     * The scan result returns under 60001.
     */
    public void openQrCapture(Activity activity) {
        Intent intent = new Intent(activity, QRCaptureActivity.class);
        activity.startActivityForResult(intent, 60001);
    }

    public void openMyQrCode(Context context) {
        if (checkIsLogin(context)) {
            context.startActivity(new Intent(context, MyQRCodeActivity.class));
        }
    }

    /**
     * 打开诗词搜索界面
     */
    public void openPoetrySearch(Context context) {
        Intent intent = new Intent(context, PoetrySearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开诗人搜索界面
     */
    public void openPoetryAuthorSearch(Context context, String authorName, String dynasty) {
        Intent intent = new Intent(context, PoetryOfAuthorSearchActivity.class);
        intent.putExtra("author_name", authorName);
        intent.putExtra("dynasty", dynasty);
        context.startActivity(intent);
    }

    /**
     * 打开诗词详情页
     */
    public void openPoetryDetail(Context context, int poetryId) {
        Intent intent = new Intent(context, PoetryDetailActivity.class);
        intent.putExtra("poetry_id", poetryId);
        context.startActivity(intent);
    }

    /**
     * 打开生辟字查询
     *
     * @param context
     * @param poetryTitle   诗词标题
     * @param poetryWordList    诗词内容集合
     */
    public void openPoetryQueryWord(Context context, String poetryTitle, ArrayList<String> poetryWordList) {
        Intent intent = new Intent(context, PoetryQueryWordActivity.class);
        intent.putExtra("title", poetryTitle);
        intent.putExtra("content", poetryWordList);
        context.startActivity(intent);
    }

    /**
     * 根据诗词生成动态
     */
    public void openPostOfPoetry(Context context, int poetryId, String poetryTitle){
        Intent intent = new Intent(context, PostOfPoetryActivity.class);
        intent.putExtra("poetry_id", poetryId);
        intent.putExtra("poetry_title", poetryTitle);
        context.startActivity(intent);
    }

    /**
     * 诗词纠错
     */
    public void openErrorCorrection(Context context, PoetryInfo poetryInfo) {
        if (checkIsLogin(context)) {
            Intent intent = new Intent(context, ErrorCorrectionActivity.class);
            intent.putExtra("poetry_info", poetryInfo);
            context.startActivity(intent);
        }
    }

    /**
     * 打开诗人信息画面
     */
    public void openPoetryAuthor(Context context, int authorId, String authorName, String dynasty) {
        LogUtil.info(logTag, "----->author id:" + authorId);
        Intent intent = new Intent(context, PoetryAuthorActivity.class);
        intent.putExtra("author_id", authorId);
        intent.putExtra("author_name", authorName);
        intent.putExtra("dynasty", dynasty);
        context.startActivity(intent);
    }

    /**
     * 打开诗词准备分享
     */
    public void openPoetryShare(Context context, PoetryInfo poetryInfo) {
        Intent intent = new Intent(context, PoetrySharePrepareActivity.class);
        intent.putExtra("poetry_info", poetryInfo);
        context.startActivity(intent);
    }

    public void openNeedUpdate(Context context) {
        Intent intent = new Intent(context, NeedUpdateActivity.class);
        context.startActivity(intent);
    }

    /**
     * From Android O on, a background start needs startForegroundService, and the service must
     * then call startForeground within the system's time limit or be stopped. Older versions use
     * plain startService.
     */
    public void startCheckVersionService(Context context, boolean showDefaultToast) {
        Intent intent = new Intent(context, CheckVersionService.class);
        intent.putExtra("is_show_toast", showDefaultToast);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public void startSilentUpdateService(Context context) {
        Intent intent = new Intent(context, SilentUpdateService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * 根据类型打开对应的详情画面，未知类型提示更新
     */
    public void openPushTarget(Context context, String extra, int notifyType) {
        switch (notifyType) {
            case 1:
                openWorksDetail(context, extra);
                break;

            case 2:
                openPostDetail(context, extra);
                break;

            case 3:
                openNewsDetail(context, extra);
                break;

            case 4:
                openQuestionDetail(context, extra);
                break;

            case 5:
                openAnswerDetail(context, extra);
                break;

            default:
                openNeedUpdate(context);
                break;
        }

    }

    /**
     * Comparisons call equals on the constant, so a null item.type reaches the final else and
     * opens the update prompt. For web banners a news id wins over a url, and with neither nothing
     * opens. Most other types pass item.additional as the id; goods blocks pass a null title, so
     * no title extra is sent. For my-mount banners a non-empty additional opens the login-gated
     * own list, otherwise the public mount home.
     */
    public void openBanner(Context context, Banner item) {
        // 新闻
        if (Banner.TYPE_WEB.equals(item.type)) {
            if (!TextUtils.isEmpty(item.newsId)) {
                IntentNavigator.getInstance().openNewsDetail(context, item.newsId);
            } else if (!TextUtils.isEmpty(item.url)) {
                IntentNavigator.getInstance().openWebPage(context, item.title, item.url, item.imageUrl);
            }
        }
        // 拍卖
        else if (Banner.TYPE_AUCTION.equals(item.type)) {
            if (!TextUtils.isEmpty(item.auctionId)) {
                IntentNavigator.getInstance().openAuctionDetail(context, item.auctionId);
            }
        }
        // 用户
        else if (Banner.TYPE_USER.equals(item.type)) {
            if (!TextUtils.isEmpty(item.userId)) {
                IntentNavigator.getInstance().openHomePage(context, item.userId);
            }
        }
        // 排行榜
        else if (Banner.TYPE_WORKS_RANK.equals(item.type)) {
            IntentNavigator.getInstance().openWorksRank(context);
        }
        // 商城分类
        else if (Banner.TYPE_GOODS_BLOCK.equals(item.type)) {
            IntentNavigator.getInstance().openGoodsGroupWithTitle(context, item.additional, null);
        }
        // 商品详情
        else if (Banner.TYPE_GOODS.equals(item.type)) {
            IntentNavigator.getInstance().openGoodsDetail(context, item.additional, null);
        }
        // 动态
        else if (Banner.TYPE_POST.equals(item.type)) {
            IntentNavigator.getInstance().openPostDetail(context, item.additional);
        }
        // 话题
        else if (Banner.TYPE_TOPIC.equals(item.type)) {
            IntentNavigator.getInstance().openTopicDetail(context, item.additional);
        }
        // 视频
        else if (Banner.TYPE_VIDEO.equals(item.type)) {
            IntentNavigator.getInstance().openVideoDetail(context, item.additional);
        }
        // 作品
        else if (Banner.TYPE_WORKS.equals(item.type)) {
            IntentNavigator.getInstance().openWorksDetail(context, item.additional);
        }
        // 拍卖会话
        else if (Banner.TYPE_AUCTION_SESSION.equals(item.type)) {
            IntentNavigator.getInstance().openAuctionSession(context, item.additional);
        }
        // 拍卖列表
        else if (Banner.TYPE_AUCTION_LIST.equals(item.type)) {
            IntentNavigator.getInstance().openAuctionList(context);
        }
        // 装裱
        else if (Banner.TYPE_MY_MOUNT.equals(item.type)) {
            if (!TextUtils.isEmpty(item.additional)) {
                IntentNavigator.getInstance().openMyMount(context);
            } else {
                IntentNavigator.getInstance().openMountHome(context);
            }
        } else {
            LogUtil.error(logTag, "----->unknown banner userType");
            IntentNavigator.getInstance().openNeedUpdate(context);
        }
    }

    /**
     * 打开消息详情
     */
    public void openMsgByDetailType(Context context, MsgInfo info) {
        // Routes a message by its detailType; the numeric case labels are routed the same way as
        // the named constants. Comment, reply and article messages open a FromMsg screen carrying
        // the whole message when extra2 is non-empty, and otherwise open by the id in extra.
        // Deleted works and words show the image in extra3 with no watermark, and any unknown type
        // shows the message content.
        switch (info.detailType) {

            case MsgInfo.MSG_TYPE_TEACHER_RECOM:
            case MsgInfo.MSG_TYPE_TEACHER_AGREE:
                openHomePage(context, info.extra);
                break;

            case MsgInfo.MSG_TYPE_WEB_ACTIVE:
            case MsgInfo.MSG_TYPE_WEB_NEWS:
                openWebPage(context, info.title, info.extra, "http://user-public.example/apk_product/app-icon.jpg");
                break;

            case MsgInfo.MSG_TYPE_APPLY_AUCTION_PASS:
            case MsgInfo.MSG_TYPE_APPLY_AUCTION_REJECT:
            case MsgInfo.MSG_TYPE_AUCTION_TIME:
                openMySubmitAuction(context);
                break;

            case MsgInfo.MSG_TYPE_QUESTION_HAS_NEW_ANSWER:
            case MsgInfo.MSG_TYPE_COMMENT_ANSWER:
            case MsgInfo.MSG_TYPE_REPLY_ANSWER:
            case MsgInfo.MSG_TYPE_LIKE_ANSWER:
            case MsgInfo.MSG_TYPE_LIKE_ANSWER_COMMENT:
                openAnswerDetail(context, info.extra);
                break;

            case MsgInfo.MSG_TYPE_SYSTEM:
            case MsgInfo.MSG_TYPE_APPLY_TEACHER_PASS:
            case MsgInfo.MSG_TYPE_APPLY_TEACHER_REJECT:
                openMsgDetail(context, info.content);
                break;

            case 1201:
            case 1203:
            case 1207:
                openAuctionOrderAsBuyer(context, info.extra);
                break;

            case 1202:
            case 1204:
            case 1205:
            case 1206:
                openAuctionOrderAsSeller(context, info.extra);
                break;

            case MsgInfo.MSG_TYPE_EDITOR_RECOMMEND_WORKS:
            case MsgInfo.MSG_TYPE_WORKS_NEWS:
            case MsgInfo.MSG_TYPE_LIKE_WORKS:
            case MsgInfo.MSG_TYPE_LIKE_WORKS_COMMENT:
                openWorksDetail(context, info.extra);
                break;

            case MsgInfo.MSG_TYPE_REQUEST_FOLLOW:
                openMyFollowApply(context);
                break;

            case MsgInfo.MSG_TYPE_LIKE_POST:
            case MsgInfo.MSG_TYPE_LIKE_POST_COMMENT:
                openPostDetail(context, info.extra);
                break;

            case MsgInfo.MSG_TYPE_LIKE_NEWS_COMMENT:
                openNewsDetail(context, info.extra);
                break;

            case MsgInfo.MSG_TYPE_EDITOR_DELETE_WORKS:
            case MsgInfo.MSG_TYPE_WORD_DELETE:
                viewImage(context, info.extra3, null);
                break;

            case MsgInfo.MSG_TYPE_WORKS_ORDER_HAS_CREATE:
            case MsgInfo.MSG_TYPE_WORKS_ORDER_HAS_DELIVERY:
            case MsgInfo.MSG_TYPE_WORKS_ORDER_SURE_TO_RECEIVE_REMIND:
                openWorksOrderDetail(context, info.extra, false);
                break;

            case MsgInfo.MSG_TYPE_WORKS_ORDER_HAS_PAY:
            case MsgInfo.MSG_TYPE_WORKS_ORDER_HAS_FINISH:
                openWorksOrderDetail(context, info.extra, true);
                break;

            case 2701:
            case 2702:
            case 2703:
            case 2704:
            case 2705:
                openWalletDetail(context, info.extra);
                break;

            case 2801:
            case 2802:
                openGoodsOrderDetail(context, info.extra);
                break;

            case MsgInfo.MSG_TYPE_RECOMMEND_ARTICLE:
            case MsgInfo.MSG_TYPE_COMMENT_NEWS:
            case MsgInfo.MSG_TYPE_REPLY_NEWS:
                if (!TextUtils.isEmpty(info.extra2)) {
                    openNewsDetailFromMsg(context, info);
                } else {
                    openNewsDetail(context, info.extra);
                }
                break;

            case MsgInfo.MSG_TYPE_QUESTION_PASS:
                openQuestionDetail(context, info.extra);
                break;

            case MsgInfo.MSG_TYPE_AUCTION_RECOM:
            case MsgInfo.MSG_TYPE_AUCTION_START:
            case MsgInfo.MSG_TYPE_AUCTION_NEW_PRICE:
            case MsgInfo.MSG_TYPE_AUCTION_FAILED:
                openAuctionDetail(context, info.extra);
                break;

            case MsgInfo.MSG_TYPE_MEMBERSHIP_PAID:
            case MsgInfo.MSG_TYPE_MEMBERSHIP_CANCEL:
            case MsgInfo.MSG_TYPE_MEMBERSHIP_EXPIRE_SOON:
                openMemberState(context);
                break;

            case MsgInfo.MSG_TYPE_MEMBERSHIP_DISCOUNT:
                openMemberPrice(context);
                break;

            case MsgInfo.MSG_TYPE_APPLY_MOUNT_PASS:
                openMountDetail(context, info.extra);
                break;

            case MsgInfo.MSG_TYPE_APPLY_MOUNT_REJECT:
                openMyMount(context);
                break;

            case MsgInfo.MSG_TYPE_COMMENT_POST:
            case MsgInfo.MSG_TYPE_REPLY_POST:
                if (!TextUtils.isEmpty(info.extra2)) {
                    openPostDetailFromMsg(context, info);
                } else {
                    openPostDetail(context, info.extra);
                }
                break;

            case MsgInfo.MSG_TYPE_COMMENT_WORKS:
            case MsgInfo.MSG_TYPE_REPLY_WORKS:
                if (!TextUtils.isEmpty(info.extra2)) {
                    openWorksDetailFromMsg(context, info);
                } else {
                    openWorksDetail(context, info.extra);
                }
                break;

            case MsgInfo.MSG_TYPE_WORD_COMMENT_GOOD:
                openWordDetail(context, info.extra);
                break;

            default:
                openMsgDetail(context, info.content);
                break;
        }
    }

    /**
     * A null intent, from a null payload or an unknown type, does nothing. Type 9 is started as a
     * service, all others as activities; either start only happens when the package manager finds
     * a matching component, so an unresolved intent is dropped silently.
     */
    public void openPush(Context context, PushResult pushResult, boolean isRootTask) {
        Intent intent = buildPushIntent(context, pushResult);
        if (intent != null) {
            PackageManager packageManager = context.getPackageManager();
            // 根据transitionType的值指定打开的组件
            if (pushResult.transmissionType != 9) // 不是静默更新
            {
                if (packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                    if(isRootTask){
                        context.startActivity(intent);
                    }else{
                        // 先回到首页，这样点击back键的时候能回到主界面
                        Intent intentMain = new Intent(context, MainActivity.class);
                        // startActivities runs on the application context, which has no task of
                        // its own, so the first intent in the array needs FLAG_ACTIVITY_NEW_TASK;
                        // the detail intent then lands on top of the main screen in that task.
                        intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Intent[] intents = {intentMain, intent};
                        context.getApplicationContext().startActivities(intents);
                    }
                }
            } else {
                if (packageManager.queryIntentServices(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        context.startForegroundService(intent);
                    } else {
                        context.startService(intent);
                    }
                }
            }
        }
    }

    /**
     * Returns null for a null payload or a code matching no case, and for the malformed case 6 and
     * 13 inputs below. Codes 11, 13, 14 and 15 redirect to LoginActivity when nobody is logged in.
     */
    private Intent buildPushIntent(Context context, PushResult pushResult) {
        Intent intent = null;
        if (pushResult != null) {
            String extra = pushResult.extra;
            // 根据transitionType的值指定打开的组件
            switch (pushResult.transmissionType) {
                case 1:
                    intent = new Intent(context, WebViewActivity.class);
                    if (!TextUtils.isEmpty(pushResult.title)) {
                        intent.putExtra("title", pushResult.title);
                    }
                    // The url is taken as-is, so unlike openWebPage there is no empty test and no
                    // http prefixing.
                    intent.putExtra("url", pushResult.extra);
                    intent.putExtra("pic_url", "http://user-public.example/apk_product/app-icon.jpg");
                    break;

                case 2:
                    intent = new Intent(context, NewsDetailActivity.class);
                    intent.putExtra("news_id", pushResult.extra);
                    break;

                case 3:
                    intent = new Intent(context, WorksDetailActivity.class);
                    intent.putExtra("works_id", pushResult.extra);
                    break;

                case 4:
                    intent = new Intent(context, AuctionDetailActivity.class);
                    intent.putExtra("auction_id", pushResult.extra);
                    break;

                case 5:
                    intent = new Intent(context, AuctionSessionActivity.class);
                    intent.putExtra("auction_session_id", pushResult.extra);
                    break;

                case 6:
                    // Spaces are removed and the text split on commas, keeping only the first
                    // part, e.g. "u1, 5" gives "u1". split always yields at least one element, so
                    // the length test passes for any non-null extra.
                    String[] userInfo = extra.replace(" ", "").split(",");
                    if (userInfo.length >= 1) {
                        try {
                            intent = new Intent(context, HomePageActivity.class);
                            intent.putExtra("user_id", userInfo[0]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case 7:
                    intent = new Intent(context, PostDetailActivity.class);
                    intent.putExtra("post_id", pushResult.extra);
                    break;

                case 8:
                    intent = new Intent(context, VideoDetailActivity.class);
                    intent.putExtra("key_video_id", pushResult.extra);
                    break;

                case 9:
                    // This is the only case that yields a service intent, and openPush relies on
                    // that to start a service. is_show_toast is true, matching
                    // startCheckVersionService(context, true).
                    intent = new Intent(context, CheckVersionService.class);
                    intent.putExtra("is_show_toast", true);
                    break;

                case 10:
                    intent = new Intent(context, TopicDetailActivity.class);
                    intent.putExtra("topic_id", pushResult.extra);
                    break;

                case 11:
                    // isLogined is declared here, but the whole switch body is one scope, so cases
                    // 13 to 15 reuse the name after assigning it themselves.
                    boolean isLogined = App.getInstance().getDataManager().isLogin();
                    if (isLogined) {
                        intent = new Intent(context, MyWordActivity.class);
                    } else {
                        intent = new Intent(context, LoginActivity.class);
                    }
                    break;

                case 12:
                    intent = new Intent(context, WordDetailActivity.class);
                    intent.putExtra("word_id", pushResult.extra);
                    break;

                case 13:
                    isLogined = App.getInstance().getDataManager().isLogin();
                    if (isLogined) {
                        // Exactly two parts are required, e.g. "o1, 1" opens order o1 as seller
                        // and "o1,2" as buyer. Any other count, or a second part that is not a
                        // number, leaves intent null so nothing opens, since the parse runs before
                        // the intent is created.
                        String[] orderInfo = extra.replace(" ", "").split(",");
                        if (orderInfo.length == 2) {
                            try {
                                int type = Integer.valueOf(orderInfo[1]);
                                boolean isSeller = type == 1 ? true : false;
                                intent = new Intent(context, WorksOrderDetailActivity.class);
                                intent.putExtra("order_id", orderInfo[0]);
                                intent.putExtra("is_seller", isSeller);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        intent = new Intent(context, LoginActivity.class);
                    }
                    break;

                case 14:
                    isLogined = App.getInstance().getDataManager().isLogin();
                    if (isLogined) {
                        intent = new Intent(context, WalletDetailInfoActivity.class);
                        intent.putExtra("detail_id", pushResult.extra);
                    } else {
                        intent = new Intent(context, LoginActivity.class);
                    }
                    break;

                case 15:
                    isLogined = App.getInstance().getDataManager().isLogin();
                    if (isLogined) {
                        intent = new Intent(context, GoodsOrderDetailActivity.class);
                        intent.putExtra("order_id", pushResult.extra);
                    } else {
                        intent = new Intent(context, LoginActivity.class);
                    }
                    break;

                case 16:
                    intent = new Intent(context, GoodsDetailActivity.class);
                    intent.putExtra("goods_id", pushResult.extra);
                    break;

                case 17:
                    intent = new Intent(context, GoodsGroupActivity.class);
                    intent.putExtra("group_id", pushResult.extra);
                    break;

                case 18:
                    intent = new Intent(context, QuestionDetailActivity.class);
                    intent.putExtra("question_id", pushResult.extra);
                    break;

                case 19:
                    intent = new Intent(context, AnswerDetailActivity.class);
                    intent.putExtra("answer_id", pushResult.extra);
                    break;
            }
        }
        return intent;
    }

}
