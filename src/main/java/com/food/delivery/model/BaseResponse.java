package com.food.delivery.model;

/**
 * The envelope of every answer: msg tells success or the error, data carries the result.
 */
public class BaseResponse<T> {
    private BaseMsg msg;
    private T data;

    public BaseMsg getMsg() {
        return msg;
    }

    public void setMsg(BaseMsg msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
