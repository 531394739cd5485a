/*
 * Tracks a learner's practice through a fixed list of four-character idioms, keeping all state in
 * static fields. readFile loads a per-grade save file whose line n holds the record for idiom n,
 * and rebuilds from it the set of unpassed idioms and four failure ranks; writeFile writes the
 * records back in the same order. flashPoem and calcCrtPoem choose the current idiom, preferring
 * the user's picks and selected ranks, then random unpassed ones. uptRst scores an answer, moves
 * the idiom between these structures and advances to the next one. readFile must run before
 * anything reads records, and reset clears state so a later readFile can load another grade's
 * file.
 */
package com.selvovo.lmd.me.bean;

import android.content.Context;
import android.util.Log;

import com.selvovo.lmd.MyApplication;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.utils.PrefUtils;
import com.selvovo.lmd.utils.ToastUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Vector;

/**
 * All members are static, so the process holds one shared session; switching to another grade's
 * save file needs reset() followed by readFile().
 */
public class BaseXxCyBean {
    private static String TAG = "BaseXxCyBean";

    /**
     * Used only as the context for toast messages when the save file cannot be read or created; it
     * is set through setMyContext.
     */
    private static Context myContext;

    /**
     * An idiom's position in this array is its id everywhere: the keys of hsMyRst and hsUserGets,
     * the entries of the vectors, and the line number in the save file. Inserting, removing or
     * reordering entries would attach saved results to different idioms. Some idioms appear more
     * than once, and each copy has its own id and record.
     */
    private static String[] myPoem = {
            "鸟语花香", "百花齐放", "繁花似锦", "桃红柳绿",
            "春色满园", "春意盎然", "骄阳似火", "汗流浃背",
            "烈日炎炎", "暑气蒸人", "热浪炙人", "烈日当空",
            "秋高气爽", "天高云淡", "红叶似火", "金风送爽",
            "秋风习习", "硕果累累", "冰天雪地", "天寒地冻",
            "滴水成冰", "白雪皑皑", "鹅毛大雪", "寒冬腊月",
            "重峦叠嶂", "崇山峻岭", "悬崖峭壁", "连绵起伏",
            "峰峦雄伟", "危峰兀立", "滔滔不绝", "一泻千里",
            "波澜壮阔", "惊涛骇浪", "浊浪排空", "波峰浪谷",
            "湖光山色", "山清水秀", "山明水秀", "青山绿水",
            "山水相依", "山水一色", "腾云驾雾", "壮志凌云",
            "云雾迷蒙", "风卷残云", "彤云密布", "亭台楼阁",
            "富丽堂皇", "雕梁画栋", "古色古香", "别有洞天",
            "鳞次栉比", "花团锦簇", "繁花似锦", "百花齐放",
            "姹紫嫣红", "万紫千红", "鸟语花香", "花红柳绿",
            "一泻千里", "惊涛骇浪", "波峰浪谷", "浊浪排空",
            "波澜壮阔", "风急浪高", "五彩缤纷", "五颜六色",
            "一碧千里", "万紫千红", "花红柳绿", "翠色欲流",
            "古色古香", "瓢泼大雨", "狂风暴雨", "滂沱大雨",
            "暴雨如注", "倾盆大雨", "鹅毛大雪", "粉妆玉砌",
            "冰天雪地", "银装素裹", "大雪初霁", "雪虐风饕",
            "万里无云", "碧空如洗", "湛蓝如洗", "天高云淡",
            "乌云密布", "晴空万里", "明月清风", "春花秋月",
            "浩月千里", "风清月朗", "皓月当空", "玉兔东升",
            "夕阳如丹", "夕阳西下", "艳阳高照", "骄阳似火",
            "烈日炎炎", "美如冠玉", "眉清目秀", "闭月羞花",
            "国色天香", "如花似玉", "鹤发童颜", "人山人海",
            "摩肩接踵", "万人空巷", "座无虚席", "门庭若市",
            "高朋满座", "一丝不苟", "全神贯注", "兢兢业业",
            "勤勤恳恳", "聚精会神", "废寝忘食", "神采奕奕",
            "精神抖擞", "容光焕发", "神采飞扬", "意气风发",
            "精神焕发", "心慌意乱", "惊慌失措", "惶恐不安",
            "慌不择路", "落荒而逃", "针锋相对", "汗流浃背",
            "争先恐后", "大汗淋漓", "生龙活虎", "不甘落后",
            "无微不至", "体贴入微", "问寒问暖", "惜老怜贫",
            "抑强扶弱", "急公好义", "平易近人", "和蔼可亲",
            "合声细语", "笑容可掬", "笑容满面", "平易近人",
            "持之以恒", "废寝忘食", "临危不惧", "鞠躬尽瘁",
            "死而后已", "拾金不昧", "表里如一", "言行一致",
            "光明正大", "光明磊落", "路不拾遗", "神采奕奕",
            "眉飞色舞", "炯炯有神", "眉开眼笑", "愁眉苦脸",
            "垂头丧气", "没精打采", "废寝忘食", "十载寒窗",
            "悬梁刺股", "程门立雪", "囊萤映雪", "凿壁借光",
            "憨态可掬", "文质彬彬", "风度翩翩", "相貌堂堂",
            "容光焕发", "走马观花", "扶老携幼", "手舞足蹈",
            "促膝谈心", "前俯后仰", "跋山涉水", "亲密无间",
            "推心置腹", "肝胆相照", "情同手足", "忘年之交",
            "友好相处", "天涯比邻", "一见如故", "夸父追日",
            "嫦娥奔月", "后羿射日", "精卫填海", "女娲补天",
            "哪吒闹海", "四面楚歌", "纸上谈兵", "背水一战",
            "负荆请罪", "卧薪尝胆", "洛阳纸贵", "拔苗助长",
            "守株待兔", "自相矛盾", "掩耳盗铃", "滥竽充数",
            "亡羊补牢", "学富五车", "满腹经纶", "才高八斗",
            "学贯中西", "博学多才", "博古通今", "迫在眉睫",
            "危在旦夕", "千钧一发", "燃眉之急", "火上眉梢",
            "刻不容缓", "冥思苦想", "东张西望", "抓耳挠腮",
            "聚精会神", "专心致志", "左顾右盼", "前赴后继",
            "冲锋陷阵", "赴汤蹈火", "视死如归", "奋不顾身",
            "舍生忘死", "妙语连珠", "出口成章", "伶牙俐齿",
            "侃侃而谈", "口若悬河", "滔滔不绝", "韦编三绝",
            "一览成诵", "一目十行", "过目不忘", "走马观花",
            "博览群书", "全神贯注", "聚精会神", "心无旁若",
            "专心致志", "目不转睛", "一心一意", "锲而不舍",
            "持之以恒", "有始有终", "绳锯木断", "坚持不懈",
            "不骄不躁", "大智若愚", "功成不居", "戒骄戒躁",
            "洗耳恭听", "虚怀若谷", "谨言慎行", "班门弄斧",
            "目空一切", "目中无人", "妄自尊大", "唯我独尊",
            "自高自大", "自鸣得意", "自命不凡", "欣欣向荣",
            "万象更新", "蒸蒸日上", "日新月异", "政通人和",
            "百废俱兴", "繁荣昌盛", "金碧辉煌", "鳞次栉比",
            "富丽堂皇", "造型细致", "古香古色", "气势雄伟",
            "摩天大楼", "地动山摇", "惊天动地", "气吞山河",
            "震天动地", "气壮山河", "气贯长虹", "顶天立地",
            "呆若木鸡", "心如刀割", "泪如泉涌", "光阴似箭",
            "胆小如鼠", "挥汗如雨", "视死如归", "日月如梭",
            "光阴似箭", "岁月如流", "稍纵即逝", "一日三秋",
            "度日如年", "如隔三秋", "尺璧寸阴", "一刻千金",
            "喜上眉梢", "喜闻乐见", "喜形于色", "喜笑颜开",
            "喜气洋洋", "喜出望外", "粲然一笑", "哄堂大笑",
            "眉开眼笑", "捧腹大笑", "破涕为笑", "嫣然一笑",
            "眉开眼笑", "捧腹大笑", "眉飞色舞", "手舞足蹈",
            "喜笑颜开", "谈笑风生", "兴高采烈", "大发雷霆",
            "火冒三丈", "怒火中烧", "怒气冲天", "胆战心惊",
            "魂飞魄散", "惊心动魄", "心惊肉跳", "心惊胆寒",
            "心如刀绞", "泪如雨下", "呼天抢地", "失声痛哭",
            "坐立不安", "心急如焚", "焦急万分", "心急火燎",
            "迫不及待", "燃眉之急", "欢天喜地", "开天辟地",
            "惊天动地", "瞻前顾后", "南腔北调", "南征北战",
            "浮想联翩", "异想天开", "朝思暮想", "思前想后",
            "冥思苦想", "痴心妄想", "一泻千里", "风驰电掣",
            "健步如飞", "快步流星", "稍纵即逝", "瞬息万变",
            "强取豪夺", "挑肥拣瘦", "顺手牵羊", "取之不尽",
            "安步当车", "寸步难行", "跋山涉水", "奔走相告",
            "步履维艰", "蹑手蹑脚", "兴高采烈", "兴致勃勃",
            "兴风作浪", "兴师动众", "万事俱兴", "百废待兴",
            "高瞻远瞩", "左顾右盼", "东张西望", "察言观色",
            "瞻前顾后", "熟视无睹", "引人入胜", "精妙绝伦",
            "扣人心弦", "韵味无穷", "精彩纷呈", "百看不厌",
            "自私自利", "口是心非", "狼狈为奸", "阴谋鬼计",
            "阳奉阴违", "丧家之犬", "舍己为人", "奋不顾身",
            "拾金不昧", "赴汤蹈火", "万古长存", "舍生忘死",
            "三心二意", "五湖四海", "五花八门", "一心一意",
            "横七竖八", "七嘴八舌", "千钧一发", "千虑一得",
            "不堪一击", "万众一心", "九死一生", "万无一失",
            "一箭双雕", "两面三刀", "三心二意", "四面八方",
            "五湖四海", "六神无主", "七手八脚", "八方呼应",
            "九牛一毛", "十全十美", "百战百胜", "千变万化",
            "万紫千红", "狼心狗肺", "张口结舌", "鸡毛蒜皮",
            "目瞪口呆", "七手八脚", "瞠目结舌", "庞然大物",
            "硕大无朋", "硕大无比", "宏伟壮观", "马到成功",
            "快马加鞭", "千军万马", "五马分尸", "走马观花",
            "马革裹尸", "鸡飞狗走", "虎头蛇尾", "生龙活虎",
            "鸡鸣狗盗", "羊落虎口", "狼狈为奸", "鼠目寸光",
            "鼠肚鸡肠", "鼠窃狗盗", "投鼠忌器", "抱头鼠窜",
            "獐头鼠目", "胆小如鼠", "虎视眈眈", "虎口余生",
            "虎头虎脑", "虎背熊腰", "虎头蛇尾", "谈虎色变",
            "生龙活虎", "藏龙卧虎", "龙腾虎跃", "龙飞凤舞",
            "龙马精神", "龙凤呈祥", "龙蛇混杂", "望子成龙",
            "车水马龙", "蛇蝎心肠", "画蛇添足", "惊蛇入草",
            "龙蛇混杂", "怀弓蛇影", "牛鬼蛇神", "打草惊蛇",
            "牛刀小试", "牛鼎烹鸡", "汗牛充栋", "老牛舐犊",
            "搏牛之虻", "对牛弹琴", "九牛一毛", "兔死狐悲",
            "兔死狗烹", "狡兔三窟", "乌飞兔走", "守株待兔",
            "稳操胜券", "成竹在胸", "胜券在握", "十拿九稳",
            "穷途末路", "日暮途穷", "走投无路", "山穷水尽",
            "一尘不染", "窗明几净", "焕然一新", "洁白无瑕",
            "面目一新", "井然有序", "春风化雨", "栉风沐雨",
            "斜风细雨", "凄风苦雨", "暴风骤雨", "呼风唤雨",
            "卓尔不群", "永垂不朽", "一丝不苟", "无微不至",
            "一尘不染", "六亲不认", "挑肥拣瘦", "赴汤蹈火",
            "抓耳挠腮", "扶危济困", "丢三落四", "唉声叹气",
            "朝思暮想", "朝令夕改", "朝秦暮楚", "早出晚归",
            "危在旦夕", "朝夕相处",

    };

