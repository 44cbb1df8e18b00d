/*
 * Downloads an image on a background thread and decodes it at full size. toRoundBitmap then crops
 * it to a circle, and the result is set on the ImageView on the main thread. The view is left
 * unchanged when decoding yields null.
 */
package cn.com.zalnevex.pay.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * 圆形图片
 */
public class DownLoadRoundImage extends AsyncTask<String, Void, Bitmap>
{
	ImageView imageView = null;

	public DownLoadRoundImage(ImageView view)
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
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inPurgeable = true;
		// Any value of 1 or less means no downsampling.
		options.inSampleSize = 0;
		options.inInputShareable = true;
		Bitmap bBitmap = BitmapFactory.decodeStream(iStream, null, options);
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

		if (bBitmap == null)
		{
			return bBitmap;
		} else
		{
			return toRoundBitmap(bBitmap);
		}
	}

	@Override
	// 此方法在主线程执行，任务执行的结果 作为此方法的参数返回
	protected void onPostExecute(Bitmap result)
	{
		if (result != null)
		{
			imageView.setImageBitmap(result);
		}
	}

	public Bitmap toRoundBitmap(Bitmap bitmap)
	{
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int w = 0;
		if (width < height)
		{
			w = width;
		} else
		{
			w = height;
		}
		// The output keeps the source size, but only the top-left w-by-w square is drawn, where w
		// is the shorter side. For example, a 200x100 source gives w of 100, a circle of radius 50
		// on the left and transparent pixels on the right.
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final Paint paint = new Paint();
		final RectF rectF = new RectF(0, 0, w, w);
		// This is integer division, so a w of 101 gives a radius of 50.
		final float roundPx = w / 2;

		paint.setAntiAlias(true);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		// SRC_IN keeps the image only where the circle was painted, after drawBitmap scales the
		// whole source into the square.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, null, rectF, paint);
		return output;

	}
}
