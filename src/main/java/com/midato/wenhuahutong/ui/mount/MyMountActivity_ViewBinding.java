/*
 * Wires MyMountActivity to its layout. The constructor resolves fifteen views by id: the toolbar
 * title, a refresh wrapper, a status icon with message and state labels, and the merchant's name,
 * address, phone, opening time, licence number and submit time. It also resolves a licence image,
 * a grid of store images, a change note and a resubmit button. unbind nulls the same fifteen
 * fields, and no click handlers are attached.
 */
package com.midato.wenhuahutong.ui.mount;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;

public class MyMountActivity_ViewBinding implements Unbinder {
  private MyMountActivity target;

  public MyMountActivity_ViewBinding(MyMountActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of the wrong class throws during
    // construction, before the activity uses any field.
    target.mToolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitleTv'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", MySwipeRefreshLayout.class);
    // The state icon is bound as a plain View, so its layout element may be of any view class.
    target.mStateIconV = Utils.findRequiredView(source, R.id.my_mount_state_icon_v, "field 'mStateIconV'");
    target.mStateMessageTv = Utils.findRequiredViewAsType(source, R.id.my_mount_state_message_tv, "field 'mStateMessageTv'", TextView.class);
    target.mStateTv = Utils.findRequiredViewAsType(source, R.id.my_mount_state_tv, "field 'mStateTv'", TextView.class);
    target.mCommercialNameTv = Utils.findRequiredViewAsType(source, R.id.my_mount_commercial_name_tv, "field 'mCommercialNameTv'", TextView.class);
    target.mCommercialAddressTv = Utils.findRequiredViewAsType(source, R.id.my_mount_commercial_address_tv, "field 'mCommercialAddressTv'", TextView.class);
    target.mCommercialPhoneTv = Utils.findRequiredViewAsType(source, R.id.my_mount_commercial_phone_tv, "field 'mCommercialPhoneTv'", TextView.class);
    target.mOpenTimeTv = Utils.findRequiredViewAsType(source, R.id.my_mount_open_time_tv, "field 'mOpenTimeTv'", TextView.class);
    target.mLicenseNumberTv = Utils.findRequiredViewAsType(source, R.id.my_mount_license_number_tv, "field 'mLicenseNumberTv'", TextView.class);
    target.mSubmitTimeTv = Utils.findRequiredViewAsType(source, R.id.my_mount_submit_time_tv, "field 'mSubmitTimeTv'", TextView.class);
    target.mLicenseCoverIv = Utils.findRequiredViewAsType(source, R.id.my_mount_license_cover_iv, "field 'mLicenseCoverIv'", ImageView.class);
    // GridLayout here is the androidx class, so the layout element must be that class to pass the
    // type check.
    target.mStoreCoverContainer = Utils.findRequiredViewAsType(source, R.id.my_mount_store_cover_container, "field 'mStoreCoverContainer'", GridLayout.class);
    target.mNeedChangeTv = Utils.findRequiredViewAsType(source, R.id.my_mount_change_tv, "field 'mNeedChangeTv'", TextView.class);
    target.mResubmitBtn = Utils.findRequiredViewAsType(source, R.id.my_mount_resubmit_btn, "field 'mResubmitBtn'", Button.class);
  }

  @Override
  public void unbind() {
    MyMountActivity target = this.target;
    // A repeated unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The clears follow the constructor's order, so a new binding added above needs a matching
    // clear here.
    target.mToolbarTitleTv = null;
    target.mSwipeRefreshLayout = null;
    target.mStateIconV = null;
    target.mStateMessageTv = null;
    target.mStateTv = null;
    target.mCommercialNameTv = null;
    target.mCommercialAddressTv = null;
    target.mCommercialPhoneTv = null;
    target.mOpenTimeTv = null;
    target.mLicenseNumberTv = null;
    target.mSubmitTimeTv = null;
    target.mLicenseCoverIv = null;
    target.mStoreCoverContainer = null;
    target.mNeedChangeTv = null;
    target.mResubmitBtn = null;
  }
}
