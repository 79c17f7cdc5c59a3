/*
 * Fills one ranking row: it looks up five child views once in bindViews, which must run before
 * bind, and bind then writes a user's rank, portrait, name and word count into them.
 */
package com.midato.wenhuahutong.ui.word.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.model.temp.WordRankUserInfo;
import com.midato.wenhuahutong.utils.ImageLoader2;

public class WordRankViewHolder {
	TextView rankText;
	ImageView rankIcon;
	ImageView portraitView;
	TextView nameText;
	TextView countText;

	public void bindViews(View convertView) {
		rankText = (TextView) convertView.findViewById(R.id.item_word_rank_sn_tv);
		rankIcon = (ImageView) convertView.findViewById(R.id.item_word_rank_sn_iv);
		portraitView = (ImageView) convertView.findViewById(R.id.item_word_rank_portrait_iv);
		nameText = (TextView) convertView.findViewById(R.id.item_word_rank_name_tv);
		countText = (TextView) convertView.findViewById(R.id.item_word_count_tv);
	}

	public void bind(Context context, WordRankUserInfo data){
		// Ranks above 3 and rank 0 show the number as text. Otherwise an icon is shown: rank 1 and
		// 2 get their own images, and any other value reaching the else branch gets the third
		// image. INVISIBLE keeps the hidden view's space, so the row layout does not shift.
		if (data.rank > 3 || data.rank == 0) {
			rankText.setVisibility(View.VISIBLE);
			rankIcon.setVisibility(View.INVISIBLE);
			rankText.setText(String.valueOf(data.rank));
		} else {
			rankText.setVisibility(View.INVISIBLE);
			rankIcon.setVisibility(View.VISIBLE);
			if (data.rank == 1) {
				rankIcon.setImageResource(R.drawable.rank_first);
			} else if (data.rank == 2) {
				rankIcon.setImageResource(R.drawable.rank_second);
			} else {
				rankIcon.setImageResource(R.drawable.rank_third);
			}
		}
		ImageLoader2.Companion.getInstance().loadPortrait(context, data.portrait, portraitView);
		nameText.setText(data.authorName);
		countText.setText(context.getString(R.string.word_rank_count, data.wordCount));
	}
}
