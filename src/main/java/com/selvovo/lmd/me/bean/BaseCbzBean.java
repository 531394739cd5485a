/*
 * Runs a fill-in-the-blank drill over two parallel tables: each prompt in myPoem is paired by
 * position with its expected answer in myAnswer. All state is static and shared by every caller.
 * readFile loads per-item progress from a text file into hsMyRst and sorts unfinished items into
 * vctNokPoe and four failure buckets. calcCrtPoem then chooses crtPoeIndex, uptRst grades an
 * answer, and writeFile saves progress. Items are picked from the user's own selection first
 * (setSelect), then from the chosen failure buckets (addSlct), then at random from unfinished
 * items; toPaper builds a printable sheet from the same sources.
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
 * Holds only static members, so every screen that uses it shares one drill session. reset() is the
 * only way back to a clean state before switching to another progress file.
 */
public class BaseCbzBean {
    /**
     * Log tag used by every Log call below.
     */
    private static String TAG = "BaseCbzBean";
    /**
     * Prompt table. Each entry is addressed by the same index as myAnswer, crtPoeIndex, the keys
     * of hsMyRst and the line number in the progress file. Reordering or inserting entries would
     * shift saved progress onto different prompts.
     */
    private static String myPoem[] = {"\u7231\u5e26", "\u767d\u6670", "\u7206\u4e71", "\u62a5\u7b79", "\u66b4\u70b8",
            "\u5351\u5374", "\u8fa9\u6790", "\u6076\u8017", "\u6750\u534e", "\u559d\u91c7", "\u7ff1\u6e38",
            "\u5a18\u4e24", "\u66f4\u53e0", "\u6070\u5546", "\u8d77\u8fc4", "\u6cbe\u8fb1", "\u4e2d\u88c1",
            "\u96d5\u5f7b", "\u9677\u4e95", "\u5288\u8c23", "\u660e\u7247", "\u68a6\u990d", "\u7f08\u89c6",
            "\u52df\u7136", "\u84e6\u6350", "\u901a\u8f91", "\u6742\u8e0f", "\u5955\u68cb", "\u758f\u5cfb",
            "\u5409\u8be6", "\u8096\u8c61", "\u5f00\u6d88", "\u6495\u6740", "\u81ba\u54c1", "\u8d2e\u7acb",
            "\u7ec9\u7eb9", "\u8e81\u70ed", "\u80bf\u6da8", "\u7f81\u9761", "\u63cf\u6a21", "\u9068\u7fd4",
            "\u632f\u64bc", "\u5455\u6c14", "\u4eb5\u8d4e", "\u6062\u8c10", "\u6e32\u6cc4", "\u5ba3\u67d3",
            "\u5ef6\u7533", "\u5962\u7cdc", "\u6bd7\u4e34", "\u9aa0\u608d", "\u6c38\u51b3", "\u6b27\u6253",
            "\u5ea7\u843d", "\u5e45\u5c04", "\u62e5\u5e26", "\u7164\u78b3", "\u7f16\u7be1", "\u6309\u78e8",
            "\u7206\u8e81", "\u8707\u5c45", "\u7eb9\u8eab", "\u5f15\u4f38\u4e49", "\u96c4\u7ea0\u7ea0",
            "\u51b7\u4e0d\u59a8", "\u768e\u768e\u8005", "\u8fa8\u8bc1\u6cd5", "\u8d22\u7269\u79d1",
            "\u4ed8\u98df\u54c1", "\u6587\u8bcc\u8bcc", "\u4e0b\u529f\u592b", "\u663e\u8c61\u7ba1",
            "\u7206\u53d1\u6237", "\u9020\u4e8b\u8005", "\u5ea7\u6807\u7cfb", "\u7167\u50cf\u673a",
            "\u6696\u54c4\u54c4", "\u540d\u4fe1\u7247", "\u5750\u53f3\u94ed", "\u5929\u7136\u6c7d",
            "\u7231\u4e0d\u5931\u624b", "\u7231\u4e4c\u53ca\u5c4b", "\u5b89\u4efd\u5b88\u5df1",
            "\u6309\u5c45\u4e50\u4e1a", "\u6697\u7136\u6cea\u4e0b", "\u9eef\u65e0\u5929\u65e5",
            "\u6556\u6556\u5f85\u54fa", "\u98de\u626c\u62d4\u6248", "\u7edd\u4e0d\u7f62\u4f11",
            "\u767d\u58c1\u5fae\u7455", "\u82f1\u96c4\u500d\u51fa", "\u534a\u9014\u800c\u8d39",
            "\u54c0\u58f0\u53f9\u6c14", "\u5c71\u6d2a\u7206\u53d1", "\u6b66\u88c5\u7206\u52a8",
            "\u4e94\u8272\u6591\u6f9c", "\u767e\u6b65\u4e32\u6768", "\u767e\u5c3a\u6746\u5934",
            "\u7f62\u7ecc\u767e\u5bb6", "\u767e\u6218\u4e0d\u8d3b", "\u5927\u6709\u7a17\u76ca",
            "\u539f\u7269\u5fc5\u8fd8", "\u68ee\u4e25\u58c1\u78ca", "\u97ad\u50fb\u5165\u7406",
            "\u80fd\u8a00\u5584\u8fa8", "\u53d8\u672c\u52a0\u5229", "\u53d8\u6362\u83ab\u6d4b",
            "\u9aa0\u80a5\u4f53\u58ee", "\u6807\u67c4\u5343\u53e4", "\u522b\u51fa\u5fc3\u624d",
            "\u5175\u614c\u9a6c\u4e71", "\u5f6c\u5f6c\u6709\u7406", "\u6da3\u7136\u4e00\u65b0",
            "\u6452\u6c14\u51dd\u795e", "\u75c5\u5165\u818f\u76f2", "\u5e76\u884c\u4e0d\u80cc",
            "\u62e8\u4e71\u8fd4\u6b63", "\u519b\u4e8b\u5e03\u7f72", "\u4eba\u6240\u4e0d\u803b",
            "\u4e0d\u5171\u5e26\u5929", "\u4e0d\u5bd2\u800c\u7acb", "\u4e0d\u60f6\u987e\u53ca",
            "\u4e0d\u8bb0\u5176\u6570", "\u4e0d\u63a5\u4e0d\u79bb", "\u4e0d\u52a0\u601d\u7d22",
            "\u4e0d\u5351\u4e0d\u542d", "\u4e0d\u5f84\u800c\u8d70", "\u7ee7\u5f80\u4e0d\u7a76",
            "\u4e0d\u582a\u4e4b\u8bba", "\u4e0d\u53ef\u601d\u5f02", "\u4e0d\u660e\u4e00\u6587",
            "\u4e0d\u6c42\u6df1\u89e3", "\u5b81\u6b7b\u4e0d\u66f2", "\u9ebb\u6728\u4e0d\u5fcd",
            "\u4e0d\u8be6\u4e4b\u5146", "\u6b65\u5c65\u7ef4\u575a", "\u96c4\u6750\u5927\u7565",
            "\u6750\u758f\u5b66\u6d45", "\u795e\u91c7\u5f08\u5f08", "\u6750\u534e\u6a2a\u6ea2",
            "\u5174\u9ad8\u5f69\u70c8", "\u5f20\u706f\u7ed3\u91c7", "\u60e8\u7edd\u4eba\u571c",
            "\u707f\u7136\u4e00\u7b11", "\u82cd\u6d77\u6851\u7530", "\u6ca7\u832b\u5927\u6d77",
            "\u85cf\u8bdf\u7eb3\u6c61", "\u8349\u5b98\u4eba\u547d", "\u6d4b\u9690\u4e4b\u5fc3",
            "\u6210\u51fa\u4e0d\u7a77", "\u5c42\u89c1\u8fed\u51fa", "\u5c42\u5ce6\u53e0\u969c",
            "\u63d2\u79d1\u6253\u6d51", "\u8749\u8fde\u51a0\u519b", "\u9648\u9648\u76f8\u5e94",
            "\u9648\u8bcd\u70c2\u8c03", "\u81ea\u5b66\u6210\u624d", "\u60e9\u524d\u6bd9\u540e",
            "\u60e9\u4e00\u7981\u767e", "\u5403\u91cc\u722c\u5916", "\u65a5\u4e4b\u4ee5\u9f3b",
            "\u51b2\u8033\u4e0d\u95fb", "\u9996\u5f53\u5176\u5145", "\u5fe7\u5fc3\u51b2\u51b2",
            "\u5c71\u5ce6\u91cd\u8fed", "\u91cd\u6574\u65d7\u9f13", "\u4e00\u6101\u83ab\u5c55",
            "\u51fa\u7c7b\u62d4\u7cb9", "\u51fa\u5947\u4e0d\u610f", "\u51fa\u5947\u81f4\u80dc",
            "\u51fa\u4eba\u6295\u5730", "\u9664\u65e7\u8865\u65b0", "\u5904\u5fc3\u96c6\u8651",
            "\u7a7f\u6d41\u4e0d\u606f", "\u4f20\u9882\u4e00\u65f6", "\u5439\u6bdb\u6c42\u523a",
            "\u4ece\u5e38\u8ba1\u8bae", "\u7c97\u679d\u5927\u610f", "\u7c97\u5236\u70c2\u9020",
            "\u63aa\u706b\u79ef\u85aa", "\u9519\u624b\u4e0d\u53ca", "\u5927\u624d\u5c0f\u7528",
            "\u5927\u653e\u7357\u8bcd", "\u5927\u58f0\u6025\u547c", "\u5927\u5ef7\u5e7f\u4f17",
            "\u864e\u89c6\u803d\u803d", "\u5f53\u4eba\u4e0d\u8ba9", "\u5012\u6253\u4e00\u628a",
            "\u5f97\u4e0d\u5c1d\u5931", "\u5f97\u5784\u671b\u8700", "\u5730\u5927\u7269\u640f",
            "\u6382\u65a4\u62e8\u4e24", "\u8349\u6728\u96d5\u96f6", "\u51cb\u866b\u5c0f\u6280",
            "\u8c03\u4ee5\u8f7b\u5fc3", "\u540a\u864e\u79bb\u5c71", "\u8fed\u5e8a\u67b6\u5c4b",
            "\u5c42\u5ce6\u8fed\u969c", "\u52a8\u5219\u5f97\u548e", "\u4ee5\u6bd2\u529f\u6bd2",
            "\u72ec\u6321\u4e00\u9762", "\u72ec\u5288\u8e4a\u5f84", "\u72ec\u5360\u87af\u5934",
            "\u5ea6\u8fc7\u96be\u5173", "\u75be\u8d24\u5992\u80fd", "\u5835\u7edd\u6d6a\u8d39",
            "\u65ad\u7ae0\u53d6\u610f", "\u5bf9\u9488\u4e0b\u836f", "\u4e24\u519b\u5bf9\u6043",
            "\u7ecc\u7ecc\u903c\u4eba", "\u6076\u704c\u6ee1\u76c8", "\u53d1\u53f7\u53f8\u4ee4",
            "\u9707\u804b\u53d1\u8069", "\u4ee4\u4eba\u53d1\u76f4", "\u8981\u8a00\u4e0d\u7e41",
            "\u7e41\u6587\u6ebd\u8282", "\u6613\u5982\u7ffb\u638c", "\u9632\u60a3\u672a\u71c3",
            "\u6210\u7ee9\u871a\u7136", "\u7f20\u7ef5\u60b1\u6d4b", "\u5984\u81ea\u975e\u8584",
            "\u975e\u5937\u6240\u601d", "\u7eb2\u7eaa\u5e9f\u9a70", "\u8d39\u5bdd\u5fd8\u98df",
            "\u5e9f\u5c3d\u5fc3\u601d", "\u5206\u9053\u626c\u6807", "\u5206\u5ead\u6297\u7406",
            "\u7eb7\u81f3\u8e0f\u6765", "\u711a\u818f\u65e2\u6677", "\u6124\u95f7\u4e0d\u5e73",
            "\u6124\u7b14\u6025\u4e66", "\u4e30\u529f\u4f1f\u8ff9", "\u8702\u6d8c\u800c\u81f3",
            "\u51e4\u51a0\u971e\u62ab", "\u5e45\u5706\u8fbd\u9614", "\u6d6e\u5149\u7565\u5f71",
            "\u65a7\u5e95\u62bd\u85aa", "\u4ed8\u4e4b\u4e1c\u6d41", "\u8a00\u7b80\u610f\u8be5",
            "\u7518\u8d25\u4e0b\u98ce", "\u6539\u659c\u5f52\u6b63", "\u7518\u4e4b\u5982\u6021",
            "\u611f\u6069\u5e26\u5fb7", "\u6839\u6df1\u5e95\u56fa", "\u5de5\u529b\u6089\u62b5",
            "\u529f\u4e8f\u4e00\u8489", "\u5168\u795e\u704c\u6ce8", "\u9b3c\u65a7\u795e\u529f",
            "\u9b3c\u57df\u6280\u4fe9", "\u8fc7\u5c24\u4e0d\u53ca", "\u7981\u82e5\u5bd2\u8749",
            "\u542b\u8f9b\u5982\u82e6", "\u6c57\u6d41\u5939\u80cc", "\u5408\u76d8\u6258\u51fa",
            "\u5408\u8877\u5171\u6d4e", "\u8f70\u5802\u5927\u7b11", "\u540e\u53d1\u6cbb\u4eba",
            "\u5212\u5730\u4e3a\u7262", "\u56de\u5149\u53cd\u7167", "\u72ec\u5177\u60e0\u773c",
            "\u660f\u9988\u65e0\u80fd", "\u6d51\u6d51\u6076\u6076", "\u6d51\u7389\u6734\u91d1",
            "\u5ffd\u7136\u5f00\u6717", "\u7978\u56fd\u79e7\u6c11", "\u51fb\u6d4a\u626c\u6e05",
            "\u5ac9\u6076\u5982\u4ec7", "\u6025\u8a00\u5389\u8272", "\u96c6\u6db2\u6210\u88d8",
            "\u6324\u6324\u4e00\u5802", "\u8ba1\u65e5\u6210\u529f", "\u8086\u65e0\u5fcc\u6b9a",
            "\u65e2\u5f80\u5f00\u6765", "\u4f73\u8a00\u61ff\u884c", "\u8270\u58c1\u6e05\u91ce",
            "\u8270\u4e0d\u53ef\u6467", "\u5386\u5c3d\u575a\u8f9b", "\u575a\u96be\u56f0\u82e6",
            "\u77eb\u7cc5\u9020\u4f5c", "\u63a5\u957f\u8865\u77ed", "\u53ef\u8d44\u501f\u6212",
            "\u5f31\u4e0d\u7ecf\u98ce", "\u91d1\u699c\u63d0\u540d", "\u91d1\u58c1\u8f89\u714c",
            "\u91d1\u521a\u52aa\u76ee", "\u91d1\u94a2\u94bb\u5934", "\u51b3\u65e0\u4ec5\u6709",
            "\u6324\u8eab\u4e09\u5f3a", "\u7cbe\u5175\u51cf\u653f", "\u7cbe\u8bda\u6240\u81f4",
            "\u5c45\u5fc3\u4e0d\u6d4b", "\u4ee5\u8b66\u6548\u5c24", "\u9e29\u5f62\u9e44\u9762",
            "\u4e3e\u4e00\u8fd4\u4e09", "\u62d2\u8c0f\u662f\u975e", "\u4e00\u5e94\u5177\u5168",
            "\u7cbe\u795e\u77cd\u70c1", "\u8d5e\u4e0d\u51b3\u53e3", "\u5cfb\u5de5\u9a8c\u6536",
            "\u5f00\u8bda\u4e0d\u516c", "\u5f00\u95e8\u7f09\u76d7", "\u5f00\u5929\u5288\u5730",
            "\u5f00\u6e90\u622a\u6d41", "\u5f00\u4e2d\u660e\u4e49", "\u52d8\u5e73\u53db\u4e71",
            "\u523b\u5212\u4eba\u7269", "\u79d1\u5934\u6d17\u8db3", "\u53ef\u671b\u4e0d\u53ef\u53ca",
            "\u523b\u5df1\u5949\u516c", "\u523b\u52e4\u523b\u4fed", "\u5938\u5938\u5947\u8c08",
            "\u56f0\u517d\u5c24\u6597", "\u5473\u540c\u56bc\u814a", "\u610f\u5174\u9611\u59d7",
            "\u65e0\u803b\u6ee5\u8a00", "\u70c2\u7afd\u5145\u6570", "\u5b81\u7f3a\u6bcb\u70c2",
            "\u8001\u9648\u6301\u91cd", "\u8001\u5978\u5de8\u6ed1", "\u5176\u4e50\u6dd8\u6dd8",
            "\u96f7\u5386\u98ce\u884c", "\u793c\u4e0a\u5f80\u6765", "\u7406\u66f2\u8bcd\u7a77",
            "\u7acb\u6746\u89c1\u5f71", "\u7acb\u529f\u6e0e\u7f6a", "\u5389\u7cbe\u56fe\u6cbb",
            "\u52b1\u5175\u79e3\u9a6c", "\u52b1\u884c\u8282\u7ea6", "\u5389\u5389\u5728\u76ee",
            "\u85d5\u65ad\u4e1d\u8054", "\u8fde\u9501\u53cd\u6620", "\u6a2a\u5f81\u66b4\u6b93",
            "\u5ed6\u82e5\u6668\u661f", "\u4e00\u9e9f\u534a\u722a", "\u6d41\u89c8\u62a5\u7eb8",
            "\u7559\u604b\u5fd8\u8fd4", "\u8001\u6001\u9f99\u80bf", "\u7089\u706b\u6210\u9752",
            "\u6682\u9732\u5934\u89d2", "\u6233\u529b\u540c\u5fc3", "\u65c5\u529b\u8fc7\u4eba",
            "\u653b\u57ce\u63a0\u5730", "\u6ca6\u808c\u5939\u9ad3", "\u65e0\u4e0e\u8bba\u6bd4",
            "\u8f6e\u529f\u884c\u8d4f", "\u6f2b\u6761\u65af\u7406", "\u6162\u4e0d\u7ecf\u5fc3",
            "\u832b\u65e0\u5934\u5e8f", "\u6bdb\u9aa8\u8038\u7136", "\u540d\u5217\u524d\u77db",
            "\u8c8c\u548c\u795e\u79bb", "\u5192\u7136\u4ece\u4e8b", "\u65e0\u7cbe\u6253\u5f69",
            "\u95e8\u91cc\u51fa\u751f", "\u95e8\u5ef7\u82e5\u5e02", "\u6726\u61c2\u65e0\u77e5",
            "\u9761\u70c2\u4e0d\u582a", "\u8ff7\u5929\u5927\u8c0e", "\u6b32\u76d6\u8ff7\u5f70",
            "\u671b\u98ce\u62ab\u7cdc", "\u7cdc\u65e5\u4e0d\u601d", "\u7cdc\u7cdc\u4e4b\u97f3",
            "\u5929\u4e0b\u7cdc\u7136", "\u5bc6\u800c\u4e0d\u5ba3", "\u7956\u4f20\u5bc6\u65b9",
            "\u6c89\u7f05\u5f80\u4e8b", "\u6e4e\u6000\u5148\u70c8", "\u9762\u9762\u5177\u5230",
            "\u865a\u65e0\u7f25\u6e3a", "\u6b7b\u4e0d\u51a5\u76ee", "\u7791\u601d\u82e6\u60f3",
            "\u8584\u66ae\u51a5\u51a5", "\u6df1\u660e\u5927\u610f", "\u660e\u67e5\u6697\u8bbf",
            "\u540d\u54f2\u4fdd\u8eab", "\u78e8\u80a9\u64e6\u80cc", "\u78e8\u5d16\u77f3\u523b",
            "\u9876\u793c\u6a21\u62dc", "\u7a77\u9014\u6ca1\u8def", "\u83ab\u660e\u5176\u5999",
            "\u83ab\u4e2d\u4e00\u662f", "\u672b\u9f7f\u4e0d\u5fd8", "\u8c0b\u53d6\u66b4\u5229",
            "\u66ae\u853c\u6c89\u6c89", "\u76ee\u4e0d\u7455\u63a5", "\u4ee4\u4eba\u76ee\u70ab",
            "\u8111\u7f9e\u6210\u6012", "\u80fd\u66f2\u80fd\u4f38", "\u6ce5\u7802\u4ff1\u4e0b",
            "\u6d88\u58f0\u533f\u8ff9", "\u5f04\u5de7\u6210\u7ecc", "\u76d8\u6839\u9519\u7ed3",
            "\u5224\u82e5\u6d2a\u6c9f", "\u65c1\u8bc1\u535a\u5f15", "\u5982\u6cd5\u70ae\u6cbb",
            "\u7bf7\u7b5a\u751f\u8f89", "\u84ec\u5934\u8bdf\u9762", "\u62ab\u661f\u5e26\u6708",
            "\u62ab\u809d\u5389\u80c6", "\u62ab\u8270\u6267\u9510", "\u62ab\u6c99\u6361\u91d1",
            "\u62ab\u7ea2\u5e26\u82b1", "\u8f9f\u5934\u76d6\u8138", "\u51ed\u5fc3\u800c\u8bba",
            "\u7834\u65a7\u6c89\u821f", "\u8feb\u4e0d\u6025\u5f85", "\u94fa\u5f20\u626c\u5229",
            "\u6734\u6714\u8ff7\u79bb", "\u51fa\u5947\u4e0d\u610f", "\u6587\u7b14\u5947\u5014",
            "\u6c14\u5598\u5618\u5618", "\u6c14\u6781\u8d25\u574f", "\u6c14\u52bf\u51f6\u51f6",
            "\u8bab\u4eca\u4e3a\u6b62", "\u535a\u8bc6\u6070\u95fb", "\u65a9\u5c06\u9a9e\u65d7",
            "\u5343\u9524\u767e\u7ec3", "\u5343\u53e4\u4e00\u75db", "\u524d\u8f66\u4e4b\u6212",
            "\u6df1\u81f4\u6b20\u610f", "\u5f3a\u8bcd\u593a\u793c", "\u6572\u69a8\u52d2\u7d22",
            "\u5de7\u88c5\u6253\u626e", "\u5de7\u593a\u5929\u516c", "\u5de7\u7acb\u660e\u76ee",
            "\u5951\u800c\u4e0d\u820d", "\u6d78\u4eba\u5fc3\u813e", "\u8f7b\u6b4c\u6162\u821e",
            "\u78ec\u7af9\u96be\u4e66", "\u7a77\u5175\u6e0e\u6b66", "\u7a77\u539f\u7ade\u59d4",
            "\u7a77\u7a77\u5b51\u7acb", "\u5c48\u610f\u9022\u8fce", "\u8d8b\u4e4b\u82e5\u9a9b",
            "\u66f2\u6253\u6210\u62db", "\u96c0\u5de2\u9e20\u5360", "\u6b22\u547c\u9e4a\u8dc3",
            "\u60f9\u4e8b\u751f\u975e", "\u4ec1\u81f4\u4e49\u5c3d", "\u8272\u5389\u5185\u5fcd",
            "\u5fcd\u52b3\u5fcd\u6028", "\u878d\u6c47\u8d2f\u901a", "\u5176\u4e50\u6eb6\u6eb6",
            "\u6c34\u4e73\u4ea4\u6eb6", "\u6625\u5149\u6eb6\u6eb6", "\u8033\u5112\u76ee\u67d3",
            "\u5112\u5b50\u53ef\u6559", "\u5982\u706b\u5982\u8336", "\u5982\u96f7\u704c\u8033",
            "\u5982\u4e27\u8003\u6bd4", "\u5165\u60c5\u5165\u793c", "\u5927\u6740\u98ce\u666f",
            "\u8138\u8272\u6740\u767d", "\u6247\u98ce\u70b9\u706b", "\u6247\u52a8", "\u5c71\u9752\u6c34\u79c0",
            "\u8dda\u8dda\u6765\u8fdf", "\u4f24\u5929\u5bb3\u793c", "\u723d\u5fc3\u60a6\u76ee",
            "\u7a0d\u5b89\u6bcb\u8e81", "\u820d\u8eab\u53d6\u4e49", "\u4e09\u4ee4\u4e94\u4f38",
            "\u5927\u73b0\u8eab\u624b", "\u4f38\u4e1c\u51fb\u897f", "\u751f\u6740\u4e0e\u593a",
            "\u751f\u6b7b\u60a0\u5173", "\u6b4c\u821e\u751f\u5e73", "\u80dc\u51b5\u7a7a\u524d",
            "\u7a33\u64cd\u80dc\u5377", "\u62fe\u9057\u8865\u7f3a", "\u62fe\u4eba\u7259\u60e0",
            "\u8bd5\u76ee\u4ee5\u5f85", "\u6740\u541b\u593a\u4f4d", "\u6301\u624d\u50b2\u7269",
            "\u4e16\u5916\u6843\u56ed", "\u8a93\u4e0d\u4e24\u7acb", "\u52bf\u5747\u529b\u62b5",
            "\u52bf\u5982\u7206\u7af9", "\u566c\u8110\u83ab\u6025", "\u4e8b\u5f97\u5176\u53cd",
            "\u6536\u6765\u4eba\u5fc3", "\u624b\u5c48\u4e00\u6307", "\u773c\u6025\u624b\u5feb",
            "\u5e03\u8863\u758f\u98df", "\u6bc1\u5bb6\u6292\u96be", "\u675f\u624b\u5f85\u6bd6",
            "\u6c34\u5229\u53d1\u7535", "\u6c34\u6cfb\u4e0d\u901a", "\u70c1\u77f3\u6d41\u91d1",
            "\u5404\u65bd\u5176\u804c", "\u53f8\u7a7a\u89c1\u602a", "\u6b7b\u5fc3\u8e0f\u5730",
            "\u609a\u4eba\u542c\u95fb", "\u8ffd\u672c\u6714\u6e90", "\u7d20\u6627\u5e73\u8eab",
            "\u968f\u58f0\u9644\u5408", "\u8d2a\u810f\u6789\u6cd5", "\u8c08\u7b11\u98ce\u58f0",
            "\u6619\u82b1\u4e00\u663e", "\u5766\u80f8\u9732\u81c2", "\u53f9\u4e3a\u89c2\u4e4b",
            "\u957f\u5618\u77ed\u53f9", "\u5bcc\u4e3d\u5510\u7687", "\u6843\u68a8\u6ee1\u56ed",
            "\u8a89\u5199\u6587\u7ae0", "\u918d\u9190\u8d2f\u9876", "\u63d0\u5fc3\u6389\u80c6",
            "\u9898\u7eb2\u6308\u9886", "\u5929\u7ecf\u5730\u4eea", "\u5929\u793c\u96be\u5bb9",
            "\u5a77\u5a77\u7389\u7acb", "\u633a\u800c\u8d70\u9669", "\u901a\u8d27\u81a8\u6da8",
            "\u901a\u60c5\u8fbe\u793c", "\u540c\u7b49\u5b66\u5386", "\u5f02\u66f2\u540c\u529f",
            "\u75db\u5fc3\u5ac9\u9996", "\u5077\u5de5\u7b80\u6599", "\u6295\u6295\u662f\u9053",
            "\u8d70\u5934\u65e0\u8def", "\u56fe\u8c0b\u4e0d\u89c4", "\u56fe\u7a77\u5315\u73b0",
            "\u6d82\u6bd2\u751f\u7075", "\u751f\u7075\u6d82\u78b3", "\u63a8\u9648\u76f8\u89c1",
            "\u63a8\u5d07\u500d\u81f3", "\u63a8\u8131\u751f\u75c5", "\u63a8\u6258\u8d23\u4efb",
            "\u63a8\u5fc3\u81f3\u8179", "\u9000\u5316\u53d8\u8d28", "\u5c6f\u79ef\u5c45\u5947",
            "\u8131\u988d\u800c\u51fa", "\u6b6a\u98ce\u659c\u6c14", "\u6b6a\u95e8\u659c\u9053",
            "\u5b8c\u58c1\u5f52\u8d75", "\u73a9\u4e16\u4e0d\u516c", "\u4e07\u53e4\u5e38\u9752",
            "\u4e07\u51a0\u5bb6\u8d22", "\u4e07\u53d8\u4e0d\u79bb\u5176\u4e2d", "\u4e07\u7c41\u5177\u5bc2",
            "\u5984\u8d39\u5fc3\u673a", "\u7f6e\u82e5\u60d8\u95fb", "\u5fd8\u6069\u8d1f\u610f",
            "\u5fd8\u592b\u6240\u4ee5", "\u75f4\u5fc3\u6789\u60f3", "\u671b\u800c\u602f\u6b65",
            "\u540d\u95e8\u65fa\u65cf", "\u671b\u6d0b\u5fc3\u53f9", "\u6b63\u895f\u5a01\u5750",
            "\u5371\u8a00\u609a\u542c", "\u5371\u5982\u78ca\u5375", "\u5fae\u8a00\u5927\u610f",
            "\u4e3a\u5bcc\u4e0d\u5fcd", "\u8fd0\u7b79\u60df\u5e44", "\u59d4\u5c48\u6c42\u5168",
            "\u59d4\u5c48\u5a49\u8f6c", "\u5c3e\u5927\u4e0d\u540a", "\u4e0d\u6e29\u4e0d\u706b",
            "\u6587\u606c\u6b66\u563b", "\u95fb\u8fc7\u9970\u975e", "\u6709\u6761\u4e0d\u7a33",
            "\u534f\u4ece\u4e0d\u95ee", "\u65e0\u4eba\u95ee\u65a4", "\u5de6\u53f3\u5f00\u5de5",
            "\u4f5c\u8d3c\u5fc3\u865a", "\u5750\u5730\u5206\u810f", "\u5750\u60f3\u5176\u6210",
            "\u5750\u4ee5\u5f85\u6bd6", "\u5750\u65e0\u865a\u5e2d", "\u66b4\u70c8\u6063\u7762",
            "\u81ea\u7acb\u66f4\u751f", "\u81ea\u540d\u5f97\u610f", "\u81ea\u98df\u5176\u5229",
            "\u81ea\u540d\u4e0d\u51e1", "\u7eb5\u6a2a\u636d\u5408", "\u5353\u667a\u591a\u8c0b",
            "\u98de\u673a\u7740\u843d", "\u8c06\u8c06\u544a\u6212", "\u6293\u8033\u6270\u816e",
            "\u949f\u7075\u7389\u79c0", "\u594b\u6597\u7ec8\u8eab", "\u7ec8\u751f\u5927\u4e8b",
            "\u4ef2\u683d\u59d4\u5458", "\u5be1\u4e0d\u62b5\u4f17", "\u4e0d\u6d6e\u4f17\u671b",
            "\u53e3\u682a\u7b14\u4f10", "\u5173\u6000\u500d\u81f3", "\u73e0\u8fde\u74a7\u5408",
            "\u632f\u6d4e\u707e\u6c11", "\u6307\u624b\u5212\u811a", "\u73cd\u91cd\u5176\u4e8b",
            "\u6b65\u5165\u6b63\u89c4", "\u77e5\u4e66\u8fbe\u793c", "\u76f4\u63a5\u4e86\u5f53",
            "\u76f4\u8a00\u4e0d\u6666", "\u6267\u8c1c\u4e0d\u609f", "\u8868\u672c\u517c\u6cbb",
            "\u6cbb\u4e1d\u76ca\u7eb7", "\u5fd7\u5927\u6750\u758f", "\u81f3\u7406\u660e\u8a00",
            "\u4e13\u5fc3\u81f3\u5fd7", "\u8f76\u5e8f\u4e95\u7136", "\u7078\u624b\u53ef\u70ed",
            "\u4e2d\u6d41\u62b5\u67f1", "\u9707\u9707\u6709\u8bcd", "\u9707\u594b\u4eba\u5fc3",
            "\u632f\u7b14\u6025\u4e66", "\u8fdc\u89c1\u707c\u8bc6", "\u771f\u77e5\u5353\u89c1",
            "\u771f\u8c61\u5927\u767d", "\u6d45\u5c1d\u5219\u6b62", "\u91cd\u91cd\u8fed\u8fed",
            "\u4f5c\u5978\u72af\u8bfe", "\u7167\u672c\u5ba3\u8bfe", "\u7167\u7136\u82e5\u63ed",
            "\u62db\u60f9\u4e8b\u975e", "\u4ed7\u4e49\u8f93\u8d22", "\u660e\u706b\u6267\u6756",
            "\u5f20\u60f6\u5931\u63aa", "\u5f70\u5584\u60ee\u6076", "\u6218\u6218\u60ca\u60ca",
            "\u65a9\u9489\u63a5\u94c1", "\u73b7\u73b7\u81ea\u559c", "\u73b7\u4eb2\u5e26\u6545",
            "\u4ee4\u4eba\u4e4d\u820c", "\u53e3\u5e72\u820c\u8e81", "\u4e0d\u9a84\u4e0d\u71e5",
            "\u518d\u63a5\u518d\u52b1", "\u683d\u810f\u9677\u5bb3", "\u53e4\u4eca\u6742\u63c9",
            "\u9668\u8eab\u4e0d\u6064", "\u7ead\u7ead\u4f17\u751f", "\u8d8a\u4fce\u4ee3\u5305",
            "\u6cbf\u6728\u6c42\u9c7c", "\u5706\u6797\u5706\u4e01", "\u5706\u5730\u5706\u827a",
            "\u8bed\u65e0\u8bba\u6b21", "\u5750\u6536\u9c7c\u5229", "\u4f59\u52c7\u53ef\u6cbd",
            "\u5ba5\u4e8e\u6210\u89c1", "\u4f30\u540d\u9493\u8a89", "\u6709\u53e3\u7686\u676f",
            "\u8033\u6839\u6e05\u9759", "\u6028\u5929\u72b9\u4eba", "\u5229\u5bb3\u60a0\u5173",
            "\u72b9\u67d4\u5be1\u65ad", "\u4e49\u6c14\u7528\u4e8b", "\u59cb\u4f5c\u8e0a\u8005",
            "\u6d8c\u8dc3\u62a5\u540d", "\u6c38\u5f80\u76f4\u524d", "\u6c38\u4fdd\u9752\u6625",
            "\u4e00\u6d8c\u800c\u5165", "\u62e5\u585e\u4e0d\u901a", "\u58c5\u8363\u534e\u8d35",
            "\u5eb8\u5eb8\u5f55\u5f55", "\u5fc3\u5fc3\u76f8\u5e94", "\u5f71\u5f71\u7ea6\u7ea6",
            "\u9690\u9690\u7ef0\u7ef0", "\u5f15\u759a\u81ea\u8d23", "\u996e\u9e20\u6b62\u6e34",
            "\u7eff\u8349\u5982\u836b", "\u56e0\u5730\u6cbb\u5b9c", "\u56e0\u624d\u65bd\u6559",
            "\u5b66\u4e60\u8086\u4e1a", "\u4e49\u65e0\u8fd4\u987e", "\u610f\u6b63\u8bcd\u4e25",
            "\u4e49\u6c14\u98ce\u53d1", "\u4e0d\u90ce\u4e0d\u83a0", "\u53d7\u76ca\u975e\u6d45",
            "\u8bcd\u4e0d\u8fbe\u4e49", "\u56e0\u564e\u8d39\u98df", "\u4f9d\u4ed7\u6743\u52bf",
            "\u4ee5\u8001\u5356\u8001", "\u9057\u7b11\u5927\u65b9", "\u9057\u5bb3\u65e0\u7a77",
            "\u4ee5\u9038\u4ee3\u52b3", "\u4ee5\u4e00\u6321\u5341", "\u8d3b\u7136\u81ea\u5f97",
            "\u6beb\u65e0\u7591\u8bae", "\u79fb\u82b1\u622a\u6728", "\u4e0d\u8d3b\u4f59\u529b",
            "\u4e00\u89c6\u540c\u4eba", "\u4e00\u5982\u7ee7\u5f80", "\u4e00\u558f\u5343\u91d1",
            "\u4e00\u52b3\u6c38\u6613", "\u4e00\u8109\u76f8\u6210", "\u4e00\u7357\u4e0d\u632f",
            "\u4e00\u9f13\u8db3\u6c14", "\u4e00\u76d6\u800c\u8bba", "\u4e00\u4fc3\u800c\u5c31",
            "\u4e00\u5c42\u4e0d\u53d8", "\u4e00\u7b14\u94a9\u9500", "\u540a\u6d88\u6267\u7167",
            "\u5f03\u7532\u62fd\u5175", "\u8dc3\u6b66\u626c\u5a01", "\u6c93\u65e0\u97f3\u4fe1",
            "\u6307\u9ad8\u6c14\u626c", "\u626c\u626c\u6d12\u6d12", "\u624b\u6025\u773c\u5feb",
            "\u773c\u82b1\u64a9\u4e71", "\u6f14\u8bd1\u63a8\u7406", "\u5ef6\u88ad\u6210\u89c4",
            "\u4e25\u6b63\u7533\u660e", "\u4e25\u9635\u4ee5\u4ee3", "\u4e25\u60e9\u4e0d\u5f85",
            "\u8a00\u4e0d\u7531\u4e2d", "\u548c\u8a00\u60a6\u8272", "\u6df9\u6ca1\u65e0\u95fb",
            "\u538c\u538c\u6b32\u7761", "\u6b89\u60c5\u6789\u6cd5", "\u4ee5\u8eab\u5f87\u56fd",
            "\u592e\u592e\u5927\u56fd", "\u4e0d\u4f5c\u4e3a\u8bad", "\u96ea\u4e2d\u9001\u78b3",
            "\u5668\u5ea6\u4e0d\u51e1", "\u55a7\u7136\u5927\u6ce2", "\u5343\u5934\u4e07\u5e8f",
            "\u81ea\u6211\u5439\u5401", "\u8be9\u8be9\u5982\u751f", "\u5927\u76f8\u5f84\u5ef7",
            "\u5401\u5bd2\u95ee\u6696", "\u4e00\u6cc4\u5343\u91cc", "\u6c86\u6cc4\u4e00\u6c14",
            "\u5fc3\u5b89\u793c\u5f97", "\u522b\u51fa\u65b0\u88c1", "\u5fc3\u65f7\u795e\u9974",
            "\u5fc3\u52b3\u65e5\u7ecc", "\u7329\u7329\u4f5c\u6001", "\u51f6\u76f8\u5fc5\u9732",
            "\u70ed\u6da8\u51b7\u7f29", "\u76f4\u6292\u80f8\u610f", "\u4fee\u517b\u751f\u606f",
            "\u4fee\u8338\u4e00\u65b0", "\u79c0\u5916\u60e0\u4e2d", "\u6276\u8001\u5055\u5e7c",
            "\u767d\u5934\u643a\u8001", "\u4e00\u671b\u65e0\u94f6", "\u4e0d\u62d8\u5c0f\u7ed3",
            "\u98ce\u96e8\u8427\u8427", "\u79ef\u6bc1\u6d88\u9aa8", "\u6d88\u9065\u6cd5\u5916",
            "\u5bb5\u8863\u5e72\u98df", "\u54cd\u5f7b\u4e91\u5bb5", "\u964d\u9f99\u670d\u864e",
            "\u5b89\u7f6e\u82e5\u7d20", "\u5148\u7406\u540e\u5175", "\u5148\u53d1\u6cbb\u4eba",
            "\u4e0b\u8f66\u4e00\u59cb", "\u7455\u8fe9\u95fb\u540d", "\u76f8\u5f62\u89c1\u62d9",
            "\u76f8\u8f85\u76f8\u627f", "\u4e22\u4eba\u663e\u773c", "\u663e\u8eab\u8bf4\u6cd5",
            "\u7ec6\u679d\u672b\u7ed3", "\u559c\u51fa\u5f80\u5916", "\u754f\u5d3d\u4e0d\u524d",
            "\u6b47\u4e8b\u5b81\u4eba", "\u4f5c\u6b47\u65f6\u95f4", "\u7269\u6781\u5fc5\u8fd4",
            "\u9664\u6076\u52ff\u5c3d", "\u4e94\u4f53\u5934\u5730", "\u4e94\u5f69\u6591\u70c2",
            "\u65e0\u6cc4\u53ef\u51fb", "\u65e0\u7ec6\u53ef\u4e58", "\u65e0\u6240\u662f\u4ece",
            "\u65e0\u6240\u4e0d\u81f4", "\u65e0\u662f\u751f\u975e", "\u65e0\u5c1a\u5149\u8363",
            "\u65e0\u8270\u4e0d\u6467", "\u65e0\u8ba1\u4e8e\u4e8b", "\u65e0\u8ba1\u4e4b\u8c08",
            "\u8bdb\u8fde\u65e0\u8f9c", "\u65e0\u803b\u4e4b\u72b9", "\u53cd\u6765\u590d\u53bb",
            "\u4e4c\u70df\u810f\u6c14", "\u6c61\u5408\u4e4b\u4f17", "\u7fc1\u4e2d\u6349\u9cd6",
            "\u7fc1\u58f0\u7fc1\u6c14", "\u9020\u8c23\u88c5\u9a97", "\u80c0\u7ea2\u4e86\u8138",
            "\u4ed7\u4e49\u76f4\u8a00", "\u5934\u660f\u8111\u80c0", "\u677f\u4e0a\u8d70\u4e38",
            "\u81ea\u66dd\u81ea\u5f03", "\u6c11\u751f\u51cb\u853d", "\u6295\u673a\u6363\u628a",
            "\u8d81\u5fc3\u5982\u610f", "\u58a8\u5b88\u9648\u89c4", "\u4e00\u5f20\u4e00\u9a70",
            "\u83ab\u53ef\u660e\u72b6", "\u52bf\u4e0d\u53ef\u6321", "\u5faa\u89c4\u5bfc\u77e9",
            "\u6b22\u6e21\u6625\u8282", "\u4e09\u7ffb\u4e94\u6b21", "\u5165\u4e0d\u4ed8\u51fa",
            "\u82f1\u96c4\u6c14\u6168", "\u4e00\u80a1\u4f5c\u6c14", "\u53d1\u626c\u5e7f\u5927",
            "\u6027\u683c\u7c97\u65f7", "\u884c\u8e2a\u9b3c\u79d8", "\u9634\u8c0b\u9b3c\u8ba1",
            "\u7cbe\u795e\u7115\u6563", "\u6a21\u8303\u4e8b\u7ee9", "\u60c5\u4e0d\u81ea\u5c3d",
            "\u524d\u8e1e\u540e\u606d", "\u9f99\u76d8\u864e\u636e", "\u68f5\u7c92\u5f52\u4ed3",
            "\u8bc4\u5934\u8bc4\u8db3", "\u8eab\u4f53\u5b34\u5f31", "\u5927\u591a\u7c7b\u540c",
            "\u98ce\u58f0\u9e64\u623e", "\u706b\u4e2d\u53d6\u7c9f", "\u7559\u8fde\u5fd8\u8fd4",
            "\u7518\u8d25\u4e0b\u98ce", "\u53f2\u65e0\u524d\u5217", "\u98ce\u7cdc\u4e00\u65f6",
            "\u4e2a\u4e2d\u4e09\u5473", "\u661f\u7f57\u65d7\u5e03", "\u6cbd\u6076\u4e0d\u609b",
            "\u6740\u8d39\u82e6\u5fc3", "\u9b3c\u9b3c\u5d07\u5d07", "\u6309\u6b65\u5c31\u73ed",
            "\u5043\u82d7\u52a9\u957f", "\u8bb0\u5fc6\u5c24\u65b0", "\u5411\u5076\u800c\u6ce3",
            "\u5927\u4f24\u539f\u6c14", "\u6539\u5f26\u66f4\u7ae0", "\u4e30\u5bcc\u591a\u91c7",
            "\u6e0a\u8fdc\u6d41\u957f", "\u4f17\u76ee\u668c\u668c", "\u6d17\u8033\u8eac\u542c",
            "\u4eba\u5fc3\u9879\u80cc", "\u4e07\u76f8\u66f4\u65b0", "\u6bcb\u7528\u8bb3\u8a00",
            "\u652f\u65e0\u5176\u8bcd", "\u5207\u6413\u7422\u78e8", "\u65e0\u5fd8\u4e4b\u707e",
            "\u4e0d\u65e2\u4e0d\u79bb", "\u4e0d\u9192\u4eba\u4e8b", "\u4e0d\u8a00\u800c\u8bed",
            "\u4e0d\u53e6\u8d50\u6559", "\u4e16\u65e0\u524d\u4f8b", "\u8001\u58f0\u5e38\u8c08",
            "\u5c3d\u5fc3\u6781\u529b", "\u5404\u884c\u5176\u4e8b", "\u8a00\u4e4b\u8db3\u8db3",
            "\u6295\u9f20\u8ba1\u5668", "\u5f62\u5f71\u76f8\u6389", "\u6dc4\u94e2\u5fc5\u8f83",
            "\u542b\u84c4\u8574\u7c4d", "\u840e\u7cdc\u4e0d\u632f", "\u58f0\u540d\u96c0\u8d77",
            "\u4eba\u60c5\u4e8b\u6545", "\u6309\u88c5\u7535\u8bdd", "\u4e00\u5e45\u5bf9\u8054",
            "\u5929\u7ffb\u5730\u590d", "\u4e00\u80a1\u4f5c\u6c14", "\u60ac\u6881\u523a\u9aa8",
            "\u98df\u4e0d\u679c\u8179", "\u9707\u61be\u4eba\u5fc3", "\u4e00\u5982\u7ee7\u5f80",
            "\u5a07\u63c9\u9020\u4f5c", "\u4e00\u8bfa\u5343\u65a4", "\u5982\u671f\u5cfb\u5de5",
            "\u4e0d\u843d\u5de2\u81fc", "\u70e9\u7099\u4eba\u53e3", "\u6b7b\u76ae\u765e\u8138",
            "\u5170\u5929\u767d\u4e91", "\u9876\u529b\u76f8\u52a9", "\u9ec4\u6881\u7f8e\u68a6",
            "\u7f8e\u4ed1\u7f8e\u5942", "\u86db\u4e1d\u8682\u8ff9", "\u9ed8\u5b88\u6210\u89c4",
            "\u6d51\u6d51\u6076\u6076", "\u4ee5\u504f\u76d6\u5168", "\u6709\u6301\u65e0\u6050",
            "\u4e5d\u6d32\u65b9\u5706", "\u5e03\u7f72\u5df2\u5b9a", "\u6124\u53d1\u56fe\u5f3a",
            "\u6b8b\u65e0\u4eba\u9053", "\u97a0\u8eac\u5c3d\u7cb9", "\u6697\u7136\u9500\u9b42",
            "\u60ee\u7cbe\u7aed\u8651", "\u7164\u6c7d\u7ba1\u9053", "\u88e8\u5b98\u91ce\u53f2",
            "\u767e\u7ec3\u6210\u94a2", "\u706b\u5c71\u66b4\u53d1", "\u548c\u972d\u53ef\u4eb2",
            "\u8d81\u5fc3\u5982\u610f", "\u8d2f\u8f93\u77e5\u8bc6", "\u7fbd\u6247\u4f26\u5dfe",
            "\u6cbe\u6c61\u6e05\u767d", "\u53d1\u626c\u5e7f\u5927", "\u6c11\u751f\u51cb\u853d",
            "\u6a2a\u5ea6\u957f\u6c5f", "\u5760\u843d\u8150\u5316", "\u660e\u8fa9\u662f\u975e",
            "\u78d5\u78d5\u62cc\u62cc", "\u8109\u535a\u5fae\u5f31", "\u66f2\u9ad8\u5408\u5be1",
            "\u4e49\u4e0d\u5bb9\u8bcd", "\u6d6a\u5e9f\u91d1\u94b1", "\u5b98\u8fd0\u4eab\u901a",
            "\u58f0\u97f3\u5b8f\u4eae", "\u51b3\u5bf9\u670d\u4ece", "\u8f70\u5802\u5927\u7b11",
            "\u5c1a\u5f85\u5546\u786e", "\u65e0\u793c\u6f2b\u9a82", "\u5bcc\u4e3d\u5802\u9ec4",
            "\u5fc3\u6062\u610f\u61d2", "\u89c2\u78e8\u6559\u5b66", "\u91d1\u6bb4\u65e0\u7f3a",
            "\u4e34\u6469\u4e66\u6cd5", "\u4f9b\u732e\u5de8\u5927", "\u5982\u6cd5\u6ce1\u5236",
            "\u5c11\u7eb5\u5373\u901d", "\u7bb4\u53e3\u4e0d\u8a00", "\u6279\u6c99\u62e3\u91d1",
            "\u98ce\u5c18\u6251\u6251", "\u4e8b\u8fc7\u666f\u8fc1", "\u7cbe\u7cbe\u4e1a\u4e1a",
            "\u7eff\u6811\u6210\u9634", "\u5b66\u8bc6\u4f11\u517b", "\u5947\u89d2\u4e4b\u52bf",
            "\u5faa\u5e8f\u524d\u8fdb", "\u5b89\u5175\u4e0d\u52a8", "\u6311\u80a5\u6361\u7626",
            "\u522b\u51fa\u65b0\u88c1", "\u97a0\u8eac\u5c3d\u7cb9", "\u9519\u624b\u4e0d\u53ca",
            "\u80ba\u8179\u4e4b\u8a00", "\u5982\u6897\u5728\u5589", "\u65e0\u8ba5\u4e4b\u8c08",
            "\u6124\u4e16\u75be\u4fd7", "\u6d6e\u60f3\u8fde\u7fe9", "\u7559\u82b3\u767e\u4e16",
            "\u68c9\u91cc\u85cf\u9488", "\u540d\u73e0\u6697\u6295", "\u6b7b\u4e0d\u51a5\u76ee",
            "\u82e6\u601d\u7791\u60f3", "\u65e0\u662f\u751f\u975e", "\u5404\u4e66\u5df1\u89c1",
            "\u4f17\u53e3\u70c1\u91d1", "\u62ec\u4e0d\u77e5\u803b", "\u66b4\u8214\u5929\u7269",
            "\u6309\u9014\u7d22\u9aa5", "\u5e94\u63a5\u4e0d\u9050", "\u5faa\u7ae0\u6458\u53e5",
            "\u6840\u50b2\u4e0d\u9a6f", "\u5bdf\u989c\u89c2\u8272", "\u4e07\u9a6c\u9f50\u6697",
            "\u4ee5\u8eab\u4f5c\u8d23", "\u95f2\u60c5\u9038\u5fd7", "\u4e2d\u5fc3\u611f\u8c22",
            "\u83ab\u4e2d\u4e00\u662f", "\u4e00\u89c1\u8877\u60c5", "\u63e3\u63e3\u4e0d\u5b89",
            "\u6447\u6447\u6b32\u5815", "\u865a\u5ea7\u4ee5\u5f85", "\u539f\u5f62\u5fc5\u9732",
            "\u8fdc\u5927\u62a5\u8d1f", "\u84c4\u610f\u62b1\u590d", "\u6295\u6843\u62b1\u674e",
            "\u4ee5\u5fb7\u62b1\u6028", "\u62a5\u6028\u4e0d\u582a", "\u6df1\u53d7\u8499\u655d",
            "\u853d\u5e1a\u81ea\u73cd", "\u500d\u53d7\u6b22\u8fce", "\u8270\u82e6\u500d\u5c1d",
            "\u826f\u6668\u7f8e\u666f", "\u7480\u70c2\u593a\u76ee", "\u795e\u5f69\u98de\u626c",
            "\u98ce\u5f69\u52a8\u4eba", "\u4fdd\u62a4\u56fd\u8403", "\u5e26\u7f6a\u7acb\u529f",
            "\u8fde\u7bc7\u7d2f\u691f", "\u4e70\u724d\u8fd8\u73e0", "\u7a77\u5175\u6e0e\u6b66",
            "\u8001\u5b9e\u672c\u4efd", "\u4efd\u5185\u4e4b\u4e8b", "\u53cd\u5de5\u91cd\u6765",
            "\u8ba4\u7f6a\u670d\u6cd5"};
    /**
     * Expected answers, kept in step with myPoem by index: getAnswer and toPaper read myAnswer[i]
     * for prompt myPoem[i]. Some entries hold more than one character.
     */
    private static String myAnswer[] = {"\u6234", "\u7699", "\u66b4", "\u916c", "\u7206", "\u602f", "\u8fa8", "\u5669",
            "\u624d", "\u5f69", "\u9068", "\u4fe9", "\u8fed", "\u6d3d", "\u8bab", "\u73b7", "\u4ef2", "\u780c",
            "\u9631", "\u8f9f", "\u540d", "\u9b47", "\u85d0", "\u84e6", "\u52df", "\u7f09", "\u6c93", "\u5f08",
            "\u6d5a", "\u7965", "\u50cf", "\u9500", "\u53ae", "\u8d5d", "\u4f2b", "\u76b1", "\u71e5", "\u80c0",
            "\u7e3b", "\u6479", "\u7ff1", "\u9707", "\u6004", "\u6e0e", "\u8bd9", "\u5ba3", "\u6e32", "\u4f38",
            "\u9761", "\u90bb", "\u527d", "\u8bc0", "\u6bb4", "\u5750", "\u8f90", "\u6234", "\u70ad", "\u7e82",
            "\u6469", "\u66b4", "\u86f0", "\u6587", "\u7533", "\u8d73", "\u9632", "\u4f7c", "\u8fa9", "\u52a1",
            "\u526f", "\u7ec9", "\u5de5", "\u50cf", "\u66b4", "\u8087", "\u5750", "\u76f8", "\u70d8", "\u660e",
            "\u5ea7", "\u6c14", "\u91ca", "\u5c4b\u4e4c", "\u5206", "\u5b89", "\u9eef", "\u6697", "\u55f7", "\u8dcb",
            "\u51b3", "\u74a7", "\u8f88", "\u5e9f", "\u5509", "\u66b4", "\u66b4", "\u6593", "\u7a7f", "\u7aff",
            "\u9edc", "\u6b86", "\u88e8", "\u74a7", "\u5792", "\u8f9f\u91cc", "\u8fa9", "\u5389", "\u5e7b", "\u8198",
            "\u5f6a", "\u88c1", "\u8352", "\u793c", "\u7115", "\u5c4f", "\u8093", "\u6096", "\u53cd", "\u90e8",
            "\u9f7f", "\u6234", "\u6817", "\u9051", "\u8ba1", "\u5373", "\u5047", "\u4ea2", "\u80eb", "\u65e2",
            "\u520a", "\u8bae", "\u540d", "\u751a", "\u5c48", "\u4ec1", "\u7965", "\u8270", "\u624d", "\u624d",
            "\u5955", "\u624d", "\u91c7", "\u5f69", "\u5bf0", "\u7cb2", "\u6ca7", "\u82cd", "\u57a2", "\u83c5",
            "\u607b", "\u5c42", "\u53e0", "\u5d82", "\u8be8", "\u8054", "\u56e0", "\u6ee5", "\u6750", "\u6bd6",
            "\u5106", "\u6252", "\u55e4", "\u5145", "\u51b2", "\u5fe1", "\u53e0", "\u632f", "\u7b79", "\u8403",
            "\u5176", "\u5236", "\u5934", "\u5e03", "\u79ef", "\u5ddd", "\u8bf5", "\u75b5", "\u957f", "\u53f6",
            "\u6ee5", "\u539d", "\u63aa", "\u6750", "\u53a5", "\u75be", "\u5ead", "\u7708", "\u4ec1", "\u8019",
            "\u507f", "\u9647", "\u535a", "\u64ad", "\u51cb", "\u96d5", "\u6389", "\u8c03", "\u53e0", "\u53e0\u5d82",
            "\u8f84", "\u653b", "\u5f53", "\u8f9f", "\u9ccc", "\u6e21", "\u5ac9", "\u675c", "\u4e49", "\u75c7",
            "\u5cd9", "\u5484", "\u8d2f", "\u65bd", "\u632f", "\u6307", "\u70e6", "\u7f1b", "\u53cd", "\u7136",
            "\u6590", "\u607b", "\u83f2", "\u532a", "\u5f1b", "\u5e9f", "\u8d39", "\u9573", "\u793c", "\u6c93",
            "\u7ee7", "\u61d1", "\u594b\u75be", "\u7ee9", "\u62e5", "\u5e14", "\u5458", "\u63a0", "\u91dc", "\u8bf8",
            "\u8d45", "\u62dc", "\u90aa", "\u9974", "\u6234", "\u8482", "\u654c", "\u7bd1", "\u8d2f", "\u5de5",
            "\u872e\u4f0e", "\u72b9", "\u5664", "\u8339", "\u6d43", "\u548c", "\u548c", "\u54c4", "\u5236", "\u753b",
            "\u8fd4", "\u6167", "\u8069", "\u5669", "\u749e", "\u8c41", "\u6b83", "\u6fc0", "\u75be", "\u75be",
            "\u814b", "\u6d4e", "\u7a0b", "\u60ee", "\u7ee7", "\u5609", "\u575a", "\u575a", "\u8270", "\u8270",
            "\u63c9", "\u622a", "\u9274", "\u7981", "\u9898", "\u78a7", "\u6012", "\u521a", "\u7edd", "\u8dfb",
            "\u7b80", "\u81f3", "\u53f5", "\u5106", "\u9e20", "\u53cd", "\u9970", "\u4ff1", "\u94c4", "\u7edd",
            "\u7ae3", "\u5e03", "\u63d6", "\u8f9f", "\u8282", "\u5b97", "\u6221", "\u753b", "\u8de3", "\u5373",
            "\u514b", "\u514b", "\u5176", "\u72b9", "\u8721", "\u73ca", "\u8c30", "\u6ee5", "\u6ee5", "\u6210",
            "\u733e", "\u9676", "\u5389", "\u5c1a", "\u5c48", "\u7aff", "\u8d4e", "\u52b1", "\u5389", "\u5389",
            "\u5386", "\u8fde", "\u5e94", "\u655b", "\u5be5", "\u9cde", "\u6d4f", "\u8fde", "\u949f", "\u7eaf",
            "\u5d2d", "\u622e", "\u8182", "\u7565", "\u6d43", "\u4f26", "\u8bba", "\u6162", "\u6f2b", "\u7eea",
            "\u609a", "\u8305", "\u5408", "\u8d38", "\u5f69", "\u8eab", "\u5ead", "\u61f5", "\u7cdc", "\u5f25",
            "\u5f25", "\u9761", "\u9761", "\u9761", "\u9761", "\u79d8", "\u79d8", "\u6e4e", "\u7f05", "\u4ff1",
            "\u7f08", "\u7791", "\u51a5", "\u669d", "\u4e49", "\u5bdf", "\u660e", "\u6469", "\u6469", "\u819c",
            "\u672b", "\u540d", "\u8877", "\u6ca1", "\u725f", "\u972d", "\u6687", "\u7729", "\u607c", "\u5c48",
            "\u6c99", "\u9500", "\u62d9", "\u8282", "\u9e3f", "\u5f81", "\u5236", "\u84ec\u835c", "\u57a2", "\u6234",
            "\u6ca5", "\u575a", "\u62e3", "\u6234", "\u5288", "\u5e73", "\u91dc", "\u53ca", "\u5389", "\u6251",
            "\u5176", "\u5d1b", "\u5401", "\u6025", "\u6c79", "\u8fc4", "\u6d3d", "\u6434", "\u70bc", "\u6078",
            "\u9274", "\u6b49", "\u7406", "\u8bc8", "\u4e54", "\u5de5", "\u540d", "\u9532", "\u6c81", "\u66fc",
            "\u7f44", "\u9ee9", "\u7adf", "\u8315", "\u66f2", "\u9e5c", "\u5c48", "\u9e4a", "\u96c0", "\u662f",
            "\u81f3", "\u834f", "\u4efb", "\u4f1a", "\u878d", "\u878d", "\u878d", "\u6fe1", "\u5b7a", "\u837c",
            "\u8d2f", "\u59a3", "\u7406", "\u715e", "\u715e", "\u717d", "\u717d", "\u6e05", "\u59d7", "\u7406",
            "\u8d4f", "\u5c11", "\u751f", "\u7533", "\u663e", "\u58f0", "\u4e88", "\u6538", "\u5347", "\u76db",
            "\u5238", "\u9619", "\u6167", "\u62ed", "\u5f11", "\u6043", "\u6e90", "\u52bf", "\u654c", "\u7834",
            "\u53ca", "\u9002", "\u63fd", "\u9996", "\u75be", "\u852c", "\u7ebe", "\u6bd9", "\u529b", "\u6cc4",
            "\u94c4", "\u53f8", "\u60ef", "\u584c", "\u8038", "\u6eaf", "\u751f", "\u548c", "\u8d43", "\u751f",
            "\u73b0", "\u8892", "\u6b62", "\u5401", "\u5802", "\u674e", "\u8a8a", "\u704c", "\u540a", "\u63d0",
            "\u4e49", "\u7406", "\u4ead", "\u94e4", "\u80c0", "\u7406", "\u529b", "\u5de5", "\u75be", "\u51cf",
            "\u5934", "\u6295", "\u8f68", "\u89c1", "\u837c", "\u70ad", "\u8bda", "\u5907", "\u6258", "\u8131",
            "\u7f6e", "\u8715", "\u56e4", "\u9896", "\u90aa", "\u90aa", "\u74a7", "\u606d", "\u957f", "\u8d2f",
            "\u5b97", "\u4ff1", "\u6789", "\u7f54", "\u4e49", "\u4e4e", "\u5984", "\u5374", "\u671b", "\u5174",
            "\u5371", "\u8038", "\u7d2f", "\u4e49", "\u4ec1", "\u5e37", "\u66f2", "\u66f2", "\u6389", "\u761f",
            "\u5b09", "\u6587", "\u7d0a", "\u80c1", "\u6d25", "\u5f13", "\u505a", "\u8d43", "\u4eab", "\u6bd9",
            "\u5ea7", "\u623e", "\u529b", "\u9e23", "\u529b", "\u547d", "\u9616", "\u8db3", "\u9646", "\u8beb",
            "\u6320", "\u6bd3", "\u751f", "\u8eab", "\u88c1", "\u654c", "\u5b5a", "\u8bdb", "\u5907", "\u8054",
            "\u8d48", "\u753b", "\u90d1", "\u8f68", "\u7406", "\u622a", "\u8bb3", "\u8ff7", "\u6807", "\u68fc",
            "\u624d", "\u540d", "\u81f4", "\u79e9", "\u7099", "\u7825", "\u632f", "\u632f", "\u75be", "\u5353",
            "\u707c", "\u76f8", "\u8f84", "\u53e0", "\u79d1", "\u79d1", "\u662d", "\u662f", "\u758f", "\u4ed7",
            "\u7687", "\u7605", "\u5162", "\u622a", "\u6cbe", "\u6cbe", "\u548b", "\u71e5", "\u8e81", "\u5389",
            "\u8d43", "\u7cc5", "\u6b92", "\u82b8", "\u5e96", "\u7f18", "\u56ed", "\u56ed", "\u4f26", "\u6e14",
            "\u8d3e", "\u56ff", "\u6cbd", "\u7891", "\u51c0", "\u5c24", "\u6538", "\u4f18", "\u610f", "\u4fd1",
            "\u8e0a", "\u52c7", "\u8446", "\u62e5", "\u58c5", "\u96cd", "\u788c", "\u5370", "\u9690", "\u5f71",
            "\u548e", "\u9e29", "\u8335", "\u5236", "\u6750", "\u8084", "\u53cd", "\u4e49", "\u610f", "\u79c0",
            "\u532a", "\u610f", "\u5e9f", "\u501a", "\u501a", "\u8d3b", "\u8d3b", "\u5f85", "\u5f53", "\u6021",
            "\u4e49", "\u63a5", "\u9057", "\u4ec1", "\u65e2", "\u8bfa", "\u9038", "\u627f", "\u8e76", "\u4f5c",
            "\u6982", "\u8e74", "\u6210", "\u52fe", "\u9500", "\u66f3", "\u8000", "\u6773", "\u8dbe", "\u6d0b",
            "\u75be", "\u7f2d", "\u7ece", "\u6cbf", "\u58f0", "\u5f85", "\u8d37", "\u8877", "\u989c", "\u6e6e",
            "\u6079", "\u5f87", "\u6b89", "\u6cf1", "\u8db3", "\u70ad", "\u6c14", "\u8f69", "\u7eea", "\u5618",
            "\u6829", "\u5ead", "\u5618", "\u6cfb", "\u7023", "\u7406", "\u5fc3", "\u6021", "\u62d9", "\u60fa",
            "\u6bd5", "\u80c0", "\u81c6", "\u4f11", "\u847a", "\u6167", "\u643a", "\u5055", "\u57a0", "\u8282",
            "\u6f47", "\u9500", "\u900d", "\u65f0", "\u9704", "\u4f0f", "\u4e4b", "\u793c", "\u5236", "\u4f0a",
            "\u9050", "\u7ecc", "\u6210", "\u73b0", "\u73b0", "\u8282", "\u671b", "\u8478", "\u606f", "\u606f",
            "\u53cd", "\u52a1", "\u6295", "\u6593", "\u61c8", "\u9699", "\u9002", "\u81f3", "\u4e8b", "\u4e0a",
            "\u575a", "\u6d4e", "\u7a3d", "\u682a", "\u5c24", "\u8986", "\u7634", "\u4e4c", "\u74ee", "\u74ee",
            "\u62db\u6447\u649e", "\u6da8", "\u6267", "\u6da8", "\u5742", "\u66b4", "\u655d", "\u5012", "\u79f0",
            "\u6210", "\u5f1b", "\u540d", "\u5f53", "\u8e48", "\u5ea6", "\u756a", "\u6577", "\u6982", "\u9f13",
            "\u5149", "\u72b7", "\u8be1", "\u8be1", "\u6da3", "\u8ff9", "\u7981", "\u5028", "\u8e1e", "\u9897",
            "\u54c1", "\u7fb8", "\u96f7", "\u5533", "\u6817", "\u6d41", "\u62dc", "\u4f8b", "\u9761", "\u6627",
            "\u68cb", "\u6019", "\u715e", "\u795f", "\u90e8", "\u63e0", "\u72b9", "\u9685", "\u5143", "\u5f20",
            "\u5f69", "\u6e90", "\u777d", "\u606d", "\u5411", "\u8c61", "\u5eb8", "\u543e", "\u78cb", "\u5984",
            "\u5373", "\u7701", "\u55bb", "\u541d", "\u53f2", "\u751f", "\u7aed", "\u662f", "\u51ff", "\u5fcc",
            "\u540a", "\u9531", "\u85c9", "\u9761", "\u9e4a", "\u4e16", "\u5b89", "\u526f", "\u8986", "\u9f13",
            "\u80a1", "\u88f9", "\u64bc", "\u65e2", "\u77eb", "\u91d1", "\u7ae3", "\u7aa0", "\u810d", "\u8d56",
            "\u84dd", "\u9f0e", "\u7cb1", "\u8f6e", "\u9a6c", "\u58a8", "\u5669", "\u6982", "\u6043", "\u5dde",
            "\u90e8", "\u594b", "\u60e8", "\u7601", "\u9eef", "\u6b9a", "\u6c14", "\u7a17", "\u70bc", "\u7206",
            "\u853c", "\u79f0", "\u704c", "\u7eb6", "\u73b7", "\u5149", "\u655d", "\u6e21", "\u5815", "\u8fa8",
            "\u7eca", "\u640f", "\u548c", "\u8f9e", "\u8d39", "\u4ea8", "\u6d2a", "\u7edd", "\u54c4", "\u69b7",
            "\u8c29", "\u7687", "\u7070", "\u6469", "\u74ef", "\u6479", "\u8d21", "\u70ae", "\u7a0d", "\u7f04",
            "\u62ab", "\u4ec6", "\u5883", "\u5162", "\u836b", "\u4fee", "\u638e", "\u6e10", "\u6309", "\u62e3",
            "\u5fc3", "\u7601", "\u63aa", "\u8151", "\u9ca0", "\u7a3d", "\u5ac9", "\u8054", "\u6d41", "\u7ef5",
            "\u660e", "\u7791", "\u51a5", "\u4e8b", "\u6292", "\u94c4", "\u606c", "\u6b84", "\u56fe", "\u6687",
            "\u5bfb", "\u9a9c", "\u8a00", "\u5591", "\u5219", "\u81f4", "\u8877", "\u8877", "\u949f", "\u60f4",
            "\u5760", "\u5de6", "\u6bd5", "\u62b1", "\u62a5", "\u62a5", "\u62a5", "\u62b1", "\u853d", "\u655d",
            "\u5907", "\u5907", "\u8fb0", "\u74a8", "\u91c7", "\u91c7", "\u7cb9", "\u6234", "\u724d", "\u691f",
            "\u9ee9", "\u5206", "\u5206", "\u8fd4", "\u4f0f "};

