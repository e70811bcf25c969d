package com.zentaria.iportalandroid;

public final class R {

    public static final class drawable {

        public static final int entrance_screen_reset=0x7f020176;
        public static final int entrance_screen_reset_end=0x7f020177;
        public static final int entrance_screen_reset_start=0x7f020178;
        public static final int entrance_screen_submit=0x7f020179;
        public static final int entrance_screen_submit_end=0x7f02017a;
        public static final int entrance_screen_submit_start=0x7f02017b;
        public static final int entry3=0x7f02017c;
        public static final int environment_default=0x7f02017d;
        public static final int environment_press=0x7f02017e;
        public static final int error_center_x=0x7f02017f;
        public static final int error_circle=0x7f020180;
        public static final int et_search_aty_micro_class_sign=0x7f020181;
        public static final int et_search_aty_micro_search=0x7f020182;
        public static final int et_tel=0x7f020183;
        public static final int exception=0x7f020184;
        public static final int exchangeclothes=0x7f020185;
        public static final int exist=0x7f020186;
        public static final int exits_bg=0x7f020187;
        public static final int exits_search=0x7f020188;
        public static final int exits_search_default=0x7f020189;
        public static final int exits_search_press=0x7f02018a;
        
        public static final int fanxing_star_1=0x7f02018b;
        public static final int fanxing_star_10=0x7f02018c;
        public static final int fanxing_star_11=0x7f02018d;
        public static final int fanxing_star_12=0x7f02018e;
        public static final int fanxing_star_13=0x7f02018f;
        public static final int fanxing_star_14=0x7f020190;
        public static final int fanxing_star_15=0x7f020191;
        public static final int fanxing_star_2=0x7f020192;
        public static final int fanxing_star_3=0x7f020193;
        public static final int fanxing_star_4=0x7f020194;
        public static final int fanxing_star_5=0x7f020195;
        public static final int fanxing_star_6=0x7f020196;
        public static final int fanxing_star_7=0x7f020197;
        public static final int fanxing_star_8=0x7f020198;
        public static final int fanxing_star_9=0x7f020199;
        
        public static final int file_epub=0x7f02019a;
        public static final int file_html=0x7f02019b;
        public static final int file_icon_default=0x7f02019c;
        public static final int file_mobi=0x7f02019d;
        public static final int file_oeb=0x7f02019e;
        public static final int file_txt=0x7f02019f;
        
        public static final int filled_box=0x7f0201a0;
        public static final int fire_default=0x7f0201a1;
        public static final int fire_ex=0x7f0201a2;
        public static final int fire_press=0x7f0201a3;
        public static final int fire_red=0x7f0201a4;
        public static final int first_first=0x7f0201a5;
        public static final int first_second=0x7f0201a6;
        public static final int fkjy=0x7f0201a7;
        public static final int flow_arrow=0x7f0201a8;
        
        public static final int font_big_button_bg=0x7f0201a9;
        public static final int font_small_button_bg=0x7f0201aa;
        public static final int food=0x7f0201ab;
        public static final int food_arrow_down=0x7f0201ac;
        public static final int food_filter_checkbox=0x7f0201ad;
        public static final int food_filter_checked=0x7f0201ae;
        public static final int food_filter_sbtn=0x7f0201af;
        public static final int food_filter_sbtn_press=0x7f0201b0;
        public static final int food_filter_unchecked=0x7f0201b1;
        public static final int food_home=0x7f0201b2;
        public static final int food_home_pressed=0x7f0201b3;
        public static final int food_mine=0x7f0201b4;
        
        public static final int food_mine_list_bg=0x7f0201b5;
        public static final int food_mine_pressed=0x7f0201b6;
        public static final int food_popu_normal=0x7f0201b7;
        public static final int food_popu_press=0x7f0201b8;
        
        public static final int food_popu_press2=0x7f0201b9;
        public static final int food_shop=0x7f0201ba;
        public static final int food_shop_pressed=0x7f0201bb;
        public static final int food_shopping_cart=0x7f0201bc;
        public static final int food_shopping_cart_pressed=0x7f0201bd;
        public static final int food_shopping_cart_white=0x7f0201be;

