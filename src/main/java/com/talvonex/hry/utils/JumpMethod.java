/*
 * Opens a banner entry by starting an ACTION_VIEW intent on its url, so the system picks the app
 * that handles it, such as a browser for an https link.
 */
package com.talvonex.hry.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.talvonex.hry.enty.HomeData;

public class JumpMethod {
    /**
     * Opens an entry's target: its url.
     */
    public static void jump(Context context, String view_type, String is_need_login, String SkipUIIdentifier, String url,
                            String name, String img, String str, String shop_type, String fnuo_id, String start_price,
                            String end_price, String commission, String goods_sales, String keyword, String goods_type_name,
                            String show_type_str, HomeData data, String jsonInfo) {
        // startActivity throws ActivityNotFoundException when no app handles the url.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
