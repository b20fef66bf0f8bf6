/*
 * Declares the app's HTTP endpoints as a Retrofit interface, where each method returns an RxJava
 * Observable that makes the call when subscribed. Most endpoints take a prebuilt okhttp
 * RequestBody and reply inside BaseModel, with BasePageModel for paged lists. Older ones pass a
 * Map as query or form fields and map the whole reply into a bean that carries its own code, msg
 * or ret. Paths are relative, so the base URL used to build the interface picks the host, and the
 * weather/ paths need a client whose base URL is the weather service.
 */
package com.pridatec.haibei.http;

import com.google.gson.JsonObject;
import com.pridatec.haibei.bean.ActivityDetailBean;
import com.pridatec.haibei.bean.AddAccountInfo;
import com.pridatec.haibei.bean.AddFeedBackInfo;
import com.pridatec.haibei.bean.AddStuInfo;
import com.pridatec.haibei.bean.AgreementBean;
import com.pridatec.haibei.bean.CampusListBean;
import com.pridatec.haibei.bean.ChooseStudentLoginInfo;
import com.pridatec.haibei.bean.CircleClassSelectBean;
import com.pridatec.haibei.bean.ClassDetailBean;
import com.pridatec.haibei.bean.ClassListBean;
import com.pridatec.haibei.bean.ClassPermissionBean;
import com.pridatec.haibei.bean.ClassPhotoInfo;
import com.pridatec.haibei.bean.ClassesInfo;
import com.pridatec.haibei.bean.ClockInfo;
import com.pridatec.haibei.bean.CourseDiaryInfo;
import com.pridatec.haibei.bean.DelateInfo;
import com.pridatec.haibei.bean.DeleteAccountInfo;
import com.pridatec.haibei.bean.DynamucListBean;
import com.pridatec.haibei.bean.GongGaoBean;
import com.pridatec.haibei.bean.GongGaoCommentBean;
import com.pridatec.haibei.bean.GongGaoDetailBean;
import com.pridatec.haibei.bean.HuodongBean;
import com.pridatec.haibei.bean.LeaveRecorBean;
import com.pridatec.haibei.bean.LeaveRecordDetailBean;
import com.pridatec.haibei.bean.LogoBean;
import com.pridatec.haibei.bean.MorningDetailBean;
import com.pridatec.haibei.bean.MorningTheacherBean;
import com.pridatec.haibei.bean.MultiImgBean;
import com.pridatec.haibei.bean.MyAccountInfo;
import com.pridatec.haibei.bean.MyClassInfo;
import com.pridatec.haibei.bean.MyStudentBean;
import com.pridatec.haibei.bean.MyStudentInfo;
import com.pridatec.haibei.bean.OneDayLeaveRecordBean;
import com.pridatec.haibei.bean.PartentBean;
import com.pridatec.haibei.bean.QiNiuToken;
import com.pridatec.haibei.bean.QianDaoBean;
import com.pridatec.haibei.bean.QianDaoInfo;
import com.pridatec.haibei.bean.QrcodeBean;
import com.pridatec.haibei.bean.ReservationInfo;
import com.pridatec.haibei.bean.RongYunTokenBean;
import com.pridatec.haibei.bean.SwitchBabyInfo;
import com.pridatec.haibei.bean.TeacherBean;
import com.pridatec.haibei.bean.TeacherLeaveListBean;
import com.pridatec.haibei.bean.TeacherSignBean;
import com.pridatec.haibei.bean.TokenBean;
import com.pridatec.haibei.bean.UnreadMessageBean;
import com.pridatec.haibei.bean.UpLoadInfo;
import com.pridatec.haibei.bean.UpdateAccountInfo;
import com.pridatec.haibei.bean.UploadBean;
import com.pridatec.haibei.bean.UserInfoBean;
import com.pridatec.haibei.bean.Weather24HoursBean;
import com.pridatec.haibei.bean.WeatherOneDay;
import com.pridatec.haibei.bean.WeatherSevenDayBean;
import com.pridatec.haibei.bean.XieyiBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 接口定义：JSON 请求体用 @Body，Map 参数读用 @QueryMap、写用表单 @FieldMap
 */
