/*
 * Binds the header_word_introduce layout, whose root is a ConstraintLayout, to typed fields for a
 * classify container, several text views, an invite button, a background view and a nested
 * upload-button binding. Inflating creates the tree unattached, optionally adds it to the parent,
 * then calls bind. Bind resolves the children by id in a fixed order, delegating the upload
 * button's subtree to ButtonWordUploadBinding.bind. The first id not found ends the sequence with
 * a NullPointerException naming it. The result is immutable: every field is final and set once.
 */
package com.midato.wenhuahutong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.midato.wenhuahutong.R;

public final class HeaderWordIntroduceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final LinearLayout classifyContainer;

    @NonNull
    public final TextView dicText;

    @NonNull
    public final TextView introduceText;

    @NonNull
    public final Button inviteButton;

    @NonNull
    public final ButtonWordUploadBinding uploadButton;

    @NonNull
    public final View wordBg;

    @NonNull
    public final TextView wordText;

    /**
     * Private, so instances come only from bind, after every child has been found non-null and the
     * nested upload binding has been built.
     */
    private HeaderWordIntroduceBinding(@NonNull ConstraintLayout rootLayout, @NonNull LinearLayout classifyContainer,
            @NonNull TextView dicText, @NonNull TextView introduceText, @NonNull Button inviteButton,
            @NonNull ButtonWordUploadBinding uploadButton, @NonNull View wordBg, @NonNull TextView wordText) {
        this.rootLayout = rootLayout;
        this.classifyContainer = classifyContainer;
        this.dicText = dicText;
        this.introduceText = introduceText;
        this.inviteButton = inviteButton;
        this.uploadButton = uploadButton;
        this.wordBg = wordBg;
        this.wordText = wordText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * Passing false to inflate returns the layout's own ConstraintLayout root instead of the
     * parent while still using the parent's layout params; adding the view manually afterwards
     * keeps the value handed to bind correct whether or not attachToParent is set.
     */
    @NonNull
    public static HeaderWordIntroduceBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.header_word_introduce, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderWordIntroduceBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Each lookup assigns id first, so a break leaves id naming the exact view that failed;
        // for example, a missing word_introduce_invite_btn reports that id and skips the upload,
        // background and word lookups.
        missingId: {
            id = R.id.word_introduce_classify_container;
            LinearLayout classifyContainer = rootView.findViewById(id);
            if (classifyContainer == null) {
                break missingId;
            }

            id = R.id.word_introduce_dic_tv;
            TextView dicText = rootView.findViewById(id);
            if (dicText == null) {
                break missingId;
            }

            id = R.id.word_introduce_introduce_tv;
            TextView introduceText = rootView.findViewById(id);
            if (introduceText == null) {
                break missingId;
            }

            id = R.id.word_introduce_invite_btn;
            Button inviteButton = rootView.findViewById(id);
            if (inviteButton == null) {
                break missingId;
            }

            id = R.id.word_introduce_upload_btn;
            // The upload button is an included layout: its root is found here as a plain View and
            // checked for null before being passed on, since the nested bind needs a real view.
            View uploadButton = rootView.findViewById(id);
            if (uploadButton == null) {
                break missingId;
            }
            // The included layout's own children are resolved by ButtonWordUploadBinding.bind at
            // this point, before the remaining lookups in this method run.
            ButtonWordUploadBinding binding_uploadButton = ButtonWordUploadBinding.bind(uploadButton);

            id = R.id.word_introduce_word_bg;
            // Held as a plain View, so any widget type at this id satisfies the lookup.
            View wordBg = rootView.findViewById(id);
            if (wordBg == null) {
                break missingId;
            }

            id = R.id.word_introduce_word_tv;
            TextView wordText = rootView.findViewById(id);
            if (wordText == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; a different root type
            // fails here with a ClassCastException.
            return new HeaderWordIntroduceBinding((ConstraintLayout) rootView, classifyContainer, dicText,
                    introduceText, inviteButton, binding_uploadButton, wordBg, wordText);
        }
        // getResourceName maps the failing numeric id back to its readable resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
