package com.obdafen.mc;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int ic_launcher_background = 2131034217;
        public static final int purple_200 = 2131034748;
        public static final int purple_500 = 2131034749;
        public static final int purple_700 = 2131034750;
        public static final int teal_200 = 2131034763;
        public static final int teal_700 = 2131034764;
        public static final int white = 2131034821;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ic_baseline_arrow_back_24 = 2131165341;
        public static final int ic_baseline_subdirectory_arrow_right_24 = 2131165342;
        public static final int ic_launcher_background = 2131165346;
        public static final int ic_launcher_foreground = 2131165347;
        public static final int linearlayout = 2131165356;
        public static final int mobgame0 = 2131165378;
        public static final int mobgame1 = 2131165379;
        public static final int mobgame2 = 2131165380;
        public static final int mobgame3 = 2131165381;
        public static final int mobgame4 = 2131165382;

        private drawable() {
        }
    }

    public static final class id {
        public static final int buttondialogmineff = 2131230821;
        public static final int df78tcf87dshfsgh654 = 2131230873;
        public static final int dfgh35678 = 2131230874;
        public static final int dfgw3546756 = 2131230875;
        public static final int dfj373836457235326 = 2131230876;
        public static final int dfj3738364572353269 = 2131230877;
        public static final int dfjhf9hsdf = 2131230878;
        public static final int dfk32r8726756858 = 2131230879;
        public static final int dgf35 = 2131230880;
        public static final int dhfgwgf9d = 2131230881;
        public static final int djfu23gf9 = 2131230890;
        public static final int dsf43443 = 2131230900;
        public static final int dsfsdsd = 2131230901;
        public static final int dsg47221211 = 2131230902;
        public static final int er436436 = 2131230914;
        public static final int fdhru72 = 2131230919;
        public static final int fdne9whe = 2131230920;
        public static final int fh658752 = 2131230921;
        public static final int fhw53468266 = 2131230922;
        public static final int fwef = 2131230939;
        public static final int gfgw2g = 2131230940;
        public static final int ht6522 = 2131230955;
        public static final int idCardView = 2131230959;
        public static final int istenbyfindistener = 2131230970;
        public static final int jdh784tycwe = 2131230973;
        public static final int jfds923d = 2131230974;
        public static final int jh11111 = 2131230975;
        public static final int myflavoibuildthree = 2131231049;
        public static final int sdfsdgicvb = 2131231111;
        public static final int sdg3355 = 2131231112;
        public static final int sdofjcksv = 2131231113;
        public static final int sdofwiusdfisdfdfu = 2131231114;
        public static final int sdq43987654 = 2131231115;
        public static final int setonclicklisteneriviviviif = 2131231143;
        public static final int sfdh6u56576 = 2131231144;
        public static final int tvad = 2131231526;
        public static final int vlicjsbdsetonclicklistener = 2131231541;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_mine_details = 2131427356;
        public static final int activity_mine_download = 2131427357;
        public static final int activity_mine_init2 = 2131427358;
        public static final int activity_mine_install = 2131427359;
        public static final int activity_mine_photos = 2131427360;
        public static final int activity_mine_select = 2131427361;
        public static final int activity_mine_start = 2131427362;
        public static final int activity_mine_syn = 2131427363;
        public static final int dialog_mine_download = 2131427380;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131558400;
        public static final int ic_launcher_foreground = 2131558401;
        public static final int ic_launcher_round = 2131558402;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int how_name = 2131689536;
        public static final int how_name_was = 2131689537;
        public static final int how_name_was_of_the_mob_mod = 2131689538;
        public static final int how_name_was_of_the_mob_mod_chil = 2131689539;
        public static final int requirments_of_the_mob_mod = 2131689642;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_Obdafen = 2131755618;

        private style() {
        }
    }

    public static final class xml {
        public static final int data_extraction_file = 2131886080;

        private xml() {
        }
    }
}