public interface BaseApi {

    // ---------- 登录 ----------
    @POST("api/login_verify")
    Observable<BaseModel<TokenBean>> getLoginVerify(@Body RequestBody body);

    /**
     * Each map entry becomes a query parameter; Retrofit throws IllegalArgumentException on a null
     * value, so leave absent parameters out of the map rather than putting null.
     */
    @GET("api/logo")
    Observable<BaseModel<LogoBean>> getLogo(@QueryMap Map<String, Object> map);

    /**
     * The agreement text comes back as XieyiBean's single value string.
     */
    @GET("api/fuwu_xieyi")
    Observable<BaseModel<XieyiBean>> getFuwuXieyi(@QueryMap Map<String, Object> map);

    /**
     * data is a bare JSON array mapped to List<CampusListBean>.
     */
    @GET("api/campus_list")
    Observable<BaseModel<List<CampusListBean>>> getCampusList(@QueryMap Map<String, Object> map);

    /**
     * Raw BaseModel: data has no declared type, so only the status fields are useful.
     */
    @POST("api/dynamic_sms_code")
    Observable<BaseModel> getDynamicSmsCode(@Body RequestBody body);

    // ---------- 公告 ----------
    @POST("api/announcement_list")
    Observable<BaseModel<BasePageModel<GongGaoBean>>> getAnnouncementList(@Body RequestBody body);

    /**
     * The caller builds the body, including its media type; Retrofit sends it unchanged.
     */
    @POST("api/announcement_details")
    Observable<BaseModel<GongGaoDetailBean>> getAnnouncementDetails(@Body RequestBody body);

    /**
     * Like and comment both reply with raw BaseModel, so success is judged from its status alone.
     */
    @POST("api/announcement_likes")
    Observable<BaseModel> setAnnouncementLikes(@Body RequestBody body);

    @POST("api/publish_announcement_comment")
    Observable<BaseModel> publishAnnouncementComment(@Body RequestBody body);

    /**
     * Comments arrive as one GongGaoCommentBean, not as a BasePageModel page.
     */
    @POST("api/announcement_comment_list")
    Observable<BaseModel<GongGaoCommentBean>> getAnnouncementCommentList(@Body RequestBody body);

    // ---------- 活动 ----------
    @POST("api/activity_list")
    Observable<BaseModel<BasePageModel<HuodongBean>>> getActivityList(@Body RequestBody body);

    /**
     * Detail for a single activity, paired with the paged list above.
     */
    @POST("api/activity_details")
    Observable<BaseModel<ActivityDetailBean>> getActivityDetails(@Body RequestBody body);

    /**
     * Raw BaseModel reply; registration returns no data.
     */
    @POST("api/activity_registration")
    Observable<BaseModel> setActivityRegistration(@Body RequestBody body);

    // ---------- 食谱、消息 ----------
    @POST("api/weekly_recipe")
    Observable<BaseModel<JsonObject>> getWeeklyRecipe(@Body RequestBody body);

    /**
     * Supplies the three sections of UnreadMessageBean.
     */
    @POST("api/unread_message")
    Observable<BaseModel<UnreadMessageBean>> getUnreadMessage(@Body RequestBody body);

    /**
     * Gives the chat token and ids described in RongYunTokenBean.
     */
    @POST("api/rongyun_token")
    Observable<BaseModel<RongYunTokenBean>> getRongyunToken(@Body RequestBody body);

    /**
     * Returns the same UserInfoBean shape as user_by_id and user_info below.
     */
    @POST("api/rongyun_msg")
    Observable<BaseModel<UserInfoBean>> getRongYunMsg(@Body RequestBody body);

    // ---------- 用户 ----------
    @POST("api/user_by_id")
    Observable<BaseModel<UserInfoBean>> getUserById(@Body RequestBody body);

    /**
     * Same reply type as user_by_id; the body decides whose profile is returned.
     */
    @POST("api/user_info")
    Observable<BaseModel<UserInfoBean>> getUserInfo(@Body RequestBody body);

    /**
     * Raw BaseModel despite the get prefix; no data is read.
     */
    @POST("api/change_user_face")
    Observable<BaseModel> getToChangeUserFace(@Body RequestBody body);

