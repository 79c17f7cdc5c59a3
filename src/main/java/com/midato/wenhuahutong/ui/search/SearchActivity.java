/*
 * Runs a keyword search across works, users and news and shows each kind as a short preview
 * section. Typing toggles a clear button through a text-change subscription; the keyboard search
 * action or the search button calls performSearch, which stores the trimmed keyword and calls
 * requestSearch. A successful response fills the three result-list fields, and showResults then
 * rebuilds the container with at most previewCount rows per kind and the keyword highlighted. Row
 * taps read their list index from the view tag, each view-more link hands the whole list and the
 * keyword to a results screen, and other buttons open poetry, word and dictionary lookups.
 */
package com.midato.wenhuahutong.ui.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrelio.binding.widget.RxTextView;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.model.NewsInfo;
import com.midato.wenhuahutong.model.SimpleUserInfo;
import com.midato.wenhuahutong.model.WorksInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.SearchParams;
import com.midato.wenhuahutong.network.gsonbean.result.SearchResult;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.ClassifyManager;
import com.midato.wenhuahutong.utils.DisposableUtil;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.ImageUtils;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.SpanUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

    /**
     * 预览搜索结果数量
     */
    private final int previewCount = 3;
    /**
     * Last submitted query, trimmed; it drives highlighting and is passed to the view-more
     * screens, so it is set before requestSearch runs.
     */
    private String keyword;
    /**
     * A successful response replaces all three lists and then rebuilds the rows, so row tags keep
     * pointing into the lists the rows were built from.
     */
    private ArrayList<WorksInfo> worksResults;
    private ArrayList<SimpleUserInfo> userResults;
    private ArrayList<NewsInfo> newsResults;
    private ClassifyManager classifyManager;
    private ForegroundColorSpan highlightSpan;
    /**
     * Subscription that keeps the clear button in step with the text; it is disposed in onDestroy.
     */
    private Disposable searchDisposable;

    @BindView(R.id.tool_bar_search_et)
    EditText mSearchEt;
    @BindView(R.id.tool_bar_search_clear)
    View mClearBtn;
    @BindView(R.id.search_container)
    LinearLayout mSearchContainer;
    @BindView(R.id.search_other_search_container)
    View mOtherSearchContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        mImmersionBar.fitsSystemWindows(false)
                .keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
        initToolbar(R.id.toolbar);
        hideLoadingPager();

        initSearchInput();

        classifyManager = new ClassifyManager(mContext);

        // mLoadingPager may be null, hence the check; when it exists it gets a search-specific
        // empty title.
        if (mLoadingPager != null) {
            mLoadingPager.setEmptyTitle(R.string.search_empty_title);
        }
        highlightSpan = new ForegroundColorSpan(getResources().getColor(R.color.base_blue));
    }

    private void initSearchInput() {
        mSearchEt.setHint(getString(R.string.search_edittext_hint));
        mSearchEt.requestFocus();
        AppUtils.showKeyboard(this, mSearchEt);
        mSearchEt.setOnEditorActionListener(this::onEditorAction);

        // skip(1L) drops the first emitted value, so only later edits change the clear button's
        // visibility.
        searchDisposable = RxTextView.textChanges(mSearchEt).skip(1L)
                .subscribe((Consumer<CharSequence>) this::updateClearButton);

    }

    private boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {
        // Returning true consumes the search action; any other action falls through to the default
        // editor handling.
        if (action == EditorInfo.IME_ACTION_SEARCH) {
            performSearch();
            return true;
        }
        return false;
    }

    private void updateClearButton(CharSequence text) throws Exception {
        boolean showClearButton = AppUtils.isNotEmpty(text.toString());
        // INVISIBLE, rather than GONE, keeps the button's layout space while it is hidden.
        mClearBtn.setVisibility(showClearButton ? View.VISIBLE : View.INVISIBLE);
    }

    private void performSearch() {
        String key = mSearchEt.getText().toString().trim();
        // Blank or whitespace-only input is ignored, which leaves keyword and the results on
        // screen unchanged.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        this.keyword = key;
        mSearchEt.clearFocus();
        AppUtils.hideKeyboard(mContext, mSearchEt);
        requestSearch();
    }

    private void showResults() {
        // The container is emptied first so a new search replaces the old sections instead of
        // appending to them.
        mSearchContainer.removeAllViews();

        // The empty view appears only when all three lists are null or empty; one non-empty list
        // is enough to build sections, which follow in user, works, news order.
        if ((worksResults == null || worksResults.size() == 0)
                && (userResults == null || userResults.size() == 0)
                && (newsResults == null || newsResults.size() == 0)) {
            showEmptyView();
            return;
        }
        addUserSection();
        addWorksSection();
        addNewsSection();
    }

    private void addUserSection() {
        if (userResults == null || userResults.size() <= 0) {
            return;
        }
        // Example: 5 users give count 3, so three rows are shown and the view-more link opens all
        // 5; with 2 users, two rows are shown and the link is hidden.
        int total = userResults.size();
        int count = Math.min(total, previewCount);
        View view = LayoutInflater.from(this).inflate(R.layout.item_search_container, mSearchContainer, false);
        mSearchContainer.addView(view);
        LinearLayout itemContainer = view.findViewById(R.id.item_search_item_container);

        for (int i = 0; i < count; i++) {
            SimpleUserInfo user = userResults.get(i);
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_user_list, itemContainer, false);
            itemContainer.addView(itemView);

            ImageView portrait = itemView.findViewById(R.id.portrait);
            ImageView type = itemView.findViewById(R.id.type_icon);
            ImageUtils.showUserBadge(type, user.userType, user.userId);
            ImageLoader2.getInstance().loadPortrait(mContext, user.portrait, portrait);
            TextView nameView = itemView.findViewById(R.id.name_tv);
            String name = user.realName;
            // The real name is preferred; the nickname is used only when the real name is empty.
            if (TextUtils.isEmpty(name)) {
                name = user.nickName;
            }
            nameView.setText(SpanUtils.highlightAll(name, keyword, highlightSpan));

            TextView descView = itemView.findViewById(R.id.desc_tv);
            String desc = user.introduce;
            // For userType 2 the line shows the user's category names instead of the introduction.
            if (2 == user.userType) {
                desc = classifyManager.getCategoryNames((List) user.categoryList);
            }
            descView.setText(desc);

            // The tag stores the index into userResults, which userClickListener reads back.
            itemView.setTag(i);
            itemView.setOnClickListener(userClickListener);
        }
        View viewMoreContainer = view.findViewById(R.id.item_search_view_more_container);
        // The same rule applies in each section: the link appears only when there are more results
        // than previewCount.
        if (total <= previewCount) {
            viewMoreContainer.setVisibility(View.GONE);
        } else {
            TextView viewMoreTv = view.findViewById(R.id.item_search_view_more_tv);
            viewMoreTv.setText(getString(R.string.search_show_more_teacher));
            viewMoreContainer.setOnClickListener(this::onUserMoreClick);
        }
        TextView contentType = view.findViewById(R.id.item_search_type_label_tv);
        contentType.setText(getString(R.string.search_type_user));
    }

    private void onUserMoreClick(View view) {
        IntentNavigator.getInstance().openSearchResultUsers(this, userResults, keyword);
    }

    private void addWorksSection() {
        if (worksResults == null || worksResults.size() <= 0) {
            return;
        }
        int total = worksResults.size();
        int count = Math.min(total, previewCount);
        View view = LayoutInflater.from(this).inflate(R.layout.item_search_container, mSearchContainer, false);
        mSearchContainer.addView(view);
        LinearLayout itemContainer = view.findViewById(R.id.item_search_item_container);


        for (int i = 0; i < count; i++) {
            WorksInfo works = worksResults.get(i);
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_search_works_cell, itemContainer, false);
            itemContainer.addView(itemView);

            ImageView image = itemView.findViewById(R.id.item_search_image);
            ImageLoader2.getInstance().loadImage(mContext, works.cover, image);

            TextView nameView = itemView.findViewById(R.id.item_search_name_tv);
            nameView.setText(SpanUtils.highlightAll(works.title, keyword, highlightSpan));

            TextView classifyView = itemView.findViewById(R.id.item_search_classify_tv);
            classifyView.setText(classifyManager.getCategoryName(works.category));

            itemView.setTag(i);
            itemView.setOnClickListener(worksClickListener);
        }
        View viewMoreContainer = view.findViewById(R.id.item_search_view_more_container);
        if (total <= previewCount) {
            viewMoreContainer.setVisibility(View.GONE);
        } else {
            TextView viewMoreTv = view.findViewById(R.id.item_search_view_more_tv);
            viewMoreTv.setText(getString(R.string.search_show_more_work));
            viewMoreContainer.setOnClickListener(this::onWorksMoreClick);
        }
        TextView contentType = view.findViewById(R.id.item_search_type_label_tv);
        contentType.setText(getString(R.string.search_type_work));
    }

    private void onWorksMoreClick(View view) {
        IntentNavigator.getInstance().openSearchResultWorks(this, worksResults, keyword);
    }

    private void addNewsSection() {
        if (newsResults == null || newsResults.size() <= 0) {
            return;
        }
        int total = newsResults.size();
        int count = Math.min(total, previewCount);
        View view = LayoutInflater.from(this).inflate(R.layout.item_search_container, mSearchContainer, false);
        mSearchContainer.addView(view);
        LinearLayout itemContainer = view.findViewById(R.id.item_search_item_container);


        for (int i = 0; i < count; i++) {
            NewsInfo news = newsResults.get(i);
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_news, itemContainer, false);
            itemContainer.addView(itemView);
            // Dividers go only between rows: three news rows get two dividers and none after the
            // last. Dividers carry no tag, so they do not affect the row indexes.
            if (i != count - 1) {
                itemContainer.addView(LayoutInflater.from(this).inflate(R.layout.line_horizontal_with_margin,
                        itemContainer, false));
            }
            TextView titleView = itemView.findViewById(R.id.title_view);
            TextView sourceView = itemView.findViewById(R.id.source_view);
            View watchContainer = itemView.findViewById(R.id.watch_container);
            View commentCountLayout = itemView.findViewById(R.id.comment_container);
            ImageView imageView = itemView.findViewById(R.id.news_img);

            if (!TextUtils.isEmpty(news.cover)) {
                imageView.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().loadImage(mContext, news.cover, imageView);
            } else {
                imageView.setVisibility(View.GONE);
            }
            titleView.setText(SpanUtils.highlightAll(news.title, keyword, highlightSpan));
            // authorName wins over source, and the line is hidden only when both are empty.
            if (TextUtils.isEmpty(news.authorName)
                    && TextUtils.isEmpty(news.source)) {
                sourceView.setVisibility(View.GONE);
            } else {
                sourceView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(news.authorName)) {
                    sourceView.setText(news.authorName);
                } else {
                    sourceView.setText(news.source);
                }
            }
            // The watch and comment counts from the news row layout are hidden in every preview
            // row.
            watchContainer.setVisibility(View.GONE);
            commentCountLayout.setVisibility(View.GONE);

            itemView.setTag(i);
            itemView.setOnClickListener(newsClickListener);
        }
        View viewMoreContainer = view.findViewById(R.id.item_search_view_more_container);
        if (total <= previewCount) {
            viewMoreContainer.setVisibility(View.GONE);
        } else {
            TextView viewMoreTv = view.findViewById(R.id.item_search_view_more_tv);
            viewMoreTv.setText(getString(R.string.search_show_more_news));
            viewMoreContainer.setOnClickListener(this::onNewsMoreClick);
        }
        TextView contentType = view.findViewById(R.id.item_search_type_label_tv);
        contentType.setText(getString(R.string.search_type_news));
    }

    private void onNewsMoreClick(View view) {
        IntentNavigator.getInstance().openSearchResultNews(this, newsResults, keyword);
    }

    private View.OnClickListener userClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag set while building the row is the index into userResults.
            int position = (int) view.getTag();
            SimpleUserInfo user = userResults.get(position);
            IntentNavigator.getInstance().openHomePage(mContext, user.userId);
        }
    };

    private View.OnClickListener worksClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            int position = (int) view.getTag();
            // Any exception from the lookup or the navigation is printed and the tap is ignored,
            // so the screen stays open.
            try {
                WorksInfo info = worksResults.get(position);
                IntentNavigator.getInstance().openWorksDetail(mContext, info.worksId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private View.OnClickListener newsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = (int) view.getTag();
            try {
                NewsInfo info = newsResults.get(position);
                IntentNavigator.getInstance().openNewsDetail(mContext, info.id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void requestSearch() {
        // The other-search shortcuts are hidden once a search starts, and nothing in this class
        // shows them again.
        mOtherSearchContainer.setVisibility(View.GONE);
        showLoadingView();
        SearchParams param = new SearchParams(getRequestTag());
        // Only previewCount rows per kind are shown here, but the full lists returned under this
        // limit go to the view-more screens.
        param.limit = 200;
        param.keyword = keyword;

        CommonRequest request = new CommonRequest<>(mContext);
        request.requestWithCallback(param, SearchResult.class, new ResponseCallback<SearchResult>() {
            @Override
            public void onSuccess(SearchResult result) {
                // The loading pager is hidden in every outcome, before either results or an error
                // are shown.
                hideLoadingPager();
                // A null body is reported with a fixed error code; status 1 is treated as success,
                // and any other status shows the errorCode sent by the server.
                if (result == null) {
                    ErrorMessages.showError(SearchActivity.this, 997);
                } else if (result.status == 1) {
                    worksResults = result.worksList;
                    userResults = result.userList;
                    newsResults = result.newsList;
                    showResults();
                } else {
                    ErrorMessages.showError(SearchActivity.this, result.errorCode);
                }
            }

            @Override
            public void onError(int errorCode) {
                hideLoadingPager();
                ErrorMessages.showError(SearchActivity.this, errorCode);
            }
        });
    }

    @OnClick({R.id.tool_bar_search_clear, R.id.tool_bar_search_btn, R.id.search_poetry_search,
            R.id.search_word_search, R.id.search_dic_search})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_poetry_search:
                IntentNavigator.getInstance().openPoetrySearch(mContext);
                break;
            case R.id.search_word_search:
                IntentNavigator.getInstance().openWordSearch(mContext);
                break;
            case R.id.search_dic_search:
                // Opens a web page with a fixed page address, a fixed icon address and no title
                // argument.
                IntentNavigator.getInstance().openWebPage(mContext, null, "http://dictionary.app.example",
                        "http://images.app.example/apk_product/app-icon.jpg");
                break;
            case R.id.tool_bar_search_btn:
                performSearch();
                break;
            case R.id.tool_bar_search_clear:
                // Clearing the text also emits a text change, and updateClearButton then hides the
                // clear button.
                mSearchEt.setText("");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        LogUtil.info(TAG, "----->onBackPressed");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The keyboard is hidden before finish so it does not stay open over the screen
            // underneath.
            AppUtils.hideKeyboard(mContext, mSearchEt);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the text-change subscription so its callback no longer touches the views after
        // destroy.
        DisposableUtil.dispose(searchDisposable);
    }
}
