/*
 * Builds exam-paper PDFs with iText from locally stored question images and answers, and walks the
 * server's question records to record their measured image sizes. In createPdfTest, getMinRowH
 * picks one line height for the paper and getImageSize scales every image to it. Images are
 * bucketed by scaled width into rows of five, four, three, two or one, and each row is added as a
 * borderless table. Used page height is tracked through getNewUsedPdfH and getNewUsedPdfHInMulti,
 * and tall single images are sliced by handleImage. Answers are packed into rows by
 * getSameLineItemList and getLineArr. The upload walk chains getAllTest2SetTestSize,
 * setTestknowpoint and changeKnowpoint through async callbacks that share the static startIndex,
 * and getPdfValidH reads a stored "pageNum" preference on every call.
 */
package com.selvovo.lmd.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.selvovo.lmd.MyApplication;
import com.selvovo.lmd.R;
import com.selvovo.lmd.bean.CustomTestDetail;
import com.selvovo.lmd.bean.MakePdfInfo;
import com.selvovo.lmd.bean.PdfTableItem;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.greendao.bean.TestBank;
import com.selvovo.lmd.me.bean.GroupTestBean;
import com.selvovo.lmd.me.view.PDFBuilder;
import com.solidfire.gson.Gson;
import com.solidfire.gson.JsonArray;
import com.solidfire.gson.JsonElement;
import com.solidfire.gson.JsonObject;
import com.solidfire.gson.JsonParser;
import com.solidfire.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 云题库试题处理及pdf生成相关工具
 */

public class CloundUtils {
    private static final String TAG = "CloundUtils";

    // 试题宽度，为数据库选题的最大宽度
    public static final int MAX_PNG_WIDHT = 1753;
    /**
     * Shared cursor for the upload walk: setTestknowpoint measures the record at this index, and
     * changeKnowpoint advances it only after a success response. Being static and public, it keeps
     * its value between walks, so a new walk resumes from wherever the last one stopped.
     */
    public static int startIndex = 0;
    /**
     * Padding in points; the answer layout uses it as the left padding and the default top padding
     * of text answer cells.
     */
    public static final int PADDING_5 = 5;
    public static final int DEF_PADDING_LEFT = PADDING_5;
    public static final int DEF_PADDING_TOP = PADDING_5;
    public static final int NO_PADDING = 0;
    public static final int TABLE_PADDING = NO_PADDING;
    public static final int TABLE_BORDER = 0;
    /**
     * Default line height in source-image pixels. It is the fallback when a record has no row
     * height, the numerator in getLineHScaleValue, and the base of the paper line height in
     * getMinRowH: (595-70)/1753 rounded to 0.299, times 39, gives about 11.66 on A4.
     */
    public static final int BASE_LINE_HEIGHT = 39;
    public static final int ZYB_LINE_HEIGHT = 30;
    /**
     * Vertical gap in points added after rows of the question types accepted by
     * isNeedBlankByTestType; orderList and Test also add it to their height estimates for two of
     * those types.
     */
    public static final int BLANK_WHITE_HEIGHT = 50;



    /**
     * 年级种类
     * @param grade
     * @return
     */
    public static String getGradeClass(String grade){
        // Returns the school stage for a grade name, or an empty string for anything outside the
        // three lists, including null, because List.contains finds no match for it.
        String result = "";
        List<String> XXList = Arrays.asList(new String[]{"一年级", "二年级", "三年级", "四年级", "五年级", "六年级"});
        List<String> ZXList = Arrays.asList(new String[]{"七年级", "八年级", "九年级"});
        List<String> GZList = Arrays.asList(new String[]{"高一", "高二", "高三"});

        if(XXList.contains(grade)){
            result = "小学";
        }else if(ZXList.contains(grade)){
            result = "初中";
        }else if(GZList.contains(grade)){
            result = "高中";
        }
        return result;
    }


