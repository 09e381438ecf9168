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
 * One shared client: every call goes through a single ApiService built with the same base URL,
 * HTTP client and converters.
 */
public class ApiManager extends BaseApiManager {


    public static volatile ApiManager instance;

    public ApiService apiService;

    /**
     * Private, so the only way to get an instance is getInstance.
     */
    private ApiManager() {
        // builder result is not used
        new GsonBuilder().setLenient().create();

        // Retrofit tries converter factories in the order they are added. The JSON factory gets
        // first chance at each type, and the string factory handles only what it declines.
        // Swapping the two lines changes which one parses a response.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppConstants.serverUrl("https://api.service.example"))
                .client(getOkHttpClient())
                .addConverterFactory(JsonConverterFactory.create())
                .addConverterFactory(StringConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        // Built once here and reused by every wrapper below.
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * The first check avoids taking the lock once the instance exists. The second check stops two
     * threads that both passed the first check from each building a client.
     */
    public static ApiManager getInstance() {
        if (instance == null) {
            synchronized (ApiManager.class) {
                if (instance == null) {
                    instance = new ApiManager();
                }
            }
        }
        return instance;
    }

    private RequestBody toJsonBody(Object object) {
        Gson gson = new Gson();
        String json = gson.toJson(object);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }





    /**
     * Wrappers fix the method name and AppConstants.COMMON_PARAM, so callers pass only per-request
     * values. This one uses a literal method name instead of an AppConstants entry, as getConfig
     * does.
     */
    public Observable<GetverificationBean> sendSmsCode(String mobile_phone) {
        // mobile_phone sits before COMMON_PARAM here, unlike most wrappers. ApiService fixes the
        // positions, so keep this order.
        return apiService.sendSmsCode("system.sms.post", mobile_phone, AppConstants.COMMON_PARAM);
    }

    public Observable<RegisiterBean> register(String mobile_phone, String sms_code, String password, String nickname, String referrals_code,String industry_id) {
        // Here too mobile_phone precedes COMMON_PARAM. The six caller arguments are not checked or
        // trimmed before they are sent.
        return apiService.register(AppConstants.METHOD_REGISTER, mobile_phone, AppConstants.COMMON_PARAM, sms_code, password,nickname,referrals_code,industry_id);
    }

    public Observable<getURLBean> getConfig() {
        return apiService.getConfig("system.config.get", AppConstants.COMMON_PARAM);
    }

    public Observable<LoginBean> login(String mobile_phone, String password, String graph_verify_code) {
        return apiService.login(AppConstants.METHOD_LOGIN, AppConstants.COMMON_PARAM, mobile_phone, password, graph_verify_code);
    }

    public Observable<RePwdBean> resetPassword(String code, String mobile_phone, String password, String confirm_password) {
        return apiService.resetPassword(AppConstants.METHOD_RESET_PASSWORD, AppConstants.COMMON_PARAM, code, mobile_phone, password, confirm_password);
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
     * Passes area_id in the slot getArea fills with token. Both calls use METHOD_GET_AREA and the
     * same ApiService method.
     */
    public Observable<GetAreaBean> getAreaFallback(String area_id) {
        return apiService.getArea(AppConstants.METHOD_GET_AREA, AppConstants.COMMON_PARAM, area_id);
    }
    /**
     * Shares METHOD_GET_AREA with getArea but calls a different ApiService method.
     */
    public Observable<GetAreaBean> getSubArea(String token) {
    return apiService.getSubArea(AppConstants.METHOD_GET_AREA, AppConstants.COMMON_PARAM,token);
}
    public Observable<UserInfoBean> getUserInfo(String token) {
    return apiService.getUserInfo(AppConstants.METHOD_GET_USER_INFO, AppConstants.COMMON_PARAM,token);
}
    public Observable<UpdatePhoneBean> updatePhone(String token) {
    return apiService.updatePhone(AppConstants.METHOD_UPDATE_PHONE, AppConstants.COMMON_PARAM,token);
    }
    /**
     * Apply fields are forwarded unchanged, with no validation here.
     */
    public Observable<ApplyBean> applyFor(String token, String photo_no, String nickname, String avatar, String alipay_no, String alipay_name) {
        return apiService.applyFor(AppConstants.METHOD_APPLY, AppConstants.COMMON_PARAM,token,photo_no,nickname,avatar,alipay_no,alipay_name);
    }
    public Observable<AreaBean> getAreas(String token) {
        return apiService.getAreas(AppConstants.METHOD_GET_AREAS, AppConstants.COMMON_PARAM,token);
    }
    public Observable<TuiDetailBean> getRefundDetail(String token, String refund_id) {
        return apiService.getRefundDetail(AppConstants.METHOD_REFUND_DETAIL, AppConstants.COMMON_PARAM,token,refund_id);
    }
    public Observable<TypeBean> getTypes(String token) {
        return apiService.getTypes(AppConstants.METHOD_GET_TYPES, AppConstants.COMMON_PARAM,token);
    }
    public Observable<UpdateInfoBean> updateInfo(String token, String photo_no, String nickname, String industry_id) {
        return apiService.updateInfo(AppConstants.METHOD_UPDATE_INFO, AppConstants.COMMON_PARAM,token,photo_no,nickname,industry_id);
    }
    public Observable<PayWayBackBean> getPayWayBack(String token, String cat_id, String level, String subject_id) {
        return apiService.getPayWayBack(AppConstants.METHOD_PAY_WAY_BACK, AppConstants.COMMON_PARAM,token,cat_id,level,subject_id);
    }
    public Observable<StoreDetailBean> getStoreDetail(String token, String store_id) {
        return apiService.getStoreDetail(AppConstants.METHOD_STORE_DETAIL, AppConstants.COMMON_PARAM,token,store_id);
    }
    public Observable<KindBean> getKinds(String token, String store_id) {
        return apiService.getKinds(AppConstants.METHOD_GET_KINDS, AppConstants.COMMON_PARAM,token,store_id);
    }
    public Observable<UpImgBean> uploadImage(String token, String type, String file) {
        // type is passed before token, the reverse of this wrapper's own parameter order.
        return apiService.uploadImage(AppConstants.METHOD_UPLOAD_IMAGE, AppConstants.COMMON_PARAM,type,token,file);
    }
    public Observable<ClearPhoneBean> clearPhone(String token) {
        return apiService.clearPhone(AppConstants.METHOD_CLEAR_PHONE, AppConstants.COMMON_PARAM,token);
    }
    public Observable<ReleaseBean> publishRelease(String token, String cat_id, String buy_img, String subject_id, String kind_id, String sub_kind_id,
                                                  String pay_level, String time_id, String is_insider, String store_id, String remarks, String payment_yard) {
        return apiService.publishRelease(AppConstants.METHOD_PUBLISH_RELEASE, AppConstants.COMMON_PARAM,token,cat_id,buy_img,subject_id,kind_id,sub_kind_id,pay_level,time_id,is_insider,
                store_id,remarks,payment_yard);
    }
    /**
     * Takes the same fields as publishRelease plus voucher, sent under
     * METHOD_PUBLISH_RELEASE_EXTRA.
     */
    public Observable<ReleaseBean> publishReleaseWithExtra(String token, String cat_id, String buy_img, String subject_id, String kind_id, String sub_kind_id,
                                                           String pay_level, String time_id, String is_insider, String store_id, String remarks,
                                                           String payment_yard, String voucher) {
        return apiService.publishReleaseWithExtra(AppConstants.METHOD_PUBLISH_RELEASE_EXTRA, AppConstants.COMMON_PARAM,token,cat_id,buy_img,subject_id,kind_id,sub_kind_id,pay_level,time_id,is_insider,
                store_id,remarks,payment_yard,voucher);
    }
    /**
     * page and pagesize are ints here, but getRefundList takes them as strings.
     */
    public Observable<MyTuiBean> getMyTui(String token, int page, int pagesize) {
        return apiService.getMyTui(AppConstants.METHOD_MY_TUI, AppConstants.COMMON_PARAM,token,page,pagesize);
    }
    public Observable<DeleteItemBean> deleteItem(String token,int id) {
        return apiService.deleteItem(AppConstants.METHOD_DELETE_ITEM, AppConstants.COMMON_PARAM,token,id);
    }
    public Observable<MyTuiDetailBean> getMyTuiDetail(String token, int project_id) {
        return apiService.getMyTuiDetail(AppConstants.METHOD_MY_TUI_DETAIL, AppConstants.COMMON_PARAM,token,project_id);
    }
    /**
     * longitude and latitude are strings, forwarded without parsing or range checks.
     */
    public Observable<StoreBean> getStores(String token, String businessdistrict, String longitude, String latitude, int page, int pagesize) {
        return apiService.getStores(AppConstants.METHOD_GET_STORES, AppConstants.COMMON_PARAM,token,businessdistrict,longitude,latitude,page,pagesize);
    }
    public Observable<HomeBean> getHome(String token) {
        return apiService.getHome(AppConstants.METHOD_HOME, AppConstants.COMMON_PARAM, token);
    }
    /**
     * Takes the same thirteen arguments as publishReleaseWithExtra, in the same order, but sends
     * them under METHOD_RELEASE_INFO.
     */
    public Observable<ReleaseInfoBean> getReleaseInfo(String token, String cat_id, String buy_img, String subject_id, String kind_id, String sub_kind_id,
                                                      String pay_level, String time_id, String is_insider, String store_id, String remarks, String payment_yard, String voucher) {
     return apiService.getReleaseInfo(AppConstants.METHOD_RELEASE_INFO, AppConstants.COMMON_PARAM,token,cat_id,buy_img,subject_id,kind_id,sub_kind_id,pay_level,time_id,is_insider,
             store_id,remarks,payment_yard,voucher);
    }
    public Observable<BuyVIPBean2> buyVip(String token) {
        return apiService.buyVip(AppConstants.METHOD_BUY_VIP, AppConstants.COMMON_PARAM, token);
    }
    public Observable<SearcostBean> searchCost(String token, String original, String target) {
        return apiService.searchCost(AppConstants.METHOD_SEARCH_COST, AppConstants.COMMON_PARAM, token, original, target);
    }
    /**
     * All filters, including the date bounds and paging, are strings passed through unchanged.
     */
    public Observable<TuiLstBean> getRefundList(String token, String refund_type, String reg_name, String mobile_phone, String refund_date_min
            , String refund_date_max, String page, String pagesize) {
        return apiService.getRefundList(AppConstants.METHOD_REFUND_LIST, AppConstants.COMMON_PARAM,token, refund_type, reg_name, mobile_phone, refund_date_min, refund_date_max, page, pagesize);
    }
    public Observable<AddPhoneBean> addPhone(String token,String mobile_phone,String store_id) {
        return apiService.addPhone(AppConstants.METHOD_ADD_PHONE, AppConstants.COMMON_PARAM, token, mobile_phone, store_id);
    }
}
