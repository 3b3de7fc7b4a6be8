import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by the pom (JDK single-file launcher): picks the app sources that are not kept
 * out, unpacks the AARs (classes into target/classes, resources beside them), makes their
 * resources readable to Debian's aapt2 against API 29's framework-res, links everything into the
 * resources APK that Robolectric loads, and writes the app's and each library's R class.
 */
public class AarPrep {
    static Map<String, String> arg = new HashMap<>();
    static Path target, aarDir, classes, gen;
    static Set<String> frameworkAttrs = new HashSet<>();

    public static void main(String[] a) throws Exception {
        for (String s : a) arg.put(s.substring(0, s.indexOf('=')), s.substring(s.indexOf('=') + 1));
        target = Paths.get(arg.get("target"));
        aarDir = target.resolve("aar");
        classes = target.resolve("classes");
        gen = target.resolve("generated-sources/r");
        pickSources();
        readFrameworkAttrs();
        List<Lib> libs = new ArrayList<>();
        String list = Files.readString(aarDir.resolve("main-aars.txt")).trim();
        int n = 0;
        for (String p : list.isEmpty() ? new String[0] : list.split(File.pathSeparator)) libs.add(unpack(Paths.get(p), n++));
        // AARs that only the tests use (Robolectric's androidx.test): their classes go to test-classes.
        Set<String> main = new HashSet<>(Arrays.asList(list.split(File.pathSeparator)));
        for (String p : Files.readString(aarDir.resolve("test-aars.txt")).trim().split(File.pathSeparator)) {
            if (p.isEmpty() || main.contains(p)) continue;
            try (ZipFile z = new ZipFile(p)) {
                ZipEntry e = z.getEntry("classes.jar");
                if (e != null) try (InputStream in = z.getInputStream(e)) { unjar(in, target.resolve("test-classes")); }
            }
        }
        Path appRes = aarDir.resolve("app-res");
        deleteTree(appRes);
        if (Files.isDirectory(Paths.get("src/main/res"))) copyTree(Paths.get("src/main/res"), appRes);
        rewriteRes(appRes);
        link(libs, appRes);
    }

