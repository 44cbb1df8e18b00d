/*
 * Builds a title bar in code. The constructor creates a left button, a right button and a centered
 * title, styles them from the Topbar XML attributes, and places them with RelativeLayout rules.
 * Button clicks go to the single listener set through setOnTopBarClickListener and are then
 * reported to analytics. The visibility and title setters let BaseActivity apply its settings
 * after inflation.
 */
package cn.com.zalnevex.pay.moudle.base.helper.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.moudle.utils.PhoneUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class TopBarView extends RelativeLayout {
	private Button btn_left;
	private Button btn_right;
	private TextView tv_title;
	private View line;

	private int leftTextColor;
	private Drawable leftBackground;
	private String leftText;

	private int rightTextColor;
	private Drawable rightBackground;
	private String rightText;

	private float titleTextSize;
	private int titleTextColor;
	private String toptitle;

	private LayoutParams leftParams;
	private LayoutParams rightParams;
	private LayoutParams titleParams;
	private LayoutParams bottomParams;
	/**
	 * Only one listener is held, and each call replaces it; it must be set before a button is
	 * clicked, because the click handlers call it directly.
	 */
	public  topbarClickListener  listener;
	public void setOnTopBarClickListener(topbarClickListener listener){
		this.listener=listener;
	}

	/**
	 * This is the only constructor, and it is the signature used by XML inflation.
	 */
	public TopBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.Topbar);
		// A missing color attribute falls back to 0, which is fully transparent.
		leftTextColor = ta.getColor(R.styleable.Topbar_leftTextColor, 0);
		leftBackground = ta.getDrawable(R.styleable.Topbar_leftBackground);
		leftText = ta.getString(R.styleable.Topbar_leftText);
		rightTextColor = ta.getColor(R.styleable.Topbar_rightTextColor, 0);
		rightBackground = ta.getDrawable(R.styleable.Topbar_rightBackground);
		rightText = ta.getString(R.styleable.Topbar_rightText);
		titleTextSize = ta.getDimension(R.styleable.Topbar_titleTextSize, 0);
		titleTextColor = ta.getColor(R.styleable.Topbar_titleTextColor, 0);
		toptitle=ta.getString(R.styleable.Topbar_toptitle);
		// The TypedArray is returned to its pool here, so all attributes must be read before this
		// line.
		ta.recycle();
		btn_left = new Button(context);
		btn_right = new Button(context);
		tv_title = new TextView(context);
		line=new View(context);
		btn_left.setTextColor(leftTextColor);
		btn_left.setBackground(leftBackground);
		btn_left.setText(leftText);
		btn_left.setGravity(Gravity.CENTER);

		btn_right.setTextColor(rightTextColor);
		btn_right.setBackground(rightBackground);
		btn_right.setText(rightText);
		btn_right.setGravity(Gravity.CENTER);

		tv_title.setTextColor(titleTextColor);
		// A bare float size is in sp.
		tv_title.setTextSize(16);
		tv_title.setText(toptitle);
		tv_title.setGravity(Gravity.CENTER);
		line.setBackgroundColor(Color.parseColor("#E1E1E1"));
		// Sizes and margins are given in dp and converted to pixels with PhoneUtils.dip2px; the
		// left button is 10 by 18 dp with a 15 dp left margin.
		leftParams = new LayoutParams(PhoneUtils.dip2px(context, 10),
				PhoneUtils.dip2px(context, 18));
		leftParams.setMargins(PhoneUtils.dip2px(context, 15), 0, 0, 0);
		// -1 is RelativeLayout.TRUE, the value verb-only rules expect.
		leftParams.addRule(ALIGN_PARENT_LEFT, -1);
		leftParams.addRule(CENTER_VERTICAL, -1);
		addView(btn_left, leftParams);
		// The right button is a 20 dp square inset 10 dp from the right edge.
		rightParams = new LayoutParams(PhoneUtils.dip2px(context, 20),
				PhoneUtils.dip2px(context, 20));
		rightParams.setMargins(0, 0, PhoneUtils.dip2px(context, 10), 0);
		rightParams.addRule(ALIGN_PARENT_RIGHT, -1);
		rightParams.addRule(CENTER_VERTICAL, -1);
		addView(btn_right, rightParams);
		titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The title is centered in the whole bar, independently of the buttons.
		titleParams.addRule(CENTER_IN_PARENT, -1);
		leftParams.addRule(CENTER_VERTICAL, -1);
		addView(tv_title, titleParams);
		btn_left.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The listener runs before the click is tracked.
				listener.leftClick();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		btn_right.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				listener.rightClick();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}
	public void setLeftButtonIsVisiable(boolean flag) {
		if (flag){
			btn_left.setVisibility(VISIBLE);
		}else{
			// GONE takes the button out of layout; the title is centered on the parent, so it does
			// not move.
			btn_left.setVisibility(GONE);
		}
	}
	public void setRightButtonIsVisiable(boolean flag) {
		if (flag){
			btn_right.setVisibility(VISIBLE);
		}else{
			btn_right.setVisibility(GONE);
		}
	}
	public void setTitle(String title){
		// Null or empty titles are ignored, so the title cannot be cleared through this method and
		// the attribute title stays.
		if (TextUtils.isEmpty(title)){
			return;
		}else {
			tv_title.setText(title);
		}
	}
	/**
	 * BaseActivity implements this with an anonymous class in its top bar setup.
	 */
	public interface topbarClickListener {
		public void leftClick();
		public void rightClick();
	}
	
}
