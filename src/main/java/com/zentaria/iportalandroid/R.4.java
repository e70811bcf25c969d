package com.zentaria.iportalandroid;

public final class R {
    public static final class drawable {
        public static final int success_circle=0x7f0204fe;

        public static final int success_validate=0x7f0204ff;

        public static final int suspend_dian=0x7f020500;

        public static final int suspend_san_jiao=0x7f020501;

        public static final int tab_bkg_line=0x7f020502;

        public static final int tab_bkg_selected=0x7f020503;

        public static final int tab_home=0x7f020504;

        public static final int tab_home_green=0x7f020505;

        public static final int tab_home_pressed=0x7f020506;

        public static final int tab_home_pressed_green=0x7f020507;

        public static final int tab_home_pressed_orange=0x7f020508;

        public static final int tab_message=0x7f020509;

        public static final int tab_message_green=0x7f02050a;

        public static final int tab_message_pressed=0x7f02050b;

        public static final int tab_message_pressed_green=0x7f02050c;

        public static final int tab_message_pressed_orange=0x7f02050d;

        public static final int tab_mine=0x7f02050e;

        public static final int tab_mine_green=0x7f02050f;

        public static final int tab_mine_pressed=0x7f020510;

        public static final int tab_mine_pressed_green=0x7f020511;

        public static final int tab_mine_pressed_orange=0x7f020512;

        public static final int tab_service=0x7f020513;

        public static final int tab_service_green=0x7f020514;

        public static final int tab_service_pressed=0x7f020515;

        public static final int tab_service_pressed_green=0x7f020516;

        public static final int talent_praise=0x7f020517;

        public static final int talent_praise_content=0x7f020518;

        public static final int team_head=0x7f020519;

        public static final int team_order_img=0x7f02051a;

        public static final int tel_number_list=0x7f02051b;

        public static final int test01=0x7f02051c;

        public static final int test_challenge_ng=0x7f02051d;

        public static final int test_challenge_ok=0x7f02051e;

        public static final int test_divider_background=0x7f02051f;

        public static final int test_exam_ng=0x7f020520;

        public static final int test_exam_ok=0x7f020521;

        public static final int test_exam_pending=0x7f020522;

        public static final int test_finish_icon=0x7f020523;

        public static final int text_underline=0x7f020524;

        public static final int theme=0x7f020525;

        public static final int third_first=0x7f020526;

        public static final int third_second=0x7f020527;

        public static final int third_third=0x7f020528;

        public static final int thumb_ball=0x7f020529;

        public static final int tiled_background=0x7f02052a;

        public static final int timekeeper=0x7f02052b;

        public static final int tip=0x7f02052c;

        public static final int tip_drawble_dim_bg=0x7f02052d;

        public static final int tip_drawble_green_bg=0x7f02052e;

        public static final int tips_loading1=0x7f02052f;

        public static final int tips_loading10=0x7f020530;

        public static final int tips_loading11=0x7f020531;

        public static final int tips_loading12=0x7f020532;

        public static final int tips_loading13=0x7f020533;

        public static final int tips_loading14=0x7f020534;

        public static final int tips_loading15=0x7f020535;

        public static final int tips_loading16=0x7f020536;

        public static final int tips_loading17=0x7f020537;

        public static final int tips_loading18=0x7f020538;

        public static final int tips_loading19=0x7f020539;

        public static final int tips_loading2=0x7f02053a;

        public static final int tips_loading20=0x7f02053b;

        public static final int tips_loading3=0x7f02053c;

        public static final int tips_loading4=0x7f02053d;

        public static final int tips_loading5=0x7f02053e;

        public static final int tips_loading6=0x7f02053f;

        public static final int tips_loading7=0x7f020540;

        public static final int tips_loading8=0x7f020541;

        public static final int tips_loading9=0x7f020542;

        public static final int title_bar_menu=0x7f020543;

        public static final int title_bar_menu_on=0x7f020544;

        public static final int title_bar_shadow=0x7f020545;

        public static final int to_verify=0x7f020546;

        public static final int toast_error_icon=0x7f020547;

        public static final int today_date_bg=0x7f020548;