    // 单文件上传（multipart：api_token + file）
    @POST("api/upload")
    Observable<BaseModel<QrcodeBean>> upload(@Body RequestBody body);

    // ---------- 请假、考勤 ----------
    @POST("api/change_attendance_leave")
    Observable<BaseModel> setChangeAttendanceLeave(@Body RequestBody body);

    /**
     * Paged list wrapped in BasePageModel.
     */
    @POST("api/leave_lists")
    Observable<BaseModel<BasePageModel<LeaveRecorBean>>> getLeaveLists(@Body RequestBody body);

    /**
     * Single record detail, not paged.
     */
    @POST("api/leave_details")
    Observable<BaseModel<LeaveRecordDetailBean>> getLeaveDetails(@Body RequestBody body);

    /**
     * data is left as a raw JsonObject, as with weekly_recipe, so callers read its keys
     * themselves.
     */
    @POST("api/attendance_status_month")
    Observable<BaseModel<JsonObject>> getAttendanceStatusMonth(@Body RequestBody body);

    /**
     * A bare list of one day's records, without paging.
     */
    @POST("api/attendance_records_days")
    Observable<BaseModel<List<OneDayLeaveRecordBean>>> getAttendanceRecordsDays(@Body RequestBody body);

    // ---------- 课程 ----------
    @POST("api/course_details")
    Observable<BaseModel<ClassDetailBean>> getCourseDetails(@Body RequestBody body);

    /**
     * Shares QrcodeBean with upload and user_qrcode, so only src is read.
     */
    @GET("api/course_qrcode")
    Observable<BaseModel<QrcodeBean>> getCourseQrcode(@QueryMap Map<String, Object> map);

    /**
     * Leave, reservation and cancellation are POSTs with raw BaseModel replies despite the get
     * prefix.
     */
    @POST("api/course_leave")
    Observable<BaseModel> getCourseLeave(@Body RequestBody body);

    @POST("api/course_reservation")
    Observable<BaseModel> getCourseReservation(@Body RequestBody body);

    @POST("api/course_cancellation")
    Observable<BaseModel> getCourseCancellation(@Body RequestBody body);

    /**
     * Schedule, appointment list and my-course list all return pages of ClassListBean.
     */
    @POST("api/class_schedule")
    Observable<BaseModel<BasePageModel<ClassListBean>>> getClassSchedule(@Body RequestBody body);

    @POST("api/course_appointment_list")
    Observable<BaseModel<BasePageModel<ClassListBean>>> getCourseAppointmentList(@Body RequestBody body);

    @POST("api/my_course_list")
    Observable<BaseModel<BasePageModel<ClassListBean>>> getMyCourseList(@Body RequestBody body);

    /**
     * Returns ClassPermissionBean inside BaseModel.
     */
    @POST("api/class_function")
    Observable<BaseModel<ClassPermissionBean>> getClassFunction(@Body RequestBody body);

    /**
     * Returns AgreementBean inside BaseModel.
     */
    @POST("api/agreement_info")
    Observable<BaseModel<AgreementBean>> getAgreementInfo(@Body RequestBody body);

    /**
     * Returns pages of MyStudentBean inside BaseModel.
     */
    @POST("api/my_student")
    Observable<BaseModel<BasePageModel<MyStudentBean>>> getMyStudent(@Body RequestBody body);

    /**
     * Page items are plain strings.
     */
    @POST("api/pics_work_list")
    Observable<BaseModel<BasePageModel<String>>> getPicsWorkList(@Body RequestBody body);

    // ---------- 教师考勤 ----------
    @POST("api/sign_info")
    Observable<BaseModel<TeacherSignBean>> getSignInfo(@Body RequestBody body);

    /**
     * Pages of TeacherLeaveListBean rows.
     */
    @POST("api/sign_leave_lists")
    Observable<BaseModel<BasePageModel<TeacherLeaveListBean>>> getSignLeaveLists(@Body RequestBody body);

    // ---------- 班级圈 ----------
    @POST("api/dynamic_list")
    Observable<BaseModel<List<DynamucListBean>>> getDynamicList(@Body RequestBody body);

