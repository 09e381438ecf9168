// Stand-in for BGAPhotoPicker's BGAPhotoPickerPreviewActivity: the app only reads the chosen paths from a picker result.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class BGAPhotoPickerPreviewActivity extends Activity {

    public static ArrayList<String> getSelectedPhotos(Intent intent) {
        return intent.getStringArrayListExtra(BGAPhotoPickerActivity.EXTRA_SELECTED_PHOTOS);
    }
}
