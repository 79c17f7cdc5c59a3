/*
 * Reads the phone's contacts, asks the server which of their numbers belong to registered users,
 * and lists them in groups. onCreate sets up the list and either starts loadContacts or requests
 * READ_CONTACTS, and onRequestPermissionsResult resumes loadContacts once access is granted.
 * loadContacts cleans each number in place and sends the numbers to checkRegisteredPhones. Its
 * success callback passes the matched users to buildContactGroups, which fills items for the
 * adapter. contacts is shared state between these steps: it keeps the cleaned numbers that the
 * grouping step later compares against.
 */
package com.midato.wenhuahutong.ui.explore

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.ContactsContract
import android.view.MenuItem
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseActivity
import com.midato.wenhuahutong.model.AddressBookInfo
import com.midato.wenhuahutong.model.SimpleUserInfo
import com.midato.wenhuahutong.model.temp.CommonListTitleInfo
import com.midato.wenhuahutong.network.base.CommonRequest
import com.midato.wenhuahutong.network.base.ErrorMessages
import com.midato.wenhuahutong.network.base.ResponseCallback
import com.midato.wenhuahutong.network.gsonbean.params.CompareAddressBookParams
import com.midato.wenhuahutong.network.gsonbean.result.CompareAddressBookResult
import com.midato.wenhuahutong.ui.explore.adapter.AddressBookAdapter
import com.midato.wenhuahutong.ui.store.item.StoreItem
import com.midato.wenhuahutong.utils.AppUtils

