/*
 * Provides a base Fragment for the app's screens, bundling helpers for fragment replacement,
 * activity navigation, toasts, dialogs, keyboard control and HTML image loading. The navigation
 * helpers share two conversion paths: goNext packs values into an Intent through initParas(Intent,
 * ...), while initFragmentAnim and the key-based invokeActivity pack them into a Bundle through
 * initParas(String, Object). The context field is cached in onActivityCreated and refilled from
 * getActivity() by several helpers when still null, so some helpers return early when no activity
 * is attached. success interprets server response headers, storing a refreshed token and sending
 * the user to login on session-ending codes.
 */
package cn.com.zalnevex.pay.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.LoginActivity;
import cn.com.zalnevex.pay.activity.Main2Activity;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.MyToast;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.elebus.EleBusUtils;
import cn.com.zalnevex.pay.utils.elebus.EleEvent;
import cn.jpush.android.api.JPushInterface;

import com.zalnevex.core.AbstractBaseFragment;
import com.msj.networkcore.mvp.bean.ApiResponse;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * fragment的基类 + 公用方法,抽出共用的部分构建基类
 */

public class BaseFragment extends AbstractBaseFragment {
    /**
     * Set by refreshData; each call replaces the previous Bundle rather than merging into it.
     */
    protected Bundle paras;
    /**
     * Host activity, cached in onActivityCreated and refilled lazily by helpers that find it null;
     * the key-based invokeActivity and success use it as it stands.
     */
    protected Context context;
    protected Dialog progressDialog = null;
    /**
     * Single Toast reused by alertToast(int), so repeated calls update one message instead of
     * queuing several; cancelToast acts on this instance.
     */
    private Toast toast;
    protected View thisView;//Fragment布局
    protected BaseFragment thisFragment;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 初始化context
        context = getActivity();
    }

    // 刷新参数
    public void refreshData(Bundle paras) {
        this.paras = paras;
    }

    /**
     * Holds the most recent prompt dialog; each showCustomDialog overwrites it without dismissing
     * the one already shown.
     */
    PrompfDialog customDialog;

    /**
     * 显示fragment
     */
    public void initFragment(int container, Fragment fragment) {
        // Fills the cached context late if this runs before onActivityCreated; with no activity
        // attached the method returns without committing anything.
        if (context == null) {
            context = getActivity();
        }
        if (context == null) {
            return;
        }
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment sits in the container and adds the new one; because
        // the transaction goes on the back stack under an empty name, pressing back reverses it.
        transaction.replace(container, fragment);// 动态添加fragment
        transaction.addToBackStack("");// 加入回退栈，参数为标签
        transaction.commit();// 提交事务
    }

    /**
     * with animation
     *
     * @param container
     * @param fragment
     * @param key
     * @param paras
     */
    public void initFragmentAnim(int container, Fragment fragment, String key, Object paras) {
        // Arguments come from initParas, which returns null for null or empty-list input, in which
        // case the fragment's arguments are cleared.
        if (fragment != null) {
            fragment.setArguments(initParas(key, paras));
        }
        // Pushing slides left and popping slides right, passing the four animation resources in
        // enter, exit, pop-enter, pop-exit order.
        initFragment(container, fragment, R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit,
                R.anim.fragment_slide_right_enter, R.anim.fragment_slide_right_exit);
    }

    /**
     * with animation
     */
    public void initFragmentAnim(int container, Fragment fragment) {
        initFragment(container, fragment, R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit,
                R.anim.fragment_slide_right_enter, R.anim.fragment_slide_right_exit);
    }

    /**
     * @param container : 目标容器
     * @param fragment
     */
    public void initFragment(int container, Fragment fragment, int enterAnimId, int exitAnimId, int popEnterAnimId,
                             int popExitAnimId) {
        // Unlike the two-argument overload, this does not check for an attached activity, so
        // getActivity() must be non-null when it is called.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // setCustomAnimations must precede replace to apply to it; the pop animations run when the
        // back stack entry added below is popped.
        transaction.setCustomAnimations(enterAnimId, exitAnimId, popEnterAnimId, popExitAnimId);
        transaction.replace(container, fragment);// 动态添加fragment
        transaction.addToBackStack("");// 加入回退栈，参数为标签
        transaction.commit();// 提交事务

    }

    /**
     * 隐藏键盘
     */
    public void hiddenKeyBoard() {
        // The window token comes from the currently focused view; when nothing has focus the
        // keyboard is left alone.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getActivity().getCurrentFocus();
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 正在加载
     */
    public ProgressDialog alertProgressDialog(String loadingStr) {
        if (context == null) {
            context = getActivity();
        }
        // Returns the dialog unshown; callers must call show() and later dismiss it themselves.
        ProgressDialog pd = new ProgressDialog(context);
        pd.setMessage(loadingStr);
        return pd;
    }

    /**
     * 正在加载
     */
    public ProgressDialog alertProgressDialog(int resId) {
        // The message is read from the given string resource.
        if (context == null) {
            context = getActivity();
        }
        ProgressDialog pd = new ProgressDialog(context);
        pd.setMessage(context.getString(resId));
        return pd;
    }

    /**
     * 提示信息
     */
    public void alertToast(int resId) {
        // The first call creates a centered toast from the application context; later calls only
        // swap text and duration on that instance and show it again.
        if (toast == null) {
            if (context == null) {
                context = getActivity();
            }
            if (context == null) {
                return;
            }
            toast = Toast.makeText(this.context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
            // 设置toast显示的位置
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setText(resId);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();// 显示ok
    }

    /**
     * 提示信息
     */
    public void alertToast(String message) {
        if (context == null) {
            context = getActivity();
        }
        // Null or empty messages are ignored; others go through MyToast, not the shared toast
        // field, so cancelToast does not affect them.
        if (!TextUtils.isEmpty(message)) {
            MyToast.showToast(context, message);
        }
    }

    /**
     * 取消提示信息
     */
    public void cancelToast() {
        // Only cancels the toast created by alertToast(int).
        if (toast != null) {
            toast.cancel();
        }
    }

    // -----------------------------------参数传递-------------------------------

    /**
     * 从当前页面启动下个页面
     */
    public void goNext(Class<?> classType) {
        goNext(classType, null, null, false);
    }

    /**
     * 从当前页面启动下个页面
     */
    public void goNext(Class<?> classType, boolean isFinish) {
        goNext(classType, null, null, isFinish);
    }

    /**
     * 从当前页面启动下个页面
     */
    public void goNext(Class<?> classType, Object paras, boolean isFinish) {
        goNext(classType, null, paras, isFinish);
    }

    /**
     * 从当前页面启动下个页面
     */
    public void goNext(Class<?> classType, String key, Object paras, boolean isFinish) {
        FragmentActivity activity = getActivity();
        // Does nothing if the fragment is detached, so calls arriving after detachment are dropped
        // instead of dereferencing a null activity.
        if (activity != null && isAdded()) {
            Intent intent = new Intent(activity, classType);
            if (paras != null) {
                // Uses the Intent form of initParas, where a null key becomes "paras"; for example
                // goNext(Foo.class, 5, false) puts the extra "paras" = 5.
                initParas(intent, key, paras);
            }
            startActivity(intent);
            // The host activity is finished after startActivity, so the new screen takes its place
            // instead of stacking on top of it.
            if (isFinish) {
                getActivity().finish();
            }
        }
    }

    /**
     * 通过 startActivityForResult启动下个页面
     * <p>
     * classType = 被调的对象
     * <p>
     * 返回值由 onActivityResult 返回
     */
    public void invokeActivity(Class<?> classType, int requestCode) {
        // Starts the activity with no extras.
        invokeActivity(classType, null, null, requestCode);
    }

    /**
     * 通过 startActivityForResult启动下个页面
     * <p>
     * classType = 被调的对象
     * <p>
     * 返回值由 onActivityResult 返回
     * <p>
     * ------------------ 以 Key=>Value 输入 ---------------------
     *
     * @param key   键名
     * @param paras 可以是简单数据类型
     */
    public void invokeActivity(Class<?> classType, String key, Object paras, int requestCode) {
        Intent intent = new Intent();
        // Uses the cached context without refilling it, so it depends on onActivityCreated having
        // run.
        intent.setClass(context, classType);
        if (paras != null) {
            // Here the Bundle form of initParas is used and a null key is passed through
            // unchanged, unlike goNext, which defaults it to "paras".
            intent.putExtras(initParas(key, paras));
        }

        // Called on the fragment, so the result is delivered to this fragment's onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    /**
     * 通过 startActivityForResult启动下个页面
     * <p>
     * classType = 被调的对象
     * <p>
     * 返回值由 onActivityResult 返回
     * <p>
     * ------------------ 以 Bundle 输入 ---------------------
     *
     * @param paras 附加到Intent的数据
     */
    public void invokeActivity(Class<?> classType, Bundle paras, int requestCode) {
        Intent intent = new Intent(getActivity(), classType);
        if (paras != null) {
            intent.putExtras(paras);
        }
        // Called on the host activity instead, so the result arrives at the activity's
        // onActivityResult rather than this fragment's.
        getActivity().startActivityForResult(intent, requestCode);
    }

    /**
     * 内部调用,封装Bundle
     */
    private Bundle initParas(String key, Object p) {
        // Maps one value into a Bundle by its runtime type, testing the types in order; a value of
        // any unlisted type yields an empty Bundle.
        if (p == null) {
            return null;
        }
        Bundle mParas = new Bundle();
        if (p instanceof Integer) {
            mParas.putInt(key, (Integer) p);
        } else if (p instanceof String) {
            mParas.putString(key, (String) p);
        } else if (p instanceof Boolean) {
            mParas.putBoolean(key, (Boolean) p);
        } else if (p instanceof Character) {
            mParas.putChar(key, (Character) p);
        } else if (p instanceof Byte) {
            mParas.putByte(key, (Byte) p);
        } else if (p instanceof Double) {
            mParas.putDouble(key, (Double) p);
        } else if (p instanceof Float) {
            mParas.putFloat(key, (Float) p);
        } else if (p instanceof Long) {
            mParas.putLong(key, (Long) p);
        } else if (p instanceof StringBuffer) {
            mParas.putString(key, ((StringBuffer) p).toString());
        } else if (p instanceof Bundle) {
            // A Bundle is merged in whole and the key is ignored.
            mParas.putAll((Bundle) p);
        } else if (p instanceof ArrayList<?>) {
            ArrayList<?> list = (ArrayList) p;
            if (list == null || list.size() == 0) {
                return null;
            }
            // The list type is chosen by the last element only: [1, 2, 3] becomes an integer list,
            // while ["a", "b"] or any list whose last element is not an Integer is stored as a
            // string list.
            if (list.get(list.size() - 1) instanceof Integer) {
                mParas.putIntegerArrayList(key, (ArrayList) p);
            } else {
                mParas.putStringArrayList(key, (ArrayList) p);
            }
        } else if (p instanceof Map) {
            // For a map, each entry is stored under its own key and the key parameter is
            // overwritten; Character values and other unlisted types are dropped.
            Map<String, Object> map = (Map<String, Object>) p;
            Iterator<String> it = map.keySet().iterator();
            Bundle bundle = new Bundle();
            while (it.hasNext()) {
                key = it.next();
                Object o = map.get(key);
                if (o instanceof Integer) {
                    bundle.putInt(key, (Integer) o);
                }
                if (o instanceof String) {
                    bundle.putString(key, (String) o);
                }
                if (o instanceof Boolean) {
                    bundle.putBoolean(key, (Boolean) o);
                }
                if (o instanceof Byte) {
                    bundle.putByte(key, (Byte) o);
                }
                if (o instanceof Double) {
                    bundle.putDouble(key, (Double) o);
                }
                if (o instanceof Float) {
                    bundle.putFloat(key, (Float) o);
                }
                if (o instanceof Long) {
                    bundle.putLong(key, (Long) o);
                }
                if (o instanceof StringBuffer) {
                    bundle.putString(key, ((StringBuffer) o).toString());
                }

                if (o instanceof ArrayList<?>) {
                    ArrayList<?> list = (ArrayList) o;

                    // Unlike the Intent form, an empty list value under any key makes the whole
                    // method return null, so none of the map's entries reach the caller.
                    if (list == null || list.size() == 0) {
                        return null;
                    }
                    if (list.get(list.size() - 1) instanceof Integer) {
                        bundle.putIntegerArrayList(key, (ArrayList) o);
                    } else {
                        bundle.putStringArrayList(key, (ArrayList) o);
                    }
                }
            }
            mParas.putAll(bundle);
        }
        return mParas;
    }

    /**
     * 内部调用,封装Intent
     */
    protected void initParas(Intent intent, String key, Object p) {
        if (p == null)
            return;

        // Defaults the extra name, so a value passed without a key is read back under "paras".
        if (key == null) {
            key = "paras";
        }
        if (p instanceof Integer) {
            intent.putExtra(key, (Integer) p);
        } else if (p instanceof String) {
            intent.putExtra(key, (String) p);
        } else if (p instanceof Boolean) {
            intent.putExtra(key, (Boolean) p);
        } else if (p instanceof Character) {
            intent.putExtra(key, (Character) p);
        } else if (p instanceof Byte) {
            intent.putExtra(key, (Byte) p);
        } else if (p instanceof Double) {
            intent.putExtra(key, (Double) p);
        } else if (p instanceof Float) {
            intent.putExtra(key, (Float) p);
        } else if (p instanceof Long) {
            intent.putExtra(key, (Long) p);
        } else if (p instanceof StringBuffer) {
            intent.putExtra(key, ((StringBuffer) p).toString());
        } else if (p instanceof Bundle) {
            // A Bundle's entries are copied straight into the extras and the key is not used.
            intent.putExtras((Bundle) p);
        } else if (p instanceof ArrayList<?>) {
            ArrayList<?> list = (ArrayList) p;
            // An empty list adds nothing, and the Intent keeps any extras it already had.
            if (list == null || list.size() == 0) {
                return;
            }
            if (list.get(list.size() - 1) instanceof Integer) {
                intent.putIntegerArrayListExtra(key, (ArrayList) p);
            } else {
                intent.putStringArrayListExtra(key, (ArrayList) p);
            }
        } else if (p instanceof Map) {
            // Each map entry becomes an extra named by its own key; for example {"id": 7, "name":
            // "x"} yields the extras id = 7 and name = "x", while Character values and other
            // unlisted types are skipped.
            Map<String, Object> map = (Map<String, Object>) p;
            Iterator<String> it = map.keySet().iterator();
            Bundle bundle = new Bundle();
            while (it.hasNext()) {
                key = it.next();
                Object o = map.get(key);
                if (o instanceof Integer) {
                    bundle.putInt(key, (Integer) o);
                }

                if (o instanceof String) {
                    bundle.putString(key, (String) o);
                }

                if (o instanceof Boolean) {
                    bundle.putBoolean(key, (Boolean) o);
                }

                if (o instanceof Byte) {
                    bundle.putByte(key, (Byte) o);
                }

                if (o instanceof Double) {
                    bundle.putDouble(key, (Double) o);
                }

                if (o instanceof Float) {
                    bundle.putFloat(key, (Float) o);
                }

                if (o instanceof Long) {
                    bundle.putLong(key, (Long) o);
                }

                if (o instanceof StringBuffer) {
                    bundle.putString(key, ((StringBuffer) o).toString());
                }

                if (o instanceof ArrayList<?>) {
                    ArrayList<?> list = (ArrayList) o;
                    // Inside a map, an empty list value is skipped, and the map's other entries
                    // are still attached.
                    if (list == null || list.size() == 0) {
                        continue;
                    }
                    if (list.get(list.size() - 1) instanceof Integer) {
                        bundle.putIntegerArrayList(key, (ArrayList) o);
                    } else {
                        bundle.putStringArrayList(key, (ArrayList) o);
                    }
                }
            }
            intent.putExtras(bundle);
        }
    }

    /**
     * 显示软键盘
     */
    public void openkeybord() {

        InputMethodManager inputMgr = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard when it is hidden, but hides it if it is already
        // visible.
        inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 显示加载对话框
     */
    public void showProgressDialog() {
        // Delegates to the loading dialog of AbstractBaseFragment, so the progressDialog field
        // declared here is not touched.
        showLoadingDialog();
    }

    /**
     * 隐藏加载对话框
     */
    public void hideProgressDialog() {
        cancelLoadingDialog();
    }

    public void showCustomDialog(Activity act, String tips, String yes, String no, String title,
                                 PrompfDialog.UpdateOnclickListener dialogOnclickListener) {
        // The previous dialog reference is dropped without dismissing it; the new dialog ignores
        // back presses and outside touches, so closing it is left to its button handling through
        // the listener.
        customDialog = null;
        customDialog = new PrompfDialog(act, R.style.transparentFrameWindowStyle2, yes, no, tips, title);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(false);
        customDialog.setUpdateOnClickListener(dialogOnclickListener);
        customDialog.getWindow().setGravity(Gravity.CENTER);
        // Showing a dialog on a finishing activity can fail with a window error, so show is
        // skipped then; getActivity() must be non-null here.
        if (!getActivity().isFinishing()) {
            customDialog.show();
        }
    }

    @Override
    public boolean success(ApiResponse response) {
        // The token header is stored whenever it is non-empty, before the result code is checked,
        // so even failed responses refresh it.
        if (response.getHeader() != null && !TextUtils.isEmpty(response.getHeader().getMOBILETOKEN())) {
            SharePreStore.save(ElectricPayApplication.getContext(), "MOBILETOKEN", response.getHeader().getMOBILETOKEN());
        }
        // With no header there is no result code to read, so the response counts as failed.
        if (response.getHeader() == null) {
            return false;
        }
        // MCA00000 is the only code treated as success; MCA00002 and MCA00007 end the session, and
        // any other code shows the server message and returns false.
        if ("MCA00000".equals(response.getHeader().getRepcd())) {
            return true;
        } else if ("MCA00002".equals(response.getHeader().getRepcd()) || "MCA00007".equals(response.getHeader().getRepcd())) {
            //清除别名
            SharePreStore.clear("JPush_Alias");
            // The alias is cleared locally and on the push service (sequence number 100), then the
            // temporary user and session ids are blanked so no stale login remains.
            JPushInterface.deleteAlias(context,100);
            SharePreStore.save(context, "tempUserId", "");
            SharePreStore.save(context, "tempSessionId", "");
            // Activities other than Main2Activity are closed through ActivityList, listeners
            // receive a logged-out event, and LoginActivity is started.
            ActivityList.removeAllOutThis(Main2Activity.class);
            EleBusUtils.getInstance().post(new EleEvent.LoginCallbackEvent(false));

            Intent intent = new Intent();
            intent.setClass(context, LoginActivity.class);
            context.startActivity(intent);

            // Only MCA00007 shows the server's message; MCA00002 goes to login silently.
            if ("MCA00007".equals(response.getHeader().getRepcd())) {
                Toast.makeText(context, response.getHeader().getRepmsg(), Toast.LENGTH_SHORT).show();
            }
            return false;
        } else {
            Toast.makeText(context, response.getHeader().getRepmsg(), Toast.LENGTH_SHORT).show();
            return false;
        }

    }

    /**
     * Phone variant of the prompt: same non-cancellable, centered setup, with phoneUrl handed to
     * the dialog and clicks routed to a PhoneOnClickListener.
     */
    public void showCustomDialog(String title, Activity act, String message, String positiveButtonText, String negativeButtonText, String phoneUrl, PrompfDialog.PhoneOnClickListener onClickListener) {
        customDialog = null;
        customDialog = new PrompfDialog(act, title, R.style.transparentFrameWindowStyle2, positiveButtonText, negativeButtonText, message, phoneUrl);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(false);
        customDialog.setPhoneOnclickListener(onClickListener);
        customDialog.getWindow().setGravity(Gravity.CENTER);
        if (!getActivity().isFinishing()) {
            customDialog.show();
        }
    }

    /**
     * Resolves HTML img sources written as numeric drawable ids, so src="123" loads drawable id
     * 123; a non-numeric source makes parseInt throw NumberFormatException.
     */
    public Html.ImageGetter imageGetterFromLocal = new Html.ImageGetter() {
        public Drawable getDrawable(String source) {
            int id = Integer.parseInt(source);
            Drawable d = getResources().getDrawable(id);
            // Bounds must be set or Html-rendered text draws the image with zero size; using the
            // intrinsic size keeps it unscaled.
            d.setBounds(
                    0,
                    0,
                    d.getIntrinsicWidth(),
                    d.getIntrinsicHeight());
            return d;
        }
    };

    /**
     * 从URL中读取图片数据用于Html.fromHtml的图片显示 in TextView
     */
    public Html.ImageGetter imageGetterFromURL = new Html.ImageGetter() {
        // Downloads synchronously on the calling thread, so Html.fromHtml with this getter blocks
        // that thread; on the main thread the network call throws, and that exception is caught
        // below and turned into null.
        public Drawable getDrawable(String source) {
            Drawable drawable = null;
            URL url;
            try {
                url = new URL(source);
                InputStream in = url.openStream();
                try {
                    drawable = Drawable.createFromStream(in, ""); // 获取网路图片
                } finally {
                    // The stream is closed even when decoding throws.
                    in.close();
                }

            } catch (Exception e) {
                // A malformed URL, a network failure or a decode error yields null in place of a
                // drawable.
                return null;
            }
            // createFromStream returns null when the bytes are not a decodable image.
            if (drawable == null) {
                return null;
            }
            drawable.setBounds(0, 0,
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            return drawable;
        }
    };
}
