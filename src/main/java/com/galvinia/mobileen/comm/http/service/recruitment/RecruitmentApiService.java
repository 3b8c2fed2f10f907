/*
 * Declares the recruitment endpoints as a Retrofit interface: the index feed, search conditions
 * and keywords, job and company detail pages, a company's job lists, managers, courses and
 * departments, and actions on a job such as applying and favoriting. Nine of the fourteen calls
 * send a source query parameter alongside any ids in the path, so a job or company is fetched by
 * both values together. The paged lists, searchJobs and the three company job lists, take an index
 * and size and return a PageResult of JobInfoEntity.
 */
package com.galvinia.mobileen.comm.http.service.recruitment;

import io.reactivex.Observable;

import com.galvinia.mobileen.comm.http.PageResult;
import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.entity.news.JobInfoEntity;
import com.galvinia.mobileen.entity.recruitment.CompanyCoursesEntity;
import com.galvinia.mobileen.entity.recruitment.CompanyDepartment;
import com.galvinia.mobileen.entity.recruitment.JobManagerEntity;
import com.galvinia.mobileen.entity.recruitment.RecruitmentCompanyDetailResponseEntity;
import com.galvinia.mobileen.entity.recruitment.RecruitmentFilterKeyResponseEntity;
import com.galvinia.mobileen.entity.recruitment.RecruitmentJobDetailResponseEntity;
import com.galvinia.mobileen.entity.recruitment.RecruitmentResponseEntity;
import com.galvinia.mobileen.entity.recruitment.RecruitmentSearchKeyResponseEntity;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RecruitmentApiService {
    /**
     * 获取首页
     * @param index
     * @param source
     * @return
     */
    @GET("mobileapi/en/index")
    Observable<Response<RecruitmentResponseEntity>> getIndex(@Query("index") int index, @Query("type") String source);

    /**
     * 获取筛选关键词
     * @return
     */
    @GET(value = "mobileapi/en/zhaopin/search/conditions")
    Observable<Response<RecruitmentFilterKeyResponseEntity>> getFilterKey();

    /**
     * 获取搜索关键词
     * @return
     */
    @GET(value = "mobileapi/en/zhaopin/search")
    Observable<Response<RecruitmentSearchKeyResponseEntity>> getSearchKey();

    /**
     * 获取招聘详情
     * @return
     */
    @GET(value = "mobileapi/en/job/{id}/info")
    Observable<Response<RecruitmentJobDetailResponseEntity>> getJobDetail(@Path("id") String id,
                                                                                @Query("source") String source);
    /**
     * 获取企业详情
     * @param source
     * @param companyId
     * @return
     */
    @GET(value = "mobileapi/en/company/{companyId}/info")
    Observable<Response<RecruitmentCompanyDetailResponseEntity>> companyDetail(@Path("companyId") String companyId,
                                                                                  @Query("source") String source);


    /**
     *  根据搜索条件查询招聘职位
     * @return
     */
    @GET(value = "mobileapi/en/zhaopin")
    Observable<Response<PageResult<JobInfoEntity>>> searchJobs(@Query("kw") String keyword,
                                                                  @Query("workYear") String workYear,
                                                                  @Query("degree") String degree,
                                                                  @Query("salaryRange") String salaryRange,
                                                                  @Query("industry") String industry,
                                                                  @Query("source") String source,
                                                                  @Query("city") String city,
                                                                  @Query("index") int index,
                                                                  @Query("size") int size);
    /**
     *  企业招聘（全部）
     * @return
     */
    @GET(value = "mobileapi/en/company/{companyId}/online/jobs")
    Observable<Response<PageResult<JobInfoEntity>>> companyJobNormal(@Path("companyId") String companyId,
                                                                        @Query("source") String source, @Query("deptId") String deptId,
                                                                        @Query("index") int index, @Query("size") int size);
    /**
     *  企业招聘（爆破）
     * @return
     */
    @GET(value = "mobileapi/en/company/{companyId}/online/baopo/jobs")
    Observable<Response<PageResult<JobInfoEntity>>> companyJobBaopo(@Path("companyId") String companyId,
                                                                        @Query("source") String source,
                                                                        @Query("index") int index, @Query("size") int size);
    /**
     *  企业招聘（猎头）
     * @return
     */
    @GET(value = "mobileapi/en/company/{companyId}/online/hunter/jobs")
    Observable<Response<PageResult<JobInfoEntity>>> companyJobHunter(@Path("companyId") String companyId,
                                                                        @Query("source") String source,
                                                                        @Query("index") int index, @Query("size") int size);

    /**
     * 获取企业详情 招聘管理
     * @param companyId
     * @return
     */
    @GET(value = "mobileapi/en/company/{companyId}/managers")
    Observable<Response<JobManagerEntity>> manager(@Path("companyId") String companyId);

    /**
     * 获取企业详情 课程热搜
     * @param companyId
     * @return
     */
    @GET(value = "mobileapi/en/company/{companyId}/courses")
    Observable<Response<CompanyCoursesEntity>> courses(@Path("companyId") String companyId);

    /***
     * 获取部门
     * @param companyId
     * @return
     */
    @GET(value = "mobileapi/en/company/{companyId}/online/jobs/departments")
    Observable<Response<CompanyDepartment>> companyDepartment(@Path("companyId") String companyId);

    /**
     * 发送职位
     * @param jobId
     * @param source
     * @return
     */
    @POST(value = "mobileapi/en/applyjob")
    Observable<Response<String>> sendJobRequest(@Query("jobId") String jobId,
                                                   @Query("source") String source);
    /**
     * 收藏
     * @param id
     * @param type
     * @return
     */
    @POST(value = "mobileapi/en/collect/{id}")
    Observable<Response<String>> favorite(@Path("id") String id, @Query("source") String type);
    /**
     * 取消收藏
     * @param id
     * @param type
     * @return
     */
    @POST(value = "mobileapi/en/collect/{id}/cancel")
    Observable<Response<String>> favoriteCancel(@Path("id") String id,
                                               @Query("source") String type);

}