    private static File myFile;
    /**
     * Empty means not yet resolved; readFile and writeFile then build the path from the saved
     * grade, and reset empties it again so the next load picks up a changed grade.
     */
    private static String fileName = "";
    /**
     * Set once the save file was read or created; while it is true, readFile returns at once, so
     * records load only once per reset.
     */
    private static boolean fileOk = false;
    private static String crtGrade;

    /**
     * Record per idiom id, as stored in the save file: "pass#1" after a pass, "fail#k" with a
     * score k of zero or below after a wrong answer, and an empty or blank string for untried
     * idioms.
     */
    private static HashMap<Integer, String> hsMyRst = new HashMap<Integer, String>();
    /**
     * Ids not yet passed; getOkNum counts passes as the total minus its size.
     */
    private static Vector<Integer> vctNokPoe = new Vector<Integer>();
    /**
     * Failed ids grouped by how far below zero their score is: rank 1 holds -1, rank 2 holds -2,
     * rank 3 holds -3, and rank 4 holds -4 or lower.
     */
    private static Vector<Integer> vct1Fail = new Vector<Integer>();
    private static Vector<Integer> vct2Fail = new Vector<Integer>();
    private static Vector<Integer> vct3Fail = new Vector<Integer>();
    private static Vector<Integer> vct4Fail = new Vector<Integer>();
    /**
     * Current idiom id, or -1 when no candidate remains; getPoem indexes myPoem with it directly.
     */
    private static int crtPoeIndex = 0;

