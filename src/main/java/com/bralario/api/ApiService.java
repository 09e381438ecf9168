/*
 * Declares each server call as a Retrofit method that posts a form-encoded body to the base URL,
 * and returns an rx Observable of that call's response bean. Calls made for a signed-in user add a
 * "token" field. The sms, register, config, login, reset, sub-area and type calls send none.
 */
package com.bralario.api;

import com.bralario.bean.AddPhoneBean;
import com.bralario.bean.ApplyBean;
import com.bralario.bean.AreaBean;
import com.bralario.bean.BuyVIPBean2;
import com.bralario.bean.ClearPhoneBean;
import com.bralario.bean.DeleteItemBean;
import com.bralario.bean.GetAreaBean;
import com.bralario.bean.GetIndustryBean;
import com.bralario.bean.GetverificationBean;
import com.bralario.bean.HomeBean;
import com.bralario.bean.KindBean;
import com.bralario.bean.LoginBean;
import com.bralario.bean.MyTuiBean;
import com.bralario.bean.MyTuiDetailBean;
import com.bralario.bean.PayWayBackBean;
import com.bralario.bean.RePwdBean;
import com.bralario.bean.RegisiterBean;
import com.bralario.bean.ReleaseBean;
import com.bralario.bean.ReleaseInfoBean;
import com.bralario.bean.SearcostBean;
import com.bralario.bean.StoreBean;
import com.bralario.bean.StoreDataBean;
import com.bralario.bean.StoreDetailBean;
import com.bralario.bean.TuiDetailBean;
import com.bralario.bean.TuiLstBean;
import com.bralario.bean.TypeBean;
import com.bralario.bean.UpImgBean;
import com.bralario.bean.UpdateInfoBean;
import com.bralario.bean.UpdatePhoneBean;
import com.bralario.bean.UserInfoBean;
import com.bralario.bean.getURLBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The one endpoint: "method" picks the operation, "client" carries AppConstants.COMMON_PARAM.
 * Field names are those of the values the callers put in each slot; ApiManager's wrappers name
 * their parameters alike.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST(".")
    Observable<GetverificationBean> sendSmsCode(@Field("method") String method, @Field("mobile_phone") String mobile_phone, @Field("client") String client);

    /**
     * The only call that sends referrals_code and nickname. Like login and resetPassword, it sends
     * device_id alongside the phone number and password.
     */
    @FormUrlEncoded
    @POST(".")
    Observable<RegisiterBean> register(@Field("method") String method, @Field("referrals_code") String referrals_code, @Field("client") String client,
                                       @Field("nickname") String nickname, @Field("mobile_phone") String mobile_phone, @Field("sms_code") String sms_code,
                                       @Field("password") String password, @Field("device_id") String device_id);

    /**
     * Takes no user data, so it can be made before sign-in. Its response type is getURLBean.
     */
    @FormUrlEncoded
    @POST(".")
    Observable<getURLBean> getConfig(@Field("method") String method, @Field("client") String client);

    @FormUrlEncoded
    @POST(".")
    Observable<LoginBean> login(@Field("method") String method, @Field("client") String client, @Field("mobile_phone") String mobile_phone,
                                @Field("password") String password, @Field("device_id") String device_id);

    /**
     * The same fields as login, with sms_code added.
     */
    @FormUrlEncoded
    @POST(".")
    Observable<RePwdBean> resetPassword(@Field("method") String method, @Field("client") String client, @Field("mobile_phone") String mobile_phone,
                                        @Field("password") String password, @Field("device_id") String device_id, @Field("sms_code") String sms_code);

    @FormUrlEncoded
    @POST(".")
    Observable<GetIndustryBean> getIndustry(@Field("method") String method, @Field("client") String client, @Field("token") String token);

    @FormUrlEncoded
    @POST(".")
    Observable<StoreDataBean> getStoreData(@Field("method") String method, @Field("client") String client, @Field("token") String token);

    /**
     * getArea and getSubArea share GetAreaBean, the flat list that ProAdapter and its subclasses
     * show. getSubArea sends parent_id in place of token.
     */
    @FormUrlEncoded
    @POST(".")
    Observable<GetAreaBean> getArea(@Field("method") String method, @Field("client") String client, @Field("token") String token);

    @FormUrlEncoded
    @POST(".")
    Observable<GetAreaBean> getSubArea(@Field("method") String method, @Field("client") String client, @Field("parent_id") String parent_id);

    @FormUrlEncoded
    @POST(".")
    Observable<UserInfoBean> getUserInfo(@Field("method") String method, @Field("client") String client, @Field("token") String token);

    @FormUrlEncoded
    @POST(".")
    Observable<UpdatePhoneBean> updatePhone(@Field("method") String method, @Field("client") String client, @Field("token") String token);

    @FormUrlEncoded
    @POST(".")
    Observable<ApplyBean> applyFor(@Field("method") String method, @Field("client") String client, @Field("token") String token, @Field("area") String area,
                                   @Field("company") String company, @Field("contact") String contact, @Field("tel") String tel, @Field("note") String note);

    /**
     * Returns AreaBean, whose results carry getChildren. ViewPagerAdapter walks those children to
     * fill all three picker pages from this one response, with no further calls.
     */
    @FormUrlEncoded
    @POST(".")
    Observable<AreaBean> getAreas(@Field("method") String method, @Field("client") String client, @Field("token") String token);

    @FormUrlEncoded
    @POST(".")
    Observable<TuiDetailBean> getTuiDetail(@Field("method") String method, @Field("client") String client, @Field("token") String token, @Field("info_id") String info_id);

    @FormUrlEncoded
    @POST(".")
    Observable<TypeBean> getTypes(@Field("method") String method, @Field("client") String client, @Field("info_id") String info_id);

    @FormUrlEncoded
    @POST(".")
    Observable<UpdateInfoBean> updateInfo(@Field("method") String method, @Field("client") String client, @Field("token") String token,
                                          @Field("usercode") String usercode, @Field("username") String username, @Field("picurl") String picurl);

    /**
     * Sends the same catid and timeid as searchCost, with code added; the two calls return
     * different beans.
     */
    @FormUrlEncoded
    @POST(".")
    Observable<PayWayBackBean> getPayWayBack(@Field("method") String method, @Field("client") String client, @Field("token") String token,
                                             @Field("catid") String catid, @Field("timeid") String timeid, @Field("code") String code);

    @FormUrlEncoded
    @POST(".")
    Observable<StoreDetailBean> getStoreDetail(@Field("method") String method, @Field("client") String client, @Field("token") String token, @Field("merchant_id") String merchant_id);

    /**
     * KindBean holds the nested kinds: the first level for CangroyAdapter and the third level
     * (SubcatsBeanX.SubcatsBean) for SelectKindItemAdapter.
     */
    @FormUrlEncoded
    @POST(".")
    Observable<KindBean> getKinds(@Field("method") String method, @Field("client") String client, @Field("store_id") String store_id, @Field("token") String token);

    /**
     * The image is a plain form string rather than a multipart part, so its content must reach
     * this method already as text.
     */
    @FormUrlEncoded
    @POST(".")
    Observable<UpImgBean> uploadImage(@Field("method") String method, @Field("client") String client, @Field("image") String image, @Field("token") String token, @Field("file") String file);

    @FormUrlEncoded
    @POST(".")
    Observable<ClearPhoneBean> clearPhone(@Field("method") String method, @Field("client") String client, @Field("token") String token);

    /**
     * Three category ids (catid1, catid2, catid) and three address fields all go in one flat form.
     */
    @FormUrlEncoded
    @POST(".")
    Observable<ReleaseBean> publishRelease(@Field("method") String method, @Field("client") String client, @Field("token") String token, @Field("type_id") String type_id,
                                           @Field("catid1") String catid1, @Field("catid2") String catid2, @Field("catid") String catid, @Field("title") String title,
                                           @Field("picurl") String picurl, @Field("tel") String tel, @Field("content") String content,
                                           @Field("province") String province, @Field("city") String city, @Field("district") String district);

    /**
     * The same fields as publishRelease, with info_id added after token. Both calls map to
     * ReleaseBean.
     */
    @FormUrlEncoded
    @POST(".")
    Observable<ReleaseBean> publishReleaseWithExtra(@Field("method") String method, @Field("client") String client, @Field("token") String token, @Field("info_id") String info_id,
                                                    @Field("type_id") String type_id, @Field("catid1") String catid1, @Field("catid2") String catid2, @Field("catid") String catid,
                                                    @Field("title") String title, @Field("picurl") String picurl, @Field("tel") String tel, @Field("content") String content,
                                                    @Field("province") String province, @Field("city") String city, @Field("district") String district);

    /**
     * page and pagesize are ints, written into the form as decimal text. For example, page 2 and
     * pagesize 10 become page=2&pagesize=10.
     */
    @FormUrlEncoded
    @POST(".")
    Observable<MyTuiBean> getMyTui(@Field("method") String method, @Field("client") String client, @Field("token") String token, @Field("page") int page, @Field("pagesize") int pagesize);

    /**
     * info_id is an int here and in getMyTuiDetail but a String in getTuiDetail and
     * publishReleaseWithExtra. On the wire both are the same text.
     */
    @FormUrlEncoded
    @POST(".")
    Observable<DeleteItemBean> deleteItem(@Field("method") String method, @Field("client") String client, @Field("token") String token, @Field("info_id") int info_id);

    @FormUrlEncoded
    @POST(".")
    Observable<MyTuiDetailBean> getMyTuiDetail(@Field("method") String method, @Field("client") String client, @Field("token") String token, @Field("info_id") int info_id);

    /**
     * A null cat_id, area_id or keyword is dropped from the body rather than sent empty.
     */
    @FormUrlEncoded
    @POST(".")
    Observable<StoreBean> getStores(@Field("method") String method, @Field("client") String client, @Field("token") String token, @Field("cat_id") String cat_id,
                                    @Field("area_id") String area_id, @Field("keyword") String keyword, @Field("page") int page, @Field("pagesize") int pagesize);

    @FormUrlEncoded
    @POST(".")
    Observable<HomeBean> getHome(@Field("method") String method, @Field("client") String client, @Field("token") String token);

    @FormUrlEncoded
    @POST(".")
    Observable<ReleaseInfoBean> getReleaseInfo(@Field("method") String method, @Field("client") String client, @Field("token") String token, @Field("cat_id") String cat_id,
                                               @Field("title") String title, @Field("tel") String tel, @Field("business") String business, @Field("introduction") String introduction,
                                               @Field("province") String province, @Field("city") String city, @Field("district") String district, @Field("address") String address,
                                               @Field("longitude") String longitude, @Field("latitude") String latitude, @Field("picurl") String picurl);

    @FormUrlEncoded
    @POST(".")
    Observable<BuyVIPBean2> buyVip(@Field("method") String method, @Field("client") String client, @Field("token") String token);

    @FormUrlEncoded
    @POST(".")
    Observable<SearcostBean> searchCost(@Field("method") String method, @Field("client") String client, @Field("token") String token, @Field("catid") String catid, @Field("timeid") String timeid);

    /**
     * Unlike getMyTui and getStores, page and pagesize are Strings here, so callers pass them
     * already as text.
     */
    @FormUrlEncoded
    @POST(".")
    Observable<TuiLstBean> getTuiList(@Field("method") String method, @Field("client") String client, @Field("token") String token, @Field("type_id") String type_id,
                                         @Field("cat_id") String cat_id, @Field("province") String province, @Field("city") String city, @Field("district") String district,
                                         @Field("page") String page, @Field("pagesize") String pagesize);

    /**
     * selected_ids and added_ids are each a single String, so any list of ids is joined by the
     * caller before the call.
     */
    @FormUrlEncoded
    @POST(".")
    Observable<AddPhoneBean> addPhone(@Field("method") String method, @Field("client") String client, @Field("token") String token,
                                      @Field("selected_ids") String selected_ids, @Field("added_ids") String added_ids);
}
