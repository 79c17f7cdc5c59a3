/*
 * Shows a list of word cards, each with a square cover image, a "sample · font name" line, an
 * author line and share and collect buttons that read their state from the matching WordInfo.
 * getView inflates a row only when no recycled view is given, caches its child views in a
 * ViewHolder stored as the view's tag, and then fills every row from words.get(position). Clicks
 * on share or collect are passed to one optional OnCardClickListener as the row position, so the
 * caller handles them through setCardClickListener.
 */
package com.midato.wenhuahutong.ui.word.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.model.WordInfo;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.WordPrefs;

import java.util.ArrayList;

public class WordHomeAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<WordInfo> words;
	private WordPrefs typeFormatter;
	/**
	 * Card size is fixed once in the constructor: the screen width minus the left and right
	 * margin. For example, a 1080 px screen with a 30 px margin gives 1080 - 60 = 1020 px.
	 * cardHeight copies that value, so every cover is square.
	 */
	private int cardWidth;
	private int cardHeight;

	/**
	 * This can be null or set at any time; each click handler reads it when the click happens, so
	 * a listener set after binding still receives clicks.
	 */
	private OnCardClickListener listener;

	public WordHomeAdapter(Context context, ArrayList<WordInfo> words) {
		this.context = context;
		this.words = words;
		this.typeFormatter = new WordPrefs();
		int margin = context.getResources().getDimensionPixelSize(R.dimen.word_home_cards_left_right_margin);
		cardWidth = context.getResources().getDisplayMetrics().widthPixels - margin * 2;
		cardHeight = cardWidth;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so getView and getItem are not called for it.
		return words == null ? 0 : words.size();
	}

	@Override
	public Object getItem(int position) {
		return words.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a newly inflated row is sized and given a holder; a recycled row keeps the size and
		// tag it got here.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_word_home, parent, false);
			holder = new ViewHolder();
			holder.cover = (ImageView) convertView.findViewById(R.id.item_word_home_img);
			holder.classifyText = (TextView) convertView.findViewById(R.id.item_word_home_classify_tv);
			holder.authorText = (TextView) convertView.findViewById(R.id.item_word_home_author_tv);
			holder.shareContainer = convertView.findViewById(R.id.item_word_home_share_container);
			holder.collectContainer = convertView.findViewById(R.id.item_word_home_collect_container);
			holder.collectText = (TextView) convertView.findViewById(R.id.item_word_home_collect_tv);
			holder.collectIcon = (ImageView) convertView.findViewById(R.id.item_word_home_collect_icon);

			//设置图片宽高
			FrameLayout.LayoutParams params = ( FrameLayout.LayoutParams) holder.cover.getLayoutParams();
			params.width = cardWidth;
			params.height = cardHeight;
			holder.cover.setLayoutParams(params);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// All fields are rebound on every call, so a recycled row never shows stale data from the
		// previous position.
		WordInfo word = words.get(position);
		ImageLoader2.Companion.getInstance().loadImage(context, AppUtils.removeThumbSuffix(word.cover), holder.cover);
		holder.classifyText.setText(word.sample + " · " + typeFormatter.getFontName(context, word.wordType));
		holder.authorText.setText(context.getString(R.string.word_home_cards_author, word.author));

		//收藏图片、文字
		holder.collectIcon.setImageResource(word.isCollect == 1 ? R.drawable.mkd_favourite_black : R.drawable.mkd_favourite);
		holder.collectText.setText(word.isCollect == 1 ? context.getString(R.string.word_has_collect) : context.getString(R.string.word_collect));

		// Listeners are replaced on every bind so the captured position matches the row's current
		// item and not the one it was first inflated for.
		holder.shareContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != listener) {
					listener.onShareClick(position);
				}
			}
		});
		holder.collectContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != listener) {
					listener.onCollectClick(position);
				}
			}
		});
		return convertView;
	}

	public void setCardClickListener(OnCardClickListener listener) {
		this.listener = listener;
	}

	public interface OnCardClickListener {
		void onShareClick(int position);
		void onCollectClick(int position);
	}

	static class ViewHolder {
		ImageView cover;
		TextView classifyText;
		TextView authorText;
		View shareContainer;
		View collectContainer;
		TextView collectText;
		ImageView collectIcon;
	}
}
