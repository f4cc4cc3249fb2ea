/*
 * Result shape for login: the user id, a token and a separate logitalkToken, with plain getters
 * and setters and no logic.
 */
package cn.rongcloud.im.server.response;

/**
 * user/login 的结果
 */
public class LoginByTokenResponse {

    public static class ResultEntity {
        private String id;
        /**
         * ConfigPreference keeps a login token and a logitalkToken under separate keys, matching
         * the two token fields here.
         */
        private String token;
        private String logitalkToken;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getLogitalkToken() {
            return logitalkToken;
        }

        public void setLogitalkToken(String logitalkToken) {
            this.logitalkToken = logitalkToken;
        }
    }
}
