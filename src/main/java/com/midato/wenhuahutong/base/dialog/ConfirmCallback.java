package com.midato.wenhuahutong.base.dialog;

/**
 * Button callbacks of CommonDialogFragment. Each returns true to close the dialog. The positive
 * and negative clicks fall back to onConfirm and onCancel, so most callers override only those.
 */
public interface ConfirmCallback {

    default boolean onConfirm() {
        return true;
    }

    default boolean onCancel() {
        return true;
    }

    default boolean onPositiveClick() {
        return onConfirm();
    }

    default boolean onNegativeClick() {
        return onCancel();
    }
}
