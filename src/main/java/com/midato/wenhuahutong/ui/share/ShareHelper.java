/*
 * Builds share content for the app's models and either opens the in-app share screen or sends it
 * to one of three outside share clients. For most models a public method loads a cover image
 * through ImageLoader, and its callback builds the title, description and link. That content is
 * then posted to the UI thread and dispatched by shareType. Word, works and QR images are instead
 * drawn or written as a JPEG: most are shared from a file under FileStorage's image path, while
 * the works poster is saved to the device. The activity, the three clients built once in the
 * constructor and a single IUiListener are shared by every call.
 */
package com.midato.wenhuahutong.ui.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.model.AnswerInfo;
import com.midato.wenhuahutong.model.AuctionDetailInfo;
import com.midato.wenhuahutong.model.AuctionSessionInfo;
import com.midato.wenhuahutong.model.MountInfo;
import com.midato.wenhuahutong.model.NewsInfo;
import com.midato.wenhuahutong.model.PostInfo;
import com.midato.wenhuahutong.model.QuestionInfo;
import com.midato.wenhuahutong.model.TopicInfo;
import com.midato.wenhuahutong.model.UserIntroduce;
import com.midato.wenhuahutong.model.VideoDetailInfo;
import com.midato.wenhuahutong.model.WordInfo;
import com.midato.wenhuahutong.model.WorksGalleryInfo;
import com.midato.wenhuahutong.model.WorksInfo;
import com.midato.wenhuahutong.qq.QQApi;
import com.midato.wenhuahutong.share.WeiboShareHelper;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.BitmapUtils;
import com.midato.wenhuahutong.utils.ClassifyManager;
import com.midato.wenhuahutong.utils.FileStorage;
import com.midato.wenhuahutong.utils.ImageLoader;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.WordPrefs;
import com.midato.wenhuahutong.wxapi.WXApi;
import com.tencent.tauth.IUiListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds share payloads for each model type and hands them to one target chosen by shareType. In
 * the dispatch methods, 0 and 1 go to wxApi (flag false, then true), 2 and 3 go to qqShare (flag
 * false, then true), and 4 goes to weiboShare. Any other value reaches them and does nothing. In
 * the public methods, 5 instead opens the in-app share screen through openShareMain, with
 * CommonShareChatInfo.shareType set to a per-model code.
 */
public class ShareHelper {
    private static final String TAG = ShareHelper.class.getSimpleName();
    private Activity activity;
    private WXApi wxApi;
    private QQApi qqShare;
    private WeiboShareHelper weiboShare;
    /**
     * One listener instance is handed to every qqShare call, both web-page and image shares, so
     * all their callbacks arrive at the same ShareUiListener.
     */
    private IUiListener uiListener = new ShareUiListener();

    /**
     * All three clients are built here with the same activity, so they live as long as this helper
     * and its activity.
     */
    public ShareHelper(Activity activity) {
        this.activity = activity;
        wxApi = new WXApi(this.activity);
        qqShare = new QQApi(this.activity);
        weiboShare = new WeiboShareHelper(this.activity);
    }

