/*
 * Links MemberStateActivity's fields to views under the given root and forwards clicks on the pay
 * button to the activity's onClick, then undoes both on unbind. The pay view is also kept in its
 * own field, because unbind needs it to remove the listener after the activity's fields are
 * cleared.
 */
package com.midato.wenhuahutong.ui.mine.membership;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class MemberStateActivity_ViewBinding implements Unbinder {
  private MemberStateActivity target;

  private View payView;

  public MemberStateActivity_ViewBinding(final MemberStateActivity target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameView'", TextView.class);
    target.mVIPTagView = Utils.findRequiredViewAsType(source, R.id.vip_tag, "field 'mVIPTagView'", ImageView.class);
    target.mTimeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTimeView'", TextView.class);
    // The pay view is fetched once as a plain View, so the same object is both cast into mPayView
    // and given the click listener.
    View view = Utils.findRequiredView(source, R.id.pay, "field 'mPayView' and method 'onClick'");
    target.mPayView = Utils.castView(view, R.id.pay, "field 'mPayView'", Button.class);
    payView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap opens the price screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mPortraitView = Utils.findRequiredViewAsType(source, R.id.portrait, "field 'mPortraitView'", ImageView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    MemberStateActivity target = this.target;
    // After the first unbind target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mNameView = null;
    target.mVIPTagView = null;
    target.mTimeView = null;
    target.mPayView = null;
    target.mPortraitView = null;
    target.mWebView = null;

    // Removing the listener drops the anonymous listener's reference to the activity, which would
    // otherwise stay reachable through the view.
    payView.setOnClickListener(null);
    payView = null;
  }
}
