/*
 * Holds one agreement row's check outcome: a pass flag and, for a failure, the protocol names that
 * showResultNotice shows in its dialog.
 */
package cn.com.zalnevex.pay.business.agreementConfig;

import java.util.ArrayList;

/**
 * 校验警告的bean
 */
public class CheckNotice {
    boolean checkResult;//本条协议集合的校验结果。true 就说明，已经被check，或者被展示等，可以正常工作.false 需要被警告。
    /**
     * Null when a failed row should not block; only a non-null, non-empty list stops
     * showResultNotice.
     */
    ArrayList<String> checkNotice;//相关的提示语，展示单行，但是会有展示风格。


    public boolean isCheckResult() {
        return checkResult;
    }

    public void setCheckResult(boolean checkResult) {
        this.checkResult = checkResult;
    }

    public ArrayList<String> getCheckNotice() {
        return checkNotice;
    }

    public void setCheckNotice(ArrayList<String> checkNotice) {
        this.checkNotice = checkNotice;
    }
}
