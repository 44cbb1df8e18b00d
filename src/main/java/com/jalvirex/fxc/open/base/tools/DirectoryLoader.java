/*
 * Finds a writable external storage root. It tries the primary external storage directory first
 * and, if that is not usable, takes a mount point parsed from the output of the `mount` command.
 * getExtSDCardPaths wraps that lookup for UI callers: a failure becomes a toast, and an Activity
 * context is finished.
 */
package com.jalvirex.fxc.open.base.tools;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class DirectoryLoader {
	
	/**
	 *  获取外部存储路径.<br>
	 * cmd：获取路径getExternalStorageDirectory().getAbsolutePath()<br>
	 * 
	 * @return 返回外部存储路径
	 * @throws IOException
	 */
	public static String getExtSDCardPath() throws IOException {
		String state = Environment.getExternalStorageState();
		File external = Environment.getExternalStorageDirectory();
		String path = null;

		// The state must equal the mounted value; all four checks must hold before the primary root
		// is used.
		if (state.equals(Environment.MEDIA_MOUNTED) && external.exists() && external.isDirectory() && external.canWrite()) {
			path = external.getAbsolutePath();
		}

		// The fallback runs only when the primary root is unmounted, missing, not a directory or
		// not writable.
		if (path == null) {
			Process process = null;
			BufferedReader reader = null;
			try {
				// Each output line is split on single spaces and the second token is taken as the
				// mount point; for example "dev /storage/x fuse rw" yields "/storage/x".
				process = Runtime.getRuntime().exec("mount");
				reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
				String line = null;
				while ((line = reader.readLine()) != null) {
					// Only substring checks are used: a line must mention fat, fuse or storage and
					// must contain none of the excluded words anywhere, so "data" inside any field
					// rejects the line.
					if ((line.contains("fat") || line.contains("fuse") || line.contains("storage")) && 
							!line.contains("secure") && 
							!line.contains("asec") && 
							!line.contains("firmware") && 
							!line.contains("shell") && 
							!line.contains("obb") && 
							!line.contains("legacy") && 
							!line.contains("data")) {
						String[] parts = line.split(" ");
						// With runs of spaces, split(" ") yields empty tokens, so parts[1] can be
						// "", which the "/" check below then rejects.
						if (1 < parts.length) {
							String mountPath = parts[1];
							if (mountPath.contains("/") && !mountPath.contains("data") && !mountPath.contains("Data")) {
								File mountRoot = new File(mountPath);
								// The primary root is excluded here so that the fallback never
								// hands back the directory that already failed above.
								if (mountRoot.exists() && mountRoot.isDirectory() && mountRoot.canWrite() && 
										!mountPath.equals(external.getAbsolutePath())) {
									path = mountPath;
									// The first qualifying line wins, in the order `mount` prints
									// them.
									break;
								}
							}
						}
					}
				}
			} catch (Exception e) {
				// Any failure while starting or reading the command leaves path null, which ends
				// in the IOException below.
				e.printStackTrace();
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (process != null) {
					// The child process is destroyed whether the loop broke early or read to the
					// end.
					process.destroy();
				}
			}

			if (path == null) {
				throw new IOException("can not get external storage directory");
			}
		}
		MyLogger.d("DirectoryLoader.java...getPath()....path = "+path);
		return path;
	}
	
    /**
     * 获取外部存储路径列表，失败时提示并关闭Activity
     */
    @Deprecated
    public static List<String> getExtSDCardPaths(Context context) {
    	// The result holds at most one path. On failure it is empty, and an Activity context has
    	// already been finished, so callers must check for an empty list before using it.
    	List<String> paths = new ArrayList<String>();
    	try {
    		paths.add(getExtSDCardPath());
    	} catch (Exception e) {
			Toast.makeText(context, "启动拍照失败，请检查是否sd卡文件读写权限", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			if (context instanceof Activity) {
				((Activity) context).finish();
			}
		}
        return paths;
    }
}
