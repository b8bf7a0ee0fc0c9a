/*
 * Provides two static helpers. One reads an input stream into a list of trimmed, non-blank lines.
 * The other packs files and directory trees into a zip archive: zipFiles opens one zip stream and
 * hands each top-level file to addFileToZip, which recurses into directories and writes each
 * regular file as its own entry. Directories therefore appear only through the paths of the files
 * inside them. Charset names come from the decoded string table.
 */
package cn.jiguang.device;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import cn.jpush.android.helper.Logger;
import cn.jiguang.cache.StringDecoder;

public final class FileUtils {
	private static final String[] strings;

	// Decodes the obfuscated string table
	static {
		// Decoded the same way as in CertTrustManager, but with this class's own five-key cycle.
		String[] encoded = {"", "", "", ""};
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			int index = 0;
			do {
				int key;
				switch (index % 5) {
					case 0:
						key = 120;
						break;
					case 1:
						key = 26;
						break;
					case 2:
						key = 101;
						break;
					case 3:
						key = 119;
						break;
					default:
						key = 96;
						break;
				}
				chars[index] = (char) (chars[index] ^ key);
				index++;
			} while (index < chars.length);
			decoded[n] = StringDecoder.decode(chars);
		}
		strings = decoded;
	}
	
	/**
	 * Failures are logged, not thrown, so the caller gets whatever lines were read before the
	 * error, which may be an empty list.
	 */
	public static ArrayList<String> readLines(InputStream inputStream) {
		ArrayList<String> lineList = new ArrayList<String>();
		InputStreamReader isr = null;
		try {
			isr = new InputStreamReader(inputStream, strings[2]);
			BufferedReader br = new BufferedReader(isr, 2048);
			String line = null;
			while ((line = br.readLine()) != null) {
				// Lines are trimmed first, so a line of only spaces counts as blank and is
				// dropped, and kept lines lose their surrounding whitespace.
				line = line.trim();
				if(!"".equals(line)){
					lineList.add(line);
				}
			}
			br.close();
		} catch (Exception e) {
			Logger.i(strings[3], e.getMessage());
		}finally{
			// The reader is closed again here so the stream is released even when reading failed;
			// closing it also closes the input stream passed in.
			try {
				if(isr!=null){
					isr.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return lineList;
	}
	
	private static void addFileToZip(File childFile, ZipOutputStream zipOutputStream, String path) throws IOException {
		// Joins the parent path and this name with the platform separator, skipping the separator
		// for a blank parent; "a.txt" under "" gives "a.txt", and under "logs" gives "logs", the
		// separator, then "a.txt".
		String parent = path+(path.trim().length()==0?"":File.separator)+childFile.getName();
		// Converts the path to bytes in one charset from the table and reads those bytes back in
		// another.
		String fileName = new String(parent.getBytes(strings[1]), strings[0]);
		if (childFile.isDirectory()) { // folder
			File[] files = childFile.listFiles();
			// An empty or unlistable directory adds no entry at all, so it is absent from the
			// archive.
			if (files != null && files.length > 0) {
				for (File fl : files) {
					addFileToZip(fl, zipOutputStream, fileName);
				}
			}
		} else { //file
			// Copies in one-megabyte chunks, writing only as many bytes as each read returned.
			int block = 1024*1024;
	        byte[] bufs = new byte[block];
			BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(childFile), block);
			ZipEntry entry = new ZipEntry(fileName);
	        zipOutputStream.putNextEntry(entry);
	        int length = 0;
	        while ((length = bufferedInputStream.read(bufs)) != -1) {
				zipOutputStream.write(bufs, 0, length);
			}
	        bufferedInputStream.close();
	        zipOutputStream.flush();
	        // Closing the entry finishes it so that the next putNextEntry can start a new one.
	        zipOutputStream.closeEntry();
		}
	}

	/**
	 * A file listed twice, or two files with the same resulting path, give duplicate entry names,
	 * which ZipOutputStream rejects with an exception.
	 */
	public static void zipFiles(Collection<File> files, File zipFile) throws IOException {
		int bufferSize = 1024*1024;
	    ZipOutputStream zipOutputStream = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile), bufferSize));
	    for (File file : files) {
	        addFileToZip(file, zipOutputStream, "");
	    }
	    // Closing writes the archive's central directory, without which the zip cannot be read.
	    zipOutputStream.close();
	}
}
