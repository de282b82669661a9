/*
 * Generic holder of a parsed server answer: code and desc describe the outcome, result carries the
 * payload of type T, and json optionally keeps the body text that the parser sets.
 */
package com.calnovia.ehome.base;

/**
 * Envelope of every server answer: {"code":"200","desc":...,"result":...}.
 * The raw body is kept apart (not part of the JSON) for callers that read it themselves.
 */
public class BaseResponse<T> {
    private String code;
    private String desc;
    private T result;
    /**
     * Marked transient, so Java serialization skips it; it stays null until setJson is called, and
     * getJson, getRawJson and getRawData all return it.
     */
    private transient String json;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * getData and getResult read the same field, which setData writes.
     */
    public T getData() {
        return result;
    }

    public T getResult() {
        return result;
    }

    public void setData(T result) {
        this.result = result;
    }

    /**
     * Exact string match: "200" is success, while a null code or "0200" is not.
     */
    public boolean isSuccess() {
        return "200".equals(code);
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }

    public String getRawJson() {
        return json;
    }

    public String getRawData() {
        return json;
    }
}