        public static final int today_list_default=0x7f020549;

        public static final int today_list_pressed=0x7f02054a;

        public static final int today_over=0x7f02054b;

        public static final int today_query_default=0x7f02054c;

        public static final int today_query_pressed=0x7f02054d;

        public static final int today_workinghours=0x7f02054e;

        public static final int top_news_item_bg=0x7f02054f;

        public static final int top_right_menu=0x7f020550;

        public static final int toupiao=0x7f020551;

        public static final int trace_light_blue=0x7f020552;

        public static final int track_gray=0x7f020553;

        public static final int track_green=0x7f020554;

        public static final int track_red=0x7f020555;

        public static final int track_yellow=0x7f020556;

        public static final int trans=0x7f0205a6;

        public static final int triangle_unfold_flag=0x7f020557;

        public static final int turntable=0x7f020558;

        public static final int tv_dropdownlist_bg=0x7f020559;

        public static final int tv_two_corner_bg=0x7f02055a;

        public static final int ty_reminder_img=0x7f02055b;

        public static final int unlock_btn_bg_gay=0x7f02055c;

        public static final int unlock_btn_card_bg=0x7f02055d;

        public static final int up_list=0x7f02055e;

        public static final int update_btn_click=0x7f02055f;

        public static final int upwhite=0x7f020560;

        public static final int upwhite1=0x7f020561;

        public static final int user_center_pwd_icon=0x7f020562;

        public static final int userguide01=0x7f020563;

        public static final int userguide02=0x7f020564;

        public static final int userguide03=0x7f020565;

        public static final int userguide04=0x7f020566;

        public static final int userguide05=0x7f020567;

        public static final int userguide06=0x7f020568;

        public static final int userguide07=0x7f020569;

        public static final int userguide08=0x7f02056a;

        public static final int userguide09=0x7f02056b;

        public static final int userguide10=0x7f02056c;

        public static final int usurp_screen_click=0x7f02056d;

        public static final int usurp_screen_img_x=0x7f02056e;

        public static final int vacate_form_add=0x7f02056f;

        public static final int vacate_time_img=0x7f020570;

        public static final int vacate_track=0x7f020571;

        public static final int violate_record=0x7f020572;

        public static final int viridity_border_pressed_bg=0x7f020573;

        public static final int visiting_card=0x7f020574;

        public static final int vote_banner=0x7f020575;

        public static final int vote_btn=0x7f020576;

        public static final int voted_btn=0x7f020577;

        public static final int vpi__tab_indicator=0x7f020578;

        public static final int vpi__tab_selected_focused_holo=0x7f020579;

        public static final int vpi__tab_selected_holo=0x7f02057a;

        public static final int vpi__tab_selected_pressed_holo=0x7f02057b;

        public static final int vpi__tab_unselected_focused_holo=0x7f02057c;

        public static final int vpi__tab_unselected_holo=0x7f02057d;

        public static final int vpi__tab_unselected_pressed_holo=0x7f02057e;

        public static final int vs=0x7f02057f;

        public static final int walk_detail=0x7f020580;

        public static final int walk_gray=0x7f020581;

        public static final int warning_circle=0x7f020582;

        public static final int warning_sigh=0x7f020583;

        public static final int wdyj=0x7f020584;

        public static final int week_class=0x7f020585;

        public static final int welcome_bg=0x7f020586;

        public static final int welcome_cloudcontrol=0x7f020587;

        public static final int wheel_bg=0x7f020588;

        public static final int wheel_val=0x7f020589;

        public static final int whoosh=0x7f02058a;

        public static final int whoosh2=0x7f02058b;

        public static final int wisdom_pk_result_btn_bg=0x7f02058c;

        public static final int wisdom_pk_result_btn_bg_click=0x7f02058d;

        public static final int wisdom_pk_result_btn_click=0x7f02058e;

        public static final int wisdom_prize_bcg=0x7f02058f;

        public static final int work_attendance=0x7f020590;

        public static final int work_plan_arrow=0x7f020591;

        public static final int work_plan_course_left_bg=0x7f020592;

        public static final int work_plan_course_right_bg=0x7f020593;

