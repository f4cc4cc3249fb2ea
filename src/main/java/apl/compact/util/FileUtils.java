package apl.compact.util;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtils {

	/** Deletes everything inside the folder (or the file itself); the folder too when deleteThisPath. */
	public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
		File file = new File(filePath);
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFolderFile(child.getAbsolutePath(), true);
			}
		}
		if (deleteThisPath || !file.isDirectory()) {
			file.delete();
		}
	}
}
