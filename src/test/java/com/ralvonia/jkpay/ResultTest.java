package com.ralvonia.jkpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralvonia.jkpay.model.Result;

import org.junit.Test;

public class ResultTest {

    @Test
    public void splitsTheRawAlipayResult() {
        Result r = new Result("resultStatus={9000};memo={};result={{\"code\":\"10000\"};sign=x}");
        assertEquals("9000", r.resultStatus);
        assertEquals("", r.memo);
        assertEquals("{\"code\":\"10000\"};sign=x", r.result);
        assertEquals("resultStatus={9000};memo={};result={{\"code\":\"10000\"};sign=x}", r.toString());

        Result cancelled = new Result("resultStatus={6001};memo={用户取消};result={}");
        assertEquals("6001", cancelled.resultStatus);
        assertEquals("用户取消", cancelled.memo);

        assertNull(new Result(null).resultStatus);
    }
}
