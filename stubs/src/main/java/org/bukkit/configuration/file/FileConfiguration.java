// Stand-in for the Bukkit API: the top-level keys of a YAML file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> values;

    public FileConfiguration(File file) {
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            Map<String, Object> loaded = new Yaml().load(reader);
            values = loaded == null ? Collections.emptyMap() : loaded;
        } catch (IOException e) {
            // A missing or unreadable file throws here, whereas Bukkit's
            // YamlConfiguration.loadConfiguration logs the error and gives an empty configuration.
            throw new UncheckedIOException(e);
        }
    }

    public List<?> getList(String path) {
        Object value = values.get(path);
        return value instanceof List ? (List<?>) value : null;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(values.get(path));
    }
}