    /**
     * crtGrade comes from the "curGrade" preference. An empty fileName means the progress file
     * path has not been worked out yet; writeFile and readFile build it lazily, and reset()
     * empties it again.
     */
    private static String crtGrade, fileName = "";
    /**
     * Becomes true once readFile has loaded or created the progress file, and guards readFile so
     * later calls do nothing until reset() clears it.
     */
    private static boolean fileOk;
    /**
     * Index to progress record. A record is "pass#1", "fail#N" with N zero or below, or a blank or
     * empty string for an item never answered.
     */
    private static HashMap<Integer, String> hsMyRst = new HashMap<Integer, String>();
    /**
     * Indices whose record does not contain "pass". getOkNum counts passed items as the total
     * minus the size of this list.
     */
    private static Vector<Integer> vctNokPoe = new Vector<Integer>();

    //0--noPassed, >0--passed. -1--fail,-2--bad,-3--awful,-4--worst
    private static Vector<Integer> vct1Fail = new Vector<Integer>();
    /**
     * Each of the four failure buckets holds indices whose stored level is capped to that depth.
     * An index sits in at most one bucket, because uptRst removes it from all four before adding
     * it back.
     */
    private static Vector<Integer> vct2Fail = new Vector<Integer>();
    private static Vector<Integer> vct3Fail = new Vector<Integer>();
    private static Vector<Integer> vct4Fail = new Vector<Integer>();
    /**
     * Bucket numbers (1 to 4) the user has switched on through addSlct. calcCrtPoem and toPaper
     * draw only from these buckets.
     */
    private static Vector<Integer> vctSelect = new Vector<Integer>();
    /**
     * Index of the current item in myPoem and myAnswer, or -1 when calcCrtPoem found nothing to
     * offer.
     */
    private static int crtPoeIndex;
    /**
     * Reused by readFile first for the base directory and then for the progress file itself.
     */
    private static File myFile;
    /**
     * While set, calcCrtPoem keeps the current valid index instead of moving on.
     */
    private static boolean isLock = false;
    /**
     * Value 0 means not yet answered in this selection, 1 means answered correctly, and -1 means
     * answered wrongly. calcCrtPoem offers only keys whose value is not 1.
     */
    private static HashMap<Integer, Integer> hsUserGets = new HashMap<Integer, Integer>();  //用户选取的词句
    /**
     * Used only as the context for the permission toasts in readFile and flashPoem.
     */
    private static Context myContext;
    /**
     * Freezes the current item so calcCrtPoem, including the call made at the end of uptRst,
     * returns without changing crtPoeIndex.
     */
    public static void lock() {
        isLock = true;
    }
    /**
     * Lets calcCrtPoem pick new items again.
     */
    public static void unLock() {
        isLock = false;
    }

