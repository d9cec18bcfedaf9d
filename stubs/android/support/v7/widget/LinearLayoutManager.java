// Stands in for the Android support library (android.support.v7.widget.LinearLayoutManager); only the members the SDK uses.
package android.support.v7.widget;

import android.content.Context;

/**
 * Vertical list layout; the stand-in RecyclerView always stacks its rows vertically.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }
}
