/*
 * Turns the library archives in the build directory into inputs that a single aapt 1 run can use.
 * Each archive is unpacked once, its jars are merged into one class folder and its res folder is
 * rewritten in place. main then gathers every library's res folder, manifest package and
 * referenced view ids. It writes those ids into one extra values folder and passes all res
 * folders, plus the app's own res and assets, to aapt, with the library packages as extra R
 * packages. Last, it writes a properties file naming the app manifest and the resource package
 * aapt produced.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven (exec-maven-plugin) with `java build/Resources.java BASEDIR BUILDDIR FRAMEWORK_RES`.
 * It unpacks the AARs that maven-dependency-plugin copied to BUILDDIR/aars (classes.jar and libs/*.jar into
 * BUILDDIR/classes, res/ into BUILDDIR/aar/NAME), rewrites what Debian's aapt 1 can't read in those res folders,
 * runs aapt to make R.java (app package com.diarays.app plus the libraries' packages) and the resource package
 * Robolectric loads, and writes Robolectric's test_config.properties.
 */
public class Resources {
    // The project ships these two R classes itself (src/main/java/androidx/lifecycle/...).
    static final Set<String> SHIPPED_R = Set.of("androidx.lifecycle.runtime", "androidx.lifecycle.viewmodel.savedstate");

    public static void main(String[] args) throws Exception {
        // Arguments are, in order: project dir, build dir, and the framework jar that aapt gets as
        // -I. The two dirs are made absolute so the paths handed to aapt and written to the
        // properties file do not depend on the working directory.
        Path base = Paths.get(args[0]).toAbsolutePath(), build = Paths.get(args[1]).toAbsolutePath();
        String framework = args[2];
        Path classes = build.resolve("classes"), unpacked = build.resolve("aar");
        Files.createDirectories(classes);
        List<Path> resDirs = new ArrayList<>();
        // A TreeSet keeps the packages sorted and unique, so the --extra-packages value is the
        // same on every run and a package named by two archives appears once.
        TreeSet<String> packages = new TreeSet<>();
        // Shared by all archives; sorting and de-duplication let ids.xml declare each id exactly
        // once, however many layouts use it.
        Set<String> ids = new TreeSet<>();
        List<Path> aars;
        try (Stream<Path> s = Files.list(build.resolve("aars"))) {
            // Sorting fixes the order of the -S folders on the command line. On a first run with
            // REPLACE_EXISTING, a class file found in two archives ends up as the copy from the
            // later archive in this order.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : aars) {
            // For example, "core.aar" becomes the folder name "core".
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = unpacked.resolve(name);
            // The empty .done marker is written only after unzip, class copy and fixRes succeed,
            // so an interrupted archive is processed again next run while finished ones are
            // skipped; the manifest and res below are still read every run.
            if (!Files.exists(dir.resolve(".done"))) {
                unzip(aar, dir);
                for (Path jar : jarsOf(dir)) unzipClasses(jar, classes);
                if (Files.isDirectory(dir.resolve("res"))) fixRes(dir.resolve("res"));
                Files.writeString(dir.resolve(".done"), "");
            }
            Path manifest = dir.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) {
                // Takes the first package attribute in the manifest text; packages whose R class
                // the project ships are left out so aapt generates no R class for them.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                if (m.find() && !SHIPPED_R.contains(m.group(1))) packages.add(m.group(1));
            }
            Path res = dir.resolve("res");
            if (Files.isDirectory(res)) {
                resDirs.add(res);
                // Runs after fixRes, so ids inside folders that fixRes deleted are never
                // collected.
                collectIds(res, ids);
            }
        }
        // aapt 1 doesn't accept forward @id/ references in the libraries' layouts: declare every id once.
        Path idsRes = build.resolve("ids-res/values");
        Files.createDirectories(idsRes);
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // An id such as btnSubmit becomes <item type="id" name="btnSubmit"/>; no XML escaping is
        // needed because collectIds only captures letters, digits and underscores.
        for (String id : ids) sb.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.writeString(idsRes.resolve("ids.xml"), sb.append("</resources>\n").toString());

