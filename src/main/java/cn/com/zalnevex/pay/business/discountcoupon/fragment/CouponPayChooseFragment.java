/*
 * Shows one page of the payment coupon picker. The factory packs the page index, entered amount,
 * instant-discount amount, every page's coupon list and the already chosen coupons into the
 * arguments; onViewCreated reads them back, then sortCouponListData sets each bean's display flags
 * and builds the ordered list the adapter shows. Page 0 splits its own coupons into usable and
 * unusable by comparing the entered amount with each threshold, while any other page shows page
 * 0's below-threshold coupons followed by its own, none selectable. The confirm button passes the
 * adapter's chosen coupons to the host activity.
 */
package cn.com.zalnevex.pay.business.discountcoupon.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseFragment;
import cn.com.zalnevex.pay.business.discountcoupon.CouponPayChooseActivity;
import cn.com.zalnevex.pay.business.discountcoupon.adapter.CouponPayChooseAdapter;
import cn.com.zalnevex.pay.business.discountcoupon.bean.CouponPayChooseListBean;

import com.zalnevex.views.library.emptyLayout.EmptyLayoutFrame;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CouponPayChooseFragment extends BaseFragment {

    /**
     * Bundle keys shared by getInstance and onViewCreated; changing one side alone makes the read
     * return defaults or null.
     */
    private static final String ARGUMENT_FRAGMENT_ID = "ARGUMENT_FRAGMENT_ID";
    private static final String ARGUMENT_FRAGMENT_LIST = "ARGUMENT_FRAGMENT_LIST";
    private static final String ARGUMENT_FRAGMENT_SELECT_LIST = "ARGUMENT_FRAGMENT_SELECT_LIST";
    private static final String ARGUMENT_INPUT_MONEY = "ARGUMENT_INPUT_MONEY";
    private static final String ARGUMENT_ACTIVITY_MONEY = "ARGUMENT_ACTIVITY_MONEY";
    private int currentFragmentId;
    private double inputMoney;
    private long activityMoney;
    private EmptyLayoutFrame couponEmptyView;
    private LinearLayout ll_select_coupon;
    private RecyclerView recyclerView;
    private CouponPayChooseActivity activity;
    private Button btn_choose;
    /**
     * Every page's coupon list indexed by page number; page 0's entry is read by every page, so
     * that entry must always exist.
     */
    private ArrayList<List<CouponPayChooseListBean>> couponList;
    private CouponPayChooseAdapter adapter;
    private ArrayList<CouponPayChooseListBean> hasSelectCouponList;
    private OnSortCouponSuccessListener sortCouponSuccessListener;   //排序完成后回调优惠券数量

    /**
     * Receives the number of entries in page 1's built list, that is page 0's below-threshold
     * copies plus page 1's own coupons.
     */
    public interface OnSortCouponSuccessListener {
        void sortCouponSuccess(int couponSum);
    }

    /**
     * Copies the outer list into an ArrayList because putSerializable needs a Serializable type
     * and List itself is not one; the inner lists are added as they are.
     */
    public static CouponPayChooseFragment getInstance(int index, double inputMoney, long activityMoney, List<List<CouponPayChooseListBean>> couponList, ArrayList<CouponPayChooseListBean> hasSelectCouponList) {

        Bundle args = new Bundle();
        args.putInt(ARGUMENT_FRAGMENT_ID, index);
        args.putDouble(ARGUMENT_INPUT_MONEY, inputMoney);
        args.putLong(ARGUMENT_ACTIVITY_MONEY, activityMoney);
        ArrayList<List<CouponPayChooseListBean>> couponLists = new ArrayList<>();
        for (int i = 0; i < couponList.size(); i++) {
            couponLists.add(couponList.get(i));
        }
        args.putSerializable(ARGUMENT_FRAGMENT_LIST, couponLists);
        args.putSerializable(ARGUMENT_FRAGMENT_SELECT_LIST, hasSelectCouponList);

        CouponPayChooseFragment fragment = new CouponPayChooseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof CouponPayChooseActivity) {
            this.activity = (CouponPayChooseActivity) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coupon_paylist, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);

        Bundle argument = getArguments();
        if (argument != null) {
            currentFragmentId = argument.getInt(ARGUMENT_FRAGMENT_ID);
            inputMoney = argument.getDouble(ARGUMENT_INPUT_MONEY);   //输入金额
            activityMoney = argument.getLong(ARGUMENT_ACTIVITY_MONEY);   //立减活动金额
            couponList = (ArrayList<List<CouponPayChooseListBean>>) argument.getSerializable(ARGUMENT_FRAGMENT_LIST);   //优惠券列表队列
            hasSelectCouponList = (ArrayList<CouponPayChooseListBean>) argument.getSerializable(ARGUMENT_FRAGMENT_SELECT_LIST);   //已选择的优惠券队列
        }
        initAdapter();
    }

    /**
     * 显示或隐藏选择区域
     *
     * @param isShow
     */
    private void showSelectView(boolean isShow) {
        if (isShow) {
            ll_select_coupon.setVisibility(View.VISIBLE);
        } else {
            ll_select_coupon.setVisibility(View.GONE);
        }
    }

    /**
     * The listener fires only for page 1 and only if setOnQueryCouponSuccess ran before the view
     * was created, because the count is sent once here and never again.
     */
    private void initAdapter() {
        adapter = new CouponPayChooseAdapter(getContext());
        List<CouponPayChooseListBean> couponDatas = sortCouponListData(couponList);   //设置优惠券列表显现队列
        if (currentFragmentId == 1) {
            //通知列表中的优惠券数量
            if (sortCouponSuccessListener != null) {
                sortCouponSuccessListener.sortCouponSuccess(couponDatas.size());
            }
        }
        adapter.setDatas(couponDatas, hasSelectCouponList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 根据输入金额，判断优惠券列表是否可用
     *
     * @param couponList
     * @return
     */
    private List<CouponPayChooseListBean> sortCouponListData(ArrayList<List<CouponPayChooseListBean>> couponList) {

        if (currentFragmentId == 0) {
            //输入金额达到满减值的优惠券可用
            List<CouponPayChooseListBean> canUseList = new ArrayList<>();
            List<CouponPayChooseListBean> cannotUseList = new ArrayList<>();
            // Both groups keep the input order, so the incoming ordering survives within usable
            // and within unusable coupons.
            for (int i = 0; i < couponList.get(currentFragmentId).size(); i++) {
                CouponPayChooseListBean bean = couponList.get(currentFragmentId).get(i);   //获取节点
                double useStrategyNumber = Double.parseDouble(bean.getFULL_REDUCTION());
                // An amount equal to the threshold counts as usable, e.g. 30 against 30.
                if (inputMoney >= useStrategyNumber) {
                    //可用的优惠券
                    canUseList.add(bean);
                } else {
                    //不可用的优惠券
                    cannotUseList.add(bean);
                }
            }
            if (canUseList.size() > 0) {
                //设置可用的优惠券
                for (int i = 0; i < canUseList.size(); i++) {
                    canUseList.get(i).setSHOW_SELECT_CIRCLE(true);
                    canUseList.get(i).setENABLE_SELECT_CIRCLE(true);
                    canUseList.get(i).setSHOW_NONE_COUPON(false);
                    canUseList.get(i).setSHOW_INPUT_LITTLE(false);
                    canUseList.get(i).setSHOW_FAIL_REASON(false);
                    canUseList.get(i).setCOLOR_TYPE(2);
                }
            }
            showSelectView(canUseList.size() > 0);   //有可用优惠券时选择框显现
            if (cannotUseList.size() > 0) {
                //设置不可用的优惠券
                for (int i = 0; i < cannotUseList.size(); i++) {
                    // The first unusable coupon carries the recommend title; when nothing is
                    // usable it also carries the none-available notice, so that notice appears
                    // once at the top of the group.
                    if (i == 0) {
                        if (canUseList.size() == 0) {
                            //无可用优惠券，不展现选择圈圈，展示暂无可用优惠券
                            cannotUseList.get(i).setSHOW_NONE_COUPON(true);
                            cannotUseList.get(i).setSHOW_INPUT_LITTLE(true);
                            cannotUseList.get(i).setSHOW_SELECT_CIRCLE(false);
                            cannotUseList.get(i).setSHOW_RECOMMAND_TITLE(true);
                            cannotUseList.get(i).setENABLE_SELECT_CIRCLE(false);
                        } else {
                            //有可用的优惠券，不展现选择圈圈
                            cannotUseList.get(i).setSHOW_INPUT_LITTLE(true);
                            cannotUseList.get(i).setSHOW_NONE_COUPON(false);
                            cannotUseList.get(i).setSHOW_SELECT_CIRCLE(false);
                            cannotUseList.get(i).setSHOW_RECOMMAND_TITLE(true);
                            cannotUseList.get(i).setENABLE_SELECT_CIRCLE(false);
                        }
                    } else {
                        //设置其余不可用的优惠券
                        cannotUseList.get(i).setSHOW_INPUT_LITTLE(true);
                        cannotUseList.get(i).setSHOW_NONE_COUPON(false);
                        cannotUseList.get(i).setSHOW_SELECT_CIRCLE(false);
                        cannotUseList.get(i).setSHOW_RECOMMAND_TITLE(false);
                        cannotUseList.get(i).setENABLE_SELECT_CIRCLE(false);
                    }
                    cannotUseList.get(i).setCOLOR_TYPE(2);
                }
            }
            // The empty view appears only when page 0 has no coupons at all; a single unusable
            // coupon is enough to skip it.
            if (canUseList.size() == 0 && cannotUseList.size() == 0) {
                couponEmptyView.showEmpty(R.drawable.coupon_none_pic, "暂无优惠券");
            }
            // Usable coupons come before unusable ones because the unusable group is appended to
            // the list that is returned.
            canUseList.addAll(cannotUseList);
            return canUseList;
        } else {
            //未达到满减值的优惠券与本页的优惠券均不可用
            List<CouponPayChooseListBean> canUseList2 = new ArrayList<>();
            // Reads page 0's list rather than the current page's, keeping only coupons whose
            // threshold is above the entered amount; usable ones are left out.
            for (int i = 0; i < couponList.get(0).size(); i++) {
                CouponPayChooseListBean bean = couponList.get(0).get(i);   //获取节点
                double useStrategyNumber = Double.parseDouble(bean.getFULL_REDUCTION());
                if (inputMoney < useStrategyNumber) {
                    //未达到满减值的优惠券
                    canUseList2.add(bean);
                }
            }
            // deepCopy returns null when serialization fails, in which case the flag loop below is
            // skipped.
            List<CouponPayChooseListBean> beanList = deepCopy(canUseList2);   //拷贝后修改，不影响第一页的数据
            if (beanList != null && beanList.size() > 0) {
                for (int i = 0; i < beanList.size(); i++) {
                    beanList.get(i).setSHOW_INPUT_LITTLE(true);
                    beanList.get(i).setSHOW_FAIL_REASON(false);
                    beanList.get(i).setSHOW_RECOMMAND_TITLE(false);
                    beanList.get(i).setSHOW_NONE_COUPON(false);
                    beanList.get(i).setSHOW_SELECT_CIRCLE(false);
                    beanList.get(i).setCOLOR_TYPE(4);
                }
            }
            // The current page's own beans are edited in place, unlike the copies above, so their
            // flags stay set on the argument list.
            List<CouponPayChooseListBean> cannotUseList2 = couponList.get(currentFragmentId);
            if (cannotUseList2 != null && cannotUseList2.size() > 0) {
                for (int i = 0; i < cannotUseList2.size(); i++) {
                    cannotUseList2.get(i).setSHOW_INPUT_LITTLE(false);
                    cannotUseList2.get(i).setSHOW_FAIL_REASON(true);
                    cannotUseList2.get(i).setSHOW_RECOMMAND_TITLE(false);
                    cannotUseList2.get(i).setSHOW_NONE_COUPON(false);
                    cannotUseList2.get(i).setSHOW_SELECT_CIRCLE(false);
                    cannotUseList2.get(i).setCOLOR_TYPE(4);
                }
            }
            // The empty view appears only when both the copied below-threshold coupons and this
            // page's own list are empty.
            if (beanList.size() == 0 && cannotUseList2.size() == 0) {
                couponEmptyView.showEmpty(R.drawable.coupon_none_pic, "暂无优惠券");
            }
            beanList.addAll(cannotUseList2);
            // The selection area is hidden on every page other than 0, whatever the lists hold.
            showSelectView(false);   //选择框隐藏
            return beanList;
        }

    }

    /*
    实现深拷贝
     */
    private List deepCopy(List src) {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        try {
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(src);
        } catch (IOException e) {
            Log.e("goodboy", "deepCopy writeObject " + e.getMessage());
            return null;
        }
        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        List dest = null;
        try {
            ObjectInputStream in = new ObjectInputStream(byteIn);
            dest = (List) in.readObject();
        } catch (IOException e) {
            Log.e("goodboy", "deepCopy IOException " + e.getMessage());
            return null;
        } catch (ClassNotFoundException e) {
            Log.e("goodboy", "deepCopy ClassNotFoundException " + e.getMessage());
            return null;
        }
        return dest;
    }

    private void initView(View view) {
        couponEmptyView = view.findViewById(R.id.coupon_empty_layout);
        ll_select_coupon = view.findViewById(R.id.ll_select_coupon);
        btn_choose = view.findViewById(R.id.btn_choose);
        // An empty selection only shows a prompt; a non-empty one is sent to the host even when an
        // instant discount exists, after a toast about that discount. The click is reported to the
        // analytics helper in both cases.
        btn_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<CouponPayChooseListBean> couponChosenList = getCouponChosenList();
                if(couponChosenList.size()==0){
                    alertToast("请选择要使用的优惠券");
                }else{
                    if(activityMoney>0){
                        alertToast("使用优惠券后将不能参与立减活动");
                    }
                    activity.onCouponSelected(couponChosenList);   //回调选择的最终队列
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        recyclerView = view.findViewById(R.id.rv_coupon_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    /*
    获取所有的点击的数据
     */
    private ArrayList<CouponPayChooseListBean> getCouponChosenList() {
        // Reads the selection from the adapter, so it may only be called after initAdapter has
        // created it.
        return adapter.getHaveChosenBean();
    }

    /**
     * 设置排序完成的回调
     *
     * @param l
     */
    public void setOnQueryCouponSuccess(OnSortCouponSuccessListener l) {
        this.sortCouponSuccessListener = l;
    }


}
