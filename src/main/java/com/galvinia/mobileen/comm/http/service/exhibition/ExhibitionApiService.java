/*
 * Declares the Retrofit endpoints for exhibitions and the features around them: listing and
 * searching events, detail pages and their images, zones, companies, maps, news and activities,
 * brands, favorites, exhibition comments, notes, personal and recommended tours, and the city
 * list. Each method returns an RxJava Observable of a Response wrapper. Two paging styles appear.
 * Feed and news calls pass a lastCursor, while comment, brand, note and tour lists pass an index
 * and size. The comment methods have the same shape as the subject comment endpoints but target
 * exhibition paths and field names.
 */
package com.galvinia.mobileen.comm.http.service.exhibition;

import io.reactivex.Observable;

import com.galvinia.mobileen.comm.http.PageResult;
import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.entity.comment.CommentEntity;
import com.galvinia.mobileen.entity.comment.PraisedInfo;
import com.galvinia.mobileen.entity.common.UploadImagePolicy;
import com.galvinia.mobileen.entity.exhibition.AddNoteExhibitionSearch;
import com.galvinia.mobileen.entity.exhibition.CityEntity;
import com.galvinia.mobileen.entity.exhibition.DateEntity;
import com.galvinia.mobileen.entity.exhibition.ExhibitionActivity;
import com.galvinia.mobileen.entity.exhibition.ExhibitionBrand;
import com.galvinia.mobileen.entity.exhibition.ExhibitionBrandContinueEntivity;
import com.galvinia.mobileen.entity.exhibition.ExhibitionCompanyResponse;
import com.galvinia.mobileen.entity.exhibition.ExhibitionDetailEntity;
import com.galvinia.mobileen.entity.exhibition.ExhibitionEntity;
import com.galvinia.mobileen.entity.exhibition.ExhibitionImage;
import com.galvinia.mobileen.entity.exhibition.ExhibitionJourney;
import com.galvinia.mobileen.entity.exhibition.ExhibitionMapsResponse;
import com.galvinia.mobileen.entity.exhibition.ExhibitionNewsResponse;
import com.galvinia.mobileen.entity.exhibition.ExhibitionNotes;
import com.galvinia.mobileen.entity.exhibition.ExhibitionNotesResponse;
import com.galvinia.mobileen.entity.exhibition.ExhibitionResponse;
import com.galvinia.mobileen.entity.exhibition.ExhibitionZonesResponse;
import com.galvinia.mobileen.entity.exhibition.NoteTagsPresetEntity;
import com.galvinia.mobileen.entity.exhibition.NotesTypeEntity;
import com.galvinia.mobileen.entity.exhibition.RelationMoreEntity;
import com.galvinia.mobileen.entity.news.NewsDetailsEntity;
import com.galvinia.mobileen.entity.news.NewsFavoriteEntity;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.HashMap;
import java.util.List;

public interface ExhibitionApiService {
    @GET("mobileapi/en/exhibition/eventdate")
    Observable<Response<DateEntity>> getExhibitionDate(@Query("location") String location);

    /**
     * Every filter is a String, so a caller can leave any of them null and Retrofit drops that
     * parameter. For example, exhibitionList(null, "expo", null, null, null, null, null, null)
     * sends only keyword=expo.
     */
    @GET("mobileapi/en/exhibition/feeds")
    Observable<Response<ExhibitionResponse>> exhibitionList(@Query("lastCursor") String lastCursor,
                                                               @Query("keyword") String keyword,
                                                               @Query("locationGroup") String locationGroup,
                                                               @Query("location") String location,
                                                               @Query("year") String year,
                                                               @Query("month") String month,
                                                               @Query("tagKey") String tagKey,
                                                               @Query("tagValue") String tagValue);

    /**
     * This is a reduced feed on the index path, taking only the cursor and one tag key/value pair.
     */
    @GET("mobileapi/en/exhibition/index")
    Observable<Response<ExhibitionResponse>> exhibitionListGlobal(@Query("lastCursor") String lastCursor,
                                                               @Query("tagKey") String tagKey,
                                                               @Query("tagValue") String tagValue);


    @GET("mobileapi/en/exhibition/{id}")
    Observable<Response<ExhibitionDetailEntity>> getExhibitionDetail(@Path("id") String id);

    /**
     * Activity details are parsed into NewsDetailsEntity rather than into an exhibition type.
     */
    @GET("mobileapi/en/exhibition/activity/{id}")
    Observable<Response<NewsDetailsEntity>> getActivityDetail(@Path("id") String id);

