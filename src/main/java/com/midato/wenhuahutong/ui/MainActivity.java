package com.midato.wenhuahutong.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.SharedElementCallback;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.aliyun.svideo.snap.record.AliyunVideoRecorder;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.BroadcastHelper;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.base.BaseMainFragment;
import com.midato.wenhuahutong.base.Reloadable;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.gsonbean.params.GetIMTokenParams;
import com.midato.wenhuahutong.network.gsonbean.result.IMTokenResult;
import com.midato.wenhuahutong.network.gsonbean.result.PushResult;
import com.midato.wenhuahutong.network.utils.CommonRequestUtils;
import com.midato.wenhuahutong.ui.explore.ExploreContainerFragment;
import com.midato.wenhuahutong.ui.home.HomeContainerFragment;
import com.midato.wenhuahutong.ui.mine.MineFragment;
import com.midato.wenhuahutong.ui.mine.MineListener;
import com.midato.wenhuahutong.ui.store.StoreHomeFragment;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.LoginUtils;
import com.midato.wenhuahutong.utils.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;
import java.util.Map;

/**
 * 主界面：首页、发现、岛购、我的四个标签和中间的发布按钮
 */
public class MainActivity extends BaseActivity implements MineListener {

    private static final String TAB_TAG = "main_tab_";
    private static final String QR_HOME_PAGE_URL = "https://www.app-site.example/";

    private final int[] tabIds = {R.id.main_tab_home, R.id.main_tab_explore, R.id.main_tab_store, R.id.main_tab_mine};
    private final TextView[] tabViews = new TextView[4];
    private final BaseMainFragment[] fragments = new BaseMainFragment[4];
    private int currentTab = -1;
    private int unreadCount;
    private View mMineNewTag;
    private CommonRequestUtils requestUtils;
    private Bundle reenterBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ActivityCompat.setExitSharedElementCallback(this, sharedElementCallback);
        requestUtils = new CommonRequestUtils(mContext);
        mMineNewTag = findViewById(R.id.main_mine_new_tag);
        for (int i = 0; i < tabIds.length; i++) {
            final int index = i;
            tabViews[i] = findViewById(tabIds[i]);
            tabViews[i].setOnClickListener(v -> selectTab(index));
        }
        findViewById(R.id.main_publish).setOnClickListener(v -> openPublish());

        int tab = 0;
        if (savedInstanceState != null) {
            // 恢复系统重建的标签页，先全部隐藏
            tab = savedInstanceState.getInt("current_tab", 0);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            for (int i = 0; i < fragments.length; i++) {
                fragments[i] = (BaseMainFragment) fm.findFragmentByTag(TAB_TAG + i);
                if (fragments[i] != null) {
                    transaction.hide(fragments[i]);
                }
            }
            transaction.commitAllowingStateLoss();
        } else {
            IntentNavigator.getInstance().startSilentUpdateService(mContext);
        }
        selectTab(tab);

        IntentFilter conflictFilter = new IntentFilter("com.midato.wenhuahutong.ACTION_CONFLICT");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(conflictReceiver, conflictFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(conflictReceiver, conflictFilter);
        }
        BroadcastHelper.getInstance(mContext).registerLocalReceiver(msgReceiver, "com.midato.wenhuahutong.ACTION_HAS_UPDATE_MSG");
        BroadcastHelper.getInstance(mContext).registerLocalReceiver(msgReceiver, "com.midato.wenhuahutong.ACTION_RECEIVED_MSG");

        if (App.getInstance().getDataManager().isLogin()) {
            requestIMToken();
        }
        openPush(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openPush(intent);
    }

    /**
     * 推送启动时 SplashActivity 转交的 push_data
     */
    private void openPush(Intent intent) {
        PushResult pushResult = intent.getParcelableExtra("push_data");
        if (pushResult != null) {
            IntentNavigator.getInstance().openPush(this, pushResult, true);
        }
    }

    private BaseMainFragment createTabFragment(int index) {
        switch (index) {
            case 0:
                return new HomeContainerFragment();
            case 1:
                return new ExploreContainerFragment();
            case 2:
                return new StoreHomeFragment();
            default:
                return new MineFragment();
        }
    }

    /**
     * 切换标签；再次点击当前标签时回到顶部刷新
     */
    private void selectTab(int index) {
        if (index == currentTab) {
            if (fragments[index] instanceof Reloadable) {
                ((Reloadable) fragments[index]).reload();
            }
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab != -1) {
            fragments[currentTab].onStopLoad();
            transaction.hide(fragments[currentTab]);
            setTabSelected(currentTab, false);
        }
        BaseMainFragment fragment = fragments[index];
        if (fragment == null) {
            fragment = createTabFragment(index);
            fragment.setLastUnreadMsgCount(unreadCount);
            fragments[index] = fragment;
            transaction.add(R.id.main_container, fragment, TAB_TAG + index);
        } else {
            transaction.show(fragment);
            // 新建的标签页在自己的 onResume 里加载
            fragment.onStartLoad();
        }
        transaction.commitAllowingStateLoss();
        setTabSelected(index, true);
        currentTab = index;
    }

    private void setTabSelected(int index, boolean selected) {
        tabViews[index].setSelected(selected);
        tabViews[index].setTextColor(getResources().getColor(selected ? R.color.base_selected_color : R.color.text_color_gray));
    }

