/*
 * Shows recommended users in a RecyclerView list with an optional header view before them and an
 * optional footer view after them. View type, item count and data index all come from the same
 * header/footer checks: with both present and five users, the count is 7, position 0 is the
 * header, position 6 is the footer, and positions 1 to 5 map to list indexes 0 to 4. Each row's
 * check box writes its state into the matching SimpleUserInfo, and getSelectedUserIds later reads
 * those flags back to collect the chosen user ids.
 */
package com.midato.wenhuahutong.ui.settings.selectinterest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.model.SimpleUserInfo;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.ImageUtils;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class RecmdInterestUserAdapter extends RecyclerView.Adapter {
  private static final String TAG = RecmdInterestUserAdapter.class.getSimpleName();

  private Context context;
  private List<SimpleUserInfo> userList;
  private final View headerView;
  private final View footerView;

  public RecmdInterestUserAdapter(Context context, List<SimpleUserInfo> users, View header,
                                  View footer) {
    this.context = context;
    userList = users;
    headerView = header;
    footerView = footer;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemViewHolder(parent, viewType);
  }

  public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    // 0 头部，1 底部，其余为普通条目
    if (viewType == 0) {
      // Header and footer holders skip findViews, so their view fields stay null; bindItem returns
      // before touching them for those positions.
      return new ItemViewHolder(headerView, false);
    } else if (viewType == 1) {
      return new ItemViewHolder(footerView, false);
    } else {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_recmd_interest_user, parent, false);
      return new ItemViewHolder(view, true);
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindItem((ItemViewHolder) holder, position);
  }

  public void bindItem(ItemViewHolder holder, int position) {
    LogUtil.info(TAG, "----->onBindViewHolder position: " + position);

    // Header and footer views arrive already built, so there is nothing to bind for them.
    if (isHeader(position) || isFooter(position)) {
      LogUtil.info(TAG, "----->isHeader isFooter: " + position);
      return;
    }

    // Subtracts one only when a header exists, so index 0 of userList is the first row after the
    // header.
    int dataPosition = toDataPosition(position);
    final SimpleUserInfo user = userList.get(dataPosition);
    ImageLoader2.getInstance().loadImage(context, user.portrait, holder.portrait);
    ImageUtils.showUserBadge(holder.typeIcon, user.userType, user.userId);
    holder.nameText.setText(user.nickName);
    // A recycled holder still has the previous user's listener, so it is cleared first; otherwise
    // setChecked would write this user's state into the earlier user's record.
    holder.attentionBox.setOnCheckedChangeListener(null);
    holder.attentionBox.setChecked(user.isSelected);

    // 加这选中监听设置选中
    holder.attentionBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
      setUserSelected(user, buttonView, isChecked);
    });
  }

  /**
   * The state lives on the user object rather than in the holder, so it survives recycling and is
   * what getSelectedUserIds reads.
   */
  private static void setUserSelected(SimpleUserInfo user, CompoundButton buttonView, boolean isChecked) {
    user.isSelected = isChecked;
  }

  @Override
  public int getItemViewType(int position) {
    if (isHeader(position)) {
      return 0;
    }
    if (isFooter(position)) {
      return 1;
    }
    return 2;
  }

  @Override
  public int getItemCount() {
    if (hasHeader() && hasFooter()) {
      // Header and footer each add one slot on top of the users, and a null list counts as zero
      // users.
      return userList == null ? 2 : 2 + userList.size();
    }
    if (hasHeader() || hasFooter()) {
      return userList == null ? 1 : 1 + userList.size();
    }
    return userList == null ? 0 : userList.size();
  }

  private boolean hasHeader() {
    return headerView != null;
  }

  public boolean isHeader(int position) {
    return hasHeader() && position == 0;
  }

  private boolean hasFooter() {
    return footerView != null;
  }

  public boolean isFooter(int position) {
    if (hasHeader()) {
      // With a header, every position shifts by one, so the footer sits at size + 1 instead of
      // size.
      return hasFooter() && position == userList.size() + 1;
    }
    return hasFooter() && position == userList.size();
  }

  private int toDataPosition(int position) {
    return hasHeader() ? position - 1 : position;
  }

  /**
   * Walks the whole user list in order and keeps the ids of users flagged by their check boxes.
   */
  public ArrayList<String> getSelectedUserIds() {
    ArrayList<String> selectedUserIds = new ArrayList<>();
    for (SimpleUserInfo user : userList) {
      if (user.isSelected) {
        selectedUserIds.add(user.userId);
      }
    }
    return selectedUserIds;
  }

  class ItemViewHolder extends RecyclerView.ViewHolder {
    public ImageView portrait;
    public ImageView typeIcon;
    public TextView nameText;
    public CheckBox attentionBox;

    public ItemViewHolder(View itemView, boolean isContentView) {
      super(itemView);
      if (isContentView) {
        findViews(itemView);
      }
    }

    private void findViews(View view) {
      portrait = view.findViewById(R.id.portrait);
      typeIcon = view.findViewById(R.id.type_icon);
      nameText = view.findViewById(R.id.name_tv);
      attentionBox = view.findViewById(R.id.attention_cb);
    }
  }
}
