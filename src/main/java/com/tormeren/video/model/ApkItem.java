/*
 * Describes an APK file for listing and saving: its name, package, path, picture URL, storage name
 * and size, plus install state, download status and progress. The full constructor derives
 * localPath from the APK path and reads the file size. toJson writes all fields except icon,
 * status and progress, and returns null if a put fails.
 */
package com.tormeren.video.model;

import android.graphics.drawable.Drawable;

import com.tormeren.net.callbacks.FileUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ApkItem {

    public String name = "";
    public String packName = "";
    public String apkPath = "";
    public String picUrl = "";
    public String localPath = "";
    public String stName = "";
    public long totalSize = 0L;
    public android.graphics.drawable.Drawable icon = null;

    public int status;
    public int progress;
    public boolean installed;

    /**
     * Both constructors start an item at status 1, progress 0 and not installed.
     */
    public ApkItem() {
        this.status = 1;
        this.progress = 0;
        this.installed = false;
    }

    public ApkItem(String name, String packName, String apkPath, String picUrl, String stName) {
        this.status = 1;
        this.progress = 0;
        this.installed = false;

        this.name = name;
        this.packName = packName;
        this.apkPath = apkPath;
        this.picUrl = picUrl;
        this.stName = stName;
        // localPath must be computed after apkPath is assigned, because stripSubdir reads it.
        this.localPath = stripSubdir();
        totalSize = FileUtils.getFileSize(this.apkPath);
    }

    /**
     * 获取 可见目录
     * ex: "/ext/motionelfapk/" -> "/ext"   "/ext/feizhi/" -> "/ext"
     */
    public String stripSubdir() {
        String ret = this.apkPath;
        // The path is cut at the first /motionelfapk, or else at the first /feizhi. A match at
        // index 0, or no match at all, returns the path unchanged.
        int idx = this.apkPath.indexOf("/motionelfapk");
        if(idx > 0) {
            ret = this.apkPath.substring(0,idx);
        } else {
            idx = this.apkPath.indexOf("/feizhi");
            if(idx > 0) {
                ret = this.apkPath.substring(0,idx);
            }
        }
        return ret;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();

        try {
            json.put("name", name)
                    .put("packname",packName)
                    .put("apkpath", apkPath)
                    .put("pic", picUrl)
                    .put("localpath", localPath)
                    .put("stname", stName)
                    .put("totalsize", totalSize)
                    .put("installed", installed);
        } catch (JSONException e) {
            e.printStackTrace();
            // A null return tells callers the object could not be built.
            json = null;
        }

        return json;
    }
}
