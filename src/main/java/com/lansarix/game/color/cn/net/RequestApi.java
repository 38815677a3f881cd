/*
 * Declares the game server's endpoints as a Retrofit interface. RequestHelper turns it into a live
 * client with create, and each path is resolved against the base URL given there. Every endpoint
 * except feedback posts a prebuilt JSON RequestBody and expects the reply parsed into the bean
 * named in its return type. Each method returns an RxJava 1 Observable, and the HTTP request runs
 * only when something subscribes to it, which RequestHelper.getRxAndroidConfig does.
 */
package com.lansarix.game.color.cn.net;

import com.lansarix.game.color.cn.net.bean.BaseResponse;
import com.lansarix.game.color.cn.net.bean.Diamond;
import com.lansarix.game.color.cn.net.bean.LoginInfo;
import com.lansarix.game.color.cn.net.bean.OrderInfoBean;
import com.lansarix.game.color.cn.net.bean.UserInfo;
import com.lansarix.game.color.cn.net.bean.UserRank;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import rx.Observable;

public interface RequestApi {

    /**
     * Both headers go on every JSON call below, so they must stay in step with the
     * application/json media type that RequestHelper gives the body.
     */
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    @POST("block/login.do")
    Observable<LoginInfo> getVisitor(@Body RequestBody body);

    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    @POST("block/info.do")
    Observable<UserInfo> getUserInfo(@Body RequestBody body);

    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    @POST("block/signUser.do")
    Observable<Diamond> signIn(@Body RequestBody body);

    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    @POST("block/chlLevelDone.do")
    Observable<UserInfo> levelDone(@Body RequestBody body);

    /**
     * The Java names and paths differ here. unlockStar posts to unLockLevel.do, unlockLevel below
     * posts to unLockChlLevelByDia.do, and unlockStarCharge posts to unLockLevelByPay.do.
     */
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    @POST("block/unLockLevel.do")
    Observable<UserInfo> unlockStar(@Body RequestBody body);

    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    @POST("block/unLockChlLevelByDia.do")
    Observable<UserInfo> unlockLevel(@Body RequestBody body);

    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    @POST("block/bindUser.do")
    Observable<LoginInfo> bindUser(@Body RequestBody body);

    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    @POST("block/buyDiamond.do")
    Observable<Diamond> buyDiamond(@Body RequestBody body);

    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    @POST("block/unLockLevelByPay.do")
    Observable<UserInfo> unlockStarCharge(@Body RequestBody body);

    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    @POST("block/rank.do")
    Observable<UserRank> getRank(@Body RequestBody body);

    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    @POST("block/shareAndComment.do")
    Observable<Diamond> addDiamond(@Body RequestBody body);

    /**
     * This is a multipart call. appId, uid and type go in the URL query string, email and content
     * become text parts, and each map entry becomes a further part. Each entry's key is written
     * into that part's Content-Disposition name, which is how RequestHelper.feedback attaches a
     * filename. No Content-Type header is set because the multipart encoder supplies it together
     * with the boundary.
     */
    @Headers("Accept: application/json")
    @Multipart
    @POST("painting/report.do")
    Observable<BaseResponse> feedback(@Query("appId") int appId,
                                    @Query("uid") int uId,
                                    @Query("type") int problem_type,
                                    @Part(encoding="UFT-8", value="email") String email,
                                    @Part(encoding="UFT-8", value="content") String content,
                                    @PartMap Map<String, RequestBody> requestBodyMap);

    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("block/chlLevelTips.do")
    Observable<Diamond> hint(@Body RequestBody body);


    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("block/checkPay.do")
    Observable<UserInfo> checkPayResult(@Body RequestBody body);

    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("block/pay.do")
    Observable<OrderInfoBean> getOrderInfo(@Body RequestBody body);
}
