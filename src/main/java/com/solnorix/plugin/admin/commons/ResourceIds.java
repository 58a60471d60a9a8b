/*
 * Declares int constants that act as resource ids, with one nested class for each kind of id, so
 * other code can pass a name instead of a raw hex value. There are no methods, and every field is
 * static final. Each plain int has a constant initializer, so it is a compile-time constant. Java
 * copies its value into each class that reads it, and a changed number only reaches callers that
 * are recompiled. In every class except Styleable, all values share their top two bytes, such as
 * 0x7f07 in Color and 0x7f02 in Drawable, so the class a name is taken from fixes the type byte of
 * the id. Styleable instead pairs int arrays of attribute ids with small index constants into
 * those arrays. Nothing in this file checks any value against a resource table.
 */
package com.solnorix.plugin.admin.commons;

/**
 * 资源Id常量
 */
public final class ResourceIds {

    /**
     * Every value here has the form 0x7f07xxxx, and no two fields in this class hold the same
     * number. The values are sparse and follow the text order of the names, not their numeric
     * suffixes, so no id may be computed from another by counting.
     */
    public static final class Color {

        /**
         * ac1 to ac7 run without a break from 0x7f070000 to 0x7f070006, so within this run the id
         * for acN is 0x7f06ffff + N (ac3 gives 0x7f070002). The next field jumps to 0x7f070008, so
         * that formula stops at ac7.
         */
        public static final int ac1 = 0x7f070000;
        public static final int ac2 = 0x7f070001;
        public static final int ac3 = 0x7f070002;
        public static final int ac4 = 0x7f070003;
        public static final int ac5 = 0x7f070004;
        public static final int ac6 = 0x7f070005;
        public static final int ac7 = 0x7f070006;
        public static final int bg_list_footer = 0x7f070008;
        public static final int bg_list_header = 0x7f070009;
        public static final int bgc_15 = 0x7f07000a;
        public static final int bgc_16 = 0x7f07000b;
        public static final int bgc_17 = 0x7f07000c;
        public static final int bgc_18 = 0x7f07000d;
        /**
         * In this block the ids rise with the names sorted as text, not as numbers. bgc_15 to
         * bgc_18 take 0x7f07000a to 0x7f07000d, and bgc_6 comes after them at 0x7f07000e, because
         * "bgc_6" sorts after "bgc_18" character by character.
         */
        public static final int bgc_6 = 0x7f07000e;
        public static final int btc_11 = 0x7f07000f;
        public static final int btc_12 = 0x7f070010;
        public static final int btc_13 = 0x7f070011;
        public static final int btc_14 = 0x7f070012;
        /**
         * The same text ordering puts btc_6 (0x7f070013) and btc_9 (0x7f070014) after btc_14
         * (0x7f070012).
         */
        public static final int btc_6 = 0x7f070013;
        public static final int btc_9 = 0x7f070014;
        /**
         * The c_ ids do not follow the number in the suffix. c_1 is 0x7f070015, c_10 to c_19
         * follow at 0x7f070016 to 0x7f07001f, and c_2 only comes at 0x7f070020. For example, c_5
         * is 0x7f070023, while 0x7f070019, which a count from c_1 would give, belongs to c_13.
         */
        public static final int c_1 = 0x7f070015;
        public static final int c_10 = 0x7f070016;
        public static final int c_11 = 0x7f070017;
        public static final int c_12 = 0x7f070018;
        public static final int c_13 = 0x7f070019;
        public static final int c_14 = 0x7f07001a;
        public static final int c_15 = 0x7f07001b;
        public static final int c_16 = 0x7f07001c;
        public static final int c_17 = 0x7f07001d;
        public static final int c_18 = 0x7f07001e;
        public static final int c_19 = 0x7f07001f;
        public static final int c_2 = 0x7f070020;
        public static final int c_3 = 0x7f070021;
        public static final int c_4 = 0x7f070022;
        public static final int c_5 = 0x7f070023;
        public static final int c_6 = 0x7f070024;
        public static final int c_7 = 0x7f070025;
        public static final int c_8 = 0x7f070026;
        public static final int c_9 = 0x7f070027;
        /**
         * colorAccent, colorPrimary and colorPrimaryDark sit at 0x7f070028 to 0x7f07002a. The next
         * field resumes at 0x7f07002d, so 0x7f07002b and 0x7f07002c are held by no field in this
         * class.
         */
        public static final int colorAccent = 0x7f070028;
        public static final int colorPrimary = 0x7f070029;
        public static final int colorPrimaryDark = 0x7f07002a;
        /**
         * The seven dialog_ colours hold the consecutive ids 0x7f07002d to 0x7f070033 in name
         * order. That is why dialog_warn_alert_content_color (0x7f070032) lands between
         * dialog_title_bg and dialog_white.
         */
        public static final int dialog_bg = 0x7f07002d;
        public static final int dialog_important_alert_content_color = 0x7f07002e;
        public static final int dialog_ordinary_alert_content_color = 0x7f07002f;
        public static final int dialog_seperator_line = 0x7f070030;
        public static final int dialog_title_bg = 0x7f070031;
        public static final int dialog_warn_alert_content_color = 0x7f070032;
        public static final int dialog_white = 0x7f070033;
        public static final int edittext_color = 0x7f070034;
        public static final int fbutton_default_color = 0x7f070035;
        public static final int fbutton_default_disable_color = 0x7f070036;
        public static final int fbutton_default_disable_shadow_color = 0x7f070037;
        public static final int fbutton_default_shadow_color = 0x7f070038;
        /**
         * The lc_ suffixes also sort as text, giving lc_12, lc_19, lc_5, lc_9 at 0x7f07003b to
         * 0x7f07003e. The run starts two above fbutton_default_shadow_color's 0x7f070038.
         */
        public static final int lc_12 = 0x7f07003b;
        public static final int lc_19 = 0x7f07003c;
        public static final int lc_5 = 0x7f07003d;
        public static final int lc_9 = 0x7f07003e;
        public static final int list_divider = 0x7f07003f;
        public static final int list_select = 0x7f070040;
        /**
         * mc2_50f is its own id (0x7f070044), not a value derived from mc2 (0x7f070043). Each name
         * refers to a separate resource number.
         */
        public static final int mc1 = 0x7f070042;
        public static final int mc2 = 0x7f070043;
        public static final int mc2_50f = 0x7f070044;
        /**
         * Declaration order is not id order here. select_color and select_simple_color are
         * 0x7f07005e and 0x7f07005f, higher than every tc_ and wlqq_ id declared after them, so
         * code must not assume that a later field has a larger value.
         */
        public static final int select_color = 0x7f07005e;
        public static final int select_simple_color = 0x7f07005f;
        /**
         * tc_1 to tc_8 are consecutive, 0x7f07004e to 0x7f070055, so here tcN is 0x7f07004d + N.
         * For instance, tc_4 is 0x7f070051.
         */
        public static final int tc_1 = 0x7f07004e;
        public static final int tc_2 = 0x7f07004f;
        public static final int tc_3 = 0x7f070050;
        public static final int tc_4 = 0x7f070051;
        public static final int tc_5 = 0x7f070052;
        public static final int tc_6 = 0x7f070053;
        public static final int tc_7 = 0x7f070054;
        public static final int tc_8 = 0x7f070055;
        public static final int text_default = 0x7f070056;
        /**
         * The five wlqq_ text colours occupy 0x7f070058 to 0x7f07005c in text order (first,
         * fourth, high_light, second, third). The ordinal word in a name does not match the
         * position of its id.
         */
        public static final int wlqq_first_text_color = 0x7f070058;
        public static final int wlqq_fourth_text_color = 0x7f070059;
        public static final int wlqq_high_light_text_color = 0x7f07005a;
        public static final int wlqq_second_text_color = 0x7f07005b;
        public static final int wlqq_third_text_color = 0x7f07005c;

