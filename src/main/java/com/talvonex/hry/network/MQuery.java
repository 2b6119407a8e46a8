/*
 * Works as a cursor: id() picks the current view, clicked() and text() act on it, and each returns
 * this for chaining; request() makes a NetAccess on the root's context.
 */
package com.talvonex.hry.network;

import android.view.View;
import android.widget.TextView;

/**
 * Finds views under a fragment's root and starts its requests.
 */
public class MQuery {
    private final View mRoot;
    private View mView;

    public MQuery(View root) {
        mRoot = root;
        mView = root;
    }

    public MQuery id(int id) {
        // Searches from the root each time, not from the last view; an unknown id makes the
        // current view null.
        mView = mRoot.findViewById(id);
        return this;
    }

    public MQuery clicked(View.OnClickListener listener) {
        mView.setOnClickListener(listener);
        return this;
    }

    public MQuery text(CharSequence text) {
        ((TextView) mView).setText(text);
        return this;
    }

    public View getView() {
        return mView;
    }

    public NetAccess request() {
        return new NetAccess(mRoot.getContext());
    }
}
