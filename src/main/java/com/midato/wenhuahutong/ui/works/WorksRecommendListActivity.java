/*
 * Hosts a single WorksRecommendFlowFragment filtered by the category passed in the intent, and
 * puts that category's name in the toolbar title. The stored category list fills a filter submenu
 * that has an "all" entry with id 0 followed by one entry per category, each keyed by its id.
 * Choosing an entry resolves the category through ClassifyManager, updates the title and passes
 * the category to the fragment, which reloads from the start.
 */
package com.midato.wenhuahutong.ui.works;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.model.ClassifyInfo;
import com.midato.wenhuahutong.utils.ClassifyManager;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.List;

public class WorksRecommendListActivity extends BaseActivity {
    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;

    private ClassifyInfo category;

    private List<ClassifyInfo> classifyList;

    private WorksRecommendFlowFragment flowFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createContentView(R.layout.activity_single_fragment);
        ButterKnife.bind(this);
        setupContent();
    }

    private void setupContent() {
        // The list may be null, and in that case onCreateOptionsMenu adds no submenu entries.
        classifyList = ClassifyManager.loadFromPreferences(mContext);

        Intent intent = getIntent();
        if(intent != null) {
            category = intent.getParcelableExtra("category");
        }

        initToolbar(R.id.toolbar);
        updateTitle();

        // After a configuration change the fragment manager already holds the fragment, so it is
        // reused and the category is not reapplied.
        flowFragment = (WorksRecommendFlowFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (flowFragment == null) {
            flowFragment = WorksRecommendFlowFragment.newInstance(category, false);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,
                    flowFragment).commitAllowingStateLoss();
        }
    }

    private void updateTitle() {
        String title = getString(R.string.works_flow_title);
        if(category != null) {
            title = getString(R.string.recommend_classify_works_title, category.name);
        }
        mToolbarTitle.setText(title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_works_filter, menu);
        if(classifyList != null) {
            MenuItem menuItem = menu.findItem(R.id.menu_works_filter);
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            SubMenu subMenu = menuItem.getSubMenu();
            // Id 0 with order Menu.NONE keeps the "all" entry first. The categories follow with
            // orders 1, 2, … in list order.
            subMenu.add(Menu.NONE , 0, Menu.NONE, "全部");
            for (int i = 0; i < classifyList .size(); i++) {
                ClassifyInfo classifyBean = classifyList.get(i);
                subMenu.add(Menu.NONE, classifyBean.id, i + 1, classifyBean.name);
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        } else if(id == R.id.menu_works_filter) {
            // Opening the filter menu checks only the entry whose id matches the current category,
            // or the "all" entry (id 0) when there is none. Every other entry is made uncheckable.
            int selectedId = 0;
            if(category != null) {
                selectedId = category.id;
            }
            LogUtil.info(TAG, "----->subMenu Size:" + item.getSubMenu().size());
            for (int i = 0; i < item.getSubMenu().size(); i++) {
                MenuItem menuItem = item.getSubMenu().getItem(i);
                LogUtil.info(TAG, "----->itemId:" + menuItem.getItemId());
                if(menuItem.getItemId() == selectedId) {
                    menuItem.setCheckable(true);
                    menuItem.setChecked(true);
                } else {
                    menuItem.setCheckable(false);
                }
            }

        } else {
            // Any other id is treated as a submenu entry, including 0 for "all", and is looked up
            // as a category id.
            category = new ClassifyManager(mContext).getCategory(id);
            updateTitle();
            flowFragment.changeCategory(category);
        }

        return true;
    }
}
