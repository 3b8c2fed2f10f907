/*
 * Shows an exhibition's detail page and lets the user comment, reply, like, favorite, share and
 * add the exhibition to the device calendar. initViews registers two local broadcast actions, fits
 * the header under a transparent status bar, fades the header in as the page scrolls, and starts
 * requestDetail. A successful response is kept in detail, copied into the share entity, and turned
 * into stacked section views by bindSections, with the comment section always added last. Comment,
 * reply, like and favorite requests run through swipeHelper and change detail in place before the
 * comment section is rebound. A header broadcast adds a calendar event once both calendar
 * permissions are held, possibly after the permission result comes back.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import io.reactivex.Observable;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.AuthManager;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.utils.LogUtil;
import com.galvinia.mobileen.comm.utils.PermissionUtil;
import com.galvinia.mobileen.comm.utils.StatusBarUtils;
import com.galvinia.mobileen.comm.utils.ToastUtils;
import com.galvinia.mobileen.comm.widget.EmptyView;
import com.galvinia.mobileen.comm.widget.dialog.ShareDialog;
import com.galvinia.mobileen.comm.widget.edit.CommentInputDialog;
import com.galvinia.mobileen.entity.ShareEntity;
import com.galvinia.mobileen.entity.comment.CommentEntity;
import com.galvinia.mobileen.entity.comment.PraisedInfo;
import com.galvinia.mobileen.entity.exhibition.ExhibitionDetailEntity;
import com.galvinia.mobileen.entity.news.NewsFavoriteEntity;
import com.galvinia.mobileen.ui.activity.BaseActivity;
import com.galvinia.mobileen.ui.activity.comment.CommentActionListener;
import com.galvinia.mobileen.ui.activity.comment.CommentDetailsActivity;
import com.galvinia.mobileen.ui.activity.comment.CommentListActivity;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;
import com.dalvoro.frameworkxt.util.UtilDateTime;

import java.util.ArrayList;

/**
 * Takes comment actions through CommentActionListener and the two actions registered in initViews
 * through the broadcast receiver interface; both kinds of callback read and change the shared
 * fields detail, targetId, liked and replyTarget.
 */
public class ActivityExhibitionDetail extends BaseActivity implements CommentActionListener, DalvoRoBroadcastManager.Receiver<Object> {

    /**
     * Content URIs of the system calendar provider: getCalendarId queries the calendars URI, and
     * addCalendarEvent inserts into the events and reminders URIs.
     */
    private static String REMINDERS_URI = "content://com.android.calendar/reminders";

    private static String EVENTS_URI = "content://com.android.calendar/events";

    private static String CALENDARS_URI = "content://com.android.calendar/calendars";

