package com.facebook.imagepipeline.animated;

public final class R {
	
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

    /**
     * included from sdk_base
     */
    public static final class styleable {
        /**
         * Attribute look-up table for {@link GenericDraweeHierarchy}.
         */
        public static final int[] GenericDraweeHierarchy = 
        	com.tf.sdk_base.R.styleable.GenericDraweeHierarchy;

        /**
         * Use "actualImageScaleType" to set scale type for the actual image.
         */
        public static final int GenericDraweeHierarchy_actualImageScaleType = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_actualImageScaleType;
        /**
         * Use "backgroundImage" to set background below the actual image.
         */
        public static final int GenericDraweeHierarchy_backgroundImage = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_backgroundImage;
        /**
         * Duration of the fade-in transitions in milliseconds.
         */
        public static final int GenericDraweeHierarchy_fadeDuration = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_fadeDuration;
        /**
         * Use "failureImage" to set image for the failure state.
         */
        public static final int GenericDraweeHierarchy_failureImage = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_failureImage;
        /**
         * Use "failureImageScaleType" to set scale type for the failure image.
         */
        public static final int GenericDraweeHierarchy_failureImageScaleType = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_failureImageScaleType;
        /**
         * Use "retryImage" to set image for the retry state.
         */
        public static final int GenericDraweeHierarchy_retryImage = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_retryImage;
        /**
         * Use "retryImageScaleType" to set scale type for the retry image.
         */
        public static final int GenericDraweeHierarchy_retryImageScaleType = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_retryImageScaleType;
        /**
         * Use "overlayImage" to set overlay drawable that is drawn above actual
		 * image. You can use overlays to e.g. add a vignette.
         */
        public static final int GenericDraweeHierarchy_overlayImage = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_overlayImage;
        /**
         * Use "placeholderImage" attribute to set placeholder image.
         */
        public static final int GenericDraweeHierarchy_placeholderImage = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_placeholderImage;
        /**
         * Use "placeholderImageScaleType" attribute to set scale type for the
		 * placeholder image (set in the {@link #GenericDraweeHierarchy_placeholderImage
		 * placeholderImage} attribute).
         */
        public static final int GenericDraweeHierarchy_placeholderImageScaleType = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_placeholderImageScaleType;
        /**
         * Use "roundBottomRight" to round the bottom right corner. Note: use
		 * "roundedCornerRadius" to round all corners of the view.
         */
        public static final int GenericDraweeHierarchy_roundBottomRight = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_roundBottomRight;
        /**
         * Color of the rounding border.
         */
        public static final int GenericDraweeHierarchy_roundingBorderColor = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_roundingBorderColor;
        /**
         * If rounding as a circle, this value controls the width of the
		 * rounded-border. If rounding as a rounded-rectangle, this value
		 * controls the width of the border that is added to each side of the
		 * view.
         */
        public static final int GenericDraweeHierarchy_roundingBorderWidth = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_roundingBorderWidth;
        /**
         * Padding of the rounding border.
         */
        public static final int GenericDraweeHierarchy_roundingBorderPadding = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_roundingBorderPadding;
        /**
         * Use "roundWithOverlayColor" to set this to the background color your
		 * rounded view will be placed upon.
         */
        public static final int GenericDraweeHierarchy_roundWithOverlayColor = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_roundWithOverlayColor;
        /**
         * Radius of the rounded corners.
         */
        public static final int GenericDraweeHierarchy_roundedCornerRadius = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_roundedCornerRadius;
        /**
         * Use "roundAsCircle" to round the view as a circle.
         */
        public static final int GenericDraweeHierarchy_roundAsCircle = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_roundAsCircle;
        /**
         * The aspect ratio (width / height) as a floating point value.
         */
        public static final int GenericDraweeHierarchy_viewAspectRatio = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_viewAspectRatio;
        /**
         * Use "roundBottomEnd" to round the bottom end corner. Note: use
		 * "roundedCornerRadius" to round all corners of the view.
         */
        public static final int GenericDraweeHierarchy_roundBottomEnd = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_roundBottomEnd;
        /**
         * Use "roundBottomLeft" to round the bottom left corner. Note: use
		 * "roundedCornerRadius" to round all corners of the view.
         */
        public static final int GenericDraweeHierarchy_roundBottomLeft = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_roundBottomLeft;
        /**
         * Use "roundBottomStart" to round the bottom start corner. Note: use
		 * "roundedCornerRadius" to round all corners of the view.
         */
        public static final int GenericDraweeHierarchy_roundBottomStart = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_roundBottomStart;
        /**
         * Use "roundTopEnd" to round the top end corner. Note: use
		 * "roundedCornerRadius" to round all corners of the view.
         */
        public static final int GenericDraweeHierarchy_roundTopEnd = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_roundTopEnd;
        /**
         * Use "roundTopLeft" to round the top left corner. Note: use
		 * "roundedCornerRadius" to round all corners of the view.
         */
        public static final int GenericDraweeHierarchy_roundTopLeft = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_roundTopLeft;
        /**
         * Use "roundTopRight" to round the top right corner. Note: use
		 * "roundedCornerRadius" to round all corners of the view.
         */
        public static final int GenericDraweeHierarchy_roundTopRight = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_roundTopRight;
        /**
         * Use "roundTopStart" to round the top start corner. Note: use
		 * "roundedCornerRadius" to round all corners of the view.
         */
        public static final int GenericDraweeHierarchy_roundTopStart = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_roundTopStart;
        /**
         * Use "pressedStateOverlayImage" to set drawable that will be drawn
		 * above the actual image in the pressed state.
         */
        public static final int GenericDraweeHierarchy_pressedStateOverlayImage = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_pressedStateOverlayImage;
        /**
         * Use "progressBarImage" to set progress bar image.
         */
        public static final int GenericDraweeHierarchy_progressBarImage = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_progressBarImage;
        /**
         * Use "progressBarImageScaleType" attribute to set scale type for the
		 * progress bar image.
         */
        public static final int GenericDraweeHierarchy_progressBarImageScaleType = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_progressBarImageScaleType;
        /**
         * Use "progressBarAutoRotateInterval" attribute to set auto-rotation
		 * interval of the progress bar image.
         */
        public static final int GenericDraweeHierarchy_progressBarAutoRotateInterval = com.tf.sdk_base.R.styleable.GenericDraweeHierarchy_progressBarAutoRotateInterval;

