// Stand-in for the server API (Paper/Bukkit), written from what this plugin calls; not the real server.
package org.bukkit.plugin;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Reads the plain plugin.yml subset: top-level "key: value" lines and commands with their usage. */
public class PluginDescriptionFile {
    private final Map<String, String> values = new HashMap<>();
    private final Map<String, String> commands = new LinkedHashMap<>();

    public PluginDescriptionFile(InputStream stream) throws IOException {
        String section = null;
        String command = null;
        for (String line : new String(stream.readAllBytes(), StandardCharsets.UTF_8).split("\\R")) {
            if (line.isBlank() || line.trim().startsWith("#")) continue;
            String[] pair = line.trim().split(":", 2);
            String key = pair[0].trim();
            String value = pair.length < 2 ? "" : pair[1].trim().replaceAll("^['\"]|['\"]$", "");
            if (!Character.isWhitespace(line.charAt(0))) {
                section = key;
                values.put(key, value);
            } else if ("commands".equals(section) && value.isEmpty()) {
                command = key;
                commands.put(command, "");
            } else if ("commands".equals(section) && key.equals("usage")) {
                commands.put(command, value);
            }
        }
    }

    public String getName() {
        return values.get("name");
    }

    public String getVersion() {
        return values.get("version");
    }

    public String getMain() {
        return values.get("main");
    }

    /** Command name to usage. */
    public Map<String, String> getCommands() {
        return commands;
    }
}
