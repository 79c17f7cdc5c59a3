/*
 * Binds a LinearLayout root to two parts of its layout: a LinearLayout found by id and an included
 * child wrapped in ItemPoetryRecommendBinding. inflate builds the view tree and passes it to bind,
 * which looks up each id in turn and either builds the binding or throws an error naming the first
 * id it could not find. All three fields are final and set once in the private constructor.
 */
package com.midato.wenhuahutong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.midato.wenhuahutong.R;

public final class ItemHomeHorizontalEntryBlockBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout entryContainer;

    @NonNull
    public final ItemPoetryRecommendBinding poetryContainer;

    private ItemHomeHorizontalEntryBlockBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout entryContainer, @NonNull ItemPoetryRecommendBinding poetryContainer) {
        this.rootView = rootView;
        this.entryContainer = entryContainer;
        this.poetryContainer = poetryContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomeHorizontalEntryBlockBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching makes the returned view the layout root rather than parent,
        // while a non-null parent still supplies the layout params.
        View root = inflater.inflate(R.layout.item_home_horizontal_entry_block, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeHorizontalEntryBlockBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view, keeping its id for the error.
        int id;
        missingId: {
            id = R.id.item_home_entry_container;
            LinearLayout entryContainer = rootView.findViewById(id);
            if (entryContainer == null) {
                break missingId;
            }

            id = R.id.poetry_container;
            View poetryContainer = rootView.findViewById(id);
            if (poetryContainer == null) {
                break missingId;
            }
            ItemPoetryRecommendBinding binding_poetryContainer = ItemPoetryRecommendBinding.bind(poetryContainer);

            // The cast expects the layout root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new ItemHomeHorizontalEntryBlockBinding((LinearLayout) rootView, entryContainer,
                    binding_poetryContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
