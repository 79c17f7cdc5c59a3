/*
 * Student panel screen: it shows a titled toolbar and one entry, my_teacher, whose tap opens the
 * teacher list through IntentNavigator. The home button closes the screen.
 */
package com.midato.wenhuahutong.ui.mine;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.utils.IntentNavigator;

public class StudentPanelActivity extends BaseActivity {

    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_panel);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        initToolbar(R.id.toolbar);
        mToolbarTitle.setText(getString(R.string.mine_student_panel_title));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // finish is called for the home item, but the return value still comes from the
        // superclass, so this method does not itself report the press as handled.
        if(item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.my_teacher)
    void onClick(View view) {
        if(view.getId() == R.id.my_teacher) {
            IntentNavigator.getInstance().openTeacherList(mContext);
        }
    }
}
