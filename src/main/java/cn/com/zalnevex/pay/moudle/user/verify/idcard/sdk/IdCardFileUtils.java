/*
 * Keeps the front and back ID card images as files in an eidcard folder under the app's private
 * files directory. saveImg writes one image under a given name, replacing any earlier file;
 * isHasTwoPic reports whether both fixed-name images are present; deleteIdCardImg clears the
 * folder's files and then the folder itself. The folder path is fixed once, when the class is
 * loaded.
 */
package cn.com.zalnevex.pay.moudle.user.verify.idcard.sdk;

import cn.com.zalnevex.pay.base.ElectricPayApplication;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class IdCardFileUtils {

	public static final String IDCARD_SIDE_FRONT_IMG="IDCARD_FRONT.jpg";

	public static final String IDCARD_SIDE_BACK_IMG="IDCARD_BACK.jpg";

	/**
	 * Read from the application context at class load, so that context must already exist when any
	 * member is first used.
	 */
	private static final String path = ElectricPayApplication.getContext().getFilesDir() + "/eidcard";

	public static final String IMAGE_FRONT_PATH = path  + File.separator + IDCARD_SIDE_FRONT_IMG;

	public static final String IMAGE_BACK_PATH = path  + File.separator + IDCARD_SIDE_BACK_IMG;


	public static void saveImg(String picName,byte[] bytes) {
		File fileDir = new File(path);
		if (!fileDir.exists()) {
			fileDir.mkdir();
		}

		File fileImage = new File(path,picName);

		FileOutputStream output = null;
		BufferedOutputStream bos = null;

		try {
			if (fileImage.exists()) {
				fileImage.delete();
			}
			fileImage.createNewFile();
			output = new FileOutputStream(fileImage);
			bos = new BufferedOutputStream(output);

			bos.write(bytes);
			bos.flush();
		} catch (Exception e) {
			e.printStackTrace();
			// A failed write removes the partial file, so isHasTwoPic cannot count a half-written
			// image as present.
			fileImage.delete();
		} finally {
			try {
				if (output != null) {
					output.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (bos != null) {
					bos.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	public static boolean deleteIdCardImg() {
		try {
			File file = new File(path);
			if (!file.exists()) {
				return false;
			}
			if (!file.isDirectory()) {
				return false;
			}
			String tempList[] = file.list();
			File temp = null;
			if(tempList==null ){
				return false;
			}
			for (int i = 0; i < tempList.length; i++) {
				if (path.endsWith(File.separator)) {
					temp = new File(path + tempList[i]);
				} else {
					temp = new File(path + File.separator + tempList[i]);
				}
				// Only plain files are removed; a subdirectory would stay, leaving the folder
				// non-empty so the delete below returns false.
				if (temp.isFile()) {
					temp.delete();
				}
			}
			if (file.exists() && file.isDirectory()) {
				return file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;

	}

	public static boolean isHasTwoPic(){

		File frontFile = new File(IMAGE_FRONT_PATH);

		boolean isFrontExist = frontFile.exists();

		File backFile = new File(IMAGE_BACK_PATH);

		boolean isBackExist = backFile.exists();

		// True only when both images exist; for example, after saving only the front image this
		// returns false.
		boolean isExist = (isFrontExist && isBackExist);

		return isExist;
	}

}