        Path gen = build.resolve("generated-sources/r"), apk = build.resolve("resources.ap_");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Files.createDirectories(gen);
        // -f overwrites earlier outputs, -m writes R.java into package folders under -J, and
        // --auto-add-overlay lets resources that exist only in a later -S folder be added.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", framework, "-J", gen.toString(), "-F", apk.toString()));
        Path appRes = base.resolve("src/main/res");
        // The app's res goes first because aapt 1 gives the leftmost -S folder precedence, so an
        // app resource wins over a library one with the same name.
        if (Files.isDirectory(appRes)) cmd.addAll(List.of("-S", appRes.toString()));
        for (Path r : resDirs) cmd.addAll(List.of("-S", r.toString()));
        // The generated ids folder goes last, so any id already declared in a real res folder
        // takes precedence over it.
        cmd.addAll(List.of("-S", build.resolve("ids-res").toString()));
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        // For example, packages {androidx.appcompat, androidx.core} give
        // "androidx.appcompat:androidx.core", and aapt writes an R.java for each of them besides
        // the manifest's own package.
        cmd.addAll(List.of("--extra-packages", String.join(":", packages)));
        // inheritIO sends aapt's output to the build log; a non-zero exit throws out of main and
        // so fails the build step.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Path config = build.resolve("generated-test-resources/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest + "\nandroid_resource_apk=" + apk
                + "\nandroid_custom_package=com.diarays.app\n");
    }

    static List<Path> jarsOf(Path dir) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs")))
            try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
        return jars;
    }

    static void unzip(Path zip, Path to) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = to.resolve(e.getName()).normalize();
                // After normalize, an entry name containing ".." or an absolute path resolves
                // outside the target and is skipped without error.
                if (!out.startsWith(to)) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                // File entries create their parent folder themselves, because an archive need not
                // list its directories as entries.
                Files.createDirectories(out.getParent());
                // Files.copy reads only the current entry from the ZipInputStream, so the loop
                // goes on with the next entry.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void unzipClasses(Path jar, Path to) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // META-INF files and module-info.class are skipped because every jar's copy would
                // land on the same path in the shared class folder.
                if (e.isDirectory() || n.startsWith("META-INF/") || n.endsWith("module-info.class")) continue;
                Path out = to.resolve(n).normalize();
                if (!out.startsWith(to)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** The rewrites aapt 1 needs in these libraries' res folders. */
    static void fixRes(Path res) throws IOException {
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) { dirs = s.collect(Collectors.toList()); }
        for (Path d : dirs) {
            Matcher v = Pattern.compile("-v(\\d+)$").matcher(d.getFileName().toString());
            // A folder whose qualifier ends in -v30 or higher is removed whole: "values-v31" is
            // deleted, "values-v21" is kept, and "layout" does not match.
            if (v.find() && Integer.parseInt(v.group(1)) >= 30) { deleteTree(d); continue; }
            if (!d.getFileName().toString().startsWith("values")) continue;
            try (Stream<Path> s = Files.list(d)) {
                for (Path f : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    String x = Files.readString(f), y = x;
                    // Both the self-closing and the empty-body <id> forms become the generic id
                    // item that aapt 1 reads.
                    y = y.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                    y = y.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                    // Drops the format from attrs named android:..., in either attribute order;
                    // for example <attr name="android:textSize" format="dimension"/> becomes <attr
                    // name="android:textSize"/>.
                    y = y.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
                    y = y.replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1");
                    // A dimen whose text ends in %, for example <dimen name="w">50%</dimen>,
                    // becomes <item type="dimen" format="fraction" name="w">50%</item>.
                    y = y.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>",
                            "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                    // Files are rewritten only when a replacement changed them, so untouched files
                    // keep their timestamps.
                    if (!x.equals(y)) Files.writeString(f, y);
                }
            }
        }
    }

    static void collectIds(Path res, Set<String> ids) throws IOException {
        // Matches both @id/name and @+id/name and captures the name.
        Pattern p = Pattern.compile("@\\+?id/([A-Za-z0-9_]+)");
        try (Stream<Path> s = Files.walk(res)) {
            // Only files outside values folders are scanned, that is layouts, menus and similar
            // folders.
            for (Path f : s.filter(x -> x.toString().endsWith(".xml") && !x.getParent().getFileName().toString().startsWith("values"))
                    .collect(Collectors.toList())) {
                Matcher m = p.matcher(Files.readString(f));
                while (m.find()) ids.add(m.group(1));
            }
        }
    }

    static void deleteTree(Path d) throws IOException {
        try (Stream<Path> s = Files.walk(d)) {
            // Reverse order puts each path before its parent, because a folder must be empty
            // before Files.delete can remove it.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
