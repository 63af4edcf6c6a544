package com.facebook.drawee.backends.pipeline;

public final class R {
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

    public static final class id {
        public static final int center = com.tf.sdk_base.R.id.center;
        public static final int centerCrop = com.tf.sdk_base.R.id.centerCrop;
        public static final int centerInside = com.tf.sdk_base.R.id.centerInside;
        public static final int fitBottomStart = com.tf.sdk_base.R.id.fitBottomStart;
        public static final int fitCenter = com.tf.sdk_base.R.id.fitCenter;
        public static final int fitEnd = com.tf.sdk_base.R.id.fitEnd;
        public static final int fitStart = com.tf.sdk_base.R.id.fitStart;
        public static final int fitXY = com.tf.sdk_base.R.id.fitXY;
        public static final int focusCrop = com.tf.sdk_base.R.id.focusCrop;
        public static final int none = com.tf.sdk_base.R.id.none;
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
}
