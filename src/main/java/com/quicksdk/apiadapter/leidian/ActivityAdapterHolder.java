/*
 * Holds the single ActivityAdapter, created when this holder class is first loaded.
 */
package com.quicksdk.apiadapter.leidian;

class ActivityAdapterHolder {
    static ActivityAdapter instance = new ActivityAdapter();

    private ActivityAdapterHolder() {
    }
}