        /**
         * These four fields are declared apart from the rest, yet each value fills a gap in the
         * block above. listpress (0x7f070041) sits between list_select and mc1, mc3 and mc4
         * continue after mc2_50f, and white (0x7f070057) sits between text_default and the wlqq_
         * colours. Java accepts two fields with the same int, so keeping values unique across both
         * blocks rests on whoever edits them.
         */
        public static final int listpress = 0x7f070041;
        public static final int mc3 = 0x7f070045;
        public static final int mc4 = 0x7f070046;
        public static final int white = 0x7f070057;

    }

    /**
     * Drawable ids, all with type byte 0x02. Some names also exist in Color with different ids.
     * Drawable.dialog_bg is 0x7f020023, while Color.dialog_bg is 0x7f07002d. The enclosing class
     * therefore decides which resource type gets loaded.
     */
    public static final class Drawable {

        /**
         * The ac_ and apc_ drawables take 0x7f020000 to 0x7f020007 in name order. bg_btn_bluesolid
         * then jumps to 0x7f02000b, so no field in this class holds 0x7f020008 to 0x7f02000a.
         */
        public static final int ac_btn_solid_blue_bg = 0x7f020000;
        public static final int ac_icon_photo = 0x7f020001;
        public static final int ac_shape_blue_solid_disabled = 0x7f020002;
        public static final int ac_shape_blue_solid_normal = 0x7f020003;
        public static final int ac_shape_blue_solid_pressed = 0x7f020004;
        public static final int apc_icon_blue_circle = 0x7f020005;
        public static final int apc_icon_del = 0x7f020006;
        public static final int apc_icon_gray_circle = 0x7f020007;
        public static final int bg_btn_bluesolid = 0x7f02000b;
        public static final int bg_color_blue = 0x7f02000c;
        public static final int bg_color_green_white = 0x7f02000d;
        public static final int bg_color_yellow = 0x7f02000e;
        public static final int bg_custom_dialog = 0x7f02000f;
        public static final int bg_middle = 0x7f020010;
        public static final int bg_middle_pressed = 0x7f020011;
        /**
         * btn_blue_solid_disable, btn_bluesolid_normal and btn_bluesolid_press are three separate
         * ids (0x7f020012 to 0x7f020014). The differences in spelling are part of the names, so
         * each must be written exactly as declared.
         */
        public static final int btn_blue_solid_disable = 0x7f020012;
        public static final int btn_bluesolid_normal = 0x7f020013;
        public static final int btn_bluesolid_press = 0x7f020014;
        /**
         * car_01 to car_06 run from 0x7f020015 to 0x7f02001a, so for n from 1 to 6 the id is
         * 0x7f020014 + n, and car_04 is 0x7f020018. The zero-padded suffix keeps text order and
         * number order the same, unlike c_ in Color.
         */
        public static final int car_01 = 0x7f020015;
        public static final int car_02 = 0x7f020016;
        public static final int car_03 = 0x7f020017;
        public static final int car_04 = 0x7f020018;
        public static final int car_05 = 0x7f020019;
        public static final int car_06 = 0x7f02001a;
        public static final int common_select_item_border = 0x7f02001b;
        public static final int common_select_item_border_selected = 0x7f02001c;
        public static final int common_select_list_item_selector = 0x7f02001d;
        public static final int custom_progress_indeterminate = 0x7f020020;
        public static final int default_head_pic = 0x7f020022;
        public static final int dialog_bg = 0x7f020023;
        public static final int dialog_btn_disable_drawable = 0x7f020024;
        public static final int dialog_edit_bg = 0x7f020025;
        public static final int dialog_left_btn_nor_drawable = 0x7f020026;
        public static final int dialog_left_btn_pre_drawable = 0x7f020027;
        public static final int dialog_right_btn_nor_drawable = 0x7f020028;
        public static final int dialog_right_btn_pre_drawable = 0x7f020029;
        /**
         * first_in_c1 to first_in_c6 are consecutive, 0x7f02002b to 0x7f020030, so first_in_cN is
         * 0x7f02002a + N for N from 1 to 6. For example, first_in_c3 is 0x7f02002d.
         */
        public static final int first_in_c1 = 0x7f02002b;
        public static final int first_in_c2 = 0x7f02002c;
        public static final int first_in_c3 = 0x7f02002d;
        public static final int first_in_c4 = 0x7f02002e;
        public static final int first_in_c5 = 0x7f02002f;
        public static final int first_in_c6 = 0x7f020030;
        /**
         * The icon_ ids are not consecutive: icon_add is 0x7f020034, icon_blue is 0x7f020037,
         * icon_location_back is 0x7f02003d and icon_yellow_left is 0x7f020040. Neighbours in this
         * list cannot be reached by adding one.
         */
        public static final int icon_add = 0x7f020034;
        public static final int icon_blue = 0x7f020037;
        public static final int icon_clear_text = 0x7f020038;
        public static final int icon_close_new = 0x7f020039;
        public static final int icon_green_right = 0x7f02003a;
        public static final int icon_location_back = 0x7f02003d;
        public static final int icon_nav_arrow_back = 0x7f02003e;
        public static final int icon_yellow_left = 0x7f020040;
        public static final int item_border = 0x7f020041;
        public static final int item_border_selected = 0x7f020042;
        public static final int list_error_img = 0x7f020043;
        public static final int list_selector = 0x7f020044;
        public static final int loading = 0x7f020045;
        /**
         * This id (0x7f020081) is far from its alphabetical neighbours, and it is not Color.mc2
         * (0x7f070043). Passing one in place of the other asks for the wrong resource type.
         */
        public static final int mc2 = 0x7f020081;
        public static final int mid_pressed_bg = 0x7f020046;
        public static final int new_ac_btn_solid_blue_bg = 0x7f020047;
        public static final int new_ac_shape_blue_solid_normal = 0x7f020048;
        public static final int new_ac_shape_blue_solid_pressed = 0x7f020049;
        /**
         * After new_ac_shape_blue_solid_pressed at 0x7f020049, the ids jump to 0x7f02006c. They
         * then run in name order up to wlqq_dialog_right_btn_bg_sel at 0x7f020080, and only
         * 0x7f02006d and 0x7f020075 are skipped.
         */
        public static final int selector_blue_gray_circle_bg = 0x7f02006c;
        public static final int shape_blue_plate_bg = 0x7f02006e;
        public static final int shape_cricle_mbutton = 0x7f02006f;
        public static final int shape_cricle_mbutton_blue = 0x7f020070;
        public static final int shape_green_plate_bg = 0x7f020071;
        public static final int shape_last_green_plate_bg = 0x7f020072;
        public static final int shape_white_plate_bg = 0x7f020073;
        public static final int shape_yellow_plate_bg = 0x7f020074;
        public static final int test_shape = 0x7f020076;
        public static final int text_normal = 0x7f020077;
        public static final int thumbnails = 0x7f020078;
        public static final int title_btn_normal = 0x7f020079;
        public static final int title_btn_pressed = 0x7f02007a;
        public static final int wb_back_btn_normal = 0x7f02007b;
        public static final int wb_back_btn_pressed = 0x7f02007c;
        public static final int wlqq_dialog_btn_bg_sel = 0x7f02007d;
        /**
         * wlqq_dialog_btn_text_color is declared in Drawable with 0x7f02007e, so it carries this
         * class's type byte despite the word color in its name. It cannot be swapped for any Color
         * id.
         */
        public static final int wlqq_dialog_btn_text_color = 0x7f02007e;
        public static final int wlqq_dialog_left_btn_bg_sel = 0x7f02007f;
        public static final int wlqq_dialog_right_btn_bg_sel = 0x7f020080;
        /**
         * tint_gray_drawable and white_drawable take 0x7f020082 and 0x7f020083, the two values
         * right after mc2's 0x7f020081. Together with mc2, they hold the three highest ids in this
         * class.
         */
        public static final int tint_gray_drawable = 0x7f020082;
        public static final int white_drawable = 0x7f020083;
    }