    /**
     * Bitmap targets get the bundled app icon, while the qqShare targets get the fixed remote icon
     * address; any exception while building the content is printed and the share is dropped.
     */
    public void shareAppToFriend(int shareType) {
        try {
            String title = activity.getString(R.string.share_friend_msg_title);
            String desc = activity.getString(R.string.share_friend_msg_desc);
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.app_icon);
            final String url = getAppShareUrl();
            String icon = "http://static.app-site.example/apk_product/app-icon.jpg";
            shareOnUiThreadByType(title, desc, url, bitmap, icon, shareType);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A null or empty url returns at once, so nothing is shared for any shareType.
     */
    public void shareWebLink(String title, String content, String url, int shareType) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Type 5 falls back to a fixed page title when the caller's title is empty; the chat
        // payload uses code 10.
        if (shareType == 5) {
            CommonShareChatInfo shareChatInfo = new CommonShareChatInfo();
            if (TextUtils.isEmpty(title)) {
                shareChatInfo.title = "书艺坊网页";
            } else {
                shareChatInfo.title = title;
            }
            shareChatInfo.desc = content;
            shareChatInfo.url = url;
            shareChatInfo.shareType = 10;
            IntentNavigator.getInstance().openShareMain(activity, shareChatInfo);
        } else {
            try {
                // The page is shared only after the image load calls back, so nothing reaches a
                // share client until the bitmap arrives.
                ImageLoader.INSTANCE.loadBitmap(activity, url,
                        (bitmap) -> {
                            shareWebLinkWithImage(title, content, url, shareType, bitmap);
                        }, false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Runs as the ImageLoader callback; the resource string is read here because the activity is
     * needed for it.
     */
    private void shareWebLinkWithImage(String title, String content, String url, int shareType, Bitmap bitmap) {
        String shareTitle = activity.getString(R.string.share_friend_msg_title);
        shareOnUiThreadByType(title, shareTitle, content, bitmap, url, shareType);
    }

    /**
     * A null post does nothing; type 5 uses chat code 2 and any other value loads an image first.
     */
    public void sharePost(PostInfo post, int shareType) {
        if (post != null) {
            if (shareType == 5) {
                CommonShareChatInfo shareChatInfo = new CommonShareChatInfo();
                shareChatInfo.shareId = post.id;
                shareChatInfo.title = post.description;
                shareChatInfo.desc = post.authorName;
                // url is set only when the post has at least one picture; otherwise it keeps
                // CommonShareChatInfo's own default.
                if (post.picList != null && post.picList.size() > 0) {
                    shareChatInfo.url = post.picList.get(0);
                }
                shareChatInfo.shareType = 2;
                IntentNavigator.getInstance().openShareMain(activity, shareChatInfo);
            } else {
                try {
                    // Posts without pictures load the fixed app icon address instead, so the
                    // callback still gets a bitmap to share with.
                    String imgUrl = "http://static.app-site.example/apk_product/app-icon.jpg";
                    if (post.picList != null && post.picList.size() > 0) {
                        imgUrl = post.picList.get(0);
                    }
                    ImageLoader.INSTANCE.loadBitmap(activity, imgUrl,
                            (bitmap) -> {
                                sharePostWithImage(post, shareType, bitmap);
                            }, false);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * The choice of dispatch path follows videoId: a non-empty one goes through shareOnUiThread,
     * so type 0 reaches wxApi.shareVideo; otherwise the ordinary web-page dispatch is used.
     */
    private void sharePostWithImage(PostInfo post, int shareType, Bitmap bitmap) {
        boolean identifyVideo = !TextUtils.isEmpty(post.videoId);
        String content = post.description;
        // With an empty description the title comes from a resource formatted with authorName,
        // using the video variant when videoId is set; either result is then passed through
        // truncateDefault.
        String title = AppUtils.truncateDefault(TextUtils.isEmpty(content)
                ? activity.getString(identifyVideo ? R.string.share_post_title_for_video
                        : R.string.share_post_title, post.authorName)
                : content);
        String desc = activity.getString(R.string.share_friend_msg_title);
        // thumbUrl stays empty when there are no pictures, so the qqShare targets get an empty
        // image address even though sharePost loaded the fallback icon for the bitmap.
        String thumbUrl = "";
        ArrayList<String> postImages = post.picList;
        if (postImages != null && postImages.size() > 0) {
            thumbUrl = postImages.get(0);
        } else {
            LogUtil.error(TAG, "----->imgList null ");
        }
        if (identifyVideo) {
            shareOnUiThread(title, desc, getPostShareUrl(post), bitmap, thumbUrl, shareType);
        } else {
            shareOnUiThreadByType(title, desc, getPostShareUrl(post), bitmap, thumbUrl, shareType);
        }
    }

    /**
     * post must be non-null; the link is the fixed detail path plus post.id.
     */
    public String getPostShareUrl(PostInfo post) {
        return "https://www.app-site.example/share/cards_detail/cards_id/" + post.id;
    }

    /**
     * A null topic skips both branches; a non-null topic with type 5 opens the chat screen with
     * code 5 and returns before any image load.
     */
    public void shareTopic(TopicInfo topic, int shareType) {
        if (topic != null && shareType == 5) {
            CommonShareChatInfo shareChatInfo = new CommonShareChatInfo();
            shareChatInfo.shareId = topic.topicId;
            shareChatInfo.title = activity.getString(R.string.topic_title_format, topic.title);
            shareChatInfo.desc = topic.content;
            shareChatInfo.url = topic.cover;
            shareChatInfo.shareType = 5;
            IntentNavigator.getInstance().openShareMain(activity, shareChatInfo);
            return;
        }
        if (topic != null) {
            try {
                ImageLoader.INSTANCE.loadBitmap(activity, topic.cover,
                        (bitmap) -> {
                            shareTopicWithImage(topic, shareType, bitmap);
                        }, false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void shareTopicWithImage(TopicInfo topic, int shareType, Bitmap bitmap) {
        // original is formatted in every case but used only when the title does not begin with the
        // checked character; topic.title must be non-null for startsWith.
        String original = activity.getString(R.string.share_topic_title, topic.title);
        String shareTitle = topic.title.startsWith("临") ?
                activity.getString(R.string.share_topic_tie_title, topic.title.substring(1)) : original;
        String content = AppUtils.truncateDefault(topic.content);
        // An empty truncated content falls back to the generic friend-message title, so the
        // description slot is not left blank.
        String shareContent = TextUtils.isEmpty(content) ?
                activity.getString(R.string.share_friend_msg_title) : content;
        shareOnUiThreadByType(shareTitle, shareContent, getTopicShareUrl(topic),
                bitmap, topic.cover, shareType);
    }

    public String getTopicShareUrl(TopicInfo topic) {
        return "https://www.app-site.example/share/ShareTopic?topic_id=" + topic.topicId;
    }

    /**
     * A null user does nothing; type 5 fills chat code 4 and returns, and other values load the
     * portrait.
     */
    public void shareUserIntroduce(UserIntroduce user, int shareType) {
        if (user != null) {
            if (shareType == 5) {
                CommonShareChatInfo shareChatInfo = new CommonShareChatInfo();
                shareChatInfo.shareId = user.userId;
                shareChatInfo.title = user.nickName;
                ClassifyManager classifyManager = new ClassifyManager(activity);
                // userType 2 describes the user by categoryList, and every other userType by
                // interestList; both are passed as raw Lists to ClassifyManager.
                if (user.userType == 2) {
                    shareChatInfo.desc = classifyManager.getCategoryNames((List) user.categoryList);
                } else {
                    shareChatInfo.desc = classifyManager.getCategoryNames((List) user.interestList);
                }
                shareChatInfo.url = user.portrait;
                // userType is copied so the share screen gets the same value that chose the
                // description source.
                shareChatInfo.userType = user.userType;
                LogUtil.info(TAG, "----->userType:" + user.userType);
                shareChatInfo.shareType = 4;
                IntentNavigator.getInstance().openShareMain(activity, shareChatInfo);
                return;
            }
            try {
                ImageLoader.INSTANCE.loadBitmap(activity, user.portrait,
                        (bitmap) -> {
                            shareUserIntroduceWithImage(user, shareType, bitmap);
                        }, false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The link is built from artId through getPathUrl, not from userId.
     */
    private void shareUserIntroduceWithImage(UserIntroduce user, int shareType, Bitmap bitmap) {
        String shareTitle = activity.getString(R.string.share_teacher_title, user.nickName);
        String shareDesc = AppUtils.truncateDefault(user.introduction);
        shareOnUiThreadByType(shareTitle, shareDesc, getPathUrl(user.artId), bitmap,
                user.portrait, shareType);
    }

    /**
     * Appends the id directly to the site root, so it yields a link for any int, including 0 or
     * negatives.
     */
    public String getPathUrl(int artId) {
        return "https://www.app-site.example/" + artId;
    }

    /**
     * A null newsInfo does nothing; type 5 uses chat code 7 and puts source in the description
     * slot.
     */
    public void shareNews(NewsInfo newsInfo, int shareType) {
        if (newsInfo != null) {
            if (shareType == 5) {
                CommonShareChatInfo shareChatInfo = new CommonShareChatInfo();
                shareChatInfo.shareId = newsInfo.id;
                shareChatInfo.title = newsInfo.title;
                shareChatInfo.desc = newsInfo.source;
                shareChatInfo.url = newsInfo.cover;
                shareChatInfo.shareType = 7;
                IntentNavigator.getInstance().openShareMain(activity, shareChatInfo);
            } else {
                try {
                    ImageLoader.INSTANCE.loadBitmap(activity, newsInfo.cover,
                            (bitmap) -> {
                                shareNewsWithImage(newsInfo, shareType, bitmap);
                            }, false);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    private void shareNewsWithImage(NewsInfo newsInfo, int shareType, Bitmap bitmap) {
        // Only the title is truncated; the content goes out at full length unless it is empty,
        // when the generic title replaces it.
        String shareTitle = AppUtils.truncateDefault(newsInfo.title);
        String content = newsInfo.content;
        String shareContent = TextUtils.isEmpty(content) ?
                activity.getString(R.string.share_friend_msg_title) : content;
        shareOnUiThreadByType(shareTitle, shareContent, getNewsShareUrl(newsInfo), bitmap,
                newsInfo.cover, shareType);
    }

    /**
     * Unlike the other link builders this one accepts null and returns an empty string for it.
     */
    public String getNewsShareUrl(NewsInfo newsInfo) {
        if (newsInfo != null) {
            return "http://information.app-site.example/index.html?information_id=" + newsInfo.id;
        }
        return "";
    }

    /**
     * imgs must hold at least one entry, since both branches read imgs.get(0); in the type 5
     * branch that read is outside any try, so a failure there reaches the caller.
     */
    public void shareAuctionDetail(AuctionDetailInfo auctionDetailInfo, int shareType) {
        if (auctionDetailInfo != null) {
            if (shareType == 5) {
                CommonShareChatInfo shareChatInfo = new CommonShareChatInfo();
                shareChatInfo.shareId = auctionDetailInfo.id;
                shareChatInfo.title = auctionDetailInfo.title;
                shareChatInfo.desc = auctionDetailInfo.authorName;
                shareChatInfo.url = auctionDetailInfo.imgs.get(0);
                shareChatInfo.shareType = 3;
                IntentNavigator.getInstance().openShareMain(activity, shareChatInfo);
            } else {
                try {
                    // This load passes true as its last flag, like the works-gallery load, while
                    // most other loads pass false.
                    ImageLoader.INSTANCE.loadBitmap(activity, auctionDetailInfo.imgs.get(0),
                            (bitmap) -> {
                                shareAuctionDetailWithImage(auctionDetailInfo, shareType, bitmap);
                            }, true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    private void shareAuctionDetailWithImage(AuctionDetailInfo auctionDetailInfo, int shareType,
                                             Bitmap bitmap) {
        // The title is formatted with authorName only; the description is a fixed resource string
        // regardless of the auction.
        String shareTitle = activity.getString(R.string.share_auction_title, auctionDetailInfo.authorName);
        String shareContent = activity.getString(R.string.share_auction_desc);
        String url = getAuctionShareUrl(auctionDetailInfo);
        String thumbUrl = "";
        ArrayList<String> imgList = auctionDetailInfo.imgs;
        if (imgList != null && imgList.size() > 0) {
            thumbUrl = imgList.get(0);
        } else {
            LogUtil.error(TAG, "----->imgList null ");
        }
        shareOnUiThreadByType(shareTitle, shareContent, url, bitmap, thumbUrl, shareType);
    }

    public String getAuctionShareUrl(AuctionDetailInfo auctionDetailInfo) {
        return "https://www.app-site.example/share/auction_detail/auction_id/" + auctionDetailInfo.id;
    }

    /**
     * Type 5 uses chat code 6 and sets no desc, so the share screen gets only id, title and cover.
     */
    public void shareAuctionSession(AuctionSessionInfo auctionSessionInfo, int shareType) {
        if (auctionSessionInfo != null) {
            if (shareType == 5) {
                CommonShareChatInfo shareChatInfo = new CommonShareChatInfo();
                shareChatInfo.shareId = auctionSessionInfo.id;
                shareChatInfo.title = auctionSessionInfo.title;
                shareChatInfo.url = auctionSessionInfo.cover;
                shareChatInfo.shareType = 6;
                IntentNavigator.getInstance().openShareMain(activity, shareChatInfo);
            } else {
                try {
                    ImageLoader.INSTANCE.loadBitmap(activity, auctionSessionInfo.cover,
                            (bitmap) -> {
                                shareAuctionSessionWithImage(auctionSessionInfo, shareType, bitmap);
                            }, false);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    private void shareAuctionSessionWithImage(AuctionSessionInfo auctionSessionInfo,
                                              int shareType, Bitmap bitmap) {
        String shareDesc = activity.getString(R.string.share_friend_msg_title);
        // The session title is passed as-is, without truncateDefault, with the generic message as
        // description.
        shareOnUiThreadByType(auctionSessionInfo.title, shareDesc, getSessionShareUrl(auctionSessionInfo),
                bitmap, auctionSessionInfo.cover, shareType);
    }

    public String getSessionShareUrl(AuctionSessionInfo auctionSessionInfo) {
        return "https://www.app-site.example/share/ShareSpecial?special_id=" + auctionSessionInfo.id;
    }

    /**
     * Besides the type 5 chat branch (code 1), type 6 draws and saves a poster instead of sending
     * anything to a share client.
     */
    public void shareWorks(WorksInfo worksInfo, int shareType, boolean isCurrentUser) {
        if (worksInfo != null) {
            if (shareType == 5) {
                CommonShareChatInfo shareChatInfo = new CommonShareChatInfo();
                shareChatInfo.shareId = worksInfo.worksId;
                shareChatInfo.title = worksInfo.title;
                shareChatInfo.desc = worksInfo.authorName;
                shareChatInfo.url = worksInfo.cover;
                shareChatInfo.shareType = 1;
                IntentNavigator.getInstance().openShareMain(activity, shareChatInfo);
            } else if (shareType == 6) {
                shareWorksPoster(worksInfo);
            } else {
                try {
                    ImageLoader.INSTANCE.loadBitmap(activity, worksInfo.cover,
                            (bitmap) -> {
                                shareWorksWithImage(isCurrentUser, worksInfo, shareType, bitmap);
                            }, false);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    private void shareWorksWithImage(boolean isCurrentUser, WorksInfo worksInfo, int shareType, Bitmap bitmap) {
        String shareTitle;
        // For the current user's own works the title format takes only the title; for anyone else
        // it also takes authorName.
        if (isCurrentUser) {
            shareTitle = activity.getString(R.string.share_my_works_title,
                    worksInfo.title);
        } else {
            shareTitle = activity.getString(R.string.share_works_title,
                    worksInfo.title, worksInfo.authorName);
        }
        String content = AppUtils.truncateDefault(worksInfo.introduction);
        String shareContent = TextUtils.isEmpty(content) ?
                activity.getString(R.string.share_friend_msg_title) : content;
        shareOnUiThreadByType(shareTitle, shareContent, getWorksShareUrl(worksInfo),
                bitmap, worksInfo.cover, shareType);
    }

    /**
     * A null worksInfo does nothing; otherwise the poster is drawn in the image callback once the
     * cover is loaded.
     */
    public void shareWorksPoster(WorksInfo worksInfo) {
        if (worksInfo != null) {
            try {
                ImageLoader.INSTANCE.loadBitmap(activity, worksInfo.cover,
                        (bitmap) -> {
                            drawWorksPoster(worksInfo, bitmap);
                        }, false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Lays out the poster in pixels: a 225 px top band with the logo, the cover box, then an info
     * band holding title, author, QR image and hint; band sizes depend on the cover's orientation.
     */
    private void drawWorksPoster(WorksInfo worksInfo, Bitmap coverBitmap) {
        int posterWidth;
        int posterHeight;
        final int cardPadding = 45;
        final int topPadding = 66;
        int topHeight = 225;
        int qrTopPadding = 45;
        int qrSize = 150;
        int qrHintSpace = 30;
        boolean horizontalCover;
        int contentWidth;
        int contentHeight;

        // The parsed size is treated as width then height, and both entries are divisors below, so
        // they must be non-zero.
        int[] sizeArray = AppUtils.parseImageSize(worksInfo.cover);
        // Width greater than 1.5 times height counts as horizontal; for example 1200x600 gives
        // 2400 > 1800, horizontal, while 600x900 gives 1200 > 2700, false, vertical.
        horizontalCover = sizeArray[0] * 2 > sizeArray[1] * 3;
        if (horizontalCover) {
            contentHeight = 840;
            // Horizontal covers are fixed to 840 px high: 1200x600 gives contentWidth 1680, a
            // poster 1770 wide and 225 + 840 + 285 = 1350 high.
            contentWidth = 840 * sizeArray[0] / sizeArray[1];
            int infoHeight = 285;
            posterWidth = contentWidth + cardPadding * 2;
            posterHeight = topHeight + contentHeight + infoHeight;
        } else {
            contentWidth = 1035;
            // Vertical covers are fixed to 1035 px wide: 600x900 gives 931500 / 600 = 1552 after
            // integer division, so the poster is 1125 by 225 + 1552 + 510 = 2287.
            contentHeight = 1035 * sizeArray[1] / sizeArray[0];
            int infoHeight = 510;
            posterWidth = contentWidth + cardPadding * 2;
            posterHeight = topHeight + contentHeight + infoHeight;
        }

        // RGB_565 has no alpha channel, so the gray fill becomes the opaque background for
        // everything drawn later.
        Bitmap cardBitmap = Bitmap.createBitmap(posterWidth, posterHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(cardBitmap);
        canvas.drawColor(ContextCompat.getColor(activity, R.color.base_gray_bg_color));

        Bitmap logoBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.works_cover_logo);
        int logoWidth = 282;
        int logoHeight = 93;
        // Centers the 282 px logo horizontally; a 1125 px poster gives logoLeft 421.
        int logoLeft = (posterWidth - logoWidth) / 2;
        // Despite its name, this rect is the destination; the null source rect draws the whole
        // logo scaled into 282x93 at y 66.
        Rect srcLogoRect = new Rect(logoLeft, topPadding, logoLeft + logoWidth, topPadding + logoHeight);
        canvas.drawBitmap(logoBitmap, null, srcLogoRect, null);
        if (!logoBitmap.isRecycled()) {
            logoBitmap.recycle();
        }

        // The whole cover bitmap is stretched into this box, so its aspect follows the size parsed
        // from the address rather than the loaded bitmap.
        RectF dstCoverRect = new RectF(cardPadding, topHeight, contentWidth + cardPadding, topHeight + contentHeight);
        canvas.drawBitmap(coverBitmap, null, dstCoverRect, null);

        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);

        // draw works title
        int titleSize = 48;
        int textLeft = cardPadding;
        int textMargin = 60;
        paint.setTextSize(titleSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // ascent is negative, so descent minus ascent is the full line height used to step
        // baselines down.
        float titleFontHeight = paint.getFontMetrics().descent - paint.getFontMetrics().ascent;
        LogUtil.info(TAG, "----->titleFontHeight:" + titleFontHeight);
        // Baseline of the title: 60 px below the cover's bottom edge plus one title line height.
        float titleY = topHeight + contentHeight + textMargin + titleFontHeight;
        canvas.drawText(worksInfo.title, textLeft, titleY, paint);

        // draw works author
        int authorSize = 42;
        int authorMargin = 30;
        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextSize(authorSize);
        float authorFontHeight = paint.getFontMetrics().descent - paint.getFontMetrics().ascent;
        LogUtil.info(TAG, "----->authorFontHeight:" + authorFontHeight);
        // The author baseline sits one author line height plus 30 px below the title baseline.
        float authorY = titleY + authorFontHeight + authorMargin;
        String workAuthor = "作者：" + worksInfo.authorName;
        canvas.drawText(workAuthor, textLeft, authorY, paint);

        // a vertical cover gets a line under the author name
        int lineY = 0;
        if (!horizontalCover) {
            Rect authorBoundRect = new Rect();
            // Measures the author text so the line under it spans exactly its width, from textLeft
            // to authorWidth plus the padding.
            paint.getTextBounds(workAuthor, 0, workAuthor.length(), authorBoundRect);
            int authorWidth = authorBoundRect.width();
            // lineY is read only on the vertical path, where it also sets where the QR image
            // starts; horizontal covers leave it at 0.
            lineY = (int) (authorY + qrTopPadding);
            canvas.drawLine(textLeft, lineY, authorWidth + cardPadding, lineY + 1, paint);
        }

        // draw qr image
        Bitmap qrBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.app_qr);
        int qrLeft = cardPadding;
        if (horizontalCover) {
            // On horizontal covers the QR moves to the right edge, inset by the card padding;
            // vertical covers keep it at the left padding.
            qrLeft = posterWidth - cardPadding - qrSize;
        }
        int qrTop;
        if (horizontalCover) {
            // Centers the 150 px QR in the 285 px horizontal info band: for a 1350 px poster, 1350
            // - 285 + 67 = 1132.
            qrTop = posterHeight - 285 + (285 - qrSize) / 2;
        } else {
            // On vertical covers the QR starts 45 px below the divider line.
            qrTop = lineY + qrTopPadding;
        }
        RectF qrRect = new RectF(qrLeft, qrTop, qrLeft + qrSize, qrTop + qrSize);
        canvas.drawBitmap(qrBitmap, null, qrRect, null);
        if (!qrBitmap.isRecycled()) {
            qrBitmap.recycle();
        }

        // draw qr hint
        int qrHintSize = 36;
        paint.setTextSize(qrHintSize);
        // Gray is set on the shared paint, so it also colours the StaticLayout text drawn below.
        paint.setColor(activity.getResources().getColor(R.color.text_color_gray));

        if (horizontalCover) {
            // Right alignment makes the hint end at qrHintLeft, to the left of the QR, instead of
            // starting there.
            paint.setTextAlign(Paint.Align.RIGHT);
        }

        String qrHintText = activity.getString(R.string.works_detail_share_qr_hint);
        // The hint resource is split on newlines only to measure its first row; the layout below
        // still gets the full text with its line breaks.
        String[] rowHintStr = qrHintText.split("\\n");
        LogUtil.info(TAG, "----->rowHintStr[0]:" + rowHintStr[0]);
        Rect qrHintBoundsRect = new Rect();
        paint.getTextBounds(rowHintStr[0], 0, rowHintStr[0].length(), qrHintBoundsRect);
        int qrHintWidth = qrHintBoundsRect.width();

        int qrHintLeft;
        if (horizontalCover) {
            // Horizontal: the hint's anchor is 30 px left of the QR; vertical: 30 px right of the
            // QR's right edge.
            qrHintLeft = qrLeft - qrHintSpace;
        } else {
            qrHintLeft = (int) (qrRect.right + qrHintSpace);
        }
        // the hint ends just above the bottom edge of the qr image
        canvas.translate(qrHintLeft, qrTop + qrSize - qrHintBoundsRect.height() * 2 - 15.0F);
        // Twice the first row's width is the wrap width, so a longer row still fits before
        // wrapping; the canvas was translated just before and is not restored, as nothing is drawn
        // after it.
        StaticLayout layout = new StaticLayout(qrHintText, paint, qrHintWidth * 2,
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, false);
        layout.draw(canvas);

        // This poster is saved to the device through BitmapUtils rather than handed to a share
        // client, so no shareType reaches this method.
        BitmapUtils.saveBitmapAsJpg(activity, cardBitmap);
    }

    /**
     * worksInfo must be non-null; the link uses worksId on the works-detail path.
     */
    public String getWorksShareUrl(WorksInfo worksInfo) {
        return "https://www.app-site.example/share/works_detail/works_id/" + worksInfo.worksId;
    }

    /**
     * The url argument is handed to getWorksUrl, where it is appended as a works id.
     */
    public void shareRecommendWorks(String url, int shareType) {
        try {
            String title = activity.getString(R.string.share_recommend_works_title);
            String desc = activity.getString(R.string.share_friend_msg_title);
            // The bundled recommend image is the bitmap for wxApi and weiboShare, while qqShare
            // gets the fixed remote address.
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.mkd_recommend);
            final String shareUrl = getWorksUrl(url);
            String icon = "http://static.app-site.example/apk_product/app-recommend.jpg";
            shareOnUiThreadByType(title, desc, shareUrl, bitmap, icon, shareType);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same path as getWorksShareUrl but built from a raw string id, so a null argument becomes the
     * text "null".
     */
    public String getWorksUrl(String worksId) {
        return "https://www.app-site.example/share/works_detail/works_id/" + worksId;
    }

    /**
     * A null videoDetailInfo does nothing; type 5 uses chat code 8 with videoIntroduction as
     * description.
     */
    public void shareVideo(VideoDetailInfo videoDetailInfo, int shareType) {
        if (videoDetailInfo != null) {
            if (shareType == 5) {
                CommonShareChatInfo shareChatInfo = new CommonShareChatInfo();
                shareChatInfo.shareId = videoDetailInfo.id;
                shareChatInfo.title = videoDetailInfo.title;
                shareChatInfo.desc = videoDetailInfo.videoIntroduction;
                shareChatInfo.url = videoDetailInfo.cover;
                shareChatInfo.shareType = 8;
                IntentNavigator.getInstance().openShareMain(activity, shareChatInfo);
            } else {
                try {
                    ImageLoader.INSTANCE.loadBitmap(activity, videoDetailInfo.cover,
                            (bitmap) -> {
                                shareVideoWithImage(videoDetailInfo, shareType, bitmap);
                            }, false);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Goes through shareOnUiThread, so type 0 reaches wxApi.shareVideo; the title is untruncated
     * and only the introduction is truncated.
     */
    private void shareVideoWithImage(VideoDetailInfo videoDetailInfo, int shareType, Bitmap bitmap) {
        String shareDesc = AppUtils.truncateDefault(videoDetailInfo.videoIntroduction);
        shareOnUiThread(videoDetailInfo.title, shareDesc, getVideoShareUrl(videoDetailInfo),
                bitmap, videoDetailInfo.cover, shareType);
    }

    public String getVideoShareUrl(VideoDetailInfo videoDetailInfo) {
        return "https://www.app-site.example/share/ShareVideo?video_series_id=" + videoDetailInfo.id;
    }

    /**
     * userId becomes the user_id of the gallery link.
     */
    public void shareWorksGallery(String userId, WorksGalleryInfo worksGalleryInfo, int shareType) {
        if (worksGalleryInfo != null) {
            // Type 5 has no chat branch here, so it does nothing; other values load the cover with
            // the loader's last flag set to true.
            if (shareType != 5) {
                try {
                    ImageLoader.INSTANCE.loadBitmap(activity, worksGalleryInfo.cover,
                            (bitmap) -> {
                                shareWorksGalleryWithImage(worksGalleryInfo, userId,
                                        shareType, bitmap);
                            }, true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    private void shareWorksGalleryWithImage(WorksGalleryInfo worksGalleryInfo, String userId,
                                            int shareType, Bitmap bitmap) {
        // The title is a fixed label with the gallery title in square brackets; a null title shows
        // as "null".
        String shareTitle = "作品集 - [" + worksGalleryInfo.title + "]";
        String shareDesc = activity.getString(R.string.share_friend_msg_title);
        String shareUrl = getWorksGalleryShareUrl(userId, worksGalleryInfo);
        String iconUrl = worksGalleryInfo.cover;
        shareOnUiThreadByType(shareTitle, shareDesc, shareUrl, bitmap,
                iconUrl, shareType);
    }

    public String getWorksGalleryShareUrl(String userId, WorksGalleryInfo worksGalleryInfo) {
        // String.format renders a null userId or gallery id as the text "null" inside the link.
        return String.format("https://www.app-site.example/share/ShareGatherWorksList?user_id=%s&gather_id=%s",
                userId, worksGalleryInfo.worksGalleryId);
    }

    /**
     * Type 5 uses chat code 0 with sample and font name as title; other values load the cover and
     * draw a poster that is then shared as a file.
     */
    public void shareWord(WordInfo wordInfo, int shareType) {
        if (wordInfo != null) {
            if (shareType == 5) {
                CommonShareChatInfo shareChatInfo = new CommonShareChatInfo();
                shareChatInfo.shareId = wordInfo.id;
                WordPrefs wordPrefs = new WordPrefs();
                // The font name comes from WordPrefs for wordType and is joined to the sample with
                // a middle dot.
                String fontName = wordPrefs.getFontName(activity, wordInfo.wordType);
                shareChatInfo.title = wordInfo.sample + " · " + fontName;
                shareChatInfo.desc = activity.getString(R.string.word_home_cards_author,
                        wordInfo.author);
                shareChatInfo.url = wordInfo.cover;
                shareChatInfo.shareType = 0;
                IntentNavigator.getInstance().openShareMain(activity, shareChatInfo);
            } else {
                try {
                    ImageLoader.INSTANCE.loadBitmap(activity, wordInfo.cover,
                            (bitmap) -> {
                                drawWordPoster(wordInfo, shareType, bitmap);
                            }, false);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Fixed 750x1070 poster: a 750 px square cover at the top, then a 320 px red band with text,
     * logo, hint and QR.
     */
    private void drawWordPoster(WordInfo wordInfo, int shareType, Bitmap coverBitmap) {
        int posterWidth = 750;
        int posterHeight = 1070;
        int titleMargin = 50;
        int classifyMargin = 30;
        int authorMargin = 25;
        int textLeft = 30;
        int logoSize = 30;
        Bitmap cardBitmap = Bitmap.createBitmap(posterWidth, posterHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(cardBitmap);
        canvas.drawColor(Color.WHITE);

        // The cover is stretched into the top 750x750 square whatever the loaded bitmap's shape.
        RectF dstCoverRect = new RectF(0, 0, posterWidth, posterWidth);
        canvas.drawBitmap(coverBitmap, null, dstCoverRect, null);

        Paint redPaint = new Paint();
        redPaint.setStyle(Paint.Style.FILL);
        redPaint.setColor(activity.getResources().getColor(R.color.base_red));
        // The red band starts at y 750, the square's bottom edge, and runs to the poster bottom.
        canvas.drawRect(0, posterWidth, posterWidth, posterHeight, redPaint);

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);

        int titleSize = 36;
        textPaint.setTextSize(titleSize);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        float titleFontHeight = textPaint.getFontMetrics().descent - textPaint.getFontMetrics().ascent;
        LogUtil.info(TAG, "----->titleFontHeight:" + titleFontHeight);
        // The title baseline is 750 plus one bold line height plus 50 px.
        float titleY = posterWidth + titleFontHeight + titleMargin;
        String worksTitle = "【" + wordInfo.sample + "】";
        canvas.drawText(worksTitle, textLeft, titleY, textPaint);

        textPaint.setTypeface(Typeface.DEFAULT);
        int normalTextSize = 28;
        textPaint.setTextSize(normalTextSize);
        float normalFontHeight = textPaint.getFontMetrics().descent - textPaint.getFontMetrics().ascent;
        LogUtil.info(TAG, "----->normalFontHeight:" + normalFontHeight);

        String wordClassify = new WordPrefs().getFontName(activity, wordInfo.wordType);
        String classifyHint = activity.getString(R.string.word_home_cards_classify, wordClassify);
        // The classify baseline is one normal line height plus 30 px below the title, and the
        // author line follows 25 px further down.
        float classifyY = classifyHint == null ? 0 : titleY + normalFontHeight + classifyMargin;
        canvas.drawText(classifyHint, textLeft, classifyY, textPaint);

        String authorHint = activity.getString(R.string.word_home_cards_author, wordInfo.author);
        float authorY = classifyY + normalFontHeight + authorMargin;
        canvas.drawText(authorHint, textLeft, authorY, textPaint);

        // draw logo
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The icon is decoded at a quarter of its width and height, as it is only drawn into a 30
        // px square.
        options.inSampleSize = 4;
        Bitmap logoBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.app_icon, options);
        int margin = 40;
        // The logo row starts 40 px below the author baseline; the hints and QR are placed from
        // this value.
        float logoTop = authorY + margin;
        RectF dstLogoRect = new RectF(textLeft, logoTop, logoSize + textLeft, logoTop + logoSize);
        canvas.drawBitmap(logoBitmap, null, dstLogoRect, null);
        if (!logoBitmap.isRecycled()) {
            logoBitmap.recycle();
        }

        int smallTextSize = 24;
        textPaint.setTextSize(smallTextSize);
        float smallFontHeight = textPaint.getFontMetrics().descent - textPaint.getFontMetrics().ascent;
        String logoHint = activity.getString(R.string.word_share_logo_hint);
        // The logo hint baseline is one small line height below logoTop, starting 10 px right of
        // the logo at x 70.
        float logoHintY = smallFontHeight + logoTop;
        int logoHintX = logoSize + textLeft + 10;
        canvas.drawText(logoHint, logoHintX, logoHintY, textPaint);

        String qrHint = activity.getString(R.string.word_share_qr_hint);
        Rect boundsRect = new Rect();
        textPaint.getTextBounds(qrHint, 0, qrHint.length(),
                boundsRect);
        int qrHintWidth = boundsRect.width();
        // Right-aligns the QR hint by hand: a 200 px wide hint starts at 750 - 30 - 200 = 520,
        // sharing the logo hint's baseline.
        int qrHintX = posterWidth - textLeft - qrHintWidth;
        canvas.drawText(qrHint, qrHintX, logoHintY, textPaint);

        int qrSize = 156;
        Bitmap qrBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.app_qr);
        int qrHintPadding = 20;
        // Centers the QR over the hint: a 200 px hint is centered at 620, and qrLeft 720 - 178 =
        // 542 puts the 156 px QR's center there too.
        int qrLeft = posterWidth - textLeft - (qrHintWidth + qrSize) / 2;
        // The QR is drawn at its decoded size with its bottom 20 px above logoTop, so qrSize only
        // positions it and does not scale it.
        canvas.drawBitmap(qrBitmap, qrLeft, logoTop - qrHintPadding - qrSize, null);
        if (!qrBitmap.isRecycled()) {
            qrBitmap.recycle();
        }

        // word.jpg is the same file name the other word posters use, so each poster overwrites the
        // last; sharing happens only if the write reports success.
        String savePath = FileStorage.getImagePath() + "word.jpg";
        if (FileStorage.writeFile(savePath, BitmapUtils.bitmapToBytes(cardBitmap))) {
            shareImageByPlatform(savePath, shareType);
        }
    }

    /**
     * Draws on the calling thread with App.getContext() for resources and shares the result from a
     * file, without loading any remote image.
     */
    public void shareAllWordsPoster(int shareType) {
        Context context = App.getContext();
        int posterWidth = 750;
        int posterHeight = 1224;
        Bitmap cardBitmap = Bitmap.createBitmap(posterWidth, posterHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(cardBitmap);
        canvas.drawColor(context.getResources().getColor(R.color.base_red));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inScaled off, images decode at their stored pixel size without density scaling
        // before being drawn into fixed rects.
        options.inScaled = false;
        Bitmap textBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.word_share_all_top_text, options);
        int textWidth = 418;
        int textHeight = 140;
        // Centers the 418 px top text image: (750 - 418) / 2 = 166.
        int textLeft = (posterWidth - textWidth) / 2;
        int textTop = 90;
        RectF textRectF = new RectF(textLeft, textTop, textLeft + textWidth, textTop + textHeight);
        canvas.drawBitmap(textBitmap, null, textRectF, null);

        if (!textBitmap.isRecycled()) {
            textBitmap.recycle();
        }

        Bitmap fontBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.word_share_all_font, options);
        int fontWidth = 550;
        int fontHeight = 550;
        // The 550 px font image is centered at x 100 and spans y 250 to 800.
        int fontLeft = (posterWidth - fontWidth) / 2;
        int fontTop = 250;
        RectF fontRectF = new RectF(fontLeft, fontTop, fontLeft + fontWidth, fontTop + fontHeight);
        canvas.drawBitmap(fontBitmap, null, fontRectF, null);

        if (!fontBitmap.isRecycled()) {
            fontBitmap.recycle();
        }

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        int textSize = 28;
        textPaint.setTextSize(textSize);
        float textHeight2 = textPaint.getFontMetrics().descent - textPaint.getFontMetrics().ascent;
        // These lines are drawn centered at x 375 because the paint is center-aligned; the second
        // baseline is 10 px plus one line height below the first.
        canvas.drawText("艺术家们齐参与，建立当代书法字典", posterWidth / 2, 865, textPaint);
        canvas.drawText("\"自出新意，不践古人\"", posterWidth / 2, 875 + textHeight2, textPaint);

        Paint whitePaint = new Paint();
        whitePaint.setStyle(Paint.Style.FILL);
        whitePaint.setColor(Color.WHITE);
        // The white band from y 950 covers the rest of the 1224 px poster, behind the invitation
        // text, logo and QR.
        canvas.drawRect(0, 950, posterWidth, posterHeight, whitePaint);

        textPaint.setColor(context.getResources().getColor(R.color.text_color_gray));
        textPaint.setTextAlign(Paint.Align.LEFT);
        int textLeft2 = 30;
        int textKs = 100;
        float textMarginY = 6;
        // The first invitation baseline is 950 plus one line height plus 100 px; the second
        // follows one line height plus 6 px lower.
        float textY = 950 + textHeight2 + textKs;
        canvas.drawText("我在书艺坊发现了字库功能，", textLeft2, textY, textPaint);
        canvas.drawText("想邀请您一起来写字入库。", textLeft2, textY + textHeight2 + textMarginY, textPaint);

        int logoLen = textLeft2;
        BitmapFactory.Options logoOptions = new BitmapFactory.Options();
        logoOptions.inSampleSize = 4;
        logoOptions.inScaled = false;
        Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon, options);
        // logoLen doubles as margin and size: the 30 px logo sits 30 px from the left and bottom,
        // at y 1164 to 1194.
        float logoTop = posterHeight - logoLen - logoLen;
        RectF dstLogoRect = new RectF(textLeft2, logoTop, logoLen + textLeft2, posterHeight - logoLen);
        canvas.drawBitmap(logoBitmap, null, dstLogoRect, null);

        if (!logoBitmap.isRecycled()) {
            logoBitmap.recycle();
        }

        textPaint.setColor(Color.BLACK);
        int smallTextSize = 24;
        textPaint.setTextSize(smallTextSize);
        float smallFontHeight = textPaint.getFontMetrics().descent - textPaint.getFontMetrics().ascent;
        String logoHint = context.getString(R.string.word_share_logo_hint);
        float logoHintY = smallFontHeight + logoTop;
        int logoHintX = logoLen + textLeft2 + 10;
        canvas.drawText(logoHint, logoHintX, logoHintY, textPaint);

        String qrHint = context.getString(R.string.word_share_qr_hint);
        Rect boundsRect = new Rect();
        textPaint.getTextBounds(qrHint, 0, qrHint.length(),
                boundsRect);
        int qrHintWidth = boundsRect.width();
        // Same right-aligned hint and centered QR placement as the single word poster, measured
        // here with the 24 px paint.
        int qrHintX = posterWidth - textLeft2 - qrHintWidth;
        canvas.drawText(qrHint, qrHintX, logoHintY, textPaint);

        int qrSize = 156;
        Bitmap qrBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_qr);
        int qrHintPadding = 20;
        int qrLeft = posterWidth - textLeft2 - (qrHintWidth + qrSize) / 2;
        canvas.drawBitmap(qrBitmap, qrLeft, logoTop - qrHintPadding - qrSize, null);
        if (!qrBitmap.isRecycled()) {
            qrBitmap.recycle();
        }

        String savePath = FileStorage.getImagePath() + "word.jpg";
        if (FileStorage.writeFile(savePath, BitmapUtils.bitmapToBytes(cardBitmap))) {
            shareImageByPlatform(savePath, shareType);
        }
    }

    /**
     * Type 5 sends a chat payload with code 9 and no id or image; other values draw a poster
     * synchronously and share it from a file.
     */
    public void shareSingleWord(String word, int wordType, int shareType) {
        if (shareType == 5) {
            CommonShareChatInfo shareChatInfo = new CommonShareChatInfo();
            WordPrefs wordPrefs = new WordPrefs();
            String fontName = wordPrefs.getFontName(activity, wordType);
            // The title joins a fixed prefix, the requested word and the font name for wordType.
            shareChatInfo.title = "求字" + " | " + word + " · " + fontName;
            shareChatInfo.desc = "求大神赐墨，写字入库！";
            shareChatInfo.shareType = 9;
            IntentNavigator.getInstance().openShareMain(activity, shareChatInfo);
        } else {
            int posterWidth = 750;
            int posterHeight = 1070;
            Bitmap cardBitmap = Bitmap.createBitmap(posterWidth, posterHeight, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(cardBitmap);
            canvas.drawColor(activity.getResources().getColor(R.color.base_red));

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;
            Bitmap textBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.word_share_single_right_text, options);
            int textWidth = 60;
            int textHeight = 296;
            int textLeft = 640;
            int textTop = 80;
            // The vertical text image fills a 60x296 rect at x 640 to 700, y 80 to 376.
            RectF textRectF = new RectF(textLeft, textTop, textLeft + textWidth, textTop + textHeight);
            canvas.drawBitmap(textBitmap, null, textRectF, null);

            if (!textBitmap.isRecycled()) {
                textBitmap.recycle();
            }

            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextAlign(Paint.Align.CENTER);
            int textSize = 28;
            textPaint.setTextSize(textSize);

            int textKs = 20;
            int smallBaie = 600;
            String appWord = "墨";
            float appWordWidth = textPaint.measureText(appWord);
            // The first column is centered one character width left of x 600; if the character
            // measures 28 px it sits at 572.
            float rightLeft = smallBaie - appWordWidth;
            int startY = 80;

            // two vertical text columns, written right to left
            String[] chatchars = {"请", "您", "写", "下", "\"", word, "\"", "字", "的", "范",
                    "本", "创", "作", "字", "帖", "，"};
            drawLines(chatchars, textPaint, canvas, new Point((int) rightLeft, startY));

            String[] chatchars2 = {"下", "载", "书", "艺", "坊", "A", "P", "P", "即", "可",
                    "写", "字", "入", "库", "。"};
            // The second column sits one character width plus 20 px further left; with a 28 px
            // character that is 572 - 48 = 524.
            drawLines(chatchars2, textPaint, canvas, new Point((int) (rightLeft - appWordWidth - textKs), startY));

            int wordMargin = 55;
            int wordSize = 370;
            Bitmap wordSampleBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.word_share_single_word_sample, options);
            // The 370 px sample box spans 55 to 425 on both axes, so its center is at 240.
            RectF wordSampleRectF = new RectF(wordMargin, wordMargin, wordMargin + wordSize, wordMargin + wordSize);
            canvas.drawBitmap(wordSampleBitmap, null, wordSampleRectF, null);

            if (!wordSampleBitmap.isRecycled()) {
                wordSampleBitmap.recycle();
            }

            int largeWordSize = 218;
            textPaint.setTextSize(largeWordSize);
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setColor(Color.BLACK);
            float wordWidth = textPaint.measureText(word);
            LogUtil.info(TAG, "----->sampleWidth: " + wordWidth);
            // Centers the large word horizontally in the box; a word measuring 200 px starts at 55
            // + 85 = 140.
            float wordLeft = wordMargin + (wordSize - wordWidth) / 2;
            // 240 is the box center; offsetting by half of minus ascent minus descent places the
            // middle of the glyph's ascent-descent span on y 240.
            float wordY = 240 + (0 - textPaint.getFontMetrics().descent - textPaint.getFontMetrics().ascent) / 2;
            canvas.drawText(word, wordLeft, wordY, textPaint);

            // The empty box starts 380 px below the top margin, at 435, and ends at 805, just
            // above the white band at 808.
            int wordEmptyTop = wordMargin + 380;
            Bitmap wordEmptyBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.word_share_single_word_empty, options);
            RectF wordEmptyRectF = new RectF(wordMargin, wordEmptyTop, wordMargin + wordSize, wordEmptyTop + wordSize);
            canvas.drawBitmap(wordEmptyBitmap, null, wordEmptyRectF, null);

            if (!wordEmptyBitmap.isRecycled()) {
                wordEmptyBitmap.recycle();
            }

            int whiteY = 808;
            Paint whitePaint = new Paint();
            whitePaint.setStyle(Paint.Style.FILL);
            whitePaint.setColor(Color.WHITE);
            canvas.drawRect(0, whiteY, posterWidth, posterHeight, whitePaint);

            textPaint.setColor(activity.getResources().getColor(R.color.text_color_gray));
            textPaint.setTextSize(textSize);
            int bottomSt = 100;
            float textHeight2 = textPaint.getFontMetrics().descent - textPaint.getFontMetrics().ascent;
            // The intro baseline is 808 plus one line height plus 100 px; the second line is one
            // line height plus 6 px lower.
            float intTextY = whiteY + textHeight2 + bottomSt;
            int introTextX = 30;
            canvas.drawText("我在书艺坊发现了字库功能，", introTextX, intTextY, textPaint);
            canvas.drawText("想请您赐予墨宝。", introTextX, intTextY + textHeight2 + 6, textPaint);

            int logoLen = introTextX;
            BitmapFactory.Options normalOptions = new BitmapFactory.Options();
            normalOptions.inSampleSize = 4;
            normalOptions.inScaled = false;
            Bitmap logoBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.app_icon, options);
            // The 30 px logo sits 30 px from the left and bottom edges, at y 1010 to 1040.
            float logoTop = posterHeight - logoLen - logoLen;
            RectF dstLogoRect = new RectF(logoLen, logoTop, logoLen + logoLen, posterHeight - logoLen);
            canvas.drawBitmap(logoBitmap, null, dstLogoRect, null);

            if (!logoBitmap.isRecycled()) {
                logoBitmap.recycle();
            }

            textPaint.setColor(Color.BLACK);
            int smallTextSize = 24;
            textPaint.setTextSize(smallTextSize);
            float smallFontHeight = textPaint.getFontMetrics().descent - textPaint.getFontMetrics().ascent;
            String logoHint = activity.getString(R.string.word_share_logo_hint);
            float logoHintY = smallFontHeight + logoTop;
            int logoHintX = logoLen + logoLen + 10;
            canvas.drawText(logoHint, logoHintX, logoHintY, textPaint);

            String qrHint = activity.getString(R.string.word_share_qr_hint);
            Rect boundsRect = new Rect();
            textPaint.getTextBounds(qrHint, 0, qrHint.length(),
                    boundsRect);
            int qrHintWidth = boundsRect.width();
            // Same right-aligned hint and centered QR placement as the other word posters.
            int qrHintX = posterWidth - introTextX - qrHintWidth;
            canvas.drawText(qrHint, qrHintX, logoHintY, textPaint);

            int qrSize = 156;
            Bitmap qrBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.app_qr);
            int qrPadding = 20;
            int qrLeft = posterWidth - introTextX - (qrHintWidth + qrSize) / 2;
            canvas.drawBitmap(qrBitmap, qrLeft, logoTop - qrPadding - qrSize, null);
            if (!qrBitmap.isRecycled()) {
                qrBitmap.recycle();
            }

            // Shares the word.jpg name with the other word posters, so only the latest poster
            // remains in the file.
            String savePath = FileStorage.getImagePath() + "word.jpg";
            if (FileStorage.writeFile(savePath, BitmapUtils.bitmapToBytes(cardBitmap))) {
                shareImageByPlatform(savePath, shareType);
            }
        }
    }

    /**
     * A null bitmap returns at once; otherwise the image is written to qr.jpg and shared only if
     * the write succeeds.
     */
    public void shareQrCode(Bitmap qrCodeBitmap, int shareType) {
        if (qrCodeBitmap == null) {
            return;
        }
        String savePath = FileStorage.getImagePath() + "qr.jpg";
        if (FileStorage.writeFile(savePath, BitmapUtils.bitmapToBytes(qrCodeBitmap))) {
            shareImageByPlatform(savePath, shareType);
        }
    }

    public void savePoetryImage(Bitmap bitmap, int shareType) {
        if (bitmap == null) {
            return;
        }
        // 32 saves the image to the device; any other value writes poetry.jpg, though only 0 to 4
        // are then sent anywhere.
        if (shareType == 32) {
            BitmapUtils.saveBitmapAsJpg(activity, bitmap);
        } else {
            String savePath = FileStorage.getImagePath() + "poetry.jpg";
            if (FileStorage.writeFile(savePath, BitmapUtils.bitmapToBytes(bitmap))) {
                shareImageByPlatform(savePath, shareType);
            }
        }
    }

    /**
     * The description depends on answerNum: 3 gives a message stating three answers, while 0 or a
     * negative count gives an invitation to answer.
     */
    public void shareQuestion(QuestionInfo questionInfo, int shareType) {
        if (questionInfo != null) {
            String title = AppUtils.truncateDefault(questionInfo.title);
            String shareDesc;
            if (questionInfo.answerNum > 0) {
                shareDesc = "共有" + questionInfo.answerNum + "个回答。";
            } else {
                shareDesc = "等你来回答！";
            }
            if (shareType == 5) {
                CommonShareChatInfo shareChatInfo = new CommonShareChatInfo();
                shareChatInfo.shareId = questionInfo.questionId;
                shareChatInfo.title = title;
                shareChatInfo.desc = shareDesc;
                if (questionInfo.images != null && questionInfo.images.size() > 0) {
                    shareChatInfo.url = questionInfo.images.get(0);
                }
                // Chat code 11; url is set only when the question has images.
                shareChatInfo.shareType = 11;
                IntentNavigator.getInstance().openShareMain(activity, shareChatInfo);
            } else {
                // With images, the first one is loaded and shared in the callback; without, the
                // bundled icon and fixed icon address are dispatched right away.
                if (questionInfo.images != null && questionInfo.images.size() > 0) {
                    try {
                        ImageLoader.INSTANCE.loadBitmap(activity, questionInfo.images.get(0),
                                (bitmap) -> {
                                    shareQuestionWithImage(title, shareDesc, questionInfo,
                                            shareType, bitmap);
                                }, false);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.app_icon);
                    String imageUrl = "http://static.app-site.example/apk_product/app-icon.jpg";
                    shareOnUiThreadByType(title, shareDesc, getQuestionShareUrl(questionInfo),
                            bitmap, imageUrl, shareType);
                }
            }
        }
    }

    private void shareQuestionWithImage(String title, String shareDesc, QuestionInfo questionInfo,
                                        int shareType, Bitmap bitmap) {
        // The first image address is read again for qqShare, so images must still hold at least
        // one entry when the callback runs.
        shareOnUiThreadByType(title, shareDesc, getQuestionShareUrl(questionInfo), bitmap,
                questionInfo.images.get(0), shareType);
    }

    public String getQuestionShareUrl(QuestionInfo questionInfo) {
        return "https://www.app-site.example/share/question_detail/question_id/" + questionInfo.questionId;
    }

    public void shareAnswer(String questionTitle, AnswerInfo answerInfo, int shareType) {
        if (answerInfo != null) {
            // Concatenation turns a null questionTitle or authorName into "null" before
            // truncation.
            String title = AppUtils.truncateDefault(questionTitle + "-" + answerInfo.authorName + "的回答");
            // The answer content is used at full length as description, unlike the truncated
            // title.
            String shareDesc = answerInfo.content;
            if (shareType == 5) {
                CommonShareChatInfo shareChatInfo = new CommonShareChatInfo();
                shareChatInfo.shareId = answerInfo.answerId;
                shareChatInfo.title = title;
                shareChatInfo.desc = shareDesc;
                if (answerInfo.images != null && answerInfo.images.size() > 0) {
                    shareChatInfo.url = answerInfo.images.get(0);
                }
                // Chat code 12; url is set only when the answer has images.
                shareChatInfo.shareType = 12;
                IntentNavigator.getInstance().openShareMain(activity, shareChatInfo);
            } else {
                // Same choice as for questions: load the first image when present, otherwise
                // dispatch at once with the bundled icon.
                if (answerInfo.images != null && answerInfo.images.size() > 0) {
                    try {
                        ImageLoader.INSTANCE.loadBitmap(activity, answerInfo.images.get(0),
                                (bitmap) -> {
                                    shareAnswerWithImage(title, shareDesc, answerInfo,
                                            shareType, bitmap);
                                }, false);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.app_icon);
                    String imageUrl = "http://static.app-site.example/apk_product/app-icon.jpg";
                    shareOnUiThreadByType(title, shareDesc, getAnswerShareUrl(answerInfo),
                            bitmap, imageUrl, shareType);
                }
            }
        }
    }

    private void shareAnswerWithImage(String title, String shareDesc,
                                      AnswerInfo answerInfo, int shareType, Bitmap bitmap) {
        shareOnUiThreadByType(title, shareDesc, getAnswerShareUrl(answerInfo), bitmap, answerInfo.images.get(0), shareType);
    }

    public String getAnswerShareUrl(AnswerInfo answerInfo) {
        return "https://www.app-site.example/share/answer_detail/answer_id/" + answerInfo.answerId;
    }

    public void shareMount(MountInfo mountInfo, int shareType) {
        if (mountInfo != null) {
            // The fixed label is prepended before truncateDefault, so it counts toward the
            // truncated length.
            String title = AppUtils.truncateDefault("装裱 | " + mountInfo.name);
            // The four address parts are joined with no separator, and any null part shows as
            // "null".
            String shareDesc = mountInfo.province + mountInfo.city + mountInfo.region + mountInfo.detailAddress;
            if (shareType == 5) {
                CommonShareChatInfo shareChatInfo = new CommonShareChatInfo();
                shareChatInfo.shareId = mountInfo.mountId;
                shareChatInfo.title = title;
                shareChatInfo.desc = shareDesc;
                if (mountInfo.storePicList != null && mountInfo.storePicList.size() > 0) {
                    shareChatInfo.url = mountInfo.storePicList.get(0);
                }
                // Chat code 13; url comes from the first store picture when there is one.
                shareChatInfo.shareType = 13;
                IntentNavigator.getInstance().openShareMain(activity, shareChatInfo);
            } else {
                // Store pictures pick the async path; with none, the bundled icon is shared
                // straight away.
                if (mountInfo.storePicList != null && mountInfo.storePicList.size() > 0) {
                    try {
                        ImageLoader.INSTANCE.loadBitmap(activity, mountInfo.storePicList.get(0),
                                (bitmap) -> {
                                    shareMountWithImage(title, shareDesc, mountInfo,
                                            shareType, bitmap);
                                }, false);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.app_icon);
                    String imageUrl = "http://static.app-site.example/apk_product/app-icon.jpg";
                    shareOnUiThreadByType(title, shareDesc, getMountShareUrl(mountInfo),
                            bitmap, imageUrl, shareType);
                }
            }
        }
    }

    private void shareMountWithImage(String title, String shareDesc,
                                     MountInfo mountInfo, int shareType, Bitmap bitmap) {
        shareOnUiThreadByType(title, shareDesc, getMountShareUrl(mountInfo), bitmap,
                mountInfo.storePicList.get(0), shareType);
    }

    public String getMountShareUrl(MountInfo mountInfo) {
        return "https://www.app-site.example/share/mountingCompanyInfo/id/" + mountInfo.mountId;
    }

    // draws the strings one below another as a vertical column
    private void drawLines(String[] textArray, Paint paint, Canvas canvas, Point startPoint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float top = fontMetrics.top;
        float bottom = fontMetrics.bottom;
        for (int i = 0; i < textArray.length; i++) {
            // Prefixing "" turns a null element into the text "null"; x follows the caller's paint
            // alignment, so with center alignment it is the column center.
            canvas.drawText("" + textArray[i],
                    startPoint.x,
                    startPoint.y + (i + 1) * (-top + bottom),
                    paint);
        }
    }

    /**
     * Values other than 0 to 4 are ignored. Type 4 decodes the saved file back into a Bitmap
     * because weiboShare takes a Bitmap, not a path.
     */
    private void shareImageByPlatform(String savePath, int shareType) {
        // The saved file path goes to wxApi and qqShare; the boolean differs between 0 and 1 and
        // between 2 and 3.
        if (shareType == 0) {
            wxApi.shareLocalImage(savePath, false);
        } else if (shareType == 1) {
            wxApi.shareLocalImage(savePath, true);
        } else if (shareType == 2) {
            qqShare.shareImage(savePath, false, uiListener);
        } else if (shareType == 3) {
            qqShare.shareImage(savePath, true, uiListener);
        } else if (shareType == 4) {
            Bitmap bitmap = BitmapFactory.decodeFile(savePath);
            weiboShare.shareImage(bitmap);
        }
    }

    /**
     * Does nothing if the activity is gone or finishing; runOnUiThread runs the action at once on
     * the UI thread and posts it from any other thread.
     */
    private void shareOnUiThread(String title, String content, String url, Bitmap bitmap,
                                 String imgUrl, int shareType) {
        // The try only covers the guard and posting; when posted, an exception inside the later
        // share call is not caught here.
        try {
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(() -> {
                    shareByPlatform(shareType, title, content, url, bitmap, imgUrl);
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Differs from shareByPlatformFromUi only for type 0, which calls wxApi.shareVideo; reached
     * from video posts and shareVideo.
     */
    private void shareByPlatform(int shareType, String title, String content, String url,
                                 Bitmap bitmap, String imgUrl) {
        if (shareType == 0) {
            wxApi.shareVideo(title, content, url, bitmap, false);
        } else if (shareType == 1) {
            wxApi.shareWebpage(title, content, url, bitmap, true);
        } else if (shareType == 2) {
            // The qqShare targets take imgUrl, while the wxApi and weiboShare targets take the
            // bitmap, so callers supply both.
            qqShare.shareWebPage(title, content, url, imgUrl, false, uiListener);
        } else if (shareType == 3) {
            qqShare.shareWebPage(title, content, url, imgUrl, true, uiListener);
        } else if (shareType == 4) {
            weiboShare.shareWebpage(title, content, url, bitmap);
        }
    }

    /**
     * Same guard and posting as shareOnUiThread, but dispatches through the web-page version for
     * every target.
     */
    private void shareOnUiThreadByType(String title, String content, String url, Bitmap bitmap,
                                       String imgUrl, int shareType) {
        try {
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(() -> {
                    shareByPlatformFromUi(shareType, title, content, url, bitmap, imgUrl);
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Types 0 and 1 both call wxApi.shareWebpage, differing only in the boolean; 2 and 3 do the
     * same for qqShare.
     */
    private void shareByPlatformFromUi(int shareType, String title, String content, String url,
                                       Bitmap bitmap, String imgUrl) {
        if (shareType == 0) {
            wxApi.shareWebpage(title, content, url, bitmap, false);
        } else if (shareType == 1) {
            wxApi.shareWebpage(title, content, url, bitmap, true);
        } else if (shareType == 2) {
            qqShare.shareWebPage(title, content, url, imgUrl, false, uiListener);
        } else if (shareType == 3) {
            qqShare.shareWebPage(title, content, url, imgUrl, true, uiListener);
        } else if (shareType == 4) {
            weiboShare.shareWebpage(title, content, url, bitmap);
        }
    }

    /**
     * A fixed download link that carries the app's package name, shared by shareAppToFriend.
     */
    public String getAppShareUrl() {
        return "http://a.app.qq.com/o/simple.jsp?pkgname=com.midato.wenhuahutong";
    }
}
