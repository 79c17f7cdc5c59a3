/*
 * Shows works search results in a two-column grid beneath a three-tab dropdown menu whose tabs
 * filter by category, sort order, and sale or price range. initPrepare builds the option lists and
 * their adapters, and it wires click listeners that store the chosen filter in fields and call
 * searchNow. It then builds the list content with a LoadingPager and hands it to the menu.
 * createRequest reads those same fields, together with the keyword and mOffset, to build
 * SearchWorksParams, and parseList takes worksList from the response. A selection therefore takes
 * effect only on the request built after the listener has updated the fields.
 */
package com.midato.wenhuahutong.ui.search

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import butterknife.BindView
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseAdapter
import com.midato.wenhuahutong.custom.LoadingPager
import com.midato.wenhuahutong.custom.divider.StaggeredGridDividerDecoration
import com.midato.wenhuahutong.model.ClassifyInfo
import com.midato.wenhuahutong.model.WorksInfo
import com.midato.wenhuahutong.network.base.ApiRequest
import com.midato.wenhuahutong.network.gsonbean.params.SearchWorksParams
import com.midato.wenhuahutong.network.gsonbean.result.WorksListResult
import com.midato.wenhuahutong.ui.dropdownmenu.ListDropdownAdapter
import com.midato.wenhuahutong.ui.works.adapter.WorksSellFlowAdapter
import com.midato.wenhuahutong.utils.ClassifyManager
import com.midato.wenhuahutong.utils.CommonUtils.toCents
import com.midato.wenhuahutong.utils.DividerFactory
import com.yyydjk.library.DropDownMenu

/**
 * 搜索界面：作品全部列表
 */
class SearchWorksFragment : BaseSearchFragment<WorksInfo, WorksListResult>() {
    /**
     * These adapters are created in initPrepare and stay null until then, which is why they are
     * accessed with safe calls.
     */
    private var categoryAdapter: ListDropdownAdapter? = null
    private var sortAdapter: ListDropdownAdapter? = null
    private var priceAdapter: ListDropdownAdapter? = null
    /**
     * The list is loaded from preferences. classifyList[i] backs categoryTexts position i + 1,
     * because position 0 is the "所有类别" entry.
     */
    private var classifyList: List<ClassifyInfo>? = null
    /**
     * Null means no category filter, and createRequest then leaves params.category unset.
     */
    private var selectedClassify: ClassifyInfo? = null
    /**
     * 0 matches the "最新发布" sort option and 1 matches "获赞最多", following sortTexts positions.
     */
    private var orderType: Int = 0
    /**
     * False only for the "所有作品" option. Every other price option sets it true and also sets
     * minPrice and maxPrice.
     */
    private var justSell: Boolean = false
    private var minPrice: Long = 0
    private var maxPrice = Long.MAX_VALUE
    /*界面视图*/
    @BindView(R.id.dropdown_menu)
    lateinit var mDropDownMenu: DropDownMenu

    override fun getResultClass(): Class<WorksListResult> =
        WorksListResult::class.java

    /**
     * Tab order is category, sort, price. It must line up with the order of popupViews passed to
     * setDropDownMenu.
     */
    private val tabTitles =
        arrayOf("所有类别", "最新发布", "所有作品")
    private val popupViews = ArrayList<View>()
    /**
     * This is built lazily on first use inside initPrepare, so mContext must be available by then.
     */
    private val categoryRecycler: RecyclerView by lazy {
        RecyclerView(mContext).apply {
            layoutManager = LinearLayoutManager(mContext)
            setHasFixedSize(true)
            addItemDecoration(DividerFactory.createPlainLineDivider(mContext))
        }
    }
    private val sortRecycler: RecyclerView by lazy {
        RecyclerView(mContext).apply {
            layoutManager = LinearLayoutManager(mContext)
            setHasFixedSize(true)
            addItemDecoration(DividerFactory.createPlainLineDivider(mContext))
        }
    }
    private val priceRecycler: RecyclerView by lazy {
        RecyclerView(mContext).apply {
            layoutManager = LinearLayoutManager(mContext)
            setHasFixedSize(true)
            addItemDecoration(DividerFactory.createPlainLineDivider(mContext))
        }

    }
    /**
     * The listeners index these lists directly by the clicked position, so each must stay in the
     * same order as its adapter.
     */
    private val categoryTexts = ArrayList<String>()
    private val sortTexts = ArrayList<String>()
    private val priceTexts = ArrayList<String>()

