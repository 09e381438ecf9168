/*
 * Drives the home screen: it loads one home payload with banner items and a first batch of stores,
 * then pages the store list under optional filters. storeList is shared by the adapter's bind
 * code, the item click handler, the SMS button, addContacts and uploadContacts. It is either
 * cleared in place, appended to, or swapped for a new list, with the adapter rebuilt or notified
 * each time. Every request reads the saved token, runs on the io scheduler and reports back on the
 * main thread, where failures end in handleError.
 */
package com.bralario.activity.presenter;

import android.content.Intent;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import rx.schedulers.Schedulers;

import com.bralario.R;
import com.bralario.activity.LoginActivity;
import com.bralario.activity.StoreDtailActivity;
import com.bralario.activity.popup.FilterPopup;
import com.bralario.activity.view.BannerPageProvider;
import com.bralario.api.ApiManager;
import com.bralario.app.MyApp;
import com.bralario.base.BaseActivity;
import com.bralario.base.BasePresenter;
import com.bralario.bean.GroupEntity;
import com.bralario.bean.HomeBean;
import com.bralario.bean.ShareBean;
import com.bralario.bean.StoreBean;
import com.bralario.bean.Tb_contacts;
import com.bralario.callback.CodeListener;
import com.bralario.util.AppConstants;
import com.bralario.util.AppUtils;
import com.bralario.util.ContactsHelper;
import com.bralario.util.HomeBannerLoader;
import com.bralario.util.LogUtil;
import com.bralario.util.PrefStore;
import com.bralario.weight.LoadingDialog;
import com.bralario.weight.familiarRecyclerView.FamiliarRecyclerView;
import com.bralario.weight.familiarRecyclerView.FamiliarRefreshRecyclerView;
import com.bralario.weight.familiarRecyclerView.baservadapter.FamiliarEasyAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the home screen. It loads the banner and store list, keeps each row's checkbox
 * state inside storeList, and turns the checked rows into SMS recipients or device contacts. It
 * implements CodeListener so that banner clicks arrive in onBannerClick.
 */
public class GetHomeLstPresenter extends BasePresenter<BannerPageProvider> implements CodeListener {
    private static final String TAG = "GetHomeLstPresenter";

    /**
     * Built by refreshAdapter on first need. loadStoreList sets it back to null when page 1 starts
     * with an empty list, so the next refreshAdapter builds a fresh adapter over the current
     * storeList.
     */
    private FamiliarEasyAdapter<HomeBean.ResultBean.ListBean> adapter;
    //首页数据
    HomeBean homeBean;

    //商家列表
    int page = 1, pageSize = 10;
    /**
     * Rows here carry is_selected. The checkbox writes 1 for checked and 2 for unchecked, and only
     * 1 counts as selected. loadHome replaces this reference with the server's list, while
     * loadStoreList clears and appends to it.
     */
    ArrayList<HomeBean.ResultBean.ListBean> storeList = new ArrayList<>();
    //筛选请求参数
    String industryId = "", areaId = "", keyword = "", token = "";

    //首页轮播图数据
    List<HomeBean.ResultBean.FocusBean> focusList = new ArrayList<>();

    //数据存储工具
    PrefStore spHelper;
    /**
     * Rebuilt from homeBean's share block on every share click.
     */
    ShareBean shareBean;

    /**
     * The preference store supplies the token for every request and for the item click login
     * check. The contacts helper serves addContacts.
     */
    public GetHomeLstPresenter(BaseActivity activity) {
        super(activity);
        spHelper = new PrefStore(activity);
        contactsHelper = new ContactsHelper();
    }

    /**
     * Used by addContacts for the existing-number check, the group listing and the device writes.
     */
    ContactsHelper contactsHelper;
    /**
     * Refilled from scratch on each SMS click, so it holds only the phones of rows checked at that
     * moment, in list order, with duplicates kept.
     */
    ArrayList<String> selectedPhones = new ArrayList<>();
    /**
     * Both are recreated on every uploadContacts call. contactIds gathers the merchant ids of
     * contacts actually written, and selectedIds gathers those of every checked row.
     */
    StringBuilder contactIds, selectedIds;
    //通讯录
    ArrayList<Tb_contacts> contactsToAdd = new ArrayList<>();

