/*
 * Builds one Retrofit-backed ApiService and exposes one wrapper method per backend action.
 * getInstance creates the instance lazily on first use, and every later call returns that same
 * object. The constructor wires the HTTP client, converters and Rx call adapter into apiService;
 * after that the field is only read. Each wrapper passes an action method name first and
 * AppConstants.COMMON_PARAM (always second except in register), then the caller's values in a
 * fixed order. It returns the resulting Observable without changing it, so callers must subscribe
 * to it to send the request.
 */
package com.bralario.api;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import rx.Observable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bralario.api.base.BaseApiManager;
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
import com.bralario.converter.JsonConverterFactory;
import com.bralario.converter.StringConverterFactory;
import com.bralario.util.AppConstants;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * The HTTP client passed to Retrofit comes from getOkHttpClient, inherited from BaseApiManager, so
 * timeouts, interceptors and logging are set there and not here.
 */
public class ApiManager extends BaseApiManager {


    /**
     * Being volatile, a thread that sees a non-null value also sees the fully constructed
     * ApiManager, which the unlocked first check in getInstance relies on.
     */
    public static volatile ApiManager instance;

    /**
     * Built once in the constructor; every wrapper below reads it, so it must be set before any
     * wrapper runs.
     */
    public ApiService apiService;

    /**
     * Private so that instances come only through getInstance.
     */
    private ApiManager() {
        // builder result is not used
        new GsonBuilder().setLenient().create();

        // Retrofit asks converter factories in the order they are added, so JsonConverterFactory
        // gets the first chance at every body type and StringConverterFactory handles only what it
        // declines; RxJavaCallAdapterFactory is what lets ApiService methods return rx
        // Observables.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppConstants.serverUrl("https://api.service.example"))
                .client(getOkHttpClient())
                .addConverterFactory(JsonConverterFactory.create())
                .addConverterFactory(StringConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        // Retrofit generates the ApiService implementation here, with one HTTP call per interface
        // method, so no request is made until a returned Observable is subscribed.
        apiService = retrofit.create(ApiService.class);
    }

    public static ApiManager getInstance() {
        // This first check skips the lock on every call once the instance exists.
        if (instance == null) {
            synchronized (ApiManager.class) {
                // This second check, made under the class lock, stops two threads that both passed
                // the first check from each building an ApiManager.
                if (instance == null) {
                    instance = new ApiManager();
                }
            }
        }
        return instance;
    }

    /**
     * Serializes any object with a new default Gson and wraps the text as a UTF-8 JSON request
     * body; a null object serializes to the text null rather than failing.
     */
    private RequestBody toJsonBody(Object object) {
        Gson gson = new Gson();
        String json = gson.toJson(object);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }





    /**
     * The action name is a literal string here, not an AppConstants constant like most wrappers
     * use; the phone number goes in unchanged.
     */
    public Observable<GetverificationBean> sendSmsCode(String mobile_phone) {
        return apiService.sendSmsCode("system.sms.post", mobile_phone, AppConstants.COMMON_PARAM);
    }

    public Observable<RegisiterBean> register(String referrals_code, String nickname, String mobile_phone, String sms_code, String password,String device_id) {
        // Here too referrals_code precedes COMMON_PARAM. The six caller arguments are not checked or
        // trimmed before they are sent.
        return apiService.register(AppConstants.METHOD_REGISTER, referrals_code, AppConstants.COMMON_PARAM, nickname, mobile_phone,sms_code,password,device_id);
    }

    /**
     * Takes no token, so it can be called before login; the getURLBean result holds the error
     * code, message and app configuration strings.
     */
    public Observable<getURLBean> getConfig() {
        return apiService.getConfig("system.config.get", AppConstants.COMMON_PARAM);
    }

    /**
     * Sends phone, password and device id in that order after the common parameter; any token
     * comes back in LoginBean, not from here.
     */
    public Observable<LoginBean> login(String mobile_phone, String password, String device_id) {
        return apiService.login(AppConstants.METHOD_LOGIN, AppConstants.COMMON_PARAM, mobile_phone, password, device_id);
    }

    /**
     * device_id goes before sms_code, the same order as this wrapper's own parameters.
     */
    public Observable<RePwdBean> resetPassword(String mobile_phone, String password, String device_id, String sms_code) {
        return apiService.resetPassword(AppConstants.METHOD_RESET_PASSWORD, AppConstants.COMMON_PARAM, mobile_phone, password, device_id, sms_code);
    }

    public Observable<GetIndustryBean> getIndustry(String token) {
        return apiService.getIndustry(AppConstants.METHOD_GET_INDUSTRY, AppConstants.COMMON_PARAM, token);
    }

    public Observable<StoreDataBean> getStoreData(String token) {
        return apiService.getStoreData(AppConstants.METHOD_GET_STORE_DATA, AppConstants.COMMON_PARAM, token);
    }

    public Observable<GetAreaBean> getArea(String token) {
        return apiService.getArea(AppConstants.METHOD_GET_AREA, AppConstants.COMMON_PARAM,token);
    }

    /**
     * Calls the same ApiService.getArea and method name as getArea, with area_id placed where
     * getArea puts the token.
     */
    public Observable<GetAreaBean> getAreaFallback(String area_id) {
        return apiService.getArea(AppConstants.METHOD_GET_AREA, AppConstants.COMMON_PARAM, area_id);
    }
    /**
     * Sends the same METHOD_GET_AREA name as getArea but through ApiService.getSubArea, with
     * parent_id as its only caller value.
     */
    public Observable<GetAreaBean> getSubArea(String parent_id) {
    return apiService.getSubArea(AppConstants.METHOD_GET_AREA, AppConstants.COMMON_PARAM,parent_id);
}
    public Observable<UserInfoBean> getUserInfo(String token) {
    return apiService.getUserInfo(AppConstants.METHOD_GET_USER_INFO, AppConstants.COMMON_PARAM,token);
}
    /**
     * Only the token is sent; no new phone number is passed through this wrapper.
     */
    public Observable<UpdatePhoneBean> updatePhone(String token) {
    return apiService.updatePhone(AppConstants.METHOD_UPDATE_PHONE, AppConstants.COMMON_PARAM,token);
    }
    public Observable<ApplyBean> applyFor(String token, String area, String company, String contact, String tel, String note) {
        return apiService.applyFor(AppConstants.METHOD_APPLY, AppConstants.COMMON_PARAM,token,area,company,contact,tel,note);
    }
    public Observable<AreaBean> getAreas(String token) {
        return apiService.getAreas(AppConstants.METHOD_GET_AREAS, AppConstants.COMMON_PARAM,token);
    }
    public Observable<TuiDetailBean> getTuiDetail(String token, String info_id) {
        return apiService.getTuiDetail(AppConstants.METHOD_TUI_DETAIL, AppConstants.COMMON_PARAM,token,info_id);
    }
    /**
     * One of the few wrappers without a token; only info_id follows the common parameter.
     */
    public Observable<TypeBean> getTypes(String info_id) {
        return apiService.getTypes(AppConstants.METHOD_GET_TYPES, AppConstants.COMMON_PARAM,info_id);
    }
    public Observable<UpdateInfoBean> updateInfo(String token, String usercode, String username, String picurl) {
        return apiService.updateInfo(AppConstants.METHOD_UPDATE_INFO, AppConstants.COMMON_PARAM,token,usercode,username,picurl);
    }
    public Observable<PayWayBackBean> getPayWayBack(String token, String catid, String timeid, String code) {
        return apiService.getPayWayBack(AppConstants.METHOD_PAY_WAY_BACK, AppConstants.COMMON_PARAM,token,catid,timeid,code);
    }
    public Observable<StoreDetailBean> getStoreDetail(String token, String store_id) {
        return apiService.getStoreDetail(AppConstants.METHOD_STORE_DETAIL, AppConstants.COMMON_PARAM,token,store_id);
    }
    /**
     * store_id comes before token, matching this wrapper's own parameter order.
     */
    public Observable<KindBean> getKinds(String store_id, String token) {
        return apiService.getKinds(AppConstants.METHOD_GET_KINDS, AppConstants.COMMON_PARAM,store_id,token);
    }
    public Observable<UpImgBean> uploadImage(String token, String image, String file) {
        // image is passed before token, the reverse of this wrapper's own parameter order.
        return apiService.uploadImage(AppConstants.METHOD_UPLOAD_IMAGE, AppConstants.COMMON_PARAM,image,token,file);
    }
    public Observable<ClearPhoneBean> clearPhone(String token) {
        return apiService.clearPhone(AppConstants.METHOD_CLEAR_PHONE, AppConstants.COMMON_PARAM,token);
    }
    /**
     * The twelve caller values go in the declared order, token first and the three area fields
     * last.
     */
    public Observable<ReleaseBean> publishRelease(String token, String type_id, String catid1, String catid2, String catid, String title,
                                                  String picurl, String tel, String content, String province, String city, String district) {
        return apiService.publishRelease(AppConstants.METHOD_PUBLISH_RELEASE, AppConstants.COMMON_PARAM,token,type_id,catid1,catid2,catid,title,picurl,tel,content,
                province,city,district);
    }
    /**
     * Takes the same fields as publishRelease plus info_id after token, sent under
     * METHOD_PUBLISH_RELEASE_EXTRA.
     */
    public Observable<ReleaseBean> publishReleaseWithExtra(String token, String info_id, String type_id, String catid1, String catid2, String catid,
                                                           String title, String picurl, String tel, String content, String province,
                                                           String city, String district) {
        return apiService.publishReleaseWithExtra(AppConstants.METHOD_PUBLISH_RELEASE_EXTRA, AppConstants.COMMON_PARAM,token,info_id,type_id,catid1,catid2,catid,title,picurl,tel,
                content,province,city,district);
    }
    /**
     * page and pagesize are ints here, but getTuiList takes them as strings.
     */
    public Observable<MyTuiBean> getMyTui(String token, int page, int pagesize) {
        return apiService.getMyTui(AppConstants.METHOD_MY_TUI, AppConstants.COMMON_PARAM,token,page,pagesize);
    }
    /**
     * id is an int here, so a caller holding a string id must parse it first.
     */
    public Observable<DeleteItemBean> deleteItem(String token,int id) {
        return apiService.deleteItem(AppConstants.METHOD_DELETE_ITEM, AppConstants.COMMON_PARAM,token,id);
    }
    public Observable<MyTuiDetailBean> getMyTuiDetail(String token, int info_id) {
        return apiService.getMyTuiDetail(AppConstants.METHOD_MY_TUI_DETAIL, AppConstants.COMMON_PARAM,token,info_id);
    }
    /**
     * cat_id, area_id and keyword are strings, forwarded without parsing or checks.
     */
    public Observable<StoreBean> getStores(String token, String cat_id, String area_id, String keyword, int page, int pagesize) {
        return apiService.getStores(AppConstants.METHOD_GET_STORES, AppConstants.COMMON_PARAM,token,cat_id,area_id,keyword,page,pagesize);
    }
    public Observable<HomeBean> getHome(String token) {
        return apiService.getHome(AppConstants.METHOD_HOME, AppConstants.COMMON_PARAM, token);
    }
    /**
     * Takes the thirteen fields of the user's store, sent under METHOD_RELEASE_INFO.
     */
    public Observable<ReleaseInfoBean> getReleaseInfo(String token, String cat_id, String title, String tel, String business, String introduction,
                                                      String province, String city, String district, String address, String longitude, String latitude, String picurl) {
     return apiService.getReleaseInfo(AppConstants.METHOD_RELEASE_INFO, AppConstants.COMMON_PARAM,token,cat_id,title,tel,business,introduction,province,city,district,
             address,longitude,latitude,picurl);
    }
    public Observable<BuyVIPBean2> buyVip(String token) {
        return apiService.buyVip(AppConstants.METHOD_BUY_VIP, AppConstants.COMMON_PARAM, token);
    }
    public Observable<SearcostBean> searchCost(String token, String catid, String timeid) {
        return apiService.searchCost(AppConstants.METHOD_SEARCH_COST, AppConstants.COMMON_PARAM, token, catid, timeid);
    }
    /**
     * All filters, including the area ids and paging, are strings passed through unchanged.
     */
    public Observable<TuiLstBean> getTuiList(String token, String type_id, String cat_id, String province, String city
            , String district, String page, String pagesize) {
        return apiService.getTuiList(AppConstants.METHOD_TUI_LIST, AppConstants.COMMON_PARAM,token, type_id, cat_id, province, city, district, page, pagesize);
    }
    /**
     * selected_ids and added_ids are single strings, so any list must already be joined by the
     * caller in the form the server expects.
     */
    public Observable<AddPhoneBean> addPhone(String token,String selected_ids,String added_ids) {
        return apiService.addPhone(AppConstants.METHOD_ADD_PHONE, AppConstants.COMMON_PARAM, token, selected_ids, added_ids);
    }
}
