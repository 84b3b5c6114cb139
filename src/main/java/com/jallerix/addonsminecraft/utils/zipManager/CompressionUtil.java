/*
 * Unpacks a downloaded archive into a folder named after the file under path, and can repack that
 * folder into a sibling archive whose name adds the output extension. Both operations first make
 * sure the folder exists, and both log failures instead of throwing, so callers get no failure
 * signal.
 */
package com.jallerix.addonsminecraft.utils.zipManager;

import android.util.Log;

import java.io.File;

import org.zeroturnaround.zip.ZipUtil;

public class CompressionUtil {

    private String _location,path,fileName,fileExtenOut;

    public CompressionUtil(String zipFile, String path, String name, String extenOut) {

        _location = zipFile;
        this.fileName = name;
        this.fileExtenOut= extenOut;
        this.path = path;
    }

    public void unzip() {
        try  {
            _dirChecker();
            ZipUtil.unpack(new File(_location), new File(path + "/" + fileName +"/"));
        } catch(Exception e) {
            Log.e("Decompress", "unzip", e);
        }
    }

    public void zip() {
        try  {
            _dirChecker();
            String dirName = getDir();
            // Without a subfolder the files are at the top, and the whole extracted folder is packed.
            if (dirName == null) {
                dirName = "";
            }
            // E.g. path /d, fileName w, subfolder a and extension .mcworld pack the contents of
            // /d/w/a into /d/w.mcworld.
            ZipUtil.pack(new File(path + "/" + fileName+"/"+dirName), new File(path + "/" + fileName+ fileExtenOut));
        } catch(Exception e) {
            Log.e("Decompress", "unzip", e);
        }
    }

    private void _dirChecker() {
        File f = new File(path + "/" + fileName);

        if(!f.isDirectory()) {
            f.mkdirs();
        }
    }
    private String getDir(){
        String name = null;
        File yourDir = new File(path + "/"+fileName+"/");
        // When several subfolders exist, the last one listed wins, and the listing order is not
        // defined.
        for (File f : yourDir.listFiles()) {
            if (f.isDirectory())
                name = f.getName();
        }
        return name;
    }

}
