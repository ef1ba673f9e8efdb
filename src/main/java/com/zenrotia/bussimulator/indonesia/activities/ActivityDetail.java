/*
 * Shows the detail screen for one Mod passed in the starting intent. It fills the text views,
 * three HTML WebViews and the image, prepares the storage folders, and hides the download buttons
 * whose links are empty. checkZipUrl and checkNonZipUrl put up a "Checking Url..." dialog and pass
 * the link to mimikri. Its onSuccess callback then picks a download by label: ZIP runs
 * ZipDownloadTask and then UnzipTask through unzipFiles, NONZIP runs ModDownloadTask, and PNG runs
 * LiveryDownloadTask. The check methods, unzipFiles and each download task's onPreExecute put a
 * new dialog into the shared progressDialog field, which the next callback dismisses. Finished
 * downloads are marked through the status fields and the button text; for the mod buttons,
 * pendingButtonId chooses which one.
 */
package com.zenrotia.bussimulator.indonesia.activities;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.mimikri.ads.sdk.format.NativeAd;
import com.zenrotia.bussimulator.indonesia.R;
import com.zenrotia.bussimulator.indonesia.databases.prefs.AdsPref;
import com.zenrotia.bussimulator.indonesia.models.Mod;
import com.zenrotia.bussimulator.indonesia.utils.AdsManager;
import com.zenrotia.bussimulator.indonesia.utils.Mimikri;

import app.api.ApiServiceFactory;
import app.handlers.DownloadClickListener;
import app.handlers.DetailDismissListener;
import app.handlers.DownloadCompleteDismissListener;
import app.handlers.LaunchOtherAppListener;
import app.handlers.ModInstalledCloseListener;

