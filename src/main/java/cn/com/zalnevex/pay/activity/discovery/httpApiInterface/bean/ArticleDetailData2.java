package cn.com.zalnevex.pay.activity.discovery.httpApiInterface.bean;

import cn.com.zalnevex.pay.fragment.bean.ArticleDetailData;

/**
 * 文章详情数据实体
 */
public class ArticleDetailData2 extends ArticleDetailData {

}
