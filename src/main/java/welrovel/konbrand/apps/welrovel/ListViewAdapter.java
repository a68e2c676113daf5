/*
 * Turns each Product into a row inflated from the layout id given at construction, showing its
 * image and title but not its description.
 */
package welrovel.konbrand.apps.welrovel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ListViewAdapter extends ArrayAdapter<Product> {
    private int layoutId;

    public ListViewAdapter(Context context, int resource, List<Product> objects) {
        super(context, resource, objects);
        layoutId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // A recycled convertView already has the layout, so only a null one is inflated;
        // attachToRoot is false because the AdapterView adds the row itself.
        if (v == null) {
            v = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        }
        Product product = getItem(position);
        ((ImageView) v.findViewById(R.id.imageView)).setImageBitmap(product.getImage());
        ((TextView) v.findViewById(R.id.txtTitle)).setText(product.getTitle());
        return v;
    }
}
