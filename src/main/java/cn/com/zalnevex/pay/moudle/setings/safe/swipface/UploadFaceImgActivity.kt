/*
 * Uploads two face images and session parameters to a face-binding endpoint as soon as the screen
 * opens, shows a loading dialog while it runs, then saves the outcome in shared preferences and
 * closes. The activity adds itself to the shared activity list, hides its back control and blanks
 * the title. It deletes the face image files when destroyed. A success response with status "0"
 * turns the "isSwipFaceOpen" flag on and posts two setting events. Other statuses, failed
 * responses and upload errors finish the screen, some after showing a toast.
 */
package cn.com.zalnevex.pay.moudle.setings.safe.swipface

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.com.zalnevex.pay.R
import cn.com.zalnevex.pay.base.BaseActivity
import cn.com.zalnevex.pay.entity.ActivityList
import cn.com.zalnevex.pay.utils.SharePreStore
import cn.com.zalnevex.pay.utils.elebus.EleBusUtils
import cn.com.zalnevex.pay.utils.elebus.EleEvent
import cn.com.zalnevex.pay.utils.upload.UploadHelper
import com.zalnevex.core.utils.java.GsonUtils

class UploadFaceImgActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityList.activityList.add(this)
        setContentView(R.layout.activity_setings_safe_swip_face_uploading)
        init()
        // init must run after setContentView, because findViewById only searches the layout that
        // has been inflated.
        uploadImage()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This deletes the captured images however the screen closes, including the failure paths
        // that do not delete them directly.
        FaceFileUtils.deleteFaceImg()
    }

    private fun init() {
        findViewById<TextView>(R.id.tv_title).text = "  "
        findViewById<LinearLayout>(R.id.mLLBack).visibility = View.GONE
    }

    private fun uploadImage() {
        // Each key is a field name for the upload, and each value is a local file path from
        // FaceFileUtils.
        val fileKeyMap = HashMap<String, String>()
        fileKeyMap["IMAGE_BEST"] = FaceFileUtils.IMAGE_BEST_PATH
        fileKeyMap["IMAGE_ENV"] = FaceFileUtils.IMAGE_ENV_PATH
        val paramMap = HashMap<String, String>()
        paramMap["BLACKBOX"] = "deb_closed"
        // The session id is whatever is stored under "tempSessionId" at the moment of the call.
        paramMap["SESSIONID"] = SharePreStore.get(context, "tempSessionId")
        showLoadingDialog()
        UploadHelper.upload("rest/hxuserinfomobunify/facebind", fileKeyMap, paramMap)
                .subscribe({
                    cancelLoadingDialog()
                    val response = GsonUtils.gsonToBean(it, UpLoadFaceImgResponse::class.java)
                    // When success returns false, the screen simply finishes and this code shows
                    // no toast.
                    if (success(response)) {
                        // The flag is reset to "0" first, so any status other than "0" leaves it
                        // off. For example, status "2" shows data.msg and keeps "0".
                        SharePreStore.save(context, "isSwipFaceOpen", "0")
                        val data = response.data
                        if ("0" == data.status) {
                            SharePreStore.save(context, "isSwipFaceOpen", "1")
                            EleBusUtils.getInstance().post(EleEvent.SetingEvent("swipFaceSuccess"))
                            EleBusUtils.getInstance().post(EleEvent.SetingEvent("LoginActivity_LivenessActivty"))
                        } else if ("1" == data.status) {
                            SharePreStore.save(context, "isSwipFaceOpen", "0")
                            showToast(data.msg)
                        } else {
                            showToast(data.msg)
                        }
                        // On the success path the images are deleted before finish, not left for
                        // onDestroy.
                        FaceFileUtils.deleteFaceImg()
                        finish()
                    } else {
                        finish()
                    }

                }, {
                    // On an upload error the preference is not touched: the dialog closes, the
                    // error message is toasted and the screen finishes.
                    cancelLoadingDialog()
                    showToast(it.message)
                    finish()
                })
    }

}
