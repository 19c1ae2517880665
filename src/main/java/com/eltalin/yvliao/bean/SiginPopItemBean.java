/*
 * Holds one item's DateName text, integral string and sign-in flag through plain getters and
 * setters, with no checks beyond Java's null and false defaults.
 */
package com.eltalin.yvliao.bean;

public class SiginPopItemBean {
    private String DateName;
    private String integral;
    private boolean isSignIn;

    public String getDateName() {
        return DateName;
    }

    public void setDateName(String dateName) {
        DateName = dateName;
    }

    public boolean isSignIn() {
        return isSignIn;
    }

    public void setSignIn(boolean signIn) {
        isSignIn = signIn;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }
}
