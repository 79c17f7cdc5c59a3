// Stand-in for CityPicker (com.zaaach.citypicker): a dialog to pick a city, with the located city on top.
package com.zaaach.citypicker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.LocateState;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class CityPicker {
    /** The picker on screen for each host fragment, so a later locateComplete reaches it. */
    private static final Map<Fragment, CityPicker> SHOWING = new WeakHashMap<>();
    /**
     * A fixed list of 40 cities, each made with a null code; the library loads its cities from a
     * bundled database and offers search, hot cities and an index bar.
     */
    private static final String[][] CITIES = {
            {"北京", "北京市"}, {"上海", "上海市"}, {"天津", "天津市"}, {"重庆", "重庆市"},
            {"石家庄", "河北省"}, {"太原", "山西省"}, {"呼和浩特", "内蒙古自治区"}, {"沈阳", "辽宁省"},
            {"大连", "辽宁省"}, {"长春", "吉林省"}, {"哈尔滨", "黑龙江省"}, {"南京", "江苏省"},
            {"苏州", "江苏省"}, {"杭州", "浙江省"}, {"宁波", "浙江省"}, {"合肥", "安徽省"},
            {"福州", "福建省"}, {"厦门", "福建省"}, {"南昌", "江西省"}, {"济南", "山东省"},
            {"青岛", "山东省"}, {"郑州", "河南省"}, {"武汉", "湖北省"}, {"长沙", "湖南省"},
            {"广州", "广东省"}, {"深圳", "广东省"}, {"南宁", "广西壮族自治区"}, {"海口", "海南省"},
            {"成都", "四川省"}, {"贵阳", "贵州省"}, {"昆明", "云南省"}, {"拉萨", "西藏自治区"},
            {"西安", "陕西省"}, {"兰州", "甘肃省"}, {"西宁", "青海省"}, {"银川", "宁夏回族自治区"},
            {"乌鲁木齐", "新疆维吾尔自治区"}, {"香港", "香港特别行政区"}, {"澳门", "澳门特别行政区"},
            {"台北", "台湾省"}};

    private final Fragment mFragment;
    private boolean mAnimation;
    private LocatedCity mLocatedCity;
    private OnPickListener mListener;
    private TextView mLocationView;

    private CityPicker(Fragment fragment) {
        mFragment = fragment;
    }

    public static CityPicker from(Fragment fragment) {
        return new CityPicker(fragment);
    }

    public CityPicker enableAnimation(boolean enable) {
        mAnimation = enable;
        return this;
    }

    public CityPicker setLocatedCity(LocatedCity location) {
        mLocatedCity = location;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        mListener = listener;
        return this;
    }

    /** Hands a locating result to the picker shown for the same fragment. */
    public void locateComplete(LocatedCity location, int state) {
        CityPicker showing = SHOWING.get(mFragment);
        if (showing != null && state == LocateState.SUCCESS) {
            showing.mLocatedCity = location;
            showing.updateLocation();
        }
    }

    public void show() {
        Context context = mFragment.requireContext();
        final Dialog dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        final List<City> cities = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (String[] city : CITIES) {
            cities.add(new City(city[0], city[1], null));
            names.add(city[0]);
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        mLocationView = new TextView(context);
        mLocationView.setPadding(padding, padding, padding, padding);
        mLocationView.setGravity(Gravity.CENTER_VERTICAL);
        mLocationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLocatedCity != null) {
                    pick(dialog, 0, mLocatedCity);
                } else if (mListener != null) {
                    mLocationView.setText("当前定位：正在定位…");
                    mListener.onLocate();
                }
            }
        });
        root.addView(mLocationView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(dialog, position, cities.get(position));
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        dialog.setContentView(root);
        if (mAnimation) {
            dialog.getWindow().setWindowAnimations(android.R.style.Animation_InputMethod);
        }
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                SHOWING.remove(mFragment);
            }
        });
        updateLocation();
        SHOWING.put(mFragment, this);
        dialog.show();
    }

    private void updateLocation() {
        if (mLocationView != null) {
            mLocationView.setText(mLocatedCity != null ? "当前定位：" + mLocatedCity.getName() : "当前定位：点击定位");
        }
    }

    private void pick(Dialog dialog, int position, City city) {
        dialog.dismiss();
        if (mListener != null) {
            mListener.onPick(position, city);
        }
    }
}
