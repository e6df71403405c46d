/*
 * Maps each animation name to a fixed integer identifier, so other code can refer to an animation
 * by a Java constant instead of a literal number. The class holds only static final int fields and
 * a private constructor, with no state, no methods and no call order to respect. The values share
 * the upper bytes 0x7f01, and the low bytes count up by one per field, from 0x0000 for the first
 * field to 0x0088 for the last, giving 137 distinct values. Field names are in alphabetical order,
 * so a field's position in the list and its value agree.
 */
package com.jaldezo.piancl;

/**
 * Final and holding only constant fields, so nothing can extend it and every member is read
 * statically, as in R$anim.fade_in.
 */
public final class R$anim {
	/**
	 * Index zero of the sequence: each later field's value is this one plus the field's position,
	 * so a value can be checked by counting fields from here.
	 */
	public static final int abc_fade_in = 0x7f010000;
	public static final int abc_fade_out = 0x7f010001;
	public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
	public static final int abc_popup_enter = 0x7f010003;
	public static final int abc_popup_exit = 0x7f010004;
	public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
	public static final int abc_slide_in_bottom = 0x7f010006;
	public static final int abc_slide_in_top = 0x7f010007;
	public static final int abc_slide_out_bottom = 0x7f010008;
	public static final int abc_slide_out_top = 0x7f010009;
	public static final int abc_tooltip_enter = 0x7f01000a;
	public static final int abc_tooltip_exit = 0x7f01000b;
	/**
	 * Enter and exit variants of one name sit next to each other and differ by one, as back_enter
	 * at 0x0c and back_exit at 0x0d show; to keep the run sorted and gapless, a name inserted
	 * anywhere takes the next value and every later field moves up by one.
	 */
	public static final int back_enter = 0x7f01000c;
	public static final int back_exit = 0x7f01000d;
	public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01000e;
	public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f01000f;
	public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010010;
	public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010011;
	public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010012;
	public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010013;
	public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010014;
	public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010015;
	public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010016;
	public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010017;
	public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010018;
	public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010019;
	public static final int bullet_bottom_dialog_enter = 0x7f01001a;
	public static final int bullet_bottom_dialog_exit = 0x7f01001b;
	/**
	 * Names sharing a prefix stay contiguous because of the alphabetical order; these eleven
	 * entries span 0x1c to 0x26.
	 */
	public static final int cj_pay_activity_add_in_animation = 0x7f01001c;
	public static final int cj_pay_activity_fade_in_animation = 0x7f01001d;
	public static final int cj_pay_activity_fade_out_animation = 0x7f01001e;
	public static final int cj_pay_activity_remove_out_animation = 0x7f01001f;
	public static final int cj_pay_expo_easeout_interpolator = 0x7f010020;
	public static final int cj_pay_fragment_down_out_animation = 0x7f010021;
	public static final int cj_pay_fragment_up_in_animation = 0x7f010022;
	public static final int cj_pay_quadratic_easein_interpolator = 0x7f010023;
	public static final int cj_pay_slide_in_from_bottom_with_bezier = 0x7f010024;
	public static final int cj_pay_slide_out_to_bottom_with_bezier = 0x7f010025;
	public static final int cj_pay_slide_right_in = 0x7f010026;
	public static final int decelerate_factor_interpolator = 0x7f010027;
	public static final int decelerate_low_factor_interpolator = 0x7f010028;
	public static final int design_bottom_sheet_slide_in = 0x7f010029;
	public static final int design_bottom_sheet_slide_out = 0x7f01002a;
	public static final int design_snackbar_in = 0x7f01002b;
	public static final int design_snackbar_out = 0x7f01002c;
	public static final int down_in = 0x7f01002d;
	public static final int down_out = 0x7f01002e;
	/**
	 * The seventeen ec_ entries run from 0x2f to 0x3f, with each in variant directly before its
	 * out variant.
	 */
	public static final int ec_alpha_in = 0x7f01002f;
	public static final int ec_alpha_out = 0x7f010030;
	public static final int ec_base_enter = 0x7f010031;
	public static final int ec_base_exit = 0x7f010032;
	public static final int ec_bottom_in = 0x7f010033;
	public static final int ec_bottom_out = 0x7f010034;
	public static final int ec_commerce_activity_in = 0x7f010035;
	public static final int ec_commerce_activity_out = 0x7f010036;
	public static final int ec_commerce_pre_out = 0x7f010037;
	public static final int ec_pop_bottom_in = 0x7f010038;
	public static final int ec_pop_bottom_out = 0x7f010039;
	public static final int ec_pop_slide_in = 0x7f01003a;
	public static final int ec_pop_slide_out = 0x7f01003b;
	public static final int ec_slide_in = 0x7f01003c;
	public static final int ec_slide_out = 0x7f01003d;
	public static final int ec_zoom_in = 0x7f01003e;
	public static final int ec_zoom_out = 0x7f01003f;
	/**
	 * Worked check of the numbering: 64 fields precede fade_in, and 64 is 0x40, so its value is
	 * 0x7f010000 + 0x40 = 0x7f010040.
	 */
	public static final int fade_in = 0x7f010040;
	public static final int fade_out = 0x7f010041;
	public static final int fragment_fast_out_extra_slow_in = 0x7f010042;
	public static final int grow_from_bottom = 0x7f010043;
	public static final int grow_from_bottomleft_to_topright = 0x7f010044;
	public static final int grow_from_bottomright_to_topleft = 0x7f010045;
	public static final int grow_from_top = 0x7f010046;
	public static final int grow_from_topleft_to_bottomright = 0x7f010047;
	public static final int grow_from_topright_to_bottomleft = 0x7f010048;
	public static final int mtrl_bottom_sheet_slide_in = 0x7f010049;
	public static final int mtrl_bottom_sheet_slide_out = 0x7f01004a;
	public static final int mtrl_card_lowers_interpolator = 0x7f01004b;
	/**
	 * Sorting is by character code, so pop_from_bottom_anim_in comes before popup_in because the
	 * underscore sorts below the letter u.
	 */
	public static final int pop_from_bottom_anim_in = 0x7f01004c;
	public static final int pop_from_bottom_anim_out = 0x7f01004d;
	public static final int popup_in = 0x7f01004e;
	public static final int popup_out = 0x7f01004f;
	public static final int push_left_in = 0x7f010050;
	public static final int push_left_out = 0x7f010051;
	public static final int scale_enter = 0x7f010052;
	public static final int scale_exit = 0x7f010053;
	public static final int scale_in_center = 0x7f010054;
	public static final int scale_out_center = 0x7f010055;
	public static final int shopping_popup_fade_in = 0x7f010056;
	public static final int shopping_popup_fade_out = 0x7f010057;
	public static final int shrink_from_bottom = 0x7f010058;
	public static final int shrink_from_bottomleft_to_topright = 0x7f010059;
	public static final int shrink_from_bottomright_to_topleft = 0x7f01005a;
	public static final int shrink_from_top = 0x7f01005b;
	public static final int shrink_from_topleft_to_bottomright = 0x7f01005c;
	public static final int shrink_from_topright_to_bottomleft = 0x7f01005d;
	public static final int slide_in_left = 0x7f01005e;
	public static final int slide_in_right = 0x7f01005f;
	public static final int slide_out_left = 0x7f010060;
	public static final int slide_out_right = 0x7f010061;
	public static final int slide_still = 0x7f010062;
	public static final int swipe_back_enter = 0x7f010063;
	public static final int swipe_back_exit = 0x7f010064;
	public static final int swipe_back_exit_still = 0x7f010065;
	public static final int translate_pop_in = 0x7f010066;
	public static final int translate_pop_out = 0x7f010067;
	/**
	 * The eighteen ttlive_ entries occupy 0x68 to 0x79.
	 */
	public static final int ttlive_alpha_in = 0x7f010068;
	public static final int ttlive_alpha_out = 0x7f010069;
	public static final int ttlive_dialog_popup_enter = 0x7f01006a;
	public static final int ttlive_dialog_popup_exit = 0x7f01006b;
	public static final int ttlive_popup_enter = 0x7f01006c;
	public static final int ttlive_popup_exit = 0x7f01006d;
	public static final int ttlive_slide_in_bottom = 0x7f01006e;
	/**
	 * A name that is a prefix of another sorts first, which is why slide_in_bottom precedes its
	 * _fast and _normal forms.
	 */
	public static final int ttlive_slide_in_bottom_fast = 0x7f01006f;
	public static final int ttlive_slide_in_bottom_normal = 0x7f010070;
	public static final int ttlive_slide_in_left = 0x7f010071;
	public static final int ttlive_slide_in_right = 0x7f010072;
	public static final int ttlive_slide_in_top = 0x7f010073;
	public static final int ttlive_slide_out_bottom = 0x7f010074;
	public static final int ttlive_slide_out_bottom_fast = 0x7f010075;
	public static final int ttlive_slide_out_bottom_normal = 0x7f010076;
	public static final int ttlive_slide_out_left = 0x7f010077;
	public static final int ttlive_slide_out_right = 0x7f010078;
	public static final int ttlive_slide_out_top = 0x7f010079;
	/**
	 * This group begins at 0x7a, that is after 122 fields, and its fifteen entries run to 0x88.
	 */
	public static final int ykfsdk_anim_chat_cycle = 0x7f01007a;
	public static final int ykfsdk_dchlib_anim_alpha_out_long_time = 0x7f01007b;
	public static final int ykfsdk_dchlib_anim_empty = 0x7f01007c;
	public static final int ykfsdk_drag_fade_in_150 = 0x7f01007d;
	public static final int ykfsdk_drag_fade_out_150 = 0x7f01007e;
	public static final int ykfsdk_image_preview_fade_in = 0x7f01007f;
	public static final int ykfsdk_image_preview_fade_out = 0x7f010080;
	public static final int ykfsdk_pickerview_dialog_scale_in = 0x7f010081;
	public static final int ykfsdk_pickerview_dialog_scale_out = 0x7f010082;
	public static final int ykfsdk_pop_dialog_in = 0x7f010083;
	public static final int ykfsdk_pop_dialog_out = 0x7f010084;
	public static final int ykfsdk_slide_in_bottom = 0x7f010085;
	public static final int ykfsdk_slide_out_bottom = 0x7f010086;
	public static final int ykfsdk_view_bottom_dialogin = 0x7f010087;
	/**
	 * 0x88 is 136, the index of the 137th field, so a name appended after this one would take
	 * 0x7f010089.
	 */
	public static final int ykfsdk_view_bottom_dialogout = 0x7f010088;

	/**
	 * Private and empty so the class cannot be instantiated. Constant fields like these are copied
	 * into the classes that read them when those classes are compiled, so after any value changes
	 * every dependent class must be recompiled too.
	 */
	private R$anim() {}
}
