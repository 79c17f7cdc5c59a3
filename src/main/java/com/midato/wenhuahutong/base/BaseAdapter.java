/*
 * RecyclerView adapter that puts an optional header view at position 0 and an optional footer view
 * after the data. Adapter positions map to data indexes by subtracting one when a header exists,
 * and getRealPosition reverses that. The footer row counts only when the list is non-empty.
 * Subclasses supply content layouts and view holders, and holders for the header and footer wrap
 * the given views without calling initView. Under GridLayoutManager or StaggeredGridLayoutManager,
 * the header and footer span the full width.
 */
package com.midato.wenhuahutong.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.List;

public abstract class BaseAdapter<T, BVH extends BaseAdapter.BaseViewHolder> extends RecyclerView.Adapter<BVH>{

	/**
	 * Values returned by getContentItemViewType must not be 0 or 1, or onCreateViewHolder would
	 * treat those rows as header or footer.
	 */
	protected static final int TYPE_HEADER = 0;
	protected static final int TYPE_FOOTER = 1;
	protected static final int TYPE_ITEM = 2;

	protected Context mContext;
	protected List<T> mDataList;
	protected View mHeader;
	protected View mFooter;
	private OnItemClickListener mListener;

	public BaseAdapter(Context context, List<T> list) {
		this(context, list, null, null);
	}

	public BaseAdapter(Context context, List<T> list, View header) {
		this(context, list, header, null);
	}

	public BaseAdapter(Context context, List<T> list, View header, View footer) {
		mContext = context;
		mDataList = list;
		mHeader = header;
		mFooter = footer;
	}

	public void setHeader(View header) {
		mHeader = header;
	}

	public View getHeader() {
		return mHeader;
	}

	public void setFooter(View footer) {
		mFooter = footer;
	}

	@Override
	public BVH onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == TYPE_HEADER) {
			// Wraps the single mHeader instance with isContentType false, so initView is not
			// called for it; the footer case works the same way.
			return initViewHolder(mHeader, viewType, false);
		} else if (viewType == TYPE_FOOTER) {
			return initViewHolder(mFooter, viewType, false);
		} else {
			// Inflated against the parent for correct layout params but not attached; RecyclerView
			// attaches it.
			View view = LayoutInflater.from(parent.getContext()).inflate(getContentViewLayout(viewType), parent, false);
			return initViewHolder(view, viewType, true);
		}

	}

	@Override
	public void onBindViewHolder(BVH holder, int position) {
		if (isHeader(position) || isFooter(position)) {
			return;
		}

		// With a header, adapter position 3 maps to data index 2; without one, it stays 3.
		int dataPosition = getDataPosition(position);
		T object = null;
		// An out-of-range index yields a null object; the default bind ignores the object and
		// passes only the index to bindData.
		if (dataPosition >= 0 && dataPosition < mDataList.size()) {
			object = mDataList.get(dataPosition);
		}
		holder.bind(mContext, dataPosition, object);
		if (mListener != null) {
			// The click reports the captured data index and reads the element at that index when
			// the click happens, not at bind time.
			holder.itemView.setOnClickListener(v -> mListener.onItemClick(dataPosition, mDataList.get(dataPosition)));
		}
	}

	@Override
	public int getItemViewType(int position) {
		if (isHeader(position)) {
			return TYPE_HEADER;
		} else if (isFooter(position)) {
			return TYPE_FOOTER;
		} else {
			return getContentItemViewType(position);
		}
	}

	@Override
	public int getItemCount() {
		// Example: 5 items with a header and footer give 7 rows; an empty list with both gives 1,
		// the header only.
		int dataCount = mDataList == null ? 0 : mDataList.size();
		if (hasFooter() && dataCount > 0) {
			dataCount++;
		}

		if (hasHeader()) {
			dataCount++;
		}

		return dataCount;
	}

	public int getDataCount() {
		return mDataList == null ? 0 : mDataList.size();
	}

	public boolean hasHeader() {
		return mHeader != null;
	}

	protected boolean isHeader(int position) {
		return hasHeader() && position == 0;
	}

	public boolean hasFooter() {
		return mFooter != null;
	}

	protected boolean isFooter(int position) {
		// The footer is always the last adapter position, so its index depends on getItemCount,
		// including the header.
		return hasFooter() && getItemCount() - 1 == position;
	}

	public int getDataPosition(int position) {
		// Inverse of getRealPosition: subtracts one only when a header occupies position 0.
		return hasHeader() ? position - 1 : position;
	}

	public int getRealPosition(int dataPosition) {
		return hasHeader() ? dataPosition + 1 : dataPosition;
	}

	public void notifyContentItemChanged(int dataPosition) {
		try {
			// Converts the data index to an adapter position so the header offset is accounted
			// for.
			notifyItemChanged(getRealPosition(dataPosition));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void notifyContentItemRemoved(int dataPosition) {
		try {
			notifyItemRemoved(getRealPosition(dataPosition));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		if (layoutManager instanceof GridLayoutManager) {
			GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
			// Replaces any SpanSizeLookup already on the manager. Header and footer take the full
			// span count, and every other row asks getGridManagerSpan.
			gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					if (isHeader(position) || isFooter(position)) {
						return gridManager.getSpanCount();
					} else {
						// Receives the adapter position, header included, not the data index.
						return getGridManagerSpan(gridManager, position);
					}
				}
			});
		}
	}

	@Override
	public void onViewAttachedToWindow(BVH holder) {
		super.onViewAttachedToWindow(holder);
		ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
		// Staggered grids have no span lookup, so full span is set per attached holder, and
		// explicitly cleared for content rows.
		if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
			StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
			if (isHeader(holder.getLayoutPosition()) || isFooter(holder.getLayoutPosition())) {
				params.setFullSpan(true);
			} else {
				params.setFullSpan(false);
			}
		}
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mListener = listener;
	}

	public int getContentItemViewType(int position) {
		return TYPE_ITEM;
	}

	protected abstract int getContentViewLayout(int viewType);

	/**
	 * 网格布局中内容项所占的列数，header/footer 始终占满一行
	 * @param managerSpan 列表的网格布局管理器
	 * @param dataPos 列表中的位置（含 header）
	 * @return 该位置的 Item 所占横向的格数
	 */
	public int getGridManagerSpan(GridLayoutManager managerSpan, int dataPos) {
		return 1;
	}

	protected abstract BVH initViewHolder(View view, int viewType, boolean isContentType);

	public interface OnItemClickListener<T> {
		void onItemClick(int position, T objects);
	}

	public static abstract class BaseViewHolder extends RecyclerView.ViewHolder {

		public BaseViewHolder(View itemView, boolean isContentType) {
			super(itemView);
			// initView runs only for content holders, so header and footer holders skip view
			// lookup.
			if (isContentType) {
				initView(itemView);
			}
		}

		public abstract void initView(View view);

		/**
		 * 绑定数据，默认由 {@link #bind(Context, int, Object)} 调用
		 * @param dataPosition 数据列表的索引
		 */
		public abstract void bindData(int dataPosition);

		/**
		 * The default ignores context and data and forwards only the index; override bind to use
		 * the passed object directly.
		 */
		public void bind(Context context, int dataPosition, Object data) {
			bindData(dataPosition);
		}

	}

}
