/*
 * Hosts a two-page pager in which the red-bag page is always built in initData and the
 * electronic-card page is added lazily: at startup when the "type" extra parses to 1, or on the
 * first scroll or tab tap. The underline cursor (animated with TranslateAnimation) and the tab
 * text colours follow the selected page, and selecting a page calls that fragment's refresh.
 * Toolbar buttons go back, open a help page, or show a bottom popup leading to record screens. A
 * child result with code 1111 is passed on as this activity's result. initView must run before
 * initData because initData reads the parsed type and the views found there.
 */
package cn.com.zalnevex.pay.business.packet;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.AllProtocolActivity;
import cn.com.zalnevex.pay.activity.AllProtocolConstant;
import cn.com.zalnevex.pay.activity.Main2Activity;
import cn.com.zalnevex.pay.adapter.FragmentAdapter;
import cn.com.zalnevex.pay.base.BaseFragmentActivity;
import cn.com.zalnevex.pay.business.packet.electricard.ElectricCardRecordActivity;
import cn.com.zalnevex.pay.business.packet.redbags.RedBagRecordActivity;
import cn.com.zalnevex.pay.business.packet.redpackagesplit.NewRedBagFragment;
import cn.com.zalnevex.pay.entity.ActivityList;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * 
 * Desc: 红包中心Activity，包含红包和电子卡两个页面
 *
 */
