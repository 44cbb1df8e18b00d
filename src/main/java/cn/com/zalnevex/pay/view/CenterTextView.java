/*
 * TextView that draws its text itself through a StaticLayout with centred alignment, laid out to
 * the view's full width. onDraw does not call super, so TextView's own text drawing is replaced by
 * the layout, which keeps the text, size and colour it was built with.
 */
package cn.com.zalnevex.pay.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class CenterTextView extends TextView{
	private StaticLayout mStaticLayout;
	private TextPaint tp;
	
	public CenterTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The layout is rebuilt on size changes, and in onDraw when the text or colour changes.
		initView();
	}
	
	private void initView() {
		 /*初始化TextPaint对象，让它来管理我们TextView中显示的文本的字体信息*/
		tp = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		/*设置文字大小*/
		tp.setTextSize(getTextSize());
		tp.setColor(getCurrentTextColor());
		/*设置StaticLayout来管理TextView中文字的排版
		 * 来将文字居中显示，只需要设置它的alignment为ALIGN_CENTER即可
		 * */
		mStaticLayout = new StaticLayout(getText(),tp,getWidth(),Layout.Alignment.ALIGN_CENTER,1, 0.0f ,false);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// The text check compares references, so setting equal text as a new object still rebuilds
		// the layout.
		if (mStaticLayout.getText() != getText() || tp.getColor() != getCurrentTextColor()) {
			initView();
		}
		mStaticLayout.draw(canvas);
	}
}
