package com.midato.wenhuahutong.db;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.db.entity.User;
import com.midato.wenhuahutong.db.utils.UserInfoManager;
import com.midato.wenhuahutong.model.ContactUserInfo;
import com.midato.wenhuahutong.ui.im.callback.ContactSelectListener;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The IM user cache: a saved user is found again by id (a newer save replaces the row), and an id
 * that was never saved ends in the "searched" branch, where callers ask the server.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDaoTest {
    private final List<Object> results = new ArrayList<>();

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void savedUserIsFoundAndMissingOneIsSearched() throws Exception {
        // One background thread, so the saves finish before the finds start.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.single());
        UserInfoManager manager = App.getInstance().getDbHelper();
        manager.saveUserList(new ArrayList<>(Collections.singletonList(new User("u1", "老王", "http://p/1.jpg", 2, 100L))));
        manager.saveUser(new User("u1", "王老师", "http://p/2.jpg", 3, 200L));
        ContactSelectListener listener = new ContactSelectListener() {
            public void onContactLoaded(ContactUserInfo info) {
                results.add(info);
            }

            public void onContactNotFound(String userId) {
                results.add(userId);
            }
        };
        manager.loadContactInfo("u1", listener);
        manager.loadContactInfo("nobody", listener);
        for (int i = 0; i < 100 && results.size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        ContactUserInfo info = (ContactUserInfo) results.get(0);
        assertEquals("王老师", info.nickName);
        assertEquals("http://p/2.jpg", info.portrait);
        assertEquals(3, info.userType);
        assertEquals(200L, info.updateTime);
        assertEquals("nobody", results.get(1));
    }
}
