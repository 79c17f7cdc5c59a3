/*
 * Connects UploadWorksActivity's form views to its fields and its click handler. The constructor
 * looks up each view by ID in the source layout, assigns eighteen fields and attaches debounced
 * listeners to nine views, each forwarding the clicked view to target.onClick. unbind clears the
 * fields, detaches those listeners and drops the target, and it may run only once.
 */
package com.midato.wenhuahutong.ui.works;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.switchbutton.SwitchButton;

public class UploadWorksActivity_ViewBinding implements Unbinder {
    private UploadWorksActivity target;
    
    /**
     * Each clicked view is also held here so unbind can remove its listener; seven of them, the
     * delete button, the help text and the five selection containers, are reachable only through
     * these fields.
     */
    private View selectPicClickView;
    private View worksImgClickView;
    private View deletePicClickView;
    private View helpClickView;
    private View categoryClickView;
    private View sizeClickView;
    private View galleryClickView;
    private View introduceClickView;
    private View saleSceneClickView;
    
    public UploadWorksActivity_ViewBinding(UploadWorksActivity target, View source) {
        this.target = target;
        
        // A reused local for views that need a field and a listener, or a listener alone.
        View view;
        // Each lookup fails with an exception quoting the description string when the ID is absent
        // from the layout or the view has another type.
        target.mTimeSpinner = Utils.findRequiredViewAsType(source, R.id.upload_works_year_spinner, "field 'mTimeSpinner'", Spinner.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.upload_works_container_sv, "field 'mScrollView'", ScrollView.class);
        target.mTitleEditText = Utils.findRequiredViewAsType(source, R.id.upload_works_name_et, "field 'mTitleEditText'", EditText.class);
        target.mCategoryTv = Utils.findRequiredViewAsType(source, R.id.upload_works_select_category_tv, "field 'mCategoryTv'", TextView.class);
        target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.upload_works_select_size_tv, "field 'mSizeTv'", TextView.class);
        target.mGalleryTv = Utils.findRequiredViewAsType(source, R.id.upload_works_select_gallery_tv, "field 'mGalleryTv'", TextView.class);
        target.mIntroduceTv = Utils.findRequiredViewAsType(source, R.id.upload_works_select_introduce_tv, "field 'mIntroduceTv'", TextView.class);
        // The description names both the field and the method, so a failure shows which binding
        // broke.
        view = Utils.findRequiredView(source, R.id.select_pic_view, "field 'mSelectPicView' and method 'onClick'");
        target.mSelectPicView = view;
        selectPicClickView = view;
        // The debouncing listener drops a repeated click until the current one has been handled on
        // the main thread, so a rapid double tap reaches target.onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // This uses the constructor's target parameter, not this.target, so unbind removes
                // the listener itself instead of relying on the field being null.
                target.onClick(clickedView);
            }
        });
        // The picture container is bound as a plain View with no cast and no click.
        target.mPicView = Utils.findRequiredView(source, R.id.pic_view, "field 'mPicView'");
        // The works image is both a field and a click target, so it is found once as a View for
        // the listener and then cast to ImageView for the field.
        view = Utils.findRequiredView(source, R.id.works_img, "field 'mWorksImage' and method 'onClick'");
        target.mWorksImage = Utils.castView(view, R.id.works_img, "field 'mWorksImage'", ImageView.class);
        worksImgClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The switches and price, freight and sale fields are bound for reading only; the sale
        // container stays a plain View.
        target.mSaleSb = Utils.findRequiredViewAsType(source, R.id.upload_works_sale_sb, "field 'mSaleSb'", SwitchButton.class);
        target.mSaleContainer = Utils.findRequiredView(source, R.id.upload_works_sale_container, "field 'mSaleContainer'");
        target.mPriceEt = Utils.findRequiredViewAsType(source, R.id.upload_works_price_et, "field 'mPriceEt'", EditText.class);
        target.mSaleSceneTv = Utils.findRequiredViewAsType(source, R.id.upload_works_sale_scene_tv, "field 'mSaleSceneTv'", TextView.class);
        target.mFreightEt = Utils.findRequiredViewAsType(source, R.id.upload_works_freight_et, "field 'mFreightEt'", EditText.class);
        target.mMountSb = Utils.findRequiredViewAsType(source, R.id.upload_works_mount_sb, "field 'mMountSb'", SwitchButton.class);
        target.mCertificationSb = Utils.findRequiredViewAsType(source, R.id.upload_works_certification_sb, "field 'mCertificationSb'", SwitchButton.class);
        // From here on, the views have no field in the activity; their only reference is the
        // click-view field, and the description names just the method.
        view = Utils.findRequiredView(source, R.id.delete_pic_btn, "method 'onClick'");
        deletePicClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.upload_works_help_tv, "method 'onClick'");
        helpClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.upload_works_select_category_container, "method 'onClick'");
        categoryClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.upload_works_select_size_container, "method 'onClick'");
        sizeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.upload_works_select_gallery_container, "method 'onClick'");
        galleryClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.upload_works_select_introduce_container, "method 'onClick'");
        introduceClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.upload_works_select_sale_scene_container, "method 'onClick'");
        saleSceneClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }
    
    @Override
    public void unbind() {
        UploadWorksActivity target = this.target;
        // The target is cleared before anything else, so any later call fails at once instead of
        // partly unbinding again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        // After this the activity's view fields are null and must not be used.
        target.mTimeSpinner = null;
        target.mToolbarTitle = null;
        target.mScrollView = null;
        target.mTitleEditText = null;
        target.mCategoryTv = null;
        target.mSizeTv = null;
        target.mGalleryTv = null;
        target.mIntroduceTv = null;
        target.mSelectPicView = null;
        target.mPicView = null;
        target.mWorksImage = null;
        target.mSaleSb = null;
        target.mSaleContainer = null;
        target.mPriceEt = null;
        target.mSaleSceneTv = null;
        target.mFreightEt = null;
        target.mMountSb = null;
        target.mCertificationSb = null;
        
        // Removing each listener stops the views calling into the activity; nulling the click-view
        // fields then drops this object's references to them.
        selectPicClickView.setOnClickListener(null);
        selectPicClickView = null;
        worksImgClickView.setOnClickListener(null);
        worksImgClickView = null;
        deletePicClickView.setOnClickListener(null);
        deletePicClickView = null;
        helpClickView.setOnClickListener(null);
        helpClickView = null;
        categoryClickView.setOnClickListener(null);
        categoryClickView = null;
        sizeClickView.setOnClickListener(null);
        sizeClickView = null;
        galleryClickView.setOnClickListener(null);
        galleryClickView = null;
        introduceClickView.setOnClickListener(null);
        introduceClickView = null;
        saleSceneClickView.setOnClickListener(null);
        saleSceneClickView = null;
    }
}