    /**
     * Failure ranks (1 to 4) the user chose to drill; when non-empty, calcCrtPoem and toPaper draw
     * from those rank vectors first.
     */
    private static Vector<Integer> vctSelect = new Vector<Integer>();
    /**
     * While set, calcCrtPoem keeps the current id as long as it is a valid index.
     */
    private static boolean isLock = false;
    /**
     * When 0, flashPoem returns the current id without choosing a new one.
     */
    public static int Drct = 1;

    /**
     * Ids picked by the user through setSelect, mapped to 0 for untried, 1 for passed and -1 for
     * failed; uptRst updates the value for the current id.
     */
    private static HashMap<Integer, Integer> hsUserGets = new HashMap<Integer, Integer>();

    public static void lock() {
        isLock = true;
    }

    public static void unLock() {
        isLock = false;
    }

    /**
     * Writes one line per idiom id in array order, so line n always belongs to idiom n. Ids
     * without a record get a line of two spaces, which readFile later reads back as unpassed with
     * no failure rank. FileWriter truncates the file, so the whole file is rewritten each time,
     * and results from uptRst reach disk only through this method.
     */
    public static void writeFile() {
        int i;
        int len = myPoem.length;
        if (fileName.length() < 1) {
            crtGrade = PrefUtils.getString(MyApplication.getContext(), "curGrade", "");
            // Grade names containing 七, 八 or 九 use the "cz" prefix and all others use "xx", giving
            // for example saveDoBasePath + "czcy.txt".
            String three = (crtGrade.contains("七") || crtGrade.contains("八") || crtGrade.contains("九")) ? "cz" : "xx";
            fileName = GlobalConstants.saveDoBasePath + three + "cy.txt";
        }
        myFile = new File(fileName);
        if (myFile.exists()) {
            try {
                myFile.createNewFile();
            } catch (Exception e) {
                Log.e(TAG, "cannt create file:" + fileName);
            }
        }
        myFile.setWritable(true);
        try {
            BufferedWriter bw = new BufferedWriter(new FileWriter(myFile));
            for (i = 0; i < len; ++i) {
                if (hsMyRst.containsKey(i)) {
                    bw.write(hsMyRst.get(i) + "\n");
                } else {
                    bw.write("  \n");
                }
            }
            bw.flush();
            bw.close();
        } catch (Exception e) {
            Log.e(TAG, "cannt open file:" + fileName);
        }
    }

