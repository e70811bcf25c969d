package org.geometerplus.zlibrary;

public final class R {
    public static final class color {
        public static int transparent=0x7f050000;
        public static int white=0x7f050001;
        public static int black=0x7f050002;
        public static int gray=0x7f050003;
        public static int darkgray=0x7f050004;
        public static int holo_blue_light=0x7f050005;
        public static int holo_green_light=0x7f050006;
        public static int holo_red_light=0x7f050007;
        public static int holo_blue_dark=0x7f050008;
        public static int holo_green_dark=0x7f050009;
        public static int holo_red_dark=0x7f05000a;
        public static int holo_purple=0x7f05000b;
        public static int holo_orange_light=0x7f05000c;
        public static int holo_orange_dark=0x7f05000d;
        public static int holo_blue_bright=0x7f05000e;
        public static int main_bg_1=0x7f05000f;
        public static int main_bg_2=0x7f050010;
        public static int main_bg_3=0x7f050011;

    }

    public static final class id {

        public static int search_results=0x7f0b0012;


        public static int all_books=0x7f0b0011;
        public static int this_book=0x7f0b0010;
        public static int bookmark_item_icon=0x7f0b000d;

        public static int bookmark_item_text=0x7f0b000e;
        public static int bookmark_item_booktitle=0x7f0b000f;


        public static int navigation_text=0x7f0b000b;
        public static int navigation_slider=0x7f0b000c;


        public static int cancel_item_title=0x7f0b0013;
        public static int cancel_item_summary=0x7f0b0014;


        public static int menu_about=0x7f0b0024;
        public static int menu_edit=0x7f0b001f;
        public static int menu_exit=0x7f0b0025;
        public static int menu_file=0x7f0b0021;
        public static int menu_file_search=0x7f0b001d;
        public static int menu_more=0x7f0b0020;
        public static int menu_scan=0x7f0b0022;
        public static int menu_share=0x7f0b0023;
        public static int bookmark_search=0x7f0b001e;

        public static int tools_plate=0x7f0b0017;

//----color setting
        public static int color_preference_widget=0x7f0b0015;
        public static int color_preference_title=0x7f0b0016;

        public static int animation_speed_slider=0x7f0b000a;
        //style setting
        public static int style_item_color=0x7f0b0018;
        public static int style_item_title=0x7f0b0019;
        public static int style_item_edit_button=0x7f0b001a;

        public static int toc_tree_item_icon=0x7f0b001b;
        public static int toc_tree_item_text=0x7f0b001c;

        // ------- ambilwarna ------//
        public static int ambilwarna_dialogView=0x7f0b0000;
        public static int ambilwarna_viewContainer=0x7f0b0001;
        public static int ambilwarna_viewSatBri=0x7f0b0002;
        public static int ambilwarna_viewHue=0x7f0b0003;
        public static int ambilwarna_cursor=0x7f0b0004;
        public static int ambilwarna_target=0x7f0b0005;
        public static int ambilwarna_state=0x7f0b0006;
        public static int ambilwarna_warnaLama=0x7f0b0007;
        public static int ambilwarna_warnaBaru=0x7f0b0008;
        public static int ambilwarna_pref_widget_kotak=0x7f0b0009;

        public static int SecondaryProgress=0x01010000;
    }

    public static final class anim{
        public static int popu_enter=0x7f040000;
        public static int popu_exit=0x7f040001;
    }

    public static final class style{

        public static int AppBaseTheme=0x7f090000;
        public static int myActionBarTabStyle=0x7f090001; //ActionBar

        public static int popuWindowAnimationStyle=0x7f090002;
        public static int Theme_dialog = 0x7f090003;


    }

    public static final class dimen{
        public static int ambilwarna_hsvHeight=0x7f060000;

        public static int ambilwarna_hsvWidth=0x7f060001;
        public static int ambilwarna_hueWidth=0x7f060002;
        public static int ambilwarna_spacer=0x7f060003;
    }

    public static final class string{
        public static int hello=0x7f070000;
        public static int app_name=0x7f070001;

        public static int tab_shujia=0x7f070002;
        public static int tab_settings=0x7f070005;
        public static int book_read_settings=0x7f070006;
        public static int book_file_manager=0x7f070007;
        public static int ic_menu_recent=0x7f070003;
        public static int ic_menu_fav=0x7f070004;

