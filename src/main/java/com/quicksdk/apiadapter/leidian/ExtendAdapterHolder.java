/*
 * Holds the single ExtendAdapter, created when this holder class is first loaded.
 */
package com.quicksdk.apiadapter.leidian;

class ExtendAdapterHolder {
    static ExtendAdapter instance = new ExtendAdapter();

    private ExtendAdapterHolder() {
    }
}
