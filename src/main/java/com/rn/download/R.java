package com.rn.download;

public final class R {
    public static final class anim {
        public static final int catalyst_fade_in = com.tf.sdk_base.R.anim.catalyst_fade_in;
        public static final int catalyst_fade_out = com.tf.sdk_base.R.anim.catalyst_fade_out;
        public static final int catalyst_push_up_in = com.tf.sdk_base.R.anim.catalyst_push_up_in;
        public static final int catalyst_push_up_out = com.tf.sdk_base.R.anim.catalyst_push_up_out;
        public static final int catalyst_slide_down = com.tf.sdk_base.R.anim.catalyst_slide_down;
        public static final int catalyst_slide_up = com.tf.sdk_base.R.anim.catalyst_slide_up;
    }

    public static final class attr {
        public static final int actualImageResource = com.tf.sdk_base.R.attr.actualImageResource;
        public static final int actualImageScaleType = com.tf.sdk_base.R.attr.actualImageScaleType;
        public static final int actualImageUri = com.tf.sdk_base.R.attr.actualImageUri;
        public static final int backgroundImage = com.tf.sdk_base.R.attr.backgroundImage;
        public static final int fadeDuration = com.tf.sdk_base.R.attr.fadeDuration;
        public static final int failureImage = com.tf.sdk_base.R.attr.failureImage;
        public static final int failureImageScaleType = com.tf.sdk_base.R.attr.failureImageScaleType;
        public static final int overlayImage = com.tf.sdk_base.R.attr.overlayImage;
        public static final int placeholderImage = com.tf.sdk_base.R.attr.placeholderImage;
        public static final int placeholderImageScaleType = com.tf.sdk_base.R.attr.placeholderImageScaleType;
        public static final int pressedStateOverlayImage = com.tf.sdk_base.R.attr.pressedStateOverlayImage;
        public static final int progressBarAutoRotateInterval = com.tf.sdk_base.R.attr.progressBarAutoRotateInterval;
        public static final int progressBarImage = com.tf.sdk_base.R.attr.progressBarImage;
        public static final int progressBarImageScaleType = com.tf.sdk_base.R.attr.progressBarImageScaleType;
        public static final int retryImage = com.tf.sdk_base.R.attr.retryImage;
        public static final int retryImageScaleType = com.tf.sdk_base.R.attr.retryImageScaleType;
        public static final int roundAsCircle = com.tf.sdk_base.R.attr.roundAsCircle;
        public static final int roundBottomEnd = com.tf.sdk_base.R.attr.roundBottomEnd;
        public static final int roundBottomLeft = com.tf.sdk_base.R.attr.roundBottomLeft;
        public static final int roundBottomRight = com.tf.sdk_base.R.attr.roundBottomRight;
        public static final int roundBottomStart = com.tf.sdk_base.R.attr.roundBottomStart;
        public static final int roundTopEnd = com.tf.sdk_base.R.attr.roundTopEnd;
        public static final int roundTopLeft = com.tf.sdk_base.R.attr.roundTopLeft;
        public static final int roundTopRight = com.tf.sdk_base.R.attr.roundTopRight;
        public static final int roundTopStart = com.tf.sdk_base.R.attr.roundTopStart;
        public static final int roundWithOverlayColor = com.tf.sdk_base.R.attr.roundWithOverlayColor;
        public static final int roundedCornerRadius = com.tf.sdk_base.R.attr.roundedCornerRadius;
        public static final int roundingBorderColor = com.tf.sdk_base.R.attr.roundingBorderColor;
        public static final int roundingBorderPadding = com.tf.sdk_base.R.attr.roundingBorderPadding;
        public static final int roundingBorderWidth = com.tf.sdk_base.R.attr.roundingBorderWidth;
        public static final int viewAspectRatio = com.tf.sdk_base.R.attr.viewAspectRatio;
    }

    public static final class color {
        public static final int catalyst_redbox_background = com.tf.sdk_base.R.color.catalyst_redbox_background;
    }

    public static final class drawable {
        public static final int redbox_top_border_background = com.tf.sdk_base.R.drawable.redbox_top_border_background;
    }

