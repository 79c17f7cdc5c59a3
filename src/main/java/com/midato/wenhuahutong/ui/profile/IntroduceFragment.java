/*
 * Shows one user's profile summary from a UserIntroduce passed in as a fragment argument.
 * newInstance stores the model under "introduce". createContentView inflates and binds the views,
 * then initContent reads the model back, picks between the category and interest modes, and fills
 * the views through bindUserInfo. Taps on the portrait or the column label go to the shared
 * navigator, and onDestroyView releases the bindings.
 */
package com.midato.wenhuahutong.ui.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseFragment;
import com.midato.wenhuahutong.model.UserIntroduce;
import com.midato.wenhuahutong.utils.ClassifyManager;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.ImageUtils;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;

public class IntroduceFragment extends BaseFragment {

    @BindView(R.id.portrait)
    ImageView mPortraitView;
    @BindView(R.id.type_icon)
    ImageView mTypeIcon;
    @BindView(R.id.name_tv)
    TextView mNameView;
    @BindView(R.id.gender)
    ImageView mGenderView;
    @BindView(R.id.city)
    TextView mCityView;
    @BindView(R.id.profile_introduce_classify_interest_tag_tv)
    TextView mClassifyInterestTagTv;
    @BindView(R.id.category)
    TextView mCategoryView;
    @BindView(R.id.profile_introduce_certification_container)
    View mCertificationContainer;
    @BindView(R.id.profile_introduce_column_tv)
    TextView mColumnTv;
    @BindView(R.id.introduce)
    TextView mIntroduceView;

    private Unbinder unbinder;
    private UserIntroduce introduce;
    private boolean showCategory;
    private ClassifyManager classifyManager;

    /**
     * The model travels as a Parcelable in the arguments, so a recreated fragment can read it back
     * the same way.
     */
    public static IntroduceFragment newInstance(UserIntroduce introduce) {
        IntroduceFragment fragment = new IntroduceFragment();
        Bundle args = new Bundle();
        args.putParcelable("introduce", introduce);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_introduce, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Runs after binding because it writes straight into the bound views.
        initContent();
        return view;
    }

    protected void initContent() {
        LogUtil.info(TAG, "----->initPrepare");

        // A missing parcel leaves introduce null, which keeps showCategory false and makes
        // bindUserInfo leave every text and image unset.
        introduce = getArguments().getParcelable("introduce");
        // user type 2 shows categories and certification, others show interests
        showCategory = introduce != null && introduce.userType == 2;

        mClassifyInterestTagTv.setText(getString(showCategory ? R.string.profile_category : R.string.profile_interest));
        mCertificationContainer.setVisibility(showCategory ? View.VISIBLE : View.GONE);

        // Created before bindUserInfo, which needs it to turn id lists into names.
        classifyManager = new ClassifyManager(mContext);

        bindUserInfo();
    }

    @OnClick({R.id.portrait, R.id.profile_introduce_column_tv})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.portrait:
                IntentNavigator.getInstance().viewImage(mContext, introduce.portrait, introduce.nickName, false);
                break;
            case R.id.profile_introduce_column_tv:
                if (introduce != null) {
                    IntentNavigator.getInstance().openNewsDetail(mContext, introduce.columnId);
                }
                break;
        }
    }

    private void bindUserInfo() {
        if (introduce != null) {
            mNameView.setText(introduce.nickName);
            // Any gender other than 1, including 0, gets the female icon.
            mGenderView.setImageResource(introduce.gender == 1 ? R.drawable.gender_male_icon : R.drawable.gender_female_icon);

            ImageUtils.showUserBadge(mTypeIcon, introduce.userType, introduce.userId);
            ImageLoader2.getInstance().loadImage(mContext, introduce.portrait, mPortraitView);

            mCityView.setText(introduce.cityName);
            // The same text view lists either the category or the interest names, matching the
            // label chosen in initContent.
            mCategoryView.setText(classifyManager.getCategoryNames(showCategory ? introduce.categoryList : introduce.interestList));
            // INVISIBLE rather than GONE keeps the label's space in the layout when the user has
            // no column id, so neighbouring views do not move.
            mColumnTv.setVisibility(TextUtils.isEmpty(introduce.columnId) ? View.INVISIBLE : View.VISIBLE);

            String introduction = !TextUtils.isEmpty(introduce.introduction) ? introduce.introduction : "";
            mIntroduceView.setText(introduction);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and the two click listeners; the binding throws if this
        // runs twice for the same view.
        unbinder.unbind();
    }
}
