/* Stand-in for Bukkit's YamlConfiguration (not the real server API): YAML read and written with SnakeYAML. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    /** The key and value that mark a saved ItemStack, as Bukkit marks serialized objects. */
    private static final String TYPE_KEY = "==", ITEM_STACK = "org.bukkit.inventory.ItemStack";

    private YamlConfiguration(Map<String, Object> values) { super(values); }

    /** The file's configuration; an empty one where the file is missing. */
    public static YamlConfiguration loadConfiguration(File file) {
        // Malformed YAML makes SnakeYAML throw out of this method, whereas Bukkit logs the error
        // and returns an empty configuration.
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return loadConfiguration(reader);
        } catch (IOException e) {
            return new YamlConfiguration(new LinkedHashMap<>());
        }
    }

    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(Reader reader) {
        Object loaded = fromYaml(new Yaml().load(reader));
        return new YamlConfiguration(loaded instanceof Map ? (Map<String, Object>) loaded : new LinkedHashMap<>());
    }

    @Override
    public void save(File file) throws IOException {
        file.getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(toYaml(values), writer);
        }
    }

    private static Object toYaml(Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (value instanceof ItemStack) {
            map.put(TYPE_KEY, ITEM_STACK);
            map.putAll(((ItemStack) value).serialize());
            return map;
        }
        // Lists are written unchanged, so an ItemStack inside a list is not marked; Bukkit
        // serializes such objects wherever they sit.
        if (!(value instanceof Map)) return value;
        ((Map<?, ?>) value).forEach((key, child) -> map.put(key.toString(), toYaml(child)));
        return map;
    }

    /** Keys become strings (Prefix.1) and marked maps ItemStacks again. */
    private static Object fromYaml(Object value) {
        if (!(value instanceof Map)) return value;
        Map<String, Object> map = new LinkedHashMap<>();
        ((Map<?, ?>) value).forEach((key, child) -> map.put(key.toString(), fromYaml(child)));
        return ITEM_STACK.equals(map.get(TYPE_KEY)) ? ItemStack.deserialize(map) : map;
    }
}
