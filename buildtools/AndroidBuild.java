/*
 * Turns the project directory into the generated inputs that the JVM compilers and the Robolectric
 * tests need, with main running every step in a fixed order. It first rebuilds the symlinked
 * source tree. It then walks the sorted AAR lists, feeding each unpacked res directory and library
 * package name into one aapt command, and last writes binding classes from the app's own layouts.
 * The helpers list, extract and deleteTree do most of the file work: an unpacked AAR directory is
 * wiped before each extract, while classes pour into shared output trees where a later jar
 * replaces an earlier entry of the same name. The binding classes import the R class that aapt
 * writes into the same generated directory.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The build's Android steps, run by exec-maven-plugin in generate-sources (there is no Android
 * Gradle plugin here):
 * 1. mirrors src/main/java less pom.xml's compiler excludes into target/main-sources, the source root;
 * 2. unpacks each AAR that maven-dependency-plugin copied: its classes into target/classes (where
 *    kotlinc, javac and surefire see them) and its res/ for aapt; the AARs that only the tests
 *    use (androidx.test) give their classes to target/test-classes;
 * 3. runs aapt, which writes R for the app and for each library package, and the resources.ap_
 *    that Robolectric loads;
 * 4. writes a view binding class for each layout, as Android's view binding does.
 * Usage: java AndroidBuild.java BASEDIR TARGETDIR FRAMEWORK_RES_APK
 */
