/*
 * Build step (run by maven-antrun in generate-sources): puts the Android libraries' AARs on the
 * class path and links the resources with Debian's aapt2.
 *
 *  1. Unpacks each AAR's classes.jar and libs/*.jar into target/classes, and its res/ into
 *     target/aars/<name>/res, preprocessed so that Debian's aapt2 (API 29 framework) links it:
 *     -vNN folders above 29 are skipped, <macro>s are inlined, android:lStar is dropped from
 *     declare-styleables and written as app:lStar in colour lists.
 *  2. Compiles each library's res and src/main/res, and links them with the manifest into
 *     target/resources.ap_ (libraries as overlays, lowest priority first, the app last).
 *  3. Writes R for the app's package from the linked R.txt (constants; inner classes open), and
 *     an R for every library package and every app package that code reads R from, whose inner
 *     classes extend the app's, then compiles them into target/classes.
 *  4. Writes com/android/tools/test_config.properties for Robolectric.
 *
 * Args: basedir target appPackage extraRPackages(comma list) aapt2 frameworkRes aarFiles(path list)
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;

/**
 * Highest -vNN resource folder that unpack keeps, and LSTAR is the framework attribute id that
 * writeAppR puts back into styleable arrays whose android:lStar entry unpack removed.
 */
public class AndroidResources {
  static final int MAX_API = 29;
  static final int LSTAR = 0x01010647;

  static Path base, target;
  static String aapt2;

  public static void main(String[] args) throws Exception {
    // Arguments are read by position with no checks. The AAR list at index 6 may be absent or
    // blank, which gives no libraries.
    base = Paths.get(args[0]);
    target = Paths.get(args[1]);
    String appPackage = args[2];
    // Blank entries are dropped, so "a.b,," yields just a.b and an empty argument yields no extra
    // packages.
    List<String> extraPackages = Arrays.stream(args[3].split(",")).map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toList());
    aapt2 = args[4];
    String frameworkRes = args[5];
    List<Path> aars = args.length > 6 && !args[6].isBlank()
        ? Arrays.stream(args[6].split(File.pathSeparator)).map(Paths::get).collect(Collectors.toList())
        : List.of();

    Path classes = target.resolve("classes");
    Path aarDir = target.resolve("aars");
    Files.createDirectories(classes);
    Files.createDirectories(aarDir);

    // 1 and 2a: the libraries, done again only when the set of AARs changes.
    String stamp = aars.stream().map(Path::toString).collect(Collectors.joining("\n"));
    Path stampFile = aarDir.resolve("stamp.txt");
    Path libsFile = aarDir.resolve("libs.txt");
    // Libraries are redone when the joined AAR paths differ from the stamp, or when
    // target/classes/androidx is gone while target/aars survived. Only the paths are compared, not
    // the AARs' contents.
    boolean fresh = !(Files.exists(stampFile) && Files.readString(stampFile).equals(stamp)
        && Files.exists(classes.resolve("androidx")));
    if (fresh) {
      // At least two threads, even on a single core. Each AAR is unpacked and compiled by its own
      // task.
      ExecutorService pool = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
      List<Future<String>> jobs = new ArrayList<>();
      for (Path aar : aars) {
        jobs.add(pool.submit(() -> unpack(aar, classes, aarDir)));
      }
      StringBuilder libs = new StringBuilder();
      try {
        // Results are read in submission order, not completion order, so libs.txt lists libraries
        // in argument order, which becomes the -R overlay order at the link.
        for (Future<String> job : jobs) {
          libs.append(job.get()).append('\n');
        }
      } finally {
        // If a task failed, get throws and shutdownNow interrupts the rest. Neither libs.txt nor
        // the stamp is then written, so the next run unpacks everything again.
        pool.shutdownNow();
      }
      Files.writeString(libsFile, libs.toString());
      // The stamp is written last, so it matches only once libs.txt is complete. Its modification
      // time also marks the last unpack for the up-to-date check below.
      Files.writeString(stampFile, stamp);
    }
    // Each line: name<TAB>package<TAB>flat zip (or -)
    List<String[]> libs = Files.readAllLines(libsFile).stream().filter(l -> !l.isBlank())
        .map(l -> l.split("\t")).collect(Collectors.toList());

