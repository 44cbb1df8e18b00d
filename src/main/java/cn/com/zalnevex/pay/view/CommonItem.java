/*
 * Settings-style row with a left icon, two EditText fields, a right icon, a right arrow and a
 * bottom divider, configured from the CommonItem XML attributes. The constructor inflates the row
 * into this layout and then reads every attribute into fields. onFinishInflate applies those
 * fields through initDefaultView, so XML values only take effect when the row itself is inflated
 * from XML. The getters expose the child views for later changes, and setEnabled passes the state
 * to both text fields.
 */
package cn.com.zalnevex.pay.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.zalnevex.pay.R;

public class CommonItem extends LinearLayout{
	
	private EditText mMajorText;   //中间主文本
	private EditText mMinorText;   //右边副文本
	private ImageView mImageItem;  //左边图标
	private ImageView mRightArrow; //右边箭头
	private ImageView mRightIcon;  //右边图标
	private View mline;  //分割线
	
	private int mMajorStrColor =getResources().getColor(R.color.list_title_bg);
	private int mMinorStrColor =getResources().getColor(R.color.list_bg);
	private float mMajorStrSize = 16;
	private float mMinorStrSize = 14;
	private float mMajorStrWeight = 1;
	private float mMinorStrWeight = 3;
	
	/**
	 * These are the codes of the gravity attribute, which mapGravity translates to Android Gravity
	 * flags.
	 */
	private final int  Gravity_LEFT = 0;
	private final int  Gravity_CENTER  = 1;
	private final int  Gravity_RIGHT  = 2;
	
	
	private CharSequence mMajorStr;  //主文本文字
	private CharSequence mMinorStr; //副文本文字
	private Drawable mDrawableLeft;  //左边图标资源
	private Drawable mDrawableRight;  //右边图标资源
	private CharSequence mMajorTextHint; //主文本提示语
	private CharSequence mMinorTextHint; //副文本提示语
	
	private boolean mShowRightArray; //显示右边箭头
	private boolean mShowDivider;    //显示下边分割线
	
	private float mlineLeftMagin;  //分割线左边间距
	private int mMinorTextGravity;   //副文本位置
	private boolean mMajorTextEditable;  //主文本是否可编辑
	private boolean mMinorTextEditable;   //副文本是否可编辑
	
	
	public CommonItem(Context context) {
		this(context,null);
	}

	public CommonItem(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}

