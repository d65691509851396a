/*
 * Adapts FileFilterHelper.accept to the FilenameFilter interface, passing the directory and name
 * through unchanged.
 */
package app.system;

import java.io.File;
import java.io.FilenameFilter;

public final class FileNameFilter implements FilenameFilter {
   @Override
   public final boolean accept(File file, String s) {
      return FileFilterHelper.accept(file, s);
   }
}
