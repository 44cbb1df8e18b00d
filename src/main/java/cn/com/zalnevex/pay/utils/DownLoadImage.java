/*
 * Downloads an image from the URL passed as the first execute argument on a background thread and
 * decodes it downsampled. Once back on the main thread, it sets the result on the ImageView given
 * to the constructor.
 */
package cn.com.zalnevex.pay.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * 图片下载
 */
public class DownLoadImage extends AsyncTask<String, Void, Bitmap>
{
	ImageView imageView = null;

	public DownLoadImage(ImageView view)
	{
		this.imageView = view;
	}

	@Override
	// ASynTask异步类线程中 实现异步操作
	protected Bitmap doInBackground(String... params)
	{
		String path = params[0];
		InputStream iStream = null;
		try
		{
			URL url = new URL(path);
			iStream = url.openStream();
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inTempStorage = new byte[100 * 1024];
		options.inPreferredConfig = Bitmap.Config.ARGB_4444;
		options.inPurgeable = true;
		// A sample size of 4 decodes every fourth pixel on each axis, so a 400x400 image becomes
		// 100x100. ARGB_4444 stores two bytes per pixel, which cuts memory further.
		options.inSampleSize = 4;
		options.inInputShareable = true;
		Bitmap bMap = null;
		try
		{
			bMap = BitmapFactory.decodeStream(iStream, null, options);
		} finally
		{
			if (iStream != null)
			{
				try
				{
					iStream.close();
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		return bMap;
	}

	@Override
	// 此方法在主线程执行，任务执行的结果 作为此方法的参数返回
	protected void onPostExecute(Bitmap result)
	{
		imageView.setImageBitmap(result);
	}
}