    /**
     * Each line of the file becomes the record for the id equal to its line number. Every id that
     * is not passed is then added to vctNokPoe, and an id whose record holds a minus sign is also
     * filed into a failure rank. A missing file is created and every id is marked unpassed. If
     * reading throws, fileOk stays false, so a later call tries again.
     */
    public static void readFile() {
        Log.e(TAG, "readFile called.fileOk=" + fileOk + ", and fileName=" + fileName + "!!");
        if (fileOk) return;
        int i;
        for (i = 0; i < myPoem.length; ++i) {
            hsMyRst.put(i, "");
        }

        if (fileName.length() < 1) {
            crtGrade = PrefUtils.getString(MyApplication.getContext(), "curGrade", "");
            Log.e(TAG, "readFile:crtGrade=" + crtGrade);
            String three = (crtGrade.contains("七") || crtGrade.contains("八") || crtGrade.contains("九")) ? "cz" : "xx";
            fileName = GlobalConstants.saveDoBasePath + three + "cy.txt";
            // The base directory is created when the path is first resolved; mkdir makes only the
            // last level, so its parent must already exist.
            myFile = new File(GlobalConstants.saveDoBasePath);
            if (!myFile.isDirectory()) {
                myFile.mkdir();
            }
        }

        // The map is emptied so that only lines actually read from the file count as records; ids
        // past the end of the file are filled in below.
        hsMyRst.clear();

        myFile = new File(fileName);
        Log.e(TAG, "readFile:" + fileName);
        if (myFile.exists()) {
            myFile.setReadable(true);
            try {
                String line = "";
                int j = 0;
                BufferedReader reader = new BufferedReader(new FileReader(myFile));
                while ((line = reader.readLine()) != null) {
                    hsMyRst.put(j, line);
                    ++j;
                }

                for (i = 0; i < myPoem.length; ++i) {
                    if (hsMyRst.containsKey(i)) {
                        String sRst = hsMyRst.get(i);
                        // Passed ids stay out of every vector.
                        if (sRst.contains("pass")) continue;
                        vctNokPoe.add(i);
                        if (sRst.contains("-")) {
                            // Example: "fail#-3" splits into "fail" and "-3", -3 maps to rank 3,
                            // and the id goes into vct3Fail. Tokens after the first must be
                            // integers, or parseInt throws and the catch below abandons the load.
                            String[] arrR = sRst.split("#");
                            HashMap<Integer, Vector<Integer>> hsRank = new HashMap<Integer, Vector<Integer>>();
                            for (j = 1; j < arrR.length; ++j) {
                                int ir = Integer.parseInt(arrR[j]);
                                if (ir <= -4) hsRank.put(4, vct4Fail);
                                else if (ir <= -3) hsRank.put(3, vct3Fail);
                                else if (ir <= -2) hsRank.put(2, vct2Fail);
                                else if (ir <= -1) hsRank.put(1, vct1Fail);
                            }

                            // Only the highest rank found is used, so an id lands in just one
                            // vector even if several scores were listed.
                            for (j = 4; j >= 1; --j) {
                                if (hsRank.containsKey(j)) {
                                    hsRank.get(j).add(i);
                                    break;
                                }
                            }
                        }
                    } else {
                        // The file had fewer lines than there are idioms, so the remaining ids
                        // start as untried.
                        hsMyRst.put(i, "");
                        vctNokPoe.add(i);
                    }
                }

                Log.e(TAG, "hsMyRst=" + hsMyRst.toString());

                reader.close();
                fileOk = true;
            } catch (Exception e) {
                Log.e(TAG, "Read File xxgs.txt failed.");
            }
        } else {
            try {
                myFile.createNewFile();
                fileOk = true;
            } catch (Exception e) {
                ToastUtils.toast(myContext, "无法创建存档，请检查权限设置.");
            }
            // A new file has no records, so every id starts untried and unpassed.
            for (i = 0; i < myPoem.length; ++i) {
                vctNokPoe.add(i);
                hsMyRst.put(i, "");
            }
        }
    }

