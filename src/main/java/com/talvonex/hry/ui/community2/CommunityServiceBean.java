package com.talvonex.hry.ui.community2;

/** A tab of the page config's "switch" array; fastjson fills its public fields. */
public class CommunityServiceBean {
    public String name;
    public String type;
    public String selection_color;
    public String noselection_color;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getSelection_color() {
        return selection_color;
    }

    public String getNoselection_color() {
        return noselection_color;
    }
}
