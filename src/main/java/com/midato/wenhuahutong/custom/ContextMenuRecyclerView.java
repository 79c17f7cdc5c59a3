/*
 * RecyclerView that passes the long-pressed child's position and item id to context-menu
 * callbacks. showContextMenuForChild stores them in a RecyclerViewContextMenuInfo before it opens
 * the menu. getContextMenuInfo returns that stored object.
 */
package com.midato.wenhuahutong.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A subclass of {@link RecyclerView} which supports context menus for its child views.
 */
public class ContextMenuRecyclerView extends RecyclerView {

    private RecyclerViewContextMenuInfo mContextMenuInfo;

    public ContextMenuRecyclerView(Context context) {
        super(context);
    }

    public ContextMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContextMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
        // Returns the info from the latest successful request; it is null until such a request
        // occurs.
        return mContextMenuInfo;
    }

    @Override
    public boolean showContextMenuForChild(View originalView) {
        try {
            final int longPressPosition = getChildLayoutPosition(originalView);
            // A negative position, as for a child that is not yet laid out, opens no menu.
            if (longPressPosition >= 0) {
                // The id is whatever the adapter's getItemId returns; RecyclerView.Adapter returns
                // NO_ID unless a subclass overrides it.
                final long longPressId = getAdapter().getItemId(longPressPosition);
                mContextMenuInfo = new RecyclerViewContextMenuInfo(longPressPosition, longPressId);
                return super.showContextMenuForChild(originalView);
            }
        } catch (Exception e) {
            // A failure, such as a missing adapter, is printed and no menu is shown.
            e.printStackTrace();
        }
        return false;
    }

    public static class RecyclerViewContextMenuInfo implements ContextMenu.ContextMenuInfo {
        public RecyclerViewContextMenuInfo(int _position, long _id) {
            position = _position;
            id = _id;
        }
        final public int position;
        final public long id;
    }

}