        public static int menu_more=0x7f07000a;
        public static int menu_about=0x7f07000b;
        public static int menu_listview=0x7f07000c;
        public static int menu_gridview=0x7f07000d;
        public static int menu_exit=0x7f07000e;
        public static int menu_feedback=0x7f07000f;
        public static int menu_myplace=0x7f070010;
        public static int menu_share=0x7f070011;

        public static int no_file=0x7f070014;
        public static int menu_file=0x7f070013;
        public static int jinshan=0x7f070016;
        public static int baidu=0x7f070015;
        public static int about_tip=0x7f070017;
        public static int empty_string=0x7f070018;
        public static int enable_sd_card=0x7f070019;
        public static int menu_scan=0x7f070008;
        public static int menu_search=0x7f070009;
        public static int menu_recomend=0x7f07001f;
        public static int book_favorite=0x7f070021;
        public static int eit_book=0x7f070022;
        public static int simple_declaring=0x7f070020;
        public static int read_anim=0x7f07001e;
        public static int title_toc=0x7f07001d;
        public static int no_results=0x7f07001c;
        public static int search_hint=0x7f07001b;
        public static int search_label=0x7f07001a;
        public static int read_no=0x7f070012;
    }

    public static final class attr{

    }
    public static final class drawable{

        public static int selection_copy=0x7f0200a1;
        public static int selection_copy_active=0x7f0200a2;

        public static int selection_copy_default=0x7f0200a3;
        public static int selection_translate_active=0x7f0200a7;
        public static int selection_translate_default=0x7f0200a8;

        public static int selection_share_active=0x7f0200a5;
        public static int selection_share_default=0x7f0200a6;
        public static int selection_bookmark=0x7f02009b;
        public static int selection_bookmark_active=0x7f02009c;
        public static int selection_bookmark_default=0x7f02009d;
        public static int selection_close_active=0x7f02009f;

        public static int selection_close_default=0x7f0200a0;

        public static int meta_favorite_unsel=0x7f020089;

        public static int thumb_ball=0x7f0200b8;
        public static int up_level=0x7f0200ba;
        public static int into_icon_h=0x7f02006e;
        public static int page_brightness_up_day=0x7f02008c;

        public static int menu_exit=0x7f020083;

        public static int ic_loading=0x7f020043;
        public static int baidu=0x7f020009;
        public static int text_search_previous=0x7f0200b4;
        public static int text_search_previous_active=0x7f0200b5;
        public static int text_search_previous_default=0x7f0200b6;
        public static int text_search_previous_disabled=0x7f0200b7;
        public static int text_search_next=0x7f0200b0;
        public static int text_search_next_active=0x7f0200b1;
        public static int text_search_next_default=0x7f0200b2;
        public static int text_search_next_disabled=0x7f0200b3;
        public static int text_search_close=0x7f0200ad;
        public static int text_search_close_active=0x7f0200ae;
        public static int text_search_close_default=0x7f0200af;
        public static int empty_icon=0x7f020022;
        public static int bookmark_icon=0x7f020011;
        public static int bookmark_delete=0x7f020010;
        public static int selection_close=0x7f02009e;
        public static int into_icon=0x7f02006d;
        public static int checkbox_unselect=0x7f020019;
        public static int checkbox_selected=0x7f020018;
        public static int seekbar_none=0x7f020099;
        public static int seekbar_progress=0x7f02009a;
        public static int secondary_title_background=0x7f020097;
        public static int detail_bg=0x7f02001f;
        public static int menu_catalog=0x7f020082;
        public static int menu_file=0x7f020084;
        public static int menu_back=0x7f020081;
        public static int bookmark_plus=0x7f020012;
        public static int up_level_pressed=0x7f0200bb;
        public static int operation_button_cancel=0x7f02008a;
        public static int operation_button_selectall=0x7f02008b;
        public static int path_pane=0x7f02008d;
        public static int path_pane_pressed=0x7f02008e;
        public static int button_edit_bg=0x7f020016;
        public static int menu_next_article=0x7f020086;
        public static int menu_pre_article=0x7f020087;
        public static int line_list=0x7f020070;

