/* Stand-in for the unserved SmartMediaPicker library: where media is picked from (PHOTO_PICKER: the device's gallery). */
package me.bzcoder.mediapicker.config;

public enum MediaPickerEnum {
    PHOTO_PICKER
}
