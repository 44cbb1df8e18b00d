/*
 * Upload result payload with one string field, AUDIO_TEXT, behind plain accessors.
 */
package cn.com.zalnevex.pay.utils.upload;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class UploadResultModel extends BaseEntity {
    private String AUDIO_TEXT;
    public void setAUDIO_TEXT(String AUDIO_TEXT) {
        this.AUDIO_TEXT = AUDIO_TEXT;
    }
    public String getAUDIO_TEXT() {
        return AUDIO_TEXT;
    }
}