    /**
     * Favoriting posts the id as a form field. cancelFavorite below sends DELETE to the same path,
     * with the id under the plural exhibitionIds query name.
     */
    @FormUrlEncoded
    @POST("mobileapi/en/exhibition/favorite")
    Observable<Response<NewsFavoriteEntity>> favorite(@Field("exhibitionId") String exhibitionId);

    @DELETE("mobileapi/en/exhibition/favorite")
    Observable<Response<NewsFavoriteEntity>> cancelFavorite(@Query("exhibitionIds") String exhibitionId);

    /**
     * Images, zones, companies, maps and activities are each fetched by exhibitionId alone.
     */
    @GET("mobileapi/en/exhibition/images")
    Observable<Response<ExhibitionImage>> getExhibitionImages(@Query("exhibitionId") String exhibitionId);

    @GET("mobileapi/en/exhibition/zones")
    Observable<Response<ExhibitionZonesResponse>> getExhibitionZones(@Query("exhibitionId") String exhibitionId);

    /**
     * The int index and size are always sent, since primitives cannot be null.
     * getExhibitionComments("e1", 1, 20) requests
     * exhibition/comment?exhibitionId=e1&index=1&size=20, and commentList below hits the same path
     * with a map built by the caller instead.
     */
    @GET("mobileapi/en/exhibition/comment")
    Observable<Response<PageResult<CommentEntity>>> getExhibitionComments(@Query("exhibitionId") String exhibitionId,
                                                                             @Query("index") int index,
                                                                             @Query("size") int size);

    @GET("mobileapi/en/exhibition/companys")
    Observable<Response<ExhibitionCompanyResponse>> getExhibitionCompanys(@Query("exhibitionId") String exhibitionId);

    @GET("mobileapi/en/exhibition/maps")
    Observable<Response<ExhibitionMapsResponse>> getExhibitionMaps(@Query("exhibitionId") String exhibitionId);

    /**
     * News pages by cursor; a null exhibitionId or lastCursor is left out of the query.
     */
    @GET("mobileapi/en/exhibition/news")
    Observable<Response<ExhibitionNewsResponse>> getExhibitionNews(@Query("exhibitionId") String exhibitionId, @Query("lastCursor") String lastCursor);

    @GET("mobileapi/en/exhibition/activitys")
    Observable<Response<ExhibitionActivity>> getExhibitionActivity(@Query("exhibitionId") String exhibitionId);

    @GET("mobileapi/en/exhibition/relation")
    Observable<Response<RelationMoreEntity>> relationMore(@Query("id") String id);

    /**
     * This overloads the getExhibitionBrand at the brand search path below. Java picks this one
     * for a single String argument, which fills the {id} segment.
     */
    @GET("mobileapi/en/exhibition/brand/{id}")
    Observable<Response<ExhibitionBrand>> getExhibitionBrand(@Path("id") String brandId);

    /**
     * Brand search on the plural brands path, with int paging that always sends index and size.
     */
    @GET("mobileapi/en/exhibition/brands")
    Observable<Response<AddNoteExhibitionSearch>> getExhibitionBrands(@Query("exhibitionId") String exhibitionId,
                                                                         @Query("keyword") String keyword,
                                                                         @Query("index") int index,
                                                                         @Query("size") int size);

    @GET("mobileapi/en/exhibition/brand/images")
    Observable<Response<ExhibitionBrandContinueEntivity>> getExhibitionBrandImages(@Query("id") String brandId);

    /**
     * Returns the same type as getExhibitionBrands, but on the singular brand path and with index
     * and size as Strings, so a null index or size is omitted rather than sent.
     */
    @GET("mobileapi/en/exhibition/brand")
    Observable<Response<AddNoteExhibitionSearch>> getExhibitionBrand(@Query("exhibitionId") String exhibitionId,
                                                                         @Query("keyword") String keyword,
                                                                         @Query("index") String index,
                                                                         @Query("size") String size);



    /**
     * The argument fills the {commentId} segment of the exhibition comment path.
     */
    @GET("mobileapi/en/exhibition/comment/{commentId}")
    Observable<Response<CommentEntity>> getCommentInfo(@Path("commentId") String commentId);

    /**
     * Uses the same path as getExhibitionComments, but every query parameter comes from the map;
     * Retrofit rejects a null key or value in it.
     */
    @GET("mobileapi/en/exhibition/comment")
    Observable<Response<PageResult<CommentEntity>>> commentList(@QueryMap HashMap<String, String> fields);