    /**
     * 获取云题库所有试题，之后逐条设置试题与答案的尺寸
     */
    public static void getAllTest2SetTestSize(final Context context){
        // Fetches every question record with a POST and hands the parsed list to setTestknowpoint,
        // which starts the per-record measuring walk at the current startIndex.
        OkHttpUtils
                .post()
                .url(GlobalConstants.queryCustomTestDetailList)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.i(TAG, "onError: 获取所有试题数据失败");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.i(TAG, "onResponse: 试题详情列表="+s);

                        JsonParser parser = new JsonParser();
                        JsonObject object = parser.parse(s).getAsJsonObject();
                        // The records are processed only when the reply's "rel" field equals "01";
                        // any other value just logs and starts nothing.
                        if(object.getAsJsonPrimitive("rel").getAsString().equals("01")){


                            JsonArray jsonArray = object.getAsJsonArray("data");//获取JsonArray对象
                            List<CustomTestDetail> customTestDetails = new ArrayList<>();//声明一个List集合对象
                            Gson gson = new Gson();//获取Gson对象
                            for (JsonElement jsonElement : jsonArray) {//遍历jsonArray
                                CustomTestDetail customTestDetail = gson.fromJson(jsonElement, new TypeToken<CustomTestDetail>() {}.getType());//解析
                                // Inserting each record at position 0 reverses the server order,
                                // so the walk measures the last returned record first.
                                customTestDetails.add(0,customTestDetail);
                            }
                            setTestknowpoint(context,customTestDetails);

                        }else{
                            Log.i(TAG, "onResponse: 为获取到有效数据");
                        }

                    }
                });
    }


    //设置对应的试题制式
    public static void setTestknowpoint(final Context context, final List<CustomTestDetail> allList){
        // Holds just the single record sent in one update request; a fresh list is made for every
        // index.
        final List<CustomTestDetail> list = new ArrayList<>();

        // End of the walk: once startIndex has moved past the last record, a toast reports
        // completion and no further request is made.
        if (startIndex >= allList.size()){
            ToastUtils.toast(context, "修改知识点完成");
            return;
        }

        final CustomTestDetail customTestDetail =  allList.get(startIndex);
        final List<String> testSizeList = new ArrayList<>();
        // The record's current reserved1 value becomes the first "&" field. The question width and
        // height, then the answer width and height, follow it. For example, "39" with a 800x200
        // question and a 300x60 answer becomes "39&800&200&300&60", the layout that getLineH and
        // getMaxWidthByCloundList read back.
        testSizeList.add(customTestDetail.getReserved1());//原来的值

        // SIZE_ORIGINAL on both axes makes Glide decode at the image's own pixel size, so the
        // widths and heights recorded are the real ones and not sizes fitted to a view.
        final RequestOptions trueSizeOptions = new RequestOptions().override(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL);
        Glide.with(context)
                .asBitmap()
                .load(customTestDetail.getTestUrl())
                .apply(trueSizeOptions)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        testSizeList.add(String.valueOf(resource.getWidth()));
                        testSizeList.add(String.valueOf(resource.getHeight()));

                        // The answer load starts only inside the question's callback, which fixes
                        // the field order as question width, question height, answer width, answer
                        // height.
                        Glide.with(context)
                                .asBitmap()
                                .load(customTestDetail.getAnswerUrl())
                                .apply(trueSizeOptions)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        testSizeList.add(String.valueOf(resource.getWidth()));
                                        testSizeList.add(String.valueOf(resource.getHeight()));

                                        // Nothing here handles a failed image load, so the walk
                                        // only continues for a record whose question and answer
                                        // images both decode.
                                        customTestDetail.setReserved1(StringUtils.joint(testSizeList,"&"));
                                        list.add(customTestDetail);
                                        // Sending is the last step of the nested callbacks; the
                                        // next index is measured only after the server confirms
                                        // this update.
                                        changeKnowpoint(context,allList,list);
                                    }
                                });
                    }
                });
    }



    //向服务器发送消息
    public static void changeKnowpoint(final Context context, final List<CustomTestDetail> allList, List<CustomTestDetail> list){

        Gson gson = new Gson();

        // Posts the one-record list as a JSON string in the "jsonstr" parameter.
        OkHttpUtils
                .post()
                .url(GlobalConstants.updateCustomTestDetailById)
                .addParams("jsonstr", gson.toJson(list))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A network error only logs; startIndex stays put and nothing calls
                        // setTestknowpoint again, so the walk halts at this record.
                        Log.i(TAG, "onError: 修改知识点网络异常-----------------index="+startIndex);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        JsonParser jsonParser = new JsonParser();
                        JsonObject object = jsonParser.parse(s).getAsJsonObject();
                        if(object.getAsJsonPrimitive("rel").getAsString().equals("01")){
                            Log.i(TAG, "onError: 修改知识点成功-----------------index="+startIndex);
                            // Advancing before the call makes setTestknowpoint measure the next
                            // record. The repetition runs through async callbacks, so the call
                            // stack does not grow.
                            startIndex++;
                            setTestknowpoint(context,allList);

                        }else{
                            // A reply whose "rel" is not "01" also halts the walk without
                            // advancing.
                            Log.i(TAG, "onError: 修改知识点失败-----------------index="+startIndex);
                        }
                    }
                });



    }





    /**
     * 获取行高缩放比例
     * @return
     */
    public static double getLineHScaleValue(int lineH){
        // Ratio of the default 39-pixel line to the given line height, rounded to three decimals.
        // A 52-pixel line gives 0.75, and 39 gives 1.0; images are multiplied by it to normalise
        // their text size.
        double scale = ArithmeticUtils.div(BASE_LINE_HEIGHT, (double) lineH,3);

        return scale;
    }










    /**
     * 获取云题库试题与答案中的最大宽度
     *
     * @return
     *
     */
    public static int getMaxWidthByCloundList(List<CustomTestDetail> customTestDetailList){
        // Largest question or answer width over all records; it is 0 for an empty list.
        int maxWidth =0;
        int width;


        for (int i=0; i<customTestDetailList.size(); i++){
            String para = customTestDetailList.get(i).getReserved1();
            // Fields 1 and 3 of the "&" layout built by setTestknowpoint are the question and
            // answer widths. Each reserved1 therefore needs at least four fields, or the index
            // access throws.
            String[] paraArr = para.split("&");//1为试题宽度，3为答案宽度

            width = Integer.valueOf(paraArr[1]);
            if (width>maxWidth){
                maxWidth = Integer.valueOf(paraArr[1]);
            }

            width = Integer.valueOf(paraArr[3]);
            if (width>maxWidth){
                maxWidth = Integer.valueOf(paraArr[3]);
            }

        }
        return maxWidth;
    }


    /**
     *
     * @param testBankList
     * @return
     */
    public static int getMaxWidthByTestList(List<TestBank> testBankList){
        // Largest stored width among the questions; it is 0 for an empty list.
        int maxWidth =0;
        int width;


        for (int i=0; i<testBankList.size(); i++){
            TestBank testBank = testBankList.get(i);
            width = testBank.getWidth();

            if (width>maxWidth){
                maxWidth = testBank.getWidth();
            }
        }



        return maxWidth;
    }



    /**
     * 页面有效高度
     * @param document
     * @return
     */
    public static float getPdfValidH(Document document){

        float validH = 0;
        // top() minus bottom() is the page height between the top and bottom margins. On A4 with
        // the 30 and 120 margins both PDF builders use, this is 812-120 = 692 points.
        validH = document.top()-document.bottom();//页面上下边距之间的高度
        int pageNum = PrefUtils.getInt(MyApplication.getContext(), "pageNum", 1);
        // The "pageNum" preference, default 1, is read on every call rather than the document's
        // page count. Any other stored value adds 80 points, so 692 becomes 772.
        if (pageNum!=1){
            validH +=80;
        }
        Log.i(TAG, "getPdfValidH: validH="+validH+"----pageNumber="+pageNum);
        return validH;
    }





    /**
     * 创建基础的 PDF 文件( 2、3、4列的习题)
     *
     * @param context
     * @param outPdfPath
     * @param strList
     * @param answerList
     * @return
     */
    public static boolean createPdf4DoBase(final Context context, String outPdfPath, List<String> strList, List<String> answerList, String strCode, String textHead, String testCode) {
        //创建pdf，设置纸张大小和页边距（左、右、上、下）
        Rectangle rect = PageSize.A4;
        // A4 with left and right margins of 45, top 30 and bottom 120. The wide bottom margin
        // leaves room for the code image fixed at y=40.
        Document document = new Document(rect,45,45,30,120);

        boolean result = false;

        // Relative column widths for 2, 3 and 4 items per row. There is no entry for 1 because
        // single items are written as paragraphs, not tables.
        HashMap<Integer,float[]> groupColNumWidthRatio =  new HashMap<Integer,float[]>();
        groupColNumWidthRatio.put(2, new float[]{0.5f, 0.5f});
        groupColNumWidthRatio.put(3, new float[]{0.33f, 0.33f, 0.34f});
        groupColNumWidthRatio.put(4, new float[]{0.25f, 0.25f, 0.25f, 0.25f});

        try {
            //获得pdf writer，绑定pdf文件时需要
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(outPdfPath));
            // Strict image sequence keeps images in the order they were added instead of letting
            // following text flow ahead of an image that does not fit.
            writer.setStrictImageSequence(true);

            // The page event is registered before open() so it receives events from the first page
            // on.
            PDFBuilder event = new PDFBuilder(context, textHead, 30,40,45,45);
            writer.setPageEvent(event);

            // 打开文档（创建好了文档）
            document.open();
            //设置二维码
            Paragraph cb = new Paragraph();
            //添加图片二维码
            Image image = Image.getInstance(PackageUtils.getPdfCode(strCode));
            // The code image is scaled to 80x80 and pinned absolutely. x = 595-45-80+10 = 480 and
            // y = 40 from the bottom place it inside the bottom margin on the first page.
            image.scaleAbsolute(80,80);
            image.setAbsolutePosition(document.getPageSize().getWidth()-document.left()-image.getScaledWidth()+10,40);
            image.setAlignment(Image.RIGHT);
            cb.add(image);
            document.add(cb);

            //创建字体
            BaseFont bfChinese = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", false);
            // The title font is 1.5 times the 14-point body font, i.e. 21 points. Both use
            // STSong-Light with the UniGB-UCS2-H encoding, the iText CJK font, without embedding.
            Font fontAns = new Font(bfChinese, 14 * 1.5f, Font.NORMAL);

            Font table_fontTest = new Font(bfChinese, 14, Font.NORMAL);

            //题目标题
            Paragraph title = new Paragraph(testCode,fontAns);
            title.setAlignment(Paragraph.ALIGN_CENTER);
            title.setSpacingAfter(2);
            document.add(title);
            // Running height used on the current page. It gets 63 points (3 x 21) for the title,
            // then table heights and separators as they are added.
            float usedPdfH = 0;
            //pdf额外使用的高度: 标题
            usedPdfH = getNewUsedPdfH(document, usedPdfH, fontAns.getSize()*(2+1));

            // n numbers the questions consecutively across all lines and tables, so a table's
            // first cell continues from the previous line's count.
            int i=1,n=1;
            String str;

            //0、添加题目
            // 小标题添加

            str = strList.get(0)+"    ";
            // Element 0 of strList is a centred subtitle, not a question; numbering starts at
            // element 1.
            Paragraph AnswerTitle = new Paragraph(str,table_fontTest);
            AnswerTitle.setAlignment(Paragraph.ALIGN_CENTER);
            AnswerTitle.setSpacingBefore(2);
            AnswerTitle.setSpacingAfter(2);
            document.add(AnswerTitle);

            for (i=1; i<strList.size(); i++){
                Log.i(TAG, "theTopic["+i+"]="+strList.get(i));


                // 根据分隔符确定一行几个
                String split_str = "";
                // The column count comes from the first marker found in the order #2#, #3#, #4#.
                // For example, "a#3#b#3#c#3#d" gives three columns, and a string without a marker
                // is one plain line.
                int colNum =1;
                if (strList.get(i).contains("#2#")){
                    colNum = 2;
                    split_str="#2#";
                }else if(strList.get(i).contains("#3#")){
                    colNum = 3;
                    split_str="#3#";
                }else if(strList.get(i).contains("#4#")){
                    colNum = 4;
                    split_str="#4#";
                }
                Log.i(TAG, "colNum="+colNum);


                int lineNum =1;

                // Single-column lines are numbered "n." with no space, while table cells use "n. "
                // with a space.
                if (1 == colNum) {
                    str = n + "." + strList.get(i);
                    Paragraph paragraph = new Paragraph(str, table_fontTest);
                    paragraph.setSpacingBefore(2);
                    paragraph.setSpacingAfter(2);
                    document.add(paragraph);
                    n++;

                }else{
                    //计算换行数lineNum
                    String[] themeArr = strList.get(i).split(split_str);//将字符串分割成数组
                    // Ceiling division. Four items in three columns give 4/3+1 = 2 rows, which
                    // leaves two padding cells to add.
                    if (themeArr.length % colNum == 0) {
                        lineNum = themeArr.length / colNum;
                    } else {
                        lineNum = themeArr.length / colNum + 1;
                    }

                    Log.i(TAG, "lineNum="+lineNum);

                    // This inner try logs a failing table and skips it, so the rest of the sheet
                    // is still written and the result can still be true.
                    try{

                        PdfPTable tableGroup = new PdfPTable(colNum);
                        tableGroup.setWidthPercentage(100); //column number
                        // setWidths needs exactly colNum values; the map supplies them for 2, 3
                        // and 4.
                        tableGroup.setWidths(groupColNumWidthRatio.get(colNum));
                        tableGroup.setSpacingAfter(1);

                        for(int num=0; num<themeArr.length; num++) {
                            str = n + ". " + themeArr[num];
                            Paragraph p = new Paragraph(str,table_fontTest);
                            PdfPCell cell = new PdfPCell(p);
                            n++;
                            // Side mask 15 is top|bottom|left|right (1+2+4+8), so the cells have
                            // no border at all.
                            cell.disableBorderSide(15);
                            cell.setMinimumHeight(24f);
                            tableGroup.addCell(cell);

                        }

                        // iText does not render an incomplete last row, so empty cells fill it.
                        // For example, 4 items in 3 columns need 2 blanks to reach 6 cells.
                        for (int num = themeArr.length; num < colNum * lineNum; num++) {
                            Paragraph p = new Paragraph("",table_fontTest);
                            PdfPCell cell = new PdfPCell(p);
                            cell.disableBorderSide(15);
                            cell.setMinimumHeight(24f);
                            tableGroup.addCell(cell);
                        }
                        // After the table is added, its calculated height goes into usedPdfH. An
                        // empty paragraph with 2-point spacing then serves as the gap before the
                        // next line, counted as 3 x 21 points.
                        document.add(tableGroup);

                        //pdf额外使用的高度
                        usedPdfH = getNewUsedPdfHInMulti(document, usedPdfH, tableGroup.calculateHeights());

                        //设置分割线
                        Paragraph line = new Paragraph("", table_fontTest);
                        line.setSpacingBefore(2);
                        line.setSpacingAfter(2);
                        document.add(line);
                        //pdf额外使用的高度: 分割符
                        usedPdfH = getNewUsedPdfH(document, usedPdfH, fontAns.getSize()*3);

                    }catch (Exception e){
                        // Only the message is logged; the loop moves on to the next line.
                        Log.i(TAG, "create table failed. cause=" + e.getMessage());

                    }


                }


            }


            //1、添加答案

            document.newPage();
            // The answer section starts on a new page with the 21-point heading. Its 63 points are
            // added to usedPdfH, which is not reset at the page break.
            AnswerTitle = new Paragraph("答  案",fontAns);
            AnswerTitle.setAlignment(Paragraph.ALIGN_CENTER);
            AnswerTitle.setSpacingAfter(2);
            document.add(AnswerTitle);
            //pdf额外使用的高度: 1、标题
            usedPdfH = getNewUsedPdfH(document, usedPdfH, fontAns.getSize()*3);



            // 小标题添加
            str = answerList.get(0)+"    ";
            // Element 0 of answerList is the answers' subtitle, mirroring the question part.
            AnswerTitle = new Paragraph(str,table_fontTest);
            AnswerTitle.setAlignment(Paragraph.ALIGN_CENTER);
            AnswerTitle.setSpacingBefore(2);
            AnswerTitle.setSpacingAfter(2);
            document.add(AnswerTitle);

            // j numbers answers independently from 1, with the same column markers and numbering
            // rules as the questions.
            int j = 1;
            int lineNum =1;
            for (i=1; i<answerList.size(); i++) {
                Log.i(TAG, "theAns[" + i + "]=" + answerList.get(i));


                // 根据分隔符确定一行几个
                int colNum =1;
                String local_split_str = "";
                if (answerList.get(i).contains("#2#")) {
                    colNum = 2;
                    local_split_str="#2#";
                } else if (answerList.get(i).contains("#3#")) {
                    colNum = 3;
                    local_split_str="#3#";
                } else if (answerList.get(i).contains("#4#")) {
                    colNum = 4;
                    local_split_str="#4#";
                }
                Log.i(TAG, "colNum=" + colNum);
                final String split_str = local_split_str;

                // Single answers are paragraphs, and grouped answers go into a padded borderless
                // table, as in the question loop.
                if (1 == colNum) {
                    str = j + "." + answerList.get(i);
                    Paragraph paragraph = new Paragraph(str, table_fontTest);
                    paragraph.setSpacingBefore(2);
                    paragraph.setSpacingAfter(2);
                    document.add(paragraph);
                    j++;


                } else {
                    //计算换行数lineNum
                    String[] codeList = answerList.get(i).split(split_str);//将字符串分割成数组
                    // Ceiling division, as for the questions.
                    if (codeList.length % colNum == 0) {
                        lineNum = codeList.length / colNum;
                    } else {
                        lineNum = codeList.length / colNum + 1;
                    }
                    Log.i(TAG, "lineNum=" + lineNum);


                    try{

                        PdfPTable tableGroup = new PdfPTable(colNum);
                        tableGroup.setWidthPercentage(100); //column number
                        tableGroup.setSpacingAfter(1);

                        // The widths come from the same ratio map, so only 2, 3 and 4 columns have
                        // widths.
                        tableGroup.setWidths(groupColNumWidthRatio.get(colNum));

                        for (int num = 0; num < codeList.length; num++) {
                            str = j + ". " + codeList[num];
                            Paragraph p = new Paragraph(str, table_fontTest);
                            PdfPCell pdfPCell = new PdfPCell(p);
                            j++;
                            pdfPCell.disableBorderSide(15);
                            pdfPCell.setMinimumHeight(24f);
                            tableGroup.addCell(pdfPCell);
                        }

                        // Pads the last row so iText renders it.
                        for (int num = codeList.length; num < colNum * lineNum; num++) {
                            Paragraph p = new Paragraph("",table_fontTest);
                            PdfPCell pdfPCell = new PdfPCell(p);
                            pdfPCell.disableBorderSide(15);
                            pdfPCell.setMinimumHeight(24f);
                            tableGroup.addCell(pdfPCell);
                        }
                        document.add(tableGroup);

                        //pdf额外使用的高度
                        usedPdfH = getNewUsedPdfHInMulti(document, usedPdfH, tableGroup.calculateHeights());

                        //设置分割线
                        Paragraph line = new Paragraph("", table_fontTest);
                        line.setSpacingBefore(2);
                        line.setSpacingAfter(2);
                        document.add(line);
                        //pdf额外使用的高度
                        usedPdfH = getNewUsedPdfH(document, usedPdfH, fontAns.getSize()*3);

                    }catch (Exception e){
                        Log.i(TAG, "create table failed. cause=" + e.getMessage());
                    }


                }


            }

            // Reached only when no exception escaped. Failures of single tables are caught inside
            // the loops and do not clear it.
            result = true;
        } catch (Exception e) {
            // Any escaping exception logs the input list and its message and returns false; the
            // document is still closed afterwards.
            Log.e(TAG, "create pdf failed. strList=" + strList);
            Log.e(TAG, "create pdf failed. cause=" + e.getMessage());
            result = false;

        }

        // 关闭文档，释放资源
        document.close();

        // close() runs on both paths, which finishes writing the file behind the PdfWriter.
        return result;

    }


    /**
     * 创建PDF
     */
    public static MakePdfInfo createPdfTest(final Context context, String outPath, List<GroupTestBean.DataBean> originList,
                                        boolean isHaveKey, String strCode, String textHead, String testCode) {

        //图片找不到时展示默认的图片
        final String srcDefPic = RealPathFromUriUtils.getPathDrawble(context, R.drawable.default_pic, "default_pic.png");
        // 创建PDF
        Rectangle rect = PageSize.A4;
        // A4 with 30-point side and top margins and a 120-point bottom margin, so getPdfValidH
        // gives 692. The default picture path resolved above is reused for every missing image.
        Document document = new Document(rect,30,30,30,120);

        boolean result = false;


        // DocumentException, IOException and RuntimeException are caught below, so any of them
        // leaves result false but still returns the (possibly reordered) list.
        try {
            // 获得pdf writer，绑定pdf文件时需要
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(outPath));

            PDFBuilder event = new PDFBuilder(context, textHead);
            // Strict image sequence keeps images in insertion order.
            writer.setStrictImageSequence(true);
            writer.setPageEvent(event);

            // 打开文档（创建好了文档）
            document.open();

            //设置二维码
            Paragraph cb = new Paragraph();
            // The code image is scaled to 80x80 and pinned at x = 595-30-80+10 = 495, y = 40,
            // inside the bottom margin of the first page.
            Image codeImage = Image.getInstance(PackageUtils.getPdfCode(strCode));//创建的二维码
            codeImage.scaleAbsolute(80,80);
            Log.i(TAG, "createPdfTest: document.getPageSize().getWidth()="+document.getPageSize().getWidth());
            Log.i(TAG, "createPdfTest: left="+document.left());
            Log.i(TAG, "createPdfTest: right="+document.right());
            Log.i(TAG, "createPdfTest: top="+document.top());
            Log.i(TAG, "createPdfTest: bottom="+document.bottom());
            codeImage.setAbsolutePosition(document.getPageSize().getWidth()-document.left()-codeImage.getScaledWidth()+10,40);//设置二维码位置
            codeImage.setAlignment(Image.RIGHT);
            cb.add(codeImage);
            document.add(cb);


            // 最小行高
            float pdfMaxH = getMinRowH(originList, document);


            //创建字体
            BaseFont bfChinese = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", false);
            // The paper's minimum row height doubles as the font size, so question numbers match
            // the text height inside the scaled images. For example, about 11.66 on A4, with
            // titles at 1.2 times that, about 14.
            Font fontCode = new Font(bfChinese, pdfMaxH, Font.NORMAL);
            Font fontTitle = new Font(bfChinese, (float) (pdfMaxH * 1.2), Font.NORMAL);


            float usedPdfH = 0;
            // The width between margins, 595-60 = 535 on A4, is the line width the answer packer
            // fills.
            float testLineMaxW = document.right()-document.left();
            int divLiue;

            Log.i(TAG, "createPdfTest: left="+document.left()+"---right="+document.right()+"---top="+document.top()+"--bottom="+document.bottom());
            Log.i(TAG, "createPdfTest: minRowH="+pdfMaxH+"--validH="+getPdfValidH(document)+"--pdfw="+testLineMaxW);
            // Each group is laid out separately: one heading, then its questions bucketed by
            // width, with numbering restarting at 1.
            for (int j = 0; j<originList.size(); j++ ){


                GroupTestBean.DataBean dataBean = originList.get(j);

                List<TestBank> testBankList0Key = dataBean.getList();

                //按照缩放后图片宽度占可用宽度(页宽-100)的比例分组
                List<TestBank> list1Key = new ArrayList<>();//不超过1/6，一行5个
                List<TestBank> list2Key = new ArrayList<>();//1/6~1/5，一行4个
                List<TestBank> list3Key = new ArrayList<>();//1/5~1/4，一行3个
                List<TestBank> list4Key = new ArrayList<>();//超过1/3，一行1个
                List<TestBank> list5Key = new ArrayList<>();//1/4~1/3，一行2个


                // Buckets come from scaled width against fractions of the page width minus 100
                // (495 on A4): up to 82.5 goes to the 5-per-row bucket, up to 99 to 4, up to
                // 123.75 to 3, up to 165 to 2, and wider to one per row. A 110-point image lands
                // in the 3-per-row bucket.
                for ( int testbankKeyIndex = 0; testbankKeyIndex<testBankList0Key.size(); testbankKeyIndex ++){

                    Image image = getImageSize(context, getLineH(testBankList0Key.get(testbankKeyIndex)), testBankList0Key.get(testbankKeyIndex).getImageUri(), document, pdfMaxH, false);
                    // When getImageSize returns null (only after an exception), the question
                    // enters no bucket. Because the group's list is rebuilt from the buckets at
                    // the end, it also drops out of the returned list.
                    if (image != null){
                        if(image.getScaledWidth()<=(document.getPageSize().getWidth()-100)/6){
                            list1Key.add(testBankList0Key.get(testbankKeyIndex));
                        }else if((image.getScaledWidth()>(document.getPageSize().getWidth()-100)/6)
                                &&(image.getScaledWidth()<=(document.getPageSize().getWidth()-100)/5)){
                            list2Key.add(testBankList0Key.get(testbankKeyIndex));
                        }else if((image.getScaledWidth()>(document.getPageSize().getWidth()-100)/5)
                                &&(image.getScaledWidth()<=(document.getPageSize().getWidth()-100)/4)){
                            list3Key.add(testBankList0Key.get(testbankKeyIndex));
                        }else if((image.getScaledWidth()>(document.getPageSize().getWidth()-100)/4)
                                &&(image.getScaledWidth()<=(document.getPageSize().getWidth()-100)/3)) {
                            list5Key.add(testBankList0Key.get(testbankKeyIndex));
                        }else{
                            list4Key.add(testBankList0Key.get(testbankKeyIndex));
                        }
                    }

                }
                Log.i(TAG, "createPdfTest: list6="+list1Key.size()+"---list65="+list2Key.size()+"--list54="+list3Key.size()+"--list43="+list5Key.size()+"--list3="+list4Key.size());



                // 5列排不满时，把多出的移到4列
                if(list1Key.size()%5==1){
                    list2Key.add(list1Key.get(0));
                    list1Key.remove(list1Key.get(0));
                }else if(list1Key.size()%5==2){
                    list2Key.add(list1Key.get(0));
                    list2Key.add(list1Key.get(1));
                    list1Key.remove(list1Key.get(0));
                    list1Key.remove(list1Key.get(0));
                }else if(list1Key.size()%5==3){
                    list2Key.add(list1Key.get(0));
                    list2Key.add(list1Key.get(1));
                    list2Key.add(list1Key.get(2));
                    list1Key.remove(list1Key.get(0));
                    list1Key.remove(list1Key.get(0));
                    list1Key.remove(list1Key.get(0));
                }else if(list1Key.size()%5==4){
                    list2Key.add(list1Key.get(0));
                    list2Key.add(list1Key.get(1));
                    list2Key.add(list1Key.get(2));
                    list2Key.add(list1Key.get(3));
                    list1Key.remove(list1Key.get(0));
                    list1Key.remove(list1Key.get(0));
                    list1Key.remove(list1Key.get(0));
                    list1Key.remove(list1Key.get(0));
                }


                // 4列排不满时，把多出的移到3列
                if(list2Key.size()%4==1){
                    list3Key.add(list2Key.get(0));
                    list2Key.remove(list2Key.get(0));
                }else if(list2Key.size()%4==2){
                    list3Key.add(list2Key.get(0));
                    list3Key.add(list2Key.get(1));
                    list2Key.remove(list2Key.get(0));
                    list2Key.remove(list2Key.get(0));
                }else if(list2Key.size()%4==3){
                    list3Key.add(list2Key.get(0));
                    list3Key.add(list2Key.get(1));
                    list3Key.add(list2Key.get(2));
                    list2Key.remove(list2Key.get(0));
                    list2Key.remove(list2Key.get(0));
                    list2Key.remove(list2Key.get(0));
                }

                // 3列排不满时，把多出的移到2列
                if(list3Key.size()%3==1){
                    list5Key.add(list3Key.get(0));
                    list3Key.remove(list3Key.get(0));
                }else if(list3Key.size()%3==2){
                    list5Key.add(list3Key.get(0));
                    list5Key.add(list3Key.get(1));
                    list3Key.remove(list3Key.get(0));
                    list3Key.remove(list3Key.get(0));
                }

                // 2列排不满时，把多出的移到1列
                if(list5Key.size()%2==1){
                    list4Key.add(list5Key.get(0));
                    list5Key.remove(list5Key.get(0));
                }


                Log.i(TAG, "createPdfTest: list6="+list1Key.size()+"---list65="+list2Key.size()+"--list54="+list3Key.size()+"--list43="+list5Key.size()+"--list3="+list4Key.size());



                //第一组前显示试卷名称
                if(!StringUtils.isNullorEmpty(testCode)&& j==0 ){
                    //获取 PDF文件名称
                    String pdfName = StringUtils.getPdfNameNoSuffix(outPath);
                    // The paper title, shown only before the first group when testCode is
                    // non-empty, is the output file's name without suffix rather than testCode
                    // itself.
                    Paragraph table_title = new Paragraph(pdfName, fontTitle);
                    table_title.setAlignment(Paragraph.ALIGN_CENTER);
                    table_title.setSpacingAfter(10);
                    document.add(table_title);
                    //pdf额外使用的高度
                    usedPdfH = getNewUsedPdfH(document, usedPdfH, fontTitle.getSize()*(2+1));
                }

                //小项标题
                String sbtype = dataBean.getSbtype();
                // The group heading is the question type. Only later groups get 10 points of space
                // before it, and its height is counted as four title-font lines.
                Paragraph divider = new Paragraph(sbtype, fontTitle);
                if(j!=0){
                    divider.setSpacingBefore(10);
                }
                divider.setSpacingAfter(10);
                document.add(divider);

                //pdf额外使用的高度
                usedPdfH = getNewUsedPdfH(document, usedPdfH, fontTitle.getSize()*4);
                Log.i(TAG, "createPdfTest: 当前已使用pdf高度usedPdfH="+usedPdfH);

                //题号，每组从1开始
                int index = 0;

                /*-------新型排列方式---5列------*/
                if(list1Key.size()%5==0){
                    divLiue = list1Key.size()/5;//5列，按照一排5个排
                }else{
                    divLiue = list1Key.size()/5+1;//5列，按照一排5个排
                }


                // Each pass builds one 10-column table: a narrow number cell (0.04) and an image
                // cell (0.16) per question.
                for (int divLine=0;divLine<divLiue;divLine++){

                    float realLineH = 0;

                    PdfPTable tableGroup = new PdfPTable(10);

                    tableGroup.setWidthPercentage(100);
                    tableGroup.setWidths(new float[]{0.04f, 0.16f, 0.04f, 0.16f, 0.04f, 0.16f, 0.04f,0.16f, 0.04f, 0.16f});

                    // The inner loop starts at this row's first item and breaks after the row's
                    // fifth item or the bucket's last, so each table holds exactly one row.
                    for (int divNum=divLine*5;divNum<list1Key.size();divNum++){

                        int rowH = getLineH(list1Key.get(divNum));//字体像素高度
                        String imageUri = list1Key.get(divNum).getImageUri();

                        index++;
                        Image image = getImageSize(context, rowH, imageUri, document, pdfMaxH,false);
                        // The offset of the image's first dark line becomes the number cell's top
                        // padding, aligning the number with the first text line.
                        int minLineIndex = getBitmapTopBlackLineIndex(context,list1Key.get(divNum).getImageUri(),image);
                        Image defImage = null;
                        // A missing image is replaced by the 50x50 default picture with no offset,
                        // so the row still has a cell pair at this position.
                        if (image == null){
                            //图片找不到显示默认图片
                            defImage = getDefImage(context,srcDefPic);
                            minLineIndex = 0;
                        }else{
                            defImage = image;
                        }

                        // 获取行高
                        if (defImage.getScaledHeight()>realLineH){
                            // realLineH keeps the tallest image of the row, used as the row's
                            // height in the page-height count.
                            realLineH = defImage.getScaledHeight();
                        }
                        //order column
                        PdfPCell pdfPCell = getOrderCell(fontCode, minLineIndex, String.valueOf((index) + "."));
                        tableGroup.addCell(pdfPCell);

                        PdfPCell pdfPCell1 = getContentImageCell(defImage);
                        tableGroup.addCell(pdfPCell1);

                        // The row closes at every fifth item or at the bucket's last item;
                        // setDefOverTableCell then pads it so iText renders a complete row.
                        if((divNum+1)%5 == 0
                                ||divNum == list1Key.size()-1){
                            PdfPTable tableGroup1= setDefOverTableCell(tableGroup, divNum, 5);//自动填充空格，防止错位
                            // With late splitting off and keep-together on, iText moves the whole
                            // row to the next page rather than splitting it when it does not fit.
                            tableGroup1.setSplitLate(false);
                            tableGroup1.setKeepTogether(true);
                            document.add(tableGroup1);

                            //pdf额外使用的高度
                            usedPdfH = getNewUsedPdfHInMulti(document, usedPdfH, realLineH);

                            // Question types needing working space get a 50-point blank after each
                            // row, counted into the used height the same way as a row.
                            if(isNeedBlankByTestType(dataBean.getSbtype())){//留白
                                setBlankWhite2Pdf(document, BLANK_WHITE_HEIGHT);

                                usedPdfH = getNewUsedPdfHInMulti(document, usedPdfH, BLANK_WHITE_HEIGHT);
                            }

                            // The break ends the inner loop after one row; the next outer pass
                            // starts at the next multiple of five.
                            break;
                        }

                    }
                }



                /*-------新型排列方式---4列------*/
                if(list2Key.size()%4==0){
                    // Ceiling division for the 4-per-row bucket.
                    divLiue = list2Key.size()/4;//4列，按照一排4个排
                }else{
                    divLiue = list2Key.size()/4+1;//4列，按照一排4个排
                }

                for (int divLine=0;divLine<divLiue;divLine++){

                    float realLineH = 0;

                    // Eight columns: four pairs of number (0.04) and image (0.21) cells.
                    PdfPTable tableGroup = new PdfPTable(8);

                    tableGroup.setWidthPercentage(100);
                    tableGroup.setWidths(new float[]{0.04f, 0.21f, 0.04f, 0.21f, 0.04f, 0.21f, 0.04f,0.21f});
                    tableGroup.setTotalWidth(document.getPageSize().getWidth()-100);
                    // The same per-row steps as the 5-column pass, with four items per row.
                    for (int divNum=divLine*4;divNum<list2Key.size();divNum++){


                        Image image = null;
                        int rowH = getLineH(list2Key.get(divNum));//字体像素高度
                        String imageUri = list2Key.get(divNum).getImageUri();
                        index++;
                        image = getImageSize(context, rowH, imageUri, document, pdfMaxH,false);
                        int minLineIndex = getBitmapTopBlackLineIndex(context,list2Key.get(divNum).getImageUri(),image);
                        Image defImage = null;
                        if (image == null){
                            //图片找不到显示默认图片
                            minLineIndex = 0;
                            defImage = getDefImage(context,srcDefPic);
                        }else{
                            defImage = image;
                        }

                        // 获取行高
                        if (defImage.getScaledHeight()>realLineH){
                            realLineH = defImage.getScaledHeight();
                        }



                        //order column
                        PdfPCell pdfPCell = getOrderCell(fontCode, minLineIndex, String.valueOf((index) + "."));
                        tableGroup.addCell(pdfPCell);


                        //content column
                        PdfPCell p = getContentImageCell(defImage);
                        tableGroup.addCell(p);
                        //tableGroupSplitLate true:跨页情况下最小整行移动，false：扩展上一页把超出区域作为单独新行
                        //tableGroupSplitRows true:允许跨页切割该行，false：不允许跨页把该行移动到同一页
                        tableGroup.setSplitLate(false);
                        // Rows are not split across pages, so a row that does not fit moves whole
                        // to the next page.
                        tableGroup.setSplitRows(false);



                        // The row closes at every fourth item or the bucket's last, then is padded
                        // and added as one unit.
                        if((divNum+1)%4 == 0
                                ||divNum == list2Key.size()-1){
                            PdfPTable tableGroup1= setDefOverTableCell(tableGroup, divNum, 4);
                            tableGroup1.setSplitLate(false);
                            tableGroup1.setKeepTogether(true);
                            document.add(tableGroup1);

                            //pdf额外使用的高度
                            usedPdfH = getNewUsedPdfHInMulti(document, usedPdfH, realLineH);

                            if(isNeedBlankByTestType(dataBean.getSbtype())){//留白
                                setBlankWhite2Pdf(document, BLANK_WHITE_HEIGHT);

                                usedPdfH = getNewUsedPdfHInMulti(document, usedPdfH, BLANK_WHITE_HEIGHT);
                            }

                            break;
                        }

                    }
                }




                /*-------新型排列方式---3列------*/
                if(list3Key.size()%3==0){
                    // Ceiling division for the 3-per-row bucket.
                    divLiue = list3Key.size()/3;//3列，按照一排3个排
                }else{
                    divLiue = list3Key.size()/3+1;//3列，按照一排3个排
                }

                for (int divLine=0;divLine<divLiue;divLine++){

                    float realLineH = 0;

                    // Six columns: three pairs with 0.29 for each image.
                    PdfPTable tableGroup = new PdfPTable(6);

                    tableGroup.setWidthPercentage(100);
                    tableGroup.setWidths(new float[]{0.04f, 0.29f, 0.04f, 0.29f, 0.04f, 0.29f});

                    for (int divNum=divLine*3;divNum<list3Key.size();divNum++){


                        Image image = null;
                        int rowH = getLineH(list3Key.get(divNum));//字体像素高度
                        String imageUri = list3Key.get(divNum).getImageUri();
                        index++;
                        image = getImageSize(context, rowH, imageUri, document, pdfMaxH,false);
                        int minLineIndex = getBitmapTopBlackLineIndex(context,list3Key.get(divNum).getImageUri(),image);
                        Image defImage = null;
                        if (image == null){
                            //图片找不到显示默认图片
                            minLineIndex = 0;
                            defImage = getDefImage(context,srcDefPic);
                        }else{
                            defImage = image;
                        }

                        // 获取行高
                        if (defImage.getScaledHeight()>realLineH){
                            realLineH = defImage.getScaledHeight();
                        }



                        //order column
                        PdfPCell pdfPCell = getOrderCell(fontCode, minLineIndex, String.valueOf((index) + "."));
                        tableGroup.addCell(pdfPCell);


                        //content column
                        PdfPCell p = getContentImageCell(defImage);
                        tableGroup.addCell(p);
                        //tableGroupSplitLate true:跨页情况下最小整行移动，false：扩展上一页把超出区域作为单独新行
                        //tableGroupSplitRows true:允许跨页切割该行，false：不允许跨页把该行移动到同一页
                        tableGroup.setSplitLate(false);
                        tableGroup.setSplitRows(false);



                        // The row closes at every third item or the bucket's last.
                        if((divNum+1)%3 == 0
                                ||divNum == list3Key.size()-1){
                            PdfPTable tableGroup1= setDefOverTableCell(tableGroup, divNum, 3);
                            tableGroup1.setSplitLate(false);
                            tableGroup1.setKeepTogether(true);
                            document.add(tableGroup1);

                            //pdf额外使用的高度
                            usedPdfH = getNewUsedPdfHInMulti(document, usedPdfH, realLineH);


                            if(isNeedBlankByTestType(dataBean.getSbtype())){//留白
                                setBlankWhite2Pdf(document, BLANK_WHITE_HEIGHT);

                                usedPdfH = getNewUsedPdfHInMulti(document, usedPdfH, BLANK_WHITE_HEIGHT);
                            }

                            break;
                        }

                    }
                }


                /*-------新型排列方式---2列------*/
                if(list5Key.size()%2==0){
                    // Ceiling division for the 2-per-row bucket.
                    divLiue = list5Key.size()/2;//2列，按照一排2个排
                }else{
                    divLiue = list5Key.size()/2+1;//2列，按照一排2个排
                }


                for (int divLine=0;divLine<divLiue;divLine++){

                    float realLineH = 0;

                    // Four columns: two pairs with 0.46 for each image.
                    PdfPTable tableGroup = new PdfPTable(4);

                    tableGroup.setWidthPercentage(100);
                    tableGroup.setWidths(new float[]{0.04f, 0.46f, 0.04f, 0.46f});

                    for (int divNum=divLine*2;divNum<list5Key.size();divNum++){


                        Image image = null;
                        int rowH = getLineH(list5Key.get(divNum));//字体像素高度
                        String imageUri = list5Key.get(divNum).getImageUri();
                        index++;
                        image = getImageSize(context, rowH, imageUri, document, pdfMaxH,false);
                        int minLineIndex = getBitmapTopBlackLineIndex(context,list5Key.get(divNum).getImageUri(),image);
                        Image defImage = null;
                        if (image == null){
                            //图片找不到显示默认图片
                            minLineIndex = 0;
                            defImage = getDefImage(context,srcDefPic);
                        }else{
                            defImage = image;
                        }

                        // 获取行高
                        if (defImage.getScaledHeight()>realLineH){
                            realLineH = defImage.getScaledHeight();
                        }



                        //order column
                        PdfPCell pdfPCell = getOrderCell(fontCode, minLineIndex, String.valueOf((index) + "."));
                        tableGroup.addCell(pdfPCell);


                        //content column
                        PdfPCell p = getContentImageCell(defImage);
                        tableGroup.addCell(p);
                        //tableGroupSplitLate true:跨页情况下最小整行移动，false：扩展上一页把超出区域作为单独新行
                        //tableGroupSplitRows true:允许跨页切割该行，false：不允许跨页把该行移动到同一页
                        tableGroup.setSplitLate(false);
                        tableGroup.setSplitRows(false);

                        // The row closes at every second item or the bucket's last.
                        if((divNum+1)%2 == 0
                                ||divNum == list5Key.size()-1){
                            PdfPTable tableGroup1= setDefOverTableCell(tableGroup, divNum, 2);
                            tableGroup1.setSplitLate(false);
                            tableGroup1.setKeepTogether(true);
                            document.add(tableGroup1);

                            //pdf额外使用的高度
                            usedPdfH = getNewUsedPdfHInMulti(document, usedPdfH, realLineH);

                            if(isNeedBlankByTestType(dataBean.getSbtype())){//留白
                                setBlankWhite2Pdf(document, BLANK_WHITE_HEIGHT);

                                usedPdfH = getNewUsedPdfHInMulti(document, usedPdfH, BLANK_WHITE_HEIGHT);
                            }

                            break;
                        }
                    }
                }

                /*-------新型排列方式---更大的图片------*/
                for (int divNum=0;divNum<list4Key.size();divNum++){

                    // Full-width questions are added one at a time and may be sliced across pages,
                    // unlike the fixed rows above.
                    index++;


                    TestBank testBank = list4Key.get(divNum);
                    String imageUri = testBank.getImageUri();
                    //按剩余高度切割后的图片列表
                    List<PdfTableItem> pdfTableItemList = new ArrayList<>();

                    // Only an existing file is sliced. handleImage receives the paper row height
                    // as its scale target and the page's usable height as the slice limit, plus
                    // the height already used.
                    if (!StringUtils.isNullorEmpty(imageUri) && new File(imageUri).exists()) {

                        pdfTableItemList = handleImage(context, document, testBank, pdfMaxH,getPdfValidH(document), usedPdfH,index);

                    } else {
                        //图片找不到显示默认图片
                        Image defImage = getDefImage(context,srcDefPic);
                        // The default picture's item records the used height plus
                        // BLANK_WHITE_HEIGHT. This value feeds the used height after the item.
                        pdfTableItemList.add(new PdfTableItem(index, defImage, 0,usedPdfH+BLANK_WHITE_HEIGHT));
                    }



                    // Each slice becomes its own two-column table of number and image, so a page
                    // break can fall between slices.
                    for (int h = 0; h < pdfTableItemList.size(); h++) {
                        //添加表格，格式为 2列， order 与 content 按结构设置格子列宽
                        PdfPTable tableGroup = new PdfPTable(2);
                        tableGroup.setWidthPercentage(100); //100% 铺满
                        tableGroup.setWidths(new float[]{0.04f, 0.96f});

                        tableGroup.setKeepTogether(true);
                        tableGroup.setSplitLate(false);


                        PdfTableItem pdfTableItem = pdfTableItemList.get(h);//获取每个item内数据


                        //只有第一个单元格显示题号
                        PdfPCell pdfPCell;
                        // Only the first slice shows the number, padded to that slice's dark-line
                        // offset; later slices get an empty number cell.
                        if (h == 0) {
                            pdfPCell = getOrderCell(fontCode, pdfTableItem.getMoveIndex(), String.valueOf((pdfTableItem.getCount()) + "."));
                        }else{
                            pdfPCell = getOrderCell(fontCode, 0, "");
                        }
                        tableGroup.addCell(pdfPCell);


                        //第二部分是图片
                        Image image = pdfTableItem.getImage();
                        PdfPCell p1 = getContentImageCell(image);
                        tableGroup.addCell(p1);

                        document.add(tableGroup);


                        //pdf额外使用的高度
                        if (h == pdfTableItemList.size() - 1) {//最后打印图片时
                            // After the last slice of a blank-needing type, the 50-point blank is
                            // added only if more than 50 points remain on the page. Otherwise a
                            // new page starts and the used height resets to 0.
                            if (isNeedBlankByTestType(dataBean.getSbtype())) {

                                // 当前已使用高度
                                float canUseUsePdfH = pdfTableItem.getPdfH();
                                //检查剩余高度是否放得下留白
                                float newNoUsedPdfH = getNewNoUsedPdfH(document,canUseUsePdfH);
                                if (newNoUsedPdfH>BLANK_WHITE_HEIGHT){
                                    setBlankWhite2Pdf(document, BLANK_WHITE_HEIGHT);

                                    usedPdfH = getNewUsedPdfH(document, canUseUsePdfH, BLANK_WHITE_HEIGHT);
                                }else{
                                    //进入下一页
                                    document.newPage();
                                    usedPdfH = 0f;
                                }
                            } else {
                                // For other types, the slice's recorded height becomes the used
                                // height of the page.
                                usedPdfH = pdfTableItem.getPdfH();
                            }
                        } else {

                            // Between slices, a recorded height of 0 marks a slice that fills the
                            // rest of its page, so a page break is forced before the next slice.
                            usedPdfH = pdfTableItem.getPdfH();

                            if (usedPdfH == 0) {//需要换页
                                document.newPage();
                            }
                        }
                        Log.i(TAG, "createPdfTest: 当前已使用pdf高度usedPdfH="+usedPdfH);

                    }
                }

                //按排版后的顺序保存试题列表
                List<TestBank> sortedList = new ArrayList<>();
                // The group's list is rebuilt in print order. The answer section numbers answers
                // by position in this list, so its numbers match the question numbers.
                sortedList.addAll(list1Key);
                sortedList.addAll(list2Key);
                sortedList.addAll(list3Key);
                sortedList.addAll(list5Key);
                sortedList.addAll(list4Key);
                originList.get(j).setList(sortedList);
           }


            if (isHaveKey){
                // The answer row height is computed before the page break and is capped by the
                // question row height.
                float askMinRowH = getAskMinRowH(originList, document, pdfMaxH);

                document.newPage();

                String divider = "答 案";
                Paragraph AnswerTitle = new Paragraph(divider,fontTitle);
                AnswerTitle.setAlignment(Paragraph.ALIGN_CENTER);
                document.add(AnswerTitle);

                for (int j = 0; j<originList.size(); j++ ){

                    GroupTestBean.DataBean dataBean = originList.get(j);

                    List<TestBank> testBankList = dataBean.getList();

                    String sbtype = dataBean.getSbtype();
                    Paragraph divider1 = new Paragraph(sbtype,fontTitle);

                    divider1.setSpacingBefore(10);
                    divider1.setSpacingAfter(10);
                    document.add(divider1);

                    //答案按行分组，每行放尽量多的答案
                    List<List<PdfTableItem>> lineList = getSameLineItemList(context, testBankList, askMinRowH, testLineMaxW, fontCode, 30);
                    for (List<PdfTableItem> lineItemList : lineList){
                        // Each line gets two columns per answer, number then content, with widths
                        // from getLineArr.
                        PdfPTable table = new PdfPTable(lineItemList.size()*2);
                        table.setWidthPercentage(100);
                        table.setWidths(getLineArr(lineItemList, testLineMaxW, 0.04f));
                        table.setSplitLate(false);
                        table.setKeepTogether(true);

                        for (int h = 0; h < lineItemList.size(); h++){
                            PdfTableItem pdfTableItem = lineItemList.get(h);
                            PdfPCell asCell;
                            // Text answers get a number cell padded 5 and a content cell padded 5
                            // on the top and left. Image answers pad the number to the image's
                            // dark-line offset.
                            if (!StringUtils.isNullorEmpty(pdfTableItem.getContent())){
                                //文字答案
                                table.addCell(getOrderCell(fontCode, PADDING_5, String.valueOf(pdfTableItem.getCount() + ".")));
                                asCell = getASCell(fontCode, PADDING_5, pdfTableItem.getMoveIndex(), pdfTableItem.getContent());
                            }else{
                                //图片答案
                                table.addCell(getOrderCell(fontCode, pdfTableItem.getMoveIndex(), String.valueOf(pdfTableItem.getCount() + ".")));
                                asCell = getContentImageCell(pdfTableItem.getImage());
                            }
                            table.addCell(asCell);
                        }
                        document.add(table);
                    }
                }
            }
            // True only when no caught exception interrupted the build.
            result = true;
        } catch (DocumentException e) {
            e.printStackTrace();
            Log.i(TAG, "createPdfTest: DocumentException="+e.toString());
        } catch (IOException e) {
            e.printStackTrace();
            Log.i(TAG, "createPdfTest: IOException="+e.toString());
        } catch (RuntimeException e) {
            e.printStackTrace();
            Log.i(TAG, "createPdfTest: RuntimeException="+e.toString());
        }

        document.close();
        // The returned info carries the success flag and originList, whose group lists now follow
        // print order.
        return new MakePdfInfo(result,originList);
    }

    /**
     * 设置一行中每个格子的宽度比例
     * @param tableGroup
     * @param widthPixels
     * @param hundredWidth
     * @return
     */
    public static float[] getLineArr(List<PdfTableItem> tableGroup,float widthPixels, float hundredWidth){
        // Builds relative widths for a line of answers: each number column gets hundredWidth, each
        // content column its pixel width over the line width (two decimals), and the last content
        // column whatever is left of 1. For example, two items with the first 200 wide on 535 give
        // [0.04, 0.37, 0.04, 0.55]. A single item gives [0.04, 0.96].
        float[] lineArr = new float[tableGroup.size()*2];

        float leftPixes = 1;

        for (int i=0; i<tableGroup.size(); i++){

            float numberW = hundredWidth;
            lineArr[i*2] = numberW;

            leftPixes = leftPixes - numberW;

            if (i == tableGroup.size()-1){
                lineArr[i*2+1] = leftPixes;
            }else {
                PdfTableItem pdfTableItem = tableGroup.get(i);
                float contentW = (float)ArithmeticUtils.div(pdfTableItem.getWidthInPdf(),widthPixels,2);
                lineArr[i*2+1] = contentW;

                leftPixes = leftPixes - contentW;
            }
        }
        return lineArr;
    }

    /**
     * 计算同行列表
     * @param context
     * @param askList
     * @param mainLineH
     * @param pdfMaxW
     * @param font
     * @param blankPixes
     * @return
     */
    private static List<List<PdfTableItem>> getSameLineItemList(Context context, List<TestBank> askList, float mainLineH, float pdfMaxW, Font font, int blankPixes){

        // Each answer becomes one item placed greedily. It joins the current last line if
        // isCanAddToLine accepts its width, or starts a new line; the first item always starts a
        // line. An empty or null list gives no lines.
        List<List<PdfTableItem>> tableList = new ArrayList<>();

        if (askList!=null && askList.size()>0) {
            for (int i=0; i<askList.size(); i++){

                TestBank testBank = askList.get(i);

                if (!StringUtils.isNullorEmpty(testBank.getAskimage())) {

                    // The answer string splits on "~" into text, image path and row height.
                    // Non-empty text takes priority over the image.
                    String[] paramArr = testBank.getAskimage().split("~");//0为文字答案，1为图片地址，2为行高

                    if (!"".equals(paramArr[0])) {

                        //内容文字格式
                        if (tableList.size()>0){
                            List<PdfTableItem> curItemList = tableList.get(tableList.size()-1);

                            // The count is the answer's position in the group plus 1, matching the
                            // question number from the print-ordered list.
                            int count = i+1;
                            // Text width is measured with Android Paint at the answer row height,
                            // plus 30.
                            float lastW = getStringWidthInPdf(context,mainLineH,paramArr[0]);
                            if (isCanAddToLine(curItemList,pdfMaxW,blankPixes,(int) lastW)){
                                PdfTableItem pdfTableItem = new PdfTableItem();

                                pdfTableItem.setCount(count);
                                pdfTableItem.setImage(null);
                                pdfTableItem.setMoveIndex(PADDING_5);
                                pdfTableItem.setPdfH(NO_PADDING);
                                pdfTableItem.setContent(paramArr[0]);

                                float width = getStringWidthInPdf(context,mainLineH,paramArr[0]);
                                pdfTableItem.setWidthInPdf((int) width);

                                curItemList.add(pdfTableItem);

                            }else{
                                List<PdfTableItem> tableGroup = new ArrayList<>();
                                PdfTableItem pdfTableItem = new PdfTableItem();

                                pdfTableItem.setCount(count);
                                pdfTableItem.setImage(null);
                                pdfTableItem.setContent(paramArr[0]);
                                pdfTableItem.setMoveIndex(PADDING_5);
                                pdfTableItem.setPdfH(NO_PADDING);
                                float width = getStringWidthInPdf(context,mainLineH,paramArr[0]);
                                pdfTableItem.setWidthInPdf((int) width);

                                tableGroup.add(pdfTableItem);

                                tableList.add(tableGroup);
                            }
                        }else{

                            List<PdfTableItem> tableGroup = new ArrayList<>();
                            PdfTableItem pdfTableItem = new PdfTableItem();

                            int count = i+1;
                            pdfTableItem.setCount(count);
                            pdfTableItem.setImage(null);
                            pdfTableItem.setContent(paramArr[0]);
                            pdfTableItem.setMoveIndex(PADDING_5);
                            pdfTableItem.setPdfH(NO_PADDING);
                            float width = getStringWidthInPdf(context,mainLineH,paramArr[0]);
                            pdfTableItem.setWidthInPdf((int) width);

                            tableGroup.add(pdfTableItem);

                            tableList.add(tableGroup);

                        }


                    } else {

                        // An image answer needs at least three fields and an existing file;
                        // otherwise the placeholder text "答案图片丢失" is laid out like a text answer.
                        if ((paramArr.length >= 3) && new File(paramArr[1]).exists()) {

                            //图片地址
                            String imaPath = paramArr[1];

                            // 按答案行高缩放图片
                            Image img = handleImageSize(context, imaPath, Integer.valueOf(paramArr[2]), mainLineH);

                            //图片中第一个有黑线的行，缩放后的位置
                            int minLineIndex = getBitmapTopBlackLineIndex(context,imaPath,img);

                            // The image is scaled by the answer row height over its stored row
                            // height, and its scaled width decides whether it joins the line.
                            if (tableList.size()>0){
                                List<PdfTableItem> curItemList = tableList.get(tableList.size()-1);

                                int count = i+1;
                                if (isCanAddToLine(curItemList,pdfMaxW,blankPixes,(int) img.getScaledWidth())){
                                    PdfTableItem pdfTableItem = new PdfTableItem();

                                    pdfTableItem.setCount(count);
                                    pdfTableItem.setImage(img);
                                    pdfTableItem.setMoveIndex(minLineIndex);
                                    pdfTableItem.setPdfH(NO_PADDING);
                                    pdfTableItem.setContent("");
                                    pdfTableItem.setWidthInPdf((int) img.getScaledWidth());

                                    curItemList.add(pdfTableItem);

                                }else{
                                    List<PdfTableItem> tableGroup = new ArrayList<>();
                                    PdfTableItem pdfTableItem = new PdfTableItem();

                                    pdfTableItem.setCount(count);
                                    pdfTableItem.setImage(img);
                                    pdfTableItem.setMoveIndex(minLineIndex);
                                    pdfTableItem.setPdfH(NO_PADDING);
                                    pdfTableItem.setContent("");
                                    pdfTableItem.setWidthInPdf((int) img.getScaledWidth());

                                    tableGroup.add(pdfTableItem);

                                    tableList.add(tableGroup);
                                }
                            }else{

                                List<PdfTableItem> tableGroup = new ArrayList<>();
                                PdfTableItem pdfTableItem = new PdfTableItem();

                                int count = i+1;
                                pdfTableItem.setCount(count);
                                pdfTableItem.setImage(img);
                                pdfTableItem.setMoveIndex(minLineIndex);
                                pdfTableItem.setPdfH(NO_PADDING);
                                pdfTableItem.setContent("");
                                pdfTableItem.setWidthInPdf((int) img.getScaledWidth());

                                tableGroup.add(pdfTableItem);

                                tableList.add(tableGroup);

                            }
                        } else {

                            //答案图片丢失
                            if (tableList.size()>0){
                                List<PdfTableItem> curItemList = tableList.get(tableList.size()-1);

                                int count = i+1;
                                float lastW = getStringWidthInPdf(context,mainLineH,"答案图片丢失");
                                if (isCanAddToLine(curItemList,pdfMaxW,blankPixes,(int) lastW)){
                                    PdfTableItem pdfTableItem = new PdfTableItem();

                                    pdfTableItem.setCount(count);
                                    pdfTableItem.setImage(null);
                                    pdfTableItem.setMoveIndex(PADDING_5);
                                    pdfTableItem.setPdfH(NO_PADDING);
                                    pdfTableItem.setContent("答案图片丢失");

                                    float width = getStringWidthInPdf(context,mainLineH,"答案图片丢失");
                                    pdfTableItem.setWidthInPdf((int) width);

                                    curItemList.add(pdfTableItem);

                                }else{
                                    List<PdfTableItem> tableGroup = new ArrayList<>();
                                    PdfTableItem pdfTableItem = new PdfTableItem();

                                    pdfTableItem.setCount(count);
                                    pdfTableItem.setImage(null);
                                    pdfTableItem.setMoveIndex(PADDING_5);
                                    pdfTableItem.setPdfH(NO_PADDING);
                                    pdfTableItem.setContent("答案图片丢失");
                                    float width = getStringWidthInPdf(context,mainLineH,"答案图片丢失");
                                    pdfTableItem.setWidthInPdf((int) width);

                                    tableGroup.add(pdfTableItem);

                                    tableList.add(tableGroup);
                                }
                            }else{

                                List<PdfTableItem> tableGroup = new ArrayList<>();
                                PdfTableItem pdfTableItem = new PdfTableItem();

                                int count = i+1;
                                pdfTableItem.setCount(count);
                                pdfTableItem.setImage(null);
                                pdfTableItem.setMoveIndex(PADDING_5);
                                pdfTableItem.setPdfH(NO_PADDING);
                                pdfTableItem.setContent("答案图片丢失");
                                float width = getStringWidthInPdf(context,mainLineH,"答案图片丢失");
                                pdfTableItem.setWidthInPdf((int) width);

                                tableGroup.add(pdfTableItem);

                                tableList.add(tableGroup);

                            }

                        }

                    }

                }else{
                    //无答案
                    if (tableList.size()>0){
                        // A record without any answer string gets "无答案" as text, placed by the
                        // same rules.
                        List<PdfTableItem> curItemList = tableList.get(tableList.size()-1);

                        int count = i+1;
                        float lastW = getStringWidthInPdf(context,mainLineH,"无答案");
                        if (isCanAddToLine(curItemList,pdfMaxW,blankPixes,(int) lastW)){
                            PdfTableItem pdfTableItem = new PdfTableItem();

                            pdfTableItem.setCount(count);
                            pdfTableItem.setImage(null);
                            pdfTableItem.setMoveIndex(PADDING_5);
                            pdfTableItem.setPdfH(NO_PADDING);
                            pdfTableItem.setContent("无答案");
                            float width = getStringWidthInPdf(context,mainLineH,"无答案");
                            pdfTableItem.setWidthInPdf((int) width);

                            curItemList.add(pdfTableItem);

                        }else{
                            List<PdfTableItem> tableGroup = new ArrayList<>();
                            PdfTableItem pdfTableItem = new PdfTableItem();

                            pdfTableItem.setCount(count);
                            pdfTableItem.setImage(null);
                            pdfTableItem.setMoveIndex(PADDING_5);
                            pdfTableItem.setPdfH(NO_PADDING);
                            pdfTableItem.setContent("无答案");
                            float width = getStringWidthInPdf(context,mainLineH,"无答案");
                            pdfTableItem.setWidthInPdf((int) width);

                            tableGroup.add(pdfTableItem);

                            tableList.add(tableGroup);
                        }
                    }else{

                        List<PdfTableItem> tableGroup = new ArrayList<>();
                        PdfTableItem pdfTableItem = new PdfTableItem();

                        int count = i+1;
                        pdfTableItem.setCount(count);
                        pdfTableItem.setImage(null);
                        pdfTableItem.setMoveIndex(PADDING_5);
                        pdfTableItem.setPdfH(NO_PADDING);
                        pdfTableItem.setContent("无答案");
                        float width = getStringWidthInPdf(context,mainLineH,"无答案");
                        pdfTableItem.setWidthInPdf((int) width);

                        tableGroup.add(pdfTableItem);

                        tableList.add(tableGroup);

                    }
                }
            }
        }
        return tableList;
    }

    /**
     * 是否可以添加到本行
     * @param curItemList
     * @param totalPixels
     * @param blankPixes
     * @param curWidth
     * @return
     */
    private static boolean isCanAddToLine(List<PdfTableItem> curItemList, float totalPixels, float blankPixes, int curWidth){
        boolean isCanAddToLine = false;
        if (curItemList!=null && curItemList.size()>0){

            int usedPixels = 0;
            for (PdfTableItem pdfTableItem : curItemList){
                usedPixels += pdfTableItem.getWidthInPdf()+blankPixes;
            }

            if ((totalPixels-usedPixels)>curWidth+blankPixes){
                isCanAddToLine = true;
            }

        }
        return isCanAddToLine;
    }






    /**
     * 图片超出pdf剩余高度时进行切割
     * @param context
     * @param pdfDoc
     * @param testBank
     * @param lineWSumPx
     * @param contentMaxH
     * @param usedPdfH
     * @param index
     * @return
     */
    private static List<PdfTableItem> handleImage(Context context, Document pdfDoc, TestBank testBank, float lineWSumPx, float contentMaxH,float usedPdfH,int index){
        //已使用Pdf高度
        float usePdfH = usedPdfH;

        // usePdfH is the height already used on the current page. Every returned item carries a
        // height: 0 means the item fills its page, and anything else is the used height after it.
        List<PdfTableItem> pdfTableItemList = new ArrayList<>();

        String bitmapUri = testBank.getImageUri();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reading only the bounds gives the pixel size without decoding the whole bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(bitmapUri,options);

        Integer lineH = getLineH(testBank);

        // The scale is the target row height over the image's row height, to five decimals. For
        // example, 11.66/39 is about 0.299, so a 2000-pixel-tall image becomes about 598 points.
        double scale = ArithmeticUtils.div(lineWSumPx, lineH,5);//缩放比例

        float scaleH = (float) (scale*options.outHeight);//缩放后的图片高度
        // Space left on the page. With 692 usable and 400 used, 292 remain, so the 598-point image
        // above must be cut.
        float stayH = contentMaxH - usePdfH;//剩余高度

        Log.i(TAG, "handleImage: "+"rowh="+lineH+"---scale="+scale+"---scaleH="+scaleH+"---stayH="+stayH+"--bitmapw="+options.outWidth+"---bitmaph="+options.outHeight);
        //图片高度大于剩余高度进行图片截取
        if (scaleH>stayH){
            Log.i(TAG, "handleImage: 图片的高度大于剩余的高度");
            //转为bitmap
            Bitmap fullBitmap = BitmapFactory.decodeFile(testBank.getImageUri());

            //当前切割点
            int newPointH;

            //剩余高度足够时，从剩余高度对应的像素位置向上寻找空白行作为切割点
            if (stayH>30){
                //获取剩余高度对应缩放前像素高度
                int stayHPx = (int) ArithmeticUtils.div(stayH,scale,3);
                // More than 30 points remain, so a cut is searched upward from the pixel row
                // matching the remaining height, about 292/0.299 = 976 here. A return of 0 is
                // treated as no blank row found.
                newPointH = BitmapUtils.moveHeightIndex2Up(fullBitmap,0,stayHPx);
                if (newPointH==0){
                    Log.i(TAG, "handleImage: 表示从切割刻度向上移动---------未发现空白行");
                }else if (newPointH > 20){
                    Log.i(TAG, "handleImage: 切割线到顶端的距离  > 10");

                    // The top part up to the cut goes on the current page with height 0, which
                    // forces a page break after it.
                    Bitmap partOneBitmap = Bitmap.createBitmap(fullBitmap,0,0,fullBitmap.getWidth(),newPointH);
                    String cutFileUri = BitmapUtils.saveBitmap(partOneBitmap);

                    Image img = handleImageSize(context, cutFileUri, lineH, lineWSumPx);

                    int minLineIndex = getBitmapTopBlackLineIndex(context,cutFileUri,img);
                    PdfTableItem pdfTableItem = new PdfTableItem(index, img, minLineIndex,0);
                    pdfTableItemList.add(pdfTableItem);

                    // The height still to place is reduced by the remaining space, for the test
                    // below.
                    scaleH = scaleH - stayH;
                }else{
                    Log.i(TAG, "handleImage: 切割线到顶端的距离  <= 10");
                    // A cut within 20 pixels of the top is discarded, so the image starts again
                    // from its top.
                    newPointH = 0;
                }
            }else{
                newPointH = 0;
            }

            //截取后的图片高度仍然大于pdf页面总高度，需按页高多次切割
            if(scaleH>contentMaxH){
                Log.i(TAG, "handleImage: 截取剩余高度后的图片高度大于pdf页面总高度");

                // The part is taller than a page: num whole pages fit in it, and num0 is one
                // page's height in source pixels. For example, 1500 on 692 gives num 2 and three
                // passes.
                int num = (int)(scaleH/contentMaxH);//需要截取的次数
                int num0 = (int)ArithmeticUtils.div(contentMaxH,scale,3);//一页高度对应的像素高度


                for (int numIndex=0; numIndex<=num; numIndex++){
                    PdfTableItem pdfTableItem;
                    // The last pass takes what is left below newPointH. If that is still taller
                    // than one page, it is cut once more exactly at a page height.
                    if (numIndex == num){
                        if (fullBitmap.getHeight()-newPointH > num0){

                            int footPointH = newPointH+num0;
                            Bitmap partBitmap = Bitmap.createBitmap(fullBitmap,0,newPointH,fullBitmap.getWidth(),footPointH - newPointH);
                            String partPicUri = BitmapUtils.saveBitmap(partBitmap);
                            Image img = handleImageSize(context, partPicUri, lineH, lineWSumPx);
                            // This page-size slice is added directly with height 0; the foot slice
                            // below goes into the list at the end of the pass.
                            pdfTableItemList.add(new PdfTableItem(index, img, 0,0));

                            Bitmap footBitmap = Bitmap.createBitmap(fullBitmap,0,footPointH,fullBitmap.getWidth(),fullBitmap.getHeight() - footPointH);
                            String footPicUri = BitmapUtils.saveBitmap(footBitmap);
                            Image footImg = handleImageSize(context, footPicUri, lineH, lineWSumPx);
                            // The final slice records its own scaled height, since it starts a new
                            // page.
                            pdfTableItem = new PdfTableItem(index, footImg, 0,footImg.getScaledHeight());

                            newPointH = footPointH;

                        }else{
                            Bitmap finalBitmap = Bitmap.createBitmap(fullBitmap,0,newPointH,fullBitmap.getWidth(),fullBitmap.getHeight() - newPointH);
                            String finalPicUri = BitmapUtils.saveBitmap(finalBitmap);
                            Image img = handleImageSize(context, finalPicUri, lineH, lineWSumPx);
                            pdfTableItem = new PdfTableItem(index, img, 0,img.getScaledHeight());
                        }

                    }else{
                        // Earlier passes aim one page below the current cut and look upward for a
                        // blank row.
                        int needPointH = newPointH + num0;
                        int nextPointH = BitmapUtils.moveHeightIndex2Up(fullBitmap,newPointH,needPointH);

                        Image img0;
                        // When no blank row is found (the cut stays where it was), the slice is
                        // cut at exactly one page height.
                        if (nextPointH == newPointH){
                            //未找到空白行，按一页高度截取
                            Bitmap finalBitmap = Bitmap.createBitmap(fullBitmap,0,newPointH,fullBitmap.getWidth(),needPointH - newPointH);
                            img0 = handleImageSize(context, BitmapUtils.saveBitmap(finalBitmap), lineH, lineWSumPx);
                            // A blank row more than 100 pixels above the target would waste space,
                            // so the exact page height is used there too.
                            newPointH = needPointH;
                        } else if (needPointH - nextPointH > 100) {
                            //空行距离较远，按一页高度截取
                            Bitmap finalBitmap = Bitmap.createBitmap(fullBitmap,0,newPointH,fullBitmap.getWidth(),needPointH - newPointH);
                            img0 = handleImageSize(context, BitmapUtils.saveBitmap(finalBitmap), lineH, lineWSumPx);
                            newPointH = needPointH;
                        }else{
                            //在空白行处截取
                            Bitmap finalBitmap = Bitmap.createBitmap(fullBitmap,0,newPointH,fullBitmap.getWidth(),nextPointH - newPointH);
                            img0 = handleImageSize(context, BitmapUtils.saveBitmap(finalBitmap), lineH, lineWSumPx);
                            newPointH = nextPointH;
                        }
                        // Middle slices are full pages, so they carry height 0 to force a break
                        // after each.
                        pdfTableItem = new PdfTableItem(index, img0, 0,0);

                    }
                    pdfTableItemList.add(pdfTableItem);
                }

            }else{
                Log.i(TAG, "handleImage: 截取剩余高度后的图片高度小于pdf页面总高度");
                //切割点之后剩余的bitmap
                Bitmap finalBitmap = Bitmap.createBitmap(fullBitmap,0,newPointH,fullBitmap.getWidth(),fullBitmap.getHeight() - newPointH);

                // The remainder fits on one page. It starts at the last cut, or at 0 when nothing
                // was placed on the current page, and records its scaled height as the used height
                // on the new page.
                String finalBitmapUri = BitmapUtils.saveBitmap(finalBitmap);
                Image img = handleImageSize(context, finalBitmapUri, lineH, lineWSumPx);
                int minLineIndex = 0;
                PdfTableItem pdfTableItem = new PdfTableItem(index, img, minLineIndex,img.getScaledHeight());
                pdfTableItemList.add(pdfTableItem);
            }
        }else{

            Log.i(TAG, "handleImage: 图片的高度小于剩余的高度");

            // The whole image fits, so it becomes one item whose height adds its scaled height to
            // what is already used.
            Image img = handleImageSize(context, bitmapUri, lineH, lineWSumPx);

            int minLineIndex = getBitmapTopBlackLineIndex(context,bitmapUri,img);
            float imgPdfH = usePdfH + img.getScaledHeight();
            PdfTableItem pdfTableItem = new PdfTableItem(index, img, minLineIndex,imgPdfH);
            pdfTableItemList.add(pdfTableItem);
        }

        for (PdfTableItem pdfTableItem : pdfTableItemList){
            Log.i(TAG, "handleImage: pdfTableItem="+pdfTableItem.toString());
        }

        // Slices are in top-to-bottom order. Each was saved to its own file by
        // BitmapUtils.saveBitmap and reloaded as an iText image.
        return pdfTableItemList;
    }


    /**
     * 按照试卷最大尺寸对试题图片进行切割
     * 如果一张图片缩放后的高度大于 contentMaxH 则按照此高度切割成多张图片
     * @param context
     * @param dataList
     * @param lineWSumPx
     * @param contentMaxH   ， PDF最大可用高度
     * @return
     */
    private static List<GroupTestBean.DataBean> handleImagePathList(Context context, List<GroupTestBean.DataBean> dataList, int lineWSumPx, int contentMaxH){

        // Returns new groups with the same types in which every question image taller than
        // contentMaxH after scaling is replaced by page-height slices. Questions with an empty
        // path or a missing file are left out.
        List<GroupTestBean.DataBean> newTopicList = new ArrayList<>();
        for (GroupTestBean.DataBean oldTestItem : dataList) {
            GroupTestBean.DataBean newTestItem = new GroupTestBean.DataBean();
            newTestItem.setSbtype(oldTestItem.getSbtype());
            List<TestBank> newImagePathList = new ArrayList<>();
            List<TestBank> oldImagePathList = oldTestItem.getList();
            for (TestBank oldImagePath : oldImagePathList){
                // A missing or empty image path drops the question from the new group.
                if (!StringUtils.isNullorEmpty(oldImagePath.getImageUri())){
                    File oldFile = new File(oldImagePath.getImageUri());
                    if (oldFile.exists()){

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;//只去读取bitmap高度、宽度
                        BitmapFactory.decodeFile(oldFile.getAbsolutePath(),options);

                        //缩放比例
                        Integer lineH = getLineH(oldImagePath);
                        // The scale is lineWSumPx over the row height, to three decimals, and
                        // contentMaxH divided by it gives the page height in source pixels.
                        double scale = ArithmeticUtils.div(lineWSumPx, Double.valueOf(lineH), 3);
                        // 原始图片缩放之后的高度
                        float scaleH = (float) (scale*options.outHeight);
                        //最大可用高度对应的像素高度
                        int validH = (int) ArithmeticUtils.div(contentMaxH, scale, 3);

                        //图片高度大于最大可用高度进行图片截取
                        if (scaleH > contentMaxH) {
                            //计算可能会切割的张数
                            int num = (int)(scaleH/contentMaxH);
                            //创建bitmap
                            Bitmap fullBitmap = BitmapFactory.decodeFile(oldFile.getAbsolutePath());
                            //标记每张 移动点
                            int newPointH = 0;

                            // There are num+1 cuts: the first searches for a blank row up to one
                            // page, the middle ones search from the last cut, and the last takes
                            // the rest.
                            for (int numIndex=0; numIndex<=num; numIndex++) {
                                String cutFileUri;
                                if (numIndex ==num){//最后一段切割
                                    cutFileUri = BitmapUtils.saveBitmap(Bitmap.createBitmap(fullBitmap,0,newPointH,fullBitmap.getWidth(),fullBitmap.getHeight() - newPointH));

                                }else if(numIndex ==0){//第一次切割
                                    newPointH = BitmapUtils.moveHeightIndex2Up(fullBitmap,0,validH);
                                    cutFileUri = BitmapUtils.saveBitmap(Bitmap.createBitmap(fullBitmap, 0, 0, fullBitmap.getWidth(), newPointH));
                                }else{
                                    //原始切割后剩余高度截取后续切割图片
                                    int needPointH = newPointH + validH;
                                    //根据最大高度微调本段切割点
                                    int nextPointH = BitmapUtils.moveHeightIndex2Up(fullBitmap,newPointH, needPointH);
                                    cutFileUri = BitmapUtils.saveBitmap(Bitmap.createBitmap(fullBitmap,0,newPointH,fullBitmap.getWidth(),nextPointH - newPointH));
                                    newPointH = nextPointH;

                                }

                                // The id of the source record is set just before it is passed to
                                // the TestBank copy constructor: 1 on the first slice and 0 on the
                                // others. An image that needs no cut is marked 1 and kept as is.
                                if(numIndex == 0){
                                    oldImagePath.setId(1L);
                                }else{
                                    oldImagePath.setId(0L);
                                }

                                TestBank newtestbank = new TestBank(oldImagePath);
                                newtestbank.setImageUri(cutFileUri);
                                newImagePathList.add(newtestbank);

                            }
                        }else{

                            //当前图片在剩余空间内放的下，不用切割
                            oldImagePath.setId(1L);
                            // An image that fits is added unchanged, with no new file.
                            newImagePathList.add(oldImagePath);
                        }

                    }
                }

            }
            newTestItem.setList(newImagePathList);
            newTopicList.add(newTestItem);
        }
        return newTopicList;
    }


    /**
     * 获取最小行高
     * @param dataList  试题列表
     * @param doc       要生成的pdf文档
     * @return
     */

    public static float getMinRowH(List<GroupTestBean.DataBean> dataList, Document doc) {

        // The usable line width is the page width minus 70, 525 on A4. The baseline is the
        // 39-pixel line on a 1753-pixel-wide image fitted to it, about 11.66.
        float minMaxH = doc.getPageSize().getWidth()-70;//一行可用空间
        float baseLineH = (float) (ArithmeticUtils.div(minMaxH, MAX_PNG_WIDHT, 3) * BASE_LINE_HEIGHT);
        // The start value of 1000 is above any realistic row height, so an empty input falls back
        // to the baseline.
        float minH = 1000;

        GroupTestBean.DataBean dataBean ;
        for (int j =0;j<dataList.size();j++){
            dataBean = dataList.get(j);

            List<TestBank> testBankList = dataBean.getList();

            for (int i=0;i<testBankList.size();i++) {

                TestBank testBank = testBankList.get(i);
                float rate = testBank.getWidth()/minMaxH;
                // The row height a question would have if its image were fitted to the line width.
                // For example, a 2000-wide image with a 30-pixel row gives 525/2000 x 30 = 7.875.
                // A width of 0 gives an infinite value, which never becomes the minimum.
                float temp = (1/rate)*getLineH(testBank);

                if (minH>=temp) minH = temp;

            }
        }

        // The smallest value wins, but never above the baseline. 7.875 is kept, while a 800-wide,
        // 39-row image (25.6) alone would give about 11.66.
        if (minH>baseLineH){
            Log.i(TAG, "getMinRowH: 按照云题库试题大小比例进行保存="+baseLineH);
            minH = baseLineH;
        }else{
            Log.i(TAG, "getMinRowH: 按照图片填充pdf后获取最小行高="+minH);
        }

        return minH;
    }




    /**
     * 根据行高等比例缩放图片。
     * @param context
     * @param rowH
     * @param imgPath
     * @param doc
     * @param minH
     * @return
     */
    public static Image getImageSize(Context context,int rowH,String imgPath, Document doc, float minH, boolean isAnswer) {

        Image image = null;

        try {
            // A null or empty path gives the default picture at 50x50, centred.
            if(imgPath ==null||"".equals(imgPath)){
                String srcDefPic = RealPathFromUriUtils.getPathDrawble(context, R.drawable.default_pic, "default_pic.png");
                image = Image.getInstance(srcDefPic);
                image.scaleAbsolute(50,50);
                image.setAlignment(Image.ALIGN_CENTER);
            }else{

                image = Image.getInstance(imgPath);

                // Scaling by minH over the image's row height makes its text line exactly minH
                // tall. For example, 11.66/39 on a 1000x200 image gives about 299x60.
                float minHP = minH/rowH;//计算出行高缩放比例

                float imgHeight = minHP*image.getHeight();//图片原始高度*行高缩放比例 = 题目高度
                // Float division keeps the aspect ratio for the width.
                float imgWidth = image.getWidth()/image.getHeight()*imgHeight;//根据原始长宽比获取宽度

                //最大宽度处理
                if(imgWidth>(doc.getPageSize().getWidth()-70)){
                    // An image wider than the 525-point line is fitted to that width, with the
                    // height derived from the aspect ratio.
                    imgWidth = (doc.getPageSize().getWidth()-70);
                    imgHeight = image.getHeight()/image.getWidth()*(doc.getPageSize().getWidth()-70);
                }

                //缩放后的行高
                float scaledRowH = imgHeight/image.getHeight()*rowH;

                //缩放后行高过大时按12重新缩放
                if(scaledRowH >14){
                    // If the resulting line height is still above 14, the image is rescaled so its
                    // text line is 12 points.
                    float numX = 12f/rowH;
                    imgHeight = numX*image.getHeight();
                    imgWidth = numX*image.getWidth();
                    scaledRowH = imgHeight/image.getHeight()*rowH;
                }

                //答案行高最大为10
                if (isAnswer&&scaledRowH>10){
                    // Answers are further limited to a 10-point text line.
                    float numX = 10f/rowH;
                    imgHeight = numX*image.getHeight();
                    imgWidth = numX*image.getWidth();
                }

                image.scaleAbsolute(imgWidth,imgHeight);//重新设置高度
                image.setAlignment(Image.ALIGN_LEFT);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns null only when Image.getInstance throws. A later exception returns the image
        // with whatever size it had.
        return image;
    }


    /**
     * 通过预设行高计算缩放后的image
     * @param context
     * @param testImageUri
     * @param preRowH
     * @param pdfMaxW
     * @return
     */
    public static Image handleImageSize(Context context, String testImageUri, float preRowH, float pdfMaxW){
        Image image = null;

        try {
           // A null or empty path gives the 50x50 default picture; callers pass the target row
           // height as pdfMaxW.
           if (testImageUri != null && !"".equals(testImageUri)){
               image = Image.getInstance(testImageUri);

               // Both dimensions are multiplied by the target row height over the image's row
               // height, to three decimals.
               float minHP = (float)ArithmeticUtils.div(pdfMaxW,preRowH,3);//计算出行高缩放比例
               float imgHeight = minHP*image.getHeight();//图片原始高度*行高缩放比例 = 题目高度
               float imgWidth = minHP*image.getWidth();

               //高度超过100时按原始宽高比重新计算宽度
               if (imgHeight > 100){
                   // Above 100 points, the width is recomputed from a three-decimal aspect ratio,
                   // which only changes rounding.
                   imgWidth = (float) (imgHeight*ArithmeticUtils.div(image.getWidth(),image.getHeight(),3));
               }

               image.scaleAbsolute(imgWidth,imgHeight);//重新设置高度
               image.setAlignment(Image.ALIGN_LEFT);
           }else{

               String srcDefPic = RealPathFromUriUtils.getPathDrawble(context, R.drawable.default_pic, "default_pic.png");
               image = Image.getInstance(srcDefPic);
               image.scaleAbsolute(50,50);
               image.setAlignment(Image.ALIGN_CENTER);
           }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return image;
    }

    public static List<TestBank> orderList( Context context,  List<TestBank> read, Document doc,  float integer, float pdfValidH){
        // Reorders the questions into o. While the remaining ones are taller than pdfValidH, the
        // best page-filling run from Test is moved out first; once they fit, or no run is found,
        // all that remain are appended in their current order.
        List<TestBank> o = new ArrayList<>();

        while(read.size() > 0){
            float h =0;
            for (int i=0;i<read.size();i++){

                Image image = getImageSize(context,getLineH(read.get(i)),read.get(i).getImageUri(),doc,integer,false);
                // The blank allowance is decided by the type of the first remaining question and
                // applied to every question in the sum.
                if(read.get(0).getSbtype().equals("计算题") ||read.get(0).getSbtype().equals("应用题")){
                    h +=image.getScaledHeight()+BLANK_WHITE_HEIGHT;
                }else{
                    h +=image.getScaledHeight();
                }
            }
            if(h>pdfValidH){
                // The page height and row height are passed in the order Test expects: page height
                // as integer, row height as lineMaxH.
                List<List<TestBank>> t = Test(context,read,pdfValidH,doc,integer);
                // Test puts its tightest fit first, so only t.get(0) is taken. Its items are
                // removed from read before the next pass.
                if(t.size()>0){
                    for (int j=0;j<t.get(0).size();j++){
                        o.add(t.get(0).get(j));
                        read.remove(t.get(0).get(j));
                    }
                }else{
                    for (int j=0;j<read.size();j++){
                        o.add(read.get(j));
                    }
                    read.clear();
                }

            }else{
                for (int j=0;j<read.size();j++){
                    o.add(read.get(j));
                }
                read.clear();
            }
        }
        return o;
    }



    public static List<List<TestBank>> Test(Context context,List<TestBank> read,Float integer, Document doc,float lineMaxH){

        // Builds candidate runs of questions whose total height leaves between 0 and 50 points of
        // the page free. The run with the least space left, when found after the first, is also
        // inserted at the front, so l.get(0) holds the tightest fit.
        int i = 1;
        int size = 1;
        List<List<TestBank>> l = new ArrayList<>();
        float a = 0;
        for (int j=0;j<read.size();j++){
            Image image = getImageSize(context,getLineH(read.get(j)),read.get(j).getImageUri(),doc,lineMaxH,false);
            float h = image.getScaledHeight();

            // The last start position is skipped, since i tracks j+1 and a run needs a following
            // question.
            if (read.size() != i){
                while(read.size() != size){
                    List<TestBank> t = new ArrayList<>();
                    t.add(read.get(j));
                    // Heights of later questions (plus 50 for the two blank types) are added to
                    // the start question's height until the free space falls into the 0-50 window.
                    for (int k=size;k<read.size();k++){
                        h +=getImageSize(context,getLineH(read.get(k)),read.get(k).getImageUri(),doc,lineMaxH,false).getScaledHeight();
                        if(read.get(k).getSbtype().equals("计算题") ||read.get(k).getSbtype().equals("应用题")){
                            h +=BLANK_WHITE_HEIGHT;
                        }
                        t.add(read.get(k));
                        if((integer-h)>0&&(integer-h)<BLANK_WHITE_HEIGHT){
                            if(l.size() == 0){
                                a = integer-h;
                            }
                            if(a>(integer-h)){
                                a =integer-h;
                                l.add(0,t);
                            }
                            l.add(t);
                            break;
                        }
                        // Reaching the end without a fit resets the height to the start question's
                        // and moves the run's second element one step later.
                        if((read.size()-k) == 1){
                            h = getImageSize(context,getLineH(read.get(j)),read.get(j).getImageUri(),doc,lineMaxH,false).getScaledHeight();
                            size++;
                            break;
                        }
                    }
                }

                size = i + 1;
                i = size;
            }
        }
        return l;
    }




    /**
     * 计算答案的最小行高
     * @param dataList          ：数据源
     * @param doc               ：要生成的pdf文件
     * @param baseH             ： 试题的最小行高
     * @return
     */
    public static float getAskMinRowH(List<GroupTestBean.DataBean> dataList, Document doc, float baseH) {

        float minMaxH = doc.getPageSize().getWidth()-70;//一行可用空间

        // Zero means no image answer has been measured; it decides the fallback below.
        float minH = 0;

        GroupTestBean.DataBean dataBean ;
        for (int j =0;j<dataList.size();j++){
            dataBean = dataList.get(j);
            List<TestBank> testBankList = dataBean.getList();

            for (int i=0;i<testBankList.size();i++) {

                TestBank testBank = testBankList.get(i);
                if (testBank.getAskimage()!=null && !"".equals(testBank.getAskimage())){


                    String testContent = testBank.getAskimage();//获取答案内容
                    // Fields 1 and 2 of the "~" answer string are the image path and its row
                    // height; answers with fewer than three fields are ignored.
                    String[] testArr = testContent.split("~");//1为图片地址，2为行高

                    if (testArr.length >= 3) {

                        Image image = null;
                        try {
                            image = Image.getInstance(testArr[1]);
                        } catch (BadElementException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (image != null){

                            // The answer's row height if its image were fitted to the 525-point
                            // line, as in getMinRowH. A non-numeric third field throws here.
                            float rate = image.getWidth()/minMaxH;
                            float askH = Float.parseFloat(testArr[2]);

                            if (minH==0){
                                minH = (1/rate)*askH;
                            }

                            float temp = (1/rate)*askH;
                            if (minH>=temp){
                                minH = temp;
                            }
                        }

                    }

                }

            }
        }

        // The answer row never exceeds the question row height. Otherwise a value above the
        // baseline, or no image answers at all, gives the baseline of about 11.66, and a smaller
        // measured value is kept.
        if (minH > baseH){
            Log.i(TAG, "getAskMinRowH: 答案字体比试题字体大,以试题字体大小为标准");
            minH = baseH;
        }else if (minH > (float) (ArithmeticUtils.div(minMaxH, MAX_PNG_WIDHT, 3) * BASE_LINE_HEIGHT) || minH==0){
            minH = (float) (ArithmeticUtils.div(minMaxH, MAX_PNG_WIDHT, 3) * BASE_LINE_HEIGHT);
            Log.i(TAG, "getAskMinRowH: 按照云题库试题大小比例进行保存="+minH);
        }else{
            Log.i(TAG, "getAskMinRowH: 按照图片填充pdf后获取最小行高="+minH);
        }

        return minH;
    }





    public static void setLoadingPic(Context context, ImageView image){
        // The view is set to wrap content before the loading picture is set, so it takes the
        // picture's own size.
        ViewGroup.LayoutParams params = image.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        image.setLayoutParams(params);
        image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.pic_loading));
    }



/*---------------------------------------------------云题库数据替代本地数据---------------------------------------------*/

    /**
     * description: 根据显示宽度，计算题目显示大小
     */
    public static ViewGroup.LayoutParams getImageLayoutParams(int lineH, int maxW, Bitmap bh, int width, ImageView image_main){

        // Changes and returns the image view's existing layout parameters. On any exception it
        // only logs and returns them as they were.
        ViewGroup.LayoutParams lp = image_main.getLayoutParams();
        int baseW;
        int baseH;
        int virtualH;
        //定义原始宽度
        int origainW;
        //定义缩放比例
        double scale0;
        double scale1;
        try{
            //1、原图与当前像素等比
            int lineHeightPx = 39;
            // A line height of 0 falls back to 39, so getLineHScaleValue never divides by zero
            // here.
            if (lineH==0){
                lineH=lineHeightPx;
            }

            scale0 = getLineHScaleValue(lineH);
            //等比转换为正常像素
            origainW = (int)(bh.getWidth()*scale0);
            virtualH = (int)(bh.getHeight()*scale0);

            //按最大宽度比例换算到显示宽度
            scale1 = ArithmeticUtils.div((double) origainW, (double) maxW,5);
            baseW = (int)(scale1*width);
            baseH = (int)(ArithmeticUtils.div((double) virtualH, (double) origainW,5)*baseW);


            //图片不应大于其父布局
            if (baseW > width){
                // A result wider than the display width is shrunk to fit, keeping the aspect
                // ratio.
                double scale2 = ArithmeticUtils.div((double) width, (double) baseW,3);
                baseH = (int)(baseH*scale2);
                baseW = width;
            }

            lp.width = baseW;
            lp.height = baseH;
        }catch(Exception e){
            Log.i(TAG, "getImageLayoutParams: 重新测量图片显示尺寸失败:"+e.toString());
        }


        return lp;
    }

    /**
     * description: 根据显示宽度，计算题目显示大小
     */
    public static ViewGroup.LayoutParams getImageLayoutParams(int lineH, int maxW, int srcW, int srcH, int width, ImageView image_main){
        // Same calculation as the bitmap overload, from given source dimensions, so no bitmap has
        // to be decoded.
        ViewGroup.LayoutParams lp = image_main.getLayoutParams();
        int baseW;
        int baseH;
        int virtualH;
        //定义原始宽度
        int origainW;
        //定义缩放比例
        double scale0;
        double scale1;
        try{
            //1、原图与当前像素等比
            int lineHeightPx = 39;
            // A line height of 0 falls back to 39.
            if (lineH==0){
                lineH=lineHeightPx;
            }

            scale0 = getLineHScaleValue(lineH);

            //等比转换为正常像素
            origainW = (int)(srcW*scale0);
            virtualH = (int)(srcH*scale0);

            //按最大宽度比例换算到显示宽度
            scale1 = ArithmeticUtils.div((double) origainW, (double) maxW,5);
            // The same normalise-then-scale steps as above, then the same cap at the display
            // width.
            baseW = (int)(scale1*width);
            baseH = (int)(ArithmeticUtils.div((double) virtualH, (double) origainW,5)*baseW);


            //图片不应大于其父布局
            if (baseW > width){
                double scale2 = ArithmeticUtils.div((double) width, (double) baseW,3);
                baseH = (int)(baseH*scale2);
                baseW = width;

            }

            lp.width = baseW;
            lp.height = baseH;
        }catch(Exception e){
            Log.i(TAG, "getImageLayoutParams: 重新测量图片显示尺寸失败:"+e.toString());
        }


        return lp;
    }

    /**
     * 获取试题行高
     * @param testContent
     * @return
     *
     */
    public static int getLineH(CustomTestDetail testContent) {
        // The default is 39 when the record is null, when reserved1 has no "&", or when its first
        // field is empty. "52&800&200&300&60" gives 52.
        int lineHeightPx = 39;
        if (testContent!=null) {
            String testMsg = testContent.getReserved1();
            if (testMsg.contains("&")) {
                String[] tempArr = testMsg.split("&");//0为试题行高，1为试题宽度，2为试题高度，3为答案宽度，4为答案高度
                String temLineH = tempArr[0];

                temLineH = StringUtils.isNullorEmpty(temLineH) ? String.valueOf(39) : temLineH;
                lineHeightPx = Integer.valueOf(temLineH);
            }
        }
        return lineHeightPx;
    }


    /**
     * 获取云端题目判断最大宽度
     * */
    public static int getMaxWidthByList(List<CustomTestDetail> customTestDetailList, List<TestBank> testBankList){

        // Always returns the fixed 1753 width, whatever the lists hold.
        return MAX_PNG_WIDHT;
    }


    /**
     * 已使用PDF高度统计，超出有效高度时归零（换页）
     * */
    public static float getNewUsedPdfH(Document document, float usedPdfH, float fontSize){
        // Adds a block's height to the used height. When the sum reaches or passes the usable page
        // height, 0 is returned, the next page starting empty. For example, 680 + 21 on 692 gives
        // 0.
        float validH = CloundUtils.getPdfValidH(document);

        float newUsedH = usedPdfH + fontSize;
        float returnH = 0;

        if (newUsedH<validH){
            returnH = newUsedH;
        }

        return returnH;
    }

    public static float getNewNoUsedPdfH(Document document, float usedPdfH){
        // The space left on the page; it is negative when the used height already exceeds it.
        float validH = CloundUtils.getPdfValidH(document);
        return validH - usedPdfH;
    }

    /**
     * 已使用PDF高度统计，超出有效高度时以新增高度作为新一页的已使用高度
     * */
    public static float getNewUsedPdfHInMulti(Document document, float usedPdfH, float fontSize){
        // Like getNewUsedPdfH, but on overflow it returns the block's own height, since the block
        // moved whole to the new page. For example, 680 + 40 on 692 gives 40.
        float validH = CloundUtils.getPdfValidH(document);

        float newUsedH = usedPdfH + fontSize;
        float returnH = 0;

        if (newUsedH<validH){
            returnH = newUsedH;
        }else{
            returnH = fontSize;
        }

        return returnH;
    }

    /**
     * 获取图片顶部第一条黑线在缩放后图片中的位置
     * */
    public static int getBitmapTopBlackLineIndex(Context context, String imgPath, Image image) {
        // The first dark row, found by BitmapUtils in the source bitmap, is converted to scaled
        // points by scaled height over pixel height. For example, row 60 in a 200-pixel image
        // shown 59.8 tall gives 17. A null image or an undecodable file gives 0.
        int result = 0;

        if (image!=null){

            Bitmap fullBitmap = BitmapFactory.decodeFile(imgPath);

            if (fullBitmap != null) {
                result = (int) (BitmapUtils.getBitmapTopLine(context,fullBitmap)*ArithmeticUtils.div(image.getScaledHeight(),fullBitmap.getHeight(),3));
            }
        }


        return result;
    }


    /**
     * Loads the given default picture if its file exists, else resolves it again from the drawable
     * resource; both are sized 50x50 and centred. Load errors only print and return null.
     */
    public static Image getDefImage(Context context, String defPicList) {
        Image defImage = null;

        try {
            if (new File(defPicList).exists()){
                defImage = Image.getInstance(defPicList);
                defImage.scaleAbsolute(50,50);
                defImage.setAlignment(Image.ALIGN_CENTER);
            }else{
                String srcDefPic = RealPathFromUriUtils.getPathDrawble(context, R.drawable.default_pic, "default_pic.png");
                defImage = Image.getInstance(srcDefPic);
                defImage.scaleAbsolute(50,50);
                defImage.setAlignment(Image.ALIGN_CENTER);
            }

        } catch (BadElementException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return defImage;
    }

    /**
     * True only for the three listed types; null or any other type gets no blank.
     */
    public static boolean isNeedBlankByTestType(String testType) {//该题型后是否需要留白
        boolean isNeedBLank =false;
        List<String> modelTitleList = Arrays.asList(new String[]{"计算题","应用题", "证明题"});
        if (modelTitleList.contains(testType)){
            isNeedBLank = true;
        }
        return isNeedBLank;
    }


    /**
     * The number cell is borderless and centred. Its top padding pushes the number down to the
     * image's first dark line.
     */
    public static PdfPCell getOrderCell(Font font, int minLineIndex, String count){
        PdfPCell pdfPCell = new PdfPCell(new Phrase(count,font));
        pdfPCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        pdfPCell.setPaddingTop(minLineIndex);
        pdfPCell.setBorder(Rectangle.NO_BORDER);

        return pdfPCell;

    }
    /**
     * A borderless text answer cell with the given left and top padding.
     */
    public static PdfPCell getASCell(Font font, int leftPadding, int blockTop, String content){
        PdfPCell asCell = new PdfPCell(new Phrase(content,font));
        asCell.setPaddingTop(blockTop);
        asCell.setPaddingLeft(leftPadding);
        asCell.setBorder(Rectangle.NO_BORDER);


        Log.i(TAG, "getASCell: asCell--width="+asCell.getWidth()+"----height="+asCell.getHeight());
        return asCell;
    }

    /**
     * The image is added in composite mode with zero padding, so it starts at the cell's edge.
     */
    public static PdfPCell getContentImageCell(Image image) {

        PdfPCell cell = new PdfPCell();
        cell.setPadding(0);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.addElement(image);

        return cell;
    }

    /**
     * Measured with Android Paint at the given text size, plus 30 to leave room in the answer
     * line.
     */
    public static int getStringWidthInPdf(Context context, float minH, String content){
        int widthInPdf = 0;

        Paint paint = new Paint();
        paint.setTextSize(minH);
        float contentW = paint.measureText(content);

        widthInPdf = (int) (contentW + 30);
        return widthInPdf;
    }






    /**
     * 用空格子补齐一行剩余的位置
     * @param tableGroup
     * @param divNum
     * @param k
     */
    public static PdfPTable setDefOverTableCell(PdfPTable tableGroup,int divNum,int k){

        // Pads the current row to k items with two empty cells (number and content) per missing
        // item. The 7th item of a 5-row (divNum 6) leaves 2, so 3 pairs are added; a full row adds
        // nothing.
        int endNum = (divNum+1)%k;
        if (endNum!=0){
            for (int newPos=0; newPos<k-endNum; newPos++){
                tableGroup.addCell("");
                tableGroup.addCell("");
            }
        }

        return tableGroup;
    }

    /**
     * 在pdf中添加指定高度的空白
     */

    public static void setBlankWhite2Pdf(Document document, int height){
        // An empty paragraph with spacing before is how a fixed-height blank is made; add errors
        // are only printed.
        try {
            Paragraph p7 = new Paragraph();
            p7.setSpacingBefore(height);
            document.add(p7);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取试题的行高像素值，为0时设置为默认行高并保存
     *
     * @param testBank
     * @return
     */
    public static int getLineH(TestBank testBank){
        int baseLine = 39;
        if(testBank != null) {
            // A stored row height of 0 is replaced by 39 and saved through GreenDaoUtils, so later
            // reads return the stored value. A null record also gives 39.
            if(testBank.getRowheight() == 0){
                testBank.setRowheight(BASE_LINE_HEIGHT);
                GreenDaoUtils.updateTestBank(testBank);
            }else{
                baseLine = testBank.getRowheight();
            }
        }
        return baseLine;
    }


}