        public static final int form_sign=0x7f0201bf;
        public static final int form_track=0x7f0201c0;
        public static final int frame=0x7f0201c1;
        public static final int frg_micro_class_manager_click=0x7f0201c2;
        public static final int functions_default=0x7f0201c3;
        public static final int functions_pressed=0x7f0201c4;
        public static final int gesture_create_grid_selected=0x7f0201c5;
        public static final int gesture_guide_pic=0x7f0201c6;
        public static final int gesture_pattern_item_bg=0x7f0201c7;
        public static final int gesture_pattern_selected=0x7f0201c8;
        public static final int gesture_pattern_selected_wrong=0x7f0201c9;
        
        public static final int gl_reminder_img=0x7f0201ca;
        public static final int gnl=0x7f0201cb;
        
        public static final int goicon=0x7f0201cc;
        public static final int gold_coin=0x7f0201cd;
        public static final int gold_coin_gif=0x7f0201ce;
        public static final int good_book=0x7f0201cf;
        public static final int gray_button_background=0x7f0201d0;
        
        public static final int great01=0x7f0201d1;
        public static final int great02=0x7f0201d2;
        
        public static final int green_arrow_down=0x7f0201d3;
        public static final int green_background=0x7f0201d4;
        public static final int green_bg=0x7f0201d5;
        public static final int green_bg_bottom=0x7f0201d6;
        public static final int green_border_normal_bg=0x7f0201d7;
        public static final int green_border_pressed_bg=0x7f0201d8;
        public static final int green_btn_selector=0x7f0201d9;
        public static final int green_search_round_bg=0x7f0201da;
        public static final int green_small_oval=0x7f0201db;
        public static final int guize=0x7f0201dc;
        
        public static final int hammer=0x7f0201dd;
        public static final int happy_time=0x7f0201de;
        public static final int happy_time_daohang=0x7f0201df;
        public static final int happy_time_eq_ground=0x7f0201e0;
        public static final int happy_time_iq_ground=0x7f0201e1;
        public static final int happy_time_prize_clicked=0x7f0201e2;
        public static final int happy_time_prize_on_click=0x7f0201e3;
        public static final int happy_time_psychology_ground=0x7f0201e4;
        /**头像背景图片**/
        public static final int head_pic_bg=0x7f0201e5;
        public static final int health=0x7f0201e6;
        public static final int heart_down=0x7f0201e7;
        public static final int heart_gray_bg=0x7f0201e8;
        public static final int heart_green_bg=0x7f0201e9;
        public static final int heart_green_bg_default=0x7f0201ea;
        public static final int heart_green_bg_pressed=0x7f0201eb;
        public static final int heart_help_bulb=0x7f0201ec;
        public static final int heart_icon_01=0x7f0201ed;
        public static final int heart_left_top=0x7f0201ee;
        public static final int heart_look=0x7f0201ef;
        public static final int heart_mark_bg=0x7f0201f0;
        public static final int heart_menu_bg=0x7f0201f1;
        public static final int heart_orange_bg=0x7f0201f2;
        public static final int heart_orange_bg_default=0x7f0201f3;
        public static final int heart_orange_bg_pressed=0x7f0201f4;
        public static final int heart_popup_close=0x7f0201f5;
        public static final int heart_right=0x7f0201f6;
        public static final int heart_up_default=0x7f0201f7;
        public static final int heart_up_pressed=0x7f0201f8;
        public static final int heart_white_bg=0x7f0201f9;
        public static final int heart_white_popup=0x7f0201fa;
        public static final int help_buy=0x7f0201fb;
        public static final int help_do=0x7f0201fc;
        public static final int help_queue=0x7f0201fd;
        public static final int hit_egg_count=0x7f0201fe;
        public static final int home_center=0x7f0201ff;
        public static final int home_close=0x7f020200;
        public static final int home_default=0x7f020201;
        public static final int home_one_img=0x7f020202;
        public static final int home_pressed=0x7f020203;
        /*点击首页的图标*/
        public static final int home_pressed2=0x7f020204;
        public static final int hot=0x7f020205;
        
        /**信息**/
        public static final int i=0x7f020206;
        /*向下箭头*/
        public static final int ic_arrow_down=0x7f020207;
        
