/*
 * Lists every image row whose fav column is 1 and opens imageview for the tapped row. onCreate
 * starts the getList task, whose background step reads the rows. Its onPostExecute, on the UI
 * thread, puts them in FileList and binds a new LazyAdapter that reads FileList directly.
 * onRestart runs the load again, so the list matches the database each time the activity returns
 * from being stopped. A banner ad loads on creation, and the interstitial loaded here is shown on
 * a tap only if it has finished loading.
 */
package com.obsania.formula;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class favourite extends AppCompatActivity{

    ProgressDialog progressDialog;
    ListView list_item;
    /**
     * Scratch values that getList writes for each row it reads; after a load they hold the last
     * row's values.
     */
    String strname1,sub_cat1,value;
    /**
     * Rows on screen; each load replaces this reference rather than editing the list, and
     * LazyAdapter reads the field on every call.
     */
    ArrayList<getsetadapter> FileList;
    SQLiteDatabase db;
    Cursor cur = null;
    private AdView mAdView;
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);

        list_item=findViewById(R.id.list_item);
        FileList=new ArrayList<getsetadapter>();

        new getList().execute();


        mAdView = findViewById(R.id.adView);
        // One request serves both the banner and the interstitial load below.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        interstitial = new InterstitialAd(favourite.this);
        interstitial.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
        interstitial.loadAd(adRequest);

        // A failed load is ignored; the other four callbacks each call displayInterstitial.
        interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
                if (interstitial != null) {
                    displayInterstitial();

                }
            }

            public void onAdClosed() {
                if (interstitial != null) {
                    displayInterstitial();
                }
            }

            public void onAdFailedToLoad(int error) {
            }

            public void onAdLeftApplication() {
                if (interstitial != null) {
                    displayInterstitial();
                }
            }

            public void onAdOpened() {
                if (interstitial != null) {
                    displayInterstitial();
                }
            }
        });
    }

    public void displayInterstitial() {
    }

    @Override
    protected void onRestart() {
        // Each restart queues another getList, with its own progress dialog, so rows whose fav
        // changed while this screen was stopped reflect the current fav column on return.
        new getList().execute();
        super.onRestart();
    }


    /**
     * Adapter whose count and rows come from the outer FileList field, not from the list handed to
     * a constructor; getItem and getItemId both return the position itself.
     */
    public class LazyAdapter extends BaseAdapter {

        private Activity activity;

        private LayoutInflater inflater = null;

        public LazyAdapter(Activity a, ArrayList<getsetadapter> d) {

        }

        /**
         * The constructor getList uses: it keeps the activity only to obtain the layout inflater,
         * and does not store the list.
         */
        public LazyAdapter(favourite fav, ArrayList<getsetadapter> fileList) {
            activity = fav;
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return FileList.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when one is passed and otherwise inflates cell_fav without a parent.
         * getMain_category here holds the row's name column, because getList stores the two
         * columns crosswise, so each cell shows the image name. A null value becomes the text null
         * through string concatenation.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            if (convertView == null)
                vi = inflater.inflate(R.layout.cell_fav, null);

            TextView item = vi.findViewById(R.id.item);

            item.setText("" + FileList.get(position).getMain_category());

            return vi;
        }

    }
    private class getList extends AsyncTask<String, Integer, Integer> {

        ArrayList<getsetadapter> rows;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            //loading
            progressDialog = new ProgressDialog(favourite.this);
            progressDialog.setMessage("loading");
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected Integer doInBackground(String... params) {
            // A fresh list on each run, so that repeated runs from onRestart replace the rows
            // instead of appending duplicates. FileList, which the bound adapter reads, changes
            // only in onPostExecute on the UI thread.
            rows = new ArrayList<getsetadapter>();
            // Each run opens its own helper; a failed open is only printed and the query is still
            // tried.
            DataBaseHelper myDbHelper = new DataBaseHelper(favourite.this);
            myDbHelper.createDataBase();
            try {

                myDbHelper.openDataBase();
            } catch (SQLException sqle) {
                sqle.printStackTrace();
            }
            db = myDbHelper.getReadableDatabase();
            try{

                // Only rows whose fav equals 1 are read; rows with 0 or any other value stay out
                // of the list.
                cur = db.rawQuery("select * from image where fav =1;", null);
                Log.d("SIZWA", ""+cur.getCount());
                if(cur.getCount()!= 0){
                    if(cur.moveToFirst()) {
                        do{
                            getsetadapter obj=new getsetadapter();
                            sub_cat1=cur.getString(cur.getColumnIndex("main_category"));
                            strname1=cur.getString(cur.getColumnIndex("name"));
                            value=cur.getString(cur.getColumnIndex("fav"));
                            // The setters cross over: the name column goes into main_category and
                            // main_category into name, and the cell text and the click extras rely
                            // on this.
                            obj.setMain_category(strname1);
                            obj.setName(sub_cat1);
                            obj.setFav(value);
                            rows.add(obj);
                        }while (cur.moveToNext());
                    }
                }
                // Cursor and database are closed only when the loop finishes. Any exception is
                // swallowed, and the list keeps whatever rows were added before it.
                cur.close();
                db.close();
                myDbHelper.close();
            }catch(Exception e){

            }

            return null;
        }
        @Override
        protected void onPostExecute(Integer result) {
            // The dialog is cancelable, so the user may have dismissed it already. The rows and
            // the click listener are set either way.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            FileList = rows;
            favourite.LazyAdapter lazy=new LazyAdapter(favourite.this,FileList);
            lazy.notifyDataSetChanged();
            list_item.setAdapter(lazy);
            // The listener is set again on each load. The interstitial shows only if it has
            // already loaded, and imageview starts in either case.
            list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int pos,long id) {

                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    }
                    Intent imageview = new Intent(favourite.this, imageview.class);
                    // Read back through the crossed getters, strname gets the name column and
                    // sub_cat the main_category column, matching the WHERE clause that imageview
                    // queries with.
                    imageview.putExtra("strname" ,""+ FileList.get(pos).getMain_category());
                    imageview.putExtra("sub_cat" , ""+ FileList.get(pos).getName());
                    startActivity(imageview);
                }
            });

        }

    }
}
