/*
 * Adapts a list of contacts to RecyclerView rows, with an optional header view before them and an
 * optional footer after. It implements SectionIndexer so a letter can be mapped to the first
 * contact carrying it. Two position spaces coexist: adapter positions count the header, data
 * positions index contactList, and toDataPosition and toAdapterPosition convert between them. Each
 * bound contact shows a letter heading only when it is the first in the list with its letter, so
 * same-letter contacts must sit next to each other. Clicks report data positions to the
 * ItemClickListener.
 */
package com.midato.wenhuahutong.ui.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.model.ContactUserInfo;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.ImageUtils;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter implements SectionIndexer {
    private static final String TAG = ContactAdapter.class.getSimpleName();
    private Context context;
    private List<ContactUserInfo> contactList;
    private View headerView;
    private View footerView;
    private ItemClickListener itemClickListener;

    public ContactAdapter(Context context, List<ContactUserInfo> contactList) {
        // With no header or footer, adapter and data positions are equal.
        this(context, contactList, null, null);
    }

    public ContactAdapter(Context context, List<ContactUserInfo> contactList, View headerView,
                          View footerView) {
        super();
        this.context = context;
        this.contactList = contactList;
        this.headerView = headerView;
        this.footerView = footerView;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public void setListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    class ContactViewHolder extends RecyclerView.ViewHolder {
        public TextView groupTagView;
        public ImageView portraitView;
        public ImageView typeIconView;
        public TextView nameView;

        public ContactViewHolder(View itemView, boolean bindViews) {
            super(itemView);

            if (bindViews) {
                bindViews(itemView);
            }
        }

        private void bindViews(View itemView) {
            groupTagView = (TextView) itemView.findViewById(R.id.group_tag);
            portraitView = (ImageView) itemView.findViewById(R.id.portrait);
            typeIconView = (ImageView) itemView.findViewById(R.id.type_icon);
            nameView = (TextView) itemView.findViewById(R.id.name);
        }
    }

    /**
     * Header and footer holders wrap the single views passed to the constructor and skip
     * bindViews, so their fields stay null. bindViewHolder returns before touching them.
     */
    public ContactViewHolder makeViewHolder(final ViewGroup parent, int viewType) {

        if (viewType == TYPE_HEADER_VIEW) {
            return new ContactViewHolder(headerView, false);

        } else if (viewType == TYPE_FOOTER_VIEW) {
            return new ContactViewHolder(footerView, false);
        }

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_contact, parent, false);

        return new ContactViewHolder(v, true);
    }

    public void bindViewHolder(ContactViewHolder holder, int pos) {

        if (isHeaderPosition(pos) || isFooterPosition(pos)) {
            LogUtil.info(TAG, "----->isHeader isFooter: " + pos);
            return;
        }

        // For example, with a header, adapter row 3 is contact 2.
        final int position = toDataPosition(pos);
        ContactUserInfo item = contactList.get(position);

        int section = getSectionForPosition(position);

        // The heading shows only on the first contact of its section. For example, with letters A,
        // B, B, contact 1 is the first B and gets the heading, while contact 2 hides it.
        if (position == getPositionForSection(section)) {
            holder.groupTagView.setVisibility(View.VISIBLE);
            holder.groupTagView.setText(item.letter);
        } else {
            holder.groupTagView.setVisibility(View.GONE);
        }

        holder.nameView.setText(item.nickName);
        ImageUtils.showUserBadge(holder.typeIconView, item.userType, item.userId);
        ImageLoader2.getInstance().loadImage(context, item.portrait, holder.portraitView);

        // The data position is fixed at bind time, so a click reports the index this row was last
        // bound to.
        holder.itemView.setOnClickListener(v -> {
            itemClicked(position, v);
        });
    }

    private void itemClicked(int position, View v) {
        if (null != itemClickListener) {
            itemClickListener.onItemClick(position);
        }
    }

    private static final int TYPE_HEADER_VIEW = 0;
    private static final int TYPE_FOOTER_VIEW = 1;
    private static final int TTPE_ITEM = 2;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return makeViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        bindViewHolder((ContactViewHolder) viewHolder, pos);
    }

    @Override
    public int getItemViewType(int position) {

        if (isHeaderPosition(position)) {

            return TYPE_HEADER_VIEW;

        } else if (isFooterPosition(position)) {

            return TYPE_FOOTER_VIEW;
        }

        return TTPE_ITEM;
    }

    @Override
    public int getItemCount() {
        if (hasHeader() && hasFooter()) {
            // For example, 5 contacts with both a header and a footer give 7 rows, with the header
            // at 0 and the footer at 6.
            return contactList != null ? contactList.size() + 2 : 2;
        } else if (hasHeader() || hasFooter()) {
            return contactList != null ? contactList.size() + 1 : 1;
        } else {
            return contactList == null ? 0 : contactList.size();
        }
    }

    private boolean hasHeader() {
        return headerView != null;
    }

    private boolean isHeaderPosition(int position) {
        return hasHeader() && position == 0;
    }

    private boolean hasFooter() {
        return footerView != null;
    }

    /**
     * The footer sits right after the last contact: at index size+1 with a header, or at size
     * without one.
     */
    private boolean isFooterPosition(int position) {
        if (hasHeader()) {
            return hasFooter() && contactList.size() + 1 == position;
        } else {
            return hasFooter() && contactList.size() == position;
        }
    }

    private int toDataPosition(int pos) {
        return hasHeader() ? pos - 1 : pos;
    }

    public int toAdapterPosition(int pos) {
        return hasHeader() ? pos + 1 : pos;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the character code of the contact's uppercased first letter, so 'B' gives
        // 66. An empty or null letter gives -1.
        String s = contactList.get(position).letter;
        if (!TextUtils.isEmpty(s)) {
            char firstChar = s.toUpperCase().charAt(0);
            LogUtil.info(TAG, "----->firstChar: " + position + ", " + firstChar);
            return firstChar;
        }

        return -1;
    }

    @Override
    public int getPositionForSection(int section) {
        // -1 from getSectionForPosition means no section, so no position matches.
        if (section == -1) {
            return -1;
        }

        try {
            // The bound is getItemCount, which also counts the header and footer. Reading past the
            // end of contactList throws inside the try, and the method then returns -1. The result
            // is a data position, not an adapter position.
            int ct = getItemCount();
            for (int i = 0; i < ct; i++) {
                String s = contactList.get(i).letter;
                if (!TextUtils.isEmpty(s) && (s.toUpperCase().charAt(0) == section)) {
                    return i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }
}