    /**
     * Wires the SMS and share buttons, then loads the home data. The share click reads homeBean,
     * which is only set after loadHome succeeds, and does nothing before that.
     */
    public void bindListeners() {
        // Scans every row at click time. Rows whose flag is exactly 1 give their phone. If there
        // are none, a toast asks for recipients and no intent is sent.
        getView().getTextingTextView().setOnClickListener(view -> {
            selectedPhones.clear();
            for (int i = 0; i < storeList.size(); i++) {
                if (storeList.get(i).getIs_selected() == 1) {
                    selectedPhones.add(storeList.get(i).getTel());
                }
            }
            if (selectedPhones.size() == 0) {
                AppUtils.showToast("请选择群发短信对象");
            } else {
                // ACTION_SENDTO with an smsto URI hands the recipients to an SMS app for the user
                // to finish, rather than sending from here.
                Intent intent = new Intent(android.content.Intent.ACTION_SENDTO);
                // The numbers are joined with commas, so two numbers give "smsto:111,222".
                intent.setData(Uri.parse("smsto:" + TextUtils.join(",", selectedPhones)));
                activity.startActivity(intent);
            }
        });

        //分享
        getView().getShareImageView().setOnClickListener(view -> {
            if (homeBean == null) return;
            // Copies the description, image, title and link from the home response into a fresh
            // ShareBean before the dialog opens.
            shareBean = new ShareBean();
            shareBean.setShare_des(homeBean.getResult().getShare().getShare_des());
            shareBean.setShare_img(homeBean.getResult().getShare().getShare_img());
            shareBean.setShare_tit(homeBean.getResult().getShare().getShare_tit());
            shareBean.setShare_url(homeBean.getResult().getShare().getShare_url());
            AppUtils.showShareDialog(shareBean, activity, activity);
        });
        // Loading starts as soon as the buttons are wired. Until the response arrives, SMS clicks
        // see the initial empty storeList and share clicks return early.
        loadHome();
    }

    //弹出框获取区域
    public void loadAreas(FilterPopup popup) {
        // Fetches areas with the saved token, defaulting to an empty string, and passes the result
        // to the popup on the main thread. Failures go to handleError.
        ApiManager.getInstance().getAreas((String) spHelper.getValue("token", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    popup.setArea(bean);
                }, e -> handleError(e));
    }

    //弹出框筛选
    public void setFilter(String industryId, String areaId, String keyword) {
        // Only records the filter and rewinds to page 1; no request is made. The caller has to
        // call loadStoreList afterwards for the new filter to take effect.
        this.page = 1;
        this.industryId = industryId;
        this.areaId = areaId;
        this.keyword = keyword;
    }

    //机构列表
    public void loadStoreList() {
        getView().getRecyclerView().setPullRefreshEnabled(true);
        // On page 1 the old rows go first. A null or empty list is replaced and the adapter
        // discarded, so refreshAdapter builds a new one. A filled list is cleared in place and the
        // adapter notified at once, so it never binds rows that are gone.
        if (page == 1) {
            if (storeList == null || storeList.isEmpty()) {
                storeList = new ArrayList<>();
                adapter = null;
            } else {
                storeList.clear();
                adapter.notifyDataSetChanged();
            }
        }
        activity.showLoading(AppUtils.getString(R.string.please_wait));
        // The filter fields and page are read when the request is built. A later setFilter or page
        // change does not alter this request.
        ApiManager.getInstance().getStores((String) spHelper.getValue("token", ""), industryId, areaId, keyword, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    activity.dismissLoading();
                    // Ends whichever gesture started the load, pull refresh or load more, before
                    // the rows change.
                    if (getView().getRecyclerView().isRefreshing())
                        getView().getRecyclerView().pullRefreshComplete();
                    // Runs on every successful page, not only page 1, so the agent line follows
                    // the latest response.
                    showAgent(bean.getResult().getAgent());
                    getView().getRecyclerView().loadMoreComplete();
                    if (bean.getResult().getList() != null) {
                        for (int i = 0; i < bean.getResult().getList().size(); i++) {
                            // Each server row is copied into a new ListBean holding only merchant
                            // id, title, phone and selection flag, so storeList keeps none of the
                            // response's other fields.
                            HomeBean.ResultBean.ListBean row = new HomeBean.ResultBean.ListBean();
                            row.setMerchant_id(bean.getResult().getList().get(i).getMerchant_id());
                            row.setTitle(bean.getResult().getList().get(i).getTitle());
                            row.setTel(bean.getResult().getList().get(i).getTel());
                            row.setIs_selected(bean.getResult().getList().get(i).getIs_selected());
                            storeList.add(row);
                        }

                        // A full page is taken to mean more may follow: 10 rows keep load more on,
                        // 7 rows switch it off. A missing list also switches it off.
                        if (bean.getResult().getList().size() >= pageSize) {
                            getView().getRecyclerView().setLoadMoreEnabled(true);
                        } else {
                            getView().getRecyclerView().setLoadMoreEnabled(false);
                        }
                    } else {
                        getView().getRecyclerView().setLoadMoreEnabled(false);
                    }
                    // Page 1 goes through refreshAdapter, which builds the adapter if it was reset
                    // above. Later pages only notify the existing adapter.
                    if (page == 1) {
                        refreshAdapter();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    activity.dismissLoading();
                }, e -> {
                    // A failed page is asked again on the next load more or pull refresh.
                    if (page > 1) page--;
                    if (getView().getRecyclerView().isRefreshing())
                        getView().getRecyclerView().pullRefreshComplete();
                    getView().getRecyclerView().loadMoreComplete();
                    handleError(e);
                });
    }

