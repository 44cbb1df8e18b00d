package cn.com.zalnevex.pay.base.javajsbridge.jsnative.bean;

/**
 * 游乐场h5游戏业务实体类
 *
 */
public class HtmlGameBean {
}
