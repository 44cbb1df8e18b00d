/*
 * Typed reply for the face-binding call: ApiResponse wraps a FaceBindData payload whose status and
 * msg carry the outcome.
 */
package cn.com.zalnevex.pay.moudle.setings.safe.swipface;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.bean.BaseEntity;

/**
 * Reply of rest/hxuserinfomobunify/facebind; data.status "0" means the face is bound.
 */
public class UpLoadFaceImgResponse extends ApiResponse<UpLoadFaceImgResponse.FaceBindData> {

    /**
     * Payload read from the reply's data. status stays a string, so callers compare it as text,
     * not as a number.
     */
    public static class FaceBindData extends BaseEntity {
        private String status;
        private String msg;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
