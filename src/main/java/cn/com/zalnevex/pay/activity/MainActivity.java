/*
 * Holds the int codes that screens pass to startActivityForResult and setResult, all as static
 * fields of a class with no behaviour. Many values repeat under different names, for example 8 for
 * FLAG_REQ_TRANSFER_CHOOSE and FLAG_REQ_ELECT_PAY, or 35 for FLAG_RSP_CITY, FLAG_REQ_QR_PAY and
 * FLAG_RSP_CITY_ELE. A code therefore only has meaning inside the one caller that started the
 * request, and a handler matching a number cannot tell such pairs apart. Check the existing values
 * before adding a new code so it does not collide.
 */
package cn.com.zalnevex.pay.activity;

/**
 * Not every field is final. RES_HAVEBANK_CARD, RES_SCREEN_DETAILS, RES_CHANGE_PHOTO,
 * RES_W_HAVEBANK_CARD and RES_DIALOG_RECHARGE can be reassigned at runtime. That means they are
 * not compile-time constants and cannot be used as switch case labels, unlike the final fields.
 * The final fields are inlined into calling classes at compile time, so changing one of them
 * requires those callers to be recompiled.
 */
public class MainActivity{

	// 登录页面请求码
	public static final int FLAG_REQ_LOGIN = 1;
	// 修改登录密码请求码
	public static final int FLAG_REQ_ACCOUNT_SET = 2;
	// 关于我们请求码
	public static final int FLAG_REQ_ABOUT_US = 3;
	// 查询充电
	public static final int FLAG_REQ_RECHARGE_QUERY = 4;
	// 查询消费
	public static final int FLAG_REQ_CONSUMPTION_QUERY = 5;
	// 查询提现
	public static final int FLAG_REQ_WITHDRAW_QUERY = 6;
	// 查询转账
	public static final int FLAG_REQ_TRANSFER_QUERY = 7;
	// 选择转账方式付款
	public static final int FLAG_REQ_TRANSFER_CHOOSE = 8;
	// 转账成功返回的时候发请求进行刷新金额
	public static final int FLAG_REQ_TRANSFER_PAY = 9;
	// 充电支付
	public static final int FLAG_REQ_ELECT_PAY = 8;
	// 返回上一页的标示码
	public static final int REQ_CHAEK_PAY_ELECTY = 2334;
	// 充值 提现进行判断是否有银行卡
	public static final int FLAG_REQ_RECHARGE = 17;
	// 绑定借记卡返回
	public static final int FLAG_REQ_BNKMAN = 18;
	// 银行卡管理返回
	public static final int FLAG_REQ_MYACCOUNT = 14;
	// 搜索返回
	public static final int FLAG_REQ_SEARCH_LINKMAN = 13;
	// 扫码返回
	public static final int FLAG_REQ_SCAN_CODE = 26;
	// 可以返回的请求
	public static final int FLAG_RSP_JUST_RETURN = 12;
	// 搜索
	public static final int FLAG_RSP_LINKMAN_RETURN = 13;

	// 银行卡管理返回
	public static final int FLAG_RSP_CRDMAN_RETURN = 18;
	// 扫码
	public static final int FLAG_RSP_SCAN_CODE = 28;
	// 账户管理跳转
	public static final int FLAG_RSP_ACCOUNT_MANAGE = 29;
	//绑定借记卡返回flag
	public static final int FLAG_RSP_BACK_CODE = 22;

	//第三方红包
	public static final int FLAG_REQ_ACCOUNT_REDPACKET = 19;
	//提现
	public static final int FLAG_REQ_WITHDRAW = 20;
	//添加提现
	public static final int FLAG_REQ_ADDWITHDRAW = 27;
	//电力登录
	public static final int FLAG_REQ_ELEACCOUNT = 21;
	//提现成功返回到提现的界面
	public static final int FLAG_RSP_WITHDRAW_CARD = 25;
	//银行卡管理
	public static final int FLAG_REQ_BANKS = 25;

	//绑定借记卡的请求码
	public static final int FLAG_REQ_MY_BANKCARD = 23;

	//充电绑定信用卡请求码
	public static final int FLAG_REQ_AUTHENTICATION = 14;
	//充电绑定信用卡返回码
	public static final int FLAG_RSP_AUTHENBNKNO = 15;
	//消费支付
	public static final int FLAG_REQ_CONSUMPTION_PAY = 24;
	//绑定信用卡请求码
	public static final int FLAG_REQ_AUTHENBNKNO = 15;
	//充电绑定信用卡返回码
	public static final int FLAG_RSP_RECHARGE = 17;
	//地址返回码
	public static final int FLAG_RSP_ADDRESS = 31;
	//地址返回码
	public static final int FLAG_RSP_CITY = 35;

