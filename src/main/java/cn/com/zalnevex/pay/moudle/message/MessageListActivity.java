/*
 * Shows one category of pushed messages as a paged, scrollable list and lets the user open or
 * delete an item. onCreate resolves the category code. initViews then binds the views and the
 * adapter over the shared list, initDatas requests the first page through MessagePresent, and
 * initActions wires clicks, long presses, deletion and paging on scroll. The presenter calls back
 * into queryMsgList, which appends each non-empty page to list and advances offset. It also calls
 * back into deleteMsg, which removes the item held in pendingDelete when the server's FLAG is "1".
 * The adapter, the click handlers and both callbacks all work on the same list field.
 */
package cn.com.zalnevex.pay.moudle.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.AllProtocolActivity;
import cn.com.zalnevex.pay.activity.bill.details.DetailsAllBillingActivity;
import cn.com.zalnevex.pay.activity.havethreegifts.ThreeGiftsWebActivity;
import cn.com.zalnevex.pay.activity.jicaizhangdan.homebind.AddBillActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.EleFirstActivity;
import cn.com.zalnevex.pay.business.packet.PacketActivity;
import cn.com.zalnevex.pay.business.photovoltaic.PhotovoltaicWebActivity;
import cn.com.zalnevex.pay.moudle.message.adapter.EndLessOnScrollListener;
import cn.com.zalnevex.pay.moudle.message.adapter.MessageClassifyListAdapter;
import cn.com.zalnevex.pay.moudle.message.utils.MessageUtils;
import cn.com.zalnevex.pay.moudle.push.dao.PushInfoModel;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.core.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivity implements MessageView {
    public static final String TAG = MessageListActivity.class.getSimpleName();
    private RecyclerView messageList;
    private LinearLayoutManager linearLayoutManager;
    private MessageClassifyListAdapter adapter;
    /**
     * Passed to the adapter in initViews and again through setList after each page. Pages are
     * appended to it and deleted items are removed from it, so positions from the adapter index
     * into this list.
     */
    private List<PushInfoModel> list = new ArrayList<>();
    /**
     * Category code sent as TYPE_CODE with every page request. It is read from paras under TAG, or
     * from the launching intent's extras under "message_type_tag" when that is empty.
     */
    private String type;
    private MessagePresent messagePresent;
    private int pageCount = 10;
    /**
     * Page number for the next request. It starts at 1 and is incremented only after a page comes
     * back non-empty, so an empty response makes the next scroll ask for the same page again.
     */
    private int offset = 1;
    private LinearLayout backLayout;//返回
    private TextView topbarTitleTv;//标题
    private RelativeLayout deleteLayout;//删除父布局
    private RelativeLayout delete_view;//子布局
    /**
     * Set by a long press and read when delete is tapped.
     */
    private int currentPosition;//当前点击的item下标
    /**
     * The item chosen for deletion, held as an object so deleteMsg removes that entry rather than
     * whatever sits at an index when the answer arrives.
     */
    private PushInfoModel pendingDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_classify_list);
        messagePresent = new MessagePresent(this);
        // paras is inherited from BaseActivity. TAG doubles as the key under which the category
        // code is looked up.
        type = paras.getString(TAG);
        // initViews runs before initDatas, so the title is set in initDatas once the type is
        // resolved. An empty or unknown type leaves the default title in place.
        initViews();
        initDatas();
        initActions();
    }

    private void initDatas() {
        // Falls back to the intent extra only when paras gave no code. The null checks cover
        // launches with no intent extras.
        if (TextUtils.isEmpty(this.type) && getIntent() != null && getIntent().getExtras() != null)
            this.type = getIntent().getExtras().getString("message_type_tag");
        // For example, "0003" sets its title, while an unknown "0099" yields a single space that
        // trims to empty and leaves the title alone.
        if (!TextUtils.isEmpty(getTypeStr(type).trim())) {
            topbarTitleTv.setText(getTypeStr(type));
        }
        Log.e("", "====vein===" + type);
        // First page request, with offset still 1. The result arrives later through queryMsgList.
        messagePresent.queryMsgList2(type, offset, pageCount);
    }

    private void initViews() {
        backLayout = findViewById(R.id.back_layout);
        topbarTitleTv = findViewById(R.id.topbar_title_tv);
        messageList = findViewById(R.id.message_list);
        deleteLayout = findViewById(R.id.delete_layout);
        delete_view = findViewById(R.id.delete_view);
        // The delete bar stays hidden until an item is long-pressed.
        deleteLayout.setVisibility(View.GONE);
        linearLayoutManager = new LinearLayoutManager(MessageListActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        messageList.setLayoutManager(linearLayoutManager);
        // The adapter must exist before initActions registers its listeners, which is why
        // initViews runs first.
        adapter = new MessageClassifyListAdapter(this, list);
        messageList.setAdapter(adapter);
    }

    private void initActions() {
        adapter.setListener(new MessageClassifyListAdapter.MessageItemOnClickListener() {
            @Override
            public void onClickListener(RecyclerView.ViewHolder viewHolder, int pos) {
                // TURN_TYPE chooses how a tap navigates. "1" opens LINK_CONTENT as a web page and
                // "2" treats LINK_CONTENT as an in-app route. Any other value leaves intent null,
                // so nothing opens.
                String turnType = list.get(pos).getTURN_TYPE();
                String linkContent = list.get(pos).getLINK_CONTENT();
                String publishID = list.get(pos).getPUBLISH_ID();

                Intent intent = null;
                if ("1".equals(turnType)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("EXTRA_URL", linkContent);
                    if (TextUtils.isEmpty(linkContent)) {
                        return;
                    } else {
                        intent = new Intent(MessageListActivity.this, ThreeGiftsWebActivity.class);
                        intent.putExtras(bundle);
                    }
                } else if ("2".equals(turnType)) {
                    // Routes are matched on the whole link string, so a link that matches none of
                    // them leaves intent null and the tap does nothing.
                    if ("dlbapp://trans".equals(linkContent)) {
                        intent = new Intent(MessageListActivity.this, DetailsAllBillingActivity.class);
                        // paras is created if absent. The transaction fields are added to it, and
                        // the whole bundle, with any keys it already held, travels under the
                        // "bundle" extra.
                        if (MessageListActivity.this.paras == null)
                            MessageListActivity.this.paras = new Bundle();
                        // bus_type is derived from the item's TRANS_TYPE by MessageUtils. The
                        // transaction id and type go in as ORDNO and TXNTYPE.
                        paras.putString("bus_type", MessageUtils.getBusTypeByTransType(list.get(pos).getTRANS_TYPE()));
                        paras.putString("ORDNO", list.get(pos).getTXN_ID());
                        paras.putString("TXNTYPE", list.get(pos).getTRANS_TYPE());
                        intent.putExtra("bundle", paras);
                    } else if ("dlbapp://pocket".equals(linkContent)) {
                        intent = new Intent(MessageListActivity.this, PacketActivity.class);
                    } else if ("dlbapp://bill".equals(linkContent)) {
                        intent = new Intent(MessageListActivity.this, AddBillActivity.class);
                        intent.putExtra("showShare", false);
                    } else if ("dlbapp://paypower".equals(linkContent)) {
                        intent = new Intent(MessageListActivity.this, EleFirstActivity.class);
                    } else if ("dlbapp://service".equals(linkContent)) {
                        // The customer-service route opens its chat page through
                        // AllProtocolActivity itself and returns, so the shared startActivity
                        // below is skipped.
                        AllProtocolActivity.launch(context, "人工客服", "http://care3.live800.com/live800/chatClient/chatbox.jsp?companyID=YOUR_COMPANY_ID&configID=YOUR_CONFIG_ID&enterurl=", "");
                        return;
                    } else if ("dlbapp://photovoltaic".equals(linkContent)) {//光伏 直接跳转到web页面
                        // The photovoltaic route uses PUBLISH_ID as the page address and passes it
                        // under both EXTRA_URL and url. Without a PUBLISH_ID the tap is dropped.
                        if (TextUtils.isEmpty(publishID)) {
                            Log.d(TAG, "publish_id is null object");
                            return;
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("EXTRA_URL", publishID);
                            intent = new Intent(MessageListActivity.this, PhotovoltaicWebActivity.class);
                            intent.putExtras(bundle);
                            intent.putExtra("url", publishID);
                        }
                    }
                    // An empty link matches no route, so intent is still null here and the tap
                    // ends with nothing started.
                    if (TextUtils.isEmpty(linkContent)) {
                        return;
                    }
                }
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });

        //长按监听
        adapter.setLongClickListener(new MessageClassifyListAdapter.MessageItemOnLongClickListener() {
            @Override
            public void onLongClickListener(RecyclerView.ViewHolder viewHolder, int pos) {
                // A long press only shows the delete bar and records the position. Deletion waits
                // for a tap on delete_view.
                deleteLayout.setVisibility(View.VISIBLE);
                currentPosition = pos;
            }
        });
        //返回
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //隐藏删除布局
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the delete bar's parent dismisses it without deleting anything.
                deleteLayout.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //删除
        delete_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request carries only this item's MSG_ID. The local list is changed only in
                // deleteMsg, after the server answers.
                final PushInfoModel pif = list.get(currentPosition);
                pendingDelete = pif;
                messagePresent.deleMessage2(pif.getMSG_ID());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The listener's currentPage argument is not used. offset is sent instead, so the page
        // number follows only non-empty responses. Nothing is requested while the list is empty,
        // so an empty first page triggers no further requests when scrolling.
        messageList.addOnScrollListener(new EndLessOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                if (!CollectionUtils.isEmpty(list)) {
                    messagePresent.queryMsgList2(type, offset, pageCount);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Codes "0001" through "0011" each map to a fixed title. Matching is exact, so "1" or " 0001"
     * gets the fallback.
     */
    public String getTypeStr(String type) {
        // Falls back to a single space for an empty or unknown code, and a single space is not
        // empty. The caller trims it before deciding whether to set it as the title.
        String value = " ";
        if (TextUtils.isEmpty(type)) {
            return value;
        }
        if (type.equals("0001")) {
            value = "系统消息";
        } else if (type.equals("0002")) {
            value = "资产消息";
        } else if (type.equals("0003")) {
            value = "供电窗消息";
        } else if (type.equals("0004")) {
            value = "精彩活动";
        } else if (type.equals("0005")) {
            value = "生活交费";
        } else if (type.equals("0006")) {
            value = "消费提醒";
        } else if (type.equals("0007")) {
            value = "理财消息";
        } else if (type.equals("0008")) {
            value = "会员消息";
        } else if (type.equals("0009")) {
            value = "智能用电提醒";
        } else if (type.equals("0010")) {
            value = "光伏消息";
        } else if (type.equals("0011")) {
            value = "其他消息";
        }
        return value;
    }

    @Override
    public void queryMsgList(ApiResponse<QueryMsgListResp> response) {
        // Only a response that success() accepts is handled. Otherwise the list and offset stay as
        // they were.
        if (success(response)) {
            QueryMsgListResp respBody = response.getData();
            List<PushInfoModel> models = respBody.getREC();
            // An empty page shows a toast saying there is no more and leaves offset unchanged.
            if (CollectionUtils.isEmpty(models)) {
                Toast.makeText(getContext(), "已经没有更多了", Toast.LENGTH_SHORT).show();
                return;
            } else {
                // New items go to the end. For example, after two 10-item pages list holds 20
                // items and offset is 3.
                list.addAll(list.size(), models);
                adapter.setList(list);
                adapter.notifyDataSetChanged();
                offset++;
            }
        }
    }

    @Override
    public void deleteMsg(ApiResponse<DeleMessageResp> response) {
        // The list changes only for a response that success() accepts and that carries FLAG "1".
        if (success(response)) {
            DeleMessageResp respBody = response.getData();
            String flag = respBody.getFLAG();
            // "1" means the server deleted the message. Only then is the item removed locally,
            // using the item captured when delete was tapped.
            if ("1".equals(flag)) {
                deleteLayout.setVisibility(View.GONE);
                list.remove(pendingDelete);
                adapter.notifyDataSetChanged();
            } else if ("0".equals(flag)) {
            }
        }
    }
}