class AddressBookActivity : BaseActivity() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: AddressBookAdapter

    /**
     * Mixed rows for the adapter: contact entries plus section title entries, all rebuilt by
     * buildContactGroups.
     */
    private val items = ArrayList<StoreItem>()

    /**
     * Contacts as read from the device; loadContacts rewrites their numbers, and
     * buildContactGroups attaches userInfo to the ones that match.
     */
    private val contacts = ArrayList<AddressBookInfo>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        createContentView(R.layout.activity_common_list)
        mImmersionBar
                .keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                .init()


        initToolbar(R.id.toolbar)
        findViewById<TextView>(R.id.tool_bar_title).setText(R.string.address_book_title)

        recyclerView = findViewById(R.id.recycler_view)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        adapter = AddressBookAdapter(mContext, items)
        // Stable ids are turned on before the adapter is attached to the RecyclerView, as
        // RecyclerView requires.
        adapter.setHasStableIds(true)
        recyclerView.adapter = adapter

        // Without the permission, loading waits for onRequestPermissionsResult with the same
        // request code 20004.
        if (!AppUtils.checkPermission(this, Manifest.permission.READ_CONTACTS)) {
            AppUtils.requestPermission(this, Manifest.permission.READ_CONTACTS, 20004)
        } else {
            loadContacts()
        }
    }

    private fun loadContacts() {
        showLoadingView()
        contacts.clear()
        contacts.addAll(readPhoneContacts())
        // An empty address book shows the empty view and sends no request.
        if (contacts.size > 0) {
            val phoneList = ArrayList<String>()
            for (contact in contacts) {
                // Contacts with a null or empty number are left out of the request but stay in
                // contacts, so they end up unregistered unless some userName compares equal.
                contact.phoneNumber?.takeIf { it.isNotEmpty() }?.let {
                    var phoneNumber = it
                    // Any number containing '+' loses its first three characters; for example '+86
                    // 138-0000-0000' becomes ' 138-0000-0000', and the next step strips spaces and
                    // hyphens to give '13800000000'.
                    if (phoneNumber.contains("+")) {
                        phoneNumber = it.substring(3, phoneNumber.length)
                    }
                    phoneNumber = phoneNumber.replace(" ", "").replace("-", "")
                    phoneList.add(phoneNumber)
                    contact.phoneNumber = phoneNumber // 删除多余字符后重新赋值
                }
            }
            // If every contact lacked a number, nothing is sent and the empty view is shown.
            if (phoneList.isNotEmpty()) {
                checkRegisteredPhones(phoneList)
            } else {
                showEmptyView()
            }
        } else {
            showEmptyView()
        }
    }

    private fun checkRegisteredPhones(phoneNumberList: List<String>) {
        val params = CompareAddressBookParams(requestTag)
        params.phoneNumberList = phoneNumberList
        CommonRequest<Any>(mContext).requestWithCallback(params, CompareAddressBookResult::class.java, object : ResponseCallback<CompareAddressBookResult> {
            override fun onSuccess(result: CompareAddressBookResult?) {

                // A null body or any status other than 1 shows the error view with no message,
                // whereas onError also shows the message for its error code.
                if (result == null || result.status != 1) {
                    showErrorView()
                } else {
                    buildContactGroups(result.userList)
                }
            }

            override fun onError(errorCode: Int) {
                ErrorMessages.showError(mContext, errorCode)
                showErrorView()
            }
        })
    }

    /**
     * 将通讯录list分组
     */
    private fun buildContactGroups(userList: List<SimpleUserInfo>) {
        val unregisteredList = ArrayList<AddressBookInfo>()
        val followedList = ArrayList<AddressBookInfo>()
        val unfollowedList = ArrayList<AddressBookInfo>()
        // Each contact is matched to the first user whose userName equals its cleaned phone
        // number, scanning all users for every contact.
        for (contact in contacts) {
            var matched = false
            for (user in userList) {
                if (user.userName == contact.phoneNumber) {
                    contact.userInfo = user
                    // An isFollow of 1 puts the contact in the followed group; any other value
                    // counts as not followed.
                    if (user.isFollow == 1) {
                        followedList.add(contact)
                    } else {
                        unfollowedList.add(contact)
                    }
                    matched = true
                    break
                }
            }
            if (!matched) {
                unregisteredList.add(contact)
            }
        }
        // Final order: registered but unfollowed contacts first with no title, then a titled
        // invite section for unregistered contacts, then a titled section for followed ones; an
        // empty section gets no title.
        items.clear()
        items.addAll(unfollowedList)
        if (unregisteredList.isNotEmpty()) {
            items.add(CommonListTitleInfo("邀请好友上岛"))
            items.addAll(unregisteredList)
        }
        if (followedList.isNotEmpty()) {
            items.add(CommonListTitleInfo("已关注的好友"))
            items.addAll(followedList)
        }
        adapter.notifyDataSetChanged()
        // The loading pager is hidden only on this success path; the error paths replace it with
        // the error view instead.
        hideLoadingPager()
    }

    /**
     * 获取手机通讯录
     *
     * @return 通讯录集合
     */
    private fun readPhoneContacts(): List<AddressBookInfo> {
        val addressBookList = ArrayList<AddressBookInfo>()

        val nameProjection = arrayOf(
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
        )
        // Querying the Phone data table yields one row per phone number, so a contact with several
        // numbers becomes several entries.
        val phoneCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                nameProjection,
                null,
                null,
                null)
        //遍历cursor
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
                //得到联系人名称
                val phoneName = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                //得到手机号码
                val phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                addressBookList.add(AddressBookInfo(phoneName, phoneNumber))
            }
            // If the query returns null, the empty list is returned and loadContacts shows the
            // empty view.
            phoneCursor.close()
        }
        return addressBookList
    }

    override fun onDestroy() {
        // Detaching the adapter triggers its onDetachedFromRecyclerView, where it unregisters
        // from EventBus.
        recyclerView.adapter = null
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only this request code is handled here; other codes return without calling the
        // superclass.
        if (requestCode == 20004) {
            // 如果请求被取消了，那么结果数组为空
            if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadContacts()
            } else {
                // On denial the permission dialog is shown and the list stays empty; loadContacts,
                // and with it the loading view, never runs.
                AppUtils.showPermissionDialog(this, getString(R.string.permission_address_book))
            }
            return
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }
}
