/*
 * Holds the list of hot words, which can only be set.
 */
package com.gardavik.model;

import java.util.ArrayList;

/**
 * 热词列表
 */
public class HotWordList {
	private ArrayList<Word> listWord;

	public void setListWord(ArrayList<Word> listWord) {
		this.listWord = listWord;
	}
}
