/*
 * A single callback that gives a view the result of a face-image upload.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.view.fjfk;

import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.fjfk.UpLoadFaceResp;

import com.msj.networkcore.mvp.view.IBaseView;

public interface IIntellUpLoadView extends IBaseView  {
    void upLoadFaceImages(UpLoadFaceResp response);
}