        public static final int ic_arrow_down_black = 0x7f020208;
        public static final int ic_arrow_down_white=0x7f020209;
        public static final int ic_arrow_right=0x7f02020a;
        public static final int ic_arrow_right_white=0x7f02020b;
        public static final int ic_arrow_up=0x7f02020c;
        public static final int ic_bestone=0x7f02020d;
        public static final int ic_intelligent_service=0x7f02020e;
        
        /*招聘*/
        public static final int ic_irecruit=0x7f02020f;
        
        public static final int ic_launcher=0x7f020210;
        public static final int ic_menu_bookmarks=0x7f020211;
        public static final int ic_menu_bookmarks_disable=0x7f020212;
        public static final int ic_menu_overflow=0x7f020213;
        public static final int ic_menu_overflow_disable=0x7f020214;
        public static final int ic_preference_first_normal=0x7f020215;
        public static final int ic_preference_first_pressed=0x7f020216;
        public static final int ic_preference_last_normal=0x7f020217;
        public static final int ic_preference_last_pressed=0x7f020218;
        public static final int ic_preference_normal=0x7f020219;
        public static final int ic_preference_pressed=0x7f02021a;
        public static final int ic_search_actionbar_delete_pressed=0x7f02021b;
        public static final int ic_search_clear_state=0x7f02021c;
        public static final int ic_settings_day=0x7f02021d;
        /*夜间模式图标*/
        public static final int ic_settings_night=0x7f02021e;
        public static final int icon_001=0x7f02021f;
        public static final int icon_002=0x7f020220;
        public static final int icon_003=0x7f020221;
        public static final int icon_004=0x7f020222;
        public static final int icon_005=0x7f020223;
        public static final int icon_006=0x7f020224;
        public static final int icon_007=0x7f020225;
        public static final int icon_008=0x7f020226;
        public static final int icon_009=0x7f020227;
        public static final int icon_010=0x7f020228;
        
        public static final int icon_012=0x7f020229;
        public static final int icon_013=0x7f02022a;
        public static final int icon_014=0x7f02022b;
        public static final int icon_015=0x7f02022c;
        public static final int icon_016=0x7f02022d;
        public static final int icon_017=0x7f02022e;
        public static final int icon_018=0x7f02022f;
        public static final int icon_019=0x7f020230;
        public static final int icon_020=0x7f020231;
        
        public static final int icon_021=0x7f020232;
        
        public static final int icon_022=0x7f020233;
        
        public static final int icon_023=0x7f020234;
        
        public static final int icon_024=0x7f020235;
        public static final int icon_025=0x7f020236;
        public static final int icon_026=0x7f020237;
        public static final int icon_027=0x7f020238;
        public static final int icon_028=0x7f020239;

