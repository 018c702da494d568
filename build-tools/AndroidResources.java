/*
 * Android resource step for a Maven build (JDK 11+ single-file program, run by exec-maven-plugin:
 *   java build-tools/AndroidResources.java key=value ...).
 *
 * What it does, in order:
 *  1. For every AAR of the main class path (list written by dependency:build-classpath):
 *     unzip classes.jar and libs/*.jar into target/classes (Maven puts no AAR on a class path),
 *     copy res/ into <work>/aar/<name>/res, rewriting the few aapt2-only constructs that Debian's
 *     aapt (aapt1) rejects: <id name=..>, <macro>, format= on android:* attrs in declare-styleable,
 *     fraction values inside <dimen>.
 *     Test-only AARs (e.g. androidx.test:monitor that Robolectric brings) are unzipped into
 *     target/test-classes.
 *  2. Writes <work>/gen-res/values/{ids.xml,public.xml}: every @+id seen anywhere, and a <public> entry
 *     for every int field of the project's hand-written R.java, so that aapt gives those resources
 *     exactly the ids that R.java already holds.
 *  3. Builds <work>/android-stub.apk: a small "android" package (aapt -x) holding the public framework
 *     symbols of API 30+ that the resources use (android:lStar, @android:color/system_*, ...), with
 *     their real ids read from android.R in the android-all jar. Debian's framework-res.apk is API 29
 *     and aapt cannot read the android-all jar itself.
 *  4. Runs aapt: -S app res, generated res, every AAR res (first -S wins), --auto-add-overlay,
 *     -I framework-res.apk -I android-stub.apk, writes <work>/resources.ap_ and <work>/R.txt.
 *  5. Checks every field of the hand-written R.java against R.txt (fails on a mismatch), and writes
 *     R.java for each library package, holding only the symbols listed in that AAR's R.txt, with the
 *     final ids (the app's own R is not generated: the hand-written one stays).
 *  6. Writes test_config.properties (com/android/tools/) into target/test-classes for Robolectric.
 */
import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.nio.file.attribute.FileTime;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Builds the Android resources for a build from key=value arguments. It unpacks library archives
 * into class folders, patches their resource XML into a form the older aapt accepts, and runs
 * aapt. When a hand-written R.java is given, aapt runs twice: a first pass learns the real dotted
 * resource names, so a public.xml can pin every id that file already holds. The final aapt output
 * is then renumbered back to R.java's type ids and checked against it before per-library R classes
 * and a test config are written. Apart from the argument map and the verbose flag, the helpers
 * share no state, and every fatal error goes through die, which ends the process.
 */
public class AndroidResources {
    /**
     * Arguments by key, filled once at the start of main and read by p and getOrDefault
     * afterwards.
     */
    static Map<String, String> a = new HashMap<>();
    /**
     * Set from the "verbose" argument; when true, the full aapt command line and the framework
     * symbols that could not be stubbed are logged.
     */
    static boolean verbose;

