package cn.com.zalnevex.pay.moudle;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseFragment;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.moudle.message.DeleMessageResp;
import cn.com.zalnevex.pay.moudle.message.MessageBiz;
import cn.com.zalnevex.pay.moudle.message.MessageListActivity;
import cn.com.zalnevex.pay.moudle.message.QueryMyMessageResp;
import cn.com.zalnevex.pay.moudle.message.adapter.MessageAdapter;
import cn.com.zalnevex.pay.moudle.message.model.MessageModel;
import cn.com.zalnevex.pay.moudle.message.utils.CompareMsgTime;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.networkcomponent.ApiRequestParam;
import com.zalnevex.views.library.emptyLayout.EmptyLayoutFrame;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.core.utils.CollectionUtils;
import htjc.pay.base.core.utils.NetworkUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Shows one row per entry in the reply's REC list, ordered by CompareMsgTime, and opens
 * MessageListActivity when a row is tapped. On each resume, and on each ACTION_NEW_INSERT
 * broadcast while resumed, initData clears the shared list and pullMessage2 requests fresh data.
 * handleData turns the reply into MessageModel rows, refills that same list and refreshes the
 * adapter. After every reply or error, showErrorSituationViewsWhenOccurError chooses between the
 * empty view and the offline view. Tapping a row sends that row's type to the status-update call
 * and passes the type on to the next screen.
 */