    //有用户选定的成语时, 在其中循环选择下一个未通过的;
    //否则从选中的错误等级或未完成的成语中随机选择
    public static void calcCrtPoem() {
        Log.i(TAG, "Before calcCrtPoem():hsUserGets=" + hsUserGets);
        calcCrtPoem(0);
        Log.i(TAG, "After calcCrtPoem():crtPoemIdx=" + crtPoeIndex);
    }

    /**
     * First a candidate is resolved from the user's selection. The key after the current id is
     * taken, in the map's iteration order and wrapping around, as long as it is not yet passed; if
     * every selected id is passed, the result is -1. Unless the lock is on, that candidate then
     * only serves as lastIdx, the id the random pick below avoids repeating. The new id is drawn
     * from the selected failure ranks, or else from all unpassed ids, and stays -1 when both are
     * empty.
     */
    public static void calcCrtPoem(int noTwice) {
        if (hsUserGets.size() > 0) {
            if (hsUserGets.containsKey(crtPoeIndex)) {
                ArrayList<Integer> lst = new ArrayList<Integer>(hsUserGets.keySet());
                int pos = lst.indexOf(crtPoeIndex);
                int p = -1;
                for (int i = pos + 1; i < lst.size(); ++i) {
                    if (hsUserGets.get(lst.get(i)) != 1) {
                        p = lst.get(i);
                        break;
                    }
                }

                // The second scan wraps to the start and includes pos itself, so the current id is
                // chosen again when it is the only unpassed selection.
                if (p == -1) {
                    for (int i = 0; i <= pos; ++i) {
                        if (hsUserGets.get(lst.get(i)) != 1) {
                            p = lst.get(i);
                            break;
                        }
                    }
                }
                crtPoeIndex = p;
            } else {
                // The current id is outside the selection, so the first unpassed key in iteration
                // order is taken; if all selected ids are passed, the current id is left
                // unchanged.
                for (int k : hsUserGets.keySet()) {
                    if (hsUserGets.get(k) != 1) {
                        crtPoeIndex = k;
                        break;
                    }
                }
            }
        }

        // With only one unfinished idiom left, lastIdx is set to -1. This lets the loops
        // below pick the same idiom again instead of spinning forever on one candidate.
        int lastIdx = (vctNokPoe.size() > 1) ? crtPoeIndex : -1;
        Random rndNxt = new Random();

        // A locked, valid id is kept; the selection step above has already run, so under the lock
        // its choice is the one that stays.
        if (isLock && crtPoeIndex >= 0 && crtPoeIndex < myPoem.length) {
            return;
        }

        // From here a fresh pick is made, and -1 marks that nothing has been chosen yet in either
        // stage below.
        crtPoeIndex = -1;

        Log.e(TAG, "[calcCrtPoem]->vctSelect=" + vctSelect);
        Log.e(TAG, "[calcCrtPoem]->vct1Fail=" + vct1Fail + " vct2Fail=" + vct2Fail
                + " vct3Fail=" + vct3Fail + " vct4Fail=" + vct4Fail);

        if (vctSelect.size() > 0) {
            Vector<Integer> vctRst = new Vector<Integer>();
            for (int v : vctSelect) {
                switch (v) {
                    case 4:
                        for (int k : vct4Fail) vctRst.add(k);
                        break;
                    case 3:
                        for (int k : vct3Fail) vctRst.add(k);
                        break;
                    case 2:
                        for (int k : vct2Fail) vctRst.add(k);
                        break;
                    case 1:
                        for (int k : vct1Fail) vctRst.add(k);
                        break;
                    default:
                        break;
                }
            }

            // With two or more candidates, the loop redraws until it gets an id other than
            // lastIdx, which ends as long as vctRst holds at least two different ids. With a
            // single candidate, that one is taken even if it repeats the last idiom.
            if (vctRst.size() > 1) {
                while (crtPoeIndex == lastIdx || crtPoeIndex == -1) {
                    crtPoeIndex = vctRst.get(rndNxt.nextInt(vctRst.size()));
                    Log.e(TAG, "while1:crtPoeIndex=" + crtPoeIndex);
                }
            } else if (vctRst.size() == 1) {
                crtPoeIndex = vctRst.get(0);
            }
        }

        // The unpassed pool is the fallback when no ranks are selected or the selected ranks are
        // empty; if it is empty too, crtPoeIndex stays -1.
        if (-1 == crtPoeIndex) {
            if (vctNokPoe.size() > 0) {
                // The loop repeats until it finds an index other than lastIdx. If vctNokPoe holds
                // a single entry, lastIdx was already set to -1 above to avoid looping forever.
                while (crtPoeIndex == lastIdx || crtPoeIndex == -1) {
                    crtPoeIndex = vctNokPoe.get(rndNxt.nextInt(vctNokPoe.size()));
                    if (1 == noTwice) {
                        if (myPoem[0].length() > 50) {
                            crtPoeIndex = lastIdx;
                            break;
                        }
                    }

                    Log.e(TAG, "while2:crtPoeIndex=" + crtPoeIndex);
                }
            }
        }
    }

