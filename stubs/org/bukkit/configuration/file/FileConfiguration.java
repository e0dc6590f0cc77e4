package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

// Stand-in for Bukkit's YAML FileConfiguration: values and defaults by dotted path.
public class FileConfiguration {
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();
    private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
    private final FileConfigurationOptions options = new FileConfigurationOptions();

    /**
     * Read and YAML errors are thrown here, whereas Bukkit's loadConfiguration on
     * YamlConfiguration logs them and still returns a configuration.
     */
    public static FileConfiguration loadConfiguration(File file) throws IOException {
        FileConfiguration config = new FileConfiguration();
        if (file.exists()) {
            config.flatten(new Yaml().load(new String(Files.readAllBytes(file.toPath()), "UTF-8")), "");
        }
        return config;
    }

    @SuppressWarnings("unchecked")
    public void save(File file) throws IOException {
        if (options.copyDefaults) {
            defaults.forEach(values::putIfAbsent);
        }
        Map<String, Object> tree = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Map<String, Object> map = tree;
            String[] keys = entry.getKey().split("\\.");
            for (int i = 0; i < keys.length - 1; i++) {
                map = (Map<String, Object>) map.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
            }
            map.put(keys[keys.length - 1], entry.getValue());
        }
        DumperOptions style = new DumperOptions();
        style.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new Yaml(style).dump(tree).getBytes("UTF-8"));
    }

    public FileConfigurationOptions options() {
        return options;
    }

    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<String>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                list.add(String.valueOf(item));
            }
        }
        return list;
    }

    private Object get(String path) {
        return values.containsKey(path) ? values.get(path) : defaults.get(path);
    }

    /**
     * A top-level scalar or an empty map is dropped silently here, while Bukkit rejects a top
     * level that is not a map.
     */
    private void flatten(Object node, String path) {
        if (node instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                flatten(entry.getValue(), path + entry.getKey() + ".");
            }
        } else if (!path.isEmpty()) {
            values.put(path.substring(0, path.length() - 1), node);
        }
    }
}
