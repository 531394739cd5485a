/*
 * Holds one finished test: its TestBank record, Integer-keyed maps of correctness and user
 * answers, the answer, explanation URL, pass flag and video.
 */
package com.selvovo.lmd.me.activity;

import com.selvovo.lmd.greendao.bean.TestBank;

import java.util.HashMap;

class DoneTest {
	// 测试信息
	TestBank myTestBank = new TestBank();
	//答案对错
	public HashMap<Integer, String> hsSubAns = new HashMap<Integer, String>();
	//用户答案
	public HashMap<Integer, String> hsIptAns = new HashMap<Integer, String>();
	//答案解析网址
	public String answerUrl;
	// 答案
	public String theAnswer;
	public int isPassed;
	public String theVideo;
}
