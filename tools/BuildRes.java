// Build step run by the pom (generate-sources): puts the AARs' classes on the class path, links the resources
// with Debian's aapt, writes the R classes, the filtered source tree and Robolectric's test_config.properties.
// Support-library AARs are first rewritten to AndroidX by Google's jetifier, which the pom puts on its class path.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Turns the AAR lists in target into class folders, a linked resource package and R classes. For
 * each compile AAR, main copies its jars into classes and aar-classes, merges its assets under the
 * app's, adapts its res folder and records its package and R.txt; test-only AARs go only to
 * test-classes. It then links the source trees, copies the app resources not on the exclusion
 * list, and runs aapt once over app and library resources. Last, it rebuilds each library R class
 * from aapt's merged symbol table, so libraries and app share one set of ids. base and target are
 * set first in main and read by every helper, so main must run before any of them.
 */
public class BuildRes {
    static Path base, target;
    /**
     * Package of the app's own R class: aapt writes it under this path, and an AAR whose manifest
     * declares this same package gets no separate R class.
     */
    static final String APP = "com.midato.wenhuahutong";
    /** AARs built on the old support library, which the app (AndroidX) lacks: jetified before they are unpacked. */
    static final Set<String> SUPPORT_LIBRARY_AARS = Set.of("ucrop-2.2.0.aar");

