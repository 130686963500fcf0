// Stand-in of Minecraft 1.20.1 (not the real game): en_us translations from every assets/*/lang/en_us.json.
package standin;

import com.google.gson.JsonParser;
import com.mojang.brigadier.Message;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.*;
import java.util.zip.*;

public final class Lang {
    private static Map<String, String> table;

    private Lang() {}

    /**
     * Only en_us text is read, from the assets folders and jars on the class path, unlike
     * Minecraft, which loads the selected language over en_us through its resource packs.
     */
    public static String get(String key) {
        if (table == null) {
            table = new HashMap<>();
            List<String> roots = new ArrayList<>(List.of(System.getProperty("java.class.path").split(File.pathSeparator)));
            try {
                roots.add(Path.of(Lang.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString());
                for (String r : roots) load(new File(r));
            } catch (Exception e) {
                throw new IllegalStateException("reading the lang files", e);
            }
        }
        return table.getOrDefault(key, key);
    }

    /** Java Formatter semantics; Component args as their text; the raw text when the format fails. */
    public static String format(String key, Object... args) {
        Object[] a = args.clone();
        for (int i = 0; i < a.length; i++) if (a[i] instanceof Message m) a[i] = m.getString();
        try {
            return String.format(Locale.ROOT, get(key), a);
        } catch (IllegalFormatException e) {
            return get(key);
        }
    }

    private static void load(File root) throws IOException {
        File[] namespaces = new File(root, "assets").listFiles();
        if (namespaces != null) for (File ns : namespaces) {
            File f = new File(ns, "lang/en_us.json");
            if (f.isFile()) try (InputStream in = new FileInputStream(f)) { merge(in); }
        }
        if (root.isFile() && root.getName().endsWith(".jar")) try (ZipFile jar = new ZipFile(root)) {
            for (ZipEntry z : Collections.list(jar.entries()))
                if (z.getName().matches("assets/[^/]+/lang/en_us\\.json")) try (InputStream in = jar.getInputStream(z)) { merge(in); }
        }
    }

    private static void merge(InputStream in) {
        JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()
                .forEach(e -> table.put(e.getKey(), e.getValue().getAsString()));
    }
}
