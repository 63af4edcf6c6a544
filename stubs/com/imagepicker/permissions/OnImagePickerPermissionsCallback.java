/* Stand-in for react-native-image-picker's permission callback (React Native can't load on this JVM). */
package com.imagepicker.permissions;

import com.facebook.react.modules.core.PermissionListener;

public interface OnImagePickerPermissionsCallback {
    void setPermissionListener(PermissionListener listener);
}
