package com.midato.wenhuahutong.ui.word.adapter;

/**
 * Row helper of WordRankAdapter: binds the views of item_word_rank once (bindViews) and fills them
 * for each user (bind), the same way the rank header rows of WordRankActivity are filled.
 */
public class WordRankItemHelper extends WordRankViewHolder {
}