import helpers.EmptySubscriber;
import app.util.FormatUtils;
import org.ocpsoft.prettytime.PrettyTime;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import storage.ZipExtractor;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ActivityDetail extends AppCompatActivity {
    /**
     * Set once from the intent extra in onCreate. The download tasks later read mod.nama_mod to
     * build the saved file names.
     */
    public Mod mod;

    public TextView titleView, categoryView, timeView, viewsView, downloadsView, sizeView;
    public WebView descriptionView, infoView, faqView;
    public ImageView imageView;
    public Mimikri mimikri;
    public Button downloadButton1, downloadButton2, downloadButton3;
    public Button liveryButton;
    public RelativeLayout liveryLayout, downloadLayout1, downloadLayout2, downloadLayout3;
    /**
     * ZipDownloadTask recognises "dl1" to "dl4". ModDownloadTask recognises only "dl1" to "dl3".
     * LiveryDownloadTask marks the livery button without reading this field.
     */
    public String pendingButtonId;
    public AdsPref adsPref;
    public AdsManager adsManager;

    /**
     * Each holds "Download" from onCreate until the matching button is marked. At that point it is
     * set to "Downloaded" together with the button text and colour.
     */
    public String status1;
    public String status2;
    public String status3;
    public String liveryStatus;
    /**
     * Each field holds the most recently started task of its kind. A new download replaces the
     * reference without touching the earlier task.
     */
    public ZipDownloadTask zipDownloadTask;
    public ModDownloadTask modDownloadTask;
    public ActivityDetail.LiveryDownloadTask liveryTask;
    /**
     * modDir and extractDir name the same folder, which is also the one downloadDir points to.
     * zipDir is a single file path, not a folder.
     */
    public String modDir;
    public String zipDir;
    public String extractDir;
    public File downloadDir;
    /**
     * Shared by every step. Whichever code created a dialog last owns this field, so a callback
     * that dismisses it closes the newest dialog, not necessarily its own.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        // Keeps the display awake while this window is shown, so the screen does not time out
        // during the download dialogs.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_detail);

        // The intent must carry a Mod under "key.EXTRA_OBJC". Every later step in onCreate
        // dereferences mod, so a missing extra stops the screen at the next line.
        mod = (Mod) getIntent().getSerializableExtra("key.EXTRA_OBJC");

        adsPref = new AdsPref(this);

        String mod_id = mod.mod_id;
        // Sends the mod id through the API service as soon as the screen opens. enqueue runs the
        // call asynchronously and hands the outcome to EmptySubscriber.
        ApiServiceFactory.create().updateView(mod_id)
                .enqueue(new EmptySubscriber());


        // permitAll removes every StrictMode thread check for this thread, so disk or network work
        // on the main thread is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();

        StrictMode.setThreadPolicy(policy);

        adsManager = new AdsManager(this);
        // The banner and interstitial settings come from AdsPref. The interstitial loaded here is
        // the one the download and unzip tasks show after their completion dialogs.
        adsManager.loadBannerAd(adsPref.getBannerAdStatusCategoryDetail());
        adsManager.loadInterstitialAd(adsPref.getInterstitialAdClickWallpaper(), 1);

        new NativeAd.Builder(this)
                .setAdStatus(adsPref.getAdStatus())
                .setAdNetwork(adsPref.getAdType())
                .setBackupAdNetwork(adsPref.getAdBackup())
                .setAdMobNativeId(adsPref.getAdMobNativeId())
                .setDarkTheme(false)
                .build();

        titleView = findViewById(R.id.judul);
        categoryView = findViewById(R.id.kategori);
        timeView = findViewById(R.id.waktu);
        viewsView = findViewById(R.id.total_views);
        downloadsView = findViewById(R.id.total_unduh);
        sizeView = findViewById(R.id.size);
        descriptionView = findViewById(R.id.deskripsi);
        infoView = findViewById(R.id.info);
        faqView = findViewById(R.id.faq);
        imageView = findViewById(R.id.imagedet);

        titleView.setText(mod.nama_mod);
        categoryView.setText(mod.kategori_name);
        viewsView.setText(FormatUtils.formatCount(mod.views));
        downloadsView.setText(FormatUtils.formatCount(mod.unduh));

        sizeView.setText(mod.size_mod);

        downloadButton1 = this.findViewById(R.id.btn_dl1);
        downloadButton2 = this.findViewById(R.id.btn_dl2);
        downloadButton3 = this.findViewById(R.id.btn_dl3);
        liveryButton = this.findViewById(R.id.btn_livery);
        liveryLayout = this.findViewById(R.id.lyt_btn_livery);

        downloadLayout1 = this.findViewById(R.id.lyt_btn_dl1);
        downloadLayout2 = this.findViewById(R.id.lyt_btn_dl2);
        downloadLayout3 = this.findViewById(R.id.lyt_btn_dl3);

        mimikri = new Mimikri(this);
        // Both callbacks dismiss whatever progressDialog holds when they run. They rely on
        // checkZipUrl or checkNonZipUrl having created one; before that the field is still null.
        mimikri.onFinish(new Mimikri.CompleteListener() {
            @Override
            public void onComplete() {
                // Runs when mimikri reports no usable link. It shows a non-cancelable "Link Error"
                // alert asking the user to try another download button, then closes the "Checking
                // Url..." dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityDetail.this);
                builder.setCancelable(false);
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setTitle("Link Error");
                builder.setMessage("Silakan coba tombol unduh lainya jika tersedia. ");
                builder.setNegativeButton("OK", new DetailDismissListener(ActivityDetail.this));
                builder.create().show();
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(String link, String label) {
                progressDialog.dismiss();
                // The label selects the download path. For example, a link found for checkZipUrl
                // arriving with "ZIP" starts downloadZip. A label other than the three listed only
                // dismisses the dialog and starts nothing.
                if (label.equals("ZIP")) {
                    downloadZip(link);
                } else if (label.equals("NONZIP")) {
                    downloadMod(link);
                } else if (label.equals("PNG")) {
                    liveryTask = new LiveryDownloadTask();
                    liveryTask.execute(new String[]{link});
                }
            }
        });

        PrettyTime dateFormatter = new PrettyTime();
        // Date(long) reads the parsed value as milliseconds since the epoch. PrettyTime then
        // renders it relative to the current time rather than as a calendar date.
        Date date = new Date(FormatUtils.parseDate(mod.last_update));
        timeView.setText(dateFormatter.format(date));

        // With no image URL, the bundled app drawable is shown instead. The transparent
        // placeholder covers the time until either image loads.
        if (mod.image_url.isEmpty()) {
            Glide.with(ActivityDetail.this)
                    .load(R.drawable.app)
                    .thumbnail(0.1f)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.drawable.ic_transparent)
                    .into(imageView);

        } else {
            // Spaces are encoded so the string stays a valid URL; for example "my bus.jpg" becomes
            // "my%20bus.jpg". thumbnail(0.1f) first shows a copy at a tenth of the size while the
            // full image loads.
            Glide.with(ActivityDetail.this)
                    .load(mod.image_url.replace(" ", "%20"))
                    .thumbnail(0.1f)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.drawable.ic_transparent)
                    .into(imageView);
        }

        int typedValue;

        // Colour 0 is fully transparent, so the layout behind shows through. Turning focus off
        // keeps the WebView from taking focus as the page scrolls.
        descriptionView.setBackgroundColor(0);
        descriptionView.setFocusableInTouchMode(false);
        descriptionView.setFocusable(false);
        descriptionView.getSettings().setDefaultTextEncodingName("UTF-8");

        // The default font size comes from an integer resource, so all three WebViews use the same
        // size and it can differ per resource configuration.
        typedValue = getResources().getInteger(R.integer.font_size);

        descriptionView.getSettings().setDefaultFontSize(typedValue);

        String mime = "text/html; charset=UTF-8";
        String encoding = "utf-8";
        // The wrapper CSS limits images and figures to the view width, stretches iframes to full
        // width and sets the text to black. This lets any HTML description fit the screen.
        String head = "<html><head><style>img{max-width:100%;height:auto;} figure{max-width:100%;height:auto;} iframe{width:100%;}" +
                "</style> <style type=\"text/css\">body{color: #000000;}</style></head><body>";
        String foot = "</body></html>";
        String html = head + mod.deskripsi + foot;

        // With a null base URL, relative links in the description have nothing to resolve against.
        // The charset given in the MIME type matches the UTF-8 encoding set above.
        descriptionView.loadDataWithBaseURL(null, html, mime, encoding, null);

        faqView.setBackgroundColor(0);
        faqView.setFocusableInTouchMode(false);
        faqView.setFocusable(false);
        faqView.getSettings().setDefaultTextEncodingName("UTF-8");

        typedValue = getResources().getInteger(R.integer.font_size);

        faqView.getSettings().setDefaultFontSize(typedValue);

        String mime2 = "text/html; charset=UTF-8";
        String encoding2 = "utf-8";
        String head2 = "<html><head><style>img{max-width:100%;height:auto;} figure{max-width:100%;height:auto;} iframe{width:100%;}" +
                "</style> <style type=\"text/css\">body{color: #000000;}</style></head><body>";
        String foot2 = "</body></html>";
        // The FAQ text is not part of the mod. It comes from AdsPref and goes into the same HTML
        // wrapper as the description.
        String html2 = head2 + adsPref.getFaq() + foot2;

        faqView.loadDataWithBaseURL(null, html2, mime2, encoding2, null);

        // On API level 30 and above, the info view shows the getdroid10keatas text; below that it
        // shows getdroid10kebawah. The styling is identical in both branches.
        if (Build.VERSION.SDK_INT >= 30) {
            String mime3 = "text/html; charset=UTF-8";
            String encoding3 = "utf-8";
            infoView.setBackgroundColor(0);
            infoView.setFocusableInTouchMode(false);
            infoView.setFocusable(false);
            infoView.getSettings().setDefaultTextEncodingName("UTF-8");

            typedValue = getResources().getInteger(R.integer.font_size);

            infoView.getSettings().setDefaultFontSize(typedValue);

            String head3 = "<html><head><style>img{max-width:100%;height:auto;} figure{max-width:100%;height:auto;} iframe{width:100%;}" +
                    "</style> <style type=\"text/css\">body{color: #000000;}</style></head><body>";
            String foot3 = "</body></html>";
            String html3 = head3 + adsPref.getdroid10keatas() + foot3;

            infoView.loadDataWithBaseURL(null, html3, mime3, encoding3, null);
        } else {
            String mime4 = "text/html; charset=UTF-8";
            String encoding4 = "utf-8";
            infoView.setBackgroundColor(0);
            infoView.setFocusableInTouchMode(false);
            infoView.setFocusable(false);
            infoView.getSettings().setDefaultTextEncodingName("UTF-8");

            int typedValue2 = getResources().getInteger(R.integer.font_size);

            infoView.getSettings().setDefaultFontSize(typedValue2);

            String head4 = "<html><head><style>img{max-width:100%;height:auto;} figure{max-width:100%;height:auto;} iframe{width:100%;}" +
                    "</style> <style type=\"text/css\">body{color: #000000;}</style></head><body>";
            String foot4 = "</body></html>";
            String html4 = head4 + adsPref.getdroid10kebawah() + foot4;

            infoView.loadDataWithBaseURL(null, html4, mime4, encoding4, null);
        }

        Environment.getExternalStorageDirectory();
        // On API level 30 and above, files go to a folder inside the public Downloads directory.
        // Below that, they go to a folder under the external storage root.
        if (Build.VERSION.SDK_INT >= 30) {
            this.downloadDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/FILE MOD BUS ID/");
        } else {
            this.downloadDir = new File(Environment.getExternalStorageDirectory() + "/BUSSID/Mods/");
        }
        // mkdirs also creates any missing parent folders. A failure is not reported here; it shows
        // up later as an exception inside the download tasks.
        if (!this.downloadDir.exists()) {
            this.downloadDir.mkdirs();
        }
        // zipDir is the path of one file, so every ZIP download writes over the previous archive
        // before it is unzipped.
        if (Build.VERSION.SDK_INT >= 30) {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            this.zipDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/DownloadedZip";

            this.modDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/FILE MOD BUS ID/";
            this.extractDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/FILE MOD BUS ID/";
        } else {
            Environment.getExternalStorageDirectory();
            this.zipDir = Environment.getExternalStorageDirectory() + "/DownloadedZip";

            this.modDir = Environment.getExternalStorageDirectory() + "/BUSSID/Mods/";
            this.extractDir = Environment.getExternalStorageDirectory() + "/BUSSID/Mods/";
        }
        // modDir is the same path as downloadDir, so this mkdir normally finds the folder already
        // created. Unlike mkdirs, it would not create missing parents.
        File file3 = new File(this.modDir);
        if (!file3.exists()) {
            file3.mkdir();
        }

        // Each button appears only when its link is set. For example, a mod with only link_mod1
        // filled shows one download button, and no livery button when link_livery is empty.
        if (mod.link_mod1.isEmpty()) {
            downloadLayout1.setVisibility(View.GONE);
        }
        if (mod.link_mod2.isEmpty()) {
            downloadLayout2.setVisibility(View.GONE);
        }
        if (mod.link_mod3.isEmpty()) {
            downloadLayout3.setVisibility(View.GONE);
        }
        if (mod.link_livery.isEmpty()) {
            liveryLayout.setVisibility(View.GONE);
        }

        // The completion handlers only mark a button when this holds "dl1" to "dl4". While it is
        // empty, no button text changes.
        this.pendingButtonId = "";
        // Every button starts unmarked. Only a successful task switches a status to "Downloaded",
        // and it never goes back while the activity lives.
        this.status1 = "Download";
        this.status2 = "Download";
        this.status3 = "Download";
        this.liveryStatus = "Download";

        // The index passed to each listener identifies the button: 0 to 2 for the three mod links
        // and 3 for the livery button.
        this.downloadButton1.setOnClickListener(new DownloadClickListener(this, 0));

        this.downloadButton2.setOnClickListener(new DownloadClickListener(this, 1));

        this.downloadButton3.setOnClickListener(new DownloadClickListener(this, 2));

        this.liveryButton.setOnClickListener(new DownloadClickListener(this, 3));
    }

    /**
     * Called from the "NONZIP" branch of onSuccess. Each call creates a fresh task, because an
     * AsyncTask instance can execute only once.
     */
    public final void downloadMod(String str) {
        this.modDownloadTask = new ModDownloadTask();
        this.modDownloadTask.execute(new String[]{str});
    }

    /**
     * Resolves fileName inside modDir and refuses any name that ends up elsewhere. Adding the
     * separator to the base also rejects a sibling folder whose name merely starts with the base
     * name, such as "ModsX" next to "Mods".
     */
    private File modFile(String fileName) throws IOException {
        File base = new File(modDir);
        File file = new File(base, fileName);
        // Example: a mod name containing "../x" resolves its canonical path one level above
        // modDir. The check then throws, and the calling task returns that exception as its
        // failure result.
        if (!file.getCanonicalPath().startsWith(base.getCanonicalPath() + File.separator)) {
            throw new IOException("File outside mod dir: " + fileName);
        }
        return file;
    }

    /**
     * Downloads the archive to zipDir, over the last one, and unzips it into extractDir.
     */
    public final void downloadZip(String str) {
        this.zipDownloadTask = new ZipDownloadTask();
        this.zipDownloadTask.execute(new String[]{str});
    }

    /**
     * Downloads the archive to zipDir and then hands over to unzipFiles. The outcome is kept in
     * result and read in onPostExecute.
     */
    public class ZipDownloadTask extends AsyncTask {
        /**
         * Holds "" before running, "true" after a complete copy and "false" after any exception.
         * Only "true" leads to unzipping.
         */
        public String result = "";

        public ZipDownloadTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Replaces the "Checking Url..." dialog reference, which onSuccess has already
            // dismissed before this task starts.
            progressDialog = new ProgressDialog(ActivityDetail.this);
            progressDialog.setMessage("Downloading...");
            progressDialog.setProgressStyle(progressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] params) {
            try {
                // The array passed to execute is a String[], so the raw Object[] parameter can be
                // cast back to it. The same holds for the arrays passed to publishProgress.
                URL url = new URL(((String[]) params)[0]);
                URLConnection openConnection = url.openConnection();
                openConnection.connect();
                // The length reported by the connection is used only to compute percentages. The
                // data itself is read through a second stream opened with url.openStream.
                int contentLength = openConnection.getContentLength();
                InputStream bufferedInputStream = new BufferedInputStream(url.openStream());
                // Opening zipDir with FileOutputStream creates the file or truncates an existing
                // one, so a failed download leaves a partial archive in place.
                FileOutputStream fileOutputStream = new FileOutputStream(zipDir);
                byte[] buffer = new byte[1024];
                long total = 0;
                while (true) {
                    int read = bufferedInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    total += (long) read;
                    // The percentage is computed in long arithmetic before the cast. For example,
                    // 512 bytes read of 2048 gives 100 * 512 / 2048 = 25. This avoids int overflow
                    // for files larger than about 21 MB.
                    this.publishProgress(new String[]{"" + (int) (100L * total / contentLength)});
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.close();
                bufferedInputStream.close();
                this.result = "true";
                return null;
            } catch (Exception e) {
                this.result = "false";
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Object[] values) {
            String[] progress = (String[]) values;
            Log.d("ANDRO_ASYNC", progress[0]);
            // Turns the published string back into an int for the horizontal bar. It runs on the
            // main thread, which is why the dialog can be touched here.
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        public void onPostExecute(Object obj) {
            progressDialog.dismiss();
            if (this.result.equalsIgnoreCase("true")) {
                try {
                    // unzipFiles only starts UnzipTask, so the button below is marked at once. The
                    // unzip outcome decides only whether the completion dialogs appear.
                    unzipFiles();
                    if (pendingButtonId.equals("dl1")) {
                        status1 = "Downloaded";
                        downloadButton1.setText("DOWNLOADED");
                        downloadButton1.setTextColor(getResources().getColor(R.color.green_900));
                    }
                    if (pendingButtonId.equals("dl2")) {
                        status2 = "Downloaded";
                        downloadButton2.setText("DOWNLOADED");
                        downloadButton2.setTextColor(getResources().getColor(R.color.green_900));
                    }
                    if (pendingButtonId.equals("dl3")) {
                        status3 = "Downloaded";
                        downloadButton3.setText("DOWNLOADED");
                        downloadButton3.setTextColor(getResources().getColor(R.color.green_900));
                    }
                    if (pendingButtonId.equals("dl4")) {
                        liveryStatus = "Downloaded";
                        liveryButton.setText("LIVERY DOWNLOADED");
                        liveryButton.setTextColor(getResources().getColor(R.color.green_900));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends the link to mimikri with the "NONZIP" label, which the onSuccess branch in onCreate
     * routes to downloadMod. The dialog created here is what onSuccess or onComplete dismisses.
     */
    public final void checkNonZipUrl(String url) {
        mimikri.find_Mfire(url, "NONZIP");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Checking Url...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Same as checkNonZipUrl, but with the "ZIP" label, so a successful result goes through
     * downloadZip and then unzipping.
     */
    public final void checkZipUrl(String url) {
        mimikri.find_Mfire(url, "ZIP");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Checking Url...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Saves the file as "livery " + mod.nama_mod + ".png" inside modDir. doInBackground returns
     * null on success and the exception on failure, which leaves the button as it was.
     */
    public class LiveryDownloadTask extends AsyncTask {
        public LiveryDownloadTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ActivityDetail.this);
            progressDialog.setMessage("Downloading...");
            progressDialog.setProgressStyle(progressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] params) {
            try {
                URL url = new URL(((String[]) params)[0]);
                URLConnection openConnection = url.openConnection();
                openConnection.connect();
                int contentLength = openConnection.getContentLength();
                InputStream bufferedInputStream = new BufferedInputStream(url.openStream());
                // The file name is built from the mod name. For example, "Bus A" is saved as
                // "livery Bus A.png" in modDir, and modFile rejects a name that would leave that
                // folder.
                OutputStream fileOutputStream = new FileOutputStream(modFile("livery " + mod.nama_mod + ".png"));
                byte[] buffer = new byte[1024];
                long total = 0;
                while (true) {
                    int read = bufferedInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    total += (long) read;
                    this.publishProgress(new String[]{"" + (int) (100L * total / contentLength)});
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.close();
                bufferedInputStream.close();
                return null;
            } catch (Exception e) {
                // The exception is returned rather than thrown, so onPostExecute receives it as
                // obj and can tell failure (non-null) from success (null).
                return e;
            }
        }

        @Override
        public void onProgressUpdate(Object[] values) {
            String[] progress = (String[]) values;
            Log.d("ANDRO_ASYNC", progress[0]);
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        public void onPostExecute(Object obj) {
            progressDialog.dismiss();
            // On failure the dialog is closed and the livery button keeps its "Download" state.
            if (obj != null) {
                return;
            }
            liveryStatus = "Downloaded";
            liveryButton.setText("LIVERY DOWNLOADED");
            liveryButton.setTextColor(getResources().getColor(R.color.green_900));
        }
    }

    /**
     * Downloads a single mod file into modDir without unzipping. On success it marks the pending
     * button and shows a completion dialog followed by the interstitial ad.
     */
    public class ModDownloadTask extends AsyncTask {
        public ModDownloadTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ActivityDetail.this);
            progressDialog.setMessage("Downloading...");
            progressDialog.setProgressStyle(progressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] params) {
            try {
                URL url = new URL(((String[]) params)[0]);
                URLConnection openConnection = url.openConnection();
                openConnection.connect();
                int contentLength = openConnection.getContentLength();
                InputStream bufferedInputStream = new BufferedInputStream(url.openStream());
                // Named after mod.nama_mod with the mod extension in the literal. A second
                // download of the same mod overwrites the earlier file.
                OutputStream fileOutputStream = new FileOutputStream(modFile(mod.nama_mod + ".bussidmod"));
                byte[] buffer = new byte[1024];
                long total = 0;
                while (true) {
                    int read = bufferedInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    total += (long) read;
                    this.publishProgress(new String[]{"" + (int) (100L * total / contentLength)});
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.close();
                bufferedInputStream.close();
                return null;
            } catch (Exception e) {
                return e;
            }
        }

        @Override
        public void onProgressUpdate(Object[] values) {
            String[] progress = (String[]) values;
            Log.d("ANDRO_ASYNC", progress[0]);
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        public void onPostExecute(Object obj) {
            progressDialog.dismiss();
            if (obj != null) {
                return;
            }
            // Only "dl1" to "dl3" are checked here. With pendingButtonId still "", the dialogs and
            // ad below are still shown but no button changes.
            if (pendingButtonId.equals("dl1")) {
                status1 = "Downloaded";
                downloadButton1.setText("DOWNLOADED");
                downloadButton1.setTextColor(getResources().getColor(R.color.green_900));
            }
            if (pendingButtonId.equals("dl2")) {
                status2 = "Downloaded";
                downloadButton2.setText("DOWNLOADED");
                downloadButton2.setTextColor(getResources().getColor(R.color.green_900));
            }
            if (pendingButtonId.equals("dl3")) {
                status3 = "Downloaded";
                downloadButton3.setText("DOWNLOADED");
                downloadButton3.setTextColor(getResources().getColor(R.color.green_900));
            }
            // On API level 30 and above, the user gets the download-complete dialog pointing to
            // the install instructions. Below that, the installed dialog offers an Open button.
            if (Build.VERSION.SDK_INT >= 30) {
                showDownloadCompleteDialog(ActivityDetail.this);
                adsManager.showInterstitialAd();
            } else {
                showModInstalledDialog(ActivityDetail.this);
                adsManager.showInterstitialAd();
            }
        }
    }

    /**
     * params[0] is the archive path and params[1] the output folder. onPostExecute shows the
     * dialogs only when TRUE was returned.
     */
    public class UnzipTask extends AsyncTask {
        public UnzipTask() {
        }

        @Override
        public Object doInBackground(Object[] params) {
            // params[0] is zipDir and params[1] is extractDir, in the order unzipFiles builds
            // them.
            String[] paths = (String[]) params;
            String zipPath = paths[0];
            String outputDir = paths[1];
            File file = new File(zipPath);
            // try-with-resources closes the ZipFile on both success and failure. Entries are
            // processed in the order the archive's central directory lists them.
            try (ZipFile zipFile = new ZipFile(file)) {
                Enumeration entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    extractEntry(zipFile, (ZipEntry) entries.nextElement(), outputDir);
                }
                // After the entry loop, ZipExtractor is run with the zipDir and extractDir fields.
                // When the task is started from unzipFiles, these are the same paths as params.
                new ZipExtractor(zipDir, extractDir).extract();
                return Boolean.TRUE;
            } catch (Exception e) {
                return Boolean.FALSE;
            }
        }

        @Override
        public void onPostExecute(Object obj) {
            // Closes the "Unzipping..." dialog that unzipFiles stored in progressDialog, whatever
            // the result.
            progressDialog.dismiss();
            if (!Boolean.TRUE.equals(obj)) {
                return;
            }
            if (Build.VERSION.SDK_INT >= 30) {
                showDownloadCompleteDialog(ActivityDetail.this);
                adsManager.showInterstitialAd();
            } else {
                showModInstalledDialog(ActivityDetail.this);
                adsManager.showInterstitialAd();
            }
        }

        /**
         * Processes one entry under outputDir. A directory entry only creates its folder; a file
         * entry gets its parent folders and then an output file at the resolved path.
         */
        public final void extractEntry(ZipFile zipFile, ZipEntry zipEntry, String outputDir) throws IOException {
            // Reject entries whose path leads outside the target directory
            File entryFile = new File(outputDir, zipEntry.getName());
            // Example: an entry named "../x.txt" under outputDir resolves outside it. The
            // IOException ends the whole extraction, and doInBackground returns FALSE.
            if (!entryFile.getCanonicalPath().startsWith(new File(outputDir).getCanonicalPath() + File.separator)) {
                throw new IOException("Zip entry outside target dir: " + zipEntry.getName());
            }
            if (zipEntry.isDirectory()) {
                ensureDirectory(new File(outputDir, zipEntry.getName()));
                return;
            }
            File outputFile = new File(outputDir, zipEntry.getName());
            // Archives may list a file before its folder entry, or have no folder entries at all.
            // So parent folders are created here as needed.
            if (!outputFile.getParentFile().exists()) {
                ensureDirectory(outputFile.getParentFile());
            }
            BufferedInputStream inputStream = new BufferedInputStream(zipFile.getInputStream(zipEntry));
            BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));
            outputStream.flush();
            outputStream.close();
            inputStream.close();
        }

        /**
         * Does nothing when the folder already exists. When mkdirs fails, the RuntimeException is
         * caught by doInBackground's catch and becomes FALSE.
         */
        public final void ensureDirectory(File dir) {
            if (dir.exists()) {
                return;
            }
            if (!dir.mkdirs()) {
                throw new RuntimeException("Can not create dir " + dir);
            }
        }
    }

    /**
     * A non-cancelable dialog, so only its OK button closes it. That button's action is handled by
     * DownloadCompleteDismissListener with the given activity.
     */
    public static void showDownloadCompleteDialog(ActivityDetail detail) {
        AlertDialog.Builder builder = new AlertDialog.Builder(detail);
        builder.setCancelable(false);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("Download Selesai");
        builder.setMessage("Silakan baca petunjuk cara pasang mod di deskripsi halaman ini. ");
        builder.setNegativeButton("OK", new DownloadCompleteDismissListener(detail));
        builder.create().show();
    }

    /**
     * Puts a spinner dialog into progressDialog before starting UnzipTask. UnzipTask.onPostExecute
     * relies on this to dismiss it. Called from ZipDownloadTask.onPostExecute after the download
     * dialog is dismissed.
     */
    public void unzipFiles() throws IOException {
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("Unzipping...");
        this.progressDialog.setProgressStyle(this.progressDialog.STYLE_SPINNER);
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
        UnzipTask unzipTask = new UnzipTask();
        // The order matters: UnzipTask reads index 0 as the archive file and index 1 as the output
        // folder.
        String[] paths = {this.zipDir, this.extractDir};
        unzipTask.execute(paths);
    }

    /**
     * Non-cancelable, with two actions: Open is handled by LaunchOtherAppListener and Close by
     * ModInstalledCloseListener. Both receive this activity.
     */
    public static void showModInstalledDialog(ActivityDetail detail) {
        AlertDialog.Builder builder = new AlertDialog.Builder(detail);
        builder.setCancelable(false);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("Mod Installed!!");
        builder.setMessage("Please open or restart your BUSSID");
        builder.setPositiveButton("Open", new LaunchOtherAppListener(detail));
        builder.setNegativeButton("Close", new ModInstalledCloseListener(detail));
        builder.create().show();
    }
}