public class PacketActivity extends BaseFragmentActivity implements View.OnClickListener {
	private ViewPager mViewPager;
	private FragmentAdapter fragmentAdapter;
	private ArrayList<Fragment> list = null;
	private ImageView img_back, img_detail, img_help;// Toolbar关闭等按钮
	private TextView tv_redBag, tv_eleCard;
	/**
	 * Holds the cursor's current page so the next animation can start where the last one ended;
	 * initCursor and onPageSelected update it.
	 */
	private int currIndex; // 当前页卡编号
	private ImageView cursor; // 动画图片
	/**
	 * Half the screen width in pixels, which is one tab's width; for example, a 1080 px wide
	 * display gives 540.
	 */
	private int offset;// 动画图片偏移量
	/**
	 * Any non-numeric "type" extra falls back to 0.
	 */
	private int type = 0;//0-新版红包fragment 1-电子卡fragment
	private String source;
	private LinearLayout ly_parent;
	/**
	 * Held per instance. It is set in initData and cleared in onDestroy.
	 */
	private NewRedBagFragment redBagFragment;
	private ElectricCardFragment eleCardFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_packet);
		ActivityList.activityList.add(this);
		initView();
		initData();

	}

	private void initView() {
		if (paras == null) {
			paras = new Bundle();
		}
		if (intent != null) {
			intent = getIntent();
			// The "source" extra is read only when a "type" extra is also present.
			if (intent.getStringExtra("type")!= null) {
				try {
					type = Integer.parseInt(intent.getStringExtra("type"));
				}catch (Exception e){
					type = 0;
				}
				if (intent.getStringExtra("source") != null){
					source = intent.getStringExtra("source");
				}
			}
		}

		ly_parent = findViewById(R.id.ly_packet_parent);

		img_back = (ImageView) findViewById(R.id.img_back);
		img_detail = (ImageView) findViewById(R.id.img_detail);
		img_help = findViewById(R.id.img_help);
		mViewPager = (ViewPager) findViewById(R.id.viewpager_packet);
		tv_redBag = findViewById(R.id.packet_tv_redBag);
		tv_eleCard = findViewById(R.id.packet_tv_eleCard);
		img_back.setOnClickListener(this);
		img_detail.setOnClickListener(this);
		img_help.setOnClickListener(this);
		tv_redBag.setOnClickListener(new MyClickListener(0));
		tv_eleCard.setOnClickListener(new MyClickListener(1));
		// initCursor reads type, so it has to run after the intent extras are parsed above.
		initCursor();

	}

	private void initData() {
		list = new ArrayList<Fragment>();

		// The adapter starts with only this page; the card page is appended later so it is built
		// only when needed.
		redBagFragment = new NewRedBagFragment();
		list.add(redBagFragment);

		fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), list);
		mViewPager.setAdapter(fragmentAdapter);

		if (type == 1) {
			mViewPager.setCurrentItem(list.size());
			tv_redBag.setTextColor(getResources().getColor(R.color.grey_wallet));
			tv_eleCard.setTextColor(getResources().getColor(R.color.new_blue));
		}else {
			mViewPager.setCurrentItem(list.size() - 1);
			tv_redBag.setTextColor(getResources().getColor(R.color.new_blue));
			tv_eleCard.setTextColor(getResources().getColor(R.color.grey_wallet));
		}
		// 设置ViewPager的滑动监听事件
		mViewPager.setOnPageChangeListener(new MyViewPagerChangedListener());

		// For type 1 the card page is added at once, and notifyDataSetChanged lets the pager see
		// two pages before setCurrentItem(1) selects it.
		if (type == 1) {
			eleCardFragment = new ElectricCardFragment();
			list.add(eleCardFragment);
			//刷新
			fragmentAdapter.notifyDataSetChanged();
			mViewPager.setCurrentItem(type);
		}
	}

	/**
	 * 初始化动画
	 */
	public void initCursor() {
		cursor = (ImageView) findViewById(R.id.cursor);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// With a 1080 px display, offset is 540, so the cursor spans exactly one of the two tabs.
		offset = dm.widthPixels / 2;
		cursor.setMinimumWidth(offset);
		LinearLayout.LayoutParams para  = (LinearLayout.LayoutParams)cursor.getLayoutParams();
		para.width = offset;// 横向长度
		cursor.setLayoutParams(para);
		// 下划线偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);// 设置动画初始位置
		// 动画
		Animation animation = new TranslateAnimation(currIndex * offset, type * offset, 0, 0);
		currIndex = type;
		// A TranslateAnimation does not move the view's layout, so fillAfter keeps the cursor
		// drawn at its end position once the 200 ms run finishes.
		animation.setFillAfter(true);
		animation.setDuration(200);
		cursor.startAnimation(animation);
	}

	/**
	 * 
	 * Desc: ViewPager切换事件监听
	 *
	 */
	class MyViewPagerChangedListener implements ViewPager.OnPageChangeListener {

		/**
		 * Copied from offset when the listener is built, which works because initCursor has
		 * already set offset during initView.
		 */
		private int pageWidth = offset;
		@Override
		public void onPageScrollStateChanged(int arg0) {
			// Any scroll-state change, even the first drag on the red-bag page, adds the card
			// page, and the null check ensures it is added only once.
			if (eleCardFragment == null) {
				eleCardFragment = new ElectricCardFragment();
				list.add(eleCardFragment);
				//刷新
				fragmentAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int index) {
			// 动画
			Animation animation = new TranslateAnimation(currIndex * pageWidth, pageWidth * index, 0, 0);
			currIndex = index;
			animation.setFillAfter(true);
			animation.setDuration(200);
			cursor.startAnimation(animation);

			switch (currIndex) {
			case 0:
				//执行刷新
				tv_redBag.setTextColor(getResources().getColor(R.color.new_blue));
				tv_eleCard.setTextColor(getResources().getColor(R.color.grey_wallet));
				redBagFragment.refresh();
				break;
			// eleCardFragment is non-null here because page 1 exists only after that fragment has
			// been added to the list.
			case 1:
				tv_redBag.setTextColor(getResources().getColor(R.color.grey_wallet));
				tv_eleCard.setTextColor(getResources().getColor(R.color.new_blue));
				//执行刷新
				eleCardFragment.refresh();
				break;
			}
		}

	}

	/**
	 * 
	 * Desc: 点击切换
	 *
	 */
	class MyClickListener implements View.OnClickListener {
		/**
		 * Page index for this tab: 0 for red bags, 1 for electronic cards.
		 */
		private int index = 0;  // 页码

		public MyClickListener(int i){
			index = i;
		}
		
		@Override
		public void onClick(View v) {
			// Tapping the card tab creates its page first, so setCurrentItem(1) has a second page
			// to select.
			if (index != 0){
				if (eleCardFragment == null) {
					eleCardFragment = new ElectricCardFragment();
					list.add(eleCardFragment);
					//刷新
					fragmentAdapter.notifyDataSetChanged();
				}
			}
			mViewPager.setCurrentItem(index);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			//从购卡成功页进入时，返回需要跳转首页
			if (type == 1 && "BuyCardSuccessActivity".equals(source)) {
				startActivity(new Intent(this, Main2Activity.class));
				finish();
			}else {
				finish();
			}
			break;
		case R.id.img_detail:
			showPopWindow(ly_parent);
			break;
		case R.id.img_help:
			AllProtocolActivity.launch(context, "帮助说明", AllProtocolConstant.RED_PACLAGE_HELP, "",false);
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	//显示弹出框
	private void showPopWindow(View parent) {
		final View view = LayoutInflater.from(this).inflate(R.layout.pop_electril_card, null);
		final PopupWindow popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable lets the popup take touches and the back key while it is shown.
		popWindow.setFocusable(true);
		popWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		
		// The dimmed background area closes the popup, just as the cancel button does.
		View view_dismiss = view.findViewById(R.id.view_pop_smalled_bg);
		TextView tv_record = view.findViewById(R.id.tv_pop_electricCard_record);
		TextView tv_inComeRecord = view.findViewById(R.id.tv_pop_smalled_receive);
		TextView tv_cancel = view.findViewById(R.id.tv_pop_smalled_cancel);

		tv_record.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses request code 13; the result comes back through onActivityResult.
				invokeActivity(ElectricCardRecordActivity.class,null, paras, 13);
				popWindow.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		tv_inComeRecord.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is written into the activity-wide paras bundle before the red-bag
				// record screen is launched with the same request code 13.
				paras.putString("RES_OUT", "02");
				//跳转到红包领取记录
				invokeActivity(RedBagRecordActivity.class,null, paras, 13);
				popWindow.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindow.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		view_dismiss.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindow.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1111 is forwarded to this activity's caller; all other results are
		// ignored.
		if (resultCode == 1111) {
			setResult(resultCode,data);
		}
	}

	@Override
	protected void onDestroy() {
		// The fragment references are cleared here. Each PacketActivity builds its own fragments
		// instead of reusing ones from another instance.
		eleCardFragment = null;
		redBagFragment = null;
		super.onDestroy();
	}
}
