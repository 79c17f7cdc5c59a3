package com.midato.wenhuahutong.ui.msg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.midato.wenhuahutong.BroadcastHelper;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseFragment;
import com.midato.wenhuahutong.network.utils.CommonRequestUtils;
import com.midato.wenhuahutong.ui.im.MsgChatFragment;

/**
 * 消息中心：通知和私信两页
 */
public class MsgScrollFragment extends BaseFragment {

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_msg_scroll, container, false);
        ViewPager viewPager = view.findViewById(R.id.msg_scroll_view_pager);
        viewPager.setAdapter(new MsgPagerAdapter(getChildFragmentManager()));
        TabLayout tabLayout = view.findViewById(R.id.msg_scroll_tab_layout);
        tabLayout.setupWithViewPager(viewPager);

        // 更新各类通知的未读数，结果以 ACTION_HAS_UPDATE_MSG 广播
        BroadcastHelper.getInstance(mContext).registerLocalReceiver(unreadReceiver, "com.midato.wenhuahutong.ACTION_HAS_UPDATE_MSG");
        new CommonRequestUtils(mContext).requestMsgUnreadCount();
        return view;
    }

    private final BroadcastReceiver unreadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if (fragment instanceof MsgNotificationFragment && fragment.getView() != null) {
                    ((MsgNotificationFragment) fragment).refreshUnreadTags();
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        BroadcastHelper.getInstance(mContext).unregisterLocalReceiver(unreadReceiver);
        super.onDestroy();
    }

    private class MsgPagerAdapter extends FragmentPagerAdapter {

        MsgPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return position == 0 ? new MsgNotificationFragment() : new MsgChatFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(position == 0 ? R.string.msg_tab_notification : R.string.msg_tab_chat);
        }
    }
}
