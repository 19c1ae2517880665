/*
 * Gson bean for the login answer, holding the session token and the user profile alongside the
 * inherited status fields. The token, the profile and every profile field have setters. This lets
 * the same object be changed in place after login, for example to replace the profile or token
 * without a new login request.
 */
package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

/**
 * Login response, also kept as the session (APP.getUserinfo()). The token is top level, the
 * profile is under "user".
 */
public class UserLogin extends YvLiaoHttpResult {

    private String token;
    private UserBean user;

    /**
     * Null until Gson fills it from the top-level token field or the setter sets it.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * Replaces the whole profile at once. RefreshUserInfo's info has this same UserBean type, so a
     * refreshed profile can be stored here directly.
     */
    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * The user's profile. RefreshUserInfo carries the same shape under "info".
     */
    public static class UserBean {
        private String username;
        private String name;
        private String phone;
        /**
         * The user's own invite code.
         */
        private String verCode;
        /**
         * The user type is an int here, while AgentManage sends user types as text, so matching
         * the two needs a conversion.
         */
        private int userType;
        /**
         * Greater than 0 for a VIP.
         */
        private int levelVip;
        /**
         * Epoch milliseconds.
         */
        private long vipEffectDate;
        private String iconUrl;
        /**
         * sex is plain text and age a long. Both are stored as sent, with no check of range or
         * format.
         */
        private String sex;
        private long age;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getVerCode() {
            return verCode;
        }

        public void setVerCode(String verCode) {
            this.verCode = verCode;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public int getLevelVip() {
            return levelVip;
        }

        public void setLevelVip(int levelVip) {
            this.levelVip = levelVip;
        }

        public long getVipEffectDate() {
            return vipEffectDate;
        }

        public void setVipEffectDate(long vipEffectDate) {
            this.vipEffectDate = vipEffectDate;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public long getAge() {
            return age;
        }

        public void setAge(long age) {
            this.age = age;
        }
    }
}
