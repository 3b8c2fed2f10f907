package com.galvinia.mobileen.comm.http.service.bid;

import a.a.f_2;

import com.galvinia.mobileen.comm.http.PageResult;
import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.comm.http.response.FavoriteResponse;
import com.galvinia.mobileen.entity.bid.BidCity;
import com.galvinia.mobileen.entity.bid.BidDate;
import com.galvinia.mobileen.entity.bid.BidEntity;
import com.galvinia.mobileen.entity.bid.BidResponseEntity;
import com.galvinia.mobileen.entity.bid.BidType;
import com.galvinia.mobileen.entity.comment.CommentEntity;
import com.galvinia.mobileen.entity.comment.PraisedInfo;
import com.galvinia.mobileen.entity.news.NewsDetailsEntity;
import com.galvinia.mobileen.entity.news.NewsFavoriteEntity;

import d.b.b_2;
import d.b.c_2;
import d.b.e;
import d.b.f;
import d.b.k;
import d.b.o;
import d.b.s;
import d.b.t;
import d.b.u;

import java.util.HashMap;

public interface BidApiService {
    /**
     * List endpoints page with a String cursor, not a page number.
     */
    @f(a = "mobileapi/en/bid/bided/projects")
    f_2<Response<BidResponseEntity>> loadBidedList(@t(a = "lastCursor") String lastCursor);

    @f(a = "mobileapi/en/bid/unbid/projects")
    f_2<Response<BidResponseEntity>> loadUnBidList(@t(a = "lastCursor") String lastCursor);

    @f(a = "mobileapi/en/bid/recent/viewed/projects")
    f_2<Response<BidResponseEntity>> loadNearBrowsed(@t(a = "lastCursor") String lastCursor);

    @f(a = "mobileapi/en/bid/important/projects")
    f_2<Response<BidResponseEntity>> loadImportantList(@t(a = "lastCursor") String lastCursor);

    /**
     * Java names differ from the keys: useType goes out as "type". industrys and areas are single
     * strings, so the caller joins multiple values.
     */
    @f(a = "mobileapi/en/bid/projects")
    f_2<Response<BidResponseEntity>> loadBidSearch(@t(a = "keyword") String keyword,
                                                   @t(a = "searchType") String searchType,
                                                   @t(a = "timeRange") String timeRange,
                                                   @t(a = "industrys") String industrys,
                                                   @t(a = "areas") String areas,
                                                   @t(a = "type") String useType,
                                                   @t(a = "lastCursor") String lastCursor);


    /**
     * The argument name must stay "id" to match {id} in the path.
     */
    @f(a = "mobileapi/en/bid/project/{id}")
    f_2<Response<NewsDetailsEntity>> loadBidDetail(@s(a = "id") String id);

    @f(a = "mobileapi/en/biding/favorite/joined")
    f_2<Response<FavoriteResponse>> isFavorite(@t(a = "subjectId") String id);

    /**
     * Favorites, comments, shares and praise sit under "biding", while lists and lookups sit under
     * "bid".
     */
    @e
    @o(a = "mobileapi/en/biding/favorite")
    f_2<Response<NewsFavoriteEntity>> favorite(@c_2(a = "subjectId") String id);

    /**
     * The key is plural "subjectIds" here but "subjectId" when adding; the one String is sent as
     * is.
     */
    @b_2(a = "mobileapi/en/biding/favorite")
    f_2<Response<NewsFavoriteEntity>> cancelFavorite(@t(a = "subjectIds") String id);

    @f(a = "mobileapi/en/biding/comment")
    f_2<Response<PageResult<CommentEntity>>> commentList(@u HashMap<String, String> map);

    @f(a = "mobileapi/en/user/bid/favorite")
    f_2<Response<PageResult<BidEntity>>> favoriteList(@u HashMap<String, String> map);

    /**
     * Same path as commentList; only the annotation tells the two apart.
     */
    @b_2(a = "mobileapi/en/biding/comment")
    f_2<Response<String>> deleteComment(@t(a = "id") String id);

    /**
     * The header string pins UTF-8 form encoding for the intro text.
     */
    @e
    @k(a = {"Content-Type:application/x-www-form-urlencoded;charset=UTF-8"})
    @o(a = "mobileapi/en/biding/comment/reply")
    f_2<Response<CommentEntity>> sendReply(@c_2(a = "atCommentId") String commentId, @c_2(a = "intro") String intro);

    @e
    @k(a = {"Content-Type:application/x-www-form-urlencoded;charset=UTF-8"})
    @o(a = "mobileapi/en/biding/comment")
    f_2<Response<CommentEntity>> sendComment(@c_2(a = "subjectId") String subjectId, @c_2(a = "intro") String intro);

    @f(a = "mobileapi/en/biding/comment/reply")
    f_2<Response<PageResult<CommentEntity>>> replyList(@u HashMap<String, String> map);


    /**
     * Same path as commentList; the two differ only in the map's contents.
     */
    @f(a = "mobileapi/en/biding/comment")
    f_2<Response<PageResult<CommentEntity>>> userCommentList(@u HashMap<String, String> map);

    @e
    @o(a = "mobileapi/en/biding/share")
    f_2<Response<String>> shareComplete(@c_2(a = "terminal") String terminal,
                                        @c_2(a = "id") String id,
                                        @c_2(a = "shareType") int shareType);

    /**
     * Like sends commentId as a form field, and cancelLiked below sends it as a query key on the
     * same path.
     */
    @e
    @o(a = "mobileapi/en/biding/comment/praise")
    f_2<Response<PraisedInfo>> liked(@c_2(a = "commentId") String id);

    @b_2(a = "mobileapi/en/biding/comment/praise")
    f_2<Response<PraisedInfo>> cancelLiked(@t(a = "commentId") String id);

    @f(a = "mobileapi/en/bid/keywords")
    f_2<Response<java.util.HashMap<String, String>>> loadHotKeywords();

    @f(a = "mobileapi/en/bid/bidingTypes")
    f_2<Response<BidType>> loadBidType();

    /**
     * The projectTypes endpoint returns BidType, the same as loadBidType.
     */
    @f(a = "mobileapi/en/bid/projectTypes")
    f_2<Response<BidType>> loadBidGroup();

    @f(a = "mobileapi/en/bid/regions")
    f_2<Response<BidCity>> loadBidAre();
    @f(a = "mobileapi/en/bid/project/times")
    f_2<Response<BidDate>> loadBidDate();
}
