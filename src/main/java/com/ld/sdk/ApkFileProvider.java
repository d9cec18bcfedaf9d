package com.ld.sdk;

import android.support.v4.content.FileProvider;

/**
 * FileProvider declared in the manifest; ApkInstallDialog finds its authority by this class name.
 */
public class ApkFileProvider extends FileProvider {
}