public class MessageFragment extends BaseFragment {
    public static final String TAG = MessageFragment.class.getSimpleName();
    private RecyclerView messageList;
    private MessageAdapter adapter;
    /**
     * The adapter shares this list. handleData refills this same instance and hands it back
     * through setList, so the click handler and the adapter read the same rows.
     */
    private List<MessageModel> list = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    private EmptyLayoutFrame empty_vg;
    /**
     * Set in onAttach and used only as the Context for the connectivity check.
     */
    private Activity mRelyOnActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must run before initActions, because initActions uses the adapter that
        // initViews creates; the other order would hit a null adapter.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.message_list,null);
        initViews(view);
        initActions();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be an Activity, otherwise this cast throws ClassCastException.
        mRelyOnActivity = (Activity) context;
    }

    private void initViews(View view){
        messageList = view.findViewById(R.id.message_list);
        empty_vg = view.findViewById(R.id.empty_vg);
        // The placeholder stays hidden until a load finishes and
        // showErrorSituationViewsWhenOccurError decides what it should show.
        empty_vg.setGone();
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        messageList.setLayoutManager(linearLayoutManager);
        adapter = new MessageAdapter(getActivity(),list);
        messageList.setAdapter(adapter);

    }

    /**
     * Empties the rows before fetching, so no stale rows stay on screen while the request runs;
     * rows come back only through handleData. For example, resuming with 5 rows drops them to 0,
     * and the reply refills them.
     */
    private void initData(){
        // A new list is created only when CollectionUtils reports the list empty; otherwise the
        // existing instance is cleared in place.
        if(CollectionUtils.isEmpty(list)) {
            list = new ArrayList<>();
        }
        if(!CollectionUtils.isEmpty(list)) {
            list.clear();
        }
        pullMessage2();
    }


    /**
     * 查询消息
     */
    private void pullMessage2() {
        ApiRequestParam requestParam = new ApiRequestParam();
        // The session header value comes from the stored tempSessionId entry. The loading dialog
        // opened next is closed in onNext or in onError.
        requestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(),"tempSessionId"));
        showLoadingDialog();
        NetworkData.queryMyMessageNet(requestParam, new Observer<QueryMyMessageResp>() {
            @Override
            public void onSubscribe(Disposable d) {}

            @Override
            public void onNext(QueryMyMessageResp queryMyMessageResp) {
                cancelLoadingDialog();
                // Wraps the typed reply in an ApiResponse so the same success() check used by the
                // deprecated path can be applied.
                ApiResponse<QueryMyMessageResp> apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(queryMyMessageResp);
                if (success(apiResponse) == true) {

                    empty_vg.setGone();
                    QueryMyMessageResp data = apiResponse.getData();
                    handleData(data);
                    // Runs after handleData so the empty-or-offline decision sees the refreshed
                    // adapter. A successful reply with no REC entries leaves the list as initData
                    // cleared it.
                    showErrorSituationViewsWhenOccurError();
                }else{

                    showErrorSituationViewsWhenOccurError();
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // Hands the wrapped error to success(), then refreshes the empty or network views.
                success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
                showErrorSituationViewsWhenOccurError();
            }

            @Override
            public void onComplete() {}
        });
    }

    /**
     * 查询消息
     */
    @Deprecated
    private void pullMessage() {
        // Deprecated variant: it serialises an ApiRequest to JSON and posts it through MessageBiz
        // via RetrofitClient. Progress is shown in onStart and closed in onCompleted or onError.
        ApiRequest apiRequest = new ApiRequest(getContext(),true);
        RetrofitClient.execute(RetrofitClient
                .getInstance(getContext()).create(MessageBiz.class)
                .queryMyMessage(GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse<QueryMyMessageResp>>(getContext()){
            @Override
            public void onNext(ApiResponse<QueryMyMessageResp> response) {
                // The BaseSubscriber callback runs first; the handling after it mirrors
                // pullMessage2's onNext.
                super.onNext(response);
                if(success(response) == true){
                    empty_vg.setGone();
                    QueryMyMessageResp data = response.getData();
                    handleData(data);
                    showErrorSituationViewsWhenOccurError();
                }else{
                    showErrorSituationViewsWhenOccurError();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                cancelLoadingDialog();
                showErrorSituationViewsWhenOccurError();
            }

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadingDialog();
            }
        });
    }

    private void initActions(){
        adapter.setListener(new MessageAdapter.MessageItemOnClickListener() {
            @Override
            public void onClickListener(RecyclerView.ViewHolder viewHolder, int position) {
                // Reads the type from the fragment's own list at the adapter position, so the list
                // and the adapter contents must stay in step.
                String type = list.get(position).getType();
                //将消息设置为已读  type
                setMsgRead2(list.get(position));
                // paras is created on first use and then reused by later clicks.
                if(paras == null){
                    paras = new Bundle();
                }
                if(!TextUtils.isEmpty(type)) {
                    paras.putString(MessageListActivity.TAG, type);
                }
                // Navigation does not depend on the result of setMsgRead2.
                goNext(MessageListActivity.class,paras,false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume. setList and notifyDataSetChanged at once show the list initData
        // just cleared, and handleData fills it when the reply arrives.
        initData();
        adapter.setList(list);
        adapter.notifyDataSetChanged();
        // Registered here and unregistered in onPause, so broadcasts trigger reloads only while
        // the fragment is resumed. The two calls must stay paired, because unregistering a
        // receiver that is not registered throws IllegalArgumentException.
        getActivity().registerReceiver(receiver, new IntentFilter("ACTION_NEW_INSERT"));
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(receiver);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Repeats onResume's reload steps on the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initData();
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                }
            });

        }
    };

    /**
     * Converts each REC entry into a MessageModel, sorts the models and refills the list. A null
     * reply or an empty REC leaves the list untouched, which right after initData means it stays
     * empty. TYPE_CODE and FLAG must be non-null, because equals is called on both.
     */
    private void handleData(QueryMyMessageResp data){
        if(null != data){
            List<QueryMyMessageResp.Message> messageList = data.getREC();
            if(!CollectionUtils.isEmpty(messageList)){
                List<MessageModel> ll = new ArrayList<>();
                for (int i = 0;i < messageList.size();i++){
                    QueryMyMessageResp.Message message = messageList.get(i);
                    String type = message.getTYPE_CODE();
                    // Codes 0001 to 0011 each select an icon name. Any other code leaves the icon
                    // unset, while the type, title, read flag, time and type name are still
                    // copied.
                    MessageModel messageModel = new MessageModel();
                    // 消息类型：0001系统消息/0002财产通知/0003供电实时信息/0004精彩活动/0005生活缴费/
                    if(type.equals("0001")){
                        messageModel.setIcon("msg_system");
                    }else if(type.equals("0002")){
                        messageModel.setIcon("msg_asset");
                    }else if(type.equals("0003")){
                        messageModel.setIcon("msg_power_window");
                    }else if(type.equals("0004")){
                        messageModel.setIcon("msg_wonderful_activity");
                    }else if(type.equals("0005")){
                        messageModel.setIcon("msg_life_charge");
                    }else if(type.equals("0006")){
                        messageModel.setIcon("msg_consumer_aler");
                    }else if(type.equals("0007")){
                        messageModel.setIcon("msg_manage_money");
                    }else if(type.equals("0008")){
                        messageModel.setIcon("msg_vip");
                    }else if(type.equals("0009")){
                        messageModel.setIcon("msg_intelligent_power_remind");
                    }else if(type.equals("0010")){
                        messageModel.setIcon("msg_guangfu");
                    }else if(type.equals("0011")){
                        messageModel.setIcon("msg_ele_other");
                    }

                    messageModel.setType(type);//消息种类

                    String latestMsgContent = message.getMSG_TITLE();// 最新消息内容
                    // An empty or missing title leaves latestMsgContent unset on the model.
                    if(!TextUtils.isEmpty(latestMsgContent)){
                        messageModel.setLatestMsgContent(latestMsgContent);
                    }
                    String read = message.getFLAG();// 已读未读标记

                    // FLAG "0" marks the row as read, and any other value, such as "1", marks it
                    // unread.
                    messageModel.setHasRead(read.equals("0") == true ? true : false);
                    messageModel.setTime(message.getSEND_TIME());//最新消息时间

                    String typeStr=message.getTYPE_NAME();
                    messageModel.setTypeStr(typeStr);//消息类型
                    ll.add(messageModel);
                }
                if(!CollectionUtils.isEmpty(ll)){
                    try {
                        // CompareMsgTime decides the order. If it throws, the exception is printed
                        // and the rows are still published below.
                        Collections.sort(ll,new CompareMsgTime());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Replaces the rows, so overlapping replies cannot leave duplicate rows.
                list.clear();
                list.addAll(ll);
                // Handing the same list back keeps the adapter on the instance that initData and
                // the click handler use.
                adapter.setList(list);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void setMsgRead2(MessageModel messageModel) {
        // A null model returns before any dialog is shown or request is sent.
        if(null == messageModel){
            return;
        }
        ApiRequestParam requestParam = new ApiRequestParam();
        requestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(),"tempSessionId"));
        // Only the row's type is sent, with no per-message identifier.
        requestParam.addBody("TYPE_CODE",messageModel.getType());
        showLoadingDialog();
        NetworkData.updataAllMessageStatusNet(requestParam, new Observer<DeleMessageResp>() {
            @Override
            public void onSubscribe(Disposable d) {}

            @Override
            public void onNext(DeleMessageResp deleMessageResp) {
                cancelLoadingDialog();
                ApiResponse<DeleMessageResp> apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(deleMessageResp);
                // The reply only goes to success() and the list is not reloaded here, so read
                // marks on screen change only on the next load.
                success(apiResponse);
            }

            @Override
            public void onError(Throwable e) {

                cancelLoadingDialog();
                success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {}
        });
    }

    @Deprecated
    private void setMsgRead(MessageModel messageModel) {
        // Deprecated variant: it sends TYPE_CODE inside an ApiRequest serialised to JSON through
        // MessageBiz, and does nothing for a null model.
        if(null != messageModel){
            HashMap<String, String> map = new HashMap<>();
            map.put("TYPE_CODE",messageModel.getType());
            ApiRequest apiRequest = new ApiRequest(map,getContext(),true);
            Activity targetActivity = getActivity();
            RetrofitClient.execute(RetrofitClient
                    .getInstance(getContext()).create(MessageBiz.class)
                    .updataAllMessageStatus(GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse<DeleMessageResp>>(targetActivity){
                @Override
                public void onNext(ApiResponse<DeleMessageResp> response) {
                    super.onNext(response);
                    success(response);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    cancelLoadingDialog();
                }

                @Override
                public void onStart() {
                    super.onStart();
                    showProgressDialog();
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    cancelLoadingDialog();
                }
            });

        }

    }

    /**
     * Returns true at the first model whose type equals typecode, and false for an empty list or
     * no match. typecode must be non-null whenever ll has entries.
     */
    private boolean isContainMsgGroup(String typecode,List<MessageModel> ll){
        boolean ishas = false;
        if(CollectionUtils.isEmpty(ll)){
            return  ishas;
        }
        for (MessageModel messageModel : ll){
            if(typecode.equals(messageModel.getType())){
                ishas = true;
                break;
            }
        }
        return ishas;
    }



    void showErrorSituationViewsWhenOccurError(){
        // The two checks run independently. With no items and no network, the empty view is
        // requested first and the network-failure view second, so the network-failure view is the
        // last call made.
        if (adapter.getItemCount()==0) {
            showEmptyContentViews();
        }
        if ( !NetworkUtil.isNetworkConnected(mRelyOnActivity)) {
            showNetWorkFailedViews();
        }
    }

    private void showNetWorkFailedViews(){
        // isAdded guards getResources(), which throws IllegalStateException once the fragment is
        // detached; a detached fragment shows nothing here.
        if (isAdded())
            empty_vg.showError(R.drawable.empty_netwrok_top_image,
                    getResources().getString(R.string.error_network_failed_notice),
                    getResources().getString(R.string.error_network_failed_bt_text),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Retry reruns initData, which clears the rows and requests again;
                                // the click is then reported to the analytics helper.
                                initData();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
    }

    private void showEmptyContentViews() {
        // Uses the same attachment guard as the network-failure view, for the same reason.
        if (isAdded())
            empty_vg.showEmpty(R.drawable.empty_message_img,
                    getResources().getString(R.string.empty_message_notice));
    }
}
