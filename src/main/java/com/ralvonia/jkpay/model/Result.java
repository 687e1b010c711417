package com.ralvonia.jkpay.model;

/**
 * The Alipay SDK's raw pay result, "resultStatus={9000};memo={...};result={...}", split into its
 * parts. A null or unknown string leaves the parts null.
 */
public class Result {

    public String resultStatus;
    public String memo;
    public String result;

    public Result(String rawResult) {
        if (rawResult == null) {
            return;
        }
        // A part ends only where the next known key starts, so ';' and '}' inside a value stay.
        for (String part : rawResult.split(";(?=(resultStatus|memo|result)=\\{)")) {
            int open = part.indexOf("={");
            int close = part.lastIndexOf('}');
            if (open < 0 || close < open) {
                continue;
            }
            String key = part.substring(0, open);
            String value = part.substring(open + 2, close);
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            } else if ("memo".equals(key)) {
                memo = value;
            } else if ("result".equals(key)) {
                result = value;
            }
        }
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
