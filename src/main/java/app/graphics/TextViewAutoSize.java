package app.graphics;

import android.widget.TextView;

public abstract class TextViewAutoSize {
    public static void applyAutoSizeType(TextView textView, int autoSizeType) {
        // setAutoSizeTextTypeWithDefaults exists from API 26 and is absent on older devices.
        textView.setAutoSizeTextTypeWithDefaults(autoSizeType);
    }
}