    /**
     * Each field is only an id of the form 0x7f08xxxx, never a size in any unit. Passing one where
     * a measurement is expected hands over the id's own number, for example 0x7f080000 for
     * ac_space_normal.
     */
    public static final class Dimen {

        /**
         * From ac_space_normal at 0x7f080000 down to ft_18 at 0x7f08001c, each id is one above the
         * previous, twenty-nine fields without a break.
         */
        public static final int ac_space_normal = 0x7f080000;
        public static final int ac_space_small = 0x7f080001;
        public static final int activity_horizontal_margin = 0x7f080002;
        public static final int activity_vertical_margin = 0x7f080003;
        public static final int fab_actions_spacing = 0x7f080004;
        public static final int fab_icon_size = 0x7f080005;
        public static final int fab_labels_margin = 0x7f080006;
        public static final int fab_margin = 0x7f080007;
        public static final int fab_plus_icon_size = 0x7f080008;
        public static final int fab_plus_icon_stroke = 0x7f080009;
        public static final int fab_shadow_offset = 0x7f08000a;
        public static final int fab_shadow_radius = 0x7f08000b;
        public static final int fab_size_mini = 0x7f08000c;
        public static final int fab_size_normal = 0x7f08000d;
        public static final int fab_stroke_width = 0x7f08000e;
        public static final int fbutton_default_conner_radius = 0x7f08000f;
        public static final int fbutton_default_padding_bottom = 0x7f080010;
        public static final int fbutton_default_padding_left = 0x7f080011;
        public static final int fbutton_default_padding_right = 0x7f080012;
        public static final int fbutton_default_padding_top = 0x7f080013;
        public static final int fbutton_default_shadow_height = 0x7f080014;
        /**
         * ft_11 to ft_18 all have two-digit suffixes, so text order and number order agree and
         * ft_N is 0x7f080000 + N + 10. For example, ft_14 is 0x7f080018.
         */
        public static final int ft_11 = 0x7f080015;
        public static final int ft_12 = 0x7f080016;
        public static final int ft_13 = 0x7f080017;
        public static final int ft_14 = 0x7f080018;
        public static final int ft_15 = 0x7f080019;
        public static final int ft_16 = 0x7f08001a;
        public static final int ft_17 = 0x7f08001b;
        public static final int ft_18 = 0x7f08001c;
        /**
         * padding_center jumps to 0x7f08004b, so no field here holds 0x7f08001d to 0x7f08004a.
         */
        public static final int padding_center = 0x7f08004b;
        public static final int space_dialog = 0x7f08004c;
        public static final int spacing_10 = 0x7f08004d;
        public static final int spacing_15 = 0x7f08004e;
        public static final int spacing_20 = 0x7f08004f;
        public static final int spacing_30 = 0x7f080050;
        public static final int spacing_40 = 0x7f080051;
        public static final int spacing_ss_huge = 0x7f080052;
        /**
         * t2_dp and t4_dp sit inside the t1 to t7 run, so counting breaks after t2. t1 is
         * 0x7f080053, t2 is 0x7f080054, t2_dp is 0x7f080055 and t3 is 0x7f080056, and t7 ends at
         * 0x7f08005b.
         */
        public static final int t1 = 0x7f080053;
        public static final int t2 = 0x7f080054;
        public static final int t2_dp = 0x7f080055;
        public static final int t3 = 0x7f080056;
        public static final int t4 = 0x7f080057;
        public static final int t4_dp = 0x7f080058;
        public static final int t5 = 0x7f080059;
        public static final int t6 = 0x7f08005a;
        public static final int t7 = 0x7f08005b;
        public static final int title_text_size = 0x7f08005c;
        public static final int toast_padding_horizontal = 0x7f08005d;
        public static final int toast_padding_vertical = 0x7f08005e;
        /**
         * The wlqq_ dimensions fill 0x7f08005f to 0x7f080069 in name order and close the class.
         * wlqq_dialog_hight must be referenced with the spelling it is declared with.
         */
        public static final int wlqq_bar_text_size = 0x7f08005f;
        public static final int wlqq_dialog_corners = 0x7f080060;
        public static final int wlqq_dialog_hight = 0x7f080061;
        public static final int wlqq_dialog_normal = 0x7f080062;
        public static final int wlqq_first_text_size = 0x7f080063;
        public static final int wlqq_fourth_text_size = 0x7f080064;
        public static final int wlqq_second_text_size = 0x7f080065;
        public static final int wlqq_third_text_size = 0x7f080066;
        public static final int wlqq_title_bar_control_margin = 0x7f080067;
        public static final int wlqq_title_bar_height = 0x7f080068;
        public static final int wlqq_title_bar_text_size = 0x7f080069;
    }

