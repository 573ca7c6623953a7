/*
 * Declares the app's HTTP API for Retrofit, which generates the implementation: each method names
 * one endpoint path relative to the base URL and returns an RxJava Observable of BaseEntity around
 * a typed model. Methods that take a token send it as a token query parameter or a token form
 * field. Arguments travel in the URL (@Query, @QueryMap), in a form body (@Field, @FieldMap), in
 * the path (@Path), or, for uploadImg, in one multipart part whose name embeds a filename so the
 * part header carries name file and filename test.jpg.
 */
package com.dorlalix.service;

import com.dorlalix.entity.BaseEntity;
import com.dorlalix.model.AccessTokenModel;
import com.dorlalix.model.AcupointDetailModel;
import com.dorlalix.model.AcupointModel;
import com.dorlalix.model.ArchivesDetailModel;
import com.dorlalix.model.ArchivesModel;
import com.dorlalix.model.BannerModel;
import com.dorlalix.model.BluetoothReportModel;
import com.dorlalix.model.CaseDetailModel;
import com.dorlalix.model.CaseModel;
import com.dorlalix.model.CaseUserModel;
import com.dorlalix.model.CollModel;
import com.dorlalix.model.CourseDetailModel;
import com.dorlalix.model.CourseHomeModel;
import com.dorlalix.model.CourseListModel;
import com.dorlalix.model.DiseaseDetailModel;
import com.dorlalix.model.DiseaseModel;
import com.dorlalix.model.HabitDetailModel;
import com.dorlalix.model.HabitModel;
import com.dorlalix.model.IndexAcupointModel;
import com.dorlalix.model.IndexModel;
import com.dorlalix.model.IndexSearchModel;
import com.dorlalix.model.ListCourseModel;
import com.dorlalix.model.LiveModel;
import com.dorlalix.model.MusicDetailModel;
import com.dorlalix.model.MusicModel;
import com.dorlalix.model.MyCaseModel;
import com.dorlalix.model.NoticeDetailModel;
import com.dorlalix.model.NoticeModel;
import com.dorlalix.model.ProblemDetailModel;
import com.dorlalix.model.ProblemModel;
import com.dorlalix.model.ProductDetailModel;
import com.dorlalix.model.ProductModel;
import com.dorlalix.model.ResultCourseTypeModel;
import com.dorlalix.model.ResultLikeModel;
import com.dorlalix.model.SaveUserModel;
import com.dorlalix.model.SenseDetailModel;
import com.dorlalix.model.SenseModel;
import com.dorlalix.model.SubCourseModel;
import com.dorlalix.model.TeacherListModel;
import com.dorlalix.model.UserModel;
import com.dorlalix.model.VersionModel;
import com.dorlalix.model.VideoCenterDetailModel;
import com.dorlalix.model.VideoCenterModel;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit接口
 */

public interface RetrofitService {

    /**
     * 获取Token
     *
     * @return
     */
    @GET("inittoken")
    Observable<BaseEntity<AccessTokenModel>> inittoken();

    /**
     * 登录验证
     *
     * @param params
     * @return
     */
    @GET("login")
    Observable<BaseEntity<UserModel>> login(@QueryMap Map<String, String> params);

    /**
     * 发送短信验证码
     *
     * @param mobile
     * @return
     */
    @GET("sendmsg")
    Observable<BaseEntity<String>> sendMsg(@Query("mobile") String mobile);

    /**
     * 保存用户信息
     *
     * @param params
     * @return
     */
    @POST("user/save")
    Observable<BaseEntity<SaveUserModel>> saveUserinfo(@QueryMap Map<String, String> params);

    /**
     * 上传图片
     *
     * @param file
     * @return
     */
    @Multipart
    @POST("img/save")
    Observable<BaseEntity<String>> uploadImg(@Part("file\"; filename=\"test.jpg\"") RequestBody file, @Query("token") String token);

    /**
     * 意见反馈
     *
     * @param params
     * @return
     */
    @POST("feedback/save")
    Observable<BaseEntity<String>> suggest(@QueryMap Map<String, String> params);

    /**
     * 获取视频列表
     *
     * @param params
     * @return
     */
    @GET("videocenter/list")
    Observable<BaseEntity<VideoCenterModel>> getVideoList(@QueryMap Map<String, String> params);

    /**
     * 视频集合页面数据获取
     *
     * @return
     */
    @GET("videocenter/detail/{id}")
    Observable<BaseEntity<VideoCenterDetailModel>> getVideoCenterDetail(@Path("id") String id, @Query("token") String token);

