/*
 * Data holder for a translation response: source and target languages, plus result pairs with src
 * and dst text, TTS fields and dict.
 */
package com.selvovo.lmd.me.bean;

import java.util.List;

public class WordsBean {

    public String from;
    public String to;
    public List<TransResultBean> trans_result;

    public static class TransResultBean {

        public String src;
        public String dst;
        public String src_tts;
        public String dst_tts;
        public String dict;
    }
}
