/*
 * Static helpers for an Android app that format file sizes and timestamps, list, copy and delete
 * files, find a removable storage volume by reflection, and convert Word files to PDF and PDF
 * pages to bitmaps. Word conversion reads .doc through Apache POI HWPF or .docx through XWPF and
 * copies embedded pictures into a folder under GlobalConstants.saveDocPath. It then writes
 * paragraphs, and for .doc the matching tables, into an A4 iText PDF with a CJK base font. PDF
 * rendering uses the platform PdfRenderer on API 21 and above, scaled to screen density with the
 * longest side capped at 3000 px. The fixed names temp.pdf and table.pdf in that shared folder are
 * reused by every conversion.
 */
package com.selvovo.lmd.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.storage.StorageManager;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.selvovo.lmd.R;
import com.selvovo.lmd.bean.Pdf2PngInfo;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.picture.bean.FileInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.model.PicturesTable;
import org.apache.poi.hwpf.usermodel.Paragraph;
import org.apache.poi.hwpf.usermodel.Picture;
import org.apache.poi.hwpf.usermodel.Range;
import org.apache.poi.hwpf.usermodel.Table;
import org.apache.poi.hwpf.usermodel.TableCell;
import org.apache.poi.hwpf.usermodel.TableIterator;
import org.apache.poi.hwpf.usermodel.TableRow;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFPictureData;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;

