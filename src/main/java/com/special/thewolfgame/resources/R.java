package com.special.thewolfgame.resources;

public final class R {

    private R() {}

    public static final class layout {
        public static final int activity_input = 0x7f0b001c;

        private layout() {}
    }
    public static final class id{
        public final static int button1 = 0x7f0800da;
        public final static int editText1 = 0x7f080102;
        //刘海屏全面屏填充View
        public final static int notch_statusbarutil_translucent_view =  0x7f08013d;
        public final static int custom_notch_view =  0x7f0800fb;
        public final static int root_rela =  0x7f08015a;

        private id() {}
    }

   
    public static final class string {
 
    	public static final int app_name = 0x7f0f0056;

    	private string() {}
    }

    public static final class xml {     
    	public static final int slg_file_paths = 0x7f120006 ;
    	public static final int  network_security_config = 0x7f120003;

    	private xml() {}
    }

    public static final class style {

        public static final int AppBaseTheme = 0x7f100006;
   
        public static final int AppTheme = 0x7f100008;

        private style() {}
    }
}