    /**
     * Queries every calendar with no projection or filter and returns the _ID of the first row, or
     * -1 when the resolver gives a null cursor or no rows. The finally block closes the cursor on
     * every path, the early returns included. In this class it is reached only after the calendar
     * permission check in onReceiveDalvoRoBroadcast or onRequestPermissionsResult.
     */
    private static int getCalendarId(Context context) {
        Uri calendarUri = Uri.parse(CALENDARS_URI);
        Cursor cursor = context.getContentResolver().query(calendarUri, null,
                null, null, null);
        try {
            if (cursor == null) { // 没有获得账户

                return -1;
            }
            int count = cursor.getCount();
            // 存在现有账户，取第一个账户的id返回
            if (count > 0) {
                cursor.moveToFirst();
                return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            } else {
                return -1;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Needs a calendar id first, and stops with a toast when getCalendarId returns -1. It then
     * inserts the event with startTime and entTime as DTSTART and DTEND, which the provider reads
     * as epoch milliseconds. Next it inserts a reminder row that points at the new event. The
     * success toast follows the event insert alone, so the outcome of the reminder insert is never
     * shown to the user.
     */
    public void addCalendarEvent(Context context, String title, String description, long startTime, long entTime) {
        int calId = getCalendarId(context);
        if (calId < 0) { // 获取日历账户错误

            ToastUtils.showToast(context, "create account before add calendar");
            return;
        }
        // The plain string keys are the provider's own column names, the same values as the
        // CalendarContract.Events constants used below.
        ContentValues event = new ContentValues();
        event.put("title", title);
        event.put("description", description);
        // 插入账户id
        event.put("calendar_id", calId);
        event.put(CalendarContract.Events.DTSTART, startTime);
        event.put(CalendarContract.Events.DTEND, entTime);
        // HAS_ALARM marks the event as having reminders, which matches the reminder row inserted
        // after it.
        event.put(CalendarContract.Events.HAS_ALARM, 1);// 是否有提醒

        //这个是时区，必须有
        event.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");
        //插入事件
        Uri newEvent = context.getContentResolver().insert(Uri.parse(EVENTS_URI), event);
        if (newEvent == null) {// 添加日历事件失败

            ToastUtils.showToast(context, "add error try again");
            return;
        }
        ToastUtils.showToast(context, "add success");
        //事件提醒的设定
        ContentValues values = new ContentValues();
        // parseId reads the trailing numeric segment of the inserted event's URI, so a URI ending
        // in /events/42 gives 42, and that links the reminder to the event.
        values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
        // 提前30分钟有提醒
        values.put(CalendarContract.Reminders.MINUTES, 30);
        // METHOD_ALERT asks for an on-device alert rather than another reminder method.
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        Uri uri = context.getContentResolver().insert(Uri.parse(REMINDERS_URI), values);
        if (uri == null) {
            // 添加闹钟提醒失败
        }
    }

    /**
     * Chooses where the comment dialog's text goes: NEWS posts a new top-level comment on the
     * exhibition, and COMMENT posts a reply to the comment whose id is in targetId.
     */
    enum ReplyTarget {
        NEWS(1), COMMENT(2);
        int code;

        ReplyTarget(int code) {
            this.code = code;
        }
    }

    private CommentInputDialog commentInputDialog;
    /**
     * Id of the comment last passed to onReply or onPraise. sendReply, updatePraise and their
     * response callbacks all read it, so a second action made before the first response arrives
     * changes which comment that callback updates.
     */
    private String targetId;
    /**
     * Starts as NEWS. onReply switches it to COMMENT and onClickComment switches it back, so after
     * a reply the dialog keeps replying until onClickComment runs.
     */
    private ActivityExhibitionDetail.ReplyTarget replyTarget = ActivityExhibitionDetail.ReplyTarget.NEWS;

    /**
     * The position argument is ignored. The dialog's send listener, set in initViews, passes the
     * text to submitComment, which checks replyTarget to pick sendReply.
     */
    @Override
    public void onReply(String id, int position) {
        this.targetId = id;
        replyTarget = ActivityExhibitionDetail.ReplyTarget.COMMENT;
        commentInputDialog.show();
    }

    /**
     * Text kept across a login round trip; onLoggedIn clears it before resubmitting. A failed
     * comment response also stores the text here without setting pendingAction.
     */
    private String pendingContent;

    /**
     * Codes stored in pendingAction; 0 means nothing is pending.
     */
    private static final int ACTION_SEND_COMMENT = 1;
    private static final int ACTION_PRAISE = 2;
    private static final int ACTION_FAVORITE = 3;

    /**
     * Read and reset to 0 by onLoggedIn. In this class only submitComment sets it.
     */
    int pendingAction = 0;

    /**
     * The like state requested for targetId. updatePraise uses it to choose liked or cancelLiked,
     * and both of its callbacks read it again.
     */
    private boolean liked;

    /**
     * isPraise is the requested new state, not the current one. No login check runs before the
     * request.
     */
    @Override
    public void onPraise(String id, boolean isPraise, int position) {
        this.targetId = id;
        this.liked = isPraise;
        updatePraise();
    }

    /**
     * Deleting is not handled on this page; the call has no effect.
     */
    @Override
    public void onDelete(String id, int position) {
    }

    @BindView(R.id.rl_header_view)
    RelativeLayout rlHeaderView;

    @BindView(R.id.btn_nav)
    ImageButton btnNav;

    @BindView(R.id.btn_share)
    TextView btnShare;

    private ShareEntity shareEntity;

    /**
     * No toolbar is used; the layout from getContentLayoutId supplies its own header
     * (rlHeaderView) and navigation button.
     */
    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_exhibition_detail;
    }

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    DalvoRoBroadcastManager broadcastManager;

    /**
     * Order matters. The receivers and commentInputDialog must exist before a broadcast or onReply
     * calls commentInputDialog.show(), and showLoading runs before requestDetail so that its
     * callbacks can clear or replace the loading state.
     */
    @Override
    public void initViews() {
        super.initViews();
        broadcastManager = DalvoRoBroadcastManager.getInstance(getActivity());
        // These action strings must match the case labels in onReceiveDalvoRoBroadcast exactly.
        // Both registrations are removed in onDestroy.
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.exhibition.HeaderExhibitionDetail");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.exhibition.ItemExhibitionDetailComment");
        // From Lollipop on, the status bar is made transparent and the header draws behind it. The
        // header grows by the status-bar height and is padded by the same amount so its content
        // sits below the bar. The nav button moves down the same way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            swipeHelper.setStatusBarColor(Color.TRANSPARENT);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rlHeaderView.getLayoutParams();
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.toolbar_height) + StatusBarUtils.getStatusBarHeight(this);
            rlHeaderView.setLayoutParams(layoutParams);
            rlHeaderView.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);

