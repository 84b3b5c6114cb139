/*
 * Downloads one file from a URL on a background thread, shows a horizontal progress dialog as
 * bytes arrive, and on success hands the saved file to openFiles. The outer class only holds
 * settings and shared state. The inner AsyncTask sets path and pathSave in onPreExecute on the UI
 * thread, fills result in doInBackground and reads it in onPostExecute. The task must therefore go
 * through execute(), with the URL as its first argument.
 */
package com.jallerix.addonsminecraft.utils.zipManager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.jallerix.addonsminecraft.R;
import com.jallerix.addonsminecraft.utils.openResources.openFiles;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class PackDownloader {


    private ProgressDialog pDialog;
    /**
     * path and pathSave are set in onPreExecute and result in doInBackground, so all three stay
     * null until the task has run.
     */
    private String fileNameDownload, pathSave, path, fileExtenIn, fileExtenOut, result;
    private Activity activity;
    private Context context;

    public PackDownloader(Activity act, Context cont, ProgressDialog pD, String fileName,
                          String extenIn, String extenOut) {

        this.activity = act;
        this.context = cont;
        // onPreExecute replaces this dialog with a new one, so the value passed here is never the
        // one shown.
        this.pDialog = pD;
        this.fileExtenIn = extenIn;
        this.fileExtenOut = extenOut;
        this.fileNameDownload = fileName;
    }


    private boolean isFileExists(String path, String filename) {
        // The names are joined without a separator, so path must end with one for the file to be
        // looked up inside that folder.
        File folder1 = new File(path + filename);
        return folder1.exists();
    }

    private boolean deleteFileIfExists(String path, String filename) {
        File folder1 = new File(path + filename);
        return folder1.delete();
    }





    /**
     * Background Async Task to download file
     */
    public class DownloadAsync extends AsyncTask<String, String, String> {

        /**
         * Before starting backgroundExecuter show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // By default the download goes to the worlds folder under public external storage, and
            // .mcpack files go to Downloads instead.
            path = String.valueOf(Environment.getExternalStoragePublicDirectory("/games/com.mojang/minecraftWorlds"));
            if (".mcpack".equals(fileExtenOut)) {
                path = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
            }
            // E.g. path /s/Download, name pack and extension .zip give /s/Download/pack.zip.
            pathSave = path + "/" + fileNameDownload + fileExtenIn;

            pDialog = new ProgressDialog(context);
            pDialog.setMessage(context.getString(R.string.downloading_file));
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * Downloading file in background executer
         */
        @Override
        protected String doInBackground(String... aurl) {

            File file = new File(path);

            // mkdirs creates every missing parent folder; if it fails, the failure only shows when
            // the output stream cannot open and result becomes false.
            if (!file.exists()) {
                file.mkdirs();
            }

            try {

                URL url = new URL(aurl[0]);
                URLConnection conexion = url.openConnection();

                conexion.connect();
                // getting file length
                int lenghtOfFile = conexion.getContentLength();

                // input stream to read file - with 8k buffer
                InputStream input = new BufferedInputStream(url.openStream());
                // Output stream to write file
                OutputStream output = new FileOutputStream(pathSave);

                byte data[] = new byte[1024];

                long total = 0;
                int count;


                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called. Without a Content-Length (-1, or 0)
                    // there is no percentage to give.
                    if (lenghtOfFile > 0) {
                        // E.g. 300 of 1200 bytes gives (300*100)/1200 = 25, and because total is a
                        // long, total*100 does not overflow on large files.
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    }

                    //writing data to file
                    output.write(data, 0, count);
                }

                //flushing output
                output.close();
                //closing streams
                input.close();

                // Any exception from connecting, reading or writing skips this line and sets
                // result to false instead.
                result = "true";

            } catch (Exception e) {
                //An error for the exception is returned
                result = "false";
            }
            // The returned value is ignored; onPostExecute reads the shared result field instead.
            return null;
        }

        /**
         * Updating progress bar
         */
        @Override
        protected void onProgressUpdate(String... progress) {
            //Value to progress bar progress
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task dismiss the progress dialog
         */
        @Override
        protected void onPostExecute(String unused) {

            pDialog.dismiss();

            CompressionUtil compressionUtil = new CompressionUtil(pathSave, path, fileNameDownload, fileExtenOut);

            if (result.equalsIgnoreCase("true")) {

                //mcpack
                openFiles openFiles = new openFiles(activity, context, path, fileNameDownload, fileExtenOut);
                // Only a successful download is opened, from path with the output extension; on
                // failure the dialog simply closes with no message.
                openFiles.openFile();
            }
        }
    }


}
