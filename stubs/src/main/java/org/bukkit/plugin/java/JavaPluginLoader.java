// Stand-in for the server API (Paper/Bukkit), written from what this plugin calls; not the real server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import org.bukkit.plugin.PluginDescriptionFile;

public final class JavaPluginLoader {
    private JavaPluginLoader() {
    }

    /** Loads the plugin in a jar or classes folder from its plugin.yml; its data folder is pluginsFolder/name. */
    public static JavaPlugin loadPlugin(File file, File pluginsFolder) throws IOException {
        URLClassLoader loader = new URLClassLoader(new URL[]{file.toURI().toURL()}, JavaPluginLoader.class.getClassLoader());
        URL yml = loader.findResource("plugin.yml");
        if (yml == null) throw new IOException("No plugin.yml in " + file);
        PluginDescriptionFile description;
        try (InputStream stream = yml.openStream()) {
            description = new PluginDescriptionFile(stream);
        }
        JavaPlugin.LOADING.set(new Object[]{description, new File(pluginsFolder, description.getName())});
        try {
            return (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IOException("Cannot create " + description.getMain(), e);
        } finally {
            JavaPlugin.LOADING.remove();
        }
    }
}
