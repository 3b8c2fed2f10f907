/*
 * Reads a compiled XML resource by id with Android's pull parser and turns its events into a text
 * trace, one line per start tag, end tag and text node. The instance holds the context used to
 * reach the resources.
 */
package com.dalvoro.frameworkxt.android.util;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Xml资源文件
 */
public class UtilXMLResource {
	
	Context context;
	
	public UtilXMLResource(Context context){
		this.context=context;
	}

	/**
	 * 遍历解析xml资源文件
	 * 
	 * @param id
	 * @return
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	public String parseXMLResource(int id) throws XmlPullParserException, IOException {

		StringBuffer sb=new StringBuffer();
		// 获取Pull解析器
		XmlResourceParser xrp = context.getResources().getXml(id);
		try {

		// The first next() moves the parser off its initial START_DOCUMENT state, so the loop
		// begins at the first tag.
		xrp.next();
		int eventType = xrp.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				sb.append("******Start document");
				break;
			// 开始元素事件
			case XmlPullParser.START_TAG:
				// Only tag names go into the trace; attributes are not read.
				sb.append("\nStart tag "+ xrp.getName());
				break;
			case XmlPullParser.END_TAG:
				sb.append("\nEnd tag "+ xrp.getName());
				
				break;
				
			case XmlPullParser.TEXT:
				sb.append("\nText "+ xrp.getText());
				break;
			
			}
			eventType = xrp.next();
		}
		sb.append("\n******End document");
		return sb.toString();
		} finally {
			// Closing in finally frees the parser even when next() throws, and that exception
			// still reaches the caller.
			xrp.close();
		}

	}
}
