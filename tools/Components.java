import java.io.File;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

/** Components.java CLASSDIR CP : prints "kind class" for every concrete public Activity/Service/Receiver/Provider in CLASSDIR. */
public class Components {
    public static void main(String[] a) throws Exception {
        List<URL> urls = new ArrayList<>();
        urls.add(new File(a[0]).toURI().toURL());
        for (String p : a[1].split(":")) if (!p.isEmpty()) urls.add(new File(p).toURI().toURL());
        URLClassLoader cl = new URLClassLoader(urls.toArray(new URL[0]), null);
        Class<?> act = cl.loadClass("android.app.Activity"), svc = cl.loadClass("android.app.Service"),
                rcv = cl.loadClass("android.content.BroadcastReceiver"), prv = cl.loadClass("android.content.ContentProvider");
        Path root = Paths.get(a[0]);
        List<Path> files;
        try (Stream<Path> s = Files.walk(root)) { files = s.filter(p -> p.toString().endsWith(".class") && !p.toString().contains("$")).collect(Collectors.toList()); }
        for (Path p : files) {
            String name = root.relativize(p).toString().replace('/', '.').replaceAll("\\.class$", "");
            try {
                Class<?> c = Class.forName(name, false, cl);
                int m = c.getModifiers();
                if (!Modifier.isPublic(m) || Modifier.isAbstract(m) || c.isInterface()) continue;
                String kind = act.isAssignableFrom(c) ? "activity" : svc.isAssignableFrom(c) ? "service" : rcv.isAssignableFrom(c) ? "receiver" : prv.isAssignableFrom(c) ? "provider" : null;
                if (kind != null) System.out.println(kind + " " + name);
            } catch (Throwable t) { }
        }
    }
}
