/*
 * Prepares a Maven Android build in one fixed order inside main: unpack every AAR under
 * target/aars, run data binding over the app's layouts, link all resources with aapt, then write
 * the Robolectric properties. The AAR loop fills libRes and rPackages, and only the aapt command
 * reads them. The stripped layouts in res-db must exist before aapt takes them with -S.
 * unpackClasses copies jar entries and, for refresh- AARs, rewrites support-library names through
 * toAndroidX and the ANDROIDX table, while write, copyTree and deleteTree handle all file work.
 */
import android.databinding.tool.BaseDataBinder;
import android.databinding.tool.DataBindingBuilder;
import android.databinding.tool.LayoutXmlProcessor;
import android.databinding.tool.store.LayoutInfoInput;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven in generate-sources (what the Android Gradle plugin does before javac):
 * unpacks the AARs' classes into target/classes and their resources and data binding files into
 * target/, strips the data binding layouts and writes the binding base classes, then has Debian's
 * aapt link all resources into target/resources.ap_ and write the R classes. Last it writes the
 * test_config.properties that Robolectric reads.
 */
public class Prepare {
    /**
     * Package of the app's binding classes and always an R package for aapt; the DataBindingInfo
     * source written later hard-codes the same package, so both must change together.
     */
    static final String PKG = "flc.ast";
    /**
     * Framework resources handed to aapt with -I, against which android: references resolve.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static Path base, target;

    public static void main(String[] args) throws Exception {
        // args[0] is the project root; it is made absolute so every path handed to aapt and
        // written into test_config.properties is absolute.
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        Path classes = target.resolve("classes"), gen = target.resolve("generated-sources"), db = target.resolve("databinding");
        Files.createDirectories(classes);
        Path deps = db.resolve("deps");
        Files.createDirectories(deps);
        List<Path> libRes = new ArrayList<>();
        // A sorted set keeps a library package equal to one already present only once, and gives
        // the joined --extra-packages string the same order on each run.
        Set<String> rPackages = new TreeSet<>(List.of(PKG, "androidx.databinding.library"));
        List<Path> aars;
        // Sorted, so the aapt -S order, and which AAR's copy of a same-named class or data-binding
        // file is written last, do not depend on directory listing order.
        try (Stream<Path> s = Files.list(target.resolve("aars"))) {
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : aars) {
            // For example refresh-1.0.aar gives refresh-1.0, used both as the folder under aar-res
            // and for the androidSupport test.
            String name = aar.getFileName().toString().replace(".aar", "");
            Path res = target.resolve("aar-res").resolve(name);
            // Cleared first so resources from an earlier version of the same AAR do not linger.
            deleteTree(res);
            String pkg = null;
            // Only AARs whose file name starts with refresh- get their class files rewritten to
            // androidx names.
            boolean androidSupport = name.startsWith("refresh-");
            List<byte[]> jars = new ArrayList<>();
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    byte[] data = zip.getInputStream(e).readAllBytes();
                    if (n.equals("AndroidManifest.xml")) {
                        // The package is the first package="..." match in the raw manifest text;
                        // without one pkg stays null, so no R search is done and the package never
                        // reaches rPackages.
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(data, StandardCharsets.UTF_8));
                        if (m.find()) pkg = m.group(1);
                    } else if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        jars.add(data);
                    } else if (n.startsWith("res/")) {
                        // Entry names keep their res/ prefix, so files land in
                        // aar-res/<name>/res/..., the folder later added to libRes.
                        write(res.resolve(n), patchRes(n, data));
                    } else if (n.startsWith("data-binding/")) {
                        // Flattened to the bare file name in deps; when two AARs hold an equally
                        // named file, the later one's copy remains.
                        write(deps.resolve(n.substring(n.lastIndexOf('/') + 1)), data);
                    }
                }
            }
            boolean namesR = false;
            for (byte[] jar : jars) {
                // The prefix is the internal name of the library's nested R classes, e.g. package
                // a.b gives a/b/R$, which matches a/b/R$id; with |= a single matching jar is
                // enough.
                namesR |= unpackClasses(jar, classes, androidSupport, pkg == null ? null : pkg.replace('.', '/') + "/R$");
            }
            if (Files.isDirectory(res.resolve("res"))) libRes.add(res.resolve("res"));
            // Libraries whose classes never name their own R get no R class generated.
            if (namesR && pkg != null) rPackages.add(pkg);
        }

        // Data binding: the app's and the stand-ins' layouts, stripped for aapt, and the binding classes.
        Path merged = target.resolve("res-merged"), stripped = target.resolve("res-db");
        // Both are rebuilt from scratch so deleted layouts do not survive in the stripped copy.
        deleteTree(merged);
        deleteTree(stripped);
        copyTree(base.resolve("src/main/res"), merged);
        // Copied after src/main/res, so a stubs file with the same relative path replaces the
        // app's file.
        copyTree(base.resolve("stubs/res"), merged);
        Path dbSrc = gen.resolve("databinding");
        deleteTree(dbSrc);
        DataBindingBuilder.GradleFileWriter writer = new DataBindingBuilder.GradleFileWriter(dbSrc.toString());
        LayoutXmlProcessor processor = new LayoutXmlProcessor(PKG, writer, file -> file, true);
        // Reads the merged layouts and writes aapt-readable copies to res-db, which aapt later
        // takes as its first -S folder.
        processor.processResources(new LayoutXmlProcessor.ResourceInput(false, merged.toFile(), stripped.toFile()), false, true);
        File layoutInfo = db.resolve("layout-info").toFile();
        deleteTree(layoutInfo.toPath());
        // BaseDataBinder reads this layout info back, so it must be written first; the old folder
        // is removed beforehand so stale layouts produce no bindings.
        processor.writeLayoutInfoFiles(layoutInfo);
        File classLog = db.resolve("class-log").toFile(), tmpLog = db.resolve("tmp-log").toFile();
        classLog.mkdirs();
        tmpLog.mkdirs();
        new BaseDataBinder(new LayoutInfoInput(new LayoutInfoInput.Args(List.of(), List.of(), layoutInfo, List.of(),
                classLog, tmpLog, PKG, false, null, true, false, true)), null).generateAll(writer);
        // Source text written directly; its package line repeats PKG.
        write(dbSrc.resolve("flc/ast/DataBindingInfo.java"), ("package flc.ast;\n\n"
                + "@androidx.databinding.BindingBuildInfo\npublic class DataBindingInfo {\n}\n").getBytes(StandardCharsets.UTF_8));
        Files.createDirectories(db.resolve("aar-out"));

        // aapt: constant ids for the app's R and for each library package whose classes name their R.
        Path rDir = gen.resolve("r");
        deleteTree(rDir);
        Files.createDirectories(rDir);
        // -f overwrites existing output, -m places R.java in package folders under -J, and
        // --auto-add-overlay accepts resources found only in later -S folders; aapt gives the
        // leftmost -S folder precedence, so the app's stripped resources win over every library's.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-S", stripped.toString()));
        for (Path r : libRes) {
            cmd.add("-S");
            cmd.add(r.toString());
        }
        Path assets = base.resolve("src/main/assets");
        // Assets are optional; -A is added only when the folder exists.
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        // Packages are colon-joined, e.g. {androidx.databinding.library, flc.ast} gives
        // androidx.databinding.library:flc.ast, and aapt writes an R class for each of them.
        cmd.addAll(List.of("-I", FRAMEWORK, "--extra-packages", String.join(":", rPackages), "-J", rDir.toString(),
                "-F", target.resolve("resources.ap_").toString()));
        // inheritIO sends aapt's output to the build log; any nonzero exit aborts the step with an
        // exception.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Properties config = new Properties();
        // These paths point at the source manifest and at the apk aapt just wrote, so this step
        // must follow the aapt run.
        config.setProperty("android_merged_manifest", base.resolve("src/main/AndroidManifest.xml").toString());
        config.setProperty("android_resource_apk", target.resolve("resources.ap_").toString());
        config.setProperty("android_custom_package", "qhsv.akdf.qwor");
        // Placed under target/classes so it is on the classpath at
        // com/android/tools/test_config.properties.
        Path configFile = classes.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(configFile.getParent());
        try (OutputStream out = Files.newOutputStream(configFile)) {
            config.store(out, null);
        }
    }

    /** aapt v1 does not take a few aapt2-era forms that AARs carry. */
    static byte[] patchRes(String name, byte[] data) {
        // Only XML is rewritten; images and other files pass through byte for byte.
        if (!name.endsWith(".xml")) return data;
        String s = new String(data, StandardCharsets.UTF_8);
        // contains also matches qualified folders such as values-v21 and layout-land.
        if (name.contains("/values")) {
            // Turns <id name="x"/> into <item type="id" name="x"/>; id tags carrying any other
            // attribute are left alone.
            s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            // Drops format from the declaration of an android: attribute, but only when format is
            // written before name.
            s = s.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
        } else if (name.contains("/layout")) {
            // Every quoted value beginning with @id/ becomes @+id/, so an id referenced there is
            // also declared.
            s = s.replace("\"@id/", "\"@+id/");
        }
        return s.getBytes(StandardCharsets.UTF_8);
    }

