package com.midato.wenhuahutong.ui.word;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.ui.word.adapter.SelectWordFontAdapter;
import com.midato.wenhuahutong.utils.DividerFactory;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 选择字体：篆、隶、楷、行、草（1-5），选中后以 "word_type" 返回
 */
public class SelectWordFontActivity extends BaseActivity {

    TextView mToolbarTitle;
    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        ButterKnife.bind(this);
        initToolbar(R.id.toolbar);
        mToolbarTitle.setText(R.string.select_word_font_title);

        ArrayList<Integer> fonts = new ArrayList<>(Arrays.asList(1, 2, 3, 4, 5));
        SelectWordFontAdapter adapter = new SelectWordFontAdapter(mContext, fonts);
        adapter.setOnItemClickListener((position, font) -> {
            Intent intent = new Intent();
            intent.putExtra("word_type", (int) (Integer) font);
            setResult(RESULT_OK, intent);
            finish();
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(DividerFactory.createLineDivider(mContext, false, true));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