	//跳转到登录授权界面
	public static final int FLAG_REQ_ELECTRIC = 39;
//注册界面跳转
	public static final int FLAG_REQ_REGIST = 40;
	//扫码进行支付的请求码
	public static final int FLAG_REQ_QR_PAY = 35;
	//扫码付款成功之后返回到首页
	public static final int FLAG_REQ_QR_RESULT = 36;
	//电力界面跳转的请求码
	public static final int FLAG_REQ_HTLM_ELE = 37;
	//密码管理中的登录密码返回请求码
	public static final int FLAG_REQ_PWDMANAGER = 16;
	// 提现成功之后返回跳转界面
	public static final int FLAG_REQ_RESULT = 12378;
	//授权支付电力
	public static  final int BIND_DEBUG_UNBIND=2;
	//银行卡列表返回更新场景
	public static final int FLAG_REQ_BANK_LIST=54;
	//昵称设置请求码
	public static final int FLAG_REQ_NICK_NAME=53;

	//更改头像的的场景
	public static final int RES_XIUGAI_HEAD=23423;

	// 充电界面添加银行卡返回场景
	public static final int RES_ADD_USER_ELEPAYMENT = 78;
	// 充电界面添加银行卡返回场景
	public static final int RES_BANK_LIST = 12323;


	// 扫码成功返回跳转界面
	public static final int FLAG_REQ_CODESCAN_QR = 52;
	// 扫码成功返回跳转界面
	public static final int FLAG_REQ_CODESCAN_RQR = 51;
	/** 电费缴费账号查询 */
	public static final int REQ_ELECT_PAYMENT = 34234;
	/**
	 * 32423 appears nowhere else in this class, and neither does its partner RES_ELECT_INTE with
	 * 12423, so a handler can tell these two outcomes apart by value.
	 */
	public static final int RES_ELECT_NO_INTE = 32423;

	public static final int RES_ELECT_INTE = 12423;

	/**
	 * 34535 is also unique in this class.
	 */
	public static final int RES_RECHAR_RESULT = 34535;
	//实名认证
	public static final int FLAG_RSP_REAL_NAME = 70;
	// 充电绑定信用卡请求码
	public static  int RES_HAVEBANK_CARD = 12330;
	/** 绑定借记卡后的场景 */
	public static final int RES_BINDING_CARD = 12312;
	// 查看第三方红包详情
	public static  int RES_SCREEN_DETAILS = 12310;
	/** 更换头像 */
	public static int RES_CHANGE_PHOTO = 15000;
	/** 银行卡钱包场景 */
	public static final int RES_WEALTH_MY_BANK_CARD = 12323;
	/** 确定充电绑定信用卡请求码 */
	public static   int RES_W_HAVEBANK_CARD = 12330;

	// 绑定借记卡后的场景
	public static final int RES_BINDING_TX_CARD = 12312;
	// 规则说明
	public static  int RES_DIALOG_RECHARGE = 12320;

	// 规则说明
	public static final int RES_DIALOG_TIXIAN = 12320;
	// 提现绑定信用卡
	public static final int RES_TIXIAN_CARD_RESULT = 99;
	// 提现绑定信用卡
	public static final int RES_CHOOSE_CARD_RESULT =  98;
	// 提现绑定信用卡
	public static final int RES_RETUEN = 100;
	/** 银行卡管理 绑定信用卡的场景 */
	public static final int RES_CHONG_BACK_NO_M = 99;
	// 提现第一次设置密码
	public static final int RES_SETTLE_NO = 101;

	// 充值返回的场景
	public static final int RES_SETTLE_ADDBANK_NO = 100;
	/** 返回第三方红包界面 */
	public static final int RES_BANK_MESSAGE = 12389;
	/** 开通提现绑定信用卡 */
	public static final int RES_KAITIXUAN_CARD_NO = 12390;
	/** 开通提现绑定信用卡 */
	public static final int RES_TX_BACK_NO = 98;
	/** 银行卡管理 绑定信用卡的场景 */
	public static final int RES_CHONG_BACK_NO = 4499;
	/** 银行卡管理 绑定信用卡的场景 */
	public static final int RES_TX_BACK_NO_M = 2211;

	// 绑定借记卡后的场景
	public static final int FLAG_RSP_BK = 2233;
	/** 点击返回进行跳转场景 */
	private static final int EXIT_TIME = 2000;
	/** 充电单位用的的场景 */
	public static final int RES_ACCOUNT_DETAILS = 12300;


	/** 省 */
	public static final int FLAG_RSP_PROVINCE = 30;
	/** 银行 */
	public static final int FLAG_RSP_BANK = 33;
	/** 市 */
	public static final int FLAG_RSP_CITY_ELE = 35;
	/** 充电省 */
	public static final int FLAG_RSP_PROVINCE_ELE = 30;
	/** 返回 */
	public static final int FLAG_RSP_RETURN = 70;
}