    /** Unpacks a jar's classes; tells whether any of them names rPrefix (the library's own R). */
    static boolean unpackClasses(byte[] jar, Path classes, boolean androidSupport, String rPrefix) throws IOException {
        boolean namesR = false;
        // No needle when the library package is unknown, and the result is then false.
        byte[] needle = rPrefix == null ? null : rPrefix.getBytes(StandardCharsets.UTF_8);
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Directories and META-INF entries are never written to target/classes.
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                byte[] data = in.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    // Searched in the original bytes, before any remapping, and skipped once
                    // found; class names sit as plain bytes in the constant pool.
                    if (needle != null && !namesR) namesR = indexOf(data, needle) >= 0;
                    if (androidSupport) data = toAndroidX(data);
                }
                // Non-class files are copied too, so jar resources reach the classpath; an earlier
                // file at the same path is overwritten.
                write(classes.resolve(e.getName()), data);
            }
        }
        return namesR;
    }

    /**
     * Rows are checked top to bottom and the first matching prefix wins, so specific rows stand
     * above general ones: android/support/v4/view/animation/X hits the animation row and becomes
     * androidx/interpolator/view/animation/X, not androidx/core/view/animation/X.
     */
    static final String[][] ANDROIDX = {
            {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/view/animation/", "androidx/interpolator/view/animation/"},
            {"android/support/v4/view/", "androidx/core/view/"},
            {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
            {"android/support/v4/widget/", "androidx/core/widget/"},
            {"android/support/v4/content/", "androidx/core/content/"},
            {"android/support/v4/graphics/", "androidx/core/graphics/"},
            {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
            {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
            {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
            {"android/support/annotation/", "androidx/annotation/"},
    };

    static byte[] toAndroidX(byte[] data) {
        ClassReader reader = new ClassReader(data);
        // Flags 0 means frames and max sizes are not recomputed, so no classes need to be loaded;
        // ClassRemapper renames the types inside the existing frames.
        ClassWriter writer = new ClassWriter(0);
        reader.accept(new ClassRemapper(writer, new Remapper() {
            @Override
            public String map(String name) {
                for (String[] m : ANDROIDX) {
                    // Names under none of the prefixes, such as java/lang/String, come back
                    // unchanged.
                    if (name.startsWith(m[0])) return m[1] + name.substring(m[0].length());
                }
                return name;
            }
        }), 0);
        return writer.toByteArray();
    }

    /**
     * Plain byte search giving the first index of needle in data, or -1 when it is absent or
     * longer than data.
     */
    static int indexOf(byte[] data, byte[] needle) {
        outer:
        for (int i = 0; i <= data.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (data[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    static void write(Path path, byte[] data) throws IOException {
        // Parent folders are created on demand, and an existing file is replaced.
        Files.createDirectories(path.getParent());
        Files.write(path, data);
    }

    static void copyTree(Path from, Path to) throws IOException {
        // A missing source folder copies nothing, so both stubs/res and the app's res are
        // optional.
        if (!Files.isDirectory(from)) return;
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                if (Files.isRegularFile(p)) write(to.resolve(from.relativize(p).toString()), Files.readAllBytes(p));
            }
        }
    }

    static void deleteTree(Path path) throws IOException {
        // Reverse path order puts every file before its parent folder, so each folder is empty
        // when it is deleted; a missing path is a no-op.
        if (!Files.exists(path)) return;
        try (Stream<Path> s = Files.walk(path)) {
            for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(p);
        }
    }
}
