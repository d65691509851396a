/*
 * Orders DetectedActivity objects by confidence, highest first, and breaks ties by activity type,
 * ascending.
 */
package app.location;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.DetectedActivity;

import java.util.Comparator;

public final class DetectedActivityComparator implements Comparator {
    public DetectedActivityComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        DetectedActivity detectedActivity = (DetectedActivity) obj;
        DetectedActivity detectedActivity2 = (DetectedActivity) obj2;
        Preconditions.checkNotNull(detectedActivity);
        Preconditions.checkNotNull(detectedActivity2);
        // The operands are swapped to sort in descending order: for confidences 80 and 60, 60 is
        // compared to 80, giving a negative value, so the 80 entry comes first.
        int byConfidence = Integer.valueOf(detectedActivity2.getConfidence()).compareTo(Integer.valueOf(detectedActivity.getConfidence()));
        if (byConfidence == 0) {
            // Equal confidences fall back to comparing types in natural order.
            return Integer.valueOf(detectedActivity.getType()).compareTo(Integer.valueOf(detectedActivity2.getType()));
        }
        return byConfidence;
    }
}
