// Stand-in for the BasePopup library's BasePopupWindow: a full-size PopupWindow built from the subclass's view, with show/exit animations.
package razerdp.basepopup;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {
    private final Context context;
    private final View popupView;
    private final View animaView;
    private final PopupWindowProxy popupWindow;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnDismissListener onDismissListener;
    private boolean autoShowInputMethod;
    private boolean dismissing;

    public BasePopupWindow(Context context) {
        this.context = context;
        popupView = onCreatePopupView();
        animaView = initAnimaView();
        popupWindow = new PopupWindowProxy(popupView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(v -> dismiss());
            if (animaView != null && animaView != dismissView) {
                animaView.setClickable(true);
            }
        }
    }

    protected abstract Animation initShowAnimation();

    protected Animation initExitAnimation() {
        return null;
    }

    public Animator initShowAnimator() {
        return null;
    }

    public Animator initExitAnimator() {
        return null;
    }

    public EditText getInputView() {
        return null;
    }

    public abstract View getClickToDismissView();

    public abstract View onCreatePopupView();

    public abstract View initAnimaView();

    public View getPopupWindowView() {
        return popupView;
    }

    public View createPopupById(int resId) {
        return LayoutInflater.from(context).inflate(resId, null);
    }

    public View findViewById(int id) {
        return popupView.findViewById(id);
    }

    public Context getContext() {
        return context;
    }

    public void setBackPressEnable(boolean backPressEnable) {
        popupWindow.setFocusable(backPressEnable);
    }

    public void setDismissWhenTouchOutside(boolean dismissWhenTouchOutside) {
        popupWindow.setOutsideTouchable(dismissWhenTouchOutside);
    }

    public void setAutoShowInputMethod(boolean autoShowInputMethod) {
        this.autoShowInputMethod = autoShowInputMethod;
        popupWindow.setSoftInputMode(autoShowInputMethod ? WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                : WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        popupWindow.setOnDismissListener(onDismissListener);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void showPopupWindow() {
        if (isShowing()) {
            return;
        }
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        onShown();
    }

    public void showPopupWindow(View anchor) {
        if (isShowing()) {
            return;
        }
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int height = anchor.getRootView().getHeight() - location[1] - anchor.getHeight();
        popupWindow.setHeight(height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAsDropDown(anchor);
        onShown();
    }

    private void onShown() {
        Animation animation = initShowAnimation();
        if (animation != null && animaView != null) {
            animaView.startAnimation(animation);
        }
        Animator animator = initShowAnimator();
        if (animator != null) {
            animator.start();
        }
        if (autoShowInputMethod && getInputView() != null) {
            getInputView().requestFocus();
        }
    }

    public void dismiss() {
        if (!isShowing() || dismissing) {
            return;
        }
        if (onDismissListener != null && !onDismissListener.onBeforeDismiss()) {
            return;
        }
        long delay = 0;
        Animation animation = initExitAnimation();
        if (animation != null && animaView != null) {
            animation.setFillAfter(true);
            animaView.startAnimation(animation);
            delay = animation.getStartOffset() + animation.getDuration();
        }
        Animator animator = initExitAnimator();
        if (animator != null) {
            animator.start();
            delay = Math.max(delay, animator.getStartDelay() + animator.getDuration());
        }
        if (delay <= 0) {
            popupWindow.dismissNow();
            return;
        }
        dismissing = true;
        handler.postDelayed(() -> {
            dismissing = false;
            popupWindow.dismissNow();
        }, delay);
    }

    public abstract static class OnDismissListener implements PopupWindow.OnDismissListener {
        public boolean onBeforeDismiss() {
            return true;
        }
    }

    private class PopupWindowProxy extends PopupWindow {
        PopupWindowProxy(View contentView) {
            super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }

        @Override
        public void dismiss() {
            BasePopupWindow.this.dismiss();
        }

        void dismissNow() {
            super.dismiss();
        }
    }
}
