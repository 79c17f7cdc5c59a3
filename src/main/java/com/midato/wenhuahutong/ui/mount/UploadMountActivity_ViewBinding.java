/*
 * Connects UploadMountActivity to its form layout. It binds name, detail address, phone and
 * licence number inputs, and address and opening time containers with their labels. It also binds
 * a licence demo label, the licence picture area with its image and delete button, and a
 * RecyclerView of selected images. All fifteen fields are assigned in the constructor and nulled
 * again in unbind.
 */
package com.midato.wenhuahutong.ui.mount;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class UploadMountActivity_ViewBinding implements Unbinder {
  private UploadMountActivity target;

  public UploadMountActivity_ViewBinding(UploadMountActivity target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.upload_mount_commercial_name_et, "field 'mNameEt'", EditText.class);
    target.mAddressContainer = Utils.findRequiredView(source, R.id.upload_mount_address_container, "field 'mAddressContainer'");
    // The address label is read from upload_mount_address_iv and must be a TextView there, or
    // binding throws.
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.upload_mount_address_iv, "field 'mAddressTv'", TextView.class);
    target.mDetailAddressEt = Utils.findRequiredViewAsType(source, R.id.upload_mount_detail_address_et, "field 'mDetailAddressEt'", EditText.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.upload_mount_phone_et, "field 'mPhoneEt'", EditText.class);
    target.mLicenseEt = Utils.findRequiredViewAsType(source, R.id.upload_mount_license_number_et, "field 'mLicenseEt'", EditText.class);
    target.mOpenTimeContainer = Utils.findRequiredView(source, R.id.upload_mount_open_time_container, "field 'mOpenTimeContainer'");
    target.mOpenTimeTv = Utils.findRequiredViewAsType(source, R.id.upload_mount_open_time_tv, "field 'mOpenTimeTv'", TextView.class);
    target.mLicenseDemoTv = Utils.findRequiredViewAsType(source, R.id.upload_mount_license_demo_tv, "field 'mLicenseDemoTv'", TextView.class);
    // pic_container, pic_view, select_image and delete_selected_btn carry no screen prefix. The
    // lookup takes the first view with each id in the inflated hierarchy, so these ids must
    // resolve to the licence picture area.
    target.mLicensePicContainer = Utils.findRequiredView(source, R.id.pic_container, "field 'mLicensePicContainer'");
    target.mLicensePicInnerContainer = Utils.findRequiredView(source, R.id.pic_view, "field 'mLicensePicInnerContainer'");
    target.mLicenseIv = Utils.findRequiredViewAsType(source, R.id.select_image, "field 'mLicenseIv'", ImageView.class);
    target.mLicenseDeleteBtn = Utils.findRequiredView(source, R.id.delete_selected_btn, "field 'mLicenseDeleteBtn'");
    target.mSelectedRecyclerView = Utils.findRequiredViewAsType(source, R.id.upload_mount_selected_view, "field 'mSelectedRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UploadMountActivity target = this.target;
    // Throws on a second call, since the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the inflated views, so they are not
    // held through these fields after unbinding.
    target.mToolbarTitle = null;
    target.mNameEt = null;
    target.mAddressContainer = null;
    target.mAddressTv = null;
    target.mDetailAddressEt = null;
    target.mPhoneEt = null;
    target.mLicenseEt = null;
    target.mOpenTimeContainer = null;
    target.mOpenTimeTv = null;
    target.mLicenseDemoTv = null;
    target.mLicensePicContainer = null;
    target.mLicensePicInnerContainer = null;
    target.mLicenseIv = null;
    target.mLicenseDeleteBtn = null;
    target.mSelectedRecyclerView = null;
  }
}
