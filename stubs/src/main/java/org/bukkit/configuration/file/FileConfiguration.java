/* Stand-in for Bukkit's FileConfiguration (not the real server API): a configuration saved to a file, with defaults. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {
    private final FileConfigurationOptions options = new FileConfigurationOptions();
    private ConfigurationSection defaults;

    protected FileConfiguration(Map<String, Object> values) { super(values); }

    /** The value at the path, or the default's where this configuration has none. */
    @Override
    public Object get(String path) {
        Object value = super.get(path);
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    public void setDefaults(ConfigurationSection defaults) { this.defaults = defaults; }

    public FileConfigurationOptions options() { return options; }

    public abstract void save(File file) throws IOException;
}
