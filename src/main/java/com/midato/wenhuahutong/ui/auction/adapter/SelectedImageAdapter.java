/*
 * Shows a grid of chosen local image files as square cells, followed by one add cell while fewer
 * than maxCount paths are chosen. The caller's path list is edited in place. A delete tap removes
 * the path, updates the grid, then tells the OnImageActionListener, while add and item taps are
 * only passed on. Cell size is fixed at construction from the screen width. Glide loads each
 * picture from its file, and a tag marks GIF files.
 */
package com.midato.wenhuahutong.ui.auction.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.utils.BitmapUtils;
import com.midato.wenhuahutong.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;

public class SelectedImageAdapter extends RecyclerView.Adapter {
    private static final String TAG = SelectedImageAdapter.class.getSimpleName();

    private Context context;
    /**
     * Pixel size of each square cell, computed once in the constructor.
     */
    private int itemWidth;
    private int itemHeight;
    /**
     * Cap on the cell count with the add cell included, so at most maxCount pictures are shown.
     */
    private int maxCount;
    private int columns;
    /**
     * When true, cell 0 is labeled as the main picture and every other cell, the add cell
     * included, as a part picture.
     */
    private boolean showMainPicHint;
    private ArrayList<String> selectedPaths;
    private OnImageActionListener listener;

    public SelectedImageAdapter(Context context, ArrayList<String> paths) {
        // Defaults: six pictures, three columns, hints shown.
        this(context, paths, 6, 3, true);
    }

    public SelectedImageAdapter(Context context, ArrayList<String> paths, int maxCount, int columns, boolean showMainPicHint) {
        this.context = context;
        this.selectedPaths = paths;
        this.maxCount = maxCount;
        this.columns = columns;
        this.showMainPicHint = showMainPicHint;
        // Usable width is the screen width less both horizontal margins. For example, 1080 px with
        // 32 px margins gives 1016, and 3 columns make 338 px cells, since integer division drops
        // the remainder.
        int width = App.getInstance().getSessionManager().getScreenWidth() - context.getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin) * 2;
        this.itemWidth = width / columns;
        this.itemHeight = itemWidth;
        LogUtil.info(TAG, "----->itemW: " + itemWidth + ", itemH: " + itemHeight);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public SelectedImageViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_selected_image, parent, false);
        // FrameLayout params give every inflated cell the computed square size.
        contentView.setLayoutParams(new FrameLayout.LayoutParams(itemWidth, itemHeight));
        return new SelectedImageViewHolder(contentView);
    }

    class SelectedImageViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout picView;
        ImageView addButton;
        ImageView selectImage;
        ImageView deleteButton;
        TextView gifTag;
        TextView hintView;

        public SelectedImageViewHolder(View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.pic_view);
            addButton = itemView.findViewById(R.id.add_btn);
            selectImage = itemView.findViewById(R.id.select_image);
            deleteButton = itemView.findViewById(R.id.delete_selected_btn);
            gifTag = itemView.findViewById(R.id.gif_tag_view);
            hintView = itemView.findViewById(R.id.hint_view);
        }
    }

    private void removeItem(int position) {
        // Out-of-range positions such as NO_POSITION are ignored. For example, with maxCount 6 and
        // six paths, deleting position 2 leaves five paths with the count still 6, so the removal
        // is paired with an insert at 5.
        if (position >= 0 && position < selectedPaths.size()) {
            selectedPaths.remove(position);
            notifyItemRemoved(position);
            // A full grid gets its add cell back, so the count stays the same.
            if (getItemCount() == maxCount) {
                notifyItemInserted(maxCount - 1);
            }
            // Rebinds from the removed position onward, so later cells pick up their new positions
            // and hint texts.
            notifyItemRangeChanged(position, getItemCount());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((SelectedImageViewHolder) holder, position);
    }

    public void bindViewHolder(SelectedImageViewHolder holder, int position) {
        // The add cell is the slot just past the last path and exists only below maxCount; with 3
        // paths and maxCount 6, cell 3 is the add cell.
        if (position == selectedPaths.size() && selectedPaths.size() < maxCount) {
            showAddView(holder);
            holder.itemView.setOnClickListener(view -> onAddClick(view));
        } else {
            final String path = selectedPaths.get(position);
            showPicView(holder);
            holder.itemView.setOnClickListener(view -> onItemClick(holder, view));
            holder.deleteButton.setOnClickListener(view -> onDeleteClick(holder, view));
            loadImage(path, holder.selectImage);
            // INVISIBLE rather than GONE keeps the tag's space in the cell layout.
            holder.gifTag.setVisibility(BitmapUtils.isGifFile(context, path) ? View.VISIBLE : View.INVISIBLE);
        }
        if (showMainPicHint) {
            holder.hintView.setVisibility(View.VISIBLE);
            if (position == 0) {
                holder.hintView.setText(R.string.apply_auction_main_pic);
            } else {
                holder.hintView.setText(R.string.apply_auction_part_pic);
            }
        } else {
            holder.hintView.setVisibility(View.GONE);
        }
    }

    private void onAddClick(View view) {
        if (null != listener) {
            listener.onAddClick();
        }
    }

    private void onItemClick(SelectedImageViewHolder holder, View view) {
        if (null != listener) {
            listener.onItemClick(holder.getAdapterPosition());
        }
    }

    /**
     * The list is edited only while a listener is set, and the listener runs after the grid has
     * already been updated.
     */
    private void onDeleteClick(SelectedImageViewHolder holder, View view) {
        if (null != listener) {
            // The position is read before the removal, which leaves the holder without one.
            int position = holder.getAdapterPosition();
            removeItem(position);
            listener.onDeleteClick(position);
        }
    }

    @Override
    public int getItemCount() {
        // One extra cell for adding, capped at maxCount: 0 paths give 1 cell, 5 give 6, 6 give 6,
        // and a null list gives none.
        return selectedPaths == null ? 0 : Math.min(maxCount, selectedPaths.size() + 1);
    }

    public void setOnImageActionListener(OnImageActionListener listener) {
        this.listener = listener;
    }

    public interface OnImageActionListener {
        public void onAddClick();

        public void onItemClick(int position);

        public void onDeleteClick(int position);
    }

    private void showPicView(SelectedImageViewHolder holder) {
        holder.picView.setVisibility(View.VISIBLE);
        holder.addButton.setVisibility(View.GONE);
    }

    private void showAddView(SelectedImageViewHolder holder) {
        holder.addButton.setVisibility(View.VISIBLE);
        holder.picView.setVisibility(View.GONE);
    }

    private void loadImage(String filePath, ImageView imageView) {
        // An empty path or a missing file leaves picUri null, and the load below still runs with
        // that null.
        Uri picUri = null;
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                picUri = Uri.fromFile(file);
            } else {
                LogUtil.error(TAG, "----->file not exist !");
            }
        } else {
            LogUtil.error(TAG, "----->filePath null");
        }
        LogUtil.info(TAG, "----->picUri: " + picUri);
        // Decodes at 500 by 500 px, bypasses the memory cache and center-crops into the view with
        // animation off. Any exception from building the request is printed and swallowed.
        try {
            (Glide.with(context)
                    .asDrawable()
                    .load((picUri))
                    .dontAnimate()
                    .error(R.drawable.default_error)
                    .override(500, 500)
                    .skipMemoryCache(true)
                    .centerCrop())
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
