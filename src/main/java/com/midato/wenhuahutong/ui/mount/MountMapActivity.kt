/*
 * Shows one MountInfo received through the intent: its name and its concatenated address go into
 * text views, and a map marker marks its position. If either coordinate is zero, the address is
 * geocoded asynchronously, and the marker is placed later in onGeocodeSearched. Until a position
 * is known, mLatLng stays null and the navigation menu items do nothing. The route icon opens a
 * popup menu that is built on first use, and each menu item passes mLatLng to MapNavigator.
 * MapView lifecycle calls are forwarded only after the views are bound, because onCreate can
 * finish early.
 */
package com.midato.wenhuahutong.ui.mount

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import com.amap.api.maps2d.AMap
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.MapView
import com.amap.api.maps2d.model.BitmapDescriptorFactory
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.MarkerOptions
import com.amap.api.services.core.AMapException
import com.amap.api.services.geocoder.GeocodeQuery
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseActivity
import com.midato.wenhuahutong.model.MountInfo
import com.midato.wenhuahutong.utils.AMapErrorHandler
import com.midato.wenhuahutong.utils.LogUtil
import com.midato.wenhuahutong.utils.MapNavigator
import com.midato.wenhuahutong.utils.ToastUtils

/**
 * Mount 的地图定位页。
 * - 解析并展示 Mount 基本信息（名称、地址）。
 * - 使用 AMap 显示位置，支持多款地图导航。
 */
