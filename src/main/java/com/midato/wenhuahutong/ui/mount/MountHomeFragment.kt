/*
 * Shows a paged, pull-to-refresh list of mount entries, optionally filtered by a chosen province
 * and city, under a header with an entry link and a region selector. requestMountList sends the
 * current filter and mOffset, and its callback writes the results into mountInfos, the list the
 * adapter reads. mOffset decides whether a response replaces the list or extends it, and each
 * non-empty page advances mOffset by its size. A one-shot AMap location runs after the runtime
 * permission check, and the located city is handed to the city picker. Picking a city or
 * refreshing resets the offset and reloads the list from the first page.
 */
package com.midato.wenhuahutong.ui.mount

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseAdapter
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter
import com.midato.wenhuahutong.base.ViewPagerFragment
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout
import com.midato.wenhuahutong.model.MountInfo
import com.midato.wenhuahutong.network.base.CommonRequest
import com.midato.wenhuahutong.network.base.ErrorMessages
import com.midato.wenhuahutong.network.base.ResponseCallback
import com.midato.wenhuahutong.network.gsonbean.params.MountListParams
import com.midato.wenhuahutong.network.gsonbean.result.MountListResult
import com.midato.wenhuahutong.utils.AppUtils
import com.midato.wenhuahutong.utils.IntentNavigator
import com.midato.wenhuahutong.utils.LogUtil
import com.midato.wenhuahutong.utils.ToastUtils

/**
 * Acts as the click listener for both header views and as the listener for location results, so
 * onClick and onLocationChanged receive callbacks from those sources.
 */
class MountHomeFragment : ViewPagerFragment(), View.OnClickListener, AMapLocationListener {

    @BindView(R.id.recycler_view)
    lateinit var mRecyclerView: RecyclerView

    @BindView(R.id.swipe_refresh)
    lateinit var mSwipeRefreshLayout: MySwipeRefreshLayout
    /**
     * Assigned in createHeaderView and later rewritten to show the picked city.
     */
    private lateinit var selectRegionTv: TextView

