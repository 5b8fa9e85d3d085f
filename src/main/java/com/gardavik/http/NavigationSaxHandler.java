/*
 * Turns a KML address-search response into a NavigationDataSet of Placemark objects through SAX
 * callbacks. startDocument creates the data set. Each element start opens a Placemark when its tag
 * is one and clears the shared text buffer, characters collects the text, and endElement copies
 * the trimmed text into the open Placemark or stores the Placemark when it closes. Read
 * getParsedData after parsing; before startDocument it is null.
 */
package com.gardavik.http;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import com.gardavik.model.NavigationDataSet;
import com.gardavik.model.Placemark;

/**
 * 解析地址搜索返回的 KML 格式 XML：
 * 每个 Placemark 取 name、address 和 Point/coordinates("经度,纬度[,高度]")，
 * 也接受直接给出的 latitude、longitude 元素。
 */
public class NavigationSaxHandler extends DefaultHandler {
	private NavigationDataSet dataSet;
	private Placemark current;
	/**
	 * Shared by all elements and cleared at both start and end, so it only holds text read since
	 * the latest tag.
	 */
	private StringBuilder text = new StringBuilder();

	public NavigationDataSet getParsedData() {
		return dataSet;
	}

	@Override
	public void startDocument() throws SAXException {
		dataSet = new NavigationDataSet();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		if ("Placemark".equals(name(localName, qName))) {
			current = new Placemark();
		}
		text.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		String tag = name(localName, qName);
		if ("Placemark".equals(tag)) {
			if (current != null) {
				dataSet.addPlacemark(current);
			}
			current = null;
		} else if (current != null) {
			String value = text.toString().trim();
			if ("name".equals(tag)) {
				current.setName(value);
			} else if ("address".equals(tag)) {
				current.setAddress(value);
			} else if ("coordinates".equals(tag)) {
				// KML 坐标顺序为 经度,纬度
				String[] parts = value.split(",");
				// For example "116.4,39.9,0" sets longitude "116.4" and latitude "39.9"; text with
				// no comma sets neither.
				if (parts.length >= 2) {
					current.setLongitude(parts[0].trim());
					current.setLatitude(parts[1].trim());
				}
			} else if ("latitude".equals(tag)) {
				current.setLatitude(value);
			} else if ("longitude".equals(tag)) {
				current.setLongitude(value);
			}
		}
		text.setLength(0);
	}

	// 未开启命名空间时 localName 为空，取 qName
	private static String name(String localName, String qName) {
		return (localName == null || localName.length() == 0) ? qName : localName;
	}
}