        public static final int work_plan_person=0x7f020594;

        public static final int work_plan_point_circle=0x7f020595;

        public static final int wx_01=0x7f020596;

        public static final int wx_02=0x7f020597;

        public static final int wx_03=0x7f020598;

        public static final int wx_04=0x7f020599;

        public static final int wx_05=0x7f02059a;

        public static final int xian=0x7f02059b;

        public static final int xp_listview_arrow=0x7f02059c;

        public static final int yellow_area_border_pressed_bg=0x7f02059d;

        public static final int yellow_arrow_down=0x7f02059e;

        public static final int yellow_border_pressed_bg=0x7f02059f;

        public static final int yellow_small_oval=0x7f0205a0;

        public static final int yfs=0x7f0205a1;

        public static final int yfs_navigation=0x7f0205a2;

        public static final int yifengshou=0x7f0205a3;

        public static final int zwtb=0x7f0205a4;

        public static final int zz_reminder_img=0x7f0205a5;
    }

    public static final class id {
        public static final int A013=0x7f080b0f;

        public static final int A014=0x7f080b15;

        public static final int A015=0x7f080b11;

        public static final int A016=0x7f080b17;

        public static final int A018=0x7f080b06;

        public static final int A019=0x7f080b24;

        public static final int A020=0x7f080b2c;

        public static final int A026=0x7f080b26;

        public static final int A027=0x7f080e62;

        public static final int A028=0x7f080b2a;

        public static final int A029=0x7f080b30;

        public static final int A030=0x7f080e5e;

        public static final int A031=0x7f080e5f;

        public static final int A033=0x7f080b19;

        public static final int A034=0x7f080b1c;

        public static final int A036=0x7f080b1a;

        public static final int A041=0x7f080b1d;

        public static final int A043=0x7f080b0e;

        public static final int A044=0x7f080b14;

        public static final int A045=0x7f080b10;

        public static final int A046=0x7f080b07;

        public static final int A049=0x7f080b09;

        public static final int A054=0x7f080b27;

        public static final int A055=0x7f080e60;

        public static final int A061=0x7f080b2b;

        public static final int A064=0x7f080e63;

        public static final int A066=0x7f080e61;

        public static final int A070=0x7f080b0d;

        public static final int A099=0x7f080e58;

        public static final int A105=0x7f080b21;

        public static final int A106=0x7f080b0b;

        public static final int A120=0x7f080e5c;

        public static final int A138=0x7f080e5a;

        public static final int A142=0x7f080e57;

        public static final int A143=0x7f080e59;

        public static final int A144=0x7f080b28;

        public static final int A148=0x7f080b08;

        public static final int A150=0x7f080b2d;

        public static final int A240=0x7f080b0c;

        public static final int Button01=0x7f080db5;

        public static final int Button02=0x7f080db4;

        public static final int C001=0x7f080b18;

        public static final int C002=0x7f080e5b;

        public static final int C003=0x7f080e5d;

        public static final int C004=0x7f080b1e;

        public static final int C005=0x7f080b1f;

        public static final int C006=0x7f080b20;

        public static final int C007=0x7f080b25;

        public static final int C008=0x7f080e65;

        public static final int C026=0x7f080e76;

        public static final int FrameLayout1=0x7f08004c;

        public static final int FrameLayout10=0x7f080e01;

        public static final int FrameLayout11=0x7f080e07;

        public static final int FrameLayout12=0x7f080e0d;

        public static final int FrameLayout13=0x7f080e11;

        public static final int FrameLayout2=0x7f080d26;

        public static final int HorizontalScrollView01=0x7f0801dd;

        public static final int HorizontalScrollView02=0x7f080b89;

        public static final int HorizontalScrollView03=0x7f080c41;

        public static final int IP01=0x7f080e67;

        public static final int IP02=0x7f080e68;

        public static final int IP03=0x7f080e69;

        public static final int IP04=0x7f080e6a;

        public static final int IP05=0x7f080e6b;

        public static final int IP06=0x7f080e6c;

        public static final int IP07=0x7f080e6d;

        public static final int IP08=0x7f080e6e;

