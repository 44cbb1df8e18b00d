package com.msj.networkcore.mvp.bean;

/**
 * Reply envelope {"header":{...},"data":{...}}. The setters are declared here (not only in
 * subclasses) because callers look them up by reflection on ApiResponse.class.
 */
public class ApiResponse<T> extends BaseEntity {
    private ResponseHeader header;
    private T data;

    public ApiResponse() {
    }

    public ResponseHeader getHeader() {
        return header;
    }

    public void setHeader(ResponseHeader header) {
        this.header = header;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