    public static void setDrct(int drct) {
        Drct = drct;
    }

    /**
     * Returns the id to show and recomputes it only when Drct is non-zero; a result of -1 means
     * nothing is left to practise. The toast warns on every call while the save file could not be
     * read or created.
     */
    public static int flashPoem() {
        if (Drct != 0) calcCrtPoem();

        if (!fileOk) {
            ToastUtils.toast(myContext, "无法创建存档，请检查权限设置.");
        }
        return crtPoeIndex;
    }

    /**
     * Scores the current answer from the number after "#" in its record: a right answer adds one
     * and a wrong one subtracts one. A total of 1 or more passes the idiom; otherwise the record
     * becomes "fail#k" and the id moves to rank |k|. The next idiom is then chosen, and the method
     * returns true on a pass. crtPoeIndex must be a valid id with a record, or the first line
     * throws.
     */
    public static boolean uptRst(boolean isRt) {
        String sRst = hsMyRst.get(crtPoeIndex);
        int k=0;
        boolean rst = false;
        if (sRst.contains("#")) {
            String[] arr = sRst.split("#");
            if (arr.length > 1 && arr[1].length() > 0) {
                k = Integer.parseInt(arr[1]);
            }
        }

        // Example: an untried "" gives k 0, so a right answer passes with k 1, and a wrong one
        // stores "fail#-1" in rank 1. From "fail#-3", it takes four right answers (-2, -1, 0, then
        // 1) to pass.
        if (isRt) ++k;
        else --k;

        String s;
        if (k >= 1) {
            s = "pass" + "#" + 1;
            // removeElement takes an Object, so the int is boxed and removed by value, not by
            // position.
            vctNokPoe.removeElement(crtPoeIndex);
            if (hsUserGets.containsKey(crtPoeIndex)) hsUserGets.put(crtPoeIndex, 1);
            rst = true;
        } else {
            if (hsUserGets.containsKey(crtPoeIndex)) hsUserGets.put(crtPoeIndex, -1);
            s = "fail" + "#" + k;
            // The id is taken out of every rank before being added to one, so it ends up in a
            // single rank.
            if (vct1Fail.contains(crtPoeIndex)) vct1Fail.removeElement(crtPoeIndex);
            if (vct2Fail.contains(crtPoeIndex)) vct2Fail.removeElement(crtPoeIndex);
            if (vct3Fail.contains(crtPoeIndex)) vct3Fail.removeElement(crtPoeIndex);
            if (vct4Fail.contains(crtPoeIndex)) vct4Fail.removeElement(crtPoeIndex);
            // Ranks stop at 4: a score of -5 or lower stays in vct4Fail, as readFile puts it.
            switch (Math.min(Math.abs(k), 4)) {
                case 4:
                    vct4Fail.add(crtPoeIndex);
                    break;
                case 3:
                    vct3Fail.add(crtPoeIndex);
                    break;
                case 2:
                    vct2Fail.add(crtPoeIndex);
                    break;
                case 1:
                    vct1Fail.add(crtPoeIndex);
                    break;
                // A score of 0, reached when a passed idiom is answered wrong, matches no case, so
                // the id joins no rank vector.
                default:
                    break;
            }
        }
        // The record changes only in memory; writeFile must be called to save it.
        hsMyRst.put(crtPoeIndex, s);

        Log.e(TAG, "[uptSubRst]:" + s + "  thePoem=" + myPoem[crtPoeIndex]);
        Log.e(TAG, "[uptSubRst]:vct1Fail=" + vct1Fail + " and vct2Fail=" + vct2Fail
                + " and vct3Fail=" + vct3Fail + " and vct4Fail=" + vct4Fail);

        calcCrtPoem();
        return rst;
    }

