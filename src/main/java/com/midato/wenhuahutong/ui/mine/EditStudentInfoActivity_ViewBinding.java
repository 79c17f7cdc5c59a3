/*
 * Connects an EditStudentInfoActivity to its inflated layout. The constructor finds eight views by
 * id, casts each one and stores it in the matching activity field. It then attaches a click
 * listener to each of six container views, and every listener forwards to the activity's single
 * onClick. The container views are kept in this object's fields because unbind needs them to
 * detach those listeners. Unbind also clears the activity's fields, and it may run only once.
 */
package com.midato.wenhuahutong.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class EditStudentInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private EditStudentInfoActivity target;

  /**
   * Container references are held only so unbind can remove their listeners later.
   */
  private View portraitContainer;

  private View nicknameContainer;

  private View genderContainer;

  private View cityContainer;

  private View interestContainer;

  private View introduceContainer;

  /**
   * Each lookup is required: a missing id or a wrong view type raises an error whose text is the
   * quoted description, so layout ids and field names must stay in step.
   */
  public EditStudentInfoActivity_ViewBinding(final EditStudentInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
    target.mPortraitView = Utils.findRequiredViewAsType(source, R.id.portrait, "field 'mPortraitView'", ImageView.class);
    target.mNicknameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'mNicknameTv'", TextView.class);
    target.mGenderImageView = Utils.findRequiredViewAsType(source, R.id.gender_iv, "field 'mGenderImageView'", ImageView.class);
    target.mGenderTv = Utils.findRequiredViewAsType(source, R.id.gender_tv, "field 'mGenderTv'", TextView.class);
    target.mCityTv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'mCityTv'", TextView.class);
    target.mInterestTv = Utils.findRequiredViewAsType(source, R.id.interest_tv, "field 'mInterestTv'", TextView.class);
    target.mIntroduceTv = Utils.findRequiredViewAsType(source, R.id.introduce_tv, "field 'mIntroduceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.portrait_container, "method 'onClick'");
    portraitContainer = view;
    // All six listeners call the same onClick with the clicked view, so the activity tells the
    // rows apart by view id; the debouncing base swallows rapid repeat taps before they reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nickname_container, "method 'onClick'");
    nicknameContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gender_container, "method 'onClick'");
    genderContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.city_container, "method 'onClick'");
    cityContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.interest_container, "method 'onClick'");
    interestContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.introduce_container, "method 'onClick'");
    introduceContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditStudentInfoActivity target = this.target;
    // A second unbind fails here instead of reaching the container fields, which are already null
    // by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mPortraitView = null;
    target.mNicknameTv = null;
    target.mGenderImageView = null;
    target.mGenderTv = null;
    target.mCityTv = null;
    target.mInterestTv = null;
    target.mIntroduceTv = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the released activity.
    portraitContainer.setOnClickListener(null);
    portraitContainer = null;
    nicknameContainer.setOnClickListener(null);
    nicknameContainer = null;
    genderContainer.setOnClickListener(null);
    genderContainer = null;
    cityContainer.setOnClickListener(null);
    cityContainer = null;
    interestContainer.setOnClickListener(null);
    interestContainer = null;
    introduceContainer.setOnClickListener(null);
    introduceContainer = null;
  }
}