    /**
     * Ids of the form 0x7f09xxxx, declared in no order of value. The lowest is dialog_anchor at
     * 0x7f090000 and the highest is detail_btn at 0x7f090115.
     */
    public static final class Id {

        /**
         * BOTTOM, CENTER and TOP (0x7f090013 to 0x7f090015) are separate from the lower-case left,
         * right, down and up at 0x7f09000f to 0x7f090012, because case matters in the names.
         * Together the seven fill one unbroken run of values.
         */
        public static final int BOTTOM = 0x7f090013;
        public static final int CENTER = 0x7f090014;

        public static final int TOP = 0x7f090015;
        /**
         * btn_cancel (0x7f090067) and btn_confirm (0x7f090057) lie far apart, as most related
         * pairs in this class do, so no id can be derived from a related one.
         */
        public static final int btn_cancel = 0x7f090067;
        public static final int btn_confirm = 0x7f090057;
        public static final int close_dialog = 0x7f09010f;
        /**
         * Id.no_network_tip (0x7f09000b) and StringRes2.no_network_tip (0x7f0a0037) share a name
         * but not a value. The class the name is taken from decides which of the two numbers is
         * passed.
         */
        public static final int no_network_tip = 0x7f09000b;
        public static final int title = 0x7f090058;
        public static final int title_bar = 0x7f09000c;
        public static final int title_container = 0x7f090111;
        public static final int tv_title = 0x7f090052;
        public static final int tips = 0x7f09005a;
        /**
         * dialog_anchor to dialog_tv_title hold 0x7f090000 to 0x7f090007 in a row.
         * dialog_et_content, listed among them, is 0x7f090110, so the dialog_ names do not share
         * one range.
         */
        public static final int dialog_anchor = 0x7f090000;
        public static final int dialog_btn = 0x7f090001;
        public static final int dialog_btn_left = 0x7f090002;
        public static final int dialog_btn_middle = 0x7f090003;
        public static final int dialog_btn_right = 0x7f090004;
        public static final int dialog_container = 0x7f090005;
        public static final int dialog_et_content = 0x7f090110;
        public static final int dialog_tv_content = 0x7f090006;
        public static final int dialog_tv_title = 0x7f090007;
        public static final int fab_expand_menu_button = 0x7f090008;
        public static final int fab_label = 0x7f090009;
        public static final int content = 0x7f090059;
        public static final int firstInImg = 0x7f090070;
        public static final int foot_progress = 0x7f090071;
        public static final int foot_promt = 0x7f090072;
        public static final int gone = 0x7f090036;
        public static final int head_arrowImageView = 0x7f090074;
        public static final int head_contentLayout = 0x7f090073;
        public static final int head_progressBar = 0x7f090075;
        public static final int head_tipsTextView = 0x7f090076;
        /**
         * id_dynamic_view_tag (0x7f09000a) lies inside the unbroken run 0x7f090000 to 0x7f090015.
         * The dialog_, fab_, title_bar, no_network_tip, mini, normal and direction ids fill that
         * run completely.
         */
        public static final int id_dynamic_view_tag = 0x7f09000a;
        /**
         * iv_cancel (0x7f090065) and iv_cancle (0x7f090053) are two separate ids. Using one where
         * the other is expected refers to a different number.
         */
        public static final int iv_cancel = 0x7f090065;
        public static final int iv_cancle = 0x7f090053;
        public static final int iv_loading = 0x7f090063;
        public static final int iv_status = 0x7f09005b;
        public static final int left_view = 0x7f090078;
        public static final int lv_list = 0x7f090064;
        public static final int message = 0x7f09004f;
        public static final int middle_view = 0x7f090077;
        /**
         * hint_text and detail_btn (0x7f090114 and 0x7f090115) are the two highest values here.
         * They sit right after the 0x7f09010b to 0x7f090113 block of container, plate, flag and
         * dialog ids.
         */
        public static final int hint_text = 0x7f090114;
        public static final int detail_btn = 0x7f090115;
        public static final int right_view = 0x7f090079;
        public static final int empty_img = 0x7f09006b;
        public static final int empt_data = 0x7f09006c;
        public static final int flag_view = 0x7f09010e;
        /**
         * invisible (0x7f090037) sits between gone (0x7f090036) and visible (0x7f090038), three
         * consecutive values declared far apart.
         */
        public static final int invisible = 0x7f090037;
        public static final int listReloadBtn = 0x7f09006f;
        public static final int ll_container = 0x7f09010b;
        public static final int ll_opt = 0x7f090066;
        public static final int load_error_img = 0x7f09006d;
        public static final int load_error_tip = 0x7f09006e;
        public static final int mini = 0x7f09000d;
        public static final int normal = 0x7f09000e;
        public static final int divider = 0x7f09005d;
        public static final int right = 0x7f090010;
        public static final int down = 0x7f090011;
        public static final int left = 0x7f09000f;
        public static final int right_btn_container = 0x7f090113;
        public static final int left_btn_container = 0x7f090112;
        public static final int up = 0x7f090012;
        public static final int tempValue = 0x7f090051;
        public static final int rl_container = 0x7f090061;
        public static final int toast_text = 0x7f090050;
        public static final int visible = 0x7f090038;
        public static final int view_space = 0x7f090062;
        public static final int tv_plate_first = 0x7f09010c;
        public static final int tv_plate_last = 0x7f09010d;
        public static final int tv_return_parent = 0x7f090068;
        public static final int tv_name = 0x7f09005c;
        /**
         * wv_birth_year, wv_birth_month and wv_birth_day are 0x7f090054, 0x7f090055 and
         * 0x7f090056, although they are declared day first. Declaration order never affects a
         * value.
         */
        public static final int wv_birth_day = 0x7f090056;
        public static final int wv_birth_month = 0x7f090055;
        public static final int wv_birth_year = 0x7f090054;
        public static final int gridview = 0x7f09004e;
    }

