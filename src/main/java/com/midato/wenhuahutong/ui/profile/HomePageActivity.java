package com.midato.wenhuahutong.ui.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.databinding.DialogApprenticeBinding;
import com.midato.wenhuahutong.model.UserIntroduce;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.UserIntroduceParams;
import com.midato.wenhuahutong.network.gsonbean.result.FollowUserResult;
import com.midato.wenhuahutong.network.gsonbean.result.UserIntroduceResult;
import com.midato.wenhuahutong.network.utils.CommonRequestUtils;
import com.midato.wenhuahutong.ui.question.AnswerListFragment;
import com.midato.wenhuahutong.ui.share.ShareDialog;
import com.midato.wenhuahutong.ui.share.ShareHelper;
import com.midato.wenhuahutong.ui.word.UserWordFragment;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.ImageUtils;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户主页: opened with "user_id" (or "art_id" from a scanned code). The header and the tabs are
 * built once User/PersonalIntroduction020508 answers.
 */
public class HomePageActivity extends BaseActivity implements View.OnClickListener {

    private ImageView portraitView;
    private ImageView typeIcon;
    private TextView nameTv;
    private TextView followTv;
    private TextView fansTv;
    private Button followBtn;
    private Button chatBtn;
    private Button apprenticeBtn;
    private Button editBtn;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private String userId;
    private int artId;
    private UserIntroduce introduce;
    private ShareHelper shareHelper;
    private ShareDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createContentView(R.layout.activity_home_page);
        initToolbar(R.id.toolbar);
        portraitView = findViewById(R.id.portrait);
        typeIcon = findViewById(R.id.type_icon);
        nameTv = findViewById(R.id.name_tv);
        followTv = findViewById(R.id.home_page_follow_tv);
        fansTv = findViewById(R.id.home_page_fans_tv);
        followBtn = findViewById(R.id.home_page_follow_btn);
        chatBtn = findViewById(R.id.home_page_chat_btn);
        apprenticeBtn = findViewById(R.id.home_page_apprentice_btn);
        editBtn = findViewById(R.id.home_page_edit_btn);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        followTv.setOnClickListener(this);
        fansTv.setOnClickListener(this);
        followBtn.setOnClickListener(this);
        chatBtn.setOnClickListener(this);
        apprenticeBtn.setOnClickListener(this);
        editBtn.setOnClickListener(this);