        public static final int IP09=0x7f080e6f;

        public static final int IP10=0x7f080e70;

        public static final int IP11=0x7f080e71;

        public static final int IP12=0x7f080e72;

        public static final int IP13=0x7f080e73;

        public static final int IP14=0x7f080e74;

        public static final int IP15=0x7f080e75;

        public static final int IP16=0x7f080e77;

        public static final int IP17=0x7f080e79;

        public static final int IP18=0x7f080e7c;

        public static final int IP31=0x7f080e66;

        public static final int IP32=0x7f080e80;

        public static final int IP33=0x7f080e81;

        public static final int IP34=0x7f080e82;

        public static final int IP35=0x7f080e83;

        public static final int ImageView01=0x7f080211;

        public static final int ImageView02=0x7f080214;

        public static final int ImageView03=0x7f080297;

        public static final int ImageView04=0x7f080300;

        public static final int ImageView05=0x7f080302;

        public static final int ImageView06=0x7f0804d0;

        public static final int ImageView07=0x7f0804d3;

        public static final int ImageView08=0x7f0804d6;

        public static final int ImageView09=0x7f080c40;

        public static final int ImageView_01=0x7f08068b;

        public static final int LinearLayout01=0x7f080854;

        public static final int LinearLayout1=0x7f08004b;

        public static final int LinearLayout10=0x7f08099a;

        public static final int LinearLayout11=0x7f0809a1;

        public static final int LinearLayout2=0x7f0803b2;

        public static final int LinearLayout3=0x7f0803b0;

        public static final int LinearLayout4=0x7f08084f;

        public static final int MyScrollView=0x7f080b55;

        public static final int News_Pic1=0x7f080c03;

        public static final int News_Title1=0x7f080c04;

        public static final int RelativeLayout01=0x7f080c12;

        public static final int RelativeLayout02=0x7f080c0f;

        public static final int RelativeLayout04=0x7f080c3d;

        public static final int RelativeLayout1=0x7f08018a;

        public static final int RelativeLayout2=0x7f08068d;

        public static final int RelativeLayout_1=0x7f08068a;

        public static final int ScrollView1=0x7f0802b4;

        public static final int SecondaryProgress=0x7f080f0f;

        public static final int TextView00=0x7f080dd9;

        public static final int TextView01=0x7f080291;

        public static final int TextView02=0x7f080667;

        public static final int TextView03=0x7f080666;

        public static final int TextView04=0x7f080665;

        public static final int TextView05=0x7f080664;

        public static final int TextView06=0x7f080663;

        public static final int TextView07=0x7f08066a;

        public static final int TextView08=0x7f080669;

        public static final int TextView09=0x7f080aca;

        public static final int TextView10=0x7f080c3f;

        public static final int TextView11=0x7f0806ba;

        public static final int TextView12=0x7f080dcb;

        public static final int TextView13=0x7f080dd3;

        public static final int TextView14=0x7f080dd0;

        public static final int TextView15=0x7f080dd6;

        public static final int TextView16=0x7f080dd7;

        public static final int TextView17=0x7f080ddb;

        public static final int TextView18=0x7f080de4;

        public static final int TextView19=0x7f080dde;

        public static final int TextView20=0x7f080de0;

        public static final int TextView21=0x7f080de3;

        public static final int TextView22=0x7f080de7;

        public static final int TextView_01=0x7f08068c;

        public static final int View01=0x7f080377;

        public static final int View02=0x7f0805bd;

        public static final int View03=0x7f0806b8;

        public static final int View04=0x7f0806b9;

        public static final int View05=0x7f0806bc;

        public static final int View06=0x7f0806bf;

        public static final int View07=0x7f080a1e;

        public static final int View08=0x7f080a21;

        public static final int View09=0x7f080a19;

        public static final int View10=0x7f080dcd;

        public static final int View11=0x7f080dcf;

        public static final int View12=0x7f080dd2;

        public static final int View13=0x7f080dd5;

        public static final int View14=0x7f080dd8;

        public static final int View15=0x7f080dda;

        public static final int View16=0x7f080ddd;

        public static final int View17=0x7f080ddf;

