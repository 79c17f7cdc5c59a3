/*
 * Attaches MountDetailActivity to its layout by looking up eight views by id and assigning them to
 * the activity's fields. unbind releases all of them. No listeners are registered, so unbinding
 * only clears references.
 */
package com.midato.wenhuahutong.ui.mount;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class MountDetailActivity_ViewBinding implements Unbinder {
  private MountDetailActivity target;

  public MountDetailActivity_ViewBinding(MountDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws at once if its id is missing from the layout. For typed lookups, it also
    // throws if the view has another class.
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.mount_detail_name_tv, "field 'mNameTv'", TextView.class);
    target.mStoreCoverIv = Utils.findRequiredViewAsType(source, R.id.mount_detail_cover_iv, "field 'mStoreCoverIv'", ImageView.class);
    target.mLocationTv = Utils.findRequiredViewAsType(source, R.id.mount_detail_location_tv, "field 'mLocationTv'", TextView.class);
    // The phone view is bound as a plain View, so any view class is accepted for it.
    target.mPhoneV = Utils.findRequiredView(source, R.id.mount_detail_phone_v, "field 'mPhoneV'");
    target.mOpenTimeTv = Utils.findRequiredViewAsType(source, R.id.mount_detail_open_time_tv, "field 'mOpenTimeTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.mount_detail_phone_tv, "field 'mPhoneTv'", TextView.class);
    target.mImageContainer = Utils.findRequiredViewAsType(source, R.id.mount_detail_image_container, "field 'mImageContainer'", LinearLayout.class);
    target.mAddBtn = Utils.findRequiredViewAsType(source, R.id.mount_detail_add_btn, "field 'mAddBtn'", Button.class);
  }

  @Override
  public void unbind() {
    MountDetailActivity target = this.target;
    // Unbinding twice throws. this.target is nulled before the fields so that a repeat call is
    // detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTv = null;
    target.mStoreCoverIv = null;
    target.mLocationTv = null;
    target.mPhoneV = null;
    target.mOpenTimeTv = null;
    target.mPhoneTv = null;
    target.mImageContainer = null;
    target.mAddBtn = null;
  }
}
