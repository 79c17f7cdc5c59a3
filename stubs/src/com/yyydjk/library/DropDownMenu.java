// Stand-in for DropDownMenu (com.yyydjk.library): a tab row whose tabs open drop-down panels over the content.
package com.yyydjk.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class DropDownMenu extends LinearLayout {
    private static final int TEXT_COLOR = 0xFF333333;
    private static final int SELECTED_COLOR = 0xFFD32F2F;
    private final LinearLayout mTabMenuView;
    private final FrameLayout mContainerView;
    private final FrameLayout mPopupMenuViews;
    private final View mMaskView;
    private int mCurrentTab = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    /**
     * Only standard view attributes reach super: tab height, colors, mask and divider are fixed
     * here, and panels open and close without animation, while the library reads its dd-prefixed
     * layout attributes for these and animates the panels.
     */
    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        mTabMenuView = new LinearLayout(context);
        addView(mTabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (44 * density)));
        View divider = new View(context);
        divider.setBackgroundColor(0xFFDDDDDD);
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));
        mContainerView = new FrameLayout(context);
        addView(mContainerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        mMaskView = new View(context);
        mMaskView.setBackgroundColor(0x88888888);
        mMaskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        mPopupMenuViews = new FrameLayout(context);
    }

    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("tabTexts.size() should be equal popupViews.size()");
        }
        mTabMenuView.removeAllViews();
        mPopupMenuViews.removeAllViews();
        mContainerView.removeAllViews();
        for (int i = 0; i < tabTexts.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchMenu(index);
                }
            });
            mTabMenuView.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            setTabState(index, tabTexts.get(i), false);
            View popup = popupViews.get(i);
            popup.setVisibility(GONE);
            mPopupMenuViews.addView(popup, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        mContainerView.addView(contentView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mMaskView.setVisibility(GONE);
        mContainerView.addView(mMaskView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mPopupMenuViews.setVisibility(GONE);
        mPopupMenuViews.setBackgroundColor(Color.WHITE);
        mContainerView.addView(mPopupMenuViews, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        mCurrentTab = -1;
    }

    /** Sets the text of the tab whose panel is open. */
    public void setTabText(String text) {
        if (mCurrentTab != -1) {
            setTabState(mCurrentTab, text, true);
        }
    }

    public void closeMenu() {
        if (mCurrentTab != -1) {
            setTabState(mCurrentTab, (String) mTabMenuView.getChildAt(mCurrentTab).getTag(), false);
            mPopupMenuViews.getChildAt(mCurrentTab).setVisibility(GONE);
            mPopupMenuViews.setVisibility(GONE);
            mMaskView.setVisibility(GONE);
            mCurrentTab = -1;
        }
    }

    private void switchMenu(int index) {
        if (mCurrentTab == index) {
            closeMenu();
            return;
        }
        closeMenu();
        mCurrentTab = index;
        setTabState(index, (String) mTabMenuView.getChildAt(index).getTag(), true);
        mPopupMenuViews.getChildAt(index).setVisibility(VISIBLE);
        mPopupMenuViews.setVisibility(VISIBLE);
        mMaskView.setVisibility(VISIBLE);
    }

    private void setTabState(int index, String text, boolean open) {
        TextView tab = (TextView) mTabMenuView.getChildAt(index);
        tab.setTag(text);
        tab.setText(text + (open ? " ▴" : " ▾"));
        tab.setTextColor(open ? SELECTED_COLOR : TEXT_COLOR);
    }
}