        public static final int View18=0x7f080de2;

        public static final int View19=0x7f080de6;

        public static final int View20=0x7f080de8;

        public static final int aa=0x7f080cfd;

        public static final int account_id=0x7f08087f;

        public static final int activity_application_simaple_lv=0x7f080049;

        public static final int activity_banner=0x7f080c07;

        public static final int activity_banner_titile=0x7f080c08;

        public static final int activity_date=0x7f080c05;

        public static final int activity_list=0x7f08003e;

        public static final int activity_list_item=0x7f080c09;

        public static final int activity_list_item2=0x7f080c0a;

        public static final int activity_record_list=0x7f08009a;

        public static final int add_item=0x7f080d1a;

        public static final int affirm_agree_write=0x7f0800c7;

        public static final int affirm_book_g1_time=0x7f0800c3;

        public static final int affirm_book_g2_time=0x7f0800c4;

        public static final int affirm_book_g3_time=0x7f0800c5;

        public static final int affirm_book_month=0x7f0800c2;

        public static final int affirm_btn_left=0x7f0800bc;

        public static final int affirm_btn_right=0x7f0800be;

        public static final int affirm_close=0x7f0800d0;

        public static final int affirm_g1_time=0x7f0800cb;

        public static final int affirm_g2_time=0x7f0800ce;

        public static final int affirm_g3_time=0x7f0800cf;

        public static final int affirm_gridview=0x7f0800c6;

        public static final int affirm_listView=0x7f0800c1;

        public static final int affirm_listview_progressbar=0x7f0800c0;

        public static final int affirm_month=0x7f0800c8;

        public static final int affirm_now_time=0x7f0800bd;

        public static final int affirm_overtime_textview1=0x7f0800d4;

        public static final int affirm_overtime_textview2=0x7f0800d5;

        public static final int affirm_publish=0x7f0800d1;

        public static final int affirm_show_tx=0x7f0800bf;

        public static final int affirm_state=0x7f0800ca;

        public static final int affirm_state_ll=0x7f0800c9;

        public static final int affirm_station=0x7f080267;

        public static final int alertCancel=0x7f080aee;

        public static final int alertContentLine1=0x7f080ae6;

        public static final int alertContentLine2=0x7f080ae7;

        public static final int alertNegative=0x7f080aed;

        public static final int alertOk=0x7f080af0;

        public static final int alertPositive=0x7f080aef;

        public static final int alertTitleLayout=0x7f080a64;

        public static final int alertTitleLine=0x7f080ae3;

        public static final int animSpinner=0x7f080ac0;

        public static final int att_desc=0x7f080202;

        public static final int att_listview_progressbar=0x7f0801ff;

        public static final int attendance_btn_left=0x7f0801f8;

        public static final int attendance_btn_right=0x7f0801fa;

        public static final int attendance_code=0x7f0801fd;

        public static final int attendance_item_list1=0x7f080203;

        public static final int attendance_item_list2=0x7f080204;

        public static final int attendance_now_time=0x7f0801f9;

        public static final int attendance_result=0x7f0801fc;

        public static final int attendance_show_julu=0x7f080201;

        public static final int attendance_time=0x7f0801fe;

        public static final int aty_book_type_detail=0x7f08022a;

        public static final int aty_happy_time_back_title_bar=0x7f0803b1;

        public static final int aty_happy_time_top=0x7f0803b3;

        public static final int aty_happy_time_xinshou=0x7f0803b7;

        public static final int aty_htt_buttom_left_btn=0x7f0803b6;

        public static final int aty_htt_fram_vs=0x7f080432;

        public static final int aty_htt_img_bottom=0x7f080403;

        public static final int aty_htt_img_left=0x7f0803f6;

        public static final int aty_htt_img_right=0x7f0803f7;

        public static final int aty_htt_ji_time_lout=0x7f08041c;

        public static final int aty_htt_lot_left=0x7f0803f8;

        public static final int aty_htt_lot_right=0x7f0803fe;

        public static final int aty_htt_my_prize_btn=0x7f0803b8;

        public static final int aty_htt_rule_btn=0x7f0803b9;