public class FileUtil {
    private final static String TAG = "FileUtil";
    /**
     * The ten Chinese numerals for one to ten. The two PDF writers use them to spot outline
     * headings such as "三、" or "十二、" at the start of a paragraph.
     */
    private static final String[] typeFlag = new String[]{"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /**
     * Integer division truncates toward the lower unit, so 1,572,864 bytes gives "1MB" and 1536
     * bytes gives "1KB". A null argument throws NullPointerException when it is unboxed for the
     * first comparison.
     */
    public static String getFileSzie(Long filesize) {
        if (filesize >= 1048576) {
            return (filesize / (1024 * 1024)) + "MB";
        } else if (filesize >= 1024) {
            return (filesize / 1024) + "KB";
        } else if (filesize < 1024) {
            return filesize + "B";
        } else {
            return "0KB";
        }
    }


    /**
     * Thresholds are powers of 1024. The "#.00" pattern always prints two decimals and uses
     * DecimalFormat's default half-even rounding, so 1536 gives "1.50KB" and 512 gives "512.00B".
     */
    public static String FormetFileSize(long fileS) {//转换文件大小
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (fileS == 0) {
            return "0B";
        }
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }


    /**
     * A value that is not a whole number makes Long.valueOf throw NumberFormatException. The
     * result is formatted in the device's default time zone.
     */
    public static String getStrTime(String cc_time) {

        String re_StrTime = null;

        // The HH pattern is a 24-hour clock, so morning and evening times stay distinct. The
        // input is in Unix seconds and is multiplied to milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");

// 例如：cc_time=1291778220

        long l = Long.valueOf(cc_time);

        re_StrTime = sdf.format(new Date(l * 1000L));

        return re_StrTime;

    }

    public static long getFileLastModifiedTime(File f) {
        Calendar cal = Calendar.getInstance();
        // File.lastModified returns milliseconds since the epoch, or 0 when the file does not
        // exist or cannot be read.
        long time = f.lastModified();
        return time;
    }


    /**
     * Returns the path of the first storage volume that reports itself removable. The result is
     * null when no volume is removable or when any reflective lookup or call fails.
     */
    public static String getStoragePath(Context context) {
        //当前调用它的为具体api，不要使用getSystemService()，而应使用Context的getSystemService方法
        StorageManager mStorageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        String externalStorageDirectory;
        try {
            Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
            Method getVolumeList = mStorageManager.getClass().getMethod("getVolumeList");
            Method getPath = storageVolumeClazz.getMethod("getPath");
            Method isRemovable = storageVolumeClazz.getMethod("isRemovable");
            // getVolumeList returns an array of StorageVolume objects. It is walked through
            // java.lang.reflect.Array because its element type is only known through reflection.
            Object result = getVolumeList.invoke(mStorageManager);
            for (int i = 0; i < Array.getLength(result); i++) {
                Object storageVolumeElement = Array.get(result, i);//获取指定array的指定位置的对象（allVolumeList[i]），去遍历所有的存储设备
                externalStorageDirectory = (String) getPath.invoke(storageVolumeElement);//通过getPath得到指定设备的相应路径
                if ((Boolean) isRemovable.invoke(storageVolumeElement)) {//通过isRemovable判断该存储设备是否是可拆卸的，
                    return externalStorageDirectory; //如果是事SD卡，返回外部存储设备的路径

                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Picks an icon resource from the file extension and falls back to the generic image icon. The
     * first matching group wins.
     */
    public static int getFileTypeImageId(Context context, String fileName) {
        int randomId = R.mipmap.image;
        if (checkSuffix(fileName, new String[]{"doc", "docx"})) {
            randomId = R.mipmap.word;
        } else if (checkSuffix(fileName, new String[]{"ppt", "pptx"})) {
            randomId = R.mipmap.ppt;
        } else if (checkSuffix(fileName, new String[]{"xls", "xlsx"})) {
            randomId = R.mipmap.xls;
        } else if (checkSuffix(fileName, new String[]{"pdf"})) {
            randomId = R.mipmap.pdf;
        }
        return randomId;
    }

    /**
     * Only fileName is lowercased, so the suffixes passed in must already be lowercase. The match
     * is on the raw ending with no dot required, and a null name or empty suffix array gives
     * false.
     */
    public static boolean checkSuffix(String fileName, String[] fileSuffix) {
        for (String suffix : fileSuffix) {
            if (null != fileName && (fileName.toLowerCase().endsWith(suffix)))
                return true;
        }
        return false;
    }

    /**
     * listFiles returns null when dir is not a directory or cannot be read, so callers must handle
     * a null result.
     */
    public static File[] fileFilter(File dir) {
        File[] files = dir.listFiles(new FileFilter() {

            @Override
            public boolean accept(File file) {
                //设置不显示隐藏文件
                if (file.isHidden()) {
                    return false;
                } else {
                    return true;
                }
            }
        });
        return files;
    }

    private static List<FileInfo> FilesInfo(File file, Context context) {
        List<FileInfo> infos = new ArrayList<>();
        File files[] = fileFilter(file);
        // files is null when file is not a readable directory, and the method then returns an
        // empty list.
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    FileUtil.FilesInfo(f, context);
                } else {
                    FileInfo fileInfo = getFileInfoFromFile(f);
                    infos.add(fileInfo);
                }
            }
        }
        return infos;
    }

    /**
     * files must not be null. Each entry becomes a FileInfo, and the list is sorted by name,
     * ignoring case.
     */
    public static List<FileInfo> getFileInfosFromFileArray(File[] files) {
        List<FileInfo> fileInfos = new ArrayList<>();
        for (File file : files) {
            fileInfos.add(getFileInfoFromFile(file));
        }
        Collections.sort(fileInfos, new FileNameComparator());  // 按名字排序
        return fileInfos;
    }

    /**
     * Fills name, path, size in bytes (0 for a missing file) and last-modified milliseconds from
     * the File, without opening it.
     */
    public static FileInfo getFileInfoFromFile(File f) {
        FileInfo fileInfo = new FileInfo();
        fileInfo.setFileName(f.getName());
        fileInfo.setFilePath(f.getPath());
        fileInfo.setFileSize(f.length());

        fileInfo.setTime(FileUtil.getFileLastModifiedTime(f));
        int dotIndex = f.getName().lastIndexOf(".");
        if (dotIndex > 0) {
            // 文件类型
            String x = f.getName().substring(dotIndex + 1);
        }
        return fileInfo;
    }


    /**
     * word转换成图片集合
     *
     * @param wordPath
     * @param pdfPath
     * @param context
     */
    public static List<Pdf2PngInfo> word2png(String wordPath, String pdfPath, Context context, boolean leadIntoToGallery) {
        List<Pdf2PngInfo> infoList = new ArrayList<>();
        // A null or empty path skips all work and returns an empty list.
        if (!StringUtils.isNullorEmpty(wordPath)) {
            File wordFile = new File(wordPath);
            File pdfFile = null;
            // wordPath must point to a PDF, because it is opened with PdfRenderer. pdfPath only
            // supplies the name and path stored in the results and the file name used when saving
            // to the gallery.
            if (!StringUtils.isNullorEmpty(pdfPath)) {
                pdfFile = new File(pdfPath);
            }

            try {
                // Below API 21 nothing is rendered and the list stays empty.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    //android 5.0.0以上,pdf转图片
                    infoList = pdfToBitmapByAndroid(wordFile, pdfFile, context, leadIntoToGallery);
                    // pdfToBitmapByAndroid catches its own exceptions, so the source file is
                    // deleted even when rendering failed part way.
                    deleteFile(wordPath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return infoList;
    }

    /**
     * Passes no separate PDF file and no gallery export, so every result names the source file
     * itself and the source is not deleted.
     */
    public static List<Pdf2PngInfo> pdf2png(String sourceFilePath, Context context) {
        List<Pdf2PngInfo> infoList = new ArrayList<>();
        if (!StringUtils.isNullorEmpty(sourceFilePath)) {
            File sourceFile = new File(sourceFilePath);

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    //android 5.0.0以上,pdf转图片
                    infoList = pdfToBitmapByAndroid(sourceFile, null, context, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return infoList;
    }

    /**
     * android 5.0后直接将pdf转成图片
     *
     * @param file
     * @param pdfFile
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static ArrayList<Pdf2PngInfo> pdfToBitmapByAndroid(File file, File pdfFile, Context context, boolean leadIntoToGallery) {
        // Pages are rendered one at a time. Any failure is logged and returns the pages collected
        // so far, and the finally block releases the page, renderer and descriptor in that order.
        ArrayList<Pdf2PngInfo> pdf2PngInfos = new ArrayList<>();
        ParcelFileDescriptor parcelFileDescriptor = null;
        PdfRenderer pdfRenderer = null;
        PdfRenderer.Page page = null;
        try {
            // PdfRenderer needs a seekable read-only descriptor. An unreadable file or a non-PDF
            // fails here or in the renderer constructor and goes to the catch.
            parcelFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            pdfRenderer = new PdfRenderer(parcelFileDescriptor);
            int pageCount = pdfRenderer.getPageCount();
            for (int i = 0; i < pageCount; i++) {
                // PdfRenderer allows only one open page at a time, so each page is closed before
                // the next openPage call.
                page = pdfRenderer.openPage(i);
                // The factor densityDpi / 72 is kept fractional before scaling, so at 480 dpi it
                // is 6.67 rather than 6.
                int width = (int) (context.getResources().getDisplayMetrics().densityDpi / 72f * page.getWidth());
                int height = (int) (context.getResources().getDisplayMetrics().densityDpi / 72f * page.getHeight());

                //最长边限制为3000像素
                int temp = Math.max(width, height);
                // Scaling keeps the aspect ratio. For the 4080 x 5280 example, p = 5280 / 3000 =
                // 1.76, giving 2318 x 3000 px.
                if (temp > 3000) {
                    float p = temp / 3000F;
                    width = (int) (width / p);
                    height = (int) (height / p);
                }

                // ARGB_8888 uses 4 bytes per pixel, so a capped 2318 x 3000 page holds about 27.8
                // MB.
                Bitmap bitmap = Bitmap.createBitmap(width,
                        height, Bitmap.Config.ARGB_8888);
                Bitmap bitmap1 = bitmap;
                Log.i(TAG, "pdfToBitmapByAndroid: width=" + width + "----height=" + height);

                Canvas canvas = new Canvas(bitmap1);
                // The canvas is filled with white before rendering. PdfRenderer draws onto the
                // existing pixels, and unpainted page areas would otherwise stay transparent.
                canvas.drawColor(Color.WHITE);
                canvas.drawBitmap(bitmap1, 0, 0, null);
                // Mode 1 is RENDER_MODE_FOR_DISPLAY. With a null matrix, the page is scaled to
                // fill the destination rectangle, which covers the whole bitmap.
                page.render(bitmap1, new Rect(0, 0, width, height), null, 1);
                // The gallery branch adds nothing to the returned list, so callers get an empty
                // list. pdfFile must be non-null here because its name becomes the saved file
                // name.
                if (leadIntoToGallery) {
                    String save = BitmapUtils.saveImageToGallery(context, SmearUtils1.cutOutPicture1(bitmap1), GlobalConstants.saveDocPath, "AIJONPDF", pdfFile.getName());
                } else {
                    Pdf2PngInfo png;
                    // At 20 or more pages, each page goes to disk and only its path is returned,
                    // which keeps memory bounded. Below 20 pages, the bitmaps stay in the results
                    // with an empty path.
                    if (pageCount >= 20) {
                        Log.i(TAG, "pdfToBitmapByAndroid: pageCount >= 20");
                        String save = BitmapUtils.saveImageToGallery(context, bitmap1, GlobalConstants.saveImgPathForShow, "AIJONPDF");
                        //20页及以上则不返回bitmap，只返回保存路径
                        if (pdfFile != null)
                            png = new Pdf2PngInfo(pdfFile.getName(), pdfFile.getAbsolutePath(), pageCount, i, null, save);
                        else
                            png = new Pdf2PngInfo(file.getName(), file.getAbsolutePath(), pageCount, i, null, save);
                    } else {
                        if (pdfFile != null)
                            png = new Pdf2PngInfo(pdfFile.getName(), pdfFile.getAbsolutePath(), pageCount, i, bitmap1, "");
                        else
                            png = new Pdf2PngInfo(file.getName(), file.getAbsolutePath(), pageCount, i, bitmap1, "");
                        Log.i(TAG, "pdfToBitmapByAndroid: pageCount < 20");
                    }
                    pdf2PngInfos.add(png);
                }

                page.close();
                page = null;
            }
            pdfRenderer.close();
            pdfRenderer = null;
        } catch (Exception e) {
            // Any exception ends the loop. Pages already added are still returned, and the finally
            // block releases the rest.
            Log.i(TAG, "pdfToBitmapByAndroid: e=" + e.toString());
        } finally {
            if (page != null) {
                page.close();
            }
            if (pdfRenderer != null) {
                pdfRenderer.close();
            }
            if (parcelFileDescriptor != null) {
                try {
                    parcelFileDescriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return pdf2PngInfos;
    }

    /**
     * 获取指定文件大小
     */
    public static long getFileSize(File file) {
        // Directories and missing paths report 0 rather than a length.
        long size = 0;
        if (file.exists() && file.isFile()) {
            size = file.length();
        }
        return size;
    }

    /**
     * 删除文件，可以是单个文件或文件夹
     *
     * @param file 将要删除的文件或所在文件夹
     */
    public static void deleteFile(File file) {
        // Children are deleted before their directory, because File.delete cannot remove a
        // non-empty directory. Delete failures are ignored.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
                file.delete();
            }
        } else {
            // A missing path only prints a message, with no exception and no return value.
            System.out.println("该file路径不存在！！");
        }
    }

    /**
     * Creates the parent directories, then an empty file. createNewFile leaves an existing file
     * untouched, and any exception is swallowed, so callers only see a failure when they later
     * open the path.
     */
    public static void makeDirs(String filePath) {
        try {
            File file = new File(filePath);

            File parent = file.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }

            file.createNewFile();

        } catch (Exception e) {
        }
    }

    /**
     * 读取doc格式转为pdf格式的文件
     *
     * @param context
     * @param docPath
     * @param name
     */
    public static String readDocToPdf(Context context, String docPath, String name) {
        // The PDF always goes to temp.pdf in GlobalConstants.saveDocPath, so each call overwrites
        // the previous output. Pictures go into a folder named after name.
        String tempPdf = GlobalConstants.saveDocPath + "temp.pdf";
        String savePdf = GlobalConstants.saveDocPath + name;
        try {
            HWPFDocument doc = new HWPFDocument(new FileInputStream(docPath));
            Range range = doc.getRange();
            // Pictures are extracted first and the text is written second. The returned folder
            // path is not used here.
            readPictureDoc(doc, name);
            // Returns "" when writing the PDF failed or the .doc could not be read, and the
            // temp.pdf path otherwise.
            if (!createPdfDoc(context, tempPdf, range))
                return "";
            return tempPdf;

        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * doc转pdf
     *
     * @param context
     * @param savePdf
     * @param range
     */
    private static boolean createPdfDoc(Context context, String savePdf, Range range) {
        // The numerals are copied into a List so the heading test can use contains.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < typeFlag.length; i++) {
            list.add(typeFlag[i]);
        }
        boolean isOk = false;
        // A4 with 50-point left and right margins and 80-point top and bottom margins.
        Document document = new Document(PageSize.A4, 50, 50, 80, 80);
        // Stores the A4 page width in points as text, "595.0", under pdfWidth in preferences.
        PrefUtils.putString(context, "pdfWidth", document.getPageSize().getWidth() + "");
        try {
            // PDF writer
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(savePdf));
            // Strict image sequence makes iText place images in the order they are added relative
            // to text, rather than deferring them to fit.
            writer.setStrictImageSequence(true);
            // Open document
            document.open();
            // STSong-Light with the UniGB-UCS2-H encoding is a non-embedded CJK font. If it is
            // unavailable, createFont throws into the handlers below.
            BaseFont bfChinese = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", false);
            Font chapterFont = new Font(bfChinese, 15, Font.BOLD);
            Font sectionFont = new Font(bfChinese, 13, Font.NORMAL);
            int numParagraphs = range.numParagraphs();
            for (int i = 0; i < numParagraphs; i++) {
                // 遍历这个篇章。
                Paragraph paragraph = range.getParagraph(i);
                String text = paragraph.text().trim();
                // 这个段落是列表吗？
                // Yes，它是个列表。
                if (paragraph.isInList() || (text.length() > 3 && list.contains(text.substring(0, 1)) && (text.substring(1, 2).equals("、") || (list.contains(text.substring(1, 2)) && text.substring(2, 3).equals("、"))))) {
                    //设置二级标题
                    com.itextpdf.text.Paragraph title2 = new com.itextpdf.text.Paragraph(text, chapterFont);
                    //段后间距
                    title2.setSpacingAfter(5);
                    //段前间距
                    title2.setSpacingBefore(5);
                    document.add(title2);

                } else {
                    // A table paragraph is matched by readTableDoc to the first table whose
                    // top-left cell text equals this paragraph. Without a match, it is written as
                    // plain indented text.
                    if (paragraph.isInTable()) {
                        PdfPTable readTableDoc = readTableDoc(range, text, sectionFont);
                        if (readTableDoc == null) {
                            com.itextpdf.text.Paragraph section = new com.itextpdf.text.Paragraph(text, sectionFont);
                            //首行缩进
                            section.setFirstLineIndent(20);
                            document.add(section);
                        } else {
                            // Skips the paragraphs the table already covers: one per cell plus one
                            // row-end mark per row. For 3 columns by 2 rows this adds 3 x 2 + 2 -
                            // 1 = 7, and the loop's own increment makes 8.
                            i += readTableDoc.getNumberOfColumns() * readTableDoc.getRows().size() + readTableDoc.getRows().size() - 1;
                            readTableDoc.setSpacingAfter(10);
                            document.add(readTableDoc);
                        }
                    } else {
                        com.itextpdf.text.Paragraph section = new com.itextpdf.text.Paragraph(text, sectionFont);
                        //首行缩进
                        section.setFirstLineIndent(20);
                        document.add(section);
                    }
                }

            }
            // Set only after every paragraph was added. The document is closed afterwards either
            // way, so a failed run still leaves whatever was already written.
            isOk = true;
        } catch (DocumentException de) {
            System.err.println(de.getMessage());
        } catch (IOException ioe) {
            System.err.println(ioe.getMessage());
        }
        // we close the document
        document.close();
        return isOk;
    }

    /**
     * 图片数据
     *
     * @param doc
     * @param name
     */
    private static String readPictureDoc(HWPFDocument doc, String name) {
        //1、获取word中的图片
        PicturesTable pictureTable = doc.getPicturesTable();
        // Pictures are written as files named by their index plus POI's suggested full file name,
        // so duplicate suggested names do not collide.
        List<Picture> pictures = pictureTable.getAllPictures();
        String picDir = GlobalConstants.saveDocPath + name;
        if (pictures != null) {
            //解析word中的图片
            for (int i = 0; i < pictures.size(); i++) {
                Picture picture = pictures.get(i);
                try {
                    String path = picDir + "/" + i + picture.suggestFullFileName();
                    makeDirs(path);
                    FileOutputStream out = new FileOutputStream(path);
                    try {
                        picture.writeImageContent(out);
                    } finally {
                        out.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The first picture that fails stops extraction and returns "". Pictures
                    // already written stay on disk.
                    return "";
                }
            }
        }

        return picDir;

    }

    /**
     * 表格数据
     *
     * @param range
     * @param content
     * @param font
     */

    public static PdfPTable readTableDoc(Range range, String content, Font font) {
        // Walks the tables in range and stops at the first one whose top-left cell, trimmed,
        // equals content. Returns null if none matches.
        PdfPTable table = null;
        //取得word中指定文件名的表单
        TableIterator tableiterator = new TableIterator(range);
        label:
        while (tableiterator.hasNext()) {
            Table table1 = tableiterator.next();
            //创建pdf表格
            table = new PdfPTable(table1.getRow(0).numCells());
            table.setWidthPercentage(100);
            if (!table1.getRow(0).getCell(0).text().trim().equals(content)) {
                table = null;
                continue;
            }
            //循环表格每行
            for (int r = 0; r < table1.numRows(); r++) {
                TableRow row = table1.getRow(r);
                //循环表格每列
                for (int c = 0; c < row.numCells(); c++) {
                    TableCell cell = row.getCell(c);
                    // Cell text is added untrimmed, including any trailing cell mark characters
                    // HWPF returns.
                    table.addCell(new com.itextpdf.text.Paragraph(cell.text(), font));
                }
            }
            break label;
        }
        return table;
    }


    /**
     * docx转pdf
     *
     * @param context
     * @param savePdf
     * @param document
     */
    private static boolean createPdfDocx(Context context, String savePdf, XWPFDocument document) {
        // Uses the same heading rule as the .doc writer, but with no list detection and no tables.
        // Tables are written separately by readTableDocx.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < typeFlag.length; i++) {
            list.add(typeFlag[i]);
        }
        boolean isOk = false;
        Document document2 = new Document(PageSize.A4, 50, 50, 80, 80);
        // Stores the A4 width in preferences exactly as the .doc writer does.
        PrefUtils.putString(context, "pdfWidth", document2.getPageSize().getWidth() + "");
        try {
            // PDF writer
            PdfWriter writer = PdfWriter.getInstance(document2, new FileOutputStream(savePdf));
            writer.setStrictImageSequence(true);
            // Open document
            document2.open();
            BaseFont bfChinese = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", false);

            Font chapterFont = new Font(bfChinese, 15, Font.BOLD);
            Font sectionFont = new Font(bfChinese, 13, Font.NORMAL);
            List<XWPFParagraph> paragraphList = document.getParagraphs();
            System.out.println("WordToHtmlActivity2table:" + paragraphList.size());
            for (int i = 0; i < paragraphList.size(); i++) {
                XWPFParagraph paragraph = paragraphList.get(i);
                String text = paragraph.getText().trim();
                System.out.println("WordToHtmlActivity2table:" + text);
                // Example: "三、总结" becomes a 15-point bold heading with 5 points of spacing before
                // and after it.
                if (text.length() > 3 && list.contains(text.substring(0, 1)) && (text.substring(1, 2).equals("、") || (list.contains(text.substring(1, 2)) && text.substring(2, 3).equals("、")))) {
                    com.itextpdf.text.Paragraph title2 = new com.itextpdf.text.Paragraph(text, chapterFont);
                    //段前间距
                    title2.setSpacingBefore(5);
                    //段后间距
                    title2.setSpacingAfter(5);
                    document2.add(title2);

                } else if (!"".equals(text)) {
                    com.itextpdf.text.Paragraph section = new com.itextpdf.text.Paragraph(text, sectionFont);
                    //首行缩进
                    section.setFirstLineIndent(20);
                    document2.add(section);
                } else {
                    // A blank paragraph becomes a single space, so the vertical gap still appears
                    // in the PDF.
                    document2.add(new com.itextpdf.text.Paragraph(" ", sectionFont));
                }
            }
            isOk = true;
        } catch (DocumentException de) {
            System.err.println(de.getMessage());
        } catch (IOException ioe) {
            System.err.println(ioe.getMessage());
        }
        // we close the document
        document2.close();
        return isOk;

    }

    /**
     * docx转pdf
     *
     * @param docxPath
     * @param docxname
     * @param context
     */
    public static String readDocxToPdf(String docxPath, String docxname, Context context) {
        // Returns as soon as temp.pdf is written. It does not wait for the table thread it starts.
        String tempPdf = GlobalConstants.saveDocPath + "temp.pdf";
        String savePdf = GlobalConstants.saveDocPath + docxname;
        try {
            FileInputStream fis = new FileInputStream(docxPath);
            XWPFDocument doc = new XWPFDocument(fis);

            //先把表格转换成pdf，再转成图片
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // If readTableDocx fails it returns "", and word2png then does nothing and
                    // returns an empty list.
                    String tempPdf = readTableDocx(doc, docxname);
                    word2png(tempPdf, docxPath, context, true);
                    deleteFile(tempPdf);
                }
            }).start();

            // Pictures go into a folder named after docxname, then paragraph text goes to
            // temp.pdf, whose path is returned on success.
            readPictureDocx(doc, docxname);
            if (!createPdfDocx(context, tempPdf, doc))
                return "";
            return tempPdf;

        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String readTableDocx(XWPFDocument document, String docxname) {
        // Always writes to table.pdf, so concurrent calls overwrite each other's output.
        String tempPdf = GlobalConstants.saveDocPath + "table.pdf";
        List<XWPFTable> tables = document.getTables();
        Document document1 = new Document(PageSize.A4, 50, 50, 80, 80);
        try {
            // PDF writer
            PdfWriter writer = PdfWriter.getInstance(document1, new FileOutputStream(tempPdf));
            writer.setStrictImageSequence(true);
            BaseFont bfChinese = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", false);
            Font sectionFont = new Font(bfChinese, 13, Font.NORMAL);
            // Open document
            document1.open();

            PdfPTable pdfPTable;
            for (XWPFTable table : tables) {
                List<XWPFTableRow> rows = table.getRows();
                // A table with no rows makes rows.get(0) throw. That lands in the catch and
                // returns "".
                pdfPTable = new PdfPTable(rows.get(0).getTableCells().size());
                pdfPTable.setWidthPercentage(100);
                for (XWPFTableRow tableRow : rows) {
                    XWPFTableRow row = tableRow;
                    List<XWPFTableCell> cells = row.getTableCells();
                    for (XWPFTableCell cell : cells) {
                        String text = cell.getText();
                        pdfPTable.addCell(new com.itextpdf.text.Paragraph(text, sectionFont));
                        System.out.println("WordToHtmlActivity2table:" + text);
                    }
                }
                document1.add(pdfPTable);
                // Each table starts on a new page, so one table renders as one or more pages of
                // images.
                document1.newPage();
            }
            // close is inside the try. After an exception the document is left unclosed and "" is
            // returned.
            document1.close();
        } catch (Exception e) {
            tempPdf = "";
            System.err.println(e.getMessage());
        }
        return tempPdf;

    }

    /**
     * 读取图片
     *
     * @param doc
     * @param name
     */
    private static String readPictureDocx(XWPFDocument doc, String name) {
        //1、获取word中的图片
        List<XWPFPictureData> pictures = doc.getAllPictures();
        // Each picture's raw bytes go to a file named by its index followed by the extension POI
        // suggests.
        String picDir = GlobalConstants.saveDocPath + name;
        if (pictures != null) {
            //解析word中的图片
            FileOutputStream fos = null;
            try {
                for (int i = 0; i < pictures.size(); i++) {
                    XWPFPictureData picture = pictures.get(i);
                    String path = picDir + "/" + i + picture.suggestFileExtension();
                    makeDirs(path);
                    byte[] bytev = picture.getData();
                    fos = new FileOutputStream(path);
                    try {
                        fos.write(bytev);
                    } finally {
                        fos.close();
                    }
                }
                // The last stream is closed again here, which has no effect. With an empty picture
                // list fos is still null here, so this throws and the method returns "".
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        return picDir;

    }


    /**
     * 删除单个文件
     *
     * @param filePath
     * @return
     */
    public static boolean deleteFile(String filePath) {
        // Deletes only regular files. Directories and missing paths return false without any
        // change.
        File file = new File(filePath);
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * 删除目录及目录下的文件
     *
     * @param dir 要删除的目录的文件路径
     * @return 目录删除成功返回true，否则返回false
     */
    public static boolean deleteDirectory(String dir) {
        //如果dir不以文件分隔符结尾，自动添加文件分隔符
        if (!dir.endsWith(File.separator)) {
            // The trailing separator is added before the File is built. File normalizes it away,
            // so it does not change the lookup.
            dir = dir + File.separator;
        }
        File dirFile = new File(dir);
        //如果dir对应的文件不存在，或者不是一个目录，则退出
        if ((!dirFile.exists()) || (!dirFile.isDirectory())) {
            // Returns false, without deleting anything, when the path is missing or is a plain
            // file.
            return false;
        }
        boolean flag = true;
        //删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        // Deletes children depth-first and stops at the first failure. Earlier deletions are not
        // undone, so a partial tree can remain.
        for (int i = 0; i < files.length; i++) {
            //删除子文件
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) break;
            } //删除子目录
            else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }

        // The directory itself is removed only after every child was deleted.
        if (!flag) return false;
        //删除当前目录
        return dirFile.delete();

    }

    /**
     * Joins the lines without separators, so "a\nb" becomes "ab". Reads with the platform default
     * charset, and on an IOException returns whatever was read before it, possibly "".
     */
    public static String getJson(String filePath) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            FileInputStream inputStream = new FileInputStream(filePath);
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    // Closing the BufferedReader also closes the wrapped InputStreamReader and
                    // FileInputStream.
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }


    /**
     * 修改文件名的方法
     */
    private String FixFileName(String oldPath, String name) {
        // Renames within the same folder and returns the new path. Returns null when the old path
        // does not exist or the trimmed name is empty.
        File oldFile = new File(oldPath);

        if (!oldFile.exists()) {
            return null;
        }

        name = name.trim();

        if ("".equals(name) || name == null)
            return null;

        // Directories take the bare new name. Files keep the old extension from the last dot, so
        // "/sdcard/a/report.pdf" with name "new" becomes "/sdcard/a/new.pdf". The path must
        // contain both "/" and, for files, ".".
        String newPath = null;
        // 是不是文件夹, 重命名
        if (oldFile.isDirectory())
            newPath = oldPath.substring(0, oldPath.lastIndexOf("/")) // 获得路径
                    + "/" + name;
        else
            newPath = oldPath.substring(0, oldPath.lastIndexOf("/")) // 获得路径
                    + "/"
                    + name
                    + oldPath.substring(oldPath.lastIndexOf("."));// 获得后缀名
        File newFile = new File(newPath);
        try {
            oldFile.renameTo(newFile);
            return newPath;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 复制文件
     *
     * @param oldfile 源文件
     * @param newfile 目标文件
     * @return 是否复制成功
     */
    public static boolean copy(File oldfile, File newfile) {

        FileInputStream fi = null;
        FileOutputStream fo = null;
        try {
            fi = new FileInputStream(oldfile);
            fo = new FileOutputStream(newfile);
            byte[] bt = new byte[1024];
            int len;
            while ((len = fi.read(bt)) > 0) {
                fo.write(bt, 0, len);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fi != null) {
                    fi.close();
                }
                if (fo != null) {
                    fo.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return false;
    }

    /**
     * Orders FileInfo entries by name, ignoring case, so "apple" sorts before "Banana". A null
     * name throws NullPointerException.
     */
    public static class FileNameComparator implements Comparator<FileInfo> {
        protected static final int FIRST = -1;
        protected static final int SECOND = 1;

        @Override
        public int compare(FileInfo f1, FileInfo f2) {
            return f1.getFileName().compareToIgnoreCase(f2.getFileName());
        }
    }


}