    public static final class id {
        public static final int accessibility_actions = com.tf.sdk_base.R.id.accessibility_actions;
        public static final int accessibility_hint = com.tf.sdk_base.R.id.accessibility_hint;
        public static final int accessibility_label = com.tf.sdk_base.R.id.accessibility_label;
        public static final int accessibility_role = com.tf.sdk_base.R.id.accessibility_role;
        public static final int accessibility_state = com.tf.sdk_base.R.id.accessibility_state;
        public static final int accessibility_states = com.tf.sdk_base.R.id.accessibility_states;
        public static final int catalyst_redbox_title = com.tf.sdk_base.R.id.catalyst_redbox_title;
        public static final int center = com.tf.sdk_base.R.id.center;
        public static final int centerCrop = com.tf.sdk_base.R.id.centerCrop;
        public static final int centerInside = com.tf.sdk_base.R.id.centerInside;
        public static final int fitBottomStart = com.tf.sdk_base.R.id.fitBottomStart;
        public static final int fitCenter = com.tf.sdk_base.R.id.fitCenter;
        public static final int fitEnd = com.tf.sdk_base.R.id.fitEnd;
        public static final int fitStart = com.tf.sdk_base.R.id.fitStart;
        public static final int fitXY = com.tf.sdk_base.R.id.fitXY;
        public static final int focusCrop = com.tf.sdk_base.R.id.focusCrop;
        public static final int fps_text = com.tf.sdk_base.R.id.fps_text;
        public static final int none = com.tf.sdk_base.R.id.none;
        public static final int react_test_id = com.tf.sdk_base.R.id.react_test_id;
        public static final int rn_frame_file = com.tf.sdk_base.R.id.rn_frame_file;
        public static final int rn_frame_method = com.tf.sdk_base.R.id.rn_frame_method;
        public static final int rn_redbox_dismiss_button = com.tf.sdk_base.R.id.rn_redbox_dismiss_button;
        public static final int rn_redbox_line_separator = com.tf.sdk_base.R.id.rn_redbox_line_separator;
        public static final int rn_redbox_loading_indicator = com.tf.sdk_base.R.id.rn_redbox_loading_indicator;
        public static final int rn_redbox_reload_button = com.tf.sdk_base.R.id.rn_redbox_reload_button;
        public static final int rn_redbox_report_button = com.tf.sdk_base.R.id.rn_redbox_report_button;
        public static final int rn_redbox_report_label = com.tf.sdk_base.R.id.rn_redbox_report_label;
        public static final int rn_redbox_stack = com.tf.sdk_base.R.id.rn_redbox_stack;
        public static final int view_tag_instance_handle = com.tf.sdk_base.R.id.view_tag_instance_handle;
        public static final int view_tag_native_id = com.tf.sdk_base.R.id.view_tag_native_id;
    }

