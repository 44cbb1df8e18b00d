/*
 * Collects public string and int constants used as shared keys and codes. Most string values join
 * two class-style names with an underscore, and some add a suffix, so each pairing gets a distinct
 * key. The int constants are separate numeric codes.
 */
package cn.com.zalnevex.pay.moudle;

public class IntentConstant {

    //晒红包
    public static final String MBLNO = "MBLNO";
    /**
     * Phone-number and SMS-text keys use their own names as values, unlike the underscore-joined
     * pairs further down.
     */
    public static final String INPUT_PHONE_NUM = "INPUT_PHONE_NUM";
    public static final String INPUT_SMS_STR = "INPUT_SMS_STR";

    //扫脸
    public static final String ENTERPRISE_LIVENESS = "enterprise_linvess";
    /**
     * FK_LIVENESS and FK_LIVENSS_FAILE have different values, so a success key and a failure key
     * cannot collide.
     */
    public static final String FK_LIVENESS = "FK_linvess";
    public static final String FK_LIVENSS_FAILE = "FK_FAILE";
    public static final String LOGIN_LIVENESS = "LoginActivity_LivenessActivty";
    public static final String PHOTOVOLATIC_LIVENESS = "PhotovoltaicWebActivity_LivenessActivty";
    public static final String SET_LIVENESS = "SwipFaceSetingActivity_LivenessActivty";
    public static final String LOGINS_LIVENESS = "LoginsActivity_LivenessActivty";
    //划扣
    public static final String WITHHOLD_OPEN = "withhold_open";
    public static final String WITHHOLD_MANAGE = "withhold_manage";
    /**
     * This is a numeric code with the value 1, unlike the string keys around it.
     */
    public static final int WITHHOLD_OPEN_LOADING = 1;

    /**
     * 身份证扫描识别
     */
        public static final int REQUEST_CODE_IDCARDSCAN = 101;
        /**
         * The result codes 100 and 102 and the request code 101 are all distinct, so the receiving
         * code can tell them apart by value alone.
         */
        public static final int RESULT_CODE_IDCARDSCAN = 100;
        public static final int RESULT_CODE_AUTH_UPDATE_FAILED = 102;//TPS提交信息失败

        public static final String ALLH5_IDCARDSCAN = "AllH5Activity_IDCardScanActivity";

    //TPS-身份证扫描，授权
    public static final String AUTHNAME_IDCARDSCAN =
            "AuthRealNameInActivity_IDCardScanActivity";

    //银行卡扫描识别
    public static final String ALLH5_SCANBANK = "AllH5Activity_BankCardScanActivity";



    //登录成功后跳转标记
    public static final String LOGINS_LOGIN = "LoginsActivity_LoginActivity";
    /**
     * This reuses LOGINS_LOGIN's value with an added _open_sms suffix, so the two keys stay
     * distinct.
     */
    public static final String LOGINS_LOGIN_OPEN_SMS = "LoginsActivity_LoginActivity_open_sms";

    public static final String FPSEINT_CHECKPAYPWD =
            "FingerPrintsSetingActivity_CheckPayPwdActivity";
    public static final String FPSEINT_PWDPAYSETTING =
            "FingerPrintsSetingActivity_PwdPaySettingActivity";

    //二次搜索到的电费，点击确定,输入密码之  验收成功页面
    public static final String ELESECOND_ELERESULTSUCCESS =
            "EleSecondBaseActivity_EleResultSuccessActivity";


    //代开通的二次搜索的电费，点击立即购电之  选择页面，输入密码之 验收成功页面
    public static final String PAYCHOOSE_FERESULTSUCCESS =
            "PayChooseActivity_FEResultSuccessActivity";

    //链接跳转去掉极光推送的交易日志入库功能
    public static final String ALLH5_ELESELECONDNOINTELLIGENT="AllH5Activity_EleSecondNoIntelligentActivity";

    //交乘易开通TPS-人脸识别，参数存储
    public static final String ALLH5_HLWJR_LIVENESS="AllH5Activity_hulianwangjinrong_LivenessActivty";
    //交乘易开通TPS-人脸识别，授权
    public static final String TRESSURE_AUTHREAL="TressureXxActivity_AuthRealNameInActivity";

}
