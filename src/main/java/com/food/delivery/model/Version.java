/*
 * Holds an app version record: an int code and a name, a url with an md5file string, a
 * description, two boolean upgrade flags, three display text strings and four loosely typed Object
 * fields. It only stores values. No method here compares versions, verifies md5file or decides
 * whether an upgrade happens.
 */
package com.food.delivery.model;

public class Version {

    /**
     * An int, so it can be ordered numerically, unlike the free-text versionName; the comparison
     * itself happens elsewhere.
     */
    private int versionCode;
    private String versionName;
    private String url;
    /**
     * Stored as given; no hashing or check against any downloaded data happens in this class.
     */
    private String md5file;
    private String description;
    /**
     * Its accessors isFourceUpGradeFlag and setFourceUpGradeFlag carry the same spelling, so keep
     * them in step if any one of them is renamed.
     */
    private boolean fourceUpGradeFlag;
    private boolean promtUpGradeFlag;
    private String titleText;
    private String giveUpText;
    private String upgradeText;
    /**
     * Typed Object, like the three fields below it, so the runtime type is whatever was set.
     * Callers must check it before casting.
     */
    private Object picUrl;
    /**
     * Separate from the boolean fourceUpGradeFlag; nothing here keeps the two in agreement.
     */
    private Object isForce;
    private Object specificEdition;
    /**
     * Held as an Object rather than an int like versionCode, so comparing the two needs a type
     * check or conversion first.
     */
    private Object minVersion;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5file() {
        return md5file;
    }

    public void setMd5file(String md5file) {
        this.md5file = md5file;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isFourceUpGradeFlag() {
        return fourceUpGradeFlag;
    }

    public void setFourceUpGradeFlag(boolean fourceUpGradeFlag) {
        this.fourceUpGradeFlag = fourceUpGradeFlag;
    }

    public boolean isPromtUpGradeFlag() {
        return promtUpGradeFlag;
    }

    public void setPromtUpGradeFlag(boolean promtUpGradeFlag) {
        this.promtUpGradeFlag = promtUpGradeFlag;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public String getGiveUpText() {
        return giveUpText;
    }

    public void setGiveUpText(String giveUpText) {
        this.giveUpText = giveUpText;
    }

    public String getUpgradeText() {
        return upgradeText;
    }

    public void setUpgradeText(String upgradeText) {
        this.upgradeText = upgradeText;
    }

    public Object getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(Object picUrl) {
        this.picUrl = picUrl;
    }

    public Object getIsForce() {
        return isForce;
    }

    public void setIsForce(Object isForce) {
        this.isForce = isForce;
    }

    public Object getSpecificEdition() {
        return specificEdition;
    }

    public void setSpecificEdition(Object specificEdition) {
        this.specificEdition = specificEdition;
    }

    public Object getMinVersion() {
        return minVersion;
    }

    public void setMinVersion(Object minVersion) {
        this.minVersion = minVersion;
    }
}
