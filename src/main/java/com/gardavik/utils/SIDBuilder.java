/*
 * Writes a Java source file SIDConstant.java under the project path's
 * com/gardavik/heloandroid/util directory, holding the given sid and a fixed LOGIN_SID of "0" as
 * string constants.
 */
package com.gardavik.utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class SIDBuilder {
	private static String sLine = System.getProperty("line.separator");
	
	/**
	 * 
	 * @param args args[0]: project path; args[1]: sid
	 */
	public static void main(String[] args) {
		// Exactly two arguments are required, the project path then the sid; any other count
		// aborts before anything is written.
		if (args.length != 2) {
			throw new RuntimeException("参数有误");
		}
		String sProjectPath = args[0];
		String sSID = args[1];
		String LOGIN_SID = "0";
		
		System.out.println("path:"+sProjectPath);
		System.out.println("sid:"+sSID);
		
		File objSIDDir = new File(sProjectPath, "com/gardavik/heloandroid/util");
		if (!objSIDDir.exists()) {
			objSIDDir.mkdirs();
		}
		
		File objSIDJavaFile = new File(objSIDDir, "SIDConstant.java"); 
		StringBuilder builder = new StringBuilder();
		builder.append("package com.gardavik.heloandroid.util;");
		builder.append(sLine);
		builder.append("public class SIDConstant {");
		builder.append(sLine);
		builder.append("public static final String SID = \""+sSID+"\";");
		// No separator is appended after SID, so both constants land on the same output line.
		builder.append("public static final String LOGIN_SID = \""+LOGIN_SID+"\";");
		builder.append(sLine);
		builder.append("}");
		try {
			// Passing false overwrites any existing file rather than appending to it.
			FileWriter objWriter = new FileWriter(objSIDJavaFile, false);
			objWriter.write(builder.toString());
			objWriter.flush();
			objWriter.close();
		} catch (IOException e) {
			// Write errors are only printed, and main still returns normally.
			e.printStackTrace();
		}
	}
}
