/*
 * Stand-in for Bukkit's FileConfigurationOptions (not the real server API). copyDefaults only matters when
 * config.yml is saved, which nothing here does: the plugin copies the jar's config.yml with saveDefaultConfig.
 */
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
    public FileConfigurationOptions copyDefaults(boolean value) { return this; }
}
