/*
 * Base activity that locks the screen to portrait, registers itself with ActivityStack on create
 * and removes itself on destroy, where it also cancels network requests tagged with its class's
 * simple name. Both setContentView overloads apply a shared ImmersionBar status-bar style after
 * the layout is set. createContentView puts a LoadingPager into the layout's content_frame_layout,
 * so the loading, empty and error methods act only when that frame exists. onStart calls
 * restoreUserSession when the data manager reports no login but LoginUtils reports one. A single
 * ProgressDialogFragment reference tracks the progress dialog and is cleared on hide or when that
 * fragment is destroyed.
 */
package com.midato.wenhuahutong.base;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.gyf.immersionbar.ImmersionBar;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.dialog.CommonDialogFragment;
import com.midato.wenhuahutong.base.dialog.DialogParams;
import com.midato.wenhuahutong.base.dialog.ProgressDialogFragment;
import com.midato.wenhuahutong.custom.LoadingPager;
import com.midato.wenhuahutong.network.base.RequestManager;
import com.midato.wenhuahutong.utils.ActivityStack;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.LoginUtils;
import com.umeng.analytics.MobclickAgent;

import leakcanary.AppWatcher;

/**
 * Subclasses must call super.onCreate first, because TAG and mContext are assigned there and are
 * then used by onStart, onResume, onPause and onDestroy.
 */
public abstract class BaseActivity extends AppCompatActivity {

	/**========================常用离屏变量=============================*/
	/**
	 * RecyleView 初始请求游标cursor
	 */
	protected int mCursor = 0;
	/**
	 * RecyleView 分页请求偏移量
	 */
	protected int mOffset;

	/**
	 * 分页请求每页加载条数
	 */
	public static final int LIMIT_CNT = 20;
	/**
	 * 文字列表页加载条数
	 */
	public static final int LIMIT_WORD_CNT = 24;

