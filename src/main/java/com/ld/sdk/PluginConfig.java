package com.ld.sdk;

/**
 * One plugin entry of an asset config file, as read by PluginLoader.parseConfig.
 */
public class PluginConfig {
    final PluginLoader loader;
    /**
     * Both names come from the asset config entry; loader is the owning PluginLoader.
     */
    String pluginName;
    String supportedPlugin;

    PluginConfig(PluginLoader loader) {
        this.loader = loader;
    }
}
