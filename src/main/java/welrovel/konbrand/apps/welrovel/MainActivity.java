/*
 * Shows the numbered titles from Titles.txt, each paired with an image from img/N.jpg, one page of
 * 33 at a time. A list and a grid share the same data, and tapping an item opens showTxt with that
 * item's zero-based overall index. onCreate loads every title, builds the first page with
 * getProductList, restores the saved list-or-grid mode and then calls switchView, which creates
 * both adapters. The Next and Prev buttons move the IndexFrom/IndexTo window and refill the
 * adapters. When online, it also starts a one-time ad lookup through WebServiceCls, and it reads
 * that class's static flags to decide whether to load the footer banner.
 */
package welrovel.konbrand.apps.welrovel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    //region "Ads":
    private AdView mAdView;
    //endregion

    static final int VIEW_MODE_LISTVIEW = 0;
    /**
     * Stored under currentViewMode in the ViewMode preferences; switchView shows the grid for any
     * value other than VIEW_MODE_LISTVIEW.
     */
    static final int VIEW_MODE_GRIDVIEW = 1;
    private int currentViewMode = VIEW_MODE_LISTVIEW;
    private ViewStub stubList;
    private ViewStub stubGrid;
    private ListView listView;
    private GridView gridView;
    /**
     * Replaced by a new list on every getProductList call; the adapters built in setAdapters start
     * from the list that existed when they were created.
     */
    private List<Product> productList;
    private ListViewAdapter listViewAdapter;
    private GridViewAdapter gridViewAdapter;
    /**
     * One entry per line of Titles.txt; entry i-1 is shown with image img/i.jpg.
     */
    String[] Titles;
    Button btnNext;
    Button btnPrev;
    TextView txtPages;
    /**
     * The current page is the half-open range [IndexFrom, IndexTo) over Titles; IndexTo starts
     * equal to PageSize, so the first page covers entries 0 to 32.
     */
    int IndexFrom = 0;
    int IndexTo = 33;
    /**
     * Computed once in onCreate from Titles.length and PageSize; CurrentPage is 1-based and moves
     * by one together with the window.
     */
    int AllPages = 0;
    int CurrentPage = 1;
    int PageSize = 33;
    /**
     * StartService is called at most once per onCreate, and only while online and before any
     * lookup has succeeded.
     */
    WebServiceCls serviceCls = new WebServiceCls();

    AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            Intent myIntent = new Intent(MainActivity.this, showTxt.class);
            // The adapter only holds the current page,
            // so add PageSize * (CurrentPage - 1) to get the overall index
            int IndexPosition = position + (PageSize * (CurrentPage - 1));
            // Example: position 5 on page 2 gives 5 + 33 * 1 = 38, sent as a string extra that
            // matches Titles[38].
            myIntent.putExtra("NumberX", "" + (IndexPosition));
            Log.d("***IndexPosition", "" + IndexPosition);
            Log.d("***position:", position + "-PageSize:" + PageSize + "-CurrentPage:" + (CurrentPage - 1));
            startActivity(myIntent);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // Get title:
        GetTitle();

        //Check Ads:
        //1- Check Network Connection
        if (isOnline()) {
            //2- Check if it already done!
            if (!WebServiceCls.DoneService) {
                // Removes a fixed store URL prefix from the ShareContent text and sends what
                // remains to the web service as the app id.
                String str = getResources().getString(R.string.ShareContent).replace("https://play.google.com/store/apps/details?id=", "");

                serviceCls.StartService(str);
            }

        }

        // StartService does not wait for the request, so this flag holds either its default true
        // or the value from an earlier completed lookup in this process, not the reply just
        // requested.
        if (WebServiceCls.UserActiveAllAds) {
            //FooterAds
            this.mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            this.mAdView.loadAd(adRequest);
        }

        stubList = findViewById(R.id.stub_list);
        stubGrid = findViewById(R.id.stub_grid);

        // Both stubs are inflated up front so that the list and the grid both exist; before
        // inflation, findViewById for mylistview and mygridview finds nothing.
        stubList.inflate();
        stubGrid.inflate();

        listView = findViewById(R.id.mylistview);
        gridView = findViewById(R.id.mygridview);

        // Builds the first page into productList before switchView creates the adapters from it.
        getProductList();

        //get current view mode, default is listview mode.
        SharedPreferences shared = getSharedPreferences("ViewMode", MODE_PRIVATE);
        // Falls back to list mode when no mode has been saved yet.
        currentViewMode = shared.getInt("currentViewMode", VIEW_MODE_LISTVIEW);

        listView.setOnItemClickListener(onItemClick);
        gridView.setOnItemClickListener(onItemClick);

        btnNext = findViewById(R.id.btnNext);
        btnPrev = findViewById(R.id.btnPrev);
        txtPages = findViewById(R.id.textPageNumber);
        Log.d("**Titles.length", "" + Titles.length);
        Log.d("**PageSize", "" + PageSize);
        Log.d("** mode", "" + (float) (Titles.length / PageSize));
        // Rounds the page count up: 70 titles give 70 / 33 = 2 with remainder 4, so AllPages is 3,
        // while 66 titles give exactly 2.
        if ((Titles.length % PageSize) > 0)
            AllPages = (Titles.length / PageSize) + 1;
        else
            AllPages = (Titles.length / PageSize);

        // Shows the total page count first, then the current page.
        txtPages.setText(AllPages + "/" + CurrentPage);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Advances only while titles remain past the window. With 70 titles the window
                // goes 0-33, then 33-66, then 66-99 clipped to 70; after that IndexTo equals
                // Titles.length and Next does nothing.
                if (IndexTo < Titles.length) {
                    IndexFrom = IndexTo;
                    IndexTo = IndexTo + PageSize;
                    if (IndexTo > Titles.length)
                        IndexTo = Titles.length;
                    // Both adapters are refilled, even though only one is visible, so a later mode
                    // switch shows the same page. addAll is only called at API 11 (HONEYCOMB) or
                    // higher, and each of the two getProductList calls decodes the page's images
                    // again.
                    gridViewAdapter.clear();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        gridViewAdapter.addAll(getProductList());
                    }
                    gridView.setAdapter(gridViewAdapter);

                    listViewAdapter.clear();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        listViewAdapter.addAll(getProductList());
                    }
                    listView.setAdapter(listViewAdapter);
                    CurrentPage += 1;
                    txtPages.setText(AllPages + "/" + CurrentPage);
                }
            }
        });
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps back one page: from 66-70 the window becomes 33-66, so IndexTo lands on a
                // page boundary again, and IndexFrom is clamped at 0.
                if (IndexFrom > 0) {
                    IndexTo = IndexFrom;
                    IndexFrom = IndexFrom - PageSize;
                    if (IndexFrom < 0)
                        IndexFrom = 0;
                    gridViewAdapter.clear();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        gridViewAdapter.addAll(getProductList());
                    }

                    gridView.setAdapter(gridViewAdapter);
                    listViewAdapter.clear();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        listViewAdapter.addAll(getProductList());
                    }
                    listView.setAdapter(listViewAdapter);
                    CurrentPage -= 1;
                    txtPages.setText(AllPages + "/" + CurrentPage);
                }
            }
        });
        switchView();
    }

    /**
     * Shows one inflated layout and hides the other; on an inflated ViewStub, setVisibility
     * applies to the inflated view. It then rebuilds both adapters from the current productList,
     * so switching mode keeps the page being shown.
     */
    private void switchView() {
        if (VIEW_MODE_LISTVIEW == currentViewMode) {
            stubList.setVisibility(View.VISIBLE);
            stubGrid.setVisibility(View.GONE);
        } else {
            stubList.setVisibility(View.GONE);
            stubGrid.setVisibility(View.VISIBLE);
        }
        setAdapters();
    }

    private void setAdapters() {
        listViewAdapter = new ListViewAdapter(this, R.layout.list_item, productList);
        listView.setAdapter(listViewAdapter);

        gridViewAdapter = new GridViewAdapter(this, R.layout.grid_item, productList);
        gridView.setAdapter(gridViewAdapter);
    }

    /**
     * Reads the whole Titles.txt asset through GeneralCode.readTextFile and splits it on newline
     * characters, so line N becomes the title for img/N.jpg. It must run before getProductList and
     * before the page count is computed, since both read Titles.
     */
    public void GetTitle() {
        AssetManager assetManager = getAssets();
        InputStream stream = null;
        try {
            stream = assetManager.open("Titles.txt");
        } catch (IOException e) {
            Log.e("tag", e.getMessage());
        }
        GeneralCode GCls = new GeneralCode();
        String str = GCls.readTextFile(stream);
        Titles = str.split("\n");
    }

    /**
     * Builds a fresh list for the window [IndexFrom, IndexTo), stores it in productList and resets
     * the activity title to app_name. Because i is incremented before it is used, the window 33-66
     * loads img/34.jpg to img/66.jpg, with labels starting "34-" plus Titles[33].
     */
    public List<Product> getProductList() {
        setTitle(getString(R.string.app_name));
        productList = new ArrayList<>();
        for (int i = IndexFrom; i < IndexTo; ){
            // image files are numbered from 1
            ++i;
            InputStream stream = null;
            try {
                stream = getAssets().open("img/" + (i) + ".jpg");
            } catch (IOException ex) {
                Log.d("Error image:", "" + ex.getMessage());
            }
            // load image as Drawable
            Drawable d = Drawable.createFromStream(stream, null);
            // The stream is closed only after createFromStream has decoded it.
            try {
                stream.close();
            } catch (IOException ex) {
                Log.d("Error image:", "" + ex.getMessage());
            }
            ImageView imageView = new ImageView(this);
            imageView.setImageDrawable(d);
            Bitmap icon = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            // The label is the 1-based number, a dash, then the title.
            productList.add(new Product(icon, i + "-" + Titles[i-1], ""));
        }
        return productList;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Returns false when getActiveNetworkInfo returns null, which happens when there is no active
     * network; a network that is still connecting counts as online.
     */
    public boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        switch (item.getItemId()) {
            case R.id.action_search: {
                Intent myIntent = new Intent(this, Search.class);
                startActivity(myIntent);
                break;
            }
            // Toggles the mode, redraws through switchView and saves the new mode so the next
            // onCreate restores it; commit writes synchronously.
            case R.id.item_menu_1: {
                // Show Mode
                if (VIEW_MODE_LISTVIEW == currentViewMode) {
                    currentViewMode = VIEW_MODE_GRIDVIEW;
                } else {
                    currentViewMode = VIEW_MODE_LISTVIEW;
                }
                switchView();
                // Save current view mode after switch view.
                SharedPreferences.Editor editor = getSharedPreferences("ViewMode", MODE_PRIVATE).edit();
                editor.putInt("currentViewMode", currentViewMode);
                editor.commit();
                break;
            }
            case R.id.action_Like: {
                // Opens the ShareContent string itself as a URI.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.ShareContent)));
                startActivity(intent);
                break;
            }
            case R.id.action_Share: {
                // Shares app_name as the subject and ShareContent as plain text through the system
                // chooser of ACTION_SEND handlers.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getText(R.string.app_name));
                sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getText(R.string.ShareContent));
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;
            }
            case R.id.action_myWork: {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.MyWork)));
                startActivity(intent);
                break;
            }
            case R.id.action_myPrivacy: {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.PrivacyPolicyLnk)));
                startActivity(intent);
                break;
            }
        }

        // Returns true for every item, including items that no case handles.
        return true;
    }

}