    public static final class string {
        public static final int alert_description = com.tf.sdk_base.R.string.alert_description;
        public static final int catalyst_change_bundle_location = com.tf.sdk_base.R.string.catalyst_change_bundle_location;
        public static final int catalyst_copy_button = com.tf.sdk_base.R.string.catalyst_copy_button;
        public static final int catalyst_debug = com.tf.sdk_base.R.string.catalyst_debug;
        public static final int catalyst_debug_chrome = com.tf.sdk_base.R.string.catalyst_debug_chrome;
        public static final int catalyst_debug_chrome_stop = com.tf.sdk_base.R.string.catalyst_debug_chrome_stop;
        public static final int catalyst_debug_connecting = com.tf.sdk_base.R.string.catalyst_debug_connecting;
        public static final int catalyst_debug_error = com.tf.sdk_base.R.string.catalyst_debug_error;
        public static final int catalyst_debug_nuclide = com.tf.sdk_base.R.string.catalyst_debug_nuclide;
        public static final int catalyst_debug_nuclide_error = com.tf.sdk_base.R.string.catalyst_debug_nuclide_error;
        public static final int catalyst_debug_stop = com.tf.sdk_base.R.string.catalyst_debug_stop;
        public static final int catalyst_dismiss_button = com.tf.sdk_base.R.string.catalyst_dismiss_button;
        public static final int catalyst_heap_capture = com.tf.sdk_base.R.string.catalyst_heap_capture;
        public static final int catalyst_hot_reloading = com.tf.sdk_base.R.string.catalyst_hot_reloading;
        public static final int catalyst_hot_reloading_auto_disable = com.tf.sdk_base.R.string.catalyst_hot_reloading_auto_disable;
        public static final int catalyst_hot_reloading_auto_enable = com.tf.sdk_base.R.string.catalyst_hot_reloading_auto_enable;
        public static final int catalyst_hot_reloading_stop = com.tf.sdk_base.R.string.catalyst_hot_reloading_stop;
        public static final int catalyst_inspector = com.tf.sdk_base.R.string.catalyst_inspector;
        public static final int catalyst_loading_from_url = com.tf.sdk_base.R.string.catalyst_loading_from_url;
        public static final int catalyst_perf_monitor = com.tf.sdk_base.R.string.catalyst_perf_monitor;
        public static final int catalyst_perf_monitor_stop = com.tf.sdk_base.R.string.catalyst_perf_monitor_stop;
        public static final int catalyst_reload = com.tf.sdk_base.R.string.catalyst_reload;
        public static final int catalyst_reload_button = com.tf.sdk_base.R.string.catalyst_reload_button;
        public static final int catalyst_reload_error = com.tf.sdk_base.R.string.catalyst_reload_error;
        public static final int catalyst_report_button = com.tf.sdk_base.R.string.catalyst_report_button;
        public static final int catalyst_sample_profiler_disable = com.tf.sdk_base.R.string.catalyst_sample_profiler_disable;
        public static final int catalyst_sample_profiler_enable = com.tf.sdk_base.R.string.catalyst_sample_profiler_enable;
        public static final int catalyst_settings = com.tf.sdk_base.R.string.catalyst_settings;
        public static final int catalyst_settings_title = com.tf.sdk_base.R.string.catalyst_settings_title;
        public static final int combobox_description = com.tf.sdk_base.R.string.combobox_description;
        public static final int header_description = com.tf.sdk_base.R.string.header_description;
        public static final int image_description = com.tf.sdk_base.R.string.image_description;
        public static final int imagebutton_description = com.tf.sdk_base.R.string.imagebutton_description;
        public static final int link_description = com.tf.sdk_base.R.string.link_description;
        public static final int menu_description = com.tf.sdk_base.R.string.menu_description;
        public static final int menubar_description = com.tf.sdk_base.R.string.menubar_description;
        public static final int menuitem_description = com.tf.sdk_base.R.string.menuitem_description;
        public static final int progressbar_description = com.tf.sdk_base.R.string.progressbar_description;
        public static final int radiogroup_description = com.tf.sdk_base.R.string.radiogroup_description;
        public static final int rn_tab_description = com.tf.sdk_base.R.string.rn_tab_description;
        public static final int scrollbar_description = com.tf.sdk_base.R.string.scrollbar_description;
        public static final int search_description = com.tf.sdk_base.R.string.search_description;
        public static final int spinbutton_description = com.tf.sdk_base.R.string.spinbutton_description;
        public static final int state_busy_description = com.tf.sdk_base.R.string.state_busy_description;
        public static final int state_collapsed_description = com.tf.sdk_base.R.string.state_collapsed_description;
        public static final int state_expanded_description = com.tf.sdk_base.R.string.state_expanded_description;
        public static final int state_mixed_description = com.tf.sdk_base.R.string.state_mixed_description;
        public static final int state_off_description = com.tf.sdk_base.R.string.state_off_description;
        public static final int state_on_description = com.tf.sdk_base.R.string.state_on_description;
        public static final int summary_description = com.tf.sdk_base.R.string.summary_description;
        public static final int tablist_description = com.tf.sdk_base.R.string.tablist_description;
        public static final int timer_description = com.tf.sdk_base.R.string.timer_description;
        public static final int toolbar_description = com.tf.sdk_base.R.string.toolbar_description;
    }

    public static final class style {
        public static final int Animation_Catalyst_RedBox = com.tf.sdk_base.R.style.Animation_Catalyst_RedBox;
        public static final int CalendarDatePickerDialog = com.tf.sdk_base.R.style.CalendarDatePickerDialog;
        public static final int CalendarDatePickerStyle = com.tf.sdk_base.R.style.CalendarDatePickerStyle;
        public static final int ClockTimePickerDialog = com.tf.sdk_base.R.style.ClockTimePickerDialog;
        public static final int ClockTimePickerStyle = com.tf.sdk_base.R.style.ClockTimePickerStyle;
        public static final int DialogAnimationFade = com.tf.sdk_base.R.style.DialogAnimationFade;
        public static final int DialogAnimationSlide = com.tf.sdk_base.R.style.DialogAnimationSlide;
        public static final int SpinnerDatePickerDialog = com.tf.sdk_base.R.style.SpinnerDatePickerDialog;
        public static final int SpinnerDatePickerStyle = com.tf.sdk_base.R.style.SpinnerDatePickerStyle;
        public static final int SpinnerTimePickerDialog = com.tf.sdk_base.R.style.SpinnerTimePickerDialog;
        public static final int SpinnerTimePickerStyle = com.tf.sdk_base.R.style.SpinnerTimePickerStyle;
        public static final int Theme = com.tf.sdk_base.R.style.Theme;
        public static final int Theme_Catalyst = com.tf.sdk_base.R.style.Theme_Catalyst;
        public static final int Theme_Catalyst_RedBox = com.tf.sdk_base.R.style.Theme_Catalyst_RedBox;
        public static final int Theme_FullScreenDialog = com.tf.sdk_base.R.style.Theme_FullScreenDialog;
        public static final int Theme_FullScreenDialogAnimatedFade = com.tf.sdk_base.R.style.Theme_FullScreenDialogAnimatedFade;
        public static final int Theme_FullScreenDialogAnimatedSlide = com.tf.sdk_base.R.style.Theme_FullScreenDialogAnimatedSlide;
        public static final int Theme_ReactNative_AppCompat_Light = com.tf.sdk_base.R.style.Theme_ReactNative_AppCompat_Light;
        public static final int Theme_ReactNative_AppCompat_Light_NoActionBar_FullScreen = com.tf.sdk_base.R.style.Theme_ReactNative_AppCompat_Light_NoActionBar_FullScreen;
        public static final int redboxButton = com.tf.sdk_base.R.style.redboxButton;
    }

