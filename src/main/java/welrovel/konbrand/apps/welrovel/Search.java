/*
 * Lists every title from Titles.txt and narrows the list as the user types. For each shown row it
 * keeps the title's index in the full array, so a tap opens showTxt with the same zero-based index
 * MainActivity sends. Each edit rebuilds SearchResultList and SearchResultListInt in step, and
 * LoadList swaps in a new adapter and click listener.
 */
package welrovel.konbrand.apps.welrovel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Search extends Activity {
    ListView MyList;
    Button btn;
    EditText et;
    TextView tvXml;
    ArrayAdapter arrayAdapter;
    /**
     * The two lists run in parallel: entry k of SearchResultListInt is the Titles index of entry k
     * of SearchResultList.
     */
    ArrayList<String> SearchResultList = new ArrayList<String>();
    ArrayList<Integer> SearchResultListInt = new ArrayList<Integer>();
    String[] Titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        AssetManager assetManager = getAssets();
        InputStream stream = null;
        try {
            stream = assetManager.open("Titles.txt");
        } catch (IOException e) {
            Log.e("tag", e.getMessage());
        }
        String str = readTextFile(stream);
        // Split on newline exactly as in MainActivity, so indexes agree between the two screens.
        Titles = str.split("\n");

        LoadList(Titles);

        et = findViewById(R.id.editText);

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ((!s.equals(""))) {
                    SearchResultList.clear();
                    SearchResultListInt.clear();
                    // Matching is a case-sensitive substring test on each full title. Example: the
                    // titles "a cat", "dog" and "cat" with input "cat" give the rows "a cat" and
                    // "cat", with indexes 0 and 2.
                    for (int i = 0; i < Titles.length; i++) {
                        if (Titles[i].contains(s)) {
                            SearchResultList.add(Titles[i]);
                            SearchResultListInt.add(i);
                        }
                    }
                    String[] FoundTitles = new String[SearchResultList.size()];
                    FoundTitles = SearchResultList.toArray(FoundTitles);
                    LoadList(FoundTitles);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Any exception while binding the list is shown in a toast instead of being thrown.
     */
    private void LoadList(String[] Titles) {
        //Creating the instance of ArrayAdapter containing the list of titles
        try {
            MyList = findViewById(R.id.List1);
            //Assigning the adapter to ListView
            arrayAdapter = new ArrayAdapter<String>(
                    this, android.R.layout.simple_list_item_1, Titles);
            MyList.setAdapter(arrayAdapter);
            /*List view Item onclick function*/
            AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    Intent myIntent = new Intent(Search.this, showTxt.class);
                    int IndexPosition = position;
                    // Before any search, SearchResultListInt is empty and all titles are shown, so
                    // the row position is itself the index. After a search, the stored index maps
                    // a row back to its title, for example row 1 above to 2.
                    if (SearchResultListInt.size() > 0) {
                        IndexPosition = SearchResultListInt.get(position);
                    }

                    myIntent.putExtra("NumberX", "" + IndexPosition);
                    startActivity(myIntent);
                }
            };
            MyList.setOnItemClickListener(onItemClick);
        } catch (Exception ex) {
            Toast.makeText(Search.this, "Read File :" + ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private String readTextFile(InputStream inputStream) {
        return new GeneralCode().readTextFile(inputStream);
    }
}
