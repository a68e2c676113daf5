/*
 * Shows one text from the assets: the "NumberX" extra plus one names the file, which GeneralCode
 * reads whole into txtShow.
 */
package welrovel.konbrand.apps.welrovel;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class showTxt extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_txt);

        // "NumberX" is the item's 0-based index in Titles.txt; the texts are numbered from 1
        int number = Integer.parseInt(getIntent().getStringExtra("NumberX")) + 1;
        InputStream stream = null;
        try {
            // For example, NumberX "34" opens assets/txt/35.txt.
            stream = getAssets().open("txt/" + number + ".txt");
        } catch (IOException e) {
            Log.e("tag", e.getMessage());
        }
        ((TextView) findViewById(R.id.txtShow)).setText(new GeneralCode().readTextFile(stream));
    }
}