    /**
     * Saves progress as one line per prompt index, in index order, so that readFile can rebuild
     * hsMyRst from line numbers alone.
     */
    public static void writeFile() {
        // The loop runs over every prompt, not just over the keys in hsMyRst, so the file always
        // has one line per prompt.
        int length=myPoem.length;
        // Works out the path the same way readFile does: the grade preference selects the "cz" or
        // "xx" prefix, which is joined to saveDoBasePath.
        if (fileName.length() < 1) {
            crtGrade = PrefUtils.getString(MyApplication.getContext(), "curGrade", "");
            // The prefix is "cz" when the grade text contains any of the three characters tested
            // here, and "xx" otherwise.
            String myFlg = crtGrade.contains("七") || crtGrade.contains("八") || crtGrade.contains("九") ? "cz" : "xx";
            fileName = GlobalConstants.saveDoBasePath + myFlg + "cbz.txt";
        }
        // The directory is not created here; that happens in readFile when it first builds the
        // path.
        myFile = new File(fileName);
        if (myFile.exists()) {
            try {
                myFile.createNewFile();
            } catch (Exception e) {
                Log.e(TAG, "cannt create file:" + fileName);
            }
        }
        myFile.setWritable(true);
        BufferedWriter bufW = null;
        try {
            // FileWriter without the append flag replaces any earlier contents, so each save
            // rewrites the whole file.
            bufW = new BufferedWriter(new FileWriter(myFile));
            for (int i = 0; i < length; i++) {
                // Indices missing from hsMyRst are written as a blank placeholder rather than
                // skipped. Skipping them would shift every later record up one line, onto the
                // wrong prompt.
                if (hsMyRst.containsKey(i))
                    bufW.write(hsMyRst.get(i) + "\n");
                else
                    bufW.write("  " + "\n");
            }
            // Flush and close inside the try, so a write error is logged by the catch. The finally
            // block closes again in case an exception left the writer open.
            bufW.flush();
            bufW.close();
        } catch (Exception e) {
            Log.e(TAG, "cannt open file:" + fileName);
        } finally {
            // Closing twice is harmless, and any error from this second close is ignored.
            if (bufW != null)
                try { bufW.close(); } catch (Exception e2) { }
        }
    }

