/*
 * Static helpers for a picked image's file path, screen metrics, grade ordering, a drawable
 * written to a file, and Glide's caches. getRealPathFromUri tries these in order: a file uri's own
 * path, a path built directly for an external storage document, and otherwise a MediaStore query
 * for the DATA column. The other helpers stand alone.
 */
package com.selvovo.lmd.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;
import com.selvovo.lmd.common.GlobalConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Picked-file paths, screen sizes, grade order and the image caches. */
public class RealPathFromUriUtils {

    /** The file path behind a picked image: a file uri, a storage or media document, or a media content uri. */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String selection = null;
        String[] args = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // The document id is split on ':', so "primary:DCIM/a.jpg" becomes ["primary",
            // "DCIM/a.jpg"]. For storage documents only doc[1], the text after the first colon, is
            // used.
            String[] doc = DocumentsContract.getDocumentId(uri).split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                return Environment.getExternalStorageDirectory() + "/" + doc[1];
            }
            //媒体文档 image:<id>
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            selection = MediaStore.Images.Media._ID + "=?";
            // Any other document provider is treated as a media image, and the last piece of the
            // id becomes the _ID to look up, for example 42 from "image:42".
            args = new String[]{doc[doc.length - 1]};
        }
        String path = null;
        // A content uri that is not a document is queried as it is, with no filter. Only the first
        // row's DATA value is used, and null is returned when there is no cursor or no row.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, selection, args, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    public static boolean fileIsExists(String path) {
        return path != null && new File(path).exists();
    }

    /** Screen width in px. */
    public static int getAndroiodScreenProperty(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Status bar height in px. */
    public static int getStateBar3(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The platform dimen is looked up by name, and 0 is returned when it isn't found.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Known grades in school order, then any others in their given order. */
    public static List<String> getOrderGrade(List<String> gradeListSelect) {
        List<String> rebuildList = new ArrayList<>();
        if(gradeListSelect.size() > 0){
            String grades[] = {"一年级","二年级","三年级","四年级","五年级","六年级","七年级","八年级","九年级","高一","高二","高三"};
            Map<String,Integer> oldMap = new HashMap<>();
            Map<Integer,String> newMap = new HashMap<>();
            for(int i = 0; i < grades.length; i++){
                oldMap.put(grades[i],i);
                newMap.put(i,grades[i]);
            }
            List<Integer> idxList = new ArrayList<>();
            for(String grade:gradeListSelect){
                Integer gradeIdx = oldMap.get(grade);
                if(gradeIdx != null){
                    idxList.add(gradeIdx);
                }
            }
            //对年级序号排序
            Collections.sort(idxList);
            //重新生成排序之后的年级列表
            for(Integer idx:idxList){
                rebuildList.add(newMap.get(idx));
            }

            // For example, ["高一", "三年级", "X"] sorts to ["三年级", "高一"], and then "X" is appended. A
            // known grade given twice stays twice, but a repeated unknown grade is added only
            // once, because contains finds the first copy.
            if(idxList.size() < gradeListSelect.size()){
                //说明有部分年级没有找到,添加到最后
                for(String grade:gradeListSelect){
                    if(!rebuildList.contains(grade)){
                        rebuildList.add(grade);
                    }
                }
            }
        }
        return rebuildList;
    }

    /** A drawable written once as a PNG file under saveImgPath, for code that reads images by path. */
    public static String getPathDrawble(Context context, int resId, String name) {
        File file = new File(GlobalConstants.saveImgPath, name);
        // An existing file is returned unchanged, even if it was written from a different resId
        // under the same name.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            // try-with-resources closes the stream; on an IOException the path is still returned,
            // whatever the file then holds.
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file.getAbsolutePath();
    }

    /** Glide clears its disk cache off the main thread. */
    public static void clearImageDiskCache(final Context context) {
        new Thread() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }.start();
    }

    public static void clearImageMemoryCache(Context context) {
        // Glide requires clearMemory to run on the main thread, unlike clearDiskCache.
        Glide.get(context).clearMemory();
    }
}
