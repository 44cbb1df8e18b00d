/*
 * Title bar with a back icon, optional back text, a title and a right-hand slot loaded lazily from
 * a ViewStub. Construction inflates the bar and reads title text, colour, size and back-text
 * visibility. onFinishInflate applies them, and when ActivityUtils finds the hosting Activity, it
 * makes both back controls call its onBackPressed. The setRightView overloads inflate the stub
 * once and afterwards only update the text and click listener of the view it produced.
 */
package cn.com.zalnevex.pay.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.utils.ActivityUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CommonTitle extends RelativeLayout{
	
	private ImageView btnBack; //返回按钮
	private TextView titleView; //标题
	private ViewStub rightView; //右边视图
	private TextView text_back; //返回文字
	private TextView rightTextView; //右边文字
	private View rightInflatedView; //右边视图实例

	private CharSequence titleText; //标题文字
	private int titleTextColor; //标题文字颜色
	private float titleTextSize; //标题文字大小
	
	private boolean backTextVisible;  //是否显示返回文字
	
	public CommonTitle(Context context) {
		this(context,null);
	}

	public CommonTitle(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}

	public CommonTitle(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context,attrs,defStyleAttr);
		// The children are found before attributes are read because the size fallback asks
		// titleView for its current size.
		init();
		TypedArray t = context.obtainStyledAttributes(attrs,
				R.styleable.CommonTitle, defStyleAttr, 0);
		titleText = t.getText(3);
		titleTextColor = t.getColor(1,getResources().getColor(R.color.text_normal));
		// Title size falls back to the layout's size when the attribute is absent.
		titleTextSize = t.getDimension(2,titleView.getTextSize());
		backTextVisible = t.getBoolean(0, false);
		t.recycle();
	}
	
	private void init() {
		initView(LayoutInflater.from(getContext()).inflate(R.layout.common_title, this));
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initDefaultView();
	}
	
	private void initDefaultView() {
		if(titleText!=null){
			titleView.setText(titleText);
		}
		titleView.setTextColor(titleTextColor);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
		// Without an Activity no back listeners are attached, so clicks on either back control do
		// nothing here.
		final Activity activity = ActivityUtils.findActivity(this);
		if(activity!=null){
			btnBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.onBackPressed();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			text_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The back text forwards to the icon's listener, so one tap is tracked twice,
					// once for each view.
					btnBack.performClick();
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
				}
			});
		}
		// The back text shares the title colour and stays GONE unless the attribute turns it on.
		text_back.setTextColor(titleTextColor);
		text_back.setVisibility(backTextVisible?View.VISIBLE:View.GONE);
	}
	
	private void initView(View contentView) {
		btnBack = (ImageView)contentView.findViewById(R.id.btn_back);
		titleView = (TextView)contentView.findViewById(R.id.tv_title);
		rightView = (ViewStub)contentView.findViewById(R.id.right_title);
		text_back = (TextView)contentView.findViewById(R.id.text_back);
	}
	
	/** 设置标题名称 */
	public void setTitle(String title) {
		titleView.setText(title);
	}
	
	
	public ImageView getBtnBack() {
		return btnBack;
	}
	
	/**
	 * 用指定的layout加载右边视图，并设置文字和点击事件
	 * */
	public void setRightView(int id,String title,OnClickListener clickListener){
		// The stub is inflated only on the first call, because a ViewStub can inflate once. Later
		// calls keep the first layout id and change only text and listener.
		if(rightTextView==null){
			if(rightInflatedView==null){
				rightView.setLayoutResource(id);
				rightInflatedView = rightView.inflate();
			}
			// The cast needs the chosen layout's root to be a TextView.
			rightTextView = (TextView) rightInflatedView;
		}
		rightTextView.setText(title);
		rightTextView.setOnClickListener(clickListener);
	}
	
	public void setRightView(int id, OnClickListener clickListener) {
		// If the text overload ran first, this listener replaces the one it set on the same
		// view.
		if (rightInflatedView == null) {
			rightView.setLayoutResource(id);
			rightInflatedView = rightView.inflate();
		}
		if (rightInflatedView != null) {
			rightInflatedView.setOnClickListener(clickListener);
		}
	}
	
	public void setRightView(String right,OnClickListener onRightViewClickListener){
		setRightView(R.layout.title_right_common, right, onRightViewClickListener);
	}
	
	public void setRightView(String right){
		// A null listener is passed, so any listener set earlier on the right text is removed.
		setRightView(R.layout.title_right_common, right, null);
	}

}