    @GET("mobileapi/en/exhibition/comment/reply")
    Observable<Response<PageResult<CommentEntity>>> replyList(@QueryMap HashMap<String, String> fields);

    @GET("mobileapi/en/user/exhibition/comment")
    Observable<Response<PageResult<CommentEntity>>> userCommentList(@QueryMap HashMap<String, String> fields);

    /**
     * The commented resource goes in the resourceId form field, and the explicit header sets the
     * UTF-8 charset for the form body.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("mobileapi/en/exhibition/comment")
    Observable<Response<CommentEntity>> sendComment(@Field("resourceId") String newsId, @Field("intro") String content);

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("mobileapi/en/exhibition/comment/reply")
    Observable<Response<CommentEntity>> sendReply(@Field("atCommentId") String commentId, @Field("intro") String content);

    /**
     * Like and unlike share the praise path and are told apart by method: POST with a form field
     * versus DELETE with a query parameter.
     */
    @FormUrlEncoded
    @POST("mobileapi/en/exhibition/comment/praise")
    Observable<Response<PraisedInfo>> liked(@Field("commentId") String commentId);

    @DELETE("mobileapi/en/exhibition/comment/praise")
    Observable<Response<PraisedInfo>> cancelLiked(@Query("commentId") String commentId);

    @DELETE("mobileapi/en/exhibition/comment")
    Observable<Response<String>> deleteComment(@Query("id") String commentId);

    /**
     * A paged favorites list under the user path; the paging keys come from the map the caller
     * builds.
     */
    @GET("mobileapi/en/user/exhibition/favorite")
    Observable<Response<PageResult<ExhibitionEntity>>> favoriteList(@QueryMap HashMap<String, String> fields);


    /**
     * Fetches an UploadImagePolicy for note images; the request carries no parameters.
     */
    @GET("mobileapi/en/note/image/policy")
    Observable<Response<UploadImagePolicy>> aliPolicyNote();

    @GET("mobileapi/en/note/type")
    Observable<Response<NotesTypeEntity>> getNoteType();

    @GET("mobileapi/en/note/tags/preset")
    Observable<Response<NoteTagsPresetEntity>> getNoteTagsPreset();

    /**
     * Lists the notes attached to one exhibition brand, paged by index and size.
     */
    @GET("mobileapi/en/note/exhibition")
    Observable<Response<ExhibitionNotes>> getExhibitionNotes(@Query("exhibitionBrandId") String exhibitionBrandId,
                                                              @Query("index") int index,
                                                              @Query("size") int size);
    /**
     * The my and public note lists share ExhibitionNotesResponse and differ only in path.
     */
    @GET("mobileapi/en/note/my")
    Observable<Response<ExhibitionNotesResponse>> getMyNote(@Query("index") int index,
                                                              @Query("size") int size);
    @GET("mobileapi/en/note/public")
    Observable<Response<ExhibitionNotesResponse>> getPublicNote(@Query("index") int index,
                                                               @Query("size") int size);

    @DELETE("mobileapi/en/note")
    Observable<Response<String>> deleteNote(@Query("id") String id);

    /**
     * Tours use PageResult paging; getMyJourney and getPublicJourney differ only in path.
     */
    @GET("mobileapi/en/exhibition/tour/my")
    Observable<Response<PageResult<ExhibitionJourney>>> getMyJourney(@Query("index") int index,
                                                                        @Query("size") int size);

    @GET("mobileapi/en/exhibition/tour/recommend")
    Observable<Response<PageResult<ExhibitionJourney>>> getPublicJourney(@Query("index") int index,
                                                      @Query("size") int size);

    /**
     * The id list is serialized into the request body by the converter registered with Retrofit,
     * not sent as form fields.
     */
    @POST("mobileapi/en/exhibition/tour")
    Observable<Response<String>> addMyJourney(@Body List<String> ids);

    /**
     * Removal takes a single String under the plural exhibitionTourIds query name.
     */
    @DELETE("mobileapi/en/exhibition/tour")
    Observable<Response<String>> deleteMyJourney(@Query("exhibitionTourIds") String exhibitionTourIds);

    /**
     * Fetches the city list from the allcity path, with no parameters.
     */
    @GET("mobileapi/en/exhibition/location/allcity")
    Observable<Response<CityEntity>> getExhibitionCity();


}
