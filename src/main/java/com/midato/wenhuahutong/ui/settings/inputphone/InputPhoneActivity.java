/*
 * Runs one phone-number entry screen shared by several flows. The title, the tip text and what
 * submitting does all come from an InputScene that SceneFactory builds from the integer
 * "scene_type" intent extra. Each text change enables the Next button only while the input passes
 * AppUtils.isPhoneNumber. The Next button and the keyboard Done key both call submitPhone, which
 * hands the trimmed number to the scene to request an SMS code. The text-change subscription is
 * kept in a field so onDestroy can dispose it.
 */
package com.midato.wenhuahutong.ui.settings.inputphone;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrelio.binding.widget.RxTextView;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.ui.settings.inputphone.scene.InputScene;
import com.midato.wenhuahutong.ui.settings.inputphone.scene.SceneFactory;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.DisposableUtil;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.ToastUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 此 Activity 包含完成以下任务:
 *
 * <ul>
 * <li>注册</li>
 * <li>忘记密码</li>
 * <li>绑定手机</li>
 * <li>修改手机</li>
 * </ul>
 */
public class InputPhoneActivity extends BaseActivity {

    @BindView(R.id.tool_bar_title)
    TextView mToolBarTitle;
    @BindView(R.id.phone_number)
    EditText mPhoneNumEditText;
    @BindView(R.id.tips_view)
    TextView mTipsView;
    @BindView(R.id.action_next)
    Button mBtnNext;

    /**
     * Chosen once in initViews and used for the rest of the screen's life; submitPhone relies on
     * it being non-null, which initViews guarantees by finishing when it is null.
     */
    private InputScene scene;
    /**
     * Held so onDestroy can dispose it, which stops text callbacks from reaching views after the
     * Activity is destroyed.
     */
    private Disposable sequenceDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_input_phone);
        // Must follow setContentView so the @BindView fields resolve against the inflated layout,
        // because initViews reads them straight away.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DisposableUtil.dispose(sequenceDisposable);
    }

    private void initViews() {
        // -1 is the value when the extra is absent, and SceneFactory decides what it maps to; a
        // null result ends the screen just below.
        int sceneType = getIntent().getIntExtra("scene_type", -1);
        // 初始化 Scene
        scene = SceneFactory.create(mContext, sceneType);
        if (scene == null) {
            LogUtil.error(TAG, "----->mScene null");
            // finish only schedules closing, so the return is what stops the following lines from
            // dereferencing the null scene.
            finish();
            return;
        }

        // Toolbar
        initToolbar(R.id.toolbar);

        mToolBarTitle.setText(scene.getTitle()); // 标题

        // 提示文字
        String tips = scene.getTips();
        // ForgotPswScene and RegisterScene return null here, so in those flows the layout's own
        // tip text stays as inflated.
        if (!TextUtils.isEmpty(tips)) {
            mTipsView.setText(tips);
        }

        // Disabled up front because the text stream below skips its first emission, so the button
        // changes state only after a real edit.
        mBtnNext.setEnabled(false);

        mPhoneNumEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard Done action calls submitPhone whatever the button state is; submitPhone
                // itself rejects input while the Next button is disabled.
                if (actionId == EditorInfo.IME_ACTION_DONE) {// 点击键盘中的确认按钮
                    LogUtil.info(TAG, "----->IME_ACTION_DONE");
                    submitPhone();
                    return true;
                }
                return false;
            }
        });

        // skip(1) drops the first emission; every later change re-runs the phone-number check and
        // toggles the Next button.
        sequenceDisposable = RxTextView.textChanges(mPhoneNumEditText) // 监听文本变化
                .skip(1L)
                .subscribe((Consumer<CharSequence>) sequence -> updateNextButton(sequence));

    }

    /**
     * 当输入文字变化后, 如果电话号码非法, 则将 [下一步] 按钮禁用, 否则允许点击
     *
     * @param sequence 输入文字
     */
    private void updateNextButton(CharSequence sequence) throws Exception {
        boolean isValidPhoneNumber = AppUtils.isPhoneNumber(String.valueOf(sequence));
        // The button's enabled flag doubles as the "number is valid" state that submitPhone checks
        // later.
        mBtnNext.setEnabled(isValidPhoneNumber);
    }

    @OnClick(R.id.action_next)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_next://下一步
                submitPhone();
                break;

            default:
                break;
        }
    }

    private void submitPhone() {
        AppUtils.hideKeyboard(mContext, mPhoneNumEditText);
        String phoneNum = mPhoneNumEditText.getText().toString().trim();
        // An empty field or a disabled button both mean the last checked input was not a valid
        // number, so the user sees a prompt toast and no request is sent.
        if (TextUtils.isEmpty(phoneNum) || !mBtnNext.isEnabled()) {
            ToastUtils.showToastRes(mContext, R.string.prompt_phone);
            return ;
        }
        // true asks the scene to open the SMS code screen once the code is sent; RegisterScene's
        // listener only stores the session and does not act on it.
        scene.requestAuthCode(phoneNum, true);
    }

    /**
     * 处理 ActionBar 中的 [应用图标] 或 [Overflow Menu], 跟菜单相关的
     * 方法都链接到此回调. 在此回调中判断点击事件来源, 并进行相应的处理.
     *
     * @param item 代表点击项
     * @return 返回 {@code true} 表示消费点击事件, 该事件不会被进一步传播;
     * 否则, 继续将该事件传播.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen rather than navigating to a parent.
            case android.R.id.home://点击了应用Logo,并且决定执行返回操作
                finish();
                return true;
        }// end switch
        return super.onOptionsItemSelected(item);
    }
}
