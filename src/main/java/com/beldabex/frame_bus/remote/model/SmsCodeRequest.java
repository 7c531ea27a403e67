/*
 * Bundles the country code, phone number, SMS type and captcha validation value for an SMS code
 * request. Because the only constructor takes all four values, an instance cannot be created
 * empty, though the setters can replace any value later.
 */
package com.beldabex.frame_bus.remote.model;

import java.io.Serializable;

public class SmsCodeRequest implements Serializable{
   private String ccCode;
   private String phone;
   private String smsType;
   private String captchaValidate;

    /**
     * Stores the arguments as given, with no check for null or empty strings.
     */
    public SmsCodeRequest(String ccCode, String phone, String smsType, String captchaValidate) {
        this.ccCode = ccCode;
        this.phone = phone;
        this.smsType = smsType;
        this.captchaValidate = captchaValidate;
    }

    public String getCaptchaValidate() {
        return captchaValidate;
    }

    public String getCcCode() {
        return ccCode;
    }

    public String getPhone() {
        return phone;
    }

    public String getSmsType() {
        return smsType;
    }

    public void setCaptchaValidate(String captchaValidate) {
        this.captchaValidate = captchaValidate;
    }

    public void setCcCode(String ccCode) {
        this.ccCode = ccCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSmsType(String smsType) {
        this.smsType = smsType;
    }
}