    // 2b: the app's resources and the link, done again when anything they read changed.
    Path manifest = base.resolve("src/main/AndroidManifest.xml");
    Path appRes = base.resolve("src/main/res");
    Path assets = base.resolve("src/main/assets");
    Path apk = target.resolve("resources.ap_");
    Path rTxt = target.resolve("R.txt");
    // Newest modification time among the app's res, assets, manifest, stamp and build-tools
    // sources. newest gives 0 for a missing path, so an absent assets folder never forces a link.
    long inputs = Math.max(newest(appRes), Math.max(newest(assets), Math.max(newest(manifest), Files.getLastModifiedTime(stampFile).toMillis())));
    inputs = Math.max(inputs, newest(base.resolve("build-tools")));
    // The link is skipped only when libraries were not redone and both outputs exist, with the APK
    // at least as new as every input: an APK at 1000 ms against a newest res file at 999 ms is up
    // to date.
    if (!fresh && Files.exists(apk) && Files.exists(rTxt) && Files.getLastModifiedTime(apk).toMillis() >= inputs) {
      System.out.println("[resources] up to date");
      return;
    }
    // --auto-add-overlay lets the -R overlays add resources rather than only override them. R.txt
    // receives the text symbols that step 3 turns into R classes.
    List<String> link = new ArrayList<>(List.of(aapt2, "link", "-o", apk.toString(), "-I", frameworkRes,
        "--manifest", manifest.toString(), "--auto-add-overlay", "--no-version-vectors",
        "--output-text-symbols", rTxt.toString()));
    if (Files.isDirectory(assets)) {
      link.addAll(List.of("-A", assets.toString()));
    }
    for (String[] lib : libs) {
      // A library without resources has "-" in its flat column and adds nothing to the link.
      if (!lib[2].equals("-")) {
        link.addAll(List.of("-R", lib[2]));
      }
    }
    // newest > 0 means the folder holds at least one regular file, so an empty res tree is not
    // compiled.
    if (Files.isDirectory(appRes) && newest(appRes) > 0) {
      Path appFlat = target.resolve("res-app.zip");
      Files.deleteIfExists(appFlat);
      run(List.of(aapt2, "compile", "--dir", appRes.toString(), "-o", appFlat.toString()));
      link.addAll(List.of("-R", appFlat.toString()));
    }
    run(link);

    // 3: R classes.
    Set<String> strippedStyleables = new HashSet<>();
    // Union of styleable names from each library's lstar-styleables.txt. A library whose res had
    // no android:lStar has no such file.
    for (String[] lib : libs) {
      Path f = aarDir.resolve(lib[0]).resolve("lstar-styleables.txt");
      if (Files.exists(f)) {
        strippedStyleables.addAll(Files.readAllLines(f));
      }
    }
    Path rSrc = target.resolve("generated-sources/r");
    // Cleared first, so the folder holds only this run's R sources.
    deleteTree(rSrc);
    Set<String> packages = new TreeSet<>();
    for (String[] lib : libs) {
      if (!lib[1].equals("-")) {
        packages.add(lib[1]);
      }
    }
    packages.addAll(extraPackages);
    // The app package gets its full R from writeAppR. A sub R for it would write the same file.
    packages.remove(appPackage);
    List<Path> sources = new ArrayList<>();
    sources.add(writeAppR(rSrc, appPackage, Files.readAllLines(rTxt), strippedStyleables));
    // The second token of each R.txt line is its type: "int attr foo 0x7f040001" gives attr.
    // distinct keeps first-seen order.
    List<String> types = Files.readAllLines(rTxt).stream().filter(l -> !l.isBlank())
        .map(l -> l.split(" ")[1]).distinct().collect(Collectors.toList());
    for (String pkg : packages) {
      sources.add(writeSubR(rSrc, pkg, appPackage, types));
    }
    JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
    // -implicit:none keeps javac from writing class files for sources it reads only to resolve
    // references.
    List<String> options = List.of("-d", classes.toString(), "--release", "17", "-nowarn", "-implicit:none");
    try (StandardJavaFileManager fm = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
      Boolean ok = javac.getTask(null, fm, null, options, null, fm.getJavaFileObjectsFromPaths(sources)).call();
      // call returns false on any compile error. With no diagnostic listener or writer given,
      // javac prints the errors to standard error.
      if (!ok) {
        throw new IllegalStateException("R classes did not compile");
      }
    }