        public static final int icon_029=0x7f02023a;
        public static final int icon_031=0x7f02023b;
        public static final int icon_032=0x7f02023c;
        public static final int icon_034=0x7f02023d;
        public static final int icon_036=0x7f02023e;
        public static final int icon_037=0x7f02023f;
        public static final int icon_038=0x7f020240;
        public static final int icon_039=0x7f020241;
        public static final int icon_040=0x7f020242;
        public static final int icon_041=0x7f020243;
        public static final int icon_043=0x7f020244;
        public static final int icon_044=0x7f020245;
        public static final int icon_045=0x7f020246;
        public static final int icon_1001=0x7f020247;
        public static final int icon_1002=0x7f020248;
        public static final int icon_1003=0x7f020249;
        public static final int icon_1004=0x7f02024a;
        public static final int icon_1005=0x7f02024b;
        public static final int icon_1006=0x7f02024c;
        public static final int icon_1007=0x7f02024d;
        public static final int icon_1008=0x7f02024e;
        public static final int icon_1009=0x7f02024f;
        public static final int icon_1301=0x7f020250;
        public static final int icon_130101=0x7f020251;
        public static final int icon_130102=0x7f020252;
        public static final int icon_130103=0x7f020253;
        public static final int icon_130104=0x7f020254;
        public static final int icon_130105=0x7f020255;
        public static final int icon_130106=0x7f020256;
        public static final int icon_130107=0x7f020257;
        public static final int icon_1302=0x7f020258;
        public static final int icon_130201=0x7f020259;
        public static final int icon_130202=0x7f02025a;
        public static final int icon_130203=0x7f02025b;
        public static final int icon_130204=0x7f02025c;
        public static final int icon_1303=0x7f02025d;
        public static final int icon_1304=0x7f02025e;
        public static final int icon_1305=0x7f02025f;
        public static final int icon_1306=0x7f020260;
        public static final int icon_1307=0x7f020261;
        public static final int icon_1308=0x7f020262;
        public static final int icon_1309=0x7f020263;
        public static final int icon_1310=0x7f020264;
        public static final int icon_1311=0x7f020265;
        public static final int icon_201=0x7f020266;
        public static final int icon_202=0x7f020267;
        public static final int icon_203=0x7f020268;
        public static final int icon_204=0x7f020269;
        public static final int icon_205=0x7f02026a;
        public static final int icon_206=0x7f02026b;
        public static final int icon_207=0x7f02026c;
        public static final int icon_208=0x7f02026d;
        public static final int icon_209=0x7f02026e;
        public static final int icon_210=0x7f02026f;
        public static final int icon_211=0x7f020270;
        public static final int icon_212=0x7f020271;
        public static final int icon_213=0x7f020272;
        public static final int icon_214=0x7f020273;
        public static final int icon_215=0x7f020274;
        public static final int icon_216=0x7f020275;
        public static final int icon_217=0x7f020276;
        public static final int icon_218=0x7f020277;
        public static final int icon_219=0x7f020278;
        public static final int icon_220=0x7f020279;
        public static final int icon_221=0x7f02027a;
        public static final int icon_222=0x7f02027b;
        public static final int icon_223=0x7f02027c;
        public static final int icon_224=0x7f02027d;
        public static final int icon_2601=0x7f02027e;
        public static final int icon_2601_pressed=0x7f02027f;
        public static final int icon_2602=0x7f020280;
        public static final int icon_2602_pressed=0x7f020281;
        public static final int icon_2603=0x7f020282;
        public static final int icon_2603_pressed=0x7f020283;
        public static final int icon_2604=0x7f020284;
        public static final int icon_2604_pressed=0x7f020285;
        public static final int icon_2605=0x7f020286;
        public static final int icon_2605_pressed=0x7f020287;
        public static final int icon_301=0x7f020288;
        public static final int icon_302=0x7f020289;
        public static final int icon_303=0x7f02028a;
        public static final int icon_304=0x7f02028b;
        public static final int icon_305=0x7f02028c;
        public static final int icon_306=0x7f02028d;
        public static final int icon_307=0x7f02028e;
        public static final int icon_308=0x7f02028f;
        public static final int icon_309=0x7f020290;
        public static final int icon_310=0x7f020291;
        public static final int icon_3102=0x7f020292;
        public static final int icon_3104=0x7f020293;
        public static final int icon_3105=0x7f020294;
        public static final int icon_3106=0x7f020295;
        public static final int icon_311=0x7f020296;
        public static final int icon_312=0x7f020297;
        public static final int icon_313=0x7f020298;
        public static final int icon_314=0x7f020299;
        public static final int icon_315=0x7f02029a;
        public static final int icon_316=0x7f02029b;
        public static final int icon_317=0x7f02029c;
        public static final int icon_319=0x7f02029d;
        public static final int icon_402=0x7f02029e;
        public static final int icon_403=0x7f02029f;
        public static final int icon_404=0x7f0202a0;
        public static final int icon_405=0x7f0202a1;
        public static final int icon_406=0x7f0202a2;
        public static final int icon_407=0x7f0202a3;
        public static final int icon_408=0x7f0202a4;
        public static final int icon_5001=0x7f0202a5;
    	public static final int icon_5002=0x7f0202a6;
        public static final int icon_5005=0x7f0202a7;
        public static final int icon_5007=0x7f0202a8;
        public static final int icon_5008=0x7f0202a9;
        public static final int icon_501=0x7f0202aa;
        public static final int icon_5013=0x7f0202ab;
        public static final int icon_5014=0x7f0202ac;
        public static final int icon_5016=0x7f0202ad;
        public static final int icon_5017=0x7f0202ae;
        public static final int icon_5018=0x7f0202af;
        public static final int icon_5019=0x7f0202b0;
        public static final int icon_502=0x7f0202b1;
        public static final int icon_5020=0x7f0202b2;
        public static final int icon_5021=0x7f0202b3;
        public static final int icon_5022=0x7f0202b4;
        public static final int icon_5027=0x7f0202b5;
        public static final int icon_5028=0x7f0202b6;
        public static final int icon_5029=0x7f0202b7;
        public static final int icon_5030=0x7f0202b8;
        public static final int icon_5031=0x7f0202b9;
        public static final int icon_504=0x7f0202ba;
        public static final int icon_6002=0x7f0202bb;
        public static final int icon_801=0x7f0202bc;
        public static final int icon_802=0x7f0202bd;
        public static final int icon_804=0x7f0202be;
        public static final int icon_805=0x7f0202bf;
        public static final int icon_8804=0x7f0202c0;
        public static final int icon_9906=0x7f0202c1;
        public static final int icon_999=0x7f0202c2;
        public static final int icon_add_green=0x7f0202c3;
        public static final int icon_clear_pressed=0x7f0202c4;
        public static final int icon_clear_unpress=0x7f0202c5;
        public static final int icon_delete=0x7f0202c6;
        public static final int icon_dial=0x7f0202c7;
        public static final int icon_down=0x7f0202c8;
        public static final int icon_finish_time=0x7f0202c9;
        public static final int icon_idcard=0x7f0202ca;
        public static final int icon_join_people=0x7f0202cb;
        public static final int icon_micro_class_absent=0x7f0202cc;
        public static final int icon_micro_class_sign_in=0x7f0202cd;
        public static final int icon_micro_class_statistic=0x7f0202ce;
        public static final int icon_profile=0x7f0202cf;
        public static final int icon_pwd=0x7f0202d0;
        
