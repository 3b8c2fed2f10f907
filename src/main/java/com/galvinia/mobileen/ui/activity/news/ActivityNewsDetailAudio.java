/*
 * Shows an audio news article as one list. Four independent requests fetch the article detail, the
 * related list, the recommended list and the first page of comments. Each request stores its
 * result in a field and calls getDeviceInfo, which pushes all four into the adapter once the
 * adapter exists. A single input dialog serves both new comments and replies, and contentMode with
 * replyCommentId decides which request a send issues. Scrolling fades in the header. Leaving the
 * screen stops playback, and a broadcast that carries a newsId reloads the page for that id.
 */
package com.galvinia.mobileen.ui.activity.news;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.PageResult;
import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.comm.http.service.comm.CommApiService;
import com.galvinia.mobileen.comm.http.service.comment.CommentApiService;
import com.galvinia.mobileen.comm.http.service.news.NewsApiService;
import com.galvinia.mobileen.comm.http.service.user.MineApiService;
import com.galvinia.mobileen.comm.utils.AudioPlayerManager;
import com.galvinia.mobileen.comm.utils.AuthManager;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.StatusBarUtils;
import com.galvinia.mobileen.comm.utils.ToastUtils;
import com.galvinia.mobileen.comm.widget.EmptyView;
import com.galvinia.mobileen.comm.widget.GIFLoadingView;
import com.galvinia.mobileen.comm.widget.dialog.ConfirmDialog;
import com.galvinia.mobileen.comm.widget.edit.CommentInputDialog;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobileen.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobileen.comm.widget.recyclerView.AppRecyclerView;
import com.galvinia.mobileen.comm.widget.recyclerView.LoadMoreHelper;
import com.galvinia.mobileen.entity.comment.CommentEntity;
import com.galvinia.mobileen.entity.comment.PraisedInfo;
import com.galvinia.mobileen.entity.news.NewsDetailsEntity;
import com.galvinia.mobileen.entity.news.NewsEntity;
import com.galvinia.mobileen.entity.news.NewsFavoriteEntity;
import com.galvinia.mobileen.ui.activity.BaseActivity;
import com.galvinia.mobileen.ui.activity.comment.CommentActionListener;
import com.galvinia.mobileen.ui.adapter.news.NewsDetailAudioAdapter;
import com.galvinia.mobileen.ui.adapter.news.NewsDetailAudioBaseVH;
import com.galvinia.mobileen.ui.adapter.news.NewsDetailAudioCagegoryVH;
import com.galvinia.mobileen.ui.adapter.news.NewsDetailCommentHeaderVM;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 文章详情（音频）
 */
