/*
 * Loads every uploaded form of one word and shows them in a three-column grid whose header holds
 * the word, a total count, font-type tabs and buttons for dictionary lookup, sharing and upload.
 * newInstance stores the word name and type as arguments, and createContentView inflates and binds
 * the layout. onViewCreated then runs initViews, which reads the arguments, builds the header and
 * grid, and starts loadWords. The request callbacks refill the shared wordList and hand it to the
 * adapter. Tab taps change selectedType and filter the adapter by font-type key, and
 * pull-to-refresh reloads through the same loadWords path.
 */
package com.midato.wenhuahutong.ui.word;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseAdapter;
import com.midato.wenhuahutong.base.BaseFragment;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;
import com.midato.wenhuahutong.databinding.HeaderWordIntroduceBinding;
import com.midato.wenhuahutong.model.WordInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.SearchWordParams;
import com.midato.wenhuahutong.network.gsonbean.result.WordListResult;
import com.midato.wenhuahutong.ui.share.ShareDialog;
import com.midato.wenhuahutong.ui.share.ShareHelper;
import com.midato.wenhuahutong.ui.word.adapter.WordGridFilterAdapter;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.MetricUtils;
import com.midato.wenhuahutong.utils.SpanUtils;

import java.util.ArrayList;
import java.util.List;

