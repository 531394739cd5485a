package com.selvovo.lmd.utils;

import android.util.Log;

import com.selvovo.lmd.bean.CustomClassification;
import com.selvovo.lmd.common.GlobalConstants;
import com.solidfire.gson.Gson;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * 判断字符串是否为空（null、空白或 "null"）
     */

    public static boolean isNullorEmpty(String mStr){
        // Null, whitespace-only, and the literal text "null" after trimming all count as empty, so
        // values carrying a stringified null are treated the same as missing ones.
        if (mStr == null){
            return true;
        }
        if (mStr.trim().isEmpty()){
            return true;
        }
        if (mStr.trim().equals("null")){
            return true;
        }
        return false;
    }

    public static boolean isNetUrl(String url){
        if(url == null){
            return false;
        }else{
            if ("".equals(url.replace(" ", ""))) {
                return false;
            } else {
                // Any string containing "http" anywhere counts as a network URL, including "https"
                // and strings where "http" is not at the start.
                if(!url.contains("http")){
                    return false;
                }else{
                    return true;
                }
            }
        }
    }

    /**
     * 判断vip接口参数value值是否有效
     */
    public static boolean isVipParamValue(String value){
        if (value == null){
            return true;
        }
        if (value.trim().isEmpty()){
            return true;
        }
        try{
            Double.parseDouble(value);
            return false;
        }catch (Exception e){
            Log.i("Doodle", "isVipParamValue: isVipParamValue 出现无效参数");
            return true;
        }
    }

    public static String getDou2int(String value){
        // The product is narrowed to float before being printed, so large or finely fractional
        // values can lose digits. For example "12.34" gives 1234.0, and the text before the dot is
        // "1234".
        float fl =  (float) Double.parseDouble(value)*100;
        String str  = String.valueOf(fl);
        // The fraction is cut from the text rather than rounded, so 1234.9 becomes "1234". A float
        // printed in exponent form (such as "1.0E7") would be cut at its dot as well.
        if(str.contains(".")){
            str = str.split("\\.")[0];
        }
        return str;
    }

    public static String EncryptValue(String value){
        String encryValue = "";
        if (!isNullorEmpty(value)){
            StringBuilder sb = new StringBuilder(value);
            int length = sb.length();
            // Only the middle third is masked, with mid = length/3. For example, "13812345678" has
            // length 11, so mid is 3 and characters 3..5 become "***", giving "138***45678".
            // Strings of three characters or fewer are returned unchanged.
            if (length>3){
                int mid = length/3;
                StringBuilder builder2 = new StringBuilder();
                for (int i = 0; i < mid; i++) {
                    builder2.append("*");
                }
                encryValue = String.valueOf(sb.replace(mid,mid*2,builder2.toString()));
            }else{
                encryValue = value;
            }
        }
        return encryValue;
    }

    /**
     * 获取path文件名
     */
    public static String getFileName(String path){
        String name = "";
        File file = new File(path);
        // A path that does not exist on disk yields "" rather than the name part of the path.
        if (file.exists()){
            name = file.getName();
        }
        return name;
    }

    /**
     * 录音文件多备份 切割参数
     */
    public static List<String> splitPath(String path){
        List<String>paths = new ArrayList<>();
        Log.i("Doodle", "splitPath: path="+path);
        if (!isNullorEmpty(path)){
            // The result has two elements in the fallback branches. Arrays.asList returns a
            // fixed-size list, so callers cannot add to or remove from it in the split case,
            // unlike the fallback lists.
            if(path.contains("￥￥")){
                paths = Arrays.asList(path.split("￥￥"));
            }else {
                paths.add("");
                paths.add("");
            }
        }else {
            paths.add("");
            paths.add("");
        }
        return paths;
    }

    /**
     * 替换指定字符串
     */
    public static String replace(String orign,String replace,String afterReplace){
        String string = orign;
        // This throws on a null orign. An empty replace string matches everywhere, and
        // String.replace would then insert afterReplace between every character.
        if(string.contains(replace)){
            string = string.replace(replace,afterReplace);
        }
        return string;
    }

    /**
     * 把集合的某些元素通过split拼接成字符串
     */
    public static String joint(List<String> allString , String split){
        StringBuffer buf = new StringBuffer("");
        if (allString != null && allString.size()>0){
            for (String s : allString) {
                buf.append(s);
                // The separator is appended after every element, including the last, so ["a","b"]
                // with "&" gives "a&b&". A null or empty list gives "".
                buf.append(split);
            }
        }
        return buf.toString();
    }

    public static String jointInt(List<Integer> ids,String split){
        StringBuffer buf = new StringBuffer("");
        if (ids != null && ids.size()>0){
            for (Integer i : ids) {
                buf.append(i);
                buf.append(split);
            }
        }
        return buf.toString();
    }

    public static String jointLong(List<Long> ids,String split){
        StringBuffer buf = new StringBuffer("");
        if (ids != null && ids.size()>0){
            for (Long l : ids) {
                buf.append(l);
                buf.append(split);
            }
        }
        return buf.toString();
    }

    public static String getKnowPointByState(CustomClassification c){
        String knowPoint = "";
        switch (c.getState()){
            case 1:
                knowPoint = c.getKnowPoint();
                break;
            case 2:
                knowPoint = c.getKnowPoint2();
                break;
            case 3:
                knowPoint = c.getKnowPoint3();
                break;
            case 4:
                knowPoint = c.getKnowPoint4();
                break;
            case 5:
                knowPoint = c.getKnowPoint5();
                break;
            default:
                break;
        }
        return knowPoint;
    }

    /**
     * 从名称中提取年级或科目，未匹配时返回原名称
     * @param type 1 年级 2 科目
     */
    public static String classNameCoverTestName(int type , String name){
        String value = name;
        if(type==1){
            // The first entry contained in name wins, in list order. The list is checked by
            // substring, not by equality, so a name holding two grades returns the earlier one in
            // the list.
            List<String> towNumList = Arrays.asList("一年级","二年级","三年级","四年级","五年级","六年级","七年级","八年级","九年级","高一","高二","高三");
            for (String s : towNumList) {
                if(name.contains(s)){
                    value = s;
                    break;
                }
            }
        }else if (type==2){
            List<String> oneNumList = Arrays.asList("语文","英语","数学","物理","化学","生物","政治","历史","地理");
            for (String s : oneNumList) {
                if(name.contains(s)){
                    value = s;
                    break;
                }
            }
        }
        return value;
    }

    //判断年级段
    public static String getGradeClass(String grade){
        String gradeType = "";
        List<String> xiaoxue = Arrays.asList("一年级","二年级","三年级","四年级","五年级","六年级");
        List<String> chuzhong = Arrays.asList("七年级","八年级","九年级");
        List<String> gaozhong = Arrays.asList("高一","高二","高三");

        // Only exact grade names match. Anything else, including null, gives "".
        if(xiaoxue.contains(grade)){
            gradeType = "小学";
        }else if(chuzhong.contains(grade)){
            gradeType = "初中";
        }else if(gaozhong.contains(grade)){
            gradeType = "高中";
        }

        return gradeType;
    }

    /**
     * 网络知识点拼接
     * @param TreeState 当前知识点所在的层级(1-4)，获取其下所有子知识点
     */
    public static String getChildKnowPoints(List<CustomClassification> allDifferentState,String nowKnowPoint,int TreeState) {
        String knowPointAll = nowKnowPoint;
        Log.i("Doodle", "getChildKnowPoints: classification.size="+(allDifferentState == null ? 0 : allDifferentState.size())+"---知识点="+nowKnowPoint+"---等级="+TreeState);
        if (allDifferentState!=null && allDifferentState.size()>0){
            // Children are taken only from rows whose state is deeper than TreeState and whose
            // knowPoint at that level equals nowKnowPoint. The getter on the matched level is
            // dereferenced, so a null value there throws.
            if (TreeState<= 4){
                Log.i("Doodle", "getChildKnowPoints: -------进入");
                List<String> knowPointsList = new ArrayList<>();
                // The list starts with nowKnowPoint itself, and each later point is added once.
                // Duplicates and blank (isNullorEmpty) points are skipped.
                knowPointsList.add(nowKnowPoint);
                for (CustomClassification c : allDifferentState) {
                        if(TreeState ==1){
                            if (c.getState()>=2 && c.getKnowPoint().equals(nowKnowPoint)){
                                Log.i("Doodle", "getChildKnowPoints: --------------------------1");
                                if (!isNullorEmpty(c.getKnowPoint2()) && !knowPointsList.contains(c.getKnowPoint2())){
                                    knowPointsList.add(c.getKnowPoint2());
                                }
                                if (!isNullorEmpty(c.getKnowPoint3()) && !knowPointsList.contains(c.getKnowPoint3())){
                                    knowPointsList.add(c.getKnowPoint3());
                                }
                                if (!isNullorEmpty(c.getKnowPoint4()) && !knowPointsList.contains(c.getKnowPoint4())){
                                    knowPointsList.add(c.getKnowPoint4());
                                }
                                if (!isNullorEmpty(c.getKnowPoint5()) && !knowPointsList.contains(c.getKnowPoint5())){
                                    knowPointsList.add(c.getKnowPoint5());
                                }
                            }
                        }else if(TreeState ==2){
                            if (c.getState()>=3 && c.getKnowPoint2().equals(nowKnowPoint)){
                                Log.i("Doodle", "getChildKnowPoints: --------------------------2");
                                if (!isNullorEmpty(c.getKnowPoint3()) && !knowPointsList.contains(c.getKnowPoint3())){
                                    knowPointsList.add(c.getKnowPoint3());
                                }
                                if (!isNullorEmpty(c.getKnowPoint4()) && !knowPointsList.contains(c.getKnowPoint4())){
                                    knowPointsList.add(c.getKnowPoint4());
                                }
                                if (!isNullorEmpty(c.getKnowPoint5()) && !knowPointsList.contains(c.getKnowPoint5())){
                                    knowPointsList.add(c.getKnowPoint5());
                                }
                            }
                        }else if(TreeState ==3){
                            if (c.getState()>=4 && c.getKnowPoint3().equals(nowKnowPoint)){
                                Log.i("Doodle", "getChildKnowPoints: --------------------------3");
                                if (!isNullorEmpty(c.getKnowPoint4()) && !knowPointsList.contains(c.getKnowPoint4())){
                                    knowPointsList.add(c.getKnowPoint4());
                                }
                                if (!isNullorEmpty(c.getKnowPoint5()) && !knowPointsList.contains(c.getKnowPoint5())){
                                    knowPointsList.add(c.getKnowPoint5());
                                }
                            }
                        }else if(TreeState ==4){
                            if (c.getState()>=5 && c.getKnowPoint4().equals(nowKnowPoint)){
                                Log.i("Doodle", "getChildKnowPoints: --------------------------4");
                                if (!isNullorEmpty(c.getKnowPoint5()) && !knowPointsList.contains(c.getKnowPoint5())){
                                    knowPointsList.add(c.getKnowPoint5());
                                }
                            }
                        }
                }
                Log.i("Doodle", "getChildKnowPoints: --"+new Gson().toJson(knowPointsList));
                // With no children found, the plain nowKnowPoint is returned. Otherwise joint
                // gives, for example, "A&B&C&" with a trailing "&".
                if (knowPointsList.size()>=2){
                    knowPointAll = StringUtils.joint(knowPointsList,"&");
                }
            }
        }
        Log.i("Doodle", "getChildKnowPoints: knowPoint="+knowPointAll);

        return knowPointAll;
    }

    /**
     * 通过问题id集合获取拼接后的的 questionid,questionid
     */
    public static String getTestIDs(List<String> allId){
        String testIDs = "";
        // This throws on a null list. The separator goes only between items, so ["1","2"] gives
        // "1,2".
        if (allId.size()>0){
            for (int i = 0; i < allId.size(); i++) {
                if(i==0){
                    testIDs += allId.get(i);
                }else {
                    testIDs += "," +allId.get(i);
                }
            }
        }
        return testIDs;
    }

    /**
     * 获取同一学段的年级列表
     */
    public static List<String> getSameClass(String className){
        List<String> classList = new ArrayList<>();
        List<String> chuzhong = Arrays.asList("一年级","二年级","三年级","四年级","五年级","六年级");
        List<String> gaozhong = Arrays.asList("七年级","八年级","九年级");
        List<String> daxue = Arrays.asList("高一","高二","高三");

        // The returned list comes from Arrays.asList and is fixed-size. An unknown name gives an
        // empty mutable list.
        if(chuzhong.contains(className)){
            classList = chuzhong;
        }else if(gaozhong.contains(className)){
            classList = gaozhong;
        }else if(daxue.contains(className)){
            classList = daxue;
        }

        return classList;
    }

    /**
     * 自动创建存储文件夹
     */
    public static void creatAppDir() {
        File imgDir = new File(GlobalConstants.saveImgPath);
        if (!imgDir.exists()) {
            imgDir.mkdirs();
        }
        File docDir = new File(GlobalConstants.saveDocPath);
        if (!docDir.exists()) {
            docDir.mkdirs();
        }
        File pdfDir = new File(GlobalConstants.savePdfPath);
        if (!pdfDir.exists()) {
            pdfDir.mkdirs();
        }
    }

    /**
     * 去除制表符、换行符、引号及中文标点
     */
    public static String replaceBlank(String line) {
        String tempSub = "";
        if(!isNullorEmpty(line)){
            // Tabs and line breaks are removed first. Quote characters and every char in the
            // punctuation blocks tested by isChineseMark are then dropped one by one, including
            // general punctuation such as ellipses and dashes.
            Pattern p = Pattern.compile("\t|\r|\n");
            Matcher m = p.matcher(line);
            tempSub = m.replaceAll("");
            StringBuffer sb = new StringBuffer();
            if (!StringUtils.isNullorEmpty(tempSub)) {
                List<String> spaceList = Arrays.asList("\"", "'");
                for (int i = 0; i < tempSub.length(); i++) {
                    char item = tempSub.charAt(i);
                    if (!spaceList.contains(String.valueOf(item)) && !isChineseMark(item)) {
                        sb.append(String.valueOf(item));
                    }
                }
                tempSub = sb.toString();
            }
        }
        return tempSub;
    }

    /**
     * 只保留中文、英文、数字及空格和加减乘除
     */
    public static String replaceBlank2(String value) {
        String tempSub = "";
        if(!isNullorEmpty(value)){
            Pattern p = Pattern.compile("\t|\r|\n");
            Matcher m = p.matcher(value);
            tempSub = m.replaceAll("");
            StringBuffer sb = new StringBuffer();
            if (!StringUtils.isNullorEmpty(tempSub)) {
                // Letters outside ASCII, surrogate halves, and symbols not in this list are
                // dropped. Characters from Extension B are outside the BMP and arrive here as
                // surrogate chars, so they are always dropped.
                List<String> spaceList = Arrays.asList(" ","+","-","×","÷");
                for (int i = 0; i < tempSub.length(); i++) {
                    char item = tempSub.charAt(i);
                    if(item>='A'&&item<='Z'||item >= 'a'&&item <= 'z' ){
                        sb.append(item);
                    }else if(item>='0'&&item<='9'){
                        sb.append(item);
                    }else if (isChinese(item)) {
                        sb.append(item);
                    }else if (spaceList.contains(String.valueOf(item))) {
                        sb.append(String.valueOf(item));
                    }
                }
                tempSub = sb.toString();
            }
        }
        return tempSub;
    }

    /**
     * 判断中文汉字
     */
    public static boolean isChinese(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        // A single char cannot be in Extension B, because that block lies beyond the BMP. That
        // branch only ever matches nothing for a char argument.
        if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B) {
            return true;
        }
        return false;
    }

    /**
     * 判断中文标点符号
     */
    public static boolean isChineseMark(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        if (ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                ||ub==Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
            return true;
        }
        return false;
    }

    /**
     * 获取pdf默认文件名：时间-小卷.pdf；testName不为空时为 testName-时间-小卷.pdf
     */
    public static String getPdfDefName(String testName) {
        // The name holds no colons or slashes, which keeps it usable as a file name, for example
        // "20240101-08-30-00-小卷.pdf".
        String time = TimeUtils.getLongDate1(System.currentTimeMillis());
        String tail = time + "-小卷.pdf";
        if (!isNullorEmpty(testName)){
            tail = testName + "-" + tail;
        }
        return tail;
    }

    public static String getPdfName(String superName,String testName) {
        String tail = superName;
        if (!isNullorEmpty(testName)){
            // Only the all-lowercase and all-uppercase extensions are kept. A mixed-case name such
            // as ".Pdf" gets ".pdf" appended again.
            if(testName.endsWith(".pdf") || testName.endsWith(".PDF")){
                tail = testName;
            }else {
                tail = testName + ".pdf";
            }
        }
        return tail;
    }

    public static String getPdfNameNoSuffix(String testName) {
        String tail = "练习卷";
        if (!isNullorEmpty(testName)){
            if(testName.endsWith(".pdf")){
                // split takes a regex, so the "." matches any character, and the name is cut at
                // the first match of any char followed by "pdf". The last part of the path after
                // "/" is then used as the name.
                String pathList[] = testName.split(".pdf")[0].split("/");
                tail = pathList[pathList.length-1] ;
            }else if(testName.endsWith(".PDF")){
                String pathList2[] = testName.split(".PDF")[0].split("/");
                tail =  pathList2[pathList2.length-1];
            }
        }
        return tail;
    }

    /**
     * 时间转时间戳
     */
    public static Long convertTimeToLong(String style,String time){
        // A parse failure or a bad pattern returns 0 instead of throwing.
        Long longTime = 0L;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(style);
            longTime = sdf.parse(time).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return longTime;
    }

    public static String getLongToString(Long time){
        // The Long is unboxed through Number, so a null time throws.
        return new SimpleDateFormat("yyyy-MM-dd").format(time);
    }

    public static List<String> orderTestTypeList(List<String> testTypes){
        String[] defalutSort = {"选择题","填空题","判断题","计算题","应用题"};
        HashMap<String,Integer> sortMap = new HashMap<>();
        for (int i = 0; i < defalutSort.length; i++) {
            sortMap.put(defalutSort[i],i);
        }
        // Unknown types receive keys 5, 6, ... in the order they arrive, so they follow the known
        // types and keep their input order.
        Integer afterSize = defalutSort.length ;
        HashMap<Integer , String > sortResultMap = new HashMap<>();
        List<Integer> sortResultList = new ArrayList<>();

        for (String type : testTypes) {
            if (sortMap.containsKey(type)){
                Integer key = sortMap.get(type);
                // A repeated known type adds its key twice, so it appears twice in the output,
                // both times with the same name.
                sortResultMap.put(key,type);
                sortResultList.add(key);
            }else {
                sortResultMap.put(afterSize,type);
                sortResultList.add(afterSize);
                afterSize += 1 ;
            }
        }

        Collections.sort(sortResultList);

        List<String> sortResult = new ArrayList<>();
        for (int item : sortResultList) {
            sortResult.add(sortResultMap.get(item));
        }
        return sortResult;
    }

}