    /**
     * Adds rank s to the drill set if it is not there yet, then jumps straight to the first id of
     * that rank, if it has one. Values other than 2, 3 and 4 jump using vct1Fail, yet they are
     * still added to vctSelect, where calcCrtPoem and toPaper ignore them.
     */
    public static void addSlct(int s) {
        Vector<Integer> vctTmp = vct1Fail;
        if (!vctSelect.contains(s)) vctSelect.add(s);

        switch (s) {
            case 4:
                vctTmp = vct4Fail;
                break;
            case 3:
                vctTmp = vct3Fail;
                break;
            case 2:
                vctTmp = vct2Fail;
                break;
            case 1:
                vctTmp = vct1Fail;
                break;
            default:
                break;
        }
        if (vctTmp.size() > 0) crtPoeIndex = vctTmp.get(0);
        Log.e(TAG, "addSlct->vctSelect=" + vctSelect);
    }

    /**
     * removeElement is given a boxed Integer, so rank s is removed by value rather than being
     * treated as a position.
     */
    public static void rmvSlct(int s) {
        if (vctSelect.contains(s)) {
            vctSelect.removeElement(s);
        }
    }

    public static int getTtlNum() {
        return myPoem.length;
    }

    /**
     * Counts passed ids: with a total of 400 and 150 unpassed, it returns 250.
     */
    public static int getOkNum() {
        return myPoem.length - vctNokPoe.size();
    }

    /**
     * Number of user-picked ids, passed or not.
     */
    public static int getSelNum() {
        return hsUserGets.size();
    }

    public static int get1Fail() {
        return vct1Fail.size();
    }

    public static int get2Fail() {
        return vct2Fail.size();
    }

    public static int get3Fail() {
        return vct3Fail.size();
    }

    public static int get4Fail() {
        return vct4Fail.size();
    }

    /**
     * With a user selection active, only that selection is dropped and all records stay. Otherwise
     * every idiom's progress is wiped in memory, making all ids unpassed with no rank. The drill
     * ranks in vctSelect are kept, and nothing reaches the file until writeFile runs.
     */
    public static void onAgain() {
        if (hsUserGets.size() > 0) {
            hsUserGets.clear();
        } else {
            vctNokPoe.clear();
            for (int i = 0; i < myPoem.length; ++i) {
                hsMyRst.put(i, "");
                vctNokPoe.add(i);
            }
            vct1Fail.clear();
            vct2Fail.clear();
            vct3Fail.clear();
            vct4Fail.clear();
        }
    }

    public static void setMyContext(Context ctx) {
        myContext = ctx;
    }

    /**
     * Throws ArrayIndexOutOfBoundsException when crtPoeIndex is -1, so callers should check
     * flashPoem's result first.
     */
    public static String getPoem() {
        return myPoem[crtPoeIndex];
    }

