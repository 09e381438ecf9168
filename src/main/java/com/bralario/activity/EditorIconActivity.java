/*
 * Screen for editing the user's avatar, username and suggest code, backed by a
 * ProfileUpdatePresenter. init styles the title bar and reads the UserInfoBean passed under the
 * "userinfo" extra, and bindUserInfo fills the avatar and both text fields from it. Tapping the
 * avatar checks storage and camera permission and then opens a single-photo picker. Its result
 * replaces picUrl and the shown image. On submit, picUrl is sent as is when it holds "http";
 * otherwise the local file goes through ImageCompressor, is turned into a base64 data URI and
 * passed to the presenter together with the two text values.
 */
package com.bralario.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bralario.R;
import com.bralario.activity.presenter.ProfileUpdatePresenter;
import com.bralario.activity.view.AvatarEditProvider;
import com.bralario.base.BaseActivity;
import com.bralario.base.BasePresenter;
import com.bralario.bean.UserInfoBean;
import com.bralario.util.AppConstants;
import com.bralario.util.AppUtils;
import com.bralario.util.ImageCompressor;
import com.bralario.weight.RoundImageView;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import qiu.niorgai.StatusBarCompat;

public class EditorIconActivity extends BaseActivity implements AvatarEditProvider, EasyPermissions.PermissionCallbacks {


    private static final String TAG = EditorIconActivity.class.getSimpleName();

    /**
     * Matched in onActivityResult to recognise the photo picker's result.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 1;
    private static final int REQUEST_CODE_ALT = 2;
    private static final int REQUEST_CODE_PERMISSIONS = 1;
    @Bind(R.id.titlebar_back)
    ImageView titlebarBack;
    @Bind(R.id.titlebar_title)
    TextView titlebarTitle;
    @Bind(R.id.titlebar_right)
    TextView titlebarRight;
    @Bind(R.id.titlebar_re)
    AutoRelativeLayout titlebarRe;
    @Bind(R.id.editor_headicon)
    RoundImageView editorHeadicon;
    @Bind(R.id.editor_username)
    EditText editorUsername;
    @Bind(R.id.editor_suggest_code)
    EditText editorSuggestCode;

    /**
     * Set to this in init, and used as the Glide and ImageCompressor context.
     */
    Context context;

    UserInfoBean userInfo;
    /**
     * Avatar to submit, either a URL or a local path. It starts empty, is seeded from the user
     * info in bindUserInfo and is replaced by the picker result.
     */
    private String picUrl = "";
    /**
     * The decoded image and its base64 data URI, both filled in by uploadImage's success callback.
     */
    Bitmap bitmap;
    String imageData = "";

