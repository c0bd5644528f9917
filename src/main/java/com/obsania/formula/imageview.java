/*
 * Shows one image, picked by the strname and sub_cat intent extras, in a zoomable view with a
 * favourite toggle, save and share. onCreate reads the extras, starts getList to choose which
 * favourite button starts visible, then asks DataManager for the row and decodes its image from
 * the app's assets. The fav and unfav buttons swap visibility and write 1 or 0 to the row's fav
 * column. Save draws the view into a PNG, and share writes its drawing cache to a JPEG sent
 * through a chooser. strname1 and sub_cat1 form the row key that all of these queries use.
 */
package com.obsania.formula;

import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class imageview extends AppCompatActivity {


    /**
     * strname1 matches the name column and sub_cat1 the main_category column; value is the fav
     * text getList last read, and image is the asset name of the picture.
     */
    String strname1, sub_cat1, value, image;
    DataBaseHelper myDbHelpel;
    Cursor cur = null;
    Button btn_fav, btn_unfav, btn_share;
    SQLiteDatabase db;
    TextView txt_title;
    /**
     * getList clears it before each read and refills it.
     */
    ArrayList<getsetadapter> FileList;
    List<getsetadapter> item_data;
    DataManager dataManager;
    ImageView capturelayout, img;
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageview);
        FileList = new ArrayList<getsetadapter>();
        // capturelayout is the same img_zoom view that the TouchImageView below draws into, so
        // save and share capture the image as currently zoomed.
        capturelayout = findViewById(R.id.img_zoom);

        interstitial = new InterstitialAd(imageview.this);
        Intent iv = getIntent();

        strname1 = iv.getStringExtra("strname");
        sub_cat1 = iv.getStringExtra("sub_cat");
        dataManager = new DataManager(this);
        // getList reads the row's fav value so that onPostExecute can choose which of the two
        // favourite buttons starts visible. It runs once the extras are read and DataManager has
        // created the database.
        new getList().execute();

        txt_title = findViewById(R.id.txt_title);
        // Concatenating with an empty string makes a missing extra show as the text null.
        txt_title.setText("" + strname1);

        btn_share = findViewById(R.id.btn_share);

        // Needs at least one matching row: on an empty result, get(0) throws
        // IndexOutOfBoundsException and the activity fails to start.
        item_data = dataManager.getParticulorimage(strname1, sub_cat1);
        image = item_data.get(0).getImage();

        TouchImageView viewimage = findViewById(R.id.img_zoom);

        // Only the unit id is set here; the ad is requested each time Save is pressed.
        interstitial.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));

        btn_fav = findViewById(R.id.btn_fav);
        btn_unfav = findViewById(R.id.btn_unfav);

        viewimage.setImageBitmap(getBitmapFromAsset(image));
        viewimage.setMaxZoom(5f);

        btn_fav.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Visibility swaps first; the database open, update and close that follow all run
                // on the UI thread.
                btn_unfav.setVisibility(View.VISIBLE);
                btn_fav.setVisibility(View.INVISIBLE);

                DataBaseHelper myDbHelper = new DataBaseHelper(imageview.this);
                myDbHelper.createDataBase();
                try {

                    myDbHelper.openDataBase();
                } catch (SQLException sqle) {
                    sqle.printStackTrace();
                }
                db = myDbHelper.getWritableDatabase();
                // An UPDATE yields no result rows, so the copy loop below adds nothing, and
                // strname1 and sub_cat1 keep the key for the next toggle.
                Cursor cur = db.rawQuery("UPDATE image SET fav = 1 WHERE main_category =? and name= ?;",
                        new String[]{String.valueOf(sub_cat1), String.valueOf(strname1)});
                Log.e("favourite", "UPDATE image SET fav = 1 WHERE main_category ='" + sub_cat1 + "'and name= " + "'" + strname1 + "';");

                if (cur.getCount() != 0) {
                    if (cur.moveToFirst()) {
                        do {
                            getsetadapter obj = new getsetadapter();
                            sub_cat1 = cur.getString(cur.getColumnIndex("main_category"));
                            strname1 = cur.getString(cur.getColumnIndex("name"));
                            value = cur.getString(cur.getColumnIndex("fav"));
                            obj.setMain_category(strname1);
                            obj.setName(sub_cat1);
                            obj.setFav(value);
                            FileList.add(obj);
                        } while (cur.moveToNext());
                    }
                }
                cur.close();
                // Database and helper are closed after each click, and each press opens them
                // afresh.
                db.close();
                myDbHelper.close();

            }

        });


        btn_unfav.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Mirror of the fav handler, writing 0, so the row drops out of the favourite
                // screen's fav = 1 query.
                btn_fav.setVisibility(View.VISIBLE);
                btn_unfav.setVisibility(View.INVISIBLE);

                DataBaseHelper myDbHelper = new DataBaseHelper(imageview.this);
                myDbHelper.createDataBase();
                try {

                    myDbHelper.openDataBase();
                } catch (SQLException sqle) {
                    sqle.printStackTrace();
                }
                db = myDbHelper.getWritableDatabase();
                Cursor cur = db.rawQuery("UPDATE image SET fav = 0 WHERE main_category =? and name= ?;",
                        new String[]{String.valueOf(sub_cat1), String.valueOf(strname1)});
                Log.e("unfavourite", "UPDATE image SET fav = 0 WHERE main_category ='" + sub_cat1 + "'and name= " + "'" + strname1 + "';");

                if (cur.getCount() != 0) {
                    if (cur.moveToFirst()) {
                        do {
                            getsetadapter obj = new getsetadapter();
                            sub_cat1 = cur.getString(cur.getColumnIndex("main_category"));
                            strname1 = cur.getString(cur.getColumnIndex("name"));
                            value = cur.getString(cur.getColumnIndex("fav"));
                            obj.setMain_category(strname1);
                            obj.setName(sub_cat1);
                            obj.setFav(value);
                            FileList.add(obj);
                        } while (cur.moveToNext());
                    }
                }
                cur.close();
                db.close();
                myDbHelper.close();

            }

        });


        Button btn_save = findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AdRequest adRequest = new AdRequest.Builder().build();
                // Each press starts a new ad load, then saves at once without waiting for it.
                interstitial.loadAd(adRequest);
                saved();
            }
        });


        btn_share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String link = getString(R.string.hello) + getString(R.string.share_text) + "\n" + "https://play.google.com/store/apps/details?id=com.obsania.formula" + "\n";
                // Enabling the cache lets getDrawingCache return a bitmap of the view as now
                // drawn; the cache stays enabled after this press.
                capturelayout.setDrawingCacheEnabled(true);
                Bitmap bitmap = capturelayout.getDrawingCache();

                File newDir = new File(AppConstants.GT_FOLDER_PATH);
                newDir.mkdirs();
                Random gen = new Random();
                // The name is a random number from 0 to 9999, for example 4821.jpg, so a later
                // share can overwrite an earlier file that drew the same number.
                int n = gen.nextInt(10000);
                String fotoname = n + ".jpg";
                File file = new File(newDir, fotoname);
                System.err.print("Path of saved image." + file.getAbsolutePath());
                // A missing drawing cache or a failed write stops here, so no share intent is sent
                // with a missing or partial file.
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    // JPEG at quality 100, the highest setting.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();

                } catch (Exception e) {
                    return;
                }

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, link);
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                startActivity(Intent.createChooser(shareIntent, "Share Image"));
            }
        });

    }

    /**
     * Draws capturelayout into a new ARGB_8888 bitmap of its current size and writes it as a PNG
     * in a Mathematics folder under external storage. The view must be laid out, because a zero
     * width or height makes createBitmap throw IllegalArgumentException. The File is returned even
     * when the write failed, and the Save handler ignores it.
     */
    private File saved() {

        Calendar cal = Calendar.getInstance();

        Bitmap bitmap = Bitmap.createBitmap(capturelayout.getWidth(), capturelayout.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        capturelayout.draw(canvas);

        File filepath = Environment.getExternalStorageDirectory();

        File dir = new File(filepath.getAbsolutePath() + "/Mathematics/");
        dir.mkdirs();
        // The name carries the current epoch milliseconds, so two saves in the same millisecond
        // would write to one file.
        String mImagename = "image" + cal.getTimeInMillis() + ".png";
        File file = new File(dir, mImagename);

        // The scan is issued before the PNG is written below. The toast follows the write, so a
        // failed write shows no success message.
        MediaScannerConnection.scanFile(this, new String[]{file.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String path, Uri uri) {

            }
        });
        try {
            OutputStream output = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            output.flush();
            output.close();
            Toast.makeText(this, "Image Saved Succesfully", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Reads the row for the current key on a worker thread and leaves its fav text in value;
     * onPostExecute then picks the visible favourite button. A failure in the query or the read is
     * swallowed, and value stays as it was.
     */
    private class getList extends AsyncTask<String, Integer, Integer> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

        }

        @Override
        protected Integer doInBackground(String... params) {
            FileList.clear();
            DataBaseHelper myDbHelper = new DataBaseHelper(imageview.this);
            myDbHelper.createDataBase();
            try {

                myDbHelper.openDataBase();
            } catch (SQLException sqle) {
                sqle.printStackTrace();
            }
            db = myDbHelper.getReadableDatabase();
            try {

                Cursor cur = db.rawQuery("SELECT * FROM image WHERE main_category =? and name= ?;",
                        new String[]{String.valueOf(sub_cat1), String.valueOf(strname1)});
                Log.e("SIZWA", "" + cur.getCount());
                Log.e("alreadyfav", "SELECT * FROM image WHERE main_category ='" + sub_cat1 + "'and name= " + "'" + strname1 + "';");

                if (cur.getCount() != 0) {
                    if (cur.moveToFirst()) {
                        do {
                            getsetadapter obj = new getsetadapter();
                            // Overwrites the key with the row's own columns; for the matching row
                            // these equal the queried values.
                            sub_cat1 = cur.getString(cur.getColumnIndex("main_category"));
                            strname1 = cur.getString(cur.getColumnIndex("name"));
                            value = cur.getString(cur.getColumnIndex("fav"));
                            obj.setMain_category(strname1);
                            obj.setName(sub_cat1);
                            obj.setFav(value);
                            FileList.add(obj);
                        } while (cur.moveToNext());
                    }
                }
                cur.close();
                db.close();
                myDbHelper.close();
            } catch (Exception e) {

            }

            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            Log.e("favvale", "" + value);
            // With no row read, value is still null and equals throws NullPointerException. The
            // string 0 shows the fav button, and anything else, such as 1, shows unfav.
            if (value.equals("0")) {
                btn_fav.setVisibility(View.VISIBLE);
                btn_unfav.setVisibility(View.INVISIBLE);
            } else {
                btn_unfav.setVisibility(View.VISIBLE);
                btn_fav.setVisibility(View.INVISIBLE);
            }
        }

        private void saveBitmap(Bitmap bmp, String fileName) {

            try {
                img.setImageBitmap(bmp);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * An open failure is only printed, and decoding then goes ahead with a null stream. An opened
     * stream is closed once decoded.
     */
    private Bitmap getBitmapFromAsset(String strName) {
        AssetManager assetManager = getAssets();

        InputStream istr = null;
        try {
            istr = assetManager.open(strName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // BitmapFactory returns null for a null or undecodable stream rather than throwing, and
        // that null reaches setImageBitmap.
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        try {
            if (istr != null) istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }
}