    /**
     * Makes the first unpassed idiom containing s the current one, skipping passed idioms. It
     * relies on readFile having given every id a record, since a missing one would make
     * hsMyRst.get return null.
     */
    public static boolean search(String s) {
        int i;
        Boolean bFind = false;
        for (i = 0; i < myPoem.length; ++i) {
            if (myPoem[i].contains(s) && !hsMyRst.get(i).contains("pass")) {
                bFind = true;
                crtPoeIndex = i;
                break;
            }
        }

        if (bFind) {
            Log.e(TAG, "find " + s + ".→" + myPoem[crtPoeIndex]);
        } else {
            Log.e(TAG, "cannot find " + s);
        }
        return bFind;
    }

    /**
     * Drops all loaded progress and the resolved file path, so the next readFile reloads from
     * scratch, possibly for another grade. The user selection in hsUserGets, Drct and the context
     * are left as they are.
     */
    public static void reset() {
        fileName = "";
        fileOk = false;
        crtGrade = "";

        hsMyRst = new HashMap<Integer, String>();
        vctNokPoe = new Vector<Integer>();
        vct1Fail = new Vector<Integer>();
        vct2Fail = new Vector<Integer>();
        vct3Fail = new Vector<Integer>();
        vct4Fail = new Vector<Integer>();
        crtPoeIndex = -1;

        vctSelect = new Vector<Integer>();
        isLock = false;
        Log.e(TAG, "reset() called.");
    }

    /**
     * Builds a printable sheet as two parallel strings joined by "#3#": masked idioms for arrMask
     * and full idioms for arrPaper. Candidates come from the selected failure ranks, else the user
     * selection, else all unpassed ids, sampled down to 100 distinct ids when there are 100 or
     * more. Both strings are inserted at index 1, so each list must already hold at least one
     * element. Returns false when no id qualified.
     */
    public static boolean toPaper(ArrayList<String> arrMask, ArrayList<String> arrPaper) {
        int cnt = 1;
        String s = "", theChs = "", theAbbr;

        Vector<Integer> vctTmp = new Vector<Integer>();
        for (int v : vctSelect) {
            switch (v) {
                case 4:
                    for (int k : vct4Fail) vctTmp.addElement(k);
                    break;
                case 3:
                    for (int k : vct3Fail) vctTmp.addElement(k);
                    break;
                case 2:
                    for (int k : vct2Fail) vctTmp.addElement(k);
                    break;
                case 1:
                    for (int k : vct1Fail) vctTmp.addElement(k);
                    break;
                default:
                    break;
            }
        }

        if (vctTmp.size() <= 0) {
            if (hsUserGets.size() > 0) {
                for (int k : hsUserGets.keySet()) vctTmp.addElement(k);
            } else if (vctNokPoe.size() < 100) {
                for (int k : vctNokPoe) vctTmp.addElement(k);
            } else {
                Random rnd = new Random();
                // Draws random positions until 100 distinct ids are collected; ids already taken
                // are skipped.
                while (vctTmp.size() < 100) {
                    int k = rnd.nextInt(vctNokPoe.size());
                    if (!vctTmp.contains(vctNokPoe.get(k))) vctTmp.addElement(vctNokPoe.get(k));
                }
            }
        }

        for (int p : vctTmp) {
            // Keeps the first and third characters and blanks the second and fourth, so "鸟语花香"
            // becomes "鸟___花___"; each idiom must have at least three characters.
            theAbbr = myPoem[p].substring(0, 1) + "___" + myPoem[p].substring(2, 3) + "___";
            if (1 == cnt) {
                s = theAbbr;
                theChs = myPoem[p];
            } else {
                s = s + "#3#" + theAbbr;
                theChs = theChs + "#3#" + myPoem[p];
            }
            ++cnt;
        }

        // cnt starts at 1, so a value above 1 means at least one idiom was added.
        if (cnt > 1) {
            arrMask.add(1, s);
            arrPaper.add(1, theChs);
            return true;
        }

        return false;
    }

    /**
     * Replaces the user selection with the given ids, each marked 0 for untried, and repeated ids
     * collapse into one key. calcCrtPoem visits them in the HashMap's iteration order, not in the
     * list's order.
     */
    public static void setSelect(ArrayList<Integer> vctGetPidx) {
        hsUserGets.clear();
        Log.i(TAG, "in setSelect(). vctGetPidx=" + vctGetPidx);
        for (int p : vctGetPidx) hsUserGets.put(p, 0);
        Log.i(TAG, "after setSelect(). hsUserGets=" + hsUserGets);
    }
}
