// Stands in for the host framework (com.quicksdk) that loads the channel adapter; only what the adapter uses.
package com.quicksdk.utility;

import java.util.HashMap;
import java.util.Map;

/**
 * Channel configuration of the host. The host puts the values in; the adapter reads them. A key
 * never put answers null.
 */
public class AppConfig {
    private static final AppConfig instance = new AppConfig();

    private final Map<String, String> configValues = new HashMap<String, String>();
    private String channelType;
    private String productCode;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return instance;
    }

    public void put(String key, String value) {
        configValues.put(key, value);
    }

    public String getConfigValue(String key) {
        return configValues.get(key);
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductCode() {
        return productCode;
    }
}