    // 4: Robolectric's resource config.
    Path config = classes.resolve("com/android/tools/test_config.properties");
    Files.createDirectories(config.getParent());
    // Absolute paths, so the APK and manifest are found whatever the reader's working directory.
    Files.writeString(config, "android_resource_apk=" + apk.toAbsolutePath() + "\n"
        + "android_merged_manifest=" + manifest.toAbsolutePath() + "\n"
        + "android_custom_package=" + appPackage + "\n");
    System.out.println("[resources] linked " + libs.size() + " libraries; R for " + (packages.size() + 1) + " packages");
  }

  /** Unpacks one AAR; returns name, package and compiled res zip (or "-"). */
  static String unpack(Path aar, Path classes, Path aarDir) throws Exception {
    // The file name without .aar names both the output folder and the compiled archive.
    String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
    Path out = aarDir.resolve(name);
    // The folder is rebuilt from scratch, so files dropped from a newer AAR do not linger.
    deleteTree(out);
    Path res = out.resolve("res");
    String pkg = "";
    Set<String> lstar = new TreeSet<>();
    Map<String, String> macros = new HashMap<>();
    // XML texts wait here, in entry order, until every macro in the AAR is known, because a macro
    // may be used in a different file from the one that defines it.
    Map<Path, String> texts = new LinkedHashMap<>();
    try (ZipFile zip = new ZipFile(aar.toFile())) {
      for (ZipEntry e : Collections.list(zip.entries())) {
        String n = e.getName();
        if (e.isDirectory()) {
          continue;
        }
        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
          try (InputStream in = zip.getInputStream(e)) {
            unjar(in, classes);
          }
        } else if (n.equals("AndroidManifest.xml")) {
          String m = new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
          // The first package attribute in the manifest text wins. With none, pkg stays empty and
          // is reported as "-".
          Matcher mm = Pattern.compile("package=\"([^\"]+)\"").matcher(m);
          if (mm.find()) {
            pkg = mm.group(1);
          }
        } else if (n.startsWith("res/")) {
          // The folder is the path segment after res/: res/values-v31/values.xml gives values-v31.
          String folder = n.substring(4, n.indexOf('/', 4));
          // Matches -vNN at the end of the folder or before another qualifier. values-v31 is
          // skipped because 31 > 29, drawable-v21 is kept, and a folder with no version is always
          // kept.
          Matcher v = Pattern.compile("-v(\\d+)(-|$)").matcher(folder);
          if (v.find() && Integer.parseInt(v.group(1)) > MAX_API) {
            continue;
          }
          Path dest = out.resolve(n);
          Files.createDirectories(dest.getParent());
          // Non-XML files such as images are copied as they are. XML is written only in the second
          // pass.
          byte[] data = zip.getInputStream(e).readAllBytes();
          if (n.endsWith(".xml")) {
            String text = new String(data, StandardCharsets.UTF_8);
            // Lazy and DOTALL, so each macro ends at its own closing tag, even across lines. A
            // later definition of the same name replaces an earlier one.
            Matcher mc = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL).matcher(text);
            while (mc.find()) {
              macros.put(mc.group(1), mc.group(2).trim());
            }
            texts.put(dest, text);
          } else {
            Files.write(dest, data);
          }
        }
      }
    }
    for (Map.Entry<Path, String> t : texts.entrySet()) {
      String text = t.getValue();
      text = text.replaceAll("(?s)<macro\\s+name=\"[^\"]+\"\\s*>.*?</macro>", "");
      for (Map.Entry<String, String> m : macros.entrySet()) {
        // Only two use forms are replaced: an attribute value that ends at its quote, and element
        // text between tags. With macro m = @string/x, text="@macro/m" becomes text="@string/x".
        text = text.replace("@macro/" + m.getKey() + "\"", m.getValue() + "\"")
            .replace(">@macro/" + m.getKey() + "<", ">" + m.getValue() + "<");
      }
      if (text.contains("name=\"android:lStar\"")) {
        // Records every declare-styleable that lists android:lStar, so writeAppR can restore it in
        // R.
        Matcher ds = Pattern.compile("<declare-styleable\\s+name=\"([^\"]+)\"[^>]*>(.*?)</declare-styleable>", Pattern.DOTALL).matcher(text);
        while (ds.find()) {
          if (ds.group(2).contains("name=\"android:lStar\"")) {
            lstar.add(ds.group(1));
          }
        }
        // Only the self-closing form <attr name="android:lStar"/> is removed.
        text = text.replaceAll("<attr\\s+name=\"android:lStar\"\\s*/>", "");
      }
      if (text.contains("android:lStar=")) {
        // The attribute form is moved to the res-auto namespace, which is declared in front of the
        // first xmlns:android when the file has no xmlns:app.
        text = text.replace("android:lStar=", "app:lStar=");
        if (!text.contains("xmlns:app=")) {
          text = text.replaceFirst("xmlns:android=", "xmlns:app=\"http://schemas.android.com/apk/res-auto\" xmlns:android=");
        }
      }
      Files.writeString(t.getKey(), text);
    }
    if (!lstar.isEmpty()) {
      // Written only when some styleable lost lStar. main reads the file only if it exists.
      Files.write(out.resolve("lstar-styleables.txt"), lstar);
    }
    String flat = "-";
    // Only a res tree with at least one file is compiled; otherwise the flat column stays "-".
    if (Files.isDirectory(res) && newest(res) > 0) {
      Path zipOut = aarDir.resolve(name + ".flat.zip");
      Files.deleteIfExists(zipOut);
      run(List.of(aapt2, "compile", "--dir", res.toString(), "-o", zipOut.toString()));
      flat = zipOut.toString();
    }
    // For example, "lib\t-\t-" is returned for an AAR with neither a manifest package nor
    // resources.
    return name + "\t" + (pkg.isEmpty() ? "-" : pkg) + "\t" + flat;
  }

  static void unjar(InputStream in, Path classes) throws IOException {
    try (ZipInputStream jar = new ZipInputStream(in)) {
      for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
        String n = e.getName();
        // Skipped: directories, module descriptors, the jar manifest and signature files.
        // Signature files describe one jar but would sit in a tree merged from many.
        if (e.isDirectory() || n.endsWith("module-info.class") || n.equals("META-INF/MANIFEST.MF")
            || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) {
          continue;
        }
        Path dest = classes.resolve(n);
        Files.createDirectories(dest.getParent());
        // Tasks for different AARs share one classes tree. The class lock serializes copies, and
        // with REPLACE_EXISTING a path found in two jars keeps whichever copy ran last.
        synchronized (AndroidResources.class) {
          Files.copy(jar, dest, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
  }

  /**
   * Builds the app's R source from R.txt lines of the form "kind type name value". int[] lines are
   * styleable arrays and int styleable lines are indexes into them; both are rebuilt so that
   * stripped styleables regain android:lStar.
   */
  static Path writeAppR(Path rSrc, String pkg, List<String> lines, Set<String> stripped) throws IOException {
    // type -> field lines
    Map<String, List<String>> byType = new TreeMap<>();
    Map<String, int[]> arrays = new HashMap<>();
    Map<String, List<String[]>> indexFields = new HashMap<>();
    for (String l : lines) {
      if (l.isBlank()) {
        continue;
      }
      // At most four parts, so an array value keeps its spaces: "int[] styleable Foo { 0x1, 0x2 }"
      // gives p[3] = "{ 0x1, 0x2 }".
      String[] p = l.split(" ", 4);
      String type = p[1];
      byType.computeIfAbsent(type, k -> new ArrayList<>());
      if (p[0].equals("int[]")) {
        String body = p[3].replaceAll("[{}]", "").trim();
        // "{ }" gives an empty array. Integer.decode reads the 0x prefix.
        int[] ids = body.isEmpty() ? new int[0]
            : Arrays.stream(body.split(",")).map(String::trim).mapToInt(s -> Integer.decode(s)).toArray();
        arrays.put(p[2], ids);
      } else if (type.equals("styleable")) {
        // Styleable indexes are held back because restoring lStar can shift them. If a name
        // repeats, its first value is used.
        indexFields.computeIfAbsent(p[2], k -> new ArrayList<>()).add(new String[] {p[2], p[3]});
      } else {
        byType.get(type).add("    public static final int " + p[2] + " = " + p[3] + ";");
      }
    }
    // Styleables: give back android:lStar where the preprocessing dropped it.
    List<String> styleable = byType.computeIfAbsent("styleable", k -> new ArrayList<>());
    for (Map.Entry<String, int[]> a : arrays.entrySet()) {
      String s = a.getKey();
      int[] ids = a.getValue();
      int[] fixed = ids;
      if (stripped.contains(s)) {
        // LSTAR is appended and the ids sorted ascending: {0x010101a5, 0x7f040000} becomes
        // {0x010101a5, 0x01010647, 0x7f040000}.
        fixed = IntStream.concat(Arrays.stream(ids), IntStream.of(LSTAR)).sorted().toArray();
      }
      styleable.add("    public static final int[] " + s + " = {" + Arrays.stream(fixed).mapToObj(i -> String.format("0x%08x", i)).collect(Collectors.joining(",")) + "};");
    }
    // Index fields name their styleable as a prefix; find the longest array name that prefixes.
    for (Map.Entry<String, List<String[]>> e : indexFields.entrySet()) {
      String field = e.getKey();
      int index = Integer.parseInt(e.getValue().get(0)[1]);
      String owner = null;
      for (String s : arrays.keySet()) {
        // The longest matching array name owns the field. With arrays Foo and Foo_Bar,
        // Foo_Bar_color belongs to Foo_Bar, not Foo.
        if (field.startsWith(s + "_") && (owner == null || s.length() > owner.length())) {
          owner = s;
        }
      }
      if (owner != null && stripped.contains(owner)) {
        int id = arrays.get(owner)[index];
        // The new index is the count of ids, lStar included, below this field's id, compared
        // unsigned. In the example above, 0x7f040000 moves from index 1 to 2.
        index = (int) IntStream.concat(Arrays.stream(arrays.get(owner)), IntStream.of(LSTAR)).filter(i -> Integer.compareUnsigned(i, id) < 0).count();
      }
      styleable.add("    public static final int " + field + " = " + index + ";");
    }
    for (String s : stripped) {
      if (arrays.containsKey(s)) {
        // lStar's own index is the count of ids below it, which is 1 in the example above.
        int index = (int) Arrays.stream(arrays.get(s)).filter(i -> Integer.compareUnsigned(i, LSTAR) < 0).count();
        styleable.add("    public static final int " + s + "_android_lStar = " + index + ";");
      }
    }
    // R and its inner classes are left non-final so each sub R can extend them. TreeMap emits the
    // inner classes in alphabetical order.
    StringBuilder sb = new StringBuilder("package " + pkg + ";\n\n/** Written by the build from aapt2's R.txt. */\npublic class R {\n");
    for (Map.Entry<String, List<String>> t : byType.entrySet()) {
      sb.append("  public static class ").append(t.getKey()).append(" {\n");
      for (String f : t.getValue()) {
        sb.append(f).append('\n');
      }
      sb.append("  }\n");
    }
    sb.append("}\n");
    return write(rSrc, pkg, sb.toString());
  }

  static Path writeSubR(Path rSrc, String pkg, String appPackage, List<String> types) throws IOException {
    // Each inner class extends the app's, so lib.pkg.R.attr.foo resolves to the app's constant
    // through inheritance.
    StringBuilder sb = new StringBuilder("package " + pkg + ";\n\n/** Written by the build: the app's resources seen from this package. */\npublic final class R {\n");
    for (String t : types) {
      sb.append("  public static class ").append(t).append(" extends ").append(appPackage).append(".R.").append(t).append(" {}\n");
    }
    sb.append("}\n");
    return write(rSrc, pkg, sb.toString());
  }

  static Path write(Path rSrc, String pkg, String text) throws IOException {
    // Package a.b gives rSrc/a/b/R.java.
    Path f = rSrc.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(f.getParent());
    Files.writeString(f, text);
    return f;
  }

  static void run(List<String> cmd) throws Exception {
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    // All output is read before waitFor, so the child never stalls on a full pipe. stderr is
    // merged into the same stream.
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    if (p.waitFor() != 0) {
      // Only the program and subcommand head the message, as in "aapt2 compile failed:", followed
      // by the tool's output.
      throw new IllegalStateException(String.join(" ", cmd.subList(0, 2)) + " failed:\n" + out);
    }
  }

  static long newest(Path p) throws IOException {
    if (!Files.exists(p)) {
      return 0;
    }
    try (Stream<Path> s = Files.walk(p)) {
      // Latest file time in milliseconds. It is 0 for a missing path or a tree without regular
      // files, which callers use as an emptiness test.
      return s.filter(Files::isRegularFile).mapToLong(f -> f.toFile().lastModified()).max().orElse(0);
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) {
      return;
    }
    try (Stream<Path> s = Files.walk(p)) {
      // Reverse order puts children before their parents, so a/b/c goes before a/b and each
      // directory is empty when it is deleted.
      for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
        Files.delete(f);
      }
    }
  }
}