class MountMapActivity : BaseActivity(), View.OnClickListener,
    PopupMenu.OnMenuItemClickListener, GeocodeSearch.OnGeocodeSearchListener {

    /** 展示名称的 TextView。 */
    private lateinit var mNameTv: TextView
    /** 展示地址的 TextView。 */
    private lateinit var mAddressTv: TextView
    /** 触发导航弹窗的图标。 */
    private lateinit var mRouteIv: ImageView

    /** 地图容器。 */
    private lateinit var mMapView: MapView
    /** 地图控制器。 */
    private lateinit var mAMap: AMap
    /** 当前 Mount 数据。 */
    private lateinit var mMountInfo: MountInfo

    /** 选择地图应用的弹出菜单（懒加载）。 */
    private val popupMenuLazy = lazy { createPopupMenu() }
    /** 地理编码查询对象（懒加载）。 */
    private val geocodeSearchLazy = lazy { createGeocodeSearch() }
    /** Mount 位置的经纬度。 */
    private var mLatLng: LatLng? = null

    /**
     * 初始化地图并加载 Mount 数据。
     * @param savedInstanceState 恢复状态。
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mount_map)

        // A missing extra finishes the activity before any lateinit field is assigned, so the
        // lifecycle overrides below must check isInitialized before touching mMapView.
        val mountInfo = intent.getParcelableExtra<MountInfo>("mount_info")
        if (mountInfo == null) {
            finish()
            return
        }
        mMountInfo = mountInfo

        mNameTv = findViewById(R.id.mount_map_name_tv)
        mAddressTv = findViewById(R.id.mount_map_address_tv)
        mRouteIv = findViewById(R.id.mount_map_route_iv)
        mMapView = findViewById(R.id.mount_map)
        // The MapView must receive onCreate with the saved state before its map is read at
        // mMapView.map.
        mMapView.onCreate(savedInstanceState)
        findViewById<View>(R.id.back_btn).setOnClickListener(this)
        findViewById<View>(R.id.mount_map_route_iv).setOnClickListener(this)
        mRouteIv.setOnClickListener(this)
        mNameTv.text = mMountInfo.name
        // The parts are joined with no separator, so the province, city, region and detail address
        // read as one run of text.
        mAddressTv.text = buildString {
            append(mMountInfo.province)
            append(mMountInfo.city)
            append(mMountInfo.region)
            append(mMountInfo.detailAddress)
        }

        mAMap = mMapView.map
        mAMap.uiSettings.isZoomControlsEnabled = false
        // A zero in either coordinate counts as missing: latitude 39.9 with longitude 0.0 still
        // triggers geocoding and ignores the stored latitude.
        if (mMountInfo.longitude.toDouble() == 0.0 || mMountInfo.latitude.toDouble() == 0.0) {
            geocodeMountAddress()
        } else {
            mLatLng = LatLng(mMountInfo.latitude, mMountInfo.longitude)
            showLocationMarker()
        }
        registerForContextMenu(mRouteIv)
    }

    /** 在地图上添加标记并动画移动镜头。 */
    private fun showLocationMarker() {
        // Clearing first means repeated calls leave a single marker on the map.
        mAMap.clear()
        val marker = MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker(0f))
            .position(mLatLng)
            .title(mMountInfo.name).draggable(true)
        // Opening the info window right away shows the mount name above the marker without a tap.
        mAMap.addMarker(marker).showInfoWindow()
        // The camera moves to the position at zoom level 15.
        mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mLatLng, 15f))
    }

    /** 使用地址反查经纬度。 */
    private fun geocodeMountAddress() {
        // The dialog is hidden in onGeocodeSearched, whatever result code comes back.
        showProgressDialog("正在获取地址")
        val address = buildString {
            append(mMountInfo.province)
            append(mMountInfo.city)
            append(mMountInfo.region)
            append(mMountInfo.detailAddress)
        }
        // Passing the city as the second argument narrows the search to that city.
        val query = GeocodeQuery(address, mMountInfo.city)
        // The first access creates the GeocodeSearch and registers this activity as its listener,
        // so the result arrives in onGeocodeSearched.
        geocodeSearch.getFromLocationNameAsyn(query)
    }

    /** 点击返回或触发路线弹窗。 */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back_btn -> finish()
            // The first click builds the popup, anchored to mRouteIv.
            R.id.mount_map_route_iv -> popupMenu.show()
        }
    }

    override fun onGeocodeSearched(geocodeResult: GeocodeResult?, rCode: Int) {
        hideProgressDialog()
        // On a non-success code the error goes to AMapErrorHandler. On success with no results
        // only a toast appears. In both cases mLatLng stays null.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (geocodeResult?.geocodeAddressList != null && !geocodeResult.geocodeAddressList.isEmpty()) {
                // Only the first candidate is used, even when the geocoder returns several
                // matches.
                val geocodeAddress = geocodeResult.geocodeAddressList.first()
                mLatLng = LatLng(
                    geocodeAddress.latLonPoint.latitude,
                    geocodeAddress.latLonPoint.longitude
                )
                showLocationMarker()
                val addressName = ("经纬度值:" + geocodeAddress.latLonPoint + "\n位置描述:"
                        + geocodeAddress.formatAddress)
                LogUtil.info(TAG, addressName)
            } else {
                ToastUtils.showToast(mContext, "查询不到结果")
            }
        } else {
            AMapErrorHandler.reportAmapError(this, rCode)
        }
    }

    /**
     * Reverse geocoding is never requested, but the listener interface requires this callback.
     */
    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
    }

    /** 根据选择打开对应地图应用。 */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when(item?.itemId) {
            R.id.menu_gaode -> {
                // Before a position is known, choosing a map app does nothing, and there is no
                // message to the user.
                if (mLatLng != null) {
                    MapNavigator.navigateToAmap(mContext, 
                        doubleArrayOf(mLatLng!!.latitude, mLatLng!!.longitude))
                }
            }
            R.id.menu_baidu -> {
                if (mLatLng != null) {
                    MapNavigator.navigateToBaiduMap(mContext, 
                        doubleArrayOf(mLatLng!!.latitude, mLatLng!!.longitude))
                }
            }
            R.id.menu_tencent -> {
                if (mLatLng != null) {
                    MapNavigator.navigateToTencentMap(mContext, 
                        doubleArrayOf(mLatLng!!.latitude, mLatLng!!.longitude))
                }
            }
        }
        // The click counts as handled for any item, including ids not matched above.
        return true
    }

    /**
     * 创建选择地图应用的弹出菜单。
     * @return PopupMenu 实例。
     */
    private fun createPopupMenu(): PopupMenu {
        val menu = PopupMenu(this@MountMapActivity, mRouteIv)
        menu.menuInflater.inflate(R.menu.pop_menu_select_map, menu.menu)
        menu.setOnMenuItemClickListener(this@MountMapActivity)
        return menu
    }

    override fun onResume() {
        super.onResume()
        if (::mMapView.isInitialized) mMapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        if (::mMapView.isInitialized) mMapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (::mMapView.isInitialized) mMapView.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::mMapView.isInitialized) mMapView.onDestroy()
    }

    /** 懒加载地图路线弹窗。 */
    private val popupMenu: PopupMenu by popupMenuLazy
    /** 懒加载地理编码查询对象。 */
    private val geocodeSearch: GeocodeSearch by geocodeSearchLazy

    /**
     * 创建地理编码查询对象。
     * @return GeocodeSearch 实例。
     */
    private fun createGeocodeSearch(): GeocodeSearch =
        GeocodeSearch(this@MountMapActivity).apply { setOnGeocodeSearchListener(this@MountMapActivity) }

    companion object
}
