/*
 * Asks for a group name in a popup that opens with the input method shown. It returns null for its
 * show animation and for both animators. Confirming with text dismisses the popup, opens a loading
 * dialog and posts a HomeEventBean carrying that text to the EventBus default instance.
 */
package com.bralario.activity.popup;

import android.animation.Animator;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;

import com.bralario.R;
import com.bralario.bean.HomeEventBean;
import com.bralario.util.AppUtils;
import com.bralario.weight.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

/**
 * Popup for entering a group name. Confirm needs a non-empty name; cancel only calls dismiss().
 */
public class InputPopup extends BasePopupWindow implements View.OnClickListener {

    private Button cancelButton;
    private Button confirmButton;
    private EditText inputEdit;

    public InputPopup(Activity context) {
        super(context);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        confirmButton = (Button) findViewById(R.id.btn_Compelete);
        inputEdit = (EditText) findViewById(R.id.ed_input);
        // Asks the base class to show the input method, and getInputView tells it which field to
        // use, which is inputEdit.
        setAutoShowInputMethod(true);
        bindClicks();
    }

    @Override
    protected Animation initShowAnimation() {
        // Returning null here and from initShowAnimator and initExitAnimator supplies no custom
        // show or exit animation.
        return null;
    }

    private void bindClicks() {
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public Animator initShowAnimator() {
        return null;
    }

    @Override
    public EditText getInputView() {
        return inputEdit;
    }

    @Override
    public View getClickToDismissView() {
        // The whole popup view is handed to the base class as the view whose click dismisses the
        // popup.
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.popup_input, null);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.popup_anima);
    }

    @Override
    public Animator initExitAnimator() {
        return null;
    }

    @Override
    public void onClick(View view) {
        // Both buttons share this one handler and are told apart by their view id.
        switch (view.getId()) {
            case R.id.btn_Compelete:
                // Only a zero-length string is rejected, so a name of a single space passes and is
                // posted as it is.
                if (inputEdit.getText().toString().isEmpty()){
                    AppUtils.showToast("请输入分组名");
                }else {
                    dismiss();
                    LoadingDialog.show(getContext(), "创建中...");
                    // The text is read again here, after dismiss() and the loading dialog. A
                    // HomeEventBean built from it goes to the EventBus default instance.
                    EventBus.getDefault().post(new HomeEventBean(inputEdit.getText().toString()));
                }
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }
}
