package com.gardavik.model.page;

/**
 * 带图标的列表项
 */
public class DXIconItem {
}
