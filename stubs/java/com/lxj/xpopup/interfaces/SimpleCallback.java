// Stand-in for XPopup's SimpleCallback (not served here).
package com.lxj.xpopup.interfaces;

public class SimpleCallback {
    /** The back key while the popup shows; true when consumed. */
    public boolean onBackPressed() {
        return false;
    }
}