            CoordinatorLayout.LayoutParams btnNavLayoutParams = (CoordinatorLayout.LayoutParams) btnNav.getLayoutParams();
            // applyDimension turns 7dp into pixels for this screen. At a density of 3 that gives
            // 21px, and with a 24px status bar the top margin becomes 45px.
            btnNavLayoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getResources().getDisplayMetrics()) + StatusBarUtils.getStatusBarHeight(this);
            btnNav.setLayoutParams(btnNavLayoutParams);

        }
        // Only on API 21 and 22, an extra view the height of the status bar is added to
        // fl_header_view. It starts fully transparent and fades in with the header through the
        // scroll listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            int statusbarHeight = StatusBarUtils.getStatusBarHeight(this);
            statusBarView = new View(this);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, statusbarHeight);
            statusBarView.setLayoutParams(layoutParams);
            statusBarView.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(this, R.color.color_half));
            ViewCompat.setAlpha(statusBarView, 0.f);
            ((FrameLayout) findViewById(R.id.fl_header_view)).addView(statusBarView);
        }
        // fade the header in while the page scrolls down
        scrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
            // Alpha is the scroll offset over twice the header height. With a 200px header,
            // scrolling 100px gives 0.25 and 400px gives 1. Past that point the alpha is held
            // at 1.
            float scrollSpace = scrollView.getScrollY() / (2F * rlHeaderView.getHeight());
            // When the header height is still 0, any positive scroll gives an infinite ratio, and
            // this test turns it into 1.
            if (scrollSpace > 1 && scrollView.getScrollY() > 2F * rlHeaderView.getHeight()) {
                scrollSpace = 1F;
            }
            float alpha = scrollSpace;
            ViewCompat.setAlpha(rlHeaderView, alpha);
            // The nav button shows only while the page is scrolled fully to the top.
            btnNav.setVisibility(scrollView.getScrollY() > 0 ? View.GONE : View.VISIBLE);
            if (statusBarView != null) {
                ViewCompat.setAlpha(statusBarView, alpha);
            }
        });
        swipeHelper.showLoading();
        commentInputDialog = new CommentInputDialog(this);
        // Every send from the dialog, for new comments and replies alike, passes through
        // submitComment.
        commentInputDialog.setOnSendListener(content -> submitComment(content));
        requestDetail();
    }

    /**
     * When the user is logged out, it stores the text and ACTION_SEND_COMMENT and starts login,
     * and onLoggedIn later calls this method again. When logged in, a COMMENT target goes to
     * sendReply. Otherwise the text is posted against the exhibitionId intent extra, and the
     * returned comment is added to detail before the comment section is rebound.
     */
    private void submitComment(String content) {
        if (!swipeHelper.isLoggedIn()) {
            pendingContent = content;
            pendingAction = ACTION_SEND_COMMENT;
            swipeHelper.startLogin();
            return;
        }
        if (replyTarget == ReplyTarget.COMMENT) {
            sendReply(content);
            return;
        }
        swipeHelper.bindRequest(
                ApiClient.getInstance()
                        .createService(ExhibitionApiService.class)
                        .sendComment(getIntent().getStringExtra("exhibitionId"), content),
                LoadingTransformer.LoadingType.NORMAL
        ).subscribe(new ApiObserver<CommentEntity>() {
            @Override
            protected void onResponse(Response<CommentEntity> commentEntityResponse) {
                // With no data in the response, the text stays in pendingContent, but
                // pendingAction is not set, so nothing resends it on its own.
                if (commentEntityResponse.data == null) {
                    pendingContent = content;
                    swipeHelper.showShortToast("network error try again!");
                    return;
                }
                // A detail loaded without comments has a null list, which is created here so the
                // insert below works.
                if (detail.comments == null) {
                    detail.comments = new ArrayList<>();
                }
                // Index 0 puts the new comment first, matching a newest-first list.
                detail.comments.add(0, commentEntityResponse.data);
                commentSection.bindData(detail);
            }
        });
    }

    /**
     * Posts a reply to targetId. On response it finds that comment in detail.comments and raises
     * its replyCount. For example, "5" becomes "6", and "98" becomes 99, which is shown as "99+".
     * A count that does not parse, such as "99+", sets count to -1 and leaves the text as it was.
     * When no comment matches, count stays 0.
     */
    private void sendReply(String content) {
        swipeHelper.bindRequest(ApiClient.getInstance()
                        .createService(ExhibitionApiService.class)
                        .sendReply(targetId, content),
                LoadingTransformer.LoadingType.NORMAL
        ).subscribe(new ApiObserver<CommentEntity>() {
            @Override
            protected void onResponse(Response<CommentEntity> response) {
                super.onResponse(response);
                int count = 0;
                for (CommentEntity comment : detail.comments) {
                    if (targetId.equals(comment.id)) {
                        try {
                            count = Integer.parseInt(comment.replyCount);
                            count++;
                        } catch (Exception e) {
                            count = -1;
                        }
                        if (count > 0) {
                            comment.replyCount = count < 99 ? String.valueOf(count) : "99+";
                        }
                        break;
                    }
                }

                // Rebinding happens only when a count was really changed. The success toast below
                // is shown in every case.
                if (count > 0) {
                    commentSection.bindData(detail);
                }
                swipeHelper.showShortToast("commit success");
            }
        });
    }

    /**
     * The whole comment is passed to CommentDetailsActivity as a Serializable under the "comment"
     * key.
     */
    @Override
    public void openDetail(CommentEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("comment", entity);
        ActivityNavigator.startActivityWithExtras(this, CommentDetailsActivity.class, bundle);
    }

    /**
     * Null until requestDetail succeeds, and every click handler returns early while it is null.
     * The comment, reply and like callbacks change it in place and then rebind commentSection.
     */
    ExhibitionDetailEntity detail;

    /**
     * pendingAction is copied and cleared before dispatching, so a replay that needs login again
     * can record a fresh action. A comment is resent only when non-empty text is waiting.
     */
    @Override
    public void onLoggedIn() {
        super.onLoggedIn();
        int action = pendingAction;
        pendingAction = 0;
        switch (action) {
            case ACTION_SEND_COMMENT:
                if (ListUtils.isNotEmpty(pendingContent)) {
                    String content = pendingContent;
                    pendingContent = null;
                    submitComment(content);
                }
                break;
            case ACTION_PRAISE:
                updatePraise();
                break;
            case ACTION_FAVORITE:
                toggleFavorite();
                break;
        }
    }

    @Override
    public void onLoginCancelled() {
    }

    /**
     * Nothing loads here; the only request starts in initViews through requestDetail.
     */
    @Override
    public void loadData() {
    }

    /**
     * Fetches the detail for the exhibitionId intent extra. Null data switches the empty view to
     * EMPTY. Otherwise the data is stored, the share entity is filled, the sections are built, and
     * the empty view is removed. When the observer reports a message through showToast, the empty
     * view shows ERROR instead.
     */
    private void requestDetail() {
        swipeHelper.bindRequest(
                ApiClient.getInstance()
                        .createService(ExhibitionApiService.class)
                        .getExhibitionDetail(getIntent().getStringExtra("exhibitionId")),
                LoadingTransformer.LoadingType.NORMAL
        ).subscribe(new ApiObserver<ExhibitionDetailEntity>() {
            @Override
            protected void onData(ExhibitionDetailEntity data) {
                super.onData(data);
                if (data == null) {
                    swipeHelper.getEmptyView().setEmptyType(EmptyView.LoadState.EMPTY);
                    return;
                }
                detail = data;
                // The share entity is created once and its fields are overwritten on each load.
                // onClickShare does nothing while it is null.
                if (shareEntity == null) {
                    shareEntity = new ShareEntity();
                }
                shareEntity.title = data.shareTitle;
                shareEntity.linkUrl = data.shareLink;
                shareEntity.previewImgUrl = data.shareImage;
                shareEntity.shareDescription = data.shareSummary;
                bindSections();
                swipeHelper.removeEmptyView();
            }

            @Override
            protected void showToast(String message) {
                super.showToast(message);
                swipeHelper.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);
            }
        });
    }

    /**
     * Calls liked or cancelLiked for targetId, depending on liked. On response the matching
     * comment's isPraise and praisedNumber are updated. For example, "5" liked becomes "6", "99"
     * liked becomes 100 and shows "99+", and "0" unliked becomes -1 and is held at "0". A count
     * that does not parse, such as "99+", stays -1 and the text is left alone. The comment section
     * is rebound whether or not a comment matched.
     */
    private void updatePraise() {
        swipeHelper.bindRequest(liked ?
                        ApiClient.getInstance()
                                .createService(ExhibitionApiService.class)
                                .liked(targetId)
                        : ApiClient.getInstance()
                        .createService(ExhibitionApiService.class)
                        .cancelLiked(targetId),
                LoadingTransformer.LoadingType.NORMAL
        ).subscribe(new ApiObserver<PraisedInfo>() {
            @Override
            protected void onResponse(Response<PraisedInfo> response) {
                super.onResponse(response);
                for (CommentEntity comment : detail.comments) {
                    if (targetId.equals(comment.id)) {
                        comment.isPraise = liked;
                        int count = -1;
                        try {
                            count = Integer.parseInt(comment.praisedNumber);
                        } catch (Exception e) {
                        }
                        if (count > -1) {
                            if (liked) {
                                count++;
                                comment.praisedNumber = count > 99 ? "99+" : String.valueOf(count);
                            } else {
                                count--;
                                comment.praisedNumber = count < 0 ? "0" : String.valueOf(count);
                            }
                        }
                        break;
                    }
                }
                commentSection.bindData(detail);
            }

            // When the observer reports a message, the matching comment's isPraise is set to the
            // opposite of liked before rebinding.
            @Override
            protected void showToast(String message) {
                super.showToast(message);
                for (CommentEntity comment : detail.comments) {
                    if (targetId.equals(comment.id)) {
                        comment.isPraise = !liked;
                        break;
                    }
                }
                commentSection.bindData(detail);
            }
        });
    }

    /**
     * Opens CommentListActivity for result with request code 1, passing the type value 3 and
     * detail.id under "newsId".
     */
    @OnClick(R.id.llc_btn_all_comment)
    public void onClickAllComment(View view) {
        if (UtilDateTime.isClickFast()) return;
        if (detail == null) return;
        Bundle bundle = new Bundle();
        bundle.putInt("type", 3);
        bundle.putString("newsId", detail.id);
        ActivityNavigator.startActivityForResultWithExtras(this, CommentListActivity.class, bundle, 1);
    }

    /**
     * Both bound ids simply finish the activity.
     */
    @OnClick({R.id.btn_back, 2131296377})
    public void onClickBack(View view) {
        finish();
    }

    @BindView(R.id.llc_container)
    LinearLayout linearLayoutCompat;

    /**
     * Section views. Each one is set only when bindSections added it to linearLayoutCompat, so a
     * section whose data was empty stays null.
     */
    HeaderExhibitionDetail header;

    ItemExhibitionDetailAbout about;

    ItemExhibitionDetailPhoto photoSection;

    ItemExhibitionDetailAssEx assExSection;

    ItemExhibitionDetailNews newsSection;

    /**
     * Always set by bindSections, and rebound by the comment, reply and like callbacks after they
     * change detail.
     */
    ItemExhibitionDetailComment commentSection;

    ItemExhibitionDetailIntroduction introSection;

    ItemExhibitionDetailDescription descriptionSection;

    ItemExhibitionDetailActivity activitySection;

    @BindView(R.id.btn_favorite)
    TextView btnFavorite;

    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;

    /**
     * The selected state of btnFavorite stands for the current favorite state: selected calls
     * cancelFavorite, unselected calls favorite. On data, the toast is chosen from the state
     * before the change and the button is then flipped. It runs from onClickFavorite and from
     * onLoggedIn for ACTION_FAVORITE, with no login check of its own.
     */
    void toggleFavorite() {
        ExhibitionApiService exhibitionApiService = ApiClient.getInstance()
                .createService(ExhibitionApiService.class);
        Observable<Response<NewsFavoriteEntity>> o = btnFavorite.isSelected()
                ? exhibitionApiService.cancelFavorite(detail.id) :
                exhibitionApiService.favorite(detail.id);
        swipeHelper.bindRequest(o, LoadingTransformer.LoadingType.NORMAL)
                .subscribe(new ApiObserver<NewsFavoriteEntity>() {
                    @Override
                    protected void onData(NewsFavoriteEntity newsFavoriteEntity) {
                        super.onData(newsFavoriteEntity);
                        if (btnFavorite.isSelected()) {
                            swipeHelper.showToast("cancel success"
                                    , R.mipmap.ic_favorite_white, R.color.whiteColor);
                        } else {
                            swipeHelper.showToast("favourite success", R.mipmap.ic_favorite_selected, R.color.darkOrangeColor);
                        }
                        btnFavorite.setSelected(!btnFavorite.isSelected());
                    }
                });
    }

    @OnClick(R.id.btn_favorite)
    public void onClickFavorite(View view) {
        if (UtilDateTime.isClickFast()) return;
        if (detail == null) return;
        toggleFavorite();
    }

    /**
     * Returns true when logged in. Otherwise it starts the login flow and returns false, leaving
     * the caller to stop.
     */
    public boolean ensureLoggedIn() {
        if (swipeHelper.isLoggedIn()) {
            return true;
        } else {
            swipeHelper.startLogin();
            return false;
        }
    }

    /**
     * Adds sections in a fixed order: header, about, activities, news, photos, intro, related
     * exhibitions, statement, and the comment section last. Each optional section is added only
     * when its field is non-empty. Only the header is reused across calls; every other section is
     * created anew on each call.
     */
    void bindSections() {
        if (detail == null) return;
        if (header == null) {
            header = new HeaderExhibitionDetail(this);
            linearLayoutCompat.addView(header.getRootView());
            header.setData(detail);
        }

        if (ListUtils.isNotEmpty(detail.zones)) {
            about = new ItemExhibitionDetailAbout(this);
            linearLayoutCompat.addView(about.getRootView());
            about.setDetail(detail);
        }

        if (ListUtils.isNotEmpty(detail.activitys)) {
            activitySection = new ItemExhibitionDetailActivity(this);
            linearLayoutCompat.addView(activitySection.getRootView());
            activitySection.bindData(detail);
        }

        if (ListUtils.isNotEmpty(detail.news)) {
            newsSection = new ItemExhibitionDetailNews(this);
            linearLayoutCompat.addView(newsSection.getRootView());
            newsSection.setDetail(detail);
        }

        if (ListUtils.isNotEmpty(detail.images)) {
            photoSection = new ItemExhibitionDetailPhoto(this);
            linearLayoutCompat.addView(photoSection.getRootView());
            photoSection.setDetail(detail);
        }

        if (ListUtils.isNotEmpty(detail.intro)) {
            introSection = new ItemExhibitionDetailIntroduction(this);
            linearLayoutCompat.addView(introSection.getRootView());
            introSection.setDetail(detail);
        }

        if (ListUtils.isNotEmpty(detail.relations)) {
            assExSection = new ItemExhibitionDetailAssEx(this);
            linearLayoutCompat.addView(assExSection.getRootView());
            assExSection.bindData(detail);
        }

        if (ListUtils.isNotEmpty(detail.statement)) {
            descriptionSection = new ItemExhibitionDetailDescription(this);
            linearLayoutCompat.addView(descriptionSection.getRootView());
            descriptionSection.bindData(detail);
        }

        ItemExhibitionDetailComment itemExhibitionDetailComment = new ItemExhibitionDetailComment(this);
        linearLayoutCompat.addView(itemExhibitionDetailComment.getRootView());
        itemExhibitionDetailComment.bindData(detail);

        // commentSection always points at the section created by the latest call, and that is the
        // one the callbacks rebind.
        commentSection = itemExhibitionDetailComment;

        // This only ever selects the favorite button and never clears it; after that,
        // toggleFavorite owns the state.
        if (detail.join) {
            btnFavorite.setSelected(true);
        }
    }

    /**
     * Called from the comment-section broadcast with a null view. It resets replyTarget to NEWS so
     * the dialog posts a top-level comment.
     */
    public void onClickComment(View view) {
        if (UtilDateTime.isClickFast()) return;
        if (detail == null) return;
        replyTarget = ReplyTarget.NEWS;
        commentInputDialog.show();
    }

    /**
     * Opens ExhibitionDetailMoreMenu with the loaded detail.
     */
    @OnClick(2131296665)
    public void onClickMore(View view) {
        if (UtilDateTime.isClickFast()) return;
        if (detail == null) return;
        new ExhibitionDetailMoreMenu(this, detail).show();
    }

    /**
     * The dialog is built on the first click with the current shareEntity object and is reused
     * after that.
     */
    @OnClick({R.id.btn_share, 2131296666})
    public void onClickShare(View view) {
        if (UtilDateTime.isClickFast()) return;
        if (detail == null) return;
        if (shareEntity == null) {
            return;
        }
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
            shareDialog.setShareEntity(shareEntity);
        }
        shareDialog.show();
    }

    /**
     * Scrolls smoothly back to the top, which also fades the header out through the scroll
     * listener.
     */
    @OnClick(2131296623)
    public void onClickBackTop(View view) {
        if (UtilDateTime.isClickFast()) return;
        if (detail == null) return;
        scrollView.smoothScrollTo(0, 0);
    }

    private ShareDialog shareDialog;

    /**
     * Set to the shared PermissionUtil instance each time a header broadcast arrives.
     */
    PermissionUtil permissionUtil;

    /**
     * Removes this receiver from both actions registered in initViews before the base class tears
     * down.
     */
    @Override
    protected void onDestroy() {
        broadcastManager.unregisterReceiver(this);
        super.onDestroy();
    }

    /**
     * The header action checks both calendar permissions. If either is missing, it requests them
     * with code 24 and returns, and onRequestPermissionsResult then adds the event. Otherwise the
     * event is added right away from detail's title, subtitle and start and finish times. The
     * comment action opens the comment dialog for a new top-level comment.
     */
    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object data) {
        LogUtil.logString(intent.getAction());
        switch (intent.getAction()) {
            case "com.galvinia.mobile.ui.activity.exhibition.HeaderExhibitionDetail": {
                permissionUtil = PermissionUtil.getInstance();
                if (!permissionUtil.hasPermissions((Context) getActivity(), new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR})) {
                    permissionUtil.requestPermissions(24
                            , getActivity(), Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
                    return;
                }
                // post queues the calendar insert on the main thread after the current message has
                // finished.
                scrollView.post(() ->
                        addCalendarEvent(getActivity(), detail.title, detail.subTitle, detail.startTime, detail.finishTime)
                );
            }
            break;
            case "com.galvinia.mobile.ui.activity.exhibition.ItemExhibitionDetailComment": {
                onClickComment(null);
            }
            break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The event is added only when grantResults is non-empty and no entry is a denial.
        switch (requestCode) {
            // Matches the request code passed in onReceiveDalvoRoBroadcast.
            case 24: {
                boolean granted = grantResults.length > 0;
                // For example, results of [GRANTED, DENIED] set granted to false at the second
                // entry, and no event is added.
                for (int permissionState : grantResults) {
                    if (permissionState != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
                if (granted) {
                    scrollView.post(() ->
                            addCalendarEvent(getActivity(), detail.title, detail.subTitle, detail.startTime, detail.finishTime)
                    );
                }
            }
            break;
        }
    }

    /**
     * Created only on API 21 and 22 and null otherwise, which is why the scroll listener checks it
     * before setting its alpha.
     */
    private View statusBarView;

    /**
     * These lifecycle hooks pass pause, restart and resume on to the AuthManager instance for this
     * context, each after the base class has run.
     */
    @Override
    protected void onPause() {
        super.onPause();
        AuthManager.getInstance(this).onActivityPaused();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AuthManager.getInstance(this).onActivityRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AuthManager.getInstance(this).onActivityResumed();
    }
}