    /**
     * 同步蓝牙数据
     *
     * @return
     */
    @FormUrlEncoded
    @POST("bluetooth/syncdata")
    Observable<BaseEntity<String>> syncBluetoothData(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * 获取所有的穴位列表，建立索引
     *
     * @return
     */
    @GET("acupoint/all")
    Observable<BaseEntity<IndexAcupointModel>> getAllAcupointList();

    /**
     * 获取穴位详情
     *
     * @param id    穴位ID
     * @param token token
     * @return
     */
    @GET("acupoint/detail/{id}")
    Observable<BaseEntity<AcupointDetailModel>> getAcupointDetail(@Path("id") String id, @Query("token") String token);

    /**
     * 获取案例详情
     *
     * @param id
     * @return
     */
    @GET("case/detail/{id}")
    Observable<BaseEntity<CaseDetailModel>> getCaseDetail(@Path("id") String id, @Query("token") String token);

    /**
     * 获取疾病详情
     *
     * @param id
     * @return
     */
    @GET("disease/detail/{id}")
    Observable<BaseEntity<DiseaseDetailModel>> getDiseaseDetail(@Path("id") String id, @Query("token") String token);

    /**
     * 获取习惯详情
     *
     * @param id
     * @return
     */
    @GET("habit/detail/{id}")
    Observable<BaseEntity<HabitDetailModel>> getHabitDetail(@Path("id") String id, @Query("token") String token);

    /**
     * 获取诊断详情
     *
     * @param id
     * @return
     */
    @GET("sense/detail/{id}")
    Observable<BaseEntity<SenseDetailModel>> getSenseDetail(@Path("id") String id, @Query("token") String token);

    /**
     * 获取问题列表详情
     *
     * @param id
     * @return
     */
    @GET("problem/detail/{id}")
    Observable<BaseEntity<ProblemDetailModel>> getProblemDetail(@Path("id") String id, @Query("token") String token);

    /**
     * 获取通知详情
     *
     * @param id
     * @return
     */
    @GET("notice/detail/{id}")
    Observable<BaseEntity<NoticeDetailModel>> getNoticeDetail(@Path("id") String id, @Query("token") String token);

    /**
     * 获取产品详情
     *
     * @param id
     * @return
     */
    @GET("product/detail/{id}")
    Observable<BaseEntity<ProductDetailModel>> getProductDetail(@Path("id") String id, @Query("token") String token);

    /**
     * 获取同步数据
     *
     * @param params
     * @return
     */
    @GET("index/syncdata")
    Observable<BaseEntity<IndexModel>> getSyncData(@QueryMap Map<String, String> params);

    /**
     * 获取用户生命体征记录表
     *
     * @param params params
     * @return 用户生命体征记录表
     */
    @GET("archives/list")
    Observable<BaseEntity<ArchivesModel>> getArchivesList(@QueryMap Map<String, String> params);

    /**
     * 上传用药周期
     *
     * @param params
     * @return
     */
    @POST("archives/savecycle")
    Observable<BaseEntity<String>> saveCycle(@QueryMap Map<String, String> params);

    /**
     * 获取配置数据
     *
     * @param params
     * @return
     */
    @POST("index/list")
    Observable<BaseEntity<IndexSearchModel>> indexSearch(@QueryMap Map<String, String> params);

    /**
     * 检查版本更新
     *
     * @param params
     * @return
     */
    @GET("version/check")
    Observable<BaseEntity<VersionModel>> checkVersion(@QueryMap Map<String, String> params);

    /**
     * 获取收藏列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("collect/list")
    Observable<BaseEntity<CollModel>> getCollListBySearch(@FieldMap Map<String, String> params);

    /**
     * 获取论坛收藏列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("bbs/collect/list")
    Observable<BaseEntity<CollModel>> getBbsCollListBySearch(@FieldMap Map<String, String> params);

    /**
     * 取消收藏
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("collect/cancel")
    Observable<BaseEntity<String>> cancelColl(@FieldMap Map<String, String> params);

    /**
     * 执行收藏操作
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("collect/save")
    Observable<BaseEntity<String>> coll(@FieldMap Map<String, String> params);


    /**
     * 获取穴位列表
     *
     * @return
     */
    @POST("acupoint/list")
    Observable<BaseEntity<AcupointModel>> getAcupointListBySearch(@QueryMap Map<String, String> params);

    /**
     * 获取案例配置表
     *
     * @return
     */
    @POST("case/list")
    Observable<BaseEntity<CaseModel>> getCaseListBySearch(@QueryMap Map<String, String> params);

    /**
     * 获取当前正在使用的生命体征配置表
     *
     * @return
     */
    @GET("archives/currentlist")
    Observable<BaseEntity<ArchivesModel>> getCurrentArchivesList(@QueryMap Map<String, String> params);

    /**
     * 获取疾病记录表
     *
     * @return
     */
    @POST("disease/list")
    Observable<BaseEntity<DiseaseModel>> getDiseaseListBySearch(@QueryMap Map<String, String> params);

    @POST("habit/list")
    Observable<BaseEntity<HabitModel>> getHabitListBySearch(@QueryMap Map<String, String> params);

    /**
     * Same request shape as getHabitListBySearch; only the path and the model differ. The body is
     * turned into BaseEntity<SenseModel> by the converter registered on the Retrofit instance, and
     * the matching single-item read is getSenseDetail, which puts the id in the path and the token
     * in the query.
     */
    @POST("sense/list")
    Observable<BaseEntity<SenseModel>> getSenseListBySearch(@QueryMap Map<String, String> params);

    /**
     * An Observable return type needs an RxJava 2 call adapter on the Retrofit instance; with it
     * nothing is sent until subscription, and every new subscription sends the request again. A
     * reply with a non-2xx HTTP status reaches onError as an HttpException instead of onNext, so
     * only 2xx bodies are parsed into ProblemModel.
     */
    @POST("problem/list")
    Observable<BaseEntity<ProblemModel>> getProblemListBySearch(@QueryMap Map<String, String> params);

    /**
     * The parameters are typed Map<String, String>, so any numeric value must be turned into a
     * string by the caller; courseList instead takes Map<String, Object> and lets Retrofit convert
     * each value with toString.
     */
    @POST("notice/list")
    Observable<BaseEntity<NoticeModel>> getNoticeListBySearch(@QueryMap Map<String, String> params);

    /**
     * Sends its map the same way as the four list calls above and parses the reply into
     * ProductModel; getProductDetail fetches one product by path id. Query parameters are appended
     * in the map's iteration order, so a HashMap gives no fixed order of names in the URL.
     */
    @POST("product/list")
    Observable<BaseEntity<ProductModel>> getProductList(@QueryMap Map<String, String> params);


    /**
     * 获取蓝牙报告
     *
     * @return
     */
    @GET("bluetooth/report")
    Observable<BaseEntity<BluetoothReportModel>> getBluetoothReport(@QueryMap Map<String, String> params);

    /**
     * 获取轮播展示列表
     *
     * @return
     */
    @GET("index/banner")
    Observable<BaseEntity<BannerModel>> getBannerList();

    /**
     * 理疗直播内容表
     *
     * @return
     */
    @GET("live/content")
    Observable<BaseEntity<LiveModel>> getLiveContent();

    /**
     * 音乐表
     *
     * @return
     */
    @GET("music/list")
    Observable<BaseEntity<MusicModel>> getMusicList(@QueryMap Map<String, String> params);

    /**
     * Retrofit URL-encodes the id before it replaces {id}, so characters such as / or ? stay
     * inside the one path segment instead of changing the route, and a null id throws
     * IllegalArgumentException. The token is appended as a query parameter: id 42 with token t
     * becomes music/detail/42?token=t relative to the base URL.
     */
    @GET("music/detail/{id}")
    Observable<BaseEntity<MusicDetailModel>> getMusicDetail(@Path("id") String id, @Query("token") String token);

    /**
     * 删除生命体征
     *
     * @return
     */
    @FormUrlEncoded
    @POST("archives/del")
    Observable<BaseEntity<String>> deleteArchives(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * 保存分享
     *
     * @return
     */
    @FormUrlEncoded
    @POST("share/save")
    Observable<BaseEntity<String>> saveShare(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * 保存生命体征
     *
     * @return
     */
    @FormUrlEncoded
    @POST("archives/save")
    Observable<BaseEntity<String>> saveArchives(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * Fields go into an application/x-www-form-urlencoded body. With encoded = true Retrofit does
     * not percent-encode names or values, so the caller must encode them first: a field note with
     * the raw value a&b=c is read by a standard form parser as note=a plus an extra field b=c.
     * Null keys or values in the map throw IllegalArgumentException when the request is built, and
     * the reply payload is a plain String inside BaseEntity.
     */
    @FormUrlEncoded
    @POST("disease/save")
    Observable<BaseEntity<String>> saveDisease(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * 保存治病历程
     *
     * @param params 参数
     * @return
     */
    @FormUrlEncoded
    @POST("archives/savetrack")
    Observable<BaseEntity<String>> saveTrack(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * 添加保存病案
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("case/save")
    Observable<BaseEntity<String>> saveCase(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * 初始化添加病案获取配置
     *
     * @param token
     * @return
     */
    @GET("case/initadd")
    Observable<BaseEntity<CaseDetailModel>> initAddCase(@Query("token") String token);

    /**
     * 初始化修改病案获取内容配置
     *
     * @param token
     * @param caseId 病案ID
     * @return
     */
    @GET("case/initedit")
    Observable<BaseEntity<CaseDetailModel>> initEditCase(@Query("token") String token, @Query("uuid") String caseId);

    /**
     * 初始化日历获取配置
     *
     * @param date   日期
     * @param params
     * @return
     */
    @GET("archives/detail/{id}")
    Observable<BaseEntity<ArchivesDetailModel>> getArchivesDetail(@Path("id") String date, @QueryMap Map<String, String> params);

    /**
     * 获取我的病案列表
     *
     * @param token
     * @return
     */
    @GET("case/mylist")
    Observable<BaseEntity<MyCaseModel>> getMyCase(@Query("token") String token);

    /**
     * 初始化患者信息
     *
     * @param token
     * @param caseId
     * @return
     */
    @GET("case/init/userinfo")
    Observable<BaseEntity<CaseUserModel>> initCaseUserInfo(@Query("token") String token, @Query("uuid") String caseId);

    /**
     * 保存用户案例
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("case/save/userinfo")
    Observable<BaseEntity<String>> saveCaseUserInfo(@FieldMap(encoded = true) Map<String, String> params);


    /**
     * 退出登录
     *
     * @return
     */
    @GET("user/logout")
    Observable<BaseEntity<String>> logout(@Query("token") String token);

    /**
     * 刷新token
     *
     * @return
     */
    @GET("refreshtoken")
    Observable<BaseEntity<UserModel>> refreshToken(@Query("token") String token);

    /**
     * 用户登录
     *
     * @return
     */
    @GET("user/login")
    Observable<BaseEntity<AccessTokenModel>> loginYz(@Query("token") String token);

    /**
     * 获取我的课程列表
     *
     * @param token
     * @param page
     * @return
     */
    @GET("course/subscribe/mylist")
    Observable<BaseEntity<SubCourseModel>> courseSubscribeMyList(@Query("token") String token, @Query("page") int page);

    /**
     * 取消订阅课程
     *
     * @param token
     * @param courseId
     * @return
     */
    @FormUrlEncoded
    @POST("course/unsubscribe")
    Observable<BaseEntity<String>> courseUnsubscribe(@Field("token") String token, @Field("courseId") String courseId);

    /**
     * 订阅
     *
     * @param token
     * @param courseId
     * @return
     */
    @FormUrlEncoded
    @POST("course/subscribe")
    Observable<BaseEntity<String>> courseSubscribe(@Field("token") String token, @Field("courseId") String courseId);

    /**
     * 获取课程类型列表
     *
     * @return
     */
    @GET("course/typelist")
    Observable<BaseEntity<ResultCourseTypeModel>> courseTypelist(@Query("token") String token);

    /**
     * 获取我喜欢的课程列表
     *
     * @return
     */
    @GET("course/like/list")
    Observable<BaseEntity<ResultLikeModel>> courseLikeList(@Query("token") String token);

    /**
     * 首页推荐课程列表
     *
     * @param token
     * @return
     */
    @GET("course/recommend/list")
    Observable<BaseEntity<ListCourseModel>> recommend(@Query("search") String search, @Query("page") int page, @Query("token") String token);

    /**
     * 老司机主页推荐列表
     *
     * @param token
     * @return
     */
    @GET("course/index")
    Observable<BaseEntity<CourseHomeModel>> courseIndex(@Query("token") String token);

    /**
     * 课程详情
     *
     * @param token
     * @return
     */
    @GET("course/{id}/detail")
    Observable<BaseEntity<CourseDetailModel>> courseDetail(@Path("id") String id, @Query("token") String token);

    /**
     * 老司机课程分页列表
     *
     * @param fieldMap
     * @return
     */
    @POST("course/list")
    @FormUrlEncoded
    Observable<BaseEntity<CourseListModel>> courseList(@FieldMap Map<String, Object> fieldMap);

    /**
     * 老司机课程同步播放记录
     *
     * @param id
     * @param fieldMap
     * @return
     */
    @POST("course/{id}/play")
    @FormUrlEncoded
    Observable<BaseEntity<String>> syncPlayRecord(@Path("id") String id, @FieldMap Map<String, String> fieldMap);

    /**
     * 首页推荐老司机详情
     *
     * @param token
     * @return
     */
    @GET("teacher/{id}/detail")
    Observable<BaseEntity<CourseDetailModel>> teacherDetail(@Path("id") String id, @Query("token") String token);

    /**
     * 首页推荐老司机课程列表
     *
     * @param token
     * @return
     */
    @GET("teacher/{id}/course/list")
    Observable<BaseEntity<ListCourseModel>> teacherCourseList(@Path("id") String id, @Query("page") int page, @Query("token") String token);

    /**
     * 老司机主页列表
     *
     * @param token
     * @return
     */
    @GET("teacher/list")
    Observable<BaseEntity<TeacherListModel>> courseTeacherList(@Query("page") int page, @Query("token") String token);
}