        /**
         * Attribute look-up table for {@link SimpleDraweeView}.
         */
        public static final int[] SimpleDraweeView = 
        	com.tf.sdk_base.R.styleable.SimpleDraweeView;

        /**
         * Use "backgroundImage" to set background below the actual image.
         */
        public static final int SimpleDraweeView_backgroundImage = com.tf.sdk_base.R.styleable.SimpleDraweeView_backgroundImage;
        /**
         * Duration of the fade-in transitions in milliseconds.
         */
        public static final int SimpleDraweeView_fadeDuration = com.tf.sdk_base.R.styleable.SimpleDraweeView_fadeDuration;
        /**
         * Use "failureImage" to set image for the failure state.
         */
        public static final int SimpleDraweeView_failureImage = com.tf.sdk_base.R.styleable.SimpleDraweeView_failureImage;
        /**
         * Use "failureImageScaleType" to set scale type for the failure image.
         */
        public static final int SimpleDraweeView_failureImageScaleType = com.tf.sdk_base.R.styleable.SimpleDraweeView_failureImageScaleType;
        /**
         * Use "retryImage" to set image for the retry state.
         */
        public static final int SimpleDraweeView_retryImage = com.tf.sdk_base.R.styleable.SimpleDraweeView_retryImage;
        /**
         * Use "roundTopStart" to round the top start corner. Note: use
		 * "roundedCornerRadius" to round all corners of the view.
         */
        public static final int SimpleDraweeView_roundTopStart = com.tf.sdk_base.R.styleable.SimpleDraweeView_roundTopStart;
        /**
         * If rounding as a circle, this value controls the width of the
		 * rounded-border. If rounding as a rounded-rectangle, this value
		 * controls the width of the border that is added to each side of the
		 * view.
         */
        public static final int SimpleDraweeView_roundingBorderWidth = com.tf.sdk_base.R.styleable.SimpleDraweeView_roundingBorderWidth;
        /**
         * Use "roundBottomLeft" to round the bottom left corner. Note: use
		 * "roundedCornerRadius" to round all corners of the view.
         */
        public static final int SimpleDraweeView_roundBottomLeft = com.tf.sdk_base.R.styleable.SimpleDraweeView_roundBottomLeft;
        /**
         * Use "retryImageScaleType" to set scale type for the retry image.
         */
        public static final int SimpleDraweeView_retryImageScaleType = com.tf.sdk_base.R.styleable.SimpleDraweeView_retryImageScaleType;
        /**
         * Use "overlayImage" to set overlay drawable that is drawn above actual
		 * image. You can use overlays to e.g. add a vignette.
         */
        public static final int SimpleDraweeView_overlayImage = com.tf.sdk_base.R.styleable.SimpleDraweeView_overlayImage;
        /**
         * Use "placeholderImage" attribute to set placeholder image.
         */
        public static final int SimpleDraweeView_placeholderImage = com.tf.sdk_base.R.styleable.SimpleDraweeView_placeholderImage;
        /**
         * Use "placeholderImageScaleType" attribute to set scale type for the
		 * placeholder image (set in the {@link #SimpleDraweeView_placeholderImage
		 * placeholderImage} attribute).
         */
        public static final int SimpleDraweeView_placeholderImageScaleType = com.tf.sdk_base.R.styleable.SimpleDraweeView_placeholderImageScaleType;
        /**
         * Use "actualImageResource" to set actual image resource (has to be a
		 * drawable reference).
         */
        public static final int SimpleDraweeView_actualImageResource = com.tf.sdk_base.R.styleable.SimpleDraweeView_actualImageResource;
        /**
         * Color of the rounding border.
         */
        public static final int SimpleDraweeView_roundingBorderColor = com.tf.sdk_base.R.styleable.SimpleDraweeView_roundingBorderColor;
        /**
         * Actual image URI.
         */
        public static final int SimpleDraweeView_actualImageUri = com.tf.sdk_base.R.styleable.SimpleDraweeView_actualImageUri;
        /**
         * Use "roundTopLeft" to round the top left corner. Note: use
		 * "roundedCornerRadius" to round all corners of the view.
         */
        public static final int SimpleDraweeView_roundTopLeft = com.tf.sdk_base.R.styleable.SimpleDraweeView_roundTopLeft;
        /**
         * Use "roundWithOverlayColor" to set this to the background color your
		 * rounded view will be placed upon.
         */
        public static final int SimpleDraweeView_roundWithOverlayColor = com.tf.sdk_base.R.styleable.SimpleDraweeView_roundWithOverlayColor;
        /**
         * Radius of the rounded corners.
         */
        public static final int SimpleDraweeView_roundedCornerRadius = com.tf.sdk_base.R.styleable.SimpleDraweeView_roundedCornerRadius;
        /**
         * Use "roundTopRight" to round the top right corner. Note: use
		 * "roundedCornerRadius" to round all corners of the view.
         */
        public static final int SimpleDraweeView_roundTopRight = com.tf.sdk_base.R.styleable.SimpleDraweeView_roundTopRight;
        /**
         * The aspect ratio (width / height) as a floating point value.
         */
        public static final int SimpleDraweeView_viewAspectRatio = com.tf.sdk_base.R.styleable.SimpleDraweeView_viewAspectRatio;
        /**
         * Use "pressedStateOverlayImage" to set drawable that will be drawn
		 * above the actual image in the pressed state.
         */
        public static final int SimpleDraweeView_pressedStateOverlayImage = com.tf.sdk_base.R.styleable.SimpleDraweeView_pressedStateOverlayImage;
        /**
         * Use "progressBarImage" to set progress bar image.
         */
        public static final int SimpleDraweeView_progressBarImage = com.tf.sdk_base.R.styleable.SimpleDraweeView_progressBarImage;
        /**
         * Use "progressBarImageScaleType" attribute to set scale type for the
		 * progress bar image.
         */
        public static final int SimpleDraweeView_progressBarImageScaleType = com.tf.sdk_base.R.styleable.SimpleDraweeView_progressBarImageScaleType;
        /**
         * Use "progressBarAutoRotateInterval" attribute to set auto-rotation
		 * interval of the progress bar image.
         */
        public static final int SimpleDraweeView_progressBarAutoRotateInterval = com.tf.sdk_base.R.styleable.SimpleDraweeView_progressBarAutoRotateInterval;
        /**
         * Use "roundAsCircle" to round the view as a circle.
         */
        public static final int SimpleDraweeView_roundAsCircle = com.tf.sdk_base.R.styleable.SimpleDraweeView_roundAsCircle;
        /**
         * If rounding as a circle, the padding value controls the padding
		 * inside the rounded-border. If rounding as a rounded-rectangle, the
		 * padding value controls the size of the border itself.
         */
        public static final int SimpleDraweeView_roundingBorderPadding = com.tf.sdk_base.R.styleable.SimpleDraweeView_roundingBorderPadding;
        /**
         * Use "roundBottomEnd" to round the bottom end corner. Note: use
		 * "roundedCornerRadius" to round all corners of the view.
         */
        public static final int SimpleDraweeView_roundBottomEnd = com.tf.sdk_base.R.styleable.SimpleDraweeView_roundBottomEnd;
        /**
         * Use "roundBottomRight" to round the bottom right corner. Note: use
		 * "roundedCornerRadius" to round all corners of the view.
         */
        public static final int SimpleDraweeView_roundBottomRight = com.tf.sdk_base.R.styleable.SimpleDraweeView_roundBottomRight;
        /**
         * Use "roundBottomStart" to round the bottom start corner. Note: use
		 * "roundedCornerRadius" to round all corners of the view.
         */
        public static final int SimpleDraweeView_roundBottomStart = com.tf.sdk_base.R.styleable.SimpleDraweeView_roundBottomStart;
        /**
         * Use "roundTopEnd" to round the top end corner. Note: use
		 * "roundedCornerRadius" to round all corners of the view.
         */
        public static final int SimpleDraweeView_roundTopEnd = com.tf.sdk_base.R.styleable.SimpleDraweeView_roundTopEnd;
    }
}
