/*
 * Describes the input form for a bill type, with coverage text, payment rule, service start and
 * end times, operation flow and a list of FieldInfo entries. Each FieldInfo gives one input's
 * name, order, type, keyboard setting, drop-down content, length bounds, hint, remark, display
 * flag and default value. Every value arrives as a string, so callers must parse orders, lengths
 * and flags before using them.
 */
package cn.com.zalnevex.pay.business.lifepay.water.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

import java.util.List;

/**
 * 水电煤险种查询返回
 */
public class LivesChargeInputField extends BaseEntity {

    String COVER_AREA_DESCRIPTION;
    /**
     * The field count as sent by the server, kept as a string; nothing here checks it against the
     * size of REC.
     */
    String INPUT_FIELD_NUMBER;
    String PAY_RULE;
    String START_TIME;
    String END_TIME;
    String OPERATION_FLOW;
    /**
     * Null when the response lacks REC; getFieldInfoList returns this same list, so a caller's
     * changes to it are seen by every later caller.
     */
    List<FieldInfo> REC;

    public String getCoverAreaDes() {
        return COVER_AREA_DESCRIPTION;
    }

    public String getInputNumber() {
        return INPUT_FIELD_NUMBER;
    }

    public String getPayRule() {
        return PAY_RULE;
    }

    public String getStartTime() {
        return START_TIME;
    }

    public String getEndTime() {
        return END_TIME;
    }

    public String getOperFlow() {
        return OPERATION_FLOW;
    }

    public List<FieldInfo> getFieldInfoList() {
        return REC;
    }

    public static class FieldInfo extends BaseEntity {
        String INPUT_NAME;
        String INPUT_ORDER;
        String INPUT_FIELD_TYPE;
        String KEYBOARD_PROPERTIES;
        String DROP_BOX_CONTENT;
        /**
         * MAX_LENGHT and MIN_LENGHT keep this spelling so Gson can match the response keys;
         * getMaxLength and getMinLength return them as strings.
         */
        String MAX_LENGHT;
        String MIN_LENGHT;
        String INPUT_FIELD_EXPLAIN;
        String INPUT_FIELD_NAME;
        String INPUT_FIELD_REMARKS;
        String IS_DISPLAY;
        String DEFAULT_VALUE;
        String showName;

        public String getName() {
            return INPUT_NAME;
        }

        /**
         * Returned as a string, so ordering by it needs numeric parsing; a plain string sort would
         * put "10" before "2".
         */
        public String getOrder() {
            return INPUT_ORDER;
        }

        public String getType() {
            return INPUT_FIELD_TYPE;
        }

        /**
         * Returns the keyboard setting from KEYBOARD_PROPERTIES; the field type itself comes from
         * getType.
         */
        public String getInputType() {return KEYBOARD_PROPERTIES;}

        public String getDropBox() {
            return DROP_BOX_CONTENT;
        }

        public String getMaxLength() {
            return MAX_LENGHT;
        }

        public String getMinLength() {
            return MIN_LENGHT;
        }

        /**
         * The hint text is read from INPUT_FIELD_EXPLAIN.
         */
        public String getDefaultTxt() {
            return INPUT_FIELD_EXPLAIN;
        }

        public String getFieldName() {
            return INPUT_FIELD_NAME;
        }

        public String getRemark() {
            return INPUT_FIELD_REMARKS;
        }

        public String getDisplay() {
            return IS_DISPLAY;
        }

        public String getDefaultValue() {
            return DEFAULT_VALUE;
        }
    }

}
