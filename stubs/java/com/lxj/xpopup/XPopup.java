// Stand-in for XPopup (not served here): builds a popup's options and hands them to it.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

/**
 * This stub keeps only two of XPopup's builder options and ignores the Context argument.
 */
public class XPopup {
    public static class Builder {
        private boolean mDismissOnTouchOutside = true;
        private SimpleCallback mCallback;

        public Builder(Context context) {
        }

        public Builder dismissOnTouchOutside(boolean dismissOnTouchOutside) {
            mDismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        public Builder setPopupCallback(SimpleCallback callback) {
            mCallback = callback;
            return this;
        }

        public CenterPopupView asCustom(CenterPopupView popup) {
            popup.setOptions(mDismissOnTouchOutside, mCallback);
            return popup;
        }
    }
}
