/*
 * A StoreItem that wraps a QuestionInfo list, which starts null.
 */
package com.midato.wenhuahutong.model.temp;

import com.midato.wenhuahutong.model.QuestionInfo;
import com.midato.wenhuahutong.ui.store.item.StoreItem;

import java.util.List;

public class LatestQuestionListInfo implements StoreItem {
    public List<QuestionInfo> questionList;
}
