/*
 * Downloads an archive from a URL on a background thread with a progress dialog and unpacks it
 * with CompressionUtil next to the download. For .mcworld output it then repacks the folder and
 * opens the result with openFiles, and otherwise it launches an installed app through openApps.
 * The inner AsyncTask sets path and pathSave on the UI thread before doInBackground fills result,
 * which onPostExecute then reads. The task must therefore be started with execute(), with the URL
 * as its first argument.
 */
package com.jallerix.addonsminecraft.utils.zipManager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.jallerix.addonsminecraft.R;
import com.jallerix.addonsminecraft.utils.openResources.openApps;
import com.jallerix.addonsminecraft.utils.openResources.openFiles;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class ZipDownloader {


    private ProgressDialog pDialog;
    /**
     * path and pathSave are set in onPreExecute and result in doInBackground, so all three are
     * null before the task runs.
     */
    private String fileNameDownload, pathSave, path, fileExtenIn, fileExtenOut, result;
    private Activity activity;
    private Context context;

    public ZipDownloader(Activity act, Context cont, ProgressDialog pD, String fileName,
                         String extenIn, String extenOut) {

        this.activity = act;
        this.context = cont;
        this.pDialog = pD;
        this.fileExtenIn = extenIn;
        this.fileExtenOut = extenOut;
        this.fileNameDownload = fileName;
    }


    private boolean isFileExists(String path, String filename) {
        // path and filename are joined directly, so path needs a trailing separator to point
        // inside a folder.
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

            // For .mcworld output, the download, the extracted folder and the repacked archive all
            // sit under Downloads; otherwise they go into the worlds folder itself.
            path = String.valueOf(Environment.getExternalStoragePublicDirectory("/games/com.mojang/minecraftWorlds/"));
            if (".mcworld".equals(fileExtenOut)){
                path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/";
            }
            // E.g. path /s/Download/, name w and extension .zip give /s/Download//w.zip.
            pathSave= path + "/" + fileNameDownload + fileExtenIn;

            pDialog = new ProgressDialog(context);
            pDialog.setMessage(context.getString(R.string.downloading_file));
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * Downloading file in background executer
         * */
        @Override
        protected String doInBackground(String... aurl) {

            File file = new File(path);

            // mkdirs creates any missing parents; if it fails, the output stream cannot open and
            // result becomes false.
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
                        // E.g. 512 of 2048 bytes gives (512*100)/2048 = 25, and the long total
                        // keeps total*100 from overflowing.
                        publishProgress(""+(int)((total*100)/lenghtOfFile));
                    }

                    //writing data to file
                    output.write(data, 0, count);
                }

                //flushing output
                output.close();
                //closing streams
                input.close();

                // Any exception while connecting, reading or writing skips this line and sets
                // result to false.
                result= "true";

            } catch (Exception e) {
                //An error for the exception is returned
                result= "false";
            }
            return null;
        }

        /**
         * Updating progress bar
         * */
        @Override
        protected void onProgressUpdate(String... progress) {
            //Value to progress bar progress
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task dismiss the progress dialog
         * **/
        @Override
        protected void onPostExecute(String unused) {

            pDialog.dismiss();

            //Unzip the app

            CompressionUtil compressionUtil = new CompressionUtil(pathSave, path, fileNameDownload, fileExtenOut);

            if (result.equalsIgnoreCase("true")) {

                // Extracts pathSave into path/fileNameDownload; errors here are only logged, so
                // the following steps run even after a failed unpack.
                compressionUtil.unzip();

                if (".mcworld".equals(fileExtenOut)){
                    // Packing the single subfolder, when there is one, turns an archive wrapped in
                    // one top folder into one whose files sit at its root.
                    compressionUtil.zip();

                    openFiles openFiles = new openFiles(activity, context, path, fileNameDownload, fileExtenOut);
                    openFiles.openFile();

                }else{

                    // Other extensions stay extracted in the worlds folder, and instead of opening
                    // a file, the app with this package id is launched.
                    openApps openApps = new openApps(activity, context, "com.mojang.minecraftpe", "Minecraft PE");
                    openApps.openApp();
                }
            }
        }
    }


}