        public static final int aty_htt_text_view=0x7f0803f5;

        public static final int aty_htt_top_left_btn=0x7f0803b4;

        public static final int aty_loading=0x7f08002b;

        public static final int aty_loading_error=0x7f08002a;

        public static final int atymain_network_tv=0x7f0805ae;

        public static final int available_shoes_boxs_lv=0x7f0808e9;

        public static final int back_title_bar=0x7f080a6c;

        public static final int banner=0x7f080a6f;

        public static final int banner_bottom_image=0x7f080a70;

        public static final int banner_image=0x7f080a71;

        public static final int banner_img=0x7f0809e5;

        public static final int banner_indicator_container=0x7f080d52;

        public static final int baron1=0x7f0804dd;

        public static final int baron10=0x7f0804e6;

        public static final int baron11=0x7f0804e7;

        public static final int baron2=0x7f0804de;

        public static final int baron3=0x7f0804df;

        public static final int baron4=0x7f0804e0;

        public static final int baron5=0x7f0804e1;

        public static final int baron6=0x7f0804e2;

        public static final int baron7=0x7f0804e3;

        public static final int baron8=0x7f0804e4;

        public static final int baron9=0x7f0804e5;

        public static final int bell_icon=0x7f080d43;

        public static final int bell_rings_content=0x7f080d44;

        public static final int bgCover=0x7f080d76;

        public static final int bgGallery=0x7f080a8b;

        public static final int bgSelectIcon=0x7f080d77;

        public static final int bookHomeButton=0x7f080abf;

        public static final int bookMarkButton=0x7f080ac6;

        public static final int bookMoreButton=0x7f080ac2;

        public static final int bookSearchButton=0x7f080ac7;

        public static final int bookTocButton=0x7f080ac1;

        public static final int book_add=0x7f0806fc;

        public static final int book_author=0x7f080a80;

        public static final int book_big_or_small=0x7f080a82;

        public static final int book_comment_listView=0x7f0806ed;

        public static final int book_details_gold_coin=0x7f0806f6;

        public static final int book_detals_listView=0x7f08070c;

        public static final int book_fragment1=0x7f0806e0;

        public static final int book_fragment2=0x7f0806e1;

        public static final int book_fragment3=0x7f0806e2;

        public static final int book_magazine_listview=0x7f08070e;

        public static final int book_prasie_detail=0x7f0803da;

        public static final int book_price=0x7f0806f4;

        public static final int book_publish_time=0x7f0806f7;

        public static final int book_self_item_del_iv=0x7f080224;

        public static final int book_self_item_iv=0x7f080223;

        public static final int book_tread=0x7f080a86;

        public static final int book_tread_detail=0x7f080705;

        public static final int book_type_serach=0x7f080226;

        public static final int book_writer=0x7f0806f2;

        public static final int bottom=0x7f080021;

        public static final int bottomMenuLL=0x7f080ac3;

        public static final int box_area=0x7f080076;

        public static final int box_floor=0x7f080b40;

        public static final int box_no=0x7f080075;

        public static final int box_position=0x7f080b3f;

        public static final int box_return_type=0x7f0808ed;

        public static final int brightness_slider=0x7f080a8d;

        public static final int bt_accumulation_fund=0x7f08053c;

        public static final int bt_book_serach=0x7f080c5a;

        public static final int bt_book_type_serach=0x7f080228;

        public static final int bt_cancel=0x7f080ae8;

        public static final int bt_confirm=0x7f080ae9;

        public static final int bt_eq_test_again=0x7f08039f;

        public static final int bt_eq_test_back=0x7f0803a0;

        public static final int bt_function_search=0x7f08038a;

        public static final int bt_get_message=0x7f08078a;

        public static final int bt_iq_test_again=0x7f0803ae;

        public static final int bt_iq_test_back=0x7f0803af;

        public static final int bt_main_reason1=0x7f08052c;

        public static final int bt_main_reason2=0x7f08052d;

        public static final int bt_next_day_leaverecords=0x7f080567;

        public static final int bt_next_month=0x7f080b05;

        public static final int bt_next_year_health=0x7f08043d;
    }
}
