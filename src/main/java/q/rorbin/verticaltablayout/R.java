package q.rorbin.verticaltablayout;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int indicator_color = 2130969147;
        public static final int indicator_corners = 2130969148;
        public static final int indicator_gravity = 2130969151;
        public static final int indicator_width = 2130969154;
        public static final int tab_height = 2130969832;
        public static final int tab_margin = 2130969833;
        public static final int tab_mode = 2130969834;

        private attr() {
        }
    }

    public static final class color {
        public static final int colorAccent = 2131099759;
        public static final int colorPrimary = 2131099760;
        public static final int colorPrimaryDark = 2131099761;

        private color() {
        }
    }

    public static final class drawable {
        public static final int man_01_none = 2131232160;
        public static final int man_01_pressed = 2131232161;
        public static final int man_02_none = 2131232162;
        public static final int man_02_pressed = 2131232163;
        public static final int man_03_none = 2131232164;
        public static final int man_03_pressed = 2131232165;
        public static final int man_04_none = 2131232166;
        public static final int man_04_pressed = 2131232167;

        private drawable() {
        }
    }

    public static final class id {
        public static final int fill = 2131296942;
        public static final int fixed = 2131296950;
        public static final int left = 2131298163;
        public static final int right = 2131299095;
        public static final int scrollable = 2131299877;

        private id() {
        }
    }

    public static final class layout {
        public static final int item_qtabview = 2131494079;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820675;

        private string() {
        }
    }

    public static final class styleable {
        public static final int[] VerticalTabLayout = {2130969147, 2130969148, 2130969151, 2130969154, 2130969832, 2130969833, 2130969834};
        public static final int VerticalTabLayout_indicator_color = 0;
        public static final int VerticalTabLayout_indicator_corners = 1;
        public static final int VerticalTabLayout_indicator_gravity = 2;
        public static final int VerticalTabLayout_indicator_width = 3;
        public static final int VerticalTabLayout_tab_height = 4;
        public static final int VerticalTabLayout_tab_margin = 5;
        public static final int VerticalTabLayout_tab_mode = 6;

        private styleable() {
        }
    }
}