    /** Copies src/main/java into target/app-src, less the files that kept-out.txt lists. */
    static void pickSources() throws IOException {
        Set<String> out = new HashSet<>();
        Path list = Paths.get("kept-out.txt");
        if (Files.exists(list)) for (String l : Files.readAllLines(list)) {
            String p = l.replaceAll("#.*", "").trim();
            if (!p.isEmpty()) out.add(p);
        }
        Path src = Paths.get("src/main/java"), dst = target.resolve("app-src");
        deleteTree(dst);
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String rel = src.relativize(f).toString().replace(File.separatorChar, '/');
                if (out.remove(rel)) continue;
                Path d = dst.resolve(rel);
                Files.createDirectories(d.getParent());
                Files.copy(f, d);
            }
        }
        if (!out.isEmpty()) throw new IllegalStateException("kept-out.txt names files that don't exist: " + out);
    }

    static void readFrameworkAttrs() throws Exception {
        Pattern p = Pattern.compile("resource 0x0101\\w+ attr/(\\w+)");
        for (String l : run(List.of(arg.get("aapt2"), "dump", "resources", arg.get("framework"))).split("\n")) {
            Matcher m = p.matcher(l);
            if (m.find()) frameworkAttrs.add(m.group(1));
        }
        if (frameworkAttrs.isEmpty()) throw new IllegalStateException("no framework attributes read");
    }

    static class Lib {
        Path dir;
        String pkg;
    }

    /** Unpacks one AAR: classes and bundled jars into target/classes, res/assets/R.txt beside. */
    static Lib unpack(Path aar, int n) throws IOException {
        Lib lib = new Lib();
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        lib.dir = aarDir.resolve(String.format("aar/%03d-%s", n, name));
        deleteTree(lib.dir);
        Files.createDirectories(lib.dir);
        try (ZipFile z = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(z.entries())) {
                String en = e.getName();
                if (e.isDirectory()) continue;
                if (en.startsWith("res/") || en.startsWith("assets/") || en.equals("R.txt") || en.equals("AndroidManifest.xml")) {
                    Path d = lib.dir.resolve(en);
                    Files.createDirectories(d.getParent());
                    try (InputStream in = z.getInputStream(e)) { Files.copy(in, d); }
                } else if (en.equals("classes.jar") || (en.startsWith("libs/") && en.endsWith(".jar"))) {
                    try (InputStream in = z.getInputStream(e)) { unjar(in, classes); }
                }
            }
        }
        Path m = lib.dir.resolve("AndroidManifest.xml");
        Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.exists(m) ? Files.readString(m) : "");
        lib.pkg = pm.find() ? pm.group(1) : null;
        if (Files.isDirectory(lib.dir.resolve("res"))) rewriteRes(lib.dir.resolve("res"));
        return lib;
    }

    static void unjar(InputStream in, Path into) throws IOException {
        ZipInputStream z = new ZipInputStream(in);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            String en = e.getName();
            if (e.isDirectory() || en.equals("module-info.class") || en.startsWith("META-INF/versions/")
                    || en.matches("META-INF/[^/]*\\.(SF|RSA|DSA|MF)")) continue;
            Path d = into.resolve(en);
            Files.createDirectories(d.getParent());
            Files.copy(z, d, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * Lossless rewrites: &lt;id&gt; tags, &lt;macro&gt;s inlined, fraction dimens, format on android:
     * attrs. Lossy: folders for API 30+ dropped; android: attributes that API 29 lacks removed.
     */
    static void rewriteRes(Path res) throws IOException {
        Map<String, String> macros = new HashMap<>();
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) { dirs = s.filter(Files::isDirectory).collect(Collectors.toList()); }
        for (Path d : dirs) {
            Matcher v = Pattern.compile("-v(\\d+)(-|$)").matcher(d.getFileName().toString());
            if (v.find() && Integer.parseInt(v.group(1)) >= 30) deleteTree(d);
        }
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList()); }
        Pattern mp = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*");
        for (Path f : files) {
            if (!f.getParent().getFileName().toString().startsWith("values")) continue;
            String t = Files.readString(f);
            Matcher m = mp.matcher(t);
            boolean any = false;
            while (m.find()) { macros.put(m.group(1), m.group(2)); any = true; }
            if (any) Files.writeString(f, mp.matcher(t).replaceAll(""));
        }
        Pattern attrFormat = Pattern.compile("(<attr name=\"android:\\w+\")\\s+format=\"[^\"]*\"");
        Pattern unknownAttr = Pattern.compile("android:(\\w+)");
        for (Path f : files) {
            String t = Files.readString(f, StandardCharsets.UTF_8), o = t;
            boolean values = f.getParent().getFileName().toString().startsWith("values");
            for (Map.Entry<String, String> e : macros.entrySet()) t = t.replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"").replace("@macro/" + e.getKey() + "<", e.getValue() + "<");
            if (values) {
                t = t.replaceAll("<id(\\s)", "<item type=\"id\"$1").replaceAll("<id/>", "<item type=\"id\"/>").replace("</id>", "</item>");
                t = t.replaceAll("<dimen name=\"([^\"]+)\">([-\\d.]+%)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
                t = attrFormat.matcher(t).replaceAll("$1");
                t = t.replaceAll("<attr name=\"android:(\\w+)\"\\s*/>", "\u0000$1\u0000");
                t = replaceUnknown(t, "\u0000(\\w+)\u0000", "<attr name=\"android:%s\"/>");
                t = replaceUnknown(t, "<item name=\"android:(\\w+)\"[^>]*>[^<]*</item>", null);
            } else {
                t = t.replace("\"@id/", "\"@+id/");
                t = replaceUnknown(t, "\\sandroid:(\\w+)=\"[^\"]*\"", null);
            }
            if (!t.equals(o)) Files.writeString(f, t, StandardCharsets.UTF_8);
        }
    }

    /** Drops each match whose android: attribute API 29 lacks; keeps (or formats) the others. */
    static String replaceUnknown(String t, String regex, String keep) {
        Matcher m = Pattern.compile(regex).matcher(t);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String name = m.group(1);
            String r = !frameworkAttrs.contains(name) ? "" : keep == null ? m.group() : String.format(keep, name);
            m.appendReplacement(sb, Matcher.quoteReplacement(r));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** Compiles every res folder with aapt2, links them with the app's on top, writes the R classes. */
    static void link(List<Lib> libs, Path appRes) throws Exception {
        Path flat = aarDir.resolve("flat");
        deleteTree(flat);
        Files.createDirectories(flat);
        String aapt2 = arg.get("aapt2");
        List<String> cmd = new ArrayList<>(List.of(aapt2, "link", "-o", target.resolve("resources.ap_").toString(),
                "-I", arg.get("framework"), "--manifest", "src/main/AndroidManifest.xml", "--auto-add-overlay",
                "--no-version-vectors", "--java", gen.toString(), "--output-text-symbols", aarDir.resolve("R.txt").toString()));
        Path stable = Paths.get("src/main/stable-ids.txt");
        if (Files.exists(stable)) cmd.addAll(List.of("--stable-ids", stable.toString()));
        Path assets = aarDir.resolve("assets");
        deleteTree(assets);
        // Overlays: the last given wins, so the libraries go in from those used most to the app.
        List<Lib> order = new ArrayList<>(libs);
        Collections.reverse(order);
        for (Lib l : order) {
            if (Files.isDirectory(l.dir.resolve("assets"))) copyTree(l.dir.resolve("assets"), assets);
            if (!Files.isDirectory(l.dir.resolve("res"))) continue;
            Path z = flat.resolve(l.dir.getFileName() + ".zip");
            run(List.of(aapt2, "compile", "--dir", l.dir.resolve("res").toString(), "-o", z.toString()));
            cmd.addAll(List.of("-R", z.toString()));
        }
        if (Files.isDirectory(Paths.get("src/main/assets"))) copyTree(Paths.get("src/main/assets"), assets);
        if (Files.isDirectory(appRes)) {
            Path z = flat.resolve("app.zip");
            run(List.of(aapt2, "compile", "--dir", appRes.toString(), "-o", z.toString()));
            cmd.addAll(List.of("-R", z.toString()));
        }
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        Files.createDirectories(gen);
        run(cmd);
        writeLibraryRs(libs);
    }

    /** Each library's R class, with the fields of its own R.txt and the ids of the final link. */
    static void writeLibraryRs(List<Lib> libs) throws IOException {
        Map<String, String> ids = new HashMap<>();
        Map<String, String> arrays = new HashMap<>();
        for (String l : Files.readAllLines(aarDir.resolve("R.txt"))) {
            String[] p = l.split(" ", 4);
            if (p.length < 4) continue;
            if (p[0].equals("int[]")) arrays.put(p[2], p[3]);
            else if (!p[1].equals("styleable")) ids.put(p[1] + "/" + p[2], p[3]);
        }
        String app = arg.get("package");
        Map<String, List<Lib>> byPkg = new TreeMap<>();
        for (Lib l : libs) if (l.pkg != null && !l.pkg.equals(app) && Files.exists(l.dir.resolve("R.txt"))) byPkg.computeIfAbsent(l.pkg, k -> new ArrayList<>()).add(l);
        for (Map.Entry<String, List<Lib>> e : byPkg.entrySet()) {
            Map<String, TreeMap<String, String>> types = new TreeMap<>();
            for (Lib l : e.getValue()) {
                Map<String, String[]> styleables = new LinkedHashMap<>();
                Map<String, Map<Integer, String>> children = new HashMap<>();
                for (String line : Files.readAllLines(l.dir.resolve("R.txt"))) {
                    String[] p = line.split(" ", 4);
                    if (p.length < 4) continue;
                    if (p[0].equals("int[]")) {
                        styleables.put(p[2], p[3].replaceAll("[{}\\s]", "").split(",", -1));
                    } else if (p[1].equals("styleable")) {
                        String parent = null;
                        for (String s : styleables.keySet()) if (p[2].startsWith(s + "_") && (parent == null || s.length() > parent.length())) parent = s;
                        if (parent != null) children.computeIfAbsent(parent, k -> new HashMap<>()).put(Integer.parseInt(p[3]), p[2].substring(parent.length() + 1));
                    } else {
                        types.computeIfAbsent(p[1], k -> new TreeMap<>()).put(p[2], "int " + p[2] + " = " + ids.getOrDefault(p[1] + "/" + p[2], "0"));
                    }
                }
                TreeMap<String, String> st = types.computeIfAbsent("styleable", k -> new TreeMap<>());
                for (Map.Entry<String, String[]> s : styleables.entrySet()) {
                    String[] old = s.getValue();
                    Map<Integer, String> ch = children.getOrDefault(s.getKey(), Map.of());
                    List<long[]> entries = new ArrayList<>();
                    List<String> names = new ArrayList<>();
                    for (int i = 0; i < old.length; i++) {
                        if (old[i].isEmpty()) continue;
                        String child = ch.get(i);
                        long id;
                        if (child == null || child.startsWith("android_")) id = Long.decode(old[i]);
                        else id = Long.decode(ids.getOrDefault("attr/" + child, "0"));
                        entries.add(new long[]{id, names.size()});
                        names.add(child);
                    }
                    entries.sort(Comparator.comparingLong(x -> x[0]));
                    StringBuilder arr = new StringBuilder();
                    for (int i = 0; i < entries.size(); i++) {
                        arr.append(i == 0 ? "" : ", ").append(String.format("0x%08x", entries.get(i)[0]));
                        String child = names.get((int) entries.get(i)[1]);
                        if (child != null) st.put(s.getKey() + "_" + child, "int " + s.getKey() + "_" + child + " = " + i);
                    }
                    st.put(s.getKey(), "int[] " + s.getKey() + " = { " + arr + " }");
                }
            }
            StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, TreeMap<String, String>> t : types.entrySet()) {
                sb.append("  public static final class ").append(t.getKey()).append(" {\n");
                for (String f : t.getValue().values()) sb.append("    public static final ").append(f).append(";\n");
                sb.append("  }\n");
            }
            Path out = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb.append("}\n"));
        }
    }

    static String run(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IllegalStateException(String.join(" ", cmd.subList(0, 2)) + " failed:\n" + out);
        return out;
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path d = to.resolve(from.relativize(f).toString());
                Files.createDirectories(d.getParent());
                Files.copy(f, d, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