    public static final class styleable {
        public static final int[] GenericDraweeHierarchy = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy;
        public static final int GenericDraweeHierarchy_actualImageScaleType = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_actualImageScaleType;
        public static final int GenericDraweeHierarchy_backgroundImage = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_backgroundImage;
        public static final int GenericDraweeHierarchy_fadeDuration = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_fadeDuration;
        public static final int GenericDraweeHierarchy_failureImage = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_failureImage;
        public static final int GenericDraweeHierarchy_failureImageScaleType = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_failureImageScaleType;
        public static final int GenericDraweeHierarchy_overlayImage = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_overlayImage;
        public static final int GenericDraweeHierarchy_placeholderImage = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_placeholderImage;
        public static final int GenericDraweeHierarchy_placeholderImageScaleType = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_placeholderImageScaleType;
        public static final int GenericDraweeHierarchy_pressedStateOverlayImage = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_pressedStateOverlayImage;
        public static final int GenericDraweeHierarchy_progressBarAutoRotateInterval = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_progressBarAutoRotateInterval;
        public static final int GenericDraweeHierarchy_progressBarImage = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_progressBarImage;
        public static final int GenericDraweeHierarchy_progressBarImageScaleType = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_progressBarImageScaleType;
        public static final int GenericDraweeHierarchy_retryImage = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_retryImage;
        public static final int GenericDraweeHierarchy_retryImageScaleType = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_retryImageScaleType;
        public static final int GenericDraweeHierarchy_roundAsCircle = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_roundAsCircle;
        public static final int GenericDraweeHierarchy_roundBottomEnd = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_roundBottomEnd;
        public static final int GenericDraweeHierarchy_roundBottomLeft = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_roundBottomLeft;
        public static final int GenericDraweeHierarchy_roundBottomRight = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_roundBottomRight;
        public static final int GenericDraweeHierarchy_roundBottomStart = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_roundBottomStart;
        public static final int GenericDraweeHierarchy_roundTopEnd = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_roundTopEnd;
        public static final int GenericDraweeHierarchy_roundTopLeft = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_roundTopLeft;
        public static final int GenericDraweeHierarchy_roundTopRight = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_roundTopRight;
        public static final int GenericDraweeHierarchy_roundTopStart = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_roundTopStart;
        public static final int GenericDraweeHierarchy_roundWithOverlayColor = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_roundWithOverlayColor;
        public static final int GenericDraweeHierarchy_roundedCornerRadius = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_roundedCornerRadius;
        public static final int GenericDraweeHierarchy_roundingBorderColor = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_roundingBorderColor;
        public static final int GenericDraweeHierarchy_roundingBorderPadding = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_roundingBorderPadding;
        public static final int GenericDraweeHierarchy_roundingBorderWidth = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_roundingBorderWidth;
        public static final int GenericDraweeHierarchy_viewAspectRatio = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_viewAspectRatio;
        public static final int[] SimpleDraweeView = com.tf.sdk_base.R.styleable.SimpleDraweeView;
        public static final int SimpleDraweeView_actualImageResource = com.tf.sdk_base.R.styleable.SimpleDraweeView_actualImageResource;
        public static final int SimpleDraweeView_actualImageUri = com.tf.sdk_base.R.styleable.SimpleDraweeView_actualImageUri;
        public static final int SimpleDraweeView_backgroundImage = com.tf.sdk_base.R.styleable.SimpleDraweeView_backgroundImage;
        public static final int SimpleDraweeView_fadeDuration = com.tf.sdk_base.R.styleable.SimpleDraweeView_fadeDuration;
        public static final int SimpleDraweeView_failureImage = com.tf.sdk_base.R.styleable.SimpleDraweeView_failureImage;
        public static final int SimpleDraweeView_failureImageScaleType = com.tf.sdk_base.R.styleable.SimpleDraweeView_failureImageScaleType;
        public static final int SimpleDraweeView_overlayImage = com.tf.sdk_base.R.styleable.SimpleDraweeView_overlayImage;
        public static final int SimpleDraweeView_placeholderImage = com.tf.sdk_base.R.styleable.SimpleDraweeView_placeholderImage;
        public static final int SimpleDraweeView_placeholderImageScaleType = com.tf.sdk_base.R.styleable.SimpleDraweeView_placeholderImageScaleType;
        public static final int SimpleDraweeView_pressedStateOverlayImage = com.tf.sdk_base.R.styleable.SimpleDraweeView_pressedStateOverlayImage;
        public static final int SimpleDraweeView_progressBarAutoRotateInterval = com.tf.sdk_base.R.styleable.SimpleDraweeView_progressBarAutoRotateInterval;
        public static final int SimpleDraweeView_progressBarImage = com.tf.sdk_base.R.styleable.SimpleDraweeView_progressBarImage;
        public static final int SimpleDraweeView_progressBarImageScaleType = com.tf.sdk_base.R.styleable.SimpleDraweeView_progressBarImageScaleType;
        public static final int SimpleDraweeView_retryImage = com.tf.sdk_base.R.styleable.SimpleDraweeView_retryImage;
        public static final int SimpleDraweeView_retryImageScaleType = com.tf.sdk_base.R.styleable.SimpleDraweeView_retryImageScaleType;
        public static final int SimpleDraweeView_roundAsCircle = com.tf.sdk_base.R.styleable.SimpleDraweeView_roundAsCircle;
        public static final int SimpleDraweeView_roundBottomEnd = com.tf.sdk_base.R.styleable.SimpleDraweeView_roundBottomEnd;
        public static final int SimpleDraweeView_roundBottomLeft = com.tf.sdk_base.R.styleable.SimpleDraweeView_roundBottomLeft;
        public static final int SimpleDraweeView_roundBottomRight = com.tf.sdk_base.R.styleable.SimpleDraweeView_roundBottomRight;
        public static final int SimpleDraweeView_roundBottomStart = com.tf.sdk_base.R.styleable.SimpleDraweeView_roundBottomStart;
        public static final int SimpleDraweeView_roundTopEnd = com.tf.sdk_base.R.styleable.SimpleDraweeView_roundTopEnd;
        public static final int SimpleDraweeView_roundTopLeft = com.tf.sdk_base.R.styleable.SimpleDraweeView_roundTopLeft;
        public static final int SimpleDraweeView_roundTopRight = com.tf.sdk_base.R.styleable.SimpleDraweeView_roundTopRight;
        public static final int SimpleDraweeView_roundTopStart = com.tf.sdk_base.R.styleable.SimpleDraweeView_roundTopStart;
        public static final int SimpleDraweeView_roundWithOverlayColor = com.tf.sdk_base.R.styleable.SimpleDraweeView_roundWithOverlayColor;
        public static final int SimpleDraweeView_roundedCornerRadius = com.tf.sdk_base.R.styleable.SimpleDraweeView_roundedCornerRadius;
        public static final int SimpleDraweeView_roundingBorderColor = com.tf.sdk_base.R.styleable.SimpleDraweeView_roundingBorderColor;
        public static final int SimpleDraweeView_roundingBorderPadding = com.tf.sdk_base.R.styleable.SimpleDraweeView_roundingBorderPadding;
        public static final int SimpleDraweeView_roundingBorderWidth = com.tf.sdk_base.R.styleable.SimpleDraweeView_roundingBorderWidth;
        public static final int SimpleDraweeView_viewAspectRatio = com.tf.sdk_base.R.styleable.SimpleDraweeView_viewAspectRatio;
    }

    public static final class xml {
        public static final int rn_dev_preferences = com.tf.sdk_base.R.xml.rn_dev_preferences;
    }

    public static final class layout {
        public static final int dev_loading_view = com.tf.sdk_base.R.layout.dev_loading_view;
        public static final int fps_view = com.tf.sdk_base.R.layout.fps_view;
        public static final int redbox_view = com.tf.sdk_base.R.layout.redbox_view;
        public static final int redbox_item_frame = com.tf.sdk_base.R.layout.redbox_item_frame;
        public static final int redbox_item_title = com.tf.sdk_base.R.layout.redbox_item_title;
    }

    public static final class integer {
        public static final int react_native_dev_server_port = com.tf.sdk_base.R.integer.react_native_dev_server_port;
        public static final int react_native_inspector_proxy_port = com.tf.sdk_base.R.integer.react_native_inspector_proxy_port;
    }
}
