/*
 * Describes one quotation function: its JSON-side and byte-side numbers, a mode, flags, and three
 * lists of input, output-set and output definitions held in nested beans. It is a plain holder
 * filled by setters with no checks. The lists are stored and returned by reference, so a caller's
 * edits show up in the bean, and they stay null until set.
 */
package com.android.jalvirex.framework.config;

import java.util.ArrayList;

/** 行情功能号定义：JSON 功能号与字节功能号、入参、出参 */
public class FunctionBean {

    /**
     * Both numbers are strings; nothing here links or checks one against the other.
     */
    private String jsonFuncNo;
    private String byteFuncNo;
    /**
     * Raw int with no range check; 0 until set.
     */
    private int mode;
    private boolean isStockIndex;
    /**
     * Kept as a string, not a number, so any parsing of it is left to the caller.
     */
    private String repeatRowNum;
    /**
     * Null until set; nothing here replaces null with an empty list, so readers must check.
     */
    private ArrayList<InputBean> inputs;
    private ArrayList<OutSetBean> outsets;
    private ArrayList<OutPutBean> outPuts;

    public String getJsonFuncNo() {
        return jsonFuncNo;
    }

    public void setJsonFuncNo(String jsonFuncNo) {
        this.jsonFuncNo = jsonFuncNo;
    }

    public String getByteFuncNo() {
        return byteFuncNo;
    }

    public void setByteFuncNo(String byteFuncNo) {
        this.byteFuncNo = byteFuncNo;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isStockIndex() {
        return isStockIndex;
    }

    public void setIsStockIndex(boolean isStockIndex) {
        this.isStockIndex = isStockIndex;
    }

    public String getRepeatRowNum() {
        return repeatRowNum;
    }

    public void setRepeatRowNum(String repeatRowNum) {
        this.repeatRowNum = repeatRowNum;
    }

    public ArrayList<InputBean> getInputs() {
        return inputs;
    }

    public void setInputs(ArrayList<InputBean> inputs) {
        this.inputs = inputs;
    }

    public ArrayList<OutSetBean> getOutsets() {
        return outsets;
    }

    public void setOutsets(ArrayList<OutSetBean> outsets) {
        this.outsets = outsets;
    }

    public ArrayList<OutPutBean> getOutPuts() {
        return outPuts;
    }

    public void setOutPuts(ArrayList<OutPutBean> outPuts) {
        this.outPuts = outPuts;
    }


    /** 入参 */
    public static class InputBean {

        private String jsonName;
        private String byteName;
        private String defaultValue;
        /**
         * Length and type are free values, 0 and null until set.
         */
        private int length;
        private String type;
        private String description;

        public String getJsonName() {
            return jsonName;
        }

        public void setJsonName(String jsonName) {
            this.jsonName = jsonName;
        }

        public void setByteName(String byteName) {
            this.byteName = byteName;
        }

        public String getDefaultValue() {
            return defaultValue;
        }

        public void setDefaultValue(String defaultValue) {
            this.defaultValue = defaultValue;
        }

        public int getLength() {
            return length;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setDescription(String description) {
            this.description = description;
        }

    }

    /** 出参集合定义 */
    public static class OutSetBean {

        private String name;
        private int length;
        private String type;
        private String description;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getLength() {
            return length;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setDescription(String description) {
            this.description = description;
        }

    }

    /** 出参字段 */
    public static class OutPutBean {

        private String jsonName;
        private String byteName;
        private String type;
        private int length;
        private String description;
        /**
         * Read through isUnsign; false unless set.
         */
        private boolean unsign;

        public String getJsonName() {
            return jsonName;
        }

        public void setJsonName(String jsonName) {
            this.jsonName = jsonName;
        }

        public void setByteName(String byteName) {
            this.byteName = byteName;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getLength() {
            return length;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public boolean isUnsign() {
            return unsign;
        }

        public void setUnsign(boolean unsign) {
            this.unsign = unsign;
        }
    }
}
