/*
 * Marker interface that makes implementing model types Serializable; it declares no methods.
 */
package cn.com.zalnevex.pay.entity;

import java.io.Serializable;

public interface IModel extends Serializable {
}
