/*
 * Shows whether the signed-in account has a phone number bound, and offers a button that opens
 * either the change-phone or the bind-phone input screen. The data manager's hasUserName check
 * decides both the displayed state and where the button leads, and getUserName supplies the number
 * shown. Views are bound in onCreate, but the status is filled in onResume. That way it is redrawn
 * each time the screen returns to the foreground, for example after the user finishes on the next
 * input screen.
 */
package com.midato.wenhuahutong.ui.settings;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.utils.IntentNavigator;

/** User Phone Binding Info. */
public class BindPhoneInfoActivity extends BaseActivity {

  @BindView(R.id.tool_bar_title) TextView mToolbarTitle;
  @BindView(R.id.bind_status_icon) ImageView mBindStatusIcon;
  @BindView(R.id.bind_phone_number) TextView mBindNumView;
  @BindView(R.id.action_bind_phone) Button mChangePhoneBtn;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bind_phone_info);
    ButterKnife.bind(this);
    setupToolbar();
  }

  private void setupToolbar() {
    initToolbar(R.id.toolbar);
    mToolbarTitle.setText(getString(R.string.bind_phone_title));
  }

  /**
   * Switches the number text, the icon and the button label together between the bound and unbound
   * variants. The bound branch formats the user name into the bind_phone_number string.
   */
  private void updateBindStatus() {
    boolean isBind = App.getInstance().getDataManager().hasUserName();
    if (isBind) {
      String phoneNumber = App.getInstance().getDataManager().getUserName();
      mBindNumView.setText(getString(R.string.bind_phone_number, phoneNumber));
      mBindStatusIcon.setImageResource(R.drawable.settings_phone_bg);
      mChangePhoneBtn.setText(R.string.bind_phone_change);
    } else {
      mBindNumView.setText(R.string.bind_phone_not_yet);
      mBindStatusIcon.setImageResource(R.drawable.settings_phone_bg_unbind);
      mChangePhoneBtn.setText(R.string.bind_phone_now);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every return to the foreground, not only on first creation, so a binding made on
    // another screen shows up here without restarting this activity.
    updateBindStatus();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    //noinspection SimplifiableIfStatement
    if (id == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Re-reads the bound state at click time rather than relying on what was last drawn, so the
   * destination always matches the data manager even if it changed since onResume.
   */
  @OnClick(R.id.action_bind_phone)
  void onClick(View v) {
    int id = v.getId();
    if (id == R.id.action_bind_phone) {
      boolean isBind = App.getInstance().getDataManager().hasUserName();
      if (isBind) {
        IntentNavigator.getInstance().openChangePhoneInput(mContext);
      } else {
        IntentNavigator.getInstance().openBindPhoneInput(mContext);
      }
    }
  }
}