    @Override
    protected BasePresenter createPresenter() {

        // The click handlers cast the presenter to ProfileUpdatePresenter, so this must keep
        // returning that type.
        return newPresenter();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void init() {
        context = this;
        titlebarTitle.setText("修改个人信息");
        // bindUserInfo dereferences userInfo, so the starting intent must carry a UserInfoBean
        // under "userinfo".
        userInfo = getIntent().getParcelableExtra("userinfo");
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue));
        titlebarRe.setBackground(getResources().getDrawable(R.color.blue));
        titlebarBack.setVisibility(View.VISIBLE);
        titlebarRight.setText("提交");
        titlebarRight.setBackground(null);
        titlebarRight.setVisibility(View.VISIBLE);
        titlebarBack.setOnClickListener(v -> finish());
        editorHeadicon.setOnClickListener(v -> {
            pickImage();
        });
        titlebarRight.setOnClickListener(v -> {
            // 网络地址直接提交，本地图片先转成base64再提交
            if (picUrl.contains("http")) {
                ((ProfileUpdatePresenter) presenter).updateInfo(picUrl, editorSuggestCode.getText().toString().trim(), editorUsername.getText().toString().trim());
            } else {
                // Any picUrl without "http", such as a path picked from the device, is compressed
                // and encoded before it is sent.
                uploadImage(picUrl);
            }
        });
        // Seeds picUrl with the current avatar. Submitting without picking a new image therefore
        // resends that URL directly when it contains "http".
        bindUserInfo();
    }

    private void bindUserInfo() {
        RequestOptions options = new RequestOptions();
        // The launcher icon is shown while the avatar loads and also when loading fails.
        options.error(R.mipmap.ic_launcher);
        options.placeholder(R.mipmap.ic_launcher);
        Glide.with(context)
                .load(userInfo.getResult().getUserinfo().getPicurl())
                .apply(options)
                .into(editorHeadicon);
        // Appending "" turns the user code into a String for setText, whatever its declared type.
        editorSuggestCode.setText(userInfo.getResult().getUserinfo().getUsercode() + "");
        editorUsername.setText(userInfo.getResult().getUserinfo().getUsername());
        picUrl = userInfo.getResult().getUserinfo().getPicurl();
    }

    private void uploadImage(String picUrl) {
        // The loading dialog opened here is dismissed in this class only on failure. On success,
        // control passes to the presenter.
        showLoading(AppUtils.getString(R.string.please_wait));
        // ImageCompressor loads the file at picUrl and reports either a result File or a Throwable
        // through the callback.
        ImageCompressor.with(context).load(picUrl).execute(new ImageCompressor.DownloadCallback() {
            @Override
            public void onSuccess(File file) {
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // The stream is decoded into a Bitmap and closed, and the Bitmap is then turned
                // into base64 text by AppConstants.toBase64.
                bitmap = BitmapFactory.decodeStream(fis);
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageData = AppConstants.toBase64(bitmap);
                // The presenter receives a data URI: the header "data:image/JPEG;base64," followed
                // by the encoded image, along with the trimmed suggest code and username.
                imageData = "data:image/JPEG;base64," + imageData;
                ((ProfileUpdatePresenter) presenter).uploadAndUpdate(imageData, editorSuggestCode.getText().toString().trim(), editorUsername.getText().toString().trim());

            }

            @Override
            public void onFailure(Throwable throwable) {
                // Closes the loading dialog from the start of uploadImage and tells the user that
                // the avatar upload failed.
                dismissLoading();
                AppUtils.showToast("头像上传失败");
            }
        });
    }


    /**
     * Opens the photo picker for one photo, with camera shots stored in a folder on external
     * storage, once write-storage and camera permissions are both held. Otherwise it requests
     * them, and the annotation reruns this method after they are granted.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSIONS)
    private void pickImage() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BralaRio");
            Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(this)
                    .cameraFileDir(takePhotoDir)
                    .maxChooseCount(1)
                    .selectedPhotos(null)
                    .pauseOnScroll(false)
                    .build();
            startActivityForResult(photoPickerIntent, REQUEST_CODE_PICK_IMAGE);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", REQUEST_CODE_PERMISSIONS, perms);
        }
    }

    protected ProfileUpdatePresenter newPresenter() {

        // Passes this activity in, which the presenter can reach through the AvatarEditProvider
        // getters.
        return new ProfileUpdatePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.editoricon;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Shows the toast only for the request made by pickImage.
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            Toast.makeText(this, "您拒绝了「图片选择」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied and reruns the annotated pickImage.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The AvatarEditProvider getters hand the bound views to the presenter.
     */
    @Override
    public RoundImageView getAvatarView() {
        return editorHeadicon;
    }

    @Override
    public EditText getSuggestCodeEditText() {
        return editorSuggestCode;
    }

    @Override
    public EditText getUsernameEditText() {
        return editorUsername;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored. With maxChooseCount(1), the first
        // selected photo is the only one.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PICK_IMAGE) {
            picUrl = BGAPhotoPickerActivity.getSelectedPhotos(data).get(0);
            // Only the preview and picUrl change here. Nothing is uploaded until the submit button
            // is pressed.
            Glide.with(context)
                    .load(picUrl)
                    .into(editorHeadicon);
        }
    }
}
