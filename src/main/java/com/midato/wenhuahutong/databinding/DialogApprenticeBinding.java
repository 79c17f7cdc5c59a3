/*
 * Binds the dialog_apprentice layout, whose only looked-up child is an EditText. inflate creates
 * the view tree without a parent and bind resolves the field, so a caller reads the typed text
 * through apprenticeDialogEt while getRoot returns the LinearLayout at the top.
 */
package com.midato.wenhuahutong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.midato.wenhuahutong.R;

public final class DialogApprenticeBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public final EditText apprenticeDialogEt;

  private DialogApprenticeBinding(@NonNull LinearLayout rootView, @NonNull EditText apprenticeDialogEt) {
    this.rootView = rootView;
    this.apprenticeDialogEt = apprenticeDialogEt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates dialog_apprentice without a parent, for a dialog's setView.
   */
  @NonNull
  public static DialogApprenticeBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.dialog_apprentice, null, false));
  }

  @NonNull
  public static DialogApprenticeBinding bind(@NonNull View rootView) {
    // A missing EditText fails here, with its resource name in the message, instead of surfacing
    // later as a null field; a root that is not a LinearLayout fails at the cast below.
    int id = R.id.apprentice_dialog_et;
    EditText apprenticeDialogEt = rootView.findViewById(id);
    if (apprenticeDialogEt == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new DialogApprenticeBinding((LinearLayout) rootView, apprenticeDialogEt);
  }
}