    /**
     * Same DynamucListBean type as dynamic_list, as a bare list without paging.
     */
    @POST("api/new_message_list")
    Observable<BaseModel<List<DynamucListBean>>> getNewMessageList(@Body RequestBody body);

    /**
     * add_comment and the two like calls reply with BaseModel<String>, so data is a single string.
     */
    @POST("api/add_comment")
    Observable<BaseModel<String>> addComment(@Body RequestBody body);

    @POST("api/point_like")
    Observable<BaseModel<String>> setPointLike(@Body RequestBody body);

    @POST("api/remove_point_like")
    Observable<BaseModel<String>> removePointLike(@Body RequestBody body);

    /**
     * Raw BaseModel; only the status is checked.
     */
    @POST("api/delete_dynamically")
    Observable<BaseModel> reqDeleteDynamically(@Body RequestBody body);

    /**
     * Raw BaseModel; only the status is checked.
     */
    @POST("api/dynamic_send")
    Observable<BaseModel> getDynamicSend(@Body RequestBody body);

    // 多文件上传（multipart：file[]）
    @POST("api/upload_multi_img")
    Observable<BaseModel<MultiImgBean>> uploadMultiImg(@Body RequestBody body);

    // ---------- 班级相册 ----------
    @GET("api/qiniu_token")
    Observable<QiNiuToken> getQiNiu();

    /**
     * Unwrapped reply: MyClassInfo carries its own status fields.
     */
    @GET("api/class")
    Observable<MyClassInfo> getClass(@QueryMap Map<String, Object> map);