        public static int list_focused_holo=0x7f020072;
        public static int main_bg=0x7f020080;
        public static int menu_search=0x7f020088;

        public static int menu_jump=0x7f020085;
        public static int file_txt=0x7f020029;
        public static int file_oeb=0x7f020028;
        public static int ic_menu_sort_alphabetically=0x7f02005e;
        public static int customdialog_bg_blue=0x7f02001c;
        public static int book_shelf=0x7f02000e;
        public static int book_read=0x7f02000d;
        public static int seek_bar=0x7f020098;
        public static int list_default_round=0x7f020071;
        public static int file_mobi=0x7f020027;
        public static int delete_btn_normal=0x7f02001d;
        public static int ic_menu_overflow_disable=0x7f020056; // 省略号
        public static int ic_menu_day=0x7f020048;
        public static int ic_menu_gridview_disable=0x7f02004c;
        public static int btn_style_six_normal=0x7f020014;
        public static int folder=0x7f02002b;
        public static int ic_menu_night=0x7f020054;
        public static int filter_import=0x7f02002a;

        public static int delete_btn_selected=0x7f02001e;
        public static int ab_stacked_transparent_light_holo=0x7f020002;
        public static int ic_settings_day=0x7f020068;
        public static int ic_settings_language=0x7f020069;
        public static int ic_settings_night=0x7f02006a;
        public static int ic_menu_theme=0x7f020061;

        public static int customdialog_bg=0x7f02001b;


        public static int down_ico=0x7f020021;

        public static int loading_bg=0x7f02007f;
        public static int file_html=0x7f020025;
        public static int item_bg=0x7f02006f;
        public static int reader_ic_fontsize_minus=0x7f020093;
        public static int reader_ic_fontsize_minus_disable=0x7f020094;
        public static int btn_default_holo=0x7f020013;
        public static int empty_view_logo_light=0x7f020023;
        public static int ab_transparent_dark_holo=0x7f020003;

        public static int bg_welcome=0x7f02000a;
        public static int btn_txt_bookmark_unselect=0x7f020015;
        public static int file_icon_default=0x7f020026;

        public static int selection_share=0x7f0200a4;
        public static int icon=0x7f02006c;
        public static int ab_solid_light_holo=0x7f020001;
        public static int ic_bt_settings_disable=0x7f02002d;
        public static int cab_background_bottom_holo_dark=0x7f020017;
        public static int book_shelf_cenetr =0x7f02000f;
        public static int dot=0x7f020020;
        public static int close=0x7f02001a;
        public static int reader_ic_fontsize_plus=0x7f020095;
        public static int reader_ic_fontsize_plus_disable=0x7f020096;
        public static int file_epub=0x7f020024;
        public static int listview_othercover=0x7f02007a;
        public static int listview_htmlcover=0x7f020077;
        public static int listview_doccover=0x7f020074;
        public static int listview_epubcover=0x7f020076;
        public static int listview_mobiicon=0x7f020078;
        public static int listview_oebicon=0x7f020079;
        public static int listview_pdfcover=0x7f02007b;
        public static int listview_txtcover=0x7f02007c;
        public static int listview_umdcover=0x7f02007d;
        public static int listview_xlscover=0x7f02007e;
        public static int ic_launcher=0x7f020032;
        public static int ic_home_diable=0x7f020031;


        public static int ic_menu_listview=0x7f02004f;
        public static int ic_menu_listview_disable=0x7f020050;
        // book
        public static int listview_download=0x7f020075;
        public static int book_cover_default=0x7f02000b;
        public static int ic_menu_about=0x7f020044;
        public static int ic_menu_star_holo_light=0x7f020060;
        public static int ic_bt_settings=0x7f02002c;
        public static int ic_edit_cancel=0x7f020030;
        public static int ic_cab_done_holo_light=0x7f02002e;
        public static int ic_menu_star=0x7f02005f;
        public static int ic_edit=0x7f02002f;