    /**
     * args[0] is the project root; everything main writes goes under its target folder.
     */
    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        List<String> compileAars = readList(target.resolve("aars-compile.txt"));
        List<String> testAars = new ArrayList<>(readList(target.resolve("aars-test.txt")));
        // Test AARs already on the compile list are dropped, so only test-only AARs are unpacked
        // into test-classes.
        testAars.removeAll(compileAars);
        List<Path> resDirs = new ArrayList<>();
        Map<String, Path> libRtxt = new LinkedHashMap<>();
        Path assets = target.resolve("merged-assets");
        // Assets are rebuilt from scratch on each run.
        deleteTree(assets);
        Files.createDirectories(assets);
        // The app's assets are copied first without keepExisting; library assets are then copied
        // with keepExisting, so a library file never replaces an app file at the same path.
        copyTree(base.resolve("src/main/assets"), assets, false);
        for (String name : compileAars) {
            Path aar = jetify(Paths.get(name));
            // Each AAR's jars go into both classes and aar-classes; unpack unzips the AAR itself
            // only once, so the second call only copies the jars again.
            Path dir = unpack(aar, target.resolve("classes"));
            unpack(aar, target.resolve("aar-classes"));
            Path res = dir.resolve("res");
            // A missing res folder, or one holding no regular file, is skipped; otherwise its
            // adapted copy in res-v1 is what aapt reads.
            if (Files.isDirectory(res) && hasFiles(res)) resDirs.add(fixRes(res, dir.resolve("res-v1")));
            copyTree(dir.resolve("assets"), assets, true);
            Path man = dir.resolve("AndroidManifest.xml"), rtxt = dir.resolve("R.txt");
            // A library needs its own R class only if it has a manifest and a non-empty R.txt; its
            // package comes from the first package attribute found in the manifest, and
            // putIfAbsent keeps the first AAR's R.txt when two AARs declare the same package.
            if (Files.exists(man) && Files.exists(rtxt) && Files.size(rtxt) > 0) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(man));
                if (m.find() && !m.group(1).equals(APP)) libRtxt.putIfAbsent(m.group(1), rtxt);
            }
        }
        for (String aar : testAars) unpack(Paths.get(aar), target.resolve("test-classes"));
        filterSources();
        Path gen = target.resolve("generated-sources/r");
        deleteTree(gen);
        Files.createDirectories(gen);
        Path aaptJava = target.resolve("aapt-java"), symbols = target.resolve("aapt-symbols");
        deleteTree(aaptJava);
        Files.createDirectories(aaptJava);
        Files.createDirectories(symbols);
        // -m makes aapt create package folders under the -J output, and --output-text-symbols
        // writes the merged R.txt that finalIds is read from below.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--no-crunch", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-F", target.resolve("resources.ap_").toString(), "-J", aaptJava.toString(),
                "--output-text-symbols", symbols.toString(), "-A", assets.toString()));
        Path appRes = target.resolve("res-filtered");
        deleteTree(appRes);
        Files.createDirectories(appRes);
        Set<String> excluded = excluded();
        if (Files.isDirectory(base.resolve("src/main/res")))
            try (Stream<Path> s = Files.walk(base.resolve("src/main/res"))) {
                for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    // Exclusions are matched against the path relative to the project root, as
                    // build/excluded.txt lists them, e.g. src/main/res/layout/x.xml.
                    if (excluded.contains(base.relativize(f).toString())) continue;
                    Path o = appRes.resolve(base.resolve("src/main/res").relativize(f).toString());
                    Files.createDirectories(o.getParent());
                    Files.copy(f, o);
                }
            }
        // The app's filtered resources are passed as the first -S folder, ahead of every library
        // folder.
        cmd.addAll(List.of("-S", appRes.toString()));
        for (Path r : resDirs) cmd.addAll(List.of("-S", r.toString()));
        Files.writeString(target.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero exit from aapt stops the build before any R class is copied or written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        Path appR = aaptJava.resolve(APP.replace('.', '/')).resolve("R.java");
        Files.createDirectories(gen.resolve(APP.replace('.', '/')));
        Files.copy(appR, gen.resolve(APP.replace('.', '/')).resolve("R.java"), StandardCopyOption.REPLACE_EXISTING);
        Map<String, String> finalIds = new HashMap<>();
        for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
            // An R.txt line holds value type, resource type, name and value, e.g. "int drawable
            // icon 0x7f020001" becomes key "drawable icon" and value "int 0x7f020001"; splitting
            // at most four ways keeps the spaces inside an int[] value such as "{ 0x1, 0x2 }".
            String[] f = line.split(" ", 4);
            if (f.length == 4) finalIds.put(f[1] + " " + f[2], f[0] + " " + f[3]);
        }
        // Library R classes are written only after aapt, so they carry the final merged ids, not
        // those in the AAR's own R.txt.
        for (Map.Entry<String, Path> e : libRtxt.entrySet()) writeLibR(e.getKey(), e.getValue(), finalIds, gen);
        Path cfg = target.resolve("test-classes/com/android/tools");
        Files.createDirectories(cfg);
        // Robolectric reads com/android/tools/test_config.properties from the test class path;
        // this one points it at the source manifest, the resources.ap_ aapt just wrote and the app
        // package.
        Files.writeString(cfg.resolve("test_config.properties"),
                "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=" + APP + "\n");
    }

    static List<String> readList(Path f) throws IOException {
        // The file holds paths joined by the platform path separator; trim drops the trailing
        // newline, and a missing file or empty entries give no paths rather than an error.
        if (!Files.exists(f)) return List.of();
        return Arrays.stream(Files.readString(f).trim().split(File.pathSeparator)).filter(s -> !s.isEmpty())
                .collect(Collectors.toList());
    }

    static boolean hasFiles(Path dir) throws IOException {
        // True as soon as a regular file is found at any depth; folders alone don't count.
        try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    /** Rewrites a support-library AAR's classes and resources to AndroidX with jetifier, once; other AARs stay as they are. */
    static Path jetify(Path aar) {
        // Matched on the file name only, so any other AAR is returned untouched.
        if (!SUPPORT_LIBRARY_AARS.contains(aar.getFileName().toString())) return aar;
        Path out = target.resolve("jetified").resolve(aar.getFileName().toString().replace(".aar", "-jetified.aar"));
        // The jetified copy in target/jetified is reused whenever it already exists, so jetifier
        // runs only when that file is absent.
        if (!Files.exists(out))
            Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null,
                    TimestampsPolicy.Companion.getKEEP_PREVIOUS())
                    .transform2(Set.of(new FileMapping(aar.toFile(), out.toFile())), true, false);
        return out;
    }

    /** Unzips an AAR once and copies its classes.jar (and libs/*.jar) contents into the given class folder. */
    static Path unpack(Path aar, Path classes) throws IOException {
        // The unpack folder is the file name minus .aar, so a jetified AAR unpacks under its own
        // name, e.g. aars/ucrop-2.2.0-jetified.
        Path dir = target.resolve("aars").resolve(aar.getFileName().toString().replace(".aar", ""));
        Path done = dir.resolve(".unpacked");
        // The .unpacked marker is created only after unzip returns, so an interrupted unzip leaves
        // no marker and the folder is wiped and unzipped again on the next run.
        if (!Files.exists(done)) {
            deleteTree(dir);
            unzip(aar, dir);
            Files.createFile(done);
        }
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs")))
            try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(x -> x.toString().endsWith(".jar")).forEach(jars::add); }
        // All jars are unzipped into one class folder; a later jar's entry replaces an earlier one
        // at the same path.
        for (Path jar : jars) unzip(jar, classes);
        return dir;
    }

    static void unzip(Path zip, Path to) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Directory entries are skipped because parent folders are created per file; names
                // containing .. are skipped so no entry is written outside the destination, and
                // module-info.class is kept out of the merged folder.
                if (e.isDirectory() || e.getName().contains("..") || e.getName().endsWith("module-info.class")) continue;
                Path out = to.resolve(e.getName());
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Rewrites AAR resources written for aapt2 into a form Debian's aapt v1 accepts. */
    static Path fixRes(Path res, Path out) throws IOException {
        // The output folder is rebuilt from scratch; non-XML files are copied unchanged.
        deleteTree(out);
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path o = out.resolve(res.relativize(f).toString());
                Files.createDirectories(o.getParent());
                if (!f.toString().endsWith(".xml")) { Files.copy(f, o); continue; }
                String x = Files.readString(f);
                // In values folders, <id name="x"/> and <id name="x">…</id> become <item type="id"
                // name="x"/>, format is removed from android: attr declarations, and a dimen
                // ending in %, e.g. <dimen name="w">50%</dimen>, becomes a fraction item.
                if (f.getParent().getFileName().toString().startsWith("values")) {
                    x = x.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                         .replaceAll("<id name=\"([^\"]+)\">[^<]*</id>", "<item type=\"id\" name=\"$1\"/>")
                         .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]+\"", "$1")
                         .replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                } else {
                    // In every other XML file each attribute value starting with @id/ becomes
                    // @+id/, so aapt creates the id when no values file declares it.
                    x = x.replace("\"@id/", "\"@+id/");
                }
                Files.writeString(o, x);
            }
        }
        return out;
    }

    /**
     * The library's R.txt only chooses which names appear; each value comes from finalIds, and a
     * name missing there is left out. The TreeMap orders the nested type classes by name, while
     * fields keep R.txt order.
     */
    static void writeLibR(String pkg, Path rtxt, Map<String, String> finalIds, Path gen) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : Files.readAllLines(rtxt)) {
            String[] f = line.split(" ", 4);
            if (f.length < 4) continue;
            String v = finalIds.get(f[1] + " " + f[2]);
            if (v == null) continue;
            String[] tv = v.split(" ", 2);
            // The type column from finalIds, not from the library's R.txt, picks int or int[];
            // e.g. "int[] { 0x1, 0x2 }" for styleable Foo yields "public static int[] Foo = { 0x1,
            // 0x2 };".
            String decl = tv[0].equals("int[]") ? "int[] " + f[2] + " = " + tv[1] : "int " + f[2] + " = " + tv[1];
            types.computeIfAbsent(f[1], k -> new StringBuilder()).append("    public static ").append(decl).append(";\n");
        }
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet())
            sb.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        sb.append("}\n");
        Path dir = gen.resolve(pkg.replace('.', '/'));
        Files.createDirectories(dir);
        Files.writeString(dir.resolve("R.java"), sb.toString());
    }

    /** build/excluded.txt: the source and resource files that don't compile yet, one path a line. */
    static Set<String> excluded() throws IOException {
        Set<String> excluded = new HashSet<>();
        Path list = base.resolve("build/excluded.txt");
        if (Files.exists(list))
            for (String l : Files.readAllLines(list)) if (!l.isBlank() && !l.startsWith("#")) excluded.add(l.trim());
        return excluded;
    }

    /** Links every source file not on build/excluded.txt into target/src-filtered and test-src-filtered, which the compilers read. */
    static void filterSources() throws IOException {
        Set<String> excluded = excluded();
        // Stub sources are linked into the same tree as the main sources, while tests get a tree
        // of their own.
        linkSources(List.of("src/main/java", "stubs/src"), target.resolve("src-filtered"), excluded);
        linkSources(List.of("src/test/java"), target.resolve("test-src-filtered"), excluded);
    }

    /**
     * Only .java and .kt files are linked. Files from several roots land in one tree keyed by
     * their path under their own root, so the same relative path in two roots makes
     * createSymbolicLink throw; links point back at the originals, so later edits show through
     * without rerunning this step.
     */
    static void linkSources(List<String> roots, Path out, Set<String> excluded) throws IOException {
        deleteTree(out);
        Files.createDirectories(out);
        for (String root : roots) {
            Path r = base.resolve(root);
            if (!Files.isDirectory(r)) continue;
            try (Stream<Path> s = Files.walk(r)) {
                for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    String rel = base.relativize(f).toString();
                    if (excluded.contains(rel) || !(rel.endsWith(".java") || rel.endsWith(".kt"))) continue;
                    Path o = out.resolve(r.relativize(f).toString());
                    Files.createDirectories(o.getParent());
                    Files.createSymbolicLink(o, f);
                }
            }
        }
    }

    static void copyTree(Path from, Path to, boolean keepExisting) throws IOException {
        // A missing source folder does nothing; with keepExisting a file already at the
        // destination is kept, otherwise the source replaces it.
        if (!Files.isDirectory(from)) return;
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path o = to.resolve(from.relativize(f).toString());
                if (keepExisting && Files.exists(o)) continue;
                Files.createDirectories(o.getParent());
                Files.copy(f, o, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        // The existence check doesn't follow links, so a dangling symbolic link is still removed.
        if (!Files.exists(p, LinkOption.NOFOLLOW_LINKS)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts each child before its parent, so every folder is empty by the
            // time it is deleted; Files.walk doesn't follow links, so linked source files are
            // removed as links and their targets stay.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
