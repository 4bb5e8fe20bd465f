// Stand-in for the Bukkit API: what a plugin.yml says.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final Map<String, Object> values;

    public PluginDescriptionFile(InputStream stream) {
        values = new Yaml().load(stream);
    }

    /**
     * A missing key throws NullPointerException here, whereas Bukkit rejects such a plugin.yml
     * with InvalidDescriptionException.
     */
    public String getName() {
        return values.get("name").toString();
    }

    public String getVersion() {
        return values.get("version").toString();
    }

    public String getMain() {
        return values.get("main").toString();
    }

    public List<String> getAuthors() {
        List<String> authors = new ArrayList<>();
        if (values.containsKey("author"))
            authors.add(values.get("author").toString());
        if (values.containsKey("authors"))
            for (Object author : (List<?>) values.get("authors"))
                authors.add(author.toString());
        return authors;
    }

    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() {
        return (Map<String, Map<String, Object>>) values.getOrDefault("commands", Collections.emptyMap());
    }
}