        public static final int icon_question=0x7f0202d1;
        public static final int icon_recharge=0x7f0202d2;
        public static final int icon_search=0x7f0202d3;
        public static final int icon_search_white=0x7f0202d4;
        public static final int icon_test=0x7f0202d5;
        public static final int icon_testpaper_submit=0x7f0202d6;
        public static final int icon_up=0x7f0202d7;
        public static final int idcard01=0x7f0202d8;
        
        public static final int idcard02=0x7f0202d9;
        public static final int idcard03=0x7f0202da;
        public static final int img_course=0x7f0202db;
        public static final int img_course_left=0x7f0202dc;
        public static final int img_course_right=0x7f0202dd;
        public static final int img_icon=0x7f0202de;
        public static final int income_expenditure=0x7f0202df;
        public static final int indicator_arrow=0x7f0202e0;
        public static final int indicator_normal=0x7f0202e1;
        public static final int indicator_selected=0x7f0202e2;
        public static final int info_close=0x7f0202e3;
        public static final int input_gray_roundcorner_bg=0x7f0202e4;
        public static final int insure_query=0x7f0202e5;
        
        public static final int intellectual_food=0x7f0202e6;
        /**内部推荐资源文件**/
        public static final int intenalrecommend=0x7f0202e7;
        
        public static final int intenalrecommend_other=0x7f0202e8;
        public static final int internal_recommand_dialog_green=0x7f0202e9;
        public static final int internal_recommand_dialog_white=0x7f0202ea;
        public static final int invite_bg=0x7f0202eb;
        public static final int invite_icon = 0x7f0202ec;
        /**招聘*/
        public static final int irecurit=0x7f0202ed;
        public static final int item_checked=0x7f0202ee;
        public static final int item_click=0x7f0202ef;
        public static final int item_normal_bg_even=0x7f0202f0;
        public static final int item_unchecked=0x7f0202f1;
        public static final int judgments=0x7f0202f2;
        public static final int key__edit=0x7f0202f3;
        public static final int key__look=0x7f0202f4;
        public static final int key_post_allowance_confirmation=0x7f0202f5;
        public static final int kfdh=0x7f0202f6;
        public static final int kkk=0x7f0202f7;
        public static final int koudaigou=0x7f0202f8;
        public static final int layout_click_bg=0x7f0202f9;
        public static final int layout_click_bg_default=0x7f0202fa;
        public static final int layout_click_bg_last_item=0x7f0202fb;
        public static final int lcp=0x7f0202fc;
        public static final int leave=0x7f0202fd;
        public static final int leave_application_trace=0x7f0202fe;
        public static final int left_cutdown_bg=0x7f0202ff;
        /**左边的绿色箭头 drawable**/
        public static final int left_green_arrow = 0x7f020300;
        /**左边栏的背景**/
        public static final int left_menu_bg=0x7f020301;
        public static final int life_cha_cha=0x7f020302;
        public static final int life_change_bg=0x7f020303;
        /**衣**/
        public static final int life_clothes_default=0x7f020304;
        /**衣**/
        public static final int life_clothes_idea_result=0x7f020305;
        /**衣**/
        public static final int life_clothes_pressed=0x7f020306;
        public static final int life_default_bg=0x7f020307;
        public static final int life_food_default=0x7f020308;
        public static final int life_food_idea_result=0x7f020309;
        public static final int life_food_pressed=0x7f02030a;
        public static final int life_home_default=0x7f02030b;
        public static final int life_home_down=0x7f02030c;
        public static final int life_home_new_bg=0x7f02030d;
        public static final int life_home_pressed=0x7f02030e;
        public static final int life_home_up=0x7f02030f;
        public static final int life_idea_phone=0x7f020310;
        public static final int life_my_bg=0x7f020311;
        public static final int life_my_icon=0x7f020312;
        public static final int life_reside_default=0x7f020313;
        public static final int life_reside_idea_result=0x7f020314;
        public static final int life_reside_pressed=0x7f020315;
        public static final int life_to_go=0x7f020316;
        public static final int life_walk_default=0x7f020317;
        public static final int life_walk_idea_result=0x7f020318;
        public static final int life_walk_pressed=0x7f020319;
        public static final int life_walk_search=0x7f02031a;
        public static final int lightgreen_list_selector=0x7f02031b;
        public static final int limited_spike=0x7f02031c;
        /**分隔线**/
        public static final int line_list = 0x7f02031d;
        public static final int list_item_back=0x7f02031e;
        public static final int list_item_btn_background_pressed=0x7f02031f;
        public static final int list_item_color=0x7f0205a7;
        public static final int list_selector_holo_light=0x7f020320;
        public static final int listview_bg=0x7f020321;
        /**小绿色圆点**/
        public static final int little_circle_green = 0x7f020322;
        public static final int little_circle_red=0x7f020323;
        public static final int ll_micro_class_sign=0x7f020324;
        public static final int love_book_listen=0x7f020325;
        public static final int love_book_listen_false=0x7f020326;
        public static final int love_reading_book_shelf_default=0x7f020327;
        public static final int love_reading_book_shelf_pressed=0x7f020328;
        public static final int love_reading_buy=0x7f020329;
        public static final int love_reading_buy_false=0x7f02032a;
        public static final int love_reading_child_book_default=0x7f02032b;
        public static final int love_reading_child_book_pressed=0x7f02032c;
        public static final int love_reading_home_default=0x7f02032d;
        public static final int love_reading_home_pressed=0x7f02032e;
        public static final int love_reading_hot=0x7f02032f;
        public static final int love_reading_my_book_title_city=0x7f020330;
        public static final int love_reading_new=0x7f020331;
        public static final int love_reading_read_in_parent_default=0x7f020332;
        public static final int love_reading_read_in_parent_pressed=0x7f020333;
        public static final int love_reading_take_activity_default=0x7f020334;
        public static final int love_reading_take_activity_pressed=0x7f020335;
        public static final int luck_scan=0x7f020336;
        public static final int lucky_default=0x7f020337;
        /**抽奖转盘背景**/
        public static final int lucky_turntable_card=0x7f020338;
        /**抽奖转盘关闭按钮**/
        public static final int lucky_turntable_dismiss=0x7f020339;
        /**抽奖转盘指针背景**/
        public static final int lucky_turntable_pointer_bg=0x7f02033a;
        public static final int manage_add=0x7f02033b;
        public static final int manage_delect=0x7f02033c;
        public static final int manage_selected=0x7f02033d;
        public static final int manage_shadow=0x7f02033e;
        public static final int manage_zw_add=0x7f02033f;
        public static final int management_zone=0x7f020340;
  
    }
  
}
