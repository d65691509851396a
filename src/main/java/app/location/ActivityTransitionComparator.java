/*
 * Orders ActivityTransition objects by activity type, ascending, and then by transition type,
 * ascending.
 */
package app.location;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.ActivityTransition;

import java.util.Comparator;

public final class ActivityTransitionComparator implements Comparator {
    public ActivityTransitionComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        ActivityTransition activityTransition = (ActivityTransition) obj;
        ActivityTransition activityTransition2 = (ActivityTransition) obj2;
        // Null elements are rejected with a NullPointerException before any field is read.
        Preconditions.checkNotNull(activityTransition);
        Preconditions.checkNotNull(activityTransition2);
        int activityType = activityTransition.getActivityType();
        int activityType2 = activityTransition2.getActivityType();
        if (activityType == activityType2) {
            int transitionType = activityTransition.getTransitionType();
            int transitionType2 = activityTransition2.getTransitionType();
            if (transitionType == transitionType2) {
                return 0;
            }
            // Example: two transitions with activity type 3 and transition types 0 and 1 compare
            // as -1, so the type 0 entry sorts first. Explicit comparisons avoid the overflow that
            // subtraction could hit at extreme int values.
            return transitionType < transitionType2 ? -1 : 1;
        } else if (activityType < activityType2) {
            return -1;
        } else {
            return 1;
        }
    }
}
