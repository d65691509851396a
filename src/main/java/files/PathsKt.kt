/*
 * Lists a directory's entries matching a glob, closing the stream before returning.
 */
package files

import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path

@Throws(IOException::class)
public fun Path.listGlob(glob: String = "*"): List<Path> {
    return Files.newDirectoryStream(this, glob).use { it.toList() }
}