    /**
     * These are checked afresh on every locate attempt, and only the ones not yet granted are
     * requested.
     */
    private val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )
    /**
     * The adapter is given this same list, so it is changed in place and each change is followed
     * by a notify call.
     */
    private val mountInfos = arrayListOf<MountInfo>()
    private var adapter: MountHomeAdapter? = null

    /**
     * The located values come only from AMap and are used only to fill the picker, and they are
     * not sent as a filter.
     */
    private var locatedProvince: String? = null
    private var locatedCity: String? = null
    /**
     * These stay null until the user picks a city, so requests made before that carry null
     * province and city.
     */
    private var selectedProvince: String? = null
    private var selectedCity: String? = null

    private var unbinder: Unbinder? = null

    override fun createContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated without attaching it to the container, and ButterKnife then binds
        // the annotated views from it.
        val contentView =
            inflater!!.inflate(R.layout.fragment_common_refresh_list, container, false)
        unbinder = ButterKnife.bind(this, contentView)
        return contentView
    }

    override fun getEmptyPage(): Int {
        return R.layout.loadpage_empty_for_mount_home
    }

    override fun initPrepare() {
        // The adapter and refresh listener set up here are used by the request callbacks, so later
        // list requests rely on this setup.
        mRecyclerView.setPadding(0, 0, 0, 0)
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        (mRecyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        // Building the header here also assigns selectRegionTv, which onPick writes to later.
        adapter = MountHomeAdapter(mContext, mountInfos, createHeaderView(), loadMoreListener)
        adapter?.setOnItemClickListener(object : BaseAdapter.OnItemClickListener<Any> {
            override fun onItemClick(i: Int, entry: Any?) {
                // Entries arrive as Any, so only MountInfo items open the detail screen, and the
                // header's own views are handled in onClick.
                if (entry is MountInfo) {
                    IntentNavigator.getInstance().openMountDetail(mContext, entry.mountId)
                }
            }
        })
        adapter?.setHasStableIds(true)
        mRecyclerView.adapter = adapter
        mSwipeRefreshLayout.setOnRefreshListener(refreshListener)
    }

    override fun initData() {
        // The first page is requested without waiting for location, so it always loads with
        // whatever region is currently selected (null at first).
        requestMountList()
        checkPermissionsAndLocate()
    }

    private fun createHeaderView(): View {
        val headerView = layoutInflater.inflate(R.layout.header_mount_home, mRecyclerView, false)
        headerView.findViewById<View>(R.id.header_mount_home_entry_v).setOnClickListener(this)
        selectRegionTv =
            headerView.findViewById<View>(R.id.header_mount_home_select_region_tv) as TextView
        selectRegionTv.setOnClickListener(this)
        return headerView
    }

    private fun requestMountList() {
        LogUtil.info(TAG, "----->requestWorksList")
        // The fields are read when the request is built, so a city picked while a request is in
        // flight only affects the next request.
        val request = MountListParams(requestTag)
        request.province = selectedProvince
        request.city = selectedCity
        request.offset = this.mOffset
        request.limit = LIMIT_CNT
        CommonRequest<Any>(mContext).requestWithCallback(
            request,
            MountListResult::class.java,
            object : ResponseCallback<MountListResult> {
                override fun onSuccess(response: MountListResult) {
                    hideLoadingPager()
                    mSwipeRefreshLayout.isRefreshing = false
                    // The load-more state is reset before each outcome, and the outcome then sets
                    // it again to finished, error or idle.
                    adapter?.resetLoadMore()
                    if (response.status == 1) {
                        val list = response.mountList
                        if (list != null && list.size > 0) {
                            LogUtil.info(TAG, "----->mountList size: " + list.size)
                            // An offset of 0 means a first page or a refresh, so the old items are
                            // replaced instead of appended.
                            if (mOffset == 0) {
                                mountInfos.clear()
                                mountInfos.addAll(list)
                                adapter?.notifyDataSetChanged()
                            } else {
                                mountInfos.addAll(list)
                                // If 20 items were already shown and 10 arrive, the list index of
                                // the first new item is 30 - 10 = 20, and getRealPosition turns
                                // that index into the adapter position for the insert.
                                adapter?.notifyItemRangeInserted(
                                    adapter!!.getRealPosition(
                                        mountInfos.size - list.size
                                    ), list.size
                                )
                            }
                            // For example, with 10 items received the offset goes from 0 to 10,
                            // and the next load-more request then asks for the items after those
                            // 10.
                            mOffset += list.size
                            // A page shorter than LIMIT_CNT is taken as the last page, so
                            // load-more stops.
                            if (list.size < LIMIT_CNT) {
                                adapter?.showLoadFinish()
                            }
                        } else {
                            LogUtil.info(TAG, "----->data size 0")
                            // An empty first page clears the list and shows the empty page, while
                            // an empty later page only ends load-more.
                            if (mOffset == 0) {
                                mountInfos.clear()
                                adapter?.notifyDataSetChanged()
                                adapter?.hideAll()
                                showEmptyView()
                            } else {
                                LogUtil.info(TAG, "----->no more data")
                                adapter?.showLoadFinish()
                            }
                        }
                    } else {
                        // Any status other than 1 counts as a failure and is handled the same way
                        // as onError.
                        ErrorMessages.showError(mContext, response.errorCode)
                        if (mOffset == 0) {
                            showErrorView()
                        } else {
                            adapter?.showLoadError()
                        }
                    }
                }

                override fun onError(errorCode: Int) {
                    LogUtil.error(TAG, "----->onError: " + errorCode)
                    hideLoadingPager()
                    mSwipeRefreshLayout.isRefreshing = false
                    ErrorMessages.showError(mContext, errorCode)
                    if (mOffset == 0) {
                        showErrorView()
                    } else {
                        adapter?.showLoadError()
                    }
                }
            })
    }

    /**
     * The client is built on first access, which requires the fragment to be attached to an
     * activity, and it is set to locate once without using the location cache.
     */
    private val locationClient: AMapLocationClient by lazy {
        val clientOption = AMapLocationClientOption()
        clientOption.isOnceLocation = true
        clientOption.isLocationCacheEnable = false
        val client = AMapLocationClient(activity!!.applicationContext)
        client.setLocationOption(clientOption)
        client.setLocationListener(this@MountHomeFragment)
        client
    }
    /**
     * Kept as a field because onRequestPermissionsResult compares the number of grant results
     * against it.
     */
    private val missingPermissions = arrayListOf<String>()
    private fun checkPermissionsAndLocate() {
        missingPermissions.clear()
        for (permission in locationPermissions) {
            val grantResult = ContextCompat.checkSelfPermission(mContext, permission)
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permission)
            }
        }
        if (missingPermissions.size > 0) {
            // Request code 0 is the one matched in onRequestPermissionsResult, which starts
            // location only if every permission was granted.
            requestPermissions(missingPermissions.toTypedArray(), 0)
        } else {
            startLocation()
        }
    }

    private fun startLocation() {
        locationClient.startLocation()
    }

    override fun onLocationChanged(amapLocation: AMapLocation?) {
        if (amapLocation != null) {
            if (amapLocation.errorCode == AMapLocation.LOCATION_SUCCESS) {
                // The province and city are stored even when the city is empty, but the picker is
                // updated only for a non-empty city.
                locatedProvince = amapLocation.province
                locatedCity = amapLocation.city
                LogUtil.info(TAG, "----->city: " + locatedCity)
                if (!locatedCity.isNullOrEmpty()) {
                    // The city name is passed on without its last character
                    com.zaaach.citypicker.CityPicker.from(this).locateComplete(
                        com.zaaach.citypicker.model.LocatedCity(
                            locatedCity!!.substring(0..locatedCity!!.length - 2),
                            locatedProvince,
                            null
                        ),
                        com.zaaach.citypicker.model.LocateState.SUCCESS
                    )
                }
            } else {
                // On failure a multi-line toast is shown that includes the AMap error code, error
                // info and location detail.
                val locationInfo = StringBuffer()
                locationInfo.append("定位失败\n")
                locationInfo.append("错误码:" + amapLocation.errorCode + "\n")
                locationInfo.append("错误信息:" + amapLocation.errorInfo + "\n")
                locationInfo.append("错误描述:" + amapLocation.locationDetail + "\n")
                ToastUtils.showToast(mContext, locationInfo.toString())
            }
        } else {
            ToastUtils.showToast(mContext, "定位失败")
        }
        // Stopping after every callback, whether it succeeded or failed, keeps each locate attempt
        // to a single result.
        locationClient.stopLocation()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.header_mount_home_entry_v -> IntentNavigator.getInstance().openMyMount(mContext)
            R.id.header_mount_home_select_region_tv -> {
                // The picker receives the same trimmed located city that onLocationChanged passes
                // on, or null if no city has been located yet.
                var locatedCityInfo: com.zaaach.citypicker.model.LocatedCity? = null
                if (!locatedCity.isNullOrEmpty()) {
                    locatedCityInfo = com.zaaach.citypicker.model.LocatedCity(
                        locatedCity!!.substring(0..locatedCity!!.length - 2),
                        locatedProvince,
                        null
                    )
                }
                com.zaaach.citypicker.CityPicker.from(this@MountHomeFragment).enableAnimation(
                    true
                ).setLocatedCity(
                    locatedCityInfo
                ).setOnPickListener(object : com.zaaach.citypicker.adapter.OnPickListener {
                    override fun onPick(
                        position: Int,
                        data: com.zaaach.citypicker.model.City?
                    ) {
                        if (null != data) {
                            LogUtil.info(TAG, "----->" + data.province + data.name)
                            // A pick resets the offset to 0 and shows the refresh spinner, so the
                            // reloaded first page replaces the old list in onSuccess.
                            selectedProvince = data.province
                            selectedCity = data.name
                            selectRegionTv.text = selectedCity + " >"
                            mOffset = 0
                            mSwipeRefreshLayout.isRefreshing = true
                            requestMountList()
                        }
                    }

                    override fun onCancel() {
                    }

                    override fun onLocate() {
                        // A locate request from inside the picker goes through the same permission
                        // check, and its result reaches the picker through locateComplete.
                        checkPermissionsAndLocate()
                    }
                }).show()

            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            0 -> {
                // The result is false unless the grant count matches the number of permissions
                // requested and each grant succeeded, so an empty or partial result shows the
                // permission dialog.
                var allPermissionsGranted = false
                if (grantResults.size == missingPermissions.size) {
                    allPermissionsGranted =
                        grantResults.all { it == PackageManager.PERMISSION_GRANTED }
                }
                if (allPermissionsGranted) {
                    startLocation()
                } else {
                    AppUtils.showPermissionDialog(
                        activity,
                        getString(R.string.permission_location)
                    )
                }
            }
            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    override fun onVisible() {

    }

    override fun onInvisible() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Because locationClient is lazy, reading it here creates the client if location never
        // ran, and only then removes the listener.
        locationClient.unRegisterLocationListener(this@MountHomeFragment)
        unbinder?.unbind()
    }

    private val refreshListener = SwipeRefreshLayout.OnRefreshListener {
        LogUtil.info(TAG, "----->onRefresh")
        // Both paging counters go back to 0, so the next response is handled as a first page.
        mOffset = 0
        mCursor = 0
        requestMountList()
    }

    private val loadMoreListener = BaseLoadMoreAdapter.LoadMoreListener {
        LogUtil.info(TAG, "----->onLoadMore")
        try {
            // Load-more is skipped while a refresh is running, so two requests for different
            // offsets are not in flight together.
            if (!mSwipeRefreshLayout.isRefreshing) {
                requestMountList()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