    /**
     * Loads progress once per session. Each line i of the file becomes the record for prompt i.
     * Records without "pass" count as unfinished, and records holding a negative level are also
     * placed in a failure bucket. A missing file is created empty, and every prompt then starts as
     * unfinished.
     */
    public static void readFile() {
        Log.e(TAG, "readFile called.fileOk=" + fileOk + ", and fileName=" + fileName + "!!");
        // Once a load or create succeeds, repeat calls do nothing until reset() sets fileOk back
        // to false.
        if (!fileOk) {
            // The lists are emptied first so that a retry after a failed load does not add indices
            // twice.
            vctNokPoe.clear();
            vct1Fail.clear();
            vct2Fail.clear();
            vct3Fail.clear();
            vct4Fail.clear();
            for (int i = 0; i < myPoem.length; i++) {
                hsMyRst.put(i, "");
            }
            // The base directory is created only when the path is built for the first time. mkdir
            // makes a single level, so saveDoBasePath's parent must already exist.
            if (fileName.length() < 1) {
                crtGrade = PrefUtils.getString(MyApplication.getContext(), "curGrade", "");
                Log.e(TAG, "readFile:crtGrade="+crtGrade);
                // Same prefix rule as writeFile, so both methods use the same file.
                String myFlg = crtGrade.contains("七") || crtGrade.contains("八") || crtGrade.contains("九") ? "cz" : "xx";
                fileName = GlobalConstants.saveDoBasePath + myFlg + "cbz.txt";
                myFile = new File(GlobalConstants.saveDoBasePath);
                if (!myFile.isDirectory())
                    myFile.mkdir();
            }

            // Any entries left from the placeholder loop above are dropped, so hsMyRst now
            // reflects only what the file holds.
            hsMyRst.clear();
            myFile = new File(fileName);
            Log.e(TAG, "readFile:" + fileName);
            // If the file exists it is parsed; otherwise the else branch creates it and marks
            // everything unfinished.
            if (myFile.exists()) {
                myFile.setReadable(true);
                BufferedReader bufR = null;
                try {
                    bufR = new BufferedReader(new FileReader(myFile));
                    String record;
                    int ptIdx = 0;
                    // The line number becomes the key. A file with fewer lines than prompts leaves
                    // the remaining indices to the fill-in branch below.
                    while ((record = bufR.readLine()) != null) {
                        hsMyRst.put(ptIdx++, record);
                    }
                    // Extra lines beyond myPoem.length stay in hsMyRst but are never classified,
                    // because this loop only walks valid indices.
                    for (int i = 0; i < myPoem.length; i++) {
                        if (hsMyRst.containsKey(i)) {
                            record = hsMyRst.get(i);
                            // Blank lines and "fail#0" records are unfinished but carry no "-", so
                            // they go into vctNokPoe without a bucket.
                            if (!record.contains("pass")) {
                                vctNokPoe.add(i);
                                if (record.contains("-")) {
                                    // For "fail#-3", split("#") gives ["fail", "-3"]. Parsing
                                    // starts at position 1, which skips the word before the first
                                    // "#".
                                    String subVal[] = record.split("#");
                                    HashMap<Integer, Vector<Integer>> myfail = new HashMap<Integer, Vector<Integer>>();
                                    // A non-numeric part throws NumberFormatException, which is
                                    // caught below; fileOk then stays false, so the next call
                                    // tries again.
                                    for (int j = 1; j < subVal.length; j++) {
                                        int my = Integer.parseInt(subVal[j]);
                                        // The level is mapped to a bucket number, with anything at
                                        // or below -4 treated as 4. For -3, the test at -4 fails
                                        // and the test at -3 matches, so key 3 maps to vct3Fail.
                                        if (my <= -4)
                                            myfail.put(4, vct4Fail);
                                        else if (my <= -3)
                                            myfail.put(3, vct3Fail);
                                        else if (my <= -2)
                                            myfail.put(2, vct2Fail);
                                        else if (my <= -1)
                                            myfail.put(1, vct1Fail);
                                    }
                                    // If a record held several levels, only the deepest bucket
                                    // found receives the index. Scanning from 4 down and breaking
                                    // at the first hit keeps the index in a single bucket.
                                    for (int k = 4; k >= 1; k--) {
                                        if (myfail.containsKey(k)) {
                                            myfail.get(k).add(i);
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {
                            // Prompts with no line in the file get an empty record and count as
                            // unfinished, so later lookups by index find a string rather than
                            // null.
                            hsMyRst.put(i, "");
                            vctNokPoe.add(i);
                        }
                    }
                    Log.e(TAG, "hsMyRst=" + hsMyRst.toString());
                    bufR.close();
                    // Set only after every line has been parsed and classified.
                    fileOk = true;
                } catch (Exception e) {
                    // Any read or parse error ends up here with fileOk still false.
                    Log.e(TAG, "Read File xxgs.txt failed.");
                } finally {
                    if (bufR != null)
                        try { bufR.close(); } catch (Exception e2) { }
                }
            } else {
                // First run for this path: create the file empty. Progress is only written when
                // writeFile is called.
                try {
                    myFile.createNewFile();
                    fileOk = true;
                } catch (Exception e) {
                    // The toast appears when the file cannot be created; the in-memory state below
                    // is still set up, so the drill can run without saving.
                    ToastUtils.toast(myContext, "无法创建存档，请检查权限设置.");
                }

                // With no file, every prompt is unfinished and has an empty record.
                for (int i = 0; i < myPoem.length; i++) {
                    vctNokPoe.add(i);
                    hsMyRst.put(i, "");
                }
            }
        }
    }

    /**
     * Shortcut used by flashPoem and uptRst: it passes 0, so the random pick in the final stage is
     * never cut short.
     */
    public static void calcCrtPoem() {
        Log.i(TAG, "before called calcCrtPoem(), hsUserGets=" + hsUserGets);
        calcCrtPoem(0);
        Log.i(TAG, "after called calcCrtPoem(), crtPoeIndex=" + crtPoeIndex);
    }

    /**
     * Chooses the next crtPoeIndex in three stages, each tried only if the previous one left -1.
     * First come unanswered or failed items from the user's selection, then a random item from the
     * chosen failure buckets, then a random unfinished item. The previous index is avoided when
     * there is an alternative.
     */
    public static void calcCrtPoem(int rand4lenth) {  //计算当前试题，参考用户选择，优先原本未做对的，也优先用户之前没做对的
        // oldIdx stays -1 when at most one unfinished item remains, so the loops that avoid
        // repeating the previous item do not need a second candidate in that case.
        int oldIdx = -1;
        if (vctNokPoe.size() > 1)
            oldIdx = crtPoeIndex;
        Random random = new Random();
        // A locked session keeps its item as long as the index is valid. A locked index of -1
        // still allows a new pick.
        if (isLock && crtPoeIndex >= 0 && crtPoeIndex < myPoem.length)
            return;
        // From here, -1 means "not chosen yet", and each later stage checks for it.
        crtPoeIndex = -1;
        Log.e(TAG, "[calcCrtPoem]->vctSelect=" + vctSelect);
        Log.e(TAG, "[calcCrtPoem]->vct1Fail=" + vct1Fail + " vct2Fail=" + vct2Fail + " vct3Fail=" + vct3Fail + " vct4Fail=" + vct4Fail);
        // Stage one: work through the user's own selection, skipping entries already answered
        // correctly (value 1).
        if (hsUserGets.size() > 0) {
            // If the previous item came from the selection, the search continues after it in key
            // order and wraps round. With keys [3, 8, 12] and oldIdx 8, the order tried is 12, 3,
            // then 8 again.
            if (hsUserGets.containsKey(oldIdx)) {
                // Built freshly on each call; the order stays the same between calls as long as
                // keys are only updated, not added or removed.
                ArrayList<Integer> lst = new ArrayList<>(hsUserGets.keySet());
                int oldIdxOf = lst.indexOf(oldIdx);
                // First pass: entries after the previous one, up to the end of the list.
                for (int i = oldIdxOf + 1; i < lst.size(); i++)
                    if (1 != hsUserGets.get(lst.get(i)))
                    {
                        crtPoeIndex = lst.get(i);
                        break;
                    }
                // Second pass: wraps to the start and includes the previous entry itself, so that
                // it is offered again if it is the only one left unanswered.
                if (-1==crtPoeIndex)
                    for (int i = 0; i <= oldIdxOf; i++)
                        if (1 != hsUserGets.get(lst.get(i)))
                        {
                            crtPoeIndex = lst.get(i);
                            break;
                        }
            }else {
                // The previous item was not in the selection, so the first entry in key order that
                // has not been answered correctly is taken.
                for (Integer key : hsUserGets.keySet())
                    if (1 != hsUserGets.get(key))
                    {
                        crtPoeIndex = key;
                        break;
                    }
            }
        }

        // Stage two: only reached when the selection gave nothing, and it uses only the buckets
        // the user switched on.
        if (-1 == crtPoeIndex)
            if (vctSelect.size() > 0) {
                // Collects the indices of every enabled bucket into one pool. An index sits in
                // only one bucket, so the pool holds no repeats.
                Vector<Integer> myV = new Vector<>();
                for (int slct : vctSelect) {
                    switch (slct) {
                        case 1:
                            for (int f : vct1Fail) {
                                myV.add(f);
                            }
                            break;
                        case 2:
                            for (int f : vct2Fail) {
                                myV.add(f);
                            }
                            break;
                        case 3:
                            for (int f : vct3Fail) {
                                myV.add(f);
                            }
                            break;
                        case 4:
                            for (int f : vct4Fail) {
                                myV.add(f);
                            }
                            break;
                    }
                }

                // With two or more candidates, draws until it gets one different from the previous
                // item. For example, with pool [5, 9] and oldIdx 5, any draw of 5 is repeated
                // until 9 comes up.
                if (myV.size() > 1) {
                    int myIdx;
                    while (crtPoeIndex == oldIdx || crtPoeIndex == -1) {
                        myIdx = random.nextInt(myV.size());
                        crtPoeIndex = myV.get(myIdx);
                        Log.e(TAG, "while1:crtPoeIndex=" + crtPoeIndex);
                    }
                } else if (myV.size() == 1) {
                    // A single candidate is taken even if it equals the previous item.
                    crtPoeIndex = myV.get(0);
                }
            }

        // Stage three: a random unfinished item, again avoiding the previous one when oldIdx is
        // set.
        if (-1 == crtPoeIndex)
            if (vctNokPoe.size() > 0) {
                // The loop can end because oldIdx is -1 unless vctNokPoe holds more than one
                // entry, and its entries are distinct.
                while (crtPoeIndex == oldIdx || crtPoeIndex == -1) {
                    int myIdx = random.nextInt(vctNokPoe.size());
                    crtPoeIndex = vctNokPoe.get(myIdx);
                    // With rand4lenth set to 1, and only when myPoem[0] is longer than 50
                    // characters, the first draw is replaced by the previous index and the loop
                    // stops.
                    if (1 == rand4lenth && myPoem[0].length() > 50) {
                        crtPoeIndex = oldIdx;
                        break;
                    }
                    Log.e(TAG, "while2:crtPoeIndex=" + crtPoeIndex);
                }
            }
    }

    /**
     * Picks the next item and returns its index, which is -1 when every stage came up empty (for
     * example, all prompts passed and no selection is active). In that case getPoem and getAnswer
     * must not be called.
     */
    public static int flashPoem() {
        calcCrtPoem();
        // Shows the toast on every call as long as the progress file could not be loaded or
        // created.
        if (!fileOk)
            ToastUtils.toast(myContext, "无法创建存档，请检查权限设置.");
        return crtPoeIndex;
    }

    /**
     * Grades the current item. A correct answer adds one to the stored level and a wrong one takes
     * one away. A resulting level of 1 or more counts as passed; otherwise the new failure level
     * decides the bucket. Then the next item is chosen. Returns whether the item passed, not
     * whether this particular answer was right.
     */
    public static boolean uptRst(boolean isOk) { //返回当前答案是否正确
        // Requires readFile to have run and crtPoeIndex to be valid; an index without a record
        // yields null and fails on the contains call below.
        String record = hsMyRst.get(crtPoeIndex);
        int errLevel = 0;
        boolean rtnFlg=false;
        // "pass#1" yields 1 and "fail#-2" yields -2. An empty or blank record has no "#" and
        // counts as level 0.
        if (record.contains("#")) {
            String subVal[] = record.split("#");
            if (subVal.length > 1 && subVal[1].length() > 0) {
                errLevel = Integer.parseInt(subVal[1]);
            }
        }
        // Examples: from 0, a correct answer gives 1 (pass) and a wrong one gives -1. From -3, a
        // correct answer only gives -2, so a deep failure needs several correct answers before it
        // passes.
        if (isOk)
            errLevel++;
        else
            errLevel--;
        // Passing always resets the stored level to 1, however high the sum went. One wrong answer
        // afterwards therefore brings the item back to 0, which is unfinished.
        if (errLevel >= 1) {
            // This exact form is what readFile's "pass" check and the parse above expect.
            record = "pass#" + 1;
            // Takes the item out of the unfinished pool, which raises getOkNum by one.
            vctNokPoe.removeElement(crtPoeIndex);
            // Only items that are already part of the user's selection are marked; put is never
            // used to add new keys here.
            if (hsUserGets.containsKey(crtPoeIndex))
                hsUserGets.put(crtPoeIndex,1);
            rtnFlg = true;
        } else {
            // Marks a failed answer in the selection so that calcCrtPoem will offer it again.
            if (hsUserGets.containsKey(crtPoeIndex))
                hsUserGets.put(crtPoeIndex,-1);
            // errLevel is 0 or lower at this point, so "fail#0" is unfinished but belongs to no
            // bucket, while "fail#-5" will be read back into bucket 4.
            record = "fail#" + errLevel;
            // The contains check keeps vctNokPoe free of duplicates, and calcCrtPoem's loops rely
            // on that.
            if (!vctNokPoe.contains(crtPoeIndex))
                vctNokPoe.add(crtPoeIndex);
            // Clears the item from every bucket first, so that it ends up in exactly one bucket
            // (or none) after the switch.
            if (vct1Fail.contains(crtPoeIndex))
                vct1Fail.removeElement(crtPoeIndex);
            if (vct2Fail.contains(crtPoeIndex))
                vct2Fail.removeElement(crtPoeIndex);
            if (vct3Fail.contains(crtPoeIndex))
                vct3Fail.removeElement(crtPoeIndex);
            if (vct4Fail.contains(crtPoeIndex))
                vct4Fail.removeElement(crtPoeIndex);
            // The bucket is the absolute level capped at 4. A level of -6 goes to vct4Fail, and a
            // level of 0 matches no case, so the item stays out of all buckets.
            switch (Math.min(Math.abs(errLevel), 4)) {
                case 1:
                    vct1Fail.add(crtPoeIndex);
                    break;
                case 2:
                    vct2Fail.add(crtPoeIndex);
                    break;
                case 3:
                    vct3Fail.add(crtPoeIndex);
                    break;
                case 4:
                    vct4Fail.add(crtPoeIndex);
                    break;
            }
        }
        // Only the in-memory record changes; writeFile must be called to keep it.
        hsMyRst.put(crtPoeIndex, record);
        Log.e(TAG, "[uptSubRst]:" + record + "  thePoem=" + myPoem[crtPoeIndex]);
        Log.e(TAG, "[uptSubRst]:vct1Fail=" + vct1Fail + " and vct2Fail=" + vct2Fail + " and vct3Fail=" + vct3Fail + " and vct4Fail=" + vct4Fail);
        // Moves straight on to the next item, so getPoem and getAnswer refer to the new item after
        // this returns, unless lock() is active.
        calcCrtPoem();
        return rtnFlg;
    }

    /**
     * Switches on failure bucket slct (1 to 4) for selection and jumps straight to that bucket's
     * oldest entry. Values outside 1 to 4 are still stored in vctSelect but match no bucket
     * anywhere.
     */
    public static void addSlct(int slct) {
        // Default target when slct matches no case, so the jump below then uses bucket 1.
        Vector<Integer> myV = vct1Fail;
        // The contains check keeps vctSelect free of duplicates, so calcCrtPoem and toPaper read
        // each bucket only once.
        if (!vctSelect.contains(slct))
            vctSelect.add(slct);
        switch (slct) {
            case 1:
                myV = vct1Fail;
                break;
            case 2:
                myV = vct2Fail;
                break;
            case 3:
                myV = vct3Fail;
                break;
            case 4:
                myV = vct4Fail;
                break;
        }
        // crtPoeIndex is left alone when the bucket is empty.
        if (myV.size() > 0)
            crtPoeIndex = myV.get(0);
        Log.e(TAG, "addSlct->vctSelect=" + vctSelect);
    }

    /**
     * Switches a bucket off again; the current item is not changed.
     */
    public static void rmvSlct(int val) {
        if (vctSelect.contains(val))
            vctSelect.removeElement(val);
    }

    /**
     * Number of prompts. Every index used elsewhere must be below this.
     */
    public static int getTtlNum() {
        return myPoem.length;
    }

    /**
     * Passed count, worked out as the total minus the unfinished list rather than by scanning
     * records.
     */
    public static int getOkNum() {
        return myPoem.length - vctNokPoe.size();
    }

    /**
     * Size of the current user selection set by setSelect.
     */
    public static int getSelNum() {return hsUserGets.size();}
    /**
     * Bucket sizes for display; each counts how many items currently sit at that failure depth.
     */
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
     * Restarts the round. With an active user selection, it only drops that selection and keeps
     * all stored progress. Without one, every record is wiped and every prompt becomes unfinished.
     * Either way, nothing is saved until writeFile runs.
     */
    public static void onAgain() { //重做
        // Returning here means that a second call is needed to clear the stored progress as well.
        if (hsUserGets.size() > 0) {
            hsUserGets.clear();
            return;
        }

        // Cleared before refilling so every index appears exactly once.
        vctNokPoe.clear();
        for (int i = 0; i < myPoem.length; i++) {
            hsMyRst.put(i, "");
            vctNokPoe.add(i);
        }
        // The buckets are emptied too, since every item is back to level 0.
        vct1Fail.clear();
        vct2Fail.clear();
        vct3Fail.clear();
        vct4Fail.clear();
    }

    /**
     * Context used for toasts; it must be set before a load or create failure can be reported.
     */
    public static void setMyContext(Context context) {
        myContext = context;
    }

    /**
     * Expected answer for the current item; crtPoeIndex must not be -1.
     */
    public static String getAnswer() {
        return myAnswer[crtPoeIndex];
    }

    /**
     * Prompt for the current item; crtPoeIndex must not be -1.
     */
    public static String getPoem() {
        return myPoem[crtPoeIndex];
    }

    /**
     * Jumps to the first prompt, in index order, that contains val and has not been passed, and
     * reports whether one was found. When nothing matches, crtPoeIndex stays as it was.
     */
    public static boolean search(String val) {
        boolean rtn = false;
        for (int i = 0; i < myPoem.length; i++) {
            // Relies on hsMyRst holding a record for every index scanned, which readFile ensures.
            // An empty val matches every prompt, so it picks the first unpassed one.
            if (myPoem[i].contains(val) && !hsMyRst.get(i).contains("pass")) {
                crtPoeIndex = i;
                rtn = true;
                break;
            }
        }
        if (rtn)
            Log.e(TAG, "find " + val + ".→" + myPoem[crtPoeIndex]);
        else
            Log.e(TAG, "cannot find " + val);
        // True means crtPoeIndex now points at the match.
        return rtn;
    }

    /**
     * Clears the session so the next readFile rebuilds the file path from the current grade
     * preference and reloads from disk. hsUserGets and myContext are kept.
     */
    public static void reset() {
        fileName = "";
        fileOk = false;
        crtGrade = "";
        // New collections are created rather than cleared, so any list a caller got earlier keeps
        // its old contents.
        hsMyRst = new HashMap<Integer, String>();
        vctNokPoe = new Vector<Integer>();
        vct1Fail = new Vector<Integer>();
        vct2Fail = new Vector<Integer>();
        vct3Fail = new Vector<Integer>();
        vct4Fail = new Vector<Integer>();
        // -1 stands for "no current item" until calcCrtPoem or search sets one.
        crtPoeIndex = -1;
        vctSelect = new Vector<Integer>();
        isLock = false;
        Log.e(TAG, "reset() called.");
    }

    /**
     * Builds a worksheet as one question string and one answer string, and inserts them at
     * position 1 of lstQ and lstA. Both lists must already hold at least one element, or add(1,
     * ...) throws IndexOutOfBoundsException. Returns false, leaving both lists unchanged, when no
     * item qualifies.
     */
    public static boolean toPaper(ArrayList<String> lstQ, ArrayList<String> lstA) { //制作试卷
        // Chosen items in order. The sources are the enabled buckets, else the user selection,
        // else unfinished items.
        Vector<Integer> vctPiece = new Vector<>();
        // Enabled buckets contribute their items in the order the buckets were switched on.
        for (int slct : vctSelect) {
            switch (slct) {
                case 1:
                    for (int v : vct1Fail)
                        vctPiece.addElement(v);
                    break;
                case 2:
                    for (int v : vct2Fail)
                        vctPiece.addElement(v);
                    break;
                case 3:
                    for (int v : vct3Fail)
                        vctPiece.addElement(v);
                    break;
                case 4:
                    for (int v : vct4Fail)
                        vctPiece.addElement(v);
                    break;
            }
        }

        // Only when the enabled buckets give nothing does it fall back to the user selection, or,
        // failing that, to unfinished items.
        if (vctPiece.size()<=0) {

            // The user selection is used in full, including items already answered correctly.
            if(hsUserGets.size()>0){
                for(int key:hsUserGets.keySet())
                    vctPiece.addElement(key);
            }else
                if (vctNokPoe.size() < 60) {
                    // Fewer than 60 unfinished items: all of them are used in list order.
                    for (int v : vctNokPoe)
                        vctPiece.addElement(v);
                }
                else {
                    // 60 or more unfinished items: exactly 60 distinct ones are drawn at random.
                    // The contains check rejects repeats, and the loop can finish because there
                    // are at least 60 distinct items to draw from.
                    Random rand = new Random();
                    int randIdx;
                    while (vctPiece.size() < 60) {
                        randIdx = rand.nextInt(vctNokPoe.size());
                        if (!vctPiece.contains(vctNokPoe.get(randIdx)))
                            vctPiece.addElement(vctNokPoe.get(randIdx));
                    }
                }
        }

        // Questions and answers are joined with the same "#3#" separator, so the n-th question and
        // n-th answer line up after splitting.
        String oLineQ="", oLineA="";
        // Counts the items added, plus one; it stays at 1 when vctPiece is empty.
        int myIdx = 1;
        for (int val : vctPiece) {
            // The first item starts the strings without a separator. For items A then B, the
            // question becomes "A  ___#3#B  ___" and the answer becomes the two answers joined by
            // "#3#".
            if (1 == myIdx) {
                oLineQ = myPoem[val]+"  ___" ;
                oLineA = myAnswer[val];
            } else {
                // Each question gets a trailing blank marker after the prompt text.
                oLineQ += ("#3#" + myPoem[val]+"  ___") ;
                oLineA += ("#3#" + myAnswer[val] );
            }
            myIdx++;
        }
        // True only if at least one item was written.
        if (myIdx > 1) {
            // Inserted at index 1 rather than appended, so whatever sits at index 0 stays first.
            lstQ.add(1, oLineQ);
            lstA.add(1, oLineA);
            return true;
        }
        // No qualifying items; the lists are not touched.
        return false;
    }

    /**
     * Replaces the user selection with the given prompt indices, all marked as not yet answered
     * (0). Repeated indices in the input collapse into one key. From now on, calcCrtPoem offers
     * these before any bucket or random pick.
     */
    public static void setSelect(ArrayList<Integer> vctGetPidx) {
        // The old selection is dropped completely, so answers from an earlier selection do not
        // carry over.
        hsUserGets.clear();
        Log.i(TAG, "in setSelect(). vctGetPidx=" + vctGetPidx);
        for (int v:vctGetPidx) {
            // Indices are stored as given. Each must be a valid prompt index, because calcCrtPoem
            // can make any of them the current item.
            hsUserGets.put(v, 0);
        }
        Log.i(TAG, "after setSelect(). hsUserGets=" + hsUserGets);
    }
}
