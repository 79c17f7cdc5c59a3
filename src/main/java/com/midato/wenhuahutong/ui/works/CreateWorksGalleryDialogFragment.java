/*
 * Shows a modal dialog with one text field that either creates a new works gallery or renames an
 * existing one, depending on whether a WorksGalleryInfo was passed to newInstance. The positive
 * button trims and checks the name, then sends a CreateWorksGalleryParams or
 * EditOrDeleteWorksGalleryParams request through CommonRequest, both tagged with requestTag. A
 * success status passes the resulting gallery to the SubmitListener, shows a toast and dismisses
 * the dialog. Any failure shows the mapped error and keeps the dialog open for another try. The
 * host Activity captured in onAttach serves as context, and as progress dialog owner when it is a
 * BaseActivity.
 */
package com.midato.wenhuahutong.ui.works;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.base.dialog.BaseDialogFragment;
import com.midato.wenhuahutong.model.WorksGalleryInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.CreateWorksGalleryParams;
import com.midato.wenhuahutong.network.gsonbean.params.EditOrDeleteWorksGalleryParams;
import com.midato.wenhuahutong.network.gsonbean.result.CommonIdsResult;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.ToastUtils;

public class CreateWorksGalleryDialogFragment extends BaseDialogFragment {
    /**
     * Tag given to both request param objects, so every request sent from this dialog carries the
     * same tag.
     */
    public static final String requestTag = CreateWorksGalleryDialogFragment.class.getSimpleName();

    /**
     * A null galleryInfo puts the dialog in create mode; a non-null one puts it in edit mode with
     * the current title prefilled.
     */
    public static CreateWorksGalleryDialogFragment newInstance(WorksGalleryInfo galleryInfo) {
        Bundle args = new Bundle();
        args.putParcelable("gallery_info", galleryInfo);
        CreateWorksGalleryDialogFragment fragment = new CreateWorksGalleryDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Host Activity set in onAttach; used for toasts, error messages, keyboard hiding and building
     * requests.
     */
    private Context context;
    /**
     * Gallery being renamed, or null when creating; after a successful rename its title is
     * overwritten in place.
     */
    private WorksGalleryInfo galleryInfo;

    private EditText titleInput;

    /**
     * Receives either a new WorksGalleryInfo (server id plus entered title) or the same edited
     * instance with its new title.
     */
    public interface SubmitListener {
        void onSubmitSuccess(WorksGalleryInfo info);
    }

    private SubmitListener submitListener;

    public void setSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was built through newInstance; without them
        // galleryInfo stays null and the dialog creates.
        Bundle bundle = getArguments();
        if (bundle != null) {
            galleryInfo = bundle.getParcelable("gallery_info");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialog);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_create_works_gallery, null);
        TextView titleTextView = (TextView) view.findViewById(R.id.dialog_create_works_gallery_title);
        titleInput = (EditText) view.findViewById(R.id.dialog_create_works_gallery_input);
        Button positiveBtn = (Button) view.findViewById(R.id.btn_positive);
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole submit path sits inside this check: with no SubmitListener set,
                // tapping the button does nothing, not even validation.
                if (submitListener != null) {
                    // Example: "  My works " is sent as "My works"; input of only spaces trims to
                    // empty and is refused with a toast.
                    String name = titleInput.getText().toString().trim();
                    if (TextUtils.isEmpty(name)) {
                        ToastUtils.showToastRes(context, R.string.dialog_create_works_gallery_name_toast);
                        return;
                    }
                    AppUtils.hideKeyboard(context, titleInput);
                    if (galleryInfo != null) {
                        editGallery(name);
                    } else {
                        createGallery(name);
                    }
                }
            }
        });
        view.findViewById(R.id.btn_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(context, titleInput);
                // dismissAllowingStateLoss does not throw when the fragment's state has already
                // been saved.
                CreateWorksGalleryDialogFragment.this.dismissAllowingStateLoss();
            }
        });
        builder.setView(view);
        AlertDialog dialog = builder.create();
        // Touches outside the dialog do not dismiss it.
        dialog.setCanceledOnTouchOutside(false);

        if (galleryInfo != null) {
            titleTextView.setText(R.string.works_gallery_edit_text);
            titleInput.setText(galleryInfo.title);
            // Puts the cursor after the prefilled title so typing continues at its end.
            titleInput.setSelection(titleInput.getText().length());
        } else {
            titleTextView.setText(R.string.works_gallery_create_text);
        }

        return dialog;
    }

    private void createGallery(String title) {
        // The progress dialog is shown and hidden only when the host is a BaseActivity; any other
        // host gets no progress indicator.
        BaseActivity activity = null;
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
        }
        if (activity != null) {
            activity.showProgressDialog(null);
        }
        CreateWorksGalleryParams params = new CreateWorksGalleryParams(requestTag);
        params.title = title;
        // Final copy so the anonymous callback can reach the activity.
        final BaseActivity _activity = activity;
        new CommonRequest<>(context).requestWithCallback(params, CommonIdsResult.class, new ResponseCallback<CommonIdsResult>() {
            @Override
            public void onSuccess(CommonIdsResult response) {
                if (_activity != null) {
                    _activity.hideProgressDialog();
                }
                // Status 1 means success; any other status shows response.errorCode and leaves the
                // dialog open.
                if (response.status == 1) {
                    // Builds the new gallery from the id returned by the server and the submitted
                    // title.
                    WorksGalleryInfo info = new WorksGalleryInfo(response.worksGalleryId, title);
                    if (submitListener != null) {
                        submitListener.onSubmitSuccess(info);
                    }
                    ToastUtils.showToastRes(context, R.string.create_success);
                    dismissAllowingStateLoss();
                } else {
                    ErrorMessages.showError(context, response.errorCode);
                }
            }

            @Override
            public void onError(int errorCode) {
                if (_activity != null) {
                    _activity.hideProgressDialog();
                }
                ErrorMessages.showError(context, errorCode);
            }
        });
    }

    private void editGallery(String title) {
        // Guard for a null galleryInfo; the click handler only calls this method when galleryInfo
        // is non-null.
        if (galleryInfo == null) {
            return;
        }
        BaseActivity activity = null;
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
        }
        if (activity != null) {
            activity.showProgressDialog(null);
        }
        EditOrDeleteWorksGalleryParams params = new EditOrDeleteWorksGalleryParams(requestTag);
        // The rename request identifies the gallery by its existing id.
        params.worksGalleryId = galleryInfo.worksGalleryId;
        params.title = title;
        final BaseActivity _activity = activity;
        new CommonRequest<>(context).requestWithCallback(params, CommonIdsResult.class, new ResponseCallback<CommonIdsResult>() {
            @Override
            public void onSuccess(CommonIdsResult response) {
                if (_activity != null) {
                    _activity.hideProgressDialog();
                }
                if (response.status == 1) {
                    // Updates the shared galleryInfo object, so the listener receives the same
                    // instance now carrying the new title.
                    galleryInfo.title = title;
                    if (submitListener != null) {
                        submitListener.onSubmitSuccess(galleryInfo);
                    }
                    ToastUtils.showToastRes(context, R.string.update_success);
                    dismissAllowingStateLoss();
                } else {
                    ErrorMessages.showError(context, response.errorCode);
                }
            }

            @Override
            public void onError(int errorCode) {
                // Request-level errors only hide the progress dialog and show the mapped message;
                // the dialog stays open.
                if (_activity != null) {
                    _activity.hideProgressDialog();
                }
                ErrorMessages.showError(context, errorCode);
            }
        });
    }
}
