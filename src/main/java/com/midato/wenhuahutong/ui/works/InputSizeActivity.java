/*
 * Lets the user enter a size as height and width, optionally with a third length value, and
 * returns it to the caller as one string joined by "x". The incoming "content" extra is split on
 * "x" to prefill the fields and choose two- or three-value mode. The toggle button flips between
 * modes by showing or hiding the length row. All three inputs share one InputFilter that caps
 * decimals at two. The done menu item validates the visible fields, rebuilds the string and
 * finishes with RESULT_OK; the home button finishes without setting a result.
 */
package com.midato.wenhuahutong.ui.works;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.SpanUtils;
import com.midato.wenhuahutong.utils.ToastUtils;

public class InputSizeActivity extends BaseActivity {

    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;
    @BindView(R.id.size_height_et)
    EditText mHeightEt;
    @BindView(R.id.size_width_et)
    EditText mWidthEt;
    @BindView(R.id.size_long_container)
    View mLongContainer;
    @BindView(R.id.size_long_et)
    EditText mLongEt;
    @BindView(R.id.size_change_btn)
    TextView mChangeBtn;

    /**
     * True when the length value is shown, required by validation and appended on submit.
     */
    private boolean longMode;
    /**
     * Size string in "HxW" or "HxWxL" form; read from the intent, then rebuilt on submit.
     */
    private String content;

    // 限制数字格式
    private InputFilter numberFilters[] = new InputFilter[]{
            new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // 保证第一个输入的不为小数点
                    if (source.equals(".") && dest.toString().length() == 0) {
                        // A dot typed into an empty field becomes "0.", so a value never starts
                        // with a bare dot.
                        return "0.";
                    }
                    // 在dest 已经有小数点的情况下进行的输入
                    if (dest.toString().contains(".")) {
                        //获取小数点的位置
                        int index = dest.toString().indexOf(".");
                        //从小数点开始的长度
                        int length = dest.toString().substring(index).length();
                        // 计算输入后的文本
                        String result = dest.subSequence(0, dstart).toString()
                                + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
                        // resultLength counts the dot plus the digits after it, so 3 means two
                        // decimals. Comparing against length, the same count before the edit,
                        // still lets through deletions and edits that don't lengthen the fraction.
                        // Example: "3.7" plus "5" gives "3.75", count 3, accepted; adding "1"
                        // gives "3.751", count 4, refused.
                        int resultIndex = result.indexOf(".");
                        int resultLength = resultIndex < 0 ? 0 : result.length() - resultIndex;
                        //如果输入后小数点后超过两位
                        if (resultLength > 3 && resultLength > length) {
                            //拒绝此次输入
                            return "";
                        }
                    }
                    // Returning null keeps the typed text unchanged. Once the field has two
                    // decimals, for example "1.25", an insertion that would add a third decimal
                    // is refused.
                    return null;
                }
            }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_size);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        initToolbar(R.id.toolbar);
        mToolbarTitle.setText(mContext.getString(R.string.size_title));
        content = getIntent().getStringExtra("content");
        LogUtil.info(TAG, "----->mContent: " + content);
        // Prefill runs before the filters are attached, so the restored values are set without
        // passing through numberFilters.
        parseSize();
        //限制小数位数
        mLongEt.setFilters(numberFilters);
        mWidthEt.setFilters(numberFilters);
        mHeightEt.setFilters(numberFilters);

    }


    private void parseSize() {
        if (content != null && content.length() > 0) {
            try {
                // Example: "30x40" fills height 30 and width 40 in two-value mode; "30x40x5" also
                // fills length 5 and shows the length row. Any other piece count leaves the fields
                // and mode as they were.
                String contents[] = content.split("x");
                LogUtil.info(TAG, "----->size length:" + contents.length);
                if (contents.length == 2) {
                    mHeightEt.setText(contents[0]);
                    mWidthEt.setText(contents[1]);
                    setLongMode(false);

                } else if (contents.length == 3) {
                    mHeightEt.setText(contents[0]);

                    mWidthEt.setText(contents[1]);

                    mLongEt.setText(contents[2]);

                    setLongMode(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps the flag, the length row's visibility and the toggle button's label in step; the label
     * is one of two strings chosen by the new mode.
     */
    private void setLongMode(boolean enable) {
        longMode = enable;
        mLongContainer.setVisibility(longMode ? View.VISIBLE : View.GONE);
        mChangeBtn.setText(!longMode ? mContext.getString(R.string.size_liti_text) : mContext.getString(R.string.size_pingmian_text));
    }


    /**
     * Height and width are always required, length only in long mode, so a value left in the
     * hidden length field is ignored. Every missing field shows the same hint toast.
     */
    private boolean validateInput() {
        String height = mHeightEt.getText().toString().trim();
        String width = mWidthEt.getText().toString().trim();
        if (TextUtils.isEmpty(height) || TextUtils.isEmpty(width)) {
            ToastUtils.showToastRes(mContext, R.string.size_input_hint);
            return false;
        }

        if (longMode) {
            String length = mLongEt.getText().toString().trim();
            if (TextUtils.isEmpty(length)) {
                ToastUtils.showToastRes(mContext, R.string.size_input_hint);
                return false;
            }
        }


        return true;
    }

    @OnClick({R.id.size_change_btn})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.size_change_btn:
                setLongMode(!longMode);
                break;
        }
    }

    private void submitSize() {
        if (!validateInput()) {
            return;
        }

        // The keyboard is hidden before the activity finishes.
        AppUtils.hideKeyboard(mContext, mWidthEt);
        // Example: height "30", width "40" and, in long mode, length "5" yield "30x40x5", the same
        // form parseSize reads back.
        content = mHeightEt.getText().toString().trim() + "x" + mWidthEt.getText().toString().trim();
        if (longMode) {
            content += "x" + mLongEt.getText().toString().trim();
        }
        Intent intent = new Intent();
        intent.putExtra("content", content);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        MenuItem item = menu.findItem(R.id.menu_done);
        String text = getString(R.string.menu_done);
        // The done item's title is drawn bold in base_red across its whole text.
        CharSequence spannableString = SpanUtils.createBoldColorText(text, getResources().getColor(R.color.base_red), 0, text.length());
        item.setTitle(spannableString);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.menu_done:
                submitSize();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
