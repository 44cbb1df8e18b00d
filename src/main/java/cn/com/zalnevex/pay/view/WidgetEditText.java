/*
 * A composite input row that inflates a layout holding a left icon, a clear icon, a dropdown arrow
 * and a ViewStub that becomes either a secure CEditTextView or a plain EditText, chosen by a
 * styled boolean. The constructor reads the styled attributes, and onFinishInflate later consumes
 * them to inflate the stub and wire the icons. initEncryptView must run after that to attach the
 * secure keyboard. A history list kept by SharePreStore under currentKey fills the field and feeds
 * a PopupWindow whose rows reorder or delete entries and save the list back. updateDropListData
 * must set currentKey before saveDropListData or the popup rows use it.
 */
package cn.com.zalnevex.pay.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zalreria.iprotect.service.CKeyBoardFinishCallBack;
import cn.zalreria.iprotect.view.CEditTextView;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.keyboard.InitCEditTextView;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.TouchUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * function: 输入框组合控件. 包含一个ImageView表示icon, 一个根据 {@link #encrypt}的值确定安全输入框或者普通输入框
 * 以及一个右边三角形的选中组件
 */

public class WidgetEditText extends RelativeLayout {


    public static final String KEY_ACCOUNT = "KEY_ACCOUNT";
    public static final String KEY_PHONE = "KEY_PHONE";

    /**
     * Values for editType; when the attribute is absent the constructor falls back to 1, which is
     * TYPE_SPINNER.
     */
    public static final int TYPE_PLAIN = 0;
    public static final int TYPE_SPINNER = 1;

    private int editType = TYPE_PLAIN;
    /**
     * The constructor overwrites this 6 with the styled value, which defaults to 1;
     * initEncryptView passes it to initCEdit as a short.
     */
    private int minCount = 6;

    /**
     * Decides which layout the stub inflates, so exactly one of encryptEdit and commonEdit ends up
     * non-null.
     */
    private boolean encrypt = true;

    private Drawable leftDrawable;
    private Drawable rightDrawable;
    private CharSequence editHint;


    private ImageView leftIcon, rightIcon;
    private ImageView rightArrow;


    private View bottomLine;
    private ImageView rightMost;
    /**
     * A ViewStub can inflate only once, so initDefaultView must not run a second time.
     */
    private ViewStub etStub;
    private EditText commonEdit;
    private CEditTextView encryptEdit;
    /**
     * Replaced with a new PopupWindow on each showPopWindow call; the arrow click and the adapter
     * rows check or dismiss the latest one.
     */
    public PopupWindow pop;
    /**
     * Set only by updateDropListData and used as the SharePreStore key by saveDropListData and by
     * the adapter's click handlers.
     */
    private String currentKey;


    public WidgetEditText(Context context) {
        this(context, null);
    }

    public WidgetEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WidgetEditText(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);

        // Inflating before the attributes are read only needs the child views; the stored
        // attribute values are applied later in onFinishInflate.
        init(context);

        // Attributes are read by index into R.styleable.WidgetEditText, each with its own fallback
        // value.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.WidgetEditText, defStyle, 0);

        leftDrawable = typedArray.getDrawable(3);
        rightDrawable = typedArray.getDrawable(5);

        encrypt = typedArray.getBoolean(2, true);

        minCount = typedArray.getInt(4, 1);

        editType = typedArray.getInt(1, 1);

        editHint = typedArray.getText(0);

        // The TypedArray must be recycled after the reads; the drawables and text it returned stay
        // usable.
        typedArray.recycle();
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.widget_edit, this);
        initView(rootView);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // When the view is inflated from XML this runs after the constructor, so the attribute
        // fields are already set.
        initDefaultView();
    }

    private void initDefaultView() {

        if (encrypt) {
            etStub.setLayoutResource(R.layout.et_encrypt);
            encryptEdit = (CEditTextView) etStub.inflate();
        } else {
            etStub.setLayoutResource(R.layout.et_common);
            commonEdit = (EditText) etStub.inflate();
        }

        if (leftDrawable != null) {
            leftIcon.setImageDrawable(leftDrawable);
            leftIcon.setVisibility(View.VISIBLE);
        } else {
            leftIcon.setVisibility(View.GONE);
        }
        if (rightDrawable != null) {
            rightIcon.setImageDrawable(rightDrawable);
            rightIcon.setVisibility(View.VISIBLE);
            // Clearing the secure field also needs encryptEdit.clear(), because setText("") only
            // empties the visible text.
            rightIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditText ed = getEdit();
                    ed.setText("");
                    if (ed == encryptEdit) {
                        encryptEdit.clear();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // The clear icon starts hidden and the text watcher below shows it once the field has
        // text.
        rightIcon.setVisibility(GONE);

        if (editHint != null && editHint.length() > 0) {
            getEdit().setHint(editHint);
        }

        getEdit().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the icon's space, so the field width does not
                // jump while typing.
                rightIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });

        rightArrow.setVisibility(View.INVISIBLE);
        // Enlarges the small arrow's touch area.
        TouchUtils.expandClickRect(rightArrow);
    }

    /**
     * Does nothing for a plain field; hashCode() gives each widget instance a distinct identifier
     * string for the secure keyboard.
     */
    public void initEncryptView(CKeyBoardFinishCallBack callback) {
        if (encrypt) {
            InitCEditTextView.initCEdit(encryptEdit, "" + hashCode(), (short) minCount, callback);
        }
    }


    private void initView(View rootView) {
        leftIcon = (ImageView) rootView.findViewById(R.id.leftIcon);
        rightIcon = (ImageView) rootView.findViewById(R.id.rightIcon);
        rightArrow = (ImageView) rootView.findViewById(R.id.rightArrow);
        bottomLine = rootView.findViewById(R.id.bottomLine);
        rightMost = (ImageView) rootView.findViewById(R.id.rightMost);
        etStub = (ViewStub) rootView.findViewById(R.id.etStub);
    }

    public ImageView getLeftIcon() {
        return leftIcon;
    }

    public ImageView getRightIcon() {
        return rightIcon;
    }

    /**
     * Prefers the secure field and returns null before onFinishInflate has inflated either one, so
     * callers such as getText must run after inflation.
     */
    public EditText getEdit() {
        if (null != encryptEdit) {
            return encryptEdit;
        } else if (null != commonEdit) {
            return commonEdit;
        }
        return null;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public String getText() {
        return  getEdit().getText().toString();
    }

    public CEditTextView getEncryptEdit() {
        return encryptEdit;
    }

    public ImageView getRightArrow() {
        return rightArrow;
    }

    public View getBottomLine() {
        return bottomLine;
    }

    public ImageView getRightMost() {
        return rightMost;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (encrypt) {
            encryptEdit.clear();
            encryptEdit.onDestroy();
        }
    }

    public void clearEncryptEdit() {
        if (encrypt) {
            encryptEdit.clear();
        }
    }

    private void showPopWindow(List<String> list) {
        ListView listView = new ListView(getContext());
        listView.setDivider(null);
        listView.setItemsCanFocus(true);
        listView.setAdapter(new LoginPoPAdapter(getContext(), list));
        // The popup is as wide as this widget and drops down under it.
        pop = new PopupWindow(listView, getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
        pop.setFocusable(true);
        // A focusable popup with a background drawable is dismissed by touches outside it;
        // dismissal resets the arrow to point down.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAsDropDown(WidgetEditText.this);

        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rightArrow.setImageResource(R.drawable.login_triangle_down);
            }
        });
    }

    /**
     * 保存到sp中
     */
    public void saveDropListData(int index) {
        // Inserts the current text at index into the list stored under currentKey. The change
        // callback reloads the list, which also resets the field to the list's first entry.
        SharePreStore.add2StringList(getContext(), currentKey, getText(), index, new SharePreStore.OnPreferenceChanged() {
            @Override
            public void onChange(Object key) {
                updateDropListData(currentKey);
            }
        });
    }


    public void updateDropListData(String key) {
        currentKey = key;
        // The returned list is captured by the arrow listener, so the popup shows this snapshot
        // and its adapter changes this same list.
        final List<String> list = SharePreStore.getStringList(getContext(), key);
        if (!list.isEmpty()) {
            rightArrow.setVisibility(View.VISIBLE);
            // A non-empty history pre-fills the field with its first entry; an empty one clears
            // the field and hides the arrow.
            getEdit().setText(list.get(0));
            rightArrow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The arrow toggles: with the popup showing it only changes the arrow's
                    // background, otherwise it flips the arrow up and opens a new popup.
                    if (null != pop && pop.isShowing()) {
                        rightArrow.setBackgroundResource(R.drawable.login_triangle_down);
                    } else {
                        rightArrow.setImageResource(R.drawable.login_triangle_up);
                        showPopWindow(list);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            rightArrow.setVisibility(View.INVISIBLE);
            getEdit().setText("");
        }
    }


    /**
     * Rows show masked entries from the list captured in updateDropListData; clicks change that
     * list in place and save it back under currentKey.
     */
    class LoginPoPAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private List<String> list;

        public LoginPoPAdapter(Context context, List<String> list) {
            mInflater = LayoutInflater.from(context);
            this.list = list;
        }

        @Override
        public int getCount() {
            return null == list ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return null == list ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // convertView is ignored and a new row is inflated for each position, so each row gets
            // its own listeners bound to its position.
            convertView = mInflater.inflate(R.layout.login_popwindows, null);
            TextView tVatctv = (TextView) convertView.findViewById(R.id.account);
            ImageView iVdel = (ImageView) convertView.findViewById(R.id.icon2);

            // The row shows a shortened, starred form of the entry, while the field receives the
            // full value.
            String addr = StringUtils.getAddrWithStarForShort(getItem(position).toString());
            tVatctv.setText(addr);

            tVatctv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tapped entry moves to the front before saving: with [a, b, c], tapping
                    // position 2 gives [c, a, b], and the field shows c with the cursor at its
                    // end.
                    String addr = list.remove(position);
                    getEdit().setText(addr);
                    getEdit().setSelection(addr.length());
                    list.add(0, addr);
                    SharePreStore.saveStringList(v.getContext(), currentKey, list);

                    pop.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            iVdel.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.d("TTT", "delete : " + position);
                    // Removes the entry, refreshes the rows and saves the shorter list; when it
                    // becomes empty, the popup closes and the arrow is hidden.
                    list.remove(position);
                    notifyDataSetChanged();
                    SharePreStore.saveStringList(v.getContext(), currentKey, list);

                    if (list.isEmpty()) {
                        pop.dismiss();
                        rightArrow.setVisibility(View.INVISIBLE);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            return convertView;
        }
    }


}
