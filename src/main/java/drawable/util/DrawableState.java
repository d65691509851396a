/*
 * Constant state holding two configuration masks that makes new zai drawables from itself; the
 * copy constructor copies both masks from another state, or leaves both at 0 when given null.
 */
package drawable.util;

import android.graphics.drawable.Drawable;

import com.google.android.gms.internal.base.zai;

public final class DrawableState extends Drawable.ConstantState {
   public int changingConfigurations;
   public int childChangingConfigurations;

   public DrawableState(DrawableState other) {
      if (other != null) {
         this.changingConfigurations = other.changingConfigurations;
         this.childChangingConfigurations = other.childChangingConfigurations;
      }

   }

   @Override
   public final Drawable newDrawable() {
      // Every drawable made here receives this same state object, so all of them share it.
      return new zai(this);
   }

   @Override
   public final int getChangingConfigurations() {
      // Only the own mask is reported here; childChangingConfigurations is not added in.
      return this.changingConfigurations;
   }
}
