/*
 * Loads, edits and publishes a promotion listing. loadDetail fetches an existing entry, posts its
 * picture, category and region ids on the EventBus, fills the form, then loads the type list;
 * submitEdit and submitRelease check the form and send it. The picture URL, the chosen type id and
 * the three category ids live in fields shared by these calls, so picUrl must be set by loadDetail
 * or loadPicUrl before a submit can pass. loadTypes builds a ViewTypeRelease selector inside the
 * view's expand tab and keeps selectedTypeId in step with the user's pick.
 */
package com.bralario.activity.presenter;

import android.view.View;

import com.bralario.R;
import com.bralario.activity.view.ExpandTabProvider;
import com.bralario.api.ApiManager;
import com.bralario.base.BaseActivity;
import com.bralario.base.BasePresenter;
import com.bralario.bean.GeneralizeItemBean;
import com.bralario.bean.MyTuiDetailBean;
import com.bralario.bean.TypeBean;
import com.bralario.util.AppUtils;
import com.bralario.util.LogUtil;
import com.bralario.util.PrefStore;
import com.bralario.weight.ViewTypeRelease;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class GeneralizeEditPresenter extends BasePresenter<ExpandTabProvider> {
    /**
     * Source of the login token; every request reads it under the key "token", with an empty
     * string as the default.
     */
    PrefStore prefs;
    private ViewTypeRelease typeSelector;
    /**
     * Views handed to the expand tab. Each showTypes or showTypesWithSelection call appends a new
     * selector, so a second type load leaves two entries in this list.
     */
    private ArrayList<View> typeViews = new ArrayList<>();
    /**
     * Type id sent with a submit. It stays -1 until a type list arrives, and a submit before then
     * sends the text "-1".
     */
    int selectedTypeId = -1;

    /**
     * Of these, only picUrl is read back in this class; the three kind ids are overwritten by each
     * submit call.
     */
    String firstKindId = "", secondKindId = "", thirdKindId = "", picUrl = "";

    public GeneralizeEditPresenter(BaseActivity activity) {
        super(activity);
        prefs = new PrefStore(activity);
    }

    /**
     * After this, a submit is refused with the choose-image toast until a new picture is loaded.
     */
    public void clearPicUrl() {
        picUrl = "";
    }


    /**
     * Precondition: info_id must parse with Integer.parseInt, since the request takes it as an
     * int.
     */
    public void loadDetail(String info_id) {
        activity.showLoading(AppUtils.getString(R.string.please_wait));

        ApiManager.getInstance().getMyTuiDetail((String) prefs.getValue("token", ""), Integer.parseInt(info_id))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    activity.dismissLoading();

                    // Keeps the stored picture so that submitEdit passes the image check without a
                    // new upload.
                    picUrl = response.getResult().getInfo().getPicurl();

                    // Numeric ids become strings by concatenation with an empty string. The
                    // arguments go in the order picture, catid, catid1, catid2, province, city,
                    // district.
                    EventBus.getDefault().post(new GeneralizeItemBean(response.getResult().getInfo().getPicurl(), "" + response.getResult().getInfo().getCatid(), "" + response.getResult().getInfo().getCatid1(), "" + response.getResult().getInfo().getCatid2(), "" + response.getResult().getInfo().getProvince(), "" + response.getResult().getInfo().getCity(), "" + response.getResult().getInfo().getDistrict()));

                    // The entry's own id is nonzero, so loadTypes preselects the type flagged for
                    // it. fillDetail runs right after this request is only started, so the text
                    // fields are filled before the types arrive.
                    loadTypes(response.getResult().getInfo().getInfo_id());
                    fillDetail(response);
                }, this::showError);
    }

    private void fillDetail(MyTuiDetailBean response) {
        getView().getKindTextView().setText(response.getResult().getInfo().getCatname());
        getView().getTitleEditText().setText(response.getResult().getInfo().getTitle());

        getView().getPhoneEditText().setText(response.getResult().getInfo().getTel());
        getView().getDetailEditText().setText(response.getResult().getInfo().getContent());
        // Province, city and district names are joined with no separator; for example, names A, B
        // and C show as ABC.
        String region = response.getResult().getInfo().getProvincename() + response.getResult().getInfo().getCityname() + response.getResult().getInfo().getDistrictname();
        getView().getAreaTextView().setText(region);
    }

    // 上传图片
    public void loadPicUrl(String imageData) {
        // On success only picUrl changes and the form fields are left as they are. imageData is
        // sent as given, with an empty third argument.
        ApiManager.getInstance().uploadImage((String) prefs.getValue("token", ""), imageData, "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    activity.dismissLoading();
                    picUrl = response.getResult().getUrl();

                }, this::showError);
    }

    // 提交
    public void submitEdit(String info_id, String firstKindId, String secondKindId, String thirdKindId, String provinceId, String cityId, String districtId) {
        // These fields are stored before the checks, so they hold the ids even when a check fails.
        this.firstKindId = firstKindId;
        this.secondKindId = secondKindId;
        this.thirdKindId = thirdKindId;

        String title = getView().getTitleEditText().getText().toString().trim(); // 标题
        String phone = getView().getPhoneEditText().getText().toString().trim(); // 电话
        String content = getView().getDetailEditText().getText().toString().trim();

        // Checks run in this order and only the first failure is shown; for example, an empty
        // title together with a bad phone shows only the title toast.
        if (firstKindId.isEmpty()) {
            AppUtils.showToast("请选择发布类别");

        } else if (title.isEmpty()) {
            AppUtils.showToast("请输入标题");

        } else if (!AppUtils.isPhoneNumber(phone)) {
            AppUtils.showToast("请输入正确的电话");

        } else if (picUrl.isEmpty()) {
            AppUtils.showToast("请选择图片");

        } else if (content.isEmpty()) {
            AppUtils.showToast("请输入详情内容");

        } else {
            activity.showLoading(AppUtils.getString(R.string.please_wait));

            // Sends the same values as submitRelease plus info_id; the type goes as the text of
            // selectedTypeId.
            ApiManager.getInstance().publishReleaseWithExtra((String) prefs.getValue("token", ""), info_id, "" + selectedTypeId, firstKindId, secondKindId, thirdKindId, title, picUrl, phone, content, provinceId, cityId, districtId)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        activity.dismissLoading();
                        AppUtils.showToast("修改成功");
                        // The screen closes only on success; on an error, showError leaves it
                        // open.
                        activity.finish();

                    }, this::showError);
        }
    }


    // 提交
    public void submitRelease(String firstKindId, String secondKindId, String thirdKindId, String provinceId, String cityId, String districtId) {
        // Creates a new listing. Unlike submitEdit, it also requires a chosen area, read from the
        // area text view, and it sends no info_id.
        this.firstKindId = firstKindId;
        this.secondKindId = secondKindId;
        this.thirdKindId = thirdKindId;

        String title = getView().getTitleEditText().getText().toString().trim(); // 标题
        String phone = getView().getPhoneEditText().getText().toString().trim(); // 电话
        String content = getView().getDetailEditText().getText().toString().trim();

        if (firstKindId.isEmpty()) {
            AppUtils.showToast("请选择发布类别");

        } else if (getView().getAreaTextView().getText().toString().trim().isEmpty()) {
            AppUtils.showToast("请选择推广区域");

        } else if (title.isEmpty()) {
            AppUtils.showToast("请输入标题");

        } else if (!AppUtils.isPhoneNumber(phone)) {
            AppUtils.showToast("请输入正确的电话");

        } else if (picUrl.isEmpty()) {
            AppUtils.showToast("请选择图片");

        } else if (content.isEmpty()) {
            AppUtils.showToast("请输入详情内容");

        } else {
            activity.showLoading(AppUtils.getString(R.string.please_wait));

            ApiManager.getInstance().publishRelease((String) prefs.getValue("token", ""), "" + selectedTypeId, firstKindId, secondKindId, thirdKindId, title, picUrl, phone, content, provinceId, cityId, districtId)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        activity.dismissLoading();
                        AppUtils.showToast("发布成功");
                        activity.finish();

                    }, this::showError);
        }
    }

    public void loadTypes(int infoId) {
        String infoIdText = "";
        // An infoId of 0 sends an empty string, and the first returned type becomes the default.
        // Otherwise the item marked is_selected is preselected.
        if (infoId != 0) {
            infoIdText = "" + infoId;
        }

        ApiManager.getInstance().getTypes(infoIdText)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Also closes the dialog that loadDetail opened when types are loaded for an
                    // existing entry.
                    activity.dismissLoading();

                    if (infoId != 0) {
                        showTypesWithSelection(response, infoId);
                    } else {
                        showTypes(response);
                    }

                }, this::showError);
    }

    /**
     * Builds the selector for an existing entry. Each item with is_selected equal to 1 overwrites
     * selectedTypeId and adds its name to type_list, and the tab title becomes the last such name.
     * If several items are flagged, the last one wins; if none is, selectedTypeId keeps its
     * earlier value and the tab gets no value.
     */
    private void showTypesWithSelection(TypeBean types, int infoId) {
        typeSelector = new ViewTypeRelease(activity, types.getResult());
        typeViews.add(typeSelector);

        ArrayList<String> type_list = new ArrayList<>();

        for (int i = 0; i < types.getResult().size(); i++) {

            if (types.getResult().get(i).getIs_selected() == 1) {
                selectedTypeId = types.getResult().get(i).getType_id();
                type_list.add(types.getResult().get(i).getType_name());

                getView().getExpandTabView().setValue(type_list, typeViews);
                getView().getExpandTabView().setTitle(type_list.get(type_list.size() - 1), 0);
            }

        }

        // position indexes the same result list the selector was built from, so the type_id of the
        // picked row becomes the one submitted.
        typeSelector.setOnSelectListener(new ViewTypeRelease.OnSelectListener() {
            @Override
            public void onSelect(String showText, int position) {
                getView().getExpandTabView().collapse();
                getView().getExpandTabView().setTitle(showText, 0);
                selectedTypeId = types.getResult().get(position).getType_id();
            }
        });
    }

    /**
     * Precondition: the result list holds at least one item, because index 0 is read without a
     * check. That first type is shown and preselected.
     */
    private void showTypes(TypeBean types) {
        typeSelector = new ViewTypeRelease(activity, types.getResult());
        typeViews.add(typeSelector);

        ArrayList<String> type_list = new ArrayList<>();
        type_list.add(types.getResult().get(0).getType_name());

        getView().getExpandTabView().setValue(type_list, typeViews);
        getView().getExpandTabView().setTitle(type_list.get(0), 0);

        selectedTypeId = types.getResult().get(0).getType_id();

        typeSelector.setOnSelectListener(new ViewTypeRelease.OnSelectListener() {
            @Override
            public void onSelect(String showText, int position) {
                getView().getExpandTabView().collapse();
                getView().getExpandTabView().setTitle(showText, 0);
                selectedTypeId = types.getResult().get(position).getType_id();
            }
        });
    }

    /**
     * Shared failure path for every request here: it closes the loading dialog, shows the
     * throwable's localized message as a toast and logs it.
     */
    private void showError(Throwable error) {
        activity.dismissLoading();
        AppUtils.showToast(error.getLocalizedMessage());
        LogUtil.e(error.getLocalizedMessage());
    }
}
