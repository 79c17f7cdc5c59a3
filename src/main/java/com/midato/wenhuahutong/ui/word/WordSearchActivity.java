/*
 * A search screen that takes text from a toolbar input, keeps only its first character as the
 * keyword and shows results in pager tabs, one WordSearchFragment per font type. setupViews builds
 * the pager from the word_font string array, maps each tab position to a font type code, and, if
 * the launching intent carries a sample and a word type, selects the matching tab and searches
 * after a short delay. search pushes the keyword to every cached fragment. Selecting a page asks
 * that fragment to refresh if its keyword is out of date. The adapter keeps fragments in a sparse
 * array keyed by position so the activity can reach them.
 */
package com.midato.wenhuahutong.ui.word;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.DisposableUtil;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class WordSearchActivity extends BaseActivity {
	@BindView(R.id.tool_bar_search_et)
	EditText mSearchEt;
	@BindView(R.id.tool_bar_search_clear)
	View mClearBtn;
	@BindView(R.id.tab_layout)
	TabLayout mTabLayout;
	@BindView(R.id.view_pager)
	ViewPager mViewPager;

	private String keyword;
	private String[] fontNames;
	// page position -> font type
	private SparseIntArray fontTypes = new SparseIntArray();
	/**
	 * Filled both by getItem and by instantiateItem, so it also holds fragments the
	 * FragmentManager restored itself; requestSearchAll and the page listener only reach fragments
	 * present here.
	 */
	private SparseArray<WordSearchFragment> fragments;
	private Disposable disposable;
	private Disposable searchDisposable;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_search_tab_layout);
		ButterKnife.bind(this);
		setupViews();
	}

	private void setupViews() {
		mImmersionBar.fitsSystemWindows(false).keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
		initToolbar(R.id.toolbar);
		setupSearchInput();
		// Positions 0 to 4 map to font types 1 to 5; getItem reads fontTypes.valueAt(position), so
		// word_font must have no more than these five entries.
		fontTypes.put(0, 1);
		fontTypes.put(1, 2);
		fontTypes.put(2, 3);
		fontTypes.put(3, 4);
		fontTypes.put(4, 5);

		fontNames = getResources().getStringArray(R.array.word_font);
		fragments = new SparseArray<>(fontNames.length);
		FontPagerAdapter adapter = new FontPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(adapter);
		// A limit of one less than the tab count keeps every page alive, so all fragments get
		// created and cached and each receives a new keyword.
		mViewPager.setOffscreenPageLimit(fontNames.length - 1);
		mViewPager.addOnPageChangeListener(pageChangeListener);
		mTabLayout.setupWithViewPager(mViewPager);
		
		String sample = getIntent().getStringExtra("sample");
		int wordType = getIntent().getIntExtra("word_type", -1);
		if (!TextUtils.isEmpty(sample) && wordType != -1) {
			mSearchEt.setText(sample);
			// indexOfValue turns a type back into a position, e.g. word_type 3 gives position 2;
			// an unknown type gives -1, which the range check skips, leaving the first tab
			// selected.
			int position = fontTypes.indexOfValue(wordType);
			if (position >= 0 && position < fontNames.length){
				mViewPager.setCurrentItem(position);
			}
			// The search runs 500 ms later on the main thread; the disposable is kept so onDestroy
			// can cancel it if the screen closes first.
			searchDisposable = Observable.timer(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
					.subscribe((Consumer<Long>) l -> {
						searchAfterDelay(sample, l);
					});
		}
	}

	private void setupSearchInput() {
		mSearchEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getResources()
				.getInteger(R.integer.word_max_length))});
		mSearchEt.setHint(getString(R.string.word_search_edittext_hint));
		mSearchEt.requestFocus();
		AppUtils.showKeyboard(this,mSearchEt);
		mSearchEt.setOnEditorActionListener((view, actionId, event) -> {
			return onSearchAction(view,actionId,event);
		});
		// textChanges emits the current text on subscribe; skip(1) drops that, so the clear button
		// changes only on real edits.
		disposable = com.jakewharton.rxbinding3.widget.RxTextView.textChanges(mSearchEt)
				.skip(1L)
				.subscribe((Consumer<CharSequence>) sequence -> {

					updateClearButton(sequence);
				});
	}

	/**
	 * Returning true consumes the keyboard's search action; any other action falls back to default
	 * handling.
	 */
	private boolean onSearchAction(TextView view, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			search(view.getText().toString().trim());
			return true;
		}
		return false;
	}

	private void updateClearButton(CharSequence sequence) throws Exception {
		mClearBtn.setVisibility(AppUtils.isNotEmpty(sequence.toString()) ? View.VISIBLE : View.INVISIBLE);
	}

	private void searchAfterDelay(String sample, Long aLong) throws Exception {
		search(sample);
	}

	/**
	 * Blank input is ignored. Only the first character is searched, e.g. "天地" becomes "天"; a
	 * non-Chinese first character shows a toast but is still searched.
	 */
	private void search(String text) {
		if (!TextUtils.isEmpty(text)) {
			String word = text.substring(0, 1);
			if (!AppUtils.containsChinese(word)) {
				ToastUtils.showToastRes(mContext, R.string.word_search_edittext_toast_hint);
			}
			keyword = word;
			mSearchEt.clearFocus();
			AppUtils.hideKeyboard(mContext, mSearchEt);
			requestSearchAll();
		}
	}
	private void requestSearchAll() {
		LogUtil.info(TAG, "----->requestSearch:" + keyword);
		LogUtil.info(TAG, "----->mSearchFragments size:" + fragments.size());
		// Fragments not yet created get the keyword later, in getItem.
		for (int i = 0; i < fragments.size(); i++) {
			WordSearchFragment fragment = fragments.valueAt(i);
			if (fragment != null) {
				fragment.setKeyword(keyword);
			}
		}
	}

	@OnClick({R.id.tool_bar_search_btn, R.id.tool_bar_search_clear})
	void onClick(View view) {
		switch (view.getId()) {
			case R.id.tool_bar_search_btn:
				search(mSearchEt.getText().toString().trim());
				break;
			case R.id.tool_bar_search_clear:
				// Emptying the text fires textChanges, which hides the clear button again.
				mSearchEt.setText("");
				mSearchEt.requestFocus();
				AppUtils.showKeyboard(this,mSearchEt);
				break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				AppUtils.hideKeyboard(mContext, mSearchEt);
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		// The listener is removed and both subscriptions disposed, so no callback reaches this
		// activity after destruction.
		mViewPager.removeOnPageChangeListener(pageChangeListener);
		super.onDestroy();
		DisposableUtil.dispose(disposable);
		DisposableUtil.dispose(searchDisposable);
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// The fragment may not be created yet, in which case nothing happens.
			WordSearchFragment fragment = fragments.get(position);
			if (fragment != null) {
				fragment.refreshIfKeywordChanged();
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	private class FontPagerAdapter extends FragmentPagerAdapter {

		FontPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return fontNames.length;
		}

		@Override
		public Fragment getItem(int position) {
			LogUtil.info(TAG, "----->getItem: " + position);
			WordSearchFragment fragment = fragments.get(position);
			if (fragment == null) {
				// valueAt works as a position lookup because keys 0 to 4 were inserted in
				// ascending order.
				fragment = WordSearchFragment.newInstance(fontTypes.valueAt(position));
				// A fragment created after a search has already run starts with the current
				// keyword.
				if (!TextUtils.isEmpty(keyword)) {
					fragment.setKeyword(keyword);
				}
				LogUtil.info(TAG, "----->setValueAt:" + position);
				fragments.put(position, fragment);
			}
			return fragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object item = super.instantiateItem(container, position);
			// FragmentPagerAdapter can hand back an existing fragment without calling getItem;
			// storing the returned item keeps the cache pointing at the attached instance.
			fragments.put(position, (WordSearchFragment) item);
			return item;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return fontNames[position];
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping the
			// current ones.
			return POSITION_NONE;
		}
	}

}