public class ActivityNewsDetailAudio extends BaseActivity implements CommentActionListener,
		NewsDetailAudioBaseVH.OnFavoriteListener, NewsDetailAudioCagegoryVH.OnBookingListener,
		NewsDetailCommentHeaderVM.HeaderActionListener, DalvoRoBroadcastManager.Receiver<Object> {

	/**
	 * Its top margin is moved below the status bar on API 21 and later, and it is hidden whenever
	 * the list is scrolled below its top.
	 */
	@BindView(R.id.btn_nav)
	ImageButton btnNav;
	/**
	 * Bound to the btn_nav_close view. It shares the same margin adjustment and scroll-driven
	 * hiding as btnNav.
	 */
	@BindView(R.id.btn_nav_close)
	ImageButton btnShare;

	/**
	 * Assigned in initViews. finish, onPause and onResume dereference it without a check, so they
	 * rely on initViews having run first.
	 */
	private AudioPlayerManager audioPlayer;

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.translate_in, R.anim.translate_out);

		// Stops only playback that has actually started. onClickFinish and the confirm dialog may
		// already have stopped it before calling finish.
		if (audioPlayer.isPlayingStarted()) {
			audioPlayer.stop();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Applies the same translate animations when the screen opens as finish applies when it
		// closes.
		overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
	}

	/**
	 * Assigned in initViews and registered for a single action there. onDestroy removes that
	 * registration.
	 */
	DalvoRoBroadcastManager broadcastManager;

	/**
	 * Created only on API 21 and 22. On other versions it stays null, which is why the scroll
	 * listener checks it before fading it.
	 */
	private View statusBarView;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in initViews, so the shared manager stops delivering
		// broadcasts to this destroyed activity.
		broadcastManager.unregisterReceiver(this);
	}

	/**
	 * Created only when the first article detail arrives. Until then getDeviceInfo does nothing.
	 */
	NewsDetailAudioAdapter adapter;

	@Override
	protected void onPause() {
		super.onPause();

		AuthManager.getInstance(this).onActivityPaused();
		audioPlayer.setShowProgress(true);
	}

	@Override
	public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object data) {
		// Only the NewsDetailAudioBaseVH action is registered in initViews. The stop-end case is
		// handled by doing nothing.
		switch (intent.getAction()) {
			case "com.galvinia.mobile.comm.constant.ACTION_PLAYER_STOP_END":
				break;
			case "com.galvinia.mobile.ui.adapter.news.NewsDetailAudioBaseVH":
				// Switches the page to the article named in the broadcast. It then reloads every
				// section for it and jumps back to the first row.
				newsId = intent.getStringExtra("newsId");
				loadData(RefreshMode.NORMAL);
				((AppRecyclerView) pullRefreshView.contentView).getRecyclerView().scrollToPosition(0);
				break;
		}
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
		audioPlayer.setShowProgress(false);
	}

	private GIFLoadingView loadingView;

	private String newsId;
	/**
	 * Each of these four fields is filled by its own request in loadData. A field is null until
	 * its response arrives, and after that request fails.
	 */
	NewsDetailsEntity newsDetails;
	List<NewsEntity> likeNews;
	List<CommentEntity> comments;
	List<NewsEntity> relevanceNews;

	/**
	 * 输入框内容作为评论还是回复发送，默认发表评论
	 */
	private NewsDetailsActivity.DisplayMode contentMode = NewsDetailsActivity.DisplayMode.NEWS;
	/**
	 * Comment id that sendReply targets. It is set by onReply and cleared by onHeaderClick.
	 */
	private String replyCommentId;

	/**
	 * Copies all four data fields into the adapter and rebuilds its items, so the list fills in as
	 * each response lands. Calls made before the adapter exists are skipped. The detail response
	 * calls this too, which picks up lists that arrived earlier. For example, related news arrives
	 * first and is only stored; when the detail arrives, the adapter is created and the related
	 * list is applied with it.
	 */
	synchronized void getDeviceInfo() {
		if (adapter != null) {
			adapter.setNewsDetail(newsDetails);
			adapter.setRecommendList(likeNews);
			adapter.setCommentList(comments);
			adapter.setRelatedList(relevanceNews);
			adapter.buildItems();
		}
	}

	@Override
	public void onBooking(NewsDetailAudioCagegoryVH holder) {
		// Subscribing needs a logged-in user. Otherwise the login flow starts and no request is
		// sent.
		if (!swipeHelper.isLoggedIn()) {
			swipeHelper.startLogin();
			return;
		}

		Observable<Response<String>> observable;
		// The current isSubscribe flag picks between cancelling and subscribing the article's
		// catalog.
		if (newsDetails.catalog.isSubscribe) {
			observable = ApiClient.getInstance().createService(NewsApiService.class).cancelSubscribeCategory(newsDetails.catalog.id);
		} else {
			observable = ApiClient.getInstance().createService(NewsApiService.class).subscribeCategory(newsDetails.catalog.id);
		}

		swipeHelper.bindRequest(observable, LoadingTransformer.LoadingType.LOADING).subscribe(new ApiObserver<String>() {
			@Override
			protected void onResponse(Response<String> response) {
				super.onResponse(response);
				// Flips the flag and swaps the button icon to match the new state. The check reads
				// the flag as it was before the flip.
				if (newsDetails.catalog.isSubscribe) {
					newsDetails.catalog.isSubscribe = false;
					ToastUtils.showToast(getActivity(), "cancel success");
					holder.tvBooking.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_audio_detail_booking, 0, 0, 0);
				} else {
					newsDetails.catalog.isSubscribe = true;
					ToastUtils.showToast(getActivity(), "fllow success");
					holder.tvBooking.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_audio_detail_booked, 0, 0, 0);
				}
			}
		});
	}

	@Override
	public void onFavorite(NewsDetailAudioBaseVH vh) {
		MineApiService service = ApiClient.getInstance().createService(MineApiService.class);
		Observable<Response<NewsFavoriteEntity>> observable;
		if (vh.ivFavorite.isSelected()) {
			observable = service.cancelFavorite(newsId);
		} else {
			observable = service.favorite(newsId);
		}

		swipeHelper.bindRequest(observable, LoadingTransformer.LoadingType.LOADING).subscribe(new ApiObserver<NewsFavoriteEntity>() {
			@Override
			protected void onResponse(Response<NewsFavoriteEntity> response) {
				super.onResponse(response);
				if (vh.ivFavorite.isSelected()) {
					swipeHelper.showToast("cancel success", R.mipmap.ic_favorite_white, R.color.whiteColor);
				} else {
					swipeHelper.showToast("favorite success", R.mipmap.ic_favorite_selected, R.color.darkOrangeColor);
				}
				// The icon is flipped only after the toast. The toast branch therefore reads the
				// state from before the request.
				vh.ivFavorite.setSelected(!vh.ivFavorite.isSelected());
			}
		});
	}

	@Override
	public void onHeaderClick(NewsDetailCommentHeaderVM vm) {
		// Resets to posting a new comment, so an earlier reply target does not carry over to this
		// send.
		contentMode = NewsDetailsActivity.DisplayMode.NEWS;
		replyCommentId = null;
		commentDialog.show();
	}

	@Override
	public void onReply(String commentId, int position) {
		// Routes the next send from the input dialog to sendReply for this comment.
		contentMode = NewsDetailsActivity.DisplayMode.COMMENT;
		replyCommentId = commentId;
		// 点击评论回复显示评论输入框
		commentDialog.show();
	}

	@Override
	public void openDetail(CommentEntity commentItem) {
	}

	@Override
	public void onPraise(String commentId, boolean isPraised, int position) {
		// A true isPraised sends a like, and false cancels it. The position argument is not used.
		Observable<Response<PraisedInfo>> observable;
		if (isPraised) {
			observable = ApiClient.getInstance().createService(CommentApiService.class).liked(commentId);
		} else {
			observable = ApiClient.getInstance().createService(CommentApiService.class).cancelLiked(commentId);
		}

		swipeHelper.bindRequest(observable, LoadingTransformer.LoadingType.NORMAL).subscribe(new ApiObserver<PraisedInfo>() {

			@Override
			protected void onData(PraisedInfo praisedInfo) {
				super.onData(praisedInfo);

				// Copies the server's praise state and count onto the matching comment, then
				// refreshes the whole adapter. It stops at the first comment whose id matches.
				for (CommentEntity item : comments) {
					if (item.id.equals(commentId)) {
						item.isPraise = praisedInfo.isPraised;
						item.praisedNumber = praisedInfo.praisedNumber;

						adapter.notifyDataSetChanged();
						break;
					}
				}
			}
		});
	}

	@Override
	public void onDelete(String commentId, int position) {
	}

	/**
	 * Created in initViews. Its load-more callback calls loadData with UP, which only stops the
	 * spinner.
	 */
	LoadMoreHelper loadMoreController;

	@BindView(R.id.pullRefreshView)
	PullRefreshRecyclerView pullRefreshView;

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_news_details_audio;
	}

	@BindView(R.id.rl_header_view)
	RelativeLayout rlHeaderView;

	private CommentInputDialog commentDialog;

	/**
	 * Holds the text of a comment that could not be sent, either because login was required or
	 * because the request failed.
	 */
	String pendingComment;

	@Override
	public void onLoggedIn() {
		super.onLoggedIn();
	}

	@Override
	public void onLoginCancelled() {

	}

	@Override
	public int getTitleRes() {
		// -1 stands for no title, matching hasToolbar returning false.
		return -1;
	}

	@Override
	public boolean hasToolbar() {
		return false;
	}

	@Override
	public void loadData() {
		newsId = getIntent().getStringExtra("newsId");
		loadData(RefreshMode.NORMAL);
	}

	/**
	 * Registered as the share callback in initViews. It reports the finished share to the server
	 * with the article id and the target's value, and the result is ignored.
	 */
	private void shareArticle(AuthManager.ShareTarget target) {
		swipeHelper.bindRequest(ApiClient.getInstance().createService(CommApiService.class).shareComplete("12", newsId, target.getValue()), LoadingTransformer.LoadingType.NORMAL).subscribe(new ApiObserver<String>() {
		});
	}

	/**
	 * Ends whichever indicator is active, load-more or pull-to-refresh. Each one is stopped only
	 * if it is running.
	 */
	private void stopLoading() {
		if (loadMoreController.isLoading()) {
			loadMoreController.stopLoading();
		}

		if (pullRefreshView.isRefreshing()) {
			pullRefreshView.onRefreshComplete();
		}
	}

	/**
	 * Only NORMAL fetches data. Any other mode, such as the UP sent by load-more, just clears the
	 * indicators, so no further comment pages are requested. The four requests run independently,
	 * and their results can arrive in any order.
	 */
	public void loadData(RefreshMode mode) {
		if (mode != RefreshMode.NORMAL) {
			stopLoading();
			return;
		}

		Observable<Response<NewsDetailsEntity>> observable = ApiClient.getInstance()
				.createService(NewsApiService.class).getNewsDetails(newsId);

		swipeHelper.bindRequest(observable, LoadingTransformer.LoadingType.LOADING).subscribe(new ApiObserver<NewsDetailsEntity>() {
			@Override
			protected void onData(NewsDetailsEntity newsDetailsEntity) {
				super.onData(newsDetailsEntity);

				newsDetails = newsDetailsEntity;

				// Clears the refresh spinner when the detail arrives; the other three responses
				// leave it alone.
				stopLoading();

				// The adapter is created once. Later reloads reuse it, and getDeviceInfo replaces
				// its contents.
				if (adapter == null) {
					adapter = new NewsDetailAudioAdapter(getActivity());
					adapter.setNewsDetail(newsDetails);

					((AppRecyclerView) pullRefreshView.contentView).setAdapter(adapter);
				}

				getDeviceInfo();

				// The empty view is removed only after the detail succeeds, because the page
				// cannot show without it.
				swipeHelper.removeEmptyView();
			}

			@Override
			protected void showToast(String errorMsg) {
				// A failed detail load switches the empty view to its error state. It stays there
				// until a later load succeeds.
				super.showToast(errorMsg);

				stopLoading();

				swipeHelper.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);
			}
		});

		// 获取相关新闻列表
		Observable<Response<NewsEntity>> postSign = ApiClient.getInstance().createService(NewsApiService.class).getAudioRelevanceNewsList(newsId);
		swipeHelper.bindRequest(postSign, LoadingTransformer.LoadingType.NORMAL).subscribe(new ApiObserver<NewsEntity>() {
			@Override
			protected void onResponse(Response<NewsEntity> response) {
				super.onResponse(response);

				// The list is applied as returned. On failure it is set to null, so a failed
				// reload also clears stale results.
				relevanceNews = response.list;

				getDeviceInfo();
			}

			@Override
			protected void showToast(String errorMessage) {
				relevanceNews = null;
				getDeviceInfo();
			}
		});

		// 获取推荐列表
		Observable<Response<NewsEntity>> likeList = ApiClient.getInstance().createService(NewsApiService.class).getNewsLike(newsId);
		swipeHelper.bindRequest(likeList, LoadingTransformer.LoadingType.NORMAL).subscribe(new ApiObserver<NewsEntity>() {

			@Override
			protected void onResponse(Response<NewsEntity> response) {
				super.onResponse(response);

				// Same handling as the related list: stored, then pushed to the adapter, and
				// nulled on failure.
				likeNews = response.list;

				getDeviceInfo();
			}

			@Override
			protected void showToast(String errorMessage) {
				likeNews = null;
				getDeviceInfo();
			}
		});

		// 获取评论列表数据
		Observable<Response<PageResult<CommentEntity>>> commentList = ApiClient.getInstance().createService(CommentApiService.class)
				.commentList(new HashMap<String, String>() {
					{
						// Always asks for page 1 with 10 comments, because paging beyond this is
						// not requested.
						put("subjectId", newsId);
						put("index", "1");
						put("size", "10");
					}
				});

		// A plain Observer, so a failure arrives in onError and clears the list without any toast.
		swipeHelper.bindRequest(commentList, LoadingTransformer.LoadingType.NORMAL).subscribe(new Observer<Response<PageResult<CommentEntity>>>() {
			@Override
			public void onNext(Response<PageResult<CommentEntity>> response) {
				comments = response.data.content;

				getDeviceInfo();
			}

			@Override
			public void onSubscribe(Disposable disposable) {
			}

			@Override
			public void onComplete() {
			}

			@Override
			public void onError(Throwable e) {
				comments = null;
				getDeviceInfo();
			}
		});
	}

	@Override
	public void initViews() {
		super.initViews();

		// The page only refreshes through its own pull-refresh view.
		swipeHelper.setSwipeEnabled(false);
		audioPlayer = AudioPlayerManager.getInstance(this);
		broadcastManager = DalvoRoBroadcastManager.getInstance(this);
		broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.adapter.news.NewsDetailAudioBaseVH");

		swipeHelper.showLoading();

		// On API 21 and later, the header is extended under the status bar. For example, with a
		// toolbar_height of 144 px and a status bar of 72 px, the header becomes 216 px tall with
		// 72 px of top padding.
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			swipeHelper.setStatusBarColor(0);

			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rlHeaderView.getLayoutParams();
			layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
			layoutParams.height = getResources().getDimensionPixelSize(R.dimen.toolbar_height) + StatusBarUtils.getStatusBarHeight(this);
			rlHeaderView.setLayoutParams(layoutParams);
			rlHeaderView.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);

			FrameLayout.LayoutParams navParams = (FrameLayout.LayoutParams) btnNav.getLayoutParams();
			// The margin is 7 dp plus the status bar height. At density 3 with a 72 px status bar,
			// that is 21 + 72 = 93 px.
			navParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getResources().getDisplayMetrics()) + StatusBarUtils.getStatusBarHeight(this);
			btnNav.setLayoutParams(navParams);

			FrameLayout.LayoutParams shareParams = (FrameLayout.LayoutParams) btnShare.getLayoutParams();
			shareParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getResources().getDisplayMetrics()) + StatusBarUtils.getStatusBarHeight(this);
			btnShare.setLayoutParams(shareParams);
		}

		// On API 21 and 22, an extra tinted view is placed behind the status bar. It starts fully
		// transparent and fades in with the header.
		if (android.os.Build.VERSION.SDK_INT >= 21 && android.os.Build.VERSION.SDK_INT < 23) {
			int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
			statusBarView = new View(this);
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
			statusBarView.setLayoutParams(lp);
			statusBarView.setBackgroundColor(ContextCompat.getColor(this, R.color.color_half));
			ViewCompat.setAlpha(statusBarView, 0);
			FrameLayout headerLayout = (FrameLayout) findViewById(R.id.fl_header_view);
			headerLayout.addView(statusBarView);
		}

		loadMoreController = new LoadMoreHelper<>(pullRefreshView);

		// One loading view serves as both the load-more indicator and the list footer. Its no-more
		// tip is turned off.
		loadingView = new GIFLoadingView(getActivity());
		loadingView.setNeedDisplayNoMoreTip(false);
		loadMoreController.setLoadingView(loadingView);

		((AppRecyclerView) pullRefreshView.contentView).setFooterView(loadingView);

		pullRefreshView.setOnRefreshListener(view -> loadData(RefreshMode.NORMAL));

		loadMoreController.setLoadMoreListener(() -> {
			loadData(RefreshMode.UP);
		});

		((AppRecyclerView) pullRefreshView.contentView).getRecyclerView().addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).colorResId(R.color.lightGreyColor)
				.size(DensityUtils.dp2px(getActivity(), 8))
				// The filter let every row through, so no divider is hidden.
				.visibilityProvider((FlexibleDividerDecoration.VisibilityProvider) (position, parent) -> false)
				.build());

		((AppRecyclerView) pullRefreshView.contentView).getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
			// Running total of vertical scroll. Scrolling back up subtracts, so the total returns
			// to 0 at the top.
			private float scrolledDistance = 0;

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);

				// Skips until the header has been laid out, because the ratio divides by the
				// header's height.
				if (rlHeaderView.getHeight() == 0) {
					return;
				}

				scrolledDistance += dy;
				// The header reaches full opacity after two header heights. With a 200 px header,
				// 100 px of scroll gives 0.25, and 400 px gives 1.
				float ratio = scrolledDistance / (rlHeaderView.getHeight() * 2);

				// Past twice the header height the ratio is held at 1.
				if (ratio > 1 && scrolledDistance > rlHeaderView.getHeight() * 2) {
					ratio = 1;
				}

				ViewCompat.setAlpha(rlHeaderView, ratio);
				// The floating buttons show only while the list is at or above its top, that is,
				// while the total is 0 or less.
				btnNav.setVisibility(scrolledDistance > 0 ? View.GONE : View.VISIBLE);
				btnShare.setVisibility(scrolledDistance > 0 ? View.GONE : View.VISIBLE);
				if (statusBarView != null) {
					ViewCompat.setAlpha(statusBarView, ratio);
				}

			}
		});

		commentDialog = new CommentInputDialog(this);
		// Every send from the dialog goes through sendComment, which picks between a comment and a
		// reply.
		commentDialog.setOnSendListener(content -> {
			sendComment(content);
		});

		// Connects share results reported by AuthManager to shareArticle.
		AuthManager.getInstance(this).setShareCallback(this::shareArticle);
	}

	private void sendComment(String content) {
		// When not logged in, the text is kept in pendingComment and login starts. Nothing is
		// sent.
		if (!swipeHelper.isLoggedIn()) {
			pendingComment = content;
			swipeHelper.startLogin();
			return;
		}

		// Reply mode was set by onReply, and the text goes to that comment instead of the article.
		if (contentMode == NewsDetailsActivity.DisplayMode.COMMENT) {
			sendReply(content);
			return;
		}

		swipeHelper.bindRequest(ApiClient.getInstance().createService(CommentApiService.class)
				.sendComment(newsId, content), LoadingTransformer.LoadingType.NORMAL)
				.subscribe(new ApiObserver<CommentEntity>() {

					@Override
					protected void onResponse(Response<CommentEntity> response) {
						// A response without data is treated as a failure. The text is kept and a
						// retry toast is shown.
						if (response.data == null) {
							pendingComment = content;
							swipeHelper.showShortToast("request network error try again");
							return;
						}

						// The comment list can still be null here if it failed to load or has not
						// arrived yet.
						if (comments == null) {
							comments = new ArrayList<>();
						}
						// The new comment goes to the top of the list, and getDeviceInfo rebuilds
						// the adapter to show it.
						comments.add(0, response.data);

						getDeviceInfo();
					}

					@Override
					protected void showToast(String errorMessage) {
						super.showToast(errorMessage);
						pendingComment = content;
					}
				});
	}

	/**
	 * Posts a reply to replyCommentId and then bumps that comment's reply count on screen.
	 */
	private void sendReply(String content) {
		swipeHelper.bindRequest(ApiClient.getInstance().createService(CommentApiService.class)
				.sendReply(replyCommentId, content), LoadingTransformer.LoadingType.NORMAL)
				.subscribe(new ApiObserver<CommentEntity>() {

					@Override
					protected void onResponse(Response<CommentEntity> response) {
						super.onResponse(response);

						for (CommentEntity item : comments) {
							if (item.id.equals(replyCommentId)) {
								// Increments the displayed reply count. For example, "98" becomes
								// "99", and "99" becomes 100, which is shown as "99+". A value
								// such as "99+" does not parse, so count stays -1 and the text is
								// left unchanged.
								int count = -1;
								try {
									count = Integer.parseInt(item.replyCount) + 1;
								} catch (Exception e) {
								}
								if (count > 0) {
									item.replyCount = count > 99 ? "99+" : String.valueOf(count);
								}
								adapter.notifyDataSetChanged();
								return;
							}
						}

						// This line is reached only when no loaded comment matches the id. After a
						// match, the method returns before clearing it.
						replyCommentId = null;
					}
				});
	}

	@OnClick({2131296378, 2131296362})
	public void onClickCloseFinish(View view) {
		// Asks for confirmation while audio is loading or playing. Yes stops playback and closes,
		// and No keeps the page open.
		if (audioPlayer.isLoading() || audioPlayer.isPlayingStarted()) {
			ConfirmDialog dialog = new ConfirmDialog(this);
			dialog.setCancelText("No");
			dialog.setSureText("Yes");
			dialog.setListener(new ConfirmDialog.ConfirmListener() {

				@Override
				public void onSure() {
					audioPlayer.stop();
					finish();
				}

				@Override
				public void onCancel() {
				}
			});
			dialog.setContent("Are you sure you want to exit?");
			dialog.show();
		} else {
			finish();
		}
	}

	@OnClick({2131296377, 2131296356})
	public void onClickFinish(View view) {
		// Stops playback without asking, then closes.
		if (audioPlayer.isPlayingStarted()) {
			audioPlayer.stop();
		}

		finish();
	}
}
