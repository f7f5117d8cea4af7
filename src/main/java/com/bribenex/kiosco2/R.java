package com.bribenex.kiosco2;

public final class R {
    public static final class anim {
        public static final int click=0x7f040000;
    }
    public static final class array {
        public static final int news_id=0x7f080000;
        public static final int news_value=0x7f080001;
    }
    public static final class attr {
        public static final int startIndex=0x7f010000;
    }
    public static final class color {
        public static final int black=0x7f060000;
        public static final int gris_claro=0x7f060002;
        public static final int headercolor=0x7f060004;
        public static final int titlecolor=0x7f060003;
        public static final int white=0x7f060001;
    }
    public static final class drawable {
        public static final int arrow_left=0x7f020000;
        public static final int arrow_right=0x7f020001;
        public static final int background_shelf=0x7f020002;
        public static final int bg_list=0x7f020003;
        public static final int bg_list_=0x7f020004;
        public static final int bg_splash=0x7f020005;
        public static final int bg_splash_land=0x7f020006;
        public static final int fix1=0x7f020007;
        public static final int fix2=0x7f020008;
        public static final int fix3=0x7f020009;
        public static final int fix4=0x7f02000a;
        public static final int fix5=0x7f02000b;
        public static final int fix6=0x7f02000c;
        public static final int fix_sec=0x7f02000d;
        public static final int ic_menu_frontdoor=0x7f02000e;
        public static final int ic_menu_gallery=0x7f02000f;
        public static final int ic_menu_info_details=0x7f020010;
        public static final int ic_menu_papeldigital=0x7f020011;
        public static final int ic_menu_preferences=0x7f020012;
        public static final int ic_menu_refresh=0x7f020013;
        public static final int ic_menu_send=0x7f020014;
        public static final int icon=0x7f020015;
        public static final int linea=0x7f020016;
        public static final int logo=0x7f020017;
        public static final int logo_land=0x7f020018;
        public static final int logo_splash=0x7f020019;
        public static final int bribenex=0x7f02001a;
        public static final int shelf=0x7f02001b;
        public static final int shelf_panel=0x7f02001c;
        public static final int stub=0x7f02001d;
        public static final int zoomspin=0x7f02001e;
    }
    public static final class id {
        public static final int TheSplashLayout=0x7f0b0008;
        public static final int imageView1=0x7f0b0009;
        public static final int layoutswitcher=0x7f0b0005;
        public static final int menu_home=0x7f0b000a;
        public static final int menu_information=0x7f0b000b;
        public static final int papeldigital_select_title=0x7f0b0006;
        public static final int pics_view=0x7f0b0004;
        public static final int scrollview01=0x7f0b0001;
        public static final int tablelayout01=0x7f0b0002;
        public static final int widget34=0x7f0b0000;
        public static final int zoom_image1=0x7f0b0003;
        public static final int zoomview=0x7f0b0007;
    }
    public static final class layout {
        public static final int information=0x7f030000;
        public static final int papeldigital=0x7f030001;
        public static final int papeldigital_pics=0x7f030002;
        public static final int papeldigital_pics_=0x7f030003;
        public static final int papeldigital_zoompic=0x7f030004;
        public static final int splash=0x7f030005;
    }
    public static final class menu {
        public static final int options_menu=0x7f0a0000;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int cancel=0x7f070004;
        public static final int developer=0x7f070010;
        public static final int developeremail=0x7f070012;
        public static final int dialog_description=0x7f070007;
        public static final int dialog_title=0x7f070005;
        public static final int dialog_title_pag=0x7f070006;
        public static final int disclaimer1=0x7f070013;
        public static final int disclaimer2=0x7f070014;
        public static final int emailventas=0x7f07001e;
        public static final int follows=0x7f070011;
        public static final int information=0x7f07000e;
        public static final int menu_home=0x7f070015;
        public static final int menu_information=0x7f070016;
        public static final int menu_reset=0x7f07000f;
        public static final int news10=0x7f07001a;
        public static final int news20=0x7f07001b;
        public static final int news30=0x7f07001c;
        public static final int no_data_dialog_title=0x7f070008;
        public static final int no_network_dialog_title=0x7f070009;
        public static final int papeldigital=0x7f07000b;
        public static final int pdigital_help=0x7f07000a;
        public static final int preference=0x7f07000c;
        public static final int preference_attributes=0x7f070017;
        public static final int preference_description=0x7f070003;
        public static final int preference_title=0x7f070002;
        public static final int refresh=0x7f07000d;
        public static final int sales=0x7f07001d;
        public static final int version=0x7f070001;
        public static final int vibrator_preference=0x7f070018;
        public static final int vibrator_summary_preference=0x7f070019;
    }
    public static final class style {
        public static final int MyTheme=0x7f090000;
    }
    public static final class styleable {
        /** Attributes that can be used with a SlideShow.
           @see #SlideShow_startIndex
         */
        public static final int[] SlideShow = {
            0x7f010000
        };
        /**
          <p>This symbol is the offset where the {@link com.bribenex.kiosco2.R.attr#startIndex}
          attribute's value can be found in the {@link #SlideShow} array.
        */
        public static final int SlideShow_startIndex = 0;
    }
    public static final class xml {
        public static final int preference=0x7f050000;
    }
}