    /**
     * Unwrapped reply: ClassPhotoInfo carries its own status fields.
     */
    @GET("api/class_photo_list")
    Observable<ClassPhotoInfo> getClassPhotoList(@QueryMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/delete_class_photo")
    Observable<DelateInfo> getDeleteClassPhoto(@FieldMap Map<String, Object> map);

    /**
     * Form POST whose reply is the code and message UploadBean.
     */
    @FormUrlEncoded
    @POST("api/upload_class_photo")
    Observable<UploadBean> getUploadClassPhoto(@FieldMap Map<String, Object> map);

    // ---------- 我的 ----------
    @GET("api/choose_student_list")
    Observable<SwitchBabyInfo> getChooseStudentList(@QueryMap Map<String, Object> map);

    /**
     * Form POST with an unwrapped ChooseStudentLoginInfo reply.
     */
    @FormUrlEncoded
    @POST("api/choose_student_login")
    Observable<ChooseStudentLoginInfo> getChooseStudentLogin(@FieldMap Map<String, Object> map);

    /**
     * Raw BaseModel; only the status is checked.
     */
    @POST("api/disting_code")
    Observable<BaseModel> distingCode(@Body RequestBody body);

    /**
     * Reads only src from QrcodeBean.
     */
    @GET("api/user_qrcode")
    Observable<BaseModel<QrcodeBean>> getUserQrcode(@QueryMap Map<String, Object> map);

    /**
     * Unwrapped UpLoadInfo; see that bean for how an empty data is read.
     */
    @GET("api/app_version")
    Observable<UpLoadInfo> getAppVersion(@QueryMap Map<String, Object> map);

    @POST("api/teacher")
    Observable<TeacherBean> getTeacher(@Body RequestBody body);

    /**
     * student_lists and student_list differ by one letter and return different beans, so check the
     * path when editing.
     */
    @GET("api/student_lists")
    Observable<MyStudentInfo> getStudentLists(@QueryMap Map<String, Object> map);

    /**
     * getStudentList is overloaded: this Map version calls student_list, and the RequestBody
     * version below calls class_student_list, so the argument type chooses the endpoint.
     */
    @GET("api/student_list")
    Observable<AddStuInfo> getStudentList(@QueryMap Map<String, Object> map);

    // 班级及学生（班级圈可见范围）
    @POST("api/class_student_list")
    Observable<BaseModel<List<CircleClassSelectBean>>> getStudentList(@Body RequestBody body);

    // ---------- 早教 ----------
    @FormUrlEncoded
    @POST("api/batch_reservation")
    Observable<ReservationInfo> getBatchReservation(@FieldMap Map<String, Object> map);

    /**
     * Unwrapped MorningDetailBean reply.
     */
    @GET("api/not_check")
    Observable<MorningDetailBean> getNotCheck(@QueryMap Map<String, Object> map);

    /**
     * Shares DelateInfo with delete_class_photo.
     */
    @FormUrlEncoded
    @POST("api/del_class_student")
    Observable<DelateInfo> getDelClassStudent(@FieldMap Map<String, Object> map);

    /**
     * Form POST answered by QianDaoBean's code and message.
     */
    @FormUrlEncoded
    @POST("api/bulk_canceld")
    Observable<QianDaoBean> getBulkCanceld(@FieldMap Map<String, Object> map);

    /**
     * Unwrapped MorningTheacherBean reply.
     */
    @GET("api/morning_class")
    Observable<MorningTheacherBean> getMorningClass(@QueryMap Map<String, Object> map);

    /**
     * Unwrapped CourseDiaryInfo reply.
     */
    @GET("api/class_data")
    Observable<CourseDiaryInfo> getClassData(@QueryMap Map<String, Object> map);

    // ---------- 幼儿签到 ----------
    @GET("api/classlist")
    Observable<ClassesInfo> getClasslist(@QueryMap Map<String, Object> map);

    /**
     * Unwrapped ClockInfo reply.
     */
    @GET("api/clock_list")
    Observable<ClockInfo> getClockList(@QueryMap Map<String, Object> map);

    /**
     * Form POST answered by QianDaoInfo's code and message.
     */
    @FormUrlEncoded
    @POST("api/do_nurseries_sign")
    Observable<QianDaoInfo> getdoNurseriesSign(@FieldMap Map<String, Object> map);

    // ---------- 反馈、账号 ----------
    @FormUrlEncoded
    @POST("api/add_feed_back")
    Observable<AddFeedBackInfo> getAddFeedBack(@FieldMap Map<String, Object> map);

    /**
     * Unwrapped MyAccountInfo reply.
     */
    @GET("api/second_account_list")
    Observable<MyAccountInfo> getSecondAccountList(@QueryMap Map<String, Object> map);

    /**
     * Form POST with a DeleteAccountInfo reply.
     */
    @FormUrlEncoded
    @POST("api/del_second_account")
    Observable<DeleteAccountInfo> getDelSecondAccount(@FieldMap Map<String, Object> map);

    /**
     * The reply keeps only UpdateAccountInfo's integer code.
     */
    @FormUrlEncoded
    @POST("api/edit_account")
    Observable<UpdateAccountInfo> getEditAccount(@FieldMap Map<String, Object> map);

    /**
     * Unwrapped PartentBean reply.
     */
    @GET("api/relation_list")
    Observable<PartentBean> getRelationList(@QueryMap Map<String, Object> map);

    /**
     * Form POST with an AddAccountInfo reply.
     */
    @FormUrlEncoded
    @POST("api/add_account")
    Observable<AddAccountInfo> getAddAccount(@FieldMap Map<String, Object> map);

    // ---------- 天气（天气服务地址） ----------
    @GET("weather/one_day")
    Observable<WeatherOneDay> getWeatherOnday(@QueryMap Map<String, Object> map);

    /**
     * Same WeatherOneDay bean as one_day; check ret before reading data.
     */
    @GET("weather/one_day_gps")
    Observable<WeatherOneDay> getWeatherOndayGps(@QueryMap Map<String, Object> map);

    /**
     * WeatherSevenDayBean, shared with seven_day below.
     */
    @GET("weather/seven_day_gps")
    Observable<WeatherSevenDayBean> getWeatherSevendayGps(@QueryMap Map<String, Object> map);

    /**
     * Hourly list in Weather24HoursBean; ret decides success.
     */
    @GET("weather/hours24_gps")
    Observable<Weather24HoursBean> getWeather24HoursGps(@QueryMap Map<String, Object> map);

    /**
     * Same bean as seven_day_gps, with a different path.
     */
    @GET("weather/seven_day")
    Observable<WeatherSevenDayBean> getWeatherSevenday(@QueryMap Map<String, Object> map);
}