        userId = getIntent().getStringExtra("user_id");
        artId = getIntent().getIntExtra("art_id", 0);
        EventBus.getDefault().register(this);
        showLoadingView();
        loadIntroduce();
    }

    private void loadIntroduce() {
        UserIntroduceParams params = new UserIntroduceParams(getRequestTag());
        params.userId = App.getInstance().getDataManager().getUserId();
        params.targetUserId = userId;
        if (artId > 0) {
            params.targetArtId = String.valueOf(artId);
        }
        new CommonRequest<>(mContext).requestWithCallback(params, UserIntroduceResult.class, new ResponseCallback<UserIntroduceResult>() {
            @Override
            public void onSuccess(UserIntroduceResult result) {
                if (result == null) {
                    ErrorMessages.showError(mContext, 997);
                    showErrorView();
                } else if (result.status != 1 || result.userIntroduce == null) {
                    ErrorMessages.showError(mContext, result.errorCode);
                    showErrorView();
                } else {
                    hideLoadingPager();
                    bindIntroduce(result);
                }
            }

            @Override
            public void onError(int errorCode) {
                ErrorMessages.showError(mContext, errorCode);
                showErrorView();
            }
        });
    }

    private void bindIntroduce(UserIntroduceResult result) {
        introduce = result.userIntroduce;
        userId = introduce.userId;
        ((TextView) findViewById(R.id.tool_bar_title)).setText(introduce.nickName);
        nameTv.setText(introduce.nickName);
        ImageLoader2.getInstance().loadPortrait(mContext, introduce.portrait, portraitView);
        ImageUtils.showUserBadge(typeIcon, introduce.userType, introduce.userId);
        followTv.setText(getString(R.string.home_page_follow_count, introduce.followCount));
        fansTv.setText(getString(R.string.home_page_fans_count, introduce.fansCount));
        boolean isMine = TextUtils.equals(userId, App.getInstance().getDataManager().getUserId());
        followBtn.setVisibility(isMine ? View.GONE : View.VISIBLE);
        chatBtn.setVisibility(isMine ? View.GONE : View.VISIBLE);
        // user type 2 is a teacher: others may ask to become the apprentice of one not yet theirs
        boolean isTeacher = introduce.userType == 2;
        apprenticeBtn.setVisibility(!isMine && isTeacher && introduce.isMyTeacher != 1 ? View.VISIBLE : View.GONE);
        editBtn.setVisibility(isMine ? View.VISIBLE : View.GONE);
        updateFollowButton();

        String[] titles = {getString(R.string.home_page_tab_dynamic, result.allCount),
                getString(R.string.home_page_tab_works),
                getString(R.string.home_page_tab_gallery, result.worksGalleryCount),
                getString(R.string.home_page_tab_news, result.articleCount),
                getString(R.string.home_page_tab_word, result.wordCount),
                getString(R.string.home_page_tab_answer, result.answerCount),
                getString(R.string.profile_introduce)};
        viewPager.setAdapter(new HomePagePagerAdapter(getSupportFragmentManager(), titles));
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void updateFollowButton() {
        boolean followed = introduce.isFollow == 1;
        followBtn.setText(followed ? R.string.explore_attention_already : R.string.explore_attention_add);
        followBtn.setEnabled(!followed);
    }

    private Fragment createPage(int position) {
        Bundle args = new Bundle();
        switch (position) {
            case 0:
                return UserAllDynamicFragment.Companion.newInstance(userId);
            case 1:
                Fragment works = new ProfileWorksFlowFragment();
                args.putString("user_id", userId);
                works.setArguments(args);
                return works;
            case 2:
                return ProfileWorksGalleryFragment.newInstance(userId);
            case 3:
                return UserNewsListFragment.newInstance(userId);
            case 4:
                return UserWordFragment.Companion.newInstance(userId);
            case 5:
                Fragment answers = new AnswerListFragment();
                args.putString("target_user_id", userId);
                answers.setArguments(args);
                return answers;
            default:
                return IntroduceFragment.newInstance(introduce);
        }
    }

    private class HomePagePagerAdapter extends FragmentPagerAdapter {
        private final String[] titles;

        HomePagePagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return createPage(position);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    @Override
    public void onClick(View v) {
        if (userId == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.home_page_follow_tv) {
            IntentNavigator.getInstance().openFollowList(mContext, userId);
        } else if (id == R.id.home_page_fans_tv) {
            IntentNavigator.getInstance().openFansList(mContext, userId);
        } else if (id == R.id.home_page_follow_btn) {
            new CommonRequestUtils(mContext).followUser(userId);
        } else if (id == R.id.home_page_chat_btn) {
            IntentNavigator.getInstance().startPrivateChat(mContext, userId);
        } else if (id == R.id.home_page_apprentice_btn) {
            showApprenticeDialog();
        } else if (id == R.id.home_page_edit_btn) {
            if (introduce.userType == 2) {
                IntentNavigator.getInstance().openEditTeacherInfo(mContext);
            } else {
                IntentNavigator.getInstance().openEditStudentInfo(mContext);
            }
        }
    }

    /**
     * 申请拜师: the typed message goes with the request (left empty, the teacher sees the default one),
     * and the reply's message is shown.
     */
    private void showApprenticeDialog() {
        DialogApprenticeBinding binding = DialogApprenticeBinding.inflate(getLayoutInflater());
        new AlertDialog.Builder(this).setTitle(R.string.home_page_apprentice_title)
                .setView(binding.getRoot())
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    AppUtils.hideKeyboard(mContext, binding.apprenticeDialogEt);
                    new CommonRequestUtils(mContext).requestApprenticeTeacher(userId,
                            binding.apprenticeDialogEt.getText().toString().trim(),
                            result -> ToastUtils.showToast(mContext, result.message));
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> AppUtils.hideKeyboard(mContext, binding.apprenticeDialogEt))
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(FollowUserResult result) {
        if (introduce != null && TextUtils.equals(userId, result.followUserId)) {
            introduce.isFollow = result.isFollow;
            introduce.fansCount = result.followNum;
            fansTv.setText(getString(R.string.home_page_fans_count, introduce.fansCount));
            updateFollowButton();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_more, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.menu_more) {
            if (introduce != null) {
                if (shareDialog == null) {
                    shareHelper = new ShareHelper(this);
                    // chat (1) and link (2)
                    shareDialog = new ShareDialog(mContext, shareListener, 3);
                }
                shareDialog.show();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private final ShareDialog.ShareActionListener shareListener = new ShareDialog.ShareActionListener() {
        @Override
        public void onShareClick(int shareType) {
            shareHelper.shareUserIntroduce(introduce, shareType);
        }

        @Override
        public void onOptionClick(int optionType) {
            if (optionType == 2) {
                AppUtils.copyToClipboard(mContext, shareHelper.getPathUrl(introduce.artId));
            }
        }
    };

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