    private void openPublish() {
        if (IntentNavigator.getInstance().checkIsLogin(mContext)) {
            IntentNavigator.getInstance().openRecordVideoForResult(this);
        }
    }

    private void requestIMToken() {
        GetIMTokenParams params = new GetIMTokenParams(getRequestTag());
        new CommonRequest<IMTokenResult>(mContext).requestQuietly(params, IMTokenResult.class, result -> connectIM(result.token));
    }

    private void connectIM(String token) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                LogUtil.error(TAG, "----->IM onTokenIncorrect");
            }

            @Override
            public void onSuccess(String userId) {
                LogUtil.info(TAG, "----->IM connected: " + userId);
                refreshUnreadCount();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtil.error(TAG, "----->IM connect onError: " + errorCode);
            }
        });
    }

    /**
     * 铃铛上的数字：通知未读数加会话未读数
     */
    private void refreshUnreadCount() {
        final int msgCount = App.getInstance().getDataManager().getTotalUnreadCount();
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                int count = msgCount;
                if (conversations != null) {
                    for (Conversation conversation : conversations) {
                        count += conversation.getUnreadMessageCount();
                    }
                }
                dispatchUnreadCount(count);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                dispatchUnreadCount(msgCount);
            }
        }, Conversation.ConversationType.GROUP, Conversation.ConversationType.PRIVATE);
    }

    private void dispatchUnreadCount(int count) {
        unreadCount = count;
        for (BaseMainFragment fragment : fragments) {
            if (fragment != null) {
                fragment.setLastUnreadMsgCount(count);
                fragment.onUnreadCountChanged(count);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (App.getInstance().getDataManager().isLogin()) {
            requestUtils.requestMsgUnreadCount();
        }
        refreshUnreadCount();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("current_tab", currentTab);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 60001:
                // 扫码结果
                if (data != null) {
                    onScanResult(data.getStringExtra("SCAN_RESULT"));
                }
                break;
            case 10000:
                // 发布菜单选择了小视频
                IntentNavigator.getInstance().openRecordVideoDefault(this);
                break;
            case 30010:
                // 视频录制完成
                if (data != null) {
                    IntentNavigator.getInstance().openShortVideoPublish(this, data.getStringExtra(AliyunVideoRecorder.OUTPUT_PATH));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 个人二维码是主页地址加 artId，打开对应主页；其他网址打开网页
     */
    private void onScanResult(String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        if (result.startsWith(QR_HOME_PAGE_URL)) {
            try {
                IntentNavigator.getInstance().openHomePageByArtId(mContext, Integer.parseInt(result.substring(QR_HOME_PAGE_URL.length())));
                return;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (URLUtil.isNetworkUrl(result)) {
            IntentNavigator.getInstance().openWebPage(mContext, null, result);
        } else {
            ToastUtils.showToast(mContext, result);
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            reenterBundle = new Bundle(data.getExtras());
        }
    }

    /**
     * 大图浏览返回时，把共享元素换成当前标签页里所看图片的 view
     */
    private final SharedElementCallback sharedElementCallback = new SharedElementCallback() {
        @Override
        public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
            if (reenterBundle != null) {
                int startPosition = reenterBundle.getInt("start_position", 0);
                int selection = reenterBundle.getInt("selection", 0);
                if (startPosition != selection) {
                    View view = prepareTransitionView(reenterBundle.getInt("adapter_position", -1), selection);
                    if (view != null) {
                        names.clear();
                        names.add(ViewCompat.getTransitionName(view));
                        sharedElements.clear();
                        sharedElements.put(ViewCompat.getTransitionName(view), view);
                    }
                }
                reenterBundle = null;
            }
        }

        @Override
        public void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
            super.onSharedElementEnd(sharedElementNames, sharedElements, sharedElementSnapshots);
            for (View view : sharedElements) {
                view.setVisibility(View.VISIBLE);
            }
        }
    };

    private View prepareTransitionView(int adapterPosition, int selection) {
        BaseMainFragment fragment = currentTab == -1 ? null : fragments[currentTab];
        if (fragment instanceof HomeContainerFragment) {
            return ((HomeContainerFragment) fragment).prepareTransitionView(adapterPosition, selection);
        } else if (fragment instanceof ExploreContainerFragment) {
            return ((ExploreContainerFragment) fragment).prepareTransition(adapterPosition, selection);
        }
        return null;
    }

    /**
     * 有新粉丝时显示“我的”标签上的红点
     */
    @Override
    public void onNewFans() {
        mMineNewTag.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNoNewFans() {
        mMineNewTag.setVisibility(View.GONE);
    }

    /**
     * 账号在其他设备登录（IMContextListener 已断开 IM），退出登录回到起始页
     */
    private final BroadcastReceiver conflictReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.error(TAG, "----->ACTION_CONFLICT");
            ToastUtils.showLongToastRes(mContext, R.string.main_conflict_hint);
            new LoginUtils(getApplicationContext()).logoutAndClearCache();
        }
    };

    /**
     * 有新的通知未读数或新的聊天消息
     */
    private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshUnreadCount();
        }
    };

    @Override
    protected void onDestroy() {
        unregisterReceiver(conflictReceiver);
        BroadcastHelper.getInstance(mContext).unregisterLocalReceiver(msgReceiver);
        super.onDestroy();
    }
}
