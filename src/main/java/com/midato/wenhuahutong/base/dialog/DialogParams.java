package com.midato.wenhuahutong.base.dialog;

/**
 * What CommonDialogFragment shows: built with {@link Builder}. A null title or button text means
 * the default one.
 */
public class DialogParams {
    String message;
    String title;
    String confirmText;
    String cancelText;
    boolean showTitle = true;
    boolean showCancel = true;
    boolean cancelable = true;
    boolean canceledOnTouchOutside = true;
    ConfirmCallback callback;

    private DialogParams() {
    }

    public static class Builder {
        private final DialogParams params = new DialogParams();

        public Builder(String message) {
            params.message = message;
        }

        public Builder setTitle(String title) {
            params.title = title;
            return this;
        }

        public Builder setShowTitle(boolean showTitle) {
            params.showTitle = showTitle;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            params.confirmText = confirmText;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            return setConfirmText(positiveText);
        }

        public Builder setCancelText(String cancelText) {
            params.cancelText = cancelText;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            return setCancelText(negativeText);
        }

        public Builder setShowCancel(boolean showCancel) {
            params.showCancel = showCancel;
            return this;
        }

        public Builder setShowNegative(boolean showNegative) {
            return setShowCancel(showNegative);
        }

        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            params.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setOutsideCancelable(boolean outsideCancelable) {
            return setCanceledOnTouchOutside(outsideCancelable);
        }

        public Builder setCallback(ConfirmCallback callback) {
            params.callback = callback;
            return this;
        }

        public Builder setConfirmCallback(ConfirmCallback callback) {
            return setCallback(callback);
        }

        public Builder setOnConfirmListener(ConfirmCallback callback) {
            return setCallback(callback);
        }

        public DialogParams build() {
            return params;
        }
    }
}