public class AndroidBuild {
    /**
     * Namespace that collectIds looks up android:id in; getAttributeNS only matches it because
     * writeBindings parses layouts with a namespace-aware parser.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /**
     * Takes exactly three arguments in the usage order; a missing one throws
     * ArrayIndexOutOfBoundsException before anything is written.
     */
    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]);
        Path target = Path.of(args[1]);
        String frameworkRes = args[2];
        // This one directory receives both aapt's R sources (-J) and the databinding package, so
        // it is the generated source root for both.
        Path generated = target.resolve("generated-sources/android");
        Path classes = target.resolve("classes");
        Files.createDirectories(generated);
        Files.createDirectories(classes);

        // Runs first and deletes and rebuilds main-sources on every run, so an excluded or removed
        // source never lingers there.
        mirrorSources(base, target.resolve("main-sources"));

        List<String> resDirs = new ArrayList<>();
        // A TreeSet keeps the --extra-packages value sorted and free of duplicates, so two AARs
        // that share a package yield one entry.
        TreeSet<String> extraPackages = new TreeSet<>();
        Path aars = target.resolve("aars");
        // list returns paths sorted by name, which fixes the order in which classes overwrite each
        // other and in which res directories reach aapt; with no aars directory, no AAR step runs.
        List<Path> aarFiles = Files.exists(aars) ? list(aars, ".aar") : List.of();
        for (Path aar : aarFiles) {
            // Drops only a trailing .aar, so foo.aar unpacks to aar-unpacked/foo.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path unpacked = target.resolve("aar-unpacked").resolve(name);
            unzip(aar, unpacked);
            // Every jar of every AAR lands in the one shared classes tree, so of two classes with
            // the same name the one from the later AAR in sorted order is kept.
            for (Path jar : jarsOf(unpacked)) {
                unzipClasses(jar, classes);
            }
            Path res = unpacked.resolve("res");
            // An empty or absent res directory is left off the aapt command.
            if (Files.isDirectory(res) && !isEmptyDir(res)) {
                // Must run before aapt reads the directory; it edits the unpacked copies, not the
                // AAR.
                rewriteIdTags(res);
                resDirs.add(res.toString());
            }
            Path rTxt = unpacked.resolve("R.txt");
            // A non-empty R.txt means the library declares resources, so aapt must also write an R
            // in that library's package.
            if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
                extraPackages.add(manifestPackage(unpacked.resolve("AndroidManifest.xml")));
            }
        }

        Path testAars = target.resolve("test-aars");
        for (Path aar : Files.exists(testAars) ? list(testAars, ".aar") : List.<Path>of()) {
            // An AAR already in aars is skipped here because its classes already went to classes;
            // test-only AARs unpack under their full file name, so they never share a directory
            // with a main AAR, whose name loses .aar.
            if (!Files.exists(aars.resolve(aar.getFileName()))) {
                Path unpacked = target.resolve("aar-unpacked").resolve(aar.getFileName().toString());
                unzip(aar, unpacked);
                for (Path jar : jarsOf(unpacked)) {
                    unzipClasses(jar, target.resolve("test-classes"));
                }
            }
        }

        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        String appPackage = manifestPackage(manifest);
        // Removed so the app's own package is not also passed as an extra package.
        extraPackages.remove(appPackage);
        Path apk = target.resolve("android/resources.ap_");
        Files.createDirectories(apk.getParent());
        // -f overwrites the existing output, -m writes R under package directories in -J, and
        // --auto-add-overlay lets later -S directories add new resources instead of only
        // overriding ones already seen.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", frameworkRes, "-J", generated.toString(), "-F", apk.toString()));
        Path appRes = base.resolve("src/main/res");
        if (Files.isDirectory(appRes)) {
            // The app's res goes before every library's, and aapt lets the leftmost -S directory
            // win when two define the same resource.
            cmd.add("-S");
            cmd.add(appRes.toString());
        }
        for (String dir : resDirs) {
            cmd.add("-S");
            cmd.add(dir);
        }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        if (!extraPackages.isEmpty()) {
            cmd.add("--extra-packages");
            cmd.add(String.join(":", extraPackages));
        }
        // inheritIO sends aapt's output to the build log; a non-zero exit stops the build with the
        // full command in the message.
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
        }

        // Only src/main/res/layout is read, so library layouts get no bindings.
        writeBindings(appRes.resolve("layout"), generated, appPackage);
    }

    /** Debian's aapt reads no {@code <id name="x"/>} tag (newer AARs write them): say {@code <item type="id">}. */
    private static void rewriteIdTags(Path res) throws IOException {
        // Walks every file under res; only names ending in .xml are read.
        try (Stream<Path> walk = Files.walk(res)) {
            for (Path p : walk.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList())) {
                String xml = Files.readString(p);
                // Only a self-closing tag whose sole attribute is name matches, with optional
                // space before the slash: <id name="foo" /> becomes <item type="id" name="foo"/>.
                String fixed = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                // Unchanged files are not rewritten.
                if (!fixed.equals(xml)) {
                    Files.writeString(p, fixed);
                }
            }
        }
    }

    /** Links every source file that pom.xml's compiler excludes do not name into dest. */
    private static void mirrorSources(Path base, Path dest) throws Exception {
        // The pom is scanned as text, so every <exclude> element anywhere in it counts, not only
        // the compiler's.
        String pom = Files.readString(base.resolve("pom.xml"));
        List<PathMatcher> excludes = new ArrayList<>();
        Matcher m = Pattern.compile("<exclude>([^<]+)</exclude>").matcher(pom);
        while (m.find()) {
            excludes.add(FileSystems.getDefault().getPathMatcher("glob:" + m.group(1).trim()));
        }
        // deleteTree walks without following links, so it removes the old symlinks and leaves the
        // real sources alone.
        deleteTree(dest);
        Path src = base.resolve("src/main/java");
        List<Path> files;
        try (Stream<Path> walk = Files.walk(src)) {
            files = walk.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        for (Path file : files) {
            Path rel = src.relativize(file);
            if (excludes.stream().anyMatch(x -> x.matches(rel))) {
                continue;
            }
            Path link = dest.resolve(rel);
            Files.createDirectories(link.getParent());
            // Links point at absolute paths, so edits to a source show through without a rerun,
            // but a new file needs one.
            Files.createSymbolicLink(link, file.toAbsolutePath());
        }
    }

    private static void writeBindings(Path layouts, Path generated, String appPackage) throws Exception {
        // With no layout directory, no binding classes are written.
        if (!Files.isDirectory(layouts)) {
            return;
        }
        Path out = generated.resolve("databinding");
        Files.createDirectories(out);
        for (Path layout : list(layouts, ".xml")) {
            String layoutName = layout.getFileName().toString().replaceAll("\\.xml$", "");
            // For example item_app_filter.xml gives ItemAppFilterBinding.
            String className = camel(layoutName, true) + "Binding";
            // Must be namespace-aware, or collectIds finds no android:id attributes.
            Document doc = DocumentBuilderFactory.newDefaultNSInstance().newDocumentBuilder().parse(layout.toFile());
            Element root = doc.getDocumentElement();
            // LinkedHashMap keeps document order, which sets the order of the fields, the
            // constructor parameters and the bind arguments; a repeated id keeps its first
            // position but takes the last element's type.
            Map<String, String> fields = new LinkedHashMap<>();
            Map<String, String> includes = new LinkedHashMap<>();
            collectIds(root, fields, includes);
            // A merge root has no view class of its own, so the root is typed as plain View.
            String rootType = "merge".equals(root.getTagName()) ? "android.view.View" : viewClass(root);

            StringBuilder s = new StringBuilder();
            s.append("// Generated by buildtools/AndroidBuild.java from res/layout/").append(layoutName).append(".xml\n");
            s.append("package databinding;\n\n");
            s.append("import ").append(appPackage).append(".R;\n\n");
            s.append("public final class ").append(className).append(" {\n");
            s.append("    private final ").append(rootType).append(" rootView;\n");
            for (Map.Entry<String, String> f : fields.entrySet()) {
                s.append("    public final ").append(f.getValue()).append(' ').append(camel(f.getKey(), false)).append(";\n");
            }
            s.append("\n    private ").append(className).append("(").append(rootType).append(" rootView");
            for (Map.Entry<String, String> f : fields.entrySet()) {
                s.append(", ").append(f.getValue()).append(' ').append(camel(f.getKey(), false));
            }
            s.append(") {\n        this.rootView = rootView;\n");
            for (String id : fields.keySet()) {
                s.append("        this.").append(camel(id, false)).append(" = ").append(camel(id, false)).append(";\n");
            }
            s.append("    }\n\n");
            s.append("    public ").append(rootType).append(" getRoot() {\n        return rootView;\n    }\n\n");
            // The one-argument inflate passes a null parent and does not attach.
            s.append("    public static ").append(className).append(" inflate(android.view.LayoutInflater inflater) {\n")
                    .append("        return inflate(inflater, null, false);\n    }\n\n");
            // Inflates with attachToRoot false and adds the view itself only when attachToParent
            // is set.
            s.append("    public static ").append(className)
                    .append(" inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {\n")
                    .append("        android.view.View root = inflater.inflate(R.layout.").append(layoutName).append(", parent, false);\n")
                    .append("        if (attachToParent) {\n            parent.addView(root);\n        }\n")
                    .append("        return bind(root);\n    }\n\n");
            s.append("    public static ").append(className).append(" bind(android.view.View rootView) {\n");
            // Collects the local variable names in field order so the final constructor call lines
            // up with the parameters.
            List<String> names = new ArrayList<>();
            for (Map.Entry<String, String> f : fields.entrySet()) {
                String id = f.getKey();
                String var = camel(id, false);
                names.add(var);
                // Each id is looked up from the root, and a missing view fails bind with the id in
                // the message.
                s.append("        android.view.View ").append(var).append("View = rootView.findViewById(R.id.").append(id).append(");\n");
                s.append("        if (").append(var).append("View == null) {\n")
                        .append("            throw new NullPointerException(\"Missing required view with ID: ").append(id).append("\");\n")
                        .append("        }\n");
                // An include's id names the included layout's root, so its binding is built by
                // calling that layout's bind on the found view.
                if (includes.containsKey(id)) {
                    s.append("        ").append(f.getValue()).append(' ').append(var).append(" = ")
                            .append(f.getValue()).append(".bind(").append(var).append("View);\n");
                } else {
                    s.append("        ").append(f.getValue()).append(' ').append(var).append(" = (")
                            .append(f.getValue()).append(") ").append(var).append("View;\n");
                }
            }
            // The root is cast to the root's declared type, matching the constructor's first
            // parameter.
            s.append("        return new ").append(className).append("((").append(rootType).append(") rootView");
            for (String n : names) {
                s.append(", ").append(n);
            }
            s.append(");\n    }\n}\n");
            Files.writeString(out.resolve(className + ".java"), s.toString());
        }
    }

    private static void collectIds(Element e, Map<String, String> fields, Map<String, String> includes) {
        // An element without android:id matches neither prefix and is skipped, though its children
        // are still visited.
        String id = e.getAttributeNS(ANDROID_NS, "id");
        if (id.startsWith("@+id/") || id.startsWith("@id/")) {
            String name = id.substring(id.indexOf('/') + 1);
            if ("include".equals(e.getTagName())) {
                String layout = e.getAttribute("layout");
                // For example @layout/item_row gives the field type databinding.ItemRowBinding.
                String type = "databinding." + camel(layout.substring(layout.indexOf('/') + 1), true) + "Binding";
                fields.put(name, type);
                includes.put(name, type);
            } else if (!"fragment".equals(e.getTagName())) {
                fields.put(name, viewClass(e));
            }
        }
        // Recurses into every child element, so ids at any depth become fields.
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                collectIds((Element) n, fields, includes);
            }
        }
    }

    private static String viewClass(Element e) {
        String tag = e.getTagName();
        // A <view class="..."> element takes its type from the class attribute.
        if ("view".equals(tag)) {
            tag = e.getAttribute("class");
        }
        // A dotted tag is already a full class name and is used as is.
        if (tag.contains(".")) {
            return tag;
        }
        // Bare names map by package: View becomes android.view.View, TextView becomes
        // android.widget.TextView.
        switch (tag) {
            case "View": case "ViewGroup": case "ViewStub": case "SurfaceView": case "TextureView":
                return "android.view." + tag;
            case "WebView":
                return "android.webkit.WebView";
            default:
                return "android.widget." + tag;
        }
    }

    /**
     * Drops each underscore and uppercases the next character: camel("app_icon", false) gives
     * appIcon, and with true the first letter is uppercased too, as in AppIcon.
     */
    private static String camel(String name, boolean upperFirst) {
        StringBuilder s = new StringBuilder();
        boolean up = upperFirst;
        for (char c : name.toCharArray()) {
            if (c == '_') {
                up = true;
            } else {
                s.append(up ? Character.toUpperCase(c) : c);
                up = false;
            }
        }
        return s.toString();
    }

    private static String manifestPackage(Path manifest) throws Exception {
        // Reads the package attribute of the manifest's root element; a missing file throws and
        // stops the build.
        Document doc = DocumentBuilderFactory.newDefaultInstance().newDocumentBuilder().parse(manifest.toFile());
        return doc.getDocumentElement().getAttribute("package");
    }

    private static List<Path> jarsOf(Path unpacked) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(unpacked.resolve("classes.jar"))) {
            jars.add(unpacked.resolve("classes.jar"));
        }
        if (Files.isDirectory(unpacked.resolve("libs"))) {
            jars.addAll(list(unpacked.resolve("libs"), ".jar"));
        }
        return jars;
    }

    /**
     * Not recursive: only direct children whose names end in the suffix, sorted by path.
     */
    private static List<Path> list(Path dir, String suffix) throws IOException {
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(suffix)).sorted().collect(Collectors.toList());
        }
    }

    private static boolean isEmptyDir(Path dir) throws IOException {
        try (Stream<Path> s = Files.list(dir)) {
            return s.findAny().isEmpty();
        }
    }

    /**
     * Wipes dest first, so no file from an earlier unpack survives.
     */
    private static void unzip(Path zip, Path dest) throws IOException {
        deleteTree(dest);
        extract(zip, dest, false);
    }

    /**
     * Does not wipe dest, so classes from many jars collect in one tree.
     */
    private static void unzipClasses(Path jar, Path dest) throws IOException {
        extract(jar, dest, true);
    }

    private static void extract(Path zip, Path dest, boolean classesOnly) throws IOException {
        try (InputStream in = Files.newInputStream(zip); ZipInputStream z = new ZipInputStream(in)) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                // Kotlin libraries' top-level functions need their META-INF/*.kotlin_module files.
                boolean wanted = e.getName().endsWith(".kotlin_module")
                        || (e.getName().endsWith(".class") && !e.getName().startsWith("META-INF/"));
                // Directory entries are skipped; the parent directories of each file are created
                // below.
                if (e.isDirectory() || (classesOnly && !wanted)) {
                    continue;
                }
                // An entry whose normalized path falls outside dest is skipped.
                Path out = dest.resolve(e.getName()).normalize();
                if (!out.startsWith(dest)) {
                    continue;
                }
                Files.createDirectories(out.getParent());
                // Reads only the current entry from the zip stream; REPLACE_EXISTING lets a later
                // jar or a rerun overwrite an existing file.
                Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    private static void deleteTree(Path dir) throws IOException {
        // NOFOLLOW_LINKS makes a dangling symlink still count as present, so it is deleted too.
        if (!Files.exists(dir, LinkOption.NOFOLLOW_LINKS)) {
            return;
        }
        try (Stream<Path> walk = Files.walk(dir)) {
            // Reverse path order puts a/b before a, so every directory is empty by the time it is
            // deleted.
            for (Path p : walk.sorted((a, b) -> b.compareTo(a)).collect(Collectors.toList())) {
                Files.delete(p);
            }
        }
    }
}