    public static void main(String[] args) throws Exception {
        for (String s : args) {
            int i = s.indexOf('=');
            // i > 0 drops arguments with no '=' or an empty key. The split is at the first '=', so
            // "x=a=b" stores "a=b", and a later duplicate key replaces the earlier one.
            if (i > 0) a.put(s.substring(0, i), s.substring(i + 1));
        }
        verbose = Boolean.parseBoolean(a.getOrDefault("verbose", "false"));
        long t0 = System.currentTimeMillis();

        Path work = p("work");
        Path classes = p("classes");
        Path testClasses = p("testClasses");
        Path manifest = p("manifest");
        Path appRes = p("res");
        Path assets = p("assets");
        // An absent or empty rJava means no pinned ids, so the first aapt pass, public.xml and the
        // R.java check are all skipped.
        Path rJava = a.containsKey("rJava") && !a.get("rJava").isEmpty() ? p("rJava") : null;
        Path genSrc = p("genSrc");
        String aapt = a.getOrDefault("aapt", "aapt");
        Path frameworkRes = p("frameworkRes");
        Path androidAll = p("androidAll");
        // The package attribute of the app manifest, used to pick the app's entries out of aapt
        // dumps and to keep libraries from getting an R in the same package.
        String appPackage = manifestPackage(manifest);
        boolean failOnMissing = Boolean.parseBoolean(a.getOrDefault("failOnMissing", "true"));

        List<Path> mainAars = readList(p("mainAars"));
        List<Path> allAars = readList(p("allAars"));
        List<Path> testAars = new ArrayList<>(allAars);
        // Test-only archives are those on the full list but not on the main list; removeAll
        // compares Path objects, so the same file spelled two ways counts as two different files.
        testAars.removeAll(mainAars);

        // ---- up-to-date check ---------------------------------------------------------------
        String stamp = stamp(mainAars, testAars, appRes, manifest, rJava, frameworkRes, androidAll,
                Paths.get(a.getOrDefault("self", "build-tools/AndroidResources.java")));
        // Holds the hash from the last complete run; it is written only at the very end of main.
        Path stampFile = work.resolve("stamp.txt");
        // Work is skipped only when the hash matches and all three outputs still exist, so
        // deleting any of them forces a full rerun.
        if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp)
                && Files.exists(work.resolve("resources.ap_")) && Files.exists(classes.resolve(".aar-classes"))
                && Files.exists(testClasses.resolve("com/android/tools/test_config.properties"))) {
            log("android resources up to date");
            return;
        }
        Files.createDirectories(work);
        // Removing the stamp before any work means a run that dies midway leaves no stamp, and the
        // next run starts over.
        Files.deleteIfExists(stampFile);

        if (!Files.isRegularFile(frameworkRes))
            die("framework resources not found: " + frameworkRes + " (apt-get install aapt android-framework-res)");

        // ---- 1. AARs ------------------------------------------------------------------------
        Path aarDir = work.resolve("aar");
        // The whole unpack folder is cleared so resources of an archive that has left the class
        // path do not linger; the classes folder is not cleared.
        deleteTree(aarDir);
        Files.createDirectories(aarDir);
        List<Aar> aars = new ArrayList<>();
        Set<String> names = new HashSet<>();
        for (Path f : mainAars) {
            String name = f.getFileName().toString().replaceFirst("\\.aar$", "");
            // Archives with equal file names get distinct folders. For example, the first "core"
            // is added to the set (size 1), and a second "core" fails to add and becomes "core-1".
            if (!names.add(name)) name = name + "-" + names.size();
            aars.add(extractAar(f, aarDir.resolve(name), classes));
        }
        for (Path f : testAars) extractClassesOnly(f, testClasses);
        Files.createDirectories(classes);
        // Marker file that the up-to-date check requires, showing the archive classes were
        // unpacked into this classes folder.
        Files.writeString(classes.resolve(".aar-classes"), "classes of " + mainAars.size() + " AARs\n");

        // macros (aapt2 <macro>) are inlined; collect them from all libraries first
        Map<String, String> macros = new HashMap<>();
        // All macros are gathered from every library before any file is rewritten, because a file
        // may use a macro defined in another library and fixForAapt1 deletes the definitions it
        // meets.
        for (Aar x : aars) if (x.res != null) collectMacros(x.res, macros);
        for (Aar x : aars) if (x.res != null) fixForAapt1(x.res, macros);

        List<Path> resDirs = new ArrayList<>();
        // The order of resDirs is the -S order given to aapt: app resources first, then generated
        // ids and public entries, then libraries in class-path order.
        if (Files.isDirectory(appRes)) resDirs.add(appRes);
        Path genRes = work.resolve("gen-res");
        deleteTree(genRes);
        Files.createDirectories(genRes.resolve("values"));
        resDirs.add(genRes);
        for (Aar x : aars) if (x.res != null) resDirs.add(x.res);

        // ---- 2a. ids ------------------------------------------------------------------------
        Map<String, Map<String, Long>> pinned = rJava != null ? parseRJava(rJava) : new LinkedHashMap<>();
        TreeSet<String> ids = new TreeSet<>();
        for (Path d : resDirs) forEachXml(d, (f, s) -> {
            // Collects every @+id name in every resource folder, libraries included, into a sorted
            // set, so the generated file is the same across runs for the same inputs.
            Matcher m = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)").matcher(s);
            while (m.find()) ids.add(m.group(1));
        });
        // Ids that R.java declares but no XML creates are declared too, so the first pass gives
        // them a resource and a real name.
        ids.addAll(pinned.getOrDefault("id", Map.of()).keySet());
        StringBuilder idsXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : ids) idsXml.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        idsXml.append("</resources>\n");
        // A single values file declaring every collected id as an id item.
        Files.writeString(genRes.resolve("values/generated_ids.xml"), idsXml);

        // ---- 3. framework stub ----------------------------------------------------------------
        Path stubApk = buildFrameworkStub(work, resDirs, frameworkRes, androidAll, aapt);

        // ---- 2b. public.xml from the hand-written R.java (needs the real names: first pass) ----
        // aapt1 aborts ("First type is not attr!") unless attr is type 0x01, while aapt2-numbered R files
        // have anim at 0x01 and attr at 0x04. Then aapt gets public ids with types 0x01 and k swapped,
        // and the finished resources.ap_ and R.txt are rewritten with 0x01 and k swapped back.
        int swapWith = typeSwap(pinned);
        // Without pinned ids, aapt numbers everything itself and no public file is written.
        if (!pinned.isEmpty()) {
            Path pass1 = work.resolve("pass1.ap_");
            // The first pass writes no R.java or R.txt; its package is only dumped to recover real
            // names. It needs the stub apk because the resources may already reference newer
            // framework symbols.
            runAapt(aapt, manifest, resDirs, frameworkRes, stubApk, null, null, pass1, null);
            // For example, the field "style/Theme_App" maps to "style/Theme.App", which is the
            // name public.xml must use.
            Map<String, String> real = realNames(aapt, pass1, appPackage); // "type/field" -> "type/real.name"
            StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
            List<String> missing = new ArrayList<>();
            Map<Integer, String> typeIds = new HashMap<>();
            for (var e : pinned.entrySet()) {
                String type = e.getKey();
                for (var f : e.getValue().entrySet()) {
                    long id = f.getValue();
                    // The type id is bits 16 to 23 of the id; for example, 0x7f040012 gives 0x04.
                    int tid = (int) ((id >> 16) & 0xff);
                    // Each type id may belong to only one type name in R.java, otherwise the
                    // public entries would contradict each other.
                    String prev = typeIds.putIfAbsent(tid, type);
                    if (prev != null && !prev.equals(type))
                        die("R.java gives type id 0x" + Integer.toHexString(tid) + " to both " + prev + " and " + type);
                    String rn = real.get(type + "/" + f.getKey());
                    // Unknown fields are collected and reported after the loop, so the rest of the
                    // public entries are still written.
                    if (rn == null) { missing.add("R." + type + "." + f.getKey()); continue; }
                    // The id handed to aapt has types 0x01 and swapWith exchanged. With swapWith
                    // 4, attr 0x7f040012 is pinned as 0x7f010012, and anim 0x7f01000a as
                    // 0x7f04000a.
                    pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n",
                            type, rn.substring(rn.indexOf('/') + 1), swapType((int) id, swapWith)));
                }
            }
            pub.append("</resources>\n");
            Files.writeString(genRes.resolve("values/generated_public.xml"), pub);
            if (!missing.isEmpty()) {
                String msg = "R.java fields with no resource behind them: " + missing;
                // With failOnMissing false, the build only warns, and the step-5 check also
                // tolerates these absent fields.
                if (failOnMissing) die(msg);
                System.err.println("WARNING: " + msg);
            }
        }

        // ---- 4. aapt -------------------------------------------------------------------------
        Path apk = work.resolve("resources.ap_");
        Path rjavaOut = work.resolve("r-app");
        deleteTree(rjavaOut);
        Files.createDirectories(rjavaOut);
        // The final run writes R.txt into work (--output-text-symbols) and adds assets only when
        // that folder exists; the R.java it writes lands in the scratch folder.
        runAapt(aapt, manifest, resDirs, frameworkRes, stubApk, rjavaOut, work,
                apk, Files.isDirectory(assets) ? assets : null);
        deleteTree(rjavaOut); // the app's R is hand-written; aapt's copy is not used
        // The exchange is undone after aapt so the package and R.txt use R.java's numbering; this
        // must happen before R.txt is read below.
        if (swapWith != 0) {
            TypeSwap.rewriteApk(apk, 1, swapWith);
            TypeSwap.rewriteRTxt(work.resolve("R.txt"), 1, swapWith);
            log("resource type ids 0x01 and 0x" + Integer.toHexString(swapWith) + " swapped to match R.java");
        }

        // ---- 5. check R.java, library R classes ---------------------------------------------
        RTxt table = RTxt.read(work.resolve("R.txt"));
        List<String> wrong = new ArrayList<>();
        for (var e : pinned.entrySet())
            for (var f : e.getValue().entrySet()) {
                Long got = table.ints.get(e.getKey() + "/" + f.getKey());
                // A field missing from the table counts as wrong only when failOnMissing is set,
                // while a present field with a different value is always wrong.
                if (got == null ? failOnMissing : got.longValue() != f.getValue())
                    wrong.add(String.format("R.%s.%s = 0x%08x but table has %s", e.getKey(), f.getKey(),
                            f.getValue(), got == null ? "nothing" : String.format("0x%08x", got)));
            }
        // All mismatches are reported together before the process exits.
        if (!wrong.isEmpty()) die("hand-written R.java disagrees with the resource table:\n  " + String.join("\n  ", wrong));

        // Cleared so that R classes of libraries no longer present disappear.
        deleteTree(genSrc);
        Set<String> done = new HashSet<>();
        // Seeding with the app package keeps any library that shares it from getting an R beside
        // the hand-written one. It also lets only the first archive, in class-path order, write
        // the R for a package shared by several libraries.
        done.add(appPackage);
        int rCount = 0;
        for (Aar x : aars) {
            // Skipped when the archive has no manifest package, its package already has an R, or
            // it carries no R.txt.
            if (x.pkg == null || !done.add(x.pkg) || x.rtxt == null) continue;
            List<String[]> syms = RTxt.symbols(x.rtxt);
            if (syms.isEmpty()) continue;
            // Every value comes from the merged table; symbols the table lacks are left out of the
            // class and only counted in the warning below.
            List<String> absent = writeLibraryR(genSrc, x.pkg, syms, table);
            if (!absent.isEmpty())
                System.err.println("[android-res] WARNING: " + x.pkg + ".R lacks " + absent.size()
                        + " symbols of its R.txt that the merged table does not have, e.g. " + absent.subList(0, Math.min(5, absent.size())));
            rCount++;
        }

        // ---- 6. Robolectric test_config.properties -------------------------------------------
        Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Properties pr = new Properties();
        pr.setProperty("android_merged_manifest", manifest.toAbsolutePath().toString());
        // Points at the app resource folder itself, not at a merged copy.
        pr.setProperty("android_merged_resources", appRes.toAbsolutePath().toString());
        pr.setProperty("android_merged_assets", assets.toAbsolutePath().toString());
        pr.setProperty("android_resource_apk", apk.toAbsolutePath().toString());
        pr.setProperty("android_custom_package", appPackage);
        // Properties.store writes the comment and a timestamp line ahead of the entries.
        try (Writer w = Files.newBufferedWriter(cfg)) { pr.store(w, "written by build-tools/AndroidResources.java"); }

        // Written last, so the stamp exists only after every step above has succeeded.
        Files.writeString(stampFile, stamp);
        log(String.format("android resources: %d AARs (%d test-only), %d library R classes, %d pinned ids, %.1fs",
                mainAars.size(), testAars.size(), rCount, pinned.values().stream().mapToInt(Map::size).sum(),
                (System.currentTimeMillis() - t0) / 1000.0));
    }

    // ================================================================================================
    static class Aar { Path res, rtxt; String pkg; }

    /**
     * Class jars go into the shared classes folder with REPLACE_EXISTING, so a class present in
     * two archives ends up with the copy from the one processed later. Resources, the manifest and
     * R.txt go into the archive's own folder.
     */
    static Aar extractAar(Path aar, Path dir, Path classes) throws IOException {
        Aar x = new Aar();
        Files.createDirectories(dir);
        try (ZipFile z = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(z.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = z.getInputStream(e)) { unzipJar(in, classes); }
                } else if (n.startsWith("res/") || n.equals("AndroidManifest.xml") || n.equals("R.txt")) {
                    Path out = dir.resolve(n).normalize();
                    // Entries whose normalized path would leave the target folder are skipped.
                    if (!out.startsWith(dir)) continue;
                    Files.createDirectories(out.getParent());
                    try (InputStream in = z.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
                }
            }
        }
        Path res = dir.resolve("res");
        if (Files.isDirectory(res)) {
            // A res folder with no entries leaves res null, so it is neither patched nor passed to
            // aapt.
            try (Stream<Path> s = Files.list(res)) { if (s.findAny().isPresent()) x.res = res; }
        }
        if (Files.exists(dir.resolve("R.txt"))) x.rtxt = dir.resolve("R.txt");
        // pkg stays null when the manifest has no package attribute.
        if (Files.exists(dir.resolve("AndroidManifest.xml"))) x.pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
        return x;
    }

    /**
     * Test-only archives contribute classes only; their resources, manifests and R.txt are
     * ignored.
     */
    static void extractClassesOnly(Path aar, Path classes) throws IOException {
        try (ZipFile z = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(z.entries())) {
                String n = e.getName();
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar")))
                    try (InputStream in = z.getInputStream(e)) { unzipJar(in, classes); }
            }
        }
    }

    /**
     * Copies every entry except folders, the jar manifest, module-info classes and META-INF
     * signature files (.SF, .RSA, .DSA, .EC). A later jar overwrites an earlier jar's file at the
     * same path.
     */
    static void unzipJar(InputStream jar, Path dest) throws IOException {
        ZipInputStream zin = new ZipInputStream(jar);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")
                    || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) continue;
            Path out = dest.resolve(n).normalize();
            if (!out.startsWith(dest)) continue;
            Files.createDirectories(out.getParent());
            // Files.copy reads the ZipInputStream only to the end of the current entry, so the
            // loop continues with the next one.
            Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    // ---- aapt1 compatibility ---------------------------------------------------------------------
    static final Pattern MACRO = Pattern.compile("\\s*<macro name=\"([^\"]+)\">(.*?)</macro>", Pattern.DOTALL);
    /**
     * A macro reference in an attribute or element value; the dot in the character class allows
     * dotted macro names.
     */
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");

    /**
     * Maps each macro name to its trimmed body; the non-greedy match ends each body at the first
     * </macro>, and a later definition of the same name replaces an earlier one.
     */
    static void collectMacros(Path res, Map<String, String> macros) throws IOException {
        forEachXml(res, (f, s) -> {
            if (!s.contains("<macro")) return;
            Matcher m = MACRO.matcher(s);
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        });
    }

    static void fixForAapt1(Path res, Map<String, String> macros) throws IOException {
        forEachXml(res, (f, s) -> {
            String o = s;
            // Definitions are removed together with their leading whitespace, so no blank lines
            // are left behind.
            if (s.contains("<macro")) s = MACRO.matcher(s).replaceAll("");
            // Up to ten rounds handle macros whose bodies name other macros. For example, @macro/a
            // with body "@macro/b" is resolved in two rounds; references still left after ten
            // rounds stay as they are.
            for (int depth = 0; depth < 10 && s.contains("@macro/"); depth++) {
                s = MACRO_REF.matcher(s).replaceAll(mr -> {
                    String v = macros.get(mr.group(1));
                    // An unknown macro throws instead of calling die, so the exception leaves main
                    // with a stack trace.
                    if (v == null) throw new IllegalStateException("unknown macro " + mr.group(1) + " in " + f);
                    // quoteReplacement keeps any $ or \ in the macro body literal instead of
                    // treating it as a group reference.
                    return Matcher.quoteReplacement(v);
                });
            }
            // aapt2 shorthand <id name="x"/>
            s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            // Handles the empty-element form that the previous line's self-closing pattern misses.
            s = s.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
            // format= on a reference to a framework attr inside declare-styleable: aapt1 sees a redefinition
            s = s.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"\\s*/>", "<attr name=\"$1\"/>");
            // Only these two attribute orders with nothing else in the tag are rewritten; any
            // other form passes through unchanged.
            s = s.replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"\\s*/>", "<attr name=\"$1\"/>");
            // aapt1 accepts a fraction for a dimen only as <item type="dimen">
            s = s.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>");
            // Files are rewritten only when something changed, so untouched files keep their
            // content and modification time.
            if (!s.equals(o)) Files.writeString(f, s);
        });
    }

    // ---- framework stub (API 30+ public symbols) -----------------------------------------------
    static final Pattern FW_REF = Pattern.compile(
            "[@?]android:(?:(attr|color|dimen|style|drawable|string|id|integer|bool|anim|animator|interpolator|layout|array|fraction)/)?([A-Za-z0-9_.]+)");
    /**
     * Framework attributes used as XML attribute names, such as android:lStar="..." on an element.
     */
    static final Pattern FW_ATTR = Pattern.compile("\\sandroid:([A-Za-z0-9_]+)\\s*=");
    /**
     * Framework attributes named in name="android:x", as in style items and declare-styleable
     * entries; the character class excludes dots.
     */
    static final Pattern FW_NAME = Pattern.compile("name=\"android:([A-Za-z0-9_]+)\"");

    /**
     * Collects every framework symbol the resources use, drops those the framework package already
     * defines, and builds a small package named "android" that defines the rest with the ids read
     * from android.R. Returns the path of that package for use as an extra -I.
     */
    static Path buildFrameworkStub(Path work, List<Path> resDirs, Path frameworkRes, Path androidAll, String aapt)
            throws Exception {
        Set<String> refs = new TreeSet<>();
        // A reference with no type part, such as ?android:colorAccent, is recorded as an attr.
        for (Path d : resDirs) forEachXml(d, (f, s) -> {
            if (!s.contains("android:")) return;
            Matcher m = FW_REF.matcher(s);
            while (m.find()) refs.add((m.group(1) == null ? "attr" : m.group(1)) + "/" + m.group(2));
            m = FW_ATTR.matcher(s);
            while (m.find()) refs.add("attr/" + m.group(1));
            m = FW_NAME.matcher(s);
            while (m.find()) refs.add("attr/" + m.group(1));
        });
        Set<String> known = new HashSet<>();
        // Each "android:type/name:" in the framework dump is a symbol aapt can already resolve, so
        // only the remaining references need stubs.
        Matcher m = Pattern.compile("android:([a-z]+/[A-Za-z0-9_.]+):").matcher(run(aapt, "dump", "resources", frameworkRes.toString()));
        while (m.find()) known.add(m.group(1));
        refs.removeAll(known);

        Path stub = work.resolve("android-stub");
        deleteTree(stub);
        Files.createDirectories(stub.resolve("res/values"));
        Files.writeString(stub.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"><application/></manifest>\n");
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        List<String> unknown = new ArrayList<>();
        // A null parent keeps lookups to the android-all jar (plus bootstrap classes), so no class
        // of this program or its class path can answer for android.R.
        try (URLClassLoader cl = new URLClassLoader(new URL[]{androidAll.toUri().toURL()}, null)) {
            for (String r : refs) {
                String type = r.substring(0, r.indexOf('/')), name = r.substring(r.indexOf('/') + 1);
                Integer id = null;
                try {
                    Class<?> c = Class.forName("android.R$" + type, false, cl);
                    // Field names use underscores where resource names have dots; for example, the
                    // style Theme.Material is read from the field Theme_Material.
                    id = c.getField(name.replace('.', '_')).getInt(null);
                } catch (ReflectiveOperationException | LinkageError e) { /* not public in this SDK */ }
                if (id == null) { unknown.add(r); continue; }
                // Only these nine types get a stub definition. Other types found by FW_REF, such
                // as anim or layout, are listed as unknown and get no public entry.
                switch (type) {
                    case "attr": sb.append("  <attr name=\"").append(name).append("\"/>\n"); break;
                    // The values are fixed placeholders; the stub carries each symbol's type, name
                    // and its id from android.R.
                    case "color": sb.append("  <color name=\"").append(name).append("\">#ff000000</color>\n"); break;
                    case "dimen": sb.append("  <dimen name=\"").append(name).append("\">0dp</dimen>\n"); break;
                    case "string": sb.append("  <string name=\"").append(name).append("\"></string>\n"); break;
                    case "style": sb.append("  <style name=\"").append(name).append("\"/>\n"); break;
                    case "id": sb.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n"); break;
                    case "integer": sb.append("  <integer name=\"").append(name).append("\">0</integer>\n"); break;
                    case "bool": sb.append("  <bool name=\"").append(name).append("\">false</bool>\n"); break;
                    case "drawable": sb.append("  <drawable name=\"").append(name).append("\">#00000000</drawable>\n"); break;
                    default: unknown.add(r); continue;
                }
                // Pins the symbol to the id read from android.R, so references to it compile to
                // that id.
                sb.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, id));
            }
        }
        sb.append("</resources>\n");
        Files.writeString(stub.resolve("res/values/stub.xml"), sb);
        if (!unknown.isEmpty() && verbose) log("framework symbols not found in android-all (left to aapt): " + unknown);
        Path apk = work.resolve("android-stub.apk");
        // -x makes aapt number this package as a non-application package, so its ids use the
        // framework's 0x01 prefix.
        run(aapt, "package", "-f", "-x", "-M", stub.resolve("AndroidManifest.xml").toString(),
                "-S", stub.resolve("res").toString(), "-F", apk.toString());
        return apk;
    }

    // ---- aapt ------------------------------------------------------------------------------------
    static void runAapt(String aapt, Path manifest, List<Path> resDirs, Path frameworkRes, Path stubApk,
                        Path javaOut, Path symbolsOut, Path apk, Path assets) throws Exception {
        // --no-crunch skips image processing, and --auto-add-overlay lets later -S folders add
        // resources that earlier ones lack instead of failing.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "--no-crunch", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", frameworkRes.toString(), "-I", stubApk.toString(),
                "-F", apk.toString()));
        for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
        if (assets != null) { cmd.add("-A"); cmd.add(assets.toString()); }
        // -m creates the package folders for the R.java written under -J.
        if (javaOut != null) { cmd.add("-m"); cmd.add("-J"); cmd.add(javaOut.toString()); }
        if (symbolsOut != null) { cmd.add("--output-text-symbols"); cmd.add(symbolsOut.toString()); }
        if (verbose) log(String.join(" ", cmd));
        run(cmd.toArray(new String[0]));
    }

    /** "type/field_name" -> "type/real.name" for the app package, from aapt dump resources. */
    static Map<String, String> realNames(String aapt, Path apk, String pkg) throws Exception {
        // Reads the "spec resource 0x7f...... pkg:type/name:" lines of the dump. The key replaces
        // dots with underscores to match R.java field names, while the value keeps the real name.
        Map<String, String> out = new HashMap<>();
        Matcher m = Pattern.compile("spec resource 0x7f[0-9a-f]{6} " + Pattern.quote(pkg) + ":([a-z]+)/([^:\\s]+):")
                .matcher(run(aapt, "dump", "resources", apk.toString()));
        while (m.find()) out.put(m.group(1) + "/" + m.group(2).replace('.', '_'), m.group(1) + "/" + m.group(2));
        return out;
    }

    static class RTxt {
        final Map<String, Long> ints = new HashMap<>();          // "type/name" -> id (styleable: index)
        final Map<String, String> arrays = new HashMap<>();      // "styleable/Name" -> "{ 0x.., 0x.. }"

        static RTxt read(Path f) throws IOException {
            RTxt t = new RTxt();
            for (String l : Files.readAllLines(f)) {
                // A line has kind, type, name and value; the limit of four keeps an int[] value
                // such as "{ 0x7f010001, 0x7f010002 }" whole despite its spaces.
                String[] p = l.split(" ", 4);
                if (p.length < 4) continue;
                // Long.decode accepts both the 0x hex ids and the decimal styleable indexes.
                if (p[0].equals("int")) t.ints.put(p[1] + "/" + p[2], Long.decode(p[3].trim()));
                else if (p[0].equals("int[]")) t.arrays.put(p[1] + "/" + p[2], p[3].trim());
            }
            return t;
        }

        /** [kind, type, name] of each line of a library's R.txt */
        static List<String[]> symbols(Path f) throws IOException {
            List<String[]> out = new ArrayList<>();
            for (String l : Files.readAllLines(f)) {
                String[] p = l.split(" ", 4);
                if (p.length >= 3) out.add(new String[]{p[0], p[1], p[2]});
            }
            return out;
        }
    }

    /**
     * Writes pkg.R under genSrc with one nested class per type in sorted order. Each field's value
     * comes from the merged table, and the returned list names the symbols that were left out. A
     * type whose symbols are all absent still gets an empty nested class.
     */
    static List<String> writeLibraryR(Path genSrc, String pkg, List<String[]> syms, RTxt table) throws IOException {
        List<String> absent = new ArrayList<>();
        Map<String, StringBuilder> byType = new TreeMap<>();
        for (String[] s : syms) {
            String kind = s[0], type = s[1], name = s[2];
            StringBuilder b = byType.computeIfAbsent(type, k -> new StringBuilder());
            if (kind.equals("int[]")) {
                String v = table.arrays.get(type + "/" + name);
                if (v == null) { absent.add(type + "/" + name); continue; }
                b.append("    public static final int[] ").append(name).append(" = ").append(v).append(";\n");
            } else {
                Long v = table.ints.get(type + "/" + name);
                if (v == null) { absent.add(type + "/" + name); continue; }
                b.append("    public static final int ").append(name).append(" = ")
                        .append(type.equals("styleable") ? v.toString() : String.format("0x%08x", v)).append(";\n");
            }
        }
        StringBuilder j = new StringBuilder("/* generated by build-tools/AndroidResources.java */\npackage ")
                .append(pkg).append(";\n\npublic final class R {\n  private R() {}\n");
        for (var e : byType.entrySet())
            j.append("  public static final class ").append(e.getKey()).append(" {\n    private ")
                    .append(e.getKey()).append("() {}\n").append(e.getValue()).append("  }\n");
        j.append("}\n");
        Path out = genSrc.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, j);
        return absent;
    }

    /** int fields of the hand-written R.java: type -> field -> id (styleable is skipped). */
    static Map<String, Map<String, Long>> parseRJava(Path rJava) throws IOException {
        // Comments and empty private constructors are removed so each nested class body has no
        // braces; the class pattern then matches only these innermost bodies, never the outer R.
        String s = Files.readString(rJava).replaceAll("(?s)/\\*.*?\\*/", "").replaceAll("//[^\n]*", "")
                .replaceAll("private\\s+\\w+\\(\\)\\s*\\{\\s*\\}", "");
        Map<String, Map<String, Long>> out = new LinkedHashMap<>();
        Matcher c = Pattern.compile("class\\s+(\\w+)\\s*\\{([^{}]*)\\}").matcher(s);
        while (c.find()) {
            String type = c.group(1);
            // Styleable fields are indexes and arrays, not ids, so they are neither pinned nor
            // checked.
            if (type.equals("styleable")) continue;
            // Only int fields with a hex or decimal literal are read; int[] fields and fields
            // computed from expressions are not matched.
            Matcher f = Pattern.compile("int\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|-?\\d+)\\s*;").matcher(c.group(2));
            Map<String, Long> m = new LinkedHashMap<>();
            while (f.find()) m.put(f.group(1), Long.decode(f.group(2)) & 0xffffffffL);
            // Types with no matching int field are left out entirely.
            if (!m.isEmpty()) out.put(type, m);
        }
        return out;
    }

    /** 0 when R.java's type ids suit aapt1 as they are, else the type id k to swap with 0x01. */
    static int typeSwap(Map<String, Map<String, Long>> pinned) {
        // Each type is recorded under the type id of its last field; the check in main later dies
        // if one id is shared by two types.
        Map<String, Integer> typeId = new HashMap<>();
        Set<Integer> used = new HashSet<>();
        for (var e : pinned.entrySet())
            for (long id : e.getValue().values()) {
                int t = (int) ((id >> 16) & 0xff);
                typeId.put(e.getKey(), t);
                used.add(t);
            }
        Integer attr = typeId.get("attr");
        // When attr is present: 0 if it already has type id 0x01, otherwise attr's own id. For
        // example, attr at 0x04 returns 4.
        if (attr != null) return attr == 1 ? 0 : attr;
        // With no attr field, a swap is needed only when some other type occupies 0x01.
        if (!used.contains(1)) return 0;
        // Otherwise the lowest unused id is returned. For example, with used ids {1, 2, 3}, k is
        // 4, and the type at 0x01 moves to 0x04.
        for (int k = 2; k < 256; k++) if (!used.contains(k)) return k;
        die("no free resource type id");
        // die exits the process; this return only gives the method the value it must end with.
        return 0;
    }

    /**
     * Exchanges types 0x01 and k in app-package (0x7f) ids and returns every other id unchanged.
     * With k = 4, 0x7f010003 becomes 0x7f040003 and 0x7f040003 becomes 0x7f010003.
     */
    static int swapType(int id, int k) {
        if (k == 0 || (id >>> 24) != 0x7f) return id;
        int t = (id >> 16) & 0xff;
        if (t == 1) return (id & 0xff00ffff) | (k << 16);
        if (t == k) return (id & 0xff00ffff) | (1 << 16);
        return id;
    }

    /** Swaps two type ids of package 0x7f in resources.arsc and in every compiled XML of an .ap_ file. */
    static class TypeSwap {
        /**
         * The two type ids being exchanged; the operation is symmetric, so applying it twice
         * restores every id.
         */
        final int a, b;
        TypeSwap(int a, int b) { this.a = a; this.b = b; }

        int id(int v) {
            if ((v >>> 24) != 0x7f) return v;
            int t = (v >> 16) & 0xff;
            if (t == a) return (v & 0xff00ffff) | (b << 16);
            if (t == b) return (v & 0xff00ffff) | (a << 16);
            return v;
        }

        /**
         * Same exchange applied to a bare type byte, as stored in typeSpec and type chunk headers.
         */
        int typeByte(int t) { return t == a ? b : t == b ? a : t; }

        /**
         * Res_value data types whose data is a resource id: reference, attribute, dynamic
         * reference and dynamic attribute.
         */
        static boolean isRef(int dataType) { return dataType == 0x01 || dataType == 0x02 || dataType == 0x07 || dataType == 0x08; }

        void value(java.nio.ByteBuffer bb, int at) { // Res_value: size(2) res0(1) dataType(1) data(4)
            // Only id-carrying values are remapped; colors, dimensions and other literal data keep
            // their bits.
            if (isRef(bb.get(at + 3) & 0xff)) bb.putInt(at + 4, id(bb.getInt(at + 4)));
        }

        /**
         * Rewrites resources.arsc and every binary XML entry into a sibling .tmp file and then
         * moves it over the original, so a failure leaves the original package in place.
         */
        static void rewriteApk(Path apk, int a, int b) throws IOException {
            TypeSwap sw = new TypeSwap(a, b);
            Path tmp = apk.resolveSibling(apk.getFileName() + ".tmp");
            try (ZipFile in = new ZipFile(apk.toFile());
                 ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
                for (ZipEntry e : Collections.list(in.entries())) {
                    byte[] d;
                    try (InputStream is = in.getInputStream(e)) { d = is.readAllBytes(); }
                    if (e.getName().equals("resources.arsc")) d = sw.arsc(d);
                    else if (d.length > 8 && d[0] == 3 && d[1] == 0 && d[2] == 8 && d[3] == 0) d = sw.xml(d);
                    ZipEntry n = new ZipEntry(e.getName());
                    n.setMethod(e.getMethod());
                    // For STORED entries, ZipOutputStream needs the size and CRC before
                    // putNextEntry; deflated entries are compressed again and need neither.
                    if (e.getMethod() == ZipEntry.STORED) {
                        CRC32 crc = new CRC32();
                        crc.update(d);
                        n.setSize(d.length);
                        n.setCompressedSize(d.length);
                        n.setCrc(crc.getValue());
                    }
                    out.putNextEntry(n);
                    out.write(d);
                    out.closeEntry();
                }
            }
            Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
        }

        /**
         * Remaps every 0x7f id in R.txt, including each element of int[] arrays; for example, with
         * b = 4, "int attr foo 0x7f010002" becomes "int attr foo 0x7f040002".
         */
        static void rewriteRTxt(Path rtxt, int a, int b) throws IOException {
            TypeSwap sw = new TypeSwap(a, b);
            Pattern hex = Pattern.compile("0x7f[0-9a-fA-F]{6}");
            List<String> out = new ArrayList<>();
            for (String l : Files.readAllLines(rtxt)) {
                // These values are attribute indexes; rewriting one that happened to match the id
                // pattern would corrupt it.
                if (l.startsWith("int styleable ")) { out.add(l); continue; } // an index, not an id
                out.add(hex.matcher(l).replaceAll(m -> String.format("0x%08x", sw.id((int) Long.parseLong(m.group().substring(2), 16)))));
            }
            Files.write(rtxt, out);
        }

        byte[] arsc(byte[] d) {
            java.nio.ByteBuffer bb = java.nio.ByteBuffer.wrap(d).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            // The header size at offset 2 moves past the table header to the first child chunk;
            // each child's size then steps to the next.
            int p = bb.getShort(2) & 0xffff; // after RES_TABLE_TYPE header
            while (p < d.length) {
                int type = bb.getShort(p) & 0xffff, size = bb.getInt(p + 4);
                // Only the app package (id 0x7f) is rewritten; other packages are skipped.
                if (type == 0x0200 && bb.getInt(p + 8) == 0x7f) d = pkg(d, bb, p);
                p += size;
            }
            return d;
        }

        /**
         * Swaps the two type ids within one package chunk. It exchanges their names in the type
         * string pool, renumbers typeSpec and type chunks, remaps ids in entry values, parents and
         * map keys, and then reorders the chunks by their new type id. The result is a new array
         * of the same length.
         */
        byte[] pkg(byte[] d, java.nio.ByteBuffer bb, int pk) {
            int hs = bb.getShort(pk + 2) & 0xffff, size = bb.getInt(pk + 4);
            // The package header holds the chunk header (8 bytes), the package id (4) and a
            // 256-byte name, and then the offset of the type string pool.
            int typeStrings = bb.getInt(pk + 8 + 4 + 256);
            // type names are indexed by (type id - 1): swap the two offsets of the type string pool
            int pool = pk + typeStrings, count = bb.getInt(pool + 8), offs = pool + (bb.getShort(pool + 2) & 0xffff);
            int hi = Math.max(a, b);
            // Both swapped type ids need a name in the pool, otherwise the offset reads below
            // would fall outside the array.
            if (hi > count) throw new IllegalStateException("type string pool has " + count + " types, need " + hi);
            int oa = bb.getInt(offs + 4 * (a - 1)), ob = bb.getInt(offs + 4 * (b - 1));
            bb.putInt(offs + 4 * (a - 1), ob);
            // After the exchange, index a - 1 names the type that now carries id a; the string
            // data itself is not moved.
            bb.putInt(offs + 4 * (b - 1), oa);
            // walk the chunks: remap ids, and group typeSpec+type chunks by their (new) type id
            TreeMap<Integer, ByteArrayOutputStream> groups = new TreeMap<>();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            head.write(d, pk, hs);
            // cur is the type of the last typeSpec or type chunk, so every chunk is filed under
            // its renumbered type.
            int p = pk + hs, cur = -1;
            while (p < pk + size) {
                int type = bb.getShort(p) & 0xffff, chs = bb.getShort(p + 2) & 0xffff, csz = bb.getInt(p + 4);
                if (type == 0x0202) { // ResTable_typeSpec
                    // Byte 8 of a typeSpec or type chunk is the type id.
                    int nt = typeByte(bb.get(p + 8) & 0xff);
                    bb.put(p + 8, (byte) nt);
                    cur = nt;
                } else if (type == 0x0201) { // ResTable_type
                    int nt = typeByte(bb.get(p + 8) & 0xff);
                    bb.put(p + 8, (byte) nt);
                    cur = nt;
                    // Flag 0x01 marks a sparse type chunk, whose entry index has another layout;
                    // such packages are rejected instead of being misread.
                    if ((bb.get(p + 9) & 0x01) != 0) throw new IllegalStateException("sparse type chunk");
                    // The entry count is at offset 12 and the start of the entry data at offset
                    // 16, both measured from the chunk start.
                    int n = bb.getInt(p + 12), entries = p + bb.getInt(p + 16);
                    for (int i = 0; i < n; i++) {
                        // The 32-bit entry offsets follow the chunk header; -1 marks an entry that
                        // has no value in this configuration.
                        int off = bb.getInt(p + chs + 4 * i);
                        if (off == -1) continue;
                        int e = entries + off, esz = bb.getShort(e) & 0xffff, flags = bb.getShort(e + 2) & 0xffff;
                        // A complex entry has size, flags, key, parent and count. Each 12-byte map
                        // that follows holds an attribute id and a Res_value, so both the parent
                        // and every map name need remapping.
                        if ((flags & 0x0001) != 0) { // ResTable_map_entry: parent, count, then maps
                            bb.putInt(e + 8, id(bb.getInt(e + 8)));
                            int cnt = bb.getInt(e + 12);
                            for (int m = 0; m < cnt; m++) {
                                int mp = e + esz + 12 * m;
                                bb.putInt(mp, id(bb.getInt(mp)));
                                value(bb, mp + 4);
                            }
                        } else {
                            // A simple entry's Res_value follows its header directly.
                            value(bb, e + esz);
                        }
                    }
                }
                ByteArrayOutputStream target = (type == 0x0202 || type == 0x0201)
                        ? groups.computeIfAbsent(cur, k -> new ByteArrayOutputStream()) : head;
                // Chunks other than typeSpec and type, such as the string pools, are accepted only
                // before the first typeSpec; any later chunk would be moved out of place by the
                // regrouping.
                if (target == head && !groups.isEmpty()) throw new IllegalStateException("unexpected chunk 0x" + Integer.toHexString(type));
                target.write(d, p, csz);
                p += csz;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reassembly: bytes before the package, the package header with its leading chunks,
            // the type groups in new order, and the bytes after the package.
            out.write(d, 0, pk);
            out.writeBytes(head.toByteArray());
            for (ByteArrayOutputStream g : groups.values()) out.writeBytes(g.toByteArray());
            out.write(d, pk + size, d.length - (pk + size));
            byte[] r = out.toByteArray();
            // Regrouping only reorders chunks, so the size fields in the package and table headers
            // stay valid.
            if (r.length != d.length) throw new IllegalStateException("size changed");
            return r;
        }

        /**
         * Remaps ids in a binary XML file in place: the resource map of attribute-name ids, each
         * attribute's typed value, and each CDATA typed value.
         */
        byte[] xml(byte[] d) {
            java.nio.ByteBuffer bb = java.nio.ByteBuffer.wrap(d).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            int p = bb.getShort(2) & 0xffff;
            while (p < d.length) {
                int type = bb.getShort(p) & 0xffff, hs = bb.getShort(p + 2) & 0xffff, size = bb.getInt(p + 4);
                if (type == 0x0180) { // resource map: attr ids of the attribute names
                    // The resource map holds one 32-bit attribute id per attribute-name string,
                    // filling the chunk after its header.
                    for (int q = p + hs; q < p + size; q += 4) bb.putInt(q, id(bb.getInt(q)));
                } else if (type == 0x0102) { // start element
                    int ext = p + hs;
                    // The element extension gives the attribute start, the size of each attribute
                    // and their count. Each attribute's typed value lies 12 bytes in, after
                    // namespace, name and raw value.
                    int start = bb.getShort(ext + 8) & 0xffff, asz = bb.getShort(ext + 10) & 0xffff, cnt = bb.getShort(ext + 12) & 0xffff;
                    for (int i = 0; i < cnt; i++) value(bb, ext + start + i * asz + 12);
                } else if (type == 0x0104) { // CDATA
                    // The CDATA extension holds a 4-byte string reference before its typed value.
                    value(bb, p + hs + 4);
                }
                p += size;
            }
            return d;
        }
    }

    // ---- helpers -----------------------------------------------------------------------------
    interface XmlVisitor { void visit(Path f, String text) throws IOException; }

    /**
     * The full sorted list is gathered before any visit, so visitors may rewrite files without
     * disturbing the walk, and every run visits files in the same order. A missing folder visits
     * nothing.
     */
    static void forEachXml(Path dir, XmlVisitor v) throws IOException {
        if (!Files.isDirectory(dir)) return;
        List<Path> files;
        try (Stream<Path> s = Files.walk(dir)) {
            files = s.filter(f -> f.toString().endsWith(".xml") && Files.isRegularFile(f)).sorted().collect(Collectors.toList());
        }
        for (Path f : files) v.visit(f, Files.readString(f, StandardCharsets.UTF_8));
    }

    static String manifestPackage(Path manifest) throws IOException {
        // Finds the first package attribute inside the manifest start tag, even across line
        // breaks; returns null when there is none.
        Matcher m = Pattern.compile("<manifest[^>]*?\\spackage=\"([^\"]+)\"", Pattern.DOTALL).matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    static List<Path> readList(Path f) throws IOException {
        if (!Files.exists(f)) return new ArrayList<>();
        // Entries are split on the platform path separator, as in a class-path list; blank entries
        // are dropped, and a missing file gives an empty list.
        return Arrays.stream(Files.readString(f).trim().split(File.pathSeparator))
                .filter(x -> !x.isBlank()).map(x -> Paths.get(x.trim())).collect(Collectors.toCollection(ArrayList::new));
    }

    /**
     * Hashes paths and modification times, not file contents. A zero byte ends the main list and
     * another ends the test list, so moving an archive from one list to the other changes the
     * hash. Missing files contribute only their path.
     */
    static String stamp(List<Path> main, List<Path> test, Path res, Path... files) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        List<Path> all = new ArrayList<>(main);
        all.add(null);
        all.addAll(test);
        all.add(null);
        // Every file and folder under the app resources counts, so adding, removing or touching
        // any of them forces a rerun.
        if (Files.isDirectory(res)) try (Stream<Path> s = Files.walk(res)) { s.sorted().forEach(all::add); }
        all.addAll(Arrays.asList(files));
        for (Path f : all) {
            if (f == null) { md.update((byte) 0); continue; }
            md.update(f.toString().getBytes(StandardCharsets.UTF_8));
            if (Files.exists(f)) md.update(Long.toString(Files.getLastModifiedTime(f).toMillis()).getBytes());
        }
        // The trailing newline matches what is read back from stamp.txt in the up-to-date check.
        return HexFormat.of().formatHex(md.digest()) + "\n";
    }

    static String run(String... cmd) throws Exception {
        // stderr is merged into stdout, and all output is read before waitFor, so a full pipe
        // cannot stall the child.
        Process pr = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        byte[] out = pr.getInputStream().readAllBytes();
        int rc = pr.waitFor();
        String s = new String(out, StandardCharsets.UTF_8);
        if (rc != 0) {
            // aapt warnings are dropped from the error text; if nothing else is left, the last
            // 4000 characters of raw output are shown instead.
            String errs = s.lines().filter(l -> !l.contains("ResourceType W") && !l.startsWith("warning: Package not found"))
                    .collect(Collectors.joining("\n"));
            if (errs.isBlank()) errs = s.length() > 4000 ? s.substring(s.length() - 4000) : s;
            die(cmd[0] + " " + cmd[1] + " failed (exit " + rc + "):\n" + errs);
        }
        return s;
    }

    static Path p(String key) {
        String v = a.get(key);
        // A missing required argument ends the run before any file is touched.
        if (v == null) die("missing argument " + key + "=...");
        return Paths.get(v);
    }

    static void deleteTree(Path d) throws IOException {
        if (!Files.exists(d)) return;
        try (Stream<Path> s = Files.walk(d)) {
            // Reverse path order deletes children before their parents, so every folder is empty
            // when it is deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }

    static void log(String s) { System.out.println("[android-res] " + s); }

    static void die(String s) {
        System.err.println("[android-res] ERROR: " + s);
        // Exit status 1 makes the calling build fail.
        System.exit(1);
    }
}
