/*
 * Backs a grid of local images in which the first cell, while showCamera is on, is a camera tile
 * rather than an image, so every position is shifted by one against the images list. The selection
 * is kept as a separate list of Image objects, matched to loaded images through Image.equals,
 * which compares paths. setImages, setSelectedPaths, toggleSelection and setShowCamera change
 * state and then call notifyDataSetChanged so the grid rebinds. getView inflates a new camera tile
 * each time it is needed, while image cells are reused through an ItemViewHolder stored in the
 * view's tag.
 */
package com.midato.wenhuahutong.custom.imageselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.imageselect.bean.Image;
import com.midato.wenhuahutong.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class LocalImageAdapter extends BaseAdapter {

    /**
     * These values must stay 0 and 1, because getViewTypeCount returns 2 and a BaseAdapter's view
     * types have to lie between zero and that count minus one.
     */
    private static final int VIEW_TYPE_CAMERA = 0;
    private static final int VIEW_TYPE_NORMAL = 1;

    private Context context;
    private LayoutInflater inflater;
    private final int imageSize;

    private boolean showCamera = true;
    private boolean showCheckbox = true;

    private List<Image> images = new ArrayList<>();
    private List<Image> selectedImages = new ArrayList<>();

    public LocalImageAdapter(Context context, boolean showCamera, int columnNumber) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.showCamera = showCamera;

        // Half the screen width is split across the columns, and Glide uses the result as its
        // decode size; for example, 1080 px wide with 3 columns gives 540 / 3 = 180 px, while a
        // columnNumber of 0 throws ArithmeticException.
        int width = context.getResources().getDisplayMetrics().widthPixels / 2;
        this.imageSize = width / columnNumber;
    }

    public void setShowCheckbox(boolean showCheckbox) {
        this.showCheckbox = showCheckbox;
    }

    /**
     * 是否显示照相机
     *
     * @param showCamera 显示
     */
    public void setShowCamera(boolean showCamera) {
        // Skips the refresh when the value is unchanged.
        if (this.showCamera == showCamera) return;

        this.showCamera = showCamera;
        notifyDataSetChanged();
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void toggleSelection(Image image) {
        // contains and remove find the entry through Image.equals, so an image counts as selected
        // when its path matches a selected path, ignoring case.
        if (selectedImages.contains(image)) {
            selectedImages.remove(image);
        } else {
            selectedImages.add(image);
        }
        notifyDataSetChanged();
    }

    /* set selected images from their paths */
    public void setSelectedPaths(ArrayList<String> selectedPaths) {
        // Images rebuilt from paths have only a path set (name null, isGif false), but they still
        // match the loaded images because equality checks only the path.
        selectedImages.clear();
        if (selectedPaths != null && selectedPaths.size() > 0) {
            for (String path : selectedPaths) {
                Image image = new Image(path);
                selectedImages.add(image);
            }
        }
        LogUtil.info("----->selected images:" + selectedImages.toString());
        notifyDataSetChanged();
    }

    public void setImages(List<Image> images) {
        // A non-empty list is taken by reference, so the adapter shares it with the caller; a null
        // or empty argument clears whatever list the adapter already holds.
        if (images != null && images.size() > 0) {
            this.images = images;
        } else {
            this.images.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return showCamera && position == 0 ? VIEW_TYPE_CAMERA : VIEW_TYPE_NORMAL;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        // One extra slot for the camera tile when it is shown.
        return showCamera ? images.size() + 1 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return getImage(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public Image getImage(int position) {
        // With the camera shown, position 0 yields null and position 3 yields images.get(2);
        // without it, positions map straight to indexes.
        return showCamera ? position == 0 ? null : images.get(position - 1) : images.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder = null;
        // The camera tile never gets a holder tag, and getItemViewType keeps camera views from
        // being recycled into image positions, which the getTag cast below depends on.
        if (isShowCamera() && position == 0) {
            convertView = inflater.inflate(R.layout.list_item_camera, parent, false);
            return convertView;
        }

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_image, parent, false);
            holder = new ItemViewHolder(convertView);
        } else {
            // The holder was attached through setTag in its own constructor.
            holder = (ItemViewHolder) convertView.getTag();
        }

        if (holder != null) {
            holder.bind(getImage(position));
        }

        return convertView;
    }

    class ItemViewHolder {
        ImageView imageView;
        ImageView checkmark;
        View maskView;
        TextView gifTag;

        ItemViewHolder(View itemView) {
            imageView = (ImageView) itemView.findViewById(R.id.image);
            checkmark = (ImageView) itemView.findViewById(R.id.checkmark);
            maskView = itemView.findViewById(R.id.mask);
            gifTag = (TextView) itemView.findViewById(R.id.gif_tag_view);
            itemView.setTag(this);
        }

        void bind(Image image) {
            // Null arrives only for the camera position.
            if (image == null) {
                return;
            }

            // 处理多选按钮
            if (showCheckbox) {
                checkmark.setVisibility(View.VISIBLE);
                // A selected image shows the filled circle and the mask; an unselected one shows
                // the translucent circle with the mask hidden.
                if (selectedImages.contains(image)) {
                    checkmark.setImageResource(R.drawable.mkd_selected_circle);
                    maskView.setVisibility(View.VISIBLE);
                } else {
                    checkmark.setImageResource(R.drawable.mkd_unselected_circle_alpha);
                    maskView.setVisibility(View.GONE);
                }
            } else {
                checkmark.setVisibility(View.GONE);
            }

            File file = new File(image.path);
            // A path with no file behind it shows the error drawable directly instead of starting
            // a Glide load.
            if (file.exists()) {
                Glide.with(context)
                        .asDrawable()
                        .load(file)
                        .centerCrop()
                        .placeholder(R.drawable.default_error)
                        .override(imageSize)
                        .dontAnimate()
                        .into(imageView);
            } else {
                imageView.setImageResource(R.drawable.default_error);
            }

            // INVISIBLE rather than GONE keeps the tag's layout space in every cell.
            gifTag.setVisibility(image.isGif ? View.VISIBLE : View.INVISIBLE);

        }
    }

}
