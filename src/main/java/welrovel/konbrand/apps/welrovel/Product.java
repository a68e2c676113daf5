/*
 * Holds one item's image, title and description, all fixed at construction; the adapters read only
 * the image and the title.
 */
package welrovel.konbrand.apps.welrovel;

import android.graphics.Bitmap;

public class Product {
    private Bitmap image;
    private String title;
    private String description;

    public Product(Bitmap image, String title, String description) {
        this.image = image;
        this.title = title;
        this.description = description;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