    /**
     * Ids of the form 0x7f03xxxx, from custom_progress_dialog at 0x7f030003 to
     * wlqq_widget_network_hint at 0x7f03003d.
     */
    public static final class Layout {

        public static final int custom_progress_dialog = 0x7f030003;
        public static final int custom_toast = 0x7f030004;
        public static final int datepicker_item_birth_year = 0x7f030005;
        public static final int datepicker_view_changebirth = 0x7f030006;
        public static final int full_toast_layout = 0x7f030007;
        public static final int header = 0x7f030008;
        public static final int item_list_select = 0x7f030009;
        /**
         * item_select is 0x7f03000b. No field holds 0x7f03000a, so item_list_select (0x7f030009)
         * and item_select are not adjacent.
         */
        public static final int item_select = 0x7f03000b;
        public static final int item_simple_select = 0x7f03000c;
        public static final int layout_list_select_fragment = 0x7f03000d;
        public static final int layout_multi_list_select_fragment = 0x7f03000e;
        public static final int layout_select_fragment = 0x7f03000f;
        public static final int layout_simple_select_fragment = 0x7f030010;
        public static final int listview_foot = 0x7f030015;
        public static final int listview_head = 0x7f030016;
        public static final int menu_animation_button = 0x7f030017;
        /**
         * view_plate_number jumps to 0x7f030037. The wlqq_ layouts after it run from 0x7f030038 to
         * 0x7f03003d in text order of their names, so three (0x7f03003a) comes before two
         * (0x7f03003b).
         */
        public static final int view_plate_number = 0x7f030037;
        public static final int wlqq_dialog_base_layout = 0x7f030038;
        public static final int wlqq_dialog_single_btn = 0x7f030039;
        public static final int wlqq_dialog_three_btn = 0x7f03003a;
        public static final int wlqq_dialog_two_btn = 0x7f03003b;
        public static final int wlqq_widget_base_title_bar = 0x7f03003c;
        public static final int wlqq_widget_network_hint = 0x7f03003d;
        /**
         * These last three values fill 0x7f030012 to 0x7f030014, between
         * layout_simple_select_fragment (0x7f030010) and listview_foot (0x7f030015). In that
         * stretch only 0x7f030011 is held by no field.
         */
        public static final int list_error_view_layout = 0x7f030013;
        public static final int list_first_in_view_layout = 0x7f030014;
        public static final int list_empty_layout = 0x7f030012;
    }


