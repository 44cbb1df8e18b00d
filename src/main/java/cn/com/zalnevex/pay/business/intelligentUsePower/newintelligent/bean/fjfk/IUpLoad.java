/*
 * Callback contract that pairs a face upload step with a failure notice.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.fjfk;

public interface IUpLoad {

    /**
     * 上传用户脸部特征信息
     */
    public void upLoadFaceImages();

    public void authFaceFailed();
}
