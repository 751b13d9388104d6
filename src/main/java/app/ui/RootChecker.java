/*
 * Reports whether the device looks rooted by running three checks in order and returning true at
 * the first hit. The checks are Build.TAGS containing a marker string, any path in a fixed list
 * existing, and a command run through Runtime.exec printing at least one line.
 */
package app.ui;

import android.os.Build;

import s.StringDecoder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class RootChecker {
	public static boolean isDeviceRooted() {
		String buildTags = Build.TAGS;
		if (buildTags != null && buildTags.contains(StringDecoder.decode(new byte[]{}, ""))) {
			return true;
		}
		String[] paths = {StringDecoder.decode(new byte[]{}, ""),
				StringDecoder.decode(new byte[]{}, ""),
				StringDecoder.decode(new byte[]{}, ""),
				StringDecoder.decode(new byte[]{}, ""),
				StringDecoder.decode(new byte[]{}, ""),
				StringDecoder.decode(new byte[]{}, ""),
				StringDecoder.decode(new byte[]{}, ""),
				StringDecoder.decode(new byte[]{}, ""),
				StringDecoder.decode(new byte[]{}, ""),
				StringDecoder.decode(new byte[]{}, "")};
		// An exception during the path checks is printed and the method falls through to the
		// command check.
		try {
			for (String path : paths) {
				if (new File(path).exists()) return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		ArrayList<String> resultList = runCommandLines(new String[]{StringDecoder.decode(new byte[]{}, ""),
				StringDecoder.decode(new byte[]{}, "")});
		// Any output line counts as rooted. A null result from a failed exec counts as not rooted.
		if (resultList != null && resultList.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns null only when exec throws. A read error keeps the lines gathered so far, and the
	 * process is destroyed after reading.
	 */
	private static ArrayList<String> runCommandLines(String[] cmdLine) {
		ArrayList<String> resultList = new ArrayList<String>();
		Process process = null;
		try {
			process = Runtime.getRuntime().exec(cmdLine);
		} catch (Exception e) {
			return null;
		}
		new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
		BufferedReader infoReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
		try {
			String infoLine;
			while ((infoLine = infoReader.readLine()) != null) {
				resultList.add(infoLine);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			process.destroy();
		}
		return resultList;
	}
}