        public static int ic_menu_trash_holo_light=0x7f020063;
        public static int ic_menu_trash_holo_light_active=0x7f020064;
        public static int ic_menu_myplaces=0x7f020053;
        public static int ic_prompt=0x7f020065; // 提示
        public static int ic_menu_share=0x7f02005b;
        public static int ic_menu_share_holo_light=0x7f02005d;
        public static int ic_menu_moreoverflow_normal_holo_dark=0x7f020051;
        public static int ic_settings_storage=0x7f02006b;
        public static int ic_menu_languages=0x7f02004d;
        public static int ic_menu_refresh=0x7f020058;
        public static int ic_menu_gridview=0x7f02004b;
        public static int ic_menu_moreoverflow_normal_holo_light=0x7f020052;
        public static int ic_menu_add=0x7f020045; // 小加号
        public static int ic_menu_search=0x7f020059;
        public static int ic_menu_search_disable=0x7f02005a;
        public static int ic_menu_file=0x7f02004a;
        public static int ab_bottom_solid_light_holo=0x7f020000;
        public static int ic_list_group_closed=0x7f020033;
        public static int ic_list_group_empty=0x7f020034;
        public static int ic_list_group_open=0x7f020035;

        public static int ic_list_library_author=0x7f020036;
        public static int ic_list_library_authors=0x7f020037;
        public static int ic_list_library_basket=0x7f020038;
        public static int ic_list_library_book=0x7f020039;
        public static int ic_list_library_books=0x7f02003a;
        public static int ic_list_library_favorites=0x7f02003b;
        public static int ic_list_library_folder=0x7f02003c;
        public static int ic_list_library_permission_denied=0x7f02003d;
        public static int ic_list_library_recent=0x7f02003e;

        public static int ic_list_library_search=0x7f02003f;
        public static int ic_list_library_tag=0x7f020040;
        public static int ic_list_library_tags=0x7f020041;
        public static int ic_list_library_zip=0x7f020042;
        public static int list_selector_disabled_holo_light=0x7f020073;
        public static int ic_menu_bookmarks=0x7f020046;
        public static int ic_menu_bookmarks_disable=0x7f020047;

        public static int ic_menu_overflow=0x7f020055;
        public static int ic_menu_recent=0x7f020057;
        public static int ic_menu_share_disable=0x7f02005c;
        public static int ic_menu_toc=0x7f020062;
        public static int ic_menu_favorite=0x7f020049;
        public static int spinner_default_holo_light=0x7f0200ab;
        public static int spinner_focused_holo_light=0x7f0200ac;
        public static int spinner_ab_focused_holo_dark=0x7f0200a9;
        public static int spinner_ab_holo_dark=0x7f0200aa;

        public static int popup_menu_0=0x7f02008f;
        public static int popup_menu_1=0x7f020090;
        public static int popup_menu_2=0x7f020091;
        public static int popup_menu_3=0x7f020092;
        public static int title_bg=0x7f0200b9;

        public static int ic_pulltorefresh_arrow=0x7f020066;
        public static int ic_pulltorefresh_arrow_up=0x7f020067;
        public static int book_favar=0x7f02000c;// 收藏
        public static int ic_menu_library =0x7f02004e;

        // ------- ambilwarna ------//
        public static int ambilwarna_arrow_down=0x7f020004;
        public static int ambilwarna_arrow_right=0x7f020005;
        public static int ambilwarna_cursor=0x7f020006;
        public static int ambilwarna_hue=0x7f020007;
        public static int ambilwarna_target=0x7f020008;
    }
    public static final class layout{

        public static int book_progress =0x7f030003;
        public static int control_panel_bottom =0x7f030008;
        public static int control_panel_bottom_flat =0x7f030009;
        public static int control_panel_floating =0x7f03000a;
        public static int toc_tree_item=0x7f03000c;
        public static int color_preference=0x7f030007;


        public static int animation_speed_dialog=0x7f030002;

        public static int ambilwarna_dialog=0x7f030000;
        public static int ambilwarna_pref_widget=0x7f030001;

        public static int bookmarks=0x7f030005;
        public static int bookmark_item=0x7f030004;
        public static int cancel_item=0x7f030006;
        public static int style_item=0x7f03000b;
    }

    public static final class plurals{
        public static int search_results=0x7f080000;
    }
    public static final class menu{
        public static int bookfile_menu=0x7f0a0000;
        public static int bookshelf_menu=0x7f0a0002;
        public static int bookmark_menu=0x7f0a0001;
    }

}
