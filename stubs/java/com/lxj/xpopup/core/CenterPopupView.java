// Stand-in for XPopup's CenterPopupView (not served here): shows getImplLayoutId() in a dialog
// centred over the screen; onCreate() runs once its views exist.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.lxj.xpopup.interfaces.SimpleCallback;

/**
 * This stub shows the layout in a plain Android Dialog, without XPopup's default dimmed backdrop
 * and pop-in animation; onCreate() runs once, on the first show().
 */
public abstract class CenterPopupView extends FrameLayout {
    private boolean mDismissOnTouchOutside = true;
    private SimpleCallback mCallback;
    private Dialog mDialog;

    public CenterPopupView(Context context) {
        super(context);
    }

    protected abstract int getImplLayoutId();

    protected void onCreate() {
    }

    public void setOptions(boolean dismissOnTouchOutside, SimpleCallback callback) {
        mDismissOnTouchOutside = dismissOnTouchOutside;
        mCallback = callback;
    }

    public CenterPopupView show() {
        if (mDialog == null) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this);
            mDialog = new Dialog(getContext()) {
                @Override
                public void onBackPressed() {
                    if (mCallback == null || !mCallback.onBackPressed()) {
                        super.onBackPressed();
                    }
                }
            };
            mDialog.setContentView(this);
            onCreate();
        }
        mDialog.setCanceledOnTouchOutside(mDismissOnTouchOutside);
        mDialog.show();
        return this;
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
