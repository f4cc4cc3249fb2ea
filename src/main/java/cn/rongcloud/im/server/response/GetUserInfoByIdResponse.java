/*
 * Result shape for one user's profile: id, nickname and portrait URL, with plain getters and
 * setters. UserRelationshipResponse reuses ResultEntity as the user inside each relationship.
 */
package cn.rongcloud.im.server.response;

/**
 * user/{id} 的结果
 */
public class GetUserInfoByIdResponse {

    public static class ResultEntity {
        private String id;
        /**
         * The only name field here. A relationship entry carries its own separate displayName.
         */
        private String nickname;
        private String portraitUrl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPortraitUrl() {
            return portraitUrl;
        }

        public void setPortraitUrl(String portraitUrl) {
            this.portraitUrl = portraitUrl;
        }
    }
}
