/*
 * Drives one Android camera through the legacy Camera API and hands each NV21 preview frame to
 * native code through PutFrame, tagged with the capture_device handle from the constructor.
 * CreateInstance stores the requested device, size and fps. Start then builds an external OES
 * texture and SurfaceTexture, opens and configures the camera, starts a buffered preview and
 * registers the accelerometer, and Stop undoes these steps in reverse. Frames go from the camera
 * to onPreviewFrame to PutFrame, with a single callback buffer recycled after each frame. The
 * accelerometer callback tracks whether the device has moved and, once it has been still again for
 * over 500 ms, asks the camera for one autofocus.
 */
package jalvirex.multirtc;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLES20;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class VideoCaptureHelper
        implements Camera.PreviewCallback,SensorEventListener {

    private String TAG = "MultiRtc";

    /**
     * Device index and requested capture settings stay -1 until CreateInstance fills them; Start
     * passes them to OpenCamera, which may replace size and fps with the values the camera
     * accepted.
     */
    private int m_dev_index = -1;
    private int m_width = -1;
    private int m_height = -1;
    private int m_min_fps = -1;
    private int m_max_fps = -1;
    /**
     * Only NV21 is ever used here; it sets both the preview format and the callback buffer size in
     * StartPreview.
     */
    private int m_format = ImageFormat.NV21;

    /**
     * Ratios are height divided by width, so Ratio_4_3 is 0.75; mCurrentRatio is read only in the
     * fallback search of calculatePerfectSize.
     */
    public final float Ratio_4_3 = 3.0f/4.0f;
    public final float Ratio_1_1 = 1.0f/1.0f;
    public final float Ratio_16_9 = 9.0f/16.0f;
    private float mCurrentRatio = Ratio_4_3;

    private Context m_context = null;
    private Camera m_camera = null;
    /**
     * Gate for onPreviewFrame: set in Start once the camera opens and cleared first in Stop, so
     * late callbacks are dropped.
     */
    private boolean m_is_running = false;
    /**
     * Opaque handle passed unchanged to every PutFrame call.
     */
    private long m_capture_device = 0;

    /**
     * SurfaceTexture the camera previews into and the single GL texture name backing it;
     * CreateTexture builds both and DeleteTexture frees both.
     */
    private SurfaceTexture m_surface_texture = null;
    private int m_camera_gl_textures[] = null;

    private class CompareAreaSize implements Comparator<Camera.Size> {
        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            // Multiplies in long so large width*height products cannot overflow int, then signum
            // maps the difference to -1, 0 or 1.
            return Long.signum((long) lhs.width * lhs.height - (long) rhs.width * rhs.height);
        }
    }

    /**
     * Last accelerometer reading, truncated to whole numbers, compared with the next one in
     * onSensorChanged.
     */
    private int mX = 0;
    private int mY = 0;
    private int mZ = 0;
    /**
     * Wall-clock time in ms when the device last settled after moving; autofocus waits
     * DELEY_DURATION past it.
     */
    private long lastStaticStamp = 0;
    /**
     * canFocusIn is armed when motion stops and cleared once autofocus is requested, so each still
     * period triggers at most one focus.
     */
    boolean canFocusIn = false;
    boolean canFocus = false;
    public static final int DELEY_DURATION = 500;
    public static final int STATUS_NONE = 0;
    public static final int STATUS_STATIC = 1;
    public static final int STATUS_MOVE = 2;
    /**
     * Motion state: NONE until the first reading after Start, then STATIC or MOVE.
     */
    private int STATUE = STATUS_NONE;
    private SensorManager mSensorManager;
    private Sensor mSensor;
    Calendar mCalendar;

    public VideoCaptureHelper(Context context,long capture_device) {

        m_context=context;
        m_capture_device=capture_device;
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE); // 获取传感器管理服务
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER); // 加速度传感器

        Log.d(TAG, "New capture!");

    }

    /**
     * Called at each Start so the first accelerometer reading only records a baseline instead of
     * comparing against stale values.
     */
    private void RestParams() {
        STATUE = STATUS_NONE;
        canFocusIn = false;
        mX = 0;
        mY = 0;
        mZ = 0;
    }
    /**
     * True when the screen size class is LARGE or above; false when there is no context.
     */
    public boolean IsPad() {
        if (m_context == null) {
            return false;
        }
        return ((m_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
    }

    /**
     * Only stores settings; the camera is not opened until Start, which must follow this call
     * because it reads these fields. Always returns 0.
     */
    public int CreateInstance(int dev_index, int width, int height,int min_fps, int max_fps) {
        Log.d(TAG, "Init capture device = " + dev_index + "," +
                "width = " + width + "," +
                "height = " + height +
                "min_fps = " + min_fps +
                "max_fps = " + max_fps
        );
        m_dev_index = dev_index;
        m_width = width;
        m_height = height;
        m_min_fps = min_fps;
        m_max_fps = max_fps;
        // On a first Start, CreateTexture releases this SurfaceTexture and replaces it with one
        // bound to a generated GL texture before the camera is opened.
        m_surface_texture = new SurfaceTexture(10);
        return 0;
    }
    /**
     * Same as Stop; Start can run again afterwards because it rebuilds the texture and reopens the
     * camera.
     */
    public int Destroy() {
        Stop();
        return  0;
    }

    /**
     * Picks a supported size for the request. Sizes whose aspect matches expectWidth:expectHeight
     * are split into those at least as large as requested and smaller ones; the smallest large one
     * wins, else the largest small one. Example for 640x480 with {320x240, 1280x720, 1280x960}:
     * 1280x720 fails the aspect test, 320x240 is small and 1280x960 is large, so 1280x960 is
     * returned.
     */
    private Camera.Size calculatePerfectSize(List<Camera.Size> sizes, int expectWidth,
                                             int expectHeight) {
        sortList(sizes); // 根据尺寸从小到大排序
        // Sorting first makes this default the smallest-area size; an empty list throws here,
        // which OpenCamera catches. The sort also reorders the caller's list in place.
        Camera.Size result = sizes.get(0);
        boolean widthOrHeight = false; // 判断存在宽或高相等的Size

        List<Camera.Size> sizeList = new ArrayList<Camera.Size>();
        List<Camera.Size> combineList = new ArrayList<Camera.Size>();
        for (Camera.Size size: sizes) {
            // Integer arithmetic: for 640x480, 1280x960 gives 960*640/480 = 1280 and matches,
            // while 1280x720 gives 960 and is skipped.
            if (size.height * expectWidth / expectHeight == size.width){
                if (size.width >= expectWidth && size.height >= expectHeight) {

                    sizeList.add(size);
                }else {

                    combineList.add(size);
                }
            }
        }

        if (sizeList.size() > 0){
            result = Collections.min(sizeList, new CompareAreaSize());
        }else if (combineList.size() > 0) {
            result = Collections.max(combineList, new CompareAreaSize());
        }else {
            for (Camera.Size size: sizes) {
                if (size.width == expectWidth && size.height == expectHeight
                        && ((float) size.height / (float) size.width) == mCurrentRatio) {
                    result = size;
                    break;
                } else if (size.width == expectWidth) {

                    if (Math.abs(result.height - expectHeight) > Math
                            .abs(size.height - expectHeight)&&((float) size.height / (float) size.width) == mCurrentRatio) {
                        result = size;
                        break;
                    }
                    widthOrHeight = true;
                } else if (size.height == expectHeight) {
                    if (Math.abs(result.width - expectWidth) > Math
                            .abs(size.width - expectWidth)&&((float) size.height / (float) size.width) == mCurrentRatio) {
                        result = size;
                        break;
                    }
                    widthOrHeight = true;
                } else if (!widthOrHeight) {
                    if (Math.abs(result.width - expectWidth) > Math
                            .abs(size.width - expectWidth)
                            && Math.abs(result.height - expectHeight) > Math
                            .abs(size.height - expectHeight)&&((float) size.height / (float) size.width) == mCurrentRatio) {
                        result = size;
                    }
                }
            }
        }
        return result;
    }

    private void sortList(List<Camera.Size> list) {
        Collections.sort(list, new CompareAreaSize());
    }
    /**
     * Android reports fps ranges scaled by 1000, so both plain and scaled matches are accepted.
     * For 15-30 with a supported range [15000, 30000], the second test matches and stores 15000
     * and 30000, which a later Start then matches through the first test. With no match the
     * current fields are passed as they are.
     */
    private void setPreviewFps(Camera.Parameters param, int min_fps, int max_fps) {

        List<int[]>  range_list = param.getSupportedPreviewFpsRange();
        for (int i = 0; i < range_list.size(); ++i){
            int[] range = range_list.get(i);
            if (range[0] == min_fps && range[1] == max_fps) {
                m_min_fps = min_fps;
                m_max_fps = max_fps;
                break;
            }
            if (range[0]/1000 == min_fps && range[1]/1000 == max_fps) {
                m_min_fps = range[0];
                m_max_fps = range[1];
                break;
            }
        }
        param.setPreviewFpsRange(m_min_fps, m_max_fps);
        Log.d(TAG, "Camera preview fps range: " + m_min_fps + " - " + m_max_fps);
    }
    private void setPreviewSize(Camera.Parameters param, int width, int height){
        List<Camera.Size> sizeList = param.getSupportedPreviewSizes();
        Camera.Size size = calculatePerfectSize(sizeList, width, height);
        param.setPreviewSize(size.width, size.height);
        Log.d(TAG, "setPreviewSize width = " + size.width + ", height = " + size.height);
        // Stores the chosen preview size. StartPreview and PutFrame use these fields, so they
        // match the real frame.
        m_width = size.width;
        m_height = size.height;
    }
    /**
     * Uses the same selection as the preview but only sets the camera parameter; m_width and
     * m_height keep the preview size.
     */
    private void setPictureSize(Camera.Parameters param, int width, int height){
        List<Camera.Size> sizeList = param.getSupportedPictureSizes();
        Camera.Size size = calculatePerfectSize(sizeList, width, height);
        param.setPictureSize(size.width, size.height);
        Log.d(TAG, "setPictureSize width = " + size.width + ", height = " + size.height);
    }
    // format is an ImageFormat constant, e.g. NV21 = 17
    private void setPictureFormat(Camera.Parameters param, int format){
        param.setPreviewFormat(format);
        Log.d(TAG, "setPictureFormat format = " + format);
    }

    /**
     * The focus mode stays at the camera default when "auto" is not listed.
     */
    private void setAutoFocus(Camera.Parameters param) {
        List<String> focusModes = param.getSupportedFocusModes();
        String autoFocus = "auto";
        if(focusModes.contains(autoFocus)) {
            param.setFocusMode(autoFocus);
            Log.d(TAG,"setAutoFocus");
        }
    }

    /**
     * Returns 0 without reconfiguring if a camera is already open, 0 after a successful open and
     * -1 otherwise. Any exception while opening or setting parameters releases the partly opened
     * camera so a later call can retry.
     */
    public int OpenCamera(int dev_index, int width, int height,int min_fps, int max_fps,int format) {
        int ret = -1;
        if (m_camera != null) {
            Log.d(TAG, "Camera is already opened!");
            return 0;
        }
        try {
            m_camera = Camera.open(dev_index);
            if (m_camera == null) {
                Log.d(TAG, "Camera open failed!");
            }else {
                Camera.Parameters param = m_camera.getParameters();
                setPreviewFps(param,min_fps, max_fps);
                setPreviewSize(param, width, height);
                setPictureSize(param, width, height);
                setPictureFormat(param, format);
                setAutoFocus(param);

                Log.d(TAG,"Set camera param start");
                m_camera.setParameters(param);
                Log.d(TAG,"Set camera param end");

                // Start always creates the texture before calling this method, so the preview
                // target is set on that path.
                if (m_surface_texture != null) {
                    m_camera.setPreviewTexture(m_surface_texture);
                }

                ret = 0;
                Log.d(TAG, "Camera open success!");
            }
        }catch (Exception e) {
            Log.d(TAG, "Camera open fail:" + e.getMessage());
            if (m_camera != null) {
                m_camera.release();
                m_camera = null;
            }
        }
        return ret;
    }
    /**
     * Releases the camera and then blocks the caller for 500 ms; a RuntimeException from release
     * is ignored.
     */
    public void CloseCamera() {
        if (m_camera == null) {
            Log.d(TAG, "Camera is already stopped!");
            return;
        }
        try {
            m_camera.release();
            m_camera = null;
            Thread.sleep(500);
            Log.d(TAG, "Camera stopped!");
        }catch (RuntimeException e) {

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs a current GL context on the calling thread. Returns 0 early when a texture exists,
     * keeping the current SurfaceTexture; otherwise generates one external OES texture with linear
     * filtering and edge clamping and rebuilds the SurfaceTexture on it.
     */
    protected int CreateTexture() {
        final int GL_TEXTURE_EXTERNAL_OES = 0x8D65;
        if (null != m_camera_gl_textures) {
            return 0;
        }
        m_camera_gl_textures = new int[1];

        GLES20.glGenTextures(1, m_camera_gl_textures, 0);
        GLES20.glBindTexture(GL_TEXTURE_EXTERNAL_OES, m_camera_gl_textures[0]);
        GLES20.glTexParameterf(GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER,
                GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER,
                GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S,
                GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T,
                GLES20.GL_CLAMP_TO_EDGE);
        // Frees the SurfaceTexture made in CreateInstance before replacing it.
        if (m_surface_texture != null) {
            m_surface_texture.release();
        }
        m_surface_texture = new SurfaceTexture(m_camera_gl_textures[0]);
        m_surface_texture.setOnFrameAvailableListener(null);
        if (null == m_surface_texture) {
            return -1;
        }
        return 0;
    }
    /**
     * Frees the SurfaceTexture before the GL texture it is bound to; the GL call needs the same
     * context as CreateTexture.
     */
    public void DeleteTexture() {
        if (m_surface_texture != null) {
            m_surface_texture.release();
        }
        m_surface_texture = null;
        if (null != m_camera_gl_textures) {
            GLES20.glDeleteTextures(1, m_camera_gl_textures, 0);
            m_camera_gl_textures = null;
        }
    }

    /**
     * canFocus is set here and cleared in UnRegisterSensor, alongside the listener registration.
     */
    protected void RegisterSensor(){
        canFocus = true;
        mSensorManager.registerListener(this, mSensor,
                SensorManager.SENSOR_DELAY_NORMAL);
        Log.d(TAG,"SensorManager registerListener");
    }

    protected void UnRegisterSensor(){
        mSensorManager.unregisterListener(this, mSensor);
        canFocus = false;
        Log.d(TAG,"SensorManager unregisterListener");
    }

    /**
     * One callback buffer sized for a full frame: NV21 has 12 bits per pixel, so 640x480 needs
     * 640*480*12/8 = 460800 bytes. Because only one buffer exists, frames arriving while PutFrame
     * runs have no buffer and are discarded until onPreviewFrame returns it.
     */
    protected int StartPreview() {
        try {
            int bufSize = m_width * m_height * ImageFormat.getBitsPerPixel(m_format) / 8;
            m_camera.addCallbackBuffer(new byte[bufSize]);
            m_camera.setPreviewCallbackWithBuffer(this);
            m_camera.startPreview();
        }catch (Exception ex) {
            Log.d(TAG, "CameraPreview" + ex.getMessage());
            return -1;
        }
        return 0;
    }

    protected void StopPreview(){
        // Clears the callback before stopping so that no further frames reach PutFrame. Nothing
        // is done if the camera was never opened.
        if (m_camera == null) {
            return;
        }
        m_camera.setPreviewCallbackWithBuffer(null);
        m_camera.stopPreview();
    }
    /**
     * Steps run in order, texture, camera, preview, then sensor, and stop at the first non-zero
     * result, which is returned. m_is_running is set before the preview starts so the first frames
     * reach PutFrame.
     */
    public int Start() {
        Log.d(TAG, "Capture start!");
        RestParams();
        int ret = CreateTexture();
        if (ret == 0) {
            ret = OpenCamera(m_dev_index,m_width,m_height,m_min_fps,m_max_fps,m_format);
            if (ret == 0) {
                m_is_running = true;
                ret = StartPreview();
                if(ret==0){
                    RegisterSensor();
                }
            }
        }
        return ret;
    }

    /**
     * Clears m_is_running first so frames arriving during teardown are ignored, then undoes Start
     * in reverse; each step checks for its resource being absent, so Stop can follow a failed
     * Start. Always returns 0.
     */
    public int Stop() {
        Log.d(TAG, "Capture stop!");
        m_is_running = false;
        UnRegisterSensor();
        StopPreview();
        CloseCamera();
        DeleteTexture();
        return 0;
    }

    @Override
    public void onPreviewFrame(byte[] frame, Camera camera) {
        // Frames arriving after Stop or after the camera is released are dropped; a frame from
        // another camera instance throws.
        if (!m_is_running) return;
        if (m_camera == null) return;
        if (m_camera != camera) {
            throw new RuntimeException("Unexpected camera in callback!");
        }

        // The rotation is always passed as 0, and the dimensions are the preview size chosen in
        // setPreviewSize.
        PutFrame(frame, frame.length, m_width, m_height, 0, m_capture_device);

        // Hands the same buffer back to the camera after PutFrame, so the next frame overwrites it
        // and PutFrame must be done with the array before returning.
        m_camera.addCallbackBuffer(frame);
    }

    /**
     * Accelerometer state machine: the first reading sets a baseline, a large change marks
     * movement, and the first still reading after movement starts a 500 ms wait that ends in one
     * autofocus. Any exception, including one from autofocus, is swallowed.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            Log.d(TAG, "onSensorChanged");
            if (event.sensor == null) {
                return;
            }
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                //加速度参数的X，Y，Z轴上的值全部取整数
                int x = (int) event.values[0];
                int y = (int) event.values[1];
                int z = (int) event.values[2];

                mCalendar = Calendar.getInstance();
                long stamp = mCalendar.getTimeInMillis();
                int second = mCalendar.get(Calendar.SECOND);
                if (STATUE != STATUS_NONE) {
                    int px = Math.abs(mX - x);
                    int py = Math.abs(mY - y);
                    int pz = Math.abs(mZ - z);
                    // Change is measured in whole units: one axis changing by 1 gives 1.0 and
                    // counts as still, while two axes changing by 1 give about 1.414, above 1.4,
                    // and count as movement.
                    double value = Math.sqrt(px * px + py * py + pz * pz);
                    if (value > 1.4) {
                        STATUE = STATUS_MOVE;
                    } else {
                        // The wait starts here; autofocus fires on a later still reading more than
                        // 500 ms after it, and any movement in between restarts the wait when the
                        // device settles again.
                        if (STATUE == STATUS_MOVE) {
                            lastStaticStamp = stamp;
                            canFocusIn = true;
                        }
                        if (canFocusIn) {
                            if (stamp - lastStaticStamp > DELEY_DURATION) {
                                canFocusIn = false;
                                // No callback is passed; if the camera has been released, the
                                // resulting exception is swallowed by the catch below.
                                m_camera.autoFocus(null);

                            }
                        }
                        STATUE = STATUS_STATIC;
                    }
                } else {
                    // The first reading after RestParams only sets the baseline and time.
                    lastStaticStamp = stamp;
                    STATUE = STATUS_STATIC;
                }
                mX = x;
                mY = y;
                mZ = z;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    /**
     * Implemented in native code; receives the frame bytes, their length, the preview size, a
     * rotation and the handle from the constructor.
     */
    native void PutFrame(byte[] frame, int length, int width, int height, int rotation, long capture_device);
}
