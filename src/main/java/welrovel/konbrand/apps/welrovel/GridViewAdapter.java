/*
 * Fills grid cells through ListViewAdapter's getView; only the layout passed as resource differs
 * from the list's.
 */
package welrovel.konbrand.apps.welrovel;

import android.content.Context;

import java.util.List;

// grid_item holds the same views as list_item, so the binding is ListViewAdapter's
public class GridViewAdapter extends ListViewAdapter {
    public GridViewAdapter(Context context, int resource, List<Product> objects) {
        super(context, resource, objects);
    }
}
