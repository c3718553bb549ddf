/*
 * Holds the reply envelope that HttpRequestClient fills: a result flag, a message, and data. data
 * is a typed object on success, the raw JSON on failure, or null when absent.
 */
package com.norvano.common.network.result;

public class BaseBean {
    private boolean result;
    private String msg;
    private Object data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