    /**
     * Ids of the form 0x7f0axxxx, from ac_file_uploading at 0x7f0a0000 to view_detail at
     * 0x7f0a00d6. As in the other classes the values are sparse, so none can be found by counting
     * from another.
     */
    public static final class StringRes2 {

        /**
         * The three ac_ ids and action_settings fill 0x7f0a0000 to 0x7f0a0003, and the apc_ run
         * then starts at 0x7f0a0005, skipping 0x7f0a0004.
         */
        public static final int ac_file_uploading = 0x7f0a0000;
        public static final int ac_format_count_down = 0x7f0a0001;
        public static final int ac_reget_auth_code = 0x7f0a0002;
        public static final int action_settings = 0x7f0a0003;
        public static final int apc_choose_date = 0x7f0a0005;
        public static final int apc_day = 0x7f0a0006;
        public static final int apc_month = 0x7f0a0007;
        public static final int apc_year = 0x7f0a0008;
        public static final int app_name = 0x7f0a0009;
        public static final int back = 0x7f0a000a;
        public static final int bg_status_bar = 0x7f0a000b;
        public static final int cancel = 0x7f0a000c;
        public static final int common_release_hosts = 0x7f0a000f;
        public static final int dialog_default_content = 0x7f0a0014;
        public static final int dialog_default_left_btn = 0x7f0a0015;
        public static final int dialog_default_middle_btn = 0x7f0a0016;
        public static final int dialog_default_right_btn = 0x7f0a0017;
        public static final int dialog_default_title = 0x7f0a0018;
        public static final int empty_data_tip = 0x7f0a001a;
        /**
         * The six err_ ids run from 0x7f0a001b to 0x7f0a0020 in name order, so err_unknown_error
         * comes last at 0x7f0a0020.
         */
        public static final int err_cannot_connect_server = 0x7f0a001b;
        public static final int err_cannot_connect_server_dns_error = 0x7f0a001c;
        public static final int err_connect_server_timeout_error = 0x7f0a001d;
        public static final int err_internal_error = 0x7f0a001e;
        public static final int err_server_internal_error = 0x7f0a001f;
        public static final int err_unknown_error = 0x7f0a0020;
        public static final int final_update_time = 0x7f0a0025;
        public static final int go_back = 0x7f0a0027;
        public static final int last_update = 0x7f0a002c;
        public static final int list_load_error = 0x7f0a002e;
        public static final int list_reload_refresh = 0x7f0a002f;
        public static final int listview_foot_loading = 0x7f0a0030;
        public static final int listview_loading = 0x7f0a0031;
        public static final int loading_data = 0x7f0a0032;
        public static final int msg_loading = 0x7f0a0033;
        public static final int msg_wait_tips = 0x7f0a0034;
        public static final int no_more_data = 0x7f0a0036;
        public static final int no_network_tip = 0x7f0a0037;
        public static final int ok = 0x7f0a0038;
        /**
         * The seven plate_type_ ids run from 0x7f0a00b3 to 0x7f0a00b9, after a jump from ok at
         * 0x7f0a0038. blue_white_grad sits between blue and green because the ids follow the text
         * order of the names.
         */
        public static final int plate_type_black = 0x7f0a00b3;
        public static final int plate_type_blue = 0x7f0a00b4;
        public static final int plate_type_blue_white_grad = 0x7f0a00b5;
        public static final int plate_type_green = 0x7f0a00b6;
        public static final int plate_type_white = 0x7f0a00b7;
        public static final int plate_type_yellow = 0x7f0a00b8;
        public static final int plate_type_yellow_green = 0x7f0a00b9;
        public static final int plugin_version_low = 0x7f0a00ba;
        public static final int prompt = 0x7f0a00bc;
        public static final int pull_to_refresh = 0x7f0a00be;
        public static final int refreshing = 0x7f0a00c4;
        public static final int release_to_refresh = 0x7f0a00c7;
        public static final int return_parent = 0x7f0a00c8;
        public static final int search = 0x7f0a00ca;
        public static final int sh_test_hosts = 0x7f0a00cb;
        public static final int view_detail = 0x7f0a00d6;
        /**
         * upgrade_plugin (0x7f0a00d5) is declared after view_detail (0x7f0a00d6), so the last
         * field is not the largest value.
         */
        public static final int upgrade_plugin = 0x7f0a00d5;
    }

