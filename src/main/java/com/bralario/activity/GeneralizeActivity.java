/*
 * Screen for publishing a new promotion or editing an existing one, backed by a
 * GeneralizeEditPresenter. init reads an optional "id" extra. With an id, the presenter loads the
 * item, which arrives through EventBus in onItemLoaded and fills the category ids, region ids and
 * photo, and the release button submits an edit. Without an id, the presenter loads types and the
 * button submits a new release. The kind and area texts open selector screens whose results set
 * the six ids sent on submit. The single photo slot opens a permission-guarded picker, and the
 * picked photo is passed through ImageCompressor, base64-encoded and handed to the presenter via
 * loadPicUrl.
 */
package com.bralario.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.bralario.R;
import com.bralario.activity.presenter.GeneralizeEditPresenter;
import com.bralario.activity.view.ExpandTabProvider;
import com.bralario.base.BaseActivity;
import com.bralario.base.BasePresenter;
import com.bralario.bean.GeneralizeItemBean;
import com.bralario.bean.UserInfoBean;
import com.bralario.util.AppConstants;
import com.bralario.util.AppUtils;
import com.bralario.util.ImageCompressor;
import com.bralario.weight.ExpandTabView;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import qiu.niorgai.StatusBarCompat;

public class GeneralizeActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate,
        ExpandTabProvider,
        EasyPermissions.PermissionCallbacks {
    private static final String TAG = GeneralizeActivity.class.getSimpleName();
    /**
     * Photos shown in the grid; the first entry is the one uploaded. It is appended to on a pick
     * or item load, replaced on a preview result and cleared on delete.
     */
    ArrayList<String> photoPaths = new ArrayList<>();
    private static final int REQUEST_CODE_PICK_PHOTO = 1;
    private static final int REQUEST_CODE_PREVIEW_PHOTO = 2;
    private static final int REQUEST_CODE_PERMISSIONS = 1;
    /**
     * Matches number text with an optional sign, a dot and only zeros after it. For example,
     * "3.0", "-12.00" and "5." match, while "3.5" and "3" do not, since a dot is required.
     */
    private Pattern decimalPattern = Pattern.compile("^[-\\+]?[\\d]*\\.0*$");
    @Bind(R.id.titlebar_back)
    ImageView titlebarBack;
    @Bind(R.id.titlebar_title)
    TextView titlebarTitle;
    @Bind(R.id.titlebar_right)
    TextView titlebarRight;
    @Bind(R.id.titlebar_re)
    AutoRelativeLayout titlebarRe;
    @Bind(R.id.generaliz_view)
    ExpandTabView generalizView;
    @Bind(R.id.snpl_moment_add_photos)
    BGASortableNinePhotoLayout snplMomentAddPhotos;
    @Bind(R.id.release_btn)
    Button releaseBtn;
    @Bind(R.id.generaliz_kind_tv)
    TextView generaliz_kind_tv;
    @Bind(R.id.tui_area)
    TextView tui_area;
    @Bind(R.id.geberalize_phone)
    EditText geberalize_phone;
    @Bind(R.id.geberalize_title)
    EditText geberalize_title;
    @Bind(R.id.generalize_detail)
    EditText generalize_detail;

    Context context;
    UserInfoBean userInfo;
    /**
     * Category ids set from SelectKindActivity or from the loaded item. They stay empty until then
     * and are submitted exactly as stored.
     */
    String firstKindId = "";
    String secondKindId = "";
    String thirdKindId = "";

    /**
     * Region ids set from AreaSelectActivity or from the loaded item, following the same rules as
     * the category ids.
     */
    String provinceId = "";
    String cityId = "";
    String districtId = "";
    /**
     * Overwritten in init with the "id" extra. getStringExtra gives null when the extra is absent.
     */
    String generalizeId = "";

    Bitmap bitmap;
    String imageData = "";

    /**
     * 创建presenter
     */
    @Override
    protected BasePresenter createPresenter() {

        return newPresenter();
    }

    /**
     * 初始化
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void init() {
        super.init();
        context = this;
        // Registered here so that onItemLoaded receives the loaded item; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        userInfo = getIntent().getParcelableExtra("userinfo");
        generalizeId = getIntent().getStringExtra("id");
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue));
        titlebarRe.setBackground(getResources().getDrawable(R.color.blue));
        titlebarBack.setVisibility(View.VISIBLE);
        titlebarTitle.setText("发布推广");
        titlebarBack.setOnClickListener(v -> finish());

        // The grid starts empty and holds at most one photo, with the addimg drawable on the add
        // tile.
        snplMomentAddPhotos.setData(null);
        snplMomentAddPhotos.setMaxItemCount(1);
        snplMomentAddPhotos.setDelegate(this);
        snplMomentAddPhotos.setPlusEnable(true);
        snplMomentAddPhotos.setPlusDrawableResId(R.mipmap.addimg);

        generaliz_kind_tv.setOnClickListener(v -> {
            // Request code 12 is matched in onActivityResult to read the chosen kind.
            startForResult(SelectKindActivity.class, 12);
        });

        // A null id means a new release. Any other value, even an empty string, means editing that
        // item.
        if (generalizeId != null) {
            ((GeneralizeEditPresenter) presenter).loadDetail(generalizeId);
            // The lambdas read the id fields at click time, so later kind, area or loaded-item
            // updates are what gets submitted.
            releaseBtn.setOnClickListener(v -> ((GeneralizeEditPresenter) presenter).submitEdit(generalizeId, firstKindId, secondKindId, thirdKindId, provinceId, cityId, districtId));
        } else {
            ((GeneralizeEditPresenter) presenter).loadTypes(0);
            releaseBtn.setOnClickListener(v -> ((GeneralizeEditPresenter) presenter).submitRelease(firstKindId, secondKindId, thirdKindId, provinceId, cityId, districtId));
        }

        tui_area.setOnClickListener(v -> {
            // Request code 11 returns the chosen area.
            startForResult(AreaSelectActivity.class, 11);
        });
    }

    /**
     * Runs on the main thread for each posted GeneralizeItemBean. It overwrites all six ids and
     * appends the item's URL to photoPaths before showing it in the grid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemLoaded(GeneralizeItemBean generalizeBean) {
        firstKindId = generalizeBean.getCatid1();
        secondKindId = generalizeBean.getCatid2();
        thirdKindId = generalizeBean.getCatid();

        provinceId = generalizeBean.getProid();
        cityId = generalizeBean.getCityid();
        districtId = generalizeBean.getDisid();
        photoPaths.add(generalizeBean.getUrl());
        snplMomentAddPhotos.setData(photoPaths);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init.
        EventBus.getDefault().unregister(this);
    }

    protected GeneralizeEditPresenter newPresenter() {

        return new GeneralizeEditPresenter(this);
    }

    /**
     * 获取layoutid
     */
    @Override
    protected int getLayoutId() {
        return R.layout.generalize_layout;
    }

    /**
     * The picker may choose the maximum minus the current count: 1 - 0 = 1 for an empty grid. When
     * storage and camera permissions are missing, it requests them instead, and the annotation
     * reruns this method once they are granted.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSIONS)
    public void pickPhotos() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BralaRio");
            Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(this)
                    .cameraFileDir(takePhotoDir)
                    .maxChooseCount(snplMomentAddPhotos.getMaxItemCount() - snplMomentAddPhotos.getItemCount())
                    .selectedPhotos(null)
                    .pauseOnScroll(false)
                    .build();
            startActivityForResult(photoPickerIntent, REQUEST_CODE_PICK_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", REQUEST_CODE_PERMISSIONS, perms);
        }
    }


    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // Tapping the add tile opens the picker.
        pickPhotos();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Besides removing the tile, this empties photoPaths and asks the presenter to clear its
        // picture URL.
        snplMomentAddPhotos.removeItem(position);
        photoPaths.clear();
        ((GeneralizeEditPresenter) presenter).clearPicUrl();
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Tapping the existing photo also opens the picker, with a choose count of 1 - 1 = 0.
        pickPhotos();
    }

    /**
     * With a single slot, reordering needs no handling.
     */
    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int oldPosition, int newPosition, ArrayList<String> models) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked photo replaces the grid data and is appended to photoPaths, and the first entry
        // of photoPaths is then uploaded.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PICK_PHOTO) {
            snplMomentAddPhotos.setData(BGAPhotoPickerActivity.getSelectedPhotos(data));
            photoPaths.addAll(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data));
            uploadImage(photoPaths.get(0));

        } else if (requestCode == REQUEST_CODE_PREVIEW_PHOTO) {
            // A preview result replaces both the grid and photoPaths before the first entry is
            // uploaded.
            snplMomentAddPhotos.setData(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data));
            photoPaths = BGAPhotoPickerPreviewActivity.getSelectedPhotos(data);
            uploadImage(photoPaths.get(0));
        } else if (resultCode == RESULT_OK && requestCode == 12) {
            // SelectKindActivity returns a Map under "kind". The names are joined with spaces for
            // display, e.g. "A B C", and whole-number ids lose their fraction, so 12.0 becomes
            // "12".
            Map kindInfo = (Map) data.getSerializableExtra("kind");
            String name = String.format("%s %s %s",
                    getStringValue(kindInfo, "firstname", ""),
                    getStringValue(kindInfo, "secondname", ""),
                    getStringValue(kindInfo, "thirdname", ""));
            firstKindId = String.format("%s", getStringValue(kindInfo, "firstid", ""));
            secondKindId = String.format("%s", getStringValue(kindInfo, "secondid", ""));
            thirdKindId = String.format("%s", getStringValue(kindInfo, "thirdid", ""));
            generaliz_kind_tv.setText(name);
        } else if (resultCode == RESULT_OK && requestCode == 11) {
            // Same handling for the area Map under "addressInfo": province, city and district
            // names are shown, and their ids are stored.
            Map addressInfo = (Map) data.getSerializableExtra("addressInfo");
            String address = String.format("%s %s %s",
                    getStringValue(addressInfo, "provName", ""),
                    getStringValue(addressInfo, "cityName", ""),
                    getStringValue(addressInfo, "districtName", ""));
            provinceId = String.format("%s", getStringValue(addressInfo, "provId", ""));
            cityId = String.format("%s", getStringValue(addressInfo, "cityId", ""));
            districtId = String.format("%s", getStringValue(addressInfo, "districtId", ""));
            String.format("%s", getStringValue(addressInfo, "districtName", ""));
            tui_area.setText(address);
        }
    }

    /**
     * No loading dialog is shown here. Success hands the data URI to loadPicUrl, and failure only
     * shows a toast.
     */
    private void uploadImage(String picUrl) {
        ImageCompressor.with(context).load(picUrl).execute(new ImageCompressor.DownloadCallback() {
            @Override
            public void onSuccess(File file) {
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                bitmap = BitmapFactory.decodeStream(fis);
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The decoded Bitmap becomes base64 text, and the "data:image/JPEG;base64," header
                // is then put in front of it.
                imageData = AppConstants.toBase64(bitmap);
                imageData = "data:image/JPEG;base64," + imageData;
                ((GeneralizeEditPresenter) presenter).loadPicUrl(imageData);
            }

            @Override
            public void onFailure(Throwable throwable) {
                AppUtils.showToast("头像上传失败");

            }
        });
    }

    // 整数值的数字去掉小数部分
    public String getStringValue(Map map, String key, String defaultValue) {
        // A missing or null value returns defaultValue. A Number whose text matches decimalPattern
        // is cut to its long value, so Double 12.0 gives "12". Double 12.5, Double 1.0E10 (its
        // text has an exponent), Integer 12 and non-numbers return their toString().
        Object value = map.get(key);
        if (null != value) {
            if (value instanceof Number
                    && decimalPattern.matcher(value.toString()).matches()) {
                return String.valueOf(((Number) value).longValue());
            } else {
                return value.toString();
            }
        } else {
            return defaultValue;
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Shows the toast only for the request made by pickPhotos.
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            Toast.makeText(this, "您拒绝了「图片选择」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to EasyPermissions, which calls the callbacks above and
        // reruns the annotated pickPhotos.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The ExpandTabProvider getters give the presenter the bound views for filling and reading the
     * form.
     */
    @Override
    public ExpandTabView getExpandTabView() {
        return generalizView;
    }

    @Override
    public TextView getKindTextView() {
        return generaliz_kind_tv;
    }

    @Override
    public EditText getTitleEditText() {
        return geberalize_title;
    }

    @Override
    public EditText getPhoneEditText() {
        return geberalize_phone;
    }

    @Override
    public TextView getAreaTextView() {
        return tui_area;
    }

    @Override
    public BGASortableNinePhotoLayout getPhotoLayout() {
        return snplMomentAddPhotos;
    }

    @Override
    public EditText getDetailEditText() {
        return generalize_detail;
    }
}
