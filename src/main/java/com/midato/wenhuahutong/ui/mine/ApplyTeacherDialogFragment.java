package com.midato.wenhuahutong.ui.mine;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.VerifyApplyTeacherParams;
import com.midato.wenhuahutong.network.gsonbean.result.CommonResult;
import com.midato.wenhuahutong.utils.IntentNavigator;

/**
 * 申请成为老师的对话框：先向服务器确认能否申请，可以则打开申请画面
 */
public class ApplyTeacherDialogFragment extends DialogFragment {

    public static final String TAG = ApplyTeacherDialogFragment.class.getSimpleName();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialog);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_apply_teacher, null);
        view.findViewById(R.id.apply_btn).setOnClickListener(v -> verifyApply());
        view.findViewById(R.id.close_btn).setOnClickListener(v -> dismissAllowingStateLoss());
        builder.setView(view);
        return builder.create();
    }

    private void verifyApply() {
        final Context context = getActivity();
        VerifyApplyTeacherParams params = new VerifyApplyTeacherParams(TAG);
        new CommonRequest<CommonResult>(context).requestWithCallback(params, CommonResult.class, new ResponseCallback<CommonResult>() {
            @Override
            public void onSuccess(CommonResult result) {
                if (result == null) {
                    ErrorMessages.showError(context, 997);
                } else if (result.status == 1) {
                    dismissAllowingStateLoss();
                    IntentNavigator.getInstance().openApplyTeacher(context);
                } else {
                    ErrorMessages.showError(context, result.errorCode);
                }
            }

            @Override
            public void onError(int errorCode) {
                ErrorMessages.showError(context, errorCode);
            }
        });
    }
}