    /**
     * Always shows the agent view. An empty agent title shows a fixed prompt; otherwise the title
     * and phone are joined, so title A and phone 123 read as the prefix plus A-123.
     */
    private void showAgent(StoreBean.ResultBean.AgentBean agentBean) {
        String title = agentBean.getTitle();
        if (title.isEmpty()) {
            getView().getAgentTextView().setText("申请代理");
            getView().getAgentTextView().setVisibility(View.VISIBLE);
        } else {
            getView().getAgentTextView().setText("代理商:" + title + "-" + agentBean.getTel());
            getView().getAgentTextView().setVisibility(View.VISIBLE);
        }
    }

    //首页数据
    public void loadHome() {
        // The home response replaces storeList wholesale and keeps focusList for banner clicks in
        // onBannerClick.
        activity.showLoading(AppUtils.getString(R.string.please_wait));
        ApiManager.getInstance().getHome((String) spHelper.getValue("token", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(home -> {
                    // Stops a pull-refresh spinner if one is showing when this response lands.
                    if (getView().getRecyclerView().isRefreshing())
                        getView().getRecyclerView().pullRefreshComplete();
                    activity.dismissLoading();
                    // The only place homeBean is assigned, and assigning it is what lets the share
                    // click proceed.
                    homeBean = home;
                    focusList = home.getResult().getFocus();
                    setupBanner(home.getResult().getFocus());
                    setStoreList(home.getResult().getList());
                }, e -> handleError(e));
    }

    /**
     * Takes the response's list itself as storeList through a cast, so that list has to be an
     * ArrayList. An adapter that already exists is only notified, not rebuilt.
     */
    private void setStoreList(List<HomeBean.ResultBean.ListBean> list) {
        storeList = (ArrayList<HomeBean.ResultBean.ListBean>) list;
        refreshAdapter();
    }

    //轮播图
    private void setupBanner(List<HomeBean.ResultBean.FocusBean> bannerBeans) {
        // The banner spans the full width with a height of a quarter of the screen width; a
        // 1080-pixel-wide screen gets a 270-pixel-high banner.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MyApp.screenWidth / 4);
        getView().getBanner().setLayoutParams(params);
        // Registers this presenter as the banner listener, so a tap reaches onBannerClick with an
        // index into focusList.
        getView().getBanner().setImages(bannerBeans).setImageLoader(new HomeBannerLoader()).setOnBannerListener(this).start();
    }

    /**
     * Closes the loading indicator, then checks the message text. Two specific null-reference
     * messages, from size() on a null list and add() on a null ArrayList, show a fixed no-data
     * toast. Any other error shows its own message. Every error is logged.
     */
    private void handleError(Throwable throwable) {
        activity.dismissLoading();
        if ("Attempt to invoke interface method 'int java.util.List.size()' on a null object reference".equals(throwable.getLocalizedMessage())) {
            AppUtils.showToast("暂无数据");
        } else if ("Attempt to invoke virtual method 'boolean java.util.ArrayList.add(java.lang.Object)' on a null object reference".equals(throwable.getLocalizedMessage())) {
            AppUtils.showToast("暂无数据");
        } else {
            AppUtils.showToast(throwable.getLocalizedMessage());
        }
        LogUtil.e(throwable.getLocalizedMessage());
    }

    /**
     * Pull refresh drops all three filters and reloads page 1. Load more advances the page. An
     * item tap needs a saved token and opens login without one.
     */
    public void setListeners() {
        getView().getRecyclerView().setOnPullRefreshListener(new FamiliarRefreshRecyclerView.OnPullRefreshListener() {
            @Override
            public void onPullRefresh() {
                page = 1;
                industryId = "";
                areaId = "";
                keyword = "";
                loadStoreList();
            }
        });
        getView().getRecyclerView().setOnLoadMoreListener(new FamiliarRefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request, and a failed request steps it back.
                // loadStoreList then appends, because page is no longer 1.
                page++;
                loadStoreList();
            }
        });
        getView().getRecyclerView().setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {

                // The token is read again on each tap, so a login made since binding counts
                // without rebinding the listener.
                token = (String) spHelper.getValue("token", "");
                if (token.isEmpty()) {
                    AppUtils.showToast("请先登录");
                    startActivity(LoginActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    // The position indexes storeList directly, so storeList must match the rows
                    // the adapter shows. The merchant id is passed as a string.
                    bundle.putString("merchant_id", storeList.get(position).getMerchant_id() + "");
                    bundle.putString("title", storeList.get(position).getTitle());
                    startActivity(StoreDtailActivity.class, bundle);
                }
            }
        });
    }

    /**
     * Builds the adapter once over the current storeList and attaches it to the recycler view.
     * Every later call only notifies.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new FamiliarEasyAdapter<HomeBean.ResultBean.ListBean>(MyApp.getContext(), R.layout.home_lst_item, storeList) {

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    bindItem((ViewHolder) holder, position);
                }

                public void bindItem(ViewHolder holder, int position) {
                    TextView homeItemName = holder.findView(R.id.home_item_name);
                    TextView homeItemPhone = holder.findView(R.id.home_item_phone);
                    CheckBox homeItemCheckbox = holder.findView(R.id.home_item_checkbox);

                    // Binding reads the storeList field at bind time, not the list handed to the
                    // adapter's constructor.
                    homeItemName.setText(storeList.get(position).getTitle());
                    homeItemPhone.setText(storeList.get(position).getTel());

                    // The old listener is removed before setChecked, because a recycled view would
                    // otherwise fire its previous row's listener and overwrite that row's flag.
                    homeItemCheckbox.setOnCheckedChangeListener(null);
                    if (storeList.get(position).getIs_selected() == 1) {
                        homeItemCheckbox.setChecked(true);
                    } else {
                        homeItemCheckbox.setChecked(false);
                    }

                    // The listener captures this bind's position, so a toggle writes the flag of
                    // the row now shown in this view.
                    homeItemCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            if (isChecked) {
                                storeList.get(position).setIs_selected(1);
                            } else {
                                storeList.get(position).setIs_selected(2);
                            }
                        }
                    });
                }
            };
            getView().getRecyclerView().setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBannerClick(int position) {
        if (!focusList.get(position).getLinkurl().isEmpty()) {
            openLink(focusList.get(position).getLinkurl(), focusList.get(position).getTitle());
        }
    }

    //添加联系人到通讯录
    public void addContacts(String groupName) {
        // Collects checked rows that have a non-empty phone not already on the device. Rows whose
        // number already exists are skipped without notice.
        contactsToAdd.clear();
        for (int i = 0; i < storeList.size(); i++) {
            if (storeList.get(i).getIs_selected() == 1) {
                Tb_contacts contacts = new Tb_contacts();
                contacts.setName(storeList.get(i).getTitle());
                contacts.setNumber(storeList.get(i).getTel());
                contacts.setMerchant_id(storeList.get(i).getMerchant_id() + "");
                if (!storeList.get(i).getTel().isEmpty()) {
                    if (!contactsHelper.hasPhoneContact(activity, storeList.get(i).getTel())) {
                        contactsToAdd.add(contacts);
                    }
                }
            }
        }
        // With nothing new, or with more than the remaining quota in AppConstants.surplusAddCount,
        // it stops here and closes the loading dialog. With a quota of 5, six new contacts are
        // refused as a whole rather than trimmed.
        if (contactsToAdd.size() == 0) {
            LoadingDialog.dismiss();
            AppUtils.showToast("请先选择商家或选通讯录已存在该批次的手机号码");
        } else if (contactsToAdd.size() > AppConstants.surplusAddCount) {
            LoadingDialog.dismiss();
            AppUtils.showToast("您添加号码的数量已达上限,最多可添加" + AppConstants.surplusAddCount + "条");
        } else {
            // Searches the device groups for groupName; if several share that name, the last match
            // wins.
            ArrayList<GroupEntity> groups = (ArrayList<GroupEntity>) contactsHelper.loadGroups(activity);
            if (groups.size() != 0) {
                //-1 表示未找到同名分组
                int groupId = -1;
                for (int i = 0; i < groups.size(); i++) {
                    if (groups.get(i).getGroupName().equals(groupName)) {
                        groupId = groups.get(i).getGroupId();
                    }
                }
                if (groupId == -1) {
                    //新建组
                    int newGroupId = groups.get(groups.size() - 1).getGroupId() + 1;
                    if (contactsHelper.createGroup(MyApp.getContext(), groupName, newGroupId)) {
                        try {
                            // The steps run in order: save the contacts, put them in the group,
                            // then report to the server. A RemoteException or
                            // OperationApplicationException from the first two is only printed,
                            // and the upload is skipped.
                            contactsHelper.saveContactsToDevice(contactsToAdd, activity);
                            contactsHelper.addContactsToGroup(activity, newGroupId);
                            uploadContacts(contactsToAdd);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        } catch (OperationApplicationException e) {
                            e.printStackTrace();
                        }
                    } else {
                        LoadingDialog.dismiss();
                        Toast.makeText(MyApp.getContext(), "组名创建失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    //存入
                    try {
                        contactsHelper.saveContactsToDevice(contactsToAdd, activity);
                        contactsHelper.addContactsToGroup(activity, groupId);
                        uploadContacts(contactsToAdd);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    } catch (OperationApplicationException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                //新建组
                if (contactsHelper.createGroup(MyApp.getContext(), groupName, 1)) {
                    try {
                        contactsHelper.saveContactsToDevice(contactsToAdd, activity);
                        contactsHelper.addContactsToGroup(activity, 1);
                        uploadContacts(contactsToAdd);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    } catch (OperationApplicationException e) {
                        e.printStackTrace();
                    }
                } else {
                    LoadingDialog.dismiss();
                    Toast.makeText(MyApp.getContext(), "组名创建失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    /**
     * Sends two comma lists to the server, each with its trailing comma cut, so ids 4 and 9 become
     * "4,9". addContacts calls this only with at least one contact taken from a checked row, so
     * neither builder is empty when it is cut.
     */
    private void uploadContacts(ArrayList<Tb_contacts> contactsToAdd) {
        contactIds = new StringBuilder();
        selectedIds = new StringBuilder();
        for (int i = 0; i < contactsToAdd.size(); i++) {
            contactIds.append(contactsToAdd.get(i).getMerchant_id()).append(",");
        }
        String addedMerchantIds = contactIds.toString();
        addedMerchantIds = addedMerchantIds.substring(0, addedMerchantIds.length() - 1);

        for (int i = 0; i < storeList.size(); i++) {
            if (storeList.get(i).getIs_selected() == 1) {
                selectedIds.append(storeList.get(i).getMerchant_id()).append(",");
            }
        }
        String selectedMerchantIds = selectedIds.toString();
        selectedMerchantIds = selectedMerchantIds.substring(0, selectedMerchantIds.length() - 1);
        //上传至服务器
        ApiManager.getInstance().addPhone((String) spHelper.getValue("token", ""), selectedMerchantIds, addedMerchantIds)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(addPhoneBean -> {
                    // On success the remaining quota drops by the number of contacts added, and
                    // the next addContacts checks against the new value.
                    AppConstants.surplusAddCount = AppConstants.surplusAddCount - contactsToAdd.size();
                    LoadingDialog.dismiss();
                    Toast.makeText(activity, contactsToAdd.size() + "条数据插入成功", Toast.LENGTH_SHORT).show();
                }, e -> handleError(e));
    }
}
