/*
 * Carries one banner entry exactly as the JSON gives it: every value, prices and counts included,
 * is a String, and a key absent from the entry leaves its field null. Each field has a plain
 * getter, and JumpMethod.jump takes these values as separate arguments plus the object itself.
 */
package com.talvonex.hry.enty;

/** An entry of the page config's "adver" array; fastjson fills its public fields. */
public class HomeData {
    public String view_type;
    public String is_need_login;
    public String SkipUIIdentifier;
    /**
     * The value JumpMethod.jump acts on: it becomes the data Uri of an ACTION_VIEW intent.
     */
    public String url;
    public String name;
    public String img;
    public String str;
    public String shop_type;
    public String fnuo_id;
    /**
     * Prices, commission and sales are kept as text, so any arithmetic must parse them first and
     * cope with null or non-numeric values.
     */
    public String start_price;
    public String end_price;
    public String commission;
    public String goods_sales;
    public String keyword;
    public String goods_type_name;
    public String show_type_str;
    public String jsonInfo;

    public String getView_type() {
        return view_type;
    }

    public String getIs_need_login() {
        return is_need_login;
    }

    public String getSkipUIIdentifier() {
        return SkipUIIdentifier;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getStr() {
        return str;
    }

    public String getShop_type() {
        return shop_type;
    }

    public String getFnuo_id() {
        return fnuo_id;
    }

    public String getStart_price() {
        return start_price;
    }

    public String getEnd_price() {
        return end_price;
    }

    public String getCommission() {
        return commission;
    }

    public String getGoods_sales() {
        return goods_sales;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getGoods_type_name() {
        return goods_type_name;
    }

    public String getShow_type_str() {
        return show_type_str;
    }

    public String getJsonInfo() {
        return jsonInfo;
    }
}