public class WordIntroduceFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Maps font-type keys 0 to 5 to their tab labels. It is static, so every instance of the
     * fragment shares it. Each initViews call refills it; append on an existing key replaces the
     * value, so it keeps six entries.
     */
    private static final SparseArray<String> fontTypeNames = new SparseArray<>();

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh)
    MySwipeRefreshLayout mSwipeRefreshLayout;

    private String wordName;
    private int orderType;
    private HeaderWordIntroduceBinding headerBinding;
    /**
     * Holds the last successfully loaded words. A failed reload leaves it intact, so an error page
     * only replaces the grid when nothing was ever loaded.
     */
    private ArrayList<WordInfo> wordList = new ArrayList<>();
    /**
     * Holds the key of the highlighted tab. Key 0 is the "all" tab and gets the first highlight.
     */
    private int selectedType = 0;

    private WordGridFilterAdapter wordAdapter;

    private ShareHelper shareHelper;
    private ShareDialog inviteDialog;

    private Unbinder unbinder;

    /**
     * Arguments survive fragment recreation, unlike constructor fields, and initViews reads them
     * back under the same two keys.
     */
    public static WordIntroduceFragment newInstance(String name, int type) {
        Bundle args = new Bundle();
        args.putString("word_name", name);
        args.putInt("order_type", type);

        WordIntroduceFragment fragment = new WordIntroduceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_refresh_list, container, false);
        // The unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        // The labels must be in the map before createHeaderView runs, because it builds one tab
        // per entry.
        fontTypeNames.append(0, getString(R.string.word_font_all));
        fontTypeNames.append(1, getString(R.string.word_font_zhuan));
        fontTypeNames.append(2, getString(R.string.word_font_li));
        fontTypeNames.append(3, getString(R.string.word_font_kai));
        fontTypeNames.append(4, getString(R.string.word_font_xing));
        fontTypeNames.append(5, getString(R.string.word_font_cao));

        shareHelper = new ShareHelper(getActivity());
        inviteDialog = new ShareDialog(mContext, shareListener, 1);
        
        // This must be read before createHeaderView so the header text gets the name and not null.
        wordName = getArguments().getString("word_name", null);
        orderType = getArguments().getInt("order_type");

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Turning off change animations keeps rows from cross-fading when the adapter updates them
        // in place.
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) itemAnimator;
            simpleItemAnimator.setSupportsChangeAnimations(false);
        }

        // The header has to exist before the adapter, because the adapter takes it as a
        // constructor argument.
        View headerView = createHeaderView();
        wordAdapter = new WordGridFilterAdapter(mContext, headerView);
        wordAdapter.setOnItemClickListener(itemClickListener);
        wordAdapter.hideAll();
        mRecyclerView.setAdapter(wordAdapter);

        // The first load and every pull-to-refresh both go through loadWords.
        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);
        loadWords();
    }

    private View createHeaderView() {
        headerBinding = HeaderWordIntroduceBinding.inflate(LayoutInflater.from(mContext), mRecyclerView, false);

        // Uniform auto-size shrinks the word text to fit its box instead of clipping a long name.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(headerBinding.wordText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        headerBinding.wordText.setText(wordName);
        headerBinding.dicText.setOnClickListener(this);
        headerBinding.inviteButton.setOnClickListener(this);
        headerBinding.uploadButton.getRoot().setOnClickListener(this);

        MetricUtils metricUtils = new MetricUtils(mContext);
        int padding = metricUtils.dpToPx(10.0F);
        int height = metricUtils.dpToPx(25.0F);
        // one tab per font type; the tag holds the font type key
        for (int i = 0; i < fontTypeNames.size(); i++) {
            TextView tv = new TextView(mContext);
            // The key is boxed into an Integer tag. onTagClick and updateTagSelection unbox it
            // with an int cast, so the tag must never hold another type.
            tv.setTag(fontTypeNames.keyAt(i));
            tv.setOnClickListener(tagClickListener);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(mContext.getResources().getColor(R.color.text_color_gray_dark));
            tv.setPadding(padding, 0, padding, 0);
            // getDimensionPixelSize already returns pixels, so the unit is COMPLEX_UNIT_PX and the
            // size is not scaled twice.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_normal));
            tv.setMinHeight(height);
            tv.setText(fontTypeNames.valueAt(i));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            headerBinding.classifyContainer.addView(tv, lp);
        }
        // Highlights the "all" tab at start, because selectedType begins at 0.
        updateTagSelection();

        return headerBinding.getRootLayout();
    }

    /**
     * Example: with 12 words, start is the index of the first "12" in the formatted text and
     * length is 2, so only those digits get the size span. An empty list still shows 0.
     */
    private void updateTotalCount() {
        int count = wordList.size();
        String value = mContext.getString(R.string.word_introduce_total_count_text, count, wordName);
        int length = String.valueOf(count).length();
        int start = value.indexOf(String.valueOf(count));
        SpannableString format = SpanUtils.createSizedText(value, 1.2857143f, start, length, true);
        headerBinding.introduceText.setText(format);
    }

    /**
     * Walks the tab views, not the map, so it touches only tabs that exist. Background resource 0
     * removes the highlight from every unselected tab.
     */
    private void updateTagSelection() {
        int count = headerBinding.classifyContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = headerBinding.classifyContainer.getChildAt(i);
            int tag = (int) child.getTag();
            if (tag == selectedType) {
                child.setBackgroundResource(R.drawable.common_tag_bg);
            } else {
                child.setBackgroundResource(0);
            }
        }
    }

    private void loadWords() {
        // One request asks for all font types (fontType 0) in a single page from offset 0 with
        // limit 10000. The tabs then narrow this list on the client through the adapter's filter.
        SearchWordParams params = new SearchWordParams(getRequestTag());
        params.offset = 0;
        params.limit = 10000;
        params.sample = wordName;
        params.fontType = 0;
        CommonRequest<WordListResult> request = new CommonRequest<>(mContext);
        request.requestWithCallback(params, WordListResult.class, new ResponseCallback<WordListResult>() {
            @Override
            public void onSuccess(WordListResult result) {
                // Stops the pull-to-refresh spinner and the loading page before the status is
                // checked, so both end on either outcome.
                mSwipeRefreshLayout.setRefreshing(false);
                hideLoadingPager();
                if (result.status == 1) {
                    List<WordInfo> list = result.wordList;
                    if (list != null && list.size() > 0) {
                        LogUtil.info(TAG, "----->wordList size: " + list.size());
                        // The same list object is cleared, refilled and passed to setWords on
                        // every successful load.
                        wordList.clear();
                        wordList.addAll(list);
                        wordAdapter.setWords(wordList);
                    } else {
                        LogUtil.info(TAG, "----->data size 0");
                    }
                    // This runs even when the server returns no words, so the count reflects
                    // wordList as it stands, which may still be the previous load.
                    updateTotalCount();
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    ErrorMessages.showError(mContext, result.errorCode);
                    // The error page appears only if no words were ever loaded. Otherwise the old
                    // grid stays and only the message is shown.
                    if (wordList.size() == 0) {
                        showErrorView();
                    }
                }
            }

            @Override
            public void onError(int error) {
                LogUtil.error(TAG, "----->onError: " + error);
                mSwipeRefreshLayout.setRefreshing(false);
                hideLoadingPager();
                ErrorMessages.showError(mContext, error);
                // The same rule as a failed status applies: earlier data stays visible if there is
                // any.
                if (wordList.size() == 0) {
                    showErrorView();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches the header controls by view id, so these ids must match the buttons in the
        // header layout.
        switch (v.getId()) {
            case R.id.word_introduce_dic_tv:
                IntentNavigator.getInstance().openWordWebSearch(mContext, wordName);
                break;
            case R.id.word_introduce_invite_btn:
                inviteDialog.show();
                break;
            case R.id.word_introduce_upload_btn:
                // Publishing requires a saved word name. Without one, the user is sent to the word
                // settings screen instead.
                if (App.getInstance().getDataManager().hasWordName()) {
                    IntentNavigator.getInstance().openPublishWord(getActivity());
                } else {
                    IntentNavigator.getInstance().openWordSettings(mContext);
                }
                break;
        }
    }

    private final ShareDialog.ShareActionListener shareListener = new ShareDialog.ShareActionListener() {
        @Override
        public void onShareClick(int share) {
            // With no word name there is nothing to share, so the tap does nothing. The chosen
            // share code is passed through unchanged.
            if (!TextUtils.isEmpty(wordName)) {
                shareHelper.shareSingleWord(wordName, 0, share);
            }
        }

        @Override
        public void onOptionClick(int share) {

        }
    };

    /**
     * Field initializers run when the fragment is constructed, before any view exists, so these
     * listeners are ready when initViews and createHeaderView attach them.
     */
    private View.OnClickListener tagClickListener = this::onTagClick;
    private void onTagClick(View view) {
        int type = (int) view.getTag();
        // Tapping the tab that is already selected does nothing, which avoids a redundant filter
        // pass.
        if (type != selectedType) {
            selectedType = type;
            updateTagSelection();
            Filter filter = wordAdapter.getFilter();
            // The filter receives the key as text, for example "3" for the fourth tab. The
            // adapter's Filter decides which words that key keeps.
            filter.filter(String.valueOf(type));
        }
    }

    private BaseAdapter.OnItemClickListener<WordInfo> itemClickListener = this::onWordClick;
    private void onWordClick(int position, WordInfo word) {
        // Opens the detail screen by the word's id; the grid position is not needed.
        IntentNavigator.getInstance().openWordDetail(mContext, word.id);
    }

    private SwipeRefreshLayout.OnRefreshListener refreshListener = this::onRefresh;
    private void onRefresh() {
        LogUtil.info(TAG, "----->onRefresh");
        // A refresh reuses loadWords, so wordList is replaced only when the server returns words.
        loadWords();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife view fields when the view is torn down, since the fragment
        // instance can outlive its view.
        unbinder.unbind();
    }
}