    public static final class Style {

        public static final int AdminTitleBarStyle = 0x7f050001;
        /**
         * AppBaseTheme holds the lowest style value, 0x7f050000, yet is declared after
         * AdminTitleBarStyle at 0x7f050001. AppTheme follows at 0x7f050002.
         */
        public static final int AppBaseTheme = 0x7f050000;
        public static final int AppTheme = 0x7f050002;
        public static final int BaseTitleBarStyle = 0x7f050003;
        public static final int CustomProgressBarStyleLarge = 0x7f050004;
        /**
         * Dialog_Style is 0x7f050007, three above CustomProgressBarStyleLarge at 0x7f050004.
         * ToastContent then jumps to 0x7f05000d.
         */
        public static final int Dialog_Style = 0x7f050007;
        public static final int DriverTitleBarStyle = 0x7f050008;
        public static final int ToastContent = 0x7f05000d;
        public static final int ToastLayout = 0x7f05000e;
        public static final int ToastTips = 0x7f05000f;
        public static final int ToastTitle = 0x7f050010;
        /**
         * The four Wlqq_ text styles are 0x7f050013 to 0x7f050016 in text order (First, Fourth,
         * Second, Third). The lower-case names start at 0x7f050017, above every capitalised one.
         */
        public static final int Wlqq_First_Text_Style = 0x7f050013;
        public static final int Wlqq_Fourth_Text_Style = 0x7f050014;
        public static final int Wlqq_Second_Text_Style = 0x7f050015;
        public static final int Wlqq_Third_Text_Style = 0x7f050016;
        public static final int ac_btn_blue_style = 0x7f050017;
        public static final int listview_style = 0x7f050018;
        public static final int menu_labels_style = 0x7f050019;
        public static final int new_ac_btn_blue_style = 0x7f05001a;
        public static final int progress_dialog = 0x7f05001b;
    }

    /**
     * Holds two kinds of field: int arrays whose elements are attribute ids of the form
     * 0x7f01xxxx, and plain ints named Array_attribute that index the array with that prefix. For
     * each array, its index constants cover every position from 0 to length minus 1 exactly once,
     * so an element chosen this way is always in range.
     */
    public static final class Styleable {

