/*
 * Singleton that reads plugin/plugin_config.xml and plugin/report_config.xml from assets into
 * PluginConfig values, then creates instances of the named classes by reflection. loadPluginConfig
 * or loadReportConfig must succeed before the matching instance call, which otherwise returns
 * null. Missing assets, missing classes and failed construction produce null or false, with the
 * exception printed.
 */
package com.ld.sdk;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PluginLoader {
    /**
     * Filled by loadPluginConfig. It stays null until then, or when parsing finds no plugin tag.
     */
    private PluginConfig pluginConfig;
    /**
     * Filled by loadReportConfig, with the same rules as pluginConfig.
     */
    private PluginConfig reportConfig;
    private static PluginLoader instance;

    private PluginLoader() {
    }

    public static synchronized PluginLoader getInstance() {
        if (instance == null) {
            instance = new PluginLoader();
        }
        return instance;
    }

    /**
     * Lines are concatenated with their line breaks dropped. Returns null if the asset can't be
     * opened or read.
     */
    private static String readAssetText(Context context, String path) {
        String out = null;
        BufferedReader reader = null;
        InputStreamReader in = null;

        try {
            in = new InputStreamReader(context.getAssets().open(path));
            reader = new BufferedReader(in);
            StringBuilder builder = new StringBuilder();

            String nextLine;
            while ((nextLine = reader.readLine()) != null) {
                builder.append(nextLine);
            }

            out = builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each reader is closed in its own try, so one close failing doesn't skip the other.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return out;
    }

    public Object loadPluginInstance(Context context) {
        Class<?> clazz = null;
        Object object = null;
        try {
            // Without a parsed config or a class name, no reflection is attempted.
            if (pluginConfig == null || pluginConfig.pluginName == null) {
                return null;
            }
            clazz = Class.forName(pluginConfig.pluginName);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        if (clazz == null) {
            return null;
        }

        try {
            // Needs an accessible no-argument constructor; a failure leaves object null.
            object = clazz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return object;
    }

    public boolean loadPluginConfig(Context context) {
        pluginConfig = parseConfig(context, "plugin/plugin_config.xml");
        return pluginConfig != null;
    }

    /**
     * Same steps as loadPluginInstance, but using reportConfig.
     */
    public Object loadReportInstance(Context context) {
        Class<?> clazz = null;
        Object object = null;

        try {
            if (reportConfig == null || reportConfig.pluginName == null) {
                return null;
            }
            clazz = Class.forName(reportConfig.pluginName);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        if (clazz == null) {
            return null;
        }

        try {
            object = clazz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return object;
    }

    public boolean loadReportConfig(Context context) {
        reportConfig = parseConfig(context, "plugin/report_config.xml");
        return reportConfig != null;
    }

    public PluginConfig parseConfig(Context context, String xmlFileName) {
        //1.读取xml配置文件
        String xml = readAssetText(context, xmlFileName);

        if (xml == null) {
            Log.e("LdMgUtil", "fail to load xml, " + xmlFileName);
            return null;
        }

        //2.解析xml配置文件
        XmlPullParser parser = Xml.newPullParser();

        try {
            parser.setInput(new StringReader(xml));
            int evtType = parser.getEventType();

            while (evtType != XmlPullParser.END_DOCUMENT)

            {
                switch (evtType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;

                    case XmlPullParser.START_TAG:
                        String tag = parser.getName();
                        // Only the first plugin element counts. Its attribute at index 0 becomes
                        // pluginName and the one at index 1 becomes supportedPlugin, so attribute
                        // order in the XML matters and attribute names are ignored.
                        if ("plugin".equals(tag)) {
                            PluginConfig config = new PluginConfig(this);
                            config.pluginName = parser.getAttributeValue(0);
                            config.supportedPlugin = parser.getAttributeValue(1);
                            Log.d("LdMgUtil", "Curr Supported Plugin: " + config.supportedPlugin + "; pluginName:" + config.pluginName);
                            return config;
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        break;

                }

                evtType = parser.next();
            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached when the document has no plugin element or the parser throws.
        return null;
    }

}
