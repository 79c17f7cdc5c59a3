/*
 * Hosts the step-by-step region picker, starting with ProvinceFragment and stacking a CityFragment
 * and then a DistrictFragment as rows are tapped. Each new list is keyed by the rid of the region
 * just chosen. level counts the steps taken and selectedRegions records each choice in order:
 * onRegionSelected moves both forward, and onBackPressed moves both back along with the fragment
 * back stack. Once level reaches the region_type extra, the chosen names are joined with commas
 * and returned to the caller as the selected_region extra.
 */
package com.midato.wenhuahutong.ui.settings.selectarea;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.base.RegionSelectListener;
import com.midato.wenhuahutong.model.RegionInfo;

import java.util.ArrayList;

public class SelectRegionActivity extends BaseActivity implements RegionSelectListener {

    private TextView titleView;

    /**
     * The number of picks that open a further list before the next pick ends the flow. It defaults
     * to 2: province, city, then district.
     */
    private int regionType;
    /**
     * The index of the list on top: 0 for provinces, 1 for cities, 2 for districts.
     * onRegionSelected and onBackPressed keep it in step with the back stack.
     */
    private int level = 0;
    private ArrayList<RegionInfo> selectedRegions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_region);
        initViews();
    }

    private void initViews() {
        initToolbar(R.id.toolbar);

        titleView = findViewById(R.id.tool_bar_title);
        titleView.setText(getString(R.string.select_region_title));

        regionType = getIntent().getIntExtra("region_type", 2);

        FragmentManager fm = getSupportFragmentManager();
        // An empty back stack means a fresh start. On recreation, level and selectedRegions start
        // over at 0 and empty, which fits only the province list.
        if (fm.getBackStackEntryCount() == 0) {
            ProvinceFragment fragment = new ProvinceFragment();
            showFragment(fragment);
        } else {
            // 重建后选择状态已丢失，回到省级列表
            fm.popBackStack(fm.getBackStackEntryAt(0).getId(), 0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void updateTitle() {
        // The title names the most recently chosen region, or shows the default text when nothing
        // has been chosen.
        if (selectedRegions != null && selectedRegions.size() > 0)  {
            RegionInfo info = selectedRegions.get(selectedRegions.size() - 1);
            titleView.setText(info.name);
        } else {
            titleView.setText(getString(R.string.select_region_title));
        }
    }

    private void showFragment(Fragment fragment) {
        // Callers add the new selection before this runs, so the title names the region whose
        // children the new fragment lists.
        updateTitle();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.select_region_container, fragment);
        // Each list gets its own back stack entry, which onBackPressed counts to choose between
        // going up a level and closing.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onRegionSelected(int position, RegionInfo info) {
        // The pick is recorded before the branch, so the final pick is also included in the
        // returned string.
        selectedRegions.add(info);
        // With the default region_type of 2, a province at level 0 opens cities and a city at
        // level 1 opens districts. A district at level 2 fails this test and ends the flow.
        if (level < regionType) {
            Fragment fragment = null;
            switch (level) {
                case 0:     // 用户已选择省
                    fragment = CityFragment.newInstance(info.rid);
                    break;
                case 1:     // 用户已选择市
                    fragment = DistrictFragment.newInstance(info.rid);
                    break;
                // Levels beyond 1 have no list of their own, so nothing is pushed for them.
                default:
                    fragment = null;
                    break;
            }

            if (fragment != null) {
                showFragment(fragment);
            }
            level++;
        } else {
            // 处理回调数据
            Intent res = getIntent();
            String tmp = "";
            int len = selectedRegions.size();
            // Joins the names with commas and no trailing comma. For example, picks A, B and C
            // give "A,B,C", and a single pick gives just its name.
            for (int i = 0; i < len; i++) {
                RegionInfo _info = selectedRegions.get(i);
                if (i < len - 1) {
                    tmp += _info.name + ",";
                } else {
                    tmp += _info.name;
                }
            }
            res.putExtra("selected_region", tmp);
            setResult(Activity.RESULT_OK, res);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        // More than one entry means a city or district list is on top. Popping it must also undo
        // its level and its selection, so the next pick lands at the right step.
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStack();
            level--;
            selectedRegions.remove(selectedRegions.size() - 1);
            updateTitle();
        } else {
            // Only the province list is left, so back closes the activity without calling
            // setResult.
            finish();
        }
    }

}