        /**
         * For example, FlatButton_shadowEnabled is 0, so FlatButton[0] is 0x7f010001.
         * FlatButton_cornerRadius is 6, the last slot of the seven-element array, holding
         * 0x7f010007. Index values do not follow declaration order.
         */
        public static final int FlatButton_buttonColor = 1;
        public static final int FlatButton_cornerRadius = 6;
        public static final int FlatButton_disableColor = 3;
        public static final int FlatButton_disableShadowColor = 4;
        public static final int FlatButton_shadowColor = 2;
        public static final int FlatButton_shadowEnabled = 0;
        public static final int FlatButton_shadowHeight = 5;
        /**
         * The eight FloatingActionsMenu_ indexes cover 0 to 7. fab_expandDirection is 7, so
         * FloatingActionsMenu[7] is 0x7f01000f.
         */
        public static final int FloatingActionsMenu_fab_addButtonColorNormal = 1;
        public static final int FloatingActionsMenu_fab_addButtonColorPressed = 0;
        public static final int FloatingActionsMenu_fab_addButtonPlusIconColor = 3;
        public static final int FloatingActionsMenu_fab_addButtonSize = 2;
        public static final int FloatingActionsMenu_fab_addButtonStrokeVisible = 4;
        public static final int FloatingActionsMenu_fab_expandDirection = 7;
        public static final int FloatingActionsMenu_fab_labelStyle = 5;
        public static final int FloatingActionsMenu_fab_labelsPosition = 6;
        /**
         * HorizontalFlowChartView has sixteen indexes, 0 to 15, over consecutive ids starting at
         * 0x7f010010, so index i gives 0x7f010010 + i. For example, text_size at 10 gives
         * 0x7f01001a.
         */
        public static final int HorizontalFlowChartView_big_circle_radius = 1;
        public static final int HorizontalFlowChartView_big_color = 6;
        public static final int HorizontalFlowChartView_big_line_height = 4;
        public static final int HorizontalFlowChartView_big_line_width = 3;
        public static final int HorizontalFlowChartView_circle_sum = 0;
        public static final int HorizontalFlowChartView_has_text = 8;
        public static final int HorizontalFlowChartView_loading_rate = 12;
        public static final int HorizontalFlowChartView_small_circle_radius = 2;
        public static final int HorizontalFlowChartView_small_color = 7;
        public static final int HorizontalFlowChartView_small_line_height = 5;
        public static final int HorizontalFlowChartView_text_color = 9;
        public static final int HorizontalFlowChartView_text_gravity = 13;
        public static final int HorizontalFlowChartView_text_offset = 14;
        public static final int HorizontalFlowChartView_text_size = 10;
        public static final int HorizontalFlowChartView_touch_circle_color = 11;
        public static final int HorizontalFlowChartView_touchable = 15;
        /**
         * RoundImageView indexes 0 to 5 address 0x7f010022 to 0x7f010027. border_width is 1, which
         * gives 0x7f010023.
         */
        public static final int RoundImageView_border = 0;
        public static final int RoundImageView_border_color = 2;
        public static final int RoundImageView_border_width = 1;
        public static final int RoundImageView_shadow = 3;
        public static final int RoundImageView_shadow_color = 4;
        public static final int RoundImageView_shadow_radius = 5;
        /**
         * TitleBarWidget's 32 indexes run from 0 to 31 over 0x7f010030 to 0x7f01004f.
         * leftBtnBackground is 10, so TitleBarWidget[10] is 0x7f01003a, and titleTextBold at 31
         * selects the last element, 0x7f01004f.
         */
        public static final int TitleBarWidget_leftBtnBackground = 10;
        public static final int TitleBarWidget_leftBtnDrawableBottom = 19;
        public static final int TitleBarWidget_leftBtnDrawableLeft = 16;
        public static final int TitleBarWidget_leftBtnDrawablePadding = 20;
        public static final int TitleBarWidget_leftBtnDrawableRight = 18;
        public static final int TitleBarWidget_leftBtnDrawableTop = 17;
        public static final int TitleBarWidget_leftBtnText = 1;
        public static final int TitleBarWidget_leftBtnTextColor = 4;
        public static final int TitleBarWidget_leftBtnTextSize = 7;
        public static final int TitleBarWidget_leftBtnVisibility = 13;
        public static final int TitleBarWidget_rightBtnBackground = 12;
        public static final int TitleBarWidget_rightBtnDrawableBottom = 29;
        public static final int TitleBarWidget_rightBtnDrawableLeft = 26;
        public static final int TitleBarWidget_rightBtnDrawablePadding = 30;
        public static final int TitleBarWidget_rightBtnDrawableRight = 28;
        public static final int TitleBarWidget_rightBtnDrawableTop = 27;
        public static final int TitleBarWidget_rightBtnText = 3;
        public static final int TitleBarWidget_rightBtnTextColor = 6;
        public static final int TitleBarWidget_rightBtnTextSize = 9;
        public static final int TitleBarWidget_rightBtnVisibility = 15;
        public static final int TitleBarWidget_titleBackground = 11;
        public static final int TitleBarWidget_titleBarBackground = 0;
        public static final int TitleBarWidget_titleBarTextColor = 5;
        public static final int TitleBarWidget_titleDrawableBottom = 24;
        public static final int TitleBarWidget_titleDrawableLeft = 21;
        public static final int TitleBarWidget_titleDrawablePadding = 25;
        public static final int TitleBarWidget_titleDrawableRight = 23;
        public static final int TitleBarWidget_titleDrawableTop = 22;
        public static final int TitleBarWidget_titleText = 2;
        public static final int TitleBarWidget_titleTextBold = 31;
        public static final int TitleBarWidget_titleTextSize = 8;
        public static final int TitleBarWidget_titleVisibility = 14;

        /**
         * An array and its index constants must change together. Inserting an id into FlatButton
         * shifts every element after it, and each FlatButton_ constant past that point would then
         * select a different attribute. The array starts at 0x7f010001, so no array here uses
         * 0x7f010000.
         */
        public static final int[] FlatButton = {0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005,
                0x7f010006, 0x7f010007};
        /**
         * The elements are the eight consecutive ids 0x7f010008 to 0x7f01000f, directly after
         * FlatButton's last element, 0x7f010007.
         */
        public static final int[] FloatingActionsMenu = {0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
                0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f};
        /**
         * The sixteen elements continue at 0x7f010010. None of these arrays holds 0x7f010020 or
         * 0x7f010021, which lie between this array and RoundImageView.
         */
        public static final int[] HorizontalFlowChartView = {0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013,
                0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b,
                0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f};
        public static final int[] RoundImageView = {0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026,
                0x7f010027};
        /**
         * TitleBarWidget starts at 0x7f010030, so none of these arrays uses 0x7f010028 to
         * 0x7f01002f. At 32 elements, it is the longest array here.
         */
        public static final int[] TitleBarWidget = {0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034,
                0x7f010035, 0x7f010036, 0x7f010037, 0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b, 0x7f01003c,
                0x7f01003d, 0x7f01003e, 0x7f01003f, 0x7f010040, 0x7f010041, 0x7f010042, 0x7f010043, 0x7f010044,
                0x7f010045, 0x7f010046, 0x7f010047, 0x7f010048, 0x7f010049, 0x7f01004a, 0x7f01004b, 0x7f01004c,
                0x7f01004d, 0x7f01004e, 0x7f01004f};
    }

}