    override fun getLayoutRes(): Int =
        R.layout.fragment_works_sell_flow

    /**
     * mDropDownMenu is used below as the inflation parent and is given the tabs, so it must
     * already be bound when this runs.
     */
    override fun initPrepare() {
        super.initPrepare()
        categoryTexts.add("所有类别")
        classifyList = ClassifyManager.loadFromPreferences(mContext)
        // If no categories are stored, the category tab offers only "所有类别".
        if (classifyList != null && classifyList!!.isNotEmpty())
            for (info in classifyList!!) {
                categoryTexts.add(info.name)
            }
        categoryAdapter = ListDropdownAdapter(
            mContext,
            categoryTexts
        )
        categoryRecycler.adapter = categoryAdapter
        sortTexts.addAll(listOf("最新发布", "获赞最多"))
        sortAdapter = ListDropdownAdapter(
            mContext,
            sortTexts
        )
        sortRecycler.adapter = sortAdapter
        priceTexts.addAll(
            listOf(
                "所有作品",
                "出售中",
                "500元以下",
                "500-1000元",
                "1000-2000元",
                "2000-5000元",
                "5000-1万元",
                "1万-5万元",
                "5万元以上"
            )
        )
        priceAdapter = ListDropdownAdapter(
            mContext,
            priceTexts
        )
        priceRecycler.adapter = priceAdapter

        // These three views pair with tabTitles by index.
        popupViews.add(categoryRecycler)
        popupViews.add(sortRecycler)
        popupViews.add(priceRecycler)
        categoryAdapter?.setOnItemClickListener(object : BaseAdapter.OnItemClickListener<Any> {
            override fun onItemClick(position: Int, item: Any) {
                item as String
                // Clicking the item that is already selected returns early, so the menu stays open
                // and no search runs.
                if (categoryAdapter?.selectedPosition == position) return
                categoryAdapter?.selectedPosition = position
                mDropDownMenu.setTabText(if (position == 0) tabTitles[0] else categoryTexts[position])
                mDropDownMenu.closeMenu()
                selectedClassify =
                    if (position == 0) null else classifyList?.get(position - 1)
                searchNow()
            }
        })
        sortAdapter?.setOnItemClickListener(object : BaseAdapter.OnItemClickListener<Any> {
            override fun onItemClick(position: Int, item: Any) {
                item as String
                if (sortAdapter?.selectedPosition == position) return
                sortAdapter?.selectedPosition = position
                mDropDownMenu.setTabText(sortTexts[position])
                mDropDownMenu.closeMenu()
                // Only two sort options exist, so orderType stays at 0 or 1.
                if (position == 0)
                    orderType = 0
                else if (position == 1)
                    orderType = 1
                searchNow()
            }
        })
        priceAdapter?.setOnItemClickListener(object : BaseAdapter.OnItemClickListener<Any> {
            override fun onItemClick(position: Int, item: Any) {
                item as String
                if (position == priceAdapter?.selectedPosition) return
                priceAdapter?.selectedPosition = position
                mDropDownMenu.setTabText(priceTexts[position])
                mDropDownMenu.closeMenu()
                // Position 0 leaves minPrice and maxPrice at their last values, and createRequest
                // still sends them with isJustSell 0.
                if (position == 0)
                    justSell = false
                else {
                    justSell = true
                    when (position) {
                        1 -> { //出售中
                            // "出售中" filters only by sale status, using the full range from 0 to
                            // Long.MAX_VALUE.
                            minPrice = 0
                            maxPrice = Long.MAX_VALUE
                        }
                        2 -> { //500元以下
                            minPrice = 0
                            // Every bound goes through toCents, so the range fields share the unit
                            // that toCents produces.
                            maxPrice = toCents(500f)
                        }
                        3 -> { //500-1000
                            minPrice = toCents(500f)
                            maxPrice = toCents(1000f)
                        }
                        4 -> { //1000-2000
                            minPrice = toCents(1000f)
                            maxPrice = toCents(2000f)
                        }
                        5 -> { //2000-5000
                            minPrice = toCents(2000f)
                            maxPrice = toCents(5000f)
                        }
                        6 -> { //5000-10000
                            minPrice = toCents(5000f)
                            maxPrice = toCents(10000f)
                        }
                        7 -> { //10000-50000
                            minPrice = toCents(10000f)
                            maxPrice = toCents(50000f)
                        }
                        else -> { //50000+
                            // The else branch handles position 8, "5万元以上", which has no upper
                            // limit and so uses Long.MAX_VALUE.
                            minPrice = toCents(50000f)
                            maxPrice = Long.MAX_VALUE
                        }
                    }
                }
                searchNow()
            }
        })
        val inflater = LayoutInflater.from(mContext)
        // attachToRoot is false because setDropDownMenu below places the content view; the parent
        // only supplies the layout params.
        val contentView = inflater.inflate(R.layout.fragment_common_list, mDropDownMenu, false)
        //初始化正确视图并给mLoadingPager赋值
        contentView.findViewById<FrameLayout>(R.id.content_frame_layout)?.let { parent ->
            mLoadingPager = LoadingPager(activity, loadingPage, emptyPage, errorPage).apply {
                setEmptyTitle(R.string.works_empty_title)
            }
            parent.addView(
                mLoadingPager,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
        }
        recyclerView = contentView.findViewById(R.id.recycler_view)
        // The spread turns the title array into a List whose order pairs with popupViews.
        mDropDownMenu.setDropDownMenu(listOf(*tabTitles), popupViews, contentView)
        // The same gap serves as the side padding, the grid spacing in the decoration, and a value
        // passed to the adapter.
        val horizontalSpace =
            resources.getDimensionPixelSize(R.dimen.work_flow_recycle_view_gap_unit)
        recyclerView.setPadding(horizontalSpace, 0, horizontalSpace, 0)
        recyclerView.setHasFixedSize(true)
        // The two columns here must match the span count of 2 given to the decoration and the
        // adapter.
        recyclerView.layoutManager = GridLayoutManager(mContext, 2)
        recyclerView.addItemDecoration(StaggeredGridDividerDecoration(2, horizontalSpace))
        // Change animations are turned off only when the animator is a SimpleItemAnimator, since
        // other animators lack this flag.
        val itemAnimator = recyclerView.itemAnimator
        //解决调用 notifyItemChanged 闪烁问题,取消动画
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        }
        // dataList and loadMoreListener are shared with the base class, so results it adds to
        // dataList appear in this adapter.
        adapter = WorksSellFlowAdapter(
            mContext,
            dataList,
            2,
            horizontalSpace,
            loadMoreListener
        )
        recyclerView.adapter = adapter
    }

    /**
     * The base class is given only the works list from the response.
     */
    override fun parseList(result: WorksListResult): List<WorksInfo> {
        return result.worksList
    }

    /**
     * Each call reads the current filter fields, so it reflects the latest dropdown choices.
     */
    override fun createRequest(keyword: String): ApiRequest {
        val params =
            SearchWorksParams(requestTag)
        // mOffset and LIMIT_CNT select the page to fetch.
        params.offset = mOffset
        params.limit = LIMIT_CNT
        params.keyword = keyword
        if (null != selectedClassify)
            // The category id is sent as a string, and only when a category other than "所有类别" is
            // chosen.
            params.category = "" + selectedClassify!!.id
        params.setOrderType(orderType)
        // The boolean is sent as 1 or 0.
        params.isJustSell = if (justSell) 1 else 0
        params.minPrice = "" + minPrice
        // The bounds are sent as decimal strings. For example, the open upper bound goes out as
        // "9223372036854775807".
        params.maxPrice = "" + maxPrice
        return params
    }
}
