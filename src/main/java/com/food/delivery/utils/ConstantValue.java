package com.food.delivery.utils;

public class ConstantValue {

    public final static String SUBJECT = "100";//企业服务营业执照相关的主体

    public final static String PHONE = "010-55501234";//企业服务联系电话

    //　登录 注册  更新资金密码 code
    public final static String CODE_REGISTER       = "100";//注册验证码
    public final static String CODE_LOGIN          = "101";//登录验证码
    public final static String CODE_UPDATE_PAY_PWD = "103";//更新资金密码

}