	/**========================common field=============================*/
	protected String TAG;
	protected Context mContext;
	protected ImmersionBar mImmersionBar;
	/**
	 * Holds at most one progress dialog; null means none is tracked, so the next
	 * showProgressDialog call creates a new one.
	 */
	private ProgressDialogFragment mLoadingDialogFragment;
	/**
	 * Stays null unless createContentView found content_frame_layout; every loading, empty and
	 * error helper checks for null and does nothing in that case.
	 */
	protected LoadingPager mLoadingPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getRequestTag returns the class's simple name, so log tags and request cancellation
		// share one key unless a subclass overrides getRequestTag.
		TAG = getRequestTag();
		mContext = BaseActivity.this;
		// Subclasses override setOrientation to change or drop the portrait lock.
		setOrientation();
		ActivityStack.getInstance().addActivity(this);
	}


	/**========================setOrientation=============================*/
	protected void setOrientation() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/**========================createContentView=============================*/
	@Override
	public void setContentView(@LayoutRes int layoutResID) {
		super.setContentView(layoutResID);
		// Runs after super.setContentView. Calling setContentView again reuses the same
		// ImmersionBar, since createImmersionBar builds it only once, and applies initImmersionBar
		// again.
		if (isImmersionBarEnabled()) {
			createImmersionBar();
			initImmersionBar();
		}
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		if (isImmersionBarEnabled()) {
			createImmersionBar();
			initImmersionBar();
		}
	}

	/**================================================*/
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause in onPause so Umeng analytics can track the page
		// session.
		MobclickAgent.onResume(mContext);
	}

	@Override
	protected void onStart() {
		super.onStart();
		LoginUtils loginUtils = new LoginUtils(getApplicationContext());
		// Restores only when the in-memory state says logged out and LoginUtils says logged in; in
		// every other case nothing is done.
		if(!App.getInstance().getDataManager().isLogin() && loginUtils.isLoggedIn()) {
			LogUtil.info(TAG,"----->not login and login from local");
			loginUtils.restoreUserSession();
		}
	}

	@Override
	protected void onPause() {
		// The keyboard is hidden before super.onPause, using the decor view of the still-active
		// window.
		AppUtils.hideKeyboard(mContext,getWindow().getDecorView());
		super.onPause();
		MobclickAgent.onPause(mContext);
	}

	private void createImmersionBar() {
		//在BaseActivity里初始化
		if (mImmersionBar == null) {
			// Built lazily, once per activity instance.
			mImmersionBar = ImmersionBar.with(this);
		}
	}

	/**
	 * 初始状态栏
	 */
	protected void initImmersionBar() {
			//设置共同沉浸式样式
		if (mImmersionBar != null) {
			// Shared style: fits system windows, status bar in colorPrimary, dark status-bar
			// icons. Subclasses override this to restyle, or override isImmersionBarEnabled to
			// skip it.
			mImmersionBar
				.fitsSystemWindows(true)
				.statusBarColor(R.color.colorPrimary)
				.statusBarDarkFont(true)
				.init();

		}
	}

	protected boolean isImmersionBarEnabled() {
		return true;
	}

	/**
	 * =================================toolbar color======================================
	 * 返回 true 时导航栏返回按钮使用 R.drawable.mkd_menu_back，否则使用 R.drawable.mkd_menu_back_white (白色)
	 */
	protected boolean toolBarIsLightStyle() {
		return true;
	}

	/**
	 * @explain 设置自定义的导航栏返回按钮
	 * @param lightTheme 是否设为浅色系
	 */
	protected void setCustomNavigationBackBtnColor(boolean lightTheme) {
		try {
			// If no support action bar has been set, getSupportActionBar() returns null; the
			// resulting exception is caught and printed, and the icon stays unchanged.
			getSupportActionBar().setHomeAsUpIndicator(lightTheme?R.drawable.mkd_menu_back:R.drawable.mkd_menu_back_white);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @explain 设置toolbar默认返回按钮颜色
	 * @param color_id 颜色资源id
	 */
	protected void setNavigationBackBtnColor(@ColorRes int color_id) {
		try {
			// Tints AppCompat's stock back arrow. SRC_ATOP keeps the arrow's shape and replaces
			// its colour with color_id.
			Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material);
			upArrow.setColorFilter(getResources().getColor(color_id), PorterDuff.Mode.SRC_ATOP);
			getSupportActionBar().setHomeAsUpIndicator(upArrow);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * @理由：取消所有请求
	 */
	protected void cancelAllRequest() {
		LogUtil.info(TAG,"----->cancelAll Request, Tag: " + getRequestTag());
		// Cancels every request that RequestManager holds under this activity's tag. Other live
		// instances of the same class share that tag, so their requests are cancelled too.
		RequestManager.getInstance(mContext).cancelByTag(getRequestTag());
	}

	@Override
	protected void onDestroy() {
		// Leaves the stack and cancels requests before super.onDestroy. After destruction, the
		// instance is handed to LeakCanary's watcher, which reports it if it is not
		// garbage-collected.
		ActivityStack.getInstance().removeActivity(this);
		cancelAllRequest();
		super.onDestroy();
		AppWatcher.INSTANCE.getObjectWatcher().watch(this);
		//防止内存泄露,释放指定view
		AppUtils.fixInputMethodManagerLeak(this);
	}

	/*
	 * 初始化toolBar
	 */
	protected Toolbar initToolbar(int res_id) {
		// res_id must name a Toolbar in the current content view, so call this after
		// setContentView or createContentView.
		Toolbar toolbar = findViewById(res_id);
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			// The title is hidden, and the back icon variant comes from toolBarIsLightStyle.
			actionBar.setDisplayShowTitleEnabled(false);
			setCustomNavigationBackBtnColor(toolBarIsLightStyle());
		}

		return toolbar;
	}

	public String getRequestTag () {
		// For example, a subclass named LoginActivity gets the tag "LoginActivity".
		return getClass().getSimpleName();
	}

/********************************* mLoadingPager ************************************
 ************************************************************************************
 ************************************************************************************/

	//初始化框架页面
	protected void createContentView(int layoutId) {
		// Inflated with a null parent; the resulting view is handed to createContentView(View),
		// which inserts the pager and sets it as content.
		View contentView = LayoutInflater.from(this).inflate(layoutId, null);
		createContentView(contentView);
	}

	protected void createContentView(View contentView) {
		// The pager is added as the frame's last child at full size, so it draws over the frame's
		// other children while visible.
		FrameLayout fl = contentView.findViewById(R.id.content_frame_layout);
		if (fl != null) {
			mLoadingPager = new LoadingPager(this, getLoadingPage(), getEmptyPage(), getErrorPage());
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			fl.addView(mLoadingPager, params);
		} else {
			// Even without the frame the view is still set as content, but the pager stays null.
			LogUtil.error(TAG, "----->contentView null");
		}
		setContentView(contentView);
	}

	/**
	 * @explain 显示加载图
	 */
	protected void showLoadingView() {
		if (mLoadingPager != null) {
			// Chooses the loading layout and makes the pager visible; hideLoadingPager sets it
			// GONE to reveal the content beneath.
			mLoadingPager.showLoadingView();
			mLoadingPager.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * hide loading view
	 */
	public void hideLoadingPager(){
		if (mLoadingPager != null) {
			mLoadingPager.setVisibility(View.GONE);
		}
	}

	/**
	 * @explain 显示空数据页面
	 * show default text
	 */
	protected void showEmptyView() {
		// The no-argument form always passes true, so the empty page shows its image.
		showEmptyView(true);
	}

	/**
	 * @explain 显示空数据页面
	 */
	protected void showEmptyView(boolean showImage) {
		if (mLoadingPager != null) {
			mLoadingPager.showEmptyDataView(showImage);
			mLoadingPager.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * @explain 显示错误状态页面
	 */
	public void showErrorView() {
		if (mLoadingPager != null) {
			mLoadingPager.showErrorView();
			mLoadingPager.setVisibility(View.VISIBLE);
		}
	}

	/****************************************************************************************
	 **************************************** load progressDialog ****************************
	 ****************************************************************************************
	 */
	/**
	 * @explain 显示加载
	 */
	protected void showProgressDialog() {
		showProgressDialog(R.string.loading);
	}

	/**
	 * @explain 显示加载
	 */
	protected void showProgressDialog(int str_id) {
		// Progress dialogs opened through these overloads are cancelable.
		showProgressDialog(getString(str_id), true);
	}

	/**
	 * @param msg : 需要展示的tips
	 */
	public void showProgressDialog(String msg) {
		showProgressDialog(msg, true);
	}

	/**
	 * 显示加载对话框，已显示时只更新提示文字
	 */
	protected void showProgressDialog(final String msg, final boolean cancelable) {
		try {
			// A new fragment is created only when none is tracked; otherwise the existing dialog's
			// message is updated.
			if (mLoadingDialogFragment == null) {
				final ProgressDialogFragment fragment = ProgressDialogFragment.newInstance(msg);
				fragment.setCancelable(cancelable);
				// Clears the field when the fragment is destroyed, for example after the user
				// cancels it. The identity check stops an older fragment's destruction from
				// clearing a newer one's reference.
				fragment.getLifecycle().addObserver(new LifecycleEventObserver() {
					@Override
					public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
						if (event == Lifecycle.Event.ON_DESTROY && mLoadingDialogFragment == fragment) {
							mLoadingDialogFragment = null;
						}
					}
				});
				fragment.show(getSupportFragmentManager(), ProgressDialogFragment.TAG);
				mLoadingDialogFragment = fragment;
			} else {
				final Dialog dialog = mLoadingDialogFragment.getDialog();
				if (dialog != null) {
					// The message is changed only when the dialog exists and is showing; otherwise
					// msg is dropped and the old text remains.
					if (dialog.isShowing()) mLoadingDialogFragment.setMessage(msg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * hide progressDialog
	 */
	public void hideProgressDialog() {
		try {
			if (mLoadingDialogFragment != null) {
				// dismissAllowingStateLoss lets this run after state has been saved. The field is
				// cleared at once, so the next show call creates a fresh fragment.
				mLoadingDialogFragment.dismissAllowingStateLoss();
				mLoadingDialogFragment = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * =============================== dialog =====================================
	 * ============================================================================
	 * ============================================================================
	 * @explain 提示信息
	 */
	public void showInfoDialog(DialogParams params) {
		try {
			// Each call shows a new CommonDialogFragment; earlier ones are not dismissed first.
			CommonDialogFragment.newInstance(params).show(getSupportFragmentManager(), CommonDialogFragment.TAG);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @explain 提示信息
	 */
	private void showInfoDialog(String msg) {
		showInfoDialog(new DialogParams.Builder(msg).build());
	}

	/**
	 * @explain 提示信息
	 */
	protected void showInfoDialog(int msgResId) {
		showInfoDialog(getString(msgResId));
	}

	/**
	 * @explain 提示信息
	 */
	private void showInfoDialog(String msg, boolean cancelable) {
		DialogParams.Builder builder = new DialogParams.Builder(msg);
		// Only cancelability is set; every other DialogParams option keeps its builder default.
		builder.setCancelable(cancelable);
		showInfoDialog(builder.build());
	}

	/**
	 * @explain 提示信息
	 */
	protected void showInfoDialog(int msgResId, boolean cancelable) {
		showInfoDialog(getString(msgResId), cancelable);
	}

	/**
	 * =========================== eroro empty page =========================================
	 * ======================================================================================
	 * ======================================================================================
	 */
	protected int getLoadingPage() {
		// These three layout ids are read when createContentView builds the pager; override them
		// before that call to use custom pages.
		return R.layout.loadpage_loading;
	}

	protected int getEmptyPage() {
		return R.layout.loadpage_empty;
	}

	protected int getErrorPage() {
		return R.layout.loadpage_error;
	}

}
