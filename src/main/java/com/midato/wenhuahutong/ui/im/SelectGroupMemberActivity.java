/*
 * Lets the user pick one group member to mention in a chat. setupList reads the member list from
 * the launching intent, gives each member an index letter and sorts the list. It then hands that
 * same list object to ContactAdapter, so a data position from the adapter indexes contactList
 * directly. A side bar of letters scrolls the list to the first member under the touched letter.
 * Tapping a member passes that member to RongMentionManager and closes the screen.
 */
package com.midato.wenhuahutong.ui.im;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.custom.MySideBar;
import com.midato.wenhuahutong.model.ContactUserInfo;
import com.midato.wenhuahutong.ui.im.adapter.ContactAdapter;
import com.midato.wenhuahutong.ui.im.utils.LetterComparator;
import com.midato.wenhuahutong.utils.LogUtil;

import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.tools.CharacterParser;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;

public class SelectGroupMemberActivity extends BaseActivity {

    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.group_big_tag)
    public TextView mBigTagView;
    @BindView(R.id.side_bar)
    MySideBar mSideBar;

    private ArrayList<ContactUserInfo> contactList = new ArrayList<>();
    private ContactAdapter contactAdapter;
    private LetterComparator letterComparator;
    private CharacterParser characterParser;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createContentView(R.layout.activity_contact);
        ButterKnife.bind(this);
        setupList();
    }

    private void setupList() {
        hideLoadingPager();
        letterComparator = new LetterComparator();
        characterParser = CharacterParser.getInstance();
        // The caller must put the members under the key "user_list". A missing or empty list ends
        // the activity at once, before the toolbar or list are set up.
        contactList = getIntent().getParcelableArrayListExtra("user_list");

        if (contactList == null || contactList.size() < 1) {
            LogUtil.info(TAG, "----->mDataList null");
            finish();
            return;
        } else {
            LogUtil.info(TAG, "----->mDataList: " + contactList.size());
        }


        // Letters are assigned before sorting and before the adapter is built, because the adapter
        // reads each letter on every bind and shows a letter heading only above the first item
        // carrying that letter.
        assignLetters();
        Collections.sort(contactList, letterComparator);

        initToolbar(R.id.toolbar);

        if (null != mLoadingPager) {
            mLoadingPager.setEmptyTitle(R.string.contact_list_empty_title);
        }
        mToolbarTitle.setText(R.string.select_at_someone);
        mRecyclerView.setPadding(0, 0, 0, 0);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Turning off change animations stops rows from cross-fading when an item is rebound.
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        contactAdapter = new ContactAdapter(mContext, contactList);
        contactAdapter.setListener(itemClickListener);
        mRecyclerView.setAdapter(contactAdapter);

        mSideBar.setTextView(mBigTagView);
        mSideBar.setOnTouchingLetterChangedListener(new MySideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String letter) {
                // getPositionForSection returns an index into contactList, or -1.
                // toAdapterPosition then adds one only when the adapter has a header, which this
                // screen never sets. For example, touching B when the first B member is at index 3
                // scrolls to row 3.
                int position = contactAdapter.getPositionForSection(letter.charAt(0));
                if (position != -1) {
                    try {
                        position = contactAdapter.toAdapterPosition(position);
                        mRecyclerView.scrollToPosition(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private ContactAdapter.ItemClickListener itemClickListener = new ContactAdapter.ItemClickListener() {

        @Override
        public void onItemClick(int position) {
            // position is the data index ContactAdapter captured when the row was bound, and it
            // matches contactList because both share one list.
            ContactUserInfo user = contactList.get(position);
            UserInfo u = new UserInfo(user.userId, user.nickName, Uri.parse(user.portrait));
            RongMentionManager.getInstance().mentionMember(u);
            finish();
        }
    };

    private void assignLetters() {
        for (ContactUserInfo user : contactList) {
            String pinyin = characterParser.getSelling(user.nickName);
            // Only the first character of the pinyin spelling is kept, uppercased. For example, a
            // spelling of "zhangsan" gives "Z". An empty spelling gives "", which fails the test
            // below and so lands under "#", as does a spelling starting with a digit.
            String sortString = pinyin.isEmpty() ? "" : pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                user.letter = sortString.toUpperCase();
            } else {
                user.letter = "#";
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();

                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