	public CommonItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
		TypedArray t = context.obtainStyledAttributes(attrs,
				R.styleable.CommonItem, defStyleAttr, 0);
		mMajorStr = t.getText(3);
		mMajorTextHint = t.getText(6);
		mMinorTextHint = t.getText(13);
		mMinorStr = t.getText(9);
		mDrawableLeft = t.getDrawable(0);
		mDrawableRight = t.getDrawable(1);
		// By default the arrow and divider are shown, the weights are 1 and 3, and the minor
		// gravity is code 0 (left). Neither text is focusable unless its attribute says so.
		mShowRightArray = t.getBoolean(17, true);
		mShowDivider = t.getBoolean(16, true);
		mlineLeftMagin = t.getDimension(2, 0);
		mMajorStrWeight = t.getFloat(8, 1);
		mMinorStrWeight = t.getFloat(15, 3);
		mMinorTextGravity = t.getInt(12, 0);
		mMajorTextEditable = t.getBoolean(5, false);
		mMinorTextEditable = t.getBoolean(11, false);
		// getDimension returns pixels, so the sizes are applied to the fields in pixels.
		mMajorStrSize = t.getDimension(7, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
		mMinorStrSize = t.getDimension(14, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
		t.recycle();
	}
	
	
	private void init() {
		initView(LayoutInflater.from(getContext()).inflate(R.layout.widget_common_item, this));
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initDefaultView();
	}
	
	private void initDefaultView() {
		if(mMajorStr!=null){
			mMajorText.setText(mMajorStr);
		}
		// The size is set in raw pixels because the field already holds pixels; sp here would
		// scale it a second time.
		mMajorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mMajorStrSize);
		// A non-focusable EditText cannot take keyboard input, which is how the editable
		// attributes take effect.
		mMajorText.setFocusable(mMajorTextEditable);
		if(mMajorTextHint!=null){
			mMajorText.setHint(mMajorTextHint);
		}
		// The cast needs each text's parent in the inflated layout to be a LinearLayout. The
		// weight is changed in place and is used on the next layout pass.
		LayoutParams lp = (LayoutParams)mMajorText.getLayoutParams();
		lp.weight=mMajorStrWeight;
		if(mMinorStr!=null){
			mMinorText.setText(mMinorStr);
		}
		mMinorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mMinorStrSize);
		mMinorText.setFocusable(mMinorTextEditable);
		if(mMinorTextHint!=null){
			mMinorText.setHint(mMinorTextHint);
		}
		lp = (LayoutParams)mMinorText.getLayoutParams();
		lp.weight = mMinorStrWeight;
		// Unknown codes map to Integer.MIN_VALUE, which fails the positive check and keeps the
		// layout's gravity; code 1 maps to Gravity.CENTER.
		int mapGravity = mapGravity(mMinorTextGravity);
		if (mapGravity > 0) {
			mMinorText.setGravity(mapGravity);
		}
		// Icons without a drawable become GONE, so they take no space in the row.
		if(null!=mDrawableLeft){
			mImageItem.setImageDrawable(mDrawableLeft);
			mImageItem.setVisibility(View.VISIBLE);
		}else{
			mImageItem.setVisibility(View.GONE);
		}
		if(null!=mDrawableRight){
			mRightIcon.setImageDrawable(mDrawableRight);
			mRightIcon.setVisibility(View.VISIBLE);
		}else{
			mRightIcon.setVisibility(View.GONE);
		}
		lp = (LayoutParams)mline.getLayoutParams();
		// The divider margin is truncated to whole pixels, e.g. 12.6 becomes 12.
		lp.leftMargin = (int)mlineLeftMagin;
		mline.setVisibility(mShowDivider?View.VISIBLE:View.GONE);
		mRightArrow.setVisibility(mShowRightArray?View.VISIBLE:View.GONE);
	}
	
	private void initView(View contentView) {
		mMajorText = (EditText)contentView.findViewById(R.id.major_text);
		mMinorText = (EditText)contentView.findViewById(R.id.minor_text);
		mImageItem = (ImageView)contentView.findViewById(R.id.left_icon);
		mRightIcon = (ImageView)contentView.findViewById(R.id.right_icon);
		mRightArrow = (ImageView)contentView.findViewById(R.id.right_arrow);
		mline = contentView.findViewById(R.id.line);
	}
	
	public EditText getMajorText(){
		return mMajorText;
	}
	public EditText getMinorText(){
		return mMinorText;
	}
	public ImageView getImageItem(){
		return mImageItem;
	}
	public ImageView getRightArray(){
		return mRightArrow;
	}
	public ImageView getRightIcon(){
		return mRightIcon;
	}
	public View getline(){
		return mline;
	}
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		mMajorText.setEnabled(enabled);
		mMinorText.setEnabled(enabled);
	}

	/**
	 * Returns Gravity.LEFT for 0, Gravity.CENTER for 1, Gravity.RIGHT for 2, and Integer.MIN_VALUE
	 * for anything else.
	 */
	private int mapGravity(int elementOrientaion) {
		if (elementOrientaion == Gravity_LEFT) {
			return Gravity.LEFT;
		} else if (Gravity_CENTER == elementOrientaion) {
			return Gravity.CENTER;
		} else if (Gravity_RIGHT == elementOrientaion) {
			return Gravity.RIGHT;
		} else {
			return Integer.MIN_VALUE;
		}
	}
}
