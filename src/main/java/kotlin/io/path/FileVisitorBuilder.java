/*
 * Declares four registration methods, each taking a two-argument callback for one file-tree event:
 * before a directory, after it, a file, and a failed file visit. Each callback gets the Path plus
 * either BasicFileAttributes or the IOException and returns a FileVisitResult.
 */
package kotlin.io.path;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;

import functions.TwoArgFunction;

public interface FileVisitorBuilder {
    void onPostVisitDirectory(TwoArgFunction<? super Path, ? super IOException, ? extends FileVisitResult> function);

    void onPreVisitDirectory(TwoArgFunction<? super Path, ? super BasicFileAttributes, ? extends FileVisitResult> function);

    void onVisitFile(TwoArgFunction<? super Path, ? super BasicFileAttributes, ? extends FileVisitResult> function);

    void onVisitFileFailed(TwoArgFunction<? super Path, ? super IOException, ? extends FileVisitResult> function);
}
